/*
 * German-language resource bundle for the JavaFoil package: it maps fixed string keys to the text
 * shown in the interface, in status lines and in warning and error dialogs. It extends
 * ListResourceBundle, so the only work done here is handing the library one static table of
 * key/value rows through getContents, and the library does all lookup. Because of the _de suffix,
 * ResourceBundle.getBundle for the base name MH.JavaFoil.Localized picks this class for a German
 * locale. A key that is not found here is searched for in the parent bundle chain, and if no
 * bundle has it, getString throws MissingResourceException.
 */
package MH.JavaFoil;

import java.util.ListResourceBundle;

/**
 * UI strings in German language
 *
 */

public class Localized_de extends ListResourceBundle {
    /**
     * complete list of strings to be translated
     */

    @Override
    public Object[][] getContents() {
        // Returns the shared static table itself rather than a copy, so each call sees the same
        // rows. ListResourceBundle reads these rows to answer handleGetObject and getKeys, so
        // every lookup result comes from this array.
        return contents;
    }

    static final Object[][] contents = {
            // LOCALIZED_LANG should be the language name, e.g. "English" "Deutsch"
            // "Italiano" "Español" "Português" "Nederlands" "Français" "Suomi" etc.
            // It should be that language's name for its language, so that people
            // recognize it even if they don't know the current language.
            {"LOCALIZED_LANG", "Deutsch"},
            {"LOCALIZED_AUTHOR", "Hans Becker"},
            {"LOCALIZED_DATE", "April 2001"},
            {"LOCALIZED_EMAIL", "hans.becker@translator.example"},

            {"APPLOAD", "Lade Applet"},
            {"GEOMETRY", "Geometrie"},
            {"MODIFY", "Modifizieren"},
            {"DESIGN", "Entwurf"},
            {"VELOCITY", "Geschwindigkeit"},
            {"FIELD", "Strömungsfeld"},
            {"BLAYER", "Grenzschicht"},
            {"POLAR", "Polaren"},
            {"OPTIONS", "Optionen"},
            {"READY", "Bereit"},

            {"NAME", "Name"},
            {"ADDPLTS", "Diagramme hinzufügen"},
            {"SAVE", "Speichern..."},
            {"OPEN", "Öffnen..."},
            {"PRINT", "Drucken..."},
            {"COPYTEXT", "Kopieren (Text)"},
            {"COPYHTML", "Kopieren (HTML)"},
            {"PASTETEXT", "Einfügen (Text)"},
            {"OKAY", "Okay"},

            {"SAVESETTINGS", "Einstellungen speichern"},
            {"OPENSETTINGS", "Einstellungen laden"},
            {"SAVEAIRFOIL", "Profilkoordinaten speichern"},
            {"OPENAIRFOIL", "Profilkoordinaten laden"},
            {"SAVESCRIPT", "Skript speichern"},
            {"OPENSCRIPT", "Skript laden"},
            {"SAVEPOLARS", "Polaren speichern"},
            {"SAVEFIELD", "Strömungsfeld speichern"},

            {"STAT_SAVE", "Speichere Datei..."},
            {"STAT_WORK", "Berechnung..."},
            {"STAT_STRM", "Stromlinien..."},

            {"WRN_CAPTION", "JavaFoil - Warnung"},
            {"ERR_CAPTION", "JavaFoil - Fehler"},
            {"ERR_WRITE", "Fehler beim Schreiben der Datei."},
            {"ERR_READ", "Fehler beim Lesen der Datei."},
            {"ERR_FILE", "Datei nicht gefunden."},

            {"ERR_DECIMAL", "Konnte keine Fließkommazahlen in der Eingabe finden.\n" +
                    "Bitte prüfen Sie die JavaFoil Ländereinstellungen!\n" +
                    "Versuche zu reparieren - mögliche Dezimalzeichen werden ersetzt durch"},
            {"EXPIRED", "Ihre Kopie von JavaFoil ist älter als 6 Monate.\n" +
                    "Sie sollten eine neuere Version im WEB suchen." +
                    "http://www.airfoil-tools.example/"},

            {"XC", "x/l"},
            {"YC", "y/l"},
            {"XS", "x/s"},
            {"LD", "GZ"},
            {"DELTA", "delta"},
            {"BLSHAPE", "H"},
            {"MACH_NO", "Machzahl"},
            {"ASPECT_RATIO", "Streckung"},
            {"WIG_LONG", "Bodeneffekt"},
            {"WIG_ABBREV", "BE"},

            {"SUM", "Summe"},
            {"SHOWDIST", "Zeichne Verteilungen von "},

            {"GEOMTITLE", "Profilgeometrie"},
            {"COORDS", "Koordinaten"},
            {"CLEAR", "Löschen"},
            {"UPDATEVW", "Ansicht aktualisieren"},

            {"NACATITLE", "Erzeuge ein Profil"},
            {"NACATYPE", "Familie"},
            {"P_NACA_4", "NACA 4-er Reihe (z.B. 2412)"},
            {"P_NACA_4M", "NACA 4-er Reihe, modifiziert (z.B. 0012-74)"},
            {"P_NACA_5", "NACA 5-er Reihe, normal (z.B. 23012)"},
            {"P_NACA_5M", "NACA 5-er Reihe, mit S-Schlag (z.B. 23112)"},
            {"P_NACA_6", "NACA 6-er Reihe (z.B. 64-412)"},
            {"P_NACA_16", "NACA 16-er Reihe (z.B. 16-412)"},
            {"P_TSAGI_B", "TsAGI \"B\" Reihe"},
            {"P_NPL_EQH", "NPL EQH Reihe"},
            {"P_CIRCARC", "Kreisbogenprofil"},
            {"P_WEDGE", "Keilprofil"},
            {"P_PLATE", "Platte"},
            {"P_VDVOOREN", "Van de Vooren symmetrischer Tropfen"},
            {"P_NEWMAN", "Newman, Keil mit runder Nase"},

            {"POINTCOUNT", "Koordinatenzahl"},
            {"THK", "Dicke  d/t"},
            {"XTHK", "Dickenrücklage  xd/t"},
            {"RLE", "Nasenradius (4-er Reihe: 1,59%)"},
            {"TEA", "Hinterkantenwinkel"},
            {"CAM", "Wölbung  f/t"},
            {"XCAM", "Wölbungsrücklage  xf/t"},
            {"CLDES", "Entwurfs-Auftriebsbeiwert  Ca"},
            {"AMOD", "A-Modifikation"},
            {"CLOSED_TE", "Profil mit geschlossener Hinterkante erzeugen"},

            {"SHAPE", "Profilform"},
            {"C_NACA4", "Eine Profilfamilie für allgemeine Verwendung"},
            {"C_NACA4M", "Eine Modifikation der 4-er Serie"},
            {"C_NACA5", "Profile mit geringerem Momentenbeiwert als die 4-er Reihe"},
            {"C_NACA5M", "Eine Modifikation mit einem S-Schlag in der Mittellinie"},
            {"C_NACA6", "Diese Profile wurden für geringeren Widerstand entwickelt"},
            {"C_NACA16", "Diese Profile werden oft in Propellern verwendet"},
            {"C_TSAGIB", "Diese Profile wurden am TsAGI in der UdSSR entwickelt"},
            {"C_NPL_EQH", "Diese Profile wurden am NPL in England entwickelt"},
            {"C_CIRCARC", "Für Anwendungen im Überschall, JavaFoil Analysis nicht sinnvoll"},
            {"C_WEDGE", "Für Anwendungen im Überschall, JavaFoil Analysis nicht sinnvoll"},
            {"C_PLATE", "Platte mit abgerundeter Vorderkante, verwendet NACA 4-er Wölbungslinie"},
            {"C_VDVOOREN", "Van de Vooren konforme Abbildung"},
            {"C_NEWMAN", "Kreiszylindernase mit Geraden zur Hinterkante."},
            {"REM1", "Für eine spätere Analyse muß die Hinterkante geschlossen sein."},

            {"CREATE", "Profil erzeugen!"},

            {"MODTITLE", "Profilgeometrie modifizieren"},
            {"SCALE", "Skalierung"},
            {"FLAPCHORD", "Klappentiefe   xf/t"},
            {"FLAPANGLE", "Klappenausschlag"},
            {"ELEMENT", "Element"},
            {"PIV_X", "Drehpunkt x"},
            {"PIV_Y", "Drehpunkt y"},
            {"ROT", "Drehwinkel"},
            {"TRANS_X", "Verschiebung x"},
            {"TRANS_Y", "Verschiebung y"},
            {"TE_GAP", "Hinterkantendicke"},
            {"REM2", "Änderungen von Dicke und Wölbung arbeiten nur in y-Richtung."},
            {"UNDO", "Rückgängig"},
            {"EMPTY", "   - leer -   "},
            {"DUPLICATE", "Duplizieren"},
            {"DELETE", "Löschen"},
            {"FLIP", "Spiegeln"},

            {"DESTITLE", "Profilentwurf"},
            {"RELAX", "Relaxieren mit"},
            {"D_STEPS", "Schrittzahl"},
            {"D_STEP", "Schritt"},
            {"CP_SHORT", "Cp"},
            {"CP_LONG", "Druckbeiwert"},
            {"REM6", "Der Entwurf ändert nur die y-Koordinaten."},
            {"TARGET", "Ziel"},
            {"CURRENT", "Aktuell"},
            {"NOSYMMETRY", "einseitige Cp-Modification"},
            {"SYMMETRY", "symmetrische Cp-Modifikation (Dicke)"},
            {"ASYMMETRY", "anti-symmetrische Cp-Modification (Wölbung)"},
            {"SMOOTH", "glatte Zieldruckverteilung"},
            {"X_OR_S", "y(x) oder y(s)"},
            {"SETUP", "Initialisierung"},
            {"DESIGNIT", "Entwerfen!"},

            {"REDRAW", "Neu zeichnen"},

            {"VELOTITLE", "Geschwindigkeitsverteilungen"},
            {"ALFA_0", "erster Anstellwinkel"},
            {"ALFA_1", "letzter Anstellwinkel"},
            {"ALFA_D", "Anstellwinkelschritt"},
            {"VELDIST", "Geschwindigkeitsverteilungen"},
            {"CPDIST", "Druckbeiwert-Verteilungen"},
            {"VELRATIO", "Geschwindigkeitsverhältnis v/V"},
            {"CPCOEFF", "Druckbeiwert Cp"},
            {"REM3", "Die Geschwindigkeitsverteilung hebt Ungenauigkeiten der Kontur hervor."},
            {"CP_CRIT", "Cp*"},
            {"MACH_CRIT", "M krit."},
            {"ANALYZE", "Analysieren!"},

            {"FIELDTITLE", "Strömungsfeld"},
            {"X_STEPS", "Schritte in x-Richtung"},
            {"Y_STEPS", "Schritte in y-Richtung"},
            {"TUFTS", "schwarze Fädchen"},
            {"FIELDPLOT", "farbiges Druckfeld"},
            {"ISOLINES", "Iso Cp Linien"},
            {"NORMVECTOR", "Cp Vektoren"},
            {"STREAMLINES", "Stromlinen"},
            {"ACCURACY", "höhere Genaugkeit"},
            {"TIMED", "Zeitmarken"},
            {"ZOOMOUT", "Feldgröße"},

            {"POLARTITLE", "Profilpolaren"},
            {"RE_0", "erste Reynoldszahl"},
            {"RE_1", "letzte Reynoldszahl"},
            {"RE_D", "Reynoldszahlschritt"},
            {"ROUGHNESS", "Oberfläche"},
            {"ROUGH_0", "glatt"},
            {"ROUGH_1", "lackierter Stoff"},
            {"ROUGH_2", "NACA Standard"},
            {"ROUGH_3", "Fliegen und Schmutz"},

            {"STALLMODEL", "Überzieh-Modell"},
            {"SM_1", "Calcfoil"},
            {"SM_2", "Eppler"},
            {"SM_3", "keines"},

            {"TRANSITIONMODEL", "Umschlags-Modell"},
            {"TM_1", "Eppler Standard"},
            {"TM_2", "Eppler erweitert"},
            {"TM_3", "Michel 1"},
            {"TM_4", "Michel 2"},
            {"TM_5", "H12-Re(s)"},
            {"TM_6", "Granville"},

            {"DRAGPLOT", "Ca-Cw Diagramm"},
            {"DRAGTABLE", "Ca-Cw Tabelle"},
            {"RE", "Re"},
            {"CL", "Ca"},
            {"CM", "Cm 0.25"},
            {"CD", "Cw"},
            {"VV", "v/V"},
            {"REM4", "Maximal"},
            {"REM5", "Reynoldszahlen werden in den Tabellen gespeichert."},
            {"LIFT", "Auftrieb"},
            {"MOMENT", "Moment"},
            {"UPPER", "Oben"},
            {"LOWER", "Unten"},
            {"UP_SUR", "Oberseite"},
            {"LO_SUR", "Unterseite"},
            {"TRANS", "Umschlag"},

            {"ERR_ALFAS", "Die Vorgaben für den Anstellwinkel würden eine große Zahl von Daten erzeugen.\n \nWerte wurden zurückgesetzt"},
            {"ERR_RENOS", "Die Vorgaben für die Reynoldszahlen würden eine große Zahl von Daten erzeugen.\n \nWerte wurden zurückgesetzt"},
            {"ERR_NOPOL", "Es sind keine Polaren vorhanden,\ndie kopiert oder gespeichert werden könnten."},
            {"ERR_NOFOIL", "Es ist kein Profil vorhanden.\nAuf der Geometriekarte können Sie eines erzeugen oder importieren."},
            {"ERR_HITGND", "Stop: die Hinterkante des Profils\nwürde den Boden berühren."},
            {"ERR_MATH", "Stop: Ein mathematischer Fehler ist aufgetreten.\nÜberprüfen Sie die Profilgeometrie und alle Parameter."},

            {"OC_TITLE", "Wählen Sie die gewünschten Optionen."},
            {"VERSION", "Version"},
            {"COUNTRYSETTINGS", "Ländereinstellungen"},
            {"SYSSET", "Ihre aktuellen Systemeinstellungen"},
            {"USERNAME", "Ihr Benutzername ist"},
            {"OSNAME", "Sie verwenden"},
            {"JAVANAME", "Java Version"},
            {"JAVAMEMORY", "Java Speicher ist"},
            {"KBYTES", "kB"},
            {"LANGCODE", "System-Sprachkode ist"},
            {"COUNTRY", "gewähltes Land ist"},
            {"LANGUAGE", "gewählte Sprache ist"},
            {"SYSACCESSDENIED", "Kann nicht auf System.Properties zugreifen, weil Sie JavaFoil als Applet betreiben"},
            {"DECCHAR", "Dezimaltrennzeichen"},
            {"PATHSEP", "Pfad-Trennzeichen"},
            {"DENSITY", "Dichte"},
            {"KINVISC", "Kinematische Zähigkeit"},
            {"VELSOUND", "Schallgeschwindigkeit"},
            {"WIG_CB", "Bodeneffekt (Boden bei y=0)"},

            {"TRANSLAT_1", "Übersetzung ins"},
            {"TRANSLAT_2", "von"},
            {"ENGLISH", "englische"},
            {"GERMAN", "deutsche"},
            {"FRENCH", "französische"},
            {"ITALIAN", "italienische"},
            {"SPANISH", "spanische"},
            {"PORTUGUESE", "portugiesische"},
            {"DUTCH", "niederländische"},
            {"FINNISH", "finnische"},

            {"BLTITLE", "Grenzschicht-Analyse"},
            {"ALFA", "Anstellwinkel"},
            {"DELTAPLOT", "Dicken"},
            {"SHAPEPLOT", "Formfaktoren"},
            {"TU", "U.O."},
            {"TL", "U.U."},
            {"SU", "A.O."},
            {"SL", "A.U."},
            {"BLSTATE", "Zust."},
            {"LAM", "lam."},
            {"TUR", "turb."},
            {"SEP", "abgel."},

            {"REC_START", "Aufzeichnung Start"},
            {"REC_STOP", "Aufzeichnung Stop"},
            {"REC_RUN", "Ausführen"},
            {"REC_STEP", "Schritt"},
            {"SCRIPT", "Skript"},
            {"REM_SCR", "Kommentarzeilen beginnen mit //"},
            {"REC_DATE", "aufgezeichnet am"},
            {"REC_TIME", "um"},
            {"REC_BY", "von"},
            {"ERR_SCRIPT", "Skriptfehler beim Ausführen des Befehls"},
            {"ERR_PARSE1", "schließende Klammer fehlt"},
            {"ERR_PARSE2", "unbekannter Befehl"},

            {"ROW_SHORT", "Z"},
            {"COL_SHORT", "S"},
            {"ROW_LONG", "Zeile"},
            {"COL_LONG", "Spalte"},

    };

}	// ListResourceBundle

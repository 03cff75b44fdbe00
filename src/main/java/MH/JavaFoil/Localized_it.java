package MH.JavaFoil;

import java.util.ListResourceBundle;

/**
 * Italian bundle, picked by ResourceBundle through the "_it" suffix on the class name when the
 * requested language is Italian. The class name and package must keep matching the base name the
 * loader asks for. Otherwise an Italian locale quietly falls back to a less specific bundle. A key
 * missing from this table is taken from the parent bundle. A key found in neither makes getString
 * throw MissingResourceException.
 */
public class Localized_it extends ListResourceBundle
  {
  /**
   * ListResourceBundle calls this on the first lookup and copies the pairs into its own map.
   * Changes made to the array after that first lookup are not seen by getString. This overrides
   * the inherited protected method with public access, which Java permits.
   */
  public Object[][] getContents()
    {
    // Returns the shared static array itself, not a copy, so every instance of this bundle reads
    // the same table.
    return contents;
    }

  /**
   * Each row is a pair {key, value}. The key is the identifier callers pass to getString and must
   * be spelled exactly as they use it. The value is the text shown. Row order does not matter for
   * lookups. A null key or value makes the bundle throw NullPointerException when it loads. If a
   * key appears twice, the later row silently replaces the earlier one. Leading and trailing
   * spaces, as in "   Scelte   " and "Incremento ", belong to the displayed text, as do embedded
   * "\n" line breaks in the message entries. Rows whose value is still in English override the
   * parent for this locale all the same, because any key present here wins over the fallback. REM4
   * and REM5 read as two halves of one sentence, so their wording has to fit together when one is
   * changed.
   */
  static final Object[][] contents =
    {
      {"LOCALIZED_LANG", "Italian"},             // resource language (English name)
      {"LOCALIZED_AUTHOR", "Mario Bianchi"},          // author of the translation
      {"LOCALIZED_DATE", "September 2001"},     // date of translation or revision
      {"LOCALIZED_EMAIL", "Mario.Bianchi@?"}, // e-mail address of the author
      
      {"APPLOAD", "Caricamento dell'Applet"},     // loading the applet
      {"GEOMETRY", "Geometria"},              // geometry tab
      {"MODIFY", "Modifiche"},                    // modify geometry tab
      {"VELOCITY", "Velocità "},                   // modify velocity tab
      {"FIELD", "Campo di flusso"},                      // flow field tab, used at top-panel
      {"BLAYER", "Strato limite"},                    // display boundary-layer tab
      {"POLAR", "Polari del Profilo"},                    // display polar tab
      {"OPTIONS", "   Scelte   "},                    // to set user preferences tab
      {"READY", "Pronto"},                      // Status ready
      {"NAME", "Nome"},                        // Name
      {"ADDPLTS", "Aggiungere ai grafici"},                  // Add data to plots
      {"SAVE", "Registrare..."},                      // save
      {"OPEN", "Aprire..."},                      // open
      {"PRINT", "Stampa..."},                      // print
      {"COPYTEXT", "Copia (Testo)"},                 // copy (text) to clip board
      {"COPYHTML", "Copia (HTML)"},                 // copy (html) to clip board
      {"PASTETEXT", "Incollare (Text)"},               // paste (text) from clip board
      {"OKAY", "OK"},                          // Okay
      {"SAVESETTINGS", "Registrare Scelte"},             // Save User Settings
      {"OPENSETTINGS", "Aprire Scelte"},                 // Open User Settings
      {"SAVEAIRFOIL", "Registrare Coordinate"},             // Save Airfoil
      {"OPENAIRFOIL", "Aprire Coordinate profili"},             // Open Airfoil
      {"SAVESCRIPT", "Registrare Script"},               // Save Script
      {"OPENSCRIPT", "Aprire Script"},                   // Open Script
      {"SAVEPOLARS", "Registrare Polari"},              // Save Polars to disk
      {"SAVEFIELD", "Registrare dati Campo"},               // Save Flow Field to disk
      {"STAT_SAVE", "Registrazione..."},               // status message saving to disk
      {"STAT_WORK", "Calcoli in corso..."},               // status message doing real work
      {"STAT_STRM", "Linee di corrente..."},               // status message doing streamlines
      {"WRN_CAPTION", "JavaFoil - Avvertimento"},            // warning message
      {"ERR_CAPTION", "JavaFoil - Errore"},            // Error message
      {"ERR_WRITE", "Errore di scrittura."},           // write error
      {"ERR_READ", "Errore di lettura."},             // read error
      {"ERR_FILE", "File non trovato."},             // File not found
      {"ERR_DECIMAL", "Numeri decimali non riconosciuti in entrata.\nVerificare la scelta del paese!\nTentativo di correzione - Carattere decimale sostituito da"},          // Decimal point replaced
      {"EXPIRED", "Questa copia di JavaFoil data di più di 6 mesi.\n \nSi prega di verificare la disponibilità di una nuova versione sul'Internet"+
                  "http://www.airfoil-tools.example/"}, // trial is up!
      {"XC", "x/c"},                          // x/c - horizontal
      {"YC", "y/c"},                          // y/c - vertical
      {"XS", "x/s"},                          // variable x, half wing span
      {"LD", "L/D"},                          // lift over drag
      {"DELTA", "delta"},                       // boundary layer thickness
      {"BLSHAPE", "H"},                         // boundary layer shape factor
      {"MACH_NO", "Mach"},                          // Mach number
      {"ASPECT_RATIO", "Allungamento"},                   // Aspect Ratio
      {"WIG_LONG", "Ala in effetto suolo"},                      // Ground Effect Wing, long
      {"WIG_ABBREV", "Eff. suolo"},                      // Ground Effect Wing, abbreviated
      {"SUM", "Somma"},                            // Sum up
      {"SHOWDIST", "Show distributions of"},                  // Show...
      {"GEOMTITLE", "Geometria del profilo"},                 // Geometry title
      {"COORDS", "Coordinate"},                     // Coordinates
      {"CLEAR", "Azzerare"},                       // Clear
      {"UPDATEVW", "Aggiornare disegno"},                    // Update View
      {"NACATITLE", "Creare profilo NACA"},                     // create NACA airfoil
      {"NACATYPE", "Serie"},                        // NACA series
      {"P_NACA_4", "NACA 4-cifre (p.e. 2412)"},           // NACA 4-series
      {"P_NACA_4M", "NACA 4-cifre, modificata (p.e. 0012-74)"},      // NACA 4-series, modified
      {"P_NACA_5", "NACA 5-cifre (p.e. 23012)"},           // NACA 5-series
      {"P_NACA_5M", "NACA 5-cifre, con reflex, (p.e. 23112)"},          // NACA 5-series, modified
      {"P_NACA_6", "NACA 6-cifre (p.e. 64012)"},               // NACA 6-series
      {"P_NACA_16", "NACA serie 16 (p.e. 16-412)"},               // NACA 16-series
      {"P_TSAGI_B", "TsAGI \"B\" serie"},                    // TsAGI "B" profiles
      {"P_NPL_EQH", "NPL EQH serie"},                    // British NPL EQH sections
      {"P_CIRCARC", "Circular Arc"},                // Circular Arc
      {"P_WEDGE", "Wedge"},                        // Wedge
      {"P_PLATE", "Cambered Plate"},                // Cambered plate
      {"P_VDVOOREN", "Van de Vooren symmetrical airfoil"},           // Van de Vooren symmetrical airfoil
      {"P_NEWMAN", "Newman circular nose airfoil"},           // Newman circular nose airfoil
      {"POINTCOUNT", "Numero di punti"},                 // number of points
      {"THK", "Spessore  t/c"},                     // Thickness t/c
      {"XTHK", "Posizione spessore massimo  xt/c"},                    // location of maximum thickness xt/c
      {"RLE", "Raggio del bordo d´entrata (4 cifre: 1.59%)"},                // leading edge radius rLE/c
      {"TEA", "Trailing Edge Angle"},                // Trailing edge angle
      {"CAM", "Inarcamento  f/c"},                // Camber f/c
      {"XCAM", "Posizione inarcamento  xf/c"},                      // Location of Camber xf/c
      {"CLDES", "Coefficiente di portanza  Cl"},              // Design lift coefficient  Cl
      {"AMOD", "A-Modificazione"},                        // A-Modification Factor for Camber Correction
      {"CLOSED_TE", "Chiudere il bordo di uscita del profilo NACA"},          // Close the trailing edge of this NACA airfoil ?
      {"SHAPE", "Forma del profilo"},
      {"C_NACA4", "Serie di profili per uso generale"},                 // NACA 4-series general purpose profiles
      {"C_NACA4M", "Modificazione della seria a 4-cifre"},                 // NACA 4-series modified
      {"C_NACA5", "Coefficiente di momento pi\u00f9 basso della serie a 4-cifre"},        // NACA 5-series lower moment coeff. than 4-series
      {"C_NACA6", "Resistenza piu bassa della serie a 4-cifre"},     // NACA 6-series low drag
      {"C_NACA16", "Profili spesso usati per le eliche"},       // NACA 16-series used at some propellers
      {"C_TSAGIB", "This series had been developed at the TsAGI"},  // TsAGI profiles
      {"C_NPL_EQH", "British laminar flow sections (NPL EQH)"},      // British NPL EQH sections
      {"C_CIRCARC", "For supersonic flow, JavaFoil analysis not applicable"},       // Circular Arc
      {"C_WEDGE", "For supersonic flow, JavaFoil analysis not applicable"},       // Wedge
      {"C_PLATE", "Uses NACA 4-series camber line"},      // Cambered plate
      {"C_VDVOOREN", "Van de Vooren conformal mapping airfoil"},      // Van de Vooren symmetrical airfoil
      {"C_NEWMAN", "Composed of a circular nose and straight lines."},     // Newman circular nose airfoil
      {"REM1", "Per permettere le analisi, il bordo di uscita deve essere chiuso."},
      {"CREATE", "Creare il profilo"},                // create airfoil
      {"MODTITLE", "Modificare il profilo"},                // modify airfoil
      {"SCALE", "Moltiplicare per"},                       // y-scaling factor
      {"FLAPCHORD", "Corda del flap   xf/c"},               // Flap hinge location (xf/c)
      {"FLAPANGLE", "Deflezione del flap"},                 // Flap deflection angle
      {"ELEMENT", "Elemento"},                        // Element number
      {"PIV_X", "Perno x"},                      // Rotation point x/c
      {"PIV_Y", "Perno y"},                      // Rotation point y/c
      {"ROT", "Rotazione"},                            // Rotation angle
      {"TRANS_X", "Spostamento x"},                      // Translation x/c
      {"TRANS_Y", "Spostamento y"},                      // Translation y/c
      {"TE_GAP", "Trailing Edge Gap"},                   // Trailing edge gap
      {"REM2", "I cambiamenti di spessore e inarcamento modificano i dati solo in direzione Y."},                  // I-1 Remark
      {"UNDO", "Disfare"},                            // Undo
      {"EMPTY", "   - niente -   "},                    // Empty
      {"DUPLICATE", "Duplicare"},                   // Duplicate
      {"DELETE", "Cancellare"},                         // Delete
      {"FLIP", "Invertire Y"},                             // Flip y-coordinates at this element
      {"DESTITLE", "Disegno Profilo"},                    // Design airfoil title
      {"RELAX", "Liberare di"},                          // relaxfactor
      {"D_STEPS", "Numero di passi"},                     // designsteps
      {"D_STEP", "Passo"},                          // current designstep
      {"CP_SHORT", "Cp"},
      {"CP_LONG", "Pressure Coefficient"},           // long
      {"REM6", "Spostamento delle coordiante solo in direzione Y."},                   // I-6 Remark
      {"TARGET", "Target"},                         // Target
      {"CURRENT", "Current"},                        // Current
      {"NOSYMMETRY", "single side Cp-modification"},               // Design - no symmetry
      {"SYMMETRY", "symmetric Cp-modification"},                 // Design - symmetry
      {"ASYMMETRY", "anti-symmetric Cp-modification (camber)"},            // Design - anti-symmetry
      {"SMOOTH", "smooth Target Cp"},                   // Smooth Design Data
      {"X_OR_S", "y(x) o y(s)"},                          // x coordinate or s coordinate
      {"SETUP", "Impostamento"},                          // Setup
      {"DESIGN", "Calcolare!"},                         // Design
      {"DESIGNIT", "Calcolare!"},                         // Design
      {"REDRAW", "Redraw"},                         // Redraw
      {"VELOTITLE", "Distibuzione delle Velocità"},                   // velocity title
      {"ALFA_0", "Angolo di attaco iniziale"},                    // Starting angle of attack
      {"ALFA_1", "Angolo di attacco finale"},                      // final angle of attack
      {"ALFA_D", "Incremento "},                      // alfa increment
      {"VELDIST", "Distibuzione delle Velocità"},                 // Velocity Distributions
      {"CPDIST", "Pressure Coefficient Distributions"},            // Cp Distributions
      {"VELRATIO", "Velocity Ratio v/V"},               // Velocity Ratio v/V
      {"CPCOEFF", "Pressure Coefficient Cp"},             // Pressure Coefficient Cp
      {"REM3", "La distribuzione delle velocità puo essere usata per lisciare il profilo."},                  // I-V-1 Remark
      {"CP_CRIT", "Cp*"},                            // Critical Pressure Coefficient Cp*
      {"MACH_CRIT", "M cr."},                         // Critical Mach number
      {"ANALYZE", "Calcolare!"},                         // Analyze
      {"FIELDTITLE", "Campo di flusso"},                       // Flow field title
      {"X_STEPS", "Panelli in direzione X"},                      // x-steps at flow field
      {"Y_STEPS", "Panelli in direzione Y"},                      // y-steps at flow field
      {"TUFTS", "Fili di lana"},                            // Tufts at Trailing Edge
      {"FIELDPLOT", "Contorni delle pressioni"},                    // Field plot
      {"ISOLINES", "Linee Iso Cp"},                        // Isolines
      {"NORMVECTOR", "Cp Vectors"},                 // Cp vectors
      {"STREAMLINES", "Linee di corrente"},                    // Streamlines
      {"ACCURACY", "Precisione addizionale"},                     // Increased accuracy
      {"TIMED", "Pulsate"},                          // Timed streamlines
      {"ZOOMOUT", "Estensione del campo"},                       // Zooming out the field
      {"POLARTITLE", "Polari del profilo"},                    // Polars title
      {"RE_0", "N. di Reynolds iniziale"},                      // Reynolds number initial
      {"RE_1", "N. di Reynolds finale"},                      // Reynolds number final
      {"RE_D", "Incremento "},                      // Reynolds number step
      {"ROUGHNESS", "Superfice"},                         // Roughness
      {"ROUGH_0", "liscia"},                      // Smooth
      {"ROUGH_1", "tela verniciata"},                      // Painted fabric
      {"ROUGH_2", "NACA Standard"},                      // Standard roughness
      {"ROUGH_3", "ruvida"},                       // Rough
      {"STALLMODEL", "Modello per ls stallo"},                    // Stall Model
      {"SM_1", "Calcfoil"},                      // Calcfoil model
      {"SM_2", "Eppler"},                      // Eppler model
      {"SM_3", "nessuno"},                        // No Model
      {"TRANSITIONMODEL", "Transition model"},                // Transition Model
      {"TM_1", "Eppler standard"},                   // Eppler N_Standard
      {"TM_2", "Eppler extended"},                   // Eppler N_Extended
      {"TM_3", "Michel 1"},                     // Michel
      {"TM_4", "Michel 2"},                    // extended Michel
      {"TM_5", "H12-Re(s)"},                    // Michel-H*12 - Re(s)
      {"TM_6", "Granville"},                    // Granville
      {"DRAGPLOT", "Grafico Cl-Cd"},                  // Drag plot
      {"DRAGTABLE", "Tabella Cl-Cd"},                // Drag table
      {"RE", "Re"},                           // Reynolds number
      {"CL", "Cl"},                           // Lift coefficient
      {"CM", "Cm 0.25"},                        // Moment coefficient
      {"CD", "Cd"},                           // Drag coefficient
      {"VV", "v/V"},                          // Velocity ratio (airfoil surface)
      {"REM4", "Un massimo di"},                          // out of
      {"REM5", "casi di numeri di Reynolds saranno conservati nelle tabelle."},                          // cases will be saved into table
      {"LIFT", "Portanza"},                          // lift
      {"MOMENT", "Momento"},                         // moment
      {"UPPER", "Sup."},                          // upper
      {"LOWER", "Inf."},                          // lower
      {"UP_SUR", "Estradosso"},                     // upper surface
      {"LO_SUR", "Intradosso"},                     // lower surface
      {"TRANS", "Transizione"},

      // some error messages

      {"ERR_ALFAS", "L'arco di angoli di attacco richiesti risulterebbe in troppi dati.\n\nRitorno ai valori iniziali"},     // too much alfas
      {"ERR_RENOS", "I numeri di Reynolds specificati risulterebbero in troppi dati.\n\nRitorno ai valori iniziali"},    // too much Re-Nos
      {"ERR_NOPOL", "Non ci sono polari da copiare o registrare."},            // Polars not yet calculated
      {"ERR_NOFOIL", "Manca il profio da analizare.\nCreare o importare i dati usando la pagina 'Geometria'."},      // Airfoil not yet created
      {"ERR_HITGND", "Stop: Il bordo di uscita del profilo \ntoccherebbe il suolo."},     // Airfoil hits the ground
      {"ERR_MATH", "Stop: Errore matematico.\nVerificare la geometria del profilo e tutti i parametri."},        // Floating point exception

      // options panel

      {"OC_TITLE", "Specificare le scelte desiderate."},         // Title for option changer
      {"VERSION", "Versione"},
      {"COUNTRYSETTINGS", "Valori secondo il paese"},            // country information
      {"SYSSET", "I dati del vostro sistema sono"},                       // system settings
      {"USERNAME", "Nome dell'utente: "},                        // user name
      {"OSNAME", "Programma: "},                               // application name
      {"JAVANAME", " Versione Java:"},                  // java version
      {"JAVAMEMORY", " La memoria Java è di"},                    // java memory
      {"KBYTES", "KB"},
      {"LANGCODE", "Lingua prescelta:"},                      // requested language
      {"COUNTRY", "paese selezionato:"},                        // requested country
      {"LANGUAGE", "lingua selezionata:"},                      // requested language (English name)
      {"SYSACCESSDENIED", "I dati del systema non posso essere estratti, probabilmente perchè JavaFoil è utilizato in modo 'Applet'."},   // Applet needs access to system properties
      {"DECCHAR", "il carattere decimale è"},                      // decimal separator
      {"PATHSEP", " il separatore è"},                       // path separator
      {"DENSITY", "Densità"},                        // air density
      {"KINVISC", "Viscosità cinematica"},                      // kinematic viscosity
      {"VELSOUND", "Velocità del suono"},                       // speed of sound
      {"WIG_CB", "Effeto suolo (suolo a y=0)"},                 // ground plane
      {"TRANSLAT_1", "Traduzione in"},
      {"TRANSLAT_2", "di"},
      {"ENGLISH", "Inglese"},
      {"GERMAN", "Tedesco"},
      {"FRENCH", "Francese"},
      {"ITALIAN", "Italiano"},
      {"SPANISH", "Spagnola"},
      {"PORTUGUESE", "Portuguese"},
      {"DUTCH", "Netherlandish"},
      {"FINNISH", "Suomi"},                       // end of translated part of options panel

      // boundary layer details

      {"BLTITLE", "Detagli dello strato limite"},              // boundary layer details
      {"ALFA", "Angolo di attacco"},                        // angle of attack
      {"DELTAPLOT", "Spessore"},                   // boundary layer thickness distribution
      {"SHAPEPLOT", "Forma"},                    // boundary layer shape parameter H distribution
      {"TU", "T.U."},                         // transition upper
      {"TL", "T.L."},                         // transition lower
      {"SU", "S.U."},                         // stall upper
      {"SL", "S.L."},                         // stall lower
      {"BLSTATE", "Stato"},                        // boundary layer state label
      {"LAM", "lam."},                        // laminar
      {"TUR", "turb."},                         // turbulent
      {"SEP", "sep."},                        // separated

      // script-recorder

      {"REC_START", "Inizio Registrazione"},       // begin recording
      {"REC_STOP", "Fine Registrazione"},       // stop recording
      {"REC_RUN", "Esecuzione"},      // run script, play
      {"REC_STEP", "Passo"},        // single step recorded script
      {"SCRIPT", "Script"},          // Script
      {"REM_SCR", "I commenti devono iniziare con //"},             // lines with leading // will be treated as comments
      {"REC_DATE", "Registrato il"},       // recording date
      {"REC_TIME", "alle"},       // recording time
      {"REC_BY", "da"},          // recorded by
      {"ERR_SCRIPT", "Errore nello Script all'istruzione"},
      {"ERR_PARSE1", "Parentesi finale mancante"},
      {"ERR_PARSE2", "Istruzione sconociuta"},

      {"ROW_SHORT", "R"},
      {"COL_SHORT", "C"},
      {"ROW_LONG", "Riga"},
      {"COL_LONG", "Colonna"}             // Row / Column


    }; // End of contents

}   // end of Localized_it.java

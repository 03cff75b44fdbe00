package MH.JavaFoil;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the Dutch locale, found by ResourceBundle.getBundle through the "_nl" suffix
 * on the base name. getBundle creates it by reflection, so the class has to stay public and keep
 * its implicit public no-argument constructor. Adding a constructor with parameters, or narrowing
 * access, makes the lookup fail for this locale. A key not found here is then searched in the
 * parent bundle, if one is set, and getString throws MissingResourceException when no bundle in
 * the chain has it.
 */
public class Localized_nl extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this once, on the first lookup, and copies the pairs into its own
	 * map. Changes made to the array after that have no effect on the bundle.
	 */
	public Object[][] getContents()
	{
		// The shared static array is returned itself, not a copy, so every instance of this class
		// hands out the same pairs.
		return contents;
	}

	static final Object[][] contents = 
{
//LOCALIZED

  {"LOCALIZED_LANG", "Dutch"},  
  {"LOCALIZED_AUTHOR", "Nobody Yet"},  
  {"LOCALIZED_DATE", "December 2005"},  
  {"LOCALIZED_EMAIL", "?@?"},  
  
//LABELS
  {"APPLOAD", "Caricamento dell'Applet"},
  {"GEOMETRY", "Geometria"},
  {"MODIFY", "Modifiche"},
  {"VELOCITY", "Velocit\u00e0 "},
  {"FIELD", "Campo di flusso"},
  {"BLAYER", "Strato limite"},
  {"POLAR", "Polari del Profilo"},
  {"OPTIONS", "   Scelte   "},
  {"READY", "Pronto"},
  {"NAME", "Nome"},
  {"ADDPLTS", "Aggiungere ai grafici"},
  {"SAVE", "Registrare..."},
  {"OPEN", "Aprire..."},
  {"PRINT", "Stampa..."},
  {"COPYTEXT", "Copia (Testo)"},
  {"COPYHTML", "Copia (HTML)"},
  {"PASTETEXT", "Incollare (Text)"},
  {"OKAY", "OK"},
  {"SAVESETTINGS", "Registrare Scelte"},
  {"OPENSETTINGS", "Aprire Scelte"},
  {"SAVEAIRFOIL", "Registrare Coordinate"},
  {"OPENAIRFOIL", "Aprire Coordinate profili"},
  {"SAVESCRIPT", "Registrare Script"},
  {"OPENSCRIPT", "Aprire Script"},
  {"SAVEPOLARS", "Registrare Polari"},
  {"SAVEFIELD", "Registrare dati Campo"},
  {"STAT_SAVE", "Registrazione..."},
  {"STAT_WORK", "Calcoli in corso..."},
  {"STAT_STRM", "Linee di corrente..."},
  {"WRN_CAPTION", "JavaFoil - Avvertimento"}, 
  {"ERR_CAPTION", "JavaFoil - Errore"},
  {"ERR_WRITE", "Errore di scrittura."}, 
  {"ERR_READ", "Errore di lettura."}, 
  {"ERR_FILE", "File non trovato."}, 
  {"ERR_DECIMAL", "Numeri decimali non riconosciuti in entrata.\nVerificare la scelta del paese!\nTentativo di correzione - Carattere decimale sostituito da"},
  {"EXPIRED", "Questa copia di JavaFoil data di pi\u00f9 di 6 mesi.\n \nSi prega di verificare la disponibilit\u00e0 di una nuova versione sul'Internet" + "http://www.wingsoftware.example/"},

  {"XC", "x/c"},
  {"YC", "y/c"},
  {"XS", "x/s"},
  {"LD", "L/D"},
  {"DELTA", "delta"},
  {"BLSHAPE", "H"},
  {"MACH_NO", "Mach"},
  {"ASPECT_RATIO", "Allungamento"},
  {"WIG_LONG", "Ala in effetto suolo"},
  {"WIG_ABBREV", "Eff. suolo"},
  {"SUM", "Somma"},
  {"SHOWDIST", "Show distributions of"},
  
//GEOMETRY PAGE
  {"GEOMTITLE", "Geometria del profilo"},
  {"COORDS", "Coordinate"},
  {"CLEAR", "Azzerare"},
  {"UPDATEVW", "Aggiornare disegno"},
  {"NACATITLE", "Creare profilo NACA"},
  {"NACATYPE", "Serie"},
  {"P_NACA_4", "NACA 4-cifre (p.e. 2412)"},
  {"P_NACA_4M", "NACA 4-cifre, modificata (p.e. 0012-74)"},
  {"P_NACA_5", "NACA 5-cifre (p.e. 23012)"},
  {"P_NACA_5M", "NACA 5-cifre, con reflex, (p.e. 23112)"},
  {"P_NACA_6", "NACA 6-cifre (p.e. 64012)"},
  {"P_NACA_16", "NACA serie 16 (p.e. 16-412)"},
  {"P_TSAGI_B", "TsAGI \"B\" series"},
  {"P_NPL_EQH", "NPL EQH series"},
  {"P_CIRCARC", "Circular Arc"},
  {"P_WEDGE", "Wedge"},
  {"P_PLATE", "Cambered Plate"},
  {"P_VDVOOREN", "Van de Vooren symmetrical airfoil"},
  {"P_NEWMAN", "Newman circular nose airfoil"},  
  {"POINTCOUNT", "Numero di punti"},
  {"THK", "Spessore  t/c"},
  {"XTHK", "Posizione spessore massimo  xt/c"},
  {"RLE", "Raggio del bordo d\u00b4entrata (4 cifre: 1.59%)"},
  {"TEA", "Trailing Edge Angle"},
  {"CAM", "Inarcamento  f/c"},
  {"XCAM", "Posizione inarcamento  xf/c"},
  {"CLDES", "Coefficiente di portanza  Cl"},
  {"AMOD", "A-Modifikation"},
  {"CLOSED_TE", "Chiudere il bordo di uscita del profilo NACA"},
  {"SHAPE", "Forma del profilo"},
    {"C_NACA4", "Serie di profili per uso generale"},
	{"C_NACA4M", "Modificazione della seria a 4-cifre"},
	{"C_NACA5", "Coefficiente di momento pi\u00f9 basso della serie a 4-cifre"},
	{"C_NACA6", "Resistenza piu bassa della serie a 4-cifre"},
	{"C_NACA16", "Profili spesso usati per le eliche"},
	{"C_TSAGIB", "This series had been developed at the TsAGI"},	
	{"C_NPL_EQH", "British laminar flow sections (NPL EQH)"},
	{"C_CIRCARC", "For supersonic flow, JavaFoil analysis not applicable"},
	{"C_WEDGE", "For supersonic flow, JavaFoil analysis not applicable"},
	{"C_PLATE", "Uses NACA 4-series camber line"},
	{"C_VDVOOREN", "Van de Vooren conformal mapping airfoil"},
	{"C_NEWMAN", "Composed of a circular nose and straight lines."},
  {"REM1", "Per permettere le analisi, il bordo di uscita deve essere chiuso."},
  {"CREATE", "Creare il profilo"},
  
//MODIFY PAGE
  {"MODTITLE", "Modificare il profilo"},
  {"SCALE", "Moltiplicare per"},
  {"FLAPCHORD", "Corda del flap   xf/c"},
  {"FLAPANGLE", "Deflezione del flap"},
  {"ELEMENT", "Elemento"},
  {"PIV_X", "Perno x"},
  {"PIV_Y", "Perno y"},
  {"ROT", "Rotazione"},
  {"TRANS_X", "Spostamento x"},
  {"TRANS_Y", "Spostamento y"},
  {"TE_GAP", "Trailing Edge Gap"},
  {"REM2", "I cambiamenti di spessore e inarcamento modificano i dati solo in direzione Y."},
  {"UNDO", "Disfare"},
  {"EMPTY", "   - niente -   "},
  {"DUPLICATE", "Duplicare"},
  {"DELETE", "Cancellare"},
  {"FLIP", "Invertire Y"},

//DESIGN PAGE
  {"DESTITLE", "Disegno Profilo"},
  {"RELAX", "Liberare di"},
  {"D_STEPS", "Numero di passi"},
  {"D_STEP", "Passo"},
  {"CP_SHORT", "Cp"},
  {"CP_LONG", "Pressure Coefficient"},
  {"REM6", "Spostamento delle coordiante solo in direzione Y."},
  {"TARGET", "Target"},
  {"CURRENT", "Current"},
  {"NOSYMMETRY", "single side Cp-modification"},
  {"SYMMETRY", "symmetric Cp-modification"},
  {"ASYMMETRY", "anti-symmetric Cp-modification (camber)"},
  {"SMOOTH", "smooth Target Cp"},
  {"X_OR_S", "y(x) or y(s)"},
    
//VELOCITY PAGE
  {"SETUP", "Impostamento"},
  {"DESIGNIT", "Calcolare!"},
  {"REDRAW", "Redraw"},
  {"VELOTITLE", "Distibuzione delle Velocit\u00e0"},
  {"ALFA_0", "Angolo di attaco iniziale"},
  {"ALFA_1", "Angolo di attacco finale"},
  {"ALFA_D", "Incremento "},      
  {"VELDIST", "Distibuzione delle Velocit\u00e0"},
  {"CPDIST", "Pressure Coefficient Distributions"},
  {"VELRATIO", "Velocity Ratio v/V"},
  {"CPCOEFF", "Pressure Coefficient Cp"},
  {"REM3", "La distribuzione delle velocit\u00e0 puo essere usata per lisciare il profilo."},
  {"CP_CRIT", "Cp*"},
  {"MACH_CRIT", "M cr."},
      
// FIELD PAGE
  {"ANALYZE", "Calcolare!"},
  {"FIELDTITLE", "Campo di flusso"},
  {"X_STEPS", "Panelli in direzione X"},
  {"Y_STEPS", "Panelli in direzione Y"},
  {"TUFTS", "Fili di lana"},
  {"FIELDPLOT", "Contorni delle pressioni"},
  {"ISOLINES", "Linee Iso Cp"},
  {"NORMVECTOR", "Cp Vectors"},
  {"STREAMLINES", "Linee di corrente"},
  {"ACCURACY", "Precisione addizionale"},
  {"TIMED", "Pulsate"},
  {"ZOOMOUT", "Estensione del campo"},

//POLAR PAGE
  {"POLARTITLE", "Polari del profilo"},
  {"RE_0", "N. di Reynolds iniziale"},
  {"RE_1", "N. di Reynolds finale"},
  {"RE_D", "Incremento "},      
  {"ROUGHNESS", "Superfice"},
  {"ROUGH_0", "liscia"},
  {"ROUGH_1", "tela verniciata"},
  {"ROUGH_2", "NACA Standard"},
  {"ROUGH_3", "ruvida"},
  {"STALLMODEL", "Modello per ls stallo"},
  {"SM_1", "Calcfoil"},
  {"SM_2", "Eppler"},
  {"SM_3", "nessuno"},
  {"TRANSITIONMODEL", "Transition model"},
  {"TM_1", "Eppler standard"},
  {"TM_2", "Eppler extended"},
  {"TM_3", "Michel 1"},
  {"TM_4", "Michel 2"},
  {"TM_5", "H12-Re(s)"},
  {"TM_6", "Granville"},
  {"DRAGPLOT", "Grafico Cl-Cd"},
  {"DRAGTABLE", "Tabella Cl-Cd"},
  {"RE", "Re"},
  {"CL", "Cl"},
  {"CM", "Cm 0.25"},
  {"CD", "Cd"},
  {"VV", "v/V"},
  {"REM4", "Un massimo di"},
  {"REM5", "casi di numeri di Reynolds saranno conservati nelle tabelle."},

//POLAR / BL PAGE
  {"LIFT", "Portanza"},
  {"MOMENT", "Momento"},
  {"UPPER", "Sup."},
  {"LOWER", "Inf."},

// BLAYER PAGE
  {"UP_SUR", "Estradosso"},
  {"LO_SUR", "Intradosso"},
  {"TRANS", "Transizione"},

// ERROR MESSAGES  
  {"ERR_ALFAS", "L'arco di angoli di attacco richiesti risulterebbe in troppi dati.\n\nRitorno ai valori iniziali"},
  {"ERR_RENOS", "I numeri di Reynolds specificati risulterebbero in troppi dati.\n\nRitorno ai valori iniziali"},

  {"ERR_NOPOL", "Non ci sono polari da copiare o registrare."},
  {"ERR_NOFOIL", "Manca il profio da analizare.\nCreare o importare i dati usando la pagina 'Geometria'."},
  {"ERR_HITGND", "Stop: Il bordo di uscita del profilo \ntoccherebbe il suolo."},
  {"ERR_MATH", "Stop: Errore matematico.\nVerificare la geometria del profilo e tutti i parametri."},
  
// OPTIONS PAGE
  {"OC_TITLE", "Specificare le scelte desiderate."},
  {"VERSION", "Version"},
  {"COUNTRYSETTINGS", "Valori secondo il paese"},
  {"SYSSET", "I dati del vostro sistema sono"},
  {"USERNAME", "Nome dell'utente: "},
  {"OSNAME", "Programma: "},
  {"JAVANAME", " Versione Java:"},
  {"JAVAMEMORY", " La memoria Java \u00e8 di"},
  {"KBYTES", "KB"},
  {"LANGCODE", "Lingua prescelta:"},

  {"COUNTRY", "paese selezionato:"},
  {"LANGUAGE", "lingua selezionata:"},
  {"SYSACCESSDENIED", "I dati del systema non posso essere estratti, probabilmente perch\u00e8 JavaFoil \u00e8 utilizato in modo 'Applet'."},

  {"DECCHAR", "il carattere decimale \u00e8"},
  {"PATHSEP", "il separatore \u00e8"},
  {"DENSITY", "Densit\u00e0"},
  {"KINVISC", "Viscosit\u00e0 cinematica"},
  {"VELSOUND", "Velocit\u00e0 del suono"},
  {"WIG_CB", "Effeto suolo (suolo a y=0)"}, 
  {"TRANSLAT_1", "Traduzione in"},
  {"TRANSLAT_2", "di"},
  {"ENGLISH", "Inglese"},
  {"GERMAN", "Tedesco"},
  {"FRENCH", "Francese"},
  {"ITALIAN", "Italiano"},
  {"SPANISH", "Spagnola"},
  {"PORTUGUESE", "Portuguese"},
  {"DUTCH", "Dutch"},
  {"FINNISH", "Suomi"}, 
  
  // BOUNDARY LAYER AND SCRIPTING
  
  {"BLTITLE", "Detagli dello strato limite"},
  {"ALFA", "Angolo di attacco"},
  {"DELTAPLOT", "Spessore"},
  {"SHAPEPLOT", "Forma"},
  {"TU", "T.U."},
  {"TL", "T.L."},
  {"SU", "S.U."},
  {"SL", "S.L."},
  {"BLSTATE", "Stato"},
  {"LAM", "lam."},
  {"TUR", "turb."},
  {"SEP", "sep."},
  {"REC_START", "Inizio Registrazione"},
  {"REC_STOP", "Fine Registrazione"},
  {"REC_RUN", "Esecuzione"},
  {"REC_STEP", "Passo"},
  {"SCRIPT", "Script"},
  {"REM_SCR", "I commenti devono iniziare con //"}, 
  {"REC_DATE", "Registrato il"},
  {"REC_TIME", "alle"},
  {"REC_BY", "da"},
  {"ERR_SCRIPT", "Errore nello Script all'istruzione"},
  {"ERR_PARSE1", "Parentesi finale mancante"},
  {"ERR_PARSE2", "Istruzione sconociuta"},
  {"ROW_SHORT", "R"},
  {"COL_SHORT", "C"},
  {"ROW_LONG", "Riga"},
  {"COL_LONG", "Colonna"},
};


}

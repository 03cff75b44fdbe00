/*
 * Supplies the English user-interface text as a Java resource bundle: one constant table pairs
 * each string key with its display text, and the inherited ResourceBundle lookups (getString,
 * getObject, getKeys) read that table through getContents. Callers ask for a key and get back the
 * English wording. A key that is not in the table makes getString throw MissingResourceException
 * unless a parent bundle supplies it. The keys fall into groups for the tabs, dialogs, error
 * messages, script recorder and language names, and some entries are only fragments that the
 * caller must join with numbers or other text.
 */
package MH.JavaFoil;

import java.util.ListResourceBundle;

/**
 * Only getContents is written here; ListResourceBundle builds its key lookup from that table and
 * provides all the other bundle behaviour. If ResourceBundle.getBundle loads this class under its
 * own name, it acts as the base bundle with no locale suffix. A locale-specific bundle that lacks
 * a key then falls back to the English text here. To add a message, add a key and text pair to the
 * table below; any translated bundle should use the same key spellings, because callers look text
 * up by key alone.
 */
public class Localized extends ListResourceBundle {
    /**
     * Returns the shared static table itself, so every call hands back the same array object
     * rather than a new one. ListResourceBundle reads it as a list of pairs: element 0 of each row
     * is the String key and element 1 is the value returned for it. Every value in this table is a
     * String, so getString can be used for any key without a ClassCastException. Rows are
     * independent, so their order has no effect on lookups.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is one {key, text} pair. Comments between rows only group entries by screen. The
     * longer messages are joined with + at compile time and use \n to break lines in a dialog;
     * ERR_ALFAS, for example, shows two paragraphs separated by a line holding a single space.
     * Several texts are unfinished on their own: ERR_DECIMAL ends with "replaced by", so whatever
     * was substituted must be appended. REM4 and REM5 read as the two halves of one sentence with
     * a count between them. REC_DATE, REC_TIME and REC_BY are joining words, as their trailing
     * comments show. The LOCALIZED_* rows describe the translation itself rather than a screen
     * label.
     */
    static final Object[][] contents = {

            {"LOCALIZED_LANG", "English"},
            {"LOCALIZED_AUTHOR", "Jane Smith"},
            {"LOCALIZED_DATE", "April 2001"},
            {"LOCALIZED_EMAIL", "Jane.Smith@foilsoft.example"},

            {"APPLOAD", "Loading Applet"},

            {"GEOMETRY", "Geometry"},
            {"MODIFY", "Modify"},
            {"DESIGN", "Design"},
            {"VELOCITY", "Velocity"},
            {"FIELD", "Flowfield"},
            {"BLAYER", "Boundary Layer"},
            {"POLAR", "Polar"},
            {"OPTIONS", "Options"},

            {"READY", "Ready"},

            {"NAME", "Name"},
            {"ADDPLTS", "Add to plots"},
            {"SAVE", "Save..."},

            {"OPEN", "Open..."},
            {"PRINT", "Print..."},
            {"COPYTEXT", "Copy (Text)"},
            {"COPYHTML", "Copy (HTML)"},
            {"PASTETEXT", "Paste (Text)"},

            {"OKAY", "Ok"},

            {"SAVESETTINGS", "Save Settings"},
            {"OPENSETTINGS", "Open Settings"},

            {"SAVEAIRFOIL", "Save Airfoil Coordinates"},
            {"OPENAIRFOIL", "Open Airfoil Coordinates"},

            {"SAVESCRIPT", "Save Script"},
            {"OPENSCRIPT", "Open Script"},

            {"SAVEPOLARS", "Save Polars"},
            {"SAVEFIELD", "Save Field Data"},

            {"STAT_SAVE", "Saving..."},
            {"STAT_WORK", "Working..."},
            {"STAT_STRM", "Streamlines..."},

            {"WRN_CAPTION", "JavaFoil - Warning"},
            {"ERR_CAPTION", "JavaFoil - Error"},
            {"ERR_WRITE", "Error while writing file."},
            {"ERR_READ", "Error while reading file."},
            {"ERR_FILE", "File not found."},
            {"ERR_DECIMAL", "Could not find floating point numbers in input.\n" +
                    "Please check JavaFoils country settings!\n" +
                    "Trying to repair - possible decimal characters replaced by"},
            {"EXPIRED", "Your copy of JavaFoil is older than 6 months.\n" +
                    "You should search the WEB for a more recent version.\n" +
                    "http://www.foilsoft.example/"},

            {"XC", "x/c"},
            {"YC", "y/c"},
            {"XS", "x/s"},
            {"LD", "L/D"},
            {"DELTA", "delta"},
            {"BLSHAPE", "H"},

            // often occuring words and abbreviations & signs:
            {"MACH_NO", "Mach"},
            {"ASPECT_RATIO", "Aspect Ratio"},
            {"WIG_LONG", "ground effect"},
            {"WIG_ABBREV", "WIG"},
            {"SUM", "Sum"},
            {"SHOWDIST", "Show distributions of"},

            // Geometry
            {"GEOMTITLE", "Airfoil Geometry"},
            {"COORDS", "Coordinates"},
            {"CLEAR", "CLEAR"},
            {"UPDATEVW", "Update View"},

            // Create airfoil
            {"NACATITLE", "Create an Airfoil"},
            {"NACATYPE", "Family"},
            {"P_NACA_4", "NACA 4-digit (e.g. 2412)"},
            {"P_NACA_4M", "NACA 4-digit, modified (e.g. 0012-74)"},
            {"P_NACA_5", "NACA 5-digit (normal e.g. 23012)"},
            {"P_NACA_5M", "NACA 5-digit (reflexed e.g. 23112)"},
            {"P_NACA_6", "NACA 6-digit (e.g. 64012)"},
            {"P_NACA_16", "NACA 16-series (e.g. 16-412)"},
            {"P_TSAGI_B", "TsAGI \"B\" series"},
            {"P_NPL_EQH", "NPL EQH series"},
            {"P_CIRCARC", "Circular Arc"},
            {"P_WEDGE", "Wedge"},
            {"P_PLATE", "Cambered Plate"},
            {"P_VDVOOREN", "Van de Vooren symmetrical airfoil"},
            {"P_NEWMAN", "Newman circular nose airfoil"},
            {"POINTCOUNT", "Number of Points"},
            {"THK", "Thickness  t/c"},
            {"XTHK", "Thickness Location  xt/c"},
            {"RLE", "Leading Edge Radius (4-digit: 1.59%)"},
            {"TEA", "Trailing Edge Angle"},
            {"CAM", "Camber  f/c"},
            {"XCAM", "Camber Location  xf/c"},
            {"CLDES", "Design Lift Coefficient  Cl"},
            {"AMOD", "A-Modification"},
            {"CLOSED_TE", "Modify NACA section to have closed trailing edge"},
            {"SHAPE", "Airfoil Shape"},
            {"C_NACA4", "This is a general purpose airfoil series"},
            {"C_NACA4M", "This is a modification of the 4-digit series"},
            {"C_NACA5", "Lower moment coefficient then 4-digit series"},
            {"C_NACA5M", "A modification with reflexed camber line."},
            {"C_NACA6", "Lower drag then 4-digit series"},
            {"C_NACA16", "This series is often used on propellers"},
            {"C_TSAGIB", "This series had been developed at the TsAGI"},
            {"C_NPL_EQH", "British laminar flow sections (NPL EQH)"},
            {"C_CIRCARC", "For supersonic flow, JavaFoil analysis not applicable"},
            {"C_WEDGE", "For supersonic flow, JavaFoil analysis not applicable"},
            {"C_PLATE", "Uses NACA 4-series camber line"},
            {"C_VDVOOREN", "Van de Vooren conformal mapping airfoil"},
            {"C_NEWMAN", "Composed of a circular nose and straight lines."},
            {"REM1", "For later analysis the trailing edge should be closed."},
            {"CREATE", "Create Airfoil"},

            // Modify airfoil
            {"MODTITLE", "Modify Airfoil"},
            {"SCALE", "Scale by"},
            {"FLAPCHORD", "Flap Chord    xf/c"},
            {"FLAPANGLE", "Flap Deflection"},
            {"ELEMENT", "Element"},
            {"PIV_X", "Pivot x"},
            {"PIV_Y", "Pivot y"},
            {"ROT", "Rotate"},
            {"TRANS_X", "Translation x"},
            {"TRANS_Y", "Translation y"},
            {"TE_GAP", "Trailing Edge Gap"},
            {"REM2", "Thickness and Camber work in y-direction only."},
            {"UNDO", "Undo"},
            {"EMPTY", "   - empty -   "},
            {"DUPLICATE", "Duplicate"},
            {"DELETE", "Delete"},
            {"FLIP", "Flip Y"},

            // Design
            {"DESTITLE", "Design Airfoil"},
            {"RELAX", "Relax by"},
            {"D_STEPS", "Number of Steps"},
            {"D_STEP", "Step"},
            {"CP_SHORT", "Cp"},
            {"CP_LONG", "Pressure Coefficient"},
            {"REM6", "Design moves coordinates in y-direction only."},

            // Design Setup:
            {"TARGET", "Target"},
            {"CURRENT", "Current"},
            {"NOSYMMETRY", "single side Cp-modification"},
            {"SYMMETRY", "symmetric Cp-modification (thickness)"},
            {"ASYMMETRY", "anti-symmetric Cp-modification (camber)"},
            {"SMOOTH", "smooth Target Cp"},
            {"X_OR_S", "y(x) or y(s)"},

            // Design buttons:
            {"SETUP", "Setup"},
            {"DESIGNIT", "Design It!"},
            {"REDRAW", "Redraw"},

            // Velocity;
            {"VELOTITLE", "Velocity Distribution"},
            {"ALFA_0", "first Angle of Attack"},
            {"ALFA_1", "last Angle of Attack"},
            {"ALFA_D", "Angle of Attack step"},
            {"VELDIST", "Velocity Distributions"},
            {"CPDIST", "Pressure Coefficient Distributions"},
            {"VELRATIO", "Velocity Ratio v/V"},
            {"CPCOEFF", "Pressure Coefficient Cp"},
            {"REM3", "The velocity distribution can be helpful to smooth an airfoil."},
            {"CP_CRIT", "Cp*"},
            {"MACH_CRIT", "M cr."},
            {"ANALYZE", "Analyze It!"},

            // Field
            {"FIELDTITLE", "Flow Field"},
            {"X_STEPS", "Steps in x-Direction"},
            {"Y_STEPS", "Steps in y-Direction"},
            {"TUFTS", "black Tufts"},
            {"FIELDPLOT", "Colored Pressure Field"},
            {"ISOLINES", "Iso Cp Lines"},
            {"NORMVECTOR", "Cp Vectors"},
            {"STREAMLINES", "Streamlines"},
            {"ACCURACY", "increased accuracy"},
            {"TIMED", "timed"},
            {"ZOOMOUT", "Field size"},

            // Polar
            {"POLARTITLE", "Airfoil Polars"},
            {"RE_0", "first Reynolds Number"},
            {"RE_1", "last Reynolds Number"},
            {"RE_D", "Reynolds number step"},
            {"ROUGHNESS", "Surface Finish"},
            {"ROUGH_0", "smooth finish"},
            {"ROUGH_1", "painted fabric"},
            {"ROUGH_2", "NACA Standard"},
            {"ROUGH_3", "bugs and dirt"},
            {"STALLMODEL", "Stall model"},
            {"SM_1", "Calcfoil"},
            {"SM_2", "Eppler"},
            {"SM_3", "none"},
            {"TRANSITIONMODEL", "Transition model"},
            {"TM_1", "Eppler standard"},
            {"TM_2", "Eppler extended"},
            {"TM_3", "Michel 1"},
            {"TM_4", "Michel 2"},
            {"TM_5", "H12-Re(s)"},
            {"TM_6", "Granville"},
            {"DRAGPLOT", "Cl-Cd Plot"},
            {"DRAGTABLE", "Cl-Cd Table"},
            {"RE", "Re"},
            {"CL", "Cl"},
            {"CM", "Cm 0.25"},
            {"CD", "Cd"},
            {"VV", "v/V"},
            {"REM4", "A maximum of"},
            {"REM5", "Reynolds numbers is stored in the tables."},
            {"LIFT", "Lift"},
            {"MOMENT", "Moment"},
            {"UPPER", "Upper"},
            {"LOWER", "Lower"},
            {"UP_SUR", "Upper Surface"},
            {"LO_SUR", "Lower Surface"},
            {"TRANS", "Transition"},


            // error messages:
            {"ERR_ALFAS", "Your angle of attack specification would create a huge" +
                    " amount of data.\n \nResetting to default."},
            {"ERR_RENOS", "Your Reynolds number specification would create a huge" +
                    " amount of data.\n \nResetting to default."},
            {"ERR_NOPOL", "There are no polars to copy or to save."},
            {"ERR_NOFOIL", "There is no airfoil to analyze.\nCreate or import one using the Geometry card."},

            {"ERR_HITGND", "Stop: the trailing edge of the airfoil\nwould intersect with" +
                    " the ground."},

            {"ERR_MATH", "Stop: A Math error occured.\nCheck airfoil geometry and all parameters."},

            // Options card:
            {"OC_TITLE", "Adjust the desired Option(s)."},
            {"VERSION", "Version"},
            {"COUNTRYSETTINGS", "Country Settings"},
            {"SYSSET", "Your current system settings"},
            {"USERNAME", "Your user name is"},
            {"OSNAME", "You are running"},
            {"JAVANAME", "Java version"},
            {"JAVAMEMORY", "Java memory is"},
            {"KBYTES", "kB"},

            {"LANGCODE", "System language code is"},
            {"COUNTRY", "selected country is"},
            {"LANGUAGE", "selected language is"},
            {"SYSACCESSDENIED",
                    "Cannot access System.Properties, probably because you are running this as an Applet"},
            {"DECCHAR", "decimal character"},
            {"PATHSEP", "path separator"},

            // other:
            {"DENSITY", "Density"},
            {"KINVISC", "Kinematic Viscosity"},
            {"VELSOUND", "Speed of Sound"},
            {"WIG_CB", "ground effect (ground at y=0)"},
            {"TRANSLAT_1", "Translation to"}, // "Language has been translated to French by..."
            {"TRANSLAT_2", "by"},


            {"ENGLISH", "English"},
            {"GERMAN", "German"},
            {"FRENCH", "French"},
            {"ITALIAN", "Italian"},
            {"SPANISH", "Spanish"},
            {"PORTUGUESE", "Portuguese"},
            {"DUTCH", "Dutch"},
            {"FINNISH", "Finnish"},

            // Boundary Layer
            {"BLTITLE", "Boundary Layer Parameters"},
            {"ALFA", "Angle of Attack"},

            {"DELTAPLOT", "Thickness Plot"},
            {"SHAPEPLOT", "Shape Plot"},

            {"TU", "T.U."},
            {"TL", "T.L."},
            {"SU", "S.U."},
            {"SL", "S.L."},
            {"BLSTATE", "State"},
            {"LAM", "lam."},
            {"TUR", "turb."},
            {"SEP", "sep."},

            // Script Recorder:
            {"REC_START", "Start Recorder"},
            {"REC_STOP", "Stop Recorder"},
            {"REC_RUN", "Run"},
            {"REC_STEP", "Step"},
            {"SCRIPT", "Script"},
            {"REM_SCR", "Comment lines must begin with //"},
            {"REC_DATE", "recorded on"}, // <comment> <list of commands> recorded on yyy, ....
            {"REC_TIME", "at"}, // <comment> <recorded on yyy> at xxx
            {"REC_BY", "by"}, // <comment> <recorded on yyy> by <user name>
            
            // Script parsing:
            {"ERR_SCRIPT", "Script error in command"},
            {"ERR_PARSE1", "missing closing parenthesis"},
            {"ERR_PARSE2", "unknown command"},

            {"ROW_SHORT", "R"},
            {"COL_SHORT", "C"},
            {"ROW_LONG", "Row"},
            {"COL_LONG", "Column"},

    };

}

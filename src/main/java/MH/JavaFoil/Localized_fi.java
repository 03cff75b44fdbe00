/*
 * Supplies the Finnish texts of the JavaFoil user interface as a Java ResourceBundle, in which
 * each row of a static two-column table pairs a lookup key with the string shown for it.
 * ResourceBundle.getBundle selects this class when the requested locale's language is Finnish,
 * through the _fi suffix on the bundle's base name, and then asks it for the table through
 * getContents. Code elsewhere fetches labels, tab titles, status lines, captions and error
 * messages by key. A key absent here is resolved through the bundle's parent chain, and getString
 * throws MissingResourceException when no bundle in that chain holds it. The first four rows share
 * a prefix and describe the translation itself rather than any screen element.
 */
package MH.JavaFoil;

import java.util.ListResourceBundle;

/** Finnish localized data */
public class Localized_fi extends ListResourceBundle
{
	/**
	 * Hands ListResourceBundle the shared static table, which the base class reads to build its
	 * key-to-value lookup. Overriding this method is all a ListResourceBundle subclass needs for
	 * lookups by key and for listing its keys. Each call returns the same array object and not a
	 * copy. Any change a caller makes to its rows is therefore seen by every user of this class in
	 * the same class loader.
	 */
	public Object[][] getContents()
	{
		// The final modifier on the field fixes only the reference, not the row arrays inside it,
		// so the returned table's contents can still be modified.
		return contents;
	}
	
	/** Content of the file
	 * <br>the strings must be put in quotation marks, separated by comma.
	 * Note that double backslashes are required inside the strings!
	 * <br>do not modify the key-fields (always strings), but only the value-fields 
	 * */
	
	final static String _nm_= "LOCALIZED_";
	
	/**
	 * Each row is a {key, value} pair of strings. ListResourceBundle rejects a null key or value
	 * with a NullPointerException while it loads the table. For a repeated key, the later row
	 * replaces the earlier one in the lookup. Keys are matched exactly and case-sensitively, so
	 * translators edit only the second column. The _nm_ prefix is joined to its suffix when the
	 * class initializes: _nm_+"LANG" yields the key "LOCALIZED_LANG", which maps to "Suomi".
	 * Escape sequences inside values, such as \n and \", become a line break and a literal quote
	 * in the resulting string, so ERR_DECIMAL holds three lines of text. Row order has no effect
	 * on lookup, and the grouping comments only mirror areas of the interface.
	 */
	static final Object[][] contents =
	{
		{ _nm_+"LANG",  			"Suomi" },
		{ _nm_+"AUTHOR", 			"Aino Virtanen" },
		{ _nm_+"DATE", 				"March 2005" },
		{ _nm_+"EMAIL", 			"?@?" },
		
		// Applet Parameter Tags:
		{ "APPLOAD", 			"Sovelmaa ladataan" },

		// Window Tabs:
		{ "GEOMETRY", 			"Geometria" },
		{ "MODIFY", 			"Modifiointi" },
		{ "DESIGN", 			"Profiilin suunnittelu" },
		{ "VELOCITY", 			"Nopeus" },
		{ "FIELD", 			"Virtauskenttä" },
		{ "BLAYER", 			"Rajakerros" },
		{ "POLAR", 			"Polaari" },
		{ "OPTIONS", 			"Valinnat" },
		{ "READY", 			"Valmis" },
		
		// From Menus/Buttons:
		{ "NAME", 				"Nimi" },
		{ "ADDPLTS", 			"Lisää kuva" },
		{ "SAVE", 				"Tallenna..." },
		{ "OPEN", 				"Avaa..." },
		{ "PRINT", 			"Tulosta..." },
		{ "COPYTEXT", 			"Kopioi (Teksti)" },
		{ "COPYHTML", 			"Kopioi (HTML)" },
		{ "PASTETEXT", 		"Liitä (Teksti)" },
		{ "OKAY", 				"Ok" },
		
		// File Tasks:
		{ "SAVESETTINGS", 		"Tallenna asetukset" },
		{ "OPENSETTINGS", 		"Avaa asetukset" },
		{ "SAVEAIRFOIL", 		"Tallenna profiilikoordinaatit" },
		{ "OPENAIRFOIL", 		"Avaa profiilikoordinaatit" },
		{ "SAVESCRIPT", 		"Tallenna makro" },
		{ "OPENSCRIPT", 		"Avaa makro" },
		{ "SAVEPOLARS", 		"Tallenna polaarit" },
		{ "SAVEFIELD", 		"Tallenna virtauskenttämuuttujat" },
		
		// Status Texts:
		{ "STAT_SAVE", 		"Tallentaa..." },
		{ "STAT_WORK", 		"Laskee..." },
		{ "STAT_STRM", 		"Virtaviivat..." },
		
		// Error Output:
		{ "WRN_CAPTION", 		"JavaFoil - varoitus" },
		{ "ERR_CAPTION", 		"JavaFoil - virhe" },
		{ "ERR_WRITE", 		"Tiedoston kirjoitus epäonnistui." },
		{ "ERR_READ", 			"Tiedoston luku ei onnistu." },
		{ "ERR_FILE", 			"Tiedostoa ei löydy" },
		{ "ERR_DECIMAL", 		"Syöttö virheellinen, ei voi tulkita liukuluvuksi.\nTarkista JavaFoilin maa-asetukset!\nKorjausta yritetään - mahdolliset desimaalimerkit korvataan" },
		{ "EXPIRED", 			"JavaFoil -versiosi on 6 kk vanhempi.\nHae verkosta uudempi versio.\nhttp://www.foiltools.example/" },
		
		// Output Table Headings ("long" for Dialogs, "short" for button):
		{ "XC", 				"x/c" },
		{ "YC", 				"y/c" },
		{ "XS", 				"x/s" },
		{ "LD", 				"L/D" },
		{ "DELTA", 			"delta" },
		{ "BLSHAPE", 			"H" },
		{ "MACH_NO", 			"Machin luku" },
		{ "ASPECT_RATIO", 		"Sivusuhde" },
		{ "WIG_LONG", 			"Maavaikutus" },
		{ "WIG_ABBREV",		"MV" },
		{ "SUM", 				"Summa" },
		{ "SHOWDIST", 			"Show distributions of" },
		
		// From Geometry Tab:
		{ "GEOMTITLE", 		"Profiilin geometria" },
		{ "COORDS", 			"Koordinaatit" },
		{ "CLEAR", 			"TYHJENNÄ" },
		{ "UPDATEVW", 			"Päivitä näkymä" },
		
		// From NACA Tab:
		{ "NACATITLE", 		"Muodosta NACA -profiili" },
		{ "NACATYPE", 			"Profiilityyppi" },
		{ "P_NACA_4", 			"NACA 4-sarja (esim. 2412)" },
		{ "P_NACA_4M", 		"NACA 4-sarja, (muutettu, esim. 0012-74)" },
		{ "P_NACA_5", 			"NACA 5-sarja (esim. 23012)" },
		{ "P_NACA_5M", 		"NACA 5-sarja (reflex, esim. 23112)" },
		{ "P_NACA_6", 			"NACA 6-sarja (esim. 64012)" },
		{ "P_NACA_16", 		"NACA 16-sarja (esim. 16-412)" },
		{ "P_TSAGI_B", 		"TsAGI \"B\" sarja" },
		{ "P_NPL_EQH", 		"NPL EQH series" },
		{ "P_CIRCARC", 		"Ympyrän kaari" },
		{ "P_WEDGE", 			"Kiila" },
		{ "P_PLATE", 			"Kaareva levy" },
		{ "P_VDVOOREN", 		"Van de Vooren symmetrical airfoil" },
		{ "P_NEWMAN", 			"Newman circular nose airfoil" },
		
		{ "POINTCOUNT", 		"Nurkkapisteiden määrä" },
		{ "THK", 				"Paksuus  t/c" },
		{ "XTHK", 				"Paksuuden maksimikohta  xt/c" },
		{ "RLE", 				"Johtoreunan säde (4-sarja: 1.59%)" },
		{ "TEA", 				"Trailing Edge Angle" },
		{ "CAM", 				"Keskiviivan käyryys  f/c" },
		{ "XCAM", 				"Maksimikäyryyden sijainti  xf/c" },
		{ "CLDES", 			"Suunnittelun nostovoimakerroin  Cl" },
		{ "AMOD", 				"A-modifikaatio" },
		{ "CLOSED_TE", 		"Tee NACA -profiilille suljettu jättöreuna" },
		
		// NACA Tab Comments, Warnings and Errors:
		{ "SHAPE", 			"Profiilin muoto" },
		{ "C_NACA4", 			"Tämä on yleiskäyttöinen profiilisarja" },
		{ "C_NACA4M", 			"Tämä on muutettu NACA 4-sarja" },
		{ "C_NACA5", 			"4-sarjaa pienempi momenttikerroin" },
		{ "C_NACA6", 			"4-sarjaa pienempi vastuskerroin" },
		{ "C_NACA16", 			"Tämä on yleinen potkuriprofiili" },
		{ "C_TSAGIB", 			"Tämä sarja on kehitetty TsAGI:ssa" },
		{ "C_CIRCARC", 		"JavaFoil-analyysissä ei lasketa ylisoonista virtausta" },
		{ "C_NPL_EQH", 		"British laminar flow sections (NPL EQH)" },
		{ "C_WEDGE", 			"JavaFoil-analyysissä ei lasketa ylisoonista virtausta" },
		{ "C_PLATE", 			"Käyttää 4-sarjan käyristystä" },
		{ "C_VDVOOREN", 		"Van de Vooren conformal mapping airfoil" },
		{ "C_NEWMAN", 			"Composed of a circular nose and straight lines." },
		{ "REM1", 				"Jatkotarkasteluja varten jättöreunan on oltava suljettu" },
		
		// From Modify Tab:
		{ "CREATE", 			"Muodosta profiili" },
		{ "MODTITLE", 			"Profiilin muokkaus" },
		{ "SCALE", 			"Skaalauskerroin" },
		{ "FLAPCHORD", 		"Laipan jänne    xf/c" },
		{ "FLAPANGLE", 		"Laipan poikkeutuskulma" },
		{ "ELEMENT", 			"Elementti" },
		{ "PIV_X", 			"Kiertoakselin x" },
		{ "PIV_Y", 			"Kiertoakselin y" },
		{ "ROT", 				"Kierrä" },
		{ "TRANS_X", 			"X-siirtymä" },
		{ "TRANS_Y", 			"Y-siirtymä" },
		{ "TE_GAP", 			"Jättöreunan rako" },
		{ "REM2", 				"Paksuus ja käyristys vain y-suunnassa" },
		
		// From Design Tab:
		{ "UNDO", 				"Peru" },
		{ "EMPTY", 			"   - tyhjä -   " },
		{ "DUPLICATE", 		"Kopioi" },
		{ "DELETE", 			"Tuhoa" },
		{ "FLIP", 				"Peilaa Y-koordinaatit" },
		{ "DESTITLE", 			"Profiilin suunnittelu" },
		{ "RELAX", 			"Skaalaus" },
		{ "D_STEPS", 			"Laskenta-askelien lukumäärä" },
		{ "D_STEP", 			"Askel" },
		{ "CP_SHORT", 			"Cp" },
		{ "CP_LONG", 			"Painekerroin" },
		{ "REM6", 				"Profiilin suunnittelussa siirrytään vain y-suunnassa." },
		{ "TARGET", 			"Kohde" },
		{ "CURRENT", 			"Nykyinen kuva" },
		{ "NOSYMMETRY", 		"toispuoleinen Cp-muutos" },
		{ "SYMMETRY", 			"symmetrinen Cp-muutos (paksuus)" },
		{ "ASYMMETRY", 		"antimetrinen Cp-muutos (käyristys)" },
		{ "SMOOTH", 			"Tasoitettu kohde-Cp" },
		{ "X_OR_S", 			"y(x) tai y(s)" },
		
		// From Velocity Tab:
		{ "SETUP", 			"Asetukset" },
		{ "DESIGNIT", 			"Laske uusi profiili!" },
		{ "REDRAW", 			"Päivitä kuva" },
		{ "VELOTITLE", 		"Nopeusjakauma" },
		{ "ALFA_0", 			"Kohtauskulma alussa" },
		{ "ALFA_1", 			"Kohtauskulma lopussa" },
		{ "ALFA_D", 			"Kohtauskulma-askel" },
		{ "VELDIST", 			"Nopeusjakaumat" },
		{ "CPDIST", 			"Pressure Coefficient Distributions" },
		{ "VELRATIO", 			"Velocity Ratio v/V" },
		{ "CPCOEFF", 			"Pressure Coefficient Cp" },
		{ "REM3", 				"Nopeusjakaumasta voi olla apua profiilin muotoilussa." },
		{ "CP_CRIT", 			"Kriit. Cp" },
		{ "MACH_CRIT", 		"Kriit. Mach" },
		{ "ANALYZE", 			"Analysoi!" },
		
		// From Field Tab:
		{ "FIELDTITLE", 		"Virtauskenttä" },
		{ "X_STEPS", 			"Askelia x-suunnassa" },
		{ "Y_STEPS", 			"Askelia y-suunnassa" },
		{ "TUFTS", 			"Mustat \"Villalangat\"" },
		{ "FIELDPLOT", 		"Väritetty painekenttä" },
		{ "ISOLINES", 			"Isobaariviivat" },
		{ "NORMVECTOR", 		"Pintapainevektorit" },
		{ "STREAMLINES", 		"Virtaviivat" },
		{ "ACCURACY", 			"Parannettu tarkkuus" },
		{ "TIMED", 			"Ajastettu" },
		{ "ZOOMOUT", 			"Kentän laajuus" },
		
		// From Polar Tab:
		{ "POLARTITLE", 		"Polaarikäyrät" },
		{ "RE_0", 				"Reynoldsin luku alussa" },
		{ "RE_1", 				"Reynoldsin luku lopussa" },
		{ "RE_D", 				"Reynoldsin luvun askel" },
		{ "ROUGHNESS", 		"Pinnankarheus" },
		{ "ROUGH_0", 			"Sileä" },
		{ "ROUGH_1", 			"Maalattu kangas" },
		{ "ROUGH_2", 			"NACA standardi" },
		{ "ROUGH_3", 			"Likainen" },
		{ "STALLMODEL", 		"Sakkausmalli" },
		{ "SM_1", 				"Calcfoil" },
		{ "SM_2", 				"Eppler" },
		{ "SM_3", 				"ei mitään" },
		{ "TRANSITIONMODEL", 	"Transitiomalli" },
		{ "TM_1", 				"Eppler standardi" },
		{ "TM_2", 				"Eppler laajennettu" },
		{ "TM_3", 				"Michel 1" },
		{ "TM_4", 				"Michel 2" },
		{ "TM_5", 				"H12-Re(s)" },
		{ "TM_6", 				"Granville" },
		{ "DRAGPLOT", 			"Cl/Cd -kaavio" },
		{ "DRAGTABLE", 		"Cl/Cd -taulukko" },
		{ "RE", 				"Re" },
		{ "CL", 				"Cl" },
		{ "CM", 				"Cm 0.25" },
		{ "CD", 				"Cd" },
		{ "VV", 				"v/V" },
		{ "REM4", 				"" },
		{ "REM5", 				"Reynoldsin lukua talletettu taulukoihin." },
		{ "LIFT", 				"Nostovoima" },
		{ "MOMENT", 			"Momentti" },
		{ "UPPER", 			"Ylempi" },
		{ "LOWER", 			"Alempi" },
		{ "UP_SUR", 			"Yläpinta" },
		{ "LO_SUR", 			"Alapinta" },
		{ "TRANS", 			"Transitio" },
		
		// Input Errors (from Methods):
		{ "ERR_ALFAS", 		"Valitsemasi kohtauskulmat tuottaisivat valtavasti tuloksia.\n\nPalautetaan oletukset." },
		{ "ERR_RENOS",			"Valitsemasi Reynolsin luvut tuottaisivat valtavasti tuloksia.\n\nPalautetaan oletukset." },
		
		// More Error Messages:
		{ "ERR_NOPOL", 		"Ei kopioitavia tai talletettavia polaareja." },
		{ "ERR_NOFOIL", 		"Ei analysoitavaa profiilia.\nLuo tai lue sellainen Geometrian määrittelyssä." },
		{ "ERR_HITGND",		"Stop: Profiilin jättöreuna osuisi maahan" },
		{ "ERR_MATH",			"Stop: Laskentavirhe.\nTarkista profiiligeometria ja kaikki muuttujat." },
		
		// Options Dialog Texts:
		{ "OC_TITLE", 			"Tee halutut asetukset." },
		{ "VERSION", 			"Versio" },
		{ "COUNTRYSETTINGS", 	"Maa-asetukset" },
		{ "SYSSET", 			"Nykyiset järjestelmäasetukset" },
		{ "USERNAME", 			"Käyttäjänimi" },
		{ "OSNAME", 			"Käyttöjärjestelmä" },
		{ "JAVANAME", 			"Javan versio" },
		{ "JAVAMEMORY", 		"Javan muistimäärä" },
		{ "KBYTES", 			"kB" },
		{ "LANGCODE", 			"Järjestelmän kielikoodi" },
		{ "COUNTRY", 			"Valittu maa" },
		{ "LANGUAGE", 			"Valittu kieli" },
		{ "SYSACCESSDENIED",	"Ei voi muuttaa järjestelmäasetuksia, luultavasti, koska ajat ohjelmaa sovelmana" },
		{ "DECCHAR", 			"Desimaalierotin" },
		{ "PATHSEP", 			"Hakupolkuerotin" },
		
		// out of sequence (leftovers):
		{ "DENSITY", 			"Tiheys" },
		{ "KINVISC", 			"Kinemaattinen viskositeetti" },
		{ "VELSOUND", 			"Äänen nopeus" },
		{ "WIG_CB", 			"Maavaikutus (maatasossa y=0)" },
		{ "TRANSLAT_1", 		"Käännös" },
		{ "TRANSLAT_2", 		":" },
		{ "ENGLISH", 			"Englanniksi" },
		{ "GERMAN", 			"Saksaksi" },
		{ "FRENCH", 			"Ranskaksi" },
		{ "ITALIAN", 			"Italiaksi" },
		{ "SPANISH", 			"Espanjaksi" },
		{ "PORTUGUESE", 		"Portugaliksi" },
		{ "DUTCH", 			"Hollanniksi" },
		{ "FINNISH", 			"Suomi" },
		
		// From Boundary Layer Tab:
		{ "BLTITLE", 			"Rajakerrosmuuttujat" },
		{ "ALFA", 				"Kohtauskulma" },
		{ "DELTAPLOT", 		"Paksuuskuva" },
		{ "SHAPEPLOT", 		"Muotokuva" },
		{ "TU", 				"Trans.ylä" },
		{ "TL", 				"Trans.ala" },
		{ "SU", 				"Irt.ylä" },
		{ "SL", 				"Irt.ala" },
		{ "BLSTATE", 			"Virtaus" },
		{ "LAM", 				"lam." },
		{ "TUR", 				"turb." },
		{ "SEP", 				"irt." },
		
		// From Menu #2:
		{ "REC_START", 		"Käynnistä tallennus" },
		{ "REC_STOP", 			"Pysäytä tallennus" },
		{ "REC_RUN", 			"Aja" },
		{ "REC_STEP", 			"Askel" },
		{ "SCRIPT", 			"Makro" },
		{ "REM_SCR", 			"Kommenttirivien on alettava merkkiparilla //" },
		{ "REC_DATE", 			"Tallennuspäiväys" },
		{ "REC_TIME", 			"klo" },
		{ "REC_BY", 			", tekijä" },
		{ "ERR_SCRIPT", 		"Makrovirhe komennossa" },
		{ "ERR_PARSE1", 		"Sulkeet jäävät avoimiksi" },
		{ "ERR_PARSE2", 		"Tuntematon komento" },
		
		// Table Headers:
		{ "ROW_SHORT", 		"R" },
		{ "COL_SHORT", 		"S" },
		{ "ROW_LONG", 			"Rivi" },
		{ "COL_LONG", 			"Sarake" }
	};
	
}

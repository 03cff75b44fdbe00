/*
 * Gives German texts for the MH.MHLocalized family. ResourceBundle.getBundle picks this class when
 * MHPackageGlobals.setLocale is given a German locale, and links the base MHLocalized as its
 * parent.
 */
package MH;

import java.util.ListResourceBundle;

/**
 * Defines 25 of the base bundle's 26 keys; CGM is absent, so getString("CGM") finds nothing here
 * and returns the base bundle's English "Computer Graphics Metafile CGM".
 */
public class MHLocalized_de extends ListResourceBundle
{
  /**
   * The content of the resources
   * @returns the content in a two dimensional matrix
   */
  public Object[][] getContents()
  {
    // Lookup goes by key through the map that ListResourceBundle builds from this array, so row
    // order and the numbered labels do not affect which text is found.
    return contents;
  }


  /**
   * Format names such as DXF and EPS stay the same as in the base bundle; I_MSG contains a newline
   * that splits the prompt into two lines.
   */
  static final Object[][] contents =
  {
  /* 0*/              {"OKAY",
  /**/                "Okay"},
  /* 1*/              {"CANCEL",
  /**/                "Abbrechen"},
  /* 2*/              {"DXF",
  /**/                "Autocad DXF"},
  /* 3*/              {"EPS",
  /**/                "Postscript EPS"},
  /* 4*/              {"SVG",
  /**/                "Vector Graphik SVG"},
  /* 5*/              {"BMP",
  /**/                "Windows BMP"},
  /* 6*/              {"M_COPY",
  /**/                "Kopieren"},
  /* 7*/              {"M_SAVE",
  /**/                "Speichern..."},
  /* 8*/              {"SAVE_GFX",
  /**/                "Diagramm speichern"},
  /* 9*/              {"M_IMPORT",
  /**/                "Import..."},
  /*10*/              {"I_NAME",
  /**/                "Datensatz-Bezeichnung"},
  /*11*/              {"I_TITLE",
  /**/                "Daten importieren"},
  /*12*/              {"I_MSG",
  /**/                "Geben Sie x-y-Paare zeilenweise ein.\nDie Skalierung entspricht den Achsen."},
  /*13*/              {"I_SYM",
  /**/                "Symbole darstellen"},
  /*14*/              {"I_LIN",
  /**/                "Linie darstellen"},
  /*15*/              {"SY_0",
  /**/                "kein Symbol"},
  /*16*/              {"SY_1",
  /**/                "Quadrat"},
  /*17*/              {"SY_2",
  /**/                "Kreis"},
  /*18*/              {"SY_3",
  /**/                "Plus"},
  /*19*/              {"SY_4",
  /**/                "X"},
  /*20*/              {"SY_5",
  /**/                "Y, aufrecht"},
  /*21*/              {"SY_6",
  /**/                "Y, kopfüber"},
  /*22*/              {"SY_7",
  /**/                "Dreieck, aufrecht"},
  /*23*/              {"SY_8",
  /**/                "Dreieck, kopfüber"},
  /*24*/              {"SY_9",
  /**/                "Raute"}
  };
}

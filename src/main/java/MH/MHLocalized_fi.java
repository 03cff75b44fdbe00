/*
 * Supplies Finnish texts for the MH.MHLocalized family, loaded when MHPackageGlobals.setLocale is
 * given a Finnish locale.
 */
package MH;

import java.util.ListResourceBundle;

/**
 * Defines every one of the 26 keys also found in the base bundle, so no lookup of those keys falls
 * through to the English parent.
 */
public class MHLocalized_fi extends ListResourceBundle
{
  /**
   * The content of the resources
   * @returns the content in a two dimensional matrix
   */
  public Object[][] getContents()
  {
    // Lookups resolve through the map ListResourceBundle builds from this array. A key absent from
    // both this class and its parent makes getString throw MissingResourceException, which
    // MHPackageGlobals.getLocalString passes on to its caller.
    return contents;
  }


  /**
   * The format names DXF through CGM keep the English labels of the base bundle, while menu,
   * dialog and symbol entries are translated; the last row has no trailing comma, which Java
   * allows either way.
   */
  static final Object[][] contents =
  {
  /* 0*/              {"OKAY",
  /**/                "OK"},
  /* 1*/              {"CANCEL",
  /**/                "Peru"},
  /* 2*/              {"DXF",
  /**/                "Autocad DXF"},
  /* 3*/              {"EPS",
  /**/                "Postscript EPS"},
  /* 4*/              {"SVG",
  /**/                "Vector Graphics SVG"},
  /* 5*/              {"BMP",
  /**/                "Windows BMP"},
  /* 6*/              {"CGM",
  /**/                "Computer Graphics Metafile CGM"},
  /* 7*/              {"M_COPY",
  /**/                "Kopioi"},
  /* 8*/              {"M_SAVE",
  /**/                "Tallenna"},
  /* 9*/              {"SAVE_GFX",
  /**/                "Tallenna Kuva"},
  /*10*/              {"M_IMPORT",
  /**/                "Tuo..."},
  /*11*/              {"I_NAME",
  /**/                "Tietokannan nimi"},
  /*12*/              {"I_TITLE",
  /**/                "Tuo tiedot"},
  /*13*/              {"I_MSG",
  /**/                "Kirjoita x y -parit rivettäin alle.\nKäytä x-y -akselien skaalausta."},
  /*14*/              {"I_SYM",
  /**/                "Näytä symbolit"},
  /*15*/              {"I_LIN",
  /**/                "Näytä viivat"},
  /*16*/              {"SY_0",
  /**/                "ei mitään"},
  /*17*/              {"SY_1",
  /**/                "neliö"},
  /*18*/              {"SY_2",
  /**/                "ympyrä"},
  /*19*/              {"SY_3",
  /**/                "plus"},
  /*20*/              {"SY_4",
  /**/                "x"},
  /*21*/              {"SY_5",
  /**/                "Y ylös"},
  /*22*/              {"SY_6",
  /**/                "Y alas"},
  /*23*/              {"SY_7",
  /**/                "kolmio ylös"},
  /*24*/              {"SY_8",
  /**/                "kolmio alas"},
  /*25*/              {"SY_9",
  /**/                "vinoneliö"}
  };
}

/*
 * Supplies the base English texts of the MH.MHLocalized family that MHPackageGlobals.setLocale
 * loads through ResourceBundle.getBundle. Each locale-specific MHLocalized_xx bundle gets this
 * class as its parent and falls back to it for keys it lacks.
 */
package MH;

import java.util.ListResourceBundle;

/**
 * Holds all 26 keys used across the family, so a key missing from a language bundle still resolves
 * here instead of throwing MissingResourceException; CGM in the German bundle is one example.
 */
public class MHLocalized extends ListResourceBundle
{
  /**
   * The content of the resources
   * @returns the content in a two dimensional matrix
   */
  public Object[][] getContents()
  {
    // ListResourceBundle calls this on first lookup and maps each row's first element to its
    // second; lookup goes by key, so the numbered labels carry no meaning.
    return contents;
  }


  /**
   * I_MSG holds an embedded newline, so the prompt shows as two lines.
   */
  static final Object[][] contents =
  {
  /* 0*/              {"OKAY",
  /**/                "OK"},
  /* 1*/              {"CANCEL",
  /**/                "Cancel"},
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
  /**/                "Copy"},
  /* 8*/              {"M_SAVE",
  /**/                "Save"},
  /* 9*/              {"SAVE_GFX",
  /**/                "Save Plot"},
  /*10*/              {"M_IMPORT",
  /**/                "Import..."},
  /*11*/              {"I_NAME",
  /**/                "Dataset Name"},
  /*12*/              {"I_TITLE",
  /**/                "Import Data"},
  /*13*/              {"I_MSG",
  /**/                "Enter x y pairs line by line below.\nUse the scaling system of the x-y-axis."},
  /*14*/              {"I_SYM",
  /**/                "Show symbols"},
  /*15*/              {"I_LIN",
  /**/                "Show lines"},
  /*16*/              {"SY_0",
  /**/                "none"},
  /*17*/              {"SY_1",
  /**/                "square"},
  /*18*/              {"SY_2",
  /**/                "circle"},
  /*19*/              {"SY_3",
  /**/                "plus"},
  /*20*/              {"SY_4",
  /**/                "x"},
  /*21*/              {"SY_5",
  /**/                "Y-up"},
  /*22*/              {"SY_6",
  /**/                "Y-down"},
  /*23*/              {"SY_7",
  /**/                "triangle-up"},
  /*24*/              {"SY_8",
  /**/                "triangle-down"},
  /*25*/              {"SY_9",
  /**/                "diamond"},
  };
}

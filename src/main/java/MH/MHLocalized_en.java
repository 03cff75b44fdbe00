/*
 * Supplies the English texts chosen for an English locale. It repeats most base entries, while
 * ResourceBundle.getBundle sets the base MHLocalized as its parent.
 */
package MH;

import java.util.ListResourceBundle;

/**
 * Only 23 keys are defined here: CANCEL, BMP and CGM are missing. A lookup of CANCEL, for example,
 * passes to the base bundle and yields "Cancel".
 */
public class MHLocalized_en extends ListResourceBundle
{
  /**
   * The content of the resources
   * @returns the content in a two dimensional matrix
   */
  public Object[][] getContents()
  {
    // The array is handed to ListResourceBundle, which reads it into a key map on first lookup; a
    // key repeated within it would keep only one text.
    return contents;
  }


  /**
   * The numbered labels are positional notes only and differ from the base file's numbering, since
   * lookup never uses them.
   */
  static final Object[][] contents =
  {
  /* 0*/              {"OKAY",
  /**/                "OK"},
  /* 1*/              {"DXF",
  /**/                "Autocad DXF"},
  /* 2*/              {"EPS",
  /**/                "Postscript EPS"},
  /* 3*/              {"SVG",
  /**/                "Vector Graphics SVG"},
  /* 4*/              {"M_COPY",
  /**/                "Copy"},
  /* 5*/              {"M_SAVE",
  /**/                "Save"},
  /* 6*/              {"SAVE_GFX",
  /**/                "Save Plot"},
  /* 7*/              {"M_IMPORT",
  /**/                "Import..."},
  /* 8*/              {"I_NAME",
  /**/                "Dataset Name"},
  /* 9*/              {"I_TITLE",
  /**/                "Import Data"},
  /*10*/              {"I_MSG",
  /**/                "Enter x y pairs line by line below.\nUse the scaling system of the x-y-axis."},
  /*11*/              {"I_SYM",
  /**/                "Show symbols"},
  /*12*/              {"I_LIN",
  /**/                "Show lines"},
  /*13*/              {"SY_0",
  /**/                "none"},
  /*14*/              {"SY_1",
  /**/                "square"},
  /*15*/              {"SY_2",
  /**/                "circle"},
  /*16*/              {"SY_3",
  /**/                "plus"},
  /*17*/              {"SY_4",
  /**/                "x"},
  /*18*/              {"SY_5",
  /**/                "Y-up"},
  /*19*/              {"SY_6",
  /**/                "Y-down"},
  /*20*/              {"SY_7",
  /**/                "triangle-up"},
  /*21*/              {"SY_8",
  /**/                "triangle-down"},
  /*22*/              {"SY_9",
  /**/                "diamond"},
  };
}

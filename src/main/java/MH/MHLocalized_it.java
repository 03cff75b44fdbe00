/*
 * Supplies Italian texts for the MH.MHLocalized family, chosen for an Italian locale, with the
 * base MHLocalized as parent.
 */
package MH;

import java.util.ListResourceBundle;

/**
 * Of the base bundle's 26 keys, BMP and CGM are missing here, so getString("BMP"), for instance,
 * returns the base "Windows BMP".
 */
public class MHLocalized_it extends ListResourceBundle
{
  /**
   * The content of the resources
   * @returns the content in a two dimensional matrix
   */
  public Object[][] getContents()
  {
    // ListResourceBundle uses this array on first lookup to build its key map; each row must be a
    // key string followed by its text.
    return contents;
  }


  /**
   * I_NAME keeps the base English label; I_MSG carries an embedded newline that breaks the prompt
   * into two lines.
   */
  static final Object[][] contents =
  {
    /* 0*/      {"OKAY",
    /**/        "OK"},
    /* 1*/      {"CANCEL",
    /**/        "Annullare"},
    /* 2*/      {"DXF",
    /**/        "Autocad DXF"},
    /* 3*/      {"EPS",
    /**/        "Postscript EPS"},
    /* 4*/      {"SVG",
    /**/        "Vector Graphics SVG"},
    /* 5*/      {"M_COPY",
    /**/        "Copiare"},
    /* 6*/      {"M_SAVE",
    /**/        "Registrare"},
    /* 7*/      {"SAVE_GFX",
    /**/        "Registrare grafico"},
    /* 8*/      {"M_IMPORT",
    /**/        "Importare..."},
    /* 9*/      {"I_NAME",
    /**/        "Dataset Name"},
    /*10*/      {"I_TITLE",
    /**/        "Importare i dati"},
    /*11*/      {"I_MSG",
    /**/        "Per favore di entrare la linea di paia di x-y dalla linea.\nIl sistema di scaling di x-y-l'asse è usato."},
    /*12*/      {"I_SYM",
    /**/        "Mostrare con i simboli"},
    /*13*/      {"I_LIN",
    /**/        "Mostrare con le linee"},
    /*14*/      {"SY_0",
    /**/        "non en"},
    /*15*/      {"SY_1",
    /**/        "quadrato"},
    /*16*/      {"SY_2",
    /**/        "circolo"},
    /*17*/      {"SY_3",
    /**/        "+"},
    /*18*/      {"SY_4",
    /**/        "x"},
    /*19*/      {"SY_5",
    /**/        "Y-eretto"},
    /*20*/      {"SY_6",
    /**/        "Y-in basso"},
    /*21*/      {"SY_7",
    /**/        "triangolo-eretto"},
    /*22*/      {"SY_8",
    /**/        "triangolo-in basso"},
    /*23*/      {"SY_9",
    /**/        "diamante"},
  };
}

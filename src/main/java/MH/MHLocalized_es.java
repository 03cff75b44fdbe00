/*
 * Provides Spanish texts for the MH.MHLocalized family, loaded for a Spanish locale, with the base
 * MHLocalized as parent for keys not listed here.
 */
package MH;

import java.util.ListResourceBundle;

/**
 * Lists 24 keys; BMP and CGM are not among them, so those two resolve to the base bundle's English
 * names.
 */
public class MHLocalized_es extends ListResourceBundle
{
  /**
   * The content of the resources
   * @returns the content in a two dimensional matrix
   */
  public Object[][] getContents()
  {
    // ListResourceBundle calls this when it first needs a key and keeps its own map afterwards.
    return contents;
  }


  /**
   * Each row pairs a key with its Spanish text; I_MSG contains a newline that breaks the prompt
   * across two lines.
   */
  static final Object[][] contents =
  {
    /* 0*/      {"OKAY",
    /**/        "OK"},
    /* 1*/      {"CANCEL",
    /**/        "Cancelar"},
    /* 2*/      {"DXF",
    /**/        "Autocad DXF"},
    /* 3*/      {"EPS",
    /**/        "Postscript EPS"},
    /* 4*/      {"SVG",
    /**/        "Gráfico Vectorial SVG"},
    /* 5*/      {"M_COPY",
    /**/        "Copiar"},
    /* 6*/      {"M_SAVE",
    /**/        "Guardar"},
    /* 7*/      {"SAVE_GFX",
    /**/        "Guardar Gráfica"},
    /* 8*/      {"M_IMPORT",
    /**/        "Importar..."},
    /* 9*/      {"I_NAME",
    /**/        "Nombre del set de datos"},
    /*10*/      {"I_TITLE",
    /**/        "Importar datos"},
    /*11*/      {"I_MSG",
    /**/        "Introduzca los pares X Y linea a linea, por favor.\nUsar el sistema de escala de los ejes x-y."},
    /*12*/      {"I_SYM",
    /**/        "Mostrar simbolos"},
    /*13*/      {"I_LIN",
    /**/        "Mostrar lineas"},
    /*14*/      {"SY_0",
    /**/        "nada"},
    /*15*/      {"SY_1",
    /**/        "cuadrado"},
    /*16*/      {"SY_2",
    /**/        "círculo"},
    /*17*/      {"SY_3",
    /**/        "+"},
    /*18*/      {"SY_4",
    /**/        "x"},
    /*19*/      {"SY_5",
    /**/        "Y-arriba"},
    /*20*/      {"SY_6",
    /**/        "Y-abajo"},
    /*21*/      {"SY_7",
    /**/        "triángulo-arriba"},
    /*22*/      {"SY_8",
    /**/        "triángulo-abajo"},
    /*23*/      {"SY_9",
    /**/        "diamante"},
  };
}

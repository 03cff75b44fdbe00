/*
 * Provides Portuguese texts for the MH.MHLocalized family. ResourceBundle.getBundle in
 * MHPackageGlobals.setLocale picks it for a Portuguese locale and links the base MHLocalized as
 * parent.
 */
package MH;

import java.util.ListResourceBundle;

/**
 * Defines all 26 keys of the base bundle, so each of those keys looked up through
 * MHPackageGlobals.getLocalString is answered from this class without falling back to English.
 */
public class MHLocalized_pt extends ListResourceBundle
{
  /**
   * The content of the resources
   * @returns the content in a two dimensional matrix
   */
  public Object[][] getContents()
  {
    // ListResourceBundle reads the returned array once into a lookup map; the numbered labels and
    // row order play no part in finding a text.
    return contents;
  }


  /**
   * Format names such as DXF and CGM keep their base English labels, and SY_0 to SY_9 give the ten
   * symbol names. I_MSG is split into two lines by its embedded newline.
   */
  static final Object[][] contents =
  {
  /* 0*/              {"OKAY",
  /**/                "OK"},
  /* 1*/              {"CANCEL",
  /**/                "Cancelar"},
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
  /**/                "Copiar"},
  /* 8*/              {"M_SAVE",
  /**/                "Gravar"},
  /* 9*/              {"SAVE_GFX",
  /**/                "Gravar Gráfico"},
  /*10*/              {"M_IMPORT",
  /**/                "Importar..."},
  /*11*/              {"I_NAME",
  /**/                "Nome Dataset"},
  /*12*/              {"I_TITLE",
  /**/                "Importar dados"},
  /*13*/              {"I_MSG",
  /**/                "introduza Pares X Y Linha a linha abaixo.\nutilize o sistema de escalas dos eixos X/Y."},
  /*14*/              {"I_SYM",
  /**/                "Mostrar Simbolos"},
  /*15*/              {"I_LIN",
  /**/                "Mostrar Linhas"},
  /*16*/              {"SY_0",
  /**/                "nenhum"},
  /*17*/              {"SY_1",
  /**/                "Quadrado"},
  /*18*/              {"SY_2",
  /**/                "Circulo"},
  /*19*/              {"SY_3",
  /**/                "mais"},
  /*20*/              {"SY_4",
  /**/                "x"},
  /*21*/              {"SY_5",
  /**/                "Y-cima"},
  /*22*/              {"SY_6",
  /**/                "Y-baixo"},
  /*23*/              {"SY_7",
  /**/                "Triangulo cima"},
  /*24*/              {"SY_8",
  /**/                "triangulo baixo"},
  /*25*/              {"SY_9",
  /**/                "diamante"},
  };
}

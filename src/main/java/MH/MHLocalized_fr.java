/*
 * Holds French texts for the MH.MHLocalized family, selected for a French locale, with the base
 * MHLocalized as parent.
 */
package MH;

import java.util.ListResourceBundle;

/**
 * BMP and CGM are absent from its 24 keys, so they resolve through the parent to the base English
 * names.
 */
public class MHLocalized_fr extends ListResourceBundle
{
  /**
   * The content of the resources
   * @returns the content in a two dimensional matrix
   */
  public Object[][] getContents()
  {
    // Returns the same static array on each call; ListResourceBundle reads it into its lookup map
    // on first use.
    return contents;
  }

  
  /**
   * The symbol names SY_0 to SY_9 keep the same English texts as the base bundle, while the menu
   * and dialog entries are in French.
   */
  static final Object[][] contents =
  {
    /* 0*/    {"OKAY",
    /**/      "OK"},
    /* 1*/    {"CANCEL",
    /**/      "Annuler"},
    /* 2*/    {"DXF",
    /**/      "Autocad DXF"},
    /* 3*/    {"EPS",
    /**/      "Postscript EPS"},
    /* 4*/    {"SVG",
    /**/      "Vector Graphics SVG"},
    /* 5*/    {"M_COPY",
    /**/      "Copier"},
    /* 6*/    {"M_SAVE",
    /**/      "Sauvegarde"},
    /* 7*/    {"SAVE_GFX",
    /**/      "Sauvegarde graphique"},
    /* 8*/    {"M_IMPORT",
    /**/      "Importation..."},
    /* 9*/    {"I_NAME",
    /**/      "Nom des Données"},
    /*10*/    {"I_TITLE",
    /**/      "Importation des Données"},
    /*11*/    {"I_MSG",
    /**/      "Entre x-y la ligne de paires par la ligne au dessous.\nLe système de scaling de x-y ordonnée est utilisée."},
    /*12*/    {"I_SYM",
    /**/      "montrer avec les symboles"},
    /*13*/    {"I_LIN",
    /**/      "montrer avec les lignes"},
    /*14*/    {"SY_0",
    /**/      "none"},
    /*15*/    {"SY_1",
    /**/      "square"},
    /*16*/    {"SY_2",
    /**/      "circle"},
    /*17*/    {"SY_3",
    /**/      "plus"},
    /*18*/    {"SY_4",
    /**/      "x"},
    /*19*/    {"SY_5",
    /**/      "Y-up"},
    /*20*/    {"SY_6",
    /**/      "Y-down"},
    /*21*/    {"SY_7",
    /**/      "triangle-up"},
    /*22*/    {"SY_8",
    /**/      "triangle-down"},
    /*23*/    {"SY_9",
    /**/      "diamond"},
  };
}

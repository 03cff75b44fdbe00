package MH.JavaFoil;

import MH.MHPackageGlobals;
import MH.AeroTools.Plot.XYCanvas;
import MH.AeroTools.Util.MessageBox;
import MH.AeroTools.Util.TabButton;
import MH.AeroTools.Util.TextTable;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Global functions and variables of the JavaFoil package. theLocale is shared with
 * MHPackageGlobals; the texts come from the bundle MH.JavaFoil.Localized.
 */
public class GlobalSettings extends MHPackageGlobals
{
  /// Texts of the program, reloaded by setLocale.
  private static ResourceBundle theBundle;

  /// The system's line separator, "\n" when it cannot be read.
  public static String sLineTerminator = "\n";
  /// Line terminator of text put on the clipboard; Java converts it to the native one.
  public static final String sClipboardLineTerminator = "\n";
  /// The system's path separator; it also joins the arguments of a script line.
  public static final String sPathSeparator = File.pathSeparator;

  /// Index into the symbol arrays for text on the screen: the Greek letter.
  public static final int ScreenCharset = 1;
  /// Index into the symbol arrays for printed text: the plain ASCII name.
  public static final int PrinterCharset = 0;

  /// Symbols: [0] plain ASCII name, [1] the Greek letter.
  public static final String[] sLCAlfa   = {"alfa", "\u03b1"};
  public static final String[] sLCDelta  = {"delta", "\u03b4"};
  public static final String[] sLCRho    = {"rho", "\u03c1"};
  public static final String[] sLCNu     = {"nu", "\u03bd"};
  public static final String[] sUCLamda  = {"Lambda", "\u039b"};
  /// The copyright sign with its trailing blank.
  public static final String[] sCopyright = {"(c) ", "\u00a9 "};

  /// Background of the button bars of the cards.
  public static final Color CommandBarColor = new Color((float)0.8, (float)0.85, (float)0.95);

  static
  {
    try
    {
      sLineTerminator = System.getProperty ("line.separator");
    }
    catch (SecurityException e) {}
  }

  // --------------------------- GlobalSettings () -------------------------

  /**
   * Default constructor; loads the texts for theLocale through setLocale.
   */
  public GlobalSettings ()
  {
    super ();
  }

  // -------------------------- getLocalString () --------------------------

  /**
   * Returns the text of 'strKey' in the current locale. Throws MissingResourceException for an
   * unknown key. The bundle is loaded on first use if no instance did it yet.
   */
  public static String getLocalString (String strKey)
  {
    if (theBundle == null)
      loadBundle ();

    return (theBundle.getString (strKey));
  }

  // ----------------------------- setLocale () -----------------------------

  /**
   * Sets theLocale for both packages and reloads the texts of this one.
   */
  public void setLocale (Locale theLocale)
  {
    super.setLocale (theLocale);
    loadBundle ();
  }

  private static void loadBundle ()
  {
    try
    {
      theBundle = ResourceBundle.getBundle ("MH.JavaFoil.Localized", theLocale);
    }
    catch (MissingResourceException e)
    {
      theBundle = ResourceBundle.getBundle ("MH.JavaFoil.Localized");
    }
  }

  // --------------------------- setGUILocale () ----------------------------

  /**
   * Relabels every named component below theContainer: a name ":KEY" gets the text of KEY and a
   * colon, a name "KEY" the text of KEY. Names that are no key are left alone.
   */
  public static void setGUILocale (Container theContainer)
  {
    Component[] theComponents = theContainer.getComponents ();

    for (int i = 0; i < theComponents.length; i++)
    {
      Component c = theComponents[i];
      String sName = c.getName ();

      if (sName != null && sName.length () > 0)
      {
        try
        {
          String sText;
          if (sName.startsWith (":"))
            sText = getLocalString (sName.substring (1)) + ":";
          else
            sText = getLocalString (sName);

          if (c instanceof Label)
            ((Label)c).setText (sText);
          else if (c instanceof Button)
            ((Button)c).setLabel (sText);
          else if (c instanceof Checkbox)
            ((Checkbox)c).setLabel (sText);
          else if (c instanceof TabButton)
            ((TabButton)c).setCaption (sText);
          else if (c instanceof XYCanvas)
          {
            ((XYCanvas)c).setCaption (sText);
            c.repaint ();
          }
        }
        catch (MissingResourceException e) {}
      }

      if (c instanceof Container)
        setGUILocale ((Container)c);
    }
  }

  // ------------------------ CheckDecimalCharacter () ----------------------

  /**
   * Turns the decimal character of the other convention ('.' or ',') into the one of theLocale
   * wherever a digit follows it, so "1,5" reads "1.5" in the US. Unless bQuiet, a repair is told
   * with ERR_DECIMAL and the new character in a warning box.
   */
  public static String CheckDecimalCharacter (String sText, boolean bQuiet)
  {
    char cDec = new DecimalFormatSymbols (theLocale).getDecimalSeparator ();
    char cOther = (cDec == ',') ? '.' : ',';
    char[] c = sText.toCharArray ();
    boolean bRepaired = false;

    for (int i = 0; i < c.length - 1; i++)
    {
      if (c[i] == cOther && Character.isDigit (c[i+1]))
      {
        c[i] = cDec;
        bRepaired = true;
      }
    }

    if (bRepaired && !bQuiet)
    {
      MessageBox mb = new MessageBox (new Frame (),
                                      getLocalString ("WRN_CAPTION"),
                                      getLocalString ("ERR_DECIMAL") + " " + cDec,
                                      false);
      mb.show ();
    }

    return (new String (c));
  }

  // ---------------------------- CleanString () ----------------------------

  /**
   * Returns sText trimmed and without surrounding double quotes.
   */
  public static String CleanString (String sText)
  {
    String s = sText.trim ();

    if (s.length () >= 2 && s.startsWith ("\"") && s.endsWith ("\""))
      s = s.substring (1, s.length () - 1).trim ();

    return (s);
  }

  // --------------------------- ReplaceString () ---------------------------

  /**
   * Returns sText with every sSearch replaced by sReplace (plain text, no pattern).
   */
  public static String ReplaceString (String sText, String sSearch, String sReplace)
  {
    return (sText.replace (sSearch, sReplace));
  }

  // ----------------------------- PrintHeader () ---------------------------

  /**
   * Draws the page frame, the title at (x, y) and the date on the right, with a line below.
   * Returns the baseline for the next line of text.
   */
  public static int PrintHeader (Graphics g, Dimension thePage, int x, int y, String sTitle)
  {
    g.setColor (Color.black);
    g.drawRect (30, 20, thePage.width - 60, thePage.height - 40);

    g.setFont (new Font ("SansSerif", Font.BOLD, 18));
    FontMetrics fm = g.getFontMetrics ();
    y += fm.getAscent ();
    g.drawString (sTitle, x, y);

    String sDate = DateFormat.getDateInstance (DateFormat.LONG, theLocale).format (new Date ());
    g.setFont (new Font ("SansSerif", Font.PLAIN, 10));
    g.drawString (sDate, thePage.width - x - g.getFontMetrics ().stringWidth (sDate), y);

    y += fm.getDescent () + 4;
    g.drawLine (x, y, thePage.width - x, y);

    return (y + 24);
  }

  // ----------------------------- PrintFooter () ---------------------------

  /**
   * Draws a line and the copyright at the bottom of the page.
   */
  public static void PrintFooter (Graphics g, Dimension thePage)
  {
    int y = thePage.height - 40;

    g.setColor (Color.black);
    g.drawLine (40, y, thePage.width - 40, y);
    g.setFont (new Font ("SansSerif", Font.PLAIN, 8));
    g.drawString ("Copyright " + sCopyright[PrinterCharset] + "2001-2006 Hans Becker",
                  40, y + g.getFontMetrics ().getHeight ());
  }

  // ------------------------- LiftForAspectRatio () ------------------------

  /**
   * Lift coefficient of an elliptic wing of aspect ratio dAR from the section value dCl, by
   * lifting-line theory: the lift slope a0 = 2 pi / beta (Prandtl-Glauert, beta = sqrt(1-M^2),
   * beta 1 outside 0 < M < 0.99 as in PanelAnalysis) becomes a0 / (1 + a0/(pi AR)).
   * An aspect ratio of 0 (or less) means no correction.
   */
  public static double LiftForAspectRatio (double dCl, double dAR, double dMach)
  {
    if (dAR <= 0.0)
      return (dCl);

    double dBeta = 1.0;
    if (dMach > 0.0 && dMach < 0.99)
      dBeta = Math.sqrt (1.0 - dMach * dMach);

    return (dCl / (1.0 + 2.0 / (dBeta * dAR)));
  }

  // ------------------------- DragForAspectRatio () ------------------------

  /**
   * Adds the induced drag of an elliptic wing, cl^2/(pi AR), to dCd; dCl is the wing's lift
   * coefficient. The Mach number does not enter. An aspect ratio of 0 means no correction.
   */
  public static double DragForAspectRatio (double dCd, double dCl, double dAR, double dMach)
  {
    if (dAR <= 0.0)
      return (dCd);

    return (dCd + dCl * dCl / (Math.PI * dAR));
  }

  // -------------------------- FillResultsTable () -------------------------

  /**
   * Fills theTable with three rows "Cl value", "Cd value", "Cm value" in theLocale.
   */
  public static void FillResultsTable (TextTable theTable, double dCl, double dCd, double dCm)
  {
    NumberFormat theFormat = NumberFormat.getInstance (theLocale);
    theFormat.setGroupingUsed (false);

    theTable.removeAll ();
    theFormat.setMinimumFractionDigits (3);
    theFormat.setMaximumFractionDigits (3);
    theTable.addRow (getLocalString ("CL") + "\t" + theFormat.format (dCl));
    theFormat.setMinimumFractionDigits (5);
    theFormat.setMaximumFractionDigits (5);
    theTable.addRow (getLocalString ("CD") + "\t" + theFormat.format (dCd));
    theFormat.setMinimumFractionDigits (3);
    theFormat.setMaximumFractionDigits (3);
    theTable.addRow (getLocalString ("CM") + "\t" + theFormat.format (dCm));

    // Without a font (table not yet in a window) the cells keep their width.
    Font theFont = theTable.getFont ();
    if (theFont != null)
      theTable.setTabStep (theTable.getFontMetrics (theFont).stringWidth (" -0.00000 "));
  }
}

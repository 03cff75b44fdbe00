/*
 * Runs and displays airfoil polar analyses in one card of the JavaFoil window. Text fields and
 * choices collect Reynolds-number and angle ranges. actionAnalyze copies the parent's airfoil and,
 * for each Reynolds number and angle, runs a panel analysis and a boundary-layer analysis and may
 * apply one of two separation corrections. Results go into five XYCanvas plots and up to MAXPOLARS
 * ScrolledTable cards; those tables are the shared state that toString, toPEF, toXML and toAFL
 * read for saving and copying. Button presses in actionPerformed and replayed commands in
 * runScript reach the same action methods, and nCurve with AnalysisPlots decides whether a new
 * analysis clears the plots or extends them.
 */
package MH.JavaFoil;

import MH.AeroTools.Airfoils.AirfoilGeometry;
import MH.AeroTools.Airfoils.BoundaryLayer;
import MH.AeroTools.Airfoils.DoublePoint;
import MH.AeroTools.Airfoils.GroundEffectException;
import MH.AeroTools.Airfoils.PanelAnalysis;
import MH.AeroTools.Plot.XYCanvas;
import MH.AeroTools.Util.Conversion;
import MH.AeroTools.Util.LayoutPanel;
import MH.AeroTools.Util.MHButton;
import MH.AeroTools.Util.MessageBox;
import MH.AeroTools.Util.MyFilter;
import MH.AeroTools.Util.ScrolledTable;
import MH.AeroTools.Util.TabButton;
import MH.AeroTools.Util.TextTable;
import MH.MHPackageGlobals;

import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Lays its controls out on the inherited LayoutPanel grid with addConstrained, using the inherited
 * row counter nRow, which the constructor advances after each row. It listens to its own buttons,
 * so every tab and command button ends up in actionPerformed.
 */
public class PolarCard extends LayoutPanel implements ActionListener{
    /**
     * Tag name that saveToFile writes around this card's settings and that readFromFile expects
     * with beginTag and endTag.
     */
    static final String CardName = "PolarCard";

  /**
   * Caps the number of per-polar tables and tab buttons. The first half (indices 0 to 4) go to the
   * lower tab panel and the rest to the upper one. The value is also written as "Count" by
   * saveToFile and checked by readFromFile.
   */
  private static final int MAXPOLARS = 10;

  /**
   * Stall-model indices that are compared with the parsed sStallModel in actionAnalyze.
   * SM_CALCFOIL selects SeparationCorrection_1 and SM_EPPLER selects SeparationCorrection_2. Any
   * other value, such as SM_NONE, leaves the boundary-layer and panel results uncorrected.
   */
  public static final int SM_CALCFOIL = 0;
  public static final int SM_EPPLER = 1;
  public static final int SM_NONE = 2;

  /**
   * layout constants for textfield array
   */
  static final int  IDX_RE_FIRST     = 0;
  static final int  IDX_RE_LAST      = 1;
  static final int  IDX_RE_DELTA     = 2;
  static final int  IDX_ANGLE_FIRST  = 3;
  static final int  IDX_ANGLE_LAST   = 4;
  static final int  IDX_ANGLE_DELTA  = 5;
  static final int  IDX_TU           = 6;
  static final int  IDX_TL           = 7;
  /**
   * Size of theText and the bound of the loop in onLocaleChanged that rewrites every field's
   * decimal character; keep it one past the highest IDX_ constant.
   */
  static final int  IDX_MAXFIELDS    = 8;

  MHButton                theAnalyzeButton;
  MHButton                theCopyTextButton;
  MHButton                theSaveButton;
  MHButton                thePrintButton;

  /**
   * Input fields indexed by the IDX_ constants. actionAnalyze overwrites them with the values it
   * was called with, and saveToFile and readFromFile store and restore them.
   */
  TextField[]             theText;
  Label                   theLabel;

  /**
   * Its selected index, 0 to 3, is passed as sRoughness and becomes 2.0 times the index in
   * BoundaryLayer.Analysis, so the four entries give 0, 2, 4 and 6.
   */
  Choice                  theRoughness;

	Panel 		              theUpperTabPanel;
  Panel                   theLowerTabPanel;
  /**
   * Card stack holding the Cl-Cd plot under "CLCDPLOT" plus one table card per polar, named "C0"
   * to "C9" after the polar's index.
   */
  Panel 		              theLeftCardStack;
    CardLayout                theLeftCardLayout;
    TabButton                 theClCdButton;
    /**
     * Tab buttons, one per polar table, captioned with the formatted Reynolds number. Their
     * component name is set to the airfoil name, which toXML writes as the polar name.
     */
    TabButton[]               theTableButton;
	    XYCanvas		              theClCdPlot;
      ScrolledTable[]           theTable;

	/**
	 * Card stack that switches between the lift, moment, upper-surface and lower-surface plots
	 * under the card names "CLAL", "CMAL", "UX" and "LX".
	 */
	Panel 		              theRightCardStack;
    CardLayout                theRightCardLayout;
    TabButton                 theClAlfaButton;
    TabButton                 theCmAlfaButton;
    TabButton                 theUpperButton;
    TabButton                 theLowerButton;

    XYCanvas                  theClAlfaPlot;
    XYCanvas                  theCmAlfaPlot;
    XYCanvas                  theUXPlot;
    XYCanvas                  theLXPlot;

      /**
       * When checked and a previous analysis exists (AnalysisPlots), new polars are drawn onto the
       * existing plots instead of clearing them.
       */
      Checkbox                theNewPlotCB;

  /**
   * Its 0-based index is returned by getStallModelText, while getTransitionModelText reports
   * theTransitionModel as 1-based.
   */
  Choice                  theStallModel;
  Choice                  theTransitionModel;

  /**
   * Set only after a successful analysis. With it false, the add-to-plot option still resets the
   * plots, because there is nothing to add to.
   */
  private boolean         AnalysisPlots;
  /**
   * Counts polars since the plots were last reset. With add-to-plot it can grow past MAXPOLARS:
   * every polar is still plotted, but only the first MAXPOLARS get a table and a tab button, so
   * loops over tables use Math.min(nCurve, MAXPOLARS).
   */
  int                     nCurve;

  JavaFoil                theParent;


  /**
   * Axis bounds and tick steps shared by the plots. They start at defaults, are widened by every
   * computed point in actionAnalyze, and are then rounded outward to a multiple of their step.
   * Because they persist between calls, added polars can only enlarge the axes.
   */
  private double          AlMin;
  private double          AlMax;
  private double          AlStep;
  private double          ClMin;
  private double          ClMax;
  private double          ClStep;
  private double          CdMin;
  private double          CdMax;
  private double          CdStep;
  private double          CmMin;
  private double          CmMax;
  private double          CmStep;

	PolarCard(JavaFoil theParent, Color BackColor){
    super("Polar", GlobalSettings.getLocalString("POLARTITLE"), 9, false);
    // Preferred height of every plot canvas; the left Cl-Cd plot is 400 wide and the four
    // right-hand plots are 200 wide.
    int CanvasHeight = 240;

    NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
		theFormat.setMinimumFractionDigits(3);
		theFormat.setMaximumFractionDigits(3);

		this.theParent = theParent;
    AnalysisPlots = false;
		nCurve = 0;

		// Same defaults that actionAnalyze restores whenever it starts fresh plots.
		AlMin = -10.0;
    AlMax = 10.0;
    AlStep = 10.0;
    ClMin = -0.5;
    ClMax = 1.0;
    ClStep = 0.5;
    CdMin = 0.0;
    CdMax = 0.05;
    CdStep = 0.01;
    CmMin = -0.2;
    CmMax = 0.2;
    CmStep = 0.1;

		theText = new TextField[IDX_MAXFIELDS];
    theTable = new ScrolledTable[MAXPOLARS];

    // row #1
    theLabel = new Label(GlobalSettings.getLocalString("RE_0")+":");
    theLabel.setName(":RE_0");
    // Each of the first three rows uses columns 0-2 for a Reynolds field with its unit, 3-5 for a
    // transition field, and 6-8 for an angle field. Labels get their resource key, prefixed with a
    // colon, as their component name.
    addConstrained(theLabel, 0,nRow);
		theText[IDX_RE_FIRST] = new TextField("100000",10);
		addConstrained(theText[IDX_RE_FIRST], 1,nRow);
    theLabel = new Label("[-]");
    addConstrained(theLabel, 2,nRow);

    theLabel = new Label(GlobalSettings.getLocalString("TU")+":");
    theLabel.setName(":TU");
    addConstrained(theLabel, 3,nRow);
    // Transition fields are in percent; actionAnalyze multiplies them by 0.01, so the default 100
    // becomes 1.0.
    theText[IDX_TU] = new TextField("100",10);
    addConstrained(theText[IDX_TU], 4,nRow);
    theLabel = new Label("[%]");
    addConstrained(theLabel, 5,nRow);

    theLabel = new Label(GlobalSettings.getLocalString("ALFA_0")+":");
    theLabel.setName(":ALFA_0");
    addConstrained(theLabel, 6,nRow);
    theText[IDX_ANGLE_FIRST] = new TextField("0",5);
  	addConstrained(theText[IDX_ANGLE_FIRST], 7,nRow);
    theLabel = new Label("[°]");
    addConstrained(theLabel, 8,nRow);
    nRow++;

		// row #2
    theLabel = new Label(GlobalSettings.getLocalString("RE_1")+":");
    theLabel.setName(":RE_1");
  	addConstrained(theLabel, 0,nRow);
		theText[IDX_RE_LAST] = new TextField("500000",10);
		addConstrained(theText[IDX_RE_LAST], 1,nRow);
    theLabel = new Label("[-]");
    addConstrained(theLabel, 2,nRow);

    theLabel = new Label(GlobalSettings.getLocalString("TL")+":");
    theLabel.setName(":TL");
    addConstrained(theLabel, 3,nRow);
    theText[IDX_TL] = new TextField("100",10);
    addConstrained(theText[IDX_TL], 4,nRow);
    theLabel = new Label("[%]");
    addConstrained(theLabel, 5,nRow);

    theLabel = new Label(GlobalSettings.getLocalString("ALFA_1")+":");
    theLabel.setName(":ALFA_1");
    addConstrained(theLabel, 6,nRow);
    theText[IDX_ANGLE_LAST] = new TextField("10",5);
    addConstrained(theText[IDX_ANGLE_LAST], 7,nRow);
    theLabel = new Label("[°]");
    addConstrained(theLabel, 8,nRow);
    nRow++;

		// 3rd row
    theLabel = new Label(GlobalSettings.getLocalString("RE_D")+":");
    theLabel.setName(":RE_D");
    addConstrained(theLabel, 0, nRow);
		theText[IDX_RE_DELTA] = new TextField("100000",10);
		addConstrained(theText[IDX_RE_DELTA], 1, nRow);
    theLabel = new Label("[-]");
    addConstrained(theLabel, 2, nRow);

    theLabel = new Label(GlobalSettings.getLocalString("ALFA_D")+":");
    theLabel.setName(":ALFA_D");
    addConstrained(theLabel, 6,nRow);
    theText[IDX_ANGLE_DELTA] = new TextField("1",5);
    addConstrained(theText[IDX_ANGLE_DELTA], 7,nRow);
    theLabel = new Label("[°]");
    addConstrained(theLabel, 8,nRow);
    nRow++;

    // row #4
    theLabel = new Label(GlobalSettings.getLocalString("ROUGHNESS")+":");
    theLabel.setName(":ROUGHNESS");
    // The roughness choice starts with no explicit selection; actionAnalyze and readFromFile
    // select an index later.
    addConstrained(theLabel, 0, nRow,1);
    theRoughness = new Choice();
    theRoughness.add(GlobalSettings.getLocalString("ROUGH_0"));
    theRoughness.add(GlobalSettings.getLocalString("ROUGH_1"));
    theRoughness.add(GlobalSettings.getLocalString("ROUGH_2"));
    theRoughness.add(GlobalSettings.getLocalString("ROUGH_3"));
    addConstrained(theRoughness, 1, nRow,2);
    nRow++;


    // Starts empty; polar buttons from the sixth onward are added here by actionAnalyze.
    theUpperTabPanel = new Panel();
    addConstrained(theUpperTabPanel, 0, nRow, 6);
    nRow++;
    // The Cl-Cd tab is the first component of this panel. Polar buttons are appended after it,
    // which is why actionAnalyze removes buttons at index 1.
    theLowerTabPanel = new Panel(new FlowLayout(FlowLayout.CENTER,0,0));
    theClCdButton  = new TabButton(GlobalSettings.getLocalString("DRAGPLOT"), BackColor);
    theClCdButton.setName("DRAGPLOT");
    theLowerTabPanel.add(theClCdButton);
    theClCdButton.addActionListener(this);
    theTableButton = new TabButton[MAXPOLARS];

    theClCdButton.setActive(true);
    addConstrained(theLowerTabPanel, 0, nRow,6);


///////////////////////////////////////////////////////////////////////////////
    Panel thePanel = new Panel(new FlowLayout(FlowLayout.CENTER,0,0));

    theClAlfaButton = new TabButton(GlobalSettings.getLocalString("LIFT"), BackColor);
    theClAlfaButton.setName("LIFT");
    thePanel.add(theClAlfaButton);
    theClAlfaButton.addActionListener(this);

    theCmAlfaButton = new TabButton(GlobalSettings.getLocalString("MOMENT"), BackColor);
    theCmAlfaButton.setName("MOMENT");
    thePanel.add(theCmAlfaButton);
    theCmAlfaButton.addActionListener(this);

    theUpperButton  = new TabButton(GlobalSettings.getLocalString("UPPER"), BackColor);
    theUpperButton.setName("UPPER");
    thePanel.add(theUpperButton);
    theUpperButton.addActionListener(this);

    theLowerButton  = new TabButton(GlobalSettings.getLocalString("LOWER"), BackColor);
    theLowerButton.setName("LOWER");
    thePanel.add(theLowerButton);
    theLowerButton.addActionListener(this);

    theClAlfaButton.setActive(true);
    // The four right-hand tab buttons sit above the right card stack in columns 6-8, beside the
    // tab rows of the left stack.
    addConstrained(thePanel, 6, nRow, 3);
    nRow++;
///////////////////////////////////////////////////////////////////////////////
    theLeftCardStack = new Panel();
    theLeftCardLayout = new CardLayout();
    theLeftCardStack.setLayout(theLeftCardLayout);
    theClCdPlot = new XYCanvas();
    theClCdPlot.setPreferredSize(400, CanvasHeight);
    theLeftCardStack.add("CLCDPLOT", theClCdPlot);
    // Only the plot card exists at first; actionAnalyze adds table cards to this stack and removes
    // them again.
    addConstrained(theLeftCardStack, 0, nRow, 6);
///////////////////////////////////////////////////////////////////////////////
    theRightCardStack = new Panel();
    theRightCardLayout = new CardLayout();
    theRightCardStack.setLayout(theRightCardLayout);
    theClAlfaPlot = new XYCanvas();
    theClAlfaPlot.setPreferredSize(200, CanvasHeight);
    theRightCardStack.add("CLAL",   theClAlfaPlot);
    theCmAlfaPlot = new XYCanvas();
    theCmAlfaPlot.setPreferredSize(200, CanvasHeight);
    theRightCardStack.add("CMAL",   theCmAlfaPlot);
    theUXPlot = new XYCanvas();
    theUXPlot.setPreferredSize(200, CanvasHeight);
    theRightCardStack.add("UX",     theUXPlot);
    theLXPlot = new XYCanvas();
    theLXPlot.setPreferredSize(200, CanvasHeight);
    theRightCardStack.add("LX",      theLXPlot);
    addConstrained(theRightCardStack, 6, nRow, 3);
    nRow++;

///////////////////////////////////////////////////////////////////////////////
    theNewPlotCB = new Checkbox(GlobalSettings.getLocalString("ADDPLTS"));
    theNewPlotCB.setName("ADDPLTS");
    addConstrained(theNewPlotCB, 0, nRow, 1);
    theLabel = new Label(GlobalSettings.getLocalString("STALLMODEL")+":");
    theLabel.setName(":STALLMODEL");
    theLabel.setAlignment(Label.RIGHT);
    addConstrained(theLabel, 1,nRow, 1);
    theStallModel = new Choice();
    theStallModel.add(GlobalSettings.getLocalString("SM_1"));
    theStallModel.add(GlobalSettings.getLocalString("SM_2"));
    theStallModel.add(GlobalSettings.getLocalString("SM_3"));
    theStallModel.select(0);
    addConstrained(theStallModel, 2,nRow, 1);

    theLabel = new Label(GlobalSettings.getLocalString("TRANSITIONMODEL")+":");
    theLabel.setName(":TRANSITIONMODEL");
    theLabel.setAlignment(Label.RIGHT);
    addConstrained(theLabel, 3,nRow, 1);
    theTransitionModel = new Choice();
    theTransitionModel.add(GlobalSettings.getLocalString("TM_1"));
    theTransitionModel.add(GlobalSettings.getLocalString("TM_2"));
    theTransitionModel.add(GlobalSettings.getLocalString("TM_3"));
    theTransitionModel.add(GlobalSettings.getLocalString("TM_4"));
    theTransitionModel.add(GlobalSettings.getLocalString("TM_5"));
    theTransitionModel.add(GlobalSettings.getLocalString("TM_6"));
    theTransitionModel.select(0);
    addConstrained(theTransitionModel, 4,nRow, 3);
    nRow++;

    // Command bar spanning all nine columns, with the four action buttons centred by FlowLayout.
    thePanel = new Panel();
    thePanel.setLayout(new FlowLayout());
    addConstrained(thePanel, 0, nRow,9);

    theAnalyzeButton = new MHButton(GlobalSettings.getLocalString("ANALYZE"));
    theAnalyzeButton.setName("ANALYZE");
    thePanel.add(theAnalyzeButton);
    theAnalyzeButton.addActionListener(this);

    theCopyTextButton = new MHButton(GlobalSettings.getLocalString("COPYTEXT"));
    theCopyTextButton.setName("COPYTEXT");
    thePanel.add(theCopyTextButton);
    theCopyTextButton.addActionListener(this);

    theSaveButton = new MHButton(GlobalSettings.getLocalString("SAVE"));
    theSaveButton.setName("SAVE");
    thePanel.add(theSaveButton);
    theSaveButton.addActionListener(this);

    thePrintButton = new MHButton(GlobalSettings.getLocalString("PRINT"));
    thePrintButton.setName("PRINT");
    thePanel.add(thePrintButton);
    thePrintButton.addActionListener(this);

    thePanel.setBackground(GlobalSettings.CommandBarColor);
    nRow++;

    setBackground(BackColor);
    validate();
  }

	/**
	 * Replays one recorded script command. Analyze needs exactly ten arguments, in the order
	 * actionPerformed records them, and takes the Mach, ground-effect, model, aspect-ratio and
	 * rotation values from the parent. SaveImage needs exactly three arguments. Any exception,
	 * such as a missing Save argument, is swallowed and false is returned.
	 */
	public boolean runScript(String sCommand,  String [] sArguments){
    boolean bSuccess = false;
    try{
    	  if (sCommand.equals("CopyText")){
	          bSuccess = actionCopyText();
          } else if (sCommand.equals("Save")){
            bSuccess = actionFileSave(sArguments[0]);
	      } else if (sCommand.equals("Print")){
	          bSuccess = actionPrint();
	      } else if (sCommand.equals("Analyze")){
            if (sArguments.length==10){
  	          bSuccess = actionAnalyze(sArguments[0], sArguments[1], sArguments[2],
  	                          sArguments[3], sArguments[4], sArguments[5], sArguments[6], sArguments[7],
  	                          sArguments[8], sArguments[9],
  	                        	theParent.getMachText(), theParent.getGroundEffectText(),
  	                        	theParent.getStallModelText(), theParent.getTransitionModelText(),
  	                        	theParent.getAspectRatioText(),
  	                        	theParent.getRotationCenterXText(),
  	                        	theParent.getRotationCenterYText(),
  	                        	theParent.getRotationOmegaText());
            }
          } else if (sCommand.equals("SaveImage")) {
            if (sArguments.length==3){
              bSuccess = actionImageSave(sArguments[0], sArguments[1], sArguments[2]);
          }
    	}
   } catch (Exception theException){
  }
	return bSuccess;
}
/**
 * Handles the user pressing the "Copy to Clipboard" button
 *  
 * @return
 * True for successful execution, false otherwise
 */
	private boolean actionCopyText(){
		// Empty when no polar exists; then the error box is shown and false is returned.
		String s = this.toString();
		// An empty string means no polar exists, so the clipboard is left unchanged.
		if (s.length()>0){
			final Clipboard theClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			theClipboard.setContents(new StringSelection(s), null);
    } else {
			MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"), GlobalSettings.getLocalString("ERR_NOPOL"), false);
			mb.show();
  }
	return s.length()>0;
}
/**
 * Handles the user pressing the "Save" button
 *  
 * @param sFilePath The file path to store to
 * 
 * @return
 * True for successful execution, false otherwise
 */
  private boolean actionFileSave(String sFilePath){
     // Returns true only after the whole text has been written. Any IOException shows the write
     // error box and returns false.
     boolean bReturn = false;
     // The path is passed through GlobalSettings.CleanString before use, both for dialog paths and
     // for script arguments.
     sFilePath = GlobalSettings.CleanString(sFilePath);
     try{
      // The extension test uses indexOf(...) > 0, so it matches the extension anywhere after the
      // first character and in the order pef, xml, afl. For example, "a.xml.txt" is written as
      // XML, and any other name gets the tab-separated text of toString.
      String PolarText;
      // choose the export format by the file extension
      if (sFilePath.toLowerCase().indexOf(".pef")>0){
        PolarText = toPEF();
      }else if  (sFilePath.toLowerCase().indexOf(".xml")>0){
        PolarText = toXML();
      }else if  (sFilePath.toLowerCase().indexOf(".afl")>0){
        PolarText = toAFL();
      }else{// export standard MH text format
        PolarText = toString();
      }
      // save
      PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(sFilePath)));
      out.println(PolarText);
      out.close();
      bReturn = true;
    }catch(IOException theIOException){
      MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
                        GlobalSettings.getLocalString("ERR_WRITE"), false);
      mb.show();
    }
    return bReturn;
  }
/**
 * Handles the user pressing the "Print" button
 *  
 * @return
 * True for successful execution, false otherwise
 */
  private boolean actionPrint(){
    // Prints one page: header, airfoil name, the Cl-Cd plot across the top, then Cl and Cm plots
    // side by side, then the upper and lower transition plots side by side.
    boolean bReturn = false;
    try{
      //  need an Frame for working with the PrintJob
      Frame theFrame = new Frame("PrintFrame");
      // Toolkit.getPrintJob returns null when the user cancels the print dialog. The following
      // getGraphics call then throws the NullPointerException caught below, so cancelling returns
      // false and nothing is recorded in the script.
      PrintJob thePrinter = Toolkit.getDefaultToolkit().getPrintJob(theFrame,
                              "Airfoil Geometry", null);
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
      theFormat.setGroupingUsed(false);
      Graphics g = thePrinter.getGraphics();
      // Left margin and starting height in printer units. PrintHeader returns the height below the
      // header, where the airfoil name is drawn.
      int x=90,y=40;
      y = GlobalSettings.PrintHeader(g, thePrinter.getPageDimension(), x,y,
        GlobalSettings.getLocalString("POLARTITLE"));
      g.setColor(Color.black);
      g.setFont(new Font("SansSerif", Font.PLAIN, 16));
      FontMetrics fm = g.getFontMetrics();
      g.drawString(theParent.theGeometryCard.theText[GeometryCard.IDX_AIRFOILNAME].getText(), x, y);
      y+=fm.getHeight(); y+=5;

      // use maximum width
      double dHScale = (double)(thePrinter.getPageDimension().width-100)
        / theClCdPlot.getSize().width;
      // except keeping 2/3 of page free (room for positions plots)
      double dVScale = 0.333* (double)(thePrinter.getPageDimension().height-y-50)
        / theClCdPlot.getSize().height;
      // One scale factor is used for all five plots. For example, with a 612 by 792 page, y at 100
      // and a 400 by 240 Cl-Cd plot, dHScale is 512/400 = 1.28 and dVScale is 0.333*642/240 ≈
      // 0.89, so 0.89 is used and the plot prints about 356 by 213.
      double dScale = Math.min(dHScale,dVScale);
      Dimension theSize = theClCdPlot.getSize();
      theSize.width = (int)(theSize.width*dScale);
      theSize.height = (int)(theSize.height*dScale);
      // Centres the scaled Cl-Cd plot horizontally at the current height.
      Rectangle theRect = new Rectangle(
        (thePrinter.getPageDimension().width-theSize.width)/2, y,
        theSize.width, theSize.height);
      g.setFont(new Font("SansSerif", Font.PLAIN, 9));
      fm = g.getFontMetrics();
      // paint plot: Cl-Cd
      g.drawString(GlobalSettings.getLocalString("CL")+" ("+GlobalSettings.getLocalString("CD")+")",
                   theRect.x + 20,
                   theRect.y + fm.getHeight());
      // setInvalid is called before and after each RenderImage into the printer graphics. Keep
      // both calls when adding another plot to the printout.
      theClCdPlot.setInvalid();
      theClCdPlot.RenderImage( g, theRect, false );
      theClCdPlot.setInvalid();

      // Advancing y by the plot height puts the next row directly below the Cl-Cd plot.
      y+=theSize.height;
      // 2nd row, left
      theSize = theClAlfaPlot.getSize();
      theSize.width = (int)(theSize.width*dScale);
      theSize.height = (int)(theSize.height*dScale);
      // Two plots of equal scaled width share this row, so the left one starts at (pageWidth -
      // 2*width)/2 and the pair is centred.
      theRect = new Rectangle(
        (thePrinter.getPageDimension().width-2*theSize.width)/2, y,
        theSize.width, theSize.height);
      g.drawString(GlobalSettings.getLocalString("CL")+" ("+GlobalSettings.sLCAlfa[GlobalSettings.PrinterCharset]+")",
                   theRect.x + 20,
                   theRect.y + fm.getHeight());
      theClAlfaPlot.setInvalid();
      theClAlfaPlot.RenderImage( g, theRect, false );
      theClAlfaPlot.setInvalid();
      // 2nd row, right
      theRect.translate(theSize.width,0);
      g.drawString(GlobalSettings.getLocalString("CM")+" ("+GlobalSettings.sLCAlfa[GlobalSettings.PrinterCharset]+")",
                   theRect.x + 20,
                   theRect.y + fm.getHeight());
      theCmAlfaPlot.setInvalid();
      theCmAlfaPlot.RenderImage( g, theRect, false );
      theCmAlfaPlot.setInvalid();

      y+=theSize.height;
      // 3rd row, left
      theRect.translate(-theSize.width,theSize.height);
      g.drawString(GlobalSettings.getLocalString("UP_SUR"),
                  theRect.x + 20,
                  theRect.y + fm.getHeight() );
      theUXPlot.setInvalid();
      theUXPlot.RenderImage( g, theRect, false );
      theUXPlot.setInvalid();
      // 3rd row, right
      theRect.translate(theSize.width,0);
      g.drawString(GlobalSettings.getLocalString("LO_SUR"),
                  theRect.x + 20,
                  theRect.y + fm.getHeight() );
      theLXPlot.setInvalid();
      theLXPlot.RenderImage( g, theRect, false );
      theLXPlot.setInvalid();

      y+=theSize.height+10;
      GlobalSettings.PrintFooter(g, thePrinter.getPageDimension());
      //  finish the job and send the page to the printer
      thePrinter.finalize();
      bReturn = true;
    }catch(NullPointerException theException){
    }
    // Runs on success and on cancel alike, so the wait cursor and status text set above are always
    // restored.
    theParent.setStatusMessage(GlobalSettings.getLocalString("READY"));
    setCursor(Cursor.getDefaultCursor());
    return bReturn;
  }
/**
 * Handles the user pressing the "Analyze" button
 *  
 * @param sReFirst string containing Re for first polar
 * @param sReLast string containing Re for last polar
 * @param sReDelta string containing Re increment between polars
 * @param sAlfaFirst string containing Alfa for first point in polar
 * @param sAlfaLast string containing Alfa for last point in polar
 * @param sAlfaDelta string containing Alfa increments between points in polar
 * @param sTransUpper string containing fixed transition point on upper surfaces
 * @param sTransLower string containing fixed transition point on lower surfaces
 * @param sRoughness string containing surface roughness
 * @param sAddToPlot string containing boolean flag whether to add polar to plot 
 * @param sMach string containing Mach number
 * @param sGroundEffect string containing boolean flag on using ground effect
 * @param sStallModel string containing selected stall model
 * @param sTransitionModel string containing selected transition model
 * @param sAspectRatio string containing Aspect Ratio value (real wing) 
 * @param sRotationCenterX string containing X position of rotation center
 * @param sRotationCenterY string containing Y position of rotation center
 * @param sRotationOmega string containing angular velocity of rotation
 * 
 * @return
 * True for successful execution, false otherwise
 */
	boolean actionAnalyze(String sReFirst, String sReLast, String sReDelta,
												String sAlfaFirst, String sAlfaLast, String sAlfaDelta,
												String sTransUpper, String sTransLower, String sRoughness, 
												String sAddToPlot,
												String sMach, String sGroundEffect,
												String sStallModel, String sTransitionModel, 
												String sAspectRatio,
								        String sRotationCenterX, String sRotationCenterY,
								        String sRotationOmega ){
		// Returns true only after all Reynolds numbers have been analysed and the plots rescaled.
		// Every failure shows a message box, except a range rejection, which shows its own
		// message, and a selection with no elements, which returns false silently.
		boolean bReturn = false;
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
      try{
      NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
      theFormat.setGroupingUsed(false);
	  // Integer.valueOf throws NumberFormatException on bad text. It is not a ParseException, so
	  // the generic catch at the end reports it.
	  int nRougness = Integer.valueOf(sRoughness).intValue();
	  boolean bGroundEffect = sGroundEffect.equals("1");
	  int nStallModel = Integer.valueOf(sStallModel).intValue();
	  int nTransitionModel = Integer.valueOf(sTransitionModel).intValue();
	  boolean AddToPlot = sAddToPlot.equals("1");

	  // Numbers are parsed with the current locale, so with a locale that uses a decimal comma
	  // "0,5" reads as one half. Grouping is switched off so that formatted Reynolds numbers carry
	  // no separators.
	  double Re_First = theFormat.parse(sReFirst).doubleValue();
	  double Re_Last = theFormat.parse(sReLast).doubleValue();
	  double Re_Step = theFormat.parse(sReDelta).doubleValue();
		// A step of zero means a single step spanning the whole range. When the range runs
		// downward the step is forced negative, so the step count below stays positive. For
		// example, first 500000, last 100000 and step 100000 becomes a step of -100000.
		if (Math.abs(Re_Step)<=1e-06) {
			Re_Step = Re_Last - Re_First;
		}
		if (Re_Last<Re_First) {
			Re_Step =-1.0*Math.abs(Re_Step);
		}
		// Adding 0.1 before truncating absorbs rounding error. For example, 100000 to 500000 in
		// steps of 100000 gives 1 + (int)(4.1) = 5 polars. If first and last are equal with a zero
		// step, 0/0 is NaN, which casts to 0, so one polar is computed.
		int nReSteps = 1+ (int)(0.1 + (Re_Last-Re_First)/Re_Step);
	  // Angles are converted from degrees to radians here and back with RTD for display. The same
	  // step count formula gives 11 angles for 0 to 10 in steps of 1.
	  double Alfa_First = Conversion.DTR(theFormat.parse(sAlfaFirst).doubleValue());
	  double Alfa_Last = Conversion.DTR(theFormat.parse(sAlfaLast).doubleValue());
	  double Alfa_Step = Conversion.DTR(theFormat.parse(sAlfaDelta).doubleValue());
		if (Math.abs(Alfa_Step)<=1e-06) {
			Alfa_Step = Alfa_Last - Alfa_First;
		}
		if (Alfa_Last<Alfa_First) {
			Alfa_Step =-1.0*Math.abs(Alfa_Step);
		}
		int nAlfaSteps = 1 + (int)(0.1 + (Alfa_Last-Alfa_First)/Alfa_Step);
	  // Transition positions are entered in percent of chord and passed on as fractions, so 100
	  // becomes 1.0 and 30 becomes 0.3.
	  double xTU = 0.01 * theFormat.parse(sTransUpper).doubleValue();
	  double xTL = 0.01 * theFormat.parse(sTransLower).doubleValue();

	  double dMachNumber = theFormat.parse(sMach).doubleValue();

	  double dAspectRatio = theFormat.parse(sAspectRatio).doubleValue();
	  // Aspect ratios outside 0.5 to 99 are replaced by 0.0 before they reach the aspect-ratio
	  // corrections. The legend label only mentions the aspect ratio when the value is above 0.1.
	  if (dAspectRatio > 99.0 || dAspectRatio < 0.5) dAspectRatio = 0.0;

      DoublePoint ptCenterOfRotation = new DoublePoint(theFormat.parse(sRotationCenterX).doubleValue(),
						theFormat.parse(sRotationCenterY).doubleValue());
      double dRotationOmega = theFormat.parse(sRotationOmega).doubleValue();
      // The fields show what is analysed, so Save all after a script's Analyze keeps its ranges.
      theText[IDX_RE_FIRST].setText(sReFirst);
      theText[IDX_RE_LAST].setText(sReLast);
      theText[IDX_RE_DELTA].setText(sReDelta);
      theText[IDX_ANGLE_FIRST].setText(sAlfaFirst);
      theText[IDX_ANGLE_LAST].setText(sAlfaLast);
      theText[IDX_ANGLE_DELTA].setText(sAlfaDelta);
      theText[IDX_TU].setText(sTransUpper);
      theText[IDX_TL].setText(sTransLower);
      // Writing the fields and choices first means that values rejected by the range check below
      // are immediately overwritten with the defaults.
      theRoughness.select(nRougness);
      theNewPlotCB.setState(AddToPlot);
		// check range of inputs
		MessageBox theMessage=null;
		// At most 401 angles and 21 Reynolds numbers are accepted, and only the offending group of
		// fields is reset to its defaults. The angle check runs first, so only one message appears
		// even when both limits are exceeded.
		if (nAlfaSteps > 401) {
				theMessage = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
		  			GlobalSettings.getLocalString("ERR_ALFAS"), false);
				theText[IDX_ANGLE_FIRST].setText("0");
				theText[IDX_ANGLE_LAST].setText("10");
				theText[IDX_ANGLE_DELTA].setText("1");
		} else if (nReSteps > 21) {
				theMessage = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
		  			GlobalSettings.getLocalString("ERR_RENOS"), false);
				theText[IDX_RE_FIRST].setText("100000");
				theText[IDX_RE_LAST].setText("500000");
				theText[IDX_RE_DELTA].setText("100000");
		}
		// The "range" message marks this exception for the final catch, which then skips a second
		// error box because the message was already shown.
		if (theMessage != null) {
			theMessage.show();
      throw new Exception("range");
    }

    // Only the elements selected on the modify card are analysed and summed.
    if (theParent.theAirfoil.getElementCount()>0) {
      int[] nSelectedElements = theParent.theModifyCard.GetSelectedElements();
      if (nSelectedElements.length>0){
        PanelAnalysis theAnalysis = null;
        // use copy of geometry here
        AirfoilGeometry theAirfoil = new AirfoilGeometry(theParent.theAirfoil);
        // set ground effect option
        theAirfoil.setGroundEffect(bGroundEffect);
				// The analysis works on the copy with ground effect already set. Mach number and
				// rotation are set once and apply to every angle and Reynolds number.
				theAnalysis = new PanelAnalysis(theAirfoil);
				theAnalysis.setMach(dMachNumber);
				// set center of rotation and angular velocity
				theAnalysis.setRotation(ptCenterOfRotation, dRotationOmega);
        // The airfoil name becomes the plot caption and the component name of each new table
        // button.
        String sName = theAirfoil.Name;
	      // if add to plot, we must check if name has changed
        if (AddToPlot && AnalysisPlots) {
					// set new curves to existing plot
					String sCurrent = theClCdPlot.getCaption();
					String sNew = sName;
					// The caption is a ", "-separated list of airfoil names, and only the last
					// entry is compared. For example, with caption "A, B" the part after the last
					// comma is "B": adding "B" again leaves it unchanged, while adding "C" gives
					// "A, B, C".
					int nLast = sCurrent.lastIndexOf(",");
					if (nLast>-1) sCurrent = sCurrent.substring(nLast+2);
					if (!sCurrent.equals(sNew)) {
			            sCurrent = theClCdPlot.getCaption();
                        theClCdPlot.setCaption(sCurrent+", "+sNew );
                    }
				} else {
					// initialize display axes to standard values
					AlMin = -10.0;
	        AlMax = 10.0;
	        AlStep = 10.0;
	        ClMin = -0.5;
	        ClMax = 1.0;
	        ClStep = 0.5;
	        CdMin = 0.0;
	        CdMax = 0.05;
	        CdStep = 0.01;
	        CmMin = -0.2;
	        CmMax = 0.2;
	        CmStep = 0.1;

					// Starting fresh: each plot is cleared and its scale and axes are set to the
					// default bounds, which grow again as points are computed.
					theClCdPlot.removeAll();
					theClCdPlot.setInsets(0.1,0.1,0.1,0.1);
					theClCdPlot.setScale(CdMin,CdMax, ClMin,ClMax);
					theClCdPlot.setAxis('x', CdStep,0.005,3,GlobalSettings.getLocalString("CD"));
					theClCdPlot.setAxis('y', ClStep,0.1,1,GlobalSettings.getLocalString("CL"));
					theClCdPlot.setAxisVisible('x', true);
					theClCdPlot.setAxisVisible('y', true);
					theClCdPlot.setGridVisible('x', true);
					theClCdPlot.setGridVisible('y', true);
					theClCdPlot.setLegendVisible(true);
					theClCdPlot.setCaption(sName );

					theClAlfaPlot.removeAll();
					theClAlfaPlot.setInsets(0.1,0.1,0.1,0.1);
					theClAlfaPlot.setScale(AlMin,AlMax, ClMin,ClMax);
          // Angle axes use the screen charset's alpha symbol, while printing labels use the
          // printer charset.
          theClAlfaPlot.setAxis('x', AlStep,5.0,1,GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset]);
					theClAlfaPlot.setAxis('y', ClStep,0.1,1,GlobalSettings.getLocalString("CL"));
					theClAlfaPlot.setAxisVisible('x', true);
					theClAlfaPlot.setAxisVisible('y', true);
					theClAlfaPlot.setGridVisible('x', true);
					theClAlfaPlot.setGridVisible('y', true);

					theCmAlfaPlot.removeAll();
					theCmAlfaPlot.setInsets(0.1,0.1,0.1,0.1);
					theCmAlfaPlot.setScale(AlMin,AlMax, CmMin,CmMax);
          theCmAlfaPlot.setAxis('x', AlStep,5.0,1,GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset]);
					theCmAlfaPlot.setAxis('y', CmStep,0.05,1,GlobalSettings.getLocalString("CM"));
					theCmAlfaPlot.setAxisVisible('x', true);
					theCmAlfaPlot.setAxisVisible('y', true);
					theCmAlfaPlot.setGridVisible('x', true);
					theCmAlfaPlot.setGridVisible('y', true);

					theUXPlot.removeAll();
					theUXPlot.setInsets(0.1,0.1,0.1,0.1);
					// Transition and separation positions are plotted against Cl on a fixed 0 to 1
					// chordwise axis.
					theUXPlot.setScale(0.0, 1.0, ClMin,ClMax);
					theUXPlot.setAxis('x', 0.5,0.1,1,GlobalSettings.getLocalString("XC"));
					theUXPlot.setAxis('y', ClStep,0.1,1,GlobalSettings.getLocalString("CL"));
					theUXPlot.setAxisVisible('x', true);
					theUXPlot.setAxisVisible('y', true);
					theUXPlot.setGridVisible('x', true);
					theUXPlot.setGridVisible('y', true);

					theLXPlot.removeAll();
					theLXPlot.setInsets(0.1,0.1,0.1,0.1);
					theLXPlot.setScale(0.0, 1.0, ClMin,ClMax);
					theLXPlot.setAxis('x', 0.5,0.1,1,GlobalSettings.getLocalString("XC"));
					theLXPlot.setAxis('y', ClStep,0.1,1,GlobalSettings.getLocalString("CL"));
					theLXPlot.setAxisVisible('x', true);
					theLXPlot.setAxisVisible('y', true);
					theLXPlot.setGridVisible('x', true);
					theLXPlot.setGridVisible('y', true);

					// the tables of the previous polars leave the card stack
					for (int i=0; i<Math.min(nCurve,MAXPOLARS); i++) theLeftCardStack.remove(theTable[i]);
					// Resetting nCurve restarts the table indices, the button placement and the
					// colour cycle at the first polar.
					nCurve = 0;
					// clean up subpolar buttons
					theClCdButton.setActive(true);
					// The Cl-Cd plot becomes the visible left card, because the table cards it may
					// have been showing were just removed.
					theLeftCardLayout.show(theLeftCardStack,"CLCDPLOT");

				try{	// removal stops at the first missing button
					// Buttons 0 to 4 sit in the lower panel after the Cl-Cd tab, so index 1 is
					// removed up to five times. Buttons 5 to 9 sit in the upper panel at index 0.
					// The first missing component throws, and that ends the loop.
					for (int i=0; i<MAXPOLARS; i++){
						if (i<MAXPOLARS/2) theLowerTabPanel.remove(1);
						else theUpperTabPanel.remove(0);
					}
				}catch(Exception theRemoveException){
					}

					theUpperTabPanel.repaint();
					theLowerTabPanel.repaint();
				}// remove previous polars and set new ones

        // One boundary layer object serves every Reynolds number, angle and element. Its
        // transition model is set once before the loop, and its drag, transition and separation
        // arrays are read after each Analysis call.
        BoundaryLayer theLayer = new BoundaryLayer();

        // main Reynolds number loop
	    StringBuffer sb = new StringBuffer();
		theLayer.setTransitionModel(nTransitionModel);
        // dRe advances by Re_Step at the end of each pass, so rounding does not change the number
        // of passes, which was fixed by nReSteps.
        double dRe = Re_First;
		for (int nRe=0; nRe<nReSteps; nRe++){
			// Beyond MAXPOLARS no table or button is created, but the polar is still computed and
			// plotted.
			if (nCurve<MAXPOLARS) {
				// get caption (Reynolds number string)
				theTableButton[nCurve] = new TabButton( theFormat.format(dRe), theParent.BackColor );
				theTableButton[nCurve].setName(sName);
				// Buttons for the first five polars go to the lower tab row and the rest to the
				// upper row. Both panels are validated because either may have changed.
				if (nCurve<MAXPOLARS/2) {
					theLowerTabPanel.add(theTableButton[nCurve]);
				} else {
					theUpperTabPanel.add(theTableButton[nCurve]);
				}
				theTableButton[nCurve].addActionListener(this);
				theLowerTabPanel.validate();
				theUpperTabPanel.validate();

				// The table takes the plot's size so that switching cards in the left stack keeps
				// the layout stable.
				theTable[nCurve] = new ScrolledTable();
				theTable[nCurve].setSize(theClCdPlot.getSize());
				theTable[nCurve].removeAll();
				// columns: alfa, cl, cd, cm, TU, TL, SU, SL, L/D
				theTable[nCurve].addCaptionRow(
					GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset]+"\t"+
					GlobalSettings.getLocalString("CL")+"\t"+GlobalSettings.getLocalString("CD")+"\t"+GlobalSettings.getLocalString("CM")+
					"\t"+"TU"+"\t"+"TL"+
					"\t"+"SU"+"\t"+"SL"+
					"\t"+GlobalSettings.getLocalString("LD")
					);
				// Two caption rows, names and units, come before the data. The exporters skip them
				// by starting at row 2, and toPEF subtracts 2 from the row count.
				theTable[nCurve].addCaptionRow("[°]\t[-]\t[-]\t[-]\t[-]\t[-]\t[-]\t[-]\t[-]");
				FontMetrics fm = getFontMetrics( getFont() );
				// The column spacing is the width of " 0.00000 " in the card's font, wide enough
				// for a Cd printed with five decimals.
				theTable[nCurve].setTabStep(fm.stringWidth(" 0.00000 "));
				theTable[nCurve].setAlignment(TextTable.COLALIGN_CENTER);
				theTable[nCurve].setSize(theClCdPlot.getSize());
				// add polar to list of panels
				theLeftCardStack.add("C"+Integer.toString(nCurve), theTable[nCurve]);
				theLeftCardStack.repaint();
            }

                  // this only reserved this many space - actual may be less because of stall,
                  int ValueCount = Math.abs(1 + (int)(0.1 + (Alfa_Last-Alfa_First)/Alfa_Step));
                  double[] AlfaDeg = new double[ValueCount];
                  double[] Cl = new double[ValueCount];
                  double[] Cm = new double[ValueCount];
                  double[] Cd = new double[ValueCount];
                  double[] TU = new double[ValueCount];
                  double[] TL = new double[ValueCount];
                  double[] SU = new double[ValueCount];
                  double[] SL = new double[ValueCount];

                  // nValue counts the angles actually completed. It can stay below ValueCount when
                  // a GroundEffectException stops the angle loop early.
                  int nValue=0;
                  // inner loop over angle of attack
                  try{
                      double dAlfa = Alfa_First;
                      for (int nAlfa=0; nAlfa<nAlfaSteps; nAlfa++){
                          StringBuffer sMessage = new StringBuffer();
                          // NumberFormat lowers the minimum fraction digits when the maximum drops
                          // below it. So, even after a table row has set the minimum to 3, the
                          // Reynolds number prints without decimals, and the angle then prints
                          // with up to two.
                          theFormat.setMaximumFractionDigits(0);
                          sMessage.append(GlobalSettings.getLocalString("RE"));
                          sMessage.append(" = ");
                          sMessage.append(theFormat.format(dRe));
                          sMessage.append("  -  ");
                          theFormat.setMaximumFractionDigits(2);
                          sMessage.append(GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset]);
                          sMessage.append(" = ");
                          sMessage.append(theFormat.format(Conversion.RTD(dAlfa)));
                          sMessage.append("°");
                          if (bGroundEffect) sMessage.append("  -  " + GlobalSettings.getLocalString("WIG_LONG"));

                          // set status
                          theParent.setStatusMessage(sMessage.toString());

                          //calculate angle of attack for this step
                          theAnalysis.setAlfa(dAlfa);
                          // calculate forces for selected elements
                          theAnalysis.CalculateForces(nSelectedElements);

                          // Coefficients of all selected elements are summed for this angle. Drag
                          // also includes each element's blunt trailing-edge term.
                          double CdTotal = 0.0;
                          double ClTotal = 0.0;
                          double CmTotal = 0.0;

                          // Each element gets its own boundary-layer analysis on its own
                          // coordinates and surface speeds.
                          for (int i=0; i<nSelectedElements.length; i++){
                              int nElement = nSelectedElements[i];
                              int PointCount    = theAirfoil.Element[nElement].PointCount;
                              double[] Velo = new double [PointCount];
                              double[] X    = new double [PointCount];
                              double[] Y    = new double [PointCount];

                              // Find maximum velocity
                              double Vmax = -9.99E11;
                              // Speeds are stored as magnitudes, so Vmax is the largest speed
                              // magnitude anywhere on the element.
                              for (int nIndex=0; nIndex<PointCount; nIndex++) {
                                  Velo[nIndex] = Math.abs(theAnalysis.getVelocity(nElement, nIndex));
                                  Vmax = Math.max(Vmax, Velo[nIndex]);
                                  X[nIndex] = theAirfoil.Element[nElement].Points[nIndex].dX;
                                  Y[nIndex] = theAirfoil.Element[nElement].Points[nIndex].dY;
                              }

                              // Uses the points two in from each end of the element, so every
                              // element needs at least three points. For example, Vmax 2.0 with
                              // end speeds 0.9 and 0.8 gives 4.0 - 0.72 = 3.28, which the
                              // separation corrections then use to scale lift down.
                              double dDeltaCpMax = Vmax*Vmax - Velo[2]*Velo[PointCount-3];
                              // Index 0 of the drag, transition and separation arrays belongs to
                              // the upper surface and index 1 to the lower, matching xTU and xTL.
                              theLayer.Analysis(X, Y, Velo, PointCount, dRe,
                                                 2.0*nRougness, xTU, xTL);

                              // include effects of separation
                              if (nStallModel==SM_CALCFOIL){
                                // The corrections must run after Analysis, because they read and
                                // modify the layer's separation and drag values. In ground effect
                                // they receive an angle of 0, which skips their angle-dependent
                                // branches.
                                SeparationCorrection_1(bGroundEffect ? 0.0 : dAlfa, X,Y, dDeltaCpMax,
                                                   theAirfoil, nElement, theAnalysis, theLayer);
                              }
                              else if (nStallModel==SM_EPPLER){
                                SeparationCorrection_2(bGroundEffect ? 0.0 : dAlfa, X,Y, dDeltaCpMax,
                                                   theAirfoil, nElement, theAnalysis, theLayer);
                              }

                              // Read only after the correction, since both correction methods add
                              // to these two drag values.
                              CdTotal += theLayer.DragCoefficient[0];
                              CdTotal += theLayer.DragCoefficient[1];
                              // include trailing edge p*dy term
                              // on blunt trailing edges: replicate VLM pressure
                              // decomposition: dCd = Cn * (da) * (dy) + Ct * (dx)  where
                              //                Cn = dCp*sin(da), Ct = dCp*cos(da)
                              if(Math.abs(Y[0]-Y[PointCount-1])>0.0) {
                                // For example, a trailing-edge gap of 0.002 at zero angle adds
                                // 0.002 to Cd, and the term shrinks with cos(alpha) as the angle
                                // grows.
                                CdTotal += 1.0 * Math.abs(Y[0]-Y[PointCount-1]) * Math.cos(dAlfa);
                              }

                              // Element Cl and Cm come from the copied geometry, so any separation
                              // correction applied to them is included here and never reaches the
                              // parent's airfoil.
                              ClTotal += theAirfoil.Element[nElement].Cl;
                              CmTotal += theAirfoil.Element[nElement].Cm;
                          }
                          // airfoil result calculated at this point

                          // correct for finite aspect ratio and Mach number, if
                          // we are calculating a 3D wing
                          ClTotal = GlobalSettings.LiftForAspectRatio(ClTotal, dAspectRatio, dMachNumber);
                          // The drag correction takes the already corrected lift, so these two
                          // calls must stay in this order.
                          CdTotal = GlobalSettings.DragForAspectRatio(CdTotal, ClTotal, dAspectRatio, dMachNumber);

                          // store results for plotting
                          AlfaDeg[nValue] = Conversion.RTD(dAlfa);
                  	      AlMin = Math.min(AlfaDeg[nValue], AlMin);
                          AlMax = Math.max(AlfaDeg[nValue], AlMax);
                          Cl[nValue] = ClTotal;
                  	      ClMin = Math.min(Cl[nValue], ClMin);
                          ClMax = Math.max(Cl[nValue], ClMax);
                          Cm[nValue] = CmTotal;
                          CmMin = Math.min(Cm[nValue], CmMin);
                          CmMax = Math.max(Cm[nValue], CmMax);
                          Cd[nValue] = CdTotal;
                          CdMin = Math.min(Cd[nValue], CdMin);
                          CdMax = Math.max(Cd[nValue], CdMax);
                          // Transition and separation positions are the x coordinates of the
                          // points the boundary layer reports for each surface.
                          TU[nValue] = theLayer.Transition[0].dX;
                          TL[nValue] = theLayer.Transition[1].dX;
                          SU[nValue] = theLayer.Separation[0].dX;
                 	      SL[nValue] = theLayer.Separation[1].dX;
                          // add line to table 
                          StringBuffer sRow = new StringBuffer();

                          // Column precision: angle with 1 decimal, Cl with 3, Cd with 5, and Cm
                          // and every later column with 3, because the format is left at 3 digits
                          // from the Cm column.
                          theFormat.setMaximumFractionDigits(1);
                          theFormat.setMinimumFractionDigits(1);
                          sRow.append(theFormat.format(AlfaDeg[nValue]));
                          sRow.append("\t");

                          theFormat.setMaximumFractionDigits(3);
                          theFormat.setMinimumFractionDigits(3);
                          sRow.append(theFormat.format(Cl[nValue]));
                          sRow.append("\t");
                          
                          theFormat.setMaximumFractionDigits(5);
                          theFormat.setMinimumFractionDigits(5);
                          sRow.append(theFormat.format(Cd[nValue]));
                          sRow.append("\t");

                          theFormat.setMaximumFractionDigits(3);
                          theFormat.setMinimumFractionDigits(3);
                          sRow.append(theFormat.format(Cm[nValue]));
                          sRow.append("\t");

                          sRow.append(theFormat.format(TU[nValue]));
                          sRow.append("\t");
                          sRow.append(theFormat.format(TL[nValue]));
                          sRow.append("\t");
                          sRow.append(theFormat.format(SU[nValue]));
                          sRow.append("\t");
                          sRow.append(theFormat.format(SL[nValue]));
                          sRow.append("\t");
                          // Lift-to-drag ratio Cl/Cd, written only to the table and not stored in
                          // an array or plotted.
                          sRow.append(theFormat.format(Cl[nValue]/Cd[nValue]));
                          // Rows go only to polars that own a table; later polars keep their
                          // values in the arrays for plotting.
                          if (nCurve<MAXPOLARS) theTable[nCurve].addRow(sRow.toString());

                          nValue++;

                          // The angle advances by Alfa_Step, which is negative for a downward
                          // sweep, as set during parsing.
                          dAlfa += Alfa_Step;
                       }
                    }catch (GroundEffectException theAlfaException){
                          // Hitting the ground ends only this polar's angle loop. The points
                          // computed so far are still plotted and the next Reynolds number is
                          // tried.
                          MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
                            GlobalSettings.getLocalString("ERR_HITGND"), false);
                          mb.show();
                    }
                    // Incremented before the label and colour are chosen, so the first polar of a
                    // plot sees nCurve = 1.
                    nCurve++;
                    // Narrows the plotting loops to the angles that actually finished.
                    ValueCount = nValue;

                    // next Reynolds number is created next loop
            theFormat.setMaximumFractionDigits(0);
            // The first polar of a plot gets a label like "Re = 100000", and later ones only the
            // number. Mach above 0.01, non-zero roughness, ground effect and an aspect ratio above
            // 0.1 each append a suffix, for example ", M = 0.2".
            String sReLabel = GlobalSettings.getLocalString("RE") + " = " + theFormat.format(dRe);
            sb.append(sReLabel+GlobalSettings.sLineTerminator);
            if (nCurve>1) {
              sReLabel = theFormat.format(dRe);
            }
            if (dMachNumber>0.01 ) {
              sReLabel += ", M = " + sMach;
            }
            if (nRougness>0) {
              sReLabel += ", r = " + sRoughness;
            }
            if (bGroundEffect) {
              sReLabel += ", " + GlobalSettings.getLocalString("WIG_ABBREV");
            }
        	if (dAspectRatio>0.1) {
            	sReLabel += ", "+GlobalSettings.sUCLamda[GlobalSettings.ScreenCharset]+" = "+sAspectRatio;
         	}
            // precalculated Reynolds number label for legend
            Color theColor;
            // Colours cycle with nCurve modulo 5: the first polar is dark green, then red, magenta
            // and dark cyan, and the fifth and tenth are blue.
            switch (nCurve%5){
      	          case 0:   // cycle through colors
      	          default:  theColor=Color.blue; break;
      	          case 1:   theColor=Color.green.darker(); break;
      	          case 2:   theColor=Color.red; break;
      	          case 3: 	theColor=Color.magenta; break;
      	          case 4:   theColor=Color.cyan.darker(); break;
            }
            // Only the Cl-Cd plot gets the legend label; the other plots use the same colour and
            // curve index without one.
            theClCdPlot.beginPolygon(theColor, nCurve, sReLabel);
            theClAlfaPlot.beginPolygon(theColor, nCurve);
            theCmAlfaPlot.beginPolygon(theColor, nCurve);
            theUXPlot.beginPolygon(theColor, nCurve);
            theLXPlot.beginPolygon(theColor, nCurve);
            // Each plot gets one curve per polar: Cl against Cd, Cl against alpha, Cm against
            // alpha, and Cl against the upper and lower transition positions.
            for (nValue=0; nValue<ValueCount; nValue++){
                theClCdPlot.addPoint(Cd[nValue], Cl[nValue]);
                theClAlfaPlot.addPoint(AlfaDeg[nValue], Cl[nValue]);
                theCmAlfaPlot.addPoint(AlfaDeg[nValue], Cm[nValue]);
                theUXPlot.addPoint(TU[nValue], Cl[nValue]);
                theLXPlot.addPoint(TL[nValue], Cl[nValue]);
            }
            theClCdPlot.endPolygon();
            theClAlfaPlot.endPolygon();
            theCmAlfaPlot.endPolygon();
            theUXPlot.endPolygon();
            theLXPlot.endPolygon();
            // separation on top and bottom
            Color theSepColor = theColor.darker();
            // A second, darker curve on the surface plots shows the separation positions against
            // Cl for the same polar.
            theUXPlot.beginPolygon(theSepColor, nCurve);
            theLXPlot.beginPolygon(theSepColor, nCurve);
            for (nValue=0; nValue<ValueCount; nValue++){
               theUXPlot.addPoint(SU[nValue], Cl[nValue]);
               theLXPlot.addPoint(SL[nValue], Cl[nValue]);
            }
            theUXPlot.endPolygon();
            theLXPlot.endPolygon();

           	// increase Reynolds number
            dRe += Re_Step;
        }   // next Re number

          // now finish off axes for shown polars
          // some grid lines only at last 2; ok for now
          AlMin = AlStep * (int)((AlMin-0.99999*AlStep)/AlStep);
          // These lines round each bound outward to a multiple of its step, relying on int
          // truncation toward zero. For example, ClMax 1.23 with step 0.5 gives (int)3.46 = 3, so
          // 1.5. ClMin -0.7 gives (int)-2.4 = -2, so -1.0. Exact multiples are kept: -10 with step
          // 10 gives (int)-1.99999 = -1, so -10.
          AlMax = AlStep * (int)((AlMax+0.99999*AlStep)/AlStep);
          ClMin = ClStep * (int)((ClMin-0.99999*ClStep)/ClStep);
          ClMax = ClStep * (int)((ClMax+0.99999*ClStep)/ClStep);
          CdMin = CdStep * (int)((CdMin-0.99999*CdStep)/CdStep);
          CdMax = CdStep * (int)((CdMax+0.99999*CdStep)/CdStep);
          CmMin = CmStep * (int)((CmMin-0.99999*CmStep)/CmStep);
          CmMax = CmStep * (int)((CmMax+0.99999*CmStep)/CmStep);

          // The surface plots keep their fixed 0 to 1 x range and take only the rounded Cl bounds.
          theClCdPlot.setScale(CdMin,CdMax, ClMin,ClMax);
          theClAlfaPlot.setScale(AlMin,AlMax, ClMin,ClMax);
          theCmAlfaPlot.setScale(AlMin,AlMax, CmMin,CmMax);
          theUXPlot.setScale(0.0, 1.0, ClMin,ClMax);
          theLXPlot.setScale(0.0, 1.0, ClMin,ClMax);

          theClCdPlot.repaint();
          theClAlfaPlot.repaint();
          theCmAlfaPlot.repaint();
          theUXPlot.repaint();
          theLXPlot.repaint();
          // From now on an analysis with add-to-plot checked extends these plots instead of
          // resetting them.
          AnalysisPlots = true;

          validate();
          bReturn = true;
        } // if elements selected
			}else{
          // Shown when the parent holds no airfoil elements at all.
          MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
                          GlobalSettings.getLocalString("ERR_NOFOIL"), false);
          mb.show();
      }
      }catch(ParseException theParseException){
          // A ParseException from any numeric field is shown with its own text.
          MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
                           theParseException.toString(), false);
          mb.show();
      }catch(GroundEffectException theGroundEffectException){
          MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
            GlobalSettings.getLocalString("ERR_HITGND"), false);
          mb.show();
      }catch(Exception theException){
        // Skips the box for the range rejection, whose message was already shown.
        if (!theException.getMessage().equals("range")){
          MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
                           theException.toString(), false);
          mb.show();
        }
      }
      theParent.setStatusMessage(GlobalSettings.getLocalString("READY"));
      setCursor(Cursor.getDefaultCursor());
      return bReturn;
	}
/**
 * Handles the "SaveImage" script command
 *  
 * @param sFormat string containing format of saving
 * @param sFilePath string containing filename to save image to 
 * @param sImageType string containing type of image to store
 * 
 * @return
 * True for successful execution, false otherwise
 */
   private boolean actionImageSave(String sFormat, String sFilePath, String sImageType){
      // The arguments are cleaned like file paths. sImageType selects the plot by the names Cd,
      // Cl, Cm, Lower and Upper. Any other value exports nothing and still returns true.
      boolean bReturn = true;
      sFormat = GlobalSettings.CleanString(sFormat);
      sFilePath = GlobalSettings.CleanString(sFilePath);
      sImageType = GlobalSettings.CleanString(sImageType);

      if (sImageType.equals("Cd")) {
          theClCdPlot.ExportView(sFormat, sFilePath);
      } else if (sImageType.equals("Cl")) {
          theClAlfaPlot.ExportView(sFormat, sFilePath);
      } else if (sImageType.equals("Cm")) {
          theCmAlfaPlot.ExportView(sFormat, sFilePath);
      } else if (sImageType.equals("Lower")) {
          theLXPlot.ExportView(sFormat, sFilePath);
      } else if (sImageType.equals("Upper")) {
          theUXPlot.ExportView(sFormat, sFilePath);
       }
      return bReturn;
  }

  /**
   * Handles all buttons of this card. Tab buttons switch cards in one of the two stacks, and
   * command buttons run an action and record it to the parent's script when it succeeds.
   */
  public void actionPerformed(ActionEvent e) {
    Object theActor = e.getSource();
    // A polar tab shows its table card "C" plus its index. Buttons checked before the match are
    // set inactive, and the loop stops at the matching button.
    if (nCurve>0){
      for (int i=0; i<Math.min(nCurve,MAXPOLARS); i++){
        if (theActor==theTableButton[i]){
          theLeftCardLayout.show(theLeftCardStack,"C"+Integer.toString(i));
          break;
        }else{
          theTableButton[i].setActive(false);
        }
      }
    }

    if (theActor==theClCdButton){
      theLeftCardLayout.show(theLeftCardStack,"CLCDPLOT");
    } else if (theActor==theClAlfaButton){
      theRightCardLayout.show(theRightCardStack,"CLAL");
    } else if (theActor==theCmAlfaButton){
      theRightCardLayout.show(theRightCardStack,"CMAL");
    } else if (theActor==theUpperButton){
      theRightCardLayout.show(theRightCardStack,"UX");
    } else if (theActor==theLowerButton){
      theRightCardLayout.show(theRightCardStack,"LX");
    } else if (theActor==theCopyTextButton){
      // Only successful copies are recorded, so an empty result is not replayed.
      if (actionCopyText()){
        theParent.addScript(this,"CopyText");
      }
	} else if (theActor==theSaveButton){
      // With no polars the file dialog is not opened and the no-polar message is shown instead.
      if (nCurve>0) {
        FileDialog theDialog = new FileDialog(new Frame(),
          GlobalSettings.getLocalString("SAVEPOLARS"), FileDialog.SAVE);
        // The offered extensions are the ones actionFileSave recognises, and anything else is
        // saved as plain text.
        String [] sExt = {".txt",".xml",".pef",".afl"};
        FilenameFilter theFilter = new MyFilter(sExt, sExt.length);
        theDialog.setFilenameFilter(theFilter);
        // The preset file name lists all four patterns joined by GlobalSettings.sPathSeparator.
        theDialog.setFile("*.txt"+GlobalSettings.sPathSeparator+"*"+".xml"+
          GlobalSettings.sPathSeparator+"*"+".pef"+
          GlobalSettings.sPathSeparator+"*"+".afl");
        theDialog.show();
        String sFilePath = theDialog.getFile();
        if (sFilePath!=null){
          // FileDialog.getFile returns null when the dialog is cancelled, which is handled above;
          // otherwise the directory is joined to the name to make a full path.
          sFilePath = theDialog.getDirectory() + sFilePath;
          if (actionFileSave(sFilePath)){
            // The path is recorded in quotes so that paths containing separators or spaces stay
            // one argument when replayed.
            theParent.addScript(this, "Save",
              "\"" + sFilePath + "\"");
          }
        }
      } else {
				MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"), GlobalSettings.getLocalString("ERR_NOPOL"), false);
				mb.show();
      }
	} else if (theActor==thePrintButton){
      if (actionPrint()){
        theParent.addScript(this, "Print");
      }
	} else if (theActor==theAnalyzeButton){
    // Passes the current field values, the roughness index and the checkbox as "1" or "0", plus
    // the options held by the parent, so typed and scripted analyses take the same path.
    if (actionAnalyze(theText[IDX_RE_FIRST].getText(), theText[IDX_RE_LAST].getText(),
		  theText[IDX_RE_DELTA].getText(), theText[IDX_ANGLE_FIRST].getText(), theText[IDX_ANGLE_LAST].getText(),
			theText[IDX_ANGLE_DELTA].getText(), theText[IDX_TU].getText(), theText[IDX_TL].getText(),
			Integer.toString(theRoughness.getSelectedIndex()),
			(theNewPlotCB.getState()) ? "1" : "0",
	                theParent.getMachText(), theParent.getGroundEffectText(),
	                theParent.getStallModelText(), theParent.getTransitionModelText(),
                 	theParent.getAspectRatioText(),
                  	theParent.getRotationCenterXText(),
                  	theParent.getRotationCenterYText(),
                  	theParent.getRotationOmegaText())){
	        // The option commands are recorded before Analyze, so a replay sets Mach, models,
	        // ground effect and aspect ratio before it analyses. Rotation values are not recorded
	        // here.
	        theParent.addScript(theParent.theOptionsCard, "MachNumber",
          	                theParent.getMachText());
	    theParent.addScript(theParent.theOptionsCard, "StallModel",
      	                    theParent.getStallModelText());
	    theParent.addScript(theParent.theOptionsCard, "TransitionModel",
        	                theParent.getTransitionModelText());
	    theParent.addScript(theParent.theOptionsCard, "GroundEffect",
        	                theParent.getGroundEffectText());
	    theParent.addScript(theParent.theOptionsCard, "AspectRatio",
        	                theParent.getAspectRatioText());
	    // Records exactly the ten values that runScript requires for Analyze, joined by
	    // sPathSeparator in parameter order.
	    theParent.addScript(this, "Analyze",
	    theText[IDX_RE_FIRST].getText() + GlobalSettings.sPathSeparator +
	    theText[IDX_RE_LAST].getText() + GlobalSettings.sPathSeparator +
	    theText[IDX_RE_DELTA].getText() + GlobalSettings.sPathSeparator +
	    theText[IDX_ANGLE_FIRST].getText() + GlobalSettings.sPathSeparator +
	    theText[IDX_ANGLE_LAST].getText() + GlobalSettings.sPathSeparator +
	    theText[IDX_ANGLE_DELTA].getText() + GlobalSettings.sPathSeparator +
	    theText[IDX_TU].getText() + GlobalSettings.sPathSeparator +
	    theText[IDX_TL].getText() + GlobalSettings.sPathSeparator +
	    Integer.toString(theRoughness.getSelectedIndex()) + GlobalSettings.sPathSeparator +
		(theNewPlotCB.getState() ? "1" : "0"));
    }
  }
  }
/**
 * Corrects the theoretical values for lift and drag for separated flow
 *  
 * @param dAlfa angle of attack
 * @param X x-coordinates of points around surface
 * @param Y y-coordinates of points around surface
 * @param dDeltaCpMax maximum pressure difference across airfoil
 * @param theAirfoil reference to AirfoilGeometry object
 * @param nElement number of element being worked on
 * @param theAnalysis reference to PanelAnalysis object 
 * @param theLayer reference to BoundaryLayer object
 */
  public static void SeparationCorrection_1( double dAlfa, double[] X, double[] Y,
  double dDeltaCpMax,	AirfoilGeometry theAirfoil, int nElement,
	PanelAnalysis theAnalysis, BoundaryLayer theLayer){
    // PART II : SEPARATION EFFECTS

    // Lift D'Alembert's Formula
    double dSina = Math.sin(dAlfa);
    // Uses the upper separation point for positive angles and the lower one for negative angles,
    // measured as the distance back from X[0]. The separated length adds drag and scales lift; Cm
    // and the final lift factor apply at every angle.
    double dCosa = Math.cos(dAlfa);

    if (dAlfa>0.0){
      // mu/sigma correction
      double dCn = Math.sin(dAlfa)*Math.pow(X[0]-theLayer.Separation[0].dX, 2.0 );
      // For example, X[0] = 1.0 with separation at 0.8 multiplies Cl by 1 - 0.2*0.2 = 0.96. The
      // drag added is taken as an absolute value, so it never lowers the surface drag.
      theLayer.DragCoefficient[0] +=
        Math.abs(dCn*dSina+ 0.025*Math.pow(X[0]-theLayer.Separation[0].dX, 2.0 ) *dCosa);

      // replacement solution
      theAirfoil.Element[nElement].Cl *=1.0-0.2*(X[0]-theLayer.Separation[0].dX);
    }else if (dAlfa<0){
      // Mirrors the positive branch with the lower-surface separation point and drag. With dAlfa
      // negative, dCn*dSina is positive.
      double dCn = Math.sin(dAlfa)*Math.pow(X[0]-theLayer.Separation[1].dX, 2.0);
      theLayer.DragCoefficient[1] +=
        Math.abs(dCn*dSina+0.025*Math.pow(X[0]-theLayer.Separation[1].dX, 2.0 ) *dCosa);
      // replacement solution
      theAirfoil.Element[nElement].Cl *=1.0-0.2*(X[0]-theLayer.Separation[1].dX);
    }
    // Cm is scaled by 0.9 times (xsUpper*xsLower) to the power 0.2, which gives 0.9 when both
    // separation points sit at 1.0. Lift is then divided by 1 + (dDeltaCpMax/20)^2, so a value of
    // 10 cuts Cl by the factor 0.8.
    theAirfoil.Element[nElement].Cm *= 0.9* Math.pow(theLayer.Separation[0].dX*
      theLayer.Separation[1].dX,0.2 );
    // Mueller et al. for vorticity
    theAirfoil.Element[nElement].Cl *=  1.0/( 1.0 +Math.pow(dDeltaCpMax/20.0, 2.0) );
}
/**
 * Corrects the theoretical values for lift and drag for separated flow
 *  
 * @param dAlfa angle of attack
 * @param X x-coordinates of points around surface
 * @param Y y-coordinates of points around surface
 * @param dDeltaCpMax maximum pressure difference across airfoil
 * @param theAirfoil reference to AirfoilGeometry object
 * @param nElement number of element being worked on
 * @param theAnalysis reference to PanelAnalysis object 
 * @param theLayer reference to BoundaryLayer object
 */
  public static void SeparationCorrection_2( double dAlfa, double[] X, double[] Y,
  double dDeltaCpMax, AirfoilGeometry theAirfoil, int nElement,
  PanelAnalysis theAnalysis, BoundaryLayer theLayer){
    // PART II : SEPARATION EFFECTS
    double TEAngle;
    // For positive angles the upper surface is corrected and for negative angles the lower one.
    // Zero angle, such as in ground effect, only receives the final lift reduction by 1 +
    // (dDeltaCpMax/30)^2.
    double DeltaCl;
    // Lift D'Alembert's Formula

    double dSina = Math.sin(dAlfa);
    if (dAlfa>0.0){
      // The slope from the separation point to the first point gives an extra angle. It is zero
      // when separation lies at or behind X[0], which also keeps the division away from zero.
      if (theLayer.Separation[0].dX<X[0]) {
        TEAngle = Math.atan((theLayer.Separation[0].dY-Y[0])/(X[0]-theLayer.Separation[0].dX));
      } else {
        TEAngle = 0.0;
      }
      // dCn is 0.2*sin(alpha + slope) times the separated length squared. For example, alpha 0.1,
      // slope 0.05 and length 0.2 give about 0.2*0.149*0.04 ≈ 0.0012 added to upper drag.
      double dCn = 0.2*Math.sin(dAlfa+TEAngle)*Math.pow(X[0]-theLayer.Separation[0].dX, 2.0);
      theLayer.DragCoefficient[0] += dCn;
      // mu/sigma correction
      DeltaCl = 0.75*(TEAngle+dAlfa)*Math.PI*(X[0]-theLayer.Separation[0].dX);
      // only correct if value reduced
      if (DeltaCl>0.0) {
        // Continuing the example, DeltaCl = 0.75*0.15*pi*0.2 ≈ 0.071 is subtracted when Cl exceeds
        // it. Otherwise Cl is scaled by 1 - sin(alpha)*length, so the correction cannot drive lift
        // through zero.
        if (theAirfoil.Element[nElement].Cl>DeltaCl) {
          theAirfoil.Element[nElement].Cl -= DeltaCl;
        } else {
          // replacement solution
          theAirfoil.Element[nElement].Cl *=1.0-dSina*(X[0]-theLayer.Separation[0].dX);
        }
      }
      // replacement solution for moment
      // 0.5*(1.0+separationpoint) is center of separation bubble
      theAirfoil.Element[nElement].Cm -= dSina*1.0*(X[0]-theLayer.Separation[0].dX)
        *(0.5*(1.0+theLayer.Separation[0].dX)-0.25);
    }else if (dAlfa<0){
      // Mirrors the upper branch with the lower separation point. dCn is negative here, so
      // subtracting it increases the lower-surface drag.
      if (theLayer.Separation[1].dX<X[0]) {
        TEAngle = Math.atan((theLayer.Separation[1].dY-Y[0])/(X[0]-theLayer.Separation[1].dX));
      } else {
        TEAngle = 0.0;
      }
      double dCn = 0.2*Math.sin(dAlfa+TEAngle)*Math.pow(X[0]-theLayer.Separation[1].dX, 2.0);
      theLayer.DragCoefficient[1] -= dCn;
      // mu/sigma correction
      DeltaCl = 0.75*(TEAngle+dAlfa)*Math.PI*(X[0]-theLayer.Separation[1].dX);
      // only correct if value reduced
      if (DeltaCl<0.0) {
        // For negative lift the test is reversed: DeltaCl is subtracted only while Cl is still
        // below it, otherwise Cl is scaled. The moment term uses the centre of the separated
        // region, for example 0.9 for separation at 0.8.
        if (theAirfoil.Element[nElement].Cl<DeltaCl) {
          theAirfoil.Element[nElement].Cl -= DeltaCl;
        } else {
          // replacement solution
          theAirfoil.Element[nElement].Cl *=1.0-dSina*(X[0]-theLayer.Separation[1].dX);
        }
      }
      // replacement solution for moment
      theAirfoil.Element[nElement].Cm -= dSina*1.0*(X[0]-theLayer.Separation[1].dX)
        *(0.5*(1.0+theLayer.Separation[1].dX)-0.25);
    }
    // Mueller et al. for vorticity
    theAirfoil.Element[nElement].Cl *=  1.0/( 1.0 +Math.pow(dDeltaCpMax/30.0, 2.0) );
  }
/**
 * Enables each command button only where the environment allows clipboard, file or printer access.
 */
public void checkSecurity(){
	theCopyTextButton.setEnabled(MHPackageGlobals.isClipboardAvailable());
	theSaveButton.setEnabled(MHPackageGlobals.isFileIOAllowed());
	thePrintButton.setEnabled(MHPackageGlobals.isPrinterAvailable());
}

/**
 * Handles the changing of locales
 */
public void onLocaleChanged(){
    // Switches every input field and existing table to the new decimal character, renames the
    // card, and rebuilds the three choices in the new language.
    DecimalFormatSymbols theFormat = new DecimalFormatSymbols(GlobalSettings.theLocale);
    char cDec = theFormat.getDecimalSeparator();
    for (int i=0; i<IDX_MAXFIELDS; i++){
		// Field text is converted by GlobalSettings.CheckDecimalCharacter so that values typed
		// under the old locale still parse under the new one.
		theText[i].setText(GlobalSettings.CheckDecimalCharacter(theText[i].getText(), true));
	}
    if (nCurve>0) {
        for (int i=0; i<Math.min(nCurve,MAXPOLARS); i++){
            // Only the first MAXPOLARS polars have tables, hence the Math.min bound.
            theTable[i].setDecimalCharacter(cDec);
        }
    }
    super.setCaption(GlobalSettings.getLocalString("POLARTITLE"));
    GlobalSettings.setGUILocale(this);
    int nSelected;
    // Each choice's selection is read before removeAll, which clears it, and restored by index
    // after the localized items are re-added.
    nSelected = theRoughness.getSelectedIndex();
    theRoughness.removeAll();
    theRoughness.add(GlobalSettings.getLocalString("ROUGH_0"));
    theRoughness.add(GlobalSettings.getLocalString("ROUGH_1"));
    theRoughness.add(GlobalSettings.getLocalString("ROUGH_2"));
    theRoughness.add(GlobalSettings.getLocalString("ROUGH_3"));
    theRoughness.select(nSelected);
	nSelected = theStallModel.getSelectedIndex();
	theStallModel.removeAll();
    theStallModel.add(GlobalSettings.getLocalString("SM_1"));
    theStallModel.add(GlobalSettings.getLocalString("SM_2"));
    theStallModel.add(GlobalSettings.getLocalString("SM_3"));
    theStallModel.select(nSelected);
	nSelected = theTransitionModel.getSelectedIndex();
	theTransitionModel.removeAll();
    theTransitionModel.add(GlobalSettings.getLocalString("TM_1"));
    theTransitionModel.add(GlobalSettings.getLocalString("TM_2"));
    theTransitionModel.add(GlobalSettings.getLocalString("TM_3"));
    theTransitionModel.add(GlobalSettings.getLocalString("TM_4"));
    theTransitionModel.add(GlobalSettings.getLocalString("TM_5"));
    theTransitionModel.add(GlobalSettings.getLocalString("TM_6"));
	theTransitionModel.select(nSelected);
    validate();
	return; 
}

/**
 * Save all info to the specified file
 * @param out
 */
 public void saveToFile(PrintWriter out) {
    // Writes only the input settings, not computed polars, as tagged values inside the CardName
    // tag, in the order readFromFile reads them back.
    out.println("   <"+CardName+">" );
    // Count always holds MAXPOLARS; readFromFile reads the field values only when it finds this
    // same number.
    saveTagged(out, "Count", Integer.toString(MAXPOLARS));
    saveTagged(out, "ReFirst", theText[IDX_RE_FIRST].getText());
    saveTagged(out, "ReLast", theText[IDX_RE_LAST].getText());
    saveTagged(out, "ReStep", theText[IDX_RE_DELTA].getText());
    saveTagged(out, "Roughness", Integer.toString(theRoughness.getSelectedIndex()));
    saveTagged(out, "AlfaFirst", theText[IDX_ANGLE_FIRST].getText());
    saveTagged(out, "AlfaLast", theText[IDX_ANGLE_LAST].getText());
    saveTagged(out, "AlfaStep", theText[IDX_ANGLE_DELTA].getText());
    saveTagged(out, "FixedTU", theText[IDX_TU].getText());
    saveTagged(out, "FixedTL", theText[IDX_TL].getText());
    out.println("   </"+CardName+">" );
    }
/**
 * Read data in from the specified file
 * @param in
 */
 public void readFromFile(BufferedReader in) {
    // The tags are read strictly in the order saveToFile writes them. If Count differs from
    // MAXPOLARS the values are skipped and only the closing tag is consumed.
    if (beginTag(in, CardName)) {
		int i = Integer.valueOf(readTagged(in, "Count")).intValue();
    if (i == MAXPOLARS) {
      i -= 9;
					theText[IDX_RE_FIRST].setText(readTagged(in, "ReFirst"));
	 				theText[IDX_RE_LAST].setText(readTagged(in, "ReLast"));
					theText[IDX_RE_DELTA].setText(readTagged(in, "ReStep"));
					theRoughness.select(Integer.valueOf(readTagged(in, "Roughness")).intValue());
					theText[IDX_ANGLE_FIRST].setText(readTagged(in, "AlfaFirst"));
					theText[IDX_ANGLE_LAST].setText(readTagged(in, "AlfaLast"));
					theText[IDX_ANGLE_DELTA].setText(readTagged(in, "AlfaStep"));
					theText[IDX_TU].setText(readTagged(in, "FixedTU"));
					theText[IDX_TL].setText(readTagged(in, "FixedTL"));
		}
		// Called whether or not the values were read, so the reader ends up past this card's
		// section.
		endTag(in, CardName);
      }
  }

  public String getStallModelText(){
    // 0-based, matching the SM_ constants compared in actionAnalyze.
    return Integer.toString(theStallModel.getSelectedIndex());
  }
  public String getTransitionModelText(){
    // 1-based: the first transition model entry is reported as "1".
    return Integer.toString(1+theTransitionModel.getSelectedIndex());
  }


	// helper function
  private void ShowTooManyPolarsMessage() {
  	// Builds the warning from two localized fragments around the MAXPOLARS count, for example
  	// "<REM4> 10 <REM5>".
  	StringBuffer MessageBuffer = new StringBuffer();
  	MessageBuffer.append(GlobalSettings.getLocalString("REM4"));
    MessageBuffer.append(" ");
    MessageBuffer.append(Integer.toString(MAXPOLARS));
    MessageBuffer.append(" ");
    MessageBuffer.append(GlobalSettings.getLocalString("REM5"));
    MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
                  MessageBuffer.toString(), false);
    mb.show();
  }

 	/**
 	 * Plain-text export: airfoil name, a blank line, then for each tabled polar an "Re = " line
 	 * with its button caption followed by the table text.
 	 */
 	public String toString() {
  		StringBuffer sb = new StringBuffer();
 		if ( nCurve>0 ) {
 			sb.append(theParent.theGeometryCard.theText[GeometryCard.IDX_AIRFOILNAME].getText());
 			sb.append(GlobalSettings.sLineTerminator);
 			sb.append(GlobalSettings.sLineTerminator);
 			for (int i=0; i<nCurve; i++) {
  				// Polars beyond MAXPOLARS have no table, so reaching one shows the warning and
  				// ends the export with the polars written so far.
  				if (i==MAXPOLARS) {	
      		  	ShowTooManyPolarsMessage();
  					   	break;
  				}
  				sb.append(GlobalSettings.getLocalString("RE"));
  				sb.append(" = ");
  				sb.append(theTableButton[i].getCaption());
  		   	sb.append(GlobalSettings.sLineTerminator);
 			sb.append(theTable[i].getText());
 			sb.append(GlobalSettings.sLineTerminator);
 			}
 		}
 		return sb.toString();
 	}
 	/**
 	 * Writes a table covering angles from -180 to 180 degrees from the first polar's table only:
 	 * fixed header lines, synthetic rows below and above the computed range, and the computed
 	 * alpha, Cl, Cd and Cm in between.
 	 */
 	public String toAFL(){
  		StringBuffer sb = new StringBuffer();
  		if ( nCurve>0 ) {
  			// The header lines, including the long numeric parameter line, are written verbatim
  			// and do not depend on the analysis.
  			sb.append("A");
  			sb.append(GlobalSettings.sLineTerminator);
  			sb.append("700 version");
  			sb.append(GlobalSettings.sLineTerminator);
  			sb.append("1234 device type code");
  			sb.append(GlobalSettings.sLineTerminator);
  			sb.append("3.000000 0.050000 0.750000 0.150000 0.120000 -13.500000 13.500000 10.000000 1.500000 "+
  						"1.800000 0.000000 1.400000 0.200000 0.009000 0.000000 0.014100 2.000000 0.000000 "+
  						"0.014100 2.000000 0.300000 0.000000 0.010000 2.000000 -10.000000 10.000000 0.000000 "+
  						"0.000000 0.000000 0.000000");
  			sb.append(GlobalSettings.sLineTerminator);
  			sb.append("alpha cl cd cm:");
  			sb.append(GlobalSettings.sLineTerminator);
  			// A ParseException on the first or last angle is swallowed, and the text stays as far
  			// as it was built, ending after the column header.
  			try {
  			// Fixed English formatting with five decimals and no grouping, so the synthetic rows
  			// always use '.' regardless of the UI locale.
  			NumberFormat theFormat = NumberFormat.getInstance(Locale.ENGLISH);
  			theFormat.setGroupingUsed(false);
  			theFormat.setMinimumFractionDigits(5);
  			// get first and last angles of attack
  			String sFirstAlfa = theTable[0].getRow(2).elementAt(0).toString();
  			// Row 2 is the first data row after the two caption rows, and the last row holds the
  			// last angle reached.
  			String sLastAlfa = theTable[0].getRow(theTable[0].getRowCount()-1).elementAt(0).toString();
  			double AlfaFirst = theFormat.parse(sFirstAlfa).doubleValue();
  			double AlfaLast = theFormat.parse(sLastAlfa).doubleValue();
  			// write extrapolated lines at start
  			for (double Alfa=-180; Alfa < AlfaFirst; Alfa +=1){
  		  		// Synthetic rows run in whole degrees from -180 up to just below the first
  		  		// computed angle. For example, with a first angle of 0 they cover -180 to -1; at
  		  		// -90 they give Cl ≈ 0, Cd = 1.25 and Cm = 0.35.
  		  		double AlfaRad = Conversion.DTR(Alfa);
  		  		sb.append(theFormat.format(Alfa));sb.append("  ");
  		  		sb.append(theFormat.format(1.15*Math.sin(2.0*AlfaRad)));sb.append("  ");
  		  		sb.append(theFormat.format(Math.abs(1.25*Math.pow(Math.sin(AlfaRad),3.0))));sb.append("  ");
  		  		sb.append(theFormat.format(-0.35*Math.pow(Math.sin(AlfaRad),3.0)));
  		  		sb.append(GlobalSettings.sLineTerminator);
  			}
  			// write real data next. use only first four columns (alpha, cl, cd, cm)
  			for (int j=2; j<theTable[0].getRowCount(); j++){
				// k++ < 4 keeps the first four columns, alpha, Cl, Cd and Cm. Each value is
				// prefixed by a space and has the locale's decimal separator replaced with '.'.
				int k=0;
	  			Enumeration e = theTable[0].getRow(j).elements();
		  		while (e.hasMoreElements() && k++<4) {
			  			sb.append(" ");
			  			sb.append(e.nextElement().toString().replace(new DecimalFormatSymbols(GlobalSettings.theLocale).getDecimalSeparator(), '.'));
		  		}
			sb.append(GlobalSettings.sLineTerminator);
  			}
  			//finally, write extrapolated lines at end
  			for (double Alfa=(int)AlfaLast+1; Alfa <180.1; Alfa +=1){
  		  		// Upper synthetic rows start at the whole degree above the truncated last angle
  		  		// and run to 180. For example, a last angle of 10 or 10.5 starts them at 11.
  		  		double AlfaRad = Conversion.DTR(Alfa);
  		  		sb.append(theFormat.format(Alfa));sb.append("  ");
  		  		sb.append(theFormat.format(1.15*Math.sin(2.0*AlfaRad)));sb.append("  ");
  		  		sb.append(theFormat.format(Math.abs(1.25*Math.pow(Math.sin(AlfaRad),3.0))));sb.append("  ");
  		  		sb.append(theFormat.format(-0.35*Math.pow(Math.sin(AlfaRad),3.0)));
  		  		sb.append(GlobalSettings.sLineTerminator);
  			}
			} catch (ParseException theParseException) { }
  		}
  		return sb.toString();
 }

	/**
	 * Writes an INI-style file with one airfoil section, one set, and one section per tabled polar
	 * holding the Reynolds number, the Mach text and numbered value lines.
	 */
	public String toPEF() {
		StringBuffer sb = new StringBuffer();
		if (nCurve>0) {
			// header information
			sb.append("[Airfoil]");
			// The airfoil name comes from the geometry card's name field, not from the analysed
			// copy.
			sb.append(GlobalSettings.sLineTerminator);
			sb.append("Description1=");
			sb.append(theParent.theGeometryCard.theText[GeometryCard.IDX_AIRFOILNAME].getText());
			sb.append(GlobalSettings.sLineTerminator);
      		sb.append("NumberSets=1");
      		sb.append(GlobalSettings.sLineTerminator);
      		sb.append(GlobalSettings.sLineTerminator);
      		sb.append("[Set1]");
      		sb.append(GlobalSettings.sLineTerminator);
      		sb.append("Origin=JavaFoil Analysis");
      		sb.append(GlobalSettings.sLineTerminator);
      		sb.append("Description1=Copyright 2001-2004 Alex Sample");
      		sb.append(GlobalSettings.sLineTerminator);
      		sb.append("NumberPolars=");
      		// only the first ten polars have a table to write
      		sb.append(Math.min(nCurve,MAXPOLARS));
      		sb.append(GlobalSettings.sLineTerminator);
      		// As in toString, reaching MAXPOLARS shows the warning and stops, consistent with
      		// NumberPolars written above.
      		for (int i=0; i<nCurve; i++) {
  				if (i==MAXPOLARS) {	
       			  	ShowTooManyPolarsMessage();
  		  		   	break;
  				}
   		  		sb.append(GlobalSettings.sLineTerminator);
  		  		sb.append("[Set1-Polar");
  		  		sb.append(i+1);
  		  		sb.append("]");
  		  		sb.append(GlobalSettings.sLineTerminator);
  		  		sb.append("ReynoldsNumber=");
  		   		// The Reynolds number is the button caption, formatted when the polar was
  		   		// computed.
  		   		sb.append(theTableButton[i].getCaption());
  		  		sb.append(GlobalSettings.sLineTerminator);
  		  		sb.append("MachNumber=");
  		  		sb.append(theParent.getMachText());
  		  		sb.append(GlobalSettings.sLineTerminator);
  			 // now write polar info
  			 sb.append("NumberPoints=");
  			 // The point count excludes the two caption rows of the table.
  			 sb.append(theTable[i].getRowCount()-2);
  			 sb.append(GlobalSettings.sLineTerminator);
  			 sb.append("Values=Alpha  Cl  Cd  Cm  xtu  xtl  xsu  xsl");
  		  	 sb.append(GlobalSettings.sLineTerminator);
  			 for (int j=2; j<theTable[i].getRowCount(); j++) {
		  		 // Value lines are numbered from 01. j = 2 gives "Value01", j = 10 gives "Value09"
		  		 // and j = 11 gives "Value10"; only numbers below 10 get the leading zero.
		  		 sb.append("Value");
		  		 if (j<11) sb.append("0");
		  		 sb.append(j-1);
		  		 sb.append("=");
				// Writes the first eight columns separated by single spaces and breaks after the
				// eighth, so L/D is left out, matching the Values line. Values keep the table's
				// locale decimal character.
				int k = 0;
  				Enumeration e = theTable[i].getRow(j).elements();
		  		while (e.hasMoreElements()) {
						sb.append(e.nextElement().toString());
						if(k++ < 7 ) sb.append(" ");
						else break;
				}
				sb.append(GlobalSettings.sLineTerminator);
			}
		}
		}
		return sb.toString();
	}
    /**
     * Writes a polar exchange XML document with one configuration that holds one polar element per
     * tabled polar, listing nine variables and every table data row.
     */
    public String toXML(){
        DecimalFormatSymbols theFormat = new DecimalFormatSymbols(GlobalSettings.theLocale);
        char cDec = theFormat.getDecimalSeparator();
        StringBuffer sb = new StringBuffer();
        if (nCurve>0){
            // header information
            sb.append("<?xml version=\"1.0\"?>");
            sb.append(GlobalSettings.sLineTerminator);
            // The namespace and header strings are written verbatim and do not depend on the
            // analysis.
            sb.append("<polar-exchange-file version=\"1.0\" xmlns=\"x-schema:polar-schema.xsd\">");
            sb.append(GlobalSettings.sLineTerminator);
            sb.append("<comment>The 'PolarBrowser' application, a reader and converter is available");
            sb.append(GlobalSettings.sLineTerminator);
            sb.append("in the software section at:");
            sb.append(GlobalSettings.sLineTerminator);
            sb.append("http://www.polar-software.example/airfoils/</comment>");
            sb.append(GlobalSettings.sLineTerminator);
            sb.append("<configurations>");
            sb.append(GlobalSettings.sLineTerminator);
            sb.append("<name>");
            String sName = theParent.theGeometryCard.theText[GeometryCard.IDX_AIRFOILNAME].getText();
            // replace special characters using XML syntax
			sName = GlobalSettings.ReplaceString(sName, "°", "deg");
			// Degree signs in the name become "deg"; no other characters are replaced here.
			sb.append(sName);
            sb.append("</name>");
            sb.append(GlobalSettings.sLineTerminator);
            sb.append("<configuration>");
            sb.append(GlobalSettings.sLineTerminator);
            sb.append("<name>Airfoil Polar</name>");
            sb.append(GlobalSettings.sLineTerminator);
            sb.append("<copyright>Copyright 2001-2006 Alex Sample</copyright>");
            sb.append(GlobalSettings.sLineTerminator);
            sb.append("<polars origin=\"JavaFoil\">");
            sb.append(GlobalSettings.sLineTerminator);
            // Stops with the warning at MAXPOLARS, like the other exporters, since later polars
            // have no table.
            for (int i=0; i<nCurve; i++) {
                if (i==MAXPOLARS) { 
                    ShowTooManyPolarsMessage();
                    break;
                }
                sb.append("<polar>");
                sb.append(GlobalSettings.sLineTerminator);
                sb.append("<name>");
                // The polar name is the button's component name, which actionAnalyze set to the
                // analysed airfoil's name.
                String sPolarName = theTableButton[i].getName();
                // replace special characters using XML syntax
				sPolarName = GlobalSettings.ReplaceString(sPolarName, "°", "deg");
				sb.append(sPolarName);
                sb.append("</name>");
                sb.append(GlobalSettings.sLineTerminator);
                sb.append("<reynoldsnumber>");
                sb.append(theTableButton[i].getCaption());
                sb.append("</reynoldsnumber>");
                sb.append(GlobalSettings.sLineTerminator);
                sb.append("<machnumber>"+
                        theParent.getMachText().replace(cDec, '.')+"</machnumber>");
                sb.append(GlobalSettings.sLineTerminator);
                sb.append("<variables>");
                sb.append(GlobalSettings.sLineTerminator);
                sb.append("<variable>alpha</variable>");
                sb.append(GlobalSettings.sLineTerminator);
                sb.append("<variable>Cl</variable>");
                sb.append(GlobalSettings.sLineTerminator);
                sb.append("<variable>Cd</variable>");
                sb.append(GlobalSettings.sLineTerminator);
                sb.append("<variable>Cm</variable>");
                sb.append(GlobalSettings.sLineTerminator);
                sb.append("<variable>xtu</variable>");
                sb.append(GlobalSettings.sLineTerminator);
                sb.append("<variable>xtl</variable>");
                sb.append(GlobalSettings.sLineTerminator);
                sb.append("<variable>xsu</variable>");
                sb.append(GlobalSettings.sLineTerminator);
                sb.append("<variable>xsl</variable>");
                sb.append(GlobalSettings.sLineTerminator);
                sb.append("<variable>L/D</variable>");
                sb.append(GlobalSettings.sLineTerminator);
                sb.append("</variables>");
                sb.append(GlobalSettings.sLineTerminator);
                sb.append("<datapoints>");
                sb.append(GlobalSettings.sLineTerminator);
                for (int j=2; j<theTable[i].getRowCount(); j++) {
                    // One datapoint per table row after the captions, with all nine columns
                    // including L/D, in the order of the variables list above.
                    sb.append("<datapoint>");
                    sb.append(GlobalSettings.sLineTerminator);
                    Enumeration e = theTable[i].getRow(j).elements();
                    while (e.hasMoreElements()) {
                        sb.append("<value>");
                        String s = e.nextElement().toString();
                        // Converts each value's locale decimal character to '.', so a comma-locale
                        // table still produces dot-decimal XML values.
                        sb.append(s.replace(cDec, '.'));
                        sb.append("</value>");
                        sb.append(GlobalSettings.sLineTerminator);
                    }
                    sb.append("</datapoint>");
                    sb.append(GlobalSettings.sLineTerminator);
                }
                sb.append("</datapoints>");
                sb.append(GlobalSettings.sLineTerminator);
                sb.append("</polar>");
                sb.append(GlobalSettings.sLineTerminator);
            } 
            sb.append("</polars>");
            sb.append(GlobalSettings.sLineTerminator);
            sb.append("</configuration>");
            sb.append(GlobalSettings.sLineTerminator);
            sb.append("</configurations>");
            sb.append(GlobalSettings.sLineTerminator);
            sb.append("</polar-exchange-file>");
            sb.append(GlobalSettings.sLineTerminator);
        }
        return sb.toString();
    }
}

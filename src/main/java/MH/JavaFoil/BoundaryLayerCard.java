package MH.JavaFoil;

import MH.AeroTools.Airfoils.AirfoilGeometry;
import MH.AeroTools.Airfoils.BoundaryLayer;
import MH.AeroTools.Airfoils.DoublePoint;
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

//BoundaryLayerCard Panel
public class BoundaryLayerCard extends LayoutPanel
	implements ActionListener {

	//Constants
	static final String CardName = "BLCard";
	/**
	 * Upper limit for stored runs: tab buttons, tables and cards. The remaining-plots label shows
	 * the same number.
	 */
	private static final int MAXPOLARS = 10;

	//GUI Members
	MHButton theAnalyzeButton;
	MHButton theCopyTextButton;
	MHButton theSaveButton;
	MHButton thePrintButton;

	private TextField theText[]; //Re, Alfa, forced Transitions
	Label theLabel;
	Label theRemLabel;
	Choice theRoughness; //Sand surface roughness

	TextTable theResults; //Table for Cl, Cd, Cm of entire airfoil
	Panel theUpperTabPanel; //contains Buttons for B.L. Data
	Panel theLowerTabPanel; //contains Plot Buttons and Buttons for tabular Data
	Panel theCardStack; //contains Card placeholders
	CardLayout theCardLayout; //controls visuals in a card panel
	TabButton theDeltaButton; //BL-thicknesses
	TabButton theShapeButton; //BL shape parameter
	TabButton theTableButton[]; //Buttons for tabular data

	XYCanvas theDeltaPlot;
	XYCanvas theShapePlot;

	ScrolledTable theTable[]; //tabular data

	Checkbox theNewPlotCB; //Checkbox: keep existing plots?

	/**
	 * True once an analysis has drawn plots; until then the ADDPLTS checkbox has no effect.
	 */
	private boolean AnalysisPlots;
	/**
	 * Runs since the last reset; it may exceed MAXPOLARS.
	 */
	int nCurve;

	//Parent frame
	JavaFoil theParent;

	//Indices into Text TextField Array
	static final int IDX_RE = 0;
	static final int IDX_ANGLE = 1;
	static final int IDX_TU = 2;
	static final int IDX_TL = 3;
	/**
	 * Sizes theText, so every index above must stay below it.
	 */
	static final int IDX_MAXFIELDS = 4;

//Construct GUI
	BoundaryLayerCard(JavaFoil theParent, Color BackColor){
	super("BoundaryLayer", GlobalSettings.getLocalString("BLTITLE"), 7, false);

		//number Format for 3 decimals
		NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
		theFormat.setMinimumFractionDigits(3);
		theFormat.setMaximumFractionDigits(3);

		//data Exchange
		this.theParent = theParent;
		//values
		AnalysisPlots = false; //no analysis Window open
		nCurve = 0; //no Curves in Analysis Window

		//TextFields
		theText = new TextField[IDX_MAXFIELDS];

		//row 1
		//first Label and TextField for Reynold's number
		theLabel = new Label(GlobalSettings.getLocalString("RE") + ":");
		theLabel.setName(":RE");
		addConstrained(theLabel, 0, nRow);

		theText[IDX_RE] = new TextField("100000", 10);
		addConstrained(theText[IDX_RE], 1, nRow);

		theLabel = new Label("[-]");
		addConstrained(theLabel, 2, nRow);

		//second Label and TextField for forced upper transition
		theLabel = new Label(GlobalSettings.getLocalString("TU") + ":");
		theLabel.setName(":TU");
		addConstrained(theLabel, 3, nRow);

		// 100 % places the forced transition at the trailing edge.
		theText[IDX_TU] = new TextField("100", 10);
		addConstrained(theText[IDX_TU], 4, nRow);

		theLabel = new Label("[%]");
		addConstrained(theLabel, 5, nRow);

		nRow++;

		//row 2
		//first Label and TextField for angle of attack
		theLabel = new Label(GlobalSettings.getLocalString("ALFA") + ":");
		theLabel.setName(":ALFA");
		addConstrained(theLabel, 0, nRow);

		theText[IDX_ANGLE] = new TextField("0", 5);
		addConstrained(theText[IDX_ANGLE], 1, nRow);

		theLabel = new Label("[\u00b0]");
		addConstrained(theLabel, 2, nRow);

		//second Label and TextField for forced lower transition
		theLabel = new Label(GlobalSettings.getLocalString("TL") + ":");
		theLabel.setName(":TL");
		addConstrained(theLabel, 3, nRow);

		theText[IDX_TL] = new TextField("100", 10);
		addConstrained(theText[IDX_TL], 4, nRow);

		theLabel = new Label("[%]");
		addConstrained(theLabel, 5, nRow);

		//results table, spanning three rows
		theResults = new TextTable();
		theResults.setSize(80, 36);
		theResults.removeAll();
		theResults.setAlignment(TextTable.COLALIGN_CENTER);

		// Column 6, one column wide, three rows high, beside the input rows.
		addConstrained(theResults, 6, nRow, 1, 3);	//..., columnspan, rowspan

		nRow++;

		//row 3
		theLabel = new Label(GlobalSettings.getLocalString("ROUGHNESS") + ":");
		theLabel.setName(":ROUGHNESS");
		addConstrained(theLabel, 0, nRow, 1);

		theRoughness = new Choice();
		theRoughness.add(GlobalSettings.getLocalString("ROUGH_0"));
		theRoughness.add(GlobalSettings.getLocalString("ROUGH_1"));
		theRoughness.add(GlobalSettings.getLocalString("ROUGH_2"));
		theRoughness.add(GlobalSettings.getLocalString("ROUGH_3"));
		addConstrained(theRoughness, 1, nRow, 2);

		nRow++;

		//row 4 Tab Buttons for Plot
		theUpperTabPanel = new Panel();
		addConstrained(theUpperTabPanel, 0, nRow, 5);
		nRow++;

		theLowerTabPanel = new Panel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		//no further spacing between buttons

		//add Plot tab Buttons
		theDeltaButton = new TabButton(GlobalSettings.getLocalString("DELTAPLOT"), BackColor);
		theDeltaButton.setName("DELTAPLOT");
		theLowerTabPanel.add(theDeltaButton);
		theDeltaButton.addActionListener(this);

		theShapeButton = new TabButton(GlobalSettings.getLocalString("SHAPEPLOT"), BackColor);
		theShapeButton.setName("SHAPEPLOT");
		theLowerTabPanel.add(theShapeButton);
		theShapeButton.addActionListener(this);

		//preallocate Buttons for tabular data
		theTableButton = new TabButton[MAXPOLARS];

		//delta plot is initial selection
		theDeltaButton.setActive(true);

		addConstrained(theLowerTabPanel, 0, nRow, 5);	//..., columnspan
		nRow++;

		//row 5 Card layout for plots
		theCardStack = new Panel( );
		theCardLayout = new CardLayout();
		theCardStack.setLayout(theCardLayout);

		//create the plot areas and place them in card layout
		theDeltaPlot = new XYCanvas();
		theDeltaPlot.setPreferredSize(600, 280);
		theCardStack.add("DELTAPLOT", theDeltaPlot);

		//shape parameter plot
		theShapePlot = new XYCanvas();
		theShapePlot.setPreferredSize(600, 300);
		theCardStack.add("SHAPEPLOT", theShapePlot);

		//preallocate Tables
		theTable = new ScrolledTable[MAXPOLARS];

		addConstrained(theCardStack, 0, nRow, 7);	//..., columnspan
		nRow++;

		//row 6
		//Checkbox for "keep existing plots" + Label
		theNewPlotCB = new Checkbox(GlobalSettings.getLocalString("ADDPLTS"));
		theNewPlotCB.setName("ADDPLTS");
		addConstrained(theNewPlotCB, 0, nRow, 1);

		//create Label for remaining plots
		theRemLabel = new Label(GlobalSettings.getLocalString("REM4") + " " +
				Integer.toString(MAXPOLARS) +  " "
					+ GlobalSettings.getLocalString("REM5"));
		addConstrained(theRemLabel, 1, nRow, 56);
		nRow++;

		//row 7
		Panel thePanel = new Panel();
		thePanel.setLayout(new FlowLayout());
		addConstrained(thePanel, 0, nRow, 7);	//..., columnspan

		//add Buttons in FlowLayout

		//analyze Button with title defined in resources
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
		validate();	//calculate layout for elements
	}


//handle script command
	public boolean runScript(String sCommand, String sArguments[]) {
		boolean bSuccess = false;
		// Any exception inside a command, such as a missing argument, ends with false.
		try {
			if (sCommand.equals("CopyText")) {
				bSuccess = actionCopyText();
			}
			else if (sCommand.equals("Save")) {
				bSuccess = actionFileSave(sArguments[0]);
			}
			else if (sCommand.equals("Print")) {
				bSuccess = actionPrint();
			}
			else if (sCommand.equals("Analyze")) {
				// Needs exactly five arguments in the order actionPerformed records them: angle,
				// Re, upper and lower transition, roughness index. All other inputs come from the
				// current options.
				if (sArguments.length == 5) {
					bSuccess = actionAnalyze(
						sArguments[0],	//angle
						sArguments[1],	//reynolds
						sArguments[2],	//transition upper
						sArguments[3],	//transition lower
						sArguments[4],	//roughness
						theParent.getMachText(),
						theParent.getGroundEffectText(),
						theParent.getStallModelText(),
						theParent.getTransitionModelText(),
						theParent.getAspectRatioText(),
						theParent.getRotationCenterXText(),
						theParent.getRotationCenterYText(),
						theParent.getRotationOmegaText());
				}
			}
			else if (sCommand.equals("SaveImage") && sArguments.length == 3) {
				// Arguments: image format, file path, then "Delta" or "Shape".
				bSuccess = actionImageSave(sArguments[0], sArguments[1], sArguments[2]);
			}
		}
		catch(Exception theException) {
			//script aborted
		}
		return bSuccess;
	}


//copy Polar-Text to Clipboard
	private boolean actionCopyText() {
		boolean bReturn = false;
		String s = toString();	//get table of (processed) polars
		// toString() stays empty until an analysis produced tables; then an error box is shown
		// instead.
		if(s.length() > 0){
			Clipboard theClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			theClipboard.setContents(new StringSelection(s), null);
			bReturn = true;
		}
		else{
			MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
				GlobalSettings.getLocalString("ERR_NOPOL"), false);
			mb.show();
		}
		return bReturn;
	}


//save analysis text to file
	private boolean actionFileSave(String sFilePath) {
		boolean bReturn = false;
		try{
			sFilePath = GlobalSettings.CleanString(sFilePath);
			// Writes whatever toString() gives; with no tables that is a single empty line.
			String PolarText = toString(); //string allocation

			//finally write data
			PrintWriter out = new PrintWriter(
				new BufferedWriter(
					new FileWriter(sFilePath)));
			out.println(PolarText);
			out.close();
			bReturn = true;
		}
		catch(IOException theIOException){
			//could not save data
			MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
				GlobalSettings.getLocalString("ERR_WRITE"), false);
			mb.show();
		}
		return bReturn;
	}


//print out polars + geometry
	private boolean actionPrint(){
	boolean bReturn = false;
	Frame theFrame;
	int x;
	int y;
	Font myFont;
	FontMetrics myFontMetrics;

		try{
			//for printing page a canvas will be drawn on
			theFrame = new Frame("PrintFrame");

			//obtain a printjob to get a graphics ref
			PrintJob thePrinter = Toolkit.getDefaultToolkit().getPrintJob(theFrame, "Airfoil Geometry", null);
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
			theFormat.setGroupingUsed(false);

			Graphics g = thePrinter.getGraphics();	//from g we print now. it is black by default.

			x = 90;	//horizontal margin
			y = 40;	//vertical margin, first line down adjusted inside printheader
			y = GlobalSettings.PrintHeader(g, thePrinter.getPageDimension(), x, y,
				GlobalSettings.getLocalString("BLTITLE"));

			//print black data
			g.setColor(Color.black);

			//font for the title line
			myFont = new Font("SansSerif", Font.PLAIN, 16);
			g.setFont(myFont);
			myFontMetrics = g.getFontMetrics();

			//identity of the calculated section
			g.drawString(theParent.theGeometryCard.theText[GeometryCard.IDX_AIRFOILNAME].getText(), x, y);	//item 1, name of geometry

			y += myFontMetrics.getHeight();
			y += 5;	//5 point further down

			//calculate the maximum scaling factor to fit
			double dHScale = (double)(thePrinter.getPageDimension().width - 100)
				/ (double)theDeltaPlot.getSize().width;
			// Each plot may take a quarter of the height left below the title, less 50 points; the
			// smaller scale keeps the proportions. Example: page 612 x 792, y 100, plot 600 x 280:
			// dHScale 512 / 600 = 0.853, dVScale 0.25 * 642 / 280 = 0.573, so 0.573 is used.
			double dVScale = 0.25 * (double)(thePrinter.getPageDimension().height - y -50)
				/ (double)theDeltaPlot.getSize().height;

			double dScale = Math.min(dHScale, dVScale);

			//required font and dimensions for axis labels
			g.setFont(new Font("SansSerif", Font.PLAIN, 9));
			myFontMetrics = g.getFontMetrics();
			// Both plots are printed at the size derived from the delta plot.
			Dimension theSize = theDeltaPlot.getSize();
			theSize.width *= dScale;
			theSize.height *= dScale;
			Rectangle theRect = new Rectangle((thePrinter.getPageDimension().width - theSize.width) / 2, y,
				theSize.width, theSize.height);

			//transmit delta Plot
			g.drawString(GlobalSettings.sLCDelta[GlobalSettings.PrinterCharset] + " (" + GlobalSettings.getLocalString("XC") + ")",
				theRect.x + 20, theRect.y + myFontMetrics.getHeight());
			theDeltaPlot.setInvalid(); //mark plot as invalid, in order to force a re-draw
			theDeltaPlot.RenderImage(g, theRect, false); //mandatory: invalidate before paint!
			// Invalidate again after printing so the next paint renders anew.
			theDeltaPlot.setInvalid();
			y += theSize.height;
			y += 10;

			//transmit shape parameter plot
			theRect = new Rectangle((thePrinter.getPageDimension().width - theSize.width)/2, y,
				theSize.width, theSize.height);

			g.drawString(GlobalSettings.getLocalString("BLSHAPE") + " (" + GlobalSettings.getLocalString("XC") + ")",
				theRect.x + 20, theRect.y + myFontMetrics.getHeight());
			theShapePlot.setInvalid(); //mark plot as invalid, in order to force a re-draw
			theShapePlot.RenderImage(g, theRect, false); //mandatory: invalidate before paint!
			theShapePlot.setInvalid();
			y += theSize.height;
			y += 10;

			//scale the geometry shape to the page width
			dScale = (double)(thePrinter.getPageDimension().width - 100)
				/ (double)theParent.theGeometryCard.theShape.getSize().width;

			// The geometry is scaled to the page width only; its height follows from the shape's
			// own proportions.
			theSize = theParent.theGeometryCard.theShape.getSize();
			theSize.width *= dScale;
			theSize.height *= dScale;
			theRect = new Rectangle(60, y, theSize.width, theSize.height);

			theParent.theGeometryCard.theShape.setInvalid(); //render the geometry shape
			theParent.theGeometryCard.theShape.RenderImage(g, theRect, false);
			theParent.theGeometryCard.theShape.setInvalid();

			y += theSize.height;
			y += 10;
			theRect.translate(0, theSize.height + 10);

			GlobalSettings.PrintFooter(g, thePrinter.getPageDimension());

			thePrinter.finalize(); //finish printing
			bReturn = true;
		}

		catch(NullPointerException theException) {
			//nothing
		}

		//restore old status display
		theParent.setStatusMessage(GlobalSettings.getLocalString("READY"));
		// Reached after success or a caught NullPointerException, restoring cursor and status.
		setCursor(Cursor.getDefaultCursor());
		return bReturn;
	}


//analyze-activity triggered
	public boolean actionAnalyze(String sAngle, String sReynoldsNumber,
			String sTransUpper, String sTransLower, String sRoughness,
			String sMach, String sGroundEffect, String sStallModel,
			String sTransitionModel, String sAspectRatio,
			String sRotationCenterX, String sRotationCenterY,
			String sRotationOmega) {

		boolean bReturn = false;
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		try{
			int i;
			NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
			theFormat.setGroupingUsed(false);

			// The field is in degrees, as its label shows; DTR converts it before it reaches
			// setAlfa and Math.cos, and RTD turns it back for the status line.
			double dAlfa = Conversion.DTR(theFormat.parse(sAngle).doubleValue());
			double dMachNumber = theFormat.parse(sMach).doubleValue();
			double dAspectRatio = theFormat.parse(sAspectRatio).doubleValue();
			// Aspect ratios outside 0.5 to 99 are replaced by 0.0 before they reach
			// LiftForAspectRatio and DragForAspectRatio.
			if(dAspectRatio > 99.0 || dAspectRatio < 0.5){
				dAspectRatio = 0.0;
			}

			double dRe = theFormat.parse(sReynoldsNumber).doubleValue();
			// Percent of chord to a fraction: 100 becomes 1.0, the trailing edge.
			double xTU = 0.01 * theFormat.parse(sTransUpper).doubleValue();
			double xTL = 0.01 * theFormat.parse(sTransLower).doubleValue();
			// Roughness, stall model and transition model are parsed as plain integers, not with
			// the locale format; any other text throws and the method returns false.
			int nRougness = Integer.valueOf(sRoughness).intValue();
			// Ground effect is on only for the exact text "1".
			boolean bGroundEffect = sGroundEffect.equals("1");
			int nStallModel = Integer.valueOf(sStallModel).intValue();
			int nTransitionModel = Integer.valueOf(sTransitionModel).intValue();
			DoublePoint ptCenterOfRotation = new DoublePoint(
				theFormat.parse(sRotationCenterX).doubleValue(),
				theFormat.parse(sRotationCenterY).doubleValue());
			double dRotationOmega = theFormat.parse(sRotationOmega).doubleValue();
			// The fields show what is analysed, so the header of Save and CopyText after a script's
			// Analyze names its angle, transition and roughness, and the other cards read its Re.
			theText[IDX_ANGLE].setText(sAngle);
			theText[IDX_RE].setText(sReynoldsNumber);
			theText[IDX_TU].setText(sTransUpper);
			theText[IDX_TL].setText(sTransLower);
			theRoughness.select(nRougness);

			boolean AddToPlot = theNewPlotCB.getState();

			//get selected elements for separate calculation
			if(theParent.theAirfoil.getElementCount() > 0){
				int[] nSelectedElements = theParent.theModifyCard.GetSelectedElements();

				// With no selected elements nothing is analysed or shown and the method returns
				// false.
				if(nSelectedElements.length > 0){
					//limits for the delta plot
					double DeltaMin = 0.0;
					double DeltaMax = 0.02;	//y scale 2%, maximum
					double DeltaStep = 0.005;

					//limits for the shape parameter plot
					double ShapeMin = 0.0;
					double ShapeMax = 4.0;	//y scale 4.0, maximum
					double ShapeStep = 0.5;

					//Make a working Copy of the Airfoil, could be needed to apply Ground Effect
					AirfoilGeometry theAirfoil = new AirfoilGeometry(theParent.theAirfoil);
					theAirfoil.setGroundEffect(bGroundEffect);

					//analysis engine
					PanelAnalysis theAnalysis = new PanelAnalysis(theAirfoil);
					theAnalysis.setMach(dMachNumber);
					theAnalysis.setAlfa(dAlfa);
					theAnalysis.setRotation(ptCenterOfRotation, dRotationOmega);

					//reset the plots unless adding to existing ones
					if(!AddToPlot || !AnalysisPlots){
						theDeltaPlot.removeAll();

						//scale for delta plot
						theDeltaPlot.setInsets(0.10, 0.10, 0.10, 0.10);
						theDeltaPlot.setScale(0.0, 1.0, DeltaMin, DeltaMax);

						//label the axes. Axes Rectangle in Plot
						theDeltaPlot.setAxis('x', 0.5, 0.1, 3, GlobalSettings.getLocalString("XC"));
						theDeltaPlot.setAxis('y', DeltaStep, DeltaStep * 0.5, 3,
							GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset]);

						//show axes and grid
						theDeltaPlot.setAxisVisible('x', true);
						theDeltaPlot.setAxisVisible('y', true);

						theDeltaPlot.setGridVisible('x', true);
						theDeltaPlot.setGridVisible('y', true);

						theDeltaPlot.setLegendVisible(true);

						//same for the shape parameter plot
						theShapePlot.removeAll();

						theShapePlot.setInsets(0.10, 0.10, 0.10, 0.10);
						theShapePlot.setScale(0.0, 1.0, ShapeMin, ShapeMax);

						//label the axes. Axes Rectangle in Plot
						theShapePlot.setAxis('x', 0.5, 0.1, 3, GlobalSettings.getLocalString("XC"));
						theShapePlot.setAxis('y', ShapeStep, ShapeStep * 1.0, 3, GlobalSettings.getLocalString("BLSHAPE"));

						//show axes and grid
						theShapePlot.setAxisVisible('x', true);
						theShapePlot.setAxisVisible('y', true);

						theShapePlot.setGridVisible('x', true);
						theShapePlot.setGridVisible('y', true);

						theShapePlot.setLegendVisible(true);

						// Table numbering restarts with the next run; the previous tables leave the
						// card stack.
						for (i = 0; i < Math.min(nCurve, MAXPOLARS); i++) {
							theCardStack.remove(theTable[i]);
						}
						nCurve = 0; //table's are not drawn yet
						theDeltaButton.setActive(true); //delta plot is front view

						//remove the table tab buttons
						i = 0;
						try{
							// Undoes the placement rule used when adding: four removals at index 2
							// strip the table buttons behind the two plot buttons, then index 0 of
							// the upper panel for the rest. The first failing remove ends the
							// whole loop.
							for (; i < MAXPOLARS; i++) {
								if (i < 4) {
									theLowerTabPanel.remove(2);	//remove the third button
								}
								else {
									theUpperTabPanel.remove(0);	//remove the first button in upper panel
								}
							}
						}
						catch(Exception theRemoveException){
							//no more buttons to remove
						}
						theUpperTabPanel.repaint();
						theLowerTabPanel.repaint();
					}

					// Only the first MAXPOLARS runs get a tab button, a table and a card. The
					// first four buttons sit in the lower panel after the two plot buttons, the
					// rest in the upper panel.
					if(nCurve < MAXPOLARS){
						//create button and add it to the button list panel
						theTableButton[nCurve] = new TabButton(theFormat.format(dRe), theParent.BackColor);
						if (nCurve < 4) {
							theLowerTabPanel.add(theTableButton[nCurve]);
						}
						else {
							theUpperTabPanel.add(theTableButton[nCurve]);
						}

						theTableButton[nCurve].addActionListener(this);
						theLowerTabPanel.validate();
						theUpperTabPanel.validate();

						//create the data table
						theTable[nCurve] = new ScrolledTable();
						theTable[nCurve].setSize(theDeltaPlot.getSize());
						theTable[nCurve].removeAll();

						//column caption for delta table
						theTable[nCurve].addCaptionRow(
							GlobalSettings.getLocalString("XC") + "\t" +
							GlobalSettings.getLocalString("YC") + "\t" +
							GlobalSettings.getLocalString("VV") + "\t" +
							GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset] + "_1" + "\t" +
							GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset] + "_2" + "\t" +
							GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset] + "_3" + "\t" +
							"C_f\tH_12\tH_32\t" + GlobalSettings.getLocalString("BLSTATE") + "\ty1"
						);

						//units for table below caption >>>
						theTable[nCurve].addCaptionRow("[-]\t[-]\t[-]\t[-]\t[-]\t[-]\t[-]\t[-]\t[-]\t[-]\t[%]");

						FontMetrics fm = getFontMetrics(getFont());
						// All columns share one tab width, that of " 0.00000 " in the panel font.
						theTable[nCurve].setTabStep(fm.stringWidth( " 0.00000 "));
						theTable[nCurve].setAlignment(TextTable.COLALIGN_CENTER);

						//add the table as a new card
						theCardStack.add("C" + Integer.toString(nCurve), theTable[nCurve]);
						theCardStack.repaint();
					}
					// Counts every run that got this far, also beyond MAXPOLARS; loops over tables
					// therefore use Math.min(nCurve, MAXPOLARS).
					nCurve++;

					//put message in the statusbar of ParentFrame
					StringBuffer sMessage = new StringBuffer();
					// theFormat is reused with changing settings: no decimals for Re, two for the
					// angle, then four for the table rows. Each use sets what it needs first.
					theFormat.setMaximumFractionDigits(0);
					sMessage.append(GlobalSettings.getLocalString("RE"));
					sMessage.append(" = ");
					sMessage.append(theFormat.format(dRe));
					sMessage.append("  \u2014  ");
					theFormat.setMaximumFractionDigits(2);
					sMessage.append(GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset]);	//lc greek alpha
					sMessage.append(" = ");
					sMessage.append(theFormat.format(Conversion.RTD(dAlfa)));
					sMessage.append("\u00b0");
					if(bGroundEffect) {
						sMessage.append("  \u2014  ");
						sMessage.append(GlobalSettings.getLocalString("WIG_LONG"));
					}
					theParent.setStatusMessage(sMessage.toString());

					theAnalysis.CalculateForces(nSelectedElements);

					//determine Re-label for plot Legend
					theFormat.setMaximumFractionDigits(0);
					String sReLabel = GlobalSettings.getLocalString("RE") + " = " + theFormat.format(dRe);
					// Only the first run after a reset says "Re = ..." in the legend; later runs
					// show the bare number.
					if (nCurve > 1) {
						sReLabel = theFormat.format(dRe);//single Re-number
					}

					//add Mach-Label only when Mach-Number is > 0.01, else it's incompressible
					//so don't clutter the legend label
					if (dMachNumber > 0.01) {
						sReLabel = sReLabel + ", M = " + sMach;
					}

					//add positive roughness to label
					if (nRougness > 0) {
						sReLabel = sReLabel + ", r = " + Integer.toString(nRougness);
					}

					//add a "WIG"-label to the plot label if selected
					if(bGroundEffect) {
						sReLabel = sReLabel + ", " + GlobalSettings.getLocalString("WIG_ABBREV");
					}

					//analyze BL for all selected elements
					BoundaryLayer theLayer = new BoundaryLayer();
					theLayer.setTransitionModel(nTransitionModel);
					double CdTotal = 0.0, ClTotal = 0.0, CmTotal = 0.0;
					double Velo[];
					double X[];
					double Y[];

					//main Element- Loop
					for(i = 0; i < nSelectedElements.length; i++){
						int nElement = nSelectedElements[i];

						int PointCount = theAirfoil.Element[nElement].PointCount;
						Velo = new double[PointCount];
						X = new double[PointCount];
						Y = new double[PointCount];

						//find Vmax for the element and collect X, Y and Velo
						double Vmax = -9.99E11;
						for(int nIndex = 0; nIndex < PointCount; nIndex++){
							Velo[nIndex] = Math.abs(theAnalysis.getVelocity(nElement, nIndex));
							Vmax = Math.max(Vmax, Velo[nIndex]);
							X[nIndex] = theAirfoil.Element[nElement].Points[nIndex].dX;
							Y[nIndex] = theAirfoil.Element[nElement].Points[nIndex].dY;
						}

						//pressure difference used by the separation corrections
						double dDeltaCpMax = Vmax * Vmax - Velo[2] * Velo[PointCount - 3];
						// The roughness index 0 to 3 is passed as 0, 2, 4 or 6.
						theLayer.Analysis(X, Y, Velo, PointCount, dRe, 2.0 * (double)nRougness, xTU, xTL);

						if(nStallModel == PolarCard.SM_CALCFOIL) {
							// With ground effect the correction gets an angle of 0.0 instead of
							// dAlfa. Stall models other than 0 and 1 apply no correction.
							PolarCard.SeparationCorrection_1(bGroundEffect ? 0.0 : dAlfa,
								X, Y, dDeltaCpMax, theAirfoil, nElement, theAnalysis, theLayer);
						}
						else if(nStallModel == PolarCard.SM_EPPLER) {
							PolarCard.SeparationCorrection_2(bGroundEffect ? 0.0 : dAlfa,
								X, Y, dDeltaCpMax, theAirfoil, nElement, theAnalysis, theLayer);
						}

						CdTotal += theLayer.DragCoefficient[0];
						CdTotal += theLayer.DragCoefficient[1];

						//additional drag for an open trailing edge gap
						if(Math.abs(Y[0] - Y[PointCount-1]) > 0.0){
							// Gap height times cos(alfa): a gap of 0.002 at 0° adds 0.002 to the
							// drag.
							CdTotal += 1.0 * Math.abs(Y[0] - Y[PointCount - 1]) * Math.cos(dAlfa);
						}

						ClTotal += theAirfoil.Element[nElement].Cl;
						CmTotal += theAirfoil.Element[nElement].Cm;

						//create a polygon from calculated data
						theDeltaPlot.beginPolygon(Color.black, 1 + (nCurve-1) * 3,
							GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset] + "_1" + ", " + sReLabel);

						//create table from calculated BL data:
						String sLaminar = GlobalSettings.getLocalString("LAM");
						String sTurbulent = GlobalSettings.getLocalString("TUR");
						String sSeparated = GlobalSettings.getLocalString("SEP");

						for (int nIndex = 0; nIndex < PointCount; nIndex++) {
							//table of velocity
							StringBuffer sRow = new StringBuffer();

							// Minimum and maximum together give every cell exactly four decimals,
							// so 0.5 becomes 0.5000.
							theFormat.setMaximumFractionDigits(4);
							theFormat.setMinimumFractionDigits(4);

							sRow.append(theFormat.format(X[nIndex]));
							sRow.append("\t");
							sRow.append(theFormat.format(Y[nIndex]));
							sRow.append("\t");
							sRow.append(theFormat.format(Velo[nIndex]));
							sRow.append("\t");

							//boundary layer thicknesses
							sRow.append(theFormat.format(theLayer.Delta_1[nIndex]));
							sRow.append("\t");
							sRow.append(theFormat.format(theLayer.Delta_2[nIndex]));
							sRow.append("\t");
							sRow.append(theFormat.format(theLayer.Delta_3[nIndex]));
							sRow.append("\t");

							//Skin Friction
							sRow.append(theFormat.format(theLayer.Cf[nIndex]));
							sRow.append("\t");

							//shape parameter H_12
							if (theLayer.Delta_2[nIndex]>0.0) {
								sRow.append(theFormat.format(theLayer.Delta_1[nIndex] / theLayer.Delta_2[nIndex]));
							}
							else {
								sRow.append("n.a.");
							}
							sRow.append("\t");

							//shape parameter H_32
							if (theLayer.Delta_2[nIndex]>0.0) {
								sRow.append(theFormat.format(theLayer.Delta_3[nIndex] / theLayer.Delta_2[nIndex]));
							}
							else {
								// Without a positive Delta_2 the table shows the fixed value 1.62
								// instead of a ratio, while H_12 shows n.a.
								sRow.append(theFormat.format(1.62));
							}
							// Next column: BLMode 1 is laminar, 2 turbulent, and every other value
							// is reported as separated.
							sRow.append("\t");

							//BL state: laminar, turbulent or separated
							sRow.append(theLayer.BLMode[nIndex] == 1? sLaminar :
								theLayer.BLMode[nIndex] == 2? sTurbulent : sSeparated);
							sRow.append("\t");

							//y1
							double dY1 = 100.0 * Math.sqrt( 2.0 / theLayer.Cf[nIndex]) / dRe;
							sRow.append(theFormat.format(dY1));	//percent

							//one table line calculated, for the runs that have a table
							if (nCurve <= MAXPOLARS) theTable[nCurve-1].addRow(sRow.toString());

							//plot the Data
							theDeltaPlot.addPoint(X[nIndex], theLayer.Delta_1[nIndex]);
						}

						//End of current series (delta_1)
						theDeltaPlot.endPolygon();

						//second series (delta_2)
						theDeltaPlot.beginPolygon(Color.red, 2 + (nCurve-1) * 3,
							GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset] + "_2");

						// Delta plot series ids advance by three per run: run nCurve uses 1, 2 and
						// 3 plus (nCurve-1)*3, so the second run gets 4, 5 and 6. nCurve was
						// already incremented above, so nCurve-1 is this run's index.
						for (int nIndex = 0; nIndex < PointCount; nIndex++) {
							theDeltaPlot.addPoint(X[nIndex], theLayer.Delta_2[nIndex]);
						}

						//End of current series
						theDeltaPlot.endPolygon();

						//third series (delta_3)
						theDeltaPlot.beginPolygon(Color.magenta, 3 + (nCurve-1) * 3,
							 GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset] + "_3");

						for (int nIndex = 0; nIndex < PointCount; nIndex++) {
							theDeltaPlot.addPoint(X[nIndex], theLayer.Delta_3[nIndex]);
						}

						//End of current series
						theDeltaPlot.endPolygon();

						//upper transition in Delta-Plot
						theDeltaPlot.beginPolygon(Color.blue);
						theDeltaPlot.addPoint(theLayer.Transition[0].dX, 0.0);
						// The marker lines end at staggered heights between 0.6 and 0.8 of
						// DeltaMax, 0.012 to 0.016 with DeltaMax 0.02.
						theDeltaPlot.addPoint(theLayer.Transition[0].dX, 0.7 * DeltaMax);
						theDeltaPlot.endPolygon();
						theDeltaPlot.addLabel(GlobalSettings.getLocalString("TU"),
							theLayer.Transition[0].dX, 0.7 * DeltaMax, 12, 1);

						//upper separation in Delta-Plot
						theDeltaPlot.beginPolygon(Color.red);
						theDeltaPlot.addPoint(theLayer.Separation[0].dX, 0.0);
						theDeltaPlot.addPoint(theLayer.Separation[0].dX, 0.8 * DeltaMax);
						theDeltaPlot.endPolygon();
						theDeltaPlot.addLabel(GlobalSettings.getLocalString("SU"),
							theLayer.Separation[0].dX, 0.7 * DeltaMax, 12, 1);

						//lower transition in Delta-Plot
						theDeltaPlot.beginPolygon(Color.blue);
						theDeltaPlot.addPoint(theLayer.Transition[1].dX, 0.0);
						theDeltaPlot.addPoint(theLayer.Transition[1].dX, 0.6 * DeltaMax);
						theDeltaPlot.endPolygon();
						theDeltaPlot.addLabel(GlobalSettings.getLocalString("TL"),
							theLayer.Transition[1].dX, 0.6 * DeltaMax, 12, 1);

						//lower separation in Delta-Plot
						theDeltaPlot.beginPolygon(Color.red);
						theDeltaPlot.addPoint(theLayer.Separation[1].dX, 0.0);
						theDeltaPlot.addPoint(theLayer.Separation[1].dX, 0.7 * DeltaMax);
						theDeltaPlot.endPolygon();
						theDeltaPlot.addLabel(GlobalSettings.getLocalString("SL"),
							theLayer.Separation[1].dX, 0.6 * DeltaMax, 12, 1);

						//shape parameter H_12
						theShapePlot.beginPolygon(Color.red, 1 + (nCurve-1) * 2, "H_12" + ", " + sReLabel);
						for (int nIndex = 0; nIndex < PointCount; nIndex++) {
							double H_12 = 0.0;
							// Where Delta_2 is not positive the plot uses 0.0, unlike the table,
							// which prints n.a.
							if (theLayer.Delta_2[nIndex] > 0.0) H_12 = theLayer.Delta_1[nIndex] / theLayer.Delta_2[nIndex];
							theShapePlot.addPoint(X[nIndex], H_12);
						}
						theShapePlot.endPolygon();	//end of current series

						//shape parameter H_32
						theShapePlot.beginPolygon(Color.blue, 2 + (nCurve-1) * 2, "H_32");
						for (int nIndex = 0; nIndex < PointCount; nIndex++) {
							double H_32 = 0.0;
							// Same rule as H_12: 0.0 in the plot where Delta_2 is not positive,
							// while the table shows 1.62.
							if (theLayer.Delta_2[nIndex] > 0.0) H_32 = theLayer.Delta_3[nIndex] / theLayer.Delta_2[nIndex];
							theShapePlot.addPoint(X[nIndex], H_32);
						}
						theShapePlot.endPolygon();	//end of current series
					}

					//finished with selected elements

					//correct for aspect ratio, if any
					ClTotal = GlobalSettings.LiftForAspectRatio(ClTotal, dAspectRatio, dMachNumber);
					CdTotal = GlobalSettings.DragForAspectRatio(CdTotal, ClTotal, dAspectRatio, dMachNumber);

					//table of Cl, Cd, Cm
					GlobalSettings.FillResultsTable(theResults, ClTotal, CdTotal, CmTotal);

					//plot the result
					theDeltaPlot.repaint();
					theShapePlot.repaint();

					//plots now exist and may be added to
					AnalysisPlots = true;

					//update layout
					theLowerTabPanel.validate();
					theUpperTabPanel.validate();
					validate();

					bReturn = true;
				}
			}
			else{
				//no airfoil
				MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
					GlobalSettings.getLocalString("ERR_NOFOIL"), false);
				mb.show();
			}
		}
		catch(ParseException theParseException){
			//no correct double value
			MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
				theParseException.toString(), false);
			mb.show();
		}
		catch(Exception theException) {
		}

		//restore old status display
		theParent.setStatusMessage(GlobalSettings.getLocalString("READY"));
		setCursor(Cursor.getDefaultCursor());

		return bReturn;
	}


//save Image of Plot
	private boolean actionImageSave(String sFormat, String sFilePath, String sImageType) {
		// Always returns true; an image type other than Delta or Shape exports nothing.
		boolean bReturn = true;	//assume success

		//clean format, file path and image type strings
		sFormat = GlobalSettings.CleanString(sFormat);
		sFilePath = GlobalSettings.CleanString(sFilePath);
		sImageType = GlobalSettings.CleanString(sImageType);

		if (sImageType.equals("Delta")) {
			theDeltaPlot.ExportView(sFormat, sFilePath);
		}
		else if (sImageType.equals("Shape")) {
			theShapePlot.ExportView(sFormat, sFilePath);
		}
		return bReturn;
	}


//swap cards or start Analysis
	public void actionPerformed(ActionEvent e) {

		//find source component to trigger function
		Object theActor = e.getSource();

		// Table buttons exist only for the first MAXPOLARS runs.
		if(nCurve > 0){
			for (int i = 0; i < Math.min(nCurve, MAXPOLARS); i++) {
				if(theActor == theTableButton[i]){
					//show the corresponding table
					theCardLayout.show(theCardStack, "C" + Integer.toString(i));
					break;
				}
			}
		}

		//open requested panel
		if(theActor == theDeltaButton){
			theCardLayout.show(theCardStack, "DELTAPLOT");
		}
		else if(theActor == theShapeButton){
			theCardLayout.show(theCardStack, "SHAPEPLOT");
		}

		//manage commands
		else if(theActor == theCopyTextButton){
			if(actionCopyText()){
				theParent.addScript(this, "CopyText");
			}
		}

		//save results text
		else if(theActor == theSaveButton){
			// Saving needs at least one run.
			if(nCurve > 0){
				//dialog for saving the results
				FileDialog theDialog = new FileDialog(new Frame(), GlobalSettings.getLocalString("SAVEPOLARS"), FileDialog.SAVE);

				//handle filter
				String[] sExt  = {".txt"};
				FilenameFilter theFilter = new MyFilter(sExt, 1);
				theDialog.setFilenameFilter(theFilter);
				theDialog.setFile("*.txt");
				theDialog.show();

				String sFilePath = theDialog.getFile();
				// null when the dialog was cancelled.
				if (sFilePath != null) {

					//directory must be available after dialog.show()...
					sFilePath = theDialog.getDirectory() + sFilePath;
					if(actionFileSave(sFilePath)){
						theParent.addScript(this, "Save", "\"" + sFilePath + "\"");
					}
				}
			}
			else{
				//no results
				MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
					GlobalSettings.getLocalString("ERR_NOPOL"), false);
				mb.show();
			}
		}
		else if(theActor == thePrintButton){
			if(actionPrint()){
				theParent.addScript(this, "Print");
			}
		}
		else if(theActor == theAnalyzeButton){
			if(actionAnalyze(theText[IDX_ANGLE].getText(), theText[IDX_RE].getText(),
				theText[IDX_TU].getText(), theText[IDX_TL].getText(),
				Integer.toString(theRoughness.getSelectedIndex()),
				theParent.getMachText(), theParent.getGroundEffectText(),
				theParent.getStallModelText(), theParent.getTransitionModelText(),
				theParent.getAspectRatioText(), theParent.getRotationCenterXText(),
				theParent.getRotationCenterYText(), theParent.getRotationOmegaText())){
				//update other OptionsCard settings first
				theParent.addScript(theParent.theOptionsCard, "MachNumber", theParent.getMachText());
				theParent.addScript(theParent.theOptionsCard, "StallModel", theParent.getStallModelText());
				theParent.addScript(theParent.theOptionsCard, "TransitionModel", theParent.getTransitionModelText());
				theParent.addScript(theParent.theOptionsCard, "GroundEffect", theParent.getGroundEffectText());
				theParent.addScript(theParent.theOptionsCard, "AspectRatio", theParent.getAspectRatioText());
				// Joined with sPathSeparator in the argument order runScript expects.
				theParent.addScript(this, "Analyze", theText[IDX_ANGLE].getText() + GlobalSettings.sPathSeparator +
					theText[IDX_RE].getText() + GlobalSettings.sPathSeparator +
					theText[IDX_TU].getText() + GlobalSettings.sPathSeparator +
					theText[IDX_TL].getText() + GlobalSettings.sPathSeparator +
					Integer.toString(theRoughness.getSelectedIndex()));
			}
		}
	}


//disable cmds dependent on non sandbox features if needed
	public void checkSecurity(){
		// Each command stays enabled only when its platform feature is available.
		theCopyTextButton.setEnabled(MHPackageGlobals.isClipboardAvailable());
		theSaveButton.setEnabled(MHPackageGlobals.isFileIOAllowed());
		thePrintButton.setEnabled(MHPackageGlobals.isPrinterAvailable());
	}


//change language in GUI and all Tables already printed
	public void onLocaleChanged() {
		//decimal characters from current Locale
		DecimalFormatSymbols theFormat = new DecimalFormatSymbols(GlobalSettings.theLocale);
		char cDec = theFormat.getDecimalSeparator();

		int i;

		//adapt decimal characters in the text fields
		for (i = 0; i < IDX_MAXFIELDS; i++) {
			// Rewrites the decimal separator of existing inputs so the locale parser in
			// actionAnalyze still reads them.
			theText[i].setText(GlobalSettings.CheckDecimalCharacter(theText[i].getText(), true));
		}

		//already existing data tables
		if (nCurve > 0) {
			// Only the first MAXPOLARS tables exist.
			for (i = 0; i < Math.min(nCurve, MAXPOLARS); i++) {
				theTable[i].setDecimalCharacter(cDec);
			}
			theResults.setDecimalCharacter(cDec);
		}

		//analysis group
		super.setCaption(GlobalSettings.getLocalString("BLTITLE"));

		//change labels
		GlobalSettings.setGUILocale(this);

		//analysis tab
		theRemLabel.setText(GlobalSettings.getLocalString("REM4") + " " +
				Integer.toString(MAXPOLARS) +  " "
					+ GlobalSettings.getLocalString("REM5"));

		//analysis list
		theRoughness.removeAll();
		theRoughness.add(GlobalSettings.getLocalString("ROUGH_0"));
		theRoughness.add(GlobalSettings.getLocalString("ROUGH_1"));
		theRoughness.add(GlobalSettings.getLocalString("ROUGH_2"));
		theRoughness.add(GlobalSettings.getLocalString("ROUGH_3"));

		//recalc dimensions.
		validate();
	}


//save to earlier created (and opened) GMFile
	public void saveToFile(PrintWriter out) {
		out.println("   <" + CardName + ">");			//indent, opening tag
		// Count is written as IDX_MAXFIELDS + 2 = 6. readFromFile accepts only that value and
		// reads the tags in this order.
		saveTagged(out, "Count", Integer.toString(IDX_MAXFIELDS + 2));	//indent, c-tag
		saveTagged(out, "Re", theText[IDX_RE].getText());	//indent, c-tag
		saveTagged(out, "Roughness", Integer.toString(theRoughness.getSelectedIndex()));	//indent, c-tag
		saveTagged(out, "Alfa", theText[IDX_ANGLE].getText());	//indent, c-tag
		saveTagged(out, "FixedTU", theText[IDX_TU].getText());	//indent, c-tag
		saveTagged(out, "FixedTL", theText[IDX_TL].getText());	//indent, c-tag
		out.println("   </" + CardName + ">");			//indent, closing tag
	}

//read from earlier opened file
	public void readFromFile(BufferedReader in) {
		int iCount = 0;	//number of records to read, according to version
		if(beginTag(in, CardName)){
			//record count
			iCount = Integer.valueOf(readTagged(in, "Count")).intValue();
			// Only a count of 6 is understood; any other count leaves the fields unchanged, but
			// the closing tag is still consumed.
			if (iCount == IDX_MAXFIELDS + 2) {
				iCount -= 5;

				//Re
				theText[IDX_RE].setText(readTagged(in, "Re"));

				//sand surface roughness
				theRoughness.select(Integer.valueOf(readTagged(in, "Roughness")).intValue());

				//angle of attack and fixed transitions
				theText[IDX_ANGLE].setText(readTagged(in, "Alfa"));
				theText[IDX_TU].setText(readTagged(in, "FixedTU"));
				theText[IDX_TL].setText(readTagged(in, "FixedTL"));
			}
			endTag(in, CardName);
		}
	}

//show analysis data as a String
	public String toString() {
		StringBuffer sb = new StringBuffer();

		// Empty until at least one run exists; actionCopyText relies on that.
		if (nCurve > 0) {
			//assemble Header

			//GeometryName from GeometryCard
			sb.append(theParent.theGeometryCard.theText[GeometryCard.IDX_AIRFOILNAME].getText());
			sb.append(GlobalSettings.sLineTerminator);
			sb.append(GlobalSettings.sLineTerminator);

			//analysis Alfa
			sb.append(GlobalSettings.getLocalString("ALFA") + " = ");
			sb.append(this.theText[IDX_ANGLE].getText());
			sb.append(GlobalSettings.sLineTerminator);


			//Transition
			sb.append(GlobalSettings.getLocalString("TRANS"));
			sb.append(GlobalSettings.sLineTerminator);

				//Upper Surface Transition
				sb.append(GlobalSettings.getLocalString("UP_SUR") + " = ");
				sb.append(this.theText[IDX_TU].getText() + " %");
				sb.append(GlobalSettings.sLineTerminator);

				//Lower surface Transition
				sb.append(GlobalSettings.getLocalString("LO_SUR") + " = ");
				sb.append(this.theText[IDX_TL].getText() + " %");
				sb.append(GlobalSettings.sLineTerminator);

			//Mach number
			sb.append(GlobalSettings.getLocalString("MACH_NO") + " = ");
			sb.append(theParent.getMachText());
			sb.append(GlobalSettings.sLineTerminator);

			//Roughness from combo-Box
			sb.append(GlobalSettings.getLocalString("ROUGHNESS") + " = ");
			switch(theRoughness.getSelectedIndex()) {
				case 0:
					sb.append(GlobalSettings.getLocalString("ROUGH_0"));
					break;
				case 1:
					sb.append(GlobalSettings.getLocalString("ROUGH_1"));
					break;
				case 2:
					sb.append(GlobalSettings.getLocalString("ROUGH_2"));
					break;
				case 3:
					sb.append(GlobalSettings.getLocalString("ROUGH_3"));
					break;
				default:
					sb.append("unknown");
			}
			sb.append(GlobalSettings.sLineTerminator);

			//Stallmodel from Polar Card
			sb.append(GlobalSettings.getLocalString("STALLMODEL") + ": ");
			// Stall models 0 and 1 get their own text; every other value is shown as SM_3.
			int nStallModel = Integer.valueOf(theParent.thePolarCard.getStallModelText()).intValue();
			if(nStallModel == PolarCard.SM_CALCFOIL){
				sb.append(GlobalSettings.getLocalString("SM_1"));
			}
			else if(nStallModel == PolarCard.SM_EPPLER){
				sb.append(GlobalSettings.getLocalString("SM_2"));
			}
			else{
				sb.append(GlobalSettings.getLocalString("SM_3"));
			}
			sb.append(GlobalSettings.sLineTerminator);

			//Transitionmodel from Polar Card
			sb.append(GlobalSettings.getLocalString("TRANSITIONMODEL") + ": ");
			int nTransitionModel = Integer.valueOf(theParent.thePolarCard.getTransitionModelText()).intValue();
			// Transition models outside 1 to 6 leave this line empty.
			if(nTransitionModel == 1){
				sb.append(GlobalSettings.getLocalString("TM_1"));
			}
			else if(nTransitionModel == 2){
				sb.append(GlobalSettings.getLocalString("TM_2"));
			}
			else if(nTransitionModel == 3){
				sb.append(GlobalSettings.getLocalString("TM_3"));
			}
			else if(nTransitionModel == 4){
				sb.append(GlobalSettings.getLocalString("TM_4"));
			}
			else if(nTransitionModel == 5){
				sb.append(GlobalSettings.getLocalString("TM_5"));
			}
			else if(nTransitionModel == 6){
				sb.append(GlobalSettings.getLocalString("TM_6"));
			}
			sb.append(GlobalSettings.sLineTerminator);

			//Ground Effect Status, when ON
			if(theParent.getGroundEffectText().equals("1")){
				sb.append(GlobalSettings.getLocalString("WIG_LONG"));
				sb.append(GlobalSettings.sLineTerminator);
			}

			// The Re heading of each table is read back from its tab button caption.
			for(int i = 0; i < Math.min(nCurve, MAXPOLARS); i++){

				//Re description with existing table
				sb.append(GlobalSettings.sLineTerminator);
				sb.append(GlobalSettings.getLocalString("RE"));
				sb.append(" = ");
				sb.append(theTableButton[i].getCaption());	//Re
				sb.append(GlobalSettings.sLineTerminator);

				//data table
				sb.append(theTable[i].getText());
				sb.append(GlobalSettings.sLineTerminator);
			}
		}
		return sb.toString();
	}


	//access to numbers for scripts
	public String getReText() {
		return this.theText[IDX_RE].getText();
	}
	public String getRoughnessText() {
		return Integer.toString(theRoughness.getSelectedIndex());
	}
	public String getTransUpperText() {
		return this.theText[IDX_TU].getText();
	}
	public String getTransLowerText() {
		return this.theText[IDX_TL].getText();
	}

}

/*
 * Runs a panel-method analysis of the current airfoil over a range of angles of attack, plots the
 * velocity ratio or -Cp distribution of each selected element, and lists total and per-element
 * lift, drag, moment, critical Cp and critical Mach number in a table. Button clicks and script
 * commands lead to the same private action methods, and a successful click records a matching
 * script entry through the parent so that runScript can replay it. Analyze reads the three angle
 * fields from this card and every other flow setting as text from the parent. The fields
 * AnalysisPlots, nCurve and dMach carry state from one run to the next and decide whether a run
 * clears the plot or adds to it. toString recomputes the distributions from the current fields to
 * build the tab-separated listing that Save and CopyText write out, while saveToFile and
 * readFromFile keep the angle fields in a tagged block.
 */
package MH.JavaFoil;

import MH.AeroTools.Airfoils.AirfoilGeometry;
import MH.AeroTools.Airfoils.BoundaryLayer;
import MH.AeroTools.Airfoils.DoublePoint;
import MH.AeroTools.Airfoils.GroundEffectException;
import MH.AeroTools.Airfoils.PanelAnalysis;
import MH.AeroTools.Plot.PolyLine;
import MH.AeroTools.Plot.XYCanvas;
import MH.AeroTools.Util.Conversion;
import MH.AeroTools.Util.LayoutPanel;
import MH.AeroTools.Util.MHButton;
import MH.AeroTools.Util.MessageBox;
import MH.AeroTools.Util.MyFilter;
import MH.AeroTools.Util.ScrolledTable;
import MH.AeroTools.Util.TextTable;
import MH.MHPackageGlobals;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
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
import java.io.IOException;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.text.ParseException;

@SuppressWarnings("serial")
public class VelocityCard extends LayoutPanel implements ActionListener
    {
    /**
     * Tag name that saveToFile writes and readFromFile expects around this card's block.
     */
    static final String CardName = "VelocityCard";
    MHButton	theAnalyzeButton, thePrintButton, theSaveButton, theCopyTextButton;
    /**
     * Holds the first angle, last angle and step fields, indexed by the IDX_ constants below; all
     * three hold degrees as locale-formatted text.
     */
    TextField	theText[];
    Label	theLabel;
    ScrolledTable theResults;
    XYCanvas	theVelocity;
    JavaFoil	theParent;
    /**
     * When checked, actionAnalyze keeps earlier curves and table rows, provided an analysis has
     * already drawn plots.
     */
    Checkbox	theNewPlotCB;
    /**
     * Makes the velocity and pressure checkboxes exclusive; the state of theVelocityCB alone picks
     * between the two views in plotting and in the listing.
     */
    CheckboxGroup theCBGroup;
    Checkbox	thePressureCB, theVelocityCB;

    /**
     * Becomes true after the first analysis that reaches the plotting stage; while it is false, a
     * run clears the plot even when adding is requested.
     */
    private boolean AnalysisPlots;
    /**
     * Number of angle curves drawn since the plot was last cleared. It is passed to beginPolygon
     * as the curve index, and a value of zero makes the next run draw the critical stripes.
     */
    private int nCurve;
    /**
     * Mach number for which critical stripes were last drawn; when added plots use a different
     * Mach number, another set of stripes is drawn.
     */
    private double dMach;

    /**
     * Indices into theText. IDX_MAXFIELDS is both the array length and the loop bound in
     * onLocaleChanged.
     */
    static final int IDX_ANGLE_FIRST = 0;
    static final int IDX_ANGLE_LAST = 1;
    static final int IDX_ANGLE_DELTA = 2;
    static final int IDX_MAXFIELDS = 3;

//------------------------------------------------------------------------------

    VelocityCard(JavaFoil theParent, Color BackColor)
	{
	super("Velocity", GlobalSettings.getLocalString("VELOTITLE"), 8, false);
	NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
	theFormat.setMinimumFractionDigits(3);
	theFormat.setMaximumFractionDigits(3);
	this.theParent=theParent;
	AnalysisPlots=false;
	nCurve = 0;
	dMach  = 0.0;
	//
	theText	= new TextField[IDX_MAXFIELDS];

	theLabel = new Label(GlobalSettings.getLocalString("ALFA_0")+":");
	theLabel.setName(":ALFA_0");
	// Components are placed on a grid by column and the current nRow, which is advanced after each
	// row is complete.
	this.addConstrained(theLabel, 0, this.nRow);
	theText[IDX_ANGLE_FIRST] = new TextField("0",5);
	this.addConstrained(theText[IDX_ANGLE_FIRST], 1, this.nRow);
	theLabel = new Label("°");
	this.addConstrained(theLabel, 2, this.nRow);
	//
	theResults = new ScrolledTable();
	theResults.setSize(200,100);
	theResults.removeAll();
	// These caption rows only fill the table before the first analysis; ResetTable rebuilds them,
	// with an extra element column when several elements are selected.
	theResults.addCaptionRow(GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset]+"\t"+
	        GlobalSettings.getLocalString("CL")+"\t"+
        	GlobalSettings.getLocalString("CD")+"\t"+
        	GlobalSettings.getLocalString("CM")+"\t"+
        	GlobalSettings.getLocalString("CP_CRIT")+"\t"+
        	GlobalSettings.getLocalString("MACH_CRIT"));
	theResults.addCaptionRow("[°]\t[-]\t[-]\t[-]\t[-]\t[-]");
	// Fixed first tab step; ResetTable replaces it with a width measured in the table's font.
	theResults.setTabStep(45);
	theResults.setAlignment(TextTable.COLALIGN_CENTER);
	this.addConstrained(theResults, 3, this.nRow,3,4);
	this.nRow++;

	theLabel = new Label(GlobalSettings.getLocalString("ALFA_1")+":");
	theLabel.setName(":ALFA_1");
	this.addConstrained(theLabel, 0, this.nRow);
	theText[IDX_ANGLE_LAST] = new TextField("10",5);
	this.addConstrained(theText[IDX_ANGLE_LAST], 1, this.nRow);
	theLabel = new Label("°");
	this.addConstrained(theLabel, 2, this.nRow);
	this.nRow++;

	theLabel = new Label(GlobalSettings.getLocalString("ALFA_D")+":");
	theLabel.setName(":ALFA_D");
	this.addConstrained(theLabel, 0, this.nRow);
	theText[IDX_ANGLE_DELTA] = new TextField("1", 5);
	this.addConstrained(theText[IDX_ANGLE_DELTA], 1, this.nRow);
	theLabel = new Label("°");
	this.addConstrained(theLabel, 2, this.nRow);
	this.nRow++;

	// Empty panels take up whole rows and space the inputs away from the plot.
	Panel thePanel=new Panel();
	this.addConstrained(thePanel, 0, this.nRow, 3);
	this.nRow++;

	thePanel=new Panel();
	this.addConstrained(thePanel, 0, this.nRow, 6);
	this.nRow++;

	theVelocity = new XYCanvas();
	theVelocity.setPreferredSize(600,320);
	theVelocity.setCaption(GlobalSettings.getLocalString("VELDIST"));
        theVelocity.setName("VELDIST");
	this.addConstrained(theVelocity, 0, this.nRow, 6);
	this.nRow++;

	theNewPlotCB = new Checkbox(GlobalSettings.getLocalString("ADDPLTS"));
        theNewPlotCB.setName("ADDPLTS");
	this.addConstrained(theNewPlotCB, 0, this.nRow, 1);
	theLabel = new Label(GlobalSettings.getLocalString("REM3"));
	theLabel.setName("REM3");
	this.addConstrained(theLabel, 1, this.nRow, 4);
	this.nRow++;

	// The velocity checkbox starts checked, so a fresh card plots velocity ratios rather than -Cp.
	theCBGroup = new CheckboxGroup();
	theLabel = new Label(GlobalSettings.getLocalString("SHOWDIST"));
	theLabel.setName("SHOWDIST");
	this.addConstrained(theLabel, 0, this.nRow, 1);
	theVelocityCB = new Checkbox(GlobalSettings.getLocalString("VELRATIO"));
        theVelocityCB.setName("VELRATIO");
	theVelocityCB.setState(true);
	this.addConstrained(theVelocityCB, 1, this.nRow, 3);
	thePressureCB = new Checkbox(GlobalSettings.getLocalString("CPCOEFF"));
        thePressureCB.setName("CPCOEFF");
	this.addConstrained(thePressureCB, 4, this.nRow, 4);
	theVelocityCB.setCheckboxGroup(theCBGroup);
	thePressureCB.setCheckboxGroup(theCBGroup);
	this.nRow++;

	// All four command buttons share this card as their listener, and actionPerformed tells them
	// apart by event source.
	thePanel=new Panel();
	thePanel.setLayout(new FlowLayout());
	this.addConstrained(thePanel, 0, this.nRow, 6);
	theAnalyzeButton = new MHButton(GlobalSettings.getLocalString("ANALYZE"));
        theAnalyzeButton.setName("ANALYZE");
	thePanel.add(theAnalyzeButton);
	theAnalyzeButton.addActionListener(this);
	thePrintButton = new MHButton(GlobalSettings.getLocalString("PRINT"));
        thePrintButton.setName("PRINT");
	thePanel.add(thePrintButton);
	thePrintButton.addActionListener(this);
	theSaveButton = new MHButton(GlobalSettings.getLocalString("SAVE"));
        theSaveButton.setName("SAVE");
	thePanel.add(theSaveButton);
	theSaveButton.addActionListener(this);
	theCopyTextButton = new MHButton(GlobalSettings.getLocalString("COPYTEXT"));
        theCopyTextButton.setName("COPYTEXT");
	thePanel.add(theCopyTextButton);
	theCopyTextButton.addActionListener(this);
	thePanel.setBackground(GlobalSettings.CommandBarColor);
	this.nRow++;

	this.setBackground(BackColor);
	}

//------------------------------------------------------------------------------

    public boolean runScript(String sCommand, String[] sArguments)
	{
	// Returns false for an unknown command, for a wrong argument count, or when the action throws,
	// because every exception is swallowed here. Analyze expects exactly four arguments (first
	// angle, last angle, step and the add flag "1" or "0"), the same four that actionPerformed
	// records. The remaining flow settings always come from the parent's current fields.
	boolean bSuccess=false;
	try	{
		if (sCommand.equals("CopyText"))
			bSuccess=actionCopyText();
		if (sCommand.equals("Print"))
			bSuccess=actionPrint();
		if (sCommand.equals("Save"))
			bSuccess=actionFileSave(sArguments[0]);
		else
		    if (sCommand.equals("Analyze"))
			{
			if (sArguments.length==4)
			    bSuccess=actionAnalyze(sArguments[0], sArguments[1], sArguments[2], sArguments[3],
						   this.theParent.getReText(),
						   this.theParent.getTransUpperText(),
						   this.theParent.getTransLowerText(),
						   this.theParent.getRoughnessText(),
						   this.theParent.getMachText(),
						   this.theParent.getGroundEffectText(),
						   this.theParent.getStallModelText(),
						   this.theParent.getTransitionModelText(),
						   this.theParent.getAspectRatioText(),
						   this.theParent.getRotationCenterXText(),
						   this.theParent.getRotationCenterYText(),
						   this.theParent.getRotationOmegaText()
						   );
			}
		else
		    if (sCommand.equals("SaveImage"))
			if (sArguments.length==2)
			    bSuccess=actionImageSave(sArguments[0], sArguments[1]);
		}
	catch(Exception theException)
		{
		}
	return(bSuccess);
	}

//------------------------------------------------------------------------------

    private boolean actionCopyText()
	{
	// The clipboard text is the full toString listing, so copying repeats the analysis for every
	// angle.
	String s=this.toString();
	Clipboard theClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	// Line ends are swapped for the clipboard terminator so that pasted text splits into lines on
	// the target system.
	s=s.replaceAll(GlobalSettings.sLineTerminator, GlobalSettings.sClipboardLineTerminator);
	theClipboard.setContents(new StringSelection(s), null);
	return(true);
	}

//------------------------------------------------------------------------------

    private boolean actionFileSave(String sFilePath)
	{
	boolean bReturn=false;
	// The recorded Save script wraps the path in quotes, and the path goes through CleanString
	// before the file is opened.
	sFilePath=GlobalSettings.CleanString(sFilePath);

	try	{
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		this.theParent.setStatusMessage(GlobalSettings.getLocalString("STAT_SAVE"));
		// Writes the same listing that CopyText puts on the clipboard. On an IOException an error
		// box appears and false is returned, and the status and cursor are restored either way.
		PrintWriter out=new PrintWriter(new BufferedWriter(new FileWriter(sFilePath)));
		out.print(this.toString());
		out.close();
		bReturn=true;
		}
	catch(IOException theIOException)
		{
		MessageBox mb = new MessageBox(new Frame(),
				GlobalSettings.getLocalString("ERR_CAPTION"),
				GlobalSettings.getLocalString("ERR_WRITE"), false);
		mb.show();
		}
	this.theParent.setStatusMessage(GlobalSettings.getLocalString("READY"));
	this.setCursor(Cursor.getDefaultCursor());
	return(bReturn);
	}

//------------------------------------------------------------------------------

    private boolean actionPrint()
	{
	boolean bReturn=false;
	// A fresh frame serves only as the owner of the print dialog.
	Frame theFrame = new Frame("PrintFrame");

	try	{
		// getPrintJob returns null when the user cancels the dialog; the next call then throws a
		// NullPointerException, which is caught, so a cancel returns false without a message.
		PrintJob thePrinter=Toolkit.getDefaultToolkit().getPrintJob(theFrame, GlobalSettings.getLocalString("VELDIST"), null);
		NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
		theFormat.setGroupingUsed(false);

		Graphics g=thePrinter.getGraphics();
		int x=90;
		int y=40;
		// print the page header
		y = GlobalSettings.PrintHeader(g, thePrinter.getPageDimension(), x, y, GlobalSettings.getLocalString("VELOTITLE"));
		g.setColor(Color.black);
		//
		g.setFont(new Font("SansSerif", Font.PLAIN, 16));
		FontMetrics fm=g.getFontMetrics();
		g.drawString(this.theParent.theGeometryCard.theText[GeometryCard.IDX_AIRFOILNAME].getText(), x, y);
		y=y+fm.getHeight();
		y+=5;
		// The plot is scaled to fit both the page width less 100 and the height left below y less
		// 50, and the smaller factor keeps its aspect ratio. For example, a 600 wide canvas on a
		// page 612 wide gives (612-100)/600 ≈ 0.85.
		double dHScale=(double)(thePrinter.getPageDimension().width - 100)/(double)this.theVelocity.getSize().width;
		double dVScale=(double)(thePrinter.getPageDimension().height - y - 50)/(double)this.theVelocity.getSize().height;
		double dScale=Math.min(dHScale, dVScale);
		Dimension theSize=this.theVelocity.getSize();
		theSize.width=(int)(theSize.width*dScale);
		theSize.height=(int)(theSize.height*dScale);
		Rectangle theRect=new Rectangle(60, y, theSize.width, theSize.height);
		g.setFont(new Font("SansSerif", Font.PLAIN, 9));
		fm=g.getFontMetrics();
		this.theVelocity.setInvalid();
		this.theVelocity.RenderImage(g, theRect, false);
		this.theVelocity.setInvalid();

		y+=theSize.height+20;
		// The airfoil shape is scaled by width only and its height follows the same factor, so it
		// fills the page width below the plot.
		dScale=(double)(thePrinter.getPageDimension().width - 100)/(double)this.theParent.theGeometryCard.theShape.getSize().width;
		theSize=this.theParent.theGeometryCard.theShape.getSize();
		theSize.width=(int)(theSize.width*dScale);
		theSize.height=(int)(theSize.height*dScale);
		theRect=new Rectangle(60, y, theSize.width, theSize.height);
		this.theParent.theGeometryCard.theShape.setInvalid();
		this.theParent.theGeometryCard.theShape.RenderImage(g, theRect, false);
		this.theParent.theGeometryCard.theShape.setInvalid();
		
		//
		y+=theSize.height+10;
		GlobalSettings.PrintFooter(g,thePrinter.getPageDimension());
		thePrinter.finalize();
		bReturn=true;
		}
	catch(NullPointerException theException)
		{
		}
	// The frame only carries the print dialog; it is released after printing or a cancel.
	theFrame.dispose();
	return(bReturn);	
	}

//------------------------------------------------------------------------------

    private boolean actionAnalyze(String sAngleFirst, String sAngleLast, String AngleDelta, String sAddToPlots,
				  String sReynoldsNumber, String sTransUpper, String sTransLower,
				  String sRoughness, String sMach, String sGroundEffect,
				  String sStallModel, String sTransitionModel, String sAspectRatio,
				  String sRotationCenterX, String sRotationCenterY, String sRotationOmega)
	{
	boolean bReturn=false;
	this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

	try	{
		NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
		theFormat.setGroupingUsed(false);
		// The fields hold degrees; Conversion.DTR converts them for the analysis, and RTD converts
		// them back wherever an angle is shown.
		double	dAlfa_First= Conversion.DTR(theFormat.parse(sAngleFirst).doubleValue());
		double	dAlfa_Last = Conversion.DTR(theFormat.parse(sAngleLast).doubleValue());
		double	dAlfa_Step = Conversion.DTR(theFormat.parse(AngleDelta).doubleValue());
		// As on the polar card, a step near zero is replaced by the whole span, so only the first
		// and last angles are analysed. The loops run upward, so the step is taken positive; a
		// negative one would never reach the last angle.
		if (Math.abs(dAlfa_Step)<=1e-06)
		    dAlfa_Step=dAlfa_Last-dAlfa_First;
		dAlfa_Step=Math.abs(dAlfa_Step);
		double  dMachNumber= theFormat.parse(sMach).doubleValue();
		double  dAspectRatio=theFormat.parse(sAspectRatio).doubleValue();
		// Aspect ratios outside 0.5 to 99 are replaced by 0 before they reach LiftForAspectRatio
		// and DragForAspectRatio; for example, 100 becomes 0.
		if (dAspectRatio>99.0 || dAspectRatio<0.5)
		    dAspectRatio=0.0;
		boolean	bGroundEffect=sGroundEffect.equals("1");
		boolean	AddToPlot  =sAddToPlots.equals("1");
		double	dRe        = theFormat.parse(sReynoldsNumber).doubleValue();
		// Transition positions are entered in percent of chord, so 50 becomes 0.5.
		double	xTU        = 0.01*theFormat.parse(sTransUpper).doubleValue();
		double	xTL        = 0.01*theFormat.parse(sTransLower).doubleValue();
		// Integer.valueOf throws NumberFormatException, not ParseException, so a bad integer shows
		// the ERR_MATH box instead of the parser's message.
		int	nRougness = Integer.valueOf(sRoughness).intValue();
		int	nStallModel = Integer.valueOf(sStallModel).intValue();
		int	nTransitionModel = Integer.valueOf(sTransitionModel).intValue();
		DoublePoint ptCenterOfRotation=new DoublePoint(theFormat.parse(sRotationCenterX).doubleValue(),
					  				       theFormat.parse(sRotationCenterY).doubleValue());
		double  dRotationOmega=theFormat.parse(sRotationOmega).doubleValue();
		// The fields show the angles analysed, so Save and CopyText after a script's Analyze
		// read what was computed.
		this.theText[IDX_ANGLE_FIRST].setText(sAngleFirst);
		this.theText[IDX_ANGLE_LAST].setText(sAngleLast);
		this.theText[IDX_ANGLE_DELTA].setText(AngleDelta);
		this.theNewPlotCB.setState(AddToPlot);

		// only analyze if an airfoil has been defined
		if (this.theParent.theAirfoil.getElementCount()>0)
			{
			// With no element selected on the modify card, nothing is analysed and false is
			// returned without a message.
			int[] nSelectedElements=this.theParent.theModifyCard.GetSelectedElements();
			if (nSelectedElements.length > 0)
				{
				double VeloMax = 1.0;
				// In the Cp view the axis shows -Cp and reaches down to -1, also when plots are
				// added; in the velocity view it starts at 0.
				double VeloMin = this.theVelocityCB.getState() ? 0.0 : -1.0;
				// Ground effect is set on the AirfoilGeometry built here, and both the panel
				// analysis and the element loops read this object.
				AirfoilGeometry theAirfoil=new AirfoilGeometry(this.theParent.theAirfoil);
				theAirfoil.setGroundEffect(bGroundEffect);
				PanelAnalysis theAnalysis=new PanelAnalysis(theAirfoil);
				theAnalysis.setMach(dMachNumber);

				BoundaryLayer theLayer=new BoundaryLayer();
				theLayer.setTransitionModel(nTransitionModel);
				// Clearing resets the axes and caption for the chosen view, sets nCurve back to
				// zero, and rebuilds the table captions, adding the element column when more than
				// one element is selected.
				if (!AddToPlot || !this.AnalysisPlots)
					{
					this.theVelocity.removeAll();
					this.theVelocity.setInsets(0.1, 0.1, 0.1, 0.1);
					if (this.theVelocityCB.getState())
						{
						this.theVelocity.setAxis('y', 1.0, 0.5, 1, GlobalSettings.getLocalString("VV"));
						this.theVelocity.setCaption(GlobalSettings.getLocalString("VELDIST"));
						}
					else
						{
						this.theVelocity.setAxis('y', 1.0, 0.5, 1, "-"+GlobalSettings.getLocalString("CP_SHORT"));
						this.theVelocity.setCaption(GlobalSettings.getLocalString("CPDIST"));
					        }
					// The y range starts at VeloMin..1 and is widened after the loop once the
					// largest plotted value is known.
					this.theVelocity.setScale(0.0, 1.0, VeloMin, VeloMax);
					this.theVelocity.setAxis('x', 0.2, 0.1, 1, GlobalSettings.getLocalString("XC"));
					this.theVelocity.setAxisVisible('x',true);
					this.theVelocity.setAxisVisible('y',true);
					this.theVelocity.setGridVisible('x',true);
					this.theVelocity.setGridVisible('y',true);
					this.theVelocity.setLegendVisible(true);
				        this.nCurve=0;
						
					ResetTable(nSelectedElements.length>1);
					}
				// Stripes are drawn only when the Mach number is above 0.001, and only on a
				// cleared plot or when the Mach number differs from the last striped one. Adding
				// plots at M=0.3 and then at M=0.5 therefore shows two stripe sets.
				if (dMachNumber > 0.001 && (this.nCurve==0 || this.dMach != dMachNumber))
				// draw stripes for critical pressure coefficient, which is independent from the angle of attack
					{
					double dVeloOrCp;
					if (this.theVelocityCB.getState())
						{
						dVeloOrCp=theAnalysis.VeloCritical();
						this.theVelocity.beginPolygon(Color.blue, PolyLine.SYM_NONE, "V* (M="+sMach+")");
						}
					else
						{
						// The Cp is negated to match the -Cp axis of the pressure view.
						dVeloOrCp=-1.0*theAnalysis.CpCritical();
						this.theVelocity.beginPolygon(Color.blue, PolyLine.SYM_NONE, "Cp* (M="+sMach+")");
					        }
					// Starting at x=0.02 in steps of 0.04 below 1.0 gives 25 centres. Each adds a
					// point 0.01 left and 0.025 below the critical value and one 0.01 right and
					// 0.025 above it, so the stripe is a single zigzag line around that value.
					for (double dX=0.02; dX<1.0; dX=dX+0.04)
						{
						this.theVelocity.addPoint(dX-0.01, dVeloOrCp-0.025);
						this.theVelocity.addPoint(dX+0.01, dVeloOrCp+0.025);
					        }
					this.theVelocity.endPolygon();
					this.dMach=dMachNumber;
				        }
				double ActualVeloMax = 0.0;
				try	{
					// The bound last+0.1*step absorbs rounding in the summed angle: 0 to 10 in
					// steps of 1 gives 11 angles even if the running sum ends slightly above 10.
					for (double dAlfa=dAlfa_First; dAlfa<dAlfa_Last+0.1*dAlfa_Step; dAlfa=dAlfa+dAlfa_Step)
						{
						ShowStatus(dAlfa, bGroundEffect);
						// The shared format is reset to two digits for each curve name because the
						// table rows below change its digit settings.
						theFormat.setMaximumFractionDigits(2);
						theFormat.setMinimumFractionDigits(2);
						String sName=theFormat.format(Conversion.RTD(dAlfa))+"°";
						if (bGroundEffect)
							sName=sName+" ("+GlobalSettings.getLocalString("WIG_ABBREV")+")";

						theAnalysis.setAlfa(dAlfa);
						theAnalysis.setRotation(ptCenterOfRotation, dRotationOmega);
						theAnalysis.CalculateForces(nSelectedElements);
						double ClTotal = 0.0;
						double CmTotal = 0.0;
						double CdTotal = 0.0;
						double[] ClElement=new double[nSelectedElements.length];
						double[] CmElement=new double[nSelectedElements.length];
						double[] CdElement=new double[nSelectedElements.length];

						for (int i=0; i<nSelectedElements.length; i++)
							{
							int nElement=nSelectedElements[i];
							int PointCount=theAirfoil.Element[nElement].PointCount;
							double[] Velo=new double[PointCount];
							double[] X=new double[PointCount];
							double[] Y=new double[PointCount];
							// Velo holds absolute values, so Vmax ends up at least zero; the large
							// negative start only seeds the maximum.
							double Vmax = -9.99E11;
							for (int nIndex=0; nIndex<PointCount; nIndex++)
								{
								Velo[nIndex]=Math.abs(theAnalysis.getVelocity(nElement,nIndex));
								Vmax=Math.max(Vmax,Velo[nIndex]);
								X[nIndex]=theAirfoil.Element[nElement].Points[nIndex].dX;
								Y[nIndex]=theAirfoil.Element[nElement].Points[nIndex].dY;
								}

							// Delta Cp will be used to find out if there is a danger that laminar
							// bubbles near the leading edge might burst and cause transition
							// to take place:
							double dDeltaCpMax=Vmax*Vmax-(Velo[2]*Velo[PointCount-3]);
							// The roughness level is passed doubled, and the transition positions
							// are passed as chord fractions.
							theLayer.Analysis(X, Y, Velo, PointCount, dRe, 2.0*nRougness, xTU, xTL);
							// Stall model 0 or 1 picks one of the two separation corrections
							// shared with the polar card, and any other value applies none. In
							// ground effect both corrections get an angle of zero.
							if (nStallModel==0)
							    PolarCard.SeparationCorrection_1(bGroundEffect ? 0.0 : dAlfa, X, Y, dDeltaCpMax, theAirfoil, nElement, theAnalysis, theLayer);
							else
							    if (nStallModel==1)
								PolarCard.SeparationCorrection_2(bGroundEffect ? 0.0 : dAlfa, X, Y, dDeltaCpMax, theAirfoil, nElement, theAnalysis, theLayer);
							ClElement[i]=theAirfoil.Element[nElement].Cl;
							CmElement[i]=theAirfoil.Element[nElement].Cm;
							// Element drag is the sum of the two boundary-layer drag entries, plus
							// a trailing-edge term when the first and last points differ in y.
							CdElement[i]=theLayer.DragCoefficient[0]+theLayer.DragCoefficient[1];
							if (Math.abs(Y[0]-Y[PointCount-1])>0.0)
								// consider incidence angle with assumed trailing edge thickness
								CdElement[i]+=1.0*Math.abs(Y[0]-Y[PointCount-1])*Math.cos(dAlfa);

							// add forces to the overall forces from previously analyzed elements:
							ClTotal=ClTotal+ClElement[i];
							CmTotal=CmTotal+CmElement[i];
							CdTotal=CdTotal+CdElement[i];

							// label the curve only for the first element
							if (nElement==0)
								this.theVelocity.beginPolygon(Color.red, this.nCurve, sName);
							else
								// for the subsequent elements don't label the curve:
								this.theVelocity.beginPolygon(Color.red, this.nCurve);
							for (int nIndex=0; nIndex<theAirfoil.Element[nElement].PointCount; nIndex++)
								{
								DoublePoint pt=theAirfoil.Element[nElement].Points[nIndex];
								double dVelo;
								if (this.theVelocityCB.getState())
									{
									dVelo=theAnalysis.getVelocity(nElement, nIndex);
									this.theVelocity.addPoint(pt.dX, Math.abs(dVelo));
									}
								else
									{
									dVelo=-1.0*theAnalysis.getCp(nElement,nIndex);
									this.theVelocity.addPoint(pt.dX, dVelo);
								        }
								// track the largest value for the axis scaling:
								ActualVeloMax=Math.max(ActualVeloMax, Math.abs(dVelo));
					        	        }
							this.theVelocity.endPolygon();
							} // next element
						// Lift is corrected first because the drag correction takes the corrected
						// lift, so these two lines cannot be swapped.
						ClTotal=GlobalSettings.LiftForAspectRatio(ClTotal, dAspectRatio, dMachNumber);
						CdTotal=GlobalSettings.DragForAspectRatio(CdTotal, ClTotal, dAspectRatio, dMachNumber);

						// add this angle's forces to the result table:
						StringBuffer sRow=new StringBuffer();
						// Each row shows the angle with 1 decimal, Cl and Cm with 3, Cd with 5,
						// and CpMin and MachCritical with the 3 left over from Cm, for example
						// "5.0 0.612 0.00845 -0.093 …" with locale decimal marks.
						theFormat.setMaximumFractionDigits(1);
						theFormat.setMinimumFractionDigits(1);
						sRow.append(theFormat.format(Conversion.RTD(dAlfa)));
						sRow.append("\t");
						theFormat.setMaximumFractionDigits(3);
						theFormat.setMinimumFractionDigits(3);
						sRow.append(theFormat.format(ClTotal));
						sRow.append("\t");
						theFormat.setMaximumFractionDigits(5);
						theFormat.setMinimumFractionDigits(5);
						sRow.append(theFormat.format(CdTotal));
						sRow.append("\t");
						theFormat.setMaximumFractionDigits(3);
						theFormat.setMinimumFractionDigits(3);
						sRow.append(theFormat.format(CmTotal));
						sRow.append("\t");
						sRow.append(theFormat.format(theAnalysis.CpMin(dAlfa)));
						sRow.append("\t");
						sRow.append(theFormat.format(theAnalysis.MachCritical(dAlfa)));

						// In multi-element mode a "Total" row comes first, then one row per
						// element with a blank angle, dashes in the two critical columns, and the
						// element number counted from 1.
						if (nSelectedElements.length>1)
							{
							// more than one element selected: print the total and the forces per element
							sRow.append("\tTotal");
							theResults.addRow(sRow.toString());
							for (int i=0; i<nSelectedElements.length; i++)
								{
								sRow=new StringBuffer();
								sRow.append(" \t");
								theFormat.setMaximumFractionDigits(3);
								theFormat.setMinimumFractionDigits(3);
								sRow.append(theFormat.format(ClElement[i]));
								sRow.append("\t");
								theFormat.setMaximumFractionDigits(5);
								theFormat.setMinimumFractionDigits(5);
								sRow.append(theFormat.format(CdElement[i]));
								sRow.append("\t");
								theFormat.setMaximumFractionDigits(3);
								theFormat.setMinimumFractionDigits(3);
								sRow.append(theFormat.format(CmElement[i]));
								sRow.append("\t");
								sRow.append("-");
								sRow.append("\t");
								sRow.append("-");
								sRow.append("\t");
	    		        				sRow.append(Integer.toString(nSelectedElements[i]+1));
								theResults.addRow(sRow.toString());
					        	        }
							}
						else
							theResults.addRow(sRow.toString());
						// nCurve counts angles, not elements, so it advances once per completed
						// angle.
						this.nCurve++;
						} // loop angles
				
				} catch (GroundEffectException theGroundEffectException)
					{
					MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
						     GlobalSettings.getLocalString("ERR_HITGND"), false);
					mb.show();
					}

				// The top of the y axis rises in whole steps from 1.0 and is capped at 10. For
				// example, a maximum of 2.37 gives 3.0, and a maximum of 15 is first cut to 10 and
				// gives 10.0.
				ActualVeloMax=Math.min(ActualVeloMax,10.0);
				while (ActualVeloMax>VeloMax)
					{
					VeloMax+=1.0;
					}
				this.theVelocity.setScale(0.0, 1.0, VeloMin, VeloMax);
				// Marks that plots now exist, so a later run with adding checked keeps them.
				this.AnalysisPlots = true;
				this.theVelocity.repaint();
				this.theResults.invalidate();
				this.validate();
				bReturn=true;
				}
			}
		else
			{
			MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
						     GlobalSettings.getLocalString("ERR_NOFOIL"), false);
			mb.show();
			}
		} catch(ParseException theParseException)
			{
			// Unparseable decimal input shows the parser's own message.
			MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
						     theParseException.getLocalizedMessage(), false);
			mb.show();
			} catch(Exception theException)
				{
				// Any other failure, such as a bad integer setting or an element with too few
				// points, shows the general ERR_MATH message and returns false.
				MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
							     GlobalSettings.getLocalString("ERR_MATH"), false);
				mb.show();
				}
	// Status and cursor are restored on every path, including after error boxes.
	this.theParent.setStatusMessage(GlobalSettings.getLocalString("READY"));
	this.setCursor(Cursor.getDefaultCursor());
	return(bReturn);
	}

//------------------------------------------------------------------------------

    private boolean actionImageSave(String sFormat, String sFilePath)
	{
	// Always returns true; the outcome of the export does not affect the result.
	boolean bReturn=true;
	sFormat=GlobalSettings.CleanString(sFormat);
	sFilePath=GlobalSettings.CleanString(sFilePath);
	this.theVelocity.ExportView(sFormat, sFilePath);
	return(bReturn);
	}

//------------------------------------------------------------------------------

    public void actionPerformed(ActionEvent e)
    	{
	Object theActor = e.getSource();

	if (theActor == this.theAnalyzeButton)
	    {
	    // Clicks pass the card's own text fields and the add checkbox as "1" or "0", which is the
	    // same form a script supplies.
	    if (actionAnalyze(this.theText[IDX_ANGLE_FIRST].getText(),this.theText[IDX_ANGLE_LAST].getText(),this.theText[IDX_ANGLE_DELTA].getText(),this.theNewPlotCB.getState() ? "1" : "0",
			  	   this.theParent.getReText(),
			  	   this.theParent.getTransUpperText(),
			  	   this.theParent.getTransLowerText(),
			  	   this.theParent.getRoughnessText(),
			  	   this.theParent.getMachText(),
			  	   this.theParent.getGroundEffectText(),
			  	   this.theParent.getStallModelText(),
			  	   this.theParent.getTransitionModelText(),
				   this.theParent.getAspectRatioText(),
				   this.theParent.getRotationCenterXText(),
				   this.theParent.getRotationCenterYText(),
				   this.theParent.getRotationOmegaText()
				   ))
		{
		// After a successful analysis the parent's option settings are recorded before the Analyze
		// entry, so replaying the script restores them first.
		this.theParent.addScript(this.theParent.theOptionsCard, "MachNumber",this.theParent.getMachText());
		this.theParent.addScript(this.theParent.theOptionsCard, "StallModel", this.theParent.getStallModelText());
		this.theParent.addScript(this.theParent.theOptionsCard, "TransitionModel", this.theParent.getTransitionModelText());
		this.theParent.addScript(this.theParent.theOptionsCard, "GroundEffect", this.theParent.getGroundEffectText());
		this.theParent.addScript(this.theParent.theOptionsCard, "AspectRatio", this.theParent.getAspectRatioText());
		// The four Analyze parts are joined with GlobalSettings.sPathSeparator, in the order that
		// runScript passes to actionAnalyze.
		this.theParent.addScript(this, "Analyze",
					      this.theText[IDX_ANGLE_FIRST].getText()+
					      GlobalSettings.sPathSeparator+
					      this.theText[IDX_ANGLE_LAST].getText()+
					      GlobalSettings.sPathSeparator+
					      this.theText[IDX_ANGLE_DELTA].getText()+
					      GlobalSettings.sPathSeparator+
					      (this.theNewPlotCB.getState()?"1":"0")
					      );
		}
	    }
	else
	    if (theActor == this.theSaveButton)
		{
		// Saving is offered only when the airfoil has elements; otherwise the click does nothing.
		if (this.theParent.theAirfoil.getElementCount()>0)
		    {
		    FileDialog theDialog=new FileDialog(new Frame(), GlobalSettings.getLocalString("SAVEAIRFOIL"), FileDialog.SAVE);
		    theDialog.setFilenameFilter(new MyFilter(".txt"));
		    theDialog.setFile("*.txt");
		    theDialog.show();
		    String sFilePath=theDialog.getFile(); 
		    // A null file name means the dialog was cancelled, and then nothing is saved or
		    // recorded.
		    if (sFilePath != null)
			{
			sFilePath=theDialog.getDirectory()+sFilePath;
			if (actionFileSave(sFilePath))
			    this.theParent.addScript(this, "Save", "\""+sFilePath+"\"");
			}
		    }
		}
	    else
		if (theActor == this.theCopyTextButton)
		    {
		    if (actionCopyText())
			this.theParent.addScript(this, "CopyText");
		    }
		else
		    if (theActor == this.thePrintButton)
			{
			if (actionPrint())
			    this.theParent.addScript(this, "Print");
			}
	}

//------------------------------------------------------------------------------

    public void checkSecurity()
    	{
	// Save follows the file IO permission and CopyText follows clipboard availability; the print
	// button ends with the state from the printer check.
	this.thePrintButton.setEnabled(MHPackageGlobals.isClipboardAvailable());
	this.thePrintButton.setEnabled(MHPackageGlobals.isPrinterAvailable());
	this.theSaveButton.setEnabled(MHPackageGlobals.isFileIOAllowed());
	this.theCopyTextButton.setEnabled(MHPackageGlobals.isClipboardAvailable());
	}

//------------------------------------------------------------------------------

    public void onLocaleChanged()
    	{
	// Converts the angle texts to the new decimal character; an exception stops the loop at the
	// failing field, but the caption and component texts are still updated below.
	try	{
		// recalculate the textfield entries in the new decimal character
		for (int i=0; i<IDX_MAXFIELDS; i++)
			this.theText[i].setText(GlobalSettings.CheckDecimalCharacter(this.theText[i].getText(),true));
		}
	    catch(Exception theException)
		{
		}
	super.setCaption(GlobalSettings.getLocalString("VELOTITLE"));
	GlobalSettings.setGUILocale(this);
	this.validate();
	}

//------------------------------------------------------------------------------

    public void saveToFile(PrintWriter out)
        {
	// Writes a Count of 4 followed by the three angle texts, exactly as entered; readFromFile
	// accepts the block only when Count is 4.
	out.println("   <"+CardName+">");
	saveTagged(out, "Count", Integer.toString(4));
	saveTagged(out, "AlfaFirst", this.theText[IDX_ANGLE_FIRST].getText());
	saveTagged(out, "AlfaLast",  this.theText[IDX_ANGLE_LAST ].getText());
	saveTagged(out, "AlfaStep",  this.theText[IDX_ANGLE_DELTA].getText());
	out.println("   </"+CardName+">");
	}

//------------------------------------------------------------------------------

    public void readFromFile(BufferedReader in)
    	{
	// When Count is not 4 the fields stay unchanged and the closing tag is still read; a Count
	// that is not an integer throws NumberFormatException out of this method.
	if (beginTag(in, CardName))
	    {
	    int i=Integer.valueOf(readTagged(in, "Count")).intValue();
	    if (i==4)
		{
		i=i-4;
		this.theText[IDX_ANGLE_FIRST].setText(readTagged(in, "AlfaFirst"));
		this.theText[IDX_ANGLE_LAST ].setText(readTagged(in, "AlfaLast"));
		this.theText[IDX_ANGLE_DELTA].setText(readTagged(in, "AlfaStep"));
		}
	    endTag(in, CardName);
	    }
	}

//------------------------------------------------------------------------------

    public String toString()
        {
	// Recomputes the distributions rather than reading the plot, with rotation fixed at centre
	// (0,0) and rate 0 and with no boundary layer or aspect-ratio correction. It therefore lists
	// inviscid values for the current fields and selection.
	StringBuffer sb=new StringBuffer(1024);
	NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
	DoublePoint ptCenterOfRotation=new DoublePoint(0.0,0.0);
	double dRotationOmega = 0.0;

	try	{
		double	dAlfa_First= Conversion.DTR(theFormat.parse(this.theText[IDX_ANGLE_FIRST].getText()).doubleValue());
		double	dAlfa_Last = Conversion.DTR(theFormat.parse(this.theText[IDX_ANGLE_LAST].getText()).doubleValue());
		double	dAlfa_Step = Conversion.DTR(theFormat.parse(this.theText[IDX_ANGLE_DELTA].getText()).doubleValue());
		// The step is taken as in actionAnalyze, so the listing has the angles analysed.
		if (Math.abs(dAlfa_Step)<=1e-06)
		    dAlfa_Step=dAlfa_Last-dAlfa_First;
		dAlfa_Step=Math.abs(dAlfa_Step);
		double  dMachNumber= theFormat.parse(this.theParent.getMachText()).doubleValue();
		boolean	bGroundEffect=this.theParent.getGroundEffectText().equals("1");

		// Without airfoil elements, or when a number fails to parse, the result is empty or cut
		// short, but the status is still reset.
		if (this.theParent.theAirfoil.getElementCount()>0)
			{
			int[] nSelectedElements=this.theParent.theModifyCard.GetSelectedElements();

			AirfoilGeometry theAirfoil=new AirfoilGeometry(this.theParent.theAirfoil);
			theAirfoil.setGroundEffect(bGroundEffect);
			PanelAnalysis theAnalysis=new PanelAnalysis(theAirfoil);
			theAnalysis.setMach(dMachNumber);

			theFormat.setMinimumFractionDigits(2);
			theFormat.setMaximumFractionDigits(2);

			sb.append(this.theParent.theGeometryCard.theText[GeometryCard.IDX_AIRFOILNAME].getText()+GlobalSettings.sLineTerminator);
			if (bGroundEffect)
				sb.append(GlobalSettings.getLocalString("WIG_LONG")+GlobalSettings.sLineTerminator);
			sb.append(GlobalSettings.getLocalString("MACH_NO")+"\t"+this.theParent.getMachText()+GlobalSettings.sLineTerminator);
			sb.append(GlobalSettings.getLocalString("ELEMENT")+":");
			for (int i=0; i<nSelectedElements.length; i++)
			    sb.append("\t"+Integer.toString(nSelectedElements[i]+1));
			sb.append(GlobalSettings.sLineTerminator);

			if (this.theVelocityCB.getState())
			    sb.append(GlobalSettings.getLocalString("VELDIST"));
			else
			    sb.append(GlobalSettings.getLocalString("CPDIST"));

			sb.append(GlobalSettings.sLineTerminator);

			sb.append("\t"+GlobalSettings.getLocalString("ALFA")+"\t");
			// The header row lists every angle with tabs only between values. For example, 0 to 2
			// in steps of 1 gives 0.00, 1.00 and 2.00 separated by tabs, with no tab after the
			// last one.
			for (double dAlfa=dAlfa_First; dAlfa<dAlfa_Last+(dAlfa_Step)/2.0; dAlfa=dAlfa+dAlfa_Step)
			    {
			    sb.append(theFormat.format(Conversion.RTD(dAlfa)));
			    if (dAlfa<dAlfa_Last-(dAlfa_Step)/2.0)
		        	sb.append("\t");
			    }
			sb.append(GlobalSettings.sLineTerminator);
	
			// Example: 0 to 10 in steps of 1 gives 1+(int)(10.5) = 11 cases; a range running down
			// from 10 to 0, which the loops do not visit, gives none instead of a negative count.
			int nCases = Math.max(0, 1+(int)((dAlfa_Last-dAlfa_First+(dAlfa_Step)/2.0)/dAlfa_Step));
			int nTotalPoints=0;
			for (int i=0; i<nSelectedElements.length; i++)
			    nTotalPoints+=theAirfoil.Element[nSelectedElements[i]].PointCount;
			// One row per angle; the columns run through the points of all selected elements in
			// selection order, the same order the output loop below uses to walk nPoint.
			double[][] Velo=new double[nCases][nTotalPoints];
			double[] CpMin=new double[nCases];
			double[] MachCrit=new double[nCases];

			// calculate the entire matrix of velocity or pressure data:
			int nCase=0;
			for (double dAlfa=dAlfa_First; dAlfa<dAlfa_Last+(dAlfa_Step)/2.0; dAlfa=dAlfa+dAlfa_Step)
				{
				ShowStatus(dAlfa, bGroundEffect);
				// If the ground is hit, the rest of that angle's row keeps Java's default of zero,
				// and the listing carries on with the next angle.
				try	{
					theAnalysis.setAlfa(dAlfa);
					theAnalysis.setRotation(ptCenterOfRotation, dRotationOmega);
					theAnalysis.CalculateForces(nSelectedElements);
					int nPoint = 0;
					for (int i=0; i<nSelectedElements.length; i++)
						{
						int nElement=nSelectedElements[i];
						for (int nIndex=0; nIndex<theAirfoil.Element[nElement].PointCount; nIndex++)
							{
							if (this.theVelocityCB.getState())
								Velo[nCase][nPoint]=theAnalysis.getVelocity(nElement, nIndex);
							else
								Velo[nCase][nPoint]=theAnalysis.getCp(nElement, nIndex);
							nPoint++;
					        	}
						}
					} catch (GroundEffectException theGroundEffectException)
					    {
				        	}
				CpMin[nCase]   =theAnalysis.CpMin(dAlfa);
				MachCrit[nCase]=theAnalysis.MachCritical(dAlfa);
				nCase++;
				}
			// compile the tab-separated listing at first over the angles of attack, then over the points 

			// CpMin values at the top:
			sb.append("\t"+GlobalSettings.getLocalString("CP_CRIT"));
			nCase=0;
			for (double dAlfa=dAlfa_First; dAlfa<dAlfa_Last+(dAlfa_Step)/2.0; dAlfa=dAlfa+dAlfa_Step)
				{
				sb.append("\t");
				sb.append(theFormat.format(CpMin[nCase]));
				nCase++;
				}
			sb.append(GlobalSettings.sLineTerminator);

			// MachCrit next:
			sb.append("\t"+GlobalSettings.getLocalString("MACH_CRIT"));
			nCase=0;
			for (double dAlfa=dAlfa_First; dAlfa<dAlfa_Last+(dAlfa_Step)/2.0; dAlfa=dAlfa+dAlfa_Step)
				{
				sb.append("\t");
				sb.append(theFormat.format(MachCrit[nCase]));
				nCase++;
				}
			sb.append(GlobalSettings.sLineTerminator);

			// finally, all the data per element:
			int nPoint = 0;
			for (int i=0; i<nSelectedElements.length; i++)
				{
				int nElement=nSelectedElements[i];
				sb.append(GlobalSettings.getLocalString("ELEMENT"));
				sb.append("\t"+Integer.toString(nElement+1));
				sb.append(GlobalSettings.sLineTerminator);
				sb.append("x\ty");
				sb.append(GlobalSettings.sLineTerminator);
				// Each point row gives x and y and then one value per angle: the velocity ratio as
				// an absolute value or Cp with its sign, not the negated Cp used in the plot.
				for (int nIndex=0; nIndex<theAirfoil.Element[nElement].PointCount; nIndex++)
					{
					DoublePoint pt=theAirfoil.Element[nElement].Points[nIndex];
					// The five-digit format set here also applies to the data values that follow
					// on the same row.
					theFormat.setMinimumFractionDigits(5);
					theFormat.setMaximumFractionDigits(5);
					sb.append(theFormat.format(pt.dX));
					sb.append("\t");
					sb.append(theFormat.format(pt.dY));
					sb.append("\t");


					nCase=0;
					for (double dAlfa=dAlfa_First; dAlfa<dAlfa_Last+(dAlfa_Step)/2.0; dAlfa=dAlfa+dAlfa_Step)
						{
						if (this.theVelocityCB.getState())
							sb.append(theFormat.format(Math.abs(Velo[nCase][nPoint])));
						else
							sb.append(theFormat.format(Velo[nCase][nPoint]));

						if (dAlfa<dAlfa_Last-(dAlfa_Step)/2.0)
				        		sb.append("\t");
						nCase++;
					        }

					sb.append(GlobalSettings.sLineTerminator);
					nPoint++;
				        } // loop all points of this element
				} // loop elements
			} // airfoil found
	    } catch(ParseException theParseException)
		{
		}

	// Clears the per-angle status messages that ShowStatus left during the computation.
	this.theParent.setStatusMessage(GlobalSettings.getLocalString("READY"));
	return(sb.toString());
	}

//------------------------------------------------------------------------------

    private void ShowStatus(double dAlfa, boolean bGroundEffect)
    	{
	// Formats the angle with at most two decimals and no minimum, so 5.0 shows as "5" and 5.25 as
	// "5.25", followed by the ground-effect note when it applies.
	NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);

        theFormat.setGroupingUsed(false);
	StringBuffer sMessage=new StringBuffer();

	theFormat.setMaximumFractionDigits(2);
	sMessage.append(GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset]);
	sMessage.append(" = ");
	sMessage.append(theFormat.format(Conversion.RTD(dAlfa)));
	sMessage.append("°");
	if (bGroundEffect)
	    sMessage.append("  —  "+GlobalSettings.getLocalString("WIG_LONG"));

	this.theParent.setStatusMessage(sMessage.toString());
        }

//------------------------------------------------------------------------------

    private void ResetTable(boolean bShowElements)
        {
	// Does nothing when the table returns no font metrics, leaving the old captions in place.
	FontMetrics fm=this.theResults.getFontMetrics(this.theResults.getFont());
	if (fm!=null)
	    {
	    this.theResults.removeAll();
	    String sRow=GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset]+"\t"+
        	        GlobalSettings.getLocalString("CL")+"\t"+
        	        GlobalSettings.getLocalString("CD")+"\t"+
        	        GlobalSettings.getLocalString("CM")+"\t"+
        	        GlobalSettings.getLocalString("CP_CRIT")+"\t"+
        	        GlobalSettings.getLocalString("MACH_CRIT");
	    // The element column and its unit row are added only in multi-element mode, matching the
	    // extra field that actionAnalyze appends to those rows.
	    if (bShowElements)
		sRow=sRow+"\t"+GlobalSettings.getLocalString("ELEMENT");
	    this.theResults.addCaptionRow(sRow);
	    sRow="[°]\t[-]\t[-]\t[-]\t[-]\t[-]";
	    if (bShowElements)
		sRow=sRow+"\t[-]";
	    this.theResults.addCaptionRow(sRow);

	    // The tab step is the width of a five-decimal number with padding in the table's font, so
	    // the widest value, Cd, fits in its column.
	    this.theResults.setTabStep(fm.stringWidth("   0.00000   "));
	    this.theResults.setAlignment(TextTable.COLALIGN_CENTER);
	    this.theResults.setVisible(true);
	    this.validate();
	    }
        }

//------------------------------------------------------------------------------

    }

/*
 * Computes and draws the flow around the parent's airfoil on an XYCanvas and exports its velocity
 * field as text. Analyze clicks and replayed Analyze scripts both reach actionAnalyze. It runs a
 * PanelAnalysis and a boundary layer per element for the Cl, Cd and Cm table, then draws the
 * chosen Cp patches, tufts, iso lines, streamlines, surface Cp bands, legend and element outlines.
 * actionAnalyze stores the plot window in ptMin and ptMax; StreamLine stops traces at it and
 * toString samples it, so Save and CopyText follow the last analysis. Successful button actions
 * are recorded through addScript in the form runScript replays.
 */
package MH.JavaFoil;

import MH.AeroTools.Airfoils.AirfoilGeometry;
import MH.AeroTools.Airfoils.BoundaryLayer;
import MH.AeroTools.Airfoils.DoublePoint;
import MH.AeroTools.Airfoils.GroundEffectException;
import MH.AeroTools.Airfoils.PanelAnalysis;
import MH.AeroTools.Plot.ColorRamp;
import MH.AeroTools.Plot.IsoCurve;
import MH.AeroTools.Plot.XYCanvas;
import MH.AeroTools.Plot.XYLabel;
import MH.AeroTools.Util.Conversion;
import MH.AeroTools.Util.LayoutPanel;
import MH.AeroTools.Util.MHButton;
import MH.AeroTools.Util.MessageBox;
import MH.AeroTools.Util.MyFilter;
import MH.AeroTools.Util.TextTable;
import MH.MHPackageGlobals;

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
import java.io.IOException;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 *
 * JavaFoil Flowfield Panel
 */
 
public class FlowfieldCard extends LayoutPanel implements ActionListener
{
	/**
	 * Tag name that saveToFile writes and readFromFile expects around this card's three saved
	 * values.
	 */
	static final String CardName = "FlowfieldCard";
	
	MHButton			theAnalyzeButton;
	MHButton			thePrintButton;
	MHButton			theSaveButton;
	MHButton			theCopyTextButton;
	
	/**
	 * Holds the angle, x step and y step fields, indexed by the IDX_ constants; the array has
	 * IDX_MAXFIELDS entries.
	 */
	TextField			theText[];
	Label				theLabel;
	TextTable			theResults;
	XYCanvas			theField;
    JavaFoil	        theParent;
	Checkbox			theTuftCB;
	Checkbox			thePressureFieldCB;
	Checkbox			theIsoLinesCB;
	Checkbox			theStreamlinesCB;
    Checkbox            theTimedStreamlinesCB;
    Checkbox            thePredictorCorrectorCB;
    Checkbox            theNormalVectorCB;
	Choice				theViewSizeChoice;
    /**
     * Plot window in chord units. actionAnalyze replaces both points once the airfoil has elements
     * and the inputs have parsed. StreamLine and toString read them, so until then the box from x
     * -0.5 to 1.5 and y -0.5 to 0.5 applies.
     */
    DoublePoint			ptMin = new DoublePoint(-.5,-.5);
    DoublePoint			ptMax = new DoublePoint(1.5,.5);
	
	/**
	 * Positions in theText; IDX_MAXFIELDS is both the array size and, plus one, the Count value
	 * written by saveToFile.
	 */
	static final int IDX_ANGLE   = 0;
	static final int IDX_X_STEPS = 1;
	static final int IDX_Y_STEPS = 2;
	static final int IDX_MAXFIELDS  = 3;
	
    /**
     * Lays out the rows with addConstrained and the row counter nRow, which is advanced after each
     * row; the angle starts at 0 and the step fields at 30 and 15.
     */
    FlowfieldCard(JavaFoil theParent,Color BackColor)
  	{
  		super("FlowField",GlobalSettings.getLocalString("FIELDTITLE"),6,false);
      	
  		String Buffer;
  		NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
  		theFormat.setMinimumFractionDigits(3);
  		theFormat.setMaximumFractionDigits(3);
         
  		this.theParent  = theParent;

		theText 		= new TextField[IDX_MAXFIELDS];

        Buffer    = GlobalSettings.getLocalString("ALFA") + ":";
        theLabel  = new Label(Buffer);
		// Each label's name repeats its string key with a leading colon, while the other
		// components carry the bare key as their name.
		theLabel.setName(":ALFA");        
        addConstrained(theLabel,0,nRow);
        
        Buffer    = "0";
        theText[IDX_ANGLE] = new TextField(Buffer,10);
        addConstrained(theText[IDX_ANGLE],1,nRow);
	    
	    theLabel  = new Label("\u00B0"); // degrees mark
	    addConstrained(theLabel,2,nRow);
        
        // The results table is refilled by GlobalSettings.FillResultsTable after each analysis.
        theResults = new TextTable();
    	theResults.setSize(80,36);
        theResults.removeAll();
        theResults.setAlignment(TextTable.COLALIGN_CENTER);
        addConstrained(theResults,5,nRow,1,3);
        
        nRow++;

        Buffer    = GlobalSettings.getLocalString("X_STEPS") + ":";
        theLabel  = new Label(Buffer);
		theLabel.setName(":X_STEPS");        
        addConstrained(theLabel,0,nRow);
        
        Buffer    = "30";
        theText[IDX_X_STEPS] = new TextField(Buffer,10);
        addConstrained(theText[IDX_X_STEPS],1,nRow);
        
        Buffer    = GlobalSettings.getLocalString("ZOOMOUT") + ":";
        theLabel  = new Label(Buffer);
		theLabel.setName(":ZOOMOUT");        
        addConstrained(theLabel,2,nRow);
        
        // Zoom entries are percentages that actionAnalyze turns into the window width as
        // percent/50 + 0.1; the default 100% gives 2.1 chord lengths, from x -0.55 to 1.55.
        theViewSizeChoice = new Choice();
		theViewSizeChoice.addItem("50%");
		theViewSizeChoice.addItem("100%");
		theViewSizeChoice.addItem("200%");
		theViewSizeChoice.addItem("400%");
		theViewSizeChoice.addItem("800%");
		theViewSizeChoice.select(1);
		addConstrained(theViewSizeChoice,3,nRow);
        
		nRow++;
        
        Buffer    = GlobalSettings.getLocalString("Y_STEPS") + ":";
        theLabel  = new Label(Buffer);
		theLabel.setName(":Y_STEPS");        
        addConstrained(theLabel,0,nRow);
        
        Buffer    = "15";
        theText[IDX_Y_STEPS] = new TextField(Buffer,10);
        addConstrained(theText[IDX_Y_STEPS],1,nRow);

  	    nRow++;

        Panel thePanel = new Panel();
        addConstrained(thePanel,0,nRow,6);
        nRow++;

		// The canvas asks for 600 by 320 pixels; actionPrint scales whatever size it actually has
		// to the page.
		int Height = 320;
		theField = new XYCanvas();
		theField.setPreferredSize(600,Height);
		theField.setCaption(GlobalSettings.getLocalString("FIELDTITLE"));
		theField.setName("FIELDTITLE");
        addConstrained(theField,0,nRow,6);
        nRow++;

        thePanel = new Panel();
        thePanel.setLayout(new FlowLayout());
        addConstrained(thePanel,0,nRow,6);

        // Only the tuft option starts checked; these seven boxes map to the seven 0/1 flags that
        // actionAnalyze takes.
        theTuftCB = new Checkbox(GlobalSettings.getLocalString("TUFTS"));
		theTuftCB.setName("TUFTS");
        theTuftCB.setState(true);
        thePanel.add(theTuftCB);

        thePressureFieldCB = new Checkbox(GlobalSettings.getLocalString("FIELDPLOT"));
		thePressureFieldCB.setName("FIELDPLOT");
        thePanel.add(thePressureFieldCB);

		theIsoLinesCB = new Checkbox(GlobalSettings.getLocalString("ISOLINES"));
		theIsoLinesCB.setName("ISOLINES");
		thePanel.add(theIsoLinesCB);

        theNormalVectorCB = new Checkbox(GlobalSettings.getLocalString("NORMVECTOR"));
        theNormalVectorCB.setName("NORMVECTOR");
        thePanel.add(theNormalVectorCB);

		theStreamlinesCB = new Checkbox(GlobalSettings.getLocalString("STREAMLINES"));
		theStreamlinesCB.setName("STREAMLINES");
		thePanel.add(theStreamlinesCB);

        theTimedStreamlinesCB = new Checkbox(GlobalSettings.getLocalString("TIMED"));
		theTimedStreamlinesCB.setName("TIMED");
		thePanel.add(theTimedStreamlinesCB);

        thePredictorCorrectorCB = new Checkbox(GlobalSettings.getLocalString("ACCURACY"));
		thePredictorCorrectorCB.setName("ACCURACY");
		thePanel.add(thePredictorCorrectorCB);

        nRow++;
        
        thePanel = new Panel();
        thePanel.setLayout(new FlowLayout());
        addConstrained(thePanel,0,nRow,6);
        
        // All four buttons report to actionPerformed through this listener.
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

	    nRow++;

		setBackground(BackColor);
	}

    /**
     * Replays a recorded command and returns whether it succeeded; unknown commands, a wrong
     * argument count and any exception all give false. Analyze needs exactly 11 values in the
     * order actionPerformed records them: angle, zoom percent, x steps, y steps, then flags for
     * pressure field, iso lines, normal vectors, tufts, streamlines, timed streamlines and higher
     * accuracy. The flow options come from the parent's current settings.
     */
    public boolean runScript(String sCommand,String[] sArguments)
    {
    	boolean bSuccess = false;

    	try
    	{
			if (sCommand.equals("Analyze"))
			{
				if (sArguments.length == 11)
				{
					bSuccess = actionAnalyze(
					    sArguments[0],
					    sArguments[1],
					    sArguments[2],
					    sArguments[3],
					    sArguments[4],
					    sArguments[5],
					    sArguments[6],
					    sArguments[7],
					    sArguments[8],
					    sArguments[9],
					    sArguments[10],
					    theParent.getReText(),
					    theParent.getRoughnessText(),
					    theParent.getMachText(),
					    theParent.getGroundEffectText(),
					    theParent.getStallModelText(),
					    theParent.getTransitionModelText(),
					    theParent.getAspectRatioText(),
					    theParent.getTransUpperText(),
					    theParent.getTransLowerText(),
					    theParent.getRotationCenterXText(),
					    theParent.getRotationCenterYText(),
					    theParent.getRotationOmegaText()
					);
				}
			}
			else
			if (sCommand.equals("Save"))
			{
				// Save takes the path as its first argument; an empty argument list throws and is
				// swallowed into false.
				bSuccess = actionFileSave(sArguments[0]);
			}
			else
            if (sCommand.equals("Print"))
			{
				bSuccess = actionPrint();
			}
			else
			if (sCommand.equals("CopyText"))
			{
				bSuccess = actionCopyText();
			}
			else
            if (sCommand.equals("SaveImage"))
            {
				// SaveImage expects the format first and the file path second.
				if (sArguments.length == 2)
				{
					bSuccess = actionImageSave(sArguments[0],sArguments[1]);
				}
            }
		}
		catch(Exception theException)
		{

		}
    	return bSuccess;
	}

	/**
	 * Returns true only when a foil exists and every step completed. A parse error shows the
	 * parser's message, other errors, such as a step count that is no integer or zero, show
	 * ERR_MATH, and ground-effect errors end silently; each returns false after the status and
	 * cursor are reset.
	 */
	private boolean actionAnalyze(String sAlfa,
								  String sFieldSize,
								  String sXSteps,
								  String sYSteps,
								  String sPressureField,
								  String sIsoLines,
								  String sCpVectors,
								  String sTufts,
								  String sStreamlines,
								  String sTimedStreamlines,
								  String sPredictorCorrector,
								  String sReynoldsNumber,
								  String sRoughness,
								  String sMach,
								  String sGroundEffect,
								  String sStallModel,
								  String sTransitionModel,
								  String sAspectRatio,
								  String sTransUpper,
								  String sTransLower,
								  String sRotationCenterX,
								  String sRotationCenterY,
								  String sRotationOmega)
	{
		boolean bReturn = false;

		double			dAlfa;
		double			dFieldLength;
		NumberFormat	theFormat;
		int				i;
		int				iy;
		double			yy;
		double			YStep;
		int				ix;
		double			xx;
		double			XStep;
		int				nXSteps;
		int				nYSteps;
		DoublePoint		ptTarget;
		PanelAnalysis	theAnalysis;
		DoublePoint		ptEndMin;
		DoublePoint		ptEndMax;
		int				nProgressPrev;
		int				nProgress;
		DoublePoint		ColorRect;
		double			TuftLength;
		BoundaryLayer	theLayer;
		AirfoilGeometry	theAirfoil;
		double			CdTotal;
		double			ClTotal;
		double			CmTotal;
		double 			CdElement;
		double			xTU,xTL;
		boolean			bTufts;
		boolean			bFilled;
		boolean			bIsoLines;
		boolean			bStreamlines;
        boolean         bTimed;
        boolean         bHigherAccuracy;
        boolean         bNormalVectors;

		double			Cp;
		double 			Vmax;
		double[]			theGrid;
		int			 	gridIndex = 0;
		double			dCpCrit;
		double			dDeltaCpMax;
		DoublePoint 	ColorPatch;
		DoublePoint 	ColorFrame;
		int				nSelectedElements[];
		int				nElement;
		int				nIndex;
		double 			X[];
		double 			Y[];
		double 			Velo[];
		double			dMachNumber;
		boolean			bGroundEffect;
		int				nRougness;
		int				nStallModel;
		int				nTransitionModel;
		double dVectorScale, dCpPrev, dCpAve, dCp, dX, dY;
		DoublePoint ptNormal, ptNormalPrev;
		DoublePoint ptCenterOfRotation;
		double      dRotationOmega;
		double dAspectRatio;

		this.setCursor(new java.awt.Cursor(Cursor.WAIT_CURSOR));
		theParent.setStatusMessage(GlobalSettings.getLocalString("STAT_WORK"));
        theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);

		try
		{
      		// Reals are parsed with the locale's NumberFormat, whose parse reads the leading
      		// number and ignores trailing text, while text with no leading number raises
      		// ParseException. The angle, typed with a degree mark, goes through Conversion.DTR
      		// before Math.cos and Math.sin use it.
      		double dRe = theFormat.parse(sReynoldsNumber).doubleValue();
      		dAlfa = Conversion.DTR(theFormat.parse(sAlfa).doubleValue());
      		dMachNumber = theFormat.parse(sMach).doubleValue();
      		dAspectRatio = theFormat.parse(sAspectRatio).doubleValue();
			// Aspect ratios above 99 or below 0.5 are replaced by 0 before they reach
			// LiftForAspectRatio and DragForAspectRatio; for example 150 and 0.2 both become 0,
			// while 8 passes unchanged.
			if ((dAspectRatio>99) || (dAspectRatio<0.5))
			    dAspectRatio = 0;
      		// Integer.valueOf accepts only plain integer text, so a roughness, stall or transition
      		// value such as 1.0 throws NumberFormatException and ends in the ERR_MATH box.
      		nRougness = Integer.valueOf(sRoughness).intValue();
      		// Flags are true only for the exact text 1; any other text, including true, counts as
      		// off.
      		bGroundEffect = sGroundEffect.equals("1");
      		nStallModel = Integer.valueOf(sStallModel).intValue();
			nTransitionModel = Integer.valueOf(sTransitionModel).intValue();
			bFilled = sPressureField.equals("1");
			bIsoLines = sIsoLines.equals("1");
			bTufts = sTufts.equals("1");
			bStreamlines = sStreamlines.equals("1");
            bTimed = sTimedStreamlines.equals("1");
            bHigherAccuracy = sPredictorCorrector.equals("1");
            bNormalVectors = sCpVectors.equals("1");

            xTU = theFormat.parse(sTransUpper).doubleValue();
			xTL = theFormat.parse(sTransLower).doubleValue();
			
			ptCenterOfRotation = new DoublePoint(
								 theFormat.parse(sRotationCenterX).doubleValue(),
								 theFormat.parse(sRotationCenterY).doubleValue());
			dRotationOmega = theFormat.parse(sRotationOmega).doubleValue();

			// An airfoil without elements skips all work and shows ERR_NOFOIL; ptMin, ptMax and
			// the canvas then keep their previous content.
			if (theParent.theAirfoil.getElementCount() > 0)
			{
				// Every element index is selected, so forces and drawing cover each element of a
				// multi-element airfoil.
				nSelectedElements = new int[theParent.theAirfoil.getElementCount()];
				for (i=0;i<nSelectedElements.length;i++)
				{
					nSelectedElements[i] = i;
				}

   				// Ground effect is set on the new AirfoilGeometry built for this run, and the
   				// velocity queries and Element Cl and Cm reads below all follow the
   				// CalculateForces call.
   				theAirfoil = new AirfoilGeometry(theParent.theAirfoil);
				theAirfoil.setGroundEffect(bGroundEffect);
   				theAnalysis = new PanelAnalysis(theAirfoil);
   				theAnalysis.setMach(dMachNumber);
   				theAnalysis.setAlfa(dAlfa);
				theAnalysis.setRotation(ptCenterOfRotation,dRotationOmega);
				theAnalysis.CalculateForces(nSelectedElements);
				theLayer  = new BoundaryLayer();
				theLayer.setTransitionModel(nTransitionModel);

                // The zoom may arrive with or without a percent sign, for example 200% or 200; the
                // sign is stripped before Integer.valueOf and added back to select the Choice
                // item.
                sFieldSize  = sFieldSize.replace('%',' ').trim();
				// The card shows what it analyses, so toString, Save and Print after a script's
				// Analyze read the angle, steps and options that were computed.
				theText[IDX_ANGLE].setText(sAlfa);
				theText[IDX_X_STEPS].setText(sXSteps);
				theText[IDX_Y_STEPS].setText(sYSteps);
				theViewSizeChoice.select(sFieldSize+"%");
				thePressureFieldCB.setState(bFilled);
				theIsoLinesCB.setState(bIsoLines);
				theNormalVectorCB.setState(bNormalVectors);
				theTuftCB.setState(bTufts);
				theStreamlinesCB.setState(bStreamlines);
				theTimedStreamlinesCB.setState(bTimed);
				thePredictorCorrectorCB.setState(bHigherAccuracy);
				// Window width is percent/50 + 0.1 centred on x = 0.5; for example 400 gives 8.1,
				// from -3.55 to 4.55. The y values set here are replaced from the canvas axis
				// right after setScale.
				dFieldLength  = Integer.valueOf(sFieldSize).intValue()/50.0 + .1;
      			ptMin = new DoublePoint(-dFieldLength/2+.5,-.5);
      			ptMax = new DoublePoint(+dFieldLength/2+.5,+.5);

				theField.removeAll();
				theField.setInsets(.025,.025,.05,.05);
				// setScale gets only the x range, and the y limits are read back from the canvas
				// axis; with ground effect the same height is moved to start at y = 0, and the
				// limits are read again.
				theField.setScale(ptMin.dX,ptMax.dX);

				ptMin.dY = theField.yAxis.getMin();
      			ptMax.dY = theField.yAxis.getMax();
				if (bGroundEffect)
				{
					theField.setScale(ptMin.dX,ptMax.dX,0,ptMax.dY-ptMin.dY);
				}

				ptMin.dY = theField.yAxis.getMin();
      			ptMax.dY = theField.yAxis.getMax();

				ClTotal = CdTotal = CmTotal = 0;
				
				for (i=0;i<nSelectedElements.length;i++)
				{
					nElement = nSelectedElements[i];
					// Velocities are stored as magnitudes next to the contour coordinates, the
					// three arrays the boundary layer analysis takes.
					int PointCount = theAirfoil.Element[nElement].PointCount;
					
					Velo = new double[PointCount];
					X    = new double[PointCount];
					Y    = new double[PointCount];

					// Vmax starts far below any magnitude so the first point replaces it.
					Vmax = -.999e12;

					for (nIndex=0;nIndex<PointCount;nIndex++)
					{
						Velo[nIndex] = Math.abs(theAnalysis.getVelocity(nElement,nIndex));
						Vmax         = Math.max(Vmax,Velo[nIndex]);
						X[nIndex]    = theAirfoil.Element[nElement].Points[nIndex].dX;
						Y[nIndex]    = theAirfoil.Element[nElement].Points[nIndex].dY;
					}

					// The Cp range compares the peak speed with the product of the speeds at the
					// third and third-last points, so each element needs at least three points;
					// Vmax 1.8 with 0.9 and 0.8 gives 3.24 - 0.72 = 2.52.
					dDeltaCpMax = Vmax*Vmax - Velo[2]*Velo[PointCount-3];
					// Roughness reaches the boundary layer doubled, so a setting of 1 passes 2.0.
					theLayer.Analysis(X,Y,Velo,PointCount,dRe,2.0*nRougness,xTU,xTL);
					// Stall model 0 or 1 picks a PolarCard separation correction and any other
					// value applies none; with ground effect the correction gets an angle of 0
					// instead of dAlfa.
					if (nStallModel == 0)
					{
					    PolarCard.SeparationCorrection_1(bGroundEffect? 0 : dAlfa,X,Y,dDeltaCpMax,theAirfoil,nElement,theAnalysis,theLayer);
					}
					else
					if (nStallModel == 1)
					{
					    PolarCard.SeparationCorrection_2(bGroundEffect? 0 : dAlfa,X,Y,dDeltaCpMax,theAirfoil,nElement,theAnalysis,theLayer);
					}

					// Element drag is the sum of the two DragCoefficient entries plus a term for
					// an open trailing edge: the gap between first and last point times cos(alfa),
					// so a 0.002 gap at 0 degrees adds 0.002.
					CdElement = theLayer.DragCoefficient[0]+theLayer.DragCoefficient[1];
					if (Math.abs(Y[0]-Y[PointCount-1])>0) // trailing edge drag
						CdElement += 1.0 * Math.abs(Y[0]-Y[PointCount-1]) * Math.cos(dAlfa);

					CdTotal  += CdElement;
					ClTotal  += theAirfoil.Element[nElement].Cl;
					CmTotal  += theAirfoil.Element[nElement].Cm;
				}

				// Lift is corrected first because the drag correction takes the corrected lift; Cm
				// stays the plain sum of the element moments.
				ClTotal = GlobalSettings.LiftForAspectRatio(ClTotal,dAspectRatio,dMachNumber);
				CdTotal = GlobalSettings.DragForAspectRatio(CdTotal,ClTotal,dAspectRatio,dMachNumber);

				GlobalSettings.FillResultsTable(theResults,ClTotal,CdTotal,CmTotal);

      			// Step counts are parsed only here, after the results table is filled, so a bad
      			// count still leaves new coefficients on screen before the ERR_MATH box. At 100%
      			// zoom and 30 steps XStep is 2.1/30 = 0.07.
      			nXSteps = Integer.valueOf(sXSteps).intValue();
      			nYSteps = Integer.valueOf(sYSteps).intValue();

      			XStep = (ptMax.dX - ptMin.dX)/nXSteps;
      			YStep = (ptMax.dY - ptMin.dY)/nYSteps;

				// ColorRamp anchors: Cp -5 white, -2 yellow, 0 red and 1 dark blue; the fill, iso
				// lines, surface bands and legend all use this one ramp.
				ColorRamp cr = new ColorRamp();

				cr.addPoint(-5,     new Color(255,255,255));
				cr.addPoint(-2,     new Color(255,255,0));
				cr.addPoint(0,      new Color(255,000,0));
				cr.addPoint(1.0,    new Color(0,000,128));

				// The grid is sampled only when fill, tufts or iso lines need it. It holds
				// (nXSteps+1)*(nYSteps+1) values in rows of constant y with x running fastest, the
				// layout handed to IsoCurve with width nXSteps+1.
				if (bFilled || bTufts || bIsoLines)
      			{
      				theGrid = new double[(nXSteps+1)*(nYSteps+1)];
					// Tufts are as long as the smaller grid step, and colour patches use
					// half-widths of 0.51 steps, so neighbouring squares overlap slightly and
					// leave no gaps.
					TuftLength = 1 * Math.min(XStep,YStep);
        			ColorRect  = new DoublePoint(XStep*.51,YStep*.51);

					dCpCrit     = theAnalysis.CpCritical();

					gridIndex = 0;

      				yy = ptMin.dY;

					// Starting at -1 lets the 0% message show; afterwards the status changes only
					// when progress has grown by more than 2 points, for example 0, 3 and 6
					// percent with 100 rows.
					nProgressPrev = -1;

                	for (iy=0;iy<=nYSteps;iy++)
      				{
						nProgress = (iy*100)/nYSteps;

						if (nProgress>(nProgressPrev+2))
						{
							theParent.setStatusMessage(GlobalSettings.getLocalString("STAT_WORK")+" "+
					  								   Integer.toString(nProgress)+"%");
							nProgressPrev = nProgress;
						}

      					xx = ptMin.dX;

      					for (ix=0;ix<=nXSteps;ix++)
      					{
							DoublePoint v;

							ptTarget = new DoublePoint(xx,yy);

							// Grid points inside the contour get the unit free-stream vector,
							// which yields Cp 0 and a tuft along the flow instead of a panel
							// velocity taken inside the body.
							if (theAirfoil.IsPointInside(ptTarget))
							{
								v  = new DoublePoint(Math.cos(dAlfa),Math.sin(dAlfa));
							}
							else
							{
								v = theAnalysis.getVelocity(ptTarget);
							}

							// Cp is 1 - |v|^2. Values below the critical Cp are shifted by 1 -
							// CpCrit, so CpCrit -2 and Cp -3 give 1 - 3 + 2 = 0.
							Cp = v.getLength();

							Cp = 1-Cp*Cp;
							
							if (Cp < dCpCrit) // below critical pressure coefficient
							{
								Cp = 1+Cp-dCpCrit;
							}
							
							theGrid[gridIndex++] = Cp;

                            if (bFilled)
                            {
								// Each fill square is centred on its grid point.
								theField.beginPolygon(cr.getColor(Cp));
								theField.setFill(true);
                            	theField.addPoint(ptTarget.dX-ColorRect.dX, ptTarget.dY+ColorRect.dY);
                            	theField.addPoint(ptTarget.dX+ColorRect.dX, ptTarget.dY+ColorRect.dY);
                        		theField.addPoint(ptTarget.dX+ColorRect.dX, ptTarget.dY-ColorRect.dY);
                            	theField.addPoint(ptTarget.dX-ColorRect.dX, ptTarget.dY-ColorRect.dY);
								theField.endPolygon();
    						}

    						if (bTufts)
    						{
								theField.beginPolygon(Color.black);

        						// setLength rescales v after Cp has been taken from it, so this
        						// must stay below the Cp lines.
        						v.setLength(TuftLength);

								// The tuft is an arrow outline: shaft end at 0.8 of the length,
								// one barb offset by 0.06 of the length to the left, the tip, the
								// other barb, then back to the shaft end.
								theField.addPoint(ptTarget.dX,ptTarget.dY);

								theField.addPoint(ptTarget.dX+0.8*v.dX,ptTarget.dY+0.8*v.dY);
								theField.addPoint(ptTarget.dX+0.8*v.dX-0.06*v.dY,ptTarget.dY+0.8*v.dY+0.06*v.dX);

								theField.addPoint(ptTarget.dX+    v.dX,ptTarget.dY+    v.dY);

								theField.addPoint(ptTarget.dX+0.8*v.dX+0.06*v.dY,ptTarget.dY+0.8*v.dY-0.06*v.dX);
								theField.addPoint(ptTarget.dX+0.8*v.dX,ptTarget.dY+0.8*v.dY);

                        		theField.endPolygon();
                            }
      						xx += XStep;
      					}
      					yy += YStep;
      				}

					// Iso lines need the complete grid. Levels run from Cp 1.0 down in steps of
					// 0.25 to -4.25, which makes 22 levels, and each level's pieces come from
					// getCurve until it returns null.
					if (bIsoLines && gridIndex==((nXSteps+1)*(nYSteps+1)))
					{
						IsoCurve theGridSet = new IsoCurve(theGrid,nXSteps+1,nYSteps+1);

						double[] CurveData;

						for (double p = 1.0; p>-4.5; p-=.25)
						{
							theGridSet.setValue(p);

							while((CurveData = theGridSet.getCurve())!=null)
							{
								// Over a filled field the lines are white; otherwise each takes
								// its level's ramp colour.
								if (bFilled)
								{
									theField.beginPolygon(Color.white);
								}
								else
								{
									theField.beginPolygon(cr.getColor(p));
								}
								
								// CurveData holds x,y pairs in grid index units, turned into
								// coordinates as ptMin plus index times step; index 10.5 with
								// XStep 0.07 and ptMin.dX -0.55 gives 0.185.
								for (i=0;i<CurveData.length;)
								{
    								xx = ptMin.dX+CurveData[i++]*XStep;
    								yy = ptMin.dY+CurveData[i++]*YStep;
									theField.addPoint(xx,yy);
    							}
								theField.endPolygon();
							}
						}
					}
  				}

				// Drops the percent from the status before streamline tracing starts.
				theParent.setStatusMessage(GlobalSettings.getLocalString("STAT_WORK"));

                //'streamlines
				if (bStreamlines)
				{
      				// Streamline seeds are capped at 60 rows by halving, so 150 rows become 75 and
      				// then 37.
      				while (nYSteps>60)
						nYSteps /= 2;

      				YStep = (ptMax.dY - ptMin.dY)/nYSteps;


      				// The end point envelope starts inverted so that the first traced end replaces
      				// both corners.
      				ptEndMin = new DoublePoint(+9999.9, +9999.9);
      				ptEndMax = new DoublePoint(-9999.9, -9999.9);

      				yy = ptMin.dY;

					nProgressPrev = 0;

					// Forward traces start on the left edge at every row; their end points show
					// how far the downstream region has been reached. Progress here scales to 90%.
					for (iy=0;iy<=nYSteps;iy++)
      				{
						nProgress = (iy*90)/nYSteps;

						if (nProgress > (nProgressPrev+2))
						{
							theParent.setStatusMessage(GlobalSettings.getLocalString("STAT_STRM")+" "+
							                           Integer.toString(nProgress)+"%");
							nProgressPrev = nProgress;
						}

      					xx = ptMin.dX;

      					ptTarget = new DoublePoint(xx,yy);

						DoublePoint p = StreamLine(ptTarget,true,bHigherAccuracy,bTimed,theAnalysis);

      					ptEndMin.min(p);
      					ptEndMax.max(p);
      					yy += YStep;
      				}

      				// If every forward trace ended more than one row above the bottom, backward
      				// traces start on the right edge. Seeds go one row lower each time, starting
      				// below the lowest end and continuing while y was still at or above ptMin.dY
      				// before the step; timed colouring is off for them.
      				if (ptEndMin.dY > (ptMin.dY+YStep))
      				{
      					yy = ptEndMin.dY;

      					while (yy >= ptMin.dY)
						{
      						xx = ptMax.dX;

      						yy -= YStep;
      						ptTarget = new DoublePoint(xx,yy);

							StreamLine(ptTarget,false,bHigherAccuracy,false,theAnalysis);
      					}

      					// Inside that case, when the forward traces also stopped more than one
      					// step short of the right edge, more backward seeds run along the top edge
      					// from the furthest end x to the right edge, spaced by the larger step.
      					if (ptEndMax.dX < (ptMax.dX-XStep))
      					{
							xx  = ptEndMax.dX;
							double dStep = Math.max(XStep,YStep);

      						while (xx < ptMax.dX)
      						{
      							yy = ptMax.dY;
								xx+= dStep;

      							ptTarget = new DoublePoint(xx,yy);

      							StreamLine(ptTarget,false,bHigherAccuracy,false,theAnalysis);
      						}
						}
					}

      				// The mirror case: traces ending more than one row below the top get nYSteps+1
      				// backward seeds on the right edge going up, plus seeds along the bottom edge
      				// if they also stopped short in x.
      				if (ptEndMax.dY < (ptMax.dY-YStep))
      				{
      					yy = ptEndMax.dY;

      					for (iy=0;iy<=nYSteps;iy++)
						{
							xx = ptMax.dX;

      						yy += YStep;
      						ptTarget = new DoublePoint(xx,yy);

      						StreamLine(ptTarget,false,bHigherAccuracy,false,theAnalysis);
      					}

      					if (ptEndMax.dX < (ptMax.dX-XStep))
      					{
							xx = ptEndMax.dX;
							double dStep = Math.max(XStep,YStep);

      						while (xx < ptMax.dX)
      						{
								yy = ptMin.dY;
								xx+= dStep;

      							ptTarget = new DoublePoint(xx,yy);

      							StreamLine(ptTarget,false,bHigherAccuracy,false,theAnalysis);
      						}
						}
      				}


				}
                //'streamlines

                // normal vectors

                if (bNormalVectors)
                {
                    // Surface Cp is drawn as bands along the normals, 0.1 chord per unit of |Cp|
                    // with Cp clamped at -10, so Cp -1.5 gives an offset of 0.15; the length drops
                    // the sign, which only the colour carries.
                    dVectorScale = 0.10;

                    for (i=0;i<nSelectedElements.length;i++)
                    {
                        nElement = nSelectedElements[i];
                        int PointCount = theAirfoil.Element[nElement].PointCount;

                        dCpPrev = 0;
                        ptNormalPrev = null;

                        for (nIndex=0;nIndex<PointCount;nIndex++)
                        {
                            dCp = theAnalysis.getVelocity(nElement,nIndex);
                            dCp = Math.max(-10,1 - dCp*dCp);
                            ptNormal = theAirfoil.Element[nElement].getUnitNormal(nIndex);
                            ptNormal.setLength(dVectorScale * Math.abs(dCp));

                            // Each band quad joins the previous and current contour points with
                            // their offset tips and takes the colour of the mean Cp of the two.
                            if (nIndex > 0)
                            {
                                dCpAve = 0.5 * (dCp+dCpPrev);

            					theField.beginPolygon(cr.getColor(dCpAve));
            					theField.setFill(true);
            					theField.addPoint(theAirfoil.Element[nElement].Points[nIndex-1].dX,
                                                  theAirfoil.Element[nElement].Points[nIndex-1].dY);
                                theField.addPoint(theAirfoil.Element[nElement].Points[nIndex-1].dX+ptNormalPrev.dX,
                                                  theAirfoil.Element[nElement].Points[nIndex-1].dY+ptNormalPrev.dY);
                                theField.addPoint(theAirfoil.Element[nElement].Points[nIndex].dX+ptNormal.dX,
                                                  theAirfoil.Element[nElement].Points[nIndex].dY+ptNormal.dY);
                                theField.addPoint(theAirfoil.Element[nElement].Points[nIndex].dX,
                                                  theAirfoil.Element[nElement].Points[nIndex].dY);
            					theField.endPolygon();
                            }

                            dCpPrev = dCp;
                            ptNormalPrev = new DoublePoint(ptNormal);
                        }

                        // A second pass outlines the offset tips in black, unfilled, over the
                        // coloured bands.
                        theField.setFill(false);
                        theField.beginPolygon(Color.black);

                        for (nIndex=0;nIndex<PointCount;nIndex++)
                        {
                            ptNormal = theAirfoil.Element[nElement].getUnitNormal(nIndex);
                            dCp = theAnalysis.getVelocity(nElement,nIndex);
                            dCp = Math.max(-10,1 - dCp*dCp);
                            ptNormal.setLength(dVectorScale * Math.abs(dCp));
                            dX = theAirfoil.Element[nElement].Points[nIndex].dX + ptNormal.dX;
                            dY = theAirfoil.Element[nElement].Points[nIndex].dY + ptNormal.dY;
                            theField.addPoint(dX,dY);
                        }

                        theField.endPolygon();
                    }
                }

				// color legend
				
                if (bFilled || bIsoLines || bNormalVectors)
                {
					// The legend sits at the upper right, 5% of the window wide and 80% high,
					// split into 11 patches; with MinP -4 the step is 0.5, giving labels from -4.0
					// to 1.0.
					ColorFrame   = new DoublePoint(.05*(ptMax.dX-ptMin.dX), .8*(ptMax.dY-ptMin.dY));
					double PatchCount   = 11.0;
					ColorPatch   = new DoublePoint(ColorFrame.dX, ColorFrame.dY/PatchCount);

  					ptTarget = new DoublePoint(ptMax.dX-1.5*ColorPatch.dX,ptMax.dY-.15*(ptMax.dY-ptMin.dY));

					double MinP = -4;
					double DeltaP = (1.0-MinP)/(PatchCount-1.0);

					// All parsing with theFormat is finished by now, so switching it to one
					// decimal place affects only the legend labels.
					theFormat.setMaximumFractionDigits(1);
					theFormat.setMinimumFractionDigits(1);

					// A white backing frame slightly larger than the patch column goes down first.
					theField.beginPolygon(Color.white);
					theField.setFill(true);
					
					theField.addPoint(ptTarget.dX-.01*ColorFrame.dX, ptTarget.dY+.01*ColorFrame.dX+ColorPatch.dY);
					theField.addPoint(ptTarget.dX-.01*ColorFrame.dX, ptTarget.dY-1.0*ColorFrame.dY-.02*ColorFrame.dX);
					theField.addPoint(ptTarget.dX+1.02*ColorFrame.dX, ptTarget.dY-1.00*ColorFrame.dY-.02*ColorFrame.dX);
					theField.addPoint(ptTarget.dX+1.02*ColorFrame.dX, ptTarget.dY+.01*ColorFrame.dX+ColorPatch.dY);
                	
					theField.endPolygon();

					theField.addLabel("Cp",ptTarget.dX+.2*ColorPatch.dX,ptTarget.dY+.3*ColorPatch.dY,10);
					
            		for (double p = MinP; p<=1.0; p+=DeltaP)
       				{
						theField.beginPolygon(cr.getColor(p));
						theField.setFill(true);
						
                    	theField.addPoint(ptTarget.dX, ptTarget.dY);
                    	theField.addPoint(ptTarget.dX, ptTarget.dY-ColorPatch.dY);
                    	theField.addPoint(ptTarget.dX+ColorPatch.dX, ptTarget.dY-ColorPatch.dY);
                    	theField.addPoint(ptTarget.dX+ColorPatch.dX, ptTarget.dY);

                    	theField.endPolygon();

						// ptTarget moves to the patch's lower edge before the label, so each label
						// sits inside the patch just drawn; labels for Cp above 0 are yellow and
						// the rest black.
						ptTarget.add(0,-ColorPatch.dY);
						Color theColor;
						
						if (p>0)
						{
						    theColor = Color.yellow;
						}
						else
						{
						    theColor = Color.black;
						}

						theField.addLabel(theFormat.format(p),
						                  ptTarget.dX+.2*ColorPatch.dX,
										  ptTarget.dY+.3*ColorPatch.dY,
										  10,
										  XYLabel.ALIGN_LEFT,
                                          theColor);
       				}
				}



			// The element contours are filled black last, so they cover the patches, tufts and iso
			// line pieces that fell inside the body.
			i = 0;
                for (nElement=0;nElement<theAirfoil.getElementCount();nElement++)
                {
					theField.beginPolygon(Color.black);
					theField.setFill(true);

					for (nIndex=0;nIndex<theAirfoil.Element[nElement].PointCount;nIndex++)
                    {
						DoublePoint pt = theAirfoil.Element[nElement].Points[nIndex];
						theField.addPoint(pt.dX,pt.dY);
					}

					theField.endPolygon();
					
					i += theAirfoil.Element[nElement].PointCount;
				}

		        theField.repaint();
				theResults.invalidate();
				validate();
				bReturn = true;
		    }
			else
			{
				MessageBox mb = new MessageBox(new Frame(),
											   GlobalSettings.getLocalString("ERR_CAPTION"),
											   GlobalSettings.getLocalString("ERR_NOFOIL"),
											   false);
				mb.show();
			}
		}
		catch(ParseException theParseException)
		{
			MessageBox mb = new MessageBox(new Frame(),
										   GlobalSettings.getLocalString("ERR_CAPTION"),
										   theParseException.getLocalizedMessage(),
										   false);
			mb.show();
		}
		catch(GroundEffectException theGroundEffectException)
		{
			
		}
		catch(Exception theException)
		{
			MessageBox mb = new MessageBox(new Frame(),
										   GlobalSettings.getLocalString("ERR_CAPTION"),
										   GlobalSettings.getLocalString("ERR_MATH"),
										   false);
			mb.show();
		}

		theParent.setStatusMessage(GlobalSettings.getLocalString("READY"));
		this.setCursor(java.awt.Cursor.getDefaultCursor());

		return bReturn;
	}

	/**
	 * Writes the toString table to the cleaned path and returns false only on an IOException,
	 * after the ERR_WRITE box; an empty table still produces an empty file.
	 */
	private boolean actionFileSave(String sFilePath)
    {
    	boolean bReturn = false;
    	
    	sFilePath = GlobalSettings.CleanString(sFilePath);

		try
		{
			this.setCursor(new java.awt.Cursor(Cursor.WAIT_CURSOR));
			theParent.setStatusMessage(GlobalSettings.getLocalString("STAT_SAVE"));
      		PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(sFilePath)));
			out.print(toString());
			out.close();
			bReturn = true;
		}
		catch(IOException theIOException)
		{
			MessageBox mb = new MessageBox(new Frame(),
										   GlobalSettings.getLocalString("ERR_CAPTION"),
                                           GlobalSettings.getLocalString("ERR_WRITE"),
										   false);
			mb.show();
		}
		theParent.setStatusMessage(GlobalSettings.getLocalString("READY"));
		this.setCursor(java.awt.Cursor.getDefaultCursor());
    	return bReturn;
    }
    
    /**
     * Prints one page: header, airfoil name in 16 point, the angle in 9 point, then the canvas
     * scaled to fit. A cancelled print dialog gives a null PrintJob, and the NullPointerException
     * from using it makes the method return false.
     */
    private boolean actionPrint()
    {
		boolean            bReturn = false;
		FontMetrics        fm;
		int                y,x;
		Graphics           g;
     	PrintJob           thePrinter;
     	NumberFormat       theFormat;
		Frame			   theFrame;

		theFrame   = new Frame("PrintFrame");
		try
		{
			thePrinter = Toolkit.getDefaultToolkit().getPrintJob(theFrame,GlobalSettings.getLocalString("FIELDTITLE"), null);

     		theFormat  = NumberFormat.getInstance(GlobalSettings.theLocale);
     		theFormat.setGroupingUsed(false);

			g  = thePrinter.getGraphics();
			x  = 90;
			y  = 40;
			y  = GlobalSettings.PrintHeader(g,thePrinter.getPageDimension(),x,y,GlobalSettings.getLocalString("FIELDTITLE"));
			g.setColor(Color.black);
			g.setFont(new Font("SansSerif",Font.PLAIN,16));
			fm = g.getFontMetrics();

            g.drawString(theParent.theGeometryCard.theText[GeometryCard.IDX_AIRFOILNAME].getText(),x,y);
			y += fm.getHeight();
            y += 10;

            g.setFont(new Font("SansSerif",Font.PLAIN,9));
			fm = g.getFontMetrics();
			g.drawString(GlobalSettings.getLocalString("ALFA")+":"+this.theText[FlowfieldCard.IDX_ANGLE].getText()+"\u00B0",x,y);
			y += fm.getHeight();
            y += 10;

            // The scale is the smaller of the width fit, between margins of 90 left and 50 right,
            // and the height fit below the text with 50 at the bottom; a 600 pixel canvas on a 612
            // point page gives (612-140)/600 = 0.79 if the height allows.
            double dHScale = (double) (thePrinter.getPageDimension().width - 50 - 90) / (double) theField.getSize().width;
            double dVScale = (double) (thePrinter.getPageDimension().height- y -  50) / (double) theField.getSize().height;
            double dScale  = Math.min(dHScale,dVScale);

            Dimension theSize = theField.getSize();
            theSize.width  = (int) (theSize.width  * dScale);
            theSize.height = (int) (theSize.height * dScale);
            
            Rectangle theRect = new Rectangle(90,y,theSize.width,theSize.height);

            theField.setInvalid();
            theField.RenderImage(g,theRect,false);
            theField.setInvalid();

 			y += theSize.height + 10;

			GlobalSettings.PrintFooter(g,thePrinter.getPageDimension());
			// finalize ends the print job.
			thePrinter.finalize();
			bReturn = true;
		}
		catch(NullPointerException theException)
		{
			//User abort.
		}
		// The frame only carries the print dialog; it is released after printing or an abort.
		theFrame.dispose();
		return bReturn;
	}

    /**
     * Places the toString table on the system clipboard and always reports success, even when the
     * table is empty.
     */
    private boolean actionCopyText()
    {
	    this.setCursor(new java.awt.Cursor(Cursor.WAIT_CURSOR));
	    theParent.setStatusMessage(GlobalSettings.getLocalString("STAT_WORK"));

	    String s = this.toString();

        Clipboard theClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection theString = new StringSelection(s);
        theClipboard.setContents(theString,null);

        theParent.setStatusMessage(GlobalSettings.getLocalString("READY"));
		this.setCursor(java.awt.Cursor.getDefaultCursor());
        return true;
    }
    
	/**
	 * Both strings go through CleanString before ExportView writes the current plot.
	 */
	private boolean actionImageSave(String sFormat, String sFilePath)
	{
		boolean bReturn = true; // export result is not checked
		
		sFormat   = GlobalSettings.CleanString(sFormat);
		sFilePath = GlobalSettings.CleanString(sFilePath);
		
		theField.ExportView(sFormat,sFilePath);
		
		return bReturn;
	}

	/**
	 * Routes button clicks; each action is recorded as a script only when it returns true.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object 			theActor = e.getSource();
		FileDialog		theDialog;
		String			sReturn;
		
		if (theActor == theAnalyzeButton)
		{
			if (
				actionAnalyze(
				    theText[IDX_ANGLE].getText(),
				    theViewSizeChoice.getSelectedItem().replace('%',' ').trim(),
				    theText[IDX_X_STEPS].getText(),
				    theText[IDX_Y_STEPS].getText(),
				    thePressureFieldCB.getState()?"1":"0",
				    theIsoLinesCB.getState()?"1":"0",
				    theNormalVectorCB.getState()?"1":"0",
				    theTuftCB.getState()?"1":"0",
				    theStreamlinesCB.getState()?"1":"0",
				    theTimedStreamlinesCB.getState()?"1":"0",
				    thePredictorCorrectorCB.getState()?"1":"0",
				    theParent.getReText(),
				    theParent.getRoughnessText(),
				    theParent.getMachText(),
				    theParent.getGroundEffectText(),
				    theParent.getStallModelText(),
				    theParent.getTransitionModelText(),
				    theParent.getAspectRatioText(),
				    theParent.getTransUpperText(),
				    theParent.getTransLowerText(),
				    theParent.getRotationCenterXText(),
				    theParent.getRotationCenterYText(),
				    theParent.getRotationOmegaText()
				)
			)
			{
			    //remember some additional scripts
				theParent.addScript(theParent.theOptionsCard,"MachNumber",
				                     theParent.getMachText());
				theParent.addScript(theParent.theOptionsCard,"StallModel",
							    	 theParent.getStallModelText());
			    theParent.addScript(theParent.theOptionsCard,"TransitionModel",
								      theParent.getTransitionModelText());
			    theParent.addScript(theParent.theOptionsCard,"GroundEffect",
								      theParent.getGroundEffectText());
			    theParent.addScript(theParent.theOptionsCard,"AspectRatio",
								      theParent.getAspectRatioText());
			    										   
				// The Analyze script joins the same 11 card values with sPathSeparator in the
				// order runScript reads them. The option scripts above record five of the parent
				// settings that actionAnalyze used.
				theParent.addScript(this,"Analyze",
				    theText[IDX_ANGLE].getText() + GlobalSettings.sPathSeparator +
				    theViewSizeChoice.getSelectedItem().replace('%',' ').trim() + GlobalSettings.sPathSeparator +
				    theText[IDX_X_STEPS].getText() + GlobalSettings.sPathSeparator +
				    theText[IDX_Y_STEPS].getText() + GlobalSettings.sPathSeparator +
				    (thePressureFieldCB.getState()?"1":"0") + GlobalSettings.sPathSeparator +
				    (theIsoLinesCB.getState()?"1":"0") + GlobalSettings.sPathSeparator +
				    (theNormalVectorCB.getState()?"1":"0")+GlobalSettings.sPathSeparator +
				    (theTuftCB.getState()?"1":"0")+GlobalSettings.sPathSeparator +
				    (theStreamlinesCB.getState()?"1":"0")+GlobalSettings.sPathSeparator +
                    (theTimedStreamlinesCB.getState()?"1":"0")+GlobalSettings.sPathSeparator +
                    (thePredictorCorrectorCB.getState()?"1":"0")
				);
			}
		}
		else
		if (theActor == theSaveButton)
		{
			// Save is offered only when the parent's airfoil has elements; getFile is null on
			// cancel, and the stored path is quoted in the Save script.
			if (theParent.theAirfoil.getElementCount() > 0)
			{
				theDialog = new FileDialog(new Frame(),
										   GlobalSettings.getLocalString("SAVEFIELD"),
										   FileDialog.SAVE);
                theDialog.setFilenameFilter(new MyFilter(".tec"));
                theDialog.setFile("*.tec");
				theDialog.show();
				
				sReturn   = theDialog.getFile();
				if (sReturn != null)
				{
                	sReturn = theDialog.getDirectory() + sReturn;
					if (actionFileSave(sReturn))
					{
						theParent.addScript(this,"Save","\""+sReturn+"\"");
					}
				}
    		}
   		}
		else
		if (theActor == theCopyTextButton)
		{
			if (actionCopyText())
			{
				theParent.addScript(this,"CopyText");
			}
		}
   		else
		{
			if (theActor == thePrintButton)
   			{
				if (actionPrint())
				{
					theParent.addScript(this,"Print");
				}
   			}
   		}
	}

    /**
     * Traces one streamline from ptTarget, forward or against the flow, drawing it as polylines
     * and returning the end point; ptTarget itself is advanced, so callers pass a fresh point.
     * Each step uses dt = ds/|v| so it moves about ds, and up to 2000 steps are taken, ending
     * early once the point leaves the ptMin to ptMax window.
     */
    private DoublePoint StreamLine(DoublePoint ptTarget,boolean bForward,boolean bHigherAccuracy,boolean bTimed,PanelAnalysis theAnalysis)
    {
    	boolean			bBlack = true;
    	double			t;
    	double			dt;
        DoublePoint		v0,v1,v2,v3;
        double			dDirection;
        DoublePoint		pt1,pt2,pt3;
        double           tLimit;
        double          ds;
        Color firstColor;
        Color secondColor;

    	if (bForward)
    	{
            dDirection = 1.0;
        }
        else
        {
            dDirection = -1.0;
        }
        // Step length is 0.01 with the Runge-Kutta option and 0.02 otherwise; timed traces quarter
        // it, giving 0.0025 or 0.005.
        ds = bHigherAccuracy ? 0.01 : 0.02; // 'step size

        // Timed traces switch between black and darker green each time the summed time reaches
        // 0.1, so each dash spans equal time and fast flow draws longer dashes; untimed traces use
        // a limit of 100000.
        tLimit = bTimed ? 0.10 : 100000.0;
        if (bTimed)
            ds = ds * 0.25;

        firstColor = Color.black;
        secondColor = Color.green;
        secondColor = secondColor.darker();

        t = 0.0;

		theField.beginPolygon(firstColor);
  		for (int nStep=0;nStep<2000;nStep++)
		{
			theField.addPoint(ptTarget.dX, ptTarget.dY); 

            // At a colour change the current point also starts the next polyline, so the dashes
            // join.
            if (t >= tLimit)
            {
            	theField.endPolygon();
                bBlack = !bBlack;
                theField.beginPolygon(bBlack ? firstColor:secondColor);
                theField.addPoint(ptTarget.dX, ptTarget.dY);
                t = 0.0;
            }
                        
      		v0 = theAnalysis.getVelocity(ptTarget);
    		// dt takes the sign of the direction, so backward traces step against v; a speed of 2
    		// with ds 0.02 gives dt 0.01.
    		dt = ds/v0.getLength() * dDirection;
            
            // Higher accuracy samples three more velocities, at two half steps and one full step,
            // and replaces v0 by their weighted mean (1,2,2,1)/6 before the position update.
            if (bHigherAccuracy)
            {
                //4th order Runge-Kutta

      		    pt1 = new DoublePoint(ptTarget.dX+0.5*v0.dX*dt,ptTarget.dY+0.5*v0.dY*dt);
      		    v1   = theAnalysis.getVelocity(pt1);

      		    pt2 = new DoublePoint(ptTarget.dX+0.5*v1.dX*dt,ptTarget.dY+0.5*v1.dY*dt);
                v2   = theAnalysis.getVelocity(pt2);

                pt3 = new DoublePoint(ptTarget.dX+    v2.dX*dt,ptTarget.dY+    v2.dY*dt);
      		    v3   = theAnalysis.getVelocity(pt3);

                v0.dX   = (v0.dX+2*v1.dX+2*v2.dX+v3.dX)/6;
                v0.dY   = (v0.dY+2*v1.dY+2*v2.dY+v3.dY)/6;
            }
            
            // Time adds |dt|, so backward traces count up as well.
            t += Math.abs(dt);

            ptTarget.dX += v0.dX * dt;
            ptTarget.dY += v0.dY * dt;

			// The window check follows the move, so the first point outside the window is still
			// added after the loop and returned to the caller's envelope.
			if (ptTarget.dX > ptMax.dX || ptTarget.dX < ptMin.dX ||
				ptTarget.dY > ptMax.dY || ptTarget.dY < ptMin.dY)
            {
				break;
			}
        }
		theField.addPoint(ptTarget.dX, ptTarget.dY);
		theField.endPolygon();

		return new DoublePoint(ptTarget);
	}
	
    /**
     * Enables the print, save and copy buttons from the MHPackageGlobals permission checks.
     */
    public void checkSecurity()
    {
        thePrintButton.setEnabled(MHPackageGlobals.isClipboardAvailable());
        thePrintButton.setEnabled(MHPackageGlobals.isPrinterAvailable());
        theSaveButton.setEnabled(MHPackageGlobals.isFileIOAllowed());
        theCopyTextButton.setEnabled(MHPackageGlobals.isClipboardAvailable());
    }
    
    /**
     * Re-captions the card, relocalizes its components and rewrites the decimal character in the
     * three text fields; a conversion failure is ignored and leaves that field and the later ones
     * unchanged.
     */
    public void onLocaleChanged()
    {
    	super.setCaption(GlobalSettings.getLocalString("FIELDTITLE"));
    	GlobalSettings.setGUILocale(this);
    	
    	try
    	{
    	    for (int i=0;i<IDX_MAXFIELDS;i++)
    	    {
	    		theText[i].setText(
	    		    GlobalSettings.CheckDecimalCharacter(theText[i].getText(),true));
	    	}
    	}
    	catch(Exception theException)
    	{
    		
    	}

		validate();
    }
    
	/**
	 * Writes the three text fields between CardName tags, with Count IDX_MAXFIELDS+1, which is 4,
	 * as the marker readFromFile checks; zoom and checkbox states are not stored.
	 */
	public void saveToFile(PrintWriter out)
	{
		out.println("   <"+CardName+">");
		saveTagged(out,"Count",Integer.toString(IDX_MAXFIELDS+1));
		saveTagged(out,"Alfa",theText[IDX_ANGLE].getText());
		saveTagged(out,"StepsX",theText[IDX_X_STEPS].getText());
		saveTagged(out,"StepsY",theText[IDX_Y_STEPS].getText());
		out.println("   </"+CardName+">");
	}
	
	/**
	 * Reads the values back only when Count equals 4; any other count skips them but still calls
	 * endTag.
	 */
	public void readFromFile(BufferedReader in)
	{
		if (beginTag(in,CardName))
		{
			int i = Integer.valueOf(readTagged(in,"Count")).intValue();
			if (i == IDX_MAXFIELDS+1)
			{
				i -= IDX_MAXFIELDS+1;
				theText[IDX_ANGLE].setText(readTagged(in,"Alfa"));
				theText[IDX_X_STEPS].setText(readTagged(in,"StepsX"));
				theText[IDX_Y_STEPS].setText(readTagged(in,"StepsY"));
			}
			endTag(in,CardName);
		}
	}
	
	/**
	 * Produces the velocity table for the .tec export and the clipboard. It builds a new
	 * PanelAnalysis from the current text fields and the parent's airfoil. Ground effect and
	 * rotation are not set, and points inside the contour are not replaced. It uses the
	 * ptMin/ptMax window of the last Analyze, or the initial defaults before the first one.
	 * Returns an empty string when there is no element or a parse fails, also that of a step
	 * count.
	 */
	public String toString()
	{
		StringBuffer 	sb     		 = new StringBuffer(1024);
		NumberFormat  	theFormat;
		double			dAlfa;
		double			dMachNumber;
		PanelAnalysis 	theAnalysis;
		int				nXSteps;
		int				nYSteps;
		double			XStep;
		double			YStep;
		DoublePoint		ptTarget;
		AirfoilGeometry	theAirfoil;
		double			xx;
		int				ix;
		int				iy;
		double			yy;
		DoublePoint		v;
		
		if (theParent.theAirfoil.getElementCount() > 0)
		{
      		theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);

      		try
      		{
      			// The angle, Mach and step counts come from the current fields, but the window is
      			// the stored ptMin and ptMax, so a zoom change without a new Analyze still exports
      			// the old window.
      			dAlfa = Conversion.DTR(theFormat.parse(theText[IDX_ANGLE].getText()).doubleValue());
      			dMachNumber = theFormat.parse(theParent.getMachText()).doubleValue();
      			
				theAirfoil = theParent.theAirfoil;
      			theAnalysis = new PanelAnalysis(theAirfoil);
     			
      			theAnalysis.setMach(dMachNumber);
      			theAnalysis.setAlfa(dAlfa);

      			nXSteps = Integer.valueOf(theText[IDX_X_STEPS].getText()).intValue();
      			nYSteps = Integer.valueOf(theText[IDX_Y_STEPS].getText()).intValue();
      			XStep   = (ptMax.dX - ptMin.dX)/nXSteps;
      			YStep   = (ptMax.dY - ptMin.dY)/nYSteps;

				sb.append("TITLE='JavaFoil Velocity Map'"+GlobalSettings.sLineTerminator);
				sb.append("VARIABLES=x"+"\t"+"y"+"\t"+"vx"+"\t"+"vy"+"\t"+"v"+GlobalSettings.sLineTerminator);
				sb.append("ZONE T='Velocity', I="+Integer.toString(nYSteps+1)+", J="+Integer.toString(nXSteps+1)+GlobalSettings.sLineTerminator);

      			xx = ptMin.dX;

				// Columns are x, y, vx, vy and |v|; StringBuffer.append(double) writes a dot
				// decimal whatever the locale.
				for (ix=0;ix<=nXSteps;ix++)
      			{
      				yy = ptMin.dY;

					for (iy=0;iy<=nYSteps;iy++)
      				{
      					ptTarget = new DoublePoint(xx,yy);
						v = theAnalysis.getVelocity(ptTarget);
						sb.append(ptTarget.dX); sb.append("\t");
						sb.append(ptTarget.dY); sb.append("\t");
						sb.append(v.dX);        sb.append("\t");
						sb.append(v.dY);        sb.append("\t");
						sb.append(Math.sqrt(Math.pow(v.dX,2.0)+Math.pow(v.dY,2.0))); 
						sb.append(GlobalSettings.sLineTerminator);
      					yy += YStep;
      				}
      				xx += XStep;
      			}
      		}
      		catch(ParseException theParseException)
      		{
      		}
      		catch(NumberFormatException theNumberFormatException)
      		{
      		}
      		catch(GroundEffectException theGroundEffectException)
      		{
      		}
		}
		return sb.toString();
	}

}

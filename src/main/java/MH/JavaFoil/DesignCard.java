/*
 * Inverse airfoil design card: Setup builds an AirfoilGeometry from the parent's airfoil, runs a
 * panel analysis at the typed angle, and hands one element's Cp distribution to an InverseMGM
 * designer as its target. Dragging on the pressure plot previews a change to that target with XOR
 * lines, and releasing the mouse writes the change into dTargetCp, mirroring it to the other
 * surface if chosen, then passes the new target to the designer. Design runs the typed number of
 * designer steps, hands the result to the parent and refreshes the geometry and modify cards.
 * UpdateView draws shape, camber, thickness labels, target and current Cp curves, and
 * boundary-layer markers. theAirfoil, theDesigner and dTargetCp are set by Setup, and Design and
 * the drag handling work on them.
 */
package MH.JavaFoil;

import MH.AeroTools.Airfoils.AirfoilGeometry;
import MH.AeroTools.Airfoils.BoundaryLayer;
import MH.AeroTools.Airfoils.DoublePoint;
import MH.AeroTools.Airfoils.GroundEffectException;
import MH.AeroTools.Airfoils.InverseMGM;
import MH.AeroTools.Airfoils.PanelAnalysis;
import MH.AeroTools.Plot.PolyLine;
import MH.AeroTools.Plot.XYActionListener;
import MH.AeroTools.Plot.XYCanvas;
import MH.AeroTools.Plot.XYCanvasEvent;
import MH.AeroTools.Util.Conversion;
import MH.AeroTools.Util.LayoutPanel;
import MH.AeroTools.Util.MHButton;
import MH.AeroTools.Util.MessageBox;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.text.ParseException;

public class DesignCard
  extends LayoutPanel
  implements ActionListener, XYActionListener
{
	/**
	 * Tag name that opens and closes this card's block in saveToFile and readFromFile.
	 */
	static final String CardName = "DesignCard";

	
	MHButton theSetupButton;
  MHButton theDesignButton;
  MHButton theRedrawButton;

  /**
   * theText is indexed by the IDX_ constants; theLabel has slots only for IDX_ALFA and IDX_RELAX,
   * the other labels being local.
   */
  TextField theText[];
  Label theLabel[], theLabelTmp;

  Checkbox theSymmetry;
  Choice   theAntiSymmetry;
  Checkbox theShapeFunction;
  MHButton theArcDisplay;
  
  XYCanvas theShape;
  XYCanvas thePressureDist;

  JavaFoil    theParent;
  
  /**
   * Stays null until Setup gets as far as creating it; Design checks for null, and UpdateView
   * draws nothing while it is null.
   */
  InverseMGM  theDesigner;
  
  // Target properties
  int     nTargetElement = 0;
  /**
   * One target Cp per point of the target element, in the same order as its Points array; filled
   * by Setup and edited in place by UpdateTargetSide.
   */
  double  dTargetCp[], dTargetAlfa = 0.0;
  /**
   * When false, the pressure plot's abscissa is the point's arc length divided by the element's
   * last ArcLength value, so the last point sits at 1.0.
   */
  boolean bYversusX = true; // s versus x display of target-Cp-distribution 

  /**
   * Mouse position when a curve was selected on the pressure plot; null outside a drag, and
   * MOUSEDRAG and MOUSEUP measure their offset from it.
   */
  DoublePoint ptTrackStart;
  
  /**
   * Working airfoil created by Setup; only Design assigns it to the parent, which then shows it.
   */
  AirfoilGeometry theAirfoil;

  /**
   * Positions of the input fields in theText; IDX_MAXFIELDS is the array length.
   */
  static final int  IDX_AIRFOILNAME = 0,
                    IDX_STEPCOUNT = 1,
                    IDX_RELAX = 2,
                    IDX_ALFA = 3,
                    IDX_MAXFIELDS = 4;

  protected static final int TARGET_INDEX = 0;
  

  
  /**
   * Builds a six-column grid, advancing the inherited nRow counter: name and display toggles, step
   * count and angle, relaxation and symmetry choice, a spacer, the pressure plot, the shape plot,
   * a remark and the command bar.
   */
  DesignCard(JavaFoil parent, Color theColor)
  {
    // Call the constructor
    super("DESIGN", GlobalSettings.getLocalString("DESTITLE"), 6, false);

    // Exactly three fraction digits in the current locale, so the initial angle shows as 0.000 and
    // the relaxation as 10.000 with the locale's decimal character.
    NumberFormat theFormat =NumberFormat.getInstance(GlobalSettings.theLocale);
    theFormat.setMinimumFractionDigits(3);
    theFormat.setMaximumFractionDigits(3);

    theParent = parent;

    theText  = new TextField[IDX_MAXFIELDS];
    theLabel = new Label[IDX_MAXFIELDS];

    theLabelTmp = new Label(GlobalSettings.getLocalString("NAME")+":");
    theLabelTmp.setName(":NAME");
    addConstrained(theLabelTmp, 0, nRow);
    theText[IDX_AIRFOILNAME] = new TextField("", 20);
    addConstrained(theText[IDX_AIRFOILNAME], 1, nRow);
    
    theShapeFunction = new Checkbox(GlobalSettings.getLocalString("SMOOTH"), false);
    theShapeFunction.setName("SMOOTH");
    // Switched on right after creation, so drags change a whole surface by default rather than a
    // single point.
    theShapeFunction.setState(true);
    addConstrained(theShapeFunction, 3, nRow, 2);
    
    theArcDisplay = new MHButton(GlobalSettings.getLocalString("X_OR_S"));
    theArcDisplay.setName("X_OR_S");
    theArcDisplay.addActionListener(this);
    addConstrained(theArcDisplay, 5, nRow, 1);
    
    nRow++;
    theLabelTmp = new Label(GlobalSettings.getLocalString("D_STEPS")+":");
    theLabelTmp.setName(":D_STEPS");
    addConstrained(theLabelTmp, 0, nRow);
    theText[IDX_STEPCOUNT] = new TextField("5", 10);
    addConstrained(theText[IDX_STEPCOUNT], 1, nRow);
    theLabelTmp = new Label("[-]");
    addConstrained(theLabelTmp, 2, nRow);

    theLabel[IDX_ALFA] = new Label(GlobalSettings.getLocalString("ALFA")+":");
    theLabel[IDX_ALFA].setName(":ALFA");
    addConstrained(theLabel[IDX_ALFA], 3, nRow);
    theText[IDX_ALFA] = new TextField(theFormat.format(0.0),5);
    addConstrained(theText[IDX_ALFA], 4, nRow);
    theLabelTmp = new Label("[\u00b0]");
    addConstrained(theLabelTmp, 5, nRow);

    nRow++;
    theLabel[IDX_RELAX]  = new Label(GlobalSettings.getLocalString("RELAX")+":");
    theLabel[IDX_RELAX].setName(":RELAX");
    addConstrained(theLabel[IDX_RELAX], 0, nRow);
    theText[IDX_RELAX] = new TextField(theFormat.format(10.0), 10);
    addConstrained(theText[IDX_RELAX], 1, nRow);
    theLabelTmp = new Label("[%]");
    addConstrained(theLabelTmp, 2, nRow);

    // Item order matters: UpdateTarget reads index 1 as symmetric and index 2 as antisymmetric;
    // index 0 mirrors nothing.
    theAntiSymmetry = new Choice();
    theAntiSymmetry.setName("SYMMETRY");
    theAntiSymmetry.addItem(GlobalSettings.getLocalString("NOSYMMETRY")); 
    theAntiSymmetry.addItem(GlobalSettings.getLocalString("SYMMETRY")); 
    theAntiSymmetry.addItem(GlobalSettings.getLocalString("ASYMMETRY")); 
    addConstrained(theAntiSymmetry, 3, nRow, 3);
    
    nRow++;
    Panel thePanel = new Panel();
    // Empty panel spanning all six columns as a spacer row.
    addConstrained(thePanel, 0, nRow, 6);

    nRow++;
    thePressureDist = new XYCanvas();
    thePressureDist.setPreferredSize(600, 180);
    addConstrained(thePressureDist, 0, nRow, 6);
    // Both plots report mouse events to xyActionPerformed, which tells them apart by source.
    thePressureDist.addXYCanvasListener(this);

    nRow++;
    theShape = new XYCanvas();
    theShape.setPreferredSize(600, 180);
    addConstrained(theShape, 0, nRow, 6);
    theShape.addXYCanvasListener(this);

    nRow++;
    theLabelTmp = new Label(GlobalSettings.getLocalString("REM2"));
    theLabelTmp.setName("REM2");
    addConstrained(theLabelTmp, 0, nRow, 6);
    
    nRow++;
    thePanel = new Panel();
    thePanel.setLayout(new FlowLayout());
    addConstrained(thePanel, 0, nRow, 6);

    theSetupButton = new MHButton(GlobalSettings.getLocalString("SETUP"));
    theSetupButton.setName("SETUP");
    thePanel.add(theSetupButton);
    theSetupButton.addActionListener(this);

    theDesignButton = new MHButton(GlobalSettings.getLocalString("DESIGNIT"));
    theDesignButton.setName("DESIGNIT");
    thePanel.add(theDesignButton);
    theDesignButton.addActionListener(this);

    theRedrawButton = new MHButton(GlobalSettings.getLocalString("REDRAW"));
    theRedrawButton.setName("REDRAW");
    thePanel.add(theRedrawButton);
    theRedrawButton.addActionListener(this);

    thePanel.setBackground(GlobalSettings.CommandBarColor);

    nRow++;
    setBackground(theColor);
  }

  
  /**
   * Rewrites the numeric fields with the new locale's decimal character, re-captions the card and
   * refills the symmetry choice.
   */
  public void onLocaleChanged()
  {
    for (int i=0; i<IDX_MAXFIELDS; i++)
    {
      // The name is free text, so no decimal conversion applies to it.
      if (i == IDX_AIRFOILNAME) continue;
      try
      {
        // Exceptions are swallowed, so text that cannot be converted stays as typed.
        theText[i].setText(GlobalSettings.CheckDecimalCharacter(theText[i].getText(), true));
      }
      catch (Exception theException) {} // Trap alpha-text in numeric fields
    }    
    super.setCaption(GlobalSettings.getLocalString("DESTITLE"));
    GlobalSettings.setGUILocale(this);

    // Emptying and refilling the Choice makes the first item selected again under AWT's Choice
    // rules, so the symmetry setting returns to none.
    theAntiSymmetry.removeAll();
    theAntiSymmetry.addItem(GlobalSettings.getLocalString("NOSYMMETRY")); 
    theAntiSymmetry.addItem(GlobalSettings.getLocalString("SYMMETRY")); 
    theAntiSymmetry.addItem(GlobalSettings.getLocalString("ASYMMETRY")); 

    // Trigger re-layout
    this.validate();
  }

  
  /**
   * Dispatches by event source to Setup, Design, Redraw or the x/arc display toggle; the
   * ground-effect flag is read from the parent on every event.
   */
  public void actionPerformed(ActionEvent theEvent)
  {
    Object theActor = theEvent.getSource();
    // Any text other than exactly "1" means ground effect is off.
    boolean bGroundEffect = theParent.getGroundEffectText().equals("1");
    
    if (theActor == theSetupButton)
    {
      // Setup START
      double dTargetAlfa;
      try
      {
        // Parsed with the locale's decimal character and grouping off; the angle field is in
        // degrees and is passed through Conversion.DTR before use as the analysis angle.
        NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
        theFormat.setGroupingUsed(false);
        dTargetAlfa = Conversion.DTR(theFormat.parse(theText[IDX_ALFA].getText()).doubleValue());
      }
      catch (ParseException theParseException)
      {
      	// Text that cannot be parsed gives an angle of zero.
      	dTargetAlfa = 0.0;
      }
      
      // Without an airfoil there is nothing to set up: say so, as the analysis cards do
      if (theParent.theAirfoil.getElementCount() == 0)
      {
        new MessageBox(theParent, GlobalSettings.getLocalString("ERR_CAPTION"), GlobalSettings.getLocalString("ERR_NOFOIL"), false).show();
        return;
      }

      try
      {
        // A new geometry is built from the parent's airfoil; the parent keeps its own reference
        // until Design assigns this one.
        theAirfoil = new AirfoilGeometry(theParent.theAirfoil);
        theAirfoil.setGroundEffect(bGroundEffect);
        // The starting target is the airfoil's own Cp at the typed angle and Mach zero, so a
        // Design run without edits aims at the shape it already has.
        PanelAnalysis theAnalysis = new PanelAnalysis(theAirfoil);
        theAnalysis.setMach(0.0);
        theAnalysis.setAlfa(dTargetAlfa);
        
        theDesigner = new InverseMGM(theAirfoil);
        
        // nTargetElement is 0 and is not changed in this class, so only the first element's Cp
        // becomes the target.
        int nPoints = theAirfoil.Element[nTargetElement].PointCount;
        dTargetCp = new double[nPoints];
        for (int i=0; i < nPoints; i++)
        {
          dTargetCp[i] = theAnalysis.getCp(nTargetElement, i);
        }
        // The designer keeps this angle; UpdateView and UpdateTarget later read it back through
        // getAlfa.
        theDesigner.setTargetCp(nTargetElement, dTargetAlfa, dTargetCp);
        
        // false clears both plots before drawing, so the target curve is drawn afresh.
        UpdateView(theAirfoil, theDesigner, false);
      
      }
      catch (GroundEffectException theException)
      {
      }
      // Setup END
    }
    else if (theActor == theDesignButton)
    {
      // Start the Designer Step START
      double dRelaxExponent;
      // The Relax field's value goes to setRelaxExponent, while the base is fixed at 0.1 further
      // down.
      int    nSteps;

      try
      {
        NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
        theFormat.setGroupingUsed(false);
        dRelaxExponent = theFormat.parse(theText[IDX_RELAX].getText()).doubleValue();
        // intValue truncates, so a step field of 2.7 runs 2 steps.
        nSteps  = theFormat.parse(theText[IDX_STEPCOUNT].getText()).intValue();
      }
      catch (ParseException theParseException)
      {
        // A parse failure in either field resets both: exponent 2.0 and a single step.
        dRelaxExponent = 2.0;
        nSteps = 1;
      }
      
      // Setup has not run yet, or stopped before it made the designer
      if (theDesigner == null)
      {
        new MessageBox(theParent, GlobalSettings.getLocalString("ERR_CAPTION"), GlobalSettings.getLocalString("ERR_NOFOIL"), false).show();
        return;
      }

      theDesigner.setRelaxExponent(dRelaxExponent);
      // The base is set on every Design press, so it cannot be changed from this card.
      theDesigner.setRelaxBase(0.1);
      // A step count of zero or less runs no step, but the airfoil is still rescaled and redrawn.
      // An element that would hit the ground stops the steps; those done before it stay.
      try
      {
        for (int i=0; i < nSteps; i++)
        {
          // The status line counts steps from 1, so the third pass shows step 3.
          theParent.setStatusMessage(GlobalSettings.getLocalString("D_STEP")+" "+Integer.toString(i+1)+".");
          theDesigner.Step();
        }
      }
      catch (GroundEffectException theException)
      {
        MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"),
                                       GlobalSettings.getLocalString("ERR_HITGND"), false);
        mb.show();
      }

      theAirfoil.Element[nTargetElement].Scale(1.0); // Recalculate max thickness and camber with exact positions
      
      // Update the shown airfoil; the typed name goes with it before the views show it
      theParent.theAirfoil = theAirfoil;
      theAirfoil.Name = theText[IDX_AIRFOILNAME].getText();
      
      // Update the Views
      UpdateView(theAirfoil, theDesigner, true);
      // The other cards are refreshed so they show the designed shape, and the modify card keeps
      // its current element selection.
      theParent.theGeometryCard.UpdateView(theAirfoil);
      theParent.theModifyCard.UpdateView(theAirfoil, theParent.theModifyCard.GetSelectedElements());
      theParent.setStatusMessage(GlobalSettings.getLocalString("READY"));
      // Start the Designer END
    }
    else if (theActor == theRedrawButton)
    {
      // Redraw START
      UpdateView(theAirfoil, theDesigner, false);
      // Redraw clears the plots and draws the current state again, in black.
      theParent.setStatusMessage(GlobalSettings.getLocalString("READY"));
      // Redraw END
    }
    else if (theActor == theArcDisplay)
    {
      // Toggles between x and normalized arc length on the pressure plot and redraws from scratch,
      // so the target curve is drawn again.
      bYversusX = !bYversusX;
      UpdateView(theAirfoil, theDesigner, false);
    }
  } // Of actionPerformed()

  
	public void checkSecurity()
	{
	}

	
  /**
   * Writes the four input fields as tagged values inside a block named by CardName.
   */
  public void saveToFile(PrintWriter out)
  {
    out.println("   <" + CardName + ">");

    // The count written here is 6, and readFromFile reads the fields only when it finds exactly 6,
    // so the two values must stay equal.
    saveTagged(out, "Count", Integer.toString(6));
    saveTagged(out, "Name", theText[IDX_AIRFOILNAME].getText());
    saveTagged(out, "StepCount", theText[IDX_STEPCOUNT].getText());
    saveTagged(out, "Relax", theText[IDX_RELAX].getText());
    saveTagged(out, "Alfa", theText[IDX_ALFA].getText());

    out.println("   </" + CardName + ">");
  }

  
  /**
   * Reads a block written by saveToFile in the same field order; with any count other than 6 the
   * fields keep their values and only the closing tag is consumed.
   */
  public void readFromFile(BufferedReader in)
  {
    if (beginTag(in, CardName))
    {
      // Integer.valueOf throws NumberFormatException on text that is not a whole number.
      int i = Integer.valueOf(readTagged(in, "Count")).intValue();

      if (i == 6)
      {
        i -= 6;

        theText[IDX_AIRFOILNAME].setText(readTagged(in, "Name"));
        theText[IDX_STEPCOUNT].setText(readTagged(in, "StepCount"));
        theText[IDX_RELAX].setText(readTagged(in, "Relax"));
        theText[IDX_ALFA].setText(readTagged(in, "Alfa"));
      }
      endTag(in, CardName);
    }
  }

  
  /**
   * Redraws the shape and pressure plots for every element. Nothing happens before a setup has
   * made the designer, or when the airfoil has no elements.
   */
  public void UpdateView(AirfoilGeometry theAirfoil, InverseMGM theDesigner, boolean bAddToImage)
  {
    // bAddToImage true keeps earlier curves and draws the new shape in blue without the target
    // curve; false clears both plots and draws in black with the target in red.
    if (theDesigner != null && theAirfoil.getElementCount() > 0)
    {
      Color theColor = Color.black;

      NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
      theFormat.setMaximumFractionDigits(3);
      theFormat.setGroupingUsed(false);

      int nElement = 0;

      // Airfoil
      theText[IDX_AIRFOILNAME].setText(theAirfoil.Name);

      theShape.setScale(-0.1, 1.1);
      
      if (!bAddToImage)
      {
        theShape.removeAll();
        thePressureDist.removeAll();
        theColor = Color.black; 
      }
      else theColor = Color.blue;

      for (nElement = 0; nElement < theAirfoil.getElementCount(); nElement++)
      {
        // For each element, the outline is drawn with circle symbols and then the camber line
        // without symbols.
        theShape.beginPolygon(theColor, PolyLine.SYM_CIRCLE);
        for (int i=0; i < theAirfoil.Element[nElement].PointCount; i++)
        {
          theShape.addPoint(theAirfoil.Element[nElement].Points[i].dX, theAirfoil.Element[nElement].Points[i].dY);
        }
        theShape.endPolygon();

        DoublePoint ptCamber[] = theAirfoil.Element[nElement].getCamberLine();
        theShape.beginPolygon(theColor);
        for (int i=0; i < ptCamber.length; i++)
        {
          theShape.addPoint(ptCamber[i].dX, ptCamber[i].dY);
        }
        theShape.endPolygon();

        theFormat.setMaximumFractionDigits(2);
        // Values are fractions of chord times 100: ptThickness 0.1234 at x 0.3 reads "t/c = 12.34
        // % @ 30 %"; each element's labels go at the same offsets from the top-left corner.
        theShape.addLabel("t/c = "+theFormat.format(theAirfoil.Element[nElement].ptThickness.dY * 100.0)+" %"
        + " @ " + theFormat.format(theAirfoil.Element[nElement].ptThickness.dX * 100.0) + " %", theShape.xAxis.getMin()+0.05, theShape.yAxis.getMax()-0.05, 10.0);
        theShape.addLabel("f/c = "+theFormat.format(theAirfoil.Element[nElement].ptCamber.dY * 100.0)+" %"
        + " @ " + theFormat.format(theAirfoil.Element[nElement].ptCamber.dX * 100.0) + " %", theShape.xAxis.getMin()+0.05, theShape.yAxis.getMax()-0.1, 10.0);
      }
      theShape.repaint();
      // Airfoil
      
      double dAlfa = theDesigner.getAlfa();

      PanelAnalysis theAnalysis = new PanelAnalysis(theAirfoil);
      theAnalysis.setMach(0.0);
      try
      {
        // dMinCp starts at -1 and is the second y limit after 1.0, giving a Cp axis from +1 to
        // dMinCp.
        double dMinCp = -1.0;
        // dPeakCp collects the most negative Cp of target and current curves, which sets the plot
        // range at the end.
        double dPeakCp = 0.0; // Keep track of the highest velocity for scaling
        theAnalysis.setAlfa(dAlfa);

        thePressureDist.setInsets(0.1, 0.1, 0.1, 0.1);
        thePressureDist.setScale(0.0, 1.0, 1.0, dMinCp);
        
        if (bYversusX)
        {
          thePressureDist.setAxis('x', 0.2, 0.1, 1, GlobalSettings.getLocalString("XC"));
        }
        else
        {
          thePressureDist.setAxis('x', 0.2, 0.1, 1, GlobalSettings.getLocalString("XS"));
        }
        
        thePressureDist.setAxis('y', 0.5, 0.25, 1, GlobalSettings.getLocalString("CP_SHORT"));

        thePressureDist.setAxisVisible('x', true);
        thePressureDist.setAxisVisible('y', true);
        thePressureDist.setGridVisible('x', true);
        thePressureDist.setGridVisible('y', true);

        thePressureDist.setLegendVisible(true);

        // Display the target curve
        if (dTargetCp != null)
        {
          // In add mode the target curve is skipped, so after Design only the new current curves
          // are added to the old picture.
          if (!bAddToImage)
          {
            for (nElement = 0; nElement < theAirfoil.getElementCount(); nElement++)
            {
              // Only the target element has a target curve, since dTargetCp holds points of that
              // element alone.
              if (nElement == nTargetElement)
              {
                DoublePoint pt[] = theAirfoil.Element[nElement].Points;

                theColor = Color.red;
                thePressureDist.beginPolygon(theColor, PolyLine.SYM_CIRCLE, GlobalSettings.getLocalString("TARGET"));
                if (bYversusX)
                {
                  for (int i=0; i < theAirfoil.Element[nElement].PointCount; i++)
                  {
                    thePressureDist.addPoint(pt[i].dX, dTargetCp[i]);
                    dPeakCp = Math.min(dPeakCp, dTargetCp[i]);
                  }
                }
                else
                {
                  // Get the arc length and find maximum
                  double dArc[] = theAirfoil.Element[nElement].ArcLength;
                  // Dividing by the last arc value puts the abscissa of the last point at 1.0.
                  double dArcMax = dArc[theAirfoil.Element[nElement].PointCount-1];
                  for (int i=0; i < theAirfoil.Element[nElement].PointCount; i++)
                  {
                    thePressureDist.addPoint(dArc[i] / dArcMax, dTargetCp[i]);
                    dPeakCp = Math.min(dPeakCp, dTargetCp[i]);
                  }
                }
                thePressureDist.endPolygon();
              }
            } // Next element
          } // Display target-Cp
        }

        // A boundary-layer analysis runs for each element with the parent's Reynolds number,
        // transition positions and roughness, giving the drag legend and the markers.
        BoundaryLayer theLayer = new BoundaryLayer();
        
        double dRe = 0.0, xTU = 0.0, xTL = 0.0;
        int    nRougness = 0;
        
        try
        {
          // If one value fails to parse, the values parsed before it are kept and the rest stay
          // zero.
          dRe = theFormat.parse(theParent.getReText()).doubleValue();
          // Transition fields are in percent of chord: 50 becomes 0.5.
          xTU = 0.01 * theFormat.parse(theParent.getTransUpperText()).doubleValue();
          xTL = 0.01 * theFormat.parse(theParent.getTransLowerText()).doubleValue();
          nRougness = Integer.valueOf(theParent.getRoughnessText()).intValue();
        }
        catch (ParseException theParseException)
        {
        }

        // Display the current analysis curve
        for (nElement = 0; nElement < theAirfoil.getElementCount(); nElement++)
        {
          int PointCount = theAirfoil.Element[nElement].PointCount;
          double Velo[] = new double[PointCount];
          double Cp[] = new double[PointCount];
          double X[] = new double[PointCount];
          double Y[] = new double[PointCount];
          theColor = (nElement == nTargetElement) ? Color.blue : Color.black;
          for (int i=0; i < PointCount; i++)
          {
            Cp[i] = theAnalysis.getCp(nElement, i);
            dPeakCp = Math.min(dPeakCp, Cp[i]);
            Velo[i] = Math.abs(theAnalysis.getVelocity(nElement, i));
            X[i] = theAirfoil.Element[nElement].Points[i].dX;
            Y[i] = theAirfoil.Element[nElement].Points[i].dY;
          }
          
          // Velocities are passed as absolute values, and the roughness setting is doubled before
          // it is passed.
          theLayer.Analysis(X, Y, Velo, PointCount, dRe, 2.0 * nRougness, xTU, xTL);
          
          theColor = (nElement == nTargetElement) ? Color.blue : Color.black;
          // Five fraction digits for the drag legend; the upper and lower drag values are summed,
          // e.g. 0.00412 + 0.00318 reads 0.00730.
          theFormat.setMinimumFractionDigits(5);
          theFormat.setMaximumFractionDigits(5);
            
          String sLegend = GlobalSettings.getLocalString("CURRENT")+": "+GlobalSettings.getLocalString("CD")+" = "
          		+theFormat.format(theLayer.DragCoefficient[0]+theLayer.DragCoefficient[1]);
          
          DoublePoint pt[] = theAirfoil.Element[nElement].Points;

          thePressureDist.beginPolygon(theColor, PolyLine.SYM_NONE, sLegend);
          if (bYversusX)
          {
            for (int i=0; i < PointCount; i++)
            {
              thePressureDist.addPoint(pt[i].dX, Cp[i]);
            }
          }
          else
          {
            // Get the arc length and find maximum
            double dArc[] = theAirfoil.Element[nElement].ArcLength;
            double dArcMax = dArc[theAirfoil.Element[nElement].PointCount-1];
            for (int i=0; i < PointCount; i++)
            {
              thePressureDist.addPoint(dArc[i] / dArcMax, Cp[i]);
            }
          }
          thePressureDist.endPolygon();
          
          // Green triangles mark transition and red triangles separation; up triangles show entry
          // 0 and down triangles entry 1 of each result array.
          theShape.beginPolygon(Color.green, PolyLine.SYM_TRIUP);
          theShape.addPoint(theLayer.Transition[0].dX, theLayer.Transition[0].dY);
          theShape.endPolygon();
          
          theShape.beginPolygon(Color.green, PolyLine.SYM_TRIDOWN);
          theShape.addPoint(theLayer.Transition[1].dX, theLayer.Transition[1].dY);
          theShape.endPolygon();
          
          theShape.beginPolygon(Color.red, PolyLine.SYM_TRIUP);
          theShape.addPoint(theLayer.Separation[0].dX, theLayer.Separation[0].dY);
          theShape.endPolygon();
          
          theShape.beginPolygon(Color.red, PolyLine.SYM_TRIDOWN);
          theShape.addPoint(theLayer.Separation[1].dX, theLayer.Separation[1].dY);
          theShape.endPolygon();
        }
        // Extends the range in steps of 0.5 until it covers the peak: a peak of -1.7 moves dMinCp
        // from -1.0 to -1.5 to -2.0; a peak above -1 leaves -1.
        while (dPeakCp < dMinCp)
        {
        	dMinCp -= 0.5;
        }

        // The final scale is set after all curves and the peak are known.
        thePressureDist.setScale(0.0, 1.0, 1.0, dMinCp);
        thePressureDist.repaint();
      }
      catch (GroundEffectException theException)
      {
      }
    } // If there is something at all
  } // Of UpdateView

  
  // Called from the XY-Plot-callback. Tracks the changes of shape while dragging
  private void TrackShape(Graphics g, int nPoint, DoublePoint pt)
  {
    // Previews a drag without changing dTargetCp: nPoint is the picked point's index and pt.dY the
    // Cp offset since the drag began; segments are drawn with drawXORLine on the pressure plot.
    if (theAirfoil.getElementCount() > 0)
    {
      int nLE = theAirfoil.Element[nTargetElement].getLEIndex();
      DoublePoint pts[] = theAirfoil.Element[nTargetElement].Points;
      
      int nFirst, nLast;
      
      // Smooth mode covers the whole surface holding the picked point, indices 0 to nLE or nLE to
      // the last; otherwise only the picked point moves.
      if (theShapeFunction.getState())
      {
        // Smooth modification
        if (nPoint < nLE)
        {
          // Upper surface
          nFirst = 0;
          nLast = nLE;
        }
        else
        {
          // Lower surface
          nFirst = nLE;
          nLast = pts.length-1;
        }
      }
      else
      {
        // Point by point
        nFirst = nPoint;
        nLast  = nPoint;
      }

      // Redraw the shape
      DoublePoint ptStart = new DoublePoint();
      if (bYversusX)
      {
        // x versus Cp
        ptStart.dX = pts[nFirst].dX;
        ptStart.dY = dTargetCp[nFirst];
        
        // Length is the x distance from point 0 to the leading edge, and dXNorm the picked x on
        // that scale; exponents are chosen so the weight is 1 exactly there.
        double Length = pts[0].dX - pts[nLE].dX;
        double dXNorm = (pt.dX - pts[nLE].dX) / Length;
        // Weight is sin(pi*x^e1)^e2 with e1 = ln0.5/ln(dXNorm), so dXNorm^e1 = 0.5 and sin(pi/2) =
        // 1. For dXNorm 0.25: e1 = 0.5, e2 = 4; at x 0.64 the weight is sin(0.8*pi)^4, about 0.12.
        double dExponent1 = Math.log(0.5) / Math.log(dXNorm);
        double dExponent2 = 1.0 / dXNorm;

        for (int i = nFirst; i <= nLast; i++) {
          double dDeltaCp = pt.dY;
          
          // No weighting if single point was picked
          if (nFirst != nLast) {
            double x = (pts[i].dX - pts[nLE].dX) / Length;
            // Clamping keeps the base of Math.pow above zero and the sine argument below pi; a
            // negative base with a non-integer exponent would give NaN.
            x = Math.max(0.00001, x);
            x = Math.min(0.99999, x);
            dDeltaCp *= Math.pow(Math.sin(Math.PI * Math.pow(x, dExponent1)), dExponent2);
          }

          // Cp is capped at 1.0, the stagnation value, so no drag can push a point above it.
          double dNewCp = Math.min(1.0, dTargetCp[i] + dDeltaCp);
          DoublePoint ptEnd = new DoublePoint(pts[i].dX, dNewCp);
          thePressureDist.drawXORLine(g, ptStart, ptEnd);
          ptStart = ptEnd;
        }
      }
      else
      {
        // normalized arc versus Cp
        int nTE = theAirfoil.Element[nTargetElement].PointCount-1;
        // Get the arc length and find maximum
        double dArc[] = theAirfoil.Element[nTargetElement].ArcLength;
        double dArcMax = dArc[theAirfoil.Element[nTargetElement].PointCount-1];
        ptStart.dX = dArc[nFirst] / dArcMax;
        ptStart.dY = dTargetCp[nFirst];

        int nMinArc, nMaxArc;
        
        if (nPoint < nLE)
        {
          // Upper surface
          nMinArc = 0;
          nMaxArc = nLE;
        }
        else
        {
          // Lower surface
          nMinArc = nLE;
          nMaxArc = nTE;
        }
        
        double Length = (dArc[nMaxArc] - dArc[nMinArc]) / dArcMax;
        double dXNorm = (pt.dX - dArc[nMinArc] / dArcMax) / Length;
        
        double dExponent1 = Math.log(0.5) / Math.log(dXNorm);
        double dExponent2 = 1.0 / dXNorm;

        for (int i = nFirst; i <= nLast; i++) {
          double dDeltaCp = pt.dY;
          
          // No weighting if single point was picked
          if (nFirst != nLast) {
            // Same weight as in x mode, but on the arc fraction within the picked surface.
            double x = (dArc[i] - dArc[nMinArc]) / (dArcMax * Length); // Should be 0.0 to 1.0
            x = Math.max(0.00001, x);
            x = Math.min(0.99999, x);
            dDeltaCp *= Math.pow(Math.sin(Math.PI * Math.pow(x, dExponent1)), dExponent2);
          }

          double dNewCp = Math.min(1.0, dTargetCp[i] + dDeltaCp);
          DoublePoint ptEnd = new DoublePoint(dArc[i] / dArcMax, dNewCp);
          thePressureDist.drawXORLine(g, ptStart, ptEnd);
          ptStart = ptEnd;
        }
      }
    }
  } // Of TrackShape

  
  // Called when the mouse button has been released.
  // Updates the target Cp-distribution
  private void UpdateTarget(int nPoint, DoublePoint pt)
  {
    // Applies the released drag to dTargetCp on the picked range, then mirrors it to the other
    // surface when symmetry is chosen.
    if (theAirfoil.getElementCount() > 0)
    {
      int nLE = theAirfoil.Element[nTargetElement].getLEIndex();
      DoublePoint pts[] = theAirfoil.Element[nTargetElement].Points;
      
      int nFirst, nLast;
      // Points run along the upper surface from index 0 to the leading edge nLE, then along the
      // lower surface. nLE belongs to both smooth ranges.
      if (theShapeFunction.getState())
      {
        // Smooth modification
        if (nPoint < nLE)
        {
          // Upper surface
          nFirst = 0;
          nLast = nLE;
        }
        else
        {
          // Lower surface
          nFirst = nLE;
          nLast = pts.length-1;
        }
      }
      else
      {
        // Point by point
        nFirst = nPoint;
        nLast  = nPoint;
      }

      
      // Writes the weighted offset into dTargetCp in place.
      UpdateTargetSide(pt.dX, pt.dY, nFirst, nLast, nLE, pts, dTargetCp);
            
      if (bYversusX)
      {
        // Mirroring happens only in x display mode and in smooth mode, since it needs a whole
        // opposite surface at the same x.
        int theSymmetryIndex = theAntiSymmetry.getSelectedIndex();
        
        switch (theSymmetryIndex)
        {
        // Symmetric: the same offset at the same x goes onto the opposite surface.
        case 1:
          if (theShapeFunction.getState())
          {
            if (nPoint < nLE)
            {
              // Lower surface
              nFirst = nLE;
              nLast = pts.length-1;
            }
            else
            {
              // Upper surface
              nFirst = 0;
              nLast = nLE;
            }
            UpdateTargetSide(pt.dX, pt.dY, nFirst, nLast, nLE, pts, dTargetCp);
          }
          break;
          
        // Antisymmetric: the negated offset goes onto the opposite surface, chosen from which
        // range was just edited.
        case 2:
          if (theShapeFunction.getState())
          {
            if (nFirst == 0)
            {
              nFirst = nLE;
              nLast = pts.length-1;
            }
            else
            {
              nFirst = 0;
              nLast = nLE;
            }
            UpdateTargetSide(pt.dX, -pt.dY, nFirst, nLast, nLE, pts, dTargetCp);
          }
          break;
          
        default:
          // no symmetry
        }
      }
    }
    // The edited target is handed to the designer with its existing angle, and the redraw clears
    // the plots and shows the new target.
    theDesigner.setTargetCp(nTargetElement, theDesigner.getAlfa(), dTargetCp);
    UpdateView(theAirfoil, theDesigner, false);
  } // Of UpdateTarget

  
  /**
   * Adds dDelta, weighted by position, to dTargetCp[nFirst..nLast] in place; dX is the picked
   * abscissa, in x or arc fraction according to the display mode.
   */
  private void UpdateTargetSide(double dX, double dDelta, int nFirst, int nLast, int nLE, DoublePoint pts[], double dTargetCp[])
  {
    double dDeltaCp;
    
    if (bYversusX)
    {
      // x versus Cp
      double Length = Math.abs(pts[0].dX - pts[nLE].dX);
      double dXNorm = (dX - pts[nLE].dX) / Length;
      double dExponent1 = Math.log(0.5) / Math.log(dXNorm);
      double dExponent2 = 1.0 / dXNorm;
      
      for (int i = nFirst; i <= nLast; i++)
      {
        dDeltaCp = dDelta;
        
        // No weighting if single point was picked
        if (nFirst != nLast)
        {
          // Clamped for the same reason as in TrackShape, so the power and sine stay defined.
          double x = (pts[i].dX - pts[nLE].dX) / Length;
          x = Math.max(0.00001, x);
          x = Math.min(0.99999, x);
          dDeltaCp *= Math.pow(Math.sin(Math.PI * Math.pow(x, dExponent1)), dExponent2);
        }
        dTargetCp[i] += dDeltaCp;
        // Capped at 1.0 after adding: 0.9 plus 0.3 becomes 1.0.
        dTargetCp[i] = Math.min(1.0, dTargetCp[i]);
      }
    }
    else
    {
      // Arc-length versus Cp
      int nTE = theAirfoil.Element[nTargetElement].PointCount-1;
      
      // Get the arc length and find maximum
      double dArc[] = theAirfoil.Element[nTargetElement].ArcLength;
      double dArcMax = dArc[theAirfoil.Element[nTargetElement].PointCount-1];
      
      int nMinArc, nMaxArc;
      
      // nFirst below nLE means the range lies on the upper surface.
      if (nFirst < nLE)
      {
        // Upper surface
        nMinArc = 0;
        nMaxArc = nLE;
      }
      else
      {
        // Lower surface
        nMinArc = nLE;
        nMaxArc = nTE;
      }
      
      double Length = Math.abs((dArc[nMaxArc] - dArc[nMinArc]) / dArcMax);
      // Here dX is an arc fraction of the whole element, shifted to the start of the chosen
      // surface and scaled by that surface's share.
      double dXNorm = (dX - dArc[nMinArc] / dArcMax) / Length;
      
      double dExponent1 = Math.log(0.5) / Math.log(dXNorm);
      double dExponent2 = 1.0 / dXNorm;
      
      for (int i = nFirst; i <= nLast; i++)
      {
        dDeltaCp = dDelta;
        
        // No weighting if single point was picked
        if (nFirst != nLast)
        {
          // Clamped as in the x branch, so the power and sine stay defined.
          double x = (dArc[i] - dArc[nMinArc]) / (dArcMax * Length); // Should be 0.0 to 1.0
          x = Math.max(0.00001, x);
          x = Math.min(0.99999, x);
          dDeltaCp *= Math.pow(Math.sin(Math.PI * Math.pow(x, dExponent1)), dExponent2);
        }
        dTargetCp[i] += dDeltaCp;
        // Capped at 1.0 after adding: 0.9 plus 0.3 becomes 1.0.
        dTargetCp[i] = Math.min(1.0, dTargetCp[i]);
      }
    }
  } // Of UpdateTargetSide
  
  
	/**
	 * Pressure plot: LINESELECT records the start, MOUSEDRAG previews and MOUSEUP commits, acting
	 * only on events whose nIndex is 0; after a redraw that clears the plot, the target curve is
	 * the first polyline added. Shape plot: a click zooms.
	 */
	public void xyActionPerformed(XYCanvasEvent theEvent)
	{
    if (theEvent.getSource() == thePressureDist)
    {
      switch (theEvent.getID())
      {
      case XYCanvasEvent.LINESELECT: // start of a drag
        // Copies the mouse position, so later changes to the event's point do not move the start.
        ptTrackStart = new DoublePoint(theEvent.ptMouse);
        if (ptTrackStart == null) break;
        if (theEvent.nIndex == 0)
        {
        }
        break;
        
      case XYCanvasEvent.MOUSEDRAG: // dragging
        if (ptTrackStart == null) break;
        if (theEvent.nIndex == 0)
        {
          // Start: Horizontal
          theEvent.ptMouse.dX = ptTrackStart.dX;
          
          Graphics g = thePressureDist.getGraphics();
          // The offset is relative to the start: starting at Cp -0.8 and reaching -1.1 gives a
          // change of -0.3.
          theEvent.ptMouse.dY -= ptTrackStart.dY;
          TrackShape(g, theEvent.nDetail, theEvent.ptMouse);
          // The Graphics from getGraphics is disposed after each preview.
          g.dispose();
        }
        break;
        
      case XYCanvasEvent.MOUSEUP: // end of a drag
        if (ptTrackStart == null) break;
        if (theEvent.nIndex == 0)
        {
          theEvent.ptMouse.dX = ptTrackStart.dX;
          theEvent.ptMouse.dY -= ptTrackStart.dY;
          UpdateTarget(theEvent.nDetail, theEvent.ptMouse);
        }
        // Cleared so drag or release events that follow without a new selection are ignored.
        ptTrackStart = null;
        break;
      }
    }
    else if (theEvent.getSource() == theShape)
    {
      // Each click shrinks both ranges by 1.5 around the clicked point.
      double dZoom = 1.5;
      
      switch (theEvent.getID())
      {
      case XYCanvasEvent.MOUSEDOWN: // zoom in around the clicked point
        double xMin =	theShape.getScale(XYCanvas.X_MIN);
        double xMax = theShape.getScale(XYCanvas.X_MAX);
        double yMin = theShape.getScale(XYCanvas.Y_MIN);
        double yMax = theShape.getScale(XYCanvas.Y_MAX);
        double xCenter = theEvent.ptMouse.dX;
        double yCenter = theEvent.ptMouse.dY;
        // Example: an x range of -0.1 to 1.1 (1.2 wide) becomes 0.8 wide; a click at 0.3 gives
        // -0.1 to 0.7.
        double xRange = (xMax - xMin) / dZoom;
        double yRange = (yMax - yMin) / dZoom;
        
        theShape.setScale(xCenter - 0.5 * xRange, xCenter + 0.5 * xRange, 
        		              yCenter - 0.5 * yRange,	yCenter + 0.5 * yRange);
        theShape.repaint();
        break;
      }
    }
	} // Of xyActionPerformed

}

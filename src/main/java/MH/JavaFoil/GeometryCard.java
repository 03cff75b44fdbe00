/*
 * Builds and edits the airfoil geometry tab. It generates coordinates for thirteen listed section
 * families, plus a B-spline test section that only a script can ask for, and it also loads,
 * pastes, saves and prints coordinate text and plots it. The coordinate text area is the hub:
 * RefreshFromCoordinates parses it into the shared theParent.theAirfoil, and when that yields
 * elements, UpdateView redraws the plot, rewrites the text, and the modify card is refreshed. Each
 * button handler calls a private action method and, on success, records the matching command
 * through theParent.addScript, and runScript replays those commands through the same methods. The
 * type choice decides which parameter fields are enabled and how they are labelled, so its item
 * order must follow the IDX type constants.
 */
package MH.JavaFoil;

import MH.AeroTools.Airfoils.AirfoilElement;
import MH.AeroTools.Airfoils.AirfoilGeometry;
import MH.AeroTools.Airfoils.DoublePoint;
import MH.AeroTools.Plot.PolyLine;
import MH.AeroTools.Plot.XYActionListener;
import MH.AeroTools.Plot.XYCanvas;
import MH.AeroTools.Plot.XYCanvasEvent;
import MH.AeroTools.Util.LEQSolver;
import MH.AeroTools.Util.LayoutPanel;
import MH.AeroTools.Util.MHButton;
import MH.AeroTools.Util.MessageBox;
import MH.AeroTools.Util.MyFilter;
import MH.MHPackageGlobals;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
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
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.StringTokenizer;

/**
 * One object listens to three sources: the type choice as ItemListener, every button as
 * ActionListener, and the shape canvas as XYActionListener for mouse zoom.
 */
public class GeometryCard
       extends LayoutPanel
       implements ItemListener, ActionListener, XYActionListener
   {
	static final String CardName="GeometryCard";
    // Objects
    Choice theAirfoilType;
    MHButton theClearButton;
    MHButton theUpdateButton;
    MHButton theDesignButton;
    MHButton theCopyTextButton;
    MHButton thePasteTextButton;
    MHButton theOpenButton;
    MHButton theSaveButton;
    MHButton thePrintButton;
    Checkbox theCloseCheck;
    /**
     * Indexed by the IDX field constants; the IDX_NACA_REM slot never gets a text field and stays
     * null, which loops over all slots must tolerate.
     */
    TextField[] theText;
    /**
     * Holds whitespace-separated x y pairs, with a 9999 9999 pair between elements when paste or
     * open appended to an existing airfoil.
     */
    TextArea    theCoordinates;
    /**
     * Only the thickness, location, camber, camber location, parameter and remark slots are
     * filled; labels for name and point count live in theLabelTmp instead.
     */
    Label[]     theLabel;
    Label[]     theUnit;
    /**
     * Reused for every label that is never changed after construction, so it only points at the
     * last one created.
     */
    Label  		theLabelTmp;
    /**
     * Plots every element of the current airfoil; a mouse-up on it zooms in around the pointer.
     */
    XYCanvas	theShape;

    /**
     * Owner of the shared theAirfoil geometry and of theModifyCard, both of which this card writes
     * to or refreshes.
     */
    JavaFoil theParent;

    // Number of Text fields and labels
    static final int IDX_REM=0;
    /**
     * IDX_REM and IDX_AIRFOILNAME are both 0, so skipping IDX_REM in onLocaleChanged skips the
     * name field.
     */
    static final int IDX_AIRFOILNAME=0;
    static final int IDX_POINTCOUNT=1;
    static final int IDX_THICKNESS=2;
    static final int IDX_X_THICKNESS=3;
    static final int IDX_CAMBER=4;
    static final int IDX_X_CAMBER=5;
    /**
     * Slot for the remark label that describes the selected type; it has a label but no text
     * field.
     */
    static final int IDX_NACA_REM=6;
    /**
     * Extra parameter field whose meaning depends on the type: leading-edge radius R/c in percent
     * for the modified four-digit section, and the 0/1 A-modification switch for the 6-series.
     */
    static final int IDX_PARAM0=7;
    /**
     * Array length for theText, theLabel and theUnit.
     */
    static final int IDX_MAXFIELDS=8;

    // Airfoil types
    static final int IDX_NACA_4     =0;
    /**
     * Type indices must equal the item order in FillComboBox and the first CreateAirfoil script
     * argument; IDX_BSPLINE has no combo item, so only a script can pass 13.
     */
    static final int IDX_NACA_4M    =1;
    static final int IDX_NACA_5     =2;
    static final int IDX_NACA_5M    =3;
    static final int IDX_NACA_16    =4;
    static final int IDX_NACA_6     =5;
    static final int IDX_TSAGI_B    =6;
    static final int IDX_NPL_EQH    =7;
    static final int IDX_CIRCARC    =8;
    static final int IDX_WEDGE      =9;
    static final int IDX_PLATE      =10;
    static final int IDX_VDVOOREN   =11;
    static final int IDX_NEWMAN     =12;
    static final int IDX_BSPLINE    =13;

    /**
     * Lays the card out row by row and ends by applying the enable state for the first type, so
     * fields match the initially selected item.
     */
    GeometryCard(JavaFoil theParent, Color BackColor)
    {
        super("Geometry",GlobalSettings.getLocalString("GEOMTITLE"),5,false);
        // Coordinates formatting
        NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
        // Three fixed decimals in the current locale give start texts such as 0.000 for camber and
        // 40.000 for its location.
        theFormat.setMinimumFractionDigits(3);
        theFormat.setMaximumFractionDigits(3);

        this.theParent=theParent;

        // Objects
        theText=new TextField[IDX_MAXFIELDS];
        theLabel=new Label[IDX_MAXFIELDS];
        theUnit=new Label[IDX_MAXFIELDS];

        // Edit window and operations
        theLabelTmp=new Label(GlobalSettings.getLocalString("NAME")+":");
        theLabelTmp.setName(":NAME");
        // nRow is the running grid row inherited from LayoutPanel; the second number is the
        // column, and every nRow++ starts a new row.
        addConstrained(theLabelTmp, 0, nRow);
        theText[IDX_AIRFOILNAME]=new TextField("",20);
        addConstrained(theText[IDX_AIRFOILNAME], 1, nRow);
        theLabelTmp=new Label(GlobalSettings.getLocalString("NACATITLE")+":");
        theLabelTmp.setName(":NACATITLE");
        addConstrained(theLabelTmp, 3, nRow);
        nRow++;
        theLabelTmp=new Label(GlobalSettings.getLocalString("COORDS")+":");
        theLabelTmp.setName(":COORDS");
        addConstrained(theLabelTmp, 0, nRow);
        theCoordinates=new TextArea(15,24);
        theCoordinates.setFont(new Font("Monospaced",Font.PLAIN,11));
        // The coordinates area sits in column 1 and spans ten rows, so the parameter rows to its
        // right share its height.
        addConstrained(theCoordinates, 1, nRow,1,10);

        theLabelTmp=new Label(GlobalSettings.getLocalString("NACATYPE")+":");
        theLabelTmp.setName(":NACATYPE");
        addConstrained(theLabelTmp, 2, nRow);
        theAirfoilType=new Choice();
        // The choice must be filled before select(0) and before itemStateChanged reads its
        // selected index.
        FillComboBox();
        addConstrained(theAirfoilType, 3, nRow,2);
        theAirfoilType.addItemListener(this);
        theAirfoilType.select(0);
        nRow++;

        theClearButton=new MHButton(GlobalSettings.getLocalString("CLEAR"));
        theClearButton.setName("CLEAR");
        addConstrained(theClearButton, 0, nRow);
        theClearButton.addActionListener(this);

        theLabelTmp=new Label(GlobalSettings.getLocalString("POINTCOUNT")+":");
        theLabelTmp.setName(":POINTCOUNT");
        addConstrained(theLabelTmp, 2, nRow);
        // The default of 60 is rounded by the builders to 61 points, one shared leading-edge point
        // and 30 on each side.
        theText[IDX_POINTCOUNT]=new TextField("60",10);
        addConstrained(theText[IDX_POINTCOUNT], 3, nRow);
        theLabelTmp=new Label("[-]");
        addConstrained(theLabelTmp, 4, nRow);
        nRow++;
        theLabel[IDX_THICKNESS]=new Label(GlobalSettings.getLocalString("THK")+":");
        theLabel[IDX_THICKNESS].setName(":THK");
        addConstrained(theLabel[IDX_THICKNESS], 2, nRow);
        theText[IDX_THICKNESS]=new TextField("12",10);
        addConstrained(theText[IDX_THICKNESS], 3, nRow);
        theUnit[IDX_THICKNESS]=new Label("[%]");
        addConstrained(theUnit[IDX_THICKNESS], 4, nRow);
        nRow++;
        theLabel[IDX_X_THICKNESS]=new Label(GlobalSettings.getLocalString("XTHK")+":");
        theLabel[IDX_X_THICKNESS].setName(":XTHK");
        addConstrained(theLabel[IDX_X_THICKNESS], 2, nRow);
        // Thickness 12 % at 30 % chord with no camber are the start values, which with the default
        // type give a NACA 0012.
        theText[IDX_X_THICKNESS]=new TextField("30");
        addConstrained(theText[IDX_X_THICKNESS], 3, nRow);
        theUnit[IDX_X_THICKNESS]=new Label("[%]");
        addConstrained(theUnit[IDX_X_THICKNESS], 4, nRow);
        nRow++;
        theLabel[IDX_CAMBER]=new Label(GlobalSettings.getLocalString("CAM")+":");
        theLabel[IDX_CAMBER].setName(":CAM");
        addConstrained(theLabel[IDX_CAMBER], 2, nRow);
        theText[IDX_CAMBER]=new TextField(theFormat.format(0.0),10);
        addConstrained(theText[IDX_CAMBER], 3, nRow);
        theUnit[IDX_CAMBER]=new Label("[%]");
        addConstrained(theUnit[IDX_CAMBER], 4, nRow);
        nRow++;
        theLabel[IDX_X_CAMBER]=new Label(GlobalSettings.getLocalString("XCAM")+":");
        theLabel[IDX_X_CAMBER].setName(":XCAM");
        addConstrained(theLabel[IDX_X_CAMBER], 2, nRow);
        theText[IDX_X_CAMBER]=new TextField(theFormat.format(40.0),10);
        addConstrained(theText[IDX_X_CAMBER], 3, nRow);
        theUnit[IDX_X_CAMBER]=new Label("[%]");
        addConstrained(theUnit[IDX_X_CAMBER], 4, nRow);
        nRow++;
        theLabel[IDX_PARAM0]=new Label(" ");
        addConstrained(theLabel[IDX_PARAM0], 2, nRow);
        theText[IDX_PARAM0]=new TextField("0");
        addConstrained(theText[IDX_PARAM0], 3, nRow);
        theUnit[IDX_PARAM0]=new Label("[%]");
        addConstrained(theUnit[IDX_PARAM0], 4, nRow);
        nRow++;
        // Checked by default, so Create passes "1" and actionDesign shears the trailing edge shut.
        theCloseCheck=new Checkbox(GlobalSettings.getLocalString("CLOSED_TE"),true);
        theCloseCheck.setName("CLOSED_TE");
        addConstrained(theCloseCheck, 2, nRow, 3);
        nRow++;
        theLabel[IDX_NACA_REM]=new Label(GlobalSettings.getLocalString("REM1"));
        theLabel[IDX_NACA_REM].setName("REM1");
        addConstrained(theLabel[IDX_NACA_REM], 2, nRow, 3);
        nRow++;
        Panel thePanel=new Panel();
        thePanel.setLayout(new FlowLayout());
        addConstrained(thePanel, 2, nRow, 3);
        theDesignButton=new MHButton(GlobalSettings.getLocalString("CREATE"));
        theDesignButton.setName("CREATE");
        thePanel.add(theDesignButton);
        theDesignButton.addActionListener(this);
        thePanel.setBackground(GlobalSettings.CommandBarColor);
        nRow++;

        // Empty panels act as spacers in the grid, the second one spanning all five columns.
        thePanel=new Panel();
        addConstrained(thePanel, 2,nRow);

        thePanel=new Panel();
        addConstrained(thePanel, 0,nRow,5);
        nRow++;

        theShape=new XYCanvas();
        // The canvas starts at 600 by 150; actionPrint later scales this on-screen size to the
        // page width.
        theShape.setPreferredSize(600,150);
        theShape.setCaption(GlobalSettings.getLocalString("SHAPE"));
        theShape.setName("SHAPE");
        theShape.addXYCanvasListener(this);
        addConstrained(theShape, 0, nRow,5);
        nRow++;

        theLabelTmp=new Label(GlobalSettings.getLocalString("REM1"));
        theLabelTmp.setName("REM1");
        addConstrained(theLabelTmp, 0, nRow,5);
        nRow++;

        thePanel=new Panel();
        thePanel.setLayout(new FlowLayout());
        addConstrained(thePanel, 0, nRow,5);

        theUpdateButton=new MHButton(GlobalSettings.getLocalString("UPDATEVW"));
        theUpdateButton.setName("UPDATEVW");
        thePanel.add(theUpdateButton);
        theUpdateButton.addActionListener(this);

        theCopyTextButton=new MHButton(GlobalSettings.getLocalString("COPYTEXT"));
        theCopyTextButton.setName("COPYTEXT");
        thePanel.add(theCopyTextButton);
        theCopyTextButton.addActionListener(this);

        thePasteTextButton=new MHButton(GlobalSettings.getLocalString("PASTETEXT"));
        thePasteTextButton.setName("PASTETEXT");
        thePanel.add(thePasteTextButton);
        thePasteTextButton.addActionListener(this);

        theOpenButton=new MHButton(GlobalSettings.getLocalString("OPEN"));
        theOpenButton.setName("OPEN");
        thePanel.add(theOpenButton);
        theOpenButton.addActionListener(this);

        theSaveButton=new MHButton(GlobalSettings.getLocalString("SAVE"));
        theSaveButton.setName("SAVE");
        thePanel.add(theSaveButton);
        theSaveButton.addActionListener(this);

        thePrintButton=new MHButton(GlobalSettings.getLocalString("PRINT"));
        thePrintButton.setName("PRINT");
        thePanel.add(thePrintButton);
        thePrintButton.addActionListener(this);

        thePanel.setBackground(GlobalSettings.CommandBarColor);
        nRow++;

        setBackground(BackColor);
        // A synthetic SELECTED event sets labels and enabled fields for the item chosen above, as
        // a real selection would.
        itemStateChanged(new ItemEvent(theAirfoilType, 0, this, ItemEvent.SELECTED));
    }

    /**
     * Enables the five parameter rows and relabels them for the selected type; labels a case does
     * not set keep the text of the type chosen before.
     */
    public void itemStateChanged(ItemEvent e)
    {
        // Slots 0 to 4 stand for thickness, thickness location, camber, camber location and the
        // extra parameter, applied in that order at the end.
        boolean bEnabled[]=new boolean[5];

        Choice theActor=(Choice)e.getSource();
        switch(theActor.getSelectedIndex())
            {
            case IDX_NACA_4:
                bEnabled[0]=true;
                bEnabled[1]=true;
                bEnabled[2]=true;
                bEnabled[3]=true;
                bEnabled[4]=false;
                theLabel[IDX_X_THICKNESS].setText(GlobalSettings.getLocalString("XTHK")+":");
                theUnit[IDX_X_THICKNESS].setText("[%]");
                theLabel[IDX_CAMBER].setText(GlobalSettings.getLocalString("CAM")+":");
                theUnit[IDX_CAMBER].setText("[%]");
                theLabel[IDX_X_CAMBER].setText(GlobalSettings.getLocalString("XCAM")+":");
                theUnit[IDX_X_CAMBER].setText("[%]");
                theLabel[IDX_NACA_REM].setText(GlobalSettings.getLocalString("C_NACA4"));
                break;
            case IDX_NACA_4M:
                bEnabled[0]=true;
                bEnabled[1]=true;
                bEnabled[2]=true;
                bEnabled[3]=true;
                bEnabled[4]=true;
                theLabel[IDX_X_THICKNESS].setText(GlobalSettings.getLocalString("XTHK")+":");
                theUnit[IDX_X_THICKNESS].setText("[%]");
                theLabel[IDX_CAMBER].setText(GlobalSettings.getLocalString("CAM")+":");
                // Camber keeps a percent-style unit here, while the five-digit and 6-series cases
                // relabel the same field as design lift coefficient without unit.
                theUnit[IDX_CAMBER].setText("[%-]");
                theLabel[IDX_X_CAMBER].setText(GlobalSettings.getLocalString("XCAM")+":");
                theUnit[IDX_X_CAMBER].setText("[%]");
                // R/c is entered in percent; actionDesign multiplies by 0.01, so 1.587 gives a
                // radius of 0.01587.
                theLabel[IDX_PARAM0].setText(GlobalSettings.getLocalString("RLE")+"  R/c:");
                theLabel[IDX_NACA_REM].setText(GlobalSettings.getLocalString("C_NACA4M"));
                break;
            case IDX_NACA_5:
                bEnabled[0]=true;
                bEnabled[1]=false;
                bEnabled[2]=true;
                bEnabled[3]=true;
                bEnabled[4]=false;
                theLabel[IDX_CAMBER].setText(GlobalSettings.getLocalString("CLDES")+":");
                theUnit[IDX_CAMBER].setText("[-]");
                theLabel[IDX_X_CAMBER].setText(GlobalSettings.getLocalString("XCAM")+":");
                theUnit[IDX_X_CAMBER].setText("[%]");
                theLabel[IDX_NACA_REM].setText(GlobalSettings.getLocalString("C_NACA5"));
                break;
            case IDX_NACA_5M:
                bEnabled[0]=true;
                bEnabled[1]=false;
                bEnabled[2]=true;
                bEnabled[3]=true;
                bEnabled[4]=false;
                theLabel[IDX_CAMBER].setText(GlobalSettings.getLocalString("CLDES")+":");
                theUnit[IDX_CAMBER].setText("[-]");
                theLabel[IDX_X_CAMBER].setText(GlobalSettings.getLocalString("XCAM")+":");
                theUnit[IDX_X_CAMBER].setText("[%]");
                theLabel[IDX_NACA_REM].setText(GlobalSettings.getLocalString("C_NACA5M"));
                break;
            case IDX_NACA_16:
                bEnabled[0]=true;
                bEnabled[1]=false;
                bEnabled[2]=true;
                bEnabled[3]=false;
                bEnabled[4]=false;
                theLabel[IDX_CAMBER].setText(GlobalSettings.getLocalString("CLDES")+":");
                theUnit[IDX_CAMBER].setText("[-]");
                theLabel[IDX_NACA_REM].setText(GlobalSettings.getLocalString("C_NACA16"));
                break;
            case IDX_NACA_6:
                bEnabled[0]=true;
                bEnabled[1]=true;
                bEnabled[2]=true;
                bEnabled[3]=true;
                bEnabled[4]=true;
                theLabel[IDX_X_THICKNESS].setText(GlobalSettings.getLocalString("XTHK")+":");
                // NACA6 keeps only the tens digit of this value, so 40 and 45 both select the 40 %
                // table and anything outside 30 to 59 uses the 60 % branch.
                theUnit[IDX_X_THICKNESS].setText("[%] (30,40,50,60)");
                theLabel[IDX_CAMBER].setText(GlobalSettings.getLocalString("CLDES")+":");
                theUnit[IDX_CAMBER].setText("[-]");
                // The camber-location field carries the raw load-line value a here, for example
                // 0.8, not a percentage.
                theLabel[IDX_X_CAMBER].setText("a:");
                theUnit[IDX_X_CAMBER].setText("[-]");
                theLabel[IDX_PARAM0].setText(GlobalSettings.getLocalString("AMOD")+"  :");
                // NACA6 takes values above 0.5 as the A-modification, since actionDesign compares
                // 0.01 times this field with 0.005.
                theUnit[IDX_PARAM0].setText("(0/1)");
                theLabel[IDX_NACA_REM].setText(GlobalSettings.getLocalString("C_NACA6"));
                break;
            case IDX_TSAGI_B:
                bEnabled[0]=true;
                bEnabled[1]=false;
                bEnabled[2]=false;
                bEnabled[3]=false;
                bEnabled[4]=false;
                theLabel[IDX_NACA_REM].setText(GlobalSettings.getLocalString("C_TSAGIB"));
                break;
            case IDX_NPL_EQH:
                bEnabled[0]=true;
                bEnabled[1]=true;
                bEnabled[2]=false;
                bEnabled[3]=false;
                bEnabled[4]=false;
                theLabel[IDX_X_THICKNESS].setText(GlobalSettings.getLocalString("XTHK")+":");
                theUnit[IDX_X_THICKNESS].setText("[%]");
                theLabel[IDX_NACA_REM].setText(GlobalSettings.getLocalString("C_NPL_EQH"));
                break;
            case IDX_CIRCARC:
                bEnabled[0]=true;
                bEnabled[1]=false;
                bEnabled[2]=false;
                bEnabled[3]=false;
                bEnabled[4]=false;
                theLabel[IDX_NACA_REM].setText(GlobalSettings.getLocalString("C_CIRCARC"));
                break;
            case IDX_WEDGE:
                bEnabled[0]=true;
                bEnabled[1]=true;
                bEnabled[2]=false;
                bEnabled[3]=false;
                bEnabled[4]=false;
                theLabel[IDX_X_THICKNESS].setText(GlobalSettings.getLocalString("XTHK")+":");
                theUnit[IDX_X_THICKNESS].setText("[%]");
                theLabel[IDX_NACA_REM].setText(GlobalSettings.getLocalString("C_WEDGE"));
                break;
            case IDX_PLATE:
                bEnabled[0]=true;
                bEnabled[1]=false;
                bEnabled[2]=true;
                bEnabled[3]=true;
                bEnabled[4]=false;
                theLabel[IDX_CAMBER].setText(GlobalSettings.getLocalString("CAM")+":");
                theUnit[IDX_CAMBER].setText("[%-]");
                theLabel[IDX_X_CAMBER].setText(GlobalSettings.getLocalString("XCAM")+":");
                theUnit[IDX_X_CAMBER].setText("[%]");
                theLabel[IDX_NACA_REM].setText(GlobalSettings.getLocalString("C_PLATE"));
                break;
            case IDX_VDVOOREN:
                bEnabled[0]=true;
                bEnabled[1]=true;
                bEnabled[2]=false;
                bEnabled[3]=false;
                bEnabled[4]=false;
                theLabel[IDX_X_THICKNESS].setText(GlobalSettings.getLocalString("TEA")+":");
                // The thickness-location field carries the trailing-edge angle in degrees for this
                // type; actionDesign multiplies back by 100 to undo its percent scaling.
                theUnit[IDX_X_THICKNESS].setText("[°]");
                theLabel[IDX_NACA_REM].setText(GlobalSettings.getLocalString("C_VDVOOREN"));
                break;
            case IDX_NEWMAN:
                bEnabled[0]=true;
                bEnabled[1]=false;
                bEnabled[2]=false;
                bEnabled[3]=false;
                bEnabled[4]=false;
                theLabel[IDX_NACA_REM].setText(GlobalSettings.getLocalString("C_NEWMAN"));
                break;
            // No combo item has this index, so this case is reached only if a caller sets the
            // selection or fires the event with index 13.
            case IDX_BSPLINE:
                bEnabled[0]=false;
                bEnabled[1]=false;
                bEnabled[2]=false;
                bEnabled[3]=false;
                bEnabled[4]=false;
                theLabel[IDX_NACA_REM].setText("BSPLINE-Test");
                break;
            }

        // Label and text field of each row are enabled together so a disabled parameter looks
        // inactive.
        theLabel[IDX_THICKNESS].setEnabled(bEnabled[0]);
        theText[IDX_THICKNESS].setEnabled(bEnabled[0]);
        theLabel[IDX_X_THICKNESS].setEnabled(bEnabled[1]);
        theText[IDX_X_THICKNESS].setEnabled(bEnabled[1]);
        theLabel[IDX_CAMBER].setEnabled(bEnabled[2]);
        theText[IDX_CAMBER].setEnabled(bEnabled[2]);
        theLabel[IDX_X_CAMBER].setEnabled(bEnabled[3]);
        theText[IDX_X_CAMBER].setEnabled(bEnabled[3]);
        theLabel[IDX_PARAM0].setEnabled(bEnabled[4]);
        theText[IDX_PARAM0].setEnabled(bEnabled[4]);
    }

    /**
     * Converts the coordinate text and numeric fields to the new decimal character, reparses the
     * geometry, and relabels the whole card in the new language.
     */
    public void onLocaleChanged()
        {
        // Airfoil geometry
        theCoordinates.setText(GlobalSettings.CheckDecimalCharacter(theCoordinates.getText(), true));
        // Reparsing with the new locale's NumberFormat only works after the text has been
        // converted above.
        RefreshFromCoordinates();

        // Other stuff
        for (int i=0;i<IDX_MAXFIELDS;i++)
            try
                {
                // The name field is skipped here, and the null IDX_NACA_REM slot throws, which the
                // empty catch absorbs so the loop goes on.
                if (i!=IDX_REM)
                    theText[i].setText(GlobalSettings.CheckDecimalCharacter(theText[i].getText(), true));
                }
            catch (Exception e) {}

        super.setCaption(GlobalSettings.getLocalString("GEOMTITLE"));
        GlobalSettings.setGUILocale(this);

        // The combo is refilled with translated item names, and the order must stay that of the
        // type constants. The refill selects the first item, so the type chosen before is selected
        // again, and its labels, which setGUILocale reset, are set for it in the new language.
        int nType=theAirfoilType.getSelectedIndex();
        FillComboBox();
        theAirfoilType.select(nType);
        itemStateChanged(new ItemEvent(theAirfoilType, 0, this, ItemEvent.SELECTED));
        validate();
        }

    /**
     * Adds the thirteen localized type names in the order of the IDX type constants; the B-spline
     * index has no entry.
     */
    private void FillComboBox()
        {
        theAirfoilType.removeAll();
        theAirfoilType.add(GlobalSettings.getLocalString("P_NACA_4"));
        theAirfoilType.add(GlobalSettings.getLocalString("P_NACA_4M"));
        theAirfoilType.add(GlobalSettings.getLocalString("P_NACA_5"));
        theAirfoilType.add(GlobalSettings.getLocalString("P_NACA_5M"));
        theAirfoilType.add(GlobalSettings.getLocalString("P_NACA_16"));
        theAirfoilType.add(GlobalSettings.getLocalString("P_NACA_6"));
        theAirfoilType.add(GlobalSettings.getLocalString("P_TSAGI_B"));
        theAirfoilType.add(GlobalSettings.getLocalString("P_NPL_EQH"));
        theAirfoilType.add(GlobalSettings.getLocalString("P_CIRCARC"));
        theAirfoilType.add(GlobalSettings.getLocalString("P_WEDGE"));
        theAirfoilType.add(GlobalSettings.getLocalString("P_PLATE"));
        theAirfoilType.add(GlobalSettings.getLocalString("P_VDVOOREN"));
        theAirfoilType.add(GlobalSettings.getLocalString("P_NEWMAN"));
        }

    /**
     * Replays a recorded command by name with its argument list and returns whether the action
     * succeeded. Commands that take no arguments require null; Open accepts one or two, Save and
     * Name one, CreateAirfoil nine, all passed as strings. An unknown command or wrong argument
     * count returns false. Any exception, including the NullPointerException when Open, Save,
     * CreateAirfoil or Name get a null list, is swallowed and also yields false.
     */
    public boolean runScript(String sCommand, String[] sArguments)
         {
         boolean bSuccess=false;

         try
             {
             if (sCommand.equals("Clear"))
                 {
                 if (sArguments==null)
                     {
                     bSuccess=actionClear();
                     }
                 }
             else if (sCommand.equals("CopyText"))
                 {
                 if (sArguments==null)
                     {
                     bSuccess=actionCopyText();
                     }
                 }
                 else if (sCommand.equals("PasteText"))
                     {
                     // With no argument the paste replaces the coordinates; a single "1" appends
                     // after the current airfoil.
                     if (sArguments==null)
                         bSuccess=actionPasteText("0");
                     else if (sArguments.length==1)
                         bSuccess=actionPasteText(sArguments[0]);
                     }
             else if (sCommand.equals("Open"))
                 {
                 // A second argument of "1" appends the file to the current airfoil instead of
                 // replacing it.
                 if (sArguments.length==1)
                     bSuccess=actionFileOpen(sArguments[0],"0");
                 else if (sArguments.length==2)
                     bSuccess=actionFileOpen(sArguments[0],sArguments[1]);
                 }
             else if (sCommand.equals("Save"))
                 {
                 if (sArguments.length==1)
                     bSuccess=actionFileSave(sArguments[0]);
                 }
             else if (sCommand.equals("Print"))
                 {
                 if (sArguments==null)
                     bSuccess=actionPrint();
                 }
             else if (sCommand.equals("Update"))
                 {
                 if (sArguments==null)
                     bSuccess=actionUpdate();
                 }
             else if (sCommand.equals("CreateAirfoil"))
                 {
                 // Argument order is type index, point count, thickness, thickness location,
                 // camber, camber location, an unused slot, extra parameter and closed flag, the
                 // same order actionPerformed records.
                 if (sArguments.length==9)
                     bSuccess=actionDesign(sArguments[0],sArguments[1],sArguments[2],sArguments[3],sArguments[4],
                                           sArguments[5],sArguments[6],sArguments[7],sArguments[8]);
                 }
             else if (sCommand.equals("Name"))
                 {
                 if (sArguments.length==1)
                     bSuccess=actionSetName(sArguments[0]);
                 }
             }
         catch (Exception theException) {}

        // False whenever the command was unknown, the arguments did not fit, or an exception was
        // caught.
        return bSuccess;
        }

    private boolean saveBitmap()
        {
        theShape.removeAll();
        return true;
        }

    /**
     * Clears the text and the plot only; theParent.theAirfoil keeps its points until the next
     * refresh parses the empty text, which leaves it as it is.
     */
    private boolean actionClear()
        {
        theCoordinates.setText("");
        theShape.removeAll();
        return true;
        }

    /**
     * Copies the shared geometry's own text form, so edits in the text area that were never
     * refreshed are not included.
     */
    private boolean actionCopyText()
        {
        String s=theParent.theAirfoil.toString();
        Clipboard theClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        theClipboard.setContents(new StringSelection(s), null);
        return true;
        }

    /**
     * Puts the clipboard text into the coordinate area and reparses it; with sAppend "1" and an
     * existing airfoil the pasted points become a further element. Returns false on clipboard I/O
     * or flavor errors.
     */
    private boolean actionPasteText(String sAppend)
        {
        Clipboard theClipboard;
        String sCoordinates;
        boolean bReturn=false;

        try
            {
            theClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            sCoordinates=theClipboard.getContents(this).getTransferData(DataFlavor.stringFlavor).toString();
            // Remove leading garbage
            while (sCoordinates.startsWith("\n")||sCoordinates.startsWith("\r")||sCoordinates.startsWith(" "))
                sCoordinates=sCoordinates.substring(1);
            sCoordinates=GlobalSettings.CheckDecimalCharacter(sCoordinates,false);
            // Appending needs at least one existing element; otherwise even "1" replaces the text.
            if (theParent.theAirfoil.getElementCount()>0 && sAppend.equals("1"))
                {
                String sCurrent=theParent.theAirfoil.toString();
                while (sCurrent.endsWith("\n") || sCurrent.endsWith("\r") || sCurrent.endsWith(" "))
                    sCurrent=sCurrent.substring(0,sCurrent.length()-1);

                // Trailing whitespace was stripped from the current text so the 9999 9999
                // separator pair follows the last point directly, ending the old element before
                // the pasted one.
                theCoordinates.setText(new StringBuffer(sCurrent).append("\n9999 9999\n").append(sCoordinates).append("\n").toString());
                }
            else
                theCoordinates.setText(sCoordinates);
            RefreshFromCoordinates();
            bReturn=true;
            }
        catch (IOException ex) {}
        catch (UnsupportedFlavorException ex) {}

        return bReturn;
        }

    /**
     * Reads a coordinate file into the text area, taking the first line as the name if it does not
     * parse as a number, then reparses. Appending works as in actionPasteText. A missing file
     * returns false silently; other read errors show a message box.
     */
    private boolean actionFileOpen(String sFilePath, String sAppend)
        {
        BufferedReader in=null;

        String sLine;

        StringBuffer sb=new StringBuffer();
        boolean bReturn=false;

        // The path goes through CleanString first, for example to handle the quoted paths that
        // recorded scripts contain.
        sFilePath=GlobalSettings.CleanString(sFilePath);
    	try
        	{
            in=new BufferedReader(new FileReader(sFilePath));

            NumberFormat theFormat=NumberFormat.getInstance(GlobalSettings.theLocale);

            sLine=in.readLine();
            // An empty file has no first line, and the name is left as it is.
            if (sLine!=null)
            try
                {
                // NumberFormat.parse only needs a number at the start of the line, so a first line
                // like "2412 section" counts as coordinates and the file path becomes the name.
                theFormat.parse(sLine).doubleValue();
                sb.append(sLine);
                sb.append("\n");
                // A file without a name line uses its full path as the airfoil name, and the
                // numeric first line is kept as data.
                theText[IDX_AIRFOILNAME].setText(sFilePath);
                }
            catch (ParseException theException)
                {
                theText[IDX_AIRFOILNAME].setText(sLine);
                }

            while (null!=(sLine=in.readLine()))
                {
                sb.append(sLine);
                sb.append("\n");
                }
            in.close();

            // The decimal character is converted to the current locale before parsing, as in the
            // paste path.
            String sCoordinates=GlobalSettings.CheckDecimalCharacter(sb.toString(),false);
            if (theParent.theAirfoil.getElementCount()>0 && sAppend.equals("1"))
                {
                String sCurrent=theParent.theAirfoil.toString();
                while (sCurrent.endsWith("\n") || sCurrent.endsWith("\r") || sCurrent.endsWith(" "))
                    sCurrent=sCurrent.substring(0,sCurrent.length()-1);

                theCoordinates.setText(new StringBuffer(sCurrent).append("\n9999 9999\n").append(sCoordinates).append("\n").toString());
                }
            else
                theCoordinates.setText(sCoordinates);
            RefreshFromCoordinates();
            bReturn=true;
            }
        catch (FileNotFoundException theFileException)
            {
            }
        catch (IOException theIOException)
            {
            MessageBox mb=new MessageBox(new Frame(),
                                         GlobalSettings.getLocalString("ERR_CAPTION"),
                                         GlobalSettings.getLocalString("ERR_READ"),
                                         false);
            mb.show();
            }
        finally
            {
            // A read error skips the close above, so the file is closed here; a second close does
            // nothing.
            if (in!=null)
                try
                    {
                    in.close();
                    }
                catch (IOException theIOException) {}
            }
        return bReturn;
        }

    /**
     * Writes XML when the path contains ".xml" after its first character; otherwise writes the
     * name line followed by the coordinate text, the layout actionFileOpen reads back. Write
     * errors show a message box and return false.
     */
    private boolean actionFileSave(String sFilePath)
        {
        PrintWriter out;
        String GeometryText;
        boolean bReturn=false;

        sFilePath=GlobalSettings.CleanString(sFilePath);
        try
            {
            if (sFilePath.indexOf(".xml")>0)
                GeometryText=theParent.theAirfoil.toXML();
            else
                GeometryText=new StringBuffer(theText[IDX_AIRFOILNAME].getText()).append(GlobalSettings.sLineTerminator).append(theParent.theAirfoil.toString()).toString();
            // FileWriter replaces an existing file of the same name.
            out=new PrintWriter(new BufferedWriter(new FileWriter(sFilePath)));
            out.println(GeometryText);
            out.close();
            bReturn=true;
            }
        catch (IOException theIOException)
            {
            MessageBox mb=new MessageBox(new Frame(),
                                         GlobalSettings.getLocalString("ERR_CAPTION"),
                                         GlobalSettings.getLocalString("ERR_WRITE"),
                                         false);
            mb.show();
            }
        return bReturn;
        }

    /**
     * The cleaned name reaches theAirfoil.Name through actionUpdate, because
     * RefreshFromCoordinates copies the name field into the geometry.
     */
    private boolean actionSetName(String sNewName)
        {
        theText[IDX_AIRFOILNAME].setText(GlobalSettings.CleanString(sNewName));
        actionUpdate();
        return true;
        }

    /**
     * Prints a header, the airfoil name, the shape scaled to the page width and every element's
     * coordinates in x/y column pairs, then the footer. Returns false if getPrintJob returns null
     * when the dialog is cancelled, since the following getGraphics call throws a
     * NullPointerException that is caught here.
     */
    private boolean actionPrint()
        {
        boolean bReturn=false;

        // This dummy Frame is required because getPrintJob does not accept null!
        try
            {
            Frame           theFrame=new Frame("PrintFrame");
            PrintJob        thePrinter=Toolkit.getDefaultToolkit().getPrintJob(theFrame, "Airfoil Geometry", null);
            NumberFormat    theFormat=NumberFormat.getInstance(GlobalSettings.theLocale);
            theFormat.setGroupingUsed(false);

            int x;
            int y;
            int Element;
            AirfoilGeometry theAirfoil=theParent.theAirfoil;

            Graphics g=thePrinter.getGraphics();

            x=90;
            y=40;

            // PrintHeader draws the title block and returns the y where the body continues.
            y=GlobalSettings.PrintHeader(g, thePrinter.getPageDimension(), x, y, GlobalSettings.getLocalString("GEOMTITLE"));

            g.setColor(Color.black);
            g.setFont(new Font("SansSerif", Font.PLAIN, 16));
            FontMetrics fm = g.getFontMetrics();
            g.drawString(theText[IDX_AIRFOILNAME].getText(), x, y);
            y += fm.getHeight();

            y+=5;


            // Scale so the plot fills the page width less 100 units; for example a 600-wide canvas
            // on a 600-wide page gives 500/600, about 0.83, applied to both sides.
            double dScale=(double)(thePrinter.getPageDimension().width-100)/(double)theShape.getSize().width;
            Dimension theSize=theShape.getSize();
            theSize.width=(int)(theSize.width*dScale);
            theSize.height=(int)(theSize.height*dScale);
            Rectangle theRect=new Rectangle(50,y,theSize.width,theSize.height);
            // The canvas is invalidated before and after rendering to the printer so neither the
            // print nor the next screen paint reuses an image made for the other target.
            theShape.setInvalid();
            theShape.RenderImage(g,theRect,false);
            theShape.setInvalid();
            y+=theSize.height+10;

            g.setFont(new Font("SansSerif", Font.PLAIN, 10));
            fm=g.getFontMetrics();
            theFormat.setMinimumFractionDigits(8);
            theFormat.setMaximumFractionDigits(8);

            int xLeft=50;
            // Column width is an eight-decimal number plus five blanks, the same width the
            // eight-digit formatter below produces.
            int xRight=xLeft+fm.stringWidth("0.00000000     ");
            int yTop=y;
            int xShift;
            int xCenter;
            for (Element=0;Element<theAirfoil.getElementCount();Element++)
                {
                // The x heading is centred over the number column, and y is placed the same
                // distance into the next column.
                xCenter=xLeft+fm.stringWidth("0.00000000")/2-fm.stringWidth("x")/2;
                g.drawString("x", xCenter, y);
                xCenter+=(xRight-xLeft);
                g.drawString("y", xCenter, y);
                y+=fm.getHeight();
                for (int i=0;i<theAirfoil.Element[Element].PointCount;i++)
                    {
                    g.drawString(theFormat.format(theAirfoil.Element[Element].Points[i].dX), xLeft, y);
                    g.drawString(theFormat.format(theAirfoil.Element[Element].Points[i].dY), xRight, y);
                    y+=fm.getHeight();
                    // When a column runs within 60 units of the page bottom, the next pair of
                    // columns starts at the table's top, two column widths plus 10 to the right;
                    // there is no new page.
                    if (y>thePrinter.getPageDimension().height-60)
                        {
                        xShift=2*(xRight-xLeft)+10;
                        xLeft+=xShift;
                        xRight+=xShift;
                        y=yTop;
                        xCenter=xLeft+fm.stringWidth("0.00000000")/2-fm.stringWidth("x")/2;
                        g.drawString("x", xCenter, y);
                        xCenter+=(xRight-xLeft);
                        g.drawString("y", xCenter, y);
                        y+=fm.getHeight();
                        }
                    }
                // One blank line separates elements, which continue in the same column.
                y+=fm.getHeight();
                }

            GlobalSettings.PrintFooter(g,thePrinter.getPageDimension());

            thePrinter.finalize();
            bReturn=true;
            }
        catch (NullPointerException theException) {}

        return bReturn;
        }

    private boolean actionUpdate()
        {
        RefreshFromCoordinates();
        return true;
        }

    /**
     * Generates a section from textual parameters, names it, optionally closes its trailing edge
     * and stores it in the shared geometry and the text area. Percent fields are scaled by 0.01,
     * while the camber field is also read unscaled as design lift. sDummy is not read. Returns
     * false only if a number cannot be parsed.
     */
    private boolean actionDesign(String sAirfoilType, String sPointCount, String sThickness, String sThicknessLocation,
                                 String sCamberHeight, String sCamberLocation, String sDummy, String sLERadius, String sClosed)
        {
        AirfoilGeometry theAirfoil;

        // Airfoil creation
        double[] x;
        double[] y;
        boolean bReturn=false;


        NumberFormat    theFormat=NumberFormat.getInstance(GlobalSettings.theLocale);
        theFormat.setGroupingUsed(false);
        try
            {
            int nAirfoilType=theFormat.parse(sAirfoilType).intValue();
            int nPointCount=theFormat.parse(sPointCount).intValue();
            // Thickness 12 becomes 0.12; thickness location 30 becomes 0.3; the same 0.01 applies
            // to camber, camber location and the extra parameter.
            double dThickness       =.01*theFormat.parse(sThickness).doubleValue();
            double dThicknessLocation  =.01*theFormat.parse(sThicknessLocation).doubleValue();
            double dCamber       =.01*theFormat.parse(sCamberHeight).doubleValue();
            double dCamberLocation =.01*theFormat.parse(sCamberLocation).doubleValue();
            // The five-digit, 16 and 6-series builders take the camber field as a design lift
            // coefficient, so 0.3 stays 0.3 here.
            double dCLDesign        =theFormat.parse(sCamberHeight).doubleValue();
            double dLERadius          =.01*theFormat.parse(sLERadius).doubleValue();

            theAirfoil=theParent.theAirfoil;

            x=null;
            y=null;

            String m_sName="NACA ";
            String m_sThickness;
            String m_sCamberLocation;
            String m_sCl;
            String m_sThicknessLocation;
            switch(nAirfoilType)
                {
                case IDX_NACA_4:
                    // Builders may return one point more than asked, for example 61 for 60, so
                    // each array gets one spare slot.
                    x=new double[nPointCount+1];
                    y=new double[nPointCount+1];
                    nPointCount=NACA4(nPointCount, x, y, dThickness, dThicknessLocation, dCamber, dCamberLocation);

                    // Worked name: thickness 0.12, camber 0.02 at 0.4 gives 12, 2 and 4, so "NACA
                    // 2412"; thickness under 10 % gets a leading zero, as in "NACA 0006".
                    m_sThickness=theFormat.format((int)(100.0*dThickness));
                    if (dThickness<0.1)
                        m_sThickness=new StringBuffer("0").append(m_sThickness).toString();
                    m_sCamberLocation=theFormat.format((int)(10.0*dCamberLocation));
                    // Without camber the location digit is forced to 0 so a symmetric section
                    // reads "NACA 00xx".
                    if (Math.abs(dCamber)<.001) m_sCamberLocation="0";
                    m_sName=new StringBuffer(m_sName).append(theFormat.format((int)(100.0*dCamber))).append(m_sCamberLocation).append(m_sThickness).toString();

                    // Any thickness location other than 30 % adds "-6" and its tenths digit, for
                    // example "NACA 2412-64" at 40 %, matching the leading-edge index 6 NACA4 then
                    // uses.
                    if (Math.abs(dThicknessLocation-.3)>.001) m_sName=new StringBuffer(m_sName).append("-6").append(theFormat.format((int)(10.0*dThicknessLocation))).toString();
                    break;
                case IDX_NACA_4M:
                    // LE index from the specified LE radius
                    double dLEIndex=6.0/dThickness* Math.sqrt(dLERadius/1.1019);

                    x=new double[nPointCount+1];
                    y=new double[nPointCount+1];
                    nPointCount=NACA4M(nPointCount, x, y, dThickness, dThicknessLocation, dCamber, dCamberLocation, dLERadius);

                    m_sThickness=theFormat.format((int)(100.0*dThickness));
                    if (dThickness<0.1)
                        m_sThickness=new StringBuffer("0").append(m_sThickness).toString();
                    m_sCamberLocation=theFormat.format((int)(10.0*dCamberLocation));
                    if (Math.abs(dCamber)<.001) m_sCamberLocation="0";

                    m_sName=new StringBuffer(m_sName).append(theFormat.format((int)(100.0*dCamber))).append(m_sCamberLocation).append(m_sThickness).toString();
                    // The suffix is the truncated leading-edge index followed by the tenths digit
                    // of the thickness location, for example "NACA 2412-63" for index 6 at 30 %.
                    m_sName=new StringBuffer(m_sName).append("-").append(theFormat.format((int)dLEIndex)).toString();
                    m_sName=new StringBuffer(m_sName).append(theFormat.format((int)(10.0*dThicknessLocation))).toString();

                    break;
                case IDX_NACA_5:
                    x=new double[nPointCount+1];
                    y=new double[nPointCount+1];
                    nPointCount=NACA5(nPointCount, x, y, dThickness, dCLDesign, dCamberLocation);
                    // Worked name: design lift 0.3 gives 20·0.3/3 = 2, location 15 % gives 3
                    // followed by "0", thickness 12 gives "NACA 23012".
                    m_sCl=theFormat.format((int)(20.0*dCLDesign/3.0));
                    m_sCamberLocation=new StringBuffer(theFormat.format((int)(20.0*dCamberLocation))).append("0").toString();
                    m_sThickness=theFormat.format((int)(100.0*dThickness));
                    if (dThickness<0.1)
                        m_sThickness=new StringBuffer("0").append(m_sThickness).toString();
                    m_sName=new StringBuffer(m_sName).append(m_sCl).append(m_sCamberLocation).append(m_sThickness).toString();

                    break;
                case IDX_NACA_5M:
                    x=new double[nPointCount+1];
                    y=new double[nPointCount+1];
                    nPointCount=NACA5M(nPointCount, x, y, dThickness, dCLDesign, dCamberLocation);
                    m_sCl=theFormat.format((int)(20.0*dCLDesign/3.0));
                    // The third digit is "1" for the reflex variant, so the same inputs give "NACA
                    // 23112".
                    m_sCamberLocation=new StringBuffer(theFormat.format((int)(20.0*dCamberLocation))).append("1").toString();
                    m_sThickness=theFormat.format((int)(100.0*dThickness));
                    if (dThickness<0.1)
                        m_sThickness=new StringBuffer("0").append(m_sThickness).toString();
                    m_sName=new StringBuffer(m_sName).append(m_sCl).append(m_sCamberLocation).append(m_sThickness).toString();
                    break;
                case IDX_NACA_16:
                    x=new double[nPointCount+1];
                    y=new double[nPointCount+1];
                    nPointCount=NACA16(nPointCount, x, y, dThickness, dCLDesign);
                    // Design lift 0.2 becomes the digit 2 after "16-", so 12 % thickness gives
                    // "NACA 16-212".
                    m_sCl=theFormat.format((int)(10.0*dCLDesign));
                    m_sThickness=theFormat.format((int)(100.0*dThickness));
                    if (dThickness<0.1)
                        m_sThickness=new StringBuffer("0").append(m_sThickness).toString();
                    m_sName=new StringBuffer(m_sName).append("16-").append(m_sCl).append(m_sThickness).toString();
                    break;
                case IDX_NACA_6:
                    x=new double[nPointCount+1];
                    y=new double[nPointCount+1];
                    // Camber-line profile type (a=fraction of chord, usually a=.8)
                    double dCamberLine=dCamberLocation*100.0;
                    // Modify trailing edge (x>.8)?
                    boolean bAModification=(dLERadius>.005);
                    nPointCount=NACA6(nPointCount, x, y, dThickness, dThicknessLocation, dCLDesign, dCamberLine, bAModification);
                    m_sCl=theFormat.format((int)(10.0*dCLDesign));
                    m_sThickness=theFormat.format((int)(100.0*dThickness));
                    if (dThickness<0.1)
                        m_sThickness=new StringBuffer("0").append(m_sThickness).toString();
                    m_sThicknessLocation=theFormat.format((int)(10.0*dThicknessLocation));
                    // Thickness location 0.4 gives "64", the A follows if modified, then design
                    // lift and thickness, as in "NACA 64A-212".
                    m_sName=new StringBuffer(m_sName).append("6").append(m_sThicknessLocation).toString();
                    if (bAModification)
                        m_sName=new StringBuffer(m_sName).append("A").toString();
                    m_sName=new StringBuffer(m_sName).append("-").append(m_sCl).append(m_sThickness).toString();
                    // Only a load line shorter than the chord is named, with one decimal, for
                    // example " a=0.8"; a=1 and a=0 add nothing.
                    if (dCamberLine>0.0 && dCamberLine<0.99999)
                        {
                        theFormat.setMaximumFractionDigits(1);
                        theFormat.setMinimumFractionDigits(1);
                        m_sName=new StringBuffer(m_sName).append(" a=").append(theFormat.format(dCamberLine)).toString();
                        }
                    break;
                case IDX_TSAGI_B:
                    x=new double[nPointCount+1];
                    y=new double[nPointCount+1];
                    nPointCount=TSAGIB(nPointCount, x, y, dThickness);

                    m_sThickness=theFormat.format((int)(100.0*dThickness));
                    // Thickness 0.12 truncates to 12, giving a name such as TsAGI "B", 12%.
                    m_sName=new StringBuffer("TsAGI \"B\", ").append(m_sThickness).append("%").toString();
                    break;
                case IDX_NPL_EQH:
                    x=new double[nPointCount+1];
                    y=new double[nPointCount+1];
                    nPointCount=NPL_EQH(nPointCount, x, y, dThickness, dThicknessLocation);

                    m_sThickness=theFormat.format((int)(100.0*dThickness));
                    m_sThicknessLocation=theFormat.format((int)(100.0*dThicknessLocation));
                    if (dThickness<0.1)
                        m_sThickness=new StringBuffer("0").append(m_sThickness).toString();
                    if (dThicknessLocation<0.1)
                        m_sThicknessLocation=new StringBuffer("0").append(m_sThicknessLocation).toString();
                    // Both numbers are two-digit percentages, so 12 % at 40 % becomes "EQH 1240"
                    // and 8 % at 5 % becomes "EQH 0805".
                    m_sName=new StringBuffer("EQH ").append(m_sThickness).append(m_sThicknessLocation).toString();
                    break;
                case IDX_CIRCARC:
                    x=new double[nPointCount+1];
                    y=new double[nPointCount+1];
                    nPointCount=CircArc(nPointCount, x, y, dThickness);

                    m_sThickness=theFormat.format((int)(100.0*dThickness));

                    m_sName=new StringBuffer(GlobalSettings.getLocalString("P_CIRCARC")).append(" ").append(m_sThickness).append("%").toString();
                    break;
                case IDX_WEDGE:
                    x=new double[nPointCount+1];
                    y=new double[nPointCount+1];
                    nPointCount=Wedge(nPointCount, x, y, dThickness, dThicknessLocation);

                    m_sThickness=theFormat.format((int)(100.0*dThickness));
                    m_sThicknessLocation=theFormat.format((int)(100.0*dThicknessLocation));


                    m_sName=new StringBuffer(GlobalSettings.getLocalString("P_WEDGE")).append(" ").append(m_sThickness).append("% @ ").append(m_sThicknessLocation).append("%").toString();
                    break;
                case IDX_PLATE:
                    x=new double[nPointCount+1];
                    y=new double[nPointCount+1];
                    nPointCount=CamberedPlate(nPointCount,x,y,dThickness,dCamber,dCamberLocation,0.8);

                    m_sThickness=theFormat.format((int)(100.0*dThickness));
                    m_sCamberLocation=theFormat.format((int)(100.0*dCamberLocation));
                    String m_sCamber=theFormat.format((int)(100.0*dCamber));

                    m_sName=new StringBuffer(GlobalSettings.getLocalString("P_PLATE")).append(" ").append(m_sThickness).append("%, f = ").append(m_sCamber).append("% @ ").append(m_sCamberLocation).append("%").toString();
                    break;
                case IDX_VDVOOREN:
                    x=new double[nPointCount+1];
                    y=new double[nPointCount+1];
                    // The field holds degrees, so the 0.01 scaling above is undone before
                    // VanDeVooren uses it as an angle.
                    dThicknessLocation*=100.0;
                    nPointCount= VanDeVooren(nPointCount,x,y,dThickness,dThicknessLocation);

                    AirfoilGeometry theTempAirfoil=new AirfoilGeometry();
                    theTempAirfoil.setPoints(nPointCount,x,y);
                    // The achieved thickness is read back from a temporary geometry built from the
                    // points, so the name shows the measured value with one decimal rather than
                    // the requested one.
                    dThickness=theTempAirfoil.Element[0].ptThickness.dY;

                    theFormat.setMinimumFractionDigits(1);
                    m_sThickness=theFormat.format(100.0*dThickness);
                    m_sThicknessLocation=theFormat.format(dThicknessLocation);

                    m_sName=new StringBuffer(GlobalSettings.getLocalString("P_VDVOOREN")).append(" ").append(m_sThickness).append("%, ").append(m_sThicknessLocation).append("°").toString();
                    break;
                case IDX_NEWMAN:
                    x=new double[nPointCount+1];
                    y=new double[nPointCount+1];
                    nPointCount= Newman(nPointCount,x,y,dThickness);

                    m_sThickness=theFormat.format((int)(100.0*dThickness));

                    m_sName=new StringBuffer(GlobalSettings.getLocalString("P_NEWMAN")).append(" ").append(m_sThickness).append("%").toString();
                    break;
                case IDX_BSPLINE:
                    // B-Spline-Test
                    DoublePoint ptControl[]=new DoublePoint[7];

                    // Basis points
                    ptControl[0]=new DoublePoint(1.0,0.0);
                    ptControl[1]=new DoublePoint(0.5,0.1);
                    ptControl[2]=new DoublePoint(0.0,0.1);
                    ptControl[3]=new DoublePoint(0.0,0.0);
                    ptControl[4]=new DoublePoint(0.0,-0.005);
                    ptControl[5]=new DoublePoint(0.5,-0.05);
                    ptControl[6]=new DoublePoint(1.0,0.0);

                    int nDegree=3;

                    AirfoilElement theElement=new AirfoilElement(ptControl,nDegree,61);
                    // The point count comes from the element built with degree 3 and 61 requested
                    // points, replacing nPointCount, so the arrays are sized after the spline
                    // exists.
                    nPointCount=theElement.PointCount;
                    x=new double[nPointCount+1];
                    y=new double[nPointCount+1];
                    for (int i=0;i<nPointCount;i++)
                        {
                        x[i]=theElement.Points[i].dX;
                        y[i]=theElement.Points[i].dY;
                        }

                    m_sName="B-Spline";
                    break;
                }

            // Close trailing edge if desired
            if (sClosed.equals("1")) // 1=Yes
                {
                double dY;
                int i=0;

                // Half the trailing-edge gap: a NACA 0012 ends near y = ±0.00126, so dY is about
                // 0.00126 and both ends are moved by dY times x, exactly zero at x=1.
                dY=(y[0]-y[nPointCount-1])/2.0;
                x[nPointCount-1]=1.0;
                // Both end points are put at x=1 so the shear moves them by exactly dY.
                x[0]=1.0;

                while (i<nPointCount)
                    {
                    // The upper side runs with decreasing x from the trailing edge; the first rise
                    // in x marks the leading edge, where the first loop stops, leaving the lower
                    // side to the second loop.
                    if (x[i+1]>x[i]) break;
                    y[i]-=(dY*x[i]);
                    i++;
                    }
                // Lower-side points are raised by dY·x while the upper side was lowered by the
                // same amount, so points near the leading edge hardly move.
                while (i<nPointCount)
                    {
                    y[i]+=(dY*x[i]);
                    i++;
                    }
                }

            theText[IDX_AIRFOILNAME].setText(m_sName);
            // The field shows the count the builder actually produced, which can differ from the
            // request.
            theText[IDX_POINTCOUNT].setText(theFormat.format(nPointCount));
            theAirfoil.setPoints(nPointCount,x,y);

	        // The text is rewritten from the new geometry, and RefreshFromCoordinates then parses
	        // it back so name, plot and modify card all follow.
	        theCoordinates.setText(theAirfoil.toString());
            RefreshFromCoordinates();
            bReturn=true;
            }
        catch (ParseException theException) {}
        return bReturn;
        }

   /**
    * Each button runs its action and records a script line only when the action reports success,
    * so failed or cancelled operations leave no trace.
    */
   public void actionPerformed(ActionEvent theEvent)
        {
        Object theActor=theEvent.getSource();

        if (theActor==theClearButton)
            {
            if (actionClear())
                theParent.addScript(this,"Clear");
            }
        else if (theActor==theCopyTextButton)
            {
            if (actionCopyText())
                theParent.addScript(this,"CopyText");
            }
        else if (theActor==thePasteTextButton)
            {
            if (actionPasteText("0"))
                theParent.addScript(this,"PasteText");
            }
        else if (theActor==theOpenButton)
            {
            FileDialog theDialog =new FileDialog(new Frame(),
                                                 GlobalSettings.getLocalString("OPENAIRFOIL"),
                                                 FileDialog.LOAD);
            // The filter and the *.txt start pattern only guide the dialog; any chosen file is
            // read.
            theDialog.setFilenameFilter(new MyFilter(".txt"));
            theDialog.setFile("*.txt");
            theDialog.show();

            String sFilePath=theDialog.getFile();
            // Disposing the hidden owner frame disposes the dialog with it.
            theDialog.getOwner().dispose();
            if (sFilePath!=null)
                {
                // getFile returns only the name, so the directory is put in front; the recorded
                // path is quoted so paths with blanks survive as one script argument.
                sFilePath=new StringBuffer(theDialog.getDirectory()).append(sFilePath).toString();
                if (actionFileOpen(sFilePath,"0"))
                    theParent.addScript(this,"Open",new StringBuffer("\"").append(sFilePath).append("\"").toString());
                }
            }
        else if (theActor==theSaveButton)
            {
            FileDialog theDialog =new FileDialog(new Frame(),
                                                 GlobalSettings.getLocalString("SAVEAIRFOIL"),
                                                 FileDialog.SAVE);
            String[] sExt={".txt",".xml"};
            FilenameFilter theFilter=new MyFilter(sExt,sExt.length);
            theDialog.setFilenameFilter(theFilter);
            // The start pattern joins the two extensions with GlobalSettings.sPathSeparator.
            theDialog.setFile(new StringBuffer("*.txt").append(GlobalSettings.sPathSeparator).append("*").append(".xml").toString());
            theDialog.show();

            String sFilePath=theDialog.getFile();
            // Disposing the hidden owner frame disposes the dialog with it.
            theDialog.getOwner().dispose();
            if (sFilePath!=null)
                {
                sFilePath=new StringBuffer(theDialog.getDirectory()).append(sFilePath).toString();
                if (actionFileSave(sFilePath))
                    theParent.addScript(this,"Save",new StringBuffer("\"").append(sFilePath).append("\"").toString());
                }
            }
        else if (theActor==thePrintButton)
            {
            if (actionPrint())
                theParent.addScript(this,"Print");
            }
        else if (theActor==theUpdateButton)
            {
            // actionSetName already refreshes the geometry, so the second refresh through
            // actionUpdate repeats it; both a Name and an Update line are recorded.
            if (actionSetName(theText[IDX_AIRFOILNAME].getText()))
                if (actionUpdate())
                    {
                    theParent.addScript(this,"Name",new StringBuffer("\"").append(theText[IDX_AIRFOILNAME].getText()).append("\"").toString());
                    theParent.addScript(this,"Update");
                    }
            }
        else if (theActor==theDesignButton)
            {
            // The type is passed as its index text and the closed check as "1" or "0", with "0" in
            // the unused slot, so a replay through runScript gets the same nine strings.
            if (actionDesign(Integer.toString(theAirfoilType.getSelectedIndex()),
                             theText[IDX_POINTCOUNT].getText(),
                             theText[IDX_THICKNESS].getText(),
                             theText[IDX_X_THICKNESS].getText(),
                             theText[IDX_CAMBER].getText(),
                             theText[IDX_X_CAMBER].getText(),
                             "0",
                             theText[IDX_PARAM0].getText(),
                             theCloseCheck.getState()?"1":"0"))
                     {
                     // The nine values are joined with GlobalSettings.sPathSeparator in the order
                     // runScript passes on to actionDesign.
                     theParent.addScript(this,
                                         "CreateAirfoil",
                                         new StringBuffer(Integer.toString(theAirfoilType.getSelectedIndex()))
                                             .append(GlobalSettings.sPathSeparator)
                                             .append(theText[IDX_POINTCOUNT].getText())
                                             .append(GlobalSettings.sPathSeparator)
                                             .append(theText[IDX_THICKNESS].getText())
                                             .append(GlobalSettings.sPathSeparator)
                                             .append(theText[IDX_X_THICKNESS].getText())
                                             .append(GlobalSettings.sPathSeparator)
                                             .append(theText[IDX_CAMBER].getText())
                                             .append(GlobalSettings.sPathSeparator)
                                             .append(theText[IDX_X_CAMBER].getText())
                                             .append(GlobalSettings.sPathSeparator)
                                             .append("0")
                                             .append(GlobalSettings.sPathSeparator)
                                             .append(theText[IDX_PARAM0].getText())
                                             .append(GlobalSettings.sPathSeparator)
                                             .append((theCloseCheck.getState()?"1":"0")).toString());
                     }
            }
        }

    /**
     * A mouse-up zooms in by 1.5 while keeping the pointer at the same relative place in the view.
     * Other event IDs are ignored.
     */
    public void xyActionPerformed(XYCanvasEvent theEvent)
        {
        if (theEvent.getSource()==theShape)
           {
            double dZoom=1.5;
            double xMin;
            double xMax;
            double xCenter;
            double xRange;
            double yMin;
            double yMax;
            double yCenter;
            double yRange;

            switch(theEvent.getID())
               {
               // Zoom in around the mouse position
               case XYCanvasEvent.MOUSEUP:
                  xMin=theShape.getScale(XYCanvas.X_MIN);
                  xMax=theShape.getScale(XYCanvas.X_MAX);
                  yMin=theShape.getScale(XYCanvas.Y_MIN);
                  yMax=theShape.getScale(XYCanvas.Y_MAX);
                  xCenter=theEvent.ptMouse.dX;
                  yCenter=theEvent.ptMouse.dY;
                  // Worked zoom: view 0 to 1.2 with the pointer at 0.6 gives a range of 0.8 and
                  // xMin 0.6 - 0.6/1.5 = 0.2, so the new view is 0.2 to 1.0 and 0.6 stays in the
                  // middle.
                  xRange=(xMax-xMin)/dZoom;
                  yRange=(yMax-yMin)/dZoom;
                  xMin=xCenter-(xCenter-xMin)/dZoom;
                  xMax=xMin+xRange;
                  yMin=yCenter-(yCenter-yMin)/dZoom;
                  yMax=yMin+yRange;
                  theShape.setScale(xMin,xMax,yMin,yMax);
                  theShape.repaint();
                  break;
               }
            }
        }


    /**
     * Parses the coordinate text into the shared geometry, rescales large coordinates to unit
     * chord, and refreshes this card and the modify card. Empty text changes nothing. A parse
     * error shows a message and keeps the old geometry.
     */
    public void RefreshFromCoordinates()
        {
        int nPoints;
        double[]  x;
        double[]  y;
        DoublePoint ptMin;
        DoublePoint ptMax;

        NumberFormat theFormat=NumberFormat.getInstance(GlobalSettings.theLocale);
        theFormat.setGroupingUsed(false);

        // Blanks, tabs, line breaks and the platform line terminator all separate tokens, so pairs
        // may be split over lines in any layout.
        StringTokenizer theList=new StringTokenizer(theCoordinates.getText(),new StringBuffer(" \t\r\n").append(GlobalSettings.sLineTerminator).toString());
        if (theList.hasMoreElements())
            {
            // Count tokens
            nPoints=0;
            try
                {
                // This first pass only counts pairs to size the arrays. On a parse error, also
                // for a last x without its y, the message is shown and no pair is taken, so the
                // airfoil keeps its old points.
                do
                    {
                    theFormat.parse(theList.nextToken());
                    theFormat.parse(theList.hasMoreElements()?theList.nextToken():"");
                    nPoints++;
                    }
                while (theList.hasMoreElements());
                }
            catch(ParseException theException)
                {
                nPoints=0;
                MessageBox mb=new MessageBox(new Frame(),
                                             GlobalSettings.getLocalString("ERR_CAPTION"),
                                             theException.getLocalizedMessage(),
                                             false);
                mb.show();
                }
            try
                {
                if (nPoints>0)
                {
                // The second pass tokenizes afresh and fills arrays sized by the first pass.
                theList=new StringTokenizer(theCoordinates.getText(),new StringBuffer(" \t\r\n").append(GlobalSettings.sLineTerminator).toString());
                x=new double[nPoints];
                y=new double[nPoints];
                // Sentinel bounds far outside any chord are replaced by the first real point.
                ptMin=new DoublePoint(99999.9,99999.9);
                ptMax=new DoublePoint(-99999.9,-99999.9);
                nPoints=0;
                do
                    {
                    x[nPoints]=theFormat.parse(theList.nextToken()).doubleValue();
                    y[nPoints]=theFormat.parse(theList.nextToken()).doubleValue();
                    // Points with x of 999 or more, such as the 9999 9999 element separator, are
                    // kept for setPoints but left out of the bounds and the scaling.
                    if (x[nPoints]<999.0)
                        {
                        ptMin.dX=Math.min(ptMin.dX, x[nPoints]);
                        ptMin.dY=Math.min(ptMin.dY, y[nPoints]);
                        ptMax.dX=Math.max(ptMax.dX, x[nPoints]);
                        ptMax.dY=Math.max(ptMax.dY, y[nPoints]);
                        }
                    nPoints++;
                    }
                while (theList.hasMoreElements());

                // Coordinates spanning more than 10 units in x are taken to be in length units and
                // scaled to unit chord: a span of 0 to 200 gives dScale 0.005, so x=100, y=12
                // becomes 0.5, 0.06.
                if (ptMax.dX-ptMin.dX>10.0)
                    {
                    double dScale=1.0/(ptMax.dX-ptMin.dX);
                    for (int i=0;i<nPoints;i++)
                        if (x[i]<999.0)
                            {
                            x[i]=(x[i]-ptMin.dX)*dScale;
                            // y gets the same factor but no shift, so thickness keeps its ratio to
                            // the chord.
                            y[i]*=dScale;
                            }
                    }

                AirfoilGeometry theAirfoil=theParent.theAirfoil;
                // setPoints receives the full list, separators included; the name is set
                // afterwards from the name field.
                theAirfoil.setPoints(nPoints,x,y);
                theAirfoil.Name=theText[IDX_AIRFOILNAME].getText();
                // Views are only refreshed when setPoints produced at least one element, because
                // UpdateView reads element 0.
                if (theAirfoil.getElementCount()>0)
                    {
                    int[] nElements=new int[theParent.theAirfoil.getElementCount()];
                    for (int i=0;i<nElements.length;i++) nElements[i]=i;
                    UpdateView(theAirfoil);
                    // The modify card gets the indices of all elements, 0 to count-1, so each is
                    // shown there.
                    theParent.theModifyCard.UpdateView(theAirfoil,nElements);
                    }
                }
                }
            catch(ParseException theException) {}
            }
        }

    /**
     * Draws each element as a polyline with circle markers on a fixed x range of -0.1 to 1.1, then
     * writes the point count of the first element, the geometry's text form and its name back into
     * the fields. Requires at least one element.
     */
    public void UpdateView(AirfoilGeometry theAirfoil)
        {
        String sPointCount;
        int nElement=0;

        NumberFormat theFormat=NumberFormat.getInstance(GlobalSettings.theLocale);
        theFormat.setGroupingUsed(false);

        // Rescaling resets any zoom made with the mouse.
        theShape.setScale(-.1,1.1);
        theShape.removeAll();
        for (nElement=0;nElement<theAirfoil.getElementCount();nElement++)
            {
            theShape.beginPolygon(PolyLine.SYM_CIRCLE);
            for (int i=0;i<theAirfoil.Element[nElement].PointCount;i++)
                {
                theShape.addPoint(theAirfoil.Element[nElement].Points[i].dX, theAirfoil.Element[nElement].Points[i].dY);
                }
            theShape.endPolygon();
            }
        theShape.repaint();

        nElement=0;
        // Only element 0's count is shown, even for multi-element airfoils.
        sPointCount=theFormat.format(theAirfoil.Element[nElement].PointCount);

        theText[IDX_POINTCOUNT].setText(sPointCount);

        // Rewriting the text normalizes it to the geometry's own format, dropping anything
        // setPoints did not keep.
        theCoordinates.setText(theAirfoil.toString());
        theText[IDX_AIRFOILNAME].setText(theAirfoil.Name);

        }


    /**
     * Enables clipboard, file and print buttons according to what MHPackageGlobals reports as
     * available, so scripts and buttons agree.
     */
    public void checkSecurity()
         {
         theCopyTextButton.setEnabled(MHPackageGlobals.isClipboardAvailable());
         thePasteTextButton.setEnabled(MHPackageGlobals.isClipboardAvailable());
         theOpenButton.setEnabled(MHPackageGlobals.isFileIOAllowed());
         theSaveButton.setEnabled(MHPackageGlobals.isFileIOAllowed());
         thePrintButton.setEnabled(MHPackageGlobals.isPrinterAvailable());
         }

 	/**
 	 * Writes the card's inputs as tagged values inside a GeometryCard block; the Count value 9 is
 	 * what readFromFile checks before reading.
 	 */
 	public void saveToFile(PrintWriter out)
		{
		// Nr of items
		out.println("   <GeometryCard>");
		// Count, name, five parameter texts and the coordinate text are written in this fixed
		// order, which readFromFile must follow.
		saveTagged(out,"Count", Integer.toString(9));
		saveTagged(out,"Name",theText[IDX_AIRFOILNAME].getText());
		saveTagged(out,"PointCount",theText[IDX_POINTCOUNT].getText());
		saveTagged(out,"Thick",theText[IDX_THICKNESS].getText());
		saveTagged(out,"ThickLoc",theText[IDX_X_THICKNESS].getText());
		saveTagged(out,"Camber",theText[IDX_CAMBER].getText());
		saveTagged(out,"CamberLoc",theText[IDX_X_CAMBER].getText());
		saveTagged(out,"Param0",theText[IDX_PARAM0].getText());
		saveTagged(out,"Coordinates",theCoordinates.getText());
		out.println("   </GeometryCard>");
		}

	/**
	 * Reads back a block written by saveToFile and reparses the coordinates. If the tag is absent
	 * nothing is read; if Count is not 9 the fields are skipped and only the closing tag is
	 * consumed.
	 */
	public void readFromFile(BufferedReader in)
		{
		int i;

		if (beginTag(in,"GeometryCard"))
			{
		    i=Integer.valueOf(readTagged(in,"Count")).intValue();
            // Tags are read in the written order, so the fields must stay in step with saveToFile.
            if (i==9)
                {
			    theText[IDX_AIRFOILNAME].setText(readTagged(in,"Name"));
			    theText[IDX_POINTCOUNT].setText(readTagged(in,"PointCount"));
			    theText[IDX_THICKNESS].setText(readTagged(in,"Thick"));
			    theText[IDX_X_THICKNESS].setText(readTagged(in,"ThickLoc"));
			    theText[IDX_CAMBER].setText(readTagged(in,"Camber"));
			    theText[IDX_X_CAMBER].setText(readTagged(in,"CamberLoc"));
			    theText[IDX_PARAM0].setText(readTagged(in,"Param0"));
			    theCoordinates.setText(readTagged(in,"Coordinates"));
                RefreshFromCoordinates();
                }
			endTag(in,"GeometryCard");
            }
		}

    /**
     * Builds a NACA four-digit section into pdX/pdY and returns the point count, which is always
     * odd. Points run from the trailing edge (x=1) over the upper side to the leading edge and
     * back along the lower side. The arrays need room for the returned count; actionDesign
     * allocates the requested count plus one. A thickness location other than 30% gives the
     * modified section with leading-edge index 6, which the name's -6 suffix in actionDesign says.
     */
    private int NACA4(int nPoints, double[] pdX, double[] pdY, double dThick, double dXThick, double dCamber, double dXCamber)
        {
        double dX;
        double dSt;
        double dSn;
        double dCs;
        double dYc;
        double dYt;
        double dPhi;
        int    nCount;
        int	    nSteps;

        // The LE radius 1.1019*dThick^2 gives NACA4M the index 6.
        if (Math.abs(dXThick-.3)>.001)
            return NACA4M(nPoints, pdX, pdY, dThick, dXThick, dCamber, dXCamber, 1.1019*dThick*dThick);

        // Even number in the forward and rear part
        nPoints=nPoints/2+1+nPoints/2;

        // A camber location of zero would divide by zero in the forward camber branch, so both
        // camber inputs are nudged off zero.
        if (0.0==dCamber) dCamber=1.0E-10;
        if (0.0==dXCamber) dXCamber=1.0E-10;

        // With the odd count, for example 61, there are 30 steps from trailing edge to leading
        // edge on each side.
        nSteps=(nPoints-1)/2;

        // The loop runs nCount 0 to nSteps inclusive; the mirrored index nPoints-1-nCount fills
        // the lower side, and at the leading edge both sides write the same slot.
        for (nCount=0;nCount < (nPoints+1)/2;nCount++)
            {
            // Cosine spacing: dX is 1 at nCount 0, 0.5 halfway and 0 at the end, with points
            // packed near both edges.
            dPhi=(Math.PI*(double)nCount)/(double)(nSteps);
            dX=0.5*(1.0+Math.cos(dPhi));
            // Parabolic mean line on each side of the camber location; for camber 0.02 at 0.4,
            // x=0.4 gives 0.02·0.36/0.36 = 0.02, the peak.
            if (dX >= dXCamber)
                {
                dYc=(dCamber*(1.0-2.0*dXCamber+2.0*dXCamber*dX-dX*dX))/Math.pow(1.0-dXCamber,2.0);
                dSt=(2.0*dCamber*(dXCamber-dX))/Math.pow(1.0-dXCamber,2.0);
                }
            else
                {
                dYc=(dCamber*(2.0*dXCamber*dX-dX*dX))/(dXCamber*dXCamber);
                dSt=(2.0*dCamber*(dXCamber-dX))/(dXCamber*dXCamber);
                }
            // Both branches use the four-digit thickness polynomial divided by 0.2, giving
            // 0.12·0.0021/0.2, about 0.00126, at x=1.
            if ( dX >= dXThick)
                {
                dYt=(dThick*(0.2969*Math.sqrt(dX)-0.126*dX-0.3516*dX*dX+0.2843*Math.pow(dX,3.0)-0.1015*Math.pow(dX,4)))/0.2;
                }
            else
                dYt=(dThick*(0.2969*Math.sqrt(dX)-0.126*dX-0.3516*dX*dX+0.2843*Math.pow(dX,3.0)-0.1015*Math.pow(dX,4.0)))/0.2;

            // dSn and dCs are sine and cosine of the mean-line angle from slope dSt, so thickness
            // is laid off normal to the mean line.
            dSn=dSt/Math.sqrt(1.0+dSt*dSt);
            dCs=1.0/Math.sqrt(1.0+dSt*dSt);
            pdX[nCount] = dX-dYt*dSn;
            pdX[nPoints-1-nCount] = dX+dYt*dSn;
            pdY[nCount]  = dYc+dYt*dCs;
            pdY[nPoints-1-nCount] = dYc-dYt*dCs;
            }
        return nPoints;
        }

    /**
     * Modified four-digit section: same mean line and spacing as NACA4, but a thickness made of a
     * leading-edge polynomial up to the thickness location and an aft cubic behind it, the leading
     * edge set by dLERadius.
     */
    private int NACA4M(int nPoints, double[] pdX, double[] pdY, double dThick, double dXThick, double dCamber, double dXCamber, double dLERadius)
        {
        double dX;
        double dSt;
        double dSn;
        double dCs;
        double dYc;
        double dYt;
        double dPhi;
        int    nCount;
        int	    nSteps;

        double dLEIndex;

        double A_0;
        double A_1;
        double A_2;
        double A_3;
        double d_0;
        double d_1;
        double d_2;
        double d_3;
        double r_0;

        // Even number in the forward and rear part
        nPoints=nPoints/2+1+nPoints/2;

        if (0.0==dCamber) dCamber=1.0E-10;
        if (0.0==dXCamber) dXCamber=1.0E-10;

        nSteps=(nPoints-1)/2;

        // The index follows from the radius as in actionDesign: 1.1019·t² gives 6, a quarter of
        // that gives 3.
        dLEIndex=6.0/dThick* Math.sqrt(dLERadius/1.1019);

        // Aft section
        d_0=0.002;
        // The aft coefficients depend only on the thickness location; d_0 fixes the trailing-edge
        // half-thickness at 5·0.002·t.
        d_1=(2.24-5.42*dXThick+12.3*dXThick*dXThick)/(10.0*(1.0-0.878*dXThick));
        d_2=(0.294-2.0*(1.0-dXThick)*d_1)/Math.pow(1.0-dXThick,2.0);
        d_3=(-0.196+(1.0-dXThick)*d_1)/Math.pow(1.0-dXThick,3.0);
        r_0=(0.2*(Math.pow(1.0-dXThick,2.0))/(0.588-2.0*d_1*(1.0-dXThick)));

        // Leading edge
        A_0=0.296904*dLEIndex/6.0;
        // A_1 to A_3 are derived from A_0, the location and r_0 so that the forward polynomial
        // fits the aft part at the thickness location.
        A_1=(0.3/dXThick-1.875*A_0/ Math.sqrt(dXThick)-dXThick/(10.0*r_0));
        A_2=(-0.3/Math.pow(dXThick,2.0)+1.25*A_0/Math.pow(dXThick,1.5)+1.0/(5.0*r_0));
        A_3=(0.1/Math.pow(dXThick,3.0)-0.375*A_0/Math.pow(dXThick,2.5)-1.0/(10.0*r_0*dXThick));

        for (nCount=0;nCount < (nPoints+1)/2;nCount++)
            {
            dPhi=(Math.PI*(double)nCount)/(double)(nSteps);
            dX=0.5*(1.0+Math.cos(dPhi));

            if (dX >= dXCamber)
                {
                dYc=(dCamber*(1.0-2.0*dXCamber+2.0*dXCamber*dX-dX*dX))/Math.pow(1.0-dXCamber,2.0);
                dSt=(2.0*dCamber*(dXCamber-dX))/Math.pow(1.0-dXCamber,2.0);
                }
            else
                {
                dYc=(dCamber*(2.0*dXCamber*dX-dX*dX))/(dXCamber*dXCamber);
                dSt=(2.0*dCamber*(dXCamber-dX))/(dXCamber*dXCamber);
                }

            // The thickness location splits the two polynomials, each multiplied by 5·t.
            if ( dX >= dXThick)
                {
                // Aft section
                dYt=5.0*dThick*(d_0+d_1*(1.0-dX)+d_2*Math.pow(1.0-dX,2.0)+d_3*Math.pow(1.0-dX,3.0));
                }
            else
                {
                // Leading edge
                dYt=5.0*dThick*(A_0* Math.sqrt(dX)+A_1*dX+A_2*dX*dX+A_3*Math.pow(dX,3.0));
                }
            // Offset normal to the mean line exactly as in NACA4.
            dSn=dSt/Math.sqrt(1.0+dSt*dSt);
            dCs=1.0/Math.sqrt(1.0+dSt*dSt);
            pdX[nCount] = dX-dYt*dSn;
            pdX[nPoints-1-nCount] = dX+dYt*dSn;
            pdY[nCount]  = dYc+dYt*dCs;
            pdY[nPoints-1-nCount] = dYc-dYt*dCs;
            }

        return nPoints;
        }


    /**
     * Five-digit section: cubic mean line ahead of m_ and a straight line behind it, with the
     * four-digit thickness. Returns the odd count produced.
     */
    private int NACA5(int nPoints,double[] pdX,double[] pdY,double dThick,double dClDesign, double dXCamber)
        {
        double m_;
        double k_;
        double dPhi;
        double dX;
        double dYc;
        double dYt;
        double dSn;
        double dCs;
        double dSt;

        int nSteps;
        int nCount;

        // Even number in the forward and rear part
        nPoints=nPoints/2+1+nPoints/2;
        nSteps=(nPoints-1)/2;

        // A zero location would make the power with negative exponent below infinite, so it is set
        // to 0.001.
        if (0.0==dXCamber) dXCamber=0.001;

        // Fitted expressions of the camber location; k_ scales linearly with design lift over 0.3.
        // At 0.15 and lift 0.3, m_ is about 0.206 and k_ about 15.8.
        k_=(dClDesign/0.3)*(-0.67577361+0.07912543*Math.pow(dXCamber,-2.81430366));
        m_=0.0121458+2.3396458*Math.pow(dXCamber,1.31263);

        for (nCount=0;nCount < (nPoints+1)/2;nCount++)
            {
            dPhi=(Math.PI*(double)nCount)/(double)(nSteps);
            dX=0.5*(1.0+Math.cos(dPhi));
            // At m_ the cubic and the line meet with the same height and slope, k_·m_³/6.
            if (dX< m_)
                {
                dYc=(k_*(dX*(dX*dX-3.0*m_*dX+m_*m_*(3.0-m_))))/6.0;
                dSt=(k_*(3.0*dX*dX-6.0*m_*dX+m_*m_*(3.0-m_)))/6.0;
                }
            else
                {
                dYc=(k_*m_*m_*m_*(1.0-dX))/6.0;
                dSt=-(k_*m_*m_*m_) /6.0;
                }
            // The thickness does not depend on the branch and is offset normal to the mean line as
            // in NACA4.
            dYt=(dThick*(0.2969*Math.sqrt(dX)-0.126*dX-0.3516*dX*dX+0.2843*Math.pow(dX,3.0)-0.1015*Math.pow(dX,4.0)))/0.2;
            dSn=dSt/Math.sqrt(1.0+dSt*dSt);
            dCs=1.0/Math.sqrt(1.0+dSt*dSt);
            pdX[nCount]        =dX-dYt*dSn;
            pdX[nPoints-1-nCount]=dX+dYt*dSn;
            pdY[nCount]        =dYc+dYt*dCs;
            pdY[nPoints-1-nCount]=dYc-dYt*dCs;
            }

        return nPoints;
        }

    /**
     * Reflexed five-digit section: the mean line aft of m_ is a cubic too, using the ratio k2/k1,
     * with the same thickness as NACA5.
     */
    private int NACA5M(int nPoints,double[] pdX,double[] pdY,double dThick,double dClDesign, double dXCamber)
        {
        double m_;
        double k1;
        double k2;
        double dPhi;
        double dX;
        double dYc;
        double dYt;
        double dSn;
        double dCs;
        double dSt;

        int nSteps;
        int nCount;

        // Even number in the forward and rear part
        nPoints=nPoints/2+1+nPoints/2;
        nSteps=(nPoints-1)/2;

        // Zero location is moved to 0.001 for the negative power below.
        if (0.0==dXCamber) dXCamber=0.001;
        // k2/k1 below is 0/0 for a zero design lift, so zero is replaced by 1e-10 as in NACA4.
        if (0.0==dClDesign) dClDesign=1.0E-10;

        k1=(dClDesign/0.3)*(-0.680553509+0.071807983*Math.pow(dXCamber,-2.865379093));
        m_=0.037426787+3.701118297*Math.pow(dXCamber,1.599432706);
        // k2 follows from k1, m_ and the location; only the ratio k2/k1 enters the mean line.
        k2=k1*(3.0* Math.pow(m_-dXCamber,2.0)-Math.pow(m_,3.0))/Math.pow(1.0-m_,3.0);

        for (nCount=0;nCount < (nPoints+1)/2;nCount++)
            {
            dPhi=(Math.PI*(double)nCount)/(double)(nSteps);
            dX=0.5*(1.0+Math.cos(dPhi));
            // Both branches share the terms linear in dX and differ only in the factor on the
            // cubic (dX-m_)³.
            if (dX< m_)
                {
                dYc=(k1*(Math.pow(dX-m_,3.0)-(k2/k1)*Math.pow(1.0-m_,3.0)*dX+Math.pow(m_,3.0)*(1.0-dX)))/6.0;
                dSt=(k1*(3.0* Math.pow(dX-m_,2.0)-(k2/k1)*Math.pow(1.0-m_,3.0)-Math.pow(m_,3.0)))/6.0;
                }
            else
                {
                dYc=(k1*((k2/k1)* Math.pow(dX-m_,3.0)-(k2/k1)* Math.pow(1.0-m_,3.0)*dX+ Math.pow(m_,3.0)*(1.0-dX)))/6.0;
                dSt=(k1*((k2/k1)*3.0* Math.pow(dX-m_,2.0)-(k2/k1)* Math.pow(1.0-m_,3.0)-Math.pow(m_,3.0)))/6.0;
                }

            dYt=(dThick*(0.2969*Math.sqrt(dX)-0.126*dX-0.3516*dX*dX+0.2843*Math.pow(dX,3.0)-0.1015*Math.pow(dX,4.0)))/0.2;
            dSn=dSt/Math.sqrt(1.0+dSt*dSt);
            dCs=1.0/Math.sqrt(1.0+dSt*dSt);
            pdX[nCount]        =dX-dYt*dSn;
            pdX[nPoints-1-nCount]=dX+dYt*dSn;
            pdY[nCount]        =dYc+dYt*dCs;
            pdY[nPoints-1-nCount]=dYc-dYt*dCs;
            }

        return nPoints;
        }

    /**
     * NACA 16-series section: thickness from two polynomials split at mid-chord and a uniform-load
     * mean line scaled by design lift. Returns the odd count produced.
     */
    private int NACA16(int nPointCount,double[] pdX,double[] pdY, double dThick, double dClDesign)
        {
        int nSteps;
        int nCount;
        double dXCamber;
        double dPhi;
        double dX;
        double dXm1;
        double dYt;
        double dYc;
        double dSt;
        double dSn;
        double dCs;

        // Even number in the forward and rear part
        nPointCount=nPointCount/2+1+nPointCount/2;
        // The two thickness polynomials meet at mid-chord, both giving 0.5·t there.
        dXCamber=0.5;
        nSteps=(nPointCount-1)/2;
        for (nCount=0;nCount < (nPointCount+1)/2;nCount++)
            {
            dPhi=(Math.PI*(double)nCount)/(double)(nSteps);
            dX=0.5*(1.0+Math.cos(dPhi));
            dXm1=1.0-dX;
            // The aft polynomial is written in 1-x and leaves 0.01·t at x=1.
            if ( dX >= dXCamber )
                 dYt=dThick*(0.01+2.325*dXm1-3.42*dXm1*dXm1+1.46*Math.pow(dXm1,3.0));
             else
                 dYt=dThick*(0.989665*Math.sqrt(dX)-0.23925*dX-0.041*dX*dX-0.5594*Math.pow(dX,3.0));

            // The logarithms are undefined at x=0 and x=1, so mean-line height and slope are set
            // to zero at the two ends.
            if (dX>0.0 && dXm1>0.0)
                 {
                dYc=-(dClDesign/(4.0*Math.PI))*(dX*Math.log(dX)+dXm1*Math.log(dXm1));
                dSt=-(dClDesign/(4.0*Math.PI))*(Math.log(dX)-Math.log(dXm1));
                }
            else
                {
                dYc=0.0;
                dSt=0.0;
                }
            dSn=dSt/Math.sqrt(1.0+dSt*dSt);
            dCs=1.0/Math.sqrt(1.0+dSt*dSt);
            pdX[nCount]         =dX-dYt*dSn;
            pdX[nPointCount-1-nCount] =dX+dYt*dSn;
            pdY[nCount]         =dYc+dYt*dCs;
            pdY[nPointCount-1-nCount] =dYc-dYt*dCs;
            }

        return nPointCount;
        }

    /**
     * NACA 6-series section: thickness made of a leading-edge polynomial and an aft cubic fitted
     * by two small linear systems, a mean line for load value a, and optionally straight upper and
     * lower surfaces aft of 0.8. Returns the odd count.
     */
    private int NACA6(int nPointCount,double[] pdX,double[] pdY, double dThick, double dXThick, double dClDesign, double dCamberType, boolean bAModification)
        {
        double A[]=new double[12];

        // NPTS points per side share the leading edge; 60 requested gives NPTS 31 and 61 points in
        // total.
        int NPTS=nPointCount/2+1;
        nPointCount=NPTS*2-1;

        double[] X=new double[NPTS];
        double[] XU=new double[NPTS];
        double[] XL=new double[NPTS];
        double[] YUN=new double[NPTS];
        double[] YLN=new double[NPTS];
        double[] dSolution;

        int j;

        double AJ,R,ZT,SM,D1,D0,D2,D3,RLE,A0,A1,A2,A3;

        int M;
        double S,D4,YC,ALPHA,YT,RHO;

        // X( 1) is upper leading edge(=0.)
        // X(NPTS) is trailing edge     (=1.)

        double dC,dG,dH;

        // Thickness distribution
        j    =(int)Math.floor(10.0*dXThick);
        // X holds the cosine-spaced stations in ascending order, X[0]=0 at the leading edge and
        // X[NPTS-1]=1.
        for(int nCount=0;nCount < NPTS;nCount++)
            {
            double dPhi=(Math.PI*(double)nCount)/(double)(NPTS-1);
            X[NPTS-1-nCount]=.5*(1.0+Math.cos(dPhi));
            }

        AJ   =j;

        // Each table sets ZT, the x of maximum thickness, and D1, the slope term of the aft cubic
        // at the trailing edge; the A-modification replaces D1 for the 30 to 50 % cases.
        if (j==3)
            {
             ZT=0.35;
             SM=-0.6116;
             R=SM*(dThick-.06)+.46;
             D1=R*dThick;
             if (bAModification) D1=dThick;
            }
        else if(j==4)
            {
             ZT=0.40;
             SM=-0.6888;
             R=SM*(dThick-.06)+.523;
             D1=R*dThick;
             if (bAModification) D1=1.04*dThick;
            }
        else if (j==5)
            {
             ZT=0.40;
             SM=-0.8833;
             R=SM*(dThick-.06)+.650;
             D1=R*dThick;
             if (bAModification) D1=1.17*dThick;
            }
        else
            {
             ZT=0.45;
             SM=-1.268;
             R=SM*(dThick-.06)+.873;
             D1=R*dThick;
            }

        // With D0 zero the aft thickness closes to zero at x=1. Read row by row, the six entries
        // state that the aft cubic has zero slope at ZT and reaches t/2 there; the solver returns
        // D2 and D3.
        D0=0.;
        A[0]=-2.*(1.-ZT);
        A[1]=-3.*Math.pow(1.-ZT,2.);
        A[2]=D1;
        A[3]=Math.pow(1.-ZT,2.);
        A[4]=Math.pow(1.-ZT,3.);
        A[5]=dThick/2.-D0-D1*(1.-ZT);

        LEQSolver theSolver=new LEQSolver(A,2,1);
        dSolution=theSolver.getResult(0);
        D2=dSolution[0];
        D3=dSolution[1];

        // Leading-edge radius from a fitted quadratic in thickness.
        RLE  =.01*(68.682*dThick*dThick+0.0182*dThick+0.0014);
        RHO=RLE;
        // Near the nose the thickness grows like sqrt(2·RHO·x), so A0 sets the radius.
        A0=Math.sqrt(2*RHO);
        // Second system, read row by row: at ZT the forward polynomial matches the aft curvature,
        // has zero slope and reaches t/2; it yields A1, A2 and A3.
        A[0]=0.;
        A[1]=2.;
        A[2]=6*ZT;
        A[3]=2.*D2+6.*D3*(1.-ZT)+A0/(4.*Math.pow(ZT,1.5));
        A[4]=1.;
        A[5]=2.*ZT;
        A[6]=3.*ZT*ZT;
        A[7]=-A0/(2.*Math.sqrt(ZT));
        A[8]=ZT;
        A[9]=ZT*ZT;
        A[10]=ZT*ZT*ZT;
        A[11]=-A0*Math.sqrt(ZT)+dThick/2.;

        LEQSolver theSolver2=new LEQSolver(A,3,1);
        dSolution=theSolver2.getResult(0);
        A1=dSolution[0];
        A2=dSolution[1];
        A3=dSolution[2];

        if (dCamberType<.1) dCamberType=1.;  // Prevent division by zero
        // For a below 1 the load-line constants are computed; a=1 uses the uniform-load formula
        // instead and leaves them at zero.
        if (dCamberType<1.)
            {
            dC=1.-dCamberType;
            dG=-1./dC*(dCamberType*dCamberType*(.5*Math.log(dCamberType)-.25)+.25);
            dH=dC*.5*(Math.log(dC)-.5)+dG;
            }
        else
            {
             dH=0.;
             dG=0.;
             dC=0.;
            }

        // NO marks whether the A-modification start point has been stored; the four S values are
        // the start point and the slopes to the trailing edge.
        int NO=1;
        double SML=0.0;
        double SMU=0.0;
        double SYL=0.0;
        double SYU=0.0;
        double SXL=0.0;
        double SXU=0.0;

        for(M=1;M < NPTS-1;M++)
            {
             // The a=1 case has closed forms for height and angle; the general case uses dC, dG
             // and dH set above.
             if (dCamberType>=.99999)
                {
                YC=-(dClDesign/(4.*Math.PI))*((1.-X[M])*Math.log(1.-X[M])+X[M]*Math.log(X[M]));
                ALPHA=Math.atan(-dClDesign/(4.*Math.PI)*(Math.log(X[M])-Math.log(1.-X[M])));
                }
            else
                {
                S=1.-X[M];
                D4=dCamberType-X[M];
                // D4 is zero when a station lies exactly at a, where D4·log|D4| is undefined, so
                // it is nudged off zero.
                if (D4==0.)
                    D4=1.e-10;
                YC=dClDesign/(2.*Math.PI*(dCamberType+1.))*
                   (1./dC*
                        (.5*D4*D4*Math.log(java.lang.Math.abs(D4))-.5*S*S*Math.log(S)+.25*S*S-.25*D4*D4)
                        -X[M]*Math.log(X[M])+dG-X[M]*dH);
                ALPHA=Math.atan(dClDesign/(2.*Math.PI*(1.+dCamberType))*
                      (1./dC*(-D4*Math.log(java.lang.Math.abs(D4))+S*Math.log(S))-Math.log(X[M])-1.-dH));
                }
            // Stations at ZT take exactly t/2; ahead of it the nose polynomial applies, behind it
            // the aft cubic.
            if (X[M]==ZT)
                YT=dThick/2.;
            else if (X[M]<ZT)
                 YT=A0*Math.sqrt(X[M])+A1*X[M]+A2*Math.pow(X[M],2.)+A3*Math.pow(X[M],3.0);
            else if (X[M]>ZT)
                 YT=D0+D1*(1.-X[M])+D2*Math.pow(1.-X[M],2.)+D3*Math.pow(1.-X[M],3.);
            else
                YT=0.0;
            // Upper and lower points are offset normal to the mean line using its angle ALPHA.
            XU[M]= X[M]-YT*Math.sin(ALPHA);
            YUN[M]=YC+YT*Math.cos(ALPHA);
            XL[M]= X[M]+YT*Math.sin(ALPHA);
            YLN[M]=YC-YT*Math.cos(ALPHA);

            // From the first station whose upper x reaches 0.8, each side is replaced by the
            // straight line from that station's point to (1,0), with slopes SMU and SML.
            if (XU[M]>=.8 && bAModification)
                {
                if (NO==1)
                    {
                    SXU=XU[M];
                    SXL=XL[M];
                    SYU=YUN[M];
                    SYL=YLN[M];
                    SMU=-SYU/(1.-SXU);
                    SML=-SYL/(1.-SXL);
                    NO=2;
                    }
                else
                    {
                    XU[M]=XU[M]-SXU;
                    XL[M]=XL[M]-SXL;
                    // Slope times the shifted x plus the start y places the point on that line,
                    // giving y=0 at x=1.
                    YUN[M]=SMU*XU[M]+SYU;
                    YLN[M]=SML*XL[M]+SYL;
                    XU[M]=XU[M]+SXU;
                    XL[M]=XL[M]+SXL;
                    }
                }
            }

        // End stations are fixed at (0,0) and (1,0) because the loop skipped them and the
        // logarithms are undefined there.
        XU [0   ]    =0.0;
        XU [NPTS-1]  =1.0;
        YUN[0   ]    =0.0;
        YUN[NPTS-1]  =0.0;
        XL [0   ]    =0.0;
        XL [NPTS-1]  =1.0;
        YLN[0   ]    =0.0;
        YLN[NPTS-1]  =0.0;

        // Output runs along the upper side from the trailing edge to the nose and back along the
        // lower side; index NPTS-1 is the shared leading edge, written twice with the same point.
        for(M=0;M < NPTS;M++)
            {
             pdX[M         ]=XU [NPTS-1-M];
             pdY[M         ]=YUN[NPTS-1-M];
             pdX[NPTS+M-1] =XL [M        ];
             pdY[NPTS+M-1] =YLN[M        ];
            }

        return nPointCount;
        }

    /**
     * TsAGI B section from a thickness shape and a cubic mean line both scaled by the thickness.
     * Returns the odd count produced.
     */
    private int TSAGIB(int nPointCount,double[] X,double[] Y, double dThickness)
        {
        double dPhi;
        double   dX;
        double dYc;
        double dYt;
        int    nCount;
        int	    nSteps;

        // Even number in the forward and rear part
        nPointCount=nPointCount/2+1+nPointCount/2;
        nSteps=(nPointCount-1)/2;

        for (nCount=0;nCount < (nPointCount+1)/2;nCount++)
            // Stretch
            {dPhi=(Math.PI*(double)nCount)/(double)(nSteps);
             // dX runs from 0 at the trailing edge to 1 at the leading edge, the mirror of the
             // other builders, and X=1-dX turns it back so output still starts at x=1.
             dX=1.0-0.5*(1.0+Math.cos(dPhi));

            // The mean line is zero at both ends because -dX+7dX²-6dX³ vanishes at 0 and at 1.
            dYc=dThickness*(0.25*(-dX+7*Math.pow(dX,2.0)-6*Math.pow(dX,3.0)));
            // The thickness shape peaks at dX=0.87/1.43 with about 0.384; dividing by twice that
            // peak makes the section as thick as asked.
            dYt=dThickness*(Math.pow(dX,0.87)*Math.pow(1.0-dX,0.56))/(2.0*Math.pow(0.87/1.43,0.87)*Math.pow(0.56/1.43,0.56));
            // Both sides share x and are offset vertically by ±dYt, with no turn to the mean-line
            // normal.
            X[nCount]                 =1.0- dX;
            X[nPointCount-1-nCount]=1.0- dX;
            Y[nCount]                 =dYc+dYt;
            Y[nPointCount-1-nCount]=dYc-dYt;
            }

        return nPointCount;
        }

    /**
     * Symmetric section with an elliptic nose up to the thickness location and a fixed aft shape
     * stretched to the remaining chord. Returns the odd count produced.
     */
    private int NPL_EQH(int nPoints, double[] pdX, double[] pdY, double dThick, double dXThick)
        {
        double dX;
        double dYt;
        int    nCount;
        int	    nSteps;
        double dXS;

        // Even number in the forward and rear part
        nPoints=nPoints/2+1+nPoints/2;
        nSteps=(nPoints-1)/2;

        for (nCount=0;nCount < (nPoints+1)/2;nCount++)
            // Stretch
            {
            double dPhi=(Math.PI*(double)nCount)/(double)(nSteps);
            dX=0.5*(1.0+Math.cos(dPhi));

            // The nose reaches t/2 at dXThick, since there the root is sqrt(0.5·0.5).
            if (dX<=dXThick)
                dYt=dThick*Math.sqrt(0.5/dXThick*dX*(1.0-dX/(2*dXThick)));
            else if (dX<=0.9760155)
                {
                // The aft part maps dXThick to 1 onto 0.6 to 1.0 and uses a polynomial drawn for
                // 12 % thickness, rescaled by t/0.12; at 0.6 it gives 0.06, which becomes t/2.
                dXS=0.6+0.4*(dX-dXThick)/(1.0-dXThick);
                dYt=dThick/0.12*(0.06-0.083*(Math.pow(dXS-0.6,2.0))-1.42527*(Math.pow(dXS-0.6,3.0))+1.78715270*(Math.pow(dXS-0.6,4.0)));
                }
            else
                dYt=dThick/0.12*0.282147*Math.sqrt((1.0-dX)*(1.0-dX+0.0109775));

            // Symmetric: the lower side is the negated upper side at the same x.
            pdX[nCount]=dX;
            pdX[nPoints-1-nCount]=dX;
            pdY[nCount]=dYt;
            pdY[nPoints-1-nCount]=-dYt;
            }

        return nPoints;
        }

    /**
     * Symmetric biconvex section whose sides are circular arcs through both ends. Returns the odd
     * count produced.
     */
    private int CircArc(int nPointCount,double[] X,double[] Y, double dThickness)
        {
        double dX;
        double dY;
        double dPhi;
        double R;
        int    nCount;
        int	    nSteps;

        // Even number in the forward and rear part
        nPointCount=nPointCount/2+1+nPointCount/2;
        nSteps=(nPointCount-1)/2;

        // Radius of the arc through (0,0) and (1,0) rising t/2 at mid-chord; t=0.1 gives 1.01/0.4
        // = 2.525.
        R=(dThickness*dThickness+1.0)/(4.0*dThickness);

        for (nCount=0;nCount < (nPointCount+1)/2;nCount++)
            // Stretch
            {dPhi=(Math.PI*(double)nCount)/(double)(nSteps);
            dX=0.5*(1.0+Math.cos(dPhi));

            // Height of that arc: at x=0.5 it is 0.05 for t=0.1, and at the ends sqrt(2.525²-0.25)
            // cancels the offset to zero.
            dY=0.5*dThickness-R+Math.sqrt(R*R-Math.pow((dX-0.5),2.0));

            X[nCount]                 =dX;
            X[nPointCount-1-nCount] =dX;
            Y[nCount]                 =dY;
            Y[nPointCount-1-nCount]  =-dY;
            }

        return nPointCount;
        }

    /**
     * Symmetric double wedge of straight lines from both edges to the thickness t/2 at
     * dThicknessLocation. Returns the odd count produced.
     */
    private int Wedge(int nPointCount,double[] X,double[] Y, double dThickness, double dThicknessLocation)
        {
        double dX;
        double dY;
        double dPhi;
        int    nCount;
        int	    nSteps;

        // Even number in the forward and rear part
        nPointCount=nPointCount/2+1+nPointCount/2;
        nSteps=(nPointCount-1)/2;

        for (nCount=0;nCount < (nPointCount+1)/2;nCount++)
            // Stretch
            {dPhi=(Math.PI*(double)nCount)/(double)(nSteps);
            dX=0.5*(1.0+Math.cos(dPhi));

            // Behind the peak the height falls linearly to zero at x=1; for t=0.1 at 0.3, x=0.65
            // gives 0.05-0.35·0.1/1.4 = 0.025.
            if (dX>dThicknessLocation)
                dY=0.5*dThickness-(dX-dThicknessLocation)*dThickness/(2.0*(1.0-dThicknessLocation));
            else
                dY=dX*dThickness/(2.0*dThicknessLocation);

            X[nCount]                 =dX;
            X[nPointCount-1-nCount] =dX;
            Y[nCount]                 =dY;
            Y[nPointCount-1-nCount]  =-dY;
            }

        return nPointCount;
        }

    /**
     * Symmetric section with a circular nose of radius t/2 and straight sides tangent to it that
     * meet at the trailing edge. Returns the odd count produced.
     */
    private int Newman(int nPointCount,double[] X,double[] Y, double dThickness)
        {
        double dX;
        double dY;
        double dPhi;
        double dTau;
        double dXtrans;
        double dYtrans;
        double dConst;
        int    nCount;
        int	    nSteps;

        // Even number in the forward and rear part
        nPointCount=nPointCount/2+1+nPointCount/2;
        nSteps=(nPointCount-1)/2;

        dTau=0.5*dThickness;
        // Tangent point of the line from (1,0) to the nose circle centred at (dTau,0); for t=0.1,
        // dTau 0.05 gives 0.0526 and a height of about 0.0499.
        dXtrans=dTau/(1-dTau);
        dYtrans=Math.sqrt(dXtrans*(2*dTau-dXtrans));
        dConst=dYtrans/(1-dXtrans);

        for (nCount=0;nCount < (nPointCount+1)/2;nCount++)
            // Stretch
            {dPhi=(Math.PI*(double)nCount)/(double)(nSteps);
             dX=0.5*(1.0+Math.cos(dPhi));

            // Behind the tangent point the straight side falls to zero at x=1; ahead of it the
            // circle applies, reaching its maximum t/2 at x=dTau.
            if (dX>dXtrans)
                dY=dConst*(1-dX);
            else
                dY=Math.sqrt(dX*(2*dTau-dX));

            X[nCount]                 =dX;
            X[nPointCount-1-nCount] =dX;
            Y[nCount]                 =dY;
            Y[nPointCount-1-nCount]  =-dY;
            }

        return nPointCount;
        }

    /**
     * Plate of constant thickness laid around a four-digit style mean line, with a round nose and
     * a parabolic taper from dClosureLocation to the trailing edge. actionDesign passes 0.8 as
     * that location.
     */
    private int CamberedPlate(int nPointCount,double[] X,double[] Y, double dThickness, double dCamber, double dCamberLocation, double dClosureLocation)
        {
        double dX;
        double dXc;
        double dSt;
        double dSn;
        double dCs;
        double dYc;
        double dYt;
        double dPhi;
        int    nCount;
        int	    nSteps;

        // Like NACA-4, but strange thickness distribution
        // Even number in the forward and rear part
        nPointCount=nPointCount/2+1+nPointCount/2;

        // As in NACA4, a zero camber location would divide by zero in the forward branch.
        if (0.0==dCamber) dCamber=1.0E-10;
        if (0.0==dCamberLocation) dCamberLocation=1.0E-10;

        nSteps=(nPointCount-1)/2;

        for (nCount=0;nCount < (nPointCount+1)/2;nCount++)
            {
            dPhi=(Math.PI*(double)nCount)/(double)(nSteps);
            dX=0.5*(1.0+Math.cos(dPhi));
            if (dX >= dCamberLocation)
                {
                dYc=(dCamber*(1.0-2.0*dCamberLocation+2.0*dCamberLocation*dX-dX*dX))/Math.pow(1.0-dCamberLocation,2.0);
                dSt=(2.0*dCamber*(dCamberLocation-dX))/Math.pow(1.0-dCamberLocation,2.0);
                }
            else
                {
                dYc=(dCamber*(2.0*dCamberLocation*dX-dX*dX))/(dCamberLocation*dCamberLocation);
                dSt=(2.0*dCamber*(dCamberLocation-dX))/(dCamberLocation*dCamberLocation);
                }
            // The nose is a half circle of diameter t, reaching t/2 at x=t/2 where the flat part
            // begins.
            if ( dX<dThickness/2.0)
                {
                // Beginning of plate
                dYt=Math.sqrt(dX*(dThickness-dX));
                }
            else if (dX>dClosureLocation)
                {
                // Trailing edge
                dXc=(dX-dClosureLocation)/(1.0-dClosureLocation);
                // dXc goes from 0 at the closure location to 1 at the trailing edge, so the
                // half-thickness falls from t/2 to zero.
                dYt=0.5*dThickness*(1.0-dXc*dXc);
                }
            else
                // Finally a flat(2 lines) plate
                dYt=0.5*dThickness;

            dSn=dSt/Math.sqrt(1.0+dSt*dSt);
            dCs=1.0/Math.sqrt(1.0+dSt*dSt);
            X[nCount] = dX-dYt*dSn;
            X[nPointCount-1-nCount] = dX+dYt*dSn;
            Y[nCount]  = dYc+dYt*dCs;
            Y[nPointCount-1-nCount] = dYc-dYt*dCs;
            }
        return nPointCount;
        }

    /**
     * Van de Vooren section from a conformal mapping with trailing-edge angle in degrees; the
     * thickness parameter e is adjusted over twenty passes so the largest y approaches half the
     * requested thickness. Returns the odd count produced.
     */
    private int VanDeVooren(int nPointCount,double[] X,double[] Y, double dThickness, double dTEAngleDeg)
        {
        int nSteps;
        double dTheta;
        double k;
        double e;
        double a;
        double r1;
        double r2;
        double theta1;
        double theta2;
        double temp1;

        // Even number in the forward and rear part
        nPointCount=nPointCount/2+1+nPointCount/2;
        // Unlike the other builders, points run once around the full circle angle, so the steps
        // span both sides.
        nSteps=nPointCount-1;

        // 60 requested gives 61 points and a step of 2π/60, that is 6 degrees.
        dTheta=2*Math.PI/nSteps;
        // Exponent k from the trailing-edge angle: 0 degrees gives 2, 15 degrees gives about
        // 1.917.
        k=2.0-dTEAngleDeg/180.0;
        e=dThickness;
        // A fixed twenty passes with no convergence check; each pass rebuilds all points with the
        // current e.
        for (int i=0;i<20;i++)
            {
            // The mapping scale a is recomputed from e and k in every pass.
            a=(1.0/Math.pow(2,k))*Math.pow(1+e,k-1);
            double Ymax=0.0;
            for (int nCount=0;nCount<nPointCount;nCount++)
                {
                if (nCount==0 || nCount==nPointCount-1)
                    {
                    // Special case trailing edge
                    X[nCount]=1.0;
                    Y[nCount]=0.0;
                    }
                else
                    {
                    // theta runs from 0 to 2*pi so the upper side comes first.
                    double theta=dTheta*nCount;
                    r1=a*Math.sqrt(2*(1-Math.cos(theta)));
                    r2=a*Math.sqrt(1.0+e*e-2*e*Math.cos(theta));
                    // cos(theta)-1 is never positive, so adding π to the arctangent puts theta1 in
                    // the correct half-plane.
                    theta1=Math.atan(Math.sin(theta)/(Math.cos(theta)-1))+Math.PI;
                    theta2=Math.atan(Math.sin(theta)/(Math.cos(theta)-e));
                    // theta2 is moved to the proper quadrant: by π when cos(theta) lies below e,
                    // by 2π in the fourth quadrant, so the angle grows continuously around the
                    // circle.
                    if (a*(Math.cos(theta)-e)<0)
                        theta2+=Math.PI;
                    else if (Math.cos(theta)-e>0.0 && Math.sin(theta)<0)
                        theta2+=2*Math.PI;
                    // The mapped point is r1^k/r2^(k-1) at angle k·theta1-(k-1)·theta2, shifted by
                    // 1 in x.
                    temp1=Math.pow(r1,k)/Math.pow(r2,k-1.0);
                    X[nCount] = temp1*Math.cos(k*theta1-(k-1.0)*theta2)+1.0;
                    Y[nCount] = temp1*Math.sin(k*theta1-(k-1.0)*theta2);
                    Ymax=Math.max(Ymax,Y[nCount]);
                    }
                }
            // Scales e by the ratio of half the requested thickness to the largest upper y
            // reached; a section too thin raises e on the next pass.
            e*=(dThickness/(2*Ymax));
            }

        return nPointCount;
        }
    }

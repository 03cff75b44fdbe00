/*
 * Lets the user edit the airfoil held by the parent JavaFoil window, element by element: point
 * count, scale, thickness, camber, flap, rotation, translation, trailing-edge gap, duplicate,
 * delete, flip, rename, and dragging single outline points on the plot. Each button calls an
 * action method that stores a snapshot of the airfoil, changes theParent.theAirfoil, and refreshes
 * this card and the geometry card. On success the button handler records script lines with
 * theParent.addScript, and runScript replays those lines through the same action methods. The undo
 * Vector and the undo Choice are kept in step, item by item. The element list box supplies the
 * selection, and an empty selection means every element.
 */
package MH.JavaFoil;

import MH.AeroTools.Airfoils.AirfoilElement;
import MH.AeroTools.Airfoils.AirfoilGeometry;
import MH.AeroTools.Airfoils.DoublePoint;
import MH.AeroTools.Plot.PolyLine;
import MH.AeroTools.Plot.XYActionListener;
import MH.AeroTools.Plot.XYCanvas;
import MH.AeroTools.Plot.XYCanvasEvent;
import MH.AeroTools.Util.Conversion;
import MH.AeroTools.Util.LayoutPanel;
import MH.AeroTools.Util.MHButton;
import MH.MHPackageGlobals;

import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

/**
 * Listens to its own buttons, to the element list and undo choice, and to the plot canvas. Each of
 * these event paths ends in the same action methods that runScript uses.
 */
public class ModifyCard extends LayoutPanel implements ActionListener, XYActionListener, ItemListener
{
	/**
	 * Text of the tag that wraps this card's block in saveToFile. readFromFile checks for the same
	 * text, written there as a literal.
	 */
	final static String CardName = new String("ModifyCard");
	MHButton theUndoButton;
	Choice theUndoChoice;
	MHButton theCopyTextButton;
	MHButton theDuplicateButton;
	MHButton theFlipButton;
	MHButton theDeleteButton;
	/**
	 * theActionButton and theText are indexed by the IDX_ constants. The constructor fills every
	 * slot of theText. Pivot x, pivot y and flap chord get only a label, so their theActionButton
	 * slots stay null and actionPerformed never matches them.
	 */
	MHButton theActionButton[];
	TextField theText[];
	List theElementListBox;
	Label theLabelTmp;
	XYCanvas theShape;
	JavaFoil theParent;
	/**
	 * Undo snapshots, oldest first, at most IDX_MAXUNDO of them. While snapshots exist, entry k
	 * matches item k of theUndoChoice. While there are none, the choice holds a single localized
	 * placeholder item.
	 */
	Vector	thePreviousAirfoil;
	
	/**
	 * Set to the canvas polyline index when a drag starts. The release handler uses the event's
	 * own index instead.
	 */
	int m_TrackIndex;
	/**
	 * Plot coordinates where the current drag began. Null means no drag is in progress, and
	 * MOUSEDRAG and MOUSEUP check for that.
	 */
	DoublePoint ptTrackStart;
	
	final static int IDX_AIRFOILNAME 		= 0;
	final static int IDX_POINTCOUNT 		= 1;
	final static int IDX_THICKNESS 			= 2;
	final static int IDX_SCALE 				= 3;
	final static int IDX_CAMBER 			= 4;
	final static int IDX_FLAPCHORD			= 5;
	final static int IDX_FLAPANGLE			= 6;
	final static int IDX_PIVOT_X			= 7;
	final static int IDX_PIVOT_Y			= 8;
	final static int IDX_ROTATION			= 9;
	final static int IDX_MOVE_X				= 10;
	final static int IDX_MOVE_Y				= 11;
	final static int IDX_TE_GAP				= 12;
	final static int IDX_MAXFIELDS			= 13;
	/**
	 * Not a field index. It is the number of snapshots kept, after which PushToUndoList drops the
	 * oldest one.
	 */
	final static int IDX_MAXUNDO			= 10;

	@SuppressWarnings("deprecation")
	ModifyCard(JavaFoil theParent, Color BackColor)
	{
		super("Modify", GlobalSettings.getLocalString("MODTITLE"), 11, false);
		
		NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
		theFormat.setMinimumFractionDigits(3);
		theFormat.setMaximumFractionDigits(3);
		
		this.theParent = theParent;
		// The argument is only an initial capacity. PushToUndoList enforces the limit of
		// IDX_MAXUNDO.
		thePreviousAirfoil = new Vector(IDX_MAXUNDO);
		
		theText = new TextField[IDX_MAXFIELDS];
		theActionButton = new MHButton[IDX_MAXFIELDS];
		
		theActionButton[IDX_AIRFOILNAME] = new MHButton(GlobalSettings.getLocalString("NAME")+":"); 
		theActionButton[IDX_AIRFOILNAME].setName(":NAME");
		// Components are laid out row by row. The inherited nRow counter advances after each row
		// is complete.
		addConstrained(theActionButton[IDX_AIRFOILNAME], 0, nRow);
		theActionButton[IDX_AIRFOILNAME].addActionListener(this);
		theText[IDX_AIRFOILNAME] = new TextField("", 10);
		addConstrained(theText[IDX_AIRFOILNAME], 1, nRow);
		
		theActionButton[IDX_TE_GAP] = new MHButton(GlobalSettings.getLocalString("TE_GAP"));
		theActionButton[IDX_TE_GAP].setName("TE_GAP");
		addConstrained(theActionButton[IDX_TE_GAP], 4, nRow);
		theActionButton[IDX_TE_GAP].addActionListener(this);
		theText[IDX_TE_GAP] = new TextField("0", 10);
		addConstrained(theText[IDX_TE_GAP], 5, nRow);
		theLabelTmp = new Label("[%]");
		addConstrained(theLabelTmp, 6, nRow);
		
		theLabelTmp = new Label(GlobalSettings.getLocalString("ELEMENT") + ":");
		theLabelTmp.setName(":ELEMENT");
		addConstrained(theLabelTmp, 8, nRow);
		
		nRow++;
		
		theActionButton[IDX_POINTCOUNT] = new MHButton(GlobalSettings.getLocalString("POINTCOUNT")+":");
		theActionButton[IDX_POINTCOUNT].setName(":POINTCOUNT");
		addConstrained(theActionButton[IDX_POINTCOUNT], 0, nRow);
		theActionButton[IDX_POINTCOUNT].addActionListener(this);
		theText[IDX_POINTCOUNT] = new TextField("60", 10);
		addConstrained(theText[IDX_POINTCOUNT], 1, nRow);
		theLabelTmp = new Label("[-]");
		addConstrained(theLabelTmp, 2, nRow);
		
		theLabelTmp = new Label(GlobalSettings.getLocalString("PIV_X")+":");
		theLabelTmp.setName(":PIV_X");
		theLabelTmp.setAlignment(Label.RIGHT);
		addConstrained(theLabelTmp, 4, nRow);
		theText[IDX_PIVOT_X] = new TextField("25", 10);
		addConstrained(theText[IDX_PIVOT_X], 5, nRow);
		theLabelTmp = new Label("[%]");
		addConstrained(theLabelTmp, 6, nRow);
		
		// Multiple mode lets several elements be selected at once. The list starts with a single
		// entry "1", and UpdateView rebuilds it with one 1-based entry per element.
		theElementListBox = new List();
		theElementListBox.setMultipleMode(true);
		theElementListBox.add("1");
		theElementListBox.addItemListener(this);
		addConstrained(theElementListBox, 8, nRow, 1,  5);
		
		nRow++;
		
		theActionButton[IDX_THICKNESS] = new MHButton(GlobalSettings.getLocalString("THK")+":");
		theActionButton[IDX_THICKNESS].setName(":THK");
		addConstrained(theActionButton[IDX_THICKNESS], 0, nRow);
		theActionButton[IDX_THICKNESS].addActionListener(this);
		// 100 % scale means unchanged; thickness and camber show the element's values once it exists.
		theText[IDX_THICKNESS] = new TextField("100", 10);
		addConstrained(theText[IDX_THICKNESS], 1, nRow);
		theLabelTmp = new Label("[%]");
		addConstrained(theLabelTmp, 2, nRow);
		
		theLabelTmp = new Label(GlobalSettings.getLocalString("PIV_Y")+":");
		theLabelTmp.setName(":PIV_Y");
		theLabelTmp.setAlignment(Label.RIGHT);
		addConstrained(theLabelTmp, 4, nRow);
		theText[IDX_PIVOT_Y] = new TextField("0", 10);
		addConstrained(theText[IDX_PIVOT_Y], 5, nRow);
		theLabelTmp = new Label("[%]");
		addConstrained(theLabelTmp, 6, nRow);
		
		nRow++;
		
		theActionButton[IDX_CAMBER] = new MHButton(GlobalSettings.getLocalString("CAM")+":");
		theActionButton[IDX_CAMBER].setName(":CAM");
		addConstrained(theActionButton[IDX_CAMBER], 0, nRow);
		theActionButton[IDX_CAMBER].addActionListener(this);
		theText[IDX_CAMBER] = new TextField("100", 10);
		addConstrained(theText[IDX_CAMBER], 1, nRow);
		theLabelTmp = new Label("[%]");
		addConstrained(theLabelTmp, 2, nRow);
		theActionButton[IDX_ROTATION] = new MHButton(GlobalSettings.getLocalString("ROT")+":");
		theActionButton[IDX_ROTATION].setName(":ROT");
		addConstrained(theActionButton[IDX_ROTATION], 4, nRow);
		theActionButton[IDX_ROTATION].addActionListener(this);
		theText[IDX_ROTATION] = new TextField("0", 10);
		addConstrained(theText[IDX_ROTATION], 5, nRow);
		theLabelTmp = new Label("[\u00B0]");
		addConstrained(theLabelTmp, 6, nRow);
		
		nRow++;
		
		theActionButton[IDX_SCALE] = new MHButton(GlobalSettings.getLocalString("SCALE")+":");
		theActionButton[IDX_SCALE].setName(":SCALE");
		addConstrained(theActionButton[IDX_SCALE], 0, nRow);
		theActionButton[IDX_SCALE].addActionListener(this);
		theText[IDX_SCALE] = new TextField("100", 10);
		addConstrained(theText[IDX_SCALE], 1, nRow);
		theLabelTmp = new Label("[%]");
		addConstrained(theLabelTmp, 2, nRow);
		theActionButton[IDX_MOVE_X] = new MHButton(GlobalSettings.getLocalString("TRANS_X")+":");
		theActionButton[IDX_MOVE_X].setName(":TRANS_X");
		addConstrained(theActionButton[IDX_MOVE_X], 4, nRow);
		theActionButton[IDX_MOVE_X].addActionListener(this);
		theText[IDX_MOVE_X] = new TextField("0", 10);
		addConstrained(theText[IDX_MOVE_X], 5, nRow);
		theLabelTmp = new Label("[%]");
		addConstrained(theLabelTmp, 6, nRow);

		nRow++;

		theLabelTmp = new Label(GlobalSettings.getLocalString("FLAPCHORD")+":");
		theLabelTmp.setName(":FLAPCHORD");
		theLabelTmp.setAlignment(Label.RIGHT);
		addConstrained(theLabelTmp, 0, nRow);
		// The flap chord has no button of its own. The flap angle button reads this field together
		// with the angle.
		theText[IDX_FLAPCHORD] = new TextField("25", 6);
		addConstrained(theText[IDX_FLAPCHORD], 1, nRow);
		theLabelTmp = new Label("[%]");
		addConstrained(theLabelTmp, 2, nRow);
		theActionButton[IDX_MOVE_Y] = new MHButton(GlobalSettings.getLocalString("TRANS_Y")+":");
		theActionButton[IDX_MOVE_Y].setName(":TRANS_Y");
		addConstrained(theActionButton[IDX_MOVE_Y], 4, nRow);
		theActionButton[IDX_MOVE_Y].addActionListener(this);
		theText[IDX_MOVE_Y] = new TextField("0", 10);
		addConstrained(theText[IDX_MOVE_Y], 5, nRow);
		theLabelTmp = new Label("[%]");
		addConstrained(theLabelTmp, 6, nRow);

		nRow++;
		
		theActionButton[IDX_FLAPANGLE] = new MHButton(GlobalSettings.getLocalString("FLAPANGLE")+"   "+
						GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset]+":");
		addConstrained(theActionButton[IDX_FLAPANGLE], 0, nRow);
		theActionButton[IDX_FLAPANGLE].addActionListener(this);
		theText[IDX_FLAPANGLE] = new TextField("0", 6);
		addConstrained(theText[IDX_FLAPANGLE], 1, nRow);
		theLabelTmp = new Label("[\u00B0]");
		addConstrained(theLabelTmp, 2, nRow);

		theDuplicateButton = new MHButton(GlobalSettings.getLocalString("DUPLICATE")); 
		theDuplicateButton.setName("DUPLICATE");
		addConstrained(theDuplicateButton, 4, nRow);
		theDuplicateButton.addActionListener(this);
		theDeleteButton = new MHButton(GlobalSettings.getLocalString("DELETE")); 
		theDeleteButton.setName("DELETE");
		addConstrained(theDeleteButton, 5, nRow);
		theDeleteButton.addActionListener(this);
		theFlipButton = new MHButton(GlobalSettings.getLocalString("FLIP")); 
		theFlipButton.setName("FLIP");
		addConstrained(theFlipButton, 6, nRow);
		theFlipButton.addActionListener(this);

		nRow++;

		Panel thePanel = new Panel();
		addConstrained(thePanel, 0, nRow, 7);

		nRow++;

		thePanel = new Panel(new GridLayout(1, 1));
		// Plot of outlines, camber lines and pivot markers. This card registers as its listener so
		// it can receive point drags.
		theShape = new XYCanvas();
		theShape.setPreferredSize(600, 150);
		theShape.addXYCanvasListener(this);
		thePanel.add(theShape);		
		addConstrained(thePanel, 0, nRow, 10);

		nRow++;
		
		theLabelTmp = new Label(GlobalSettings.getLocalString("REM2"));
		theLabelTmp.setName(":REM2");
		addConstrained(theLabelTmp, 0, nRow, 8);

		nRow++;
		
		thePanel = new Panel();
		thePanel.setLayout(new FlowLayout());
		addConstrained(thePanel, 0, nRow, 10);
		theUndoButton = new MHButton(GlobalSettings.getLocalString("UNDO")); 
		theUndoButton.setName("UNDO");
		thePanel.add(theUndoButton);
		theUndoButton.addActionListener(this);
		// Undo starts disabled, with the placeholder as the only choice item. PushToUndoList
		// enables it, and both undo paths disable it again once the choice empties.
		theUndoButton.setEnabled(false);
		theUndoChoice = new Choice(); 
		theUndoChoice.addItem(GlobalSettings.getLocalString("EMPTY"));
		thePanel.add(theUndoChoice);
		theUndoChoice.addItemListener(this);
		theCopyTextButton = new MHButton(GlobalSettings.getLocalString("COPYTEXT"));
		theCopyTextButton.setName("COPYTEXT");
		thePanel.add(theCopyTextButton);
		theCopyTextButton.addActionListener(this);

		thePanel.setBackground(GlobalSettings.CommandBarColor);
		
		nRow++;

		setBackground(BackColor);
	}

	@SuppressWarnings("deprecation")
	public void onLocaleChanged()
	{
		// Convert decimal separators to the new locale
		for (int i = 0; i < IDX_MAXFIELDS; i++)
		{
			// The name is free text, so it is not run through decimal-separator conversion.
			if (i == IDX_AIRFOILNAME)
				continue;
			if (theText[i] != null)
			{
				try
				{
					// If conversion fails, the field keeps its old text.
					theText[i].setText(GlobalSettings.CheckDecimalCharacter(theText[i].getText(), true));
				}
				catch (Exception e) {}
			}
		}

		super.setCaption(GlobalSettings.getLocalString("MODTITLE"));
		GlobalSettings.setGUILocale(this);
		// Rebuilt from the same parts the constructor uses, so the label follows the new locale
		// and the current screen charset.
		theActionButton[IDX_FLAPANGLE].setLabel(GlobalSettings.getLocalString("FLAPANGLE")+"   "+
				GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset]+":");

		// With no snapshots, the only item is the placeholder, so it is replaced with the text in
		// the new language. Snapshot items are airfoil names and are left unchanged.
		if (thePreviousAirfoil.size() == 0)
		{
			theUndoChoice.remove(0);
			theUndoChoice.addItem(GlobalSettings.getLocalString("EMPTY"));
		}
		validate();
	}

	public void itemStateChanged(ItemEvent e)
	{
		Object theActor = e.getSource();

		if (theActor == theUndoChoice)
		{
			// Choosing item n undoes until n snapshots remain, so the current airfoil becomes the
			// snapshot that stood at index n. Example: with 4 snapshots, choosing index 1 runs
			// UndoLast three times, restoring entries 3, 2 and 1 in turn. Choosing the placeholder
			// while no snapshots exist (index 0, size 0) does nothing.
			int nBuffer = theUndoChoice.getSelectedIndex();
			while (thePreviousAirfoil.size() > nBuffer)
			{
				UndoLast();
			}
			// Once the last snapshot has been undone the choice is empty, so the placeholder is
			// put back and Undo is disabled.
			if (theUndoChoice.getItemCount() == 0)
			{
				theUndoChoice.addItem(GlobalSettings.getLocalString("EMPTY"));
				theUndoButton.setEnabled(false);
				theUndoButton.repaint();
			}
		} 
		else if (theActor == theElementListBox)
		{
			// GetSelectedElements returns every element when nothing is selected. In that case
			// element 0 supplies the point count.
			int nElements[] = GetSelectedElements();
			if (nElements.length > 0)
			{
				AirfoilGeometry theAirfoil = theParent.theAirfoil;
				theText[IDX_POINTCOUNT].setText(Integer.toString(theAirfoil.Element[nElements[0]].PointCount));
				UpdateView(theAirfoil, nElements);
			}
		}		
	}
	
	/**
	 * Maps a recorded command name and its arguments to the action the matching button would run,
	 * and returns that action's result. A wrong argument count leaves bSuccess false. Any
	 * exception, such as a non-numeric Select index, is swallowed and also yields false.
	 */
	public boolean runScript(String sCommand, String sArguments[])
	{
		boolean bSuccess = false;
		// Stands in for arguments of operations whose sWhat flag is '0'. actionModify never parses
		// these.
		String sDummy = "#undef#";
		
		try
		{
			if (sCommand.equals("Undo"))
			{
				bSuccess = actionUndo();
			}
			else if (sCommand.equals("Duplicate"))
			{
				bSuccess = actionDuplicate();
			}			
			else if (sCommand.equals("Delete"))
			{
				bSuccess = actionDelete();
			}
			else if (sCommand.equals("Flip"))
			{
				if (sArguments.length == 2)
					bSuccess = actionFlip(sArguments[0], sArguments[1]);
			}
			else if (sCommand.equals("Select"))
			{
				int nArray[] = new int[sArguments.length];
				for (int i = 0; i < sArguments.length; i++)
				{
					// Script element numbers are 1-based, as getSelectList writes them. Arguments
					// "1" and "3" become indices 0 and 2.
					nArray[i] = Integer.valueOf(sArguments[i]).intValue() - 1;
				}
				bSuccess = actionSelect(nArray);
			}
			else if (sCommand.equals("CopyText"))
			{
				bSuccess = actionCopyText();
			}
			else if (sCommand.equals("Modify"))
			{
				// "1111111" turns on every operation, so the eleven arguments follow
				// actionModify's parameter order: points, scale, thickness, camber, flap chord,
				// flap angle, pivot x, pivot y, rotation, move x, move y.
				if (sArguments.length == 11)
					bSuccess = actionModify("1111111", sArguments[0], sArguments[1],
							sArguments[2], sArguments[3], sArguments[4], sArguments[5],
							sArguments[6], sArguments[7], sArguments[8], sArguments[9],
							sArguments[10]);
			}
			else if (sCommand.equals("PointCount"))
			{
				if (sArguments.length == 1)
					bSuccess = actionModify("1000000", sArguments[0], sDummy,
							sDummy, sDummy, sDummy, sDummy,
							sDummy, sDummy, sDummy, sDummy,
							sDummy);
			}
			else if (sCommand.equals("Scale"))
			{
				if (sArguments.length == 1)
					bSuccess = actionModify("0100000", sDummy, sArguments[0],
							sDummy, sDummy, sDummy, sDummy,
							sDummy, sDummy, sDummy, sDummy,
							sDummy);
			}
			else if (sCommand.equals("Thickness"))
			{
				if (sArguments.length == 1)
					bSuccess = actionModify("0010000", sDummy, sDummy,
							sArguments[0], sDummy, sDummy, sDummy,
							sDummy, sDummy, sDummy, sDummy,
							sDummy);
			}
			else if (sCommand.equals("Camber"))
			{
				if (sArguments.length == 1)
					bSuccess = actionModify("0001000", sDummy, sDummy,
							sDummy, sArguments[0], sDummy, sDummy,
							sDummy, sDummy, sDummy, sDummy,
							sDummy);
			}
			else if (sCommand.equals("Flap"))
			{
				if (sArguments.length == 2)
					bSuccess = actionModify("0000100", sDummy, sDummy,
							sDummy, sDummy, sArguments[0], sArguments[1],
							sDummy, sDummy, sDummy, sDummy,
							sDummy);
			}
			else if (sCommand.equals("Rotate"))
			{
				// The argument order is pivot x, pivot y, then angle. This matches what the
				// rotation button records.
				if (sArguments.length == 3)
					bSuccess = actionModify("0000010", sDummy, sDummy,
							sDummy, sDummy, sDummy, sDummy,
							sArguments[0], sArguments[1], sArguments[2], sDummy,
							sDummy);
			}
			else if (sCommand.equals("Move"))
			{
				if (sArguments.length == 2)
					bSuccess = actionModify("0000001", sDummy, sDummy,
							sDummy, sDummy, sDummy, sDummy,
							sDummy, sDummy, sDummy, sArguments[0],
							sArguments[1]);
			}
			else if (sCommand.equals("Name"))
			{
				if (sArguments.length == 1)
					bSuccess = actionSetName(sArguments[0]);
			}
			else if (sCommand.equals("TEThickness"))
			{
				if (sArguments.length == 1)
					bSuccess = actionTEGap(sArguments[0]);
			}
		}
		catch (Exception theException)
		{
		}

		return bSuccess;
	}

	private boolean actionUndo()
	{
		// Without snapshots this changes nothing. The method always reports success, so the button
		// records "Undo" either way.
		if (thePreviousAirfoil.size() > 0)
		{
			UndoLast();
		}
		// UndoLast removes one choice item. When none remain, the placeholder returns and Undo is
		// disabled.
		if (theUndoChoice.getItemCount() == 0)
		{
			theUndoChoice.addItem(GlobalSettings.getLocalString("EMPTY"));
			theUndoButton.setEnabled(false);
			theUndoButton.repaint();
		}
		return true;
	}

	/**
	 * Copies are appended after the last element, so the selected indices do not shift and the
	 * view keeps the originals highlighted. Out-of-range indices are skipped. The snapshot is
	 * pushed once, before the loop, even if nothing is then copied.
	 */
	boolean actionDuplicate()
	{
		boolean bReturn = false;;
		AirfoilGeometry theAirfoil = theParent.theAirfoil;
		if (theAirfoil.getElementCount() > 0)
		{
			int[] nElements = GetSelectedElements();
			if (nElements.length > 0)
			{
				PushToUndoList(theAirfoil);
				
				for (int i = 0; i < nElements.length; i++)
				{
					if (nElements[i] < theAirfoil.getElementCount())
					{
						AirfoilElement theElement = new AirfoilElement(theAirfoil.Element[nElements[i]]);
						theAirfoil.addElement(theElement);
						bReturn = true;
					}
				}
				// The name field is written into the airfoil because UpdateView refills the field
				// from theAirfoil.Name.
				theAirfoil.Name = theText[IDX_AIRFOILNAME].getText();
				UpdateView(theAirfoil, nElements);
				theParent.theGeometryCard.UpdateView(theAirfoil);
			}
		}
		return bReturn;
	}
	
	boolean actionDelete()
	{
		boolean bReturn = false;;
		AirfoilGeometry theAirfoil = theParent.theAirfoil;
		// Requires at least two elements, and the loop stops once one is left, so the airfoil
		// keeps at least one element. Example: three elements, all selected as {0,1,2}. Deleting 0
		// turns the rest into {0,1}, deleting 0 again leaves one element, and the third pass
		// breaks.
		if (theAirfoil.getElementCount() > 1)
		{
			int[] nElements = GetSelectedElements();
			if (nElements.length > 0)
			{
				PushToUndoList(theAirfoil);

				for (int i = 0; i < nElements.length; i++)
				{
					// keep at least one element
					if (theAirfoil.getElementCount() < 2)
					{
						break;
					}
					if (nElements[i] < theAirfoil.getElementCount())
					{
						theAirfoil.deleteElement(nElements[i]);
						// respect index changes!
						for (int j = i + 1; j < nElements.length; j++)
						{
							if (nElements[j] > nElements[i])
								nElements[j]--;
						}
						bReturn = true;
					}
				}
				// Earlier selected indices may no longer exist, so the view is refreshed with only
				// element 0 selected.
				nElements = new int[1];
				nElements[0] = 0;
				UpdateView(theAirfoil, nElements);
				theParent.theGeometryCard.UpdateView(theAirfoil);
			}
		}
		return bReturn;
	}

	boolean actionFlip(String sPivotX, String sPivotY)
	{
		boolean bReturn = false;;
		AirfoilGeometry theAirfoil = theParent.theAirfoil;
		if (theAirfoil.getElementCount() > 0)
		{
			int[] nElements = GetSelectedElements();
			if (nElements.length > 0)
			{
				try
				{
					NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
					// Grouping is switched off, so the parser does not accept grouping separators
					// inside a number.
					theFormat.setGroupingUsed(false);
					for (int i = 0; i < nElements.length; i++)
					{
						// Pivot text is in percent of chord and is scaled by 0.01: 25 and 0 give
						// (0.25, 0). Parsing runs before any flip, so an unparseable pivot throws
						// on the first pass. Nothing is then snapshotted or flipped, the view is
						// not refreshed, and false is returned.
						DoublePoint Pivot = new DoublePoint(0.01 * theFormat.parse(sPivotX).doubleValue(),
								0.01 * theFormat.parse(sPivotY).doubleValue());
						// The snapshot is taken once the pivot has parsed, before the first flip.
						if (i == 0)
							PushToUndoList(theAirfoil);
						// Every selected element is mirrored with FlipY about the same pivot.
						theAirfoil.Element[nElements[i]].FlipY(Pivot);
						bReturn = true;
					}
					theAirfoil.Name = theText[IDX_AIRFOILNAME].getText();
					UpdateView(theAirfoil, nElements);
					theParent.theGeometryCard.UpdateView(theAirfoil);
				}
				catch (ParseException theParseException)
				{
				}
			}
		}
		return bReturn;
	}

	/**
	 * Each in-range index is added to the list selection, and true means at least one index was in
	 * range. UpdateView then rebuilds the list and selects the whole nArray.
	 */
	boolean actionSelect(int[] nArray)
	{
		boolean bReturn = false;;
		AirfoilGeometry theAirfoil = theParent.theAirfoil;
		if (theAirfoil.getElementCount() > 0)
		{
			if (nArray.length > 0)
			{
				for (int i = 0; i < nArray.length; i++)
				{
					if (nArray[i] < theAirfoil.getElementCount())
					{
						theElementListBox.select(nArray[i]);
						bReturn = true;
					}
				}
				UpdateView(theAirfoil, nArray);
			}
		}
		return bReturn;
	}

	/**
	 * Builds tab-separated text with one block per element: a header with the 1-based element
	 * number, a column line, then one row per camber point paired with the thickness point of the
	 * same index. The text goes onto the system clipboard, and the method always reports true. The
	 * loop runs over ptCamber's length and indexes ptThick with the same i, so the thickness line
	 * must be at least as long.
	 */
	private boolean actionCopyText()
	{
		StringBuffer sBuffer = new StringBuffer();
		for (int nElement = 0; nElement < theParent.theAirfoil.getElementCount(); nElement++)
		{
			sBuffer.append("Element\t" + (nElement + 1) + "\n");
			sBuffer.append("x_c\ty_c\tx_t\ty_t\n");
			
			DoublePoint[] ptCamber = theParent.theAirfoil.Element[nElement].getCamberLine();
			DoublePoint[] ptThick = theParent.theAirfoil.Element[nElement].getThicknessLine();
			for (int i = 0; i < ptCamber.length; i++)
			{
				sBuffer.append(ptCamber[i].toString() + "\t" + ptThick[i].toString() + "\n");
			}
		}
		Clipboard theClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		theClipboard.setContents(new StringSelection(sBuffer.toString()), null);
		return true;
	}

	// sWhat holds one '1'/'0' flag per operation: points, scale, thickness, camber, flap, rotation, move
	boolean actionModify(String sWhat, String sPoints, String sScale, String sThickness,
			String sCamber, String sFlapChord, String sFlapAngle, String sPivotX, String sPivotY,
			String sRotate, String sMoveX, String sMoveY)
	{
		// For each element, the enabled operations run in a fixed order: respline, scale,
		// thickness, camber, flap, rotation, move. One snapshot covers the whole call. A parse
		// failure ends the remaining operations for that element only. The following elements are
		// still processed, and true is returned whenever any element was selected.
		boolean bReturn = false;;
		AirfoilGeometry theAirfoil = theParent.theAirfoil;
		if (theAirfoil.getElementCount() > 0)
		{
			NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
			theFormat.setGroupingUsed(false);
			
			int[] nElements = GetSelectedElements();
			if (nElements.length > 0)
			{
				PushToUndoList(theAirfoil);
				
				for (int i = 0; i < nElements.length; i++)
				{
					try
					{
						if (sWhat.charAt(0) == '1')
						{
							// intValue drops any fraction of the parsed count. ReSpline runs only
							// when the count actually changes.
							int nPoints = theFormat.parse(sPoints).intValue();
							if (nPoints != theAirfoil.Element[nElements[i]].PointCount)
							{
								theAirfoil.Element[nElements[i]].ReSpline(nPoints);
							}
						}

						if (sWhat.charAt(1) == '1')
						{
							// A field value of 100 gives a factor of 1.0, which is skipped as a
							// no-op. A value of 50 passes 0.5 to Scale.
							final double ScaleFactor = 0.01 * theFormat.parse(sScale).doubleValue();
							if (Math.abs(ScaleFactor - 1.0) > 1e-12)
								theAirfoil.Element[nElements[i]].Scale(ScaleFactor);
						}

						if (sWhat.charAt(2) == '1')
						{
							// Thickness at or below 1e-6 (zero or negative input) is ignored. An
							// input of 15 sets 15 % thickness.
							final double Thickness = 0.01 * theFormat.parse(sThickness).doubleValue();
							if (Thickness > 1e-6)
								theAirfoil.Element[nElements[i]].ChangeThickness(Thickness);
						}

						if (sWhat.charAt(3) == '1')
						{
							final double Camber = 0.01 * theFormat.parse(sCamber).doubleValue();
							// A camber of 0 is skipped, so entering 0 does not flatten the camber
							// line; an input of 2 sets 2 % camber.
							if (Math.abs(Camber) > 1e-6)
								theAirfoil.Element[nElements[i]].ChangeCamber(Camber);
						}

						if (sWhat.charAt(4) == '1')
						{
							final double FlapChord = 0.01 * theFormat.parse(sFlapChord).doubleValue();
							// The flap angle is used as entered, while the chord is scaled from
							// percent: 25 and 10 give chord 0.25 and angle 10. A zero angle skips
							// the flap.
							final double FlapAngle = theFormat.parse(sFlapAngle).doubleValue();
							if (Math.abs(FlapAngle) > 1e-6)
								theAirfoil.Element[nElements[i]].Flap(FlapChord, FlapAngle);
						}

						if (sWhat.charAt(5) == '1')
						{
							// The angle is entered in degrees and passed through Conversion.DTR
							// before Rotate. The pivot is in percent of chord, as in actionFlip.
							final double Rotation = theFormat.parse(sRotate).doubleValue();
							DoublePoint Pivot = new DoublePoint(0.01 * theFormat.parse(sPivotX).doubleValue(),
									0.01 * theFormat.parse(sPivotY).doubleValue());
							if (Math.abs(Rotation) > 1e-6)
								theAirfoil.Element[nElements[i]].Rotate(Pivot, Conversion.DTR(Rotation));
						}

						if (sWhat.charAt(6) == '1')
						{
							// Move values are in percent of chord: 10 and 0 give (0.1, 0). A
							// zero-length translation is skipped.
							DoublePoint ptTranslation = new DoublePoint(
									0.01 * theFormat.parse(sMoveX).doubleValue(),
									0.01 * theFormat.parse(sMoveY).doubleValue());
							if (Math.abs(ptTranslation.getLength()) > 1e-6)
								theAirfoil.Element[nElements[i]].Translate(ptTranslation);
						}
					}
					catch (ParseException theParseException)
					{
					}
				}
				UpdateView(theAirfoil, nElements);
				theParent.theGeometryCard.UpdateView(theAirfoil);
				// True even if every parse failed, because the snapshot and the refresh have
				// already happened.
				bReturn = true;
			}
		}
		return bReturn;
	}

	/**
	 * Unlike actionModify, there is no threshold here: an input of 0 passes 0.0 to setTEThickness.
	 * Input is in percent, so 1 becomes 0.01. A parse failure skips that element, and the method
	 * still returns true.
	 */
	boolean actionTEGap(String sThickness)
	{
		boolean bReturn = false;;
		AirfoilGeometry theAirfoil = theParent.theAirfoil;

		if (theAirfoil.getElementCount() > 0)
		{
			NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
			theFormat.setGroupingUsed(false);

			int[] nElements = GetSelectedElements();
			if (nElements.length > 0)
			{
				PushToUndoList(theAirfoil);

				for (int i = 0; i < nElements.length; i++)
				{
					try
					{
						final double TEThickness = 0.01 * theFormat.parse(sThickness).doubleValue();
						theAirfoil.Element[nElements[i]].setTEThickness(TEThickness);
					}
					catch (ParseException theParseException)
					{
					}
				}
				UpdateView(theAirfoil, nElements);
				theParent.theGeometryCard.UpdateView(theAirfoil);
				bReturn = true;
			}
		}
		return bReturn;
	}

	/**
	 * Pushes no snapshot. The selection is read first so the refresh keeps it, and the name is run
	 * through CleanString before it is stored. Always returns true.
	 */
	private boolean actionSetName(String sNewName)
	{
		int[] nElements = GetSelectedElements();
		AirfoilGeometry theAirfoil = theParent.theAirfoil;
		theAirfoil.Name = GlobalSettings.CleanString(sNewName);
		UpdateView(theAirfoil, nElements);
		theParent.theGeometryCard.UpdateView(theAirfoil);
		return true;
	}

	@SuppressWarnings("deprecation")
	public void actionPerformed(ActionEvent e)
	{
		String sDummy = "#undef#";
		Object theActor = e.getSource();

		if (theActor == theUndoButton)
		{
			if (actionUndo())
				theParent.addScript(this, "Undo");
		}
		else if (theActor == theDuplicateButton)
		{
			theParent.theAirfoil.Name = theText[IDX_AIRFOILNAME].getText();
			if (actionDuplicate())
			{
				theParent.addScript(this, "Select", getSelectList());
				theParent.addScript(this, "Duplicate");
			}
		}
		else if (theActor == theDeleteButton)
		{
			// The selection is read before the deletion resets it to element 0; with no element
			// there is none, and nothing is deleted.
			String sSelectList = (theParent.theAirfoil.getElementCount() > 0) ? getSelectList() : "";
			if (actionDelete())
			{
				theParent.addScript(this, "Select", sSelectList);
				theParent.addScript(this, "Delete");
			}
		}
		else if (theActor == theFlipButton)
		{
			if (actionFlip(theText[IDX_PIVOT_X].getText(), theText[IDX_PIVOT_Y].getText()))
			{
				theParent.addScript(this, "Select", getSelectList());
				theParent.addScript(this, "Flip",
						theText[IDX_PIVOT_X].getText() + GlobalSettings.sPathSeparator + 
						theText[IDX_PIVOT_Y].getText());
			}
		}
		else if (theActor == theCopyTextButton)
		{
			if (actionCopyText())
				theParent.addScript(this, "CopyText");
		}
		else if (theActor == theActionButton[IDX_AIRFOILNAME])
		{
			if (actionSetName(theText[IDX_AIRFOILNAME].getText()))
				theParent.addScript(this, "Name", "\"" + theText[IDX_AIRFOILNAME].getText() + "\"");
		}
		else if (theActor == theActionButton[IDX_POINTCOUNT])
		{
			if (actionModify("1000000", theText[IDX_POINTCOUNT].getText(),
					sDummy, sDummy, sDummy, sDummy, sDummy,
					sDummy, sDummy, sDummy, sDummy, sDummy))
			{
				theParent.addScript(this, "Select", getSelectList());
				theParent.addScript(this, "PointCount", theText[IDX_POINTCOUNT].getText());					
			}
		}
		else if (theActor == theActionButton[IDX_THICKNESS])
		{
			if (actionModify("0010000",
					sDummy, sDummy, theText[IDX_THICKNESS].getText(),
					sDummy, sDummy, sDummy,
					sDummy, sDummy, sDummy, sDummy, sDummy))
			{
				theParent.addScript(this, "Select", getSelectList());
				theParent.addScript(this, "Thickness", theText[IDX_THICKNESS].getText());					
			}
		}
		else if (theActor == theActionButton[IDX_CAMBER])
		{
			if (actionModify("0001000",
					sDummy, sDummy, sDummy, theText[IDX_CAMBER].getText(),
					sDummy, sDummy,
					sDummy, sDummy, sDummy, sDummy, sDummy))
			{
				theParent.addScript(this, "Select", getSelectList());
				theParent.addScript(this, "Camber", theText[IDX_CAMBER].getText());					
			}
		}
		else if (theActor == theActionButton[IDX_ROTATION])
		{
			if (actionModify("0000010",
					sDummy, sDummy, sDummy, sDummy, sDummy, sDummy,
					theText[IDX_PIVOT_X].getText(), theText[IDX_PIVOT_Y].getText(), theText[IDX_ROTATION].getText(),
					sDummy, sDummy))
			{
				theParent.addScript(this, "Select", getSelectList());
				theParent.addScript(this, "Rotate",
						theText[IDX_PIVOT_X].getText() + GlobalSettings.sPathSeparator + 
						theText[IDX_PIVOT_Y].getText() + GlobalSettings.sPathSeparator +
						theText[IDX_ROTATION].getText());					
			}
		}
		else if (theActor == theActionButton[IDX_SCALE])
		{
			if (actionModify("0100000",
					sDummy, theText[IDX_SCALE].getText(), sDummy, sDummy, sDummy, sDummy,
					sDummy, sDummy, sDummy, sDummy, sDummy))
			{
				theParent.addScript(this, "Select", getSelectList());
				theParent.addScript(this, "Scale", theText[IDX_SCALE].getText());					
			}
		}
		else if (theActor == theActionButton[IDX_MOVE_X])
		{
			// The X move button moves only horizontally: y is fixed at "0.0" both when applying
			// and when recording.
			if (actionModify("0000001",
					sDummy, sDummy, sDummy, sDummy, sDummy, sDummy,
					sDummy, sDummy, sDummy, theText[IDX_MOVE_X].getText(), "0.0"))
			{
				theParent.addScript(this, "Select", getSelectList());
				theParent.addScript(this, "Move",
						theText[IDX_MOVE_X].getText() + GlobalSettings.sPathSeparator + "0.0");									
			}
		}
		else if (theActor == theActionButton[IDX_MOVE_Y])
		{
			// The Y move button moves only vertically, with x fixed at "0.0".
			if (actionModify("0000001",
					sDummy, sDummy, sDummy, sDummy, sDummy, sDummy,
					sDummy, sDummy, sDummy, "0.0", theText[IDX_MOVE_Y].getText()))
			{
				theParent.addScript(this, "Select", getSelectList());
				theParent.addScript(this, "Move",
						"0.0" + GlobalSettings.sPathSeparator + theText[IDX_MOVE_Y].getText());									
			}
		}
		else if (theActor == theActionButton[IDX_FLAPANGLE])
		{
			// A single button applies both the flap chord and the flap angle fields.
			if (actionModify("0000100",
					sDummy, sDummy, sDummy, sDummy, theText[IDX_FLAPCHORD].getText(), theText[IDX_FLAPANGLE].getText(),
					sDummy, sDummy, sDummy, sDummy, sDummy))
			{
				theParent.addScript(this, "Select", getSelectList());
				theParent.addScript(this, "Flap",
						theText[IDX_FLAPCHORD].getText() + GlobalSettings.sPathSeparator + 
						theText[IDX_FLAPANGLE].getText());									
			}
		}
		else if (theActor == theActionButton[IDX_TE_GAP])
		{
			if (actionTEGap(theText[IDX_TE_GAP].getText()))
			{
				theParent.addScript(this, "Select", getSelectList());
				theParent.addScript(this, "TEThickness", theText[IDX_TE_GAP].getText());					
			}
		}
	}

	/**
	 * The copy-text button is enabled only when MHPackageGlobals reports that the clipboard is
	 * available.
	 */
	public void checkSecurity()
	{
		theCopyTextButton.setEnabled(MHPackageGlobals.isClipboardAvailable());
	}

	/**
	 * Saves the form's field texts, not the geometry. Count is written as IDX_MAXFIELDS + 2 (15)
	 * and serves as the marker that readFromFile compares against. The trailing-edge gap field is
	 * not among the saved fields.
	 */
	public void saveToFile(PrintWriter out)
	{
		out.println("   <" + CardName + ">");
		saveTagged(out, "Count", Integer.toString(IDX_MAXFIELDS + 2));
		saveTagged(out, "Name", theText[IDX_AIRFOILNAME].getText());
		saveTagged(out, "PointCount", theText[IDX_POINTCOUNT].getText());
		saveTagged(out, "Scale", theText[IDX_SCALE].getText());
		saveTagged(out, "Thick", theText[IDX_THICKNESS].getText());
		saveTagged(out, "Camber", theText[IDX_CAMBER].getText());
		saveTagged(out, "Flap.Chord", theText[IDX_FLAPCHORD].getText());
		saveTagged(out, "Flap.Angle", theText[IDX_FLAPANGLE].getText());
		saveTagged(out, "Pivot.x", theText[IDX_PIVOT_X].getText());
		saveTagged(out, "Pivot.y", theText[IDX_PIVOT_Y].getText());
		saveTagged(out, "Rotation", theText[IDX_ROTATION].getText());
		saveTagged(out, "Move.x", theText[IDX_MOVE_X].getText());
		saveTagged(out, "Move.y", theText[IDX_MOVE_Y].getText());
		out.println("   </" + CardName + ">");
	}

	public void readFromFile(BufferedReader in)
	{
		if (beginTag(in, "ModifyCard"))
		{
			// Fields are read only when the stored count equals IDX_MAXFIELDS + 2, and in the
			// order saveToFile wrote them. Otherwise they keep their current text, and the closing
			// tag is consumed either way.
			int i = Integer.valueOf(readTagged(in, "Count"));
			if (i == IDX_MAXFIELDS + 2)
			{
				i -= IDX_MAXFIELDS + 2;
				theText[IDX_AIRFOILNAME].setText(readTagged(in, "Name"));
				theText[IDX_POINTCOUNT].setText(readTagged(in, "PointCount"));
				theText[IDX_SCALE].setText(readTagged(in, "Scale"));
				theText[IDX_THICKNESS].setText(readTagged(in, "Thick"));
				theText[IDX_CAMBER].setText(readTagged(in, "Camber"));
				theText[IDX_FLAPCHORD].setText(readTagged(in, "Flap.Chord"));
				theText[IDX_FLAPANGLE].setText(readTagged(in, "Flap.Angle"));
				theText[IDX_PIVOT_X].setText(readTagged(in, "Pivot.x"));
				theText[IDX_PIVOT_Y].setText(readTagged(in, "Pivot.y"));
				theText[IDX_ROTATION].setText(readTagged(in, "Rotation"));
				theText[IDX_MOVE_X].setText(readTagged(in, "Move.x"));
				theText[IDX_MOVE_Y].setText(readTagged(in, "Move.y"));
			}
			endTag(in, "ModifyCard");
		}
	}

	/**
	 * nSelectedElements must be non-empty with a valid first index, because the fields are filled
	 * from that element. Thickness and camber are fractions shown times 100 with up to three
	 * decimals. For each element it draws the outline with circle symbols, then the camber line,
	 * then the pivot marker. The drag handler relies on this polyline order. Selected elements are
	 * drawn red, all others black.
	 */
	public void UpdateView(AirfoilGeometry theAirfoil, int[] nSelectedElements)
	{
		if (theAirfoil.getElementCount() > 0)
		{
			NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
			theFormat.setMaximumFractionDigits(3);
			theFormat.setGroupingUsed(false);

			theText[IDX_AIRFOILNAME].setText(theAirfoil.Name);
			theText[IDX_POINTCOUNT].setText(Integer.toString(theAirfoil.Element[nSelectedElements[0]].PointCount));
			theText[IDX_CAMBER].setText(theFormat.format(theAirfoil.Element[nSelectedElements[0]].ptCamber.dY * 100.0));
			theText[IDX_THICKNESS].setText(theFormat.format(theAirfoil.Element[nSelectedElements[0]].ptThickness.dY * 100.0));

			theShape.setScale(-0.1, 1.1);
			theShape.removeAll();
			// The list is cleared and refilled so its entries match the element count after a
			// duplicate, delete or undo. The selection is applied again at the end.
			theElementListBox.removeAll();

			for (int nElement = 0; nElement < theAirfoil.getElementCount(); nElement++)
			{
				Color theColor = (IsSelected(nElement, nSelectedElements)) ? Color.red : Color.black;
				
				theElementListBox.add(Integer.toString(nElement + 1));
				
				theShape.beginPolygon(theColor, PolyLine.SYM_CIRCLE);
				for (int i = 0; i < theAirfoil.Element[nElement].PointCount; i++)
					theShape.addPoint(theAirfoil.Element[nElement].Points[i].dX,
							theAirfoil.Element[nElement].Points[i].dY);
				theShape.endPolygon();

				DoublePoint[] ptCamber = theAirfoil.Element[nElement].getCamberLine();
				theShape.beginPolygon(theColor);
				for (int i = 0; i < ptCamber.length; i++)
				{
					theShape.addPoint(ptCamber[i].dX, ptCamber[i].dY);
				}
				theShape.endPolygon();
				
				// If the pivot fields do not parse, the marker is left out for every element,
				// leaving two polylines per element instead of three.
				try
				{
					DoublePoint Pivot = new DoublePoint(0.01 * theFormat.parse(theText[IDX_PIVOT_X].getText()).doubleValue(),
							0.01 * theFormat.parse(theText[IDX_PIVOT_Y].getText()).doubleValue());
					theShape.beginPolygon(theColor, PolyLine.SYM_CIRCLE);
					theShape.addPoint(Pivot.dX, Pivot.dY);
					theShape.endPolygon();
				}
				catch (ParseException theException) {}
				
			}
			
			theFormat.setMaximumFractionDigits(2);
			
			// Labels sit 0.05 and 0.1 in from the top-left corner of the axes and use at most two
			// decimals. In an English locale, thickness 0.1234 at 0.3 reads "t/c = 12.34 % @ 30
			// %".
			theShape.addLabel(new StringBuffer("t/c = ").
					append(theFormat.format(theAirfoil.Element[nSelectedElements[0]].ptThickness.dY * 100.0)).
					append(" %").
					append(" @ ").
					append(theFormat.format(theAirfoil.Element[nSelectedElements[0]].ptThickness.dX * 100.0)).
					append(" %").
					toString(), theShape.xAxis.getMin() +  0.05, theShape.yAxis.getMax() - 0.05, 10.0);
					
			theShape.addLabel(new StringBuffer("f/c = ").
					append(theFormat.format(theAirfoil.Element[nSelectedElements[0]].ptCamber.dY * 100.0)).
					append(" %").
					append(" @ ").
					append(theFormat.format(theAirfoil.Element[nSelectedElements[0]].ptCamber.dX * 100.0)).
					append(" %").
					toString(), theShape.xAxis.getMin() +  0.05, theShape.yAxis.getMax() - 0.1, 10.0);
					
			
			for (int i = 0; i < nSelectedElements.length; i++)
			{
				theElementListBox.select(nSelectedElements[i]);
			}
			theShape.repaint();
		}
	} // Updateview

	/**
	 * Makes the newest snapshot object itself the parent's current airfoil, selects all its
	 * elements, and refreshes both views before dropping the snapshot. The choice item is removed
	 * at size() - 1 before the Vector shrinks, so that index still points at the item matching
	 * this snapshot. Callers invoke it only while snapshots remain.
	 */
	private void UndoLast()
	{
		if (theUndoChoice.getItemCount() > 0)
		{
			AirfoilGeometry theAirfoil = (AirfoilGeometry) thePreviousAirfoil.lastElement();
			theParent.theAirfoil = theAirfoil;
			int[] nSelectedElements = new int[theAirfoil.getElementCount()];
			for (int i = 0; i < nSelectedElements.length; i++)
				nSelectedElements[i] = i;			
			UpdateView(theAirfoil, nSelectedElements);
			theParent.theGeometryCard.UpdateView(theAirfoil);
			theUndoChoice.remove(thePreviousAirfoil.size() - 1);
			// An emptied choice has no item to select; the caller puts the placeholder back.
			if (theUndoChoice.getItemCount() > 0)
				theUndoChoice.select(theUndoChoice.getItemCount() - 1);
			thePreviousAirfoil.removeElement(theAirfoil);
		}
	} // UndoLast

	private void PushToUndoList(AirfoilGeometry theAirfoil)
	{
		// Keeps the Vector and the choice in step. When full at IDX_MAXUNDO, the oldest entry
		// leaves both. When empty, only the placeholder item is removed.
		if (thePreviousAirfoil.size() == IDX_MAXUNDO)
		{
			thePreviousAirfoil.removeElementAt(0);
			theUndoChoice.remove(0);
		}
		else if (thePreviousAirfoil.size() == 0)
		{
			theUndoChoice.remove(0);
		}
		
		// The snapshot is a new AirfoilGeometry built from the current one, listed under the
		// airfoil's name plus a trailing space. Selecting the newest item means that choosing an
		// older item later triggers an undo back to it.
		thePreviousAirfoil.addElement(new AirfoilGeometry(theAirfoil));
		theUndoChoice.addItem(theAirfoil.Name + " ");
		theUndoChoice.select(theUndoChoice.getItemCount() - 1);
		theUndoButton.setEnabled(true);
		theUndoButton.repaint();
	}

	/**
	 * An empty list selection counts as selecting every element: with 3 elements the result is
	 * {0,1,2}. The result is empty only when the airfoil has no elements.
	 */
	public int[] GetSelectedElements()
	{
		int[] nElements = theElementListBox.getSelectedIndexes();
		if (nElements.length < 1 && theParent.theAirfoil.getElementCount() > 0)
		{
			nElements = new int[theParent.theAirfoil.getElementCount()];
			for (int i = 0; i < nElements.length; i++)
			{
				nElements[i] = i;
			}
		}
		return nElements;
	}

	/**
	 * Linear scan over the selection. Returns false for an empty array.
	 */
	public boolean IsSelected(int nElement, int[] nSelectedElements)
	{
		boolean bReturn = false;
		for (int i = 0; i < nSelectedElements.length; i++)
		{
			if (nElement == nSelectedElements[i])
			{
				bReturn = true;
				break;
			}
		}
		return bReturn;
	}

	/**
	 * Indices become 1-based numbers joined by sPathSeparator. {0,2} gives "1", the separator,
	 * "3", because substring(1) strips the leading separator. With no elements the result is empty
	 * and substring(1) would throw, which is why the delete handler checks the element count
	 * first.
	 */
	private String getSelectList()
	{
		int[] nElements = GetSelectedElements();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < nElements.length; i++)
		{
			sb.append(GlobalSettings.sPathSeparator);
			sb.append(Integer.toString(nElements[i] + 1));
		}
		return sb.toString().substring(1);
	}

	/**
	 * Dragging a point moves it vertically only: x is pinned to the start of the drag. On release,
	 * the y offset is added to point nDetail of the element whose outline is polyline nIndex, after
	 * both indices are bounds-checked. An nDetail of -1 changes nothing. The drag state is cleared
	 * on release in every case.
	 */
	public void xyActionPerformed(XYCanvasEvent e)
	{
		switch (e.getID())
		{
		case XYCanvasEvent.LINESELECT:
			// The drag starts at the mouse position. A line is drawn from the start point to the
			// current point as the first frame of the rubber band.
			ptTrackStart = new DoublePoint(e.ptMouse);
			if (ptTrackStart != null)
			{
				m_TrackIndex = e.nIndex;
				Graphics g = theShape.getGraphics();
				theShape.drawXORLine(g, ptTrackStart, e.ptMouse);
				g.dispose();
			}
			break;
		case XYCanvasEvent.MOUSEDRAG:
			if (ptTrackStart != null)
			{
				// Pinning x to the start keeps the rubber-band line vertical, matching the y-only
				// edit made on release.
				e.ptMouse.dX = ptTrackStart.dX;
				Graphics g = theShape.getGraphics();
				theShape.drawXORLine(g, ptTrackStart, e.ptMouse);
				g.dispose();
			}
			break;
		case XYCanvasEvent.MOUSEUP:
			if (ptTrackStart != null)
			{
				e.ptMouse.dX = ptTrackStart.dX;
				if (e.nDetail != XYCanvasEvent.NONE)
				{
					AirfoilGeometry theAirfoil = theParent.theAirfoil;
					// UpdateView draws outline, camber line and pivot marker per element, so only every
					// nStride-th polyline is an outline: that of element nIndex / nStride.
					int nStride = Math.max(1, theShape.getPolyLines().size() / Math.max(1, theAirfoil.getElementCount()));
					// Example: 2 elements with a parsed pivot give 6 polylines and a stride of 3.
					// nIndex 3 maps to the outline of element 1. nIndex 4 leaves remainder 1,
					// which is a camber line, so it is ignored.
					int nElement = e.nIndex / nStride;
					if (e.nIndex % nStride == 0 && theAirfoil.getElementCount() > nElement)
					{
						if (theAirfoil.Element[nElement].Points.length > e.nDetail)
						{
							// The snapshot is taken before the point moves, so Undo restores the
							// point's old position.
							PushToUndoList(theAirfoil);
							double dDeltaY = e.ptMouse.dY - ptTrackStart.dY;
							theParent.theAirfoil.Element[nElement].Points[e.nDetail].dY += dDeltaY;
							// thickness, camber and arc length follow the moved point
							theAirfoil.Element[nElement].UpdateProps(theAirfoil.ptRef.dX, theAirfoil.ptRef.dY);
	
							// The current list selection is kept for the refresh rather than the
							// dragged element.
							int[] nElements = GetSelectedElements();
							UpdateView(theAirfoil, nElements);
							theParent.theGeometryCard.UpdateView(theAirfoil);
						}
					}
				}
			}
			ptTrackStart = null;
			break;
		}
	}
}

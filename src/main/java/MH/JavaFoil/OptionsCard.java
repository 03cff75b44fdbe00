/*
 * Builds a settings card that shows version and system information, lets the user pick a country
 * locale, and holds flow settings as text fields: density, viscosity, speed of sound, Mach number
 * and aspect ratio, plus a ground-effect check box. A locale change, whether from the list or from
 * the Country script command, goes through itemStateChanged. That method sets the locale and makes
 * the parent and the listed cards relabel themselves. Save and Open write and read one tagged file
 * in which this card's block comes first and the parent's other cards follow in a fixed order. The
 * card can also be undocked into its own frame and docked again when that frame closes, and script
 * commands reach it through runScript.
 */
package MH.JavaFoil;

import MH.AeroTools.Util.LayoutPanel;
import MH.AeroTools.Util.MHButton;
import MH.AeroTools.Util.MessageBox;
import MH.AeroTools.Util.MyFilter;
import MH.MHPackageGlobals;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Properties;

public class OptionsCard extends LayoutPanel implements ItemListener, ActionListener, WindowListener
{
  /**
   * Indices shared by theText and theLabel: slots 0 to 4 are the number fields and slots 5 to 8
   * the translation credit labels, so IDX_MAXFIELDS, 9, sizes both arrays.
   */
  private static final int IDX_DENSITY=0;
  private static final int IDX_VISCOSITY=1;
  private static final int IDX_SPEED_OF_SOUND=2;
  private static final int IDX_MACH_NO=3;
  private static final int IDX_ASPECT_RATIO=4;
  private static final int IDX_TRANSLATION_1=5;
  private static final int IDX_TRANSLATION_2=6;
  private static final int IDX_TRANSLATION_3=7;
  private static final int IDX_TRANSLATION_4=8;
  private static final int IDX_MAXFIELDS=9;
	
	static final String CardName="OptionsCard";
	/// release date of this version; the start warns when it is more than six months old
	static final String sReleaseDate="31 January 2006";
	
	Choice theCountryChoice;
	Label theDecimalLabel;
	/**
	 * Three lines of system information, written by UpdateSystemInfo from the constructor and
	 * after each locale change.
	 */
	Label theLocalLabel[]=new Label[3];
	Label theLabel[]=new Label[IDX_MAXFIELDS];
	private Checkbox theGroundEffectCheckBox;
	
	private TextField theText[];
	
	MHButton theSaveAllButton, theLoadAllButton;
	MHButton theScriptButton;
	
	JavaFoil theParent;
	/**
	 * The window holding the card while it is undocked; windowClosing sets it back to null, so a
	 * later undock builds a new frame.
	 */
	Frame theFrame=null;
	
	/**
	 * Rotation center and rate, changed only by the Rotation script command; they start as "0.0"
	 * and are neither shown on the card nor written by saveToFile.
	 */
	private String m_sCenterX;
	private String m_sCenterY;
	private String m_sRotation;
	
	/**
	 * Places the components row by row, with nRow advanced after each row, so the order of the
	 * blocks below is the order on screen.
	 */
	OptionsCard(JavaFoil theParent, Color BackColor)
	{
		super("Options",GlobalSettings.getLocalString("OC_TITLE"),3,true);
		this.theParent=theParent;
		
		theText=new TextField[IDX_MAXFIELDS];
		theLabel=new Label[IDX_MAXFIELDS];
		
		// Title
		Label theFixedLabel=new Label("JavaFoil");
		theFixedLabel.setAlignment(Label.CENTER);
		addConstrained(theFixedLabel,0,nRow,3);
		nRow++;
		
		String sVersion="1.90 + Script + Design Edition" + " - " + sReleaseDate;
		theFixedLabel=new Label(GlobalSettings.getLocalString("VERSION")+" "+sVersion+".");
		theFixedLabel.setAlignment(Label.CENTER);
		addConstrained(theFixedLabel,0,nRow,3);
		nRow++;
		theFixedLabel=new Label("Copyright "+GlobalSettings.sCopyright[GlobalSettings.ScreenCharset]+"2001-2006 Hans Becker");
		theFixedLabel.setAlignment(Label.CENTER);
		addConstrained(theFixedLabel,0,nRow,3);
		nRow++;
		theLabel[IDX_TRANSLATION_1]=new Label(GlobalSettings.getLocalString("TRANSLAT_1")+" "+GlobalSettings.getLocalString("FRENCH")+", "+GlobalSettings.getLocalString("ITALIAN")+" "+GlobalSettings.getLocalString("TRANSLAT_2")+" Luca Bianchi.");
		theLabel[IDX_TRANSLATION_1].setAlignment(Label.CENTER);
		addConstrained(theLabel[IDX_TRANSLATION_1],0,nRow,3);
		nRow++;
		theLabel[IDX_TRANSLATION_2]=new Label(GlobalSettings.getLocalString("TRANSLAT_1")+" "+GlobalSettings.getLocalString("SPANISH")+" "+GlobalSettings.getLocalString("TRANSLAT_2")+" Pablo Ruiz.");
		theLabel[IDX_TRANSLATION_2].setAlignment(Label.CENTER);
		addConstrained(theLabel[IDX_TRANSLATION_2],0,nRow,3);
		nRow++;
		theLabel[IDX_TRANSLATION_3]=new Label(GlobalSettings.getLocalString("TRANSLAT_1")+" "+GlobalSettings.getLocalString("PORTUGUESE")+" "+GlobalSettings.getLocalString("TRANSLAT_2")+" Rui Santos.");
		theLabel[IDX_TRANSLATION_3].setAlignment(Label.CENTER);
		addConstrained(theLabel[IDX_TRANSLATION_3],0,nRow,3);
		nRow++;
		theLabel[IDX_TRANSLATION_4]=new Label(GlobalSettings.getLocalString("TRANSLAT_1")+" "+GlobalSettings.getLocalString("FINNISH")+" "+GlobalSettings.getLocalString("TRANSLAT_2")+" Erkki Virtanen.");
		theLabel[IDX_TRANSLATION_4].setAlignment(Label.CENTER);
		addConstrained(theLabel[IDX_TRANSLATION_4],0,nRow,3);
		nRow++;
		
		Panel thePanel=new Panel();
		addConstrained(thePanel,0,nRow,3);
		// An empty coloured panel serves as a separator between blocks; the same one recurs below.
		thePanel.setBackground(new Color((float)0.9,(float)0.7,(float)0.4));
		nRow++;
		
		// System settings
		theFixedLabel=new Label(GlobalSettings.getLocalString("SYSSET")+":");
		theFixedLabel.setName(":SYSSET");
		addConstrained(theFixedLabel,0,nRow,1);
		nRow++;
		theLocalLabel[0]=new Label();
		addConstrained(theLocalLabel[0],0,nRow,3);
		nRow++;
		theLocalLabel[1]=new Label();
		addConstrained(theLocalLabel[1],0,nRow,3);
		nRow++;
		theLocalLabel[2]=new Label();
		addConstrained(theLocalLabel[2],0,nRow,3);
		nRow++;
		
		thePanel=new Panel();
		addConstrained(thePanel,0,nRow,3);
		thePanel.setBackground(new Color((float)0.9,(float)0.7,(float)0.4));
		nRow++;
		
		// locale settings
		theFixedLabel=new Label(GlobalSettings.getLocalString("COUNTRYSETTINGS")+":");
		theFixedLabel.setName(":COUNTRYSETTINGS");
		addConstrained(theFixedLabel,0,nRow,1);
		
		// The nine items must stay in this order, because itemStateChanged maps a selected index
		// back to a locale by position (0 is the US, 8 the Netherlands). The names appear in the
		// language of the JVM's default locale.
		theCountryChoice=new Choice();
		theCountryChoice.add(Locale.US.getDisplayCountry());
		theCountryChoice.add(Locale.FRANCE.getDisplayCountry());
		theCountryChoice.add(Locale.GERMANY.getDisplayCountry());
		theCountryChoice.add(Locale.ITALY.getDisplayCountry());
		theCountryChoice.add(Locale.CANADA_FRENCH.getDisplayCountry());
		
		Locale theLocale;
		
		theLocale=new Locale("es","ES");
		theCountryChoice.add(theLocale.getDisplayCountry());
		theLocale=new Locale("fi","FI");
		theCountryChoice.add(theLocale.getDisplayCountry());
		theLocale=new Locale("pt","PT");
		theCountryChoice.add(theLocale.getDisplayCountry());
		theLocale=new Locale("nl","NL");
		theCountryChoice.add(theLocale.getDisplayCountry());
		
		// Choice.select with a string leaves the selection unchanged when no item matches, so the
		// check below detects a global locale that is not among the nine. That locale is then
		// appended as a tenth item at index 9, which itemStateChanged maps to the default locale.
		theCountryChoice.select(GlobalSettings.theLocale.getDisplayCountry());
		if (!theCountryChoice.getSelectedItem().equals(GlobalSettings.theLocale.getDisplayCountry()))
		{
			// add missing locale
			theCountryChoice.add(GlobalSettings.theLocale.getDisplayCountry());
			theCountryChoice.select(GlobalSettings.theLocale.getDisplayCountry());
		}
		addConstrained(theCountryChoice,1,nRow,1);
		theCountryChoice.addItemListener(this);
		
		theDecimalLabel=new Label();
		addConstrained(theDecimalLabel,2,nRow,1);
		nRow++;
		
		UpdateSystemInfo();
		
		// Grouping is turned off so the defaults contain only digits and the locale's decimal
		// separator; for example 1.221 with four fraction digits becomes "1.2210" in the US and
		// "1,2210" in Germany.
		NumberFormat theNumFormat=NumberFormat.getInstance(GlobalSettings.theLocale);
		theNumFormat.setGroupingUsed(false);
		
		// density
		theNumFormat.setMinimumFractionDigits(4);
		theNumFormat.setMaximumFractionDigits(4);
		theLabel[IDX_DENSITY]=new Label(GlobalSettings.getLocalString("DENSITY")+" "+GlobalSettings.sLCRho[GlobalSettings.ScreenCharset]+":");
		addConstrained(theLabel[IDX_DENSITY],0,nRow);
		theText[IDX_DENSITY]=new TextField(theNumFormat.format(1.221),10);
		addConstrained(theText[IDX_DENSITY],1,nRow);
		theFixedLabel=new Label("[kg/m\u00b3]");
		addConstrained(theFixedLabel,2,nRow);
		nRow++;
		// viscosity
		theNumFormat.setMinimumFractionDigits(9);
		theNumFormat.setMaximumFractionDigits(9);
		theLabel[IDX_VISCOSITY]=new Label(GlobalSettings.getLocalString("KINVISC")+" "+GlobalSettings.sLCNu[GlobalSettings.ScreenCharset]+":");
		addConstrained(theLabel[IDX_VISCOSITY],0,nRow);
		theText[IDX_VISCOSITY]=new TextField(theNumFormat.format(1.4607e-5),10);
		addConstrained(theText[IDX_VISCOSITY],1,nRow);
		theFixedLabel=new Label("[m\u00b2/s]");
		addConstrained(theFixedLabel,2,nRow);
		nRow++;
		// Speed of sound a
		theNumFormat.setMinimumFractionDigits(2);
		theNumFormat.setMaximumFractionDigits(2);
		theLabel[IDX_SPEED_OF_SOUND]=new Label(GlobalSettings.getLocalString("VELSOUND")+" a:");
		addConstrained(theLabel[IDX_SPEED_OF_SOUND],0,nRow);
		theText[IDX_SPEED_OF_SOUND]=new TextField(theNumFormat.format(340.29),10);
		addConstrained(theText[IDX_SPEED_OF_SOUND],1,nRow);
		theFixedLabel=new Label("[m/s]");
		addConstrained(theFixedLabel,2,nRow);
		nRow++;
		// Mach number M
		theFixedLabel=new Label(GlobalSettings.getLocalString("MACH_NO")+":");
		theFixedLabel.setName(":MACH_NO");
		addConstrained(theFixedLabel,0,nRow);
		theText[IDX_MACH_NO]=new TextField("0",10);
		addConstrained(theText[IDX_MACH_NO],1,nRow);
		nRow++;
		// aspect ratio 
		theFixedLabel=new Label(GlobalSettings.getLocalString("ASPECT_RATIO")+":");
		theFixedLabel.setName(":ASPECT_RATIO");
		addConstrained(theFixedLabel,0,nRow);
		theText[IDX_ASPECT_RATIO]=new TextField("0",10);
		addConstrained(theText[IDX_ASPECT_RATIO],1,nRow);
		nRow++;
		
		// Ground effects
		theGroundEffectCheckBox=new Checkbox(GlobalSettings.getLocalString("WIG_CB"));
		theGroundEffectCheckBox.setName("WIG_CB");
		addConstrained(theGroundEffectCheckBox,1,nRow,3);
		nRow++;
		
		
		thePanel=new Panel();
		addConstrained(thePanel,0,nRow,3);
		thePanel.setBackground(new Color((float)0.9,(float)0.7,(float)0.4));
		nRow++;

		thePanel = new Panel();
		thePanel.setLayout(new FlowLayout());
		addConstrained(thePanel,0,nRow,3);
		
		theSaveAllButton=new MHButton(GlobalSettings.getLocalString("SAVE"));
		theSaveAllButton.setName("SAVE");
		thePanel.add(theSaveAllButton);
		theSaveAllButton.addActionListener(this);
		
		theLoadAllButton=new MHButton(GlobalSettings.getLocalString("OPEN"));
		theLoadAllButton.setName("OPEN");
		thePanel.add(theLoadAllButton);
		theLoadAllButton.addActionListener(this);
		
		theScriptButton=new MHButton(GlobalSettings.getLocalString("SCRIPT"));
		theScriptButton.setName("SCRIPT");
		thePanel.add(theScriptButton);
		theScriptButton.addActionListener(this);
		thePanel.setBackground(GlobalSettings.CommandBarColor);
		nRow++;
		
		// Rotation defaults hold until a Rotation script command replaces them.
		m_sCenterX="0.0";
		m_sCenterY="0.0";
		m_sRotation="0.0";
		
		setBackground(BackColor);
	}
	
	// item listener
	public void itemStateChanged(ItemEvent e)
	{
		Object theActor=e.getSource();
		if (theActor==theCountryChoice)
		{
			Locale theLocale;
			switch (theCountryChoice.getSelectedIndex())
			{
				case 0:theLocale=Locale.US;
							 break;
				case 1:theLocale=Locale.FRANCE;
							 break;
				case 2:theLocale=Locale.GERMANY;
							 break;
				case 3:theLocale=Locale.ITALY;
							 break;
				case 4:theLocale=Locale.CANADA_FRENCH;
							 break;
				case 5:theLocale=new Locale("es","ES");
							 break;
				case 6:theLocale=new Locale("fi","FI");
						   break;
				case 7:theLocale=new Locale("pt","PT");
			   		   break;
				case 8:theLocale=new Locale("nl","NL");
			   		   break;
				// Reached for an item appended by the constructor beyond the nine fixed ones.
				default:theLocale=Locale.getDefault();
			}
			theParent.theSettings.setLocale(theLocale);
			theParent.theMHSettings.setLocale(theLocale);
			UpdateSystemInfo();
			theParent.onLocaleChanged();
			theParent.theGeometryCard.onLocaleChanged();
			theParent.theModifyCard.onLocaleChanged();
			theParent.theDesignCard.onLocaleChanged();
			theParent.theVelocityCard.onLocaleChanged();
			theParent.theFieldCard.onLocaleChanged();
			theParent.theBLCard.onLocaleChanged();
			theParent.thePolarCard.onLocaleChanged();
			theParent.theOptionsCard.onLocaleChanged();
			if (theParent.theScriptFrame!=null)
				theParent.theScriptFrame.onLocaleChanged();
		}
	}
	
	// window listener
	public void windowClosing(WindowEvent e)
	{
		theParent.theCardStack.add(this.getName(),this);
		theCloneButton.setEnabled(true);
		theParent.theCardStack.validate();
		theParent.theCardLayout.show(theParent.theCardStack,this.getName());
		// clean up
		theFrame.removeWindowListener(this);
		theFrame.dispose();
		theFrame=null;
	}
	
	public void windowActivated(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	
	//
	// scripting
	//
	public boolean runScript(String sCommand, String sArguments[])
	{
		boolean bSuccess = false;
		try{
			if (sCommand.equals("Country"))
			{
				if (sArguments.length==1)
					bSuccess = actionSetCountry(sArguments[0]);
			}else
			if (sCommand.equals("StallModel"))
			{
				if (sArguments.length==1)
					bSuccess = actionSetStallModel(sArguments[0]);
			}else
			if (sCommand.equals("TransitionModel"))
			{
				if (sArguments.length==1)
					bSuccess = actionSetTransitionModel(sArguments[0]);
			}else
			if (sCommand.equals("MachNumber"))
			{
				if (sArguments.length==1)
					bSuccess = actionSetMachNumber(sArguments[0]);
			}else
			if (sCommand.equals("Density"))
			{
				if (sArguments.length==1)
					bSuccess = actionSetDensity(sArguments[0]);
			}else
			if (sCommand.equals("AspectRatio"))
			{
				if (sArguments.length==1)
					bSuccess = actionSetAspectRatio(sArguments[0]);
			}else
			if (sCommand.equals("GroundEffect"))
			{
				if (sArguments.length==1)
					bSuccess = actionSetGroundEffect(sArguments[0]);
			}else
			if (sCommand.equals("Rotation"))
			{
				if (sArguments.length==3)
					bSuccess = actionSetRotation(sArguments[0],sArguments[1],sArguments[2]);
			}
		}catch(Exception theException){}
		return bSuccess;
	}
	
	/**
	 * The argument is a list index, as getCountryText produces. A programmatic select fires no
	 * item event in AWT, so an event is built by hand and passed to itemStateChanged, which looks
	 * only at its source.
	 */
	private boolean actionSetCountry(String sCountry)
	{
		theCountryChoice.select(Integer.valueOf(sCountry).intValue());
		ItemEvent theEvent = new ItemEvent(theCountryChoice, theCountryChoice.getSelectedIndex(), this, 0);
		itemStateChanged(theEvent);
		return true;
	}
	
	private boolean actionSetStallModel(String sStallModel)
	{
		theParent.setStallModel(sStallModel);
		return true;
	}
	
	private boolean actionSetTransitionModel(String sTransitionModel)
	{
		theParent.setTransitionModel(sTransitionModel);
		return true;
	}
	private boolean actionSetGroundEffect(String sGroundEffect)
	{
		// Only the exact text "1" checks the box; any other value, such as "true", clears it.
		theGroundEffectCheckBox.setState(sGroundEffect.equals("1"));
		return true;
	}
	
	private boolean actionSetMachNumber(String sMachNumber)
	{
		// The text is stored as given, with no number check here.
		theText[IDX_MACH_NO].setText(sMachNumber);
		return true;
	}
	
	private boolean actionSetDensity(String sDensity)
	{
		theText[IDX_DENSITY].setText(sDensity);
		return true;
	}
	
	private boolean actionSetRotation(String sCenterX, String sCenterY, String sOmega)
	{
		m_sCenterX = sCenterX;
		m_sCenterY = sCenterY;
		m_sRotation = sOmega;
		return true;
	}
	
	private boolean actionSetAspectRatio(String sAspectRatio)
	{
		theText[IDX_ASPECT_RATIO].setText(sAspectRatio);
		return true;
	}
	
	// button listener
	public void actionPerformed(ActionEvent e)
	{
		// The three buttons below register this card as their listener; the clone branch handles
		// the undock button.
		MHButton theActor=(MHButton)e.getSource();
		if (theActor==theSaveAllButton)
		{
			try
			{
				FileDialog theDialog = new FileDialog(new Frame(), GlobalSettings.getLocalString("SAVESETTINGS"), FileDialog.SAVE);
				theDialog.setFilenameFilter(new MyFilter(".jfdata"));
				// A cancelled dialog returns a null file name, and then nothing is written;
				// otherwise the directory and the name are joined into the full path.
				theDialog.setFile("*.jfdata");
				theDialog.show();
				String s = theDialog.getFile();
				if (s!=null){
					s = theDialog.getDirectory()+s;
					saveAll(s);
				}
			}catch(IOException theIOException)
			{
				// Shown when the file cannot be created or opened for writing.
				MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"), GlobalSettings.getLocalString("ERR_WRITE"), false);
				mb.show();
			}
		}else
		if (theActor==theLoadAllButton)
		{
			try
			{
  				FileDialog theDialog= new FileDialog(new Frame(), GlobalSettings.getLocalString("OPENSETTINGS"), FileDialog.LOAD);
  				theDialog.setFilenameFilter(new MyFilter(".jfdata"));
  				theDialog.setFile("*.jfdata"); 
  				theDialog.show();
  				String s = theDialog.getFile();
  				if (s!=null)
  				{
  					s = theDialog.getDirectory()+s;
  					openAll(s);
  				}
  			}catch(IOException | NumberFormatException theException)
  			{
  				// A count that is no number fails as a read error does.
  				MessageBox mb = new MessageBox(new Frame(), GlobalSettings.getLocalString("ERR_CAPTION"), GlobalSettings.getLocalString("ERR_READ"), false);
				mb.show();
  			}
		}else
		if (theActor==theCloneButton)
		{
			// Undocking: the card leaves the stack before going into its own frame, since a
			// component has only one parent. The stack switches to the Geometry card, and
			// the clone button stays disabled until windowClosing docks the card again. The card
			// layout may have hidden the card, so it is made visible again in its own frame.
			theCloneButton.setEnabled(false);
			theFrame=new Frame(getName());
			// The new frame takes the card's font so the text keeps its size after undocking.
			theFrame.setFont(getFont());
			theParent.theCardStack.remove(this);
			theFrame.add(this);
			setVisible(true);
			// pack sizes the frame to the card, and setResizable keeps it at that size.
			theFrame.pack();
			theFrame.addWindowListener(this);
			theFrame.setResizable(false);
			theParent.theCardLayout.show(theParent.theCardStack,theParent.theGeometryCard.getName());
			theFrame.show();
		}else
		if (theActor==theScriptButton)
			theParent.showScript();
	}
	
	/**
	 * Writes the settings of all cards into the file s.
	 */
	void saveAll(String s) throws IOException
	{
		// write settings into file
		PrintWriter out = new PrintWriter (new BufferedWriter(new FileWriter(s)));
		out.println("<?xml version=\"1.0\"?>");
		out.println("<JavaFoil>");
		
		saveToFile(out);
		
		theParent.theGeometryCard.saveToFile(out);
		theParent.theModifyCard.saveToFile(out);
		theParent.theVelocityCard.saveToFile(out);
		theParent.theFieldCard.saveToFile(out);
		theParent.theBLCard.saveToFile(out);
		theParent.thePolarCard.saveToFile(out);
		
		out.println("</JavaFoil>");
		
		out.close();
	}
	
	/**
	 * Reads the settings of all cards from the file s.
	 */
	void openAll(String s) throws IOException
	{
		// read settings from file
		BufferedReader in = new BufferedReader(new FileReader(s));
		
		// If the file does not open with a JavaFoil tag, no card reads anything and
		// the file is only closed. It is closed also when a card fails to read its part.
		try
		{
			// The readers consume the stream in sequence, so each card starts where the previous
			// one stopped; this card's block must come first, as saveAll writes it.
			if (beginTag(in,"JavaFoil"))
			{
				readFromFile(in);
				
				theParent.theGeometryCard.readFromFile(in);
				theParent.theModifyCard.readFromFile(in);
				theParent.theVelocityCard.readFromFile(in);
				theParent.theFieldCard.readFromFile(in);
				theParent.theBLCard.readFromFile(in);
				theParent.thePolarCard.readFromFile(in);
				
				endTag(in,"JavaFoil");
			}
		}finally
		{
			in.close();
		}
	}
	
	// security listener
	public void checkSecurity()
	{
		// Both file buttons follow one check: they are enabled only while file access is allowed.
		theSaveAllButton.setEnabled(MHPackageGlobals.isFileIOAllowed());
		theLoadAllButton.setEnabled(MHPackageGlobals.isFileIOAllowed());
	}
	
	public void onLocaleChanged()
	{
		try
		{
			for (int i=0;i<IDX_MAXFIELDS;i++)
				theText[i].setText(GlobalSettings.CheckDecimalCharacter( theText[i].getText(), true));
		} catch (Exception theException) {}
	
		super.setCaption(GlobalSettings.getLocalString("OC_TITLE"));	
		GlobalSettings.setGUILocale(this);
		
		theLabel[IDX_TRANSLATION_1].setText(GlobalSettings.getLocalString("TRANSLAT_1")+" "+GlobalSettings.getLocalString("FRENCH")+", "+GlobalSettings.getLocalString("ITALIAN")+" "+GlobalSettings.getLocalString("TRANSLAT_2")+" Luca Bianchi.");
		theLabel[IDX_TRANSLATION_2].setText(GlobalSettings.getLocalString("TRANSLAT_1")+" "+GlobalSettings.getLocalString("SPANISH")+" "+GlobalSettings.getLocalString("TRANSLAT_2")+" Pablo Ruiz.");
		theLabel[IDX_TRANSLATION_3].setText(GlobalSettings.getLocalString("TRANSLAT_1")+" "+GlobalSettings.getLocalString("PORTUGUESE")+" "+GlobalSettings.getLocalString("TRANSLAT_2")+" Rui Santos.");
		theLabel[IDX_TRANSLATION_4].setText(GlobalSettings.getLocalString("TRANSLAT_1")+" "+GlobalSettings.getLocalString("FINNISH")+" "+GlobalSettings.getLocalString("TRANSLAT_2")+" Erkki Virtanen.");
				
		// the labels showing the settings 
		theLabel[IDX_DENSITY].setText(GlobalSettings.getLocalString("DENSITY")+" "+GlobalSettings.sLCRho[GlobalSettings.ScreenCharset]+":");
		theLabel[IDX_VISCOSITY].setText(GlobalSettings.getLocalString("KINVISC")+" "+GlobalSettings.sLCNu[GlobalSettings.ScreenCharset]+":");
		theLabel[IDX_SPEED_OF_SOUND].setText(GlobalSettings.getLocalString("VELSOUND")+" a:");
		
		validate();
	}
	
	public void saveToFile(PrintWriter out)
	{
		out.println("   <OptionsCard>");
		
		// The count written is IDX_MAXFIELDS plus 2, that is 11, and readFromFile accepts the
		// block only when it reads the same number. The values are the raw field texts, so they
		// keep the decimal character of the locale they were typed in.
		saveTagged(out,"Count", Integer.toString(IDX_MAXFIELDS+2));
		saveTagged(out,"Density",theText[IDX_DENSITY].getText());
		saveTagged(out,"Viscosity", theText[IDX_VISCOSITY].getText());
		saveTagged(out,"SpeedOfSound", theText[IDX_SPEED_OF_SOUND].getText());
		saveTagged(out,"Mach", theText[IDX_MACH_NO].getText());
		saveTagged(out,"AspectRatio", theText[IDX_ASPECT_RATIO].getText());
		
		// Language and country codes, for example "de" and "DE", let readFromFile rebuild the
		// locale.
		saveTagged(out,"Language",GlobalSettings.theLocale.getLanguage());
		saveTagged(out,"Country",GlobalSettings.theLocale.getCountry());
		
		out.println("   </OptionsCard>");
	}
	
	public void readFromFile(BufferedReader in)
	{
		if (beginTag(in,"OptionsCard")){
			// A count that is not a number throws NumberFormatException, which passes out through
			// openAll to the Open handler. Only a count of 11 loads the values; with any other
			// count, only endTag is called.
			int i = Integer.valueOf( readTagged(in,"Count") ).intValue();
			if (i==IDX_MAXFIELDS+2){
				theText[IDX_DENSITY].setText(readTagged(in,"Density"));
				theText[IDX_VISCOSITY].setText(readTagged(in,"Viscosity"));
				theText[IDX_SPEED_OF_SOUND].setText(readTagged(in,"SpeedOfSound"));
				theText[IDX_MACH_NO].setText(readTagged(in,"Mach"));
				theText[IDX_ASPECT_RATIO].setText(readTagged(in,"AspectRatio"));
				
				String sLanguage=readTagged(in,"Language");
				String sCountry=readTagged(in,"Country");
				
				// Unlike a choice from the list, this assigns the global locale directly and
				// neither updates the settings objects nor notifies any card. The list selection
				// stays as it was when the display country is not one of its items.
				GlobalSettings.theLocale = new Locale(sLanguage, sCountry);
				theCountryChoice.select(GlobalSettings.theLocale.getDisplayCountry());			
			}
			endTag(in,"OptionsCard");
		}
	}
	
	private void UpdateSystemInfo()
	{
		if (MHPackageGlobals.isSysPropsAvailable())
		{
			try
			{
				// Total JVM memory in kilobytes, for example 65536 for 64 MB.
				long lMem = Runtime.getRuntime().totalMemory()/1024;
				
				Properties props= System.getProperties();
				theLocalLabel[0].setText("\u00b7 "+GlobalSettings.getLocalString("USERNAME")+" "+props.getProperty("user.name")+".");
				theLocalLabel[1].setText("\u00b7 "+GlobalSettings.getLocalString("OSNAME")+" "+props.getProperty("os.name")+", "+GlobalSettings.getLocalString("JAVANAME")+" "+props.getProperty("java.version")+", "+GlobalSettings.getLocalString("JAVAMEMORY")+" "+lMem+" "+GlobalSettings.getLocalString("KBYTES")+".");
				theLocalLabel[2].setText("\u00b7 "+GlobalSettings.getLocalString("LANGCODE")+" \""+props.getProperty("user.language")+"\", "+GlobalSettings.getLocalString("COUNTRY")+" \""+GlobalSettings.theLocale.getDisplayCountry()+"\", "+GlobalSettings.getLocalString("LANGUAGE")+" \""+GlobalSettings.theLocale.getDisplayLanguage()+"\".");
			}catch(SecurityException e)
			{
				theLocalLabel[0].setText(GlobalSettings.getLocalString("SYSACCESSDENIED")+".");
			}
		}else
			theLocalLabel[0].setText(GlobalSettings.getLocalString("SYSACCESSDENIED")+".");
		
		// Runs in every case, so the decimal character always follows the current global locale:
		// '.' for the US, ',' for Germany.
		DecimalFormatSymbols theFormat=new DecimalFormatSymbols(GlobalSettings.theLocale);
		char cDec=theFormat.getDecimalSeparator();
		theDecimalLabel.setText("("+GlobalSettings.getLocalString("DECCHAR")+": '"+cDec+"', "+GlobalSettings.getLocalString("PATHSEP")+": '"+GlobalSettings.sPathSeparator+"')");
	}
	
	public boolean isGroundEffect()
	{
		return theGroundEffectCheckBox.getState();
	}
	
	/**
	 * Getters return the raw field texts as typed, in the current locale's number format, with no
	 * parsing.
	 */
	public String getMachText()
	{
		return theText[IDX_MACH_NO].getText();
	}
	
	public String getDensityText()
	{
		return theText[IDX_DENSITY].getText();
	}
	
	public String getViscosityText()
	{
		return theText[IDX_VISCOSITY].getText();
	}
	
	public String getSpeedOfSoundText()
	{
		return theText[IDX_SPEED_OF_SOUND].getText();
	}
	
	public String getAspectRatioText()
	{
		return theText[IDX_ASPECT_RATIO].getText();
	}
		
	public String getRotationCenterXText()
	{
		return m_sCenterX;
	}
	
	public String getRotationCenterYText()
	{
		return m_sCenterY;
	}
	
	public String getRotationOmegaText()
	{
		return m_sRotation;
	}
	
	/**
	 * The selected index as text, the same form the Country script command expects, so the value
	 * can be fed back to runScript.
	 */
	public String getCountryText()
	{
		return Integer.toString(theCountryChoice.getSelectedIndex() );
	}
	
}

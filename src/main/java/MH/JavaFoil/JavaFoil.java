/*
 * Builds the main window: a tab bar over a CardLayout stack of eight cards, and a status label,
 * with one AirfoilGeometry that every card gets through its reference to this frame. A tab click
 * shows the card at the same index as its button. The cards record commands through addScript
 * while recording is on, and the text collects in m_sScript or in the open ScriptFrame. runScript
 * splits that text into lines and hands each to runScriptLine, which parses "Card.Command(args)"
 * and routes it to the card with that name. The script can be loaded from and saved to text files.
 */
package MH.JavaFoil;

import MH.AeroTools.Airfoils.AirfoilGeometry;
import MH.AeroTools.Util.LayoutPanel;
import MH.AeroTools.Util.MessageBox;
import MH.AeroTools.Util.MyFilter;
import MH.AeroTools.Util.TabButton;
import MH.MHPackageGlobals;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The main window: a tab bar over the stack of the eight cards, and a status line. It holds the
 * airfoil all cards work on and the macro script that the cards record and replay.
 */
public class JavaFoil extends Frame implements ActionListener
{
	/// tab captions, in the order of theCards
	private static final String TabKeys[]={"GEOMETRY","MODIFY","DESIGN","VELOCITY","FIELD","BLAYER","POLAR","OPTIONS"};

	GlobalSettings theSettings;
	MHPackageGlobals theMHSettings;
	/**
	 * Background passed to every card and tab button, so the tabs and the card below them share
	 * one colour.
	 */
	Color BackColor=new Color((float)0.95,(float)0.95,(float)0.9);

	/**
	 * The single airfoil the cards read and change; it is created before the cards, which get this
	 * frame in their constructors.
	 */
	public AirfoilGeometry theAirfoil;

	GeometryCard theGeometryCard;
	ModifyCard theModifyCard;
	DesignCard theDesignCard;
	VelocityCard theVelocityCard;
	FlowfieldCard theFieldCard;
	BoundaryLayerCard theBLCard;
	PolarCard thePolarCard;
	OptionsCard theOptionsCard;
	/**
	 * Same order as TabKeys: index i links a tab caption, its button and its card.
	 */
	private LayoutPanel theCards[];
	/**
	 * Parallel to theCards; actionPerformed finds the card by the index of the clicked button.
	 */
	TabButton theTabButton[];

	Panel theCardStack;
	CardLayout theCardLayout;
	private Label theStatusLabel;

	/**
	 * Created lazily by showScript; while it is null the script lives only in m_sScript.
	 */
	ScriptFrame theScriptFrame=null;
	/**
	 * Script text, one command per line ending in "\n"; runScript and saveScript read it from
	 * here.
	 */
	private String m_sScript="";
	private boolean m_bRecording=false;

	public JavaFoil()
	{
		super("JavaFoil");
		theSettings=new GlobalSettings();
		theMHSettings=new MHPackageGlobals();
		theAirfoil=new AirfoilGeometry();

		theGeometryCard=new GeometryCard(this,BackColor);
		theModifyCard=new ModifyCard(this,BackColor);
		theDesignCard=new DesignCard(this,BackColor);
		theVelocityCard=new VelocityCard(this,BackColor);
		theFieldCard=new FlowfieldCard(this,BackColor);
		theBLCard=new BoundaryLayerCard(this,BackColor);
		thePolarCard=new PolarCard(this,BackColor);
		theOptionsCard=new OptionsCard(this,BackColor);
		// Each card's getName is both its CardLayout key and the card prefix of script lines, so
		// two cards with the same name would show and run as one.
		theCards=new LayoutPanel[]{theGeometryCard,theModifyCard,theDesignCard,theVelocityCard,theFieldCard,theBLCard,thePolarCard,theOptionsCard};

		setLayout(new BorderLayout());
		// the tab bar
		Panel theTabBar=new Panel();
		theTabBar.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		theTabBar.setBackground(GlobalSettings.CommandBarColor);
		theTabButton=new TabButton[theCards.length];
		for (int i=0;i<theCards.length;i++)
		{
			theTabButton[i]=new TabButton(GlobalSettings.getLocalString(TabKeys[i]),BackColor);
			theTabButton[i].addActionListener(this);
			theTabBar.add(theTabButton[i]);
		}
		// CardLayout shows the first card added, the geometry card, so the first tab starts active
		// to match it.
		theTabButton[0].setActive(true);
		add(theTabBar,BorderLayout.NORTH);

		// the card stack
		theCardLayout=new CardLayout();
		theCardStack=new Panel();
		theCardStack.setLayout(theCardLayout);
		// Cards are added in theCards order under their names, which actionPerformed later passes
		// to show.
		for (int i=0;i<theCards.length;i++)
			theCardStack.add(theCards[i].getName(),theCards[i]);
		add(theCardStack,BorderLayout.CENTER);

		// the status line
		theStatusLabel=new Label(GlobalSettings.getLocalString("READY"));
		theStatusLabel.setBackground(Color.lightGray);
		add(theStatusLabel,BorderLayout.SOUTH);

		// Runs only after the tabs, stack and status line are in place, so each card acts on a
		// complete window.
		theGeometryCard.checkSecurity();
		theModifyCard.checkSecurity();
		theDesignCard.checkSecurity();
		theVelocityCard.checkSecurity();
		theFieldCard.checkSecurity();
		theBLCard.checkSecurity();
		thePolarCard.checkSecurity();
		theOptionsCard.checkSecurity();

		// Closing the main window also ends the JVM, closing any dialogs still open.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dispose();
				System.exit(0);
			}
		});
		// The constructor packs and shows the window itself, so main only has to construct it.
		pack();
		show();
		// Runs after show so the warning box opens over a visible main window.
		checkExpiry();
	}

	public static void main(String[] args)
	{
		// A blank placeholder image is shown while the window is built.
		SplashScreen theSplash=new SplashScreen("splash.gif");
		theSplash.show();
		new JavaFoil();
		theSplash.dispose();
	}

	/**
	 * Tells the user when this copy is more than six months older than its release date.
	 */
	private void checkExpiry()
	{
		try
		{
			Calendar theExpiry=Calendar.getInstance();
			// The release date is parsed with US month names whatever the user's locale; a date
			// that does not parse skips the check with no message.
			theExpiry.setTime(new SimpleDateFormat("d MMMM yyyy",Locale.US).parse(OptionsCard.sReleaseDate));
			// Six months after release, e.g. 15 March 2006 gives 15 September 2006; the warning
			// appears only when today is later than that.
			theExpiry.add(Calendar.MONTH,6);
			if (Calendar.getInstance().after(theExpiry))
			{
				MessageBox mb=new MessageBox(this,GlobalSettings.getLocalString("WRN_CAPTION"),GlobalSettings.getLocalString("EXPIRED"),false);
				mb.show();
			}
		} catch (java.text.ParseException theException) {}
	}

	// tab bar: show the card of the tab
	public void actionPerformed(ActionEvent e)
	{
		// Only a tab button is registered with this listener, so a source that matches no button
		// does nothing.
		for (int i=0;i<theTabButton.length;i++)
			if (e.getSource()==theTabButton[i])
				theCardLayout.show(theCardStack,theCards[i].getName());
	}

	public void setStatusMessage(String sMessage)
	{
		theStatusLabel.setText(sMessage);
	}

	public void onLocaleChanged()
	{
		for (int i=0;i<theTabButton.length;i++)
		{
			theTabButton[i].setCaption(GlobalSettings.getLocalString(TabKeys[i]));
			// invalidated, so pack sizes the window again for the tab bar's new widths
			theTabButton[i].invalidate();
			theTabButton[i].repaint();
		}
		setStatusMessage(GlobalSettings.getLocalString("READY"));
		pack();
	}

	//
	// values held by the cards
	//
	public String getMachText() { return theOptionsCard.getMachText(); }
	public String getAspectRatioText() { return theOptionsCard.getAspectRatioText(); }
	public String getRotationCenterXText() { return theOptionsCard.getRotationCenterXText(); }
	public String getRotationCenterYText() { return theOptionsCard.getRotationCenterYText(); }
	public String getRotationOmegaText() { return theOptionsCard.getRotationOmegaText(); }
	public String getCountryText() { return theOptionsCard.getCountryText(); }
	/**
	 * The ground-effect checkbox as script text: "1" when on, "0" when off.
	 */
	public String getGroundEffectText() { return theOptionsCard.isGroundEffect() ? "1" : "0"; }
	public String getReText() { return theBLCard.getReText(); }
	public String getRoughnessText() { return theBLCard.getRoughnessText(); }
	public String getTransUpperText() { return theBLCard.getTransUpperText(); }
	public String getTransLowerText() { return theBLCard.getTransLowerText(); }
	public String getStallModelText() { return thePolarCard.getStallModelText(); }
	public String getTransitionModelText() { return thePolarCard.getTransitionModelText(); }

	// inverse of getStallModelText: a zero-based index
	public void setStallModel(String sStallModel)
	{
		// Takes a zero-based choice index; text that is not an integer throws
		// NumberFormatException to the caller.
		thePolarCard.theStallModel.select(Integer.parseInt(sStallModel.trim()));
	}

	// inverse of getTransitionModelText: a one-based index
	public void setTransitionModel(String sTransitionModel)
	{
		// The text is one-based, so "1" selects the first entry (index 0).
		thePolarCard.theTransitionModel.select(Integer.parseInt(sTransitionModel.trim())-1);
	}

	//
	// scripting
	//
	public boolean isRecording()
	{
		return m_bRecording;
	}

	public void setRecording(boolean bRecording)
	{
		m_bRecording=bRecording;
	}

	public void setScript(String sScript)
	{
		m_sScript=sScript;
	}

	// appends a line while recording and shows it in the open script window
	private void appendScript(String sLine)
	{
		// Nothing is kept while recording is off; recorded commands are not run here.
		if (m_bRecording)
		{
			// The open script window is read first, so edits typed there are kept rather than
			// overwritten by the older m_sScript.
			if (theScriptFrame!=null)
				m_sScript=theScriptFrame.getScript();
			// Ensures the new command starts on a line of its own even when the edited text lacks
			// a final line break.
			if (m_sScript.length()>0 && !m_sScript.endsWith("\n"))
				m_sScript+="\n";
			m_sScript+=sLine+"\n";
			if (theScriptFrame!=null)
				theScriptFrame.setScript(m_sScript);
		}
	}

	public void addScript(LayoutPanel theCard, String sCommand)
	{
		addScript(theCard,sCommand,"");
	}

	public void addScript(LayoutPanel theCard, String sCommand, String sArguments)
	{
		// Example: a card named "Polar" with command "Run" and arguments "0:10" records
		// "Polar.Run(0:10)", the form runScriptLine parses.
		appendScript(theCard.getName()+"."+sCommand+"("+sArguments+")");
	}

	public void addScriptComment(String sComment)
	{
		appendScript("// "+sComment);
	}

	public void showScript()
	{
		// The first call creates the window from the current script; later calls only show it
		// again, keeping its text.
		if (theScriptFrame==null)
		{
			theScriptFrame=new ScriptFrame(this);
			theScriptFrame.setScript(m_sScript);
		}
		theScriptFrame.show();
	}

	public void openScript()
	{
		FileDialog theDialog=new FileDialog(this,GlobalSettings.getLocalString("OPENSCRIPT"),FileDialog.LOAD);
		theDialog.setFilenameFilter(new MyFilter(".txt"));
		theDialog.show();
		// getFile is null when the dialog is cancelled, and then nothing is read.
		if (theDialog.getFile()!=null)
			openScript(theDialog.getDirectory()+theDialog.getFile());
	}

	/**
	 * Reads the script from the file sFilePath into the editor.
	 */
	public boolean openScript(String sFilePath)
	{
		try
		{
			BufferedReader in=new BufferedReader(new FileReader(sFilePath));
			StringBuffer sb=new StringBuffer();
			String sLine;
			// readLine drops "\r\n" as well as "\n", so the stored text always uses "\n" whatever
			// the file's line ends.
			while ((sLine=in.readLine())!=null)
				sb.append(sLine).append("\n");
			in.close();
			m_sScript=sb.toString();
			if (theScriptFrame!=null)
				theScriptFrame.setScript(m_sScript);
			return true;
		} catch (IOException theException)
		{
			new MessageBox(this,GlobalSettings.getLocalString("ERR_CAPTION"),GlobalSettings.getLocalString("ERR_READ"),false).show();
			return false;
		}
	}

	public void saveScript()
	{
		FileDialog theDialog=new FileDialog(this,GlobalSettings.getLocalString("SAVESCRIPT"),FileDialog.SAVE);
		theDialog.setFilenameFilter(new MyFilter(".txt"));
		theDialog.setFile("*.txt");
		theDialog.show();
		if (theDialog.getFile()!=null)
			saveScript(theDialog.getDirectory()+theDialog.getFile());
	}

	/**
	 * Writes the script line by line to the file sFilePath.
	 */
	public boolean saveScript(String sFilePath)
	{
		try
		{
			PrintWriter out=new PrintWriter(new FileWriter(sFilePath));
			// Splitting on an optional "\r" accepts both line-end styles; println then writes the
			// system separator, and trailing empty lines are dropped by split.
			String sLines[]=m_sScript.split("\r?\n");
			for (int i=0;i<sLines.length;i++)
				out.println(sLines[i]);
			out.close();
			// PrintWriter reports write failures only through checkError, so a failed write
			// returns false with no message box; only opening the file throws.
			return !out.checkError();
		} catch (IOException theException)
		{
			new MessageBox(this,GlobalSettings.getLocalString("ERR_CAPTION"),GlobalSettings.getLocalString("ERR_WRITE"),false).show();
			return false;
		}
	}

	/**
	 * Runs every line of the script in order; a failing line is reported and the run goes on.
	 */
	public void runScript()
	{
		// Each line runs on its own; a failure shows a box and the loop carries on to the next
		// line.
		String sLines[]=m_sScript.split("\r?\n");
		for (int i=0;i<sLines.length;i++)
			runScriptLine(sLines[i]);
		setStatusMessage(GlobalSettings.getLocalString("READY"));
	}

	/**
	 * Runs one line "Card.Command(arg1:arg2...)" on the card named by it. Blank lines and comments
	 * starting with // are skipped. Returns false and shows ERR_SCRIPT when the line fails.
	 */
	public boolean runScriptLine(String sLine)
	{
		sLine=sLine.trim();
		if (sLine.length()==0 || sLine.startsWith("//"))
			return true;

		String sReason="";
		boolean bSuccess=false;
		// The arguments run from the first '(' to the last ')', so a closing parenthesis inside an
		// argument stays part of it.
		int nOpen=sLine.indexOf('(');
		int nClose=sLine.lastIndexOf(')');
		int nDot=sLine.indexOf('.');
		// The first '.' must come after at least one character and before '('; in "Cmd(1.5)" it
		// lies inside the arguments and fails with ERR_PARSE2.
		if (nOpen<0 || nClose<nOpen)
			sReason=GlobalSettings.getLocalString("ERR_PARSE1");
		else if (nDot<1 || nDot>nOpen)
			sReason=GlobalSettings.getLocalString("ERR_PARSE2");
		else
		{
			String sCard=sLine.substring(0,nDot).trim();
			String sCommand=sLine.substring(nDot+1,nOpen).trim();
			String sArgs=sLine.substring(nOpen+1,nClose);
			String sArguments[]=null;
			// Arguments are split on the path separator (":" or ";"), keeping empty fields: "1::2"
			// gives three strings, "" in the middle. With no arguments the card gets null.
			if (sArgs.trim().length()>0)
				sArguments=sArgs.split(Pattern.quote(GlobalSettings.sPathSeparator),-1);

			// Routed to the geometry, modify, velocity, field, boundary-layer, polar or options
			// card by exact, case-sensitive name; any other name fails with ERR_PARSE2.
			if (sCard.equals(theGeometryCard.getName()))
				bSuccess=theGeometryCard.runScript(sCommand,sArguments);
			else if (sCard.equals(theModifyCard.getName()))
				bSuccess=theModifyCard.runScript(sCommand,sArguments);
			else if (sCard.equals(theVelocityCard.getName()))
				bSuccess=theVelocityCard.runScript(sCommand,sArguments);
			else if (sCard.equals(theFieldCard.getName()))
				bSuccess=theFieldCard.runScript(sCommand,sArguments);
			else if (sCard.equals(theBLCard.getName()))
				bSuccess=theBLCard.runScript(sCommand,sArguments);
			else if (sCard.equals(thePolarCard.getName()))
				bSuccess=thePolarCard.runScript(sCommand,sArguments);
			else if (sCard.equals(theOptionsCard.getName()))
				bSuccess=theOptionsCard.runScript(sCommand,sArguments);
			else
				sReason=GlobalSettings.getLocalString("ERR_PARSE2");
		}
		// A card that returns false leaves sReason empty, so its box shows only ERR_SCRIPT and the
		// line.
		if (!bSuccess)
		{
			String sMessage=GlobalSettings.getLocalString("ERR_SCRIPT")+":\n"+sLine;
			if (sReason.length()>0)
				sMessage+="\n"+sReason;
			new MessageBox(this,GlobalSettings.getLocalString("ERR_CAPTION"),sMessage,false).show();
		}
		return bSuccess;
	}
}

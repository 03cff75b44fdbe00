package MH.AeroTools.Plot;

import MH.MHPackageGlobals;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.StringTokenizer;

/**
 * The dialog of the plot's "Import..." menu item: the user types "x y" lines, a name, a symbol
 * and whether lines are drawn. After OK the public fields hold the data set; Cancel or closing
 * the window leaves Cancelled true.
 */
public class ImportForm extends Dialog implements ActionListener {

	/** true unless the dialog was closed with OK */
	public boolean Cancelled = true;
	/** name of the data set, shown in the legend */
	public String Name = "";
	/** symbol of the points, 0 (none) to 9, see PolyLine.SYM_... */
	public int SymbolType = 0;
	/** true if the points are joined by lines */
	public boolean ShowLines = true;
	/** the imported points */
	public double[] xImport = new double[0], yImport = new double[0];

	TextArea theData = new TextArea(12, 30);
	TextField theName = new TextField(20);
	Choice theSymbol = new Choice();
	Checkbox theLines;
	Button theOKButton, theCancelButton;

	public ImportForm(Frame theParent) {
		super(theParent, MHPackageGlobals.getLocalString("I_TITLE"), true);

		Panel theTop = new Panel(new GridLayout(0, 1));
		StringTokenizer st = new StringTokenizer(MHPackageGlobals.getLocalString("I_MSG"), "\n");
		while (st.hasMoreTokens()) theTop.add(new Label(st.nextToken()));
		add(theTop, BorderLayout.NORTH);
		add(theData, BorderLayout.CENTER);

		Panel theBottom = new Panel(new GridLayout(0, 2));
		theBottom.add(new Label(MHPackageGlobals.getLocalString("I_NAME") + ":"));
		theBottom.add(theName);
		theBottom.add(new Label(MHPackageGlobals.getLocalString("I_SYM") + ":"));
		for (int i=0; i<PolyLine.SYM_COUNT; i++) theSymbol.add(MHPackageGlobals.getLocalString("SY_" + i));
		theBottom.add(theSymbol);
		theLines = new Checkbox(MHPackageGlobals.getLocalString("I_LIN"), true);
		theBottom.add(theLines);
		theBottom.add(new Label());
		theOKButton = new Button(MHPackageGlobals.getLocalString("OKAY"));
		theCancelButton = new Button(MHPackageGlobals.getLocalString("CANCEL"));
		theOKButton.addActionListener(this);
		theCancelButton.addActionListener(this);
		Panel theButtons = new Panel(new FlowLayout());
		theButtons.add(theOKButton);
		theButtons.add(theCancelButton);
		theBottom.add(theButtons);
		add(theBottom, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { dispose(); }
		});
		pack();
	}

	/**
	 * OK takes over the entries and parses the typed lines; both buttons close the dialog.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == theOKButton) {
			Name = theName.getText().trim();
			SymbolType = theSymbol.getSelectedIndex();
			ShowLines = theLines.getState();
			parseData(theData.getText());
			Cancelled = false;
		}
		dispose();
	}

	/**
	 * Fills xImport and yImport from "x y" lines with numbers in MHPackageGlobals.theLocale,
	 * separated by blanks, tabs or ';'. A line that does not start with a number pair is skipped.
	 */
	public void parseData(String sText) {
		NumberFormat theFormat = NumberFormat.getInstance(MHPackageGlobals.theLocale);
		theFormat.setGroupingUsed(false);
		double[] x = new double[sText.length()], y = new double[sText.length()];
		int n = 0;
		StringTokenizer stLines = new StringTokenizer(sText, "\r\n");

		while (stLines.hasMoreTokens()) {
			StringTokenizer st = new StringTokenizer(stLines.nextToken(), " \t;");
			double[] dValue = new double[2];
			int i = 0;
			for (; i<2 && st.hasMoreTokens(); i++) {
				String sToken = st.nextToken();
				ParsePosition thePos = new ParsePosition(0);
				Number theNumber = theFormat.parse(sToken, thePos);
				if (theNumber == null || thePos.getIndex() != sToken.length()) break;
				dValue[i] = theNumber.doubleValue();
			}
			if (i == 2) {
				x[n] = dValue[0];
				y[n++] = dValue[1];
			}
		}
		xImport = new double[n];
		yImport = new double[n];
		System.arraycopy(x, 0, xImport, 0, n);
		System.arraycopy(y, 0, yImport, 0, n);
	}
}

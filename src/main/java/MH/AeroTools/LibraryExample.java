package MH.AeroTools;

import MH.AeroTools.Airfoils.Airfoil;
import MH.AeroTools.Airfoils.AirfoilStrak;
import MH.AeroTools.Airfoils.PolarCanvas;
import MH.AeroTools.Util.ValueStrak;
import MH.AeroTools.Util.XMLBlock;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Uses the library parts that the airfoil program does not call itself: the airfoil models
 * (analytical and tabulated), a wing described in XML, the straks that interpolate along its
 * span, and the polar canvas. Prints what it computes, then shows the polar in a Frame (not
 * when run headless).
 */
public class LibraryExample
{
	public static void main(String[] args) throws IOException
	{
		// TabulatedAirfoil reads af_<n>.afl from the working directory: a name line, four header
		// lines, then "alfa cl cd" rows in degrees
		File theFile = new File("af_1.afl");
		FileWriter theWriter = new FileWriter(theFile);
		theWriter.write("Example table\n700 version\n1234 device type code\n-\nalpha cl cd:\n"
			+ "-10 -0.60 0.030\n0 0.30 0.009\n10 1.20 0.022\n15 1.40 0.060\n20 1.10 0.200\n");
		theWriter.close();

		// the wing: each section names its airfoil (1..13 analytical, 14 reads af_1.afl)
		XMLBlock theWing = new XMLBlock("<wing name=\"Example wing\">\n"
			+ "  <section position=\"0.0\" airfoil=\"3\" chord=\"0.30\"></section>\n"
			+ "  <section position=\"0.6\" airfoil=\"9\" chord=\"0.25\"></section>\n"
			+ "  <section position=\"1.0\" airfoil=\"14\" chord=\"0.10\"></section>\n"
			+ "</wing>");
		int nSections = 0;
		for (XMLBlock theSection = theWing.getFirstElement("section"); theSection.toString() != null;
				theSection = theWing.getNextElement("section"))
			nSections++;
		AirfoilStrak theStrak = new AirfoilStrak(nSections);
		ValueStrak theChord = new ValueStrak(nSections);
		int nIndex = 0;
		for (XMLBlock theSection = theWing.getFirstElement("section"); theSection.toString() != null;
				theSection = theWing.getNextElement("section"), nIndex++)
		{
			double dPosition = Double.parseDouble(theSection.getAttribute("position"));
			theStrak.setAirfoil(nIndex, dPosition, Integer.parseInt(theSection.getAttribute("airfoil")));
			theChord.setValue(nIndex, dPosition, Double.parseDouble(theSection.getAttribute("chord")));
			System.out.println("section " + nIndex + " at " + dPosition + ": "
				+ theStrak.getAirfoil(nIndex).getName() + ", chord " + theSection.getAttribute("chord"));
		}
		theFile.delete();
		System.out.println(theWing.getAttribute("name") + ", " + nSections + " sections");

		// the root and tip airfoils alone, and the strak between the last two sections
		Airfoil theRoot = theStrak.getAirfoil(0);
		Airfoil theTip = theStrak.getAirfoil(nSections - 1);
		double dStation = 0.8;
		theStrak.setStation(dStation);
		System.out.println("station " + dStation + ": chord " + theChord.getValue(dStation));
		System.out.println("alfa\troot Cl\troot Cd\ttip Cl\ttip Cd\tstrak Cl\tstrak Cd\tstalled");
		for (double dAlfa = -5.0; dAlfa <= 15.0; dAlfa += 5.0)
		{
			boolean bStalled = theStrak.setAlfa(dAlfa);
			System.out.printf("%.0f\t%.4f\t%.4f\t%.4f\t%.4f\t%.4f\t%.4f\t%b%n", dAlfa,
				theRoot.Cl(dAlfa), theRoot.Cd(dAlfa), theTip.Cl(dAlfa), theTip.Cd(dAlfa),
				theStrak.dCl, theStrak.dCd, bStalled);
		}

		if (GraphicsEnvironment.isHeadless())
			return;
		// the polar of the root airfoil, with its point at 5 degrees marked
		PolarCanvas theCanvas = new PolarCanvas();
		theCanvas.setSize(480, 360);
		theCanvas.setAirfoil(3);
		theCanvas.setClMark(5.0, theRoot.Cl(5.0));
		theCanvas.setCdMark(5.0, theRoot.Cd(5.0));
		Frame theFrame = new Frame("PolarCanvas");
		theFrame.add(theCanvas);
		theFrame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		theFrame.pack();
		theFrame.setVisible(true);
	}
}

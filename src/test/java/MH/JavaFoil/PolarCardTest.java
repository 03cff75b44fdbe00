/*
 * These tests run polar analyses on one shared JavaFoil through script lines and check the polar
 * tables, the Cl-Cd plot, the clipboard and the saved .txt, .pef, .xml, .afl and image files. Name
 * order makes the error test run first, while there is still no airfoil or polar. Later tests
 * create an airfoil before each analysis.
 */
package MH.JavaFoil;

import static org.junit.Assert.*;

import MH.AeroTools.Airfoils.Airfoil;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;
import org.w3c.dom.NodeList;

/**
 * The Polar card's jobs, run through its script commands in the started program. The first test
 * (by name) runs before any airfoil exists.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PolarCardTest
{
	/**
	 * Shared by all tests, so polars from one analysis are still there when the next test starts.
	 */
	static JavaFoil theFoil;

	/**
	 * Gives each test a new directory, removed afterwards, for the saved polar and image files.
	 */
	@Rule public TemporaryFolder theFolder = new TemporaryFolder();

	@BeforeClass public static void start()
	{
		theFoil = new JavaFoil();
	}

	/// NACA 0012 at Re 500,000 and 1,000,000, -5 to 10 degrees in steps of 5
	private static void analyze()
	{
		assertTrue(theFoil.runScriptLine("Geometry.CreateAirfoil(0:61:12:30:0:30:0:0:1)"));
		// The Reynolds range 500000 to 1000000 in steps of 500000 gives two polars. The angles -5,
		// 0, 5 and 10 give four rows per table.
		assertTrue(theFoil.runScriptLine("Polar.Analyze(500000:1000000:500000:-5:10:5:100:100:0:0)"));
	}

	/// cell (row, column) of polar table i as a number
	private static double cell(int i, int nRow, int nColumn)
	{
		// Table cells hold strings. Rows 0 and 1 are captions, so data starts at row 2; column 0
		// is the angle, column 1 is Cl and column 2 is Cd.
		return Double.parseDouble((String)theFoil.thePolarCard.theTable[i].getRow(nRow).elementAt(nColumn));
	}

	@Test public void absentAirfoilAndPolarsShowTheirErrorBoxesAndChangeNothing()
	{
		PolarCard theCard = theFoil.thePolarCard;
		// With no airfoil, Analyze fails and shows the ERR_NOFOIL box.
		assertFalse(theFoil.runScriptLine("Polar.Analyze(500000:1000000:500000:-5:10:5:100:100:0:0)"));
		assertTrue(Boxes.takeErrors().contains(GlobalSettings.getLocalString("ERR_NOFOIL")));
		// With no polar yet, CopyText fails and shows the ERR_NOPOL box.
		assertFalse(theFoil.runScriptLine("Polar.CopyText()"));
		assertTrue(Boxes.takeErrors().contains(GlobalSettings.getLocalString("ERR_NOPOL")));
		assertEquals(0, theCard.nCurve);
		assertEquals(0, theCard.theClCdPlot.getPolyLines().size());
	}

	/// one polar and table tab per Re; lift rises with the angle, drag is positive and falls with Re
	@Test public void analyzeGivesAPolarPerReynoldsNumber()
	{
		analyze();
		PolarCard theCard = theFoil.thePolarCard;
		assertEquals(2, theCard.nCurve);
		assertEquals("500000", theCard.theTableButton[0].getCaption());
		assertEquals("1000000", theCard.theTableButton[1].getCaption());
		for (int i = 0; i < 2; i++)
		{
			// Two caption rows plus one row for each of the four angles.
			assertEquals(2 + 4, theCard.theTable[i].getRowCount());
			assertEquals(-5.0, cell(i, 2, 0), 1e-9);
			for (int nRow = 2; nRow < 6; nRow++)
			{
				assertTrue(cell(i, nRow, 2) > 0.0);
				// Cl must rise strictly from one angle to the next, from 0 degrees onward.
				if (nRow > 2) assertTrue(cell(i, nRow, 1) > cell(i, nRow - 1, 1));
			}
		}
		// Row 3 is 0 degrees: Cd at Re 1,000,000 must be below Cd at Re 500,000.
		assertTrue(cell(1, 3, 2) < cell(0, 3, 2));
		assertEquals(2, theCard.theClCdPlot.getPolyLines().size());
		// The table button for the second Reynolds number shows its table and hides the plot; the
		// Cl-Cd button brings the plot back.
		theCard.actionPerformed(new ActionEvent(theCard.theTableButton[1], ActionEvent.ACTION_PERFORMED, ""));
		assertTrue(theCard.theTable[1].isVisible());
		assertFalse(theCard.theClCdPlot.isVisible());
		theCard.actionPerformed(new ActionEvent(theCard.theClCdButton, ActionEvent.ACTION_PERFORMED, ""));
		assertTrue(theCard.theClCdPlot.isVisible());
	}

	@Test public void copyTextPutsThePolarsOnTheClipboard() throws Exception
	{
		analyze();
		assertTrue(theFoil.runScriptLine("Polar.CopyText()"));
		String sClip = (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		// The clipboard must match the card's toString text exactly.
		assertEquals(theFoil.thePolarCard.toString(), sClip);
		assertTrue(sClip.contains("Re = 1000000"));
	}

	/// a sweep of 21 Reynolds numbers keeps ten tables: a country change relabels them, the .pef header counts the ten polars it holds
	@Test public void moreThanTenPolarsKeepTenTables() throws Exception
	{
		assertTrue(theFoil.runScriptLine("Geometry.CreateAirfoil(0:61:12:30:0:30:0:0:1)"));
		// Re from 100000 to 2100000 in steps of 100000 gives 21 values at one angle, 5 degrees.
		// nCurve counts all 21 polars.
		assertTrue(theFoil.runScriptLine("Polar.Analyze(100000:2100000:100000:5:5:1:100:100:0:0)"));
		PolarCard theCard = theFoil.thePolarCard;
		assertEquals(21, theCard.nCurve);
		try
		{
			assertTrue(theFoil.runScriptLine("Options.Country(2)"));
			// Table 9 is the tenth and last table kept. Its first data row is relabeled, so the
			// angle reads 5,0.
			assertEquals("5,0", theCard.theTable[9].getRow(2).elementAt(0));
		}
		finally
		{
			// The result is not asserted here, so a failure inside the try is not hidden.
			theFoil.runScriptLine("Options.Country(0)");
		}
		File thePef = new File(theFolder.getRoot(), "p.pef");
		assertTrue(theFoil.runScriptLine("Polar.Save(\"" + thePef.getPath() + "\")"));
		// Saving more polars than the file takes shows a box with the REM4 text, collected here
		// through takeErrors.
		assertTrue(Boxes.takeErrors().contains(GlobalSettings.getLocalString("REM4")));
		String sPef = new String(Files.readAllBytes(thePef.toPath()), "UTF-8");
		// Only ten of the 21 polars reach the .pef.
		assertTrue(sPef.contains("NumberPolars=10"));
		assertTrue(sPef.contains("[Set1-Polar10]"));
	}

	/// .txt, .pef and .xml; a polar added for another airfoil keeps its own name in the .xml
	@Test public void saveWritesTextPefAndXml() throws Exception
	{
		analyze();
		assertTrue(theFoil.runScriptLine("Geometry.CreateAirfoil(0:61:12:30:2:40:0:0:1)"));
		// analyze() leaves two polars. This run, whose last argument is 1, brings the count to
		// three, which the .pef and .xml checks below expect.
		assertTrue(theFoil.runScriptLine("Polar.Analyze(500000:500000:0:-5:10:5:100:100:0:1)"));
		File theText = new File(theFolder.getRoot(), "p.txt");
		File thePef = new File(theFolder.getRoot(), "p.pef");
		File theXml = new File(theFolder.getRoot(), "p.xml");
		for (File f : new File[]{theText, thePef, theXml})
			assertTrue(theFoil.runScriptLine("Polar.Save(\"" + f.getPath() + "\")"));
		String sText = new String(Files.readAllBytes(theText.toPath()), "UTF-8");
		// The .txt file must contain the third polar's table text word for word.
		assertTrue(sText.contains(theFoil.thePolarCard.theTable[2].getText()));
		String sPef = new String(Files.readAllBytes(thePef.toPath()), "UTF-8");
		assertTrue(sPef.contains("NumberPolars=3"));
		assertTrue(sPef.contains("[Set1-Polar3]"));
		assertTrue(sPef.contains("Value04=10.0 "));
		// The .xml file is parsed with DOM: there is one polar element per polar, and the first
		// name element inside each one is compared.
		NodeList thePolars = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(theXml).getElementsByTagName("polar");
		assertEquals(3, thePolars.getLength());
		String[] sNames = {"NACA 0012", "NACA 0012", "NACA 2412"};
		for (int i = 0; i < 3; i++)
			assertEquals(sNames[i], ((org.w3c.dom.Element)thePolars.item(i)).getElementsByTagName("name").item(0).getTextContent());
	}

	/// Airfoil.Init(14) reads the .afl (af_1.afl in the working directory), also when written with decimal commas
	@Test public void saveAflReadsBackThroughTheTabulatedAirfoil()
	{
		analyze();
		File theFile = new File("af_1.afl");
		try
		{
			// The .afl file is written once in English and once in German, overwriting the same
			// file, and each time it is read back into a new Airfoil.
			for (int nCountry : new int[]{0, 2})
			{
				assertTrue(theFoil.runScriptLine("Options.Country(" + nCountry + ")"));
				assertTrue(theFoil.runScriptLine("Polar.Save(" + theFile.getName() + ")"));
				Airfoil theAirfoil = new Airfoil();
				assertTrue(theAirfoil.Init(14));
				assertEquals("A", theAirfoil.getName());
				// Row 4 is the 5 degree row of the first table. Its Cl, with any decimal comma
				// replaced by a point, must match the value read back from the file at 3 decimals.
				assertEquals(theFoil.thePolarCard.theTable[0].getRow(4).elementAt(1).toString().replace(',', '.'),
					String.format(java.util.Locale.US, "%.3f", theAirfoil.Cl(5.0)));
				assertTrue(theAirfoil.Cd(5.0) > 0.0);
			}
		}
		finally
		{
			theFoil.runScriptLine("Options.Country(0)");
			// af_1.afl lies in the working directory, not in the temporary folder, so it is
			// deleted here.
			theFile.delete();
		}
	}

	@Test public void saveImageWritesThePlot() throws Exception
	{
		analyze();
		File theFile = new File(theFolder.getRoot(), "cd.bmp");
		// The arguments give the format BMP, the path and the Cd plot. The image width must match
		// the plot's width on screen.
		assertTrue(theFoil.runScriptLine("Polar.SaveImage(BMP:\"" + theFile.getPath() + "\":Cd)"));
		assertEquals(theFoil.thePolarCard.theClCdPlot.getSize().width, javax.imageio.ImageIO.read(theFile).getWidth());
	}
}

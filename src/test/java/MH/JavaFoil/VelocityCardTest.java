/*
 * These tests run velocity analyses on one shared JavaFoil, through EventThread.run or through
 * runScriptLine called from the test thread, and check the results table, the plot, the clipboard
 * and the saved text and image. Name order makes the no-airfoil test run first. Each analysis
 * creates the same airfoil again first, so results do not depend on what earlier tests changed.
 * The Cp view test sets the view back to velocity in a finally block for the tests after it.
 */
package MH.JavaFoil;

import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import MH.AeroTools.Plot.XYCanvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * The Velocity card's jobs, run through its script commands in the started program. The first
 * test (by name) runs before any airfoil exists.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VelocityCardTest
{
	/**
	 * Shared by all tests, so the plot and the table keep the last analysis until the next one.
	 */
	static JavaFoil theFoil;

	/**
	 * Gives each test a new directory, removed afterwards, for the saved text and image files.
	 */
	@Rule public TemporaryFolder theFolder = new TemporaryFolder();

	@BeforeClass public static void start()
	{
		theFoil = new JavaFoil();
	}

	/// NACA 0012, analyzed over the given range "first:last:step:add"
	private static void analyze(String sRange) throws Exception
	{
		assertTrue(EventThread.run(theFoil, "Geometry.CreateAirfoil(0:61:12:30:0:30:0:0:1)"));
		assertTrue(EventThread.run(theFoil, "Velocity.Analyze(" + sRange + ")"));
	}

	/// column nColumn of the result table, one value per angle
	private static double[] column(int nColumn)
	{
		VelocityCard theCard = theFoil.theVelocityCard;
		// The first two rows are captions, so there is one value for each remaining row.
		double[] dValues = new double[theCard.theResults.getRowCount() - 2];
		for (int i = 0; i < dValues.length; i++)
			dValues[i] = Double.parseDouble((String)theCard.theResults.getRow(i + 2).elementAt(nColumn));
		return dValues;
	}

	@Test public void analyzeBeforeAnyAirfoilShowsNoFoilBoxAndChangesNothing() throws Exception
	{
		// With no airfoil, Analyze fails and shows the ERR_NOFOIL box.
		assertFalse(EventThread.run(theFoil, "Velocity.Analyze(0:10:1:0)"));
		assertTrue(Boxes.takeErrors().contains(GlobalSettings.getLocalString("ERR_NOFOIL")));
		assertEquals(2, theFoil.theVelocityCard.theResults.getRowCount());	// the caption rows only
		assertEquals(0, theFoil.theVelocityCard.theVelocity.getPolyLines().size());
	}

	@Test public void analyzeFillsPlotAndTableAndLiftGrowsWithAngle() throws Exception
	{
		analyze("0:10:1:0");
		// Angles 0 to 10 in steps of 1 give 11 curves, one per angle.
		assertEquals(11, theFoil.theVelocityCard.theVelocity.getPolyLines().size());
		double[] dCl = column(1);
		assertEquals(11, dCl.length);
		assertEquals(0.0, dCl[0], 0.005);
		assertEquals(0.6, dCl[5], 0.1);		// 5 degrees: about 2 pi alfa
		for (int i = 1; i <= 8; i++)		// up to the stall at Re 100,000
			assertTrue(dCl[i] > dCl[i - 1]);
		for (double dCd : column(2))
			assertTrue(dCd > 0.0);
	}

	@Test(timeout = 30000) public void analyzeWithZeroStepRunsTheFirstAndLastAngle() throws Exception
	{
		assertTrue(EventThread.run(theFoil, "Geometry.CreateAirfoil(0:61:12:30:0:30:0:0:1)"));
		// off the event thread, so that a loop without end fails this test alone
		assertTrue(theFoil.runScriptLine("Velocity.Analyze(0:10:0:0)"));
		assertArrayEquals(new double[] {0.0, 10.0}, column(0), 0.0);
		File theFile = theFolder.newFile("velocity.txt");
		assertTrue(theFoil.runScriptLine("Velocity.Save(\"" + theFile.getPath() + "\")"));
		// The saved file has a header line with the localized angle caption and the angles at two
		// decimals.
		assertTrue(Files.readAllLines(theFile.toPath()).contains("\t" + GlobalSettings.getLocalString("ALFA") + "\t0.00\t10.00"));
	}

	@Test public void copyTextPutsTheDistributionOnTheClipboard() throws Exception
	{
		analyze("0:10:1:0");
		assertTrue(EventThread.run(theFoil, "Velocity.CopyText()"));
		String s = (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertTrue(s.startsWith("NACA 0012"));
		// The clipboard text must hold a row labeled with the localized critical Cp caption.
		assertTrue(s.contains("\t" + GlobalSettings.getLocalString("CP_CRIT") + "\t-0.41\t"));
	}

	@Test public void cpViewKeepsItsNegativeAxisWhenPlotsAreAdded() throws Exception
	{
		VelocityCard theCard = theFoil.theVelocityCard;
		// Selects the pressure view for this test. The finally block sets the velocity view back.
		theCard.theCBGroup.setSelectedCheckbox(theCard.thePressureCB);
		try
		{
			analyze("0:5:1:0");
			// The last argument 1 keeps the earlier curves: 6 angles from 0 to 5, plus 3 from 6 to
			// 8, give the 9 checked below.
			analyze("6:8:1:1");
			assertEquals(9, theCard.theVelocity.getPolyLines().size());	// the curves of both runs
			// After more curves are added, the lower Y limit of the Cp view stays at -1.
			assertEquals(-1.0, theCard.theVelocity.getScale(XYCanvas.Y_MIN), 0.0);
		}
		finally
		{
			theCard.theCBGroup.setSelectedCheckbox(theCard.theVelocityCB);
		}
	}

	@Test public void criticalMachFallsAsTheAngleGrows() throws Exception
	{
		// Angles 4 to 5 in steps of 0.25 give five rows: 4, 4.25, 4.5, 4.75 and 5.
		analyze("4:5:0.25:0");
		double[] dMach = column(5);
		assertEquals(5, dMach.length);
		for (int i = 1; i < dMach.length; i++)
			assertTrue(dMach[i] < dMach[i - 1]);
	}

	@Test public void saveImageWritesThePlot() throws Exception
	{
		analyze("0:10:1:0");
		File theFile = theFolder.newFile("velocity.bmp");
		assertTrue(EventThread.run(theFoil, "Velocity.SaveImage(BMP:\"" + theFile.getPath() + "\")"));
		BufferedImage theImage = ImageIO.read(theFile);
		// The image width must match the plot's width on screen.
		assertEquals(theFoil.theVelocityCard.theVelocity.getSize().width, theImage.getWidth());
		int nRed = 0;
		for (int x = 0; x < theImage.getWidth(); x++)
			for (int y = 0; y < theImage.getHeight(); y++)
				if (theImage.getRGB(x, y) == 0xffff0000) nRed++;
		assertTrue(nRed > 1000);		// the red curves
	}

	@Test public void saveWritesTheTable() throws Exception
	{
		analyze("0:10:1:0");
		File theFile = theFolder.newFile("velocity.txt");
		assertTrue(EventThread.run(theFoil, "Velocity.Save(\"" + theFile.getPath() + "\")"));
		List<String> sLines = Files.readAllLines(theFile.toPath());
		assertEquals("NACA 0012", sLines.get(0));
		// The angle header lists all 11 angles at two decimals.
		assertTrue(sLines.contains("\t" + GlobalSettings.getLocalString("ALFA") + "\t0.00\t1.00\t2.00\t3.00\t4.00\t5.00\t6.00\t7.00\t8.00\t9.00\t10.00"));
		int nPoints = 0;
		for (String sLine : sLines)
			if (sLine.split("\t").length == 13 && !sLine.startsWith("\t")) nPoints++;	// x, y, 11 velocities
		assertEquals(theFoil.theAirfoil.Element[0].PointCount, nPoints);
	}
}

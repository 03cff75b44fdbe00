/*
 * Drives the Boundary layer card of one JavaFoil instance through script lines and checks its
 * tables, plots, results, clipboard text and files. Tests run in name order, so the no-airfoil
 * test runs first, while no airfoil exists. Every later test calls analyze() itself before it
 * checks anything. Error boxes are read and closed through Boxes.takeErrors, so none stays open
 * for the tests that follow.
 */
package MH.JavaFoil;

import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * The Boundary layer card's jobs, run through its script commands in the started program. The
 * first test (by name) runs before any airfoil exists.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BoundaryLayerCardTest
{
	/**
	 * Created once in start() and shared by all tests, so card state such as the add box and the
	 * curve count carries from one test to the next.
	 */
	static JavaFoil theFoil;

	@Rule public TemporaryFolder theFolder = new TemporaryFolder();

	@BeforeClass public static void start()
	{
		theFoil = new JavaFoil();
	}

	/// NACA 0012 at 5 degrees and Re 1,000,000
	private static void analyze()
	{
		assertTrue(theFoil.runScriptLine("Geometry.CreateAirfoil(0:61:12:30:0:30:0:0:1)"));
		assertTrue(theFoil.runScriptLine("BoundaryLayer.Analyze(5:1000000:100:100:0)"));
	}

	/// the x of the rearmost laminar point on each side, upper first
	private static double[] laminarEnds(BoundaryLayerCard theCard)
	{
		double[] xLaminar = {0.0, 0.0};
		int nSide = 0;
		// Starts at 2.0, above the largest x of 1.0 on a unit-chord airfoil, so the first row can
		// never count as a rise in x.
		double xPrevious = 2.0;
		// Rows are read from index 2 on. On the upper side x falls from trailing to leading edge,
		// and on the lower side it rises again. The first row whose x exceeds the one before
		// therefore switches nSide to 1.
		for (int i = 2; i < theCard.theTable[0].getRowCount(); i++)
		{
			Vector theRow = theCard.theTable[0].getRow(i);
			double x = Double.parseDouble((String)theRow.elementAt(0));
			if (x > xPrevious) nSide = 1;	// past the leading edge
			xPrevious = x;
			// Column 9 holds the flow state; only rows marked with the localized LAM text count,
			// and each side keeps the largest such x.
			if (GlobalSettings.getLocalString("LAM").equals(theRow.elementAt(9)))
				xLaminar[nSide] = Math.max(xLaminar[nSide], x);
		}
		return xLaminar;
	}

	@Test public void absentAirfoilAndResultsShowTheirErrorBoxesAndChangeNothing()
	{
		BoundaryLayerCard theCard = theFoil.theBLCard;
		// The results text is saved so the test can show that the failed commands leave it
		// unchanged.
		String sResults = theCard.theResults.getText();
		assertFalse(theFoil.runScriptLine("BoundaryLayer.Analyze(5:1000000:100:100:0)"));
		assertTrue(Boxes.takeErrors().contains(GlobalSettings.getLocalString("ERR_NOFOIL")));
		// With no analysis yet, CopyText fails and shows the ERR_NOPOL box instead of ERR_NOFOIL.
		assertFalse(theFoil.runScriptLine("BoundaryLayer.CopyText()"));
		assertTrue(Boxes.takeErrors().contains(GlobalSettings.getLocalString("ERR_NOPOL")));
		assertEquals(0, theCard.nCurve);
		assertEquals(0, theCard.theDeltaPlot.getPolyLines().size());
		assertEquals(sResults, theCard.theResults.getText());
	}

	/// transition on both sides, the upper one ahead at a positive angle; lift and drag in the table; both plots and the table tab filled
	@Test public void analyzeGivesTransitionOnBothSidesAndDrag()
	{
		analyze();
		BoundaryLayerCard theCard = theFoil.theBLCard;
		// The first table button's caption must equal the Reynolds number passed to Analyze.
		assertEquals("1000000", theCard.theTableButton[0].getCaption());
		double[] xLaminar = laminarEnds(theCard);
		assertTrue(xLaminar[0] > 0.0 && xLaminar[0] < 0.5);
		assertTrue(xLaminar[1] > xLaminar[0] && xLaminar[1] < 1.0);
		double dCl = Double.parseDouble((String)theCard.theResults.getRow(0).elementAt(1));
		double dCd = Double.parseDouble((String)theCard.theResults.getRow(1).elementAt(1));
		assertTrue(dCl > 0.5 && dCl < 0.7);
		assertTrue(dCd > 0.004 && dCd < 0.015);
		assertTrue(theCard.theDeltaPlot.getPolyLines().size() >= 3);
		assertTrue(theCard.theShapePlot.getPolyLines().size() >= 2);
		// The click is simulated by passing the button's ActionEvent straight to the card's
		// handler.
		theCard.actionPerformed(new ActionEvent(theCard.theTableButton[0], ActionEvent.ACTION_PERFORMED, ""));
		assertTrue(theCard.theTable[0].isVisible());
	}

	/// with the add box checked, an eleventh run (past the ten tables) still draws its curves and fills the results
	@Test public void analyzeAddsRunsPastTheTenTables()
	{
		analyze();
		BoundaryLayerCard theCard = theFoil.theBLCard;
		double dCl = Double.parseDouble((String)theCard.theResults.getRow(0).elementAt(1));
		try
		{
			// The finally block clears the add box even if a run fails, because the shared card
			// would otherwise keep adding curves in later tests.
			theCard.theNewPlotCB.setState(true);
			// Runs 2 to 11 add to the one made by analyze(). The last run uses 8 degrees, so its
			// lift must exceed the 5-degree value read before.
			for (int n = 2; n <= 11; n++)
				assertTrue(theFoil.runScriptLine("BoundaryLayer.Analyze(" + (n == 11 ? 8 : 5) + ":1000000:100:100:0)"));
		}
		finally
		{
			theCard.theNewPlotCB.setState(false);
		}
		assertEquals(11, theCard.nCurve);
		// Two shape curves per run, so 11 runs give 22; this shows the eleventh run still drew its
		// curves after the ten tables were used up.
		assertEquals(2 * 11, theCard.theShapePlot.getPolyLines().size());
		assertTrue(Double.parseDouble((String)theCard.theResults.getRow(0).elementAt(1)) > dCl);
	}

	@Test public void copyTextPutsTheResultsOnTheClipboard() throws Exception
	{
		analyze();
		assertTrue(theFoil.runScriptLine("BoundaryLayer.CopyText()"));
		// Reads the system clipboard back as a string and compares it with the card's toString().
		String sClip = (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertEquals(theFoil.theBLCard.toString(), sClip);
		assertTrue(sClip.contains("Re = 1000000"));
	}

	@Test public void saveWritesTheResults() throws Exception
	{
		analyze();
		File theFile = new File(theFolder.getRoot(), "bl.txt");
		assertTrue(theFoil.runScriptLine("BoundaryLayer.Save(\"" + theFile.getPath() + "\")"));
		String sText = new String(Files.readAllBytes(theFile.toPath()), "UTF-8");
		assertTrue(sText.startsWith("NACA 0012"));
		// The saved file must start with the airfoil name and contain the full text of the first
		// table.
		assertTrue(sText.contains(theFoil.theBLCard.theTable[0].getText()));
	}

	@Test public void saveImageWritesThePlots() throws Exception
	{
		analyze();
		File theFile = new File(theFolder.getRoot(), "delta.bmp");
		// SaveImage takes the format, the quoted path and the plot name, separated by colons.
		assertTrue(theFoil.runScriptLine("BoundaryLayer.SaveImage(BMP:\"" + theFile.getPath() + "\":Delta)"));
		// ImageIO.read returns null for data it cannot decode, so a non-null result shows a
		// readable bitmap.
		assertNotNull(javax.imageio.ImageIO.read(theFile));
		theFile = new File(theFolder.getRoot(), "shape.svg");
		assertTrue(theFoil.runScriptLine("BoundaryLayer.SaveImage(SVG:\"" + theFile.getPath() + "\":Shape)"));
		assertTrue(new String(Files.readAllBytes(theFile.toPath()), "UTF-8").contains("<svg"));
	}
}

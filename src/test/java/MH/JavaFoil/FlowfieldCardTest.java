/*
 * Drives the Flowfield card of one shared JavaFoil through script lines, and checks its plot,
 * results table, clipboard text, image export and Tecplot-style file. Each line runs through
 * EventThread.run on the event thread, so the card's own repaints never overlap an image export.
 * Tests run in name order, so the no-airfoil test runs first and sees a program without an
 * airfoil. Every other test creates the airfoil itself before analyzing.
 */
package MH.JavaFoil;

import static org.junit.Assert.*;

import MH.AeroTools.Plot.PolyLine;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * The Flowfield card's jobs, run through its script commands in the started program. The first
 * test (by name) runs before any airfoil exists.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FlowfieldCardTest
{
	static JavaFoil theFoil;

	@Rule public TemporaryFolder theFolder = new TemporaryFolder();

	@BeforeClass public static void start()
	{
		theFoil = new JavaFoil();
	}

	/// NACA 0012 at the angle of the card's field (0), 100 %, 30 x 15 steps, isolines and
	/// streamlines
	private static void analyze() throws Exception
	{
		assertTrue(EventThread.run(theFoil, "Geometry.CreateAirfoil(0:61:12:30:0:30:0:0:1)"));
		// 30 by 15 steps give a grid of 31 by 16 points, the sizes that the clipboard and file
		// checks expect.
		assertTrue(EventThread.run(theFoil, "FlowField.Analyze(0:100:30:15:0:1:0:0:1:0:0)"));
	}

	@Test public void analyzeBeforeAnyAirfoilShowsNoFoilBoxAndChangesNothing() throws Exception
	{
		assertFalse(EventThread.run(theFoil, "FlowField.Analyze(0:100:30:15:0:1:0:0:1:0:0)"));
		assertTrue(Boxes.takeErrors().contains(GlobalSettings.getLocalString("ERR_NOFOIL")));
		// Both the results table and the field plot must stay empty after the failed run.
		assertEquals(0, theFoil.theFieldCard.theResults.getRowCount());
		assertEquals(0, theFoil.theFieldCard.theField.getPolyLines().size());
	}

	@Test public void analyzeFillsFieldWithIsolinesStreamlinesAndTable() throws Exception
	{
		assertTrue(EventThread.run(theFoil, "Geometry.CreateAirfoil(0:61:12:30:0:30:0:0:1)"));
		// Uses 5 degrees rather than analyze()'s 0, so the lift checked below is near 0.6.
		assertTrue(EventThread.run(theFoil, "FlowField.Analyze(5:100:30:15:0:1:0:0:1:0:0)"));
		int nIsoLines = 0, nStreamLines = 0;
		for (Object o : theFoil.theFieldCard.theField.getPolyLines())
		{
			PolyLine p = (PolyLine)o;
			// Unfilled black polylines count as streamlines and other unfilled ones as isolines;
			// filled polylines are left out of both counts.
			if (!p.isFilled() && p.getColor().equals(Color.black)) nStreamLines++;
			else if (!p.isFilled()) nIsoLines++;	// in the colour of their level
		}
		assertTrue(nIsoLines > 5);
		assertTrue(nStreamLines >= 16);		// one from each of the 16 rows on the left edge
		assertEquals(GlobalSettings.getLocalString("CL"), theFoil.theFieldCard.theResults.getRow(0).elementAt(0));
		// Cl in row 0 must lie within 0.1 of 0.6.
		assertEquals(0.6, Double.parseDouble((String)theFoil.theFieldCard.theResults.getRow(0).elementAt(1)), 0.1);
		assertTrue(Double.parseDouble((String)theFoil.theFieldCard.theResults.getRow(1).elementAt(1)) > 0.0);
	}

	@Test public void copyTextPutsTheFieldOnTheClipboard() throws Exception
	{
		analyze();
		assertTrue(EventThread.run(theFoil, "FlowField.CopyText()"));
		String s = (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertTrue(s.startsWith("TITLE="));
		// I=16 and J=31 are the point counts, one more than the 15 and 30 steps.
		assertTrue(s.contains("ZONE T='Velocity', I=16, J=31"));
	}

	@Test public void saveImageWritesTheFieldPlot() throws Exception
	{
		analyze();
		// newFile creates the file empty, and the export then writes into it.
		File theFile = theFolder.newFile("field.bmp");
		assertTrue(EventThread.run(theFoil, "FlowField.SaveImage(BMP:\"" + theFile.getPath() + "\")"));
		BufferedImage theImage = ImageIO.read(theFile);
		// The exported image must be as wide as the plot on screen.
		assertEquals(theFoil.theFieldCard.theField.getSize().width, theImage.getWidth());
		int nBlack = 0;
		for (int x = 0; x < theImage.getWidth(); x++)
			for (int y = 0; y < theImage.getHeight(); y++)
				if (theImage.getRGB(x, y) == 0xff000000) nBlack++;
		assertTrue(nBlack > 2000);		// the airfoil and the streamlines
	}

	@Test public void saveWritesTecFileWithTheGridValues() throws Exception
	{
		analyze();
		File theFile = theFolder.newFile("field.tec");
		assertTrue(EventThread.run(theFoil, "FlowField.Save(\"" + theFile.getPath() + "\")"));
		List<String> sLines = Files.readAllLines(theFile.toPath());
		assertEquals("VARIABLES=x\ty\tvx\tvy\tv", sLines.get(1));
		// Three header lines, then one line per grid point: 3 + 31 * 16 = 499 lines.
		assertEquals(3 + 31 * 16, sLines.size());
		for (String sLine : sLines.subList(3, sLines.size()))
		{
			String[] s = sLine.split("\t");
			double vx = Double.parseDouble(s[2]), vy = Double.parseDouble(s[3]);
			// Column 4 must be the magnitude of vx and vy; for example vx 0.6 and vy 0.8 give 1.0.
			assertEquals(Math.hypot(vx, vy), Double.parseDouble(s[4]), 1e-9);
		}
		String[] sFirst = sLines.get(3).split("\t");	// the lower left corner, upstream
		// The first grid point lies at x = -0.55, and its speed there must be within 0.05 of 1.0.
		assertEquals(-0.55, Double.parseDouble(sFirst[0]), 1e-9);
		assertEquals(1.0, Double.parseDouble(sFirst[4]), 0.05);
	}
}

package MH.JavaFoil;

import static org.junit.Assert.*;

import MH.AeroTools.Airfoils.AirfoilElement;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Geometry card's jobs, run through its script commands in the started program.
 */
public class GeometryCardTest
{
	static JavaFoil theFoil;

	@Rule public TemporaryFolder theFolder = new TemporaryFolder();

	@BeforeClass public static void start()
	{
		theFoil = new JavaFoil();
	}

	private static void create(String sArguments) throws Exception
	{
		assertTrue(sArguments, EventThread.run(theFoil, "Geometry.CreateAirfoil(" + sArguments + ")"));
	}

	/// every type of the list and the B-spline: one closed element from the upper TE, as thick as asked
	@Test public void everyTypeGivesAClosedContourOfTheThicknessAsked() throws Exception
	{
		// type:points:thickness:thickness location:camber or design lift:camber location:0:LE radius or A-mod.:closed
		String sTypes[] = {"0:61:12:30:2:40:0:0:1", "1:61:12:30:2:40:0:1.59:1", "2:61:12:30:0.3:15:0:0:1",
		                   // a zero design lift (the field's default) once gave NaN points
		                   "3:61:12:30:0:15:0:0:1", "4:61:12:30:0.2:40:0:0:1", "5:61:12:40:0.2:0.8:0:1:1",
		                   "6:61:12:30:0:30:0:0:1", "7:61:12:40:0:30:0:0:1", "8:61:12:30:0:30:0:0:1",
		                   "9:61:12:40:0:30:0:0:1", "10:61:12:30:4:40:0:0:1", "11:61:12:15:0:30:0:0:1",
		                   "12:61:12:30:0:30:0:0:1", "13:61:12:30:0:30:0:0:1"};
		for (int nType = 0; nType < sTypes.length; nType++)
		{
			create(sTypes[nType]);
			assertEquals(1, theFoil.theAirfoil.getElementCount());
			AirfoilElement theElement = theFoil.theAirfoil.Element[0];
			int n = theElement.PointCount;
			assertEquals("type " + nType, 61, n);
			assertEquals(1.0, theElement.Points[0].dX, 1e-12);
			assertEquals(theElement.Points[0].dX, theElement.Points[n-1].dX, 1e-12);
			assertEquals(theElement.Points[0].dY, theElement.Points[n-1].dY, 1e-12);
			// index 0 is the upper TE, so the contour encloses a positive area
			assertTrue("type " + nType, theElement.Area > 0.0);
			// the B-spline has fixed control points and takes no thickness
			if (nType == GeometryCard.IDX_BSPLINE)
				assertTrue(theElement.ptThickness.dY > 0.05);
			else
				assertEquals("type " + nType, 0.12, theElement.ptThickness.dY, 0.002);
		}
	}

	/// Paste of the text that CopyText put on the clipboard gives the same airfoil
	@Test public void pasteOfCopiedTextGivesTheSameAirfoil() throws Exception
	{
		create("0:61:12:30:2:40:0:0:1");
		String sAirfoil = theFoil.theAirfoil.toString();
		assertTrue(EventThread.run(theFoil, "Geometry.CopyText()"));
		create("8:41:5:30:0:30:0:0:1");
		assertTrue(EventThread.run(theFoil, "Geometry.PasteText()"));
		assertEquals(sAirfoil, theFoil.theAirfoil.toString());
		assertEquals(sAirfoil, theFoil.theGeometryCard.theCoordinates.getText());
	}

	@Test public void clearEmptiesTheCoordinates() throws Exception
	{
		create("0:61:12:30:2:40:0:0:1");
		assertTrue(EventThread.run(theFoil, "Geometry.Clear()"));
		assertEquals("", theFoil.theGeometryCard.theCoordinates.getText());
	}

	/// Save as .txt writes the name line and the points; Open reads back the same airfoil
	@Test public void saveAndOpenOfATextFileRoundTripThePoints() throws Exception
	{
		create("0:61:12:30:2:40:0:0:1");
		String sAirfoil = theFoil.theAirfoil.toString();
		File theFile = new File(theFolder.getRoot(), "naca 2412.txt");
		assertTrue(EventThread.run(theFoil, "Geometry.Save(\"" + theFile.getPath() + "\")"));
		assertTrue(new String(Files.readAllBytes(theFile.toPath()), "UTF-8").startsWith("NACA 2412"));

		create("8:41:5:30:0:30:0:0:1");
		assertTrue(EventThread.run(theFoil, "Geometry.Open(\"" + theFile.getPath() + "\")"));
		assertEquals(sAirfoil, theFoil.theAirfoil.toString());
		assertEquals("NACA 2412", theFoil.theAirfoil.Name);
	}

	@Test public void saveAsXmlWritesTheXmlOfTheAirfoil() throws Exception
	{
		create("0:61:12:30:2:40:0:0:1");
		File theFile = new File(theFolder.getRoot(), "naca.xml");
		assertTrue(EventThread.run(theFoil, "Geometry.Save(\"" + theFile.getPath() + "\")"));
		assertEquals(theFoil.theAirfoil.toXML().trim(), new String(Files.readAllBytes(theFile.toPath()), "UTF-8").trim());
	}

	/// Update reads the edited text; a number range over 10 is scaled to unit chord
	@Test public void updateTakesTheEditedCoordinates() throws Exception
	{
		create("0:61:12:30:2:40:0:0:1");
		theFoil.theGeometryCard.theCoordinates.setText("100 0\n50 10\n0 0\n50 -5\n100 0\n");
		assertTrue(EventThread.run(theFoil, "Geometry.Update()"));
		AirfoilElement theElement = theFoil.theAirfoil.Element[0];
		assertEquals(5, theElement.PointCount);
		assertEquals(0.5, theElement.Points[1].dX, 1e-12);
		assertEquals(0.15, theElement.ptThickness.dY, 1e-12);
		assertEquals("5", theFoil.theGeometryCard.theText[GeometryCard.IDX_POINTCOUNT].getText());
	}

	/// a token that is no number shows its error and keeps the airfoil
	@Test public void updateWithAWrongNumberKeepsTheAirfoil() throws Exception
	{
		create("0:61:12:30:2:40:0:0:1");
		String sAirfoil = theFoil.theAirfoil.toString();
		theFoil.theGeometryCard.theCoordinates.setText("1 0\nx 0.1\n0 0\n");
		EventThread.run(theFoil, "Geometry.Update()");
		assertTrue(Boxes.takeErrors().length() > 0);
		assertEquals(sAirfoil, theFoil.theAirfoil.toString());
		// so does a last x without its y
		theFoil.theGeometryCard.theCoordinates.setText("1 0\n0 0\n1\n");
		assertTrue(EventThread.run(theFoil, "Geometry.Update()"));
		assertTrue(Boxes.takeErrors().length() > 0);
		assertEquals(sAirfoil, theFoil.theAirfoil.toString());
	}

	/// a four-digit section with its thickness at 40 % has its maximum there, as its name says
	@Test public void fourDigitSectionTakesItsThicknessLocation() throws Exception
	{
		create("0:61:12:40:0:40:0:0:1");
		assertEquals("NACA 0012-64", theFoil.theAirfoil.Name);
		assertEquals(0.4, theFoil.theAirfoil.Element[0].ptThickness.dX, 0.02);
		assertEquals(0.12, theFoil.theAirfoil.Element[0].ptThickness.dY, 0.002);
	}

	@Test public void nameSetsTheAirfoilName() throws Exception
	{
		create("0:61:12:30:2:40:0:0:1");
		assertTrue(EventThread.run(theFoil, "Geometry.Name(\" My Foil \")"));
		assertEquals("My Foil", theFoil.theAirfoil.Name);
		assertEquals("My Foil", theFoil.theGeometryCard.theText[GeometryCard.IDX_AIRFOILNAME].getText());
	}

	/// in the US setting, pasted "0,5" reads 0.5 and the ERR_DECIMAL warning tells of the repair
	@Test public void commaDecimalsAreRepairedWithAWarning() throws Exception
	{
		assertTrue(EventThread.run(theFoil, "Options.Country(0)"));
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("1,0 0,0\n0,5 0,06\n0,0 0,0\n0,5 -0,06\n1,0 0,0\n"), null);
		assertTrue(EventThread.run(theFoil, "Geometry.PasteText()"));
		assertEquals(0.5, theFoil.theAirfoil.Element[0].Points[1].dX, 1e-12);
		assertEquals(0.12, theFoil.theAirfoil.Element[0].ptThickness.dY, 1e-12);
		String sWarning = GlobalSettings.getLocalString("ERR_DECIMAL");
		assertTrue(Boxes.take(GlobalSettings.getLocalString("WRN_CAPTION")).contains(sWarning.substring(0, sWarning.indexOf('\n'))));
	}
}

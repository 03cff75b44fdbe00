/*
 * Tests of the plot's export paths: a canvas with one polyline is written in five formats, each
 * file is read back and checked for its format's signature, and the popup's Copy is driven by key
 * presses to compare the clipboard with the DXF file. Further tests use BMPGraphics and
 * CGMGraphics without a canvas, a long CGM text, and the arc vertices that ExportGraphics emits,
 * caught by a recording subclass. The tests that build frames or a Robot need a real display.
 */
package MH.AeroTools.Plot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import MH.MHPackageGlobals;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XYCanvasExportTest
{
	/**
	 * The rule deletes the folder and the exported files after each test.
	 */
	@Rule
	public TemporaryFolder theFolder = new TemporaryFolder();

	/// the popup's Save of a plot with a polyline, in all five formats, and its Copy
	@Test
	public void exportsAllFormats() throws Exception
	{
		new MHPackageGlobals();
		Frame theFrame = new Frame();
		theFrame.setLayout(null);
		XYCanvas thePlot = new XYCanvas();
		theFrame.add(thePlot);
		thePlot.setSize(400, 300);
		// Gives the frame and canvas native peers without showing them, before anything is drawn
		// or exported.
		theFrame.addNotify();
		thePlot.setScale(0., 1., -0.5, 0.5);
		thePlot.setAxis('X', "x/c");
		thePlot.setAxis('Y', "y/c");
		thePlot.beginPolygon(java.awt.Color.blue, PolyLine.SYM_SQUARE, "upper");
		for (int i=0; i<=10; i++)
			thePlot.addPoint(0.1*i, 0.3*Math.sin(Math.PI*0.1*i));
		thePlot.endPolygon();

		// The order matters below: index 0 is compared with the clipboard, 3 is read as BMP and 4
		// as CGM.
		String[] sFormats = {"DXF", "EPS", "SVG", "BMP", "CGM"};
		byte[][] bData = new byte[5][];
		for (int i=0; i<5; i++)
		{
			File theFile = new File(theFolder.getRoot(), "plot." + sFormats[i].toLowerCase());
			thePlot.ExportView(sFormats[i], theFile.getPath());
			bData[i] = Files.readAllBytes(theFile.toPath());
			// A file of 1000 bytes or fewer fails here, so an empty or truncated write is caught.
			assertTrue(sFormats[i], bData[i].length > 1000);
		}
		// a right-button press with the popup flag (as X11 reports it) opens the popup, whose
		// Copy, DXF puts the same text on the clipboard
		theFrame.setSize(450, 350);
		// The popup and the Robot's key presses need a visible frame.
		theFrame.setVisible(true);
		Robot theRobot = new Robot();
		// Waits 200 ms after each Robot event, giving the popup time to open before the keys
		// arrive.
		theRobot.setAutoDelay(200);
		theRobot.waitForIdle();
		// A button 3 press at the centre of the 400 x 300 canvas with the popup-trigger flag set
		// to true.
		thePlot.dispatchEvent(new MouseEvent(thePlot, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 200, 150, 1, true, MouseEvent.BUTTON3));
		// Down, Right and Enter walk the popup to the DXF entry under Copy, so a change in the
		// menu order breaks this test.
		for (int nKey : new int[]{KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER})
		{
			theRobot.keyPress(nKey);
			theRobot.keyRelease(nKey);
		}
		theRobot.waitForIdle();
		Object oClip = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.stringFlavor);
		assertEquals(new String(bData[0], "US-ASCII").trim(), oClip.toString().trim());
		theFrame.dispose();

		String sDXF = new String(bData[0], "US-ASCII");
		assertTrue(sDXF.startsWith("  0"));
		assertTrue(sDXF.contains("POLYLINE") && sDXF.contains("SEQEND"));
		assertTrue(sDXF.trim().endsWith("EOF"));

		String sEPS = new String(bData[1], "US-ASCII");
		assertTrue(sEPS.startsWith("%!PS-Adobe-3.0 EPSF-3.0"));
		assertTrue(sEPS.contains("%%BoundingBox: 0.000 0.000 "));
		assertTrue(sEPS.contains("showpage"));

		DocumentBuilderFactory theFactory = DocumentBuilderFactory.newInstance();
		// Without namespace awareness getNamespaceURI below would give null instead of the SVG
		// namespace.
		theFactory.setNamespaceAware(true);
		// Stops the parser from fetching an external DTD named in the file's DOCTYPE.
		theFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		org.w3c.dom.Document theSVG = theFactory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(bData[2]));
		assertEquals("svg", theSVG.getDocumentElement().getNodeName());
		assertEquals("http://www.w3.org/2000/svg", theSVG.getDocumentElement().getNamespaceURI());
		assertTrue(theSVG.getElementsByTagName("path").getLength() > 10);

		assertEquals('B', bData[3][0]);
		assertEquals('M', bData[3][1]);
		BufferedImage theImage = ImageIO.read(new java.io.ByteArrayInputStream(bData[3]));
		assertNotNull(theImage);
		// The bitmap has the canvas size, 400 x 300 pixels.
		assertEquals(400, theImage.getWidth());
		assertEquals(300, theImage.getHeight());

		// CGM: Begin Metafile (class 0, id 1) first, End Metafile (class 0, id 2) last
		byte[] bCGM = bData[4];
		// A binary CGM command word holds the class in its top 4 bits, the element id in the next
		// 7 and the parameter length in the low 5: class 0, id 1 gives 0x00 then 001 in the top
		// bits, and class 0, id 2 with no parameters gives 0x00 0x40.
		assertEquals(0x00, bCGM[0]);
		assertEquals(0x20, bCGM[1] & 0xE0);
		assertEquals(0x00, bCGM[bCGM.length-2]);
		assertEquals(0x40, bCGM[bCGM.length-1]);
	}

	/// create() without a canvas gives a graphics with its own image, for BMP and CGM alike
	@Test
	public void createdGraphicsDrawIntoAnImageOfTheirOwn() throws Exception
	{
		BMPGraphics theBMP = (BMPGraphics)new BMPGraphics().create();
		// The line from the origin runs far past the 100-pixel image along its diagonal, so pixel
		// (25, 25) must be opaque black.
		theBMP.drawLine(0, 0, 50000, 50000);
		BufferedImage theImage = ImageIO.read(new java.io.ByteArrayInputStream(theBMP.toByteArray()));
		assertEquals(100, theImage.getWidth());
		assertEquals(0xff000000, theImage.getRGB(25, 25));
		CGMGraphics theCGM = (CGMGraphics)new CGMGraphics().create();
		theCGM.drawLine(0, 0, 50000, 50000);
		byte[] bCGM = theCGM.toByteArray();
		assertEquals(0x20, bCGM[1] & 0xE0);
		assertEquals(0x40, bCGM[bCGM.length-1]);
	}

	/// a CGM text longer than its 128-byte element buffer is written whole
	@Test
	public void cgmTakesALongText() throws Exception
	{
		Frame theFrame = new Frame();
		theFrame.addNotify();
		CGMGraphics theCGM = new CGMGraphics(theFrame, 400, 300);
		String sText = new String(new char[150]).replace('\0', 'a');
		theCGM.drawString(sText, 1000, 2000);
		// Decoded as ISO-8859-1, each byte is one char, so the length byte 150 must stand directly
		// before all 150 letters.
		assertTrue(new String(theCGM.toByteArray(), "ISO-8859-1").contains((char)150 + sText));
		theFrame.dispose();
	}

	/// records the vertices of the last path drawn
	static class VertexGraphics extends ExportGraphics
	{
		ArrayList<Point> thePoints = new ArrayList<Point>();
		/**
		 * Colours are ignored, since only vertex positions are checked.
		 */
		void selectColor(int red, int green, int blue) {}
		void beginPolyline() { thePoints.clear(); }
		void endPolyline() {}
		void addVertex(int x, int y) { thePoints.add(new Point(x, y)); }
		public Graphics create() { return new VertexGraphics(); }
	}

	/// drawArc takes degrees counterclockwise, as AWT does: start 0, arc 90 is the upper right
	/// quarter, from the right end to the top
	@Test
	public void arcIsTheQuarterAsked()
	{
		VertexGraphics g = new VertexGraphics();
		// Bounding box 200 x 200 gives centre (100, 100) and radius 100; with y growing downward
		// the upper right quarter has x >= 100 and y <= 100.
		g.drawArc(0, 0, 200, 200, 0, 90);
		// The count is fixed by how finely the arc is divided into vertices.
		assertEquals(38, g.thePoints.size());
		for (Point pt : g.thePoints)
			assertTrue(pt.toString(), pt.x >= 100 && pt.y <= 100);
		// Both ends of the quarter must be hit exactly: the right end (200, 100) and the top (100,
		// 0).
		assertTrue(g.thePoints.contains(new Point(200, 100)));
		assertTrue(g.thePoints.contains(new Point(100, 0)));
	}
}

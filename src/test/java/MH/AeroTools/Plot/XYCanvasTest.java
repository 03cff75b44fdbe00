package MH.AeroTools.Plot;

import static org.junit.Assert.assertEquals;

import MH.MHPackageGlobals;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import org.junit.Test;

public class XYCanvasTest
{
	/// a press on a label names it, and so do the drag and the release that follow, though a
	/// polyline comes first in the plot
	@Test
	public void pressDragAndReleaseOnALabelNameTheLabel()
	{
		new MHPackageGlobals();
		Frame theFrame = new Frame();
		theFrame.setLayout(null);
		XYCanvas thePlot = new XYCanvas();
		theFrame.add(thePlot);
		thePlot.setSize(400, 300);
		theFrame.addNotify();
		thePlot.setScale(0., 1., -0.5, 0.5);
		thePlot.beginPolygon(Color.blue, 0, "line");
		thePlot.addPoint(0., 0.4);
		thePlot.addPoint(0.2, 0.4);
		thePlot.endPolygon();
		// at pixel (200, 150) of the 401 x 301 plot area
		thePlot.addLabel("t/c", 0.5, 0., 10);
		final ArrayList<XYCanvasEvent> theEvents = new ArrayList<XYCanvasEvent>();
		thePlot.addXYCanvasListener(e -> theEvents.add(e));

		thePlot.mousePressed(new MouseEvent(thePlot, MouseEvent.MOUSE_PRESSED, 0, 0, 201, 151, 1, false));
		thePlot.mouseDragged(new MouseEvent(thePlot, MouseEvent.MOUSE_DRAGGED, 0, 0, 210, 160, 1, false));
		thePlot.mouseDragged(new MouseEvent(thePlot, MouseEvent.MOUSE_DRAGGED, 0, 0, 220, 170, 1, false));
		thePlot.mouseReleased(new MouseEvent(thePlot, MouseEvent.MOUSE_RELEASED, 0, 0, 220, 170, 1, false));
		int[] nIds = {XYCanvasEvent.LABELSELECT, XYCanvasEvent.MOUSEDRAG, XYCanvasEvent.MOUSEDRAG, XYCanvasEvent.MOUSEUP};
		assertEquals(nIds.length, theEvents.size());
		for (int i=0; i<nIds.length; i++)
		{
			assertEquals(nIds[i], theEvents.get(i).getID());
			assertEquals("t/c", theEvents.get(i).sText);
			assertEquals(0, theEvents.get(i).nIndex);
		}
		theFrame.dispose();
	}

	/// a polyline given width 5 is drawn 5 pixels wide
	@Test
	public void lineWidthWidensTheLine()
	{
		new MHPackageGlobals();
		XYCanvas thePlot = new XYCanvas();
		thePlot.setScale(0., 1., -0.5, 0.5);
		thePlot.beginPolygon(Color.blue);
		thePlot.setLineWidth(5);
		thePlot.addPoint(0.1, 0.);
		thePlot.addPoint(0.9, 0.);
		thePlot.endPolygon();
		BufferedImage theImage = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		// the line lies on row 50 of the 101 x 101 plot area
		thePlot.RenderImage(theImage.getGraphics(), new Rectangle(0, 0, 100, 100), true);
		assertEquals(Color.blue.getRGB(), theImage.getRGB(50, 48));
		assertEquals(Color.blue.getRGB(), theImage.getRGB(50, 52));
	}
}

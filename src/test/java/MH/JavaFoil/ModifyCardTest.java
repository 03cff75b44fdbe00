package MH.JavaFoil;

import static org.junit.Assert.*;

import MH.AeroTools.Airfoils.AirfoilElement;
import MH.AeroTools.Airfoils.AirfoilGeometry;
import MH.AeroTools.Airfoils.DoublePoint;
import MH.AeroTools.Plot.XYCanvasEvent;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Modify card's jobs, run through its script commands (and its plot handler for the drag) in
 * the started program, each on a fresh NACA 0012 of 61 points.
 */
public class ModifyCardTest
{
	static JavaFoil theFoil;

	@BeforeClass public static void start()
	{
		theFoil = new JavaFoil();
	}

	@Before public void createNaca0012() throws Exception
	{
		run("Geometry.CreateAirfoil(0:61:12:30:0:30:0:0:1)");
	}

	private static void run(String sLine) throws Exception
	{
		assertTrue(sLine, EventThread.run(theFoil, sLine));
	}

	private static AirfoilElement element(int nElement)
	{
		return theFoil.theAirfoil.Element[nElement];
	}

	/// the field shows the new maximum in percent; the element takes it as a fraction of chord
	@Test public void thicknessAndCamberSetTheNewMaximum() throws Exception
	{
		run("Modify.Thickness(15)");
		run("Modify.Camber(2)");
		assertEquals(0.15, element(0).ptThickness.dY, 0.001);
		assertEquals(0.02, element(0).ptCamber.dY, 0.001);
		assertEquals("15", theFoil.theModifyCard.theText[ModifyCard.IDX_THICKNESS].getText());
	}

	/// each Undo restores the airfoil before the last edit; the last one empties the list
	@Test public void undoRestoresThePreviousAirfoil() throws Exception
	{
		while (theFoil.theModifyCard.theUndoButton.isEnabled())
			run("Modify.Undo()");
		createNaca0012();
		String sAirfoil = theFoil.theAirfoil.toString();
		run("Modify.Scale(50)");
		String sScaled = theFoil.theAirfoil.toString();
		run("Modify.Rotate(25:0:10)");
		run("Modify.Undo()");
		assertEquals(sScaled, theFoil.theAirfoil.toString());
		run("Modify.Undo()");
		assertEquals(sAirfoil, theFoil.theAirfoil.toString());
		run("Modify.Undo()");
		assertEquals(sAirfoil, theFoil.theAirfoil.toString());
		assertFalse(theFoil.theModifyCard.theUndoButton.isEnabled());
		assertEquals(1, theFoil.theModifyCard.theUndoChoice.getItemCount());
	}

	@Test public void pointCountResplines() throws Exception
	{
		run("Modify.PointCount(81)");
		assertEquals(81, element(0).PointCount);
		assertEquals(0.12, element(0).ptThickness.dY, 0.002);
	}

	@Test public void scaleShrinksAboutTheOrigin() throws Exception
	{
		run("Modify.Scale(50)");
		assertEquals(0.5, element(0).Points[0].dX, 1e-9);
		assertEquals(0.5 * 0.05231025, element(0).Points[15].dY, 1e-9);
	}

	/// hinge at 75 % chord: the TE goes down by 0.25 sin(10°)
	@Test public void flapTurnsTheTrailingEdgeDown() throws Exception
	{
		run("Modify.Flap(25:10)");
		assertEquals(-0.25 * Math.sin(Math.toRadians(10.0)), element(0).Points[0].dY, 0.002);
		assertEquals(0.0, element(0).Points[element(0).getLEIndex()].dY, 1e-9);
	}

	/// about the quarter chord, positive is nose up
	@Test public void rotateLiftsTheNose() throws Exception
	{
		run("Modify.Rotate(25:0:10)");
		assertEquals(0.25 * Math.sin(Math.toRadians(10.0)), element(0).Points[element(0).getLEIndex()].dY, 1e-3);
		assertEquals(-0.75 * Math.sin(Math.toRadians(10.0)), element(0).Points[0].dY, 1e-3);
	}

	@Test public void moveTranslatesInPercentOfChord() throws Exception
	{
		run("Modify.Move(10:5)");
		assertEquals(0.1, element(0).Points[element(0).getLEIndex()].dX, 1e-9);
		assertEquals(0.05, element(0).Points[element(0).getLEIndex()].dY, 1e-9);
	}

	@Test public void teThicknessOpensTheGap() throws Exception
	{
		run("Modify.TEThickness(1)");
		assertEquals(0.01, element(0).Points[0].dY - element(0).Points[element(0).PointCount-1].dY, 1e-9);
	}

	@Test public void flipTurnsTheCamberOver() throws Exception
	{
		run("Modify.Camber(3)");
		run("Modify.Flip(25:0)");
		assertEquals(-0.03, element(0).ptCamber.dY, 0.001);
	}

	/// the copy is appended; only the selected element moves; Delete removes the selected one
	@Test public void duplicateSelectAndDeleteActOnTheSelectedElement() throws Exception
	{
		run("Modify.Duplicate()");
		assertEquals(2, theFoil.theAirfoil.getElementCount());
		run("Modify.Select(2)");
		run("Modify.Move(0:-20)");
		assertEquals(0.0, element(0).Points[0].dY, 1e-9);
		assertEquals(-0.2, element(1).Points[0].dY, 1e-9);
		run("Modify.Select(1)");
		run("Modify.Delete()");
		assertEquals(1, theFoil.theAirfoil.getElementCount());
		assertEquals(-0.2, element(0).Points[0].dY, 1e-9);
	}

	/// Delete by its button records the element it deleted, so the replay deletes the same one
	@Test public void deleteRecordsTheSelectedElement() throws Exception
	{
		run("Modify.Duplicate()");
		run("Modify.Duplicate()");
		run("Modify.Select(3)");
		final ModifyCard theCard = theFoil.theModifyCard;
		theFoil.showScript();
		theFoil.theScriptFrame.setScript("");
		theFoil.setRecording(true);
		EventQueue.invokeAndWait(() -> theCard.actionPerformed(new ActionEvent(theCard.theDeleteButton, ActionEvent.ACTION_PERFORMED, "")));
		theFoil.setRecording(false);
		assertEquals(2, theFoil.theAirfoil.getElementCount());
		assertEquals("Modify.Select(3)\nModify.Delete()\n", theFoil.theScriptFrame.getScript());
		theFoil.theScriptFrame.dispose();
		theFoil.theScriptFrame = null;
	}

	@Test public void nameDropsTheQuotes() throws Exception
	{
		run("Modify.Name(\"My foil\")");
		assertEquals("My foil", theFoil.theAirfoil.Name);
	}

	/// camber and thickness lines of every element as tab-separated text
	@Test public void copyTextPutsTheLinesOnTheClipboard() throws Exception
	{
		run("Modify.CopyText()");
		String sText = (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertTrue(sText, sText.startsWith("Element\t1\nx_c\ty_c\tx_t\ty_t\n1.0\t"));
		assertEquals(2 + element(0).getCamberLine().length, sText.split("\n").length);
	}

	/// a drag on the outline of element 2 (polyline 3: outline, camber line, pivot per element)
	/// moves that point only, refreshes the thickness, and Undo takes it back
	@Test public void dragMovesThePointOfTheElementDragged() throws Exception
	{
		run("Modify.Duplicate()");
		run("Modify.Select(2)");
		run("Modify.Move(0:-4)");
		String sBefore = theFoil.theAirfoil.toString();
		double dThickness = element(1).ptThickness.dY;
		final ModifyCard theCard = theFoil.theModifyCard;
		final DoublePoint pt = new DoublePoint(element(1).Points[15]);
		EventQueue.invokeAndWait(() ->
		{
			theCard.xyActionPerformed(new XYCanvasEvent(theCard.theShape, XYCanvasEvent.LINESELECT, pt, "", 3, 15));
			theCard.xyActionPerformed(new XYCanvasEvent(theCard.theShape, XYCanvasEvent.MOUSEDRAG, new DoublePoint(pt.dX + 0.1, pt.dY + 0.01), "", 3, 15));
			theCard.xyActionPerformed(new XYCanvasEvent(theCard.theShape, XYCanvasEvent.MOUSEUP, new DoublePoint(pt.dX + 0.1, pt.dY + 0.02), "", 3, 15));
		});
		assertEquals(pt.dX, element(1).Points[15].dX, 0.0);
		assertEquals(pt.dY + 0.02, element(1).Points[15].dY, 1e-9);
		assertEquals(0.05231, element(0).Points[15].dY, 1e-4);
		// 0.105 thick at half chord before, now 0.125: the new maximum
		assertEquals(0.5, element(1).ptThickness.dX, 0.01);
		assertTrue(element(1).ptThickness.dY > dThickness + 0.004);
		run("Modify.Undo()");
		assertEquals(sBefore, theFoil.theAirfoil.toString());
	}

	/// with no element every edit refuses, shows the script error box and changes nothing
	@Test public void noAirfoilGivesTheErrorBox() throws Exception
	{
		theFoil.theAirfoil = new AirfoilGeometry();
		assertFalse(EventThread.run(theFoil, "Modify.Scale(50)"));
		assertEquals(0, theFoil.theAirfoil.getElementCount());
		assertTrue(Boxes.takeErrors().length() > 0);
	}
}

package MH.JavaFoil;

import static org.junit.Assert.*;

import MH.AeroTools.Airfoils.AirfoilElement;
import MH.AeroTools.Airfoils.AirfoilGeometry;
import MH.AeroTools.Airfoils.DoublePoint;
import MH.AeroTools.Airfoils.PanelAnalysis;
import MH.AeroTools.Plot.XYCanvasEvent;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Design card's job in the started program: Setup, a drag of the target Cp on the pressure
 * plot (through the card's plot handler) and "Design It!" (through its action code).
 */
public class DesignCardTest
{
	static JavaFoil theFoil;
	DesignCard theCard;

	@BeforeClass public static void start()
	{
		theFoil = new JavaFoil();
	}

	/// a NACA 0012 of 61 points (point 15 is x = 0.5 on the upper side, 45 on the lower), set up
	@Before public void setUp() throws Exception
	{
		theCard = theFoil.theDesignCard;
		EventQueue.invokeAndWait(() ->
		{
			assertTrue(theFoil.runScriptLine("Geometry.CreateAirfoil(0:61:12:30:0:30:0:0:1)"));
			theCard.theAntiSymmetry.select(0);
		});
		press(theCard.theSetupButton);
	}

	/// the card's action for the button, on the event thread as a click runs it
	private void press(final Object theButton) throws Exception
	{
		EventQueue.invokeAndWait(() -> theCard.actionPerformed(new ActionEvent(theButton, ActionEvent.ACTION_PERFORMED, "")));
	}

	/// drags the target curve (polyline 0) at point nPoint by dDeltaCp
	private void dragTarget(final int nPoint, final double dDeltaCp) throws Exception
	{
		final DoublePoint pt = new DoublePoint(theCard.theAirfoil.Element[0].Points[nPoint].dX, theCard.dTargetCp[nPoint]);
		EventQueue.invokeAndWait(() ->
		{
			theCard.xyActionPerformed(new XYCanvasEvent(theCard.thePressureDist, XYCanvasEvent.LINESELECT, pt, "", 0, nPoint));
			theCard.xyActionPerformed(new XYCanvasEvent(theCard.thePressureDist, XYCanvasEvent.MOUSEDRAG, new DoublePoint(pt.dX, pt.dY + 0.5 * dDeltaCp), "", 0, nPoint));
			theCard.xyActionPerformed(new XYCanvasEvent(theCard.thePressureDist, XYCanvasEvent.MOUSEUP, new DoublePoint(pt.dX + 0.1, pt.dY + dDeltaCp), "", 0, nPoint));
		});
	}

	private static double CpError(AirfoilGeometry theAirfoil, double dTarget[]) throws Exception
	{
		PanelAnalysis theAnalysis = new PanelAnalysis(theAirfoil);
		theAnalysis.setMach(0.0);
		theAnalysis.setAlfa(0.0);
		double dSum = 0.0;
		for (int i = 0; i < dTarget.length; i++)
			dSum += Math.pow(theAnalysis.getCp(0, i) - dTarget[i], 2.0);
		return Math.sqrt(dSum);
	}

	/// more suction asked on the upper side: the target drops there, and the design thickens that
	/// side; the airfoil takes the name typed on the card
	@Test public void designItReshapesTheAirfoilTowardTheDraggedTarget() throws Exception
	{
		double dBefore[] = theCard.dTargetCp.clone();
		dragTarget(15, -0.3);
		assertEquals(dBefore[15] - 0.3, theCard.dTargetCp[15], 1e-9);
		assertEquals(dBefore[0], theCard.dTargetCp[0], 1e-9);
		assertEquals(dBefore[45], theCard.dTargetCp[45], 1e-9);

		AirfoilElement theElement = theCard.theAirfoil.Element[0];
		double yUpper = theElement.getUpperY(0.5), yLower = theElement.getLowerY(0.5);
		double dError = CpError(theCard.theAirfoil, theCard.dTargetCp);
		theCard.theText[DesignCard.IDX_AIRFOILNAME].setText("Designed");
		press(theCard.theDesignButton);

		assertSame(theCard.theAirfoil, theFoil.theAirfoil);
		assertEquals("Designed", theFoil.theAirfoil.Name);
		assertEquals("Designed", theCard.theText[DesignCard.IDX_AIRFOILNAME].getText());
		theElement = theFoil.theAirfoil.Element[0];
		assertTrue(theElement.getUpperY(0.5) > yUpper + 0.003);
		assertEquals(yLower, theElement.getLowerY(0.5), 0.0005);
		assertTrue(CpError(theFoil.theAirfoil, theCard.dTargetCp) < 0.9 * dError);
	}

	/// "symmetric" gives the other side the same change, "antisymmetric" the opposite one
	@Test public void symmetryCopiesTheChangeToTheOtherSide() throws Exception
	{
		double dBefore[] = theCard.dTargetCp.clone();
		theCard.theAntiSymmetry.select(1);
		dragTarget(15, -0.2);
		assertEquals(dBefore[45] - 0.2, theCard.dTargetCp[45], 1e-9);
		theCard.theAntiSymmetry.select(2);
		dragTarget(15, -0.2);
		assertEquals(dBefore[15] - 0.4, theCard.dTargetCp[15], 1e-9);
		assertEquals(dBefore[45], theCard.dTargetCp[45], 1e-9);
	}

	/// Redraw before a Setup does nothing; Design It! before it, and Setup with no airfoil, show
	/// the no-airfoil box
	@Test public void withoutSetupOrAirfoilTheButtonsShowTheErrorBox() throws Exception
	{
		String sNoFoil = GlobalSettings.getLocalString("ERR_NOFOIL").split("\n")[0];
		Boxes.takeErrors();
		theCard = new DesignCard(theFoil, Color.white);
		press(theCard.theRedrawButton);
		press(theCard.theDesignButton);
		assertTrue(Boxes.takeErrors().contains(sNoFoil));
		theFoil.theAirfoil = new AirfoilGeometry();
		press(theCard.theSetupButton);
		assertTrue(Boxes.takeErrors().contains(sNoFoil));
		press(theCard.theDesignButton);
		assertTrue(Boxes.takeErrors().contains(sNoFoil));
		assertEquals(0, theFoil.theAirfoil.getElementCount());
	}
}

/*
 * Checks that sections written with LayoutPanel.saveTagged read back unchanged. The test writes a
 * JavaFoil block holding two cards into a string, then reads it with beginTag, readTagged and
 * endTag in the order it was written. All reads share one BufferedReader, so each call starts
 * where the previous one stopped. A beginTag for a card that was never written must return false
 * and leave the next card readable.
 */
package MH.AeroTools.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

public class LayoutPanelTest
{
	/// a card's section written with saveTagged reads back value for value; a missing section is skipped without losing the next one
	@Test
	public void tagsRoundTrip()
	{
		LayoutPanel thePanel = new LayoutPanel("Test", "Caption", 3, false);
		StringWriter sw = new StringWriter();
		PrintWriter out = new PrintWriter(sw);
		// The value spans three lines and holds tabs and leading spaces, so the round trip must
		// keep line breaks and indentation exactly.
		String sCoordinates = "1.0\t0.0\n  0.5\t0.06\n0.0\t0.0";
		out.println("<JavaFoil>");
		out.println("   <GeometryCard>");
		thePanel.saveTagged(out, "Count", "9");
		thePanel.saveTagged(out, "Coordinates", sCoordinates);
		thePanel.saveTagged(out, "Name", "NACA 0012");
		out.println("   </GeometryCard>");
		out.println("   <VelocityCard>");
		thePanel.saveTagged(out, "AlfaFirst", "-5");
		out.println("   </VelocityCard>");
		out.println("</JavaFoil>");
		out.close();

		BufferedReader in = new BufferedReader(new StringReader(sw.toString()));
		assertTrue(thePanel.beginTag(in, "JavaFoil"));
		assertTrue(thePanel.beginTag(in, "GeometryCard"));
		assertEquals("9", thePanel.readTagged(in, "Count"));
		assertEquals(sCoordinates, thePanel.readTagged(in, "Coordinates"));
		assertEquals("NACA 0012", thePanel.readTagged(in, "Name"));
		thePanel.endTag(in, "GeometryCard");
		// ModifyCard was not written: nothing is consumed
		assertFalse(thePanel.beginTag(in, "ModifyCard"));
		assertTrue(thePanel.beginTag(in, "VelocityCard"));
		assertEquals("-5", thePanel.readTagged(in, "AlfaFirst"));
		thePanel.endTag(in, "VelocityCard");
		thePanel.endTag(in, "JavaFoil");
		// After the closing JavaFoil tag nothing is left to read, so a further beginTag must
		// return false.
		assertFalse(thePanel.beginTag(in, "PolarCard"));
	}
}

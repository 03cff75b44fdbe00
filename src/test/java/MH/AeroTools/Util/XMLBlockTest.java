/*
 * Checks XMLBlock parsing of a small wing document, including attribute lookup, where a missing
 * attribute gives an empty string. It also checks the walk over repeated child elements.
 * getFirstElement starts the walk and getNextElement goes on from the element found last. Once no
 * element is left, the returned block's toString() is null. A later getFirstElement starts over
 * from the first section.
 */
package MH.AeroTools.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class XMLBlockTest
{
	/// attributes, contents and the walk over repeated elements, which ends in null contents
	@Test
	public void parsesAttributesAndElements()
	{
		XMLBlock theWing = new XMLBlock("<wing name=\"W1\">\n"
			+ "  <section position=\"0.0\"><airfoil>Clark Y</airfoil></section>\n"
			+ "  <section position=\"1.0\"><airfoil>MH 126</airfoil></section>\n"
			+ "</wing>");
		assertEquals("W1", theWing.getAttribute("name"));
		assertEquals("", theWing.getAttribute("span"));

		XMLBlock theSection = theWing.getFirstElement("section");
		assertEquals("0.0", theSection.getAttribute("position"));
		// Building a block from a parent and an element name must give the same child as
		// getFirstElement does.
		assertEquals("Clark Y", new XMLBlock(theSection, "airfoil").getContent());
		theSection = theWing.getNextElement("section");
		assertEquals("1.0", theSection.getAttribute("position"));
		assertEquals("MH 126", theSection.getFirstElement("airfoil").getContent());
		assertNull(theWing.getNextElement("section").toString());
		assertEquals("0.0", theWing.getFirstElement("section").getAttribute("position"));

		// a sibling that starts right at the end tag of the one before
		XMLBlock theList = new XMLBlock("<list><item>a</item><item>b</item></list>");
		assertEquals("a", theList.getFirstElement("item").getContent());
		assertEquals("b", theList.getNextElement("item").getContent());
	}
}

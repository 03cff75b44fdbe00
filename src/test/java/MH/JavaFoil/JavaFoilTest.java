/*
 * These tests drive one JavaFoil window, built once for the class, through tab clicks, script
 * lines and direct calls to the card handlers, and check what the window shows afterwards.
 * Airfoil, country and card state carry over from one test to the next because the instance is
 * shared. For that reason, the country test puts English back in a finally block. The Save all /
 * Open all test changes the airfoil and the Mach number between saving and opening, so the restore
 * can be seen.
 */
package MH.JavaFoil;

import static org.junit.Assert.*;

import MH.AeroTools.Util.TabButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The started program: window, tabs, country, Save all / Open all, undocking the Options card.
 */
public class JavaFoilTest
{
	/**
	 * Every test uses this instance, so an airfoil or option left by one test is still there in
	 * the next.
	 */
	static JavaFoil theFoil;

	/**
	 * Gives each test a new directory, which is removed afterwards; it holds the Save all file.
	 */
	@Rule public TemporaryFolder theFolder = new TemporaryFolder();

	@BeforeClass public static void start()
	{
		theFoil = new JavaFoil();
	}

	@Test public void startTellsThatThisCopyIsOutOfDate()
	{
		String sExpired = GlobalSettings.getLocalString("EXPIRED");
		// Only the text before the first newline of the expiry message is looked for. If the
		// message had no newline, indexOf would give -1 and substring would throw.
		assertTrue(Boxes.take(GlobalSettings.getLocalString("WRN_CAPTION")).contains(sExpired.substring(0, sExpired.indexOf('\n'))));
	}

	@Test public void windowHasEightTabsAndTheTabsSwitchCards()
	{
		assertTrue(theFoil.isShowing());
		assertEquals(8, theFoil.theTabButton.length);
		assertEquals("Velocity", theFoil.theTabButton[3].getCaption());
		// dispatchEvent delivers the release synchronously, so the card switch can be asserted on
		// the next line.
		theFoil.theTabButton[3].dispatchEvent(new MouseEvent(theFoil.theTabButton[3], MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
		assertTrue(theFoil.theVelocityCard.isVisible());
		assertFalse(theFoil.theGeometryCard.isVisible());
		theFoil.theTabButton[0].dispatchEvent(new MouseEvent(theFoil.theTabButton[0], MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
		assertTrue(theFoil.theGeometryCard.isVisible());
	}

	/**
	 * Searches the component tree depth first for a Label with that component name. It returns the
	 * first match in component order, or null when there is none.
	 */
	private static Label findLabel(Container theContainer, String sName)
	{
		for (Component c : theContainer.getComponents())
		{
			if (c instanceof Label && sName.equals(c.getName())) return (Label)c;
			if (c instanceof Container)
			{
				Label l = findLabel((Container)c, sName);
				if (l != null) return l;
			}
		}
		return null;
	}

	@Test public void countryRelabelsTheCardsAndTheNumbers()
	{
		TabButton theTab = theFoil.theTabButton[1];
		int nWidth = theTab.getWidth();
		try
		{
			// Country 2 gives the German locale: labels are translated and numbers use a decimal
			// comma, so the density 1.2210 shows as 1,2210.
			assertTrue(theFoil.runScriptLine("Options.Country(2)"));
			assertEquals(Locale.GERMANY, GlobalSettings.theLocale);
			assertEquals("Koordinaten:", findLabel(theFoil.theGeometryCard, ":COORDS").getText());
			assertEquals("1,2210", theFoil.theOptionsCard.getDensityText());
			assertEquals("Geometrie", theFoil.theTabButton[0].getCaption());
			// the tab is laid out again for its longer caption, and all tabs stay in one row
			assertEquals("Modifizieren", theTab.getCaption());
			assertEquals(theTab.getPreferredSize().width, theTab.getWidth());
			assertTrue(theTab.getWidth() > nWidth);
			assertEquals(theTab.getY(), theFoil.theTabButton[7].getY());
		}
		finally
		{
			// Runs even when an assertion above fails, so the shared window does not stay in
			// German for other tests.
			assertTrue(theFoil.runScriptLine("Options.Country(0)"));
		}
		assertEquals("Coordinates:", findLabel(theFoil.theGeometryCard, ":COORDS").getText());
		assertEquals("1.2210", theFoil.theOptionsCard.getDensityText());
		// The tab width comes back to exactly its English size, so the relayout also shrinks the
		// tab.
		assertEquals(nWidth, theTab.getWidth());
	}

	@Test public void saveAllAndOpenAllRestoreAirfoilAndOptions() throws Exception
	{
		assertTrue(theFoil.runScriptLine("Geometry.CreateAirfoil(0:41:15:30:2:40:0:0:1)"));
		assertTrue(theFoil.runScriptLine("Options.MachNumber(0.3)"));
		String sAirfoil = theFoil.theAirfoil.toString();
		File theFile = theFolder.newFile("all.jfdata");
		// The file now holds the airfoil and options at Mach 0.3. The two script lines that follow
		// replace both.
		theFoil.theOptionsCard.saveAll(theFile.getPath());

		assertTrue(theFoil.runScriptLine("Geometry.CreateAirfoil(0:61:9:30:0:40:0:0:1)"));
		assertTrue(theFoil.runScriptLine("Options.MachNumber(0)"));
		// Makes sure the second airfoil really differs; otherwise the restore below would prove
		// nothing.
		assertFalse(sAirfoil.equals(theFoil.theAirfoil.toString()));

		theFoil.theOptionsCard.openAll(theFile.getPath());
		assertEquals(sAirfoil, theFoil.theAirfoil.toString());
		assertEquals("0.3", theFoil.getMachText());
	}

	@Test public void optionsCardUndocksAndDocksAgain()
	{
		OptionsCard theCard = theFoil.theOptionsCard;
		// Pressing the clone button moves the card out of the card stack into a frame of its own.
		theCard.actionPerformed(new ActionEvent(theCard.theCloneButton, ActionEvent.ACTION_PERFORMED, ""));
		assertSame(theCard.theFrame, theCard.getParent());
		assertTrue(theCard.theFrame.isShowing());
		// the whole card shows in its own frame
		assertTrue(theCard.isShowing());
		assertEquals(theCard.getPreferredSize(), theCard.getSize());
		assertFalse(theCard.theCloneButton.isEnabled());

		// Closing that frame puts the card back in the card stack, drops the frame reference and
		// enables the clone button again.
		theCard.windowClosing(new WindowEvent(theCard.theFrame, WindowEvent.WINDOW_CLOSING));
		assertSame(theFoil.theCardStack, theCard.getParent());
		assertNull(theCard.theFrame);
		assertTrue(theCard.isVisible());
		assertTrue(theCard.theCloneButton.isEnabled());
	}
}

/*
 * Tests of the import dialog that turns typed text into x and y arrays: each test sets the shared
 * locale, fills the form's fields, fires an action event as if a button had been pressed and reads
 * the parsed results back. tearDown restores the locale and disposes the parent frame after every
 * test.
 */
package MH.AeroTools.Plot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import MH.MHPackageGlobals;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class ImportFormTest
{
	private Frame theFrame = new Frame();
	/**
	 * Captured when JUnit builds the instance for each test, before the test changes the locale.
	 */
	private Locale thePrevLocale = MHPackageGlobals.theLocale;

	@After
	public void tearDown()
	{
		new MHPackageGlobals().setLocale(thePrevLocale);
		theFrame.dispose();
	}

	/// OK takes the typed lines, name, symbol and line mode; a line that is no number pair is skipped
	@Test
	public void okParsesTypedLines()
	{
		new MHPackageGlobals().setLocale(Locale.US);
		ImportForm theForm = new ImportForm(theFrame);
		// Only "0 0", "0.5 0.25" and "1 1" are number pairs; "x y" is not numeric and "1.5" has
		// one value, so three points remain.
		theForm.theData.setText("0 0\n0.5\t0.25\nx y\n1.5\n1 1\n");
		theForm.theName.setText("measured");
		theForm.theSymbol.select(2);
		theForm.theLines.setState(false);
		// Calls actionPerformed directly with the OK button as source, as a click would, without
		// showing the dialog.
		theForm.actionPerformed(new ActionEvent(theForm.theOKButton, ActionEvent.ACTION_PERFORMED, ""));

		assertFalse(theForm.Cancelled);
		assertEquals("measured", theForm.Name);
		assertEquals(PolyLine.SYM_CIRCLE, theForm.SymbolType);
		assertFalse(theForm.ShowLines);
		assertArrayEquals(new double[] {0, 0.5, 1}, theForm.xImport, 0);
		assertArrayEquals(new double[] {0, 0.25, 1}, theForm.yImport, 0);
	}

	/// numbers are read in the locale: decimal commas in Germany; Cancel leaves the form cancelled
	@Test
	public void parsesInLocaleAndCancels()
	{
		new MHPackageGlobals().setLocale(Locale.GERMANY);
		ImportForm theForm = new ImportForm(theFrame);
		// Under the German locale the first line reads as 0.5 and -1.25; the second, with a
		// decimal point, is dropped, as the single expected point shows.
		theForm.theData.setText("0,5 -1,25\n0.5 1\n");
		theForm.actionPerformed(new ActionEvent(theForm.theCancelButton, ActionEvent.ACTION_PERFORMED, ""));
		assertTrue(theForm.Cancelled);

		// Parsed directly after Cancel, so the parse is checked apart from the buttons.
		theForm.parseData(theForm.theData.getText());
		assertArrayEquals(new double[] {0.5}, theForm.xImport, 0);
		assertArrayEquals(new double[] {-1.25}, theForm.yImport, 0);
	}
}

package MH.JavaFoil;

import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Label;
import java.awt.Panel;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class GlobalSettingsTest
{
	private final GlobalSettings theSettings = new GlobalSettings();

	@After
	public void restoreLocale()
	{
		theSettings.setLocale(Locale.US);
	}

	/// the other decimal character becomes the locale's where a digit follows; separators stay
	@Test
	public void repairsDecimalCharacterQuietly()
	{
		theSettings.setLocale(Locale.US);
		assertEquals("1.5 -.25\n0.5, x,y", GlobalSettings.CheckDecimalCharacter("1,5 -,25\n0.5, x,y", true));
		theSettings.setLocale(Locale.GERMANY);
		assertEquals("1,5 0,25", GlobalSettings.CheckDecimalCharacter("1.5 0,25", true));
	}

	/// ":KEY" gets the text and a colon, "KEY" the text, in nested containers; no key, no change
	@Test
	public void relabelsNamedComponents()
	{
		Panel thePanel = new Panel();
		Panel theInner = new Panel();
		Label theLabel = new Label("x");
		theLabel.setName(":ALFA");
		Button theButton = new Button("x");
		theButton.setName("ANALYZE");
		Checkbox theCheck = new Checkbox("x");
		theCheck.setName("ADDPLTS");
		Label theOther = new Label("keep");
		theOther.setName("NO_SUCH_KEY");
		thePanel.add(theLabel);
		thePanel.add(theOther);
		thePanel.add(theInner);
		theInner.add(theButton);
		theInner.add(theCheck);

		theSettings.setLocale(Locale.GERMANY);
		GlobalSettings.setGUILocale(thePanel);

		assertEquals("Anstellwinkel:", theLabel.getText());
		assertEquals("Analysieren!", theButton.getLabel());
		assertEquals("Diagramme hinzuf\u00fcgen", theCheck.getLabel());
		assertEquals("keep", theOther.getText());
	}

	/// elliptic wing: lift slope 2pi/beta / (1 + 2/(beta AR)), induced drag cl^2/(pi AR); AR 0: none
	@Test
	public void correctsForAspectRatio()
	{
		assertEquals(0.8, GlobalSettings.LiftForAspectRatio(1.0, 8.0, 0.0), 1e-12);
		assertEquals(1.0 / (1.0 + 2.0 / (0.8 * 8.0)), GlobalSettings.LiftForAspectRatio(1.0, 8.0, 0.6), 1e-12);
		assertEquals(1.0, GlobalSettings.LiftForAspectRatio(1.0, 0.0, 0.6), 0.0);
		assertEquals(0.01 + 0.64 / (Math.PI * 8.0), GlobalSettings.DragForAspectRatio(0.01, 0.8, 8.0, 0.6), 1e-12);
		assertEquals(0.01, GlobalSettings.DragForAspectRatio(0.01, 0.8, 0.0, 0.0), 0.0);
	}
}

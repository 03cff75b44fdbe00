package MH.AeroTools.Util;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class TextTableTest
{
	/// a table scrolled and painted again leaves nothing of its old picture behind
	@Test
	public void scrolledTableLeavesNoOldPixels()
	{
		// the offscreen image comes from memory, so the table needs no window
		TextTable theTable = new TextTable()
		{
			public Image createImage(int w, int h) { return new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB); }
		};
		theTable.setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
		theTable.setBackground(Color.white);
		theTable.setForeground(Color.black);
		theTable.setSize(200, 100);
		theTable.addRow("1\t2");

		BufferedImage theScreen = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		Graphics g = theScreen.getGraphics();
		theTable.update(g);
		assertEquals(Color.black.getRGB(), theScreen.getRGB(0, 5));	// the left grid line

		theTable.setXScroll(20);
		theTable.setYScroll(20);
		theTable.update(g);
		assertEquals(Color.white.getRGB(), theScreen.getRGB(0, 5));
		assertEquals(Color.black.getRGB(), theScreen.getRGB(20, 25));
		g.dispose();
	}
}

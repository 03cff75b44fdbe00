package MH.AeroTools.Util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Base panel of the cards: a caption in row 0 across all columns, the card's components on a
 * GridBagLayout below it, and the tagged text I/O with which each card saves and reads its
 * section of a settings file.
 */
public class LayoutPanel extends Panel
{
	/// the next free row; row 0 holds the caption
	protected int nRow;
	/// the undock button of the caption row, null when the panel has none
	public MHButton theCloneButton;
	/// the caption label
	private Label theCaption;

	/// how far beginTag and readTagged may look ahead before they give up and go back
	private static final int READ_AHEAD = 1 << 20;

	/**
	 * @param sName the component name, under which the card is stacked
	 * @param sCaption the text of the caption row
	 * @param nColumns the number of grid columns the caption spans
	 * @param bCloneButton true puts the undock button at the end of the caption row, with this
	 *        panel (when it is an ActionListener) listening to it
	 */
	public LayoutPanel(String sName, String sCaption, int nColumns, boolean bCloneButton)
	{
		setName(sName);
		setLayout(new GridBagLayout());
		theCaption = new Label(sCaption);
		if (bCloneButton)
		{
			theCloneButton = new MHButton("[ ]");
			if (this instanceof ActionListener)
				theCloneButton.addActionListener((ActionListener)this);
			addConstrained(theCaption, 0, 0, Math.max(1, nColumns-1));
			addConstrained(theCloneButton, Math.max(1, nColumns-1), 0);
		}
		else
			addConstrained(theCaption, 0, 0, nColumns);
		nRow = 1;
	}

	/// places theComponent in one cell at column x, row y
	protected void addConstrained(Component theComponent, int x, int y)
	{
		addConstrained(theComponent, x, y, 1, 1);
	}

	/// places theComponent at column x, row y across nWidth columns
	protected void addConstrained(Component theComponent, int x, int y, int nWidth)
	{
		addConstrained(theComponent, x, y, nWidth, 1);
	}

	/// places theComponent at column x, row y across nWidth columns and nHeight rows
	protected void addConstrained(Component theComponent, int x, int y, int nWidth, int nHeight)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = nWidth;
		c.gridheight = nHeight;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(1, 2, 1, 2);
		add(theComponent, c);
	}

	/// sets the text of the caption row
	public void setCaption(String sCaption)
	{
		theCaption.setText(sCaption);
	}

	/// writes one value as a line "      <Tag>value</Tag>"; a value may hold line breaks
	protected void saveTagged(PrintWriter out, String sTag, String sValue)
	{
		out.println("      <" + sTag + ">" + sValue + "</" + sTag + ">");
	}

	/**
	 * Reads on to the next &lt;sTag&gt; and returns the trimmed text up to &lt;/sTag&gt;, lines
	 * joined by "\n". Without the tag the input stays where it was and "" comes back.
	 */
	protected String readTagged(BufferedReader in, String sTag)
	{
		String sOpen = "<" + sTag + ">", sClose = "</" + sTag + ">";
		String sLine = skipTo(in, sOpen, true);
		if (sLine == null)
			return "";
		StringBuffer sb = new StringBuffer();
		sLine = sLine.substring(sLine.indexOf(sOpen) + sOpen.length());
		try
		{
			while (sLine != null && sLine.indexOf(sClose) < 0)
			{
				sb.append(sLine).append("\n");
				sLine = in.readLine();
			}
		}
		catch (IOException e)
		{
			sLine = null;
		}
		if (sLine != null)
			sb.append(sLine.substring(0, sLine.indexOf(sClose)));
		return sb.toString().trim();
	}

	/// reads past the line with <sTag>; false at the end of the input, which then stays unread
	protected boolean beginTag(BufferedReader in, String sTag)
	{
		return skipTo(in, "<" + sTag + ">", true) != null;
	}

	/// reads past the line with </sTag>, or to the end of the input
	protected void endTag(BufferedReader in, String sTag)
	{
		skipTo(in, "</" + sTag + ">", false);
	}

	/// reads lines up to the one holding sText and returns it; null at the end (reset to the start if bReset)
	private String skipTo(BufferedReader in, String sText, boolean bReset)
	{
		String sLine = null;
		try
		{
			if (bReset)
				in.mark(READ_AHEAD);
			do
				sLine = in.readLine();
			while (sLine != null && sLine.indexOf(sText) < 0);
			if (sLine == null && bReset)
				in.reset();
		}
		catch (IOException e)
		{
			sLine = null;
		}
		return sLine;
	}
}

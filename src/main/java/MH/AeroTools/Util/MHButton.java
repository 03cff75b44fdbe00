package MH.AeroTools.Util;

import java.awt.Button;

/**
 * The push button of the cards; its label is changed with setLabel when the country changes.
 */
public class MHButton extends Button
{
	public MHButton(String sLabel)
	{
		super(sLabel);
	}
}

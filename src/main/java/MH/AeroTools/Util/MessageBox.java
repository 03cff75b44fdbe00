package MH.AeroTools.Util;

import MH.MHPackageGlobals;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

/**
 * A message dialog: the message line by line and an OK button that closes it. The caller shows
 * it with show().
 */
public class MessageBox extends Dialog implements ActionListener
{
	/**
	 * @param theParent the owner frame
	 * @param sCaption the title
	 * @param sMessage the text, split into lines at "\n"
	 * @param bModal true makes show() wait until the box is closed
	 */
	public MessageBox(Frame theParent, String sCaption, String sMessage, boolean bModal)
	{
		super(theParent, sCaption, bModal);
		StringTokenizer st = new StringTokenizer(sMessage == null ? "" : sMessage, "\n");
		Panel theLines = new Panel(new GridLayout(0, 1));
		while (st.hasMoreTokens())
			theLines.add(new Label(st.nextToken()));
		add(theLines, BorderLayout.CENTER);

		Panel theButtons = new Panel(new FlowLayout());
		Button theOKButton = new Button(MHPackageGlobals.getLocalString("OKAY"));
		theOKButton.addActionListener(this);
		theButtons.add(theOKButton);
		add(theButtons, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dispose();
			}
		});
		pack();
		// centred on the screen
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((d.width - getWidth()) / 2, (d.height - getHeight()) / 2);
	}

	/// the OK button closes the box
	public void actionPerformed(ActionEvent e)
	{
		dispose();
	}
}

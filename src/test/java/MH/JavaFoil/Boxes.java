package MH.JavaFoil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.Window;

/**
 * The message boxes that the program shows, read and closed by the tests.
 */
class Boxes
{
	/// the labels of the visible boxes titled sCaption, line by line; the boxes are closed
	static String take(String sCaption)
	{
		StringBuffer sb = new StringBuffer();
		for (Window w : Window.getWindows())
			if (w.isVisible() && w instanceof Dialog && sCaption.equals(((Dialog)w).getTitle()))
			{
				collectLabels(w, sb);
				w.dispose();
			}
		return sb.toString();
	}

	/// the labels of the visible error boxes; the boxes are closed
	static String takeErrors()
	{
		return take(GlobalSettings.getLocalString("ERR_CAPTION"));
	}

	private static void collectLabels(Container theContainer, StringBuffer sb)
	{
		for (Component c : theContainer.getComponents())
		{
			if (c instanceof Label) sb.append(((Label)c).getText()).append("\n");
			else if (c instanceof Container) collectLabels((Container)c, sb);
		}
	}
}

package MH.JavaFoil;

import java.awt.EventQueue;

/**
 * Runs the program's actions on the event thread, as its buttons do, so the plots' own repaints
 * do not draw at the same time as an image export.
 */
class EventThread
{
	/// runs one script line in theFoil and returns its result
	static boolean run(final JavaFoil theFoil, final String sLine) throws Exception
	{
		final boolean[] bResult = new boolean[1];
		EventQueue.invokeAndWait(() -> bResult[0] = theFoil.runScriptLine(sLine));
		return bResult[0];
	}
}

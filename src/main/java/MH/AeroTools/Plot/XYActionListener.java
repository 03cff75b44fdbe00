/*
 * Listener contract; implementers receive each XYCanvasEvent through xyActionPerformed.
 */
package MH.AeroTools.Plot;

import java.util.EventListener;

public interface XYActionListener extends EventListener {

	void xyActionPerformed(XYCanvasEvent e);

}

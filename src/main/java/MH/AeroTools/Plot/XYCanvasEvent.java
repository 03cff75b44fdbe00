/*
 * AWT event carrying a pointer position in world coordinates plus an optional message, an index
 * and a detail value; its id is one of the constants below.
 */
package MH.AeroTools.Plot;

import MH.AeroTools.Airfoils.DoublePoint;

import java.awt.AWTEvent;
import java.awt.Component;

public class XYCanvasEvent extends AWTEvent {

	/**
	 * Passed as the AWTEvent id to tell listeners which action occurred.
	 */
	public static final int MOUSEDOWN = 1;
	public static final int LABELSELECT = 2;
	public static final int LINESELECT = 3;
	public static final int MOUSEMOVE = 4;
	public static final int MOUSEDRAG = 5;
	public static final int MOUSEUP = 6;
	public static final int NONE = -1;
	public DoublePoint ptMouse;
	public String sText;
	public int nIndex;
	public int nDetail;

	/**
	 * Unlike the other constructors, this one sets nIndex to 0 instead of NONE.
	 */
	public XYCanvasEvent(Component source, int id, DoublePoint ptWorld) {
		super(source, id);
		// Stores a new DoublePoint made from ptWorld, not the caller's own object.
		ptMouse = new DoublePoint(ptWorld);
		sText = "";
		nIndex = 0;
		nDetail = NONE;
	}

	public XYCanvasEvent(Component source, int id, DoublePoint ptWorld, String sMessage) {
		super(source, id);
		ptMouse = new DoublePoint(ptWorld);
		sText = sMessage;
		nIndex = NONE;
		nDetail = NONE;
	}

	public XYCanvasEvent(Component source, int id, DoublePoint ptWorld, String sMessage, int nIndex) {
		super(source, id);
		ptMouse = new DoublePoint(ptWorld);
		sText = sMessage;
		this.nIndex = nIndex;
		nDetail = NONE;
	}

	public XYCanvasEvent(Component source, int id, DoublePoint ptWorld, String sMessage, int nIndex, int nDetail) {
		super(source, id);
		ptMouse = new DoublePoint(ptWorld);
		sText = sMessage;
		this.nIndex = nIndex;
		this.nDetail = nDetail;
	}

}

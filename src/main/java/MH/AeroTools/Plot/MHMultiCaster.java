package MH.AeroTools.Plot;

/**
 * Chains XYActionListeners as AWTEventMulticaster chains the AWT listeners: each link passes an
 * event on to both of its halves, so one field of the canvas holds any number of listeners.
 */
public class MHMultiCaster implements XYActionListener {

	private final XYActionListener a, b;

	private MHMultiCaster(XYActionListener a, XYActionListener b) {
		this.a = a;
		this.b = b;
	}

	public void xyActionPerformed(XYCanvasEvent e) {
		a.xyActionPerformed(e);
		b.xyActionPerformed(e);
	}

	/**
	 * Returns the chain of a and b; a null half gives the other one unchanged.
	 */
	public static XYActionListener add(XYActionListener a, XYActionListener b) {
		if (a == null) return b;
		if (b == null) return a;
		return new MHMultiCaster(a, b);
	}

	/**
	 * Returns the chain l without oldl (its first link to oldl); null when nothing is left.
	 */
	public static XYActionListener remove(XYActionListener l, XYActionListener oldl) {
		if (l == oldl || l == null) return null;
		if (!(l instanceof MHMultiCaster)) return l;
		MHMultiCaster m = (MHMultiCaster)l;
		if (oldl == m.a) return m.b;
		if (oldl == m.b) return m.a;
		XYActionListener a2 = remove(m.a, oldl);
		XYActionListener b2 = remove(m.b, oldl);
		if (a2 == m.a && b2 == m.b) return l;
		return add(a2, b2);
	}
}

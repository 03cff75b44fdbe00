package MH.AeroTools.Plot;

import java.util.Vector;

/**
 * Iso lines of a rectangular grid of values by marching squares. The value of grid point (ix, iy)
 * is grid[iy*nX + ix]. setValue selects a level; each getCurve then returns one polyline of that
 * level as {x0,y0,x1,y1,...} in grid index units (a closed curve repeats its first point at the
 * end), and null when none is left.
 */
public class IsoCurve {

	private double[] m_Grid;
	private int m_nX, m_nY;
	private Vector m_Curves = new Vector();	// polylines of the level not yet returned

	public IsoCurve(double[] grid, int nX, int nY) {
		m_Grid = grid;
		m_nX = nX;
		m_nY = nY;
	}

	/**
	 * Selects the level and restarts getCurve with its polylines.
	 */
	public void setValue(double Level) {
		// Each crossing lies on a grid edge: edge 2*k runs from point k to its right neighbour, edge
		// 2*k+1 to its upper neighbour. Each edge joins at most two segments (one per cell).
		int nEdges = 2*m_nX*m_nY;
		double[] xEdge = new double[nEdges], yEdge = new double[nEdges];
		int[] seg1 = new int[nEdges], seg2 = new int[nEdges];
		java.util.Arrays.fill(seg1, -1);
		java.util.Arrays.fill(seg2, -1);
		int[] segA = new int[4*m_nX*m_nY], segB = new int[4*m_nX*m_nY];
		int nSeg = 0;

		for (int iy=0; iy<m_nY-1; iy++)
			for (int ix=0; ix<m_nX-1; ix++) {
				int k = iy*m_nX+ix;
				// corners counterclockwise from lower left, edges bottom, right, top, left
				int[] pt = {k, k+1, k+1+m_nX, k+m_nX};
				int[] edge = {2*k, 2*(k+1)+1, 2*(k+m_nX), 2*k+1};
				boolean[] above = new boolean[4];
				int nAbove = 0;
				for (int i=0; i<4; i++) {
					above[i] = m_Grid[pt[i]]>=Level;
					if (above[i]) nAbove++;
				}
				if (nAbove==0 || nAbove==4) continue;

				int[] cross = new int[4];
				int nCross = 0;
				for (int i=0; i<4; i++) {
					int p0 = pt[i], p1 = pt[(i+1)%4];
					if (above[i]!=above[(i+1)%4]) {
						double t = (Level-m_Grid[p0])/(m_Grid[p1]-m_Grid[p0]);
						xEdge[edge[i]] = p0%m_nX + t*(p1%m_nX-p0%m_nX);
						yEdge[edge[i]] = p0/m_nX + t*(p1/m_nX-p0/m_nX);
						cross[nCross++] = i;
					}
				}
				if (nCross==2) {
					segA[nSeg] = edge[cross[0]]; segB[nSeg++] = edge[cross[1]];
				} else {
					// Saddle: the mean of the corners decides whether the lower left corner joins the
					// upper right one (then the lines cut off the other two corners) or not.
					double dMean = 0.25*(m_Grid[pt[0]]+m_Grid[pt[1]]+m_Grid[pt[2]]+m_Grid[pt[3]]);
					int nShift = ((dMean>=Level)==above[0]) ? 0 : 1;
					for (int i=0; i<4; i+=2) {
						segA[nSeg] = edge[(i+nShift)%4]; segB[nSeg++] = edge[(i+nShift+1)%4];
					}
				}
			}
		for (int s=0; s<nSeg; s++) {
			if (seg1[segA[s]]<0) seg1[segA[s]] = s; else seg2[segA[s]] = s;
			if (seg1[segB[s]]<0) seg1[segB[s]] = s; else seg2[segB[s]] = s;
		}

		// Chain the segments: follow each unused one forward, then backward from its start.
		m_Curves.removeAllElements();
		boolean[] used = new boolean[nSeg];
		for (int s=0; s<nSeg; s++) {
			if (used[s]) continue;
			used[s] = true;
			Vector chain = new Vector();
			chain.addElement(new Integer(segA[s]));
			chain.addElement(new Integer(segB[s]));
			for (int nDir=0; nDir<2; nDir++) {
				int e = ((Integer)(nDir==0 ? chain.lastElement() : chain.firstElement())).intValue();
				for (;;) {
					int next = (seg1[e]>=0 && !used[seg1[e]]) ? seg1[e] : (seg2[e]>=0 && !used[seg2[e]]) ? seg2[e] : -1;
					if (next<0) break;
					used[next] = true;
					e = (segA[next]==e) ? segB[next] : segA[next];
					if (nDir==0) chain.addElement(new Integer(e));
					else chain.insertElementAt(new Integer(e), 0);
				}
			}
			double[] Curve = new double[2*chain.size()];
			for (int i=0; i<chain.size(); i++) {
				int e = ((Integer)chain.elementAt(i)).intValue();
				Curve[2*i] = xEdge[e];
				Curve[2*i+1] = yEdge[e];
			}
			m_Curves.addElement(Curve);
		}
	}

	/**
	 * Returns the next polyline of the level, or null when all have been returned.
	 */
	public double[] getCurve() {
		if (m_Curves.isEmpty()) return null;
		double[] Curve = (double[])m_Curves.firstElement();
		m_Curves.removeElementAt(0);
		return Curve;
	}
}

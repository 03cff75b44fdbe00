package MH.AeroTools.Plot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class IsoCurveTest
{
	/// the level 3 of r^2 about the grid centre is one closed curve of radius 3
	@Test
	public void circularLevelGivesOneClosedCurve()
	{
		int nX = 11, nY = 11;
		double[] dGrid = new double[nX*nY];
		for (int iy=0; iy<nY; iy++)
			for (int ix=0; ix<nX; ix++)
				dGrid[iy*nX+ix] = Math.hypot(ix-5, iy-5);
		IsoCurve theCurves = new IsoCurve(dGrid, nX, nY);
		theCurves.setValue(3.0);

		double[] dCurve = theCurves.getCurve();
		assertNotNull(dCurve);
		assertNull(theCurves.getCurve());
		int n = dCurve.length;
		assertEquals(dCurve[0], dCurve[n-2], 0);
		assertEquals(dCurve[1], dCurve[n-1], 0);
		for (int i=0; i<n; i+=2)
			assertEquals(3.0, Math.hypot(dCurve[i]-5, dCurve[i+1]-5), 0.1);

		// setValue restarts: the same curve again
		theCurves.setValue(3.0);
		assertEquals(n, theCurves.getCurve().length);
	}
}

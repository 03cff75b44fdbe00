/*
 * Stores nSections span positions, each with a value, and returns a value at any position by
 * linear interpolation between neighbouring sections. Outside the covered range it extrapolates
 * from the first or last pair; setValue ignores indices outside the arrays.
 */
package MH.AeroTools.Util;

public class ValueStrak
{
	public int		nSections;
	private int	nIndex;
	private double[]	Position;		// position of the value along the span
	private double[]	Value;			// array of nSections values

	public ValueStrak(int nSections)
	{
		this.nSections = nSections;
		Position	= new double[nSections];
		Value		= new double[nSections];
	}

	public void setValue(int nIndex, double Position, double Value)
	{
		if (nIndex >= 0 && nIndex < nSections)
		{
			this.Position[nIndex]	= Position;
			this.Value[nIndex]		= Value;
		}
	}

	// Interpolate linearly between the neighbouring sections at position dXi
	public double getValue(double dXi)
	{
		double dV = 0.0;
	
		if (nSections == 1)
		{
			dV = Value[0];
		}
		else
		{
			int i;
			// Example: positions 0, 1 and 2 with values 10, 20 and 40 give 30 at 1.5 (i = 2, dF1 =
			// 0.5) and 0 at -1 (i = 1, dF1 = -1); the search expects ascending positions.
			if (dXi <= Position[0])
				i = 1;
			else if (dXi >= Position[nSections-1])
				i = nSections-1;
			else
			{
				for (i=1; i < nSections; i++)
					if (dXi >= Position[i-1] && dXi <= Position[i])
						break;
			}
			double dF1 = (dXi - Position[i-1])/(Position[i] - Position[i-1]);
			double dF0 = 1.0 - dF1;
			double dV0 = Value[i-1];
			double dV1 = Value[i];

			dV = dV0 * dF0 + dV1 * dF1;
		}
		return dV;
	}
}

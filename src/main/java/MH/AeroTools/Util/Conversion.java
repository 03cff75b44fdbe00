package MH.AeroTools.Util;

/**
 * Conversion of angles between degrees and radians.
 */
public class Conversion
{
	/// degrees to radians
	public static double DTR(double dDeg)
	{
		return (dDeg * Math.PI / 180.0);
	}

	/// radians to degrees
	public static double RTD(double dRad)
	{
		return (dRad * 180.0 / Math.PI);
	}
}

/*
 * Holds the range and tick layout of one plot axis; autoScale rounds the range outward to whole
 * tick steps and sets ticks, grid and decimal digits.
 */
package MH.AeroTools.Plot;

public class Axis
{
    String  Label="";

    double  Min;
    double  Max;
    double  TickStep;
    double  GridStep;
    boolean AxisVisible = false;
    boolean GridVisible = false;
    int     Digits;
    
    Axis()
    {
    }
    
    public double getMin()
    {
	return Min;
    }

    public double getMax()
    {
	return Max;
    }

    				// Positiv wenn Min <= Max
    public double getDirection()
    {
	return (Max-Min)>=0.0 ? 1.0 : -1.0;
    }

    /**
     * Example: Min 0, Max 37 gives TickStep 5, Max 40, GridStep 1 and Digits 0; magnitudes are
     * rounded up, so negative limits move outward too. Equal limits leave everything unchanged.
     */
    public void autoScale()
    {
	if(Math.abs(Max-Min) > 0)
	{
	    double MaxSign = Max>=0.0 ? 1.0 : -1.0;
	    double MinSign = Min>=0.0 ? 1.0 : -1.0;
	    double StepSign = (Max-Min)>=0.0 ? 1.0 : -1.0;
	    
	    TickStep = StepSize(Math.abs(Max-Min));
	    
	    Max = UpperLimit(Math.abs(Max), TickStep);
	    Min = UpperLimit(Math.abs(Min), TickStep);

	    // Anzahl der Stellen nach dem Komma
	    Digits = 0;
	    double dLimit = TickStep;
	    while(dLimit < 1)
	    {
		dLimit *= 10.0;
		Digits++;
	    }
	    TickStep *= StepSign;
	    GridStep = TickStep / 5.0;
	    Max *= MaxSign;
	    Min *= MinSign;
	    GridVisible = true;
	    AxisVisible = true;
	}
    }

    /**
     * Returns the smallest of 0.00005 times a power of ten that is at least a tenth of the range.
     */
    public static double StepSize(double maxVal)
    {
	double dStep = Math.abs(maxVal) / 10.0;
	double dRounded = 0.00005;
	while(dStep/dRounded > 1)
	    dRounded *= 10.0;
	return dRounded;
    }
    
    public static double UpperLimit(double maxVal, double StepSize)
    {
	return Math.floor((maxVal + StepSize * 0.99) / StepSize) * StepSize;
    }
}

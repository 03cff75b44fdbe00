/*
 * Loads a lift and drag polar from a text file into three parallel arrays and answers lift and
 * drag coefficients by linear interpolation in them. Init picks the file ./af_N.afl by number,
 * takes its first line as the name, then reads rows of angle, lift and drag. It also sets a fixed
 * thin-plate outline and derives the two stall angles from the loaded lift table. Cl and Cd share
 * Interpolate and the same angle table, so both return 0 until a file has loaded.
 */
package MH.AeroTools.Airfoils;

import MH.AeroTools.Util.Conversion;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class TabulatedAirfoil extends
	AirfoilModel
{
    /**
     * Angle column of the polar, kept in file order; Interpolate needs it ascending, and entries
     * pair index by index with ClTable and CdTable.
     */
    private double[] AlfaTable = null;
    private double[] ClTable = null;
    private double[] CdTable = null;

    public TabulatedAirfoil()
    {
	Init(1);
    }

    /**
     * Returns false for a number outside 1 to 4, a missing file, or any read or number-format
     * error; on an error after the file opens, the tables keep their earlier contents because they
     * are only replaced once all rows are read.
     */
    public boolean Init(int nAirfoil)
    {
	boolean bRetVal = true;
	if((nAirfoil < 1) || (nAirfoil > 4))
	    bRetVal = false;
	else
	{
	    sName = "tabulated airfoil";
	    SetPlateShape();
	    try
	    {
		String sFil = "af_"+Integer.toString(nAirfoil)+".afl";
		String sDir = "./";
		if((null != sFil) && (null != sDir))
		{
		    String s=sDir+sFil;
		    try
		    {
			BufferedReader br=new BufferedReader(new FileReader(s));
			try
			{
			String sLine;
			if(s.endsWith(".afl"))
			{
			    // The first line names the airfoil and the next four are skipped unread, so data
			    // rows start on the sixth line.
			    sName = br.readLine();
			    sLine = br.readLine();
			    sLine = br.readLine();
			    sLine = br.readLine();
			    sLine = br.readLine();
			    
			    final int MAXDATA = 1000;
			    double[] alfaValues = new double[MAXDATA];
			    double[] clValues   = new double[MAXDATA];
			    double[] cdValues   = new double[MAXDATA];
			    int nPoints = 0;
			    int i=0;
			    while(i<=MAXDATA)
			    {
				sLine = br.readLine();
				// Reading stops at end of file or once MAXDATA lines have been read, and the
				// scratch arrays are then trimmed to the nPoints rows actually parsed.
				if( (i==MAXDATA) || (null==sLine) )
				{
				    AlfaTable = new double[nPoints];
				    ClTable   = new double[nPoints];
				    CdTable   = new double[nPoints];
				    
				    System.arraycopy(alfaValues, 0, AlfaTable, 0, nPoints);
				    System.arraycopy(clValues, 0, ClTable, 0, nPoints);
				    System.arraycopy(cdValues, 0, CdTable, 0, nPoints);
				    
				    // Each stall angle is the table angle with the lowest or highest lift, left at
				    // minus or plus 20 when no rows were read.
				    dAlfaStall[0] = -20.0;
				    dAlfaStall[1] = +20.0;
				    double ClMin = 100.0;
				    double ClMax =-100.0;
				    for(i=0; i<nPoints; i++)
				    {
					if(ClTable[i] < ClMin)
					{
					    ClMin           = ClTable[i];
					    dAlfaStall[0] = AlfaTable[i];
					}
					if(ClTable[i] > ClMax)
					{
					    ClMax           = ClTable[i];
					    dAlfaStall[1] = AlfaTable[i];
					}
				    }
				    // Both stall angles are clamped to between 5 and 25 degrees in size on their
				    // own side, e.g. a lift peak at 3 becomes 5 and one at 30 becomes 25, before
				    // Conversion.DTR is applied.
				    dAlfaStall[0] = Math.min(dAlfaStall[0], -5.0);
				    dAlfaStall[0] = Math.max(dAlfaStall[0],-25.0);
				    dAlfaStall[1] = Math.max(dAlfaStall[1],  5.0);
				    dAlfaStall[1] = Math.min(dAlfaStall[1],  25.0);
				    dAlfaStall[0] = Conversion.DTR(dAlfaStall[0]);
				    dAlfaStall[1] = Conversion.DTR(dAlfaStall[1]);
				    
				    break;
				}
				
				StringTokenizer st = new StringTokenizer(sLine);
				// Rows with fewer than three tokens are skipped; tokens after the drag value are
				// ignored.
				if(st.countTokens()>2)
				{
				    alfaValues[nPoints] = Double.valueOf(st.nextToken()).doubleValue();
				    clValues[nPoints]   = Double.valueOf(st.nextToken()).doubleValue();
				    cdValues[nPoints]   = Double.valueOf(st.nextToken()).doubleValue();
				    nPoints++;
				}
				i++;
			    }
			}
			}
			finally
			{
			// closed also when a row holds no number
			br.close();
			}
		    }
		    catch(FileNotFoundException theFNFException)
		    {
			bRetVal = false;
		    }
		}
	    }
	    catch(IOException theIOException)
	    {
		bRetVal = false;
	    }
	    catch(Exception e)
	    {
		bRetVal = false;
	    }
	}
	return bRetVal;
    }

    public double Cl(double dAlfaDeg)
    {
	double dCl = Interpolate(dAlfaDeg, AlfaTable, ClTable);
	return dCl;
    }

    public double Cd(double dAlfaDeg)
    {
	double dCd = Interpolate(dAlfaDeg, AlfaTable, CdTable);
	return dCd;
    }

    private void SetPlateShape()
    {
	// 31 points run from the trailing edge at (1,0) over the upper side to the nose at index 15
	// and back along the lower side to (1,0), giving a plate about 0.02 chord thick.
	ptShape = DoublePoint.allocateArray(31);

	ptShape[ 0].dX= 1.00000; ptShape[ 0].dY= 0.00000;
	ptShape[ 1].dX= 0.97591; ptShape[ 1].dY= 0.00116;
	ptShape[ 2].dX= 0.90598; ptShape[ 2].dY= 0.00454;
	ptShape[ 3].dX= 0.79698; ptShape[ 3].dY= 0.00951;
	ptShape[ 4].dX= 0.65760; ptShape[ 4].dY= 0.00951;
	ptShape[ 5].dX= 0.50309; ptShape[ 5].dY= 0.00951;
	ptShape[ 6].dX= 0.34858; ptShape[ 6].dY= 0.00951;
	ptShape[ 7].dX= 0.20920; ptShape[ 7].dY= 0.00951;
	ptShape[ 8].dX= 0.09858; ptShape[ 8].dY= 0.00951;
	ptShape[ 9].dX= 0.02447; ptShape[ 9].dY= 0.01000;
	ptShape[10].dX= 0.01000; ptShape[10].dY= 0.01000;
	ptShape[11].dX= 0.00691; ptShape[11].dY= 0.00951;
	ptShape[12].dX= 0.00412; ptShape[12].dY= 0.00809;
	ptShape[13].dX= 0.00191; ptShape[13].dY= 0.00588;
	ptShape[14].dX= 0.00049; ptShape[14].dY= 0.00309;
	ptShape[15].dX= 0.00000; ptShape[15].dY= 0.00000;
	ptShape[16].dX= 0.00049; ptShape[16].dY=-0.00309;
	ptShape[17].dX= 0.00191; ptShape[17].dY=-0.00588;
	ptShape[18].dX= 0.00412; ptShape[18].dY=-0.00809;
	ptShape[19].dX= 0.00691; ptShape[19].dY=-0.00951;
	ptShape[20].dX= 0.01000; ptShape[20].dY=-0.01000;
	ptShape[21].dX= 0.02447; ptShape[21].dY=-0.01000;
	ptShape[22].dX= 0.09549; ptShape[22].dY=-0.01000;
	ptShape[23].dX= 0.20611; ptShape[23].dY=-0.01000;
	ptShape[24].dX= 0.34549; ptShape[24].dY=-0.01000;
	ptShape[25].dX= 0.50000; ptShape[25].dY=-0.01000;
	ptShape[26].dX= 0.65451; ptShape[26].dY=-0.01000;
	ptShape[27].dX= 0.79389; ptShape[27].dY=-0.01000;
	ptShape[28].dX= 0.90451; ptShape[28].dY=-0.00477;
	ptShape[29].dX= 0.97553; ptShape[29].dY=-0.00122;
	ptShape[30].dX= 1.00000; ptShape[30].dY= 0.00000;
    }

    /**
     * Finds the first entry at or above dXValue and blends linearly with the entry before it, e.g.
     * angles {0,10}, values {0,1}, x=4 gives factor 0.4 and value 0.4. Below the first angle it
     * extrapolates along the first segment; above the last angle, or with fewer than two entries,
     * it returns 0.
     */
    private double Interpolate(double dXValue,double[] XTable,double[] YTable)
    {
	double dValue=0;
	if(null!=XTable)
	{
	    for(int i=1; i<XTable.length; i++)
	    {
		try
		{
		    if(dXValue<=XTable[i])
		    {
			double dFactor = (dXValue-XTable[i-1])/(XTable[i]-XTable[i-1]);
			dValue = YTable[i-1]+dFactor*(YTable[i]-YTable[i-1]);
			break;
		    }
		}
		catch(Exception e)
		{
		    System.err.println(e.getMessage()+" --> "+i);
		}
	    }
	}
	else System.err.println("Interpolate(): XTable == null");
	return dValue;
    }
}

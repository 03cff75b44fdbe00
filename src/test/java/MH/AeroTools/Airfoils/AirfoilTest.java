package MH.AeroTools.Airfoils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import MH.AeroTools.Util.Conversion;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class AirfoilTest
{
	/// Clark Y (number 3): linear lift from the zero-lift angle, drag growing with the angle
	@Test
	public void analyticalAirfoilGivesClAndCdFromTheAngle()
	{
		Airfoil theAirfoil = new Airfoil();
		assertTrue(theAirfoil.Init(3));
		assertEquals(6.283185 * 0.0349, theAirfoil.Cl(0.0), 1e-6);
		assertEquals(6.283185 * (Conversion.DTR(5.0) + 0.0349), theAirfoil.Cl(5.0), 1e-6);
		assertTrue(theAirfoil.Cd(0.0) > 0.0);
		assertTrue(theAirfoil.Cd(10.0) > theAirfoil.Cd(0.0));
	}

	/// the zones meet: at the flat plate's negative break angle Cd is that of its neighbours
	@Test
	public void analyticalCdJoinsAtTheBreakAngle()
	{
		AnalyticalAirfoil theAirfoil = new AnalyticalAirfoil();
		double dBreakDeg = Conversion.RTD(0.8 * -0.8 / 6.283185);
		assertEquals(theAirfoil.Cd(dBreakDeg + 1e-6), theAirfoil.Cd(dBreakDeg), 1e-6);
	}

	/// number 17 reads af_4.afl: name, four header lines, rows interpolated, stall at the Cl extremes
	@Test
	public void tabulatedAirfoilInterpolatesTheFile() throws Exception
	{
		File theFile = new File("af_4.afl");
		try
		{
			FileWriter theWriter = new FileWriter(theFile);
			theWriter.write("Test table\nh\nh\nh\nalpha cl cd:\n-10 -0.6 0.03\n0 0.3 0.01\n10 1.2 0.02\n15 1.4 0.06\n20 1.1 0.2\n");
			theWriter.close();
			Airfoil theAirfoil = new Airfoil();
			assertTrue(theAirfoil.Init(17));
			assertEquals("Test table", theAirfoil.getName());
			assertEquals(0.75, theAirfoil.Cl(5.0), 1e-12);
			assertEquals(0.015, theAirfoil.Cd(5.0), 1e-12);
			assertEquals(1.3, theAirfoil.Cl(12.5), 1e-12);
			assertEquals(Conversion.DTR(-10.0), theAirfoil.getAlfaStall(0), 1e-12);
			assertEquals(Conversion.DTR(15.0), theAirfoil.getAlfaStall(1), 1e-12);
		}
		finally
		{
			theFile.delete();
		}
	}

	/// a table of 1200 rows, more than the 1000 it keeps: Cl = alfa/10
	@Test
	public void tabulatedAirfoilReadsALongFile() throws Exception
	{
		File theFile = new File("af_4.afl");
		try
		{
			StringBuffer sb = new StringBuffer("Long table\nh\nh\nh\nalpha cl cd:\n");
			for (int i = 0; i < 1200; i++)
				sb.append(0.1 * i).append(" ").append(0.01 * i).append(" 0.01\n");
			FileWriter theWriter = new FileWriter(theFile);
			theWriter.write(sb.toString());
			theWriter.close();
			Airfoil theAirfoil = new Airfoil();
			assertTrue(theAirfoil.Init(17));
			assertEquals(0.5, theAirfoil.Cl(5.0), 1e-9);
		}
		finally
		{
			theFile.delete();
		}
	}
}

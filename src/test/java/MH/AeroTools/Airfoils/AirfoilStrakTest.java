package MH.AeroTools.Airfoils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import MH.AeroTools.Util.ValueStrak;

import org.junit.Test;

public class AirfoilStrakTest
{
	/// between two sections Cl, Cd and the stall angles are blended by the station
	@Test
	public void airfoilStrakInterpolatesBetweenSections()
	{
		AirfoilStrak theStrak = new AirfoilStrak(2);
		theStrak.setAirfoil(0, 0.0, 1);
		theStrak.setAirfoil(1, 1.0, 3);
		Airfoil thePlate = theStrak.getAirfoil(0);
		Airfoil theClarkY = theStrak.getAirfoil(1);
		theStrak.setStation(0.25);

		assertFalse(theStrak.setAlfa(4.0));
		assertEquals(0.75 * thePlate.Cl(4.0) + 0.25 * theClarkY.Cl(4.0), theStrak.dCl, 1e-12);
		assertEquals(0.75 * thePlate.Cd(4.0) + 0.25 * theClarkY.Cd(4.0), theStrak.dCd, 1e-12);
		// the plate stalls near 8.8 degrees, the Clark Y near 12.8: blended about 9.8
		assertTrue(theStrak.setAlfa(11.0));
	}

	/// linear between neighbours, the end segment extended outside
	@Test
	public void valueStrakInterpolatesLinearly()
	{
		ValueStrak theChord = new ValueStrak(3);
		theChord.setValue(0, 0.0, 0.30);
		theChord.setValue(1, 0.6, 0.25);
		theChord.setValue(2, 1.0, 0.10);
		assertEquals(0.275, theChord.getValue(0.3), 1e-12);
		assertEquals(0.175, theChord.getValue(0.8), 1e-12);
		assertEquals(0.025, theChord.getValue(1.2), 1e-12);
	}
}

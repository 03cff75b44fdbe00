/*
 * Blends the aerodynamics of several airfoil sections placed at spanwise positions between 0 and
 * 1. Callers set each section with setAirfoil, then choose a station with setStation, which finds
 * the bracketing pair and the linear weights dF0 and dF1. setAlfa and getShape then reuse that
 * pair and those weights. Positions are searched in index order, so they are expected to rise.
 */
package MH.AeroTools.Airfoils;

import MH.AeroTools.Util.Conversion;

/**
 *
 * Aerodynamic properties of a straked wing.
 *
 */
public class AirfoilStrak
{
  public    double      dCl, dCd;
  public    double[]    Position;
  public    int         nSections;
  public    int []      nAirfoilNo;
  private   double      dF0, dF1;                 // Interpolation factor
  private   double      dReynoldsNumber;
  /**
   * Index of the upper section in the current pair; it stays 0 until setStation finds an interval,
   * and while it is 0, setAlfa and getShape do nothing.
   */
  private   int         m_nIndex;
  private   boolean     bStalled;
  private   double[]    dAlfaStall;

  private   Airfoil[]   theAirfoil;

  public AirfoilStrak( final int Sections )
  {
    nSections = Sections;
    dAlfaStall = new double[2];
    Position = new double[nSections];
    nAirfoilNo = new int[nSections];
    theAirfoil = new Airfoil[nSections];
    dReynoldsNumber = 0.;
  }

  public void setAirfoil( final int Index, final double Position, final int nAirfoilNo )
  {
    if( Index >= 0 && Index < nSections )
    {
      this.nAirfoilNo[Index] = nAirfoilNo;
      this.Position[Index] = Position;
      theAirfoil[Index] = new Airfoil();
      theAirfoil[Index].Init( nAirfoilNo );
    }
  }

  public Airfoil getAirfoil( final int Index )
  {
    if( Index >= 0 && Index < nSections )
      return theAirfoil[Index];
    else
      return null;
  }

  public void setStation( double dXi )
  {
    if( dXi > 1. )
      dXi = 1.;
    else if( dXi < 0. )
      dXi = 0.;

    // Takes the first interval containing dXi; for positions 0, 0.5 and 1 with dXi 0.75, it picks
    // i = 2 with dF1 = 0.25 / 0.5 = 0.5 and dF0 = 0.5.
    for( int i = 1; i < nSections; i++ )
      if( dXi >= Position[i-1] && dXi <= Position[i] )
      {
        dF1 = ( dXi - Position[i-1] ) / ( Position[i] - Position[i-1] );
        dF0 = 1. - dF1;
        m_nIndex = i;
        dAlfaStall[0] = theAirfoil[m_nIndex-1].getAlfaStall(0)*dF0 + theAirfoil[m_nIndex].getAlfaStall(0)*dF1;
        dAlfaStall[1] = theAirfoil[m_nIndex-1].getAlfaStall(1)*dF0 + theAirfoil[m_nIndex].getAlfaStall(1)*dF1;
        break;
      }
  }

  public void setReynoldsNumber( final double dReynoldsNumber )
  {
    this.dReynoldsNumber = dReynoldsNumber;
  }

  public boolean setAlfa( final double dAlfaDeg )
  {
    final double      dAlfaRad = Conversion.DTR(dAlfaDeg);

    // Without a valid pair, dCl and dCd keep their old values and the previous stall flag is
    // returned.
    if( m_nIndex > 0 && m_nIndex < nSections )
    {
      // Calc Cl
      double          dCl0, dCl1, dCd0, dCd1;

      dCl0 = theAirfoil[m_nIndex-1].Cl(dAlfaDeg);
      dCl1 = theAirfoil[m_nIndex].Cl(dAlfaDeg);
      dCl = dCl0*dF0 + dCl1*dF1;

      // Calc Cd
      dCd0 = theAirfoil[m_nIndex-1].Cd(dAlfaDeg);
      dCd1 = theAirfoil[m_nIndex].Cd(dAlfaDeg);
      dCd = dCd0*dF0 + dCd1*dF1;

      // Check Stall
      if( dAlfaRad > dAlfaStall[1] )
        bStalled = true;
      else if( dAlfaRad < dAlfaStall[0] )
        bStalled = true;
      else
        bStalled = false;
    }
    return bStalled;
  }

  public DoublePoint[] getShape()
  {
    DoublePoint[] pt = null;

    if( m_nIndex > 0 && m_nIndex < nSections )
    {
      final DoublePoint[] pt0 = theAirfoil[m_nIndex-1].getShape();
      final DoublePoint[] pt1 = theAirfoil[m_nIndex].getShape();
      // Shapes are blended point by point only when both sections have the same point count;
      // otherwise null is returned.
      if( pt0.length == pt1.length )
      {
        pt = DoublePoint.allocateArray(pt0.length);
        for( int i = 0; i < pt0.length; i++ )
        {
          pt[i].dX =  pt0[i].dX*dF0 + pt1[i].dX*dF1;
          pt[i].dY =  pt0[i].dY*dF0 + pt1[i].dY*dF1;
        }
      }
    }
    return pt;
  }
}

package MH.AeroTools.Airfoils;

/**
 * Main airfoil model that is exported here.
 *
 */
public class Airfoil
{
  private AirfoilModel  m_Airfoil  = null;

  public Airfoil()
  {
  }

  /**
   * Initialize this airfoil to an airfoil geometry.
   *
   * @param  nAirfoilNo Number of the airfoil geometry (1..?)
   * @return true if ok.
   */
  public boolean Init( final int nAirfoilNo )
  {
    boolean bRetVal = false;
    int nAirfoilIndex;
    // Numbers 14 to 17 select tabulated airfoils, renumbered from 1, so 15 becomes index 2. Every
    // other number goes to the analytical model unchanged.
    if ((nAirfoilNo>=14) && (nAirfoilNo<=17)) {
      m_Airfoil = new TabulatedAirfoil();
      nAirfoilIndex = nAirfoilNo - 13;
    } else {
      m_Airfoil = new AnalyticalAirfoil();
      nAirfoilIndex = nAirfoilNo;
    }
    if( null != m_Airfoil )
        bRetVal = m_Airfoil.Init( nAirfoilIndex );
    return bRetVal;
  }

  /**
   * Returns the name of the airfoil.
   *
   * @return Name of the airfoil geometry.
   */
  public String getName()
  {
    // Init must run first; until then m_Airfoil is null and every getter throws.
    return m_Airfoil.sName;
  }

  /**
   * Returns airfoil shape.
   *
   * @return array of DoublePoints that define the airfoil shape.
   */
  public DoublePoint[]  getShape()
  {
    return  m_Airfoil.ptShape;
  }

  /**
   * Gets the lower (Index=0) or upper (Index=1) stall angle for this airfoil.
   *
   * @param Index which stall angle value is desired?
   * @return airfoil stall angle.
   */
  public double getAlfaStall( final int Index )
  {
    // Index must be 0 or 1, since the model array holds two entries.
    return  m_Airfoil.dAlfaStall[Index];
  }

  /**
   * Returns the lift coefficient for a given angle of attack (alpha).
   *
   * @param dAlfaDeg Angle of attack given in degree.
   * @return Lift coefficient.
   */
  public double Cl( final double dAlfaDeg )
  {
    return  m_Airfoil.Cl( dAlfaDeg );
  }

  /**
   * Returns the drag coefficient for a given angle of attack (alpha).
   *
   * @param dAlfaDeg Angle of attack given in degree.
   * @return Drag coefficient.
   */
  public double Cd( final double dAlfaDeg )
  {
    return  m_Airfoil.Cd( dAlfaDeg );
  }
}

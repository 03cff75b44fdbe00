/*
 * Abstract base for an airfoil model; subclasses fill the name, shape and two stall angles in
 * Init, and compute Cl and Cd from degrees.
 */
package MH.AeroTools.Airfoils;

/**
 *
 * Abstract airfoil model with all aerodynamic properties.
 *
 */
public abstract class AirfoilModel
{
  public String           sName     = "unknown";
  public DoublePoint[]    ptShape;
  public double []        dAlfaStall = new double [2];

  public abstract boolean Init(int nAirfoilIndex);
  public abstract double  Cl( double dAlfaDeg );
  public abstract double  Cd( double dAlfaDeg );
}

package MH.AeroTools.Airfoils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AirfoilAnalysisTest
{
  private static PanelAnalysis Analyze( final AirfoilGeometry theAirfoil, final double dAlfaDeg ) throws GroundEffectException
  {
    final PanelAnalysis theAnalysis = new PanelAnalysis( theAirfoil );
    theAnalysis.setAlfa( Math.toRadians(dAlfaDeg) );
    theAnalysis.CalculateForces( new int[] {0} );
    return theAnalysis;
  }

  /// thin-airfoil theory: Cl about 2 pi alpha
  @Test
  public void velocityDistributionGivesLift() throws GroundEffectException
  {
    final AirfoilGeometry theAirfoil = AirfoilElementTest.Naca4( 0., 0., 0.12, 61 );
    final double dCl0 = Analyze( theAirfoil, 0. ).Cl;
    final double dCl5 = Analyze( theAirfoil, 5. ).Cl;
    final double dCl10 = Analyze( theAirfoil, 10. ).Cl;
    assertEquals( 0., dCl0, 1e-6 );
    assertTrue( "Cl(5) = "+dCl5, dCl5 > 0.5 && dCl5 < 0.7 );
    assertEquals( 2.*dCl5, dCl10, 0.05 );
    assertEquals( dCl10, theAirfoil.Element[0].Cl, 0. );
  }

  /// symmetric Joukowski section, 2 % thick (circle of radius 1.02 about -0.02 through the cusp at
  /// 1): the exact lift is Cl = 8 pi R sin(alpha) / chord = 0.5583 at 5 degrees
  @Test
  public void liftMatchesTheExactJoukowskiValue() throws GroundEffectException
  {
    final int n = 121;
    final double m = 0.02, R = 1.+m, xLE = -(1.+2.*m)-1./(1.+2.*m), dChord = 2.-xLE;
    final double[] x = new double[n], y = new double[n];
    for( int k = 0; k < n; k++ )
    {
      final double th = 2.*Math.PI*k/(n-1), zr = -m+R*Math.cos(th), zi = R*Math.sin(th), d = zr*zr+zi*zi;
      x[k] = (zr+zr/d-xLE)/dChord;
      y[k] = (zi-zi/d)/dChord;
    }
    final AirfoilGeometry theAirfoil = new AirfoilGeometry();
    theAirfoil.setPoints( n, x, y );
    assertEquals( 8.*Math.PI*R*Math.sin(Math.toRadians(5.))/dChord, Analyze( theAirfoil, 5. ).Cl, 0.004 );
  }

  /// at Mach 0.5 the speed of sound is reached at sqrt((2+0.4 M^2)/(2.4 M^2)) = sqrt(3.5) times the
  /// onset speed; Karman-Tsien (lamda = M^2/(1+beta)^2) turns 1.2 into 1.2423; NACA 0012 at 0
  /// degrees turns critical near Mach 0.73, where its Karman-Tsien Cp (getCp) meets CpCritical
  @Test
  public void compressibleSpeedsAndCriticalMach() throws GroundEffectException
  {
    final PanelAnalysis theAnalysis = Analyze( AirfoilElementTest.Naca4( 0., 0., 0.12, 61 ), 0. );
    theAnalysis.setMach( 0.5 );
    assertEquals( Math.sqrt(3.5), theAnalysis.VeloCritical(), 1e-12 );
    assertEquals( 1.2423, theAnalysis.MachCorrection(1.2), 0.0001 );
    assertEquals( 0.73, theAnalysis.MachCritical(0.), 0.01 );
    theAnalysis.setMach( 0.73 );
    assertEquals( theAnalysis.CpCritical(), theAnalysis.CpMin(0.), 0.03 );
  }

  /// ground effect 0.1 below the section: 10 degrees would put the trailing edge into the ground,
  /// so that angle fails and leaves the section, the angle and the solution at 5 degrees; a design
  /// step at that angle fails the same way and leaves the points where they are
  @Test
  public void groundHitLeavesGeometryAndSolution() throws GroundEffectException
  {
    final AirfoilGeometry theAirfoil = AirfoilElementTest.Naca4( 0., 0., 0.12, 61 );
    theAirfoil.Element[0].Translate( new DoublePoint(0., 0.1) );
    theAirfoil.setGroundEffect( true );
    final PanelAnalysis theAnalysis = new PanelAnalysis( theAirfoil );
    theAnalysis.setAlfa( Math.toRadians(5.) );
    theAnalysis.CalculateForces( new int[] {0} );
    final double dCl = theAnalysis.Cl;
    final double yTE = theAirfoil.Element[0].Points[0].dY;
    assertThrows( GroundEffectException.class, () -> theAnalysis.setAlfa( Math.toRadians(10.) ) );
    assertEquals( yTE, theAirfoil.Element[0].Points[0].dY, 1e-12 );
    assertEquals( -yTE, theAirfoil.Element[1].Points[60].dY, 1e-12 );
    theAnalysis.setAlfa( Math.toRadians(5.) );
    theAnalysis.CalculateForces( new int[] {0} );
    assertEquals( dCl, theAnalysis.Cl, 1e-9 );

    final AirfoilGeometry theLevel = AirfoilElementTest.Naca4( 0., 0., 0.12, 61 );
    theLevel.Element[0].Translate( new DoublePoint(0., 0.1) );
    theLevel.setGroundEffect( true );
    final double[] dTarget = new double[61];
    final InverseMGM theDesigner = new InverseMGM( theLevel );
    assertTrue( theDesigner.setTargetCp( 0, 0., dTarget ) );
    assertFalse( theDesigner.setTargetCp( 0, Math.toRadians(10.), dTarget ) );
    final double y20 = theLevel.Element[0].Points[20].dY;
    assertThrows( GroundEffectException.class, () -> theDesigner.Step() );
    assertEquals( y20, theLevel.Element[0].Points[20].dY, 1e-12 );
  }

  /// at 12 degrees the upper side separates turbulent well before the trailing edge: the points
  /// behind the separation are marked separated, and no point is left without a mode
  @Test
  public void boundaryLayerMarksTurbulentSeparation() throws GroundEffectException
  {
    final AirfoilGeometry theAirfoil = AirfoilElementTest.Naca4( 0., 0., 0.12, 61 );
    final PanelAnalysis theAnalysis = Analyze( theAirfoil, 12. );
    final double[] X = new double[61], Y = new double[61], V = new double[61];
    for( int i = 0; i < 61; i++ )
    {
      X[i] = theAirfoil.Element[0].Points[i].dX;
      Y[i] = theAirfoil.Element[0].Points[i].dY;
      V[i] = Math.abs( theAnalysis.getVelocity(0, i) );
    }
    final BoundaryLayer theLayer = new BoundaryLayer();
    theLayer.Analysis( X, Y, V, 61, 1e6 );
    assertTrue( theLayer.Separation[BoundaryLayer.UPPER].dX < 0.9 );
    assertEquals( BoundaryLayer.SEPARATED, theLayer.BLMode[0] );
    for( int i = 0; i < 61; i++ )
      assertTrue( "point "+i, theLayer.BLMode[i] >= BoundaryLayer.LAMINAR );
  }

  /// at 5 degrees the upper side turns turbulent near the nose, the lower side far back
  @Test
  public void boundaryLayerFindsTransitionOnEachSide() throws GroundEffectException
  {
    final AirfoilGeometry theAirfoil = AirfoilElementTest.Naca4( 0., 0., 0.12, 61 );
    final PanelAnalysis theAnalysis = Analyze( theAirfoil, 5. );
    final int n = theAirfoil.Element[0].PointCount;
    final double[] X = new double[n], Y = new double[n], V = new double[n];
    for( int i = 0; i < n; i++ )
    {
      X[i] = theAirfoil.Element[0].Points[i].dX;
      Y[i] = theAirfoil.Element[0].Points[i].dY;
      V[i] = Math.abs( theAnalysis.getVelocity(0, i) );
    }
    final BoundaryLayer theLayer = new BoundaryLayer();
    theLayer.Analysis( X, Y, V, n, 1e6 );
    final double xUpper = theLayer.Transition[BoundaryLayer.UPPER].dX;
    final double xLower = theLayer.Transition[BoundaryLayer.LOWER].dX;
    assertTrue( "upper "+xUpper, xUpper > 0. && xUpper < 0.3 );
    assertTrue( "lower "+xLower, xLower > 0.5 && xLower < 1. );
    assertTrue( theLayer.Transition[BoundaryLayer.UPPER].dY > 0. && theLayer.Transition[BoundaryLayer.LOWER].dY < 0. );
    assertTrue( theLayer.DragCoefficient[BoundaryLayer.UPPER] > theLayer.DragCoefficient[BoundaryLayer.LOWER] );
  }

  /// more suction asked on the upper side: the upper side bulges and Cp moves toward the target
  @Test
  public void inverseDesignMovesTowardTarget() throws GroundEffectException
  {
    final AirfoilGeometry theAirfoil = AirfoilElementTest.Naca4( 0., 0., 0.12, 61 );
    final AirfoilElement theElement = theAirfoil.Element[0];
    final double dAlfa = Math.toRadians( 2. );
    final int n = theElement.PointCount;
    final double[] dTarget = new double[n];
    PanelAnalysis theAnalysis = Analyze( theAirfoil, 2. );
    for( int i = 0; i < n; i++ )
    {
      final double x = theElement.Points[i].dX;
      dTarget[i] = theAnalysis.getCp( 0, i );
      if( i < theElement.getLEIndex() && x > 0.1 && x < 0.9 )
        dTarget[i] -= 0.2*Math.sin( Math.PI*(x-0.1)/0.8 );
    }
    final double dErrorBefore = CpError( theAnalysis, dTarget );
    final double yUpper = theElement.getUpperY( 0.5 );
    final double yLower = theElement.getLowerY( 0.5 );

    final InverseMGM theDesigner = new InverseMGM( theAirfoil );
    assertTrue( theDesigner.setTargetCp( 0, dAlfa, dTarget ) );
    theDesigner.setRelaxExponent( 2. );
    theDesigner.setRelaxBase( 0.1 );
    for( int nStep = 0; nStep < 5; nStep++ )
      theDesigner.Step();

    theAnalysis = Analyze( theAirfoil, 2. );
    assertTrue( CpError( theAnalysis, dTarget ) < 0.9*dErrorBefore );
    assertTrue( theElement.getUpperY(0.5) > yUpper + 0.003 );
    assertEquals( yLower, theElement.getLowerY(0.5), 0.0005 );
  }

  private static double CpError( final PanelAnalysis theAnalysis, final double[] dTarget )
  {
    double dSum = 0.;
    for( int i = 0; i < dTarget.length; i++ )
      dSum += Math.pow( theAnalysis.getCp(0, i) - dTarget[i], 2. );
    return Math.sqrt( dSum );
  }
}

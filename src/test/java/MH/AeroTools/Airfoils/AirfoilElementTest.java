package MH.AeroTools.Airfoils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AirfoilElementTest
{
  /**
   * NACA 4-digit section from the standard formula, upper TE over the LE to the lower TE,
   * cosine spacing, nPoints odd.
   */
  static AirfoilGeometry Naca4( final double dCamber, final double dXCamber, final double dThick, final int nPoints )
  {
    final int nSteps = nPoints/2;
    final double[] x = new double[nPoints];
    final double[] y = new double[nPoints];
    for( int k = 0; k <= nSteps; k++ )
    {
      final double xc = 0.5*(1.+Math.cos(Math.PI*k/nSteps));
      final double yt = 5.*dThick*(0.2969*Math.sqrt(xc) - 0.126*xc - 0.3516*xc*xc + 0.2843*xc*xc*xc - 0.1015*xc*xc*xc*xc);
      double yc = 0., dSlope = 0.;
      if( dCamber > 0. )
      {
        final double p = (xc < dXCamber) ? dXCamber : 1.-dXCamber;
        yc = dCamber/(p*p) * ((xc < dXCamber) ? 2.*dXCamber*xc - xc*xc : 1.-2.*dXCamber+2.*dXCamber*xc-xc*xc);
        dSlope = 2.*dCamber/(p*p) * (dXCamber-xc);
      }
      final double th = Math.atan(dSlope);
      x[k] = xc - yt*Math.sin(th);
      y[k] = yc + yt*Math.cos(th);
      x[nPoints-1-k] = xc + yt*Math.sin(th);
      y[nPoints-1-k] = yc - yt*Math.cos(th);
    }
    final AirfoilGeometry theAirfoil = new AirfoilGeometry();
    theAirfoil.setPoints( nPoints, x, y );
    return theAirfoil;
  }

  /// thickness, camber, arc length and area of real sections; the B-spline is clamped at its ends
  @Test
  public void measuresThicknessCamberArcAndArea()
  {
    final AirfoilElement e0012 = Naca4( 0., 0., 0.12, 61 ).Element[0];
    assertEquals( 0.12, e0012.ptThickness.dY, 0.0005 );
    assertEquals( 0.3, e0012.ptThickness.dX, 0.02 );
    assertEquals( 0., e0012.ptCamber.dY, 1e-9 );
    assertEquals( 0., e0012.ArcLength[0], 0. );
    assertEquals( 2.04, e0012.ArcLength[60], 0.005 );
    // about 0.685 t c^2 for the 4-digit thickness form
    assertEquals( 0.0822, e0012.Area, 0.0005 );
    assertEquals( 30, e0012.getLEIndex() );
    assertEquals( 0.06, e0012.getUpperY(0.3), 0.0005 );
    assertEquals( -0.06, e0012.getLowerY(0.3), 0.0005 );
    assertEquals( -9999., e0012.getUpperY(1.2), 0. );
    assertEquals( 1., e0012.getUnitNormal(15).dY, 0.01 );

    final AirfoilElement e2412 = Naca4( 0.02, 0.4, 0.12, 61 ).Element[0];
    assertEquals( 0.02, e2412.ptCamber.dY, 0.0002 );
    assertEquals( 0.4, e2412.ptCamber.dX, 0.02 );
    assertEquals( 0.12, e2412.ptThickness.dY, 0.0005 );

    final DoublePoint[] ptControl = { new DoublePoint(1.,0.), new DoublePoint(0.5,0.1), new DoublePoint(0.,0.1),
      new DoublePoint(0.,0.), new DoublePoint(0.,-0.005), new DoublePoint(0.5,-0.05), new DoublePoint(1.,0.) };
    final AirfoilElement theSpline = new AirfoilElement( ptControl, 3, 61 );
    assertEquals( 61, theSpline.PointCount );
    assertEquals( 1., theSpline.Points[0].dX, 1e-12 );
    assertEquals( 0., theSpline.Points[60].dY, 1e-12 );
    assertTrue( theSpline.ptThickness.dY > 0.05 );
  }

  /// each mutator changes the points as NOTES.md says and refreshes thickness, camber and arc
  @Test
  public void editRules()
  {
    final AirfoilElement e0012 = Naca4( 0., 0., 0.12, 61 ).Element[0];
    final AirfoilElement e2412 = Naca4( 0.02, 0.4, 0.12, 61 ).Element[0];
    AirfoilElement e;

    // positive rotation lifts the nose: the TE goes down by 0.75 sin(10°) about the quarter chord
    e = new AirfoilElement( e0012 );
    e.Rotate( new DoublePoint(0.25,0.), Math.toRadians(10.) );
    assertEquals( -0.75*Math.sin(Math.toRadians(10.)), 0.5*(e.Points[0].dY+e.Points[60].dY), 1e-9 );
    assertEquals( 0.25*Math.sin(Math.toRadians(10.)), e.Points[30].dY, 1e-9 );
    assertEquals( 0.12, e.ptThickness.dY, 0.0005 );
    assertEquals( 0.12, e0012.ptThickness.dY, 0.0005 );

    // flip: index 0 is again the upper TE, the camber changes sign
    e = new AirfoilElement( e2412 );
    e.FlipY( new DoublePoint(0.,0.) );
    assertTrue( e.Points[0].dY > e.Points[60].dY );
    assertTrue( e.Points[10].dY > 0. );
    assertEquals( -0.02, e.ptCamber.dY, 0.0002 );

    // scale about the origin: same fractions, half the arc
    e = new AirfoilElement( e0012 );
    e.Scale( 0.5 );
    assertEquals( 0.5, e.Points[0].dX, 1e-12 );
    assertEquals( 0.12, e.ptThickness.dY, 0.0005 );
    assertEquals( 0.5*e0012.ArcLength[60], e.ArcLength[60], 1e-9 );

    e = new AirfoilElement( e0012 );
    e.ChangeThickness( 0.15 );
    assertEquals( 0.15, e.ptThickness.dY, 1e-6 );
    assertTrue( e.ArcLength[60] > e0012.ArcLength[60] );

    // camber on an uncambered section and on a cambered one
    e = new AirfoilElement( e0012 );
    e.ChangeCamber( 0.03 );
    assertEquals( 0.03, e.ptCamber.dY, 0.0002 );
    assertEquals( 0.12, e.ptThickness.dY, 0.0005 );
    e = new AirfoilElement( e2412 );
    e.ChangeCamber( 0.04 );
    assertEquals( 0.04, e.ptCamber.dY, 0.0002 );

    // 25 % flap down 10°: the TE drops by about 0.25 sin(10°), the camber grows
    e = new AirfoilElement( e0012 );
    e.Flap( 0.25, 10. );
    assertEquals( -0.25*Math.sin(Math.toRadians(10.)), 0.5*(e.Points[0].dY+e.Points[60].dY), 0.002 );
    assertTrue( e.ptCamber.dY > 0.02 );
    assertEquals( 0., e.Points[30].dY, 0. );

    // TE gap: each side moves with x, the LE stays
    e = new AirfoilElement( e0012 );
    e.setTEThickness( 0.01 );
    assertEquals( 0.01, e.Points[0].dY - e.Points[60].dY, 1e-9 );
    assertEquals( e0012.Points[30].dY, e.Points[30].dY, 1e-12 );
    assertEquals( e0012.Points[15].dY + 0.5*(0.01-0.00252)*e0012.Points[15].dX, e.Points[15].dY, 1e-5 );

    // respline: new count, same section, the LE kept
    e = new AirfoilElement( e0012 );
    e.ReSpline( 100 );
    assertEquals( 100, e.PointCount );
    assertEquals( 100, e.ArcLength.length );
    assertEquals( 0., e.Points[e.getLEIndex()].dX, 1e-9 );
    assertEquals( 0.12, e.ptThickness.dY, 0.0005 );
    assertEquals( e0012.Points[0].dY, e.Points[0].dY, 1e-9 );
  }

  /// with ground effect on, every visible element keeps its mirror image behind the originals
  /// when one is added, deleted or resplined
  @Test
  public void groundEffectKeepsMirrorsThroughElementChanges()
  {
    final AirfoilGeometry theAirfoil = Naca4( 0.02, 0.4, 0.12, 61 );
    theAirfoil.addElement( new AirfoilElement( theAirfoil.Element[0] ) );
    theAirfoil.setGroundEffect( true );

    theAirfoil.addElement( new AirfoilElement( theAirfoil.Element[0] ) );
    assertEquals( 3, theAirfoil.getElementCount() );
    assertEquals( 6, theAirfoil.Element.length );
    assertEquals( -0.02, theAirfoil.Element[5].ptCamber.dY, 0.0002 );

    theAirfoil.deleteElement( 0 );
    assertEquals( 2, theAirfoil.getElementCount() );
    assertEquals( 4, theAirfoil.Element.length );

    theAirfoil.ReSpline( 81 );
    assertEquals( 2, theAirfoil.getElementCount() );
    assertEquals( 81, theAirfoil.Element[3].PointCount );
    assertEquals( -theAirfoil.Element[1].Points[0].dY, theAirfoil.Element[3].Points[80].dY, 1e-12 );
  }
}

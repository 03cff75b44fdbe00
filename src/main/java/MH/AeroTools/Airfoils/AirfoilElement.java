package MH.AeroTools.Airfoils;

import MH.MHPackageGlobals;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Properties;

/**
 * One closed airfoil contour. Points run from the upper trailing edge over the leading edge to the
 * lower trailing edge. Thickness and camber are measured in the chord system (leading edge to the
 * middle of the trailing edge) as fractions of the chord; every mutator recomputes them together
 * with ArcLength and Area.
 */
public class AirfoilElement
{
  public DoublePoint[] Points;
  public int           PointCount;

  // set by PanelAnalysis
  public double        Cl;
  public double        Cm;

  public double        Area;
  // cumulative arc length from point 0
  public double[]      ArcLength;
  // x of the maximum (fraction of chord from the leading edge) and maximum as fraction of chord
  public DoublePoint   ptThickness;
  public DoublePoint   ptCamber;

  // chord system of the last MakeLocal call: xi along the chord, eta normal to it, both / chord
  private double[]     m_Xi;
  private double[]     m_Eta;
  private int          m_nLE;
  private DoublePoint  m_ptLE;
  private DoublePoint  m_ptDir;
  private double       m_Chord;

  public AirfoilElement()
  {
    Points = new DoublePoint[0];
    PointCount = 0;
    ptThickness = new DoublePoint();
    ptCamber = new DoublePoint();
    ArcLength = new double[0];
  }

  /**
   * Deep copy: new points and arrays.
   */
  public AirfoilElement( final AirfoilElement theSource )
  {
    PointCount = theSource.PointCount;
    Points = new DoublePoint[PointCount];
    for( int i = 0; i < PointCount; i++ )
      Points[i] = new DoublePoint( theSource.Points[i] );
    Cl = theSource.Cl;
    Cm = theSource.Cm;
    UpdateProps();
  }

  /**
   * Clamped B-spline of the given degree through nPoints parameter steps, from the first to the
   * last control point.
   */
  public AirfoilElement( final DoublePoint[] ptControl, int nDegree, final int nPoints )
  {
    final int nControl = ptControl.length;
    nDegree = Math.min( nDegree, nControl-1 );
    // degree+1 knots at 0 and at 1, uniform inside
    final double[] dKnot = new double[nControl+nDegree+1];
    for( int i = 0; i < dKnot.length; i++ )
      dKnot[i] = (i <= nDegree) ? 0. : ((i >= nControl) ? 1. : (double)(i-nDegree)/(nControl-nDegree));

    PointCount = nPoints;
    Points = DoublePoint.allocateArray( nPoints );
    for( int nPoint = 0; nPoint < nPoints; nPoint++ )
    {
      final double u = (double)nPoint / (nPoints-1);
      int k = nDegree;
      while( k < nControl-1 && u >= dKnot[k+1] )
        k++;
      // de Boor's scheme on the control points k-degree..k
      final DoublePoint[] d = new DoublePoint[nDegree+1];
      for( int j = 0; j <= nDegree; j++ )
        d[j] = new DoublePoint( ptControl[j+k-nDegree] );
      for( int r = 1; r <= nDegree; r++ )
        for( int j = nDegree; j >= r; j-- )
        {
          final double a = (u - dKnot[j+k-nDegree]) / (dKnot[j+1+k-r] - dKnot[j+k-nDegree]);
          d[j].scale( a );
          d[j].add( (1.-a)*d[j-1].dX, (1.-a)*d[j-1].dY );
        }
      Points[nPoint] = d[nDegree];
    }
    UpdateProps();
  }

  /**
   * Takes nPoints points from X and Y starting at nOffset.
   */
  public void setPoints( final int nPoints, final double[] X, final double[] Y, final int nOffset )
  {
    PointCount = nPoints;
    Points = DoublePoint.allocateArray( nPoints );
    for( int i = 0; i < nPoints; i++ )
    {
      Points[i].dX = X[nOffset+i];
      Points[i].dY = Y[nOffset+i];
    }
    UpdateProps();
  }

  /**
   * Recomputes arc length, area, thickness and camber. The reference point is where the airfoil
   * takes its moments; the area of the closed contour does not depend on it.
   */
  public void UpdateProps( final double xRef, final double yRef )
  {
    UpdateProps();
  }

  private void UpdateProps()
  {
    ArcLength = new double[PointCount];
    Area = 0.;
    for( int i = 1; i < PointCount; i++ )
      ArcLength[i] = ArcLength[i-1] + Math.hypot( Points[i].dX-Points[i-1].dX, Points[i].dY-Points[i-1].dY );
    // shoelace over the contour closed across the trailing edge (counterclockwise, so positive)
    for( int i = 0; i < PointCount; i++ )
    {
      final DoublePoint p1 = Points[i];
      final DoublePoint p2 = Points[(i+1)%PointCount];
      Area += 0.5 * (p1.dX*p2.dY - p2.dX*p1.dY);
    }
    ptThickness = getMaximum( getThicknessLine() );
    ptCamber = getMaximum( getLocalCamberLine() );
  }

  /**
   * Largest magnitude of a line, refined by a parabola through its neighbours.
   */
  private static DoublePoint getMaximum( final DoublePoint[] pt )
  {
    int k = 0;
    for( int i = 1; i < pt.length; i++ )
      if( Math.abs(pt[i].dY) > Math.abs(pt[k].dY) )
        k = i;
    if( k == 0 || k == pt.length-1 )
      return (pt.length > 0) ? new DoublePoint( pt[k] ) : new DoublePoint();
    final double x1 = pt[k-1].dX-pt[k].dX, y1 = pt[k-1].dY-pt[k].dY;
    final double x2 = pt[k+1].dX-pt[k].dX, y2 = pt[k+1].dY-pt[k].dY;
    // y = a x^2 + b x through (0,0), (x1,y1), (x2,y2); its vertex must lie between the neighbours
    final double a = (y1/x1 - y2/x2) / (x1 - x2);
    final double b = y1/x1 - a*x1;
    final double x = -b / (2.*a);
    if( !((x-x1)*(x-x2) <= 0.) )
      return new DoublePoint( pt[k] );
    return new DoublePoint( pt[k].dX + x, pt[k].dY - b*b/(4.*a) );
  }

  /**
   * Index of the point farthest from the middle of the trailing edge.
   */
  public int getLEIndex()
  {
    int nLE = 0;
    double dMax = -1.;
    if( PointCount < 1 )
      return 0;
    final double xTE = 0.5*(Points[0].dX+Points[PointCount-1].dX);
    final double yTE = 0.5*(Points[0].dY+Points[PointCount-1].dY);
    for( int i = 0; i < PointCount; i++ )
    {
      final double d = Math.hypot( Points[i].dX-xTE, Points[i].dY-yTE );
      if( d > dMax )
      {
        dMax = d;
        nLE = i;
      }
    }
    return nLE;
  }

  /**
   * Fills the chord system from the current points.
   */
  private void MakeLocal()
  {
    m_nLE = getLEIndex();
    m_ptLE = new DoublePoint( Points[m_nLE] );
    m_ptDir = new DoublePoint( 0.5*(Points[0].dX+Points[PointCount-1].dX) - m_ptLE.dX,
                               0.5*(Points[0].dY+Points[PointCount-1].dY) - m_ptLE.dY );
    m_Chord = m_ptDir.getLength();
    m_ptDir.Normalize();
    m_Xi = new double[PointCount];
    m_Eta = new double[PointCount];
    for( int i = 0; i < PointCount; i++ )
    {
      final double dx = Points[i].dX - m_ptLE.dX;
      final double dy = Points[i].dY - m_ptLE.dY;
      m_Xi[i] = (dx*m_ptDir.dX + dy*m_ptDir.dY) / m_Chord;
      m_Eta[i] = (-dx*m_ptDir.dY + dy*m_ptDir.dX) / m_Chord;
    }
  }

  /**
   * Point of the chord system (fractions of chord) in airfoil coordinates.
   */
  private DoublePoint toGlobal( final double xi, final double eta )
  {
    return new DoublePoint( m_ptLE.dX + m_Chord*(xi*m_ptDir.dX - eta*m_ptDir.dY),
                            m_ptLE.dY + m_Chord*(xi*m_ptDir.dY + eta*m_ptDir.dX) );
  }

  /**
   * Linear interpolation of v over u between indices nFirst and nLast; beyond the ends the
   * nearer end value.
   */
  private static double Interpolate( final double[] u, final double[] v, final int nFirst, final int nLast, final double x )
  {
    for( int i = nFirst; i < nLast; i++ )
      if( (x-u[i])*(x-u[i+1]) <= 0. && u[i] != u[i+1] )
        return v[i] + (v[i+1]-v[i]) * (x-u[i]) / (u[i+1]-u[i]);
    return (Math.abs(x-u[nFirst]) < Math.abs(x-u[nLast])) ? v[nFirst] : v[nLast];
  }

  /**
   * eta of the other surface at the station of point i.
   */
  private double getOtherEta( final int i )
  {
    return (i <= m_nLE) ? Interpolate( m_Xi, m_Eta, m_nLE, PointCount-1, m_Xi[i] )
                        : Interpolate( m_Xi, m_Eta, 0, m_nLE, m_Xi[i] );
  }

  /**
   * Thickness over chord at the upper surface stations, from the trailing edge to the leading edge,
   * both as fractions of chord.
   */
  public DoublePoint[] getThicknessLine()
  {
    if( PointCount < 3 )
      return new DoublePoint[0];
    MakeLocal();
    final DoublePoint[] pt = new DoublePoint[m_nLE+1];
    for( int i = 0; i <= m_nLE; i++ )
      pt[i] = new DoublePoint( m_Xi[i], m_Eta[i] - getOtherEta(i) );
    return pt;
  }

  private DoublePoint[] getLocalCamberLine()
  {
    if( PointCount < 3 )
      return new DoublePoint[0];
    MakeLocal();
    final DoublePoint[] pt = new DoublePoint[m_nLE+1];
    for( int i = 0; i <= m_nLE; i++ )
      pt[i] = new DoublePoint( m_Xi[i], 0.5*(m_Eta[i] + getOtherEta(i)) );
    return pt;
  }

  /**
   * Camber line in airfoil coordinates, from the trailing edge to the leading edge.
   */
  public DoublePoint[] getCamberLine()
  {
    final DoublePoint[] pt = getLocalCamberLine();
    for( int i = 0; i < pt.length; i++ )
      pt[i] = toGlobal( pt[i].dX, pt[i].dY );
    return pt;
  }

  /**
   * Outward unit normal at point i (a new point).
   */
  public DoublePoint getUnitNormal( final int i )
  {
    final DoublePoint p1 = Points[Math.max( i-1, 0 )];
    final DoublePoint p2 = Points[Math.min( i+1, PointCount-1 )];
    // the contour runs counterclockwise, so the tangent turned clockwise points outward
    final DoublePoint ptNormal = new DoublePoint( p2.dY-p1.dY, -(p2.dX-p1.dX) );
    ptNormal.Normalize();
    return ptNormal;
  }

  /**
   * y of the upper surface at x, -9999 outside the element.
   */
  public double getUpperY( final double x )
  {
    return getY( x, 0, getLEIndex() );
  }

  /**
   * y of the lower surface at x, -9999 outside the element.
   */
  public double getLowerY( final double x )
  {
    return getY( x, getLEIndex(), PointCount-1 );
  }

  private double getY( final double x, final int nFirst, final int nLast )
  {
    for( int i = nFirst; i < nLast; i++ )
    {
      final DoublePoint p1 = Points[i];
      final DoublePoint p2 = Points[i+1];
      if( (x-p1.dX)*(x-p2.dX) <= 0. && p1.dX != p2.dX )
        return p1.dY + (p2.dY-p1.dY) * (x-p1.dX) / (p2.dX-p1.dX);
    }
    return -9999.;
  }

  /**
   * Scales about the origin.
   */
  public void Scale( final double dFactor )
  {
    for( int i = 0; i < PointCount; i++ )
      Points[i].scale( dFactor );
    UpdateProps();
  }

  public void Translate( final DoublePoint ptDelta )
  {
    for( int i = 0; i < PointCount; i++ )
      Points[i].add( ptDelta );
    UpdateProps();
  }

  /**
   * Turns about ptPivot; a positive angle [rad] lifts the nose.
   */
  public void Rotate( final DoublePoint ptPivot, final double dAngle )
  {
    for( int i = 0; i < PointCount; i++ )
      Turn( Points[i], ptPivot, dAngle );
    UpdateProps();
  }

  private static void Turn( final DoublePoint pt, final DoublePoint ptPivot, final double dAngle )
  {
    final double dx = pt.dX - ptPivot.dX;
    final double dy = pt.dY - ptPivot.dY;
    pt.dX = ptPivot.dX + dx*Math.cos(dAngle) + dy*Math.sin(dAngle);
    pt.dY = ptPivot.dY - dx*Math.sin(dAngle) + dy*Math.cos(dAngle);
  }

  /**
   * Mirrors about y = ptPivot.dY; the order is reversed so index 0 is again the upper trailing
   * edge.
   */
  public void FlipY( final DoublePoint ptPivot )
  {
    final DoublePoint[] NewPoints = new DoublePoint[PointCount];
    for( int i = 0; i < PointCount; i++ )
    {
      NewPoints[PointCount-1-i] = Points[i];
      Points[i].dY = 2.*ptPivot.dY - Points[i].dY;
    }
    Points = NewPoints;
    UpdateProps();
  }

  /**
   * New maximum thickness as fraction of chord.
   */
  public void ChangeThickness( final double dThickness )
  {
    final double dOld = getMaximum( getThicknessLine() ).dY;
    if( dOld > 0. )
      Reshape( dThickness/dOld, 1., 0. );
  }

  /**
   * New maximum camber as fraction of chord; an uncambered element gets a parabolic camber line.
   */
  public void ChangeCamber( final double dCamber )
  {
    final double dOld = getMaximum( getLocalCamberLine() ).dY;
    if( Math.abs(dOld) > 1e-6 )
      Reshape( 1., dCamber/dOld, 0. );
    else
      Reshape( 1., 1., dCamber );
  }

  /**
   * Scales half thickness and camber at every point, adding dCamberAdd*4xi(1-xi) to the camber.
   */
  private void Reshape( final double dThickFactor, final double dCamberFactor, final double dCamberAdd )
  {
    MakeLocal();
    final double[] dEta = new double[PointCount];
    for( int i = 0; i < PointCount; i++ )
    {
      final double dOther = getOtherEta( i );
      final double dCamber = 0.5*(m_Eta[i] + dOther) * dCamberFactor + dCamberAdd*4.*m_Xi[i]*(1.-m_Xi[i]);
      dEta[i] = dCamber + 0.5*(m_Eta[i] - dOther) * dThickFactor;
    }
    for( int i = 0; i < PointCount; i++ )
      Points[i] = toGlobal( m_Xi[i], dEta[i] );
    UpdateProps();
  }

  /**
   * Turns the part behind a hinge on the camber line at dChord (fraction of chord from the
   * trailing edge) by dAngle degrees, positive trailing edge down.
   */
  public void Flap( final double dChord, final double dAngle )
  {
    MakeLocal();
    final double xiHinge = 1. - dChord;
    final double etaHinge = 0.5*(Interpolate( m_Xi, m_Eta, 0, m_nLE, xiHinge ) +
                                 Interpolate( m_Xi, m_Eta, m_nLE, PointCount-1, xiHinge ));
    final DoublePoint ptHinge = toGlobal( xiHinge, etaHinge );
    for( int i = 0; i < PointCount; i++ )
      if( m_Xi[i] > xiHinge )
        Turn( Points[i], ptHinge, Math.toRadians(dAngle) );
    UpdateProps();
  }

  /**
   * Sets the trailing edge gap (fraction of chord, normal to the chord); each side moves by a
   * share growing linearly from the leading edge.
   */
  public void setTEThickness( final double dThickness )
  {
    MakeLocal();
    final double dDelta = 0.5*(dThickness - (m_Eta[0] - m_Eta[PointCount-1]));
    for( int i = 0; i < PointCount; i++ )
    {
      final double dShare = (i <= m_nLE) ? m_Xi[i]/m_Xi[0] : -m_Xi[i]/m_Xi[PointCount-1];
      Points[i] = toGlobal( m_Xi[i], m_Eta[i] + dDelta*dShare );
    }
    UpdateProps();
  }

  /**
   * Redistributes the contour to nPoints points along a cubic through the old points; each side
   * gets cosine spacing, the leading edge keeps its place.
   */
  public void ReSpline( final int nPoints )
  {
    if( nPoints < 3 || PointCount < 3 )
      return;
    UpdateProps();
    final int nLE = getLEIndex();
    final double sLE = ArcLength[nLE];
    final double sEnd = ArcLength[PointCount-1];
    final int nUpper = nPoints/2;
    final int nLower = nPoints-1-nUpper;
    final DoublePoint[] NewPoints = new DoublePoint[nPoints];
    for( int i = 0; i <= nUpper; i++ )
      NewPoints[i] = getPointAtArc( sLE*0.5*(1.-Math.cos(Math.PI*i/nUpper)) );
    for( int i = 1; i <= nLower; i++ )
      NewPoints[nUpper+i] = getPointAtArc( sLE + (sEnd-sLE)*0.5*(1.-Math.cos(Math.PI*i/nLower)) );
    Points = NewPoints;
    PointCount = nPoints;
    UpdateProps();
  }

  /**
   * Cubic Hermite interpolation over the arc length, tangents from the neighbouring points.
   */
  private DoublePoint getPointAtArc( final double s )
  {
    int i = 0;
    while( i < PointCount-2 && s > ArcLength[i+1] )
      i++;
    final double h = ArcLength[i+1] - ArcLength[i];
    final double t = (h > 0.) ? (s - ArcLength[i]) / h : 0.;
    final DoublePoint m1 = getTangent( i );
    final DoublePoint m2 = getTangent( i+1 );
    final double h00 = (1.+2.*t)*(1.-t)*(1.-t), h10 = t*(1.-t)*(1.-t);
    final double h01 = t*t*(3.-2.*t),           h11 = t*t*(t-1.);
    return new DoublePoint( h00*Points[i].dX + h*(h10*m1.dX + h11*m2.dX) + h01*Points[i+1].dX,
                            h00*Points[i].dY + h*(h10*m1.dY + h11*m2.dY) + h01*Points[i+1].dY );
  }

  private DoublePoint getTangent( final int i )
  {
    final int i1 = Math.max( i-1, 0 );
    final int i2 = Math.min( i+1, PointCount-1 );
    final double ds = ArcLength[i2] - ArcLength[i1];
    return new DoublePoint( (Points[i2].dX-Points[i1].dX)/ds, (Points[i2].dY-Points[i1].dY)/ds );
  }

  /**
   * "x\ty" lines in the package locale, as AirfoilGeometry.toString writes them.
   */
  public String toString()
  {
    final NumberFormat theFormat = NumberFormat.getInstance( MHPackageGlobals.theLocale );
    final StringBuffer sb = new StringBuffer();
    final String sLineTerminator = getLineTerminator();
    theFormat.setGroupingUsed( false );
    theFormat.setMaximumFractionDigits( 8 );
    theFormat.setMinimumFractionDigits( 8 );
    for( int i = 0; i < PointCount; i++ )
      sb.append( theFormat.format(Points[i].dX) ).append( "\t" ).append( theFormat.format(Points[i].dY) ).append( sLineTerminator );
    return sb.toString();
  }

  /**
   * One <point><x>..</x><y>..</y></point> line per point, '.' as decimal point.
   */
  public String toXML( final String sIndent )
  {
    final NumberFormat theFormat = NumberFormat.getInstance( Locale.US );
    final StringBuffer sb = new StringBuffer();
    final String sLineTerminator = getLineTerminator();
    theFormat.setGroupingUsed( false );
    theFormat.setMaximumFractionDigits( 8 );
    theFormat.setMinimumFractionDigits( 8 );
    for( int i = 0; i < PointCount; i++ )
      sb.append( sIndent ).append( "<point><x>" ).append( theFormat.format(Points[i].dX) ).append( "</x><y>" ).
        append( theFormat.format(Points[i].dY) ).append( "</y></point>" ).append( sLineTerminator );
    return sb.toString();
  }

  private static String getLineTerminator()
  {
    try
    {
      final Properties props = System.getProperties();
      return props.getProperty( "line.separator" );
    }
    catch( java.lang.SecurityException e )
    {
      return "\n";
    }
  }
}

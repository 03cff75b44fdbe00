/*
 * Holds a multi-element airfoil as an array of AirfoilElement objects and keeps their total area
 * about a reference point. The geometry is built from a point list in which any X above 999
 * separates elements. Ground effect is modelled by appending a copy of each element, flipped in Y
 * about the origin, after the visible ones. m_nElements counts every stored element, while
 * getElementCount reports only the visible half. Methods that change the element list rebuild the
 * mirrors and then call UpdateProps so the area stays current, and toString writes the same
 * separator format that setPoints reads.
 */
package MH.AeroTools.Airfoils;

import MH.MHPackageGlobals;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Properties;

public class AirfoilGeometry
{
  /**
   * Visible elements occupy indexes 0 to getElementCount()-1; with ground effect on, their flipped
   * copies follow in the same order.
   */
  public AirfoilElement[] Element;

  public String           Name;

  /**
   * Reference point handed to each element's UpdateProps; Init sets it to (0.25, 0).
   */
  public DoublePoint      ptRef;
  /**
   * Count of all stored elements, mirror images included when ground effect is active.
   */
  private int             m_nElements;
  /**
   * Sum of the visible elements' Area, recomputed by UpdateProps.
   */
  private double          m_Area;
  private boolean         m_GroundEffect;

  public AirfoilGeometry()
  {
    Init();
  }

  /**
   * Elements are deep-copied up to m_nElements, so mirror images are copied as well and the
   * ground-effect layout is kept.
   */
  public AirfoilGeometry(AirfoilGeometry theSource)
  {
    int j;
    Init();
    m_nElements = theSource.m_nElements;
    m_Area = theSource.m_Area;
    ptRef = new DoublePoint(theSource.ptRef.dX,theSource.ptRef.dY);
    Name = theSource.Name;
    m_GroundEffect = theSource.m_GroundEffect;
    Element = new AirfoilElement[m_nElements];
    for (j=0; j<m_nElements; j++) {
      Element[j] = new AirfoilElement(theSource.Element[j]);
    }
    UpdateProps(ptRef);
  }

  /**
   * Resets name, count, reference point and ground-effect flag, but leaves the Element array
   * itself untouched.
   */
  private void Init()
  {
    Name = "";
    m_nElements = 0;
    ptRef = new DoublePoint(0.25, 0.);
    m_GroundEffect = false;
  }

  /**
   * Returns number of elements in this airfoil.
   *
   * @return Number of elementes.
   */
  public int getElementCount()
  {
    // With ground effect on, the array holds n visible elements plus n mirrors, so half the stored
    // count is returned.
    return  (m_GroundEffect) ? (m_nElements/2) : m_nElements;
  }

  /**
   * Counts one element plus one more per separator point; for 11 points with a single separator at
   * index 5 it returns 2.
   */
  private int CountElements( final int nPoints, final double[] X, final double[] Y )
  {
    int nElements = 1;
    for( int nPoint = 0; nPoint < nPoints; nPoint++ )
    {
      if( X[nPoint] > 999 )
        nElements++;
    }
    return nElements;
  }

  /**
   * Sets points for elements of the airfoil. Any point with X[nPoint] > 999 is used as separator allowing
   * multiple airfoil elements to be defined.
   *
   * @param nPoints Number of points.
   * @param X       horizontal coordinates.
   * @param Y       vertical coordinates.
   */
  public void setPoints( final int nPoints, final double[] X, final double[] Y )
  {
    // Init clears the ground-effect flag, so a geometry loaded through setPoints starts without
    // mirror elements.
    Init();
    m_nElements = CountElements( nPoints, X, Y );
    Element = new AirfoilElement[m_nElements];
    int         nOffset = 0;
    int         nElement = 0;
    for( int nPoint = 0; nPoint < nPoints; nPoint++ )
      if( X[nPoint] > 999 || nPoint == nPoints-1)
      {
        Element[nElement] = new AirfoilElement();
        // A separator point is left out of its element, while the final point is included: with 11
        // points and a separator at index 5, element 0 takes points 0 to 4 and element 1 takes
        // points 6 to 10 (10 - 6 + 1 = 5).
        Element[nElement].setPoints( (nPoint==nPoints-1) ? (nPoint-nOffset+1) : (nPoint-nOffset), X, Y, nOffset );
        // The next element starts just after the separator.
        nOffset = nPoint + 1;
        nElement++;
      }
    UpdateProps( ptRef );
  }

  public void addElement( AirfoilElement theElement )
  {
    // Only visible elements are counted, so any mirror images are dropped from the new array.
    final int nElements = getElementCount();
    final AirfoilElement[] NewElement = new AirfoilElement[nElements+1];
    int nElement;
    for( nElement = 0; nElement < nElements; nElement++ )
      NewElement[nElement] = Element[nElement];
    NewElement[nElements] = theElement;
    Element = NewElement;
    m_nElements = nElements+1;
    // Only visible elements were kept, so with ground effect on the flag is cleared and the
    // mirror images are built again for all of them.
    final boolean bGroundEffect = m_GroundEffect;
    m_GroundEffect = false;
    setGroundEffect( bGroundEffect );
    UpdateProps( ptRef );
  }

  public void deleteElement( final int nElementToDelete )
  {
    final int nElements = getElementCount();
    // An index at or beyond the visible count leaves the geometry unchanged.
    if( nElementToDelete < nElements )
    {
      final AirfoilElement[] NewElement = new AirfoilElement[nElements-1];
      for( int nElement = 0; nElement < nElementToDelete; nElement++ )
        NewElement[nElement] = Element[nElement];
      // Later elements shift down one slot to close the gap.
      for( int nElement = nElementToDelete; nElement < nElements-1; nElement++ )
        NewElement[nElement] = Element[nElement+1];
      Element = NewElement;
      m_nElements = nElements-1;
      // As in addElement: the mirror images are built again for the remaining elements.
      final boolean bGroundEffect = m_GroundEffect;
      m_GroundEffect = false;
      setGroundEffect( bGroundEffect );
      UpdateProps( ptRef );
    }
  }

  public String toString()
  {
    final int    nElements = getElementCount();
    String sLineTerminator = "\n";

    try{
        final Properties props = System.getProperties();
        sLineTerminator = props.getProperty("line.separator");
    } catch(java.lang.SecurityException e) {} // keep the default separator if properties are not accessible

    StringBuffer sb = new StringBuffer();
    // Numbers are written in the package locale with exactly eight decimals and no digit grouping.
    final NumberFormat theFormat = NumberFormat.getInstance( MHPackageGlobals.theLocale );
    theFormat.setGroupingUsed( false );
    theFormat.setMaximumFractionDigits( 8 );
    theFormat.setMinimumFractionDigits( 8 );

    for( int j = 0; j<nElements; j++ )
    {
      sb.append( Element[j].toString() );
      if( j < nElements  - 1 )
      {
        // This 9999.9 pair is the X > 999 separator that setPoints splits on, so the text can be
        // read back into the same elements.
        sb.append( theFormat.format(9999.9) ).append( "\t" );
        sb.append( theFormat.format(9999.9) ).append( sLineTerminator );
      }
    }
    return sb.toString();
  }

  public String toXML()
  {
    final int    nElements = getElementCount();
    String sLineTerminator = "\n";

    try{
        final Properties props = System.getProperties();
        sLineTerminator = props.getProperty("line.separator");
    } catch(java.lang.SecurityException e) {} // keep the default separator if properties are not accessible

    StringBuffer sb = new StringBuffer();
    final NumberFormat theFormat = NumberFormat.getInstance( Locale.US );
    theFormat.setGroupingUsed( false );
    theFormat.setMaximumFractionDigits( 8 );
    theFormat.setMinimumFractionDigits( 8 );

    sb.append( "<?xml version=\"1.0\"?>"+sLineTerminator );
    sb.append( "<airfoil xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"airfoil-schema.xsd\">"+sLineTerminator );
    sb.append( "  <name>"+Name+"</name>"+sLineTerminator );
    sb.append( "  <elements>"+sLineTerminator );
    // The loop stops at the visible count, so mirror images are not written.
    for( int j = 0; j<nElements; j++ )
    {
      sb.append( "    <element>"+sLineTerminator );
      sb.append( Element[j].toXML("      ") );
      sb.append( "    </element>"+sLineTerminator );
    }
    sb.append( "  </elements>"+sLineTerminator );
    sb.append( "</airfoil>"+sLineTerminator );
    return sb.toString();
  }

  /**
   * Checks if given point lies inside one of the airfoil's elements.
   *
   * @param pt  Point to check.
   * @return    true if the point lies inside an element.
   */
  public boolean IsPointInside( final DoublePoint pt )
  {
    boolean  bRetVal = false;
    // Loops over all stored elements, mirror images included, so with ground effect on, a point
    // inside a flipped copy also counts as inside.
    for( int j = 0; j < m_nElements; j++ )
    {
      final double YU = Element[j].getUpperY(pt.dX);
      // A value of -9999 or less is treated as the element having no surface at this x, and the
      // element is skipped.
      if( YU > -9999. )
      {
        final double YL = Element[j].getLowerY(pt.dX);
        // The point must lie strictly between the lower and upper surface; a point exactly on
        // either surface counts as outside.
        if( YL > -9999. )
          if( pt.dY > YL && pt.dY < YU )
            bRetVal = true;
      }
    }
    return bRetVal;
  }

  public void ReSpline( final int NewPointCount )
  {
    final int nElements = getElementCount();
    final AirfoilElement[] NewElement = new AirfoilElement[nElements];
    for( int nElement = 0; nElement < nElements; nElement++ )
    {
      // The existing element objects are resplined in place, but only the visible ones, so the
      // stale mirrors are replaced below.
      NewElement[nElement] = Element[nElement];
      NewElement[nElement].ReSpline( NewPointCount );
    }
    Element = NewElement;
    m_nElements = nElements;
    // As in addElement: the mirror images are built again from the resplined elements.
    final boolean bGroundEffect = m_GroundEffect;
    m_GroundEffect = false;
    setGroundEffect( bGroundEffect );
    UpdateProps( ptRef );
  }

  /**
   * The parameter shadows the field; each visible element is updated about the given point and its
   * Area is summed, with mirrors left out.
   */
  private void UpdateProps( final DoublePoint ptRef )
  {
    final int nElements = getElementCount();
    m_Area = 0.;
    for( int j = 0; j < nElements; j++ )
    {
      Element[j].UpdateProps( ptRef.dX, ptRef.dY );
      m_Area += Element[j].Area;
    }
  }

  public void setGroundEffect( final boolean Active )
  {
    // Each visible element is copied, flipped about (0, 0) and appended through addElement. The
    // flag stays false during the loop, so addElement neither drops nor rebuilds mirrors, and each
    // call sees the growing count.
    if( Active == true && m_GroundEffect == false)
    {
      // Captured before the loop so only the original elements are mirrored, not the copies
      // appended meanwhile.
      final int    nElements = m_nElements;
      final DoublePoint ptGround = new DoublePoint(0.,0.);
      for( int i = 0; i < nElements; i++ )
      {
        final AirfoilElement theElement = new AirfoilElement( Element[i] );
        theElement.FlipY( ptGround );
        addElement( theElement );
      }
      m_GroundEffect = true;
    }
    else if( Active == false && m_GroundEffect == true)
    {
      // Keeps the first half, which holds the visible elements, and discards the mirror copies.
      final int nElements = getElementCount();
      final AirfoilElement[] NewElement = new AirfoilElement[nElements];
      for( int nElement = 0; nElement < nElements; nElement++ )
        NewElement[nElement] = Element[nElement];
      Element = NewElement;
      m_nElements = nElements;
      m_GroundEffect = false;
    }
  }

  public boolean IsGroundEffect()
  {
    return m_GroundEffect;
  }

}

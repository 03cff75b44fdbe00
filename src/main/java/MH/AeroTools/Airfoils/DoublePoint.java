/*
 * Mutable 2D point with double coordinates; each arithmetic method changes this point in place and
 * returns nothing, so callers should first copy with the copy constructor when the original must
 * be kept.
 */
package MH.AeroTools.Airfoils;

public class DoublePoint
{
  public double dX;
  public double dY;

  public DoublePoint()
  {
  }

  public DoublePoint(double dX, double dY)
  {
    this.dX = dX;
    this.dY = dY;
  }

  public DoublePoint(DoublePoint ptBase)
  {
    this.dX = ptBase.dX;
    this.dY = ptBase.dY;
  }

  public void subtract(double dX, double dY)
  {
    this.dX -= dX;
    this.dY -= dY;
  }

  public void subtract( final DoublePoint ptSub )
  {
    dX -= ptSub.dX;
    dY -= ptSub.dY;
  }

  public void add( final double dX, final double dY )
  {
    this.dX += dX;
    this.dY += dY;
  }

  public void add( final DoublePoint ptAdd )
  {
    this.dX += ptAdd.dX;
    this.dY += ptAdd.dY;
  }

  public void scale( DoublePoint ptMultiply )
  {
    this.dX *= ptMultiply.dX;
    this.dY *= ptMultiply.dY;
  }

  public void scale( double dFactor )
  {
    this.dX *= dFactor;
    this.dY *= dFactor;
  }

  public void max( final double dX, final double dY )
  {
    this.dX = Math.max(this.dX,dX);
    this.dY = Math.max(this.dY,dY);
  }

  public void max( final DoublePoint ptMax )
  {
    this.dX = Math.max(this.dX,ptMax.dX);
    this.dY = Math.max(this.dY,ptMax.dY);
  }

  public void min( final double dX, final double dY )
  {
    this.dX = Math.min(this.dX,dX);
    this.dY = Math.min(this.dY,dY);
  }

  public void min( final DoublePoint ptMin )
  {
    this.dX = Math.min(this.dX,ptMin.dX);
    this.dY = Math.min(this.dY,ptMin.dY);
  }

  public double getLength()
  {
    return( Math.sqrt(this.dX*this.dX + this.dY*this.dY) );
  }

  /**
   * Keeps the direction and sets the length; a zero-length point ends up as NaN through Normalize.
   */
  public void setLength( final double Length )
  {
    Normalize();
    this.dX *= Length;
    this.dY *= Length;
  }

  /**
   * Divides each coordinate by the length, so a zero vector gives 0/0, which is NaN in both
   * coordinates.
   */
  public void Normalize()
  {
    final double dLength = getLength();
    dX /= dLength;
    dY /= dLength;
  }

  /**
   * Returns a representative String of the point.
   *
   * @return  String representation of the point.
   */
  public String toString()
  {
    return( Double.toString(dX) + "\t" + Double.toString(dY));
  }

  /**
   * Helper functions.
   */
  static void arraycopy(DoublePoint[] ptSrc, int nSrcOffset, DoublePoint[] ptDst, int nDstOffset, int nLength)
  {
    // Copies references from the last index down, so source and destination share the same point
    // objects.
    while (--nLength >= 0)
      ptDst[nDstOffset+nLength] = ptSrc[nSrcOffset+nLength];
  }

  /**
   * Each slot gets a new (0, 0) point, so callers can set dX and dY directly, as
   * AirfoilStrak.getShape does.
   */
  static DoublePoint[] allocateArray(int nElements)
  {
    DoublePoint[] aArray = new DoublePoint[nElements];
    while (--nElements >= 0)
      aArray[nElements] = new DoublePoint();
    return aArray;
  }
}

/*
 * Draws into an off-screen AWT image sized from the ExportGraphics sheet and hands it out as BMP
 * bytes through BMPBuffer. Text and polyline coordinates arrive scaled by 1000 and are divided
 * back, truncating toward zero, before drawing. A polyline is collected between beginPolyline,
 * addVertex and endPolyline and is then drawn as an outline or a filled shape according to
 * m_Filled.
 */
package MH.AeroTools.Plot;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.text.NumberFormat;
import java.util.Locale;

/*====================================================================
  
  BMPGraphics inherits from ExportGraphics. This class creates an image
  in BMP-format.

  ====================================================================*/

public class BMPGraphics extends ExportGraphics
{
    private Image m_Image;
    private Graphics m_g;
    private StringBuffer m_Buffer;
    private NumberFormat m_Format;
    private double m_Scale;
    private boolean m_bFirst;
    private long m_ColorValue;
    private Point m_LastPoint;
    private Polygon m_Poly;

    public BMPGraphics()
    {
	// createImage needs a displayable component, so the frame gets its peer for that call and
	// releases it again; the image stays usable.
	Frame theFrame = new Frame();
	theFrame.addNotify();
	createDefault(theFrame);
	theFrame.dispose();
    }

    public BMPGraphics(Component theParent)
    {
	// A sheet of 210 by 295 units, which become image pixels one to one.
	super(0, 0, 210, 295);
	createDefault(theParent);
	m_Scale = 1.0;
    }

    public BMPGraphics(Component theParent, int x, int y, int w, int h)
    {
	super(x, y, w, h);
	createDefault(theParent);
    }

    public BMPGraphics(Component theParent, double MillimeterWidth, double MillimeterHeight)
    {
	// Millimeter sizes are truncated to whole units, so the image has one pixel per millimeter.
	super(0, 0, (int)(MillimeterWidth*1.0), (int)(MillimeterHeight*1.0));
	createDefault(theParent);
	m_Scale = 1.0;
    }

    public Graphics create()
    {
	// Returns a separate blank image backed by its own hidden frame, sharing no drawing state with
	// this one.
	return new BMPGraphics();
    }

    private void createDefault(Component theParent)
    {
	m_Type = "BMP";
	m_Font = new Font("SansSerif", Font.PLAIN, 10);
	m_ColorValue = 0;
	m_Buffer = new StringBuffer(32000);
	m_Format = NumberFormat.getInstance(Locale.US);
	m_Format.setGroupingUsed(false);
	m_Format.setMinimumFractionDigits(3);
	m_Format.setMaximumFractionDigits(3);

	m_Scale = 1.0;
	m_bFirst = true;

	// The sheet is cleared to white and the pen set to black before any drawing.
	m_Image = theParent.createImage(m_Sheet.width, m_Sheet.height);
	m_g = m_Image.getGraphics();
	m_g.setColor(Color.white);
	m_g.fillRect(0,0,m_Sheet.width, m_Sheet.height);
	m_g.setColor(Color.black);
	m_LastPoint = new Point();
	m_Poly = new Polygon();
    }

    public void setFont(Font theFont)
    {
	m_g.setFont(theFont);
    }

    public Font getFont()
    {
	return m_g.getFont();
    }

    public FontMetrics getFontMetrics()
    {
	return m_g.getFontMetrics();
    }

    public FontMetrics getFontMetrics(Font theFont)
    {
	return m_g.getFontMetrics(theFont);
    }

    public void selectColor(int Red, int Green, int Blue)
    {
	// Each component must lie in 0 to 255, or the Color constructor throws.
	m_g.setColor(new Color(Red, Green, Blue));
    }

    public String toString()
    {
	return m_Image.toString();
    }

    public byte[] toByteArray()
    {
	BMPBuffer theBuffer = new BMPBuffer(m_Image);
	return theBuffer.toBytes();
    }

    public void drawString(String theString, int x, int y)
    {
	// Reduziere die Koordinaten um den Faktor 1000
	x = (int)((double)x / 1000.0);
	y = (int)((double)y / 1000.0);
	// A coordinate of 12345 lands on pixel 12.
	m_g.drawString(theString, x, y);
    }

    void beginPolyline()
    {
	// Starting a fresh polygon here is needed; otherwise addVertex appends to the previous shape.
	m_Poly = new Polygon();
    }

    void addVertex(int x, int y)
    {
	x = (int)((double)x / 1000.0);
	y = (int)((double)y / 1000.0);
	m_Poly.addPoint(x, y);
    }

    void endPolyline()
    {
	if(m_Filled)
	    m_g.fillPolygon(m_Poly);
	else
	    m_g.drawPolyline(m_Poly.xpoints, m_Poly.ypoints, m_Poly.npoints);
    }
}

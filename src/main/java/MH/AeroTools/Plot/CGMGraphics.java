/*
 * Records drawing calls both as pixels on an off-screen AWT image and as binary CGM command
 * records collected in a byte buffer. createDefault paints the image white and writes a fixed
 * preamble. setFont, selectColor, drawString and the polyline methods then append their commands,
 * and toByteArray closes the picture and metafile and returns the bytes. Drawing coordinates are
 * multiplied by m_Scale before they reach the image or the buffer. Polylines need the order
 * beginPolyline, addVertex per point, endPolyline, because the pending command and Polygon live in
 * m_Command and m_Poly between those calls.
 */
package MH.AeroTools.Plot;

import MH.AeroTools.Util.ByteBuffer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.text.NumberFormat;
import java.util.Locale;

public class CGMGraphics extends ExportGraphics {

	private Image m_Image;
	private Graphics m_g;
    private ByteBuffer m_Buffer;    
    private CGMCommand m_Command;
    private NumberFormat m_Format;
    private double m_Scale;
    
    private boolean m_bFirst;    
    private long m_ColorValue;
    
    private Point m_LastPoint;
    private Polygon m_Poly;

	public CGMGraphics() {
		super();
		// createImage needs a displayable component, so the frame gets its peer for that call
		// and releases it again; the image stays usable.
		Frame theFrame = new Frame();
		theFrame.addNotify();
		createDefault(theFrame);
		theFrame.dispose();
	}
	
	/**
	 * theParent must be displayable, because Component.createImage returns null otherwise and
	 * createDefault then fails on getGraphics.
	 */
	public CGMGraphics(Component theParent) {
	    super(0,0,210,295);
		createDefault(theParent);
	}
	
	public CGMGraphics(Component theParent, int x, int y, int w, int h) {
	    super(x,y,w,h);
		createDefault(theParent);
	}
	
	/**
	 * Millimetre sizes are truncated to whole units, so 210.7 by 297.4 gives a 210 by 297 sheet.
	 */
	public CGMGraphics(Component theParent, double MillimeterWidth, double MillimeterHeight) {
	    super(0,0,(int)(MillimeterWidth*1.0), (int)(MillimeterHeight*1.0));
		createDefault(theParent);
	}
	
    /**
     * Returns a separate instance with its own buffer and image, so nothing drawn on it reaches
     * this object's output.
     */
    public Graphics create() {
        return new CGMGraphics();
    }
	
	/**
	 * Runs once per instance before any drawing, since it creates the buffer and image and writes
	 * the preamble that every later command follows.
	 */
	private void createDefault(Component theParent) {       
        // m_Sheet must already be set by the superclass constructor; the longer sheet side maps to
        // 16 units, e.g. 16000/(295*1000) ≈ 0.0542 for a 210 by 295 sheet.
        m_Scale = 16000.0/(Math.max(m_Sheet.width, m_Sheet.height)*1000.0);
        m_Type = "CGM";
        m_Font = new Font("SansSerif",Font.PLAIN,10);
        m_ColorValue = 0x0000;
        m_Buffer = new ByteBuffer();
        m_Format = NumberFormat.getInstance(Locale.US);
        m_Format.setGroupingUsed(false);
        m_Format.setMinimumFractionDigits(3);
        m_Format.setMaximumFractionDigits(3);
        m_bFirst = true;
        // create internal image
		m_Image = theParent.createImage(m_Sheet.width, m_Sheet.height);	
		// get standard graphics environment
		m_g = m_Image.getGraphics();
		// paint background
		m_g.setColor(Color.white);
		m_g.fillRect(0,0,m_Sheet.width, m_Sheet.height);
		// set default color
		m_g.setColor(Color.black);
		// create standard objects for drawing etc.
		m_LastPoint = new Point();
		m_Poly = new Polygon();
        // document beginning
        CGMCommand theCommand = new CGMCommand(0,CGMCommand.ID_BEGIN_METAFILE);
        theCommand.AddParameter("BeginMetaFile");
        m_Buffer.append(theCommand.getBytes());
        theCommand = new CGMCommand(0,CGMCommand.ID_BEGIN_PICTURE);
        theCommand.AddParameter("BeginPicture");
        m_Buffer.append(theCommand.getBytes());
        theCommand = new CGMCommand(1,CGMCommand.ID_METAFILE_ELEMENTLIST);
        theCommand.AddParameter((short)0x0001);
        theCommand.AddParameter((short)0xFFFF);
        theCommand.AddParameter((short)0x0001);
        m_Buffer.append(theCommand.getBytes());
        theCommand = new CGMCommand(2,CGMCommand.ID_COLOR_SELECTION_MODE);
        theCommand.AddParameter((short)0x0001);
        m_Buffer.append(theCommand.getBytes());
        theCommand = new CGMCommand(2,3);
        theCommand.AddParameter((short)0);
        m_Buffer.append(theCommand.getBytes());         
        Rectangle r = m_Sheet;
        theCommand = new CGMCommand(2,CGMCommand.ID_VDC_EXTENT);
        // Each value is scaled by m_Scale*1000 and cut to 16 bits; for a sheet at 0,0 of 210 by
        // 295 the four parameters are -54, 16054, 11444 and -54, the negatives stored as 0xFFCA.
        theCommand.AddParameter((short)(((int)(m_Scale*1000.0*(r.x  -1))) & 0xFFFF));
        theCommand.AddParameter((short)(((int)(m_Scale*1000.0*(r.height+1))) & 0xFFFF));
        theCommand.AddParameter((short)(((int)(m_Scale*1000.0*(r.width +1))) & 0xFFFF));
        theCommand.AddParameter((short)(((int)(m_Scale*1000.0*(r.y     -1))) & 0xFFFF));
        m_Buffer.append(theCommand.getBytes());
        theCommand = new CGMCommand(0,CGMCommand.ID_BEGIN_PICTURE_BODY);
        m_Buffer.append(theCommand.getBytes());
        theCommand = new CGMCommand(5,3);
        theCommand.AddParameter((short)0x0001);
        m_Buffer.append(theCommand.getBytes());
        theCommand = new CGMCommand(5,4);
        theCommand.AddParameter((byte)0x00);
        theCommand.AddParameter((byte)0x00);
        theCommand.AddParameter((byte)0x00);
        m_Buffer.append(theCommand.getBytes());
        theCommand = new CGMCommand(5,14);
        theCommand.AddParameter((byte)0x00);
        theCommand.AddParameter((byte)0x00);
        theCommand.AddParameter((byte)0x00);
        m_Buffer.append(theCommand.getBytes());        
        theCommand = new CGMCommand(5,16);
        theCommand.AddParameter((short)0x0000);
        theCommand.AddParameter((short)0xFFFF);
        theCommand.AddParameter((short)0x0001);
        theCommand.AddParameter((short)0x0000);
        m_Buffer.append(theCommand.getBytes());
	}
	
    // set the new font    
    public void setFont(Font theFont) {
        m_g.setFont(theFont);
        CGMCommand theCommand = new CGMCommand(5,15);
        // The font size is scaled by m_Scale*800, so a 10-point font on a 210 by 295 sheet gives
        // (int)433.9 = 433; the image font changes too, so getFontMetrics reflects it.
        theCommand.AddParameter((short)(((int)(m_Scale*800.0*theFont.getSize())) & 0xFFFF));
        m_Buffer.append(theCommand.getBytes());
    }
    
    // get the actual font
    public Font getFont() {
        return m_g.getFont();
    }
    
    // get the font metrics for the current font
    public FontMetrics getFontMetrics() {
        return m_g.getFontMetrics();
    }
    
    // get the font metrics for a given font
    public FontMetrics getFontMetrics(Font theFont) {
        return m_g.getFontMetrics(theFont);
    }
    
    /**
     * new Color throws IllegalArgumentException for components outside 0–255 before any command is
     * written; otherwise the same triple goes into three attribute commands.
     */
    public void selectColor(int Red, int Green, int Blue) {
        m_g.setColor(new Color(Red,Green,Blue));
        CGMCommand theCommand = new CGMCommand(5,4);
        theCommand.AddParameter((byte)Red);
        theCommand.AddParameter((byte)Green);
        theCommand.AddParameter((byte)Blue);
        m_Buffer.append(theCommand.getBytes());
        theCommand = new CGMCommand(5,23);
        theCommand.AddParameter((byte)Red);
        theCommand.AddParameter((byte)Green);
        theCommand.AddParameter((byte)Blue);
        m_Buffer.append(theCommand.getBytes());
        theCommand = new CGMCommand(5,14);
        theCommand.AddParameter((byte)Red);
        theCommand.AddParameter((byte)Green);
        theCommand.AddParameter((byte)Blue);
        m_Buffer.append(theCommand.getBytes());        
    }
	
    public String toString() {        
        return m_Image.toString();
    }
    
    /**
     * Each call appends another end-picture and end-metafile pair to the buffer before returning
     * all bytes collected so far.
     */
    public byte[] toByteArray() {        
        // append 2nd part
        CGMCommand theCommand = new CGMCommand(0,CGMCommand.ID_END_PICTURE);
        m_Buffer.append(theCommand.getBytes());
        theCommand = new CGMCommand(0,CGMCommand.ID_END_METAFILE);
        m_Buffer.append(theCommand.getBytes());        
        return m_Buffer.getBytes();
    }
    
    // draw text (at first position)
    public void drawString(String theString, int x, int y) {
        // The scaled values serve both the image and the record; cut to 16 bits, anything above
        // 32767 wraps negative, e.g. 40000 becomes -25536.
        x = (int)(x*m_Scale);
        y = (int)(y*m_Scale);
        m_g.drawString(theString, x, y);
        CGMCommand theCommand = new CGMCommand(4,4);
        theCommand.AddParameter((short)(x & 0xFFFF));
        theCommand.AddParameter((short)(y & 0xFFFF));
        theCommand.AddParameter((short)0x0001);
        theCommand.AddParameter(theString);
        m_Buffer.append(theCommand.getBytes());        
    }
    
    // REAL drawing routines
    void beginPolyline() {
        // A fresh Polygon drops the previous shape's points; the fill flag is written as its own
        // command and also picks the pending command's element id, 7 when filled, 1 otherwise.
        m_Poly = new Polygon();
        CGMCommand theCommand = new CGMCommand(5,22);
        theCommand.AddParameter((short)(m_Filled ? 1 : 0));
        m_Buffer.append(theCommand.getBytes());
        m_Command = new CGMCommand(4,m_Filled ? 7 : 1);
    }
    
    /**
     * Adds the scaled point to both the pending command and m_Poly; without a preceding
     * beginPolyline m_Command is null and this throws NullPointerException.
     */
    void addVertex(int x, int y) {
        x = (int)(x*m_Scale);
        y = (int)(y*m_Scale);
        m_Command.AddParameter((short)(x & 0xFFFF));
        m_Command.AddParameter((short)(y & 0xFFFF));
        m_Poly.addPoint(x,y);
    }
    
    void endPolyline() {
        // m_Filled is read again here, so changing it between beginPolyline and endPolyline makes
        // the image differ from the CGM record.
        if (m_Filled) {
            m_g.fillPolygon(m_Poly);          
        }
        else {
            m_g.drawPolyline(m_Poly.xpoints, m_Poly.ypoints, m_Poly.npoints);
        }
        // The command is appended only now, with all vertices in; clearing it makes a stray
        // addVertex fail instead of growing a finished command.
        m_Buffer.append(m_Command.getBytes());
        m_Command = null;         
    }
}

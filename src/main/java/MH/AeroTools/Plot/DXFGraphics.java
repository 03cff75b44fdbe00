/*
 * Builds an ASCII DXF drawing as text in a StringBuffer. beginPolyline, addVertex and endPolyline
 * append POLYLINE, VERTEX and SEQEND entity groups, and drawString appends TEXT entities. toString
 * wraps the collected entities in header, TABLES and ENTITIES sections plus a trailer. Coordinates
 * are multiplied by m_Scale and y is flipped against the sheet height, because DXF's y axis points
 * up. Font metrics come from the inherited m_Canvas.
 */
package MH.AeroTools.Plot;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

public class DXFGraphics extends ExportGraphics {

    private StringBuffer m_Buffer;
    private NumberFormat m_Format;
    private double m_Scale;
    private String m_LineFeed;
    private long m_ColorValue;
    
    /**
     * Sheet units are thousandths of a millimetre; m_Scale is set after createDefault because
     * createDefault resets it to 1.0, so x = 105000 is written as 105.000.
     */
    public DXFGraphics() {
        super(0,0,210000,295000);
        createDefault();
        m_Scale = 0.001;
    }
    
    /**
     * Keeps the scale of 1.0 from createDefault, so coordinates are written unchanged.
     */
    public DXFGraphics(int x, int y, int w, int h) {
       super(x,y,w,h);
       createDefault();
    }    
    
    /**
     * Millimetres are stored as thousandths, e.g. 210.5 becomes 210500, and scaled back by 0.001
     * on output.
     */
    public DXFGraphics(double MillimeterWidth, double MillimeterHeight) {
        super(0,0,(int)(MillimeterWidth*1000.0), (int)(MillimeterHeight*1000.0));
        createDefault();
        m_Scale = 0.001;
    }
    
    private void createDefault() {
        m_Font = new Font("SansSerif",Font.PLAIN,10);
        m_Buffer = new StringBuffer(32000);
        // US locale and no grouping keep a dot as the decimal separator and no thousands
        // separators whatever the default locale, with exactly three decimals, e.g. 1234.5 prints
        // as 1234.500.
        m_Format = NumberFormat.getInstance(Locale.US);
        m_Format.setGroupingUsed(false);
        m_Format.setMinimumFractionDigits(3);
        m_Format.setMaximumFractionDigits(3);       
        m_Scale = 1.0;
        m_LineFeed = System.getProperty("line.separator");
        m_Type = "DXF";        
    }
    
    // create a default instance of Graphics 
    public Graphics create() {
        // The new instance has its own buffer and the default sheet, so what is drawn on it never
        // joins this drawing.
        return new DXFGraphics();
    }

    // create a instance of Graphics 
    public Graphics create(int x, int y, int w, int h) {
        return new DXFGraphics(x,y,w,h);
    }
    
    // set the new font    
    public void setFont(Font theFont) {
        // Only name, style and size are copied into a new Font; any other attributes of theFont
        // are dropped.
        m_Font = new Font(theFont.getName(), theFont.getStyle(), theFont.getSize());
    }
    
    // get the actual font
    public Font getFont() {
        return m_Font;
    }
    
    // get the font metrics for the current font
    public FontMetrics getFontMetrics() {
        return m_Canvas.getFontMetrics(m_Font);
    }
    
    // get the font metrics for a given font
    public FontMetrics getFontMetrics(Font theFont) {
        Font f = new Font(theFont.getName(), theFont.getStyle(), theFont.getSize());
        return m_Canvas.getFontMetrics(f);
    }
    
    public void selectColor(int Red, int Green, int Blue) {
        // Packs the components as 0xRRGGBB, e.g. (255,128,0) gives 0xFF8000; components above 255
        // would spill into the neighbouring bits.
        m_ColorValue = (Red << 16) | (Green << 8) | Blue;
    }    
    
    public String toString() {
        // Each call prepends another header and appends another trailer to the stored text,
        // because addHeader replaces m_Buffer with the wrapped result.
        addHeader();
        addTrailer();
        return m_Buffer.toString();
    }
    
    // draw text (at first position)
    public void drawString(String theString, int x, int y) {
        // Text height is 0.6 times the point size, not multiplied by m_Scale, and shifts the
        // insertion point right and up; with size 10, scale 0.001, sheet height 295000 and x = y =
        // 1000, groups 10, 20 and 40 get 7.000, 300.000 and 6.000.
        double FontHeight = 0.6*(double)(m_Font.getSize());
        m_Buffer.append(
            new StringBuffer()
            .append("  0"                              ).append(m_LineFeed)
            .append("TEXT"                             ).append(m_LineFeed)
            .append("  8"                              ).append(m_LineFeed)
            .append("0"                                ).append(m_LineFeed)
            .append(" 10"                              ).append(m_LineFeed)
            .append(m_Format.format(m_Scale*(double)x + FontHeight)).append(m_LineFeed)
            .append(" 20"                              ).append(m_LineFeed)
            .append(m_Format.format(m_Scale*(double)(m_Sheet.height-y) + FontHeight)).append(m_LineFeed)
            .append(" 40"                              ).append(m_LineFeed)
            .append(m_Format.format(FontHeight)).append(m_LineFeed)
            .append("  1"                              ).append(m_LineFeed)
            .append(theString                          ).append(m_LineFeed)
            .toString() );
    }
    
    // REAL drawing routines
    void beginPolyline() {
        // Group 66 with value 1 marks that VERTEX entities follow, closed by SEQEND from
        // endPolyline; every entity here goes on layer 0 via group 8.
        m_Buffer.append(
            new StringBuffer()
            .append("  0"        ).append(m_LineFeed)
            .append("POLYLINE"   ).append(m_LineFeed)
            .append("  8"        ).append(m_LineFeed)
            .append("0"          ).append(m_LineFeed)
            .append(" 66"        ).append(m_LineFeed)
            .append("     1"     ).append(m_LineFeed)
            .toString() );
    }
    
    /**
     * Each point becomes one VERTEX entity with x scaled and y measured down from the sheet
     * height, e.g. y = 0 on the default sheet gives 295.000.
     */
    void addVertex(int x, int y) {
        m_Buffer.append(
            new StringBuffer()
            .append("  0"        ).append(m_LineFeed)
            .append("VERTEX"     ).append(m_LineFeed)
            .append("  8"        ).append(m_LineFeed)
            .append("0"          ).append(m_LineFeed)
            .append(" 10"        ).append(m_LineFeed)
            .append(m_Format.format(m_Scale*(double)x)).append(m_LineFeed)
            .append(" 20"        ).append(m_LineFeed)
            .append(m_Format.format(m_Scale*(double)(m_Sheet.height-y))).append(m_LineFeed)
            .toString() );
    }
    
    /**
     * Closes the vertex sequence opened by beginPolyline; nothing else closes it, so each
     * beginPolyline needs a matching call here.
     */
    void endPolyline() {
        m_Buffer.append(
            new StringBuffer()
            .append("  0"        ).append(m_LineFeed)
            .append("SEQEND"     ).append(m_LineFeed)
            .append("  8"        ).append(m_LineFeed)
            .append("0"          ).append(m_LineFeed) 
            .toString() );       
    }
    
    private void addHeader() {        
        // Sizes the new buffer for the existing entities plus room for the header text, writes
        // header, empty TABLES and the opening of ENTITIES, then appends the collected entities.
        StringBuffer Header = new StringBuffer(m_Buffer.length()+255);
        // The extents are the scaled sheet corners, e.g. 0.000,0.000 and 210.000,295.000 for the
        // default sheet.
        Header.append(
            new StringBuffer()
			.append("  0"                              ).append(m_LineFeed)
			.append("SECTION"                          ).append(m_LineFeed)
			.append("  2"                              ).append(m_LineFeed)
			.append("HEADER"                           ).append(m_LineFeed)
			.append("  9"                              ).append(m_LineFeed)
			.append("$ACADVER"                         ).append(m_LineFeed)
			.append("  1"                              ).append(m_LineFeed)
			.append("AC1009"                           ).append(m_LineFeed)
			.append("  9"                              ).append(m_LineFeed)
			.append("$EXTMIN"                          ).append(m_LineFeed)
			.append(" 10"                              ).append(m_LineFeed)
			.append(m_Format.format(m_Scale*(double)(m_Sheet.x))).append(m_LineFeed)
			.append(" 20"                              ).append(m_LineFeed)
			.append(m_Format.format(m_Scale*(double)(m_Sheet.y))).append(m_LineFeed)
			.append("  9"                              ).append(m_LineFeed)
			.append("$EXTMAX"                          ).append(m_LineFeed)
			.append(" 10"                              ).append(m_LineFeed)
			.append(m_Format.format(m_Scale*(double)(m_Sheet.x+m_Sheet.width))).append(m_LineFeed)
			.append(" 20"                              ).append(m_LineFeed)
			.append(m_Format.format(m_Scale*(double)(m_Sheet.y+m_Sheet.height))).append(m_LineFeed)
			.append("  9"                              ).append(m_LineFeed)
			.append("$LUNITS"                          ).append(m_LineFeed)
			.append(" 70"                              ).append(m_LineFeed)
			.append("     2"                           ).append(m_LineFeed)
			.append("  0"                              ).append(m_LineFeed)
			.append("ENDSEC"                           ).append(m_LineFeed)
			.toString() );
			// dummy TABLES section
	        Header.append(
	            new StringBuffer()
				.append("  0"                              ).append(m_LineFeed)
				.append("SECTION"                          ).append(m_LineFeed)
				.append("  2"                              ).append(m_LineFeed)
				.append("TABLES"                           ).append(m_LineFeed)
				.append("  0"                              ).append(m_LineFeed)
				.append("ENDSEC"                           ).append(m_LineFeed)
				.toString() );
			// begin entities block 
	        Header.append(
	            new StringBuffer()
				.append("  0"                              ).append(m_LineFeed)
				.append("SECTION"                          ).append(m_LineFeed)
				.append("  2"                              ).append(m_LineFeed)
				.append("ENTITIES"                         ).append(m_LineFeed)
				.toString() );
	    // append real buffer to header
	    Header.append(m_Buffer);
	    // Swapping the field in means later appends, such as the trailer, go after the entities.
	    m_Buffer = Header;
    }  
    
    /**
     * Closes the ENTITIES section opened by addHeader and ends the file, so it must run after
     * addHeader.
     */
    private void addTrailer() {
        m_Buffer.append(
            new StringBuffer()
			.append("  0"         ).append(m_LineFeed)
			.append("ENDSEC"      ).append(m_LineFeed)
			.append("  0"         ).append(m_LineFeed)
			.append("EOF"         ).append(m_LineFeed)
		    .toString() );
    }
    
}

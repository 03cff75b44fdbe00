/*
 * Builds an SVG document as text by appending elements to an in-memory buffer instead of drawing
 * on screen. Each polyline is one path element, written by beginPolyline, then one or more
 * addVertex calls, then endPolyline; drawString writes a text element. Coordinates are multiplied
 * by m_Scale as they are written, and the sheet-size constructors set it to 1e-3 so thousandths of
 * a millimetre come out as millimetres. toString wraps the body in the XML header and the closing
 * svg tag.
 */
package MH.AeroTools.Plot;

import MH.AeroTools.Util.TextTable;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

public class SVGGraphics extends ExportGraphics {

    private StringBuffer m_Buffer;			// the SVG document body
    private NumberFormat m_Format;			// used for format conversions
	private double m_Scale;					// device unit scaling, mm for SVG
	private String m_LineFeed;
	/**
	 * True until the current path has its first vertex, so addVertex knows to write M before any
	 * L.
	 */
	private boolean m_bFirst;
	/**
	 * Packed 0xRRGGBB value used for path stroke and fill.
	 */
	private long m_ColorValue;				// the currently selected color
	
public SVGGraphics(){
	super(0, 0, 210000, 295000);	// default sheet size
	createDefault();
	// Must come after createDefault, which resets m_Scale to 1.0.
	m_Scale = 1.0e-3;				// device units are 1/1000 mm
}

/**
 * Keeps the scale 1.0 from createDefault, so coordinates are written exactly as given.
 */
public SVGGraphics(int x, int y, int w, int h){
	super(x, y, w, h);
	createDefault();
}

public SVGGraphics(double MillimeterWidth, double MillimeterHeight){
	// 210 mm becomes 210000 units, and the 1e-3 scale writes it back as 210.000.
	super(0, 0, (int)(MillimeterWidth*1.0e3), (int)(MillimeterHeight*1.0e3));
	createDefault();
	m_Scale = 1.0e-3;				// device units are 1/1000 mm
}

private void createDefault(){

	m_Type = "SVG";					

// set sensible default values for the graphics context
	m_Font = new Font("SansSerif", Font.PLAIN, 10);
	m_ColorValue = 0;				// black
	m_Buffer = new StringBuffer(32000);
	// A fixed US locale, no grouping and exactly three decimals always give a dot separator;
	// 1234.5 is written as 1234.500.
	m_Format = NumberFormat.getInstance(Locale.US);
	m_Format.setGroupingUsed(false);
	m_Format.setMinimumFractionDigits(3);
	m_Format.setMaximumFractionDigits(3);
	m_Scale = 1.0;
	m_LineFeed = System.getProperty("line.separator");
	m_bFirst = true;
}

public Graphics create(){return new SVGGraphics();}

public Graphics create(int x, int y, int w, int h){return new SVGGraphics(x, y, w, h);}

public void setFont(Font theFont){
	m_Font = new Font(theFont.getName(), theFont.getStyle(), theFont.getSize());
}

public Font getFont(){return m_Font;}

public FontMetrics getFontMetrics(){return m_Canvas.getFontMetrics(m_Font);}

public FontMetrics getFontMetrics(Font theFont){
	
	Font f = new Font(theFont.getName(), theFont.getStyle(), theFont.getSize()); 
	return m_Canvas.getFontMetrics(f);
}

/**
 * Components are OR-ed without masking, so each must lie in 0..255; (255,128,0) gives 0xFF8000.
 */
public void selectColor(int Red, int Green, int Blue){m_ColorValue = ((Red<<16) | (Green<<8) | Blue);}

/**
 * Rewrites m_Buffer itself, so afterward the buffer holds the finished document.
 */
public String toString(){
	addHeader();
	addTrailer();
	return m_Buffer.toString();
}

public void drawString(String theString, int x, int y){

	// escape XML markup characters first, then replace special characters by entities
	String sBuffer = TextTable.replaceAll(theString, "&", "&amp;");
	// Ampersands are replaced before any entity is inserted; otherwise the & in &lt; would be
	// escaped again.
	sBuffer = TextTable.replaceAll(sBuffer, "<", "&lt;");
	sBuffer = TextTable.replaceAll(sBuffer, ">", "&gt;");
	sBuffer = TextTable.replaceAll(sBuffer, "\u00B0", "&#176;");
	sBuffer = TextTable.replaceAll(sBuffer, "\u00E4", "&#228;");
	sBuffer = TextTable.replaceAll(sBuffer, "\u00F6", "&#246;");
	sBuffer = TextTable.replaceAll(sBuffer, "\u00FC", "&#252;");
	sBuffer = TextTable.replaceAll(sBuffer, "\u00C4", "&#196;");
	sBuffer = TextTable.replaceAll(sBuffer, "\u00D6", "&#214;");
	sBuffer = TextTable.replaceAll(sBuffer, "\u00DC", "&#220;");
	sBuffer = TextTable.replaceAll(sBuffer, "\u00DF", "&#223;");
	// Font size is written unscaled while x and y are scaled, and the text is always filled black
	// whatever m_ColorValue holds.
	double FontHeight = m_Font.getSize();
	m_Buffer.append(
	"<g style=\"font-size: " + m_Format.format(FontHeight)	+ "; font-family: Helvetica; fill:black; stroke:none\">" 	+ m_LineFeed +
	"<text"		+ " x=\"" + m_Format.format(m_Scale*x) + "\"" + " y=\"" + m_Format.format(m_Scale*y) + "\">"   + sBuffer + "</text>"			+ m_LineFeed	+
	"</g>"		+ m_LineFeed);
	
}

void beginPolyline(){

	String sColor = Long.toHexString(m_ColorValue);
	int i = sColor.length();
	if(i>6)
		sColor = sColor.substring(i-6+1, 6);		
	// Left-pads to six hex digits; 0xFF00 gives ff00, which becomes #00ff00.
	for( ;i<6; i++)
		sColor = "0" + sColor;
	sColor = "#" + sColor;
	// m_Filled comes from the base class; when set, the fill uses the stroke color.
	String sFill = (m_Filled)?sColor:"none";
	m_Buffer.append(
	"<path style=\"stroke:" + sColor + ";stroke-width:" + "1" + ";fill:" + sFill + "\" d=\"");	// always use line width 1
	m_bFirst = true;
	
}

/**
 * At scale 1e-3 a first vertex (1000,2500) writes M 1.000 2.500, and each later vertex adds L x y.
 */
void addVertex(int x, int y){

	if(m_bFirst){
		m_Buffer.append("M");
		m_bFirst = false;
	}
	else
		m_Buffer.append(" L");

	m_Buffer.append(" " + m_Format.format(m_Scale*x) + " " + m_Format.format(m_Scale*y));
	
}

/**
 * Closes the d attribute and the path element opened by beginPolyline.
 */
void endPolyline(){
	m_Buffer.append("\"/>" + m_LineFeed);
}

/**
 * Writes the prolog and the svg root, sized from m_Sheet times m_Scale (210.000 by 295.000 for the
 * default sheet), then a title, then copies the body and swaps in the new buffer.
 */
private void addHeader(){

// add the header
	StringBuffer Header = new StringBuffer(m_Buffer.length()+255);			// allocate some extra room
	Header.append(
		"<?xml version=\"1.0\" standalone=\"no\"?>" 							+ m_LineFeed + 
		"<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 20001102//EN\""					+ m_LineFeed + 
		"  \"http://www.w3.org/TR/2000/03/WD-SVG-20000303/DTD/svg-20000303-stylable.dtd\">" + m_LineFeed);
	Header.append(
		"<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + m_Format.format(m_Scale*m_Sheet.width) + "\"" +
		" height=\"" + m_Format.format(m_Scale*m_Sheet.height) + "\"" +	">"	+ m_LineFeed);
	Header.append(
		"<title>Graphics by MH AeroTools</title>"							+ m_LineFeed);
	Header.append(m_Buffer);
	m_Buffer = Header;
	
}

private void addTrailer(){
	m_Buffer.append("</svg>"+ m_LineFeed);
}

}		// end of class

package MH.AeroTools.Plot;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Text anchored at a world point. setScale must run before drawLabel to compute the device
 * location and integer font size.
 */
public class XYLabel {

/* ---------------------------------------------------------------------------------------------------------- */
/* STATIC CONSTANT DATA                                                                                       */
/* ---------------------------------------------------------------------------------------------------------- */
public static final int ALIGN_LEFT = 0;
public static final int ALIGN_CENTER = 1;
public static final int ALIGN_RIGHT = 2;
public static final int HIT_NONE = -1;
private static final int HIT_SQUARE = 4;

/* ---------------------------------------------------------------------------------------------------------- */
/* MEMBER DATA                                                                                                */
/* ---------------------------------------------------------------------------------------------------------- */

private Point m_ptLocation = new Point();	// device location
private double m_xPoint, m_yPoint;			// world values of reference point
private String m_Text;						// label contents
private double m_Height;					// vertical height
private int m_Size;							// int font size
private int m_Align;						// left, center or right
private Color m_Color;						// color of text or font
private int m_Hit;							// current state

/**
 * Defaults to left alignment and black.
 */
XYLabel(String theText, double xPos, double yPos, double Size){
	this(theText, xPos, yPos, Size, ALIGN_LEFT, Color.black);
}

XYLabel(String theText, double xPos, double yPos, double Size, int Align){
	this(theText, xPos, yPos, Size, Align, Color.black);
}

XYLabel(String theText, double xPos, double yPos, double Size, int Align, Color theColor){

	m_xPoint = xPos;
	m_yPoint = yPos;
	m_Height = Size;
	m_Color = theColor;
	m_Text = theText;
	m_Align = Align;
	m_Hit = HIT_NONE;
	
}

/**
 * Temporarily switches to size m_Size and the label colour, then restores both. Text width is
 * multiplied by PixelScale before alignment; e.g. width 40 at scale 1 starts a centred label 20
 * left of the anchor.
 */
void drawLabel(Graphics g, int PixelScale){

	int nStart = m_ptLocation.x;
	Font theFont = g.getFont();
	Color theColor = g.getColor();
	Font theNewFont = new Font(theFont.getName(), theFont.getStyle(), m_Size);
	g.setFont(theNewFont);
	FontMetrics fm = g.getFontMetrics();
	int nWidth = fm.stringWidth(m_Text) * PixelScale;
	g.setColor(m_Color);
	if(m_Align == ALIGN_CENTER)
		nStart -= nWidth/2;
	else 
		if(m_Align == ALIGN_RIGHT)
			nStart -= nWidth;
	g.drawString(m_Text, nStart, m_ptLocation.y);
	g.setFont(theFont);
	g.setColor(theColor);
	
}

/**
 * Compares ptTarget with the device location from setScale; a hit needs both offsets below 4.
 * Returns 1 or HIT_NONE.
 */
public int hitTest(Point ptTarget){

	m_Hit = HIT_NONE;	// set to show nothing has been hit

	if((Math.abs(ptTarget.x-m_ptLocation.x) < HIT_SQUARE) && (Math.abs(ptTarget.y-m_ptLocation.y) < HIT_SQUARE))
		m_Hit = 1;
	
	return m_Hit;	// return the result of the search
	
}

public int getHit(){return m_Hit;}		// get hit code

/**
 * Same world-to-device mapping as PolyLine; font size is the height truncated, not scaled.
 */
public void setScale(Rectangle theRect, Axis xAxis, Axis yAxis){

	double xScale, yScale;
	xScale = (double)theRect.width/(xAxis.Max-xAxis.Min);	// world units -> device units
	yScale = -(double)theRect.height/(yAxis.Max-yAxis.Min);	// translate and reverse y axis

	m_ptLocation.x = theRect.x + (int)((m_xPoint-xAxis.Min)*xScale);
	m_ptLocation.y = theRect.y + (int)((m_yPoint-yAxis.Max)*yScale);

	m_Size = (int)m_Height;

}

/**
 * No transformation; location and size are truncated to int.
 */
public void setScale(){

	m_ptLocation.x = (int)m_xPoint;
	m_ptLocation.y = (int)m_yPoint;
	m_Size = (int)m_Height;

}

public void setLabel(String theLabel){m_Text = theLabel;}

public String getLabel(){return m_Text;}

public void setHeight(double theHeight){m_Height = theHeight;}

public double getHeight(){return m_Height;}

public void setColor(Color theColor){m_Color = theColor;}

public Color getColor(){return m_Color;}

}

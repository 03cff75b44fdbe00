/*
 * Keeps a data series in world coordinates in two parallel arrays and draws it with AWT as a line
 * or filled polygon, with optional markers and a highlight dot. World values become device pixels
 * only in one of the setScale methods, which rebuild thePolygon. drawPolyline and hitTest both
 * read that polygon, indexing it up to m_nPoints, so setScale must run after the last add (or
 * setPoint) and before drawing or hit testing. hitTest stores the index of the point under the
 * cursor in m_Hit, and each later drawPolyline fills a dot there until the next hitTest.
 */
package MH.AeroTools.Plot;

import MH.AeroTools.Airfoils.DoublePoint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;

public class PolyLine {

/* ---------------------------------------------------------------------------------------------------------- */
/* STATIC CONSTANT DATA                                                                                       */
/* ---------------------------------------------------------------------------------------------------------- */
public static final int SYM_NONE = 0;
public static final int SYM_SQUARE = 1;
public static final int SYM_CIRCLE = 2;
public static final int SYM_PLUS = 3;
public static final int SYM_XCROSS = 4;
public static final int SYM_YUP = 5;
public static final int SYM_YDOWN = 6;
public static final int SYM_TRIUP = 7;
public static final int SYM_TRIDOWN = 8;
public static final int SYM_DIAMOND = 9;
/**
 * Symbol codes 1 to 9 pick the marker drawn at each point; SYM_COUNT is the modulus setSymbol
 * applies, so larger codes wrap back into 0..9.
 */
public static final int SYM_COUNT = 10;

/**
 * Half-width in pixels of the hit-test box and also the default symbol size; a hit needs both
 * offsets strictly below 4.
 */
public static final int HIT_SQUARE = 4;
public static final int HIT_NONE = -1;		/* no point hit */

/* ---------------------------------------------------------------------------------------------------------- */
/* MEMBER DATA                                                                                                */
/* ---------------------------------------------------------------------------------------------------------- */
private int m_nPoints;
/**
 * Parallel to yValue; only the first m_nPoints entries hold data, the rest is spare capacity.
 */
private double[] xValue;			/* values of abscissa */
private double[] yValue;			/* values of ordinate */
private int nAllocated = 10;		/* number of points allocated */
private Color m_Color;				/* color of polyline */
private float m_Width;				/* width */
private int m_nSymbol;				/* symbol style */
private int m_nSymbolSize;			/* nominal size of symbol */
private String m_Name;				/* name of polyline */
private boolean m_filled;			/* TRUE -> fill contents */
private boolean m_linedraw;			/* TRUE -> draw line */
private int m_Hit;					/* index of point hit */
/**
 * Device-pixel copy of the points; null until the first setScale call.
 */
private Polygon thePolygon;		/* corresponding to world points */

/**
 * Starts empty with room for 10 points, a black 1-pixel line, no markers, marker size 4, no hit,
 * and thePolygon still null.
 */
PolyLine(){
	xValue = new double[nAllocated];
	yValue = new double[nAllocated];
	m_nPoints = 0;
	m_Color = Color.black;
	m_Width = 1.0f;
	m_nSymbol = SYM_NONE;
	m_Name = "";
	m_nSymbolSize = HIT_SQUARE;
	m_filled = false;
	m_linedraw = true;
	m_Hit = HIT_NONE;
}

/**
 * Set the nominal size of the symbols
 */
public void setSymbolSize(int nSymbolSize){
	m_nSymbolSize = nSymbolSize;
}

/**
 * Get the nominal size of the symbols
 */
public int getSymbolSize(){
	return m_nSymbolSize;
}

/**
 * Set filling mode
 */
public void setFill(boolean isFilled){
	m_filled = isFilled;
}

/**
 * Get filling mode
 */
public boolean isFilled(){
	return m_filled;
}

/**
 * Set line drawing mode
 */
public void setLineMode(boolean isLineDrawn){
	m_linedraw = isLineDrawn;
}

/**
 * Set the line width
 */
public void setWidth(double Width){
	// Narrowed to float for BasicStroke; it only affects the Graphics2D branch of drawPolyline.
	m_Width = (float)Width;
}

/**
 * Get line drawing mode
 */
public boolean isLineMode(){
	return m_linedraw;
}

/**
 * Appends one world point, growing both arrays by 10 when full: the 11th call copies 10 entries
 * into new 20-slot arrays, then stores at index 10. The device polygon changes only at the next
 * setScale.
 */
public void add(double x, double y){

	if(m_nPoints==nAllocated){
		double[] xTmp = new double[nAllocated+10];
		double[] yTmp = new double[nAllocated+10];
		for(int i=0; i<nAllocated; i++){
			xTmp[i] = xValue[i];
			yTmp[i] = yValue[i];
		}
		xValue = xTmp;
		yValue = yTmp;
		nAllocated += 10;
	}
	xValue[m_nPoints] = x;
    yValue[m_nPoints] = y;
	m_nPoints++;
}

/**
 * Draws three layers in m_Color: the body, then the markers, then the hit dot. In filled mode the
 * polygon is filled and the line mode is ignored.
 */
void drawPolyline(Graphics g){
	
	g.setColor(m_Color);
	
/* draw the polyline	*/
	if(m_filled)
		g.fillPolygon(thePolygon.xpoints, thePolygon.ypoints, thePolygon.npoints);
	else
		if(m_linedraw)  {  // draw the connecting lines
			
			// A temporary BasicStroke carries m_Width, and the previous stroke is restored so
			// later drawing on the same Graphics keeps its own width. Plain Graphics has no
			// stroke, so there the width is ignored.
			if (g instanceof Graphics2D){
				Graphics2D g2 = (Graphics2D) g;
				Stroke prevStroke = g2.getStroke();
				g2.setStroke(new BasicStroke(m_Width));
				g2.drawPolyline(thePolygon.xpoints, thePolygon.ypoints, thePolygon.npoints);
				g2.setStroke(prevStroke);
			}
			else
				g.drawPolyline(thePolygon.xpoints, thePolygon.ypoints, thePolygon.npoints);
		}
		
/* draw the symbols	*/
	if(m_nSymbol != SYM_NONE)
		for(int j=0; j<m_nPoints; j++){
			// Each marker is centred on the device point using integer half-sizes; with size 4 the
			// square spans x-2 to x+2.
			switch (m_nSymbol){		
				case SYM_SQUARE:	
					g.drawRect(thePolygon.xpoints[j]-(m_nSymbolSize/2), thePolygon.ypoints[j]-(m_nSymbolSize/2), m_nSymbolSize, m_nSymbolSize);
				break;
				case SYM_CIRCLE:	
					g.drawOval(thePolygon.xpoints[j]-(m_nSymbolSize/2), thePolygon.ypoints[j]-(m_nSymbolSize/2), m_nSymbolSize, m_nSymbolSize);
				break;
				case SYM_PLUS:
					g.drawLine(thePolygon.xpoints[j]-(m_nSymbolSize/2), thePolygon.ypoints[j], thePolygon.xpoints[j]+(m_nSymbolSize/2), thePolygon.ypoints[j]);
					g.drawLine(thePolygon.xpoints[j], thePolygon.ypoints[j]-(m_nSymbolSize/2), thePolygon.xpoints[j], thePolygon.ypoints[j]+(m_nSymbolSize/2));
				break;
				case SYM_XCROSS:	
					g.drawLine(thePolygon.xpoints[j]-(m_nSymbolSize/2), thePolygon.ypoints[j]-(m_nSymbolSize/2), thePolygon.xpoints[j]+(m_nSymbolSize/2), thePolygon.ypoints[j]+(m_nSymbolSize/2));
					g.drawLine(thePolygon.xpoints[j]-(m_nSymbolSize/2), thePolygon.ypoints[j]+(m_nSymbolSize/2), thePolygon.xpoints[j]+(m_nSymbolSize/2), thePolygon.ypoints[j]-(m_nSymbolSize/2));
				break;
				// Device y grows downward, so the two arms go to the upper corners and the stem
				// runs size/2 down.
				case SYM_YUP:		
					g.drawLine(thePolygon.xpoints[j]-(m_nSymbolSize/2), thePolygon.ypoints[j]-(m_nSymbolSize/2), thePolygon.xpoints[j], thePolygon.ypoints[j]);
					g.drawLine(thePolygon.xpoints[j], thePolygon.ypoints[j], thePolygon.xpoints[j], thePolygon.ypoints[j]+(m_nSymbolSize/2));
					g.drawLine(thePolygon.xpoints[j], thePolygon.ypoints[j], thePolygon.xpoints[j]+(m_nSymbolSize/2), thePolygon.ypoints[j]-(m_nSymbolSize/2));
				break;
				case SYM_YDOWN:	
					g.drawLine(thePolygon.xpoints[j]-(m_nSymbolSize/2), thePolygon.ypoints[j]+(m_nSymbolSize/2), thePolygon.xpoints[j], thePolygon.ypoints[j]);
					g.drawLine(thePolygon.xpoints[j], thePolygon.ypoints[j], thePolygon.xpoints[j], thePolygon.ypoints[j]-(m_nSymbolSize/2));
					g.drawLine(thePolygon.xpoints[j], thePolygon.ypoints[j], thePolygon.xpoints[j]+(m_nSymbolSize/2), thePolygon.ypoints[j]+(m_nSymbolSize/2));
				break;
				// Base sits size/4 below the point and apex 3*size/4 above; size 4 gives base at
				// y+1 and apex at y-3. TRIDOWN mirrors this.
				case SYM_TRIUP:
					g.drawLine(thePolygon.xpoints[j]-(m_nSymbolSize/2), thePolygon.ypoints[j]+(m_nSymbolSize/4), thePolygon.xpoints[j]+(m_nSymbolSize/2), thePolygon.ypoints[j]+(m_nSymbolSize/4));
					g.drawLine(thePolygon.xpoints[j]+(m_nSymbolSize/2), thePolygon.ypoints[j]+(m_nSymbolSize/4), thePolygon.xpoints[j], thePolygon.ypoints[j]-(3*m_nSymbolSize/4));
					g.drawLine(thePolygon.xpoints[j], thePolygon.ypoints[j]-(3*m_nSymbolSize/4), thePolygon.xpoints[j]-(m_nSymbolSize/2), thePolygon.ypoints[j]+(m_nSymbolSize/4));
				break;
				case SYM_TRIDOWN:
					g.drawLine(thePolygon.xpoints[j]-(m_nSymbolSize/2), thePolygon.ypoints[j]-(m_nSymbolSize/4), thePolygon.xpoints[j]+(m_nSymbolSize/2), thePolygon.ypoints[j]-(m_nSymbolSize/4));
					g.drawLine(thePolygon.xpoints[j]+(m_nSymbolSize/2), thePolygon.ypoints[j]-(m_nSymbolSize/4), thePolygon.xpoints[j], thePolygon.ypoints[j]+(3*m_nSymbolSize/4));
					g.drawLine(thePolygon.xpoints[j], thePolygon.ypoints[j]+(3*m_nSymbolSize/4), thePolygon.xpoints[j]-(m_nSymbolSize/2), thePolygon.ypoints[j]-(m_nSymbolSize/4));
				break;
				// Corners lie 3*size/4 from the centre, so size 4 reaches 3 pixels out.
				case SYM_DIAMOND:
					g.drawLine(thePolygon.xpoints[j]-(3*m_nSymbolSize/4), thePolygon.ypoints[j], thePolygon.xpoints[j], thePolygon.ypoints[j]+(3*m_nSymbolSize/4));
					g.drawLine(thePolygon.xpoints[j], thePolygon.ypoints[j]+(3*m_nSymbolSize/4), thePolygon.xpoints[j]+(3*m_nSymbolSize/4), thePolygon.ypoints[j]);
					g.drawLine(thePolygon.xpoints[j]+(3*m_nSymbolSize/4), thePolygon.ypoints[j], thePolygon.xpoints[j], thePolygon.ypoints[j]-(3*m_nSymbolSize/4));
					g.drawLine(thePolygon.xpoints[j], thePolygon.ypoints[j]-(3*m_nSymbolSize/4), thePolygon.xpoints[j]-(3*m_nSymbolSize/4), thePolygon.ypoints[j]);
				break;
			}
	}
		
/* show the Hit point, if any	*/
	if(m_Hit != HIT_NONE)
		g.fillOval(thePolygon.xpoints[m_Hit]-(m_nSymbolSize/2), thePolygon.ypoints[m_Hit]-(m_nSymbolSize/2), m_nSymbolSize, m_nSymbolSize);

}		// end of fn drawPolyline

/**
 * Returns the first point, in index order, that lies within HIT_SQUARE of ptTarget on both axes,
 * or HIT_NONE. Target (100,50) hits a point at (103,47) but not one at (104,50). A miss also
 * clears any earlier highlight.
 */
public int hitTest(Point ptTarget){

	m_Hit = HIT_NONE;	// set to show nothing has been hit

	for(int j=0; j<m_nPoints; j++)
		if((Math.abs(ptTarget.x-thePolygon.xpoints[j]) < HIT_SQUARE) && (Math.abs(ptTarget.y-thePolygon.ypoints[j]) < HIT_SQUARE)){
			m_Hit = j;
			break;
		}

	return m_Hit;	// return the result of the search
}

public int getHit(){return m_Hit;}		// get hit code

/**
 * x is measured from xAxis.Min at the left edge, and y downward from yAxis.Max at the top edge;
 * results are truncated to int. With rect (10,20,200,100), x axis 0..1 and y axis -1..1, the
 * scales are 200 and -50, so world (0.5,-1) maps to (110,120).
 */
public void setScale(Rectangle theRect, Axis xAxis, Axis yAxis){

	double xScale, yScale; 
	xScale = (double)theRect.width/(xAxis.Max-xAxis.Min);	/* world units -> device units */
	yScale = -(double)theRect.height/(yAxis.Max-yAxis.Min);		/* translate and reverse y axis */
	thePolygon = new Polygon(); 
	for(int i=0; i<m_nPoints; i++)
		thePolygon.addPoint((theRect.x + (int)((xValue[i]-xAxis.Min)*xScale)), (theRect.y + (int)((yValue[i]-yAxis.Max)*yScale)));

}

/**
 * For values already in device pixels; truncation toward zero turns 12.9 into 12 and -0.5 into 0.
 */
public void setScale(){	// no transformation, points are stored directly in scale

	thePolygon = new Polygon(); 
	for(int i=0; i<m_nPoints; i++)
		thePolygon.addPoint(((int)(xValue[i])), (int)(yValue[i]));

}

public void setName(String theName){m_Name = theName;}

public String getName(){return m_Name;}

/**
 * For example 12 becomes SYM_CIRCLE and 10 becomes SYM_NONE.
 */
public void setSymbol(int theSymbol){m_nSymbol = theSymbol%SYM_COUNT;}

public int getSymbol(){return m_nSymbol;}

public void setColor(Color theColor){m_Color = theColor;}

public Color getColor(){return m_Color;}

public int getCount(){return m_nPoints;}

/**
 * Builds a new DoublePoint from the stored values, or returns null for an index outside
 * 0..m_nPoints-1.
 */
public DoublePoint getPoint(int nIndex){
	if(nIndex>=0 && nIndex<m_nPoints)
		return new DoublePoint(xValue[nIndex], yValue[nIndex]);
	else
		return null;
}

/**
 * Out-of-range indices are ignored without error; the new position shows on screen only after the
 * next setScale.
 */
public void setPoint(int nIndex, DoublePoint ptNew){
	if(nIndex>=0 && nIndex<m_nPoints){
		xValue[nIndex] = ptNew.dX;
		yValue[nIndex] = ptNew.dY;
	}
}

/**
 * Returns null, not an empty array, when there are no points.
 */
public DoublePoint[] getPoints(){
	DoublePoint[] ptReturn = null;
	if(m_nPoints>0){
		ptReturn = new DoublePoint[m_nPoints];
		for(int i=0; i<m_nPoints; i++)
			ptReturn[i] = new DoublePoint(xValue[i], yValue[i]);
	}
	return ptReturn;
}

}

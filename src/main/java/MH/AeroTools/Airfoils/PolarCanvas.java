/*
 * Draws the lift and drag polar of one airfoil on an AWT canvas. setAirfoil samples Cl and Cd
 * across the alfa range and turns them into pixel polylines, using the scales that
 * CalculateScaling derives from the current bounds minus the insets. paint draws the axes, ticks
 * and labels, then both polylines and the two markers. Pixel arrays and markers are fixed when
 * they are set, so they keep the scaling of that moment, and paint dereferences both markers, so
 * setClMark and setCdMark must run before the first paint.
 */
package MH.AeroTools.Airfoils;

import MH.MHPackageGlobals;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.NumberFormat;

public class PolarCanvas extends Canvas{
	double	dAlfaMin, dAlfaMax, dAlfaStep;
	double	dClMin, dClMax, dClStep;
	double	dCdMin, dCdMax;
	/**
	 * Pixels per degree and per coefficient unit; the Cl and Cd scales are negative so larger
	 * values plot higher on screen.
	 */
	double	dAlfaScale, dClScale, dCdScale;

	/**
	 * Parallel pixel arrays for the polylines; only the first nPoints entries are drawn.
	 */
	int[]	nAlfa;
	int[]	nCl;
	int[]	nCd;

	Point	ClMarker;
	Point	CdMarker;
	double	dClMark;
	double	dCdMark;

	int		nPoints;
	String	sTitle;

	private Insets    theInsets;
	private Dimension theSize;




	public PolarCanvas(){
	FontMetrics fm;

		fm = getFontMetrics(new Font("SansSerif", Font.PLAIN, 10));
		dAlfaMin = -45;
		dAlfaMax = 45;
		dAlfaStep = +5;

		dClMin = -1.00;
		dClMax = +2.00;
		// Cd spans half the Cl range, giving twice the pixels per unit, yet both zeros land on one
		// line: with height h, Cl zero sits at -h/3*(0-2) = 2h/3 and Cd zero at -h/1.5*(0-1) =
		// 2h/3 below the top inset.
		dCdMin = dClMin / 2;
		dCdMax = dClMax / 2;
		dClStep = +0.1;

		nPoints = 0;

		// The top inset reserves the title's text height plus 2 pixels.
		theInsets = new Insets(fm.getHeight() + 2, 8, 8, 8);

		theSize = new Dimension();

		// Loads airfoil 0 so the title and polylines exist before the first paint.
		setAirfoil(0);
	}

	/**
	 * Both setSize overloads record the size so getPreferredSize reports the last one requested.
	 */
	public void setSize(Dimension d){
		theSize.width = d.width;
		theSize.height = d.height;
		super.setSize(d);
	}

	public void setSize(int w, int h){
		theSize.width = w;
		theSize.height = h;
		super.setSize(w,h);
	}

	public Dimension getPreferredSize(){
		return new Dimension(theSize);
	}

	public void paint(Graphics g){
		Rectangle theBounds = g.getClipBounds();

		String s;
		g.setFont(new Font("SansSerif", Font.PLAIN, 10));
		FontMetrics fm = g.getFontMetrics();


		// paint background
		g.setColor(Color.white);
		g.fill3DRect(theBounds.x, theBounds.y, theBounds.width, theBounds.height, true);


		// paint polar title
		g.setColor(Color.black);
		g.drawString(sTitle, (theBounds.width/2 - fm.stringWidth(sTitle)/2), fm.getHeight()-2);

		// paint Alfa-Axis
		CalculateScaling();
		// Points defining the Axis lines
		Point ptXStart = new Point(theInsets.left + (int)(dAlfaScale * (dAlfaMin - dAlfaMin)),
								theInsets.top + (int)(dClScale * (0 - dClMax)));
		Point ptXEnd   = new Point(theInsets.left + (int)(dAlfaScale * (dAlfaMax - dAlfaMin)),
								theInsets.top + (int)(dClScale * (0 - dClMax)));
		// The Cl axis is vertical at alfa = 0 and runs from dClMin at the bottom up to dClMax at
		// the top inset.
		Point ptClStart = new Point(theInsets.left + (int)(dAlfaScale * (0 - dAlfaMin)),
										theInsets.top + (int)(dClScale * (dClMin - dClMax)));
		Point ptClEnd   = new Point(theInsets.left + (int)(dAlfaScale * (0 - dAlfaMin)),
										theInsets.top + (int)(dClScale * (dClMax - dClMax)));


		// Alfa-Axis
		g.drawLine(ptXStart.x, ptXStart.y,  ptXEnd.x, ptXEnd.y);
		s = "alfa";
		g.drawString(s, ptXEnd.x - fm.stringWidth(s), (ptXEnd.y - 6));

		// Scale
		for (double x= dAlfaMin; x < (dAlfaMax + 0.5*dAlfaStep); x += dAlfaStep) {
			// The half step in the bound keeps the tick at dAlfaMax despite accumulated rounding
			// in x.
			int xPix = theInsets.left + (int)(dAlfaScale * (x - dAlfaMin));
			g.drawLine(xPix, ptXStart.y, xPix, (ptXStart.y - 2));
		}

		// Scale labels
		for (double x= -80; x < 81; x+=20) {
			// Labels every 20 degrees skip zero, where the axes cross; values beyond ±45 map
			// outside the plot, e.g. -80 lands 35 degrees left of the left inset.
			if (x < -1 ||
				x >  1) {
				int xPix = theInsets.left + (int)(dAlfaScale * (x - dAlfaMin));
				s = Integer.toString((int)x) + "\u00b0";
				g.drawLine(xPix, (ptXStart.y + 4), xPix, ptXStart.y);
				g.drawString(s, (xPix - fm.stringWidth(s)/2), ptXStart.y + fm.getHeight());
			}
		}


		// Cl-Axis
		g.drawLine(ptClStart.x, ptClStart.y,  ptClEnd.x, ptClEnd.y);
		// Cl-Scale
		for (double y= dClMin; y< (dClMax + 0.5*dClStep); y+=dClStep) {
			int yPix = theInsets.top + (int)(dClScale * (y - dClMax));
			g.drawLine(ptClStart.x-2, yPix, ptClStart.x+2, yPix);
		}

		s = "Cl";
		g.setColor(Color.blue);
		g.drawString(s, ptClStart.x + 12, (ptClEnd.y + 2*fm.getHeight()));
		// Cl-Scale labels
		for (double y= -1; y < 2.1; y++) {
			if (y < -0.1 || y > 0.1) {
				int yPix = theInsets.top + (int)(dClScale * (y - dClMax));
				s = Double.toString(y);
				g.drawLine(ptClStart.x, yPix, (ptClStart.x+4), yPix);
				g.drawString(s, (ptClStart.x+6), (yPix+fm.getAscent()/2));
			}
		}


		// Cd-Axis
		s = "Cd";
		g.setColor(Color.red);
		g.drawString(s, (ptClStart.x - fm.stringWidth(s) - 12),
							((ptClEnd.y + 2*fm.getHeight())));
		// Cd-Scale labels
		for (double y= -1; y < 1.1; y+=0.5) {
			if (y < -0.1 || y > 0.1) {
				int yPix = theInsets.top  + (int)(dCdScale * (y - dCdMax));
				s = Double.toString(y);
				g.drawLine(ptClStart.x, yPix, (ptClStart.x-4), yPix);
				g.drawString(s, (ptClStart.x - fm.stringWidth(s) - 6),
									(yPix + fm.getAscent()/2));
			}
		}

		g.setColor(Color.black);
		g.setColor(Color.blue);
		g.drawPolyline(nAlfa, nCl, nPoints);
		g.setColor(Color.red);
		g.drawPolyline(nAlfa, nCd, nPoints);


		// data point for "default" alfa
		try {
			NumberFormat theFormat = NumberFormat.getInstance(MHPackageGlobals.theLocale);

			g.setColor(Color.blue);
			g.fillOval(ClMarker.x-3, ClMarker.y -3, 6, 6);
			theFormat.setMinimumFractionDigits(1);
			theFormat.setMaximumFractionDigits(3);
			s = theFormat.format(dClMark);
			// The Cl value goes near the top right, the Cd value near the top left.
			g.drawString(s, (ptXEnd.x - fm.stringWidth(s) - 2), (ptClEnd.y + fm.getHeight()));
			g.setColor(Color.red);
			g.fillOval(CdMarker.x-3, CdMarker.y -3, 6, 6);
			theFormat.setMinimumFractionDigits(4);
			theFormat.setMaximumFractionDigits(4);
			s = theFormat.format(dCdMark);
			g.drawString(s, (ptXStart.x + 2), ( ptClEnd.y + fm.getHeight()));
		} finally {
		}
	}

	public void setClMark(double dAlfaDeg, double dCl){
		CalculateScaling();
		dClMark = dCl;
		ClMarker = new Point(theInsets.left + (int)(dAlfaScale * (dAlfaDeg - dAlfaMin)),
							theInsets.top  + (int)(dClScale * (dCl - dClMax)));
	}

	public void setCdMark(double dAlfaDeg, double dCd){
		CalculateScaling();
		dCdMark = dCd;
		CdMarker = new Point(theInsets.left + (int)(dAlfaScale * (dAlfaDeg - dAlfaMin)),
							theInsets.top  + (int)(dCdScale * (dCd - dCdMax)));
	}

	public void setAirfoil(int nAirfoil){
	Airfoil		theAirfoil;
	double		dAlfaDeg;

		CalculateScaling();
		theAirfoil = new Airfoil();
		theAirfoil.Init(nAirfoil);
		sTitle = theAirfoil.getName();
		// Points defining the Polar lines
		nPoints = (int)((dAlfaMax - dAlfaMin + 1.5 * dAlfaStep) / dAlfaStep);
		nAlfa = new int[nPoints];
		nCl = new int[nPoints];
		nCd = new int[nPoints];
		dAlfaDeg = dAlfaMin;
		for (int nIndex = 0; nIndex < nPoints; nIndex++) {
			nAlfa[nIndex] = theInsets.left + (int)(dAlfaScale * (dAlfaDeg - dAlfaMin));
			nCl[nIndex] = theInsets.top  + (int)(dClScale * (theAirfoil.Cl(dAlfaDeg) - dClMax));
			nCd[nIndex] = theInsets.top  + (int)(dCdScale * (theAirfoil.Cd(dAlfaDeg) - dCdMax));
			dAlfaDeg += dAlfaStep;
		}
	}

	private void CalculateScaling() {

		Rectangle theBounds = this.getBounds();

		theBounds.width -= theInsets.left + theInsets.right;
		theBounds.height -= theInsets.bottom + theInsets.top;

		// Integer width divided by a double range gives fractional pixels per degree, e.g. 300 /
		// 90 ≈ 3.33.
		dAlfaScale = (theBounds.width) / (dAlfaMax-dAlfaMin);
		dClScale   = -(double)(theBounds.height) / (dClMax - dClMin);
		dCdScale   = -(double)(theBounds.height) / (dCdMax - dCdMin);
	}
}

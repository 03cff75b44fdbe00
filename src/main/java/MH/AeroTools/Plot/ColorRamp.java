/*
 * Maps a number to a colour by linear interpolation between stops kept in two parallel Vectors of
 * values and colours, which addPoint and resetColorRamp keep in step. Stops must be added in
 * ascending value order, since getColor takes the first stop not below the input.
 */
package MH.AeroTools.Plot;

import java.awt.Color;
import java.util.Vector;

public class ColorRamp {
	
	private Vector m_Value;
	private Vector m_Color;
	
	public ColorRamp() {
		super();
		m_Value = new Vector(10);
		m_Color = new Vector(10);
	}
	
	public void resetColorRamp() {
		m_Value.removeAllElements();
		m_Color.removeAllElements();
	}
	
	public void addPoint(double theValue, Color theColor) {
		m_Value.addElement(new Double(theValue));
		m_Color.addElement(theColor);
	}
	
	/**
	 * Inputs at or beyond the end stops clamp to the end colours; an empty ramp makes firstElement
	 * throw NoSuchElementException.
	 */
	public Color getColor(double Value) {
        Color theColor;
        if (Value <= ((Double)m_Value.firstElement()).doubleValue()) {
            theColor = (Color)m_Color.firstElement();
        }
        else if (Value >= ((Double)m_Value.lastElement()).doubleValue()) {
            theColor = (Color)m_Color.lastElement();
        }
        else {
            int r = 0;
            int g = 0;
            int b = 0;
            for (int i=1; i < m_Value.size(); i++) {
                if (Value <= ((Double)m_Value.elementAt(i)).doubleValue()) {
                    Color FirstColor = (Color)m_Color.elementAt(i-1);
                    Color NextColor  = (Color)m_Color.elementAt(i);
                    double FirstValue = ((Double)m_Value.elementAt(i-1)).doubleValue();
                    double NextValue  = ((Double)m_Value.elementAt(i)).doubleValue();
                    // Stops 0 to (0,0,0) and 10 to (200,100,0) with input 2.5 give f = 0.25 and
                    // colour (50,25,0); channels truncate toward zero, and equal neighbouring
                    // values never reach this division because the input already exceeded them.
                    double f = (Value - FirstValue)/(NextValue - FirstValue);
                    r = FirstColor.getRed()   + (int)(f*((double)NextColor.getRed()   - (double)FirstColor.getRed()));
                    g = FirstColor.getGreen() + (int)(f*((double)NextColor.getGreen() - (double)FirstColor.getGreen()));
                    b = FirstColor.getBlue()  + (int)(f*((double)NextColor.getBlue()  - (double)FirstColor.getBlue()));
                    break;
                }            
            }
    		theColor = new Color(r,g,b);
        }
		return theColor;
	}

}

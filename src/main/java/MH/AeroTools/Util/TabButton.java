/*
 * Draws one tab-shaped button with a slanted left edge and raised shading, and acts as one of a
 * group of tabs sharing a parent container. Releasing the mouse, or releasing space or Enter while
 * it has focus, clears the active flag on every TabButton in the same parent. It then marks this
 * tab active, takes focus and sends an ActionEvent whose command is the caption. getPreferredSize
 * measures the caption and calls setSize(Dimension), which builds the outline polygon that paint
 * draws from. The focus flag changes the highlights, and the enabled flag greys the caption and
 * blocks the mouse and key handling.
 */
package MH.AeroTools.Util;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class TabButton extends Component implements ActionListener, MouseListener, FocusListener, KeyListener {
	private String m_Caption;
	private Polygon pt;
	private boolean m_bActive;
	private boolean m_bFocus;
	private boolean m_bEnabled;
	private Color m_BackColor;
	private ActionListener actionListener;
	
	public TabButton(String sCaption) {
		this.init();
		this.m_Caption = sCaption;
	}
	
	public TabButton(String sCaption, Color BackColor) {
		this.init();
		this.m_Caption = sCaption;
		this.m_BackColor = BackColor;
	}
	
	private void init() {
		this.pt = new Polygon();
		
		// The tab listens to itself, but its own actionPerformed does nothing, so listeners added
		// later through the multicaster are the ones that react.
		this.addActionListener(this);
		this.addMouseListener(this);
		this.addFocusListener(this);
		this.addKeyListener(this);
		this.m_bActive = false;
		this.m_bFocus = false;
		this.m_bEnabled = true;
		this.m_BackColor = SystemColor.control;
		this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}
	
	/**
	 * Returning true lets keyboard focus traversal reach the tab, which the key handlers need in
	 * order to fire.
	 */
	public boolean isFocusTraversable() {
		return true;
	}
	
	public void setActive(boolean bActive) {
		this.m_bActive = bActive;
		this.repaint();
	}
	
	public boolean isActive() {
		return this.m_bActive;
	}
	
	/**
	 * Only the tab's own flag changes; the inherited Component enabled state is left as it is, so
	 * events still arrive and the handlers test m_bEnabled themselves.
	 */
	public void setEnabled(boolean bEnabled) {
		this.m_bEnabled = bEnabled;
		this.repaint();
	}
	
	public void setBackColor(Color BackColor) {
		this.m_BackColor = BackColor;
	}
	
	public void setCaption(String Caption) {
		this.m_Caption = Caption;
	}
	
	public String getCaption() {
		return this.m_Caption;
	}
	
	public Dimension getPreferredSize() {
		Dimension d;
		Graphics g = this.getGraphics();
		if(g != null) {
			if(this.m_Caption != null) {
				Font theOldFont = g.getFont();
				g.setFont(new Font(theOldFont.getName(), Font.BOLD, theOldFont.getSize()));
				FontMetrics fm = g.getFontMetrics();
				// Adds ten pixels of padding on each side of the bold caption width and three
				// above and below the font height. For a caption 50 pixels wide in a 15-pixel font
				// this gives 70 by 21. Bold is measured because the active caption is drawn bold.
				int MaxW = 10 + fm.stringWidth(this.m_Caption) + 10;
				int MaxH = 3 + fm.getHeight() + 3;
				d = new Dimension(MaxW, MaxH);				
				// Sizes the tab and rebuilds the outline to match the measured size.
				this.setSize(d);
				g.setFont(theOldFont);
			} else {
				d = new Dimension(10, 10);
			}
			g.dispose();
		} else {
			// Without a Graphics, as before the tab is displayable, nothing can be measured, so a
			// fixed 10 by 10 is returned without building the outline.
			d = new Dimension(10, 10);
		}
		return d;
	}
	
	/**
	 * Sizes the tab and builds its outline; the last point repeats the first to close it. The left
	 * edge slants 7 pixels, and the bottom sits at height-1. paint reads points 0 to 3, so this
	 * must run before the first paint.
	 */
	public void setSize(Dimension d) {
		super.setSize(d);
		this.pt = new Polygon();
		this.pt.addPoint(      0, d.height-1);
		this.pt.addPoint(      7, 0);
		this.pt.addPoint(d.width, 0);
		this.pt.addPoint(d.width, d.height-1);
		this.pt.addPoint(      0, d.height-1);
	}
	
	public void update(Graphics g) {
		this.paint(g);
	}
	
	public void paint(Graphics g) {
		
		// the tab's body
		g.setColor(this.m_BackColor);
		g.fillPolygon(this.pt);
		
		// the active tab's bottom line in body colour
		if(this.m_bActive) {
			// Drawing the bottom edge in body colour hides that line, so the active tab looks open
			// at the bottom.
			g.drawLine(this.pt.xpoints[0], this.pt.ypoints[0], this.pt.xpoints[3], this.pt.ypoints[3]);
		}
		
		// the tab's light shading
		g.setColor(this.m_BackColor.brighter());
		g.drawLine(this.pt.xpoints[0], this.pt.ypoints[0], this.pt.xpoints[1], this.pt.ypoints[1]);
		g.drawLine(this.pt.xpoints[1], this.pt.ypoints[1], this.pt.xpoints[2], this.pt.ypoints[2]);
		g.drawLine(this.pt.xpoints[0] + 1, this.pt.ypoints[0] + 1, this.pt.xpoints[1] + 1, this.pt.ypoints[1] + 1);
		g.drawLine(this.pt.xpoints[1] + 1, this.pt.ypoints[1] + 1, this.pt.xpoints[2] - 1, this.pt.ypoints[2] + 1);
		
		// the inactive tab's light bottom line
		if(!this.m_bActive) {
			// Inactive tabs get a light bottom edge instead, which closes them off.
			g.drawLine(this.pt.xpoints[0], this.pt.ypoints[0], this.pt.xpoints[3], this.pt.ypoints[3]);
		}
		
		// the tab's dark shading
		g.setColor(this.m_BackColor.darker());
		g.drawLine(this.pt.xpoints[2] - 2, this.pt.ypoints[2] + 2, this.pt.xpoints[3] - 2, this.pt.ypoints[3]);
		g.drawLine(this.pt.xpoints[2] - 3, this.pt.ypoints[2] + 3, this.pt.xpoints[3] - 3, this.pt.ypoints[3]);
		
		// the tab's focus or active hilights
		if(this.m_bActive || this.m_bFocus) {
			
			// left / top hilight
			if(this.m_bActive) {
				g.setColor(this.m_BackColor.brighter().brighter());
			} else {
				g.setColor(this.m_BackColor.brighter());
			}
			g.drawLine(this.pt.xpoints[0] + 2, this.pt.ypoints[0] + 2, this.pt.xpoints[1] + 2, this.pt.ypoints[1] + 2);
			g.drawLine(this.pt.xpoints[1] + 2, this.pt.ypoints[1] + 2, this.pt.xpoints[2] - 2, this.pt.ypoints[2] + 2);
			
			// right shadow
			g.setColor(this.m_BackColor.darker().darker());
			g.drawLine(this.pt.xpoints[2] - 1, this.pt.ypoints[2] + 2, this.pt.xpoints[3] - 1, this.pt.ypoints[3]);
			
		}		
		
		// the caption string
		if(this.m_bEnabled) {
			Font PreviousFont = g.getFont();
			g.setColor(SystemColor.controlText);
			if(this.m_bActive) {
				g.setFont(new Font(PreviousFont.getName(), Font.BOLD, PreviousFont.getSize()));
			}
			// The baseline sits 4 pixels above the bottom edge, that is at height-5, and 12 pixels
			// in to clear the 7-pixel slant.
			g.drawString(this.m_Caption, 12, this.pt.ypoints[0] - 4);
			if(this.m_bActive) {
				g.setFont(PreviousFont);
			}
		} else {
			// A disabled caption is drawn twice, light then dark, one pixel apart, giving an
			// engraved look.
			g.setColor(this.m_BackColor.brighter().brighter());
			g.drawString(this.m_Caption, 13, this.pt.ypoints[0] - 4);
			g.setColor(this.m_BackColor.darker().darker());
			g.drawString(this.m_Caption, 12, this.pt.ypoints[0] - 3);
		}
	}
	
	public void actionPerformed(ActionEvent e) {}
	
	public void addActionListener(ActionListener theListener) {
		this.actionListener = AWTEventMulticaster.add(this.actionListener, theListener);
		this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}
	
	public void removeActionListener(ActionListener theListener) {
		this.actionListener = AWTEventMulticaster.remove(this.actionListener, theListener);
	}
	
	public void mouseEntered(MouseEvent e) {}
	
	public void mouseExited(MouseEvent e) {}
	
	public void mousePressed(MouseEvent e) {
		if(this.m_bEnabled) {
			// Pressing clears the active look, and only the release makes the tab active, so
			// between press and release the tab draws as inactive.
			this.m_bActive = false;
			this.repaint();
		}
	}
	
	public void mouseReleased(MouseEvent e) {
		if(this.m_bEnabled) {
			// Walks the parent's children from last to first and deactivates every TabButton, this
			// one included. The tab must have a parent, and only its direct siblings are affected.
			int i = this.getParent().getComponentCount();
			while(--i >= 0) {
				Component c = this.getParent().getComponent(i);
				if(c instanceof TabButton) {
					((TabButton)c).setActive(false);
				}
			}
			this.requestFocus();
			this.m_bActive = true;
			this.repaint();
			if(this.actionListener != null) {
				// The action command is the caption, so one listener can tell the tabs apart by
				// it.
				this.actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, this.m_Caption));
			}
		}
	}
	
	public void mouseClicked(MouseEvent e) {}
	
	public void focusGained(FocusEvent e) {
		this.m_bFocus = true;
		this.repaint();
	}
	
	public void focusLost(FocusEvent e) {
		this.m_bFocus = false;
		this.repaint();
	}
	
	public void keyPressed(KeyEvent e) {
		char c = e.getKeyChar();
		if(' ' == c || '\n' == c) {
			// Space or Enter reuse the mouse handlers, which ignore the event object, so passing
			// null works.
			this.mousePressed(null);
		}
	}
	
	public void keyReleased(KeyEvent e) {
		char c = e.getKeyChar();
		if(' ' == c || '\n' == c) {
			this.mouseReleased(null);
		}
	}
	
	public void keyTyped(KeyEvent e) {}
}

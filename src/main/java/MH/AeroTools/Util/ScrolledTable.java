/*
 * Wraps a TextTable in an AWT ScrollPane and forwards its table methods to it unchanged, so
 * callers use one component for both content and scrolling. The pane's size is mirrored in m_Size,
 * which getPreferredSize and getMinimumSize report. Layout managers therefore keep the pane at
 * whatever size was last set rather than sizing it to the table.
 */
package MH.AeroTools.Util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.ScrollPane;
import java.util.Vector;

public class ScrolledTable extends ScrollPane {
	private TextTable theTable = new TextTable();
	private Dimension m_Size;															// always keep our size in sync with the scrollpane
	
	public ScrolledTable() {
		this.add(this.theTable);
		// Until setSize or setPreferredSize is called, layout sees a 100 by 100 pane.
		this.m_Size = new Dimension(100, 100);
	}
	
	public void setSize(Dimension d) {
		this.setSize(d.width, d.height);
	}
	
	public void setSize(int w, int h) {
		super.setSize(w, h);
		this.m_Size = new Dimension(w, h);
	}
	
	public void setPreferredSize(int w, int h) {
		super.setSize(w, h);
		this.m_Size = new Dimension(w, h);
	}
	
	public Dimension getPreferredSize() {
		// Returns a copy, so a caller that edits the result cannot change the stored size.
		return new Dimension(this.m_Size);
	}
	
	public Dimension getMinimumSize() {
		return this.getPreferredSize();
	}
	
	/**
	 * Clears the table's content only; the TextTable stays the pane's child, unlike with the
	 * inherited Container.removeAll.
	 */
	public void removeAll() {
		this.theTable.removeAll();
	}
	
	public void addCaptionRow(String sRow) {
		this.theTable.addCaptionRow(sRow);
	}
		
	public void addRow(String sRow) {
		this.theTable.addRow(sRow);
	}
		
	public void setTabStep(int TabStep) {
		this.theTable.setTabStep(TabStep);
	}
	
	public int getTabStep() {
		return this.theTable.getTabStep();
	}
	
	public void setAlignment(int ColumnAlignment) {
		this.theTable.setAlignment(ColumnAlignment);
	}
		
	public void setText(String Text) {
		this.theTable.setText(Text);
	}
		
	public void setHTML(String HTML) {
		this.theTable.setHTML(HTML);
	}
		
	public String getText() {
		return this.theTable.getText();
	}
		
	public String getHTML() {
		return this.theTable.getHTML();
	}
		
	public Vector getColumn(int Column) {
		return this.theTable.getColumn(Column);
	}
		
	public Vector getRow(int Row) {
		return this.theTable.getRow(Row);
	}
		
	public int getRowCount() {
		return this.theTable.getRowCount();
	}
		
	public int getColumnCount() {
		return this.theTable.getColumnCount();
	}
	
	public Dimension RenderImage(Point ptUL, Graphics g) {
		return this.theTable.RenderImage(ptUL, g);
	}
	
	public void setDecimalCharacter(char cDecimal) {
		this.theTable.setDecimalCharacter(cDecimal);
	}
}

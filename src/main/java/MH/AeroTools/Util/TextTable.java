/*
 * Shows rows of tab-separated text as a grid of fixed-width cells in an AWT panel. Caption rows
 * are bold and shaded, cells can be edited in place, and a popup menu copies the table as text.
 * Each row is kept as one string: a "<TD>" or "<TH>" marker, a tab, the cells joined by tabs, a
 * tab and the closing marker. RenderImage, getText, getHTML and the cell editor all split that
 * string on tabs and skip the markers. Any change sets isDirty, and the next paint draws the rows
 * into an offscreen image that later paints reuse at the scroll offset.
 */
package MH.AeroTools.Util;

import MH.MHPackageGlobals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class TextTable extends java.awt.Panel implements MouseListener, KeyListener, ActionListener
{
	/**
	 * The add methods and setHTML count rows; the count is not derived from m_Row.
	 */
	private int				m_Rows;
	private int				m_Columns = 0;
	/**
	 * Last measured drawing size, or the size given to setSize until rows exist and are measured.
	 */
	private Dimension		m_Size;
	private Vector 			m_Row;
	/**
	 * Text inset in pixels: x pads the left or right cell edge, and y is added to the font height
	 * for the cell height and keeps the baseline that far above the cell bottom.
	 */
	private Point			m_Offset;
	/**
	 * x is the column width set by setTabStep (30 until then); y is recomputed from the body font
	 * on every RenderImage.
	 */
	private Point			m_CellSize;
	/**
	 * Counts of vertical and horizontal grid lines last drawn, one more than the cell counts,
	 * which is why cell checks compare index+1 with it.
	 */
	private Point			m_CellCount;
	/**
	 * Pixel origin of the drawing within the panel.
	 */
	private Point			m_Scroll;
	/**
	 * Offscreen copy of the table, rebuilt while isDirty is set and otherwise drawn as it is.
	 */
	private java.awt.Image	theImage;
	private boolean			isDirty;
	private boolean			isEditable;
	private CellEditField	theEditText;
	private int				Alignment;
	private Color			HeaderFill;	       // color to fill Header rectangle

	// Menu items
	private PopupMenu		m_Menu;		    // menu
	private MenuItem		m_Copy;			// copy to clipboard (copytxt)

	public static final int COLALIGN_LEFT	= 0;
	public static final int COLALIGN_CENTER = 1;
	public static final int COLALIGN_RIGHT	= 2;
	public static final int TABSIZE_AUTO	= -1;
	
	private String sLineTerminator;

	public TextTable()
	{
		m_Rows = 0;
		m_Size = new Dimension(100, 100);
		m_Row = new Vector(10, 10);
		m_Offset = new Point(4, 4);
		m_Scroll = new Point();
		m_CellSize = new Point(30, 12);
		m_CellCount = new Point();
		isDirty = true;
		Alignment = COLALIGN_CENTER;
		HeaderFill = new Color(1.0f, 1.0f, 0.7f);

		// The separator ends each line of getText and getHTML and splits input in setText and
		// setHTML; "\n" is used when reading system properties is refused.
		try {
			Properties props = System.getProperties();
			sLineTerminator = props.getProperty("line.separator");
		}
		catch (SecurityException e) {
			sLineTerminator = "\n";
		}

		// One hidden editor is reused for every cell; mouseClicked moves and shows it.
		theEditText = new CellEditField(this);
		theEditText.setVisible(false);
		isEditable = false;

		// The popup copy menu
		m_Menu = new PopupMenu();
		this.add(m_Menu);
		// add the copy menu item
		m_Copy = new MenuItem(MHPackageGlobals.getLocalString("M_COPY"));
		m_Copy.setActionCommand("COPYTXT");
		m_Menu.add(m_Copy);
		m_Menu.addActionListener(this);
		
		add(theEditText);
		addMouseListener(this);
		addKeyListener(this);
	}

	public void setSize(Dimension d)
	{
		setSize(d.width, d.height);
	}

	public void setSize(int w, int h)
	{
		super.setSize(w,h);
		m_Size = new Dimension(w,h);
	}

	public Dimension getPreferredSize()
	{
		// An empty table keeps its last or assigned size instead of being measured.
		if (isDirty && m_Row.size() > 0)
			recalcSize();

		return new Dimension(m_Size);
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public void setFontSize(int FontSize)
	{
		Font theBodyFont = getFont();
		String FontFamily = theBodyFont.getFamily();
		int FontStyle = theBodyFont.getStyle();
		this.setFont(new Font(FontFamily, FontStyle, FontSize));
		isDirty = true;
		repaint(50);
	}

	public void setEditable(boolean bEditable)
	{
		isEditable = bEditable;
	}

	public void removeAll()
	{
		m_Columns = 0;
		m_Rows = 0;
		m_Row.removeAllElements();
		isDirty = true;
		repaint(50);
	}

	public void setAlignment(int Alignment)
	{
		if (Alignment == COLALIGN_LEFT || Alignment == COLALIGN_CENTER || Alignment == COLALIGN_RIGHT)
		{
			this.Alignment = Alignment;
			isDirty = true;
			repaint(50);
		}
	}

	public void addRow(String RowText)
	{
		// Example: "a\tb" is stored as "<TD>\ta\tb\t</TD>", so a split on tabs gives the marker,
		// a, b and the closing marker.
		m_Row.addElement("<TD>\t" + RowText + "\t</TD>");
		// The column count only grows here; removeAll is the one place it is reset.
		m_Columns = Math.max(m_Columns, CountColumns(RowText));
		m_Rows++;
		isDirty = true;
		validate();
		repaint(50);
	}

	public void addCaptionRow(String RowText)
	{
		m_Row.addElement("<TH>\t" + RowText + "\t</TH>");
		m_Columns = Math.max(m_Columns, CountColumns(RowText));
		m_Rows++;
		isDirty = true;
		repaint(50);
	}

	public void setTabStep(int TabStep)
	{
		if (TabStep == TABSIZE_AUTO)
		{
			// get the largest column width
			Font theBodyFont = getFont();
			String FontFamily = theBodyFont.getFamily();
			int FontStyle = theBodyFont.getStyle();
			int FontSize = theBodyFont.getSize();
			Font theHeadFont = new Font(FontFamily, FontStyle | Font.BOLD, FontSize);
			FontMetrics fmHead = getFontMetrics(theHeadFont);

			// The automatic width comes from the first row only, measured in the bold caption
			// font; the leading marker is skipped and the closing marker ends the loop.
			String s = new String((String) m_Row.elementAt(0));
			StringTokenizer st = new StringTokenizer(s,"\t",false);
			String Token = (String)st.nextElement();
			TabStep = 0;
			while (st.hasMoreElements())
			{
				Token = (String)st.nextElement();
				if (!st.hasMoreElements())
				{
					// Example: a widest cell of 100 pixels gives 100 * 1.05 = 105, plus 2, so 107.
					TabStep = (int)(TabStep * 1.05);
					TabStep += 2;
					break;
				}
				int nWidth = fmHead.stringWidth(Token);
				TabStep = Math.max(TabStep, nWidth);
			}
		}
		m_CellSize.x = TabStep;
		isDirty = true;
		repaint(50);
	}

	public int getTabStep()
	{
		return m_CellSize.x;
	}

	/**
	 * The 8 by 8 image only supplies a Graphics for font metrics, and RenderImage returns the full
	 * size although it draws past the image. createImage returns null while the panel is not
	 * displayable, so the resulting NullPointerException falls back to a 20 by 20 size.
	 */
	private void recalcSize()
	{
		Image theImage = createImage(8,8);
		try {
			Graphics g = theImage.getGraphics();
			m_Size = RenderImage(new Point(0,0), g);
			g.dispose();
			theImage.flush();
		}
		catch (NullPointerException theException) {
			m_Size = new Dimension(20,20);
		}
	}
	
	/**
	 * StringTokenizer merges adjacent tabs, so empty cells are not counted: "a\t\tb" has 2
	 * columns.
	 */
	private int CountColumns(String RowText)
	{
		int Columns = 0;
		StringTokenizer st = new StringTokenizer(RowText, "\t", false);
		while (st.hasMoreElements())
		{
			st.nextElement();
			Columns++;
		}
		return Columns;
	}

	public Dimension getEffectiveSize()
	{
		if (isDirty)
			recalcSize();
		return new Dimension(m_Size);
	}

	/**
	 * Each row becomes its cells joined by tabs, without markers, followed by the line separator.
	 */
	public String getText()
	{
		StringBuffer sBuffer = new StringBuffer();
		for (int Row=0; Row<m_Row.size(); Row++)
		{
			String s = new String((String) m_Row.elementAt(Row));
			if (s.indexOf("<TH>") >= 0)
			{
				s = replaceAll(s, "<TH>\t", "");
				s = replaceAll(s, "\t</TH>", "");
			}
			else
			{
				s = replaceAll(s, "<TD>\t", "");
				s = replaceAll(s, "\t</TD>", "");
			}
			sBuffer.append(s);
			sBuffer.append(sLineTerminator);
		}
		return sBuffer.toString();
	}

	public String getHTML()
	{
		StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("<HTML>");
		sBuffer.append(sLineTerminator);
		sBuffer.append("<TABLE>");
		sBuffer.append(sLineTerminator);
		for (int Row=0; Row<m_Row.size(); Row++)
		{
			String s = new String((String) m_Row.elementAt(Row));
			if (s.indexOf("<TH>") >= 0)
			{
				// captions row
				// <TR><TH>Name</TH><TH>Size</TH><TH>Square Meters</TH>
				s = replaceAll(s, "<TH>\t", "<TR><TH>");
				s = replaceAll(s, "\t</TH>", "</TH></TR>");
				// The order matters: once the two edge tabs are replaced, every tab left separates
				// two cells.
				s = replaceAll(s, "\t", "</TH><TH>");
			}
			else
			{
				// data row
				// <TR><TD>Name</TD><TD>Size</TD><TD>Square Meters</TD>
				s = replaceAll(s, "<TD>\t", "<TR><TD>");
				s = replaceAll(s, "\t</TD>", "</TD></TR>");
				s = replaceAll(s, "\t", "</TD><TD>");
			}

			sBuffer.append(s);
			sBuffer.append(sLineTerminator);
		}
		sBuffer.append("</TABLE>");
		sBuffer.append(sLineTerminator);
		sBuffer.append("</HTML>");
		sBuffer.append(sLineTerminator);
		return sBuffer.toString();
	}

	public void setText(String theText)
	{
		// Input of length 0 or 1 is ignored and leaves the table unchanged.
		if (theText == null || theText.length() <= 1)
			return;
		removeAll();
		// Each character of the separator is a delimiter, so with "\r\n" both characters split
		// lines and blank lines add no row.
		StringTokenizer st = new StringTokenizer(theText, sLineTerminator, false);
		while (st.hasMoreTokens())
		{
			String sToken = st.nextToken();
			addRow(sToken);
		}
		isDirty = true;
		repaint(50);
	}

	/**
	 * Reverses getHTML: lines holding the table or html tags are dropped, and every other line is
	 * turned back into the stored marker form.
	 */
	public void setHTML(String theText)
	{
		if (theText == null || theText.length() <= 1)
			return;
		removeAll();
		StringTokenizer st = new StringTokenizer(theText, sLineTerminator, false);
		while (st.hasMoreTokens())
		{
			String sToken = st.nextToken();
			if (sToken.indexOf("<TABLE>") < 0 && sToken.indexOf("</TABLE>") < 0 &&
				sToken.indexOf("<HTML>") < 0 && sToken.indexOf("</HTML>") < 0)
			{
				sToken = replaceAll(sToken, "</TH><TH>", "\t");
				sToken = replaceAll(sToken, "</TD><TD>", "\t");
				sToken = replaceAll(sToken, "<TR><TH>", "<TH>\t");
				sToken = replaceAll(sToken, "</TH></TR>", "\t</TH>");
				sToken = replaceAll(sToken, "<TR><TD>", "<TD>\t");
				sToken = replaceAll(sToken, "</TD></TR>", "\t</TD>");
				// The stored line still holds both markers, hence the 2 subtracted from its token
				// count.
				m_Columns = Math.max(m_Columns, CountColumns(sToken)-2);
				m_Rows++;
				m_Row.addElement(sToken);
			}

		}
		isDirty = true;
		repaint(50);
	}

	/**
	 * Returns the cells of a row without markers, starting at cell 0; an index past the end gives
	 * an empty Vector.
	 */
	public Vector getRow(int Row)
	{
		Vector v = new Vector(30);
		if (Row < m_Row.size())
		{
			String s = new String((String) m_Row.elementAt(Row));
			StringTokenizer st = new StringTokenizer(s,"\t",false);
			String Token = (String)st.nextElement();
			while (st.hasMoreElements())
			{
				Token = (String)st.nextElement();
				if (!st.hasMoreElements()) {return v;}
				v.addElement(Token);
			}
		}
		return v;
	}

	/**
	 * Here index 0 is the row marker, so column 1 holds the first cell; rows with fewer tokens add
	 * nothing.
	 */
	public Vector getColumn(int Column)
	{
		Vector v = new Vector(30);
		for (int Row=0; Row<m_Row.size(); Row++)
		{
			String s = new String((String) m_Row.elementAt(Row));
			StringTokenizer st = new StringTokenizer(s,"\t",false);
			int nCol = 0;
			while (st.hasMoreElements())
			{
				String Token = (String)st.nextElement();
				if (nCol++ == Column) {
					v.addElement(Token);
					break;
				}
			}
		}
		return v;
	}

	public int getRowCount()
	{
		return m_Rows;
	}

	public int getColumnCount()
	{
		return m_Columns;
	}

	/**
	 * The editor was placed for the old offset, so it is hidden, and the table is drawn afresh at
	 * the new one.
	 */
	public void setXScroll(int x)
	{
		theEditText.setVisible(false);
		m_Scroll.x = x;
		isDirty = true;
	}

	public void setYScroll(int y)
	{
		theEditText.setVisible(false);
		m_Scroll.y = y;
		isDirty = true;
	}

	/**
	 * AWT's default update clears the panel before paint; calling paint directly skips that clear.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		if (isDirty)
		{
			// first fill the whole background, which may still show more rows or another offset
			g.setColor(getBackground());
			g.fillRect(0, 0, getSize().width, getSize().height);

			// then draw the new contents
			m_Size = RenderImage(m_Scroll, g);
			// When dirty, the rows were just drawn straight onto the panel at the scroll offset,
			// which yields the size. They are drawn again at the origin of an offscreen image of
			// that size, which is copied to the panel and reused until the next change.
			theImage = createImage(m_Size.width, m_Size.height);
			Graphics gImg = theImage.getGraphics();
			gImg.setColor(this.getBackground());
			gImg.fillRect(0, 0, m_Size.width, m_Size.height);
			gImg.setColor(this.getForeground());
			Point ptUL = new Point(0,0);
			RenderImage(ptUL, gImg);
			g.drawImage(theImage, m_Scroll.x, m_Scroll.y, this);
			isDirty = false;
		}
		else
		{
			g.drawImage(theImage, m_Scroll.x, m_Scroll.y, this);
		}
	}

	/**
	 * Draws every row starting at ptUL and returns the drawn width and height, measured from ptUL,
	 * plus one pixel. It also sets the cell height and m_CellCount. With no rows it returns m_Size
	 * without drawing.
	 */
	public Dimension RenderImage(Point ptUL, Graphics g)
	{
		Dimension theSize = new Dimension();
		if (m_Row.size() == 0) { return m_Size; }

		// Setup the fonts
		Font theBodyFont = getFont();
		String FontFamily = theBodyFont.getFamily();
		int FontStyle = theBodyFont.getStyle();
		int FontSize = theBodyFont.getSize();
		Font theHeadFont = new Font(FontFamily, FontStyle | Font.BOLD, FontSize);
		FontMetrics fmBody = g.getFontMetrics(theBodyFont);
		FontMetrics fmHead = g.getFontMetrics(theHeadFont);
		int BodyDotsWidth = fmBody.stringWidth("...");
		// Cell height follows the body font, so a font change alters the row pitch on the next
		// render.
		m_CellSize.y = fmBody.getHeight()+m_Offset.y;

		theSize.width = 0;		theSize.height = 0;
		int y = ptUL.y;
		for (int Row=0; Row<m_Row.size(); Row++)
		{
			int x = ptUL.x;
			boolean isHeader;
			String s = (String)m_Row.elementAt(Row);
			StringTokenizer st = new StringTokenizer(s,"\t",false);
			String sToken = st.nextToken();
			if (sToken.equals("<TH>"))
			{
				g.setFont(theHeadFont);
				isHeader=true;
			}
			else
			{
				g.setFont(theBodyFont);
				isHeader=false;
			}
			while (st.hasMoreTokens())
			{
				sToken = st.nextToken();
				// Closing markers are skipped, so only cells advance x.
				if (sToken.equals("</TH>") || sToken.equals("</TD>"))
					continue;
				int StringWidth;
				if (isHeader)
				{
					g.setColor(HeaderFill);
					g.fill3DRect(x, y, m_CellSize.x, m_CellSize.y, true);
					g.setColor(getForeground());
					StringWidth = fmHead.stringWidth(sToken);
				}
				else
				{
					StringWidth = fmBody.stringWidth(sToken);
				}
				// Example: text 120 pixels wide with 20 characters, in a 60-pixel column with
				// 10-pixel dots, keeps 20 * (60 - 10) / 120 = 8 characters plus "..."; its width
				// is then taken as the column width less 2 for alignment.
				if (StringWidth > m_CellSize.x - 2)
				{
					int nChars = sToken.length() * (m_CellSize.x - BodyDotsWidth) / StringWidth;
					StringBuffer sb = new StringBuffer(sToken.substring(0, nChars));
					sToken = sb.append("...").toString();
					StringWidth = m_CellSize.x - 2;
				}
				// Right alignment keeps the text at least 1 pixel inside the cell's left edge.
				if (Alignment == COLALIGN_CENTER)
					g.drawString(sToken, x + (m_CellSize.x - StringWidth ) / 2, y + m_CellSize.y - m_Offset.y);
				else if (Alignment == COLALIGN_RIGHT)
					g.drawString(sToken, x + Math.max(m_CellSize.x - StringWidth - m_Offset.x, 1), y + m_CellSize.y - m_Offset.y);
				else
					g.drawString(sToken, x + m_Offset.x, y + m_CellSize.y - m_Offset.y);
				x += m_CellSize.x;
			}	
			// The widest row sets the width; rows with fewer cells end sooner.
			theSize.width = Math.max(theSize.width, x);
			y += m_CellSize.y;
		}
		theSize.height = Math.max(theSize.height, y);
		theSize.width -= ptUL.x;		theSize.height -= ptUL.y;

		// draw the grid lines
		int Columns = theSize.width / m_CellSize.x + 1;
		int x = ptUL.x;
		for (int Column=0; Column<Columns; Column++)
		{
			g.drawLine(x, ptUL.y, x, ptUL.y + theSize.height);
			x += m_CellSize.x;
		}
		int Rows = theSize.height / m_CellSize.y + 1;
		y = ptUL.y;
		for (int Row=0; Row<Rows; Row++)
		{
			g.drawLine(ptUL.x, y, ptUL.x + theSize.width,y);
			y += m_CellSize.y;
		}

		// The extra pixel makes room for the last grid line.
		theSize.height++;		theSize.width++;
		m_CellCount.x = Columns;	m_CellCount.y = Rows;
		return theSize;
	}

	/**
	 * Replaces matches from left to right; searching resumes after each match, so inserted text is
	 * never scanned again.
	 */
	public static String replaceAll(String sBuffer, String sSearch, String sReplace)
	{
		StringBuffer sb = new StringBuffer();
		String s = new String(sBuffer);
		int Length = sSearch.length();
		int i;

		while ((i=s.indexOf(sSearch)) >= 0)
		{
			sb.append(s.substring(0,i));
			sb.append(sReplace);
			s = s.substring(i+Length);
		}
		sb.append(s);
		return sb.toString();
	}

	public void setDecimalCharacter(char cDecimal)
	{
		for (int Row=0; Row<m_Row.size(); Row++)
		{
			String s = (String)m_Row.elementAt(Row);
			// Each stored row, markers included, has a '.' or ',' beside a digit swapped for
			// cDecimal; with ',' the cell "3.5" becomes "3,5" and "7." becomes "7,".
			char[] c = new char[s.length()];
			s.getChars(0, c.length, c, 0);

			// Check decimal character in the first two characters
			if ((c[0] == '.' || c[0] == ',') && Character.isDigit(c[1]))
				c[0] = cDecimal;

			// Check decimal character in the string
			for (int i=1; i < c.length-1; i++)
				if ((c[i] == '.' || c[i] == ',') && (Character.isDigit(c[i+1]) || Character.isDigit(c[i-1])))
					c[i] = cDecimal;

			// Handle decimal character at the end of the string
			int i = c.length-1;
			if ((c[i] == '.' || c[i] == ',') && Character.isDigit(c[i-1]))
				c[i] = cDecimal;

			// The row is replaced in place, so row order and count stay the same.
			m_Row.setElementAt(new String(c), Row);
		}

		isDirty = true;
		repaint(50);
	}

	public void mouseEntered(MouseEvent e)
	{
		return;
	}

	public void mouseExited(MouseEvent e)
	{
		return;
	}

	public void mousePressed(MouseEvent theEvent)
	{
		// The exact mask test means only a plain left press without modifier keys hides the
		// editor.
		if (theEvent.getModifiers() == InputEvent.BUTTON1_MASK && isEditable)
		{
			theEditText.setVisible(false);
		}
	}

	/**
	 * The menu opens only when the release itself is the popup trigger.
	 */
	public void mouseReleased(MouseEvent theEvent)
	{
		if (theEvent.isPopupTrigger())
			m_Menu.show(theEvent.getComponent(), theEvent.getX(), theEvent.getY());
	}

	public void mouseClicked(MouseEvent e)
	{
		if (e.getModifiers() == InputEvent.BUTTON1_MASK && isEditable)
		{
			// Click coordinates are shifted by the scroll offset before division; x 75 with scroll
			// 0 and width 30 gives column 2.
			int Column = (e.getX() - m_Scroll.x) / m_CellSize.x;
			int Row = (e.getY() - m_Scroll.y) / m_CellSize.y;
			// m_CellCount holds grid line counts, one above the cell counts, so this keeps the
			// click inside the drawn grid.
			if (Column+1 < m_CellCount.x && Row+1 < m_CellCount.y)
			{
				String s = (String)m_Row.elementAt(Row);
				StringTokenizer st = new StringTokenizer(s,"\t",false);
				String sToken = st.nextToken();
				int i = Column;
				while (st.hasMoreTokens())
				{
					sToken = st.nextToken();
					// Counting down from the column skips the leading marker, and the
					// hasMoreTokens test keeps the closing marker from opening as a cell.
					if (i == 0 && st.hasMoreTokens())
					{
						theEditText.setText(sToken);
						theEditText.setRC(Row, Column);
						// The editor is laid over the clicked cell at the current scroll offset.
						theEditText.setBounds(Column * m_CellSize.x + m_Scroll.x, Row * m_CellSize.y + m_Scroll.y, m_CellSize.x, m_CellSize.y);
						theEditText.setVisible(true);
						theEditText.requestFocus();
						return;
					}
					i--;
				}
			}
		}
	}

	/**
	 * Rebuilds the row with cell Column replaced by sCell, keeping its marker and the other cells,
	 * but only when the cell lies inside the last drawn grid.
	 */
	public void UpdateCell(int Row, int Column, String sCell)
	{
		if (Column+1 < m_CellCount.x && Row+1 < m_CellCount.y)
		{
			StringBuffer sb = new StringBuffer();
			String s = (String)m_Row.elementAt(Row);
			StringTokenizer st = new StringTokenizer(s,"\t",false);
			String sToken = st.nextToken();
			sb.append(sToken);
			while (st.hasMoreTokens())
			{
				sToken = st.nextToken();
				sb.append("\t");
				if (Column == 0)
					sb.append(sCell);
				else
					sb.append(sToken);
				Column--;
			}

			m_Row.removeElementAt(Row);
			m_Row.insertElementAt(sb.toString(), Row);

			isDirty = true;
			repaint(50);
		}
	}

	public void keyPressed(KeyEvent e)
	{
		return;
	}

	public void keyReleased(KeyEvent e)
	{
		return;
	}

	public void keyTyped(KeyEvent e)
	{
		return;
	}

	public void actionPerformed(ActionEvent theAction)
	{
		String sCommand = theAction.getActionCommand();
		
		if (sCommand.equals("COPYTXT"))
		{
			Clipboard theClipboard = Toolkit.getDefaultToolkit ().getSystemClipboard ();
			String sText = getText();
			// On Windows the line separator is CR LF, so the text is reduced to plain LF before it
			// goes to the clipboard.
			if (System.getProperty("os.name").startsWith("Windows"))
			{
				sText = sText.replaceAll("\r\n", "\n");
			}
			theClipboard.setContents(new StringSelection(sText), null);
		}
	}
}

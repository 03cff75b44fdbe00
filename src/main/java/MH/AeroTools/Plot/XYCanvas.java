package MH.AeroTools.Plot;

import MH.AeroTools.Airfoils.DoublePoint;
import MH.AeroTools.Util.MessageBox;
import MH.AeroTools.Util.MyFilter;
import MH.MHPackageGlobals;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.util.Vector;

/**
 * This class implements a XY graph with multiple polygons, some labels and
 * optional axis, optional grid and optional legend.
 *
 */
public class XYCanvas extends Canvas implements ActionListener, MouseListener, MouseMotionListener
{
	/**
	 * Which minimum and maximum of the plot axis do you want to access?
	 */
	public static final int X_MIN=0,X_MAX=1,Y_MIN=2,Y_MAX=3;

	private XYActionListener actionListener=null;
	/**
	 * Hit results share one int: a polyline i is stored as i+HIT_POLYLINE_OFFSET and a label i as
	 * i+HIT_LABEL_OFFSET, so labels must be tested against the higher offset first. A plot with
	 * 20000 or more polylines would have its polyline hits read as labels.
	 */
	private static int HIT_NOTHING=-1,
                      HIT_POLYLINE_OFFSET=0,HIT_LABEL_OFFSET=20000;
	private String m_Caption="";
	/**
	 * The x axis. The default is an invisible labeled grid with no label and
	 * no tick marks.
	 */
	public Axis xAxis = new Axis();
	/**
	 * The y axis. The default is an invisible labeled grid with no label and
	 * no tick marks.
	 */
	public Axis yAxis = new Axis();
  private boolean LegendVisible=false;
  private Vector thePolyLines,theLabels;
	private double LeftInset=0.0,RightInset=0.0,TopInset=0.0,BottomInset=0.0;
	private Dimension theSize;
  private int m_nPixelScale=1;
  private boolean isDirty;
  private PopupMenu m_Menu;
  private Point m_ClickPoint=null;
  private int m_HitIndex=HIT_NOTHING,m_HitDetail;
	private Color	m_BackColor=new Color((float)1.0,(float)1.0,(float)0.7);
  private Dimension thePrevSize=new Dimension(0,0);

	/**
	 * Creates an empty plot with no axis, grid and caption and a light-yellow
	 * background.
	 */
	public XYCanvas()
	{
		super();
    // Both vectors start with capacity 10 and grow by 10.
    thePolyLines=new Vector(10,10);
    theLabels=new Vector(10,10);
    theSize = new Dimension();
    isDirty=true;

		// The action commands below carry the format as their last three letters, which
		// actionPerformed relies on.
		Menu m_CopyMenu=new Menu(MHPackageGlobals.getLocalString("M_COPY"));
		MenuItem m_CopyDXF=new MenuItem(MHPackageGlobals.getLocalString("DXF"));
		m_CopyDXF.setActionCommand("C_DXF");
		MenuItem m_CopyEPS=new MenuItem(MHPackageGlobals.getLocalString("EPS"));
		m_CopyEPS.setActionCommand("C_EPS");
		MenuItem m_CopySVG=new MenuItem(MHPackageGlobals.getLocalString("SVG"));
		m_CopySVG.setActionCommand("C_SVG");
		m_CopyMenu.add(m_CopyDXF);
		m_CopyMenu.add(m_CopyEPS);
		m_CopyMenu.add(m_CopySVG);
		m_CopyMenu.addActionListener(this);

		Menu m_SaveMenu=new Menu(MHPackageGlobals.getLocalString("M_SAVE"));
		MenuItem m_SaveDXF=new MenuItem(MHPackageGlobals.getLocalString("DXF"));
		m_SaveDXF.setActionCommand("S_DXF");
		MenuItem m_SaveEPS=new MenuItem(MHPackageGlobals.getLocalString("EPS"));
		m_SaveEPS.setActionCommand("S_EPS");
		MenuItem m_SaveSVG=new MenuItem(MHPackageGlobals.getLocalString("SVG"));
		m_SaveSVG.setActionCommand("S_SVG");
		MenuItem m_SaveBMP=new MenuItem(MHPackageGlobals.getLocalString("BMP"));
		m_SaveBMP.setActionCommand("S_BMP");
		MenuItem m_SaveCGM=new MenuItem(MHPackageGlobals.getLocalString("CGM"));
		m_SaveCGM.setActionCommand("S_CGM");
		m_SaveMenu.add(m_SaveDXF);
		m_SaveMenu.add(m_SaveEPS);
		m_SaveMenu.add(m_SaveSVG);
		m_SaveMenu.add(m_SaveBMP);
		m_SaveMenu.add(m_SaveCGM);
		m_SaveMenu.addActionListener(this);

		MenuItem m_ImportMenu=new MenuItem(MHPackageGlobals.getLocalString("M_IMPORT"));
		m_ImportMenu.setActionCommand("IMPORT");
		m_ImportMenu.addActionListener(this);

		m_Menu=new PopupMenu();
		m_Menu.add(m_CopyMenu);
		m_Menu.add(new MenuItem("-"));
		m_Menu.add(m_SaveMenu);
		m_Menu.add(new MenuItem("-"));
		m_Menu.add(m_ImportMenu);
		// The popup must be added to the canvas before it can be shown over it.
		this.add(m_Menu);

		addMouseListener(this);
		addMouseMotionListener(this);
	}

	/**
	 *	ActionListener method
	 */
	public void actionPerformed(ActionEvent theAction)
	{
		String sCommand=theAction.getActionCommand();

		if (sCommand.equals("IMPORT")) {
      ImportForm theForm=new ImportForm(new Frame());

			theForm.setModal(true);
      theForm.show();
			if (!theForm.Cancelled) {
        this.beginPolygon(Color.black,theForm.SymbolType,theForm.Name);
	      // Called right after beginPolygon, so it applies to the imported polyline only.
	      if (!theForm.ShowLines) this.setLineMode(false);
        for (int i=0;i<theForm.xImport.length;i++)
          this.addPoint(theForm.xImport[i],theForm.yImport[i]);
        this.endPolygon();

        this.setInvalid();
        this.repaint();
			}
		} else {
			String sFileName=null;
	    int i=sCommand.length();
			// Every export action command ends in the three-letter format name, for example
			// "C_DXF" gives "DXF". The "C_" prefix selects the clipboard and any other prefix
			// opens a save dialog. New menu entries must keep this pattern.
			String sFormat=sCommand.substring(i-3,i);

			if (sCommand.startsWith("C_")) sFileName="Clipboard";
			else {
				String sExt;

				if (sFormat.equals("DXF"))	sExt=".dxf";
				else if (sFormat.equals("EPS")) sExt=".eps";
				else if (sFormat.equals("SVG")) sExt=".svg";
				else if (sFormat.equals("BMP")) sExt=".bmp";
				else if (sFormat.equals("CGM")) sExt=".cgm";
				else	sExt=".unknown";

				FileDialog theDialog=new FileDialog(new Frame(),MHPackageGlobals.getLocalString("SAVE_GFX"),FileDialog.SAVE);
				FilenameFilter theFilter=new MyFilter(sExt);
	
				theDialog.setFilenameFilter(theFilter);
				theDialog.setFile("*"+sExt);
				theDialog.show();
				sFileName=theDialog.getFile();
				/* Only prepend the directory if a real file name was chosen */
				if (sFileName!=null && sFileName.length()>0 && sFileName.indexOf("*"+sExt)<0) sFileName=theDialog.getDirectory()+sFileName; 
			}

			ExportView(sFormat,sFileName);
		}
	}

	/**
 	 *	This method actually creates the export graphics.
	 *	@param sFormat creates one of DXF, EPS, SVG, BMP, CGM
	 *	@param sFileName holds the name of the file for the export graphics,
	 *	"Clipboard" copies the data to the system clipboard
	 */
	public void ExportView(String sFormat,String sFileName)
	{
		// A null name comes from a cancelled file dialog and aborts the export without touching
		// the scale state.
		if (null==sFileName) return;

		Dimension theSize=this.getSize();
    ExportGraphics g;

		if (sFormat.equals("DXF")) g=new DXFGraphics(theSize.width,theSize.height);
		else if (sFormat.equals("EPS")) g=new EPSGraphics(theSize.width,theSize.height);
		else if (sFormat.equals("SVG")) g=new SVGGraphics(theSize.width,theSize.height);
		else if (sFormat.equals("BMP")) g=new BMPGraphics(this,theSize.width,theSize.height);
		else g=new CGMGraphics(this,theSize.width,theSize.height);

		// Marking dirty first makes every polyline and label recompute its pixel coordinates for
		// the enlarged rectangle instead of reusing the screen ones.
		this.setInvalid();
		// Export renders at 1000 times the canvas size so that integer pixel coordinates keep
		// three extra digits in vector formats. For example, a 400x300 canvas is drawn into a
		// 400000x300000 rectangle. Pixel offsets and symbol sizes are scaled by the same factor so
		// they keep their on-screen proportions.
		this.setPixelScale(1000);
		for(int i=0;i<thePolyLines.size();i++) { PolyLine p;
      p=(PolyLine)thePolyLines.elementAt(i);
      p.setSymbolSize(1000*p.getSymbolSize());
    }
		this.RenderImage(g,new Rectangle(0,0,theSize.width*1000,theSize.height*1000),true);
		for(int i=0;i<thePolyLines.size();i++) { PolyLine p;
      p=(PolyLine)thePolyLines.elementAt(i);
      p.setSymbolSize(p.getSymbolSize()/1000);
    }
		// Pixel scale, symbol sizes and the dirty flag must all be put back in this order,
		// otherwise the next screen paint would draw at the export scale.
		this.setPixelScale(1);
		this.setInvalid();

		// A file name of exactly "Clipboard" sends the output to the system clipboard as text,
		// whatever the format.
		if (sFileName.equals("Clipboard")) {
	    String sPlotData=g.toString();
			Clipboard theClipboard=Toolkit.getDefaultToolkit().getSystemClipboard();

			theClipboard.setContents(new StringSelection(sPlotData),null);
		} else {
			try {
				// BMP and CGM are binary and are written as raw bytes. The other formats are text
				// taken from toString().
				if (sFormat.equals("BMP")) {
					BMPGraphics b=(BMPGraphics)g;
					byte[] DataBlock=b.toByteArray();
					FileOutputStream FileStream=new FileOutputStream(sFileName);

					try { FileStream.write(DataBlock,0,DataBlock.length); }
					finally { FileStream.close(); }
				} else if (sFormat.equals("CGM")) {
					CGMGraphics b=(CGMGraphics)g;
					byte[] DataBlock=b.toByteArray();
					FileOutputStream FileStream=new FileOutputStream(sFileName);

					try { FileStream.write(DataBlock,0,DataBlock.length); }
					finally { FileStream.close(); }
				} else {
			    String sPlotData=g.toString();
					PrintWriter out=new PrintWriter(new BufferedWriter(new FileWriter(sFileName)));
	
					out.println(sPlotData);
					out.close();
				}
			} catch (IOException theIOException) {
				// The strings are resource keys, which MessageBox is handed unchanged.
				MessageBox mb=new MessageBox(new Frame(),"ERR_CAPTION","ERR_WRITE",true);

				mb.show();
			}
    }
	}

	/**
  *   Method to handle mouse drag events as defined in the MouseMotionListener
	 *   interface. The event is only passed on, if something was hit when
	 *   the mouse button was pressed.
	 *
 	 *	 @param theEvent holds information about the mouse event
  */
	public void mouseDragged(MouseEvent theEvent)
	{
		if (m_HitIndex!=HIT_NOTHING) {
			DoublePoint ptWorld=TransformToWorld(theEvent.getPoint());

	    if (actionListener!=null) {
	      XYCanvasEvent theNewEvent=null;

	      // m_HitIndex keeps its offset until the release, so each drag decodes it afresh.
	      if (m_HitIndex>=HIT_LABEL_OFFSET) {
	        XYLabel l;
	        int nIndex=m_HitIndex-HIT_LABEL_OFFSET;

  	      l=(XYLabel)theLabels.elementAt(nIndex);
	        theNewEvent=new XYCanvasEvent(this,XYCanvasEvent.MOUSEDRAG,ptWorld,l.getLabel(),nIndex);
	      } else if (m_HitIndex>=HIT_POLYLINE_OFFSET) {
	        PolyLine p;
	        int nIndex=m_HitIndex-HIT_POLYLINE_OFFSET;

  	      p=(PolyLine)thePolyLines.elementAt(nIndex);
	        theNewEvent=new XYCanvasEvent(this,XYCanvasEvent.MOUSEDRAG,ptWorld,p.getName(),nIndex,m_HitDetail);
	      }
	      // MOUSEDRAG events are sent only while a press hit an object.
	      if (theNewEvent!=null) actionListener.xyActionPerformed(theNewEvent);
	    }
		}
	}

	/**
 	 *  Method to handle mouse move events as defined in the MouseMotionListener
 	 *  interface. The event is only passed on, if the mouse is inside our
 	 *  canvas.
 	 *
 	 *	@param theEvent holds information about the mouse event
 	 */
	public void mouseMoved(MouseEvent theEvent)
	{
		DoublePoint ptWorld=TransformToWorld(theEvent.getPoint());

  	if (actionListener!=null)
	      actionListener.xyActionPerformed(new XYCanvasEvent(this,XYCanvasEvent.MOUSEMOVE,ptWorld));
	}

	/**
  	 *  Method to handle mouse down events as defined in the MouseListener
  	 *  interface. The event is only passed on, if the mouse is inside our
	 *  canvas.
	 *
 	 *	@param theEvent holds information about the mouse event
  	 */
	public void mousePressed(MouseEvent theEvent)
	{
		// The popup menu opens on press on platforms whose isPopupTrigger reports true there (X11),
		// without a hit test or an event for this press.
		if (theEvent.isPopupTrigger()) {
			m_Menu.show(theEvent.getComponent(),theEvent.getX(),theEvent.getY());
			return;
		}
		// Hit testing works by rendering the whole plot off screen with m_ClickPoint set. The
		// drawing loops in RenderImage record the first object whose hitTest matches. The image is
		// then discarded.
		if (theEvent.getClickCount()>0) {
			m_ClickPoint=theEvent.getPoint();
			/*
			 * Test all drawables (polylines, labels) for a hit at the click
			 * point. RenderImage sets m_HitIndex (and m_HitDetail) while
			 * drawing, if m_HitIndex!=HIT_NOTHING afterwards we hit something.
			 * The rendering goes into an off-screen image which is discarded.
			 */

			m_HitIndex=HIT_NOTHING;

			Dimension theSize=getSize();
			Image theImage=this.createImage(theSize.width,theSize.height);
		    Graphics g=theImage.getGraphics();

			Rectangle theRect=new Rectangle(0,0,theSize.width,theSize.height);
			this.RenderImage(g,theRect,true);
			theImage.flush();

			/* Translate the screen point to world coordinates */
			DoublePoint ptWorld=TransformToWorld(m_ClickPoint);

		  // Decoding gives nIndex, the plain index into theLabels or thePolyLines; m_HitIndex keeps
		  // its offset for the drag and release events. The events passed on are LABELSELECT for a label
		  // and LINESELECT for a polyline, with m_HitDetail as the hit point index.
		  if (m_HitIndex!=HIT_NOTHING) { // Hit something!
	      if (m_HitIndex>=HIT_LABEL_OFFSET) {
	        XYLabel l;
	        int nIndex=m_HitIndex-HIT_LABEL_OFFSET;

  	      l=(XYLabel)theLabels.elementAt(nIndex);
	        if (actionListener!=null)
	          actionListener.xyActionPerformed(new XYCanvasEvent(this,XYCanvasEvent.LABELSELECT,ptWorld,l.getLabel(),nIndex));
				} else if (m_HitIndex>=HIT_POLYLINE_OFFSET) {
	        PolyLine p;
	        int nIndex=m_HitIndex-HIT_POLYLINE_OFFSET;

  	      p=(PolyLine)thePolyLines.elementAt(nIndex);
	        if (actionListener!=null)
	          actionListener.xyActionPerformed(new XYCanvasEvent(this,XYCanvasEvent.LINESELECT,ptWorld,p.getName(),nIndex,m_HitDetail));
      	}
			}
		}
  	// Repaints after every press, whether or not anything was hit.
  	repaint();
	}

	/**
  	 *  Method to handle mouse up events as defined in the MouseListener
  	 *  interface. The event is only passed on, if the mouse is inside our
  	 *  canvas.
  	 *
 	 *	@param theEvent holds information about the mouse event
  	 */
	public void mouseReleased(MouseEvent theEvent)
	{
		// The popup menu opens on release, which is where isPopupTrigger reports true on other
		// platforms (Windows). The release of a press that opened the menu has no click point
		// and sends nothing.
		if (theEvent.isPopupTrigger()) {
			m_Menu.show(theEvent.getComponent(),theEvent.getX(),theEvent.getY());
		} else if (m_ClickPoint!=null) {
			DoublePoint ptWorld=TransformToWorld(theEvent.getPoint());

  		if (actionListener!=null) {
		      XYCanvasEvent theNewEvent=null;

		      // A release over nothing still sends MOUSEUP, just without an object name.
		      if (m_HitIndex!=HIT_NOTHING) {
		        if (m_HitIndex>=HIT_LABEL_OFFSET) {
		          XYLabel l;

		          m_HitIndex-=HIT_LABEL_OFFSET;
  		        l=(XYLabel)theLabels.elementAt(m_HitIndex);
		          theNewEvent=new XYCanvasEvent(this,XYCanvasEvent.MOUSEUP,ptWorld,l.getLabel(),m_HitIndex);
		        } else if (m_HitIndex>=HIT_POLYLINE_OFFSET) {
		          PolyLine p;

		          m_HitIndex-=HIT_POLYLINE_OFFSET;
  		        p=(PolyLine)thePolyLines.elementAt(m_HitIndex);
		          theNewEvent=new XYCanvasEvent(this,XYCanvasEvent.MOUSEUP,ptWorld,p.getName(),m_HitIndex,m_HitDetail);
	      	}
		      } else
		        theNewEvent=new XYCanvasEvent(this,XYCanvasEvent.MOUSEUP,ptWorld);

		      if (theNewEvent!=null) actionListener.xyActionPerformed(theNewEvent);
			}
		}
		// Clear hit object
		m_HitIndex=HIT_NOTHING;
		m_ClickPoint=null;
	}

	/**
	 *	Empty method to fullfill the requirements of the MouseListener interface.
	 */
	public void mouseClicked(MouseEvent theEvent) {}

	/**
	 *	Empty method to fullfill the requirements of the MouseListener interface.
	 */
	public void mouseEntered(MouseEvent theEvent) {}

	/**
	 *	Empty method to fullfill the requirements of the MouseListener interface.
	 */
	public void mouseExited(MouseEvent theEvent) {}

	/**
	 * Since we are using many of the resources for this canvas we take care
	 * of resizing it apart from the method below.
	 */
	public void setSize(Dimension d) { setSize(d.width,d.height); }

	/**
	 * Since we are using many of the resources for this canvas we take care
	 * of resizing it when calling here.
	 */
	public void setSize(int w,int h) { isDirty=true; super.setSize(w,h); }

	/**
	 * Since we are using many of the resources for this canvas we take care
	 * of resizing it apart from the method above.
	 */
	public void setPreferredSize(int w,int h) { theSize.width=w;theSize.height=h;isDirty=true; }
	/**
 	 * Since we are using many of the resources for this canvas we take care
	 * of resizing it apart from the method above.
 	 */
	public Dimension getPreferredSize() { if (null!=theSize) return new Dimension(theSize); else return super.getPreferredSize(); }
	/**
 	 * Since we are using many of the resources for this canvas we take care
	 * of resizing it apart from the method above.
 	 */
	public Dimension getSize() { return super.getSize(); }

	/**
	 *	Sets the factor by which pixel offsets (ticks, labels, legend) are
	 *	scaled, e.g. for high resolution export.
	 *	@param nPixelScale pixel scale factor
	 */
	public void setPixelScale(int nPixelScale) { m_nPixelScale=nPixelScale; }
	/**
 	 *	Paints the plot without clearing the background first.
 	 *	@param g The graphics class to draw on
 	 */
	public void update(Graphics g) { paint(g); }

	/**
	 *	Main render method of the Graphics class. It is responsible for calling
	 *	all rendering events of the depending polyline and label classes.
	 *	@param g A graphics class, initialized to point to the window,
	 *	where it should draw the plot
	 */
	public void paint(Graphics g) {
	  // paint compares against the previous size so that any resize, even one not made through
	  // setSize, rescales the cached pixel coordinates.
	  Dimension theSize=getSize();

	  /* Call our method to set the image-dirty flag, if the
	   * image to scale our scale to has changed */
		if (theSize.width!=thePrevSize.width || theSize.height!=thePrevSize.height) {
	    isDirty=true;
			thePrevSize=theSize;
		}
	  // A zero-sized canvas has nothing to draw and no off-screen image can be made for it.
	  if (theSize.width>0 && theSize.height>0) {
		  // Rendering goes into an off-screen image that is copied in one step, which avoids
		  // visible partial drawing.
		  Image theImage=this.createImage(theSize.width,theSize.height);
			Graphics g2=theImage.getGraphics();
			Rectangle theRect=new Rectangle(0,0,theSize.width,theSize.height);

			RenderImage(g2,theRect,true);
			g.drawImage(theImage,0,0,null);
			theImage.flush();
		}
	}

	/**
	 *	Set this plot state to invalid, causing it to redraw itself from its
	 *	painting arrays.
	 */
  public void setInvalid() { isDirty=true; }

	public void RenderImage(Graphics g,Rectangle theRect,boolean fillBackground) {
	  Rectangle theClipRect=g.getClipBounds();
		Font thePrevFont=g.getFont();
		Color thePrevColor=g.getColor();

		g.setClip(theRect.x,theRect.y,theRect.width,theRect.height);
		if (fillBackground) { // Erase entire drawing view
			g.setColor(m_BackColor);
			g.fill3DRect(theRect.x,theRect.y,theRect.width,theRect.height,true);
		}
		/* Define the insets around the plot area etc. etc. */
		Insets theInsets=new Insets((int)(TopInset*theRect.height),
								   (int)(LeftInset*theRect.width),(int)(BottomInset*theRect.height),
								   (int)((RightInset)*theRect.width));
		Rectangle thePlot=new Rectangle(theRect);
		// The +1 makes the right and bottom edge pixels part of the plot area.
		thePlot.width-=theInsets.left+theInsets.right-1; // Create plot area rectangle
		thePlot.height-=theInsets.top+theInsets.bottom-1;
		thePlot.x+=theInsets.left;
		thePlot.y+=theInsets.top;
	  // A collapsed y range is replaced by one sized from the x range, because a zero span would
	  // divide by zero in yScale.
	  if (Math.abs(yAxis.Max-yAxis.Min)<1.e-24) this.setScale(xAxis.Min,xAxis.Max);

		// Pixel coordinates of polylines and labels are only recomputed when dirty. Anything that
		// changes scale, insets or size must set isDirty, or old coordinates are drawn.
		if (isDirty==true) {		// Regenerate all arrays, get new scale factors...
	    for(int i=0;i<thePolyLines.size();i++) { PolyLine p;
  	    p=(PolyLine)thePolyLines.elementAt(i);
  	    p.setScale(thePlot,xAxis,yAxis);
  	  }
	    for(int i=0;i<theLabels.size();i++) { XYLabel l;
  	    l=(XYLabel)theLabels.elementAt(i);
  	    l.setScale(thePlot,xAxis,yAxis);
  	  }
			this.isDirty=false;
		}

		/* Now make axis etc etc */
		double xScale=thePlot.width/(xAxis.Max-xAxis.Min);
		// The y scale is negative because screen y grows downward. Pixels are measured from
		// yAxis.Max, so Max sits at the top edge of the plot.
		double yScale=-(double)thePlot.height/(yAxis.Max-yAxis.Min);
		// Axis text uses 90% of the incoming font size. Metrics come from this unscaled font and
		// are multiplied by m_nPixelScale wherever they are turned into offsets.
		g.setFont(new Font("SansSerif",Font.PLAIN,9*thePrevFont.getSize()/10));
		FontMetrics fm=g.getFontMetrics();
		if (fillBackground) {
			g.setColor(m_BackColor);
			g.fill3DRect(thePlot.x,thePlot.y,thePlot.width,thePlot.height,true);
		}

	  if (xAxis.GridVisible || yAxis.GridVisible) {
	    Point ptLL=new Point(thePlot.x+(int)((xAxis.Min-xAxis.Min)*xScale),
	    							     thePlot.y+(int)((yAxis.Min-yAxis.Max)*yScale));
	    Point ptUR=new Point(thePlot.x+(int)((xAxis.Max-xAxis.Min)*xScale),
	    						         thePlot.y+(int)((yAxis.Max-yAxis.Max)*yScale));
	    double GridStep;
	    int nGridWidth,nGridHeight;

      if (xAxis.GridVisible) {
	      GridStep=xAxis.GridStep*xAxis.getDirection();
  	    // The grid step is doubled until five pixels per grid line fit. For example, a range of 10
  	    // with step 0.1 gives 5*100 = 500. If the width is 300, the step becomes 0.2, giving 250.
  	    for(nGridWidth=5*(int)((xAxis.Max-xAxis.Min)/GridStep);nGridWidth>theRect.width;nGridWidth/=2)
    	    GridStep*=2.;

    	  g.setColor(Color.lightGray);
	      double x=xAxis.Min;
	      // Adding half a step before truncating rounds the line count to the nearest integer. For
	      // example, range 1 with step 0.3 gives (1+0.15)/0.3 = 3.83, so 3 lines are drawn. The
	      // first line is one step past Min.
	      for(int i=0,nSteps=(int)((xAxis.Max-xAxis.Min+0.5*GridStep)/GridStep);i<nSteps;i++) {
	        x+=GridStep;
	      	int xPix=thePlot.x+(int)((x-xAxis.Min)*xScale);

	        g.drawLine(xPix,ptLL.y,xPix,ptUR.y);
	      }
	    }

   	  if (yAxis.GridVisible) {
	      GridStep=yAxis.GridStep*yAxis.getDirection();
    	  for(nGridHeight=5*(int)((yAxis.Max-yAxis.Min)/GridStep);nGridHeight>theRect.height;nGridHeight/=2)
	        GridStep*=2.;

    	  g.setColor(Color.lightGray);
      	double y=yAxis.Min;
      	for(int i=0,nSteps=(int)((yAxis.Max-yAxis.Min+0.5*GridStep)/GridStep);i<nSteps;i++) {
      	  y+=GridStep;
    	    int yPix=thePlot.y+(int)((y-yAxis.Max)*yScale);
    	
     	   g.drawLine(ptLL.x,yPix,ptUR.x,yPix);
      	}
    	}

	    /* Draw the frame around the grid */
      if (xAxis.GridVisible) {
      	g.setColor(Color.black);
    		g.drawLine(ptUR.x,ptLL.y,ptUR.x,ptUR.y);
        g.drawLine(ptLL.x,ptLL.y,ptLL.x,ptUR.y);
    	}
     	if (yAxis.GridVisible) {
	      g.setColor(Color.black);
      		g.drawLine(ptLL.x,ptUR.y,ptUR.x,ptUR.y);
      		g.drawLine(ptLL.x,ptLL.y,ptUR.x,ptLL.y);
   		}
  	}

    if (xAxis.AxisVisible) {
      g.setColor(Color.black);
      // The x axis is drawn at world y = 0 and doubled one pixel down to make it two pixels thick.
      Point ptxStart=new Point(thePlot.x+(int)((xAxis.Min-xAxis.Min)*xScale),
      											   thePlot.y+(int)((0.-yAxis.Max)*yScale));
      Point ptxEnd=new Point(thePlot.x+(int)((xAxis.Max-xAxis.Min)*xScale),
                              thePlot.y+(int)((0.-yAxis.Max)*yScale));
      g.drawLine(ptxStart.x,ptxStart.y,ptxEnd.x,ptxEnd.y);
      g.drawLine(ptxStart.x,ptxStart.y+1,ptxEnd.x,ptxEnd.y+1);
		  g.drawString(xAxis.Label,ptxEnd.x-(fm.stringWidth(xAxis.Label)+4)*m_nPixelScale,
                             ptxEnd.y-4*m_nPixelScale);
      double TickStep=xAxis.TickStep*xAxis.getDirection();
      double x=xAxis.Min;
		  // Unlike grid lines, ticks start at Min itself and include the end step, giving nSteps+1
		  // ticks.
		  for(int i=0,nSteps=(int)((xAxis.Max-xAxis.Min+0.5*TickStep)/TickStep);
			    i<=nSteps;i++,x+=TickStep) {
				int xPix=thePlot.x+(int)((x-xAxis.Min)*xScale);

			  g.drawLine(xPix,ptxStart.y,xPix,ptxStart.y-2*m_nPixelScale);
    	}

      NumberFormat theFormat=NumberFormat.getInstance(MHPackageGlobals.theLocale);
			theFormat.setMinimumFractionDigits(xAxis.Digits);
			theFormat.setMaximumFractionDigits(xAxis.Digits);
    	// The tick step is doubled until the labels fit. The space needed is estimated as twice
    	// the width of a sample label times the number of ticks, and the step doubles while that
    	// exceeds the canvas width.
    	for(int nLabelWidth=2*fm.stringWidth(theFormat.format(xAxis.Max+xAxis.Min))*
    	  				 m_nPixelScale*(int)((xAxis.Max-xAxis.Min)/TickStep);
    	      nLabelWidth>theRect.width;nLabelWidth/=2)
					TickStep*=2.;
    	x=xAxis.Min;
    	for(int i=0,nSteps=(int)((xAxis.Max-xAxis.Min+0.5*TickStep)/TickStep);
    	    i<=nSteps;i++,x+=TickStep) {
				int xPix=thePlot.x+(int)((x-xAxis.Min)*xScale);
				String s=theFormat.format(x);

    		g.drawLine(xPix,ptxStart.y+4*m_nPixelScale,xPix,ptxStart.y-2*m_nPixelScale);
    		g.drawString(s,xPix-fm.stringWidth(s)*m_nPixelScale/2,
    			           ptxStart.y+fm.getHeight()*11/10*m_nPixelScale);
      }
    }

    if (yAxis.AxisVisible) {
    	g.setColor(Color.black);

      // The y axis is drawn at world x = 0 and doubled one pixel to the right.
      Point ptyStart=new Point(thePlot.x+(int)((0.-xAxis.Min)*xScale),
      											   thePlot.y+(int)((yAxis.Min-yAxis.Max)*yScale));
      Point ptyEnd=new Point(thePlot.x+(int)((0.-xAxis.Min)*xScale),
      											 thePlot.y+(int)((yAxis.Max-yAxis.Max)*yScale));
			g.drawLine(ptyStart.x,ptyStart.y,ptyEnd.x,ptyEnd.y);
			g.drawLine(ptyStart.x+1,ptyStart.y,ptyEnd.x+1,ptyEnd.y);

			g.drawString(yAxis.Label,ptyEnd.x+4*m_nPixelScale,
		             						   ptyEnd.y+fm.getAscent()*m_nPixelScale);
	  	double TickStep=yAxis.TickStep*yAxis.getDirection();
	  	double y=yAxis.Min;
		  for(int i=0,nSteps=(int)((yAxis.Max-yAxis.Min+0.5*TickStep)/TickStep);
		    	i<=nSteps; i++,y+=TickStep) {
				int yPix=thePlot.y+(int)((y-yAxis.Max)*yScale);

				g.drawLine(ptyStart.x,yPix,ptyStart.x+2*m_nPixelScale,yPix);
			}

      NumberFormat theFormat=NumberFormat.getInstance(MHPackageGlobals.theLocale);
			theFormat.setMinimumFractionDigits(yAxis.Digits);
			theFormat.setMaximumFractionDigits(yAxis.Digits);
		  // Same thinning as for the x labels, using the text height plus 4 pixels per label
		  // against the canvas height.
		  for(int nLabelHeight=(fm.getHeight()+4)*m_nPixelScale*(int)((yAxis.Max-yAxis.Min)/TickStep);
		  		nLabelHeight>theRect.height;nLabelHeight/=2)
				TickStep*=2.;
			y=yAxis.Min;
			for(int i=0,nSteps=(int)((yAxis.Max-yAxis.Min+0.5*TickStep)/TickStep);
					i<=nSteps; i++,y+=TickStep) {
				int yPix=thePlot.y+(int)((y-yAxis.Max)*yScale);
				String s=theFormat.format(y);

    		g.drawLine(ptyStart.x,yPix,ptyStart.x-2*m_nPixelScale,yPix);
    		g.drawString(s,ptyStart.x-(fm.stringWidth(s)+4)*m_nPixelScale,
			           			 yPix+(fm.getAscent()/2-1)*m_nPixelScale);
      }
    }

	  // Polylines and labels are clipped to the plot area. The clip is widened again afterwards so
	  // that the legend and caption may sit in the insets.
	  g.setClip(thePlot.x,thePlot.y,thePlot.width,thePlot.height);
    for(int i=0;i<thePolyLines.size();i++) { PolyLine p;

      p=(PolyLine)thePolyLines.elementAt(i);
      p.drawPolyline(g);
			// Polylines are tested before labels, so where both overlap the click, the polyline
			// wins.
			if (m_ClickPoint!=null && m_HitIndex==HIT_NOTHING) { int nPoint;
        if ((nPoint=p.hitTest(m_ClickPoint))!=PolyLine.HIT_NONE) {
          m_HitIndex=i+HIT_POLYLINE_OFFSET;
          m_HitDetail=nPoint;
         }
			}
    }
    for(int i=0;i<theLabels.size();i++) { XYLabel l;

      l=(XYLabel)theLabels.elementAt(i);
      l.drawLabel(g,m_nPixelScale);
			if (m_ClickPoint!=null && m_HitIndex==HIT_NOTHING && l.hitTest(m_ClickPoint)!=XYLabel.HIT_NONE) {
        m_HitIndex=i+HIT_LABEL_OFFSET;
			}
    }
    g.setClip(theRect.x,theRect.y,theRect.width,theRect.height);

    if (LegendVisible) {
			int MaxWidth=0,MaxHeight=0;

      /* First calculate the dimensional bounding box of the
       * Legend. By the way count the entries of named data
       * lines. */
      for(int i=0;i<thePolyLines.size();i++) { PolyLine p;

        p=(PolyLine)thePolyLines.elementAt(i);
        // Only polylines whose name has a visible width get a legend row. MaxHeight counts those
        // rows.
        if (fm.stringWidth(p.getName())>0) {
          MaxHeight++;
          MaxWidth=Math.max(MaxWidth,fm.stringWidth(p.getName())*m_nPixelScale);
        }
      }
      if (MaxHeight>0) {
        MaxWidth+=fm.stringWidth(" ")*m_nPixelScale; /* Give each label a little more space */
				// The legend is anchored to the top right of the plot, inside the right inset. The
				// box extends 22 scaled pixels further left to hold the line sample.
				int yPix=thePlot.y+2*m_nPixelScale,xPix=theRect.x+theRect.width-(MaxWidth+theInsets.right+8*m_nPixelScale);

				// This light yellow is a fixed value and does not follow m_BackColor.
				if (fillBackground)  g.setColor(new Color((float)1.0,(float)1.,(float)0.7)); /* Light yellow */
        else                 g.setColor(new Color((float)1.0,(float)1.,(float)1.)); /* White */
  	  	g.fill3DRect(xPix-22*m_nPixelScale,yPix+2*m_nPixelScale,
				            MaxWidth+26*m_nPixelScale,(MaxHeight*fm.getHeight()+4)*m_nPixelScale,true);

  	    for(int i=0;i<thePolyLines.size();i++) { PolyLine p;

  	      p=(PolyLine)thePolyLines.elementAt(i);
    	    if (fm.stringWidth(p.getName())>0) {
    	      g.setColor(p.getColor());
        		yPix+=fm.getHeight()*m_nPixelScale;
        		g.drawString(p.getName(),xPix+2,yPix);

        		// The legend sample is a throwaway polyline built directly in pixel coordinates,
        		// carrying the colour, symbol and symbol size of the entry it stands for.
        		PolyLine l=new PolyLine();

        		l.setColor(p.getColor());
        		l.setSymbol(p.getSymbol());
        		l.setSymbolSize(p.getSymbolSize());
        		l.add(xPix-16*m_nPixelScale,yPix-fm.getAscent()/2*m_nPixelScale);
        		l.add(xPix-4*m_nPixelScale,yPix-fm.getAscent()/2*m_nPixelScale);
        		l.setScale();
        		l.drawPolyline(g);
						// A click on a legend sample is reported as a hit on the polyline it
						// stands for.
						if (m_ClickPoint!=null && m_HitIndex==HIT_NOTHING &&
								l.hitTest(m_ClickPoint)!=PolyLine.HIT_NONE)
        			m_HitIndex=i+HIT_POLYLINE_OFFSET;
      	  }
      	}
    	}
    }

    if (m_Caption.length()>0) {
			g.setFont(new Font("SansSerif",Font.BOLD,thePrevFont.getSize()));
			fm=g.getFontMetrics();
			if (fillBackground) g.setColor(new Color((float)1.0,(float)1.,(float)0.7)); /* Light yellow */
  		else								g.setColor(new Color((float)1.0,(float)1.,(float)1.)); /* White */
 			// The caption box is centred over the plot area and is 8 scaled pixels wider than the
 			// text.
 			g.fill3DRect(thePlot.x+(thePlot.width-fm.stringWidth(m_Caption)*m_nPixelScale-4*m_nPixelScale)/2,thePlot.y+4*m_nPixelScale,
			             (fm.stringWidth(m_Caption)+8)*m_nPixelScale,(fm.getHeight()+2)*m_nPixelScale,true);
			g.setColor(Color.black);
  		g.drawString(m_Caption,thePlot.x+(thePlot.width-fm.stringWidth(m_Caption)*m_nPixelScale)/2,thePlot.y+(fm.getHeight()+2)*m_nPixelScale);
	  }

		// Font, colour and the caller's clip are restored, so RenderImage can draw into a shared
		// Graphics. If there was no earlier clip, the clip is left at theRect.
		g.setFont(thePrevFont);
		g.setColor(thePrevColor);
		if (null!=theClipRect) g.setClip(theClipRect.x,theClipRect.y,theClipRect.width,theClipRect.height);
  }

	/**
	 * Sets the scale of the plot. The user should ensure that the scale is
	 * in a "physical" range. This could be - for example - if x_min is lower
	 * than x_max and y_min is lower than y_max. You should also absolutely
	 * ensure that x_max and y_max are different. I suggest not to make the
	 * range too small compared to the scale exponent. This means that if
	 * x_min is +-1.e+10 then x_max-x_min should be 1. or x_min is +-1.e-10
	 * x_max should not be much lower than x_min+1.e-10.
	 *
	 *	@param xMin minimum value of x axis
	 *	@param xMax maximum value of x axis
	 *	@param yMin minimum value of y axis
	 *	@param yMax maximum value of y axis
	 *	@see MH.AeroTools.Plot.XYCanvas#getScale
	 */
	public void setScale(double xMin,double xMax,double yMin,double yMax)
	{
  	xAxis.Min=xMin; xAxis.Max=xMax; yAxis.Min=yMin; yAxis.Max=yMax;
		isDirty=true;
	}

	/**
	 * Sets the x-scale of the plot. The y-scale will be set to a dense
	 * distribution. The user should ensure that the scale is
	 * in a "physical" range. This means I suggest not to make the
	 * range too small compared to the scale exponent. This means that if
	 * x_min is +-1.e+10 then x_max-x_min should be 1. or x_min is +-1.e-10
	 * x_max should not be much lower than x_min+1.e-10.
	 *
 	 *	@param xMin minimum value of x axis
 	 *	@param xMax maximum value of x axis
	 *	@see MH.AeroTools.Plot.XYCanvas#getScale
 	 */
	public void setScale(double xMin,double xMax)
	{
		// The plot size is estimated from the component bounds minus the insets, the same way
		// RenderImage derives it.
		Rectangle theRect=getBounds();
		theRect.width-=(int)((LeftInset+RightInset)*theRect.width);
		theRect.height-=(int)((TopInset+BottomInset)*theRect.height);

  	xAxis.Min=xMin; xAxis.Max=xMax;
		// The y range is made symmetric around 0 with the same world units per pixel as x. For
		// example, x from 0 to 1 on a 400x200 plot gives dSize = 0.5*1/400*200 = 0.25, so y runs
		// from -0.25 to 0.25. Without a usable size the range collapses to 0.
		double dSize=(theRect.width>1 && theRect.height>1 ? 0.5*(xAxis.Max-xAxis.Min)/(double)theRect.width*(double)theRect.height : 0.);
		yAxis.Min=-dSize;
		yAxis.Max=dSize;
		isDirty=true;
	}

	/**
	 * Read the current scale of the plot.
	 *
	 * @param WhichScale X_MIN/Y_MIN for minimum, X_MAX/Y_MAX for maximum
	 *								 values of an axis
	 *	@see MH.AeroTools.Plot.XYCanvas#setScale
	 */
	public double getScale(int WhichScale)
	{
  	double dRetVal;

  	switch (WhichScale){
    	case X_MIN: dRetVal=xAxis.Min; break;
  		case X_MAX: dRetVal=xAxis.Max; break;
  		case Y_MIN: dRetVal=yAxis.Min; break;
  		case Y_MAX: dRetVal=yAxis.Max; break;
  		// An unknown selector returns -999.999 rather than failing.
  		default:		dRetVal=-999.999;
  	}
  	return dRetVal;
	}

	/**
	 *	This method set the insets in the four directions as percentage of
	 * the bounding box of this canvas object.
	 *	@param Left inset in the left direction
	 *	@param Right inset in the right direction
	 *	@param Top inset in the top direction
	 *	@param Bottom inset in the bottom direction
	 */
	public void setInsets(double Left,double Right,double Top,double Bottom)
	{
  	// These are fractions of the canvas size, so 0.1 means 10 percent.
  	LeftInset=Left; RightInset=Right; TopInset=Top; BottomInset=Bottom;
  	isDirty=true;
  }

	/**
 	 * Set the caption of the plot.
	 *
	 *	@param Caption caption of plot
 	 */
	public void setCaption(String Caption) { m_Caption=Caption; }
	/**
	 * Read the caption of the plot, e.g. for further processing.
	 */
	public String getCaption() { return m_Caption; }

	/**
	 * Set the tickstep and the gridstep of one axis. The tick is the small bar
	 * that indicates the grid line intersection with the axis. Both steps
	 * are done in world coordinates.
 	 *
	 *	@param cType Either "X" or "Y" for which axis to use
	 *	@param TickStep Tick spacing of the axis in world coordinates
	 *	@param GridStep Grid spacing in world coordinates
	 *	@param FractionDigits Number of fraction digits of the axis labels
	 *	@param Label Name of the axis label
	 */
  public void setAxis(char cType,double TickStep,double GridStep,
                      int FractionDigits,String Label)
  {
  	// Any character other than 'X' or 'x' addresses the y axis.
  	if (cType=='X'||cType=='x') {
	    this.xAxis.Label=Label;
	    this.xAxis.TickStep=TickStep;
	    this.xAxis.GridStep=GridStep;
	    this.xAxis.Digits=FractionDigits;
	  } else {
    	this.yAxis.Label=Label;
    	this.yAxis.TickStep=TickStep;
    	this.yAxis.GridStep=GridStep;
    	this.yAxis.Digits=FractionDigits;
    }
	}

	/**
	 * Set the label of an axis, the tick step and the grid step are determined
	 * by an auto scaling algorithm.
	 *
	 *	@param cType Either "X" or "Y" for which axis
	 *	@param Label Label of this axis as text
	 */
  public void setAxis(char cType,String Label)
  {
  	// Any character other than 'X' or 'x' addresses the y axis.
  	if (cType=='X'||cType=='x') {
	    this.xAxis.Label=Label;
	    this.xAxis.autoScale();
  	} else {
    	this.yAxis.Label=Label;
    	this.yAxis.autoScale();
  	}
	}

	/**
	 * Set visibility of an axis, its tick marks and labels.
	 * @param cType Either "X" or "Y" for which axis
	 * @param Visible "TRUE" if this axis etc. should be filled in
	 */
  public void setAxisVisible(char cType,boolean Visible)
  {
  	if (cType=='X'||cType=='x') this.xAxis.AxisVisible=Visible;
  	else                        this.yAxis.AxisVisible=Visible;
  }

	/**
 	 * Set visibility of a grid.
  	 *
  	 * @param cType Either "X" or "Y" for which axis
	 * @param Visible "TRUE" if this grid shall be filled in
 	 */
  public void setGridVisible(char cType,boolean Visible)
	{
  	if (cType=='X'||cType=='x') this.xAxis.GridVisible=Visible;
  	else                        this.yAxis.GridVisible=Visible;
	}

	/**
	 * Set visibility of a legend.
	 *
	 * @param Visible "TRUE" if this legend shall be filled in
	 */
	public void setLegendVisible(boolean Visible) {
  	LegendVisible=Visible;
	}

	/**
	 * Removes all objects on this plot.
	 */
	public void removeAll() {
		// Neither removal marks the plot dirty.
		thePolyLines.removeAllElements();
		theLabels.removeAllElements();
	}

	/**
	 * Tells the plot object that all following addPoint commands until the
	 * endPolygon command should write to this new PolyLine object.
	 */
	public void beginPolygon() { thePolyLines.addElement(new PolyLine()); }
	/**
 	 * Tells the plot object that all following addPoint commands until the
  	 * endPolygon command should write to this new PolyLine object.
  	 *
	 * @param polyColor Color to use for this polyLine
  	 */
	public void beginPolygon(Color polyColor) {
		thePolyLines.addElement(new PolyLine());

    PolyLine p;

    p=(PolyLine)thePolyLines.lastElement();
    p.setColor(polyColor);
	}
	/**
  	 * Tells the plot object that all following addPoint commands until the
   * endPolygon command should write to this new PolyLine object.
   *
 	 * @param nSymbol Symbol default symbol format id
	 * @see PolyLine#setSymbol
   */
	public void beginPolygon(int nSymbol) {
		thePolyLines.addElement(new PolyLine());

    PolyLine p;

    p=(PolyLine)thePolyLines.lastElement();
    p.setSymbol(nSymbol);
	}
	/**
 	 * Tells the plot object that all following addPoint commands until the
  	 * endPolygon command should write to this new PolyLine object.
  	 *
  	 * @param polyColor line color
	 * @param nSymbol symbol default symbol format id
  	 */
	public void beginPolygon(Color polyColor,int nSymbol) {
		thePolyLines.addElement(new PolyLine());

    PolyLine p;

    p=(PolyLine)thePolyLines.lastElement();
    p.setColor(polyColor);
    p.setSymbol(nSymbol);
	}
	/**
 	 * Tells the plot object that all following addPoint commands until the
  	 * endPolygon command should write to this new PolyLine object.
  	 *
  	 * @param polyColor line color
  	 * @param Name name of polyline to show in legend
	 * @param nSymbol symbol default symbol format id<br>
	 * Remark:<br>
	 * Don't set line color Color.white, since it doesn't look nicely
	 * if background outline remains white.
  	 */
	public void beginPolygon(Color polyColor,int nSymbol,String Name) {
		thePolyLines.addElement(new PolyLine());

    PolyLine p;

    p=(PolyLine)thePolyLines.lastElement();
    p.setColor(polyColor);
    p.setSymbol(nSymbol);
		p.setName(Name);
	}

	/**
	 *	Method needed to programatically close a polygon object.
	 */
	public void endPolygon() { isDirty=true; }

	//___________________________________________________________________________
	// Functions working on the current PolyLine object
	//___________________________________________________________________________

	/**
	 *	Sets the line width of the last polygon object.
	 *	@param Width line width in pixel, 1 or 2 are useful values here
	 */
	public void setLineWidth(double Width) {
		PolyLine p;

		// All per-polyline setters act on the last element, so a beginPolygon call must come
		// first. On an empty Vector, lastElement throws NoSuchElementException.
		p=(PolyLine)thePolyLines.lastElement();
		p.setWidth(Width);
	}

	/**
 	 *	Sets or unsets a flag determing whether polygon will be filled
 	 *	@param isFilled "TRUE" if the polygon will be filled
 	 */
	public void setFill(boolean isFilled) {
		PolyLine p;

		p=(PolyLine)thePolyLines.lastElement();
		p.setFill(isFilled);
	}

	/**
 	 *	Sets or unsets a flag determing whether line is drawn between polygon corners
 	 *	The corner will always be marked with symbols
 	 *	@param isLineDrawn "TRUE" if the lines will be drawn
 	 */
	public void setLineMode(boolean isLineDrawn) {
		PolyLine p;

    // Changes only the last polyline begun.
    p=(PolyLine)thePolyLines.lastElement();
    p.setLineMode(isLineDrawn);
	}

	/**
	 *	Sets background color of this graph.
	 *	@param NewColor new background color
	 */
	public void setBackground(Color NewColor) { m_BackColor=NewColor; }

	/**
 	 * Adds one point to the last Polygon object.
	 *
	 * @param x x coordinate of this point in world coordinate system
	 * @param y y coordinate of this point in world coordinate system
 	 */
	public void addPoint(double x,double y) {
		PolyLine p;

		// Points always go to the most recently begun polyline. There is no separate notion of an
		// open polygon.
		p=(PolyLine)thePolyLines.lastElement();
		p.add(x,y);
	}

	/**
	 * Adds a label to the plot.
	 *
	 * @param sLabel text of label
	 * @param xPos x coordinate of this label in world coordinate system
	 * @param yPos y coordinate of this label in world coordinate system
	 * @param Size size of label in pt
	 */
	public void addLabel(String sLabel,double xPos,double yPos,double Size) {
    theLabels.addElement(new XYLabel(sLabel,xPos,yPos,Size));
	}
	/**
	 * Adds a label to the plot.
	 *
	 * @param sLabel text of label
 	 * @param xPos x coordinate of this label in world coordinate system
 	 * @param yPos y coordinate of this label in world coordinate system
	 * @param Size size of label in pt
	 * @param Align alignment of this label, formatted according Java.Awt.Label
 	 */
	public void addLabel(String sLabel,double xPos,double yPos,double Size,int Align) {
    theLabels.addElement(new XYLabel(sLabel,xPos,yPos,Size,Align));
	}
	/**
	 * Adds a label to the plot.
	 *
	 * @param sLabel text of label
 	 * @param xPos x coordinate of this label in world coordinate system
 	 * @param yPos y coordinate of this label in world coordinate system
	 * @param Size size of label in pt
	 * @param Align alignment of this label, formatted according Java.Awt.Label
	 * @param theColor color of this label, formatted according Java.Awt.Color
 	 */
	public void addLabel(String sLabel,double xPos,double yPos,double Size,int Align,Color theColor) {
    theLabels.addElement(new XYLabel(sLabel,xPos,yPos,Size,Align,theColor));
	}

	//___________________________________________________________________________
	// The following methods return object data members to the caller, which
	// was originally passed via the standard methods.
	//___________________________________________________________________________

	/**
	 * Returns all PolyLine objects of this plot as vector.
	 *
	 * @return returns the polyline objects of this plot
 	 */
	public Vector getPolyLines() { return thePolyLines; }
	/**
	 * Returns all label objects of this plot as vector.
	 *
	 * @return returns the label objects of this plot
 	 */
	public Vector getLabels() { return theLabels; }

  /**
   * This method allows XYCanvas listeners to be added.  Many can be added.
   *
	 * @param listener new listener to be added to the listener vector
   */
  public void addXYCanvasListener(XYActionListener listener)   {
    actionListener=MHMultiCaster.add(actionListener,listener);
  }

  /**
   * This method allows XYCanvas listeners to be removed.
   *
	 * @param listener listener to be removed from the listener vector
   */
  public void removeXYCanvasListener(XYActionListener listener) {
    actionListener=MHMultiCaster.remove(actionListener,listener);
  }

	/**
	 * Draws a line (eXclusive OR) between the two points given by a drag
	 * operation. These lines are temporarily drawn but do not persist
	 * permanently in the image.
   *
	 * @param	g graphics object to draw the line with
   * @param ptStart start point in world coordinates
	 * @param ptEnd end point in world coordinates
	 */
	public void drawXORLine(Graphics g,DoublePoint ptStart,DoublePoint ptEnd)
	{
	  /* Generate the rectangle as it would be drawn in RenderImage ... */
	  Dimension theSize=getSize();
	  Rectangle theRect=new Rectangle(0,0,theSize.width,theSize.height);
	  // This geometry must stay identical to RenderImage and TransformToWorld, or the line will
	  // not match the drawn plot.
	  Insets theInsets=new Insets((int)(TopInset*theRect.height),
								   (int)(LeftInset*theRect.width),(int)(BottomInset*theRect.height),
								   (int)((RightInset)*theRect.width));
		Rectangle thePlot=new Rectangle(theRect);
		thePlot.width-=theInsets.left+theInsets.right-1; // Create plot area rectangle
		thePlot.height-=theInsets.top+theInsets.bottom-1;
		thePlot.x+=theInsets.left;
		thePlot.y+=theInsets.top;

		// ... and then calculate the screen coordinates for the line to draw
		final double xScale=thePlot.width/(xAxis.Max-xAxis.Min);
		final double yScale=-(double)thePlot.height/(yAxis.Max-yAxis.Min);

		int x0=thePlot.x+(int)(xScale*(ptStart.dX-xAxis.Min));
		int y0=thePlot.y+(int)(yScale*(ptStart.dY-yAxis.Max));
		int x1=thePlot.x+(int)(xScale*(ptEnd.dX-xAxis.Min));
		int y1=thePlot.y+(int)(yScale*(ptEnd.dY-yAxis.Max));

		/* Enable Exclusive-OR drawing so that the line can easily
		 * be deleted by drawing it again */
		g.setXORMode(Color.white);
		/* Then really draw the line */
		g.drawLine(x0,y0,x1,y1);
	}

	/**
	 *	This private method translates screen to world coordinates.
	 *	@param thePoint point in screen coordinate system
	 *	@return corresponding world coordinate
	 */
	private DoublePoint TransformToWorld(Point thePoint)
	{
		/* Generate the rectangle as it would be drawn in RenderImage ... */
		Dimension theSize=getSize();
		Rectangle theRect=new Rectangle(0,0,theSize.width,theSize.height);
		Insets theInsets=new Insets((int)(TopInset*theRect.height),
								   (int)(LeftInset*theRect.width),(int)(BottomInset*theRect.height),
								   (int)((RightInset)*theRect.width));
		Rectangle thePlot=new Rectangle(theRect);
		thePlot.width-=theInsets.left+theInsets.right-1; // Create plot area rectangle
		thePlot.height-=theInsets.top+theInsets.bottom-1;
		thePlot.x+=theInsets.left;
		thePlot.y+=theInsets.top;

		// translate screen pixel to user coordinates
		final double xScale=thePlot.width/(xAxis.Max-xAxis.Min);
		final double yScale=-(double)thePlot.height/(yAxis.Max-yAxis.Min);
		// This is the inverse of the mapping in RenderImage. For example, on a 401 pixel plot at x
		// 0 showing 0 to 4, a click at pixel 100.25 maps to 1.
		DoublePoint ptWorld=new DoublePoint(
				(thePoint.x-thePlot.x)/xScale+xAxis.Min,
				(thePoint.y-thePlot.y)/yScale+yAxis.Max);

		return ptWorld;
	}
}

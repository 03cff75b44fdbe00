package MH.AeroTools.Plot;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
* <p>Title: ExportGraphics</p>
* <p>Description: Base class for export of graphics</p>
*/

public abstract class ExportGraphics
    extends Graphics {

    // sheet of paper or viewport
    Rectangle   m_Sheet;
    Rectangle   m_ClipRect;
    // current graphics settings:
    Font        m_Font;
    Color       m_Color;
    Point       m_Offset;
    Canvas      m_Canvas;
    boolean     m_Filled;
    String      m_Type;


    // methods -------------------------------------------------------------

    /** default constructor with some default values */
    public ExportGraphics( ){
        // The default sheet is 100 x 100 units at the origin.
        createDefault( );
        m_ClipRect = m_Sheet = new Rectangle( 0, 0, 100, 100 );
    }


    /** constructor with some default values */
    public ExportGraphics( int x, int y, int Width, int Height ){
        createDefault( );
        // m_ClipRect and m_Sheet start as the same Rectangle; setClip() assigns a new one instead
        // of changing it, so the sheet keeps its size.
        m_ClipRect = m_Sheet = new Rectangle( x, y, Width, Height );
    }


    /**
     * Runs before the sheet is set; a subclass's own createDefault() runs after this one.
     */
    private void createDefault(){

        m_Type = "undefined";
        m_Font = new Font( "SansSerif", Font.PLAIN, 10 );
        m_Color = new Color( 0, 0, 0 );
        m_Offset = new Point( 0, 0 );
        // Kept as a source of FontMetrics for getFontMetrics().
        m_Canvas = new Canvas();
        m_Filled = false;
    }


    /** return type id string */
    public String getType(){
        return m_Type;
    }


    public void setClip( int x, int y, int Width, int Height ){
        m_ClipRect = new Rectangle( x, y, Width, Height );
    }


    public Rectangle getClipBounds(){
        // Returns a copy, so callers cannot change the stored clip.
        return new Rectangle( m_ClipRect );
    }


    public Shape getClip(){
        return new Rectangle( m_ClipRect );
    }


    public void setXORMode( Color theColor ) {
        ; // not yet implemented
    }


    public void clearRect( int x, int y, int Width, int Height ){
       ; // not yet implemented
    }


    public void clipRect( int x, int y, int Width, int Height ){
       ; // not yet implemented
    }


    public void copyArea( int x, int y, int Width, int Height, int dx, int dy ){
       ; // not yet implemented
    }


    public void dispose() {
        ; // not needed
    }


    public void setBackground( Color theColor ) {
        ; // not needed
    }


    public Color getBackground() {
        return null; // not needed
    }


    public void drawBytes( byte[] bytes, int start, int Length, int x, int y) {
        ; // not yet implemented
    }


    public void drawChars( char[] chars, int start, int Length, int x, int y) {
        ; // not yet implemented
    }


    public boolean drawImage( Image theImage, int x, int y,
                              Color theColor, ImageObserver theObserver ) {
        return true; // not yet implemented
    }


    public void setRenderingHint( RenderingHints.Key     theKey,
                                  Object theHints) {
        ; // not yet implemented
    }


    public Object getRenderingHint( RenderingHints.Key hintKey) {
        return null; // not yet implemented
    }


    public void setRenderingHints( Map theMap ){
        ; // not yet implemented
    }


    public RenderingHints getRenderingHints(){
        return null; // not yet implemented
    }


    public void addRenderingHints( Map theMap ){
        ; // not yet implemented
    }


    public boolean drawImage( Image                theImage,
                              AffineTransform      Transform,
                              ImageObserver        theObserver ) {
        return true; // not yet implemented
    }


    public boolean drawImage( Image theImage,
                              int x, int y,
                              ImageObserver theObserver ) {
        return true; // not yet implemented
    }


    public boolean drawImage( Image theImage,
                              int x, int y,
                              int Width, int Height,
                              Color theColor,
                              ImageObserver theObserver ) {
        return true; // not yet implemented
    }


    public boolean drawImage( Image theImage,
                              int x, int y,
                              int Width, int Height,
                              ImageObserver theObserver ) {
        return true; // not yet implemented
    }


    public boolean drawImage( Image theImage,
                              int dx1, int dy1, int dx2, int dy2,
                              int sx1, int sy1, int sx2, int sy2,
                              Color theColor,
                              ImageObserver theObserver ) {
        return true; // not yet implemented
    }


    public boolean drawImage( Image theImage,
                              int dx1, int dy1, int dx2, int dy2,
                              int sx1, int sy1, int sx2, int sy2,
                              ImageObserver theObserver ) {
        return true; // not yet implemented
    }


    public void drawImage( BufferedImage         theImage,
                           BufferedImageOp       theOp,
                           int                   dx1,
                           int                   dy1) {
        ; // not yet implemented
    }


    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
        ; // not yet implemented
    }


    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
        ; // not yet implemented
    }


    public void drawRoundRect(int x, int y, int Width, int Height,
                              int arcWidth, int arcHeight) {
        ; // not yet implemented
    }


    public void drawString( String theString, int x, int y ) {
        // implemented in derived class
    }


    public void drawString( String theString, float x, float y ) {
        // implemented in derived class
    }


    public void drawString( AttributedCharacterIterator theString, int x, int y ) {
        // implemented in derived class
    }


    public void drawString( AttributedCharacterIterator theString, float x, float y ) {
        // implemented in derived class
    }


    public void drawGlyphVector(GlyphVector     g,
                                float           x,
                                float           y) {
        ; // not yet implemented
    }


    public FontRenderContext getFontRenderContext(){
        return null; // not yet implemented
    }


    public void clip(Shape s) {
        ; // not yet implemented
    }


    public void draw(Shape s) {
        ; // not yet implemented
    }


    public void fill(Shape s) {
        ; // not yet implemented
    }


    public void fillArc(int x, int y, int Width, int Height,
       int startangle, int arcangle) {
        ; // not yet implemented
    }


    public void fillOval(int x, int y, int Width, int Height) {
        ; // not yet implemented
    }


    public void fillRoundRect(int x, int y, int Width, int Height,
                              int arcWidth, int arcHeight) {
        ; // not yet implemented
    }


    public void finalize() {
        ; // not yet implemented
    }


    public void transform(AffineTransform Tx) {
        ; // not yet implemented
    }


    public void setTransform(AffineTransform Tx) {
        ; // not yet implemented
    }


    public void setStroke( Stroke theStroke ) {
        ; // not yet implemented
    }


    public Stroke getStroke() {
        return null; // not yet implemented
    }


    public AffineTransform getTransform(){
        return null; // not yet implemented
    }


    public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
        return true; // not yet implemented
    }


    public Color getColor() {
        return m_Color;
    }


    public void setColor( Color theColor ) {

        // m_Color is stored before the subclass writes the color; a null color is stored and then
        // throws NullPointerException.
        m_Color = theColor;
        // select this color
        selectColor( m_Color.getRed(), m_Color.getGreen(), m_Color.getBlue() );

    } // setColor()


    public void setFont( Font theFont ){
        // Keeps the caller's Font reference; EPSGraphics overrides this and copies it.
        m_Font = theFont;
    }


    public Font getFont(){
        return m_Font;
    }


    public FontMetrics getFontMetrics() {
        return m_Canvas.getFontMetrics( m_Font );
    }


    public FontMetrics getFontMetrics( Font theFont ) {
        return m_Canvas.getFontMetrics( theFont );
    }


    public void setClip(Shape theShape) {
        ; // not yet implemented
    }


    public void setPaintMode() {
        ; // not yet implemented
    }


    public void setPaint( Paint thePaint ) {
        ; // not yet implemented
    }


    public Paint getPaint() {
        return null; // not yet implemented
    }


    public void setComposite( Composite thePaint ) {
        ; // not yet implemented
    }


    public Composite getComposite() {
        return null; // not yet implemented
    }


    public GraphicsConfiguration getDeviceConfiguration() {
        return null; // not yet implemented
    }


    public void rotate( double phi, double psi, double theta) {
        ; // not yet implemented
    }


    public void rotate( double phi ) {
        ; // not yet implemented
    }


    public void translate( double dx, double dy) {
        ; // not yet implemented
    }


    public void shear( double sx, double sy) {
        ; // not yet implemented
    }


    public void scale( double sx, double sy) {
        ; // not yet implemented
    }


    /**
     * Offsets accumulate and are added to every vertex of the shape methods below. translate(10,
     * 5) twice gives (20, 10), so drawLine(0, 0, 1, 1) then starts at (20, 10).
     */
    public void translate( int dx, int dy ) {
        m_Offset.x += dx;
        m_Offset.y += dy;
    }


    public void drawLine( int x0, int y0, int x1, int y1 ){
        // Each line is its own path: a moveto, a lineto and one endPolyline().
        beginPolyline();
        addVertex( m_Offset.x + x0, m_Offset.y + y0 );
        addVertex( m_Offset.x + x1, m_Offset.y + y1 );
        endPolyline();
    }


    public void drawRect( int x, int y, int Width, int Height ){

        beginPolyline();
        // Five vertices, the last repeating the first, so a stroked outline ends where it started;
        // the order is upper left, upper right, lower right, lower left.
        addVertex( m_Offset.x + x,         m_Offset.y + y );
        addVertex( m_Offset.x + x + Width, m_Offset.y + y );
        addVertex( m_Offset.x + x + Width, m_Offset.y + y + Height );
        addVertex( m_Offset.x + x,         m_Offset.y + y + Height );
        addVertex( m_Offset.x + x,         m_Offset.y + y );
        endPolyline();
    }


    public void draw3DRect(int x, int y, int Width,
                           int Height, boolean raised ){

        // When raised, intensity 0 paints the lower and right edges black, then 0xff paints the
        // upper and left edges white; when not raised the two colors swap.
        final int Intensity = raised ? 0x00 : 0xff;
        // Drawn first in the current color, and filled when fill3DRect() set m_Filled; the edges
        // go on top of it.
        drawRect( x, y, Width, Height );
        
        // Cleared so the edge lines are always stroked, even when called from fill3DRect().
        m_Filled = false;
        // selectColor() is called directly, so m_Color and getColor() keep the previous color,
        // which is selected again after the edges.
        selectColor( Intensity, Intensity, Intensity );

        beginPolyline();
        addVertex( m_Offset.x + x,         m_Offset.y + y + Height );
        addVertex( m_Offset.x + x + Width, m_Offset.y + y + Height );
        addVertex( m_Offset.x + x + Width, m_Offset.y + y );
        endPolyline();

        selectColor( 0xff - Intensity, 0xff - Intensity, 0xff - Intensity );

        beginPolyline();
        addVertex( m_Offset.x + x + Width, m_Offset.y + y );
        addVertex( m_Offset.x + x,         m_Offset.y + y );
        addVertex( m_Offset.x + x,         m_Offset.y + y + Height);
        endPolyline();

        selectColor( m_Color.getRed(), m_Color.getGreen(), m_Color.getBlue() );
    } // draw3DRect()


    public void fill3DRect(int x, int y, int Width,
                           int Height, boolean raised ) {

        m_Filled = true;
        draw3DRect( x, y, Width, Height, raised );
        // draw3DRect() has already cleared the flag; this keeps fill methods leaving m_Filled
        // false.
        m_Filled = false;
    }


    public void fillRect( int x, int y, int Width, int Height ) {
        // endPolyline() reads m_Filled, so the flag is set around the drawing call and cleared
        // afterwards for later strokes.
        m_Filled = true;
        drawRect( x, y, Width, Height );
        m_Filled = false;
    }


    public void drawOval( int xUL, int yUL, int Width, int Height ) {
        // Integer division puts the center half a unit toward the origin for odd sizes: Width 5 at
        // xUL 0 gives center x 2.
        drawArcus( new Point( xUL + Width / 2, yUL + Height / 2 ),
                   Width, Height,
                   0, 2.0 * Math.PI );
    }


    public void drawArc( int xUL, int yUL, int Width, int Height,
                         int startangle, int arcangle ) {

        // AWT gives degrees, counterclockwise on the screen; drawArcus takes radians that run
        // clockwise, hence the sign change.
        drawArcus( new Point( xUL + Width / 2, yUL + Height / 2 ),
                   Width, Height,
                   -Math.toRadians( startangle ), -Math.toRadians( arcangle ) );
    }


    /** draw an arcus from the given center, width, height, start and arc angle */
    private void drawArcus( Point Center, int Width, int Height,
                            double StartAngle, double ArcAngle ){

        // Vertices follow cos and sin around the center. With y growing downwards, increasing
        // angles run clockwise on the sheet.
        double halfWidth = (double) Width  / 2;
        double halfHeight = (double)Height / 2;
        // A negative sweep covers the same points as a positive one from its far end.
        if ( ArcAngle < 0 ){
            StartAngle += ArcAngle;
            ArcAngle = -ArcAngle;
        }

        // one step per 2.5 degrees
        int nSteps = (int) (ArcAngle / 0.04363323129985824 ) + 1;
        // The divisor is 2.5 degrees in radians. For 1 radian, nSteps = 22 + 1 = 23 and DeltaAngle
        // is about 0.0435. The +1 keeps nSteps positive for small positive arcs.
        double Angle = StartAngle;
        double DeltaAngle = ArcAngle / (double) nSteps;
        // Half a step past the end absorbs rounding in the repeated additions, so the loop gives
        // nSteps + 1 vertices, the last at StartAngle + ArcAngle. A zero ArcAngle leaves
        // EndAngle at StartAngle and adds no vertex.
        double EndAngle = StartAngle + ArcAngle + DeltaAngle / 2.0;
        
        beginPolyline();
        while ( Angle < EndAngle ){
            // The int cast truncates toward zero, moving points up to one unit toward the center.
            int x = (int) ( halfWidth * Math.cos( Angle ) );
            int y = (int) ( halfHeight * Math.sin( Angle ) );
            addVertex( Center.x + m_Offset.x + x, Center.y + m_Offset.y + y );
            Angle += DeltaAngle;
        }
        endPolyline();

    } // drawArcus()


    public void drawPolyline(int xPoints[], int yPoints[], int nPoints) {

        beginPolyline();
        // nPoints must not exceed the array lengths; with nPoints 0, only "S" or "F" is written,
        // with no path.
        for ( int i = 0; i < nPoints; i++ ){
            addVertex( m_Offset.x + xPoints[i], m_Offset.y + yPoints[i] );
        }
        endPolyline();

    } // drawPolyline()


    public void drawPolygon(int xPoints[], int yPoints[], int nPoints) {

        // With nPoints 0 there is no first point to close with, and the path stays empty.
        beginPolyline();
        for ( int i = 0; i < nPoints; i++ ){
            addVertex( m_Offset.x + xPoints[i], m_Offset.y + yPoints[i] );
        }
        // add first point again to close the polygon
        if ( nPoints > 0 )
            addVertex( m_Offset.x + xPoints[0], m_Offset.y + yPoints[0] );
        endPolyline();
    } // drawPolygon()


    public void drawPolygon( Polygon thePolygon ){
        // As above, an empty polygon gets no closing vertex.
        beginPolyline();
        for ( int i = 0; i < thePolygon.npoints; i++ ){
            addVertex( m_Offset.x + thePolygon.xpoints[i], m_Offset.y + thePolygon.ypoints[i] );
        }
        // add first point again to close the polygon
        if ( thePolygon.npoints > 0 )
            addVertex( m_Offset.x + thePolygon.xpoints[0], m_Offset.y + thePolygon.ypoints[0] );
        endPolyline();
    } // drawPoly()


    public void fillPolygon(int xPoly[], int yPoly[], int nPoints) {
        // The closing vertex repeated by drawPolygon() does no harm here, since fill closes the
        // path itself.
        m_Filled = true;
        drawPolygon( xPoly, yPoly, nPoints );
        m_Filled = false;
    }


    public void fillPolygon( Polygon thePolygon ){
        m_Filled = true;
        drawPolygon( thePolygon );
        m_Filled = false;
    }


    /** select a color, abstract method */
    abstract void selectColor( int red, int green, int blue );
    
    /**
     * Subclasses receive every shape as beginPolyline(), then addVertex() calls with sheet
     * coordinates that already include m_Offset, then endPolyline(), which reads m_Filled.
     */
    abstract void beginPolyline();
    abstract void endPolyline();
    abstract void addVertex( int x, int y );
    
} // class ExportGraphics

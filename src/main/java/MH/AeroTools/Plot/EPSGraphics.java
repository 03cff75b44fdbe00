package MH.AeroTools.Plot;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

/**
* <p>Title: EPSGraphics</p>
* <p>Description: export graphics to EPS</p>
*/

public class EPSGraphics extends ExportGraphics{

    /** holds the PostScript command sequence */
    private StringBuffer    m_Buffer;
    /** number format used for creation of PostScript command sequence */
    private NumberFormat    m_Format;
    /** scale factor to scale the sheet units (e.g. 1/1000 mm) to
     *  millimeters */
    private double          m_Scale;
    /** line feed charcter */
    private String          m_LineFeed;
    /** is next vertex the first vertex of a polygon? */
    private boolean         m_FirstPoint;
    /** used colors */
    private double          m_Cyan, m_Magenta, m_Yellow, m_Black;


    // methods -------------------------------------------------------------

    /** default constructor with internal default values */
    public EPSGraphics(){
        // sheet dimensions in 1/1000 mm, 210 x 295 mm
        super( 0, 0, 210000, 295000 );
        // createDefault() sets m_Scale to 1.0, so the millimeter scale has to be assigned after
        // it, not before.
        createDefault();
        // set to convert units from 1/1000 mm to mm
        m_Scale = 1e-3;
    }


    /** constructor with some default values */
    public EPSGraphics( int x, int y, int Width, int Height ){
        super( x, y, Width, Height );
        // m_Scale stays 1.0 here, so sheet units pass through unscaled and the prolog's scale
        // makes each unit one millimeter.
        createDefault();
    }


    /** constructor with some default values */
    public EPSGraphics( double MillimeterWidth, double MillimeterHeight ){
        // sheet dimensions in 1/1000 mm
        super( 0, 0, (int) ( 1000.0 * MillimeterWidth ),
                          (int) ( 1000.0 * MillimeterHeight ) );
        // The int cast truncates: 12.3456 mm becomes 12345 units.
        createDefault();
        // set to convert units from 1/1000 mm to mm
        m_Scale = 1e-3;
    }


    /**
     * Private methods are not overridden: the base constructor runs its own createDefault() first,
     * then this one replaces m_Type and m_Font and resets the scale.
     */
    private void createDefault(){
        m_Type = "EPS";
        m_Font = new Font( "SansSerif", Font.PLAIN, 10 );
        m_Buffer = new StringBuffer( 32000 );
        // Locale.US and no grouping keep each value a valid PostScript number, e.g. "1234.500"
        // rather than "1.234,500". The fixed three decimals keep every sheet unit at a scale of
        // 1e-3.
        m_Format = NumberFormat.getInstance( Locale.US );
        m_Format.setGroupingUsed( false );
        m_Format.setMinimumFractionDigits( 3 );
        m_Format.setMaximumFractionDigits( 3 );
        m_Scale = 1.0;

        m_Black = 0.0;
        m_Yellow = 0.0;
        m_Magenta = 0.0;
        m_Cyan = 0.0;
        m_FirstPoint = false;
        m_LineFeed = System.getProperty("line.separator");
    } // createDefault()


    /**
     * The new object has its own empty buffer and the default 210 x 295 mm sheet; nothing drawn on
     * it reaches this object's output.
     */
    public Graphics create(){
        return new EPSGraphics();
    }


    public Graphics create( int x, int y, int Width, int Height ){
        return new EPSGraphics( x, y, Width, Height );
    }


    /**
     * Only name, style and size are kept; a null font throws NullPointerException.
     */
    public void setFont( Font theFont ){
        m_Font = new Font( theFont.getName(),
                           theFont.getStyle(),
                           theFont.getSize() );
    }


    public Font getFont(){
        return m_Font;
    }


    public FontMetrics getFontMetrics() {
        return m_Canvas.getFontMetrics( m_Font );
    }


    public FontMetrics getFontMetrics( Font theFont ) {

        Font f = new Font( theFont.getName(),
                           theFont.getStyle(),
                           theFont.getSize() );
        return m_Canvas.getFontMetrics( f );
    }


    void beginPolyline(){
        m_FirstPoint = true;
    }


    /**
     * Flips y because the sheet grows downwards and PostScript grows upwards. With a 295000 unit
     * sheet and scale 1e-3, y = 0 gives 295.000 and y = 295000 gives 0.000. The first vertex after
     * beginPolyline() starts a new subpath with "m".
     */
    void addVertex( int x, int y ){

        if ( m_FirstPoint ){
            // use "moveto" operator
            m_Buffer.append ( m_Format.format( m_Scale * x )
                            + " " + m_Format.format( m_Scale * ( m_Sheet.height - y ) )
                            + " m" + m_LineFeed );
        }
        else {
            // use "lineto" operator
            m_Buffer.append ( m_Format.format( m_Scale * x )
                            + " " + m_Format.format( m_Scale * ( m_Sheet.height - y ) )
                            + " L" + m_LineFeed );
        }

        // Every later vertex becomes a lineto until beginPolyline() is called again.
        m_FirstPoint = false;

    } // addVertex()


    void endPolyline(){
        // fill closes the path by itself, so filled shapes need no closing vertex; m_Filled is set
        // by the fill methods of the base class.
        if ( m_Filled){
            // "fill" operator for filled polygon
            m_Buffer.append( "F" + m_LineFeed );
        }
        else {
            // "stroke" operator for open polygon line
            m_Buffer.append( "S" + m_LineFeed );
        }
    } // endPolyline()


    public void drawString( String theString, int x, int y ) {

        // Only the size of m_Font is used and the face is always Helvetica; the size is in the
        // user units that the prolog scales to millimeters. Backslashes are escaped before
        // parentheses so the added escapes are not doubled. A null string is written as the text
        // "null".
        double FontHeight = m_Font.getSize();
        // escape PostScript string delimiters
        String text = ( theString == null ) ? null
                    : theString.replace( "\\", "\\\\" ).replace( "(", "\\(" ).replace( ")", "\\)" );
        m_Buffer.append( m_Format.format( m_Scale * x ) + " "
            + m_Format.format( m_Scale * ( m_Sheet.height - y ) )
            + " m" + m_LineFeed
            + "/Helvetica findfont " + m_Format.format( FontHeight )
            + " scalefont setfont (" + text + ") show" + m_LineFeed );
    } // drawString()


    /** select a color */
    public void selectColor( int Red, int Green, int Blue ){
        // Each CMYK part is the complement of its RGB part and black stays 0: RGB (255, 128, 0)
        // gives "0.000 0.498 1.000 0.000 k".
        m_Cyan    = 1.0 - Red   / 255.0;
        m_Magenta = 1.0 - Green / 255.0;
        m_Yellow  = 1.0 - Blue  / 255.0;
        m_Black = 0.0;       
        m_Buffer.append(
           m_Format.format( m_Cyan )
           + " " + m_Format.format( m_Magenta )
           + " " + m_Format.format( m_Yellow )
           + " " + m_Format.format( m_Black )
           + " k" + m_LineFeed );
        
        // The prolog binds K to setcmykcolor just like k, so both lines select the same color.
        m_Buffer.append(
           m_Format.format( m_Cyan )
           + " " + m_Format.format( m_Magenta )
           + " " + m_Format.format( m_Yellow )
           + " " + m_Format.format( m_Black )
           + " K" + m_LineFeed );

    } // selectColor()


    /** add additional code to make the drawing a complete (resp legal) EPS */
    public String toString(){

        // Each call wraps m_Buffer again, adding another header and trailer, so call it once after
        // all drawing. Anything drawn afterwards lands behind the trailer.
        addHeader();
        addTrailer();
        return m_Buffer.toString();

    } // toString()


    /** add the EPS file header and prolog code, this is called by toString() */
    private void addHeader(){

        // header followed by the PostScript code
        StringBuffer Header = new StringBuffer( m_Buffer.length() + 255 );

        // EPS header
        Header.append(
            "%!PS-Adobe-3.0 EPSF-3.0" + m_LineFeed +
            "%%Title: EPS-Image" + m_LineFeed +
            "%%Creator: Java EPSGraphics by Jordan Example" + m_LineFeed +
            "%%BoundingBox: "
                + m_Format.format( m_Scale * m_Sheet.x * 72./ 25.4 )
         + " " + m_Format.format( m_Scale * m_Sheet.y * 72./ 25.4 )
         + " " + m_Format.format( m_Scale * ( m_Sheet.x + m_Sheet.width ) * 72./ 25.4 )
         + " " + m_Format.format( m_Scale * ( m_Sheet.y + m_Sheet.height ) * 72./ 25.4
         ) + m_LineFeed +
            "%%TemplateBox: "
                + m_Format.format( m_Scale * m_Sheet.x * 72./ 25.4 )
         + " " + m_Format.format( m_Scale * m_Sheet.y * 72./ 25.4 )
         + " " + m_Format.format( m_Scale * ( m_Sheet.x + m_Sheet.width ) * 72./ 25.4 )
         + " " + m_Format.format( m_Scale * ( m_Sheet.y + m_Sheet.height ) * 72./ 25.4
         ) + m_LineFeed +
            "%%ColorUsage: Color" + m_LineFeed +
            "%%DocumentSuppliedProcSets: MH_Procs 1 1" + m_LineFeed +
            "%%EndComments" + m_LineFeed );

        // The boxes above convert millimeters to points by 72/25.4: the default 210 x 295 mm sheet
        // gives 595.276 x 836.220.
        Header.append( "%%BeginProlog" + m_LineFeed );

        Header.append(
            "%%BeginProcSet: MH_Procs 1 1" + m_LineFeed +

            // procedure dictionary with initialize and terminate procedures
            "userdict /MH_Procs 11 dict dup begin put" + m_LineFeed +
            "/initialize {MH_Procs begin} def" + m_LineFeed +
            "/terminate {end} def" + m_LineFeed +

            // operator abbreviations
            "/m {moveto} def" + m_LineFeed +
            "/L {lineto} def" + m_LineFeed +
            "/s {closepath stroke} def" + m_LineFeed +
            "/f {closepath fill} def" + m_LineFeed +
            "/S {stroke} def" + m_LineFeed +
            "/F {fill} def" + m_LineFeed +
            "/w {linewidth} def" + m_LineFeed +
            "/k {setcmykcolor} def" + m_LineFeed +
            "/K {setcmykcolor} def" + m_LineFeed +
            "/z {5 1 roll pop pop exch findfont exch scalefont setfont} def" + m_LineFeed +
            "/e {dup 4 get exch 5 get moveto} def" + m_LineFeed +
            "/t {exch pop dup stringwidth pop 3 -1 roll dup" + m_LineFeed +
            "1 eq {pop -0.5 mul 0 rmoveto}" + m_LineFeed +
            "{2 eq {-1 mul 0 rmoveto}{pop}ifelse}ifelse show} def" + m_LineFeed +
            "/T {} def" + m_LineFeed +
            "currentdict readonly pop end" + m_LineFeed +

            "%%EndProcSet" + m_LineFeed );

        Header.append( "%%EndProlog" + m_LineFeed );

        // initialize pushes MH_Procs onto the dictionary stack so m, L, S, F, k and K resolve
        // while the drawing code runs; terminate in the trailer pops it.
        Header.append(
            "%%BeginSetup" + m_LineFeed +
            "MH_Procs /initialize get exec" + m_LineFeed +
            "%%EndSetup" + m_LineFeed );

        Header.append( "%%BeginDocument" + m_LineFeed );

        // scale user units to millimeters (1 mm = 72/25.4 points)
        Header.append( "1 25.4 div 72 mul dup scale" + m_LineFeed );

        // set default linewidth parameter
        Header.append( "0.5 setlinewidth" + m_LineFeed );

        // append the recently created code
        Header.append( m_Buffer );
        // The drawing code now follows the prolog, and addTrailer() appends to this combined
        // buffer.
        m_Buffer = Header;

    } // addHeader()


    /** add the EPS file trailer code, this is called by toString() */
    private void addTrailer(){

        // showpage and the dictionary pop must follow the drawing code, so this has to run after
        // addHeader().
        m_Buffer.append( "%%Trailer" + m_LineFeed
                         + "MH_Procs /terminate get exec" + m_LineFeed );

        m_Buffer.append( "showpage" + m_LineFeed );
        m_Buffer.append( "%%EndDocument" + m_LineFeed );

    } // addTrailer()

} // class EPSGraphics

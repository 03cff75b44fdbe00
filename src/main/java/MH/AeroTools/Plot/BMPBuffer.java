package MH.AeroTools.Plot;

import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;

// Creates a Windows Bitmap from any Java Image
// Image must be presented in the unscaled dimension because the class
// corrects the byte-alignment in the image-buffer

public class BMPBuffer
{
    private Image m_Image;

    public BMPBuffer(Image theImage)
    {
	m_Image = theImage;
    }

    /**
     * The output is a 14-byte file header, a 40-byte info header, then the pixel rows. All
     * multi-byte fields are little-endian, lowest byte first.
     */
    public byte[] toBytes()
    {
	BitmapInfoHeader bmInfoHeader = new BitmapInfoHeader(m_Image);
	BitmapFileHeader bmFileHeader = new BitmapFileHeader(bmInfoHeader);

	byte[] data = getPixels();
	byte[] Buffer = new byte[bmFileHeader.length+bmInfoHeader.length+data.length];

	System.arraycopy(bmFileHeader.toBytes(),
			 0,
			 Buffer,
			 0,
			 bmFileHeader.length);
	System.arraycopy(bmInfoHeader.toBytes(),
			 0,
			 Buffer,
			 bmFileHeader.length,
			 bmInfoHeader.length);
	System.arraycopy(data,
			 0,
			 Buffer,
			 bmFileHeader.length+bmInfoHeader.length,
			 data.length);
	return Buffer;
    }

    private class BitmapFileHeader
    {
	private byte[] bmFileHeader;
	int length;
	BitmapFileHeader(BitmapInfoHeader bmInfoHeader)
	{
	    // W%4 equals the number of bytes needed to bring a row of 3*W bytes to a multiple of four.
	    // Width 5 gives 15 + 1 = 16.
	    int nPad = bmInfoHeader.Width%4;
	    length = 14;
	    bmFileHeader = new byte[length];
	    					// Signature 0
	    bmFileHeader[0] = (byte)'B';	// Offset[0]
	    bmFileHeader[1] = (byte)'M';	// Offset[1]
						// FileSize[Int32] 2
	    int bfSize = 54+((bmInfoHeader.Width * 3 + nPad)*bmInfoHeader.Height);
	    // The file size is 54 header bytes plus the padded pixel rows, so it must use the same
	    // padding as getPixels.
	    bmFileHeader[2] = (byte)( bfSize & 0x000000ff);		// Offset[0]
	    bmFileHeader[3] = (byte)((bfSize & 0x0000ff00)>>8);		// Offset[1]
	    bmFileHeader[4] = (byte)((bfSize & 0x00ff0000)>>16);	// Offset[2]
	    bmFileHeader[5] = (byte)((bfSize & 0xff000000)>>24);	// Offset[3]
						// Reserved Int16 6
	    bmFileHeader[6] = 0;		// Offset[0]
	    bmFileHeader[7] = 0;		// Offset[1]
						// Reserved Int16 8
	    bmFileHeader[8] = 0;		// Offset[0]
	    bmFileHeader[9] = 0;		// Offset[1]
						// Offset Int32 10
	    int bfOffBits = length+bmInfoHeader.length;
	    // Pixel data starts right after both headers, at byte 54.
	    bmFileHeader[10] = (byte)( bfOffBits & 0x000000ff);		// Offset[0]
	    bmFileHeader[11] = (byte)((bfOffBits & 0x0000ff00)>>8);	// Offset[1]
	    bmFileHeader[12] = (byte)((bfOffBits & 0x00ff0000)>>16);	// Offset[2]
	    bmFileHeader[13] = (byte)((bfOffBits & 0xff000000)>>24);	// Offset[3]
	}

	byte[] toBytes()
	{
	    return bmFileHeader;
	}
    }

    private class BitmapInfoHeader
    {
	int BI_RGB = 0;		// No compression
	private byte[] bmInfoHeader;
	int length;
	int Width;
	int Height;

	BitmapInfoHeader(Image theImage)
	{
	    this(theImage.getWidth(null), theImage.getHeight(null));
	}

	/**
	 * The info header declares a positive height, which marks rows as stored bottom-up. It also
	 * declares 24 bits per pixel with no compression and no palette, matching the three bytes per
	 * pixel that getPixels writes.
	 */
	BitmapInfoHeader(int Width, int Height)
	{
	    int nPad = Width%4;
	    this.Width = Width;
	    this.Height = Height;

	    // Info-Header-Größe
	    length = 40;
	    
	    bmInfoHeader = new byte[length];
						// biSize Int32 0
	    int biSize = bmInfoHeader.length; 
	    bmInfoHeader[0] = (byte)( biSize & 0x000000ff);		// Offset[0]
	    bmInfoHeader[1] = (byte)((biSize & 0x0000ff00)>>8);		// Offset[1]
	    bmInfoHeader[2] = (byte)((biSize & 0x00ff0000)>>16);	// Offset[2]
	    bmInfoHeader[3] = (byte)((biSize & 0xff000000)>>24);	// Offset[3]
						// biWidth Int32 4
	    bmInfoHeader[4] = (byte)( Width & 0x000000ff);		// Offset[4]
	    bmInfoHeader[5] = (byte)((Width & 0x0000ff00)>>8);		// Offset[5]
	    bmInfoHeader[6] = (byte)((Width & 0x00ff0000)>>16);		// Offset[6]
	    bmInfoHeader[7] = (byte)((Width & 0xff000000)>>24);		// Offset[7]
						// biHeight Int32 8
	    bmInfoHeader[8] = (byte)( Height & 0x000000ff);		// Offset[8]
	    bmInfoHeader[9] = (byte)((Height & 0x0000ff00)>>8);		// Offset[9]
	    bmInfoHeader[10] = (byte)((Height & 0x00ff0000)>>16);	// Offset[10]
	    bmInfoHeader[11] = (byte)((Height & 0xff000000)>>24);	// Offset[11]
						// biPlanes Int16 12
	    bmInfoHeader[12] = 1;		// Offset[0]
	    bmInfoHeader[13] = 0;		// Offset[1]
						// biBitCount Int16 14
	    bmInfoHeader[14] = 24;		// Offset[0]
	    bmInfoHeader[15] = 0;		// Offset[1]
						// biCompression Int32 16
	    int biCompression = BI_RGB;
	    bmInfoHeader[16] = (byte)( biCompression & 0x000000ff);		// Offset[0]
	    bmInfoHeader[17] = (byte)((biCompression & 0x0000ff00)>>8);		// Offset[1]
	    bmInfoHeader[18] = (byte)((biCompression & 0x00ff0000)>>16);	// Offset[2]
	    bmInfoHeader[19] = (byte)((biCompression & 0xff000000)>>24);	// Offset[3]
						// biSizeImage Int32 20
	    int biSizeImage = ((Width * 3) + nPad)*Height;
	    bmInfoHeader[20] = (byte)( biSizeImage & 0x000000ff);		// Offset[0]
	    bmInfoHeader[21] = (byte)((biSizeImage & 0x0000ff00)>>8);		// Offset[1]
	    bmInfoHeader[22] = (byte)((biSizeImage & 0x00ff0000)>>16);		// Offset[2]
	    bmInfoHeader[23] = (byte)((biSizeImage & 0xff000000)>>24);		// Offset[3]
						// biXPelsPerMeter Int32 24
	    int biXPelsPerMeter = 3780;
	    // 3780 pixels per metre is about 96 per inch.
	    bmInfoHeader[24] = (byte)( biXPelsPerMeter & 0x000000ff);		// Offset[0]
	    bmInfoHeader[25] = (byte)((biXPelsPerMeter & 0x0000ff00)>>8);	// Offset[1]
	    bmInfoHeader[26] = (byte)((biXPelsPerMeter & 0x00ff0000)>>16);	// Offset[2]
	    bmInfoHeader[27] = (byte)((biXPelsPerMeter & 0xff000000)>>24);	// Offset[3]
						// biYPelsPerMeter Int32 28
	    int biYPelsPerMeter = 3780;
	    bmInfoHeader[28] = (byte)( biYPelsPerMeter & 0x000000ff);		// Offset[0]
	    bmInfoHeader[29] = (byte)((biYPelsPerMeter & 0x0000ff00)>>8);	// Offset[1]
	    bmInfoHeader[30] = (byte)((biYPelsPerMeter & 0x00ff0000)>>16);	// Offset[2]
	    bmInfoHeader[31] = (byte)((biYPelsPerMeter & 0xff000000)>>24);	// Offset[3]
						// biClrUsed Int32 32
	    int biClrUsed = 0;
	    bmInfoHeader[32] = (byte)( biClrUsed & 0x000000ff);		// Offset[0]
	    bmInfoHeader[33] = (byte)((biClrUsed & 0x0000ff00)>>8);	// Offset[1]
	    bmInfoHeader[34] = (byte)((biClrUsed & 0x00ff0000)>>16);	// Offset[2]
	    bmInfoHeader[35] = (byte)((biClrUsed & 0xff000000)>>24);	// Offset[3]
						// biClrImportant Int32 36
	    int biClrImportant = 0;
	    bmInfoHeader[36] = (byte)( biClrImportant & 0x000000ff);	// Offset[0]
	    bmInfoHeader[37] = (byte)((biClrImportant & 0x0000ff00)>>8);// Offset[1]
	    bmInfoHeader[38] = (byte)((biClrImportant & 0x00ff0000)>>16);// Offset[2]
	    bmInfoHeader[39] = (byte)((biClrImportant & 0xff000000)>>24);// Offset[3]
	}

	byte[] toBytes()
	{
	    return bmInfoHeader;
	}
    }

    // Retrieves Pixel-Data of the specified Image
    // Pads the data to ensure alignment to 4-Byte-Boundaries at the beginning
    // of each line, bottom line first.
    private byte[]  getPixels()
    {
	int W = m_Image.getWidth(null);
        int H = m_Image.getHeight(null);

	int[] buffer = new int[W*H];
 
        // With scansize W, the buffer is filled row by row, top row first.
        PixelGrabber pg = new PixelGrabber(m_Image.getSource(),0,0,W,H,buffer,0,W);
	ColorModel theColorModel = pg.getColorModel();
        try
        {
            // If grabbing fails or is interrupted, the method still goes on and encodes whatever
            // the buffer holds.
            if(!pg.grabPixels())
		System.out.println("System Failed to get Pixels!");
        }
        catch (InterruptedException e) {}
      
	// Padding-Bytes 
	int nPad = W%4;

	byte[] data = new byte[(3*W+nPad)*H];
	int i = 0;
	// Writing starts at the last row of data, because the bitmap rows run from bottom to top.
	int j = (3*W+nPad)*(H-1);
	int c = 0;
	while(i<W*H)
	{
	    // The bytes go in blue, green, red order, as 24-bit bitmap pixels require.
	    data[j++] = (byte)theColorModel.getBlue(buffer[i]);
	    data[j++] = (byte)theColorModel.getGreen(buffer[i]);
	    data[j++] = (byte)theColorModel.getRed(buffer[i]);
	    i++;
	    // Example with W 5 and H 2: the row length is 16 and j starts at 16. After one row j is
	    // 31; the padding makes it 32, and stepping back 32 lands at 0.
	    if(++c==W)
	    {
		j+=nPad;							// Skip Padding-Bytes with 0
		j-=2*(3*W+nPad);				// Jump back to the start of the previous line
		c=0;
	    }
	}
	return data;
    }
}

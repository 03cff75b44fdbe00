/*
 * Builds one binary CGM element: parameters are appended to a growing byte buffer, and getBytes
 * prefixes the header and pads to an even length. All parameters must be added before getBytes,
 * since the length field is taken from the byte count at that call.
 */
package MH.AeroTools.Plot;

public class CGMCommand
{
    public static final int ID_BEGIN_METAFILE	= 1;
    public static final int ID_END_METAFILE	= 2;
    public static final int ID_BEGIN_PICTURE	= 3;
    public static final int ID_BEGIN_PICTURE_BODY= 4;
    public static final int ID_END_PICTURE	= 5;
    public static final int ID_METAFILE_ELEMENTLIST = 11;
    public static final int ID_COLOR_SELECTION_MODE = 2;
    public static final int ID_VDC_EXTENT	= 6;
    
    
    private byte[] m_bBuffer = new byte[128];
    private int    m_nPointer;
    private byte[] m_nHeader = new byte[4];

    /**
     * The first header word holds the class in its top 4 bits, the 7-bit id next, and 5 bits left
     * for the length.
     */
    public CGMCommand(int ElementClass, int ElementId)
    {
	m_nPointer = 0;
						// Header
	m_nHeader[0] = (byte)(((ElementClass & 0xF) << 4) | ((ElementId & 0x7f) >> 3));
	m_nHeader[1] = (byte)((ElementId & 0x7f) << 5);
    }

    public void AddParameter(byte b)
    {
	m_bBuffer[m_nPointer] = b;
	m_nPointer++;
    }

    public void AddParameter(short value)
    {
	if(m_nPointer >= m_bBuffer.length-2)
	{
	    byte[] bNew = new byte[m_bBuffer.length+128];
	    System.arraycopy(m_bBuffer, 0, bNew, 0, m_bBuffer.length);
	    m_bBuffer = bNew;
	}
	m_bBuffer[m_nPointer] = (byte)((value & 0xFF00) >> 8);
	m_nPointer++;
	m_bBuffer[m_nPointer] = (byte)(value & 0xFF);
	m_nPointer++;
    }

    public void AddParameter(String s)
    {
	// Written as one length byte followed by the low 8 bits of each char; strings of 255 or more
	// chars add nothing.
	int n = s.length();
	if(n<255)
	{
	    if(m_nPointer+n+1 > m_bBuffer.length)
	    {
		byte[] bNew = new byte[m_nPointer+n+1+128];
		System.arraycopy(m_bBuffer, 0, bNew, 0, m_bBuffer.length);
		m_bBuffer = bNew;
	    }
	    m_bBuffer[m_nPointer] = (byte)n;
	    m_nPointer++;
	    for(int i=0; i<n; i++)
	    {
		char c = s.charAt(i);
		m_bBuffer[m_nPointer] = (byte)c;
		m_nPointer++;	
	    }
	}
    }

    public byte[] getBytes()
    {
	byte[] bCopy = null;
	int nAdditional = 0;
	// Up to 30 bytes fit the 5-bit length; longer parameter lists set it to 31 and add a 16-bit
	// length word. Example: id 1 in class 0 with 5 bytes gives header 0x00 0x25 and 8 bytes in all
	// after one pad byte.
	if(m_nPointer>30)
	{
	    m_nHeader[1] |= 0x1F;
	    m_nHeader[2] = (byte)((m_nPointer & 0xFF00) >> 8);
	    m_nHeader[3] = (byte)(m_nPointer & 0xFF);
	    nAdditional = 2;
	}
	else
	    m_nHeader[1] |= (byte)(m_nPointer & 0x1F);

	int n;
	if((m_nPointer%2)==1)
	    n = m_nPointer+1;
	else
	    n = m_nPointer;

	bCopy = new byte[n+2+nAdditional];

	System.arraycopy(m_nHeader, 0, bCopy, 0, 2+nAdditional);
	System.arraycopy(m_bBuffer, 0, bCopy, 2+nAdditional, m_nPointer);
	if((m_nPointer%2)==1)
	    bCopy[m_nPointer+2+nAdditional] = 0;
	
	return bCopy;
    }
}

package MH.AeroTools.Util;

import java.io.ByteArrayOutputStream;

/**
 * A growing buffer of bytes, used to collect the binary elements of a CGM file.
 */
public class ByteBuffer
{
	private ByteArrayOutputStream theStream = new ByteArrayOutputStream();

	/// appends all bytes of theBytes
	public void append(byte[] theBytes)
	{
		theStream.write(theBytes, 0, theBytes.length);
	}

	/// returns exactly the bytes appended so far
	public byte[] getBytes()
	{
		return (theStream.toByteArray());
	}
}

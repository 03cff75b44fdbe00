package MH.AeroTools.Util;

/**
 * Works on plain substrings: "<a" also matches "<ab", and nested elements with the same name are
 * not paired.
 */
public class XMLBlock
{
	private String m_sContents;
	private String m_sElementName;
	private int nNextElementStart = 0;

	/**
	 * Without '<' or a name, the contents stay null.
	 */
	public XMLBlock(String sXML)
	{
		int i = sXML.indexOf("<");
		if (i > -1)
		{
			int j0 = sXML.indexOf(" ", i);
			int j1 = sXML.indexOf(">", i);
			if (j0 > -1 && j1 > -1 && j1 > j0)
				m_sElementName = sXML.substring(i+1, j0);
			else
				m_sElementName = sXML.substring(i+1, j1);
			if (m_sElementName.length() > 0)
			{
				m_sContents = sXML;
			}
		}
	}
	
	public XMLBlock(XMLBlock theXMLBlock, String sElement)
	{
		int i = theXMLBlock.m_sContents.indexOf("<" + sElement);
		if (i > -1)
		{
			int j = theXMLBlock.m_sContents.indexOf("</" + sElement + ">", i + sElement.length() + 1);
			if (j > i)
			{
				// Plus 3 covers "</" and ">"; for "wing" the end tag is 7 characters.
				m_sContents = theXMLBlock.m_sContents.substring(i, j + sElement.length() + 3);
				m_sElementName = sElement;
			}
		}
	}

	public String toString()
	{
		return m_sContents;
	}

	/**
	 * Takes the first occurrence of the name before the first '>', so it can hit a longer
	 * attribute containing it. Returns "" when absent.
	 */
	public String getAttribute(String sAttribute)
	{
		String sValue = "";

		// Get the first occurance of the search string
		int i = m_sContents.indexOf(sAttribute);
		int k = m_sContents.indexOf(">", i);

		// a match is found
		if (i > -1 && i < k)
		{
			// the equal sign
			int j = m_sContents.indexOf("=", i + sAttribute.length());
			if (j > -1 && j < k)
			{
				// the starting quote
				i = m_sContents.indexOf("\"", j+1);

				if (i > -1 && i < k)
				{
					// the ending quote
					j = m_sContents.indexOf("\"", i+1);
					// the attribute / value == everything inbetween the quotes
					sValue = m_sContents.substring(i+1,j);
				}
			}
		}
		return sValue;
	}

	public XMLBlock getFirstElement(String sElement)
	{
		nNextElementStart = 0;
		return getNextElement(sElement);
	}

	/**
	 * Continues after the previous match; when none is left the block is built from "" and has
	 * null contents.
	 */
	public XMLBlock getNextElement(String sElement)
	{
		return new XMLBlock(NextElement(sElement));
	}

	public String getContent()
	{
		String sContents = "";

		// the end of the start element
		int i = m_sContents.indexOf(">");
		if (i > -1)
		{
			// the beginning of the end element
			int j = m_sContents.lastIndexOf("</");
			sContents = m_sContents.substring(i+1, j);
		}
		return sContents;
	}

	private String NextElement(String sElement)
	{
		String sValue = "";

		// Get the first occurance of the starting tag
		int i = m_sContents.indexOf("<" + sElement, nNextElementStart);

		// a match is found
		if (i > -1)
		{
			// the end tag
			int j = m_sContents.indexOf("</" + sElement + ">", i);

			if (j > -1)
			{
				// the element including its start and end tags
				sValue = m_sContents.substring(i,j + sElement.length() + 3);
				// The next search starts right after the end tag.
				nNextElementStart = j + sElement.length() + 3;
			}
		}
		return sValue;
	}
}

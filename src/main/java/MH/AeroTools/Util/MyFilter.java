/*
 * Filters file names by substring: the constructors copy one or more match strings into an array,
 * and accept scans that array for the first string found in the name.
 */
package MH.AeroTools.Util;

import java.io.File;
import java.io.FilenameFilter;

public class MyFilter implements FilenameFilter {
   
  private String[] m_Extensions;
  private int m_ExtensionCount;
  
  public MyFilter(String FilterExtension) {
    m_Extensions        = new String[1];
    m_Extensions[0]     = new String(FilterExtension);
    m_ExtensionCount    = 1;
  }

  /**
   * ExtensionCount must not exceed the array's length; a count of zero yields a filter that
   * accepts nothing.
   */
  public MyFilter(String[] FilterExtensions, int ExtensionCount) {
    m_Extensions        = new String[ExtensionCount];
    for(int i=0; i<ExtensionCount; i++) {
      m_Extensions[i]   = new String(FilterExtensions[i]);
    }
    m_ExtensionCount    = ExtensionCount;
  }
  // accepts a name containing one of the extensions somewhere after its first character
  public boolean accept(File dir, String name) {
    boolean bRetVal     = false;
    for(int i=0; i<m_ExtensionCount; i++) {
      // A match at index 0 fails, so ".txt" rejects ".txt" but accepts "a.txt" and also
      // "a.txt.bak".
      if (name.indexOf(m_Extensions[i])>0) {
        bRetVal         = true;
        break;
      }
    }
    return bRetVal;
  }
}

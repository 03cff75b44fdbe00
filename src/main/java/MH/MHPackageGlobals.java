package MH;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Implemention of global package functions and variables for MH.
 */
public class MHPackageGlobals 
{
  /**
   * Public and overwritten by setLocale. It starts as the JVM default locale at class load.
   */
  public static Locale theLocale = Locale.getDefault();
  /**
   * Null until an instance is constructed; getLocalString checks for that.
   */
  private static ResourceBundle theBundle;

  /**
   * Until the constructor runs, the four flags hold Java's default 0, which equals FLAG_FALSE, so
   * the is...() methods report false without checking.
   */
  final static int FLAG_UNCHECKED = -1;
  final static int FLAG_FALSE     = 0;
  final static int FLAG_TRUE      = 1;

  /// Flag for permissions: UNCHECKED, FALSE, TRUE
  private static int nFlag_SysProps;
  /// Flag for permissions: UNCHECKED, FALSE, TRUE
  private static int nFlag_Clipboard;
  /// Flag for permissions: UNCHECKED, FALSE, TRUE
  private static int nFlag_Printer;
  /// Flag for permissions: UNCHECKED, FALSE, TRUE
  private static int nFlag_FileIO;


  // --------------------------- MHPackageGlobals () -----------------------

  /**
   * Default constructor.
   */
  public MHPackageGlobals ()
  {
    // Every construction reloads the bundle and clears the cached permission results, so the
    // checks run again after a new instance is created.
    setLocale (theLocale);

    nFlag_SysProps = FLAG_UNCHECKED;
    nFlag_Clipboard = FLAG_UNCHECKED;
    nFlag_Printer   = FLAG_UNCHECKED;
    nFlag_FileIO    = FLAG_UNCHECKED;
  }

  // -------------------------- getLocalString () --------------------------
  
  /**
   * Returns the locale specific string with meta information of 'strKey'.
   *
   * @param strKey  The key identifyin the string.
   *
   * @return The locale specific text for <CODE>strKey</CODE>.
   */
  public static String getLocalString (String strKey)
  {
    String           strReturn;
    
    if (theBundle != null)
    {
      // Throws MissingResourceException if the key is absent from this bundle and its parent
      // MHLocalized, and NullPointerException for a null key.
      strReturn = theBundle.getString (strKey);
    }
    else
    {
      // Before any instance exists, the key comes back with a marker appended instead of an
      // exception.
      strReturn = strKey + " - MHPackageGlobals not instantiated!";
    }

    return (strReturn);
  }

  // ----------------------------- setLocale () -----------------------------

  /**
   * This function searches and initializes the ResourceBundle with the
   * resource that matches to 'theLocale'. If none is found, default is used.
   */
  public void setLocale (Locale theLocale)
  {
    // Stored before the lookup, so the field changes even if getBundle throws, for example
    // NullPointerException for a null locale.
    MHPackageGlobals.theLocale = theLocale;

    try
    {
      // For an unmatched locale, getBundle itself falls back to the default locale and then to the
      // base MHLocalized.
      theBundle = ResourceBundle.getBundle ("MH.MHLocalized", theLocale);
    }
    catch (MissingResourceException theException)
    {
      // Uses the default locale. Reached only when the first lookup found no bundle at all.
      theBundle = ResourceBundle.getBundle ("MH.MHLocalized");
    }
  }
  

  // ---------------------- isSysPropsAvailable () --------------------------
  
  /**
   * Returns whether the SecurityManager of the system allows access to system
   * properties.
   * Note, that an application always returns <CODE>true</CODE> since all
   * checks are disabled.
   *
   * @return <CODE>true</CODE> if system properties are accessible,
   *         <CODE>false</CODE> otherwise.
   */
  public static boolean isSysPropsAvailable ()
  {
    boolean           bSuccess;
    SecurityManager   security;
    
    bSuccess = true;

    // The check runs once, and the result stays cached in the flag until the next constructor
    // resets it.
    if (nFlag_SysProps == FLAG_UNCHECKED)
    {
      security        = System.getSecurityManager();
      // Set to true first, so without a SecurityManager the result is true and is cached.
      nFlag_SysProps  = FLAG_TRUE;
      
      if (security != null)
      {
        try
        {
          security.checkPropertiesAccess ();
        }
        catch (SecurityException e)
        {
          nFlag_SysProps  = FLAG_FALSE;
          bSuccess        = false;
        }
      }
    }
    else if (nFlag_SysProps == FLAG_FALSE)
    {
      bSuccess = false;
    }

    return (bSuccess);
  }


  // ------------------------ isClipboardAvailable () -----------------------
  
  /**
   * Returns whether the SecurityManager of the system allows access to the
   * system clipboard.
   * Note, that an application always returns <CODE>true</CODE> since all
   * checks are disabled.
   *
   * @return <CODE>true</CODE> if system clipboard is accessible,
   *         <CODE>false</CODE> otherwise.
   */
  public static boolean isClipboardAvailable ()
  {
    boolean           bSuccess;
    SecurityManager   security;
    
    bSuccess = true;

    if (nFlag_Clipboard == FLAG_UNCHECKED)
    {
      security = System.getSecurityManager();
      nFlag_Clipboard = FLAG_TRUE;
      
      if (security != null)
      {
        try
        {
          security.checkSystemClipboardAccess ();
        }
        catch (SecurityException e)
        {
          nFlag_Clipboard = FLAG_FALSE;
          bSuccess        = false;
        }
      }
    }
    else if (nFlag_Clipboard == FLAG_FALSE)
    {
      bSuccess = false;
    }

    return (bSuccess);
  }


  // -------------------------- isPrinterAvailable () -----------------------
  
  /**
   * Returns whether the SecurityManager of the system allows access to a
   * printer device.
   * Note, that an application always returns <CODE>true</CODE> since all
   * checks are disabled.
   *
   * @return <CODE>true</CODE> if a printer device is accessible,
   *         <CODE>false</CODE> otherwise.
   */
  public static boolean isPrinterAvailable ()
  {
    boolean           bSuccess;
    SecurityManager   security;
    
    bSuccess = true;

    if (nFlag_Printer == FLAG_UNCHECKED)
    {
      security        = System.getSecurityManager();
      nFlag_Printer   = FLAG_TRUE;
      
      if (security != null)
      {
        try
        {
          security.checkPrintJobAccess ();
        }
        catch (SecurityException e)
        {
          nFlag_Printer = FLAG_FALSE;
          bSuccess      = false;
        }
      }
    }
    else if (nFlag_Printer == FLAG_FALSE)
    {
      bSuccess = false;
    }

    return (bSuccess);
  }


  // ---------------------------- isFileIOAllowed () ------------------------
  
  /**
   * Returns whether the SecurityManager allow file I/O.
   *
   * @return <CODE>true</CODE> is file can be read and written,
   *         <CODE>false</CODE> otherwise.
   */
  public static boolean isFileIOAllowed ()
  {
    boolean           bSuccess;
    SecurityManager   security;
    
    bSuccess = true;

    if (nFlag_FileIO == FLAG_UNCHECKED)
    {
      security = System.getSecurityManager();
      nFlag_FileIO = FLAG_TRUE;
      
      if (security != null)
      {
        try
        {
          // Both a write check and a read check on a relative file name must pass. A
          // SecurityException from either caches FLAG_FALSE.
          security.checkWrite ("write.try");
          security.checkRead  ("read.try");
        }
        catch (SecurityException e)
        {
          nFlag_FileIO  = FLAG_FALSE;
          bSuccess      = false;
        }
      }
    }
    else if (nFlag_FileIO == FLAG_FALSE)
    {
      bSuccess = false;
    }

    return (bSuccess);
  }
}

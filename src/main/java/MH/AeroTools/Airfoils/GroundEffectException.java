package MH.AeroTools.Airfoils;

/**
 * Exception class for abnormal program termination due to an airfoil's ground effect calculation.
 */
public class GroundEffectException extends Exception
{
  public GroundEffectException() {}
  /**
   * The text becomes the message returned by getMessage.
   */
  public GroundEffectException(String sText)
  {
    super(sText);
  }
}

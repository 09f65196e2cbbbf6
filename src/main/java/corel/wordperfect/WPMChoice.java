/*
 * Static unit settings for rulers and tabs, chosen by the shared string m_MChoice. Any value other
 * than "Centimeters" gets the inch figures, with 25400 units to the inch.
 */
package corel.wordperfect;

public class WPMChoice
{
	public static final int m_wpuF = 25400;
	public static final int m_wpuP_inch = 25400;
	public static final int m_wpuP_centimeter = 10000;
	public static final int m_wpTIu_inch  = 8;
	public static final int m_wpTIu_centimeter = 10;
	public static final int m_wpsT_inch = 2;
	public static final int m_wpsT_centimeter = 1;
	public static final String m_wpS_centimeter = "c";
	public static final String m_wpS_inch = "\"";
	public static final int m_wptu_inch = 12700;
	public static final int m_wptu_centimeter = 10000;
	protected static String m_MChoice = "Inches";
	public static int rulerUnit()
	{
		 if( m_MChoice.equals("Centimeters") )
			return m_wpuP_centimeter;
		 else return m_wpuF;
	}

     public static int rulerInch()
	{
				return m_wpuF;
	}
		
	public static int defaultTabSize()
	{			
		// 500 × 25400 / 1000 = 12700 units, which is half an inch in either mode.
		return  500 * m_wpuF / 1000;
  }

	public static void set_MChoice(String _choice)
	{
		m_MChoice = _choice;
	}
	public static String get_MChoice()
	{
		return m_MChoice;
	}
	
	public static int TicsinUnit()
	{
		 if( m_MChoice.equals("Centimeters") )
			return m_wpTIu_centimeter;
		 else return m_wpTIu_inch;
	}
	
	public static int StopsinTic()
	{
		 if( m_MChoice.equals("Centimeters") )
			return m_wpsT_centimeter;
		 else return m_wpsT_inch;
	}
	/**
	 * Centimeters give 10000 / 10 = 1000 units; inches give 25400 / 8 = 3175.
	 */
	public static int TicInterval()
	{
		 if(m_MChoice.equals("Centimeters") )
			return m_wpuP_centimeter / 10;
		 else return m_wpuP_inch / m_wpTIu_inch ;
	}
	public static String getdisplaySymbol()
	{			
		if( m_MChoice.equals("Centimeters") )
			return m_wpS_centimeter;
		else return m_wpS_inch;
	}
	
	public static boolean using_inches()
	{			
		 // Unlike the other methods, this requires the exact string "Inches", so any other value
		 // returns false while still getting inch units elsewhere.
		 if( m_MChoice.equals("Inches") )
			return true;
		 else return false;
	}
}

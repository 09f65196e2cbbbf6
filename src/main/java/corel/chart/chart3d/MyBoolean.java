/*
 * Mutable holder for one boolean, read with getValue and replaced with setValue.
 */
package corel.chart.chart3d;

public class MyBoolean 
{
	boolean m_boolean;
	
	public MyBoolean( boolean b) { m_boolean = b; }
	
	public boolean getValue() { return m_boolean; }
	public void setValue( boolean b) { m_boolean = b; }
}

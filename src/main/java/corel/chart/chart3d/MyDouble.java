/*
 * Mutable holder for one double, with getValue and setValue.
 */
package corel.chart.chart3d;

public class MyDouble 
{
	double m_double;
	
	public MyDouble( double d) { m_double = d; }
	
	public double getValue() { return m_double; }
	public void setValue( double i) { m_double = i; }
}

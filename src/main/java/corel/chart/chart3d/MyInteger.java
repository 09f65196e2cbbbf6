/*
 * Mutable holder for one int, with getValue and setValue.
 */
package corel.chart.chart3d;

public class MyInteger
{
	int m_int;
	
	public MyInteger( int i) { m_int = i; }
	
	public int getValue() { return m_int; }
	public void setValue( int i) { m_int = i; }
}

/*
 * Holds a chart's data table as either long or double values, chosen by m_bIsInteger, together
 * with row and column names. Constructors and SetData take an int, long or double table, take the
 * row count from its length and the column count from its first row, and allocate empty name
 * arrays. SetData fills the names at once, while after construction Init fills them. The getters
 * return 0 for indices at or past those counts.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;

public class DataManager implements StringTable
{
	/**
	 * Selects the store: true means m_nData holds the values and false means m_fData.
	 * GetDoubleValue reads only m_fData, and the integer getters read only m_nData.
	 */
	public boolean   m_bIsInteger;

	int 	  	m_nRows;
	int 	  	m_nColumns;
	
	private long 	  m_nData[][];
	private double 	  m_fData[][];

	/**
	 * Built-in 4 by 5 integer and 5 by 4 double samples, used only by the no-argument constructor.
	 */
	private long 	  m_nDataSheet[][] = 	{
											{30, 35, 40, 50, 60},
											{25, 30, 35, 45, 60},
											{20, 25, 30, 40, 60},
											{15, 20, 25, 35, 60},
										};

	private double 	  m_fDataSheet[][] = 	{
										{3.65,-3.42, 4.36, -5.28},
										{2.44,-3.2600000000000002, 3.33,  4.95},
										{2.0300000000000002,-2.89, -3.77, 0},
										{1.77,-2.54, 2.38,  3.65},
										{1.62,-1.08, -1.95, -0.9500000000000001}
									};
									
	String	  m_strRows[];

	String	  m_strColumns[];
//////////////////////////////////////////////////////////////////////////////////////
//
// Contructors
//
//////////////////////////////////////////////////////////////////////////////////////
	public DataManager()
	{
		// With the DefaultInit value false, this picks the 5 by 4 double sample.
		m_bIsInteger = DefaultInit.bIsIntegerDataFile;

		if(m_bIsInteger)
		{
			m_nData 	 = m_nDataSheet;
			m_nRows      = m_nData.length;
			m_nColumns   = m_nData[0].length;
		}
		else
		{
			m_fData      = m_fDataSheet;
			m_nRows 	 = m_fData.length;
			m_nColumns   = m_fData[0].length;
		}
		
		m_strRows    = new String[m_nRows];
		m_strColumns = new String[m_nColumns];
	}

	public DataManager(int [][]data)
	{
		m_bIsInteger = true;
		
		m_nRows      = data.length;
		// At least one row is needed, and no row may be shorter than the first or the copy below
		// fails. The int values are copied into a new long table.
		m_nColumns   = data[0].length;

		m_nData 	 = new long[m_nRows][m_nColumns];
		
		for(int i=0; i<m_nRows; i++)
		{
			for(int j=0; j<m_nColumns; j++)
				m_nData[i][j] = data[i][j];
		}

		m_strRows    = new String[m_nRows];
		m_strColumns = new String[m_nColumns];
	}
	

	public DataManager(long [][]data)
	{
		m_bIsInteger = true;
		// The caller's array is kept, not copied, so later changes to it show through.
		m_nData      = data;
		m_nRows      = m_nData.length;
		m_nColumns   = m_nData[0].length;
		
		m_strRows    = new String[m_nRows];
		m_strColumns = new String[m_nColumns];
	}
	
	public DataManager(double [][]data)
	{
		m_bIsInteger = false;
		m_fData      = data;
		m_nRows 	 = m_fData.length;
		m_nColumns   = m_fData[0].length;

		m_strRows    = new String[m_nRows];
		m_strColumns = new String[m_nColumns];
	}
///////////////////////////////////////////////////////////////////////////////////////
//
// Public functions
//
//////////////////////////////////////////////////////////////////////////////////////
	public void Init()
	{
		SetRowColText();
	}

	
	public void SetData(int [][]data)
	{
		m_bIsInteger = true;
		
		m_nRows      = data.length;
		m_nColumns   = data[0].length;

		m_nData 	 = new long[m_nRows][m_nColumns];
		
		for(int i=0; i<m_nRows; i++)
		{
			for(int j=0; j<m_nColumns; j++)
				m_nData[i][j] = data[i][j];
		}

		m_strRows    = new String[m_nRows];
		m_strColumns = new String[m_nColumns];
		
		SetRowColText();
	}

	public void SetData(long [][]data)
	{
		m_bIsInteger = true;
		m_nData      = data;

		m_nRows      = m_nData.length;
		m_nColumns   = m_nData[0].length;

		m_strRows    = new String[m_nRows];
		m_strColumns = new String[m_nColumns];
		
		SetRowColText();
	}
	
	public void SetData(double [][]data)
	{
		m_bIsInteger = false;
		m_fData      = data;

		m_nRows		 = m_fData.length;
		m_nColumns   = m_fData[0].length;

		m_strRows    = new String[m_nRows];
		m_strColumns = new String[m_nColumns];
		
		SetRowColText();
	}

	private void SetRowColText()
	{
		// Labels are 1-based: three rows give "Row 1", "Row 2" and "Row 3".
		for(int i=0; i<m_nRows; i++)
			m_strRows[i] = new StringBuffer().append("Row ").append(i+1).toString();

		for(int i=0; i<m_nColumns; i++)
			m_strColumns[i] = new StringBuffer().append("Column ").append(i+1).toString();
	}

	public boolean SetRowText(int index, String text)
	{
		// Only the upper bound is checked: an index equal to the row count returns false, while a
		// negative index throws.
		if(index >= m_nRows)
			return false;

		m_strRows[index] = text;

		return true;
	}

	public boolean SetColText(int index, String text)
	{
		if(index >= m_nColumns)
			return false;

		m_strColumns[index] = text;

		return true;
	}


	public double GetDoubleValue(int i, int j)
	{
		double value;

		if(i < m_nRows && j < m_nColumns)
			value = m_fData[i][j];
		else
			value = 0;

		return value;
	}


	public int GetIntegerValue(int i, int j)
	{
		int value;

		// Indices at or past the counts give 0, e.g. (4, 0) on four rows. The cast to int drops
		// the high bits of longs outside the int range.
		if(i < m_nRows && j < m_nColumns)
			value = (int)m_nData[i][j];
		else
			value = 0;

		return value;
	}


	public long GetLongValue(int i, int j)
	{
		long value;

		if(i < m_nRows && j < m_nColumns)
			value = m_nData[i][j];
		else
			value = 0L;

		return value;
	}


}

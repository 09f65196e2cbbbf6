package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chartutil.BoxInstRec;

/**
 * Holds the plot frame and the value range, m_nMinValue and m_nMaxValue, that the min/max methods
 * compute from m_ChartData.
 */
public abstract class UtilCoordinate implements StringTable
{
	private ChartData m_ChartData;
	
	public BoxInstRec m_AreaFrame;
	public ChartSettings m_Settings;

	public int m_nOrgX, m_nOrgY;
	public long m_nMinValue, m_nMaxValue;
	public long []m_nDataAxisValue;
	protected String m_strCoordType;

	/**
	 * Returns false and changes nothing when no frame object exists; the frame is filled in but
	 * never allocated here.
	 */
	protected boolean SetCoordFrame( int nTtlXLeft, int nTtlYTop, int nTtlXRight, int nTtlYBottom )
	{		
		if ( m_AreaFrame == null )
		{
			return false;
		}

		// Get the frame value
		m_AreaFrame.xULC = nTtlXLeft;
		m_AreaFrame.yULC = nTtlYTop;
		m_AreaFrame.xLRC = nTtlXRight;
		m_AreaFrame.yLRC = nTtlYBottom;

		return true;
	}

	/**
	 * Binds the data the min/max methods read, and makes the frame SetCoordFrame fills.
	 */
	public void Init( ChartData chartData )
	{
		m_ChartData = chartData;
		m_AreaFrame = new BoxInstRec();
	}

	// Set the coordinate settings
	protected void SetSettings( ChartSettings lpSettings )
	{
		m_Settings = lpSettings;
	}

	// just absolute min and max value
	public void AbsoluteMinMaxValues( int abxStart, int abyStart )
	{
		long nTempData;

		if ( m_ChartData == null )
			return;

		// Get data value and loop limit value
		long [][]lpDataToDraw = m_ChartData.m_nData;
		int nSeries = m_ChartData.m_nSeries;
		int nRealPoints = m_ChartData.m_nGroups;

		// find the maximal and minimal value in the Series and Points being drawn
		m_nMinValue = Integer.MAX_VALUE;
		// The starting sentinels are int limits held in longs, so data beyond the int range still
		// updates them. If nothing is selected, min stays above max.
		m_nMaxValue = - (Integer.MAX_VALUE);
		
		for ( int nSeriesIndex=0; nSeriesIndex<nSeries; nSeriesIndex++ )
		{
			for ( int index=0; index<nRealPoints; index++ )
			{
				// Takes only series where (index+abxStart) is a multiple of abyStart; abyStart 0
				// throws ArithmeticException.
				if ( ((nSeriesIndex+abxStart)%abyStart) == 0 )
				{
					nTempData = lpDataToDraw[nSeriesIndex][index];
					if ( m_nMinValue > nTempData )
						m_nMinValue = nTempData;
					if ( m_nMaxValue < nTempData )
						m_nMaxValue = nTempData;					
				}
			}
		}
	}

	public void StackedMinMaxValues( int stackedXStart, int stackedYStart )
	{ // stacked min and max value
		long nTempData;

		if ( m_ChartData == null )
			return;

		// Get data value and loop limit value
		long [][]lpDataToDraw = m_ChartData.m_nData;
		int nSeries = m_ChartData.m_nSeries;
		int nRealPoints = m_ChartData.m_nGroups;

		// negative and positive totals of each group give the min and max
		m_nMinValue = Integer.MAX_VALUE;
		m_nMaxValue = - (Integer.MAX_VALUE);
		
		// Each group sums its negatives and positives separately, e.g. values 5, -3, 4 give a min
		// of -3 and a max of 9. The totals start at 0, so the range always includes 0.
		for ( int groupLoop=0; groupLoop<nRealPoints; groupLoop++ )
		{
			nTempData = 0;
			long negTtl = 0;
			long posTtl = 0;
			
			for ( int seriesLoop=0; seriesLoop<nSeries; seriesLoop++ )
			{
				if ( ((seriesLoop+stackedXStart)%stackedYStart) == 0 )
				{
					nTempData = lpDataToDraw[seriesLoop][groupLoop];
					
					if ( nTempData < 0 )
					{
						negTtl += nTempData;
					}
					else
					{
						posTtl += nTempData;
					}
				}
			}
			if ( m_nMinValue > negTtl )
				m_nMinValue = negTtl;
			if ( m_nMaxValue < posTtl )
				m_nMaxValue = posTtl;
		}
	}
	
	public void ColunmABSMinMaxValues( int abxStart, int abyStart, int seriesOffsetbz, int seriesBZ, int seriseX )
	{ // absolute min and max value of the selected columns
		long nTempData;

		if ( m_ChartData == null )
			return;

		// Get data value and loop limit value
		long [][]lpDataToDraw = m_ChartData.m_nData;
		int nSeries = m_ChartData.m_nSeries;
		// Rounds the group count down to a whole multiple of seriseX, e.g. 10 groups with seriseX
		// 3 leave 9.
		int nRealPoints = (m_ChartData.m_nGroups/seriseX);
		nRealPoints *= seriseX;

		// find the maximal and minimal value in the Series and Points being drawn
		m_nMinValue = Integer.MAX_VALUE;
		m_nMaxValue = - (Integer.MAX_VALUE);
		
		for ( int nSeriesIndex=0; nSeriesIndex<nSeries; nSeriesIndex++ )
		{
			for ( int index=0; index<nRealPoints; index++ )
			{
				if ( (((nSeriesIndex+abxStart)%abyStart) == 0) && (((index+seriesOffsetbz)%seriesBZ)==0) )
				{
					nTempData = lpDataToDraw[nSeriesIndex][index];
					if ( m_nMinValue > nTempData )
						m_nMinValue = nTempData;
					if ( m_nMaxValue < nTempData )
						m_nMaxValue = nTempData;					
				}
			}
		}
	}
	
	public long [] UniLineMinMaxValues( int abxStart, int abyStart, boolean align )
	{ // min and max value of the selected series joined into one line
		long [] pData = null;
	
		if ( m_ChartData == null )
			return pData;

		// Get data value and loop limit value
		long [][]lpDataToDraw = m_ChartData.m_nData;
		int nSeries = m_ChartData.m_nSeries;
		int nRealPoints = m_ChartData.m_nGroups;
		// With abxStart 1, abyStart 2 and 6 series, the loop below reads series 1, 3 and 5, so it
		// needs 3 slots; this count comes to 2 + 1 = 3. The count matches how many
		// series the loop reads.
		int nCount = (nSeries-abxStart)/abyStart;
		nCount += ((nSeries-abxStart)%abyStart > 0) ? 1 : 0;

		// Returns null when fewer than two values would be stored; otherwise at least two slots
		// exist for the extrapolation.
		if ( nCount*nRealPoints < 2 )
			return pData;

		nCount *= nRealPoints;
		
		// One extra slot holds the extrapolated point past the end.
		pData = new long [nCount+1];
		long []pDataHold = pData;
		// ---- Copy data in
		int pCounter = 0;
		for ( int nValueIndex=0; nValueIndex<nRealPoints; nValueIndex++ )
		{
			// Values are stored group by group, with the selected series of each group placed next
			// to each other.
			for ( int index=abxStart; index<nSeries; index+=abyStart, pCounter++ )
			{
				pDataHold[pCounter] = lpDataToDraw[index][nValueIndex];
			}
		}
		// ---- Running totals when aligned
		if ( align )
		{
			for ( int j=1; j<nCount; j++ )
			{
				// In aligned mode each entry becomes the running total of all entries before it.
				pDataHold[j] += pDataHold[j-1];
			}
		}
		// ---- Extrapolate one extra point at the end
		pDataHold[nCount] = 2*pDataHold[nCount-1] - pDataHold[nCount-2];
		// ---- Min max value
		m_nMinValue = Integer.MAX_VALUE;
		m_nMaxValue = - (Integer.MAX_VALUE);
		// ---- Scanned from the first point on
		for ( int iii=0; iii<=nCount; iii++ )
		{
			if ( m_nMinValue > pDataHold[iii] )
				m_nMinValue = pDataHold[iii];
			if ( m_nMaxValue < pDataHold[iii] )
				m_nMaxValue = pDataHold[iii];
		}

		return pData;
	}
	
	public void ColunmSTDMinMaxValues( int abxStart, int abyStart, int seriesOffsetbz, int seriesBZ, int seriseX )
	{ 
		// stacked min and max value of the selected columns
		long nTempData;

		if ( m_ChartData == null )
			return;

		// Get data value and loop limit value
		long [][]lpDataToDraw = m_ChartData.m_nData;
		int nSeries = m_ChartData.m_nSeries;
		int nRealPoints = (m_ChartData.m_nGroups/seriseX);
		nRealPoints *= seriseX;

		// find the maximal and minimal value in the Series and Points being drawn
		m_nMinValue = Integer.MAX_VALUE;
		m_nMaxValue = - (Integer.MAX_VALUE);
		
		for ( int nSeriesIndex=0; nSeriesIndex<nSeries; nSeriesIndex++ )
		{
			for ( int index=0; index<nRealPoints; index++ )
			{
				if ( (((nSeriesIndex+abxStart)%abyStart) == 0) && (((index+seriesOffsetbz)%seriesBZ)==0) )
				{
					long nTempDataMix = 0;
					long nTempDataMax = 0;
					
					// The stack sums the series picked by the same abxStart and abyStart test as
					// the outer loop.
					for ( int nInnerSeriesIndex=0; nInnerSeriesIndex<nSeries; nInnerSeriesIndex++ )
					{
						if ( ((nInnerSeriesIndex+abxStart)%abyStart) == 0 )
						{
							nTempData = lpDataToDraw[nInnerSeriesIndex][index];
							if ( nTempData < 0 )
								nTempDataMix += nTempData;
							else
								nTempDataMax += nTempData;
						}
					}
											
					if ( m_nMinValue > nTempDataMix )
						m_nMinValue = nTempDataMix;
					if ( m_nMaxValue < nTempDataMax )
						m_nMaxValue = nTempDataMax;					
				}
			}
		}
	}
}

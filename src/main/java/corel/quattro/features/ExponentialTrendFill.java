package corel.quattro.features;

import corel.quattro.engine.Cell;
import corel.quattro.engine.CellData;

/**
 * Exponential trend fill: fits log(value) = a*x + b by least squares and writes exp(a*x + b).
 */
class ExponentialTrendFill extends CommonFill implements FillSeries
{

	boolean m_bDefault;


	public int getType()
	{
		return(8);
	}

	// ***************************************************************************************************************
	//
	// Procedure Name:  fill()
	//
	// Description:
	//
	// Fill the destination  mask with this exponential trend fill using least squares.
	//    For exponential trend, we adapt linear trend to the problem and then use the exp() function to adjust the values
	// Return type:  int
	//    Returns -1 on error or the number of cells actually filled
	//
	// Arguments:
	//			fillData    The "host" object that provides all data to us about the source cells
	//                      The form is:   exp( ax + b )    where x starts at 1 and increases up in steps of 1.
	//                      To convert that to a least-squares:
	//                      log( exp( ax + b ) ) = ax + b
	//
	//                      So this fill function logs the source values, determines a and b  by least-squares
	//                      calculations and then fills destination cells:
	//  						val = exp( ax + b )

	public ExponentialTrendFill()
	{
		super();
	}

	/**
	 * Returns -1 when no usable numeric source run exists or a run holds a value of zero or below;
	 * otherwise the count of cells filled.
	 */
	public int fill(AutoFillData fillData)
	{
		int filled = 0;
		int seriesLen;
		int srcArrayLen = fillData.getSourceArrayLen();
		int dstArrayLen = fillData.getDestArrayLen();
		int displacement;
		int lastIndex = 0;
		int nxtStart = 0;
		int nFirstSrcWithData = 0;
		Cell cellPtr;

		nFirstSrcWithData = 0;
		while (nFirstSrcWithData < srcArrayLen)
		{

			cellPtr = fillData.getSourceCellPtr(nFirstSrcWithData);

			// Skips leading empty source cells before looking for the first numeric, not yet used
			// cell.
			while (cellPtr == null && nFirstSrcWithData < srcArrayLen)
			{
				 nFirstSrcWithData++;
				 cellPtr = fillData.getSourceCellPtr(nFirstSrcWithData);
			}


			while (nFirstSrcWithData < srcArrayLen)
			{
				if (cellPtr == null ||
					(cellPtr != null &&
					 (cellPtr.getDataType() != 1 &&  (cellPtr.getDataType() != 4 || cellPtr.getFormulaObject().getDataType() != 1))
					 ||
					 fillData.isDoneSourceCell(nFirstSrcWithData)) )
					{
						 nFirstSrcWithData++;
						 cellPtr = fillData.getSourceCellPtr(nFirstSrcWithData);
					}
				else
					break;
			}

			if (nFirstSrcWithData >= srcArrayLen)
				return(filled > 0 ? filled : -1);

			displacement = nFirstSrcWithData;
			nxtStart = nFirstSrcWithData;


			nxtStart++;

			CellData sourceCellPtr = fillData.getSourceCellPtr(nxtStart);

			// The run is extended while cells display as numbers and are unused; lastIndex ends
			// one past it.
			while (nxtStart < srcArrayLen && sourceCellPtr != null &&
				sourceCellPtr.getDisplayDataType() == 1 && ! fillData.isDoneSourceCell(nxtStart) )
				{
				  nxtStart++;
					sourceCellPtr = fillData.getSourceCellPtr(nxtStart);
				}

			lastIndex = nxtStart;
			nFirstSrcWithData = nxtStart;
			seriesLen = lastIndex - displacement;

			// A run of one cell cannot define a trend, so it is left unmarked and the scan moves
			// on.
			if (seriesLen >= 2)
			{
				//Okay, so we plot these values into an array so we
				//can do the least squares algorithm later.

				double[] floatTmpArray = new double[ lastIndex - displacement];
				//logs need positive values
				nxtStart = displacement;
				int tmpIndex = 0;
				while (nxtStart < lastIndex)
				{
					Cell logCellPtr = fillData.getSourceCellPtr(nxtStart);
					double theVal = (logCellPtr.getDataType() == 1) ? logCellPtr.getNumber() :
						logCellPtr.getFormulaObject().getNumber();
					// Math.log needs positive input, so one non-positive value rejects the whole
					// fill.
					if (theVal <= 0)
						return(-1);
					nxtStart++;
					tmpIndex++;

				}

				//Now do the logs
				nxtStart = displacement;
				tmpIndex = 0;
				while (nxtStart < lastIndex)
				{
					Cell logCellPtr = fillData.getSourceCellPtr(nxtStart);
					double theVal = (logCellPtr.getDataType() == 1) ? logCellPtr.getNumber() :
						logCellPtr.getFormulaObject().getNumber();
					floatTmpArray[tmpIndex] = Math.log(theVal);

					nxtStart++;
					tmpIndex++;
				}




				 double x = 0, y = 0;

				 //Do the least squares
				 int xIter = 1;

				 double xy = 0;
				 double xx = 0;


				 int i = displacement;
				 while (i < lastIndex) //iterate over source cells
				 {
					 //Mark this one done
					fillData.setDoneSourceCell(i, true);

					double logVal = floatTmpArray[xIter-1];

					 x += xIter;
					 y += logVal;
					 xy += (xIter * logVal);
					 xx += ((double) xIter * xIter);

					 xIter++;
					 i++;
				 }


			  // Standard normal-equation solution; e.g. logs 0, 1, 2 at x = 1, 2, 3 give a = 1, b
			  // = -1.
			  double nTmp = seriesLen * xx - x * x;
				double a = (seriesLen * xy - x * y) / nTmp;
			  double b = (y * xx - x * xy) / nTmp;


	   	  //now we have a and b so that we can apply the formula described above to the
		    // destination cells.
				if (fillData.isPositive())
				{
					// Forward fill continues x after the source run, so the first destination uses
					// seriesLen+1.
					xIter = seriesLen+1;
					for (i = 0; i < dstArrayLen; i++)
					{
						if (fillData.getSourceCellPtrFromDestIndex(i, displacement, seriesLen) != null)
						{
							setDestCellNumber(fillData, i, a, xIter, b );
							filled++;
							xIter++;
						}
					}
				}
				else
				{
					// Backward fill extrapolates leftwards from x = 0, one step before the first
					// source point.
					xIter = 0; //1 x value/step
					for (i = dstArrayLen-1; i >= 0; i--)
					{
						if (fillData.getSourceCellPtrFromDestIndex(i, displacement, seriesLen) != null)
						{
							setDestCellNumber(fillData, i, a, xIter, b );
							filled++;
							xIter--;
						}
					}
				}
			}
		}
		return(filled);
	}


  /**
   * Despite its name, y is the x coordinate fed into exp(a*x + b).
   */
  private void setDestCellNumber(AutoFillData fillData, int nDestCellIndex, double a, double y, double b)
  {
		fillData.getDestCellPtr(nDestCellIndex).setNumber(Math.exp((a * y + b)));
  }



	public boolean isDefault()
	{
		return(m_bDefault);
	}

	public void setIsDefault(boolean bDefault)
	{
		m_bDefault = bDefault;
	}

}

package corel.quattro.features;

import corel.quattro.engine.Cell;
import corel.quattro.engine.CellData;

/**
 * Linear trend fill: fits value = a*x + b by least squares over each contiguous numeric run and
 * extrapolates.
 */
class LinearTrendFill extends CommonFill implements FillSeries
{

	boolean m_bDefault;


	public int getType()
	{
		return(6);
	}

	// ***************************************************************************************************************
	//
	// Procedure Name:  fill()
	//
	// Description:
	//
	// Fill the destination  mask with this linear trend fill using least squares
	// Return type:  int
	//    Returns -1 on not filled
	//
	// Arguments:
	//			fillData    The "host" object that provides all data to us about the source cells

	public LinearTrendFill()
	{
		super();
	}

	/**
	 * Handles several separate runs in one call; returns -1 if nothing was filled.
	 */
	public int fill(AutoFillData fillData)
		{
		int filled = 0;
		int seriesLen;
		double yValue = 0;
		int srcArrayLen = fillData.getSourceArrayLen();
		int dstArrayLen = fillData.getDestArrayLen();
		int lastIndex = 0;
		int nxtStart = 0;
		int nFirstSrcWithData = 0;
		int displacement;

		Cell cellPtr;

		nFirstSrcWithData = 0;

		//We'll move through and fill as many ranges as we can


		//get the a start and end
		while (nFirstSrcWithData < srcArrayLen)
		{

			cellPtr = fillData.getSourceCellPtr(nFirstSrcWithData);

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
				break;

			// Re-checks the type so a stray non-numeric cell reached at the end still rejects the
			// fill.
			if (cellPtr.getDataType() != 1 &&  (cellPtr.getDataType() != 4 || cellPtr.getFormulaObject().getDataType() != 1))
				return(-1);



			nxtStart = nFirstSrcWithData;


			//now get next to place lastIndex after a valid contiguous series
			nxtStart++;

			Cell sourceCellPtr = fillData.getSourceCellPtr(nxtStart);

			// A run stops at the first empty, non-numeric or already used cell, leaving lastIndex
			// one past the run.
			while (nxtStart < srcArrayLen && sourceCellPtr != null && (sourceCellPtr.getDataType() == 1 ||
				 (sourceCellPtr.getDataType() == 4 && sourceCellPtr.getFormulaObject().getDataType() == 1)) &&
				fillData.isDoneSourceCell(nxtStart) == false )
				{
					nxtStart++;
					sourceCellPtr = fillData.getSourceCellPtr(nxtStart);
				}



			displacement = nFirstSrcWithData;
			lastIndex = nxtStart;
			nFirstSrcWithData = nxtStart;



		 //There has to be more than one
		 seriesLen = lastIndex - displacement;

		 if (seriesLen < 2)
		 {
			 // A single value has no slope, so destinations count up from it by one per cell; e.g.
			 // 5 forward gives 6, 7, 8, and backward gives 4, 3, 2.
			 if (seriesLen == 1)
			 {
				 double d = 0;
				 if (displacement < srcArrayLen)
				 {
					 fillData.setDoneSourceCell(displacement, true);
					 Cell tmpCellPtr = fillData.getSourceCellPtr(displacement);
					 boolean bIsPositive = fillData.isPositive();
					 int nDest = 0;
					 int nSteps = 0;
					 int i, delta;

					 if (tmpCellPtr != null)
					 {
						d = (tmpCellPtr.getDataType() == 1) ? tmpCellPtr.getNumber() :
							tmpCellPtr.getFormulaObject().getNumber();
					 }

					 if (bIsPositive)
					 {
						i = 0;
						delta = 1;
					 }
					 else
					 {
						i = dstArrayLen-1;
						delta = -1;
					 }
					 nSteps = 0;

					 while ( (bIsPositive) ? (i < dstArrayLen) : (i >= 0))
					 {

						 //Get the corresponding source cell
						 if (fillData.getSourceCellPtrFromDestIndex(i, displacement, seriesLen) == null)
						 {
							 i += delta;
							 continue;
						 }
						 nSteps += delta;
						 CellData destCellPtr2 = fillData.getDestCellPtr(i);
						 if (destCellPtr2 != null)
						 {
							 destCellPtr2.setNumber(d + nSteps);
							 ++filled;
						 }
						 i += delta;
					}
				 }
				}
			 continue;
		 }




		 double x = 0, y = 0;
		 //Get a and b in the least squares equation
		 //val = ax + b where x starts at 1 and increases in steps of one until all source cells
		 //are done

		 int xIter = 1;

		 double xy = 0;
		 double xx = 0;


		 int i = displacement;
		 while (i < lastIndex) //iterate over source cells
		 {
				 Cell theSourceCellPtr = fillData.getSourceCellPtr(i);


  	       // An empty cell still advances x so later points keep their positions.
  	       if (theSourceCellPtr == null)
           {
  	         i++;
             xIter++;
  	         continue;
           }


     			 //Mark this one done
     			fillData.setDoneSourceCell(i, true);

     		   yValue = (theSourceCellPtr.getDataType() == 1) ? theSourceCellPtr.getNumber() :
         			theSourceCellPtr.getFormulaObject().getNumber();

       		 x += xIter;
       		 y += yValue;
       		 xy += (xIter * yValue);
       		 xx += ((double) xIter * xIter);

       		 xIter++;
     			i++;


		 } //while (i < lastIndex)

			// With x = 1..n the denominator is nonzero once n >= 2; e.g. values 2, 4, 6 give a =
			// 2, b = 0.
			double nTmp = seriesLen * xx - x * x;
			double a = (seriesLen * xy - x * y) / nTmp;
		  double b = (y * xx - x * xy) / nTmp;

   	  // we have a and b so that we can apply the formula described above to the
	    // destination cells.


			if (fillData.isPositive())
			{
				// Forward extrapolation continues x past the last source point.
				xIter = seriesLen+1;
				for (i = 0; i < dstArrayLen; i++)
				{
					if (fillData.getSourceCellPtrFromDestIndex(i, displacement, seriesLen) != null)
					{
						 CellData destCellData = fillData.getDestCellPtr(i);
						 y = a * xIter + b;
						 destCellData.setNumber(y);
          				filled++;
					     xIter++;
					}
				}
			}
			else
			{
				// Backward extrapolation starts at x = 0, directly before the first source point,
				// and moves down.
				xIter = 0; //1 x value/step
				for (i = dstArrayLen-1; i >= 0; i--)
				{
					if (fillData.getSourceCellPtrFromDestIndex(i, displacement, seriesLen) != null)
					{
						 CellData destCellData = fillData.getDestCellPtr(i);
						 y = a * xIter + b;
						 destCellData.setNumber(y);
          				filled++;
					     xIter--;
					}
				}


			}


	} //while (nFirstSrcWithData < srcArrayLen)


	// Zero written cells are reported as -1 so the caller can try another strategy.
	return( (filled != 0) ?  filled : -1);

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

package corel.quattro.features;

import corel.quattro.engine.Cell;
import corel.quattro.engine.CellData;

/**
 * Geometric series fill: each cell is the previous value multiplied by the step, starting from the
 * first source cell.
 */
class ExponentialFill extends CommonFill implements FillSeries
{
	boolean m_bDefault;


	public int getType()
	{
		return(9);
	}


	/**
	 * Returns -1 when the first source cell is missing, not numeric, or no step is set; otherwise
	 * the count of cells written.
	 */
	public int fill(AutoFillData fillData)
	{
		Cell tempCellPtr;

		int filled = 0;
		double next;
		double step;
		int srcArrayLen = fillData.getSourceArrayLen();
		int dstArrayLen = fillData.getDestArrayLen();

		//Blind fill copies from the top or left most cell in the selection  
		tempCellPtr = fillData.getSourceCellPtr(0);

		if (tempCellPtr == null)
			return(-1);

		//We only handle constant and formula values

		if ( (tempCellPtr.getDataType() != 1) && (! (tempCellPtr.getDataType() == 4 && tempCellPtr.getFormulaObject().getDataType() == 1)) )
			return(-1);

		if (! fillData.getHeedStep())
			return(-1);

		step = fillData.getStep();

		boolean bHeedLimit = fillData.getHeedLimit();

		double limit = fillData.getLimit();

		// A formula cell counts only when its result is numeric, so its computed number seeds the
		// series.
		double value = (tempCellPtr.getDataType() == 1) ?
				tempCellPtr.getNumber() : tempCellPtr.getFormulaObject().getNumber();

		if (fillData.isPositive())
		{
			//The first source cell is used just to determine source values and is not filled.

			fillData.setDoneSourceCell(0, true);

			for (int fillIndex = 1; fillIndex<srcArrayLen; fillIndex++)
			{

				 CellData cellData = fillData.getSourceCellPtr(fillIndex);

				next = value * step;
				// With a negative step the limit is treated as a floor, otherwise as a ceiling;
				// e.g. value 2, step 3, limit 50 gives 6, 18 and stops before 54.
				if (bHeedLimit && (((step < 0) ? next < limit : next > limit)))
					break;
				cellData.setNumber(next);
				fillData.setDoneSourceCell(fillIndex, true);

				value = next;
				filled++;
			}

			//We've filled the source array, now we fill the dest array
			for (int fillIndex = 0; fillIndex<dstArrayLen; fillIndex++)
			{
				CellData destCellPtr = fillData.getDestCellPtr(fillIndex);
				next = value * step;
				if (bHeedLimit && (((step < 0) ? next < limit : next > limit)))
				{
					// Hitting the limit in the destination ends the whole fill, not just this
					// pass.
					return(filled);
				}
				destCellPtr.setNumber(next);
				value = next;
				filled++;
			}

		}
		else
		{
			//Direction is up or left so we fill the dest array first from the end of the array.




			for  (int fillIndex = 0; fillIndex<srcArrayLen; fillIndex++)
			{
				fillData.setDoneSourceCell(fillIndex, true);
			}

			for (int fillIndex = dstArrayLen-1; fillIndex>= 0; fillIndex--)
			{
				CellData destCellPtr = fillData.getDestCellPtr(fillIndex);
				// Going backwards divides by the step, so a zero step yields infinities rather
				// than an error.
				next = value / step;
				if (bHeedLimit && (((step < 0) ? next > limit : next < limit)))
				{
					break;
				}

				destCellPtr.setNumber(next);
				value = next;
				filled++;
			}


		}


		return(filled);
	}


	public boolean isDefault()
	{
		return(m_bDefault);
	}

	public void setIsDefault(boolean bDefault)
	{
		m_bDefault = bDefault;
	}

} //class ExponentialFill

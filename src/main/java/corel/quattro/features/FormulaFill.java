package corel.quattro.features;

import corel.quattro.engine.Cell;
import corel.quattro.engine.CellData;
import corel.quattro.engine.Formula;

import java.awt.Point;

/**
 * Copies each formula source cell into every destination cell at the same position in the
 * repeating source pattern, adjusting references.
 */
class FormulaFill extends CommonFill implements FillSeries
{
	boolean m_bDefault;
	boolean m_bIsCircFill;


	public FormulaFill()
	{
		super();

	}

	public int getType()
	{
		return(12);
	}




	// ***************************************************************************************************************
	//
	// Procedure Name:  fill()
	//
	// Description:
	//
	// Fill the destination  mask with this formula fill.
	// Each formula source cell is copied into every destination cell that repeats its position,
	// with its references adjusted to the destination cell.
	//
	//
	// Return type:  int
	//    Returns the number of cells actually filled
	//
	// Arguments:
	//			fillData    The "host" object that provides all data to us about the source cells


	public int fill(AutoFillData fillData)
	{

		int filled = 0;
		int arrayIndex = 0;
		int destArrayIndex = 0;
		int srcArrayLen = fillData.getSourceArrayLen();
		int dstArrayLen = fillData.getDestArrayLen();




		if (fillData.isPositive())
		{

			for (arrayIndex = 0; arrayIndex<srcArrayLen; arrayIndex++)
			{
				if ( fillData.isDoneSourceCell(arrayIndex) )
					continue;

			  Cell cellData = fillData.getSourceCellPtr(arrayIndex);

				if (cellData != null)
				{

					//Okay, we've got a qualifying source cell at "arrayIndex"
					if (cellData.getDataType() != 4)
						continue;




					//Now we get one and fill it into qualifying dest cells
					for (destArrayIndex = arrayIndex; destArrayIndex<dstArrayLen; destArrayIndex += srcArrayLen)
					{
						CellData copyCellData = fillData.getDestCellPtr(destArrayIndex);

						Point sourceColRow = fillData.getSourceColRow(arrayIndex);
						Point destColRow = fillData.getDestColRow(destArrayIndex);

						// Cells without a known position are skipped and not counted as filled.
						if (sourceColRow == null || destColRow == null)
							continue;
						copyCellData.copy(cellData, destColRow.x, destColRow.y, null);



						Formula copyFormulaData = copyCellData.getFormulaObject();
    				// References are shifted from the source position to the destination, then
    				// recalculated so the new value is current.
    				copyFormulaData.adjustFormula(sourceColRow.x, sourceColRow.y, destColRow.x, destColRow.y, true, true);
						copyFormulaData.recalc();

						filled++;

					}

					// Marking the source done stops other strategies from filling it again.
					fillData.setDoneSourceCell(arrayIndex, true);
										}

			}
		}
		else   //isPositive() == false
		{
			int revArrayIndex = 0;
			int revDestArrayIndex = 0;

			for (arrayIndex = srcArrayLen-1, revArrayIndex = 0; arrayIndex>= 0; arrayIndex--, revArrayIndex++)
			{
				if ( fillData.isDoneSourceCell(arrayIndex) )
					continue;

			  Cell cellData = fillData.getSourceCellPtr(arrayIndex);

				if (cellData != null)
				{

					//Okay, we've got a qualifying source cell at "arrayIndex"
					if (cellData.getDataType() != 4)
						continue;

					//Now we get one and fill it into qualifying desg cells
					for (revDestArrayIndex = dstArrayLen-1-revArrayIndex; revDestArrayIndex>= 0; revDestArrayIndex -= srcArrayLen)
					{
						CellData copyCellData = fillData.getDestCellPtr(revDestArrayIndex);

						Point sourceColRow = fillData.getSourceColRow(arrayIndex);
						Point destColRow = fillData.getDestColRow(revDestArrayIndex);

						if (sourceColRow == null || destColRow == null)
							continue;

						copyCellData.copy(cellData, destColRow.x, destColRow.y, null );


						Formula copyFormulaData = copyCellData.getFormulaObject();
    				copyFormulaData.adjustFormula(sourceColRow.x, sourceColRow.y, destColRow.x, destColRow.y, true, true);
						copyFormulaData.recalc();

						filled++;

					}


					fillData.setDoneSourceCell(arrayIndex, true);

				}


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

	public boolean isCircFill()
	{
		return(m_bIsCircFill);
	}
	public void setIsCircFill(boolean bCirc)
	{
		m_bIsCircFill = bCirc;
	}



}

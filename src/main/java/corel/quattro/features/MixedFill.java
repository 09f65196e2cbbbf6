package corel.quattro.features;

import corel.quattro.engine.Cell;
import corel.quattro.engine.CellData;

/**
 * Mixed fill scans the source for runs of string cells and fills the destination for each run
 * found.
 */
class MixedFill extends CommonFill implements FillSeries
{
	boolean m_bDefault;

	public MixedFill()
	{
		super();
	}

	public int getType()
	{
		return(10);
	}

	// ***************************************************************************************************************
	//
	// Procedure Name:  fill()
	//
	// Description:
	//
	// Fill the destination  mask with this mixed fill.

	//
	// Return type:  int
	//
	// Arguments:
	//			fillData    The "host" object that provides all data to us about the source cells.



	public int fill(AutoFillData fillData)
	{
		int seriesLen = 0;
		int filled = 0;
		int srcArrayLen = fillData.getSourceArrayLen();
		int dstArrayLen = fillData.getDestArrayLen();
		int lastIndex = 0;
		int firstIndex = 0;
		int posValue = 0;
		int negValue = 0;
		int step = 0;
		String val = new String();
		String str = null;
		int i = 0;

		//Scan the source cells looking for _ranges_ of string cells that "follow" one another.
		//Each range establishes a particular change in the string and each is dealt with independently.

		for (i = 0; i<srcArrayLen; )
		{


			Cell tempCellPtr = fillData.getSourceCellPtr(i);
			// Skips non-string and already used cells; the loop also stops at the first empty
			// cell.
			while (tempCellPtr != null && (tempCellPtr.getDataType() != 2 || fillData.isDoneSourceCell(i)) )
			{
				 i++;
			   tempCellPtr = fillData.getSourceCellPtr(i);
			}






			  //if we'e here tempCellPtr is null or good and i is index of field ptr

				firstIndex = i;

		    tempCellPtr = fillData.getSourceCellPtr(i);

 				seriesLen = 0;
				while (tempCellPtr != null && tempCellPtr.getDataType() == 2 &&
				       fillData.isDoneSourceCell(i) == false)
				{

					 tempCellPtr.getString();

					 if (str != null)
						 str = null;


					 // Only a run whose step is nonzero and with more than one cell is written to
					 // the destination.
					 if (seriesLen != 0)
					 {
						 val = str;
						 posValue = 0;
						 negValue = 0;
					 }
					 else
					 {
						 //Make sure string and int match and the step is constant,
						 //otherwise the next one starts a new range
						 if (! val.equals(str) ||
								 ( (seriesLen > 2) && (step != -posValue) ) )
						 {
							 break;
						 }

						 val = str;
						 step = -posValue;
						 posValue = 0;
					 }

					 seriesLen++;
					 i++; //force to next string cell
					 tempCellPtr = fillData.getSourceCellPtr(i);

				}//while (tempCellPtr != null && tempCellPtr.getDataType() == 2 &&


				 // The positive direction starts from posValue and the negative direction from
				 // negValue.
				 if (seriesLen > 1 && step != 0)
				 {
					 if (fillData.isPositive())
					 {
						 filled += fillDest(fillData, val, posValue,  step, firstIndex, i);
					 }
					 else //fill backwards
					 {     //place values in dst from the end of the dst array if the direction is negative

						 filled += fillDest(fillData, val, negValue,  step, firstIndex, i);

				   } //else from if (fillData.isPositive())
			  } //if (seriesLen > 1 && step != 0)
			  else if (seriesLen == 0)
				{
					i++;
				}


				 if (str != null)
					 str = null;


			 } //for (i = 0; i<srcArrayLen; )




		 return(filled );
	}




	private boolean getStringAndInt(String newStr)
	{
		return(false);
	}




	/**
	 * Writes one string to each destination slot mapping to source cells i up to nextIndex, and
	 * returns the count written.
	 */
	private int fillDest(AutoFillData fillData, String val, int value, int step, int i, int nextIndex)
	{
		int destIndex = 0;
		int mask;
		int srcArrayLen = fillData.getSourceArrayLen();
		int dstArrayLen = fillData.getDestArrayLen();
		int filled = 0;


		String tmpB = null;


		// Buffer length allows for the prefix plus digits of the number and of the run length,
		// plus one.
		int size = val.length() + ((value / 10) + 1) + ( ((nextIndex - i) / 10) + 1) + 1;



		char[] tmp = null;

		tmp = new char[size];
		if (tmp != null)
		{


  	  // Marks the whole run used before writing so later passes skip it.
  	  for (int nextSrc = i; nextSrc < nextIndex; nextSrc++)
			{
				fillData.setDoneSourceCell(nextSrc, true);
			}

			if (fillData.isPositive())
			{
				//Use prefix to build a string array in each cell
				for (destIndex = 0; destIndex<dstArrayLen; destIndex++)
				{


					if (fillData.getSourceCellPtrFromDestIndex(destIndex, i, nextIndex-i) == null)
					  continue;

					CellData destCellData = fillData.getDestCellPtr(destIndex);
					value += step;

					String tmpB2 = val + value;
					destCellData.setString(tmpB2);
					filled++;

				}
			}
			else //fill backwards
			{     //place values in dst from the end of the dst array if the direction is negative

				mask = 0;

				//Use prefix to build a string array in each cell
				for (destIndex = dstArrayLen-1; destIndex>= 0; destIndex--)
				{

					if (fillData.getSourceCellPtrFromDestIndex(destIndex, i, nextIndex-i) == null)
						continue;
					CellData cellPtr = fillData.getDestCellPtr(destIndex);

					// mask is set at most once, the first time subtracting the step would go below
					// zero; after that value grows instead of shrinking.
					if (mask == 0)
						if (value - step < 0)
							mask = 1;
						else
							mask = 0;

					if (mask != 0 )
						value += step;
					else
						value -= step;


					String tmpB2 = val + value;
					cellPtr.setString(tmpB2);
					filled++;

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
}

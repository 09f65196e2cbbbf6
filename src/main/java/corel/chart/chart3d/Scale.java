package corel.chart.chart3d;

/**
 * Builds axis label arrays for ordinal (series/group) and numeric axes; each array is sized one
 * entry larger than the label count.
 */
public class Scale
{
	/**
	 * Not final and never assigned here, so it holds 0 until set; BuildOrdScaleLabels compares
	 * sType against its current value.
	 */
	public static int ORDSPACE_121;

	///////////////////////////////////////////////////////////////////////////
	//	Name:		BuildOrdScaleLabels
	//
	//	Purpose:	Build an array of Scale labels from the data labels in the
	//				spreadsheet.
	//
	//	Params:		in:		ptrChartLook	look used to access data
	//				in:		sType			spacing type; ORDSPACE_121 centers
	//											the labels in their slots
	//				in:		dAxisLength		length in points of axis
	//				in:		graphCLASS		1 for the series axis, otherwise
	//											the groups axis
	//
	//	Returns:	LabelArray structure or NULL
	//
	///////////////////////////////////////////////////////////////////////////

	public static LabelHeadType BuildOrdScaleLabels(AccessPathChartLook look, int sType, double dAxisLength, int graphCLASS)
	{
		// Receives each label text; converting the whole array to a String keeps all 256 chars,
		// trailing zero chars included.
		char[] 		tmpString = new char[256];
		boolean 		IsDone = false;
		int				labelCount = 0;
		int				count;
		double			d, delD;

		/*
		 *	we need to count the number of labels in the series/group
		 */
		if (graphCLASS == 1)
			count = look.AccSeriesCount();
		else
			count = look.AccGroupsCount();

		// An empty or negative count yields no label array at all.
		if (count <= 0)
			return null;

		/*
		*	we allocate the space
		*/

		LabelHeadType labelArray = CreateScaleLabels(count+1);

		if (labelArray == null)
		return null;

		/*
		*	we go over the spreadsheet and copy every label that is
		*		available
		*/
		look.AccSetCurSeries(0);
		// Both cursors are reset so that the loop below only has to set the row or column it
		// reads.
		look.AccSetCurGroups(0);

		int i;
		for (i = 0; (i < count) && !IsDone; ++i)
		{
			boolean hasLabel;
			if (graphCLASS == 1)
			{
				// Rows and columns are 1-based here, so item i is read from row or column i + 1.
				look.CurSeriesNode.r = i + 1;
				// A zero return means a label was read; items without one are skipped, so
				// labelCount can be less than count.
				hasLabel = look.AccSeriesItemAsString(tmpString, 0) == 0;
			}
			else
			{
				look.CurGroupsNode.c = i + 1;
				hasLabel = look.AccGroupsItemAsString(tmpString, 0) == 0;
			}

			if (hasLabel)
			{
				char[]	p = new String(tmpString).toCharArray();
				
				// A Java allocation never yields null, so IsDone never becomes true here.
				if ((labelArray.Labels[labelCount++] = new char[p.length]) == null)
					IsDone = true;
				for (int j = 0; j < p.length; j++)
				{
					labelArray.Labels[labelCount-1][j] = p[j];
				}
			}
		}

		if (!IsDone)
		{
		 	if (labelCount > 0)
		 	{
		 		if (sType == ORDSPACE_121)
		 		{
		 			// Centred spacing: with a 300-point axis and 3 labels, delD is 100 and offsets
		 			// are 50, 150, 250.
		 			delD = dAxisLength/labelCount;
		 			d = delD/2.0;
		 		}
		 		else
		 		{
		 			// End-to-end spacing: 3 labels on 300 points give offsets 0, 150, 300; a
		 			// single label sits at 0.
		 			if (labelCount > 1)
		 				delD = dAxisLength/(labelCount-1);
		 			else
		 				delD = 0;
		 			d = 0;
		 		}
		 		for (i = 0; i < labelCount; ++i)
		 		{
		 			// Offsets are truncated to whole points, not rounded.
		 			labelArray.Offsets[i] = (int) d;
		 			d += delD;
		 		}
		 	}
			// The count is reset to the labels actually read plus one, matching the extra entry
			// allocated above.
			labelArray.nEntryCount = labelCount+1;
		}
		else
			labelArray = null;
		return labelArray;
	} /* BuildOrdScaleLabels() */

    /**
     * Allocates Labels and Offsets of nEntries each, all null or zero; Strings and nDivisions are
     * left for the caller.
     */
    public static LabelHeadType CreateScaleLabels(int nEntries)
    {
         LabelHeadType LabelArray;

         LabelArray = new LabelHeadType();
         if (LabelArray == null)
         	return null;

         LabelArray.Labels = new char[nEntries][];
         if (LabelArray.Labels == null)
         {
              LabelArray = null;
              return null;
         }



         LabelArray.Offsets = new int[nEntries];
         if (LabelArray.Offsets == null)
         {
              LabelArray.Labels = null;
         }
         for (int i=0; i<nEntries; ++i)
         {
         	LabelArray.Labels[i] = null;
            LabelArray.Offsets[i] = 0;
         }

         LabelArray.nEntryCount = nEntries;

         LabelArray.Strings = null;
         LabelArray.nDivisions = null;
         return LabelArray;
    } // CreateScaleLabels()

	///////////////////////////////////////////////////////////////////////////
	//	Name:		BuildNumScaleLabels
	//
	//	Purpose:	Build an array of Scale labels "manually".
	//
	//	Params:		in:	 	mgDataMan		data manager (not used)
	//				in:		ptrAxis			axis with all the relevant properties
	//				in:		dAxisLength		length in points of axis
	//				in:		log				true if axis in on a log scale
	//				in:		graphCLASS		axis class (not used)
	//				in:		decimalPlaces	used to build value labels
	//
	//	Returns:	LabelArray structure or NULL
	//
	///////////////////////////////////////////////////////////////////////////

	public static LabelHeadType BuildNumScaleLabels(
			DataManager mgDataMan,
			AxisLookClass	ptrAxis,
			double dAxisLength, boolean log,
			int graphCLASS,
			int decimalPlaces
	)
	{
		int i, labelCount = 0;
		boolean[] labelsList;
		MyInteger numLabels = new MyInteger(0);
		double d;
		double delta;
		double low, hGH, width;
		LabelHeadType labelArray = null;
		boolean err = false;
		

		/*
		*	Call NumAxisLabelList() to create an array of 'boolean' objects
		*	Used for printing axis labels
		*/
		if ((labelsList = NumAxisLabelList(ptrAxis, numLabels)) == null)
			return null;

		/*
		*	These two objects are to determine whether Start/End labels
		*	were asked for. These come from axis_end, and are added to
		*	the labels made using the other axis parameters.
		*/
		boolean isFirstMajor = labelsList[0];
		// Slot nMajorHash + 1 is the high end flag; slots 1..nMajorHash are the intermediate
		// hashes.
		boolean isLastMajor = labelsList[ptrAxis.nMajorHash + 1];

		/*
		*	allocate LabelArray according to the number of labels actually
		*	needed
		*/
		labelArray = CreateScaleLabels(numLabels.getValue() + 1);
		if (labelArray == null)
		{
			labelsList = null;
			return null;
		}
		
		/*
		*	'low' is the value to be printed corresponding to the first position
		*	on the axis. This is the same whether 'inverse' is true or false
		*	'hGH' is the value to be printed corresponding to the last position
		*	on the axis.
		*
		*	'width' is the total length of the axis in axis units
		*/
		low = ptrAxis.fLow;
		hGH = ptrAxis.fHigh;
		width = hGH - low;

		/*
		*	'delta' (increment) defined as the value to be added
		*	to each axis position. The labels will be different only
		*	by this amount (if started from low, or substracted if
		*	started from high)
		*/
		if (ptrAxis.bInvertNumScale)
		{
			delta = -ptrAxis.fDivSize;
		}
		else
		{
			delta = ptrAxis.fDivSize;
		}

		/*
		*	Create the actual strings for the axis labels
		*/
		if (!err)
		{
			// One 256-char buffer per label; Labels entries below share these buffers, so
			// formatting into a Label writes into Strings.
			labelArray.Strings = new char[labelArray.nEntryCount-1][256];
			if (labelArray.Strings == null)
				err = true;
		}

		if (!err)
		{
			for (i = 0; i < labelArray.nEntryCount-1; ++i)
			{
				labelArray.Labels[i] = labelArray.Strings[i];
			}
		}

		// Process each intermediate label. These are identical to the majors, and are treated in the same
		// manner in the numbers, but not in the positions along the axis.
		// Note that we already know the number of labels to be printed, and their text from prior steps.

		labelCount = isFirstMajor ? 1 : 0;
		if (!err)
		{
			for (i = 1; i <= ptrAxis.nMajorHash; ++i)
			{
				if (labelsList[i])
				{
					// Intermediate values step from low by delta; on a log axis d is an exponent
					// and the printed value is 10^d.
					d = low + i*delta;

					Format.StdFormatEx(log ? Math.pow(10, d) : d, decimalPlaces, labelArray.Labels[labelCount]);
					// Offsets are scaled by the axis span: with low 0, width 10, d 2.5 and a
					// 200-point axis, the offset is 50.
					labelArray.Offsets[labelCount] = (int)((d-low)/width*dAxisLength);
					++labelCount;
				}
			}
		}

		// Process the lowest label
		if (isFirstMajor && !err)
		{
			d = log ? Math.pow(10, ptrAxis.fLow) : ptrAxis.fLow;
		    Format.StdFormatEx(d, decimalPlaces, labelArray.Labels[0]);
		    labelArray.Offsets[0] = 0;
		}

		// Process the highest label
		if (isLastMajor && !err)
		{
			d = log ? Math.pow(10, ptrAxis.fHigh) : ptrAxis.fHigh;
		    // The high end label goes after the last intermediate label, at the full axis length.
		    Format.StdFormatEx(d, decimalPlaces, labelArray.Labels[labelCount]);
		    labelArray.Offsets[labelCount] = (int)dAxisLength;
		}

		// Build SS_Divisions
		if (!err)
		{
			// One division per hash position, both ends included, giving nMajorHash + 2 entries.
			labelArray.nDivisions = new int[ptrAxis.nMajorHash+2];
			err = (labelArray.nDivisions == null);
		}
		if (!err)
		{
			for (i = 0; i <= ptrAxis.nMajorHash+1; ++i)
			{
				// With an inverted scale delta is negative, so these division positions come out
				// negative.
				labelArray.nDivisions[i] = (int) (delta*i/width*dAxisLength);
			}
		}

		labelsList = null;
		if (err)
			labelArray = null;
		return labelArray;
	} // BuildNumScaleLabels()

	///////////////////////////////////////////////////////////////////////////
	//	Name:		NumAxisLabelList
	//
	//	Purpose:	Build an array of booleans indicating the labels corresponding
	//				to the given axis's intermediate hashes.
	//
	//	Params:	 	in:		ptrAxis with all the relevant properties.
	//				out:	numLabels		number of labels to be printed
	//
	//	Returns:	boolean array with size ptrAxis.nMajorHash + 2 or NULL
	//
	//	Notes:		The first and last entries of 'label' correspond to the
	//				first and last label printed by default in the axis.
	//
	///////////////////////////////////////////////////////////////////////////
	public static boolean[] NumAxisLabelList(AxisLookClass		ptrAxis,
							   MyInteger		numLabels)
	{
		// Decides which hash positions get a label; slot 0 is the low end and slot nMajorHash + 1
		// the high end.
		boolean			da_start = false;
		boolean			da_end = false;
		boolean			PrintOnly = false;
		int 		labelCount;
		int 		i;
		int			delta, label;
		boolean labelList[];

		/*
		*	allocate 'labelList' with enough space for 'hash_num' labels.
		*/
		if ((labelList = new boolean[ptrAxis.nMajorHash+2]) == null)
			return null;

		// Negative start, end and skip settings are clamped to 0; the axis object itself is
		// modified.
		if (ptrAxis.nLabelStart < 0) ptrAxis.nLabelStart = 0;
		if (ptrAxis.nLabelEnd < 0) ptrAxis.nLabelEnd = 0;
		if (ptrAxis.nLabelSkip < 0) ptrAxis.nLabelSkip = 0;

		// Some consistency checking
		if (ptrAxis.nLabelStart + ptrAxis.nLabelEnd > ptrAxis.nMajorHash+1)
		{
			// If start plus end would skip more positions than exist, both settings are dropped.
			ptrAxis.nLabelStart = 0;
			ptrAxis.nLabelEnd = 0;
		}

		/*
		*	Initialize LabelList setting all entries' value to false
		*/
		for (i = 0; i < ptrAxis.nMajorHash+2; ++i)
			labelList[i] = false;
		/*
		*	Select which values of 'label' will actually be labelled
		*/

		if (!ptrAxis.bInvertNumScale)
		{
			label = ptrAxis.nLabelStart;
			delta = ptrAxis.nLabelSkip+1;
		}
		else
		{
			// An inverted scale walks downward from the high end, skipping nLabelEnd positions.
			label = ptrAxis.nMajorHash+1 - ptrAxis.nLabelEnd;
			delta = -1 - ptrAxis.nLabelSkip;
		}

		// Calculate number of labels to be added.
		labelCount = (2 + ptrAxis.nMajorHash + ptrAxis.nLabelSkip - ptrAxis.nLabelStart - ptrAxis.nLabelEnd)
					 /(ptrAxis.nLabelSkip+1);
		for (i = 0; i < labelCount; ++i)
		{
			labelList[label] = true;
			label = label + delta;
		}

		// Other nScaleEnd values act like 0 and leave the end slots as marked above.
		switch (ptrAxis.nScaleEnd)
		{
			case 0: // Nothing to do
				PrintOnly = false;
				da_start = false;
				da_end = false;
				break;

			case 1: // Print only low end
				PrintOnly = true;
				da_start = true;
				da_end = false;
				break;

			case 2: // Print only high end
				PrintOnly = true;
				da_start = false;
				da_end = true;
				break;

			case 3: // Print neither end
				PrintOnly = true;
				da_start = false;
				da_end = false;
				break;
		}

		if (PrintOnly)
		{
			// On an inverted scale the low and high ends swap places, so the requested end flags
			// are swapped too.
			if (ptrAxis.bInvertNumScale)
			{
				boolean b;
				b = da_start;
				da_start = da_end;
				da_end = b;
			}
			// labelCount is adjusted only when an end slot actually changes, so it stays equal to
			// the number of true slots.
			if (da_start != labelList[0])
			{
				labelList[0] = da_start;
				if (da_start)
					++labelCount;
				else
					--labelCount;
			}
			if (da_end != labelList[ptrAxis.nMajorHash+1])
			{
				labelList[ptrAxis.nMajorHash+1] = da_end;
				if (da_end)
					++labelCount;
				else
					--labelCount;
			}
		}

		numLabels.setValue(labelCount);
		return labelList;
	}	// NumAxisLabelList

	/**
	 * Like BuildNumScaleLabels, but the first hash may be offset from the axis end by fMinEndOff
	 * or fMaxEndOff.
	 */
	public static LabelHeadType BuildOddNumScaleLabels(DataManager    ptrDataMan,
										AxisLookClass  ptrAxis,
										double		dAxisLength,
										boolean		isLog,
										int			graphCLASS,
										int			decimalPlaces)
	{
		int i, labelCount = 0;
		boolean[]  labelsList;
		boolean		isFirstMajor, isLastMajor, isFirstValueValid, isLastValueValid;
		MyInteger			numLabels = new MyInteger(0);
		double 		d;
		double	label, delta;
		double	low, high, width;
		LabelHeadType  labelArray = null;
		boolean		err = false;

		// Both flags are always true here, so only the end offset decides the first label value.
		isFirstValueValid = true;
		isLastValueValid = true;

		/*
		*	Call NumAxisLabelList() to create an array of 'boolean' objects
		*	Used for printing axis labels
		*/
		if ((labelsList = NumAxisLabelList(ptrAxis, numLabels)) == null)
			return null;

		/*
		*	These two objects are to determine whether Start/End labels
		*	were asked for. These come from axis_end, and are added to
		*	the labels made using the other axis parameters.
		*/
		isFirstMajor = labelsList[0];
		isLastMajor = labelsList[ptrAxis.nMajorHash+1];

		/*
		*	allocate LabelArray according to the number of labels actually
		*	needed
		*/
		labelArray = CreateScaleLabels(numLabels.getValue() + 1);
		if (labelArray == null)
		{
			labelsList = null;
			return null;
		}
		
		/*
		*	'low' is the value to be printed corresponding to the first position
		*	on the axis.
		*	'high' is the value to be printed corresponding to the last position
		*	on the axis.
		*
		*	'width' is the total length of the axis in axis units
		*/
		if (ptrAxis.bInvertNumScale)
		{
			high = ptrAxis.fMin;
			low = ptrAxis.fMax;
			delta = -ptrAxis.fDivSize;
			
			// An end offset within e^-14 of zero counts as none, so the first hash is one full
			// division in.
			if ((Math.abs(ptrAxis.fMaxEndOff - 0.0) <= Math.exp(-14.0)) || (isLastValueValid == false))
			{
				label = ptrAxis.fMax - ptrAxis.fDivSize;
			}
			else
			{
				label = ptrAxis.fMax - ptrAxis.fMaxEndOff;
			}
		}
		else
		{
			high = ptrAxis.fMax;
			low = ptrAxis.fMin;
			delta = ptrAxis.fDivSize;
			if ((Math.abs(ptrAxis.fMinEndOff - 0.0) <= Math.exp(-14.0)) || (isFirstValueValid == false))
			{
				label = ptrAxis.fMin + ptrAxis.fDivSize;
			}
			else
			{
				label = ptrAxis.fMin + ptrAxis.fMinEndOff;
			}
		}
		// On an inverted scale low holds fMax and high holds fMin, so width is negative and offset
		// ratios stay positive.
		width = high - low;

		/*
		*	'delta' (increment) defined as the value to be added
		*	to each axis position. The labels will be different only
		*	by this amount (if started from low, or substracted if
		*	started from high)
		*/

		/*
		*	Create the actual strings for the axis labels
		*/
		if (!err)
		{
			// Sized by hash positions, not by label count.
			labelArray.Strings = new char[ptrAxis.nMajorHash + 2][256];
			if (labelArray.Strings == null)
				err = true;
		}

		if (!err)
		{
			for (i = 0; i < labelArray.nEntryCount-1; ++i)
			{
				labelArray.Labels[i] = labelArray.Strings[i];
			}
		}

		// Process each intermediate label. These are identical to the majors, and are treated in the same
		// manner in the numbers, but not in the positions along the axis.
		// Note that we already know the number of labels to be printed, and their text from prior steps.

		double value = label;	// Running value of the intermediate labels.
		labelCount = isFirstMajor ? 1 : 0;
		if (!err)
		{
			for (i = 1; i <= ptrAxis.nMajorHash; ++i)
			{
				if (labelsList[i])
				{
					d = isLog ? Math.pow(10, value) : value;
					Format.StdFormatEx(d, decimalPlaces, labelArray.Labels[labelCount]);
					labelArray.Offsets[labelCount] = (int)((value-low)/width*dAxisLength);
					++labelCount;
				}
				// The running value advances at every hash, labelled or not, so each labelled hash
				// gets its own value.
				value = value + delta;
			}
		}

		// Process the lowest label
		if (isFirstMajor && !err)
		{
			d = isLog ? Math.pow(10, low) : low;
		    Format.StdFormatEx(d, decimalPlaces, labelArray.Labels[0]);
		    labelArray.Offsets[0] = 0;
		}

		// Process the highest label
		if (isLastMajor && !err)
		{
			d = isLog ? Math.pow(10, high) : high;
		    Format.StdFormatEx(d, decimalPlaces, labelArray.Labels[labelCount]);
		    labelArray.Offsets[labelCount] = (int)dAxisLength;
		}

		if (!err)
		{
			labelArray.nDivisions = new int[ptrAxis.nMajorHash + 2];
			err = (labelArray.nDivisions == null);
		}

		if (!err)
		{
			// Divisions are measured from low; the two end divisions are fixed at 0 and the full
			// axis length.
			label = (label - low);
			labelArray.nDivisions[0] = 0;
			labelArray.nDivisions[ptrAxis.nMajorHash+1] = (int)dAxisLength;
			for (i = 1; i <= ptrAxis.nMajorHash; ++i)
			{
				labelArray.nDivisions[i] = (int)(label/width*dAxisLength);
				label = label + delta;
			}
		}
		labelsList = null;
		if (err)
			labelArray = null;
		return labelArray;
	} // BuildOddNumScaleLabels()

}

/*
 * Scans every available numeric data item across all series and groups, widening the raw minimum
 * and maximum of the X1, Y1, Y2 or Z1 axis that the item maps to. FindLimits zeros the four
 * extents and then calls DataLimScat, which resets them to inverted MAX_REAL/MIN_REAL sentinels
 * before scanning. An axis that receives no value keeps its minimum above its maximum. The
 * accessor's current series and group are set before each value is read, so reads depend on that
 * cursor order.
 */
package corel.chart.chart3d;

public class ComStat {

	/**
	 * Always returns 0; the zeroing below is overwritten by the sentinels DataLimScat sets.
	 */
	public static int FindLimits(DataLook pDataL, AccessPathChartLook pAccPathUnichart) {
		
		int nRet = 0;
		
		pDataL.X1Data.fRawMin = pDataL.X1Data.fRawMax = 0.0;
		
		pDataL.Y1Data.fRawMin = pDataL.Y1Data.fRawMax = 0.0;
		pDataL.Y2Data.fRawMin = pDataL.Y2Data.fRawMax = 0.0;
		pDataL.Z1Data.fRawMin = pDataL.Z1Data.fRawMax = 0.0;

		DataLimScat(pDataL, pAccPathUnichart);
		
		return nRet;
	}

	 public static void DataLimScat(DataLook pDataL, AccessPathChartLook pAccPathUnichart) {
		MyDouble pVariant = new MyDouble( (double)(0) );
		int nSeries, nGroup, nItems = 0, nAxis, nOrd, nTemp;
		int nCurSeries, nCurGroup;
		double fVal, fMinRaw, fMaxRaw;

		nSeries = pAccPathUnichart.AccSeriesCount();
		nGroup = pAccPathUnichart.AccGroupsCount();

		MyDouble fMin = new MyDouble(0.0);
		MyDouble fMax = new MyDouble(0.0);

		fMin.setValue(pDataL.Y1Data.fRawMin);
		fMax.setValue(pDataL.Y1Data.fRawMax);
		fMin.setValue(ComDefDefine.MAX_REAL);
		fMax.setValue( ComDefDefine.MIN_REAL);
		pDataL.Y1Data.fRawMin = fMin.getValue();
		pDataL.Y1Data.fRawMax = fMax.getValue();

		fMin.setValue(pDataL.Y2Data.fRawMin);
		fMax.setValue(pDataL.Y2Data.fRawMax);
		fMin.setValue(ComDefDefine.MAX_REAL);
		fMax.setValue(ComDefDefine.MIN_REAL);
		pDataL.Y2Data.fRawMin = fMin.getValue();
		pDataL.Y2Data.fRawMax = fMax.getValue();

		fMin.setValue(pDataL.X1Data.fRawMin);
		fMax.setValue(pDataL.X1Data.fRawMax);
		fMin.setValue(ComDefDefine.MAX_REAL);
		fMax.setValue(ComDefDefine.MIN_REAL);
		pDataL.X1Data.fRawMin = fMin.getValue();
		pDataL.X1Data.fRawMax = fMax.getValue();

		fMin.setValue(pDataL.Z1Data.fRawMin);
		fMax.setValue(pDataL.Z1Data.fRawMax);
		fMin.setValue(ComDefDefine.MAX_REAL);
		fMax.setValue(ComDefDefine.MIN_REAL);
		pDataL.Z1Data.fRawMin = fMin.getValue();
		pDataL.Z1Data.fRawMax = fMax.getValue();

		for (nOrd = 0; nOrd < CommonDefine.MAXQDITEMS; nOrd++) {	/* 5 number fields */
			if (!pAccPathUnichart.AccQDItemAsAvailable(nOrd)) {
				continue;
			}
			// Item ordinals whose axis number is not positive contribute nothing.
			if ((nAxis = pAccPathUnichart.AccQDItemAsNumAxis(nOrd)) > 0) {
				for (nCurSeries = 0; nCurSeries < nSeries; nCurSeries++) {
					pAccPathUnichart.AccSetCurSeries(nCurSeries);
					for (nCurGroup = 0; nCurGroup < nGroup; nCurGroup++) {
						pAccPathUnichart.AccSetCurGroups(nCurGroup);

						// A zero return means a value was delivered, and only then does it widen
						// an extent.
						nTemp = pAccPathUnichart.AccQDItemAsReal(pVariant, nOrd);
						fVal = pVariant.getValue();
						if (nTemp == 0) {	/* item to be set */
							switch (nAxis) {
							case 1:	/* x axis */
								fMinRaw = pDataL.X1Data.fRawMin;
								fMaxRaw = pDataL.X1Data.fRawMax;
								break;
							case 2:	/* y axis */
								// The current series' integer item 1 chooses the Y axis: zero
								// feeds Y1, anything else feeds Y2. The same nItems is used again
								// when storing the result.
								nItems = (int) pAccPathUnichart.AccSeriesItemAsInt(1);
								if (nItems == 0) {
									fMinRaw = pDataL.Y1Data.fRawMin;
									fMaxRaw = pDataL.Y1Data.fRawMax;
								} else {
									fMinRaw = pDataL.Y2Data.fRawMin;
									fMaxRaw = pDataL.Y2Data.fRawMax;
								}
								break;
							case 3:	/* z axis */
								fMinRaw = pDataL.Z1Data.fRawMin;
							    fMaxRaw = pDataL.Z1Data.fRawMax;
								break;
							default:
								// An axis number other than 1, 2 or 3 ends the whole scan at once,
								// leaving later items and series unscanned.
								return;
							}
							if (fVal < fMinRaw) {
								fMinRaw = fVal;
							}
							if (fVal > fMaxRaw) {
								fMaxRaw = fVal;
							}
							switch (nAxis) {
							case 1:	/* x axis */
								pDataL.X1Data.fRawMin = fMinRaw;
								pDataL.X1Data.fRawMax = fMaxRaw;
								break;
							case 2:	/* y axis */
								if (nItems == 0) {
									pDataL.Y1Data.fRawMin = fMinRaw;
									pDataL.Y1Data.fRawMax = fMaxRaw;
								} else {
									pDataL.Y2Data.fRawMin = fMinRaw;
									pDataL.Y2Data.fRawMax = fMaxRaw;
								}
								break;
							case 3:	/* z axis */
								pDataL.Z1Data.fRawMin = fMinRaw;
								pDataL.Z1Data.fRawMax = fMaxRaw;
								break;
							}
						}
					}
				}
			}
		}
		return;
	}
}

/*
 * Computes numeric axis scales: the limits, division size and major tick count stored in an
 * AxisLookClass. InitNumAxis is the entry point. It takes the manual or data range, includes zero
 * unless that is excluded, and rejects invalid ranges through CheckRange. It then widens
 * zero-width ranges and hands off to MinMaxLog, MinMaxFixedDivs, MinMaxFixedRange or MinMax, or
 * copies manual values directly. Finally it writes automatically chosen values back into the
 * DataAxisClass. The linear scalers all derive a power-of-ten unit from the base-10 log of the
 * range, then pick a multiple of that unit as the division size.
 */
package corel.chart.chart3d;

class ComRnge {
	 
	/**
	 * Tried in this order by MinMaxFixedRange, and the first divisor that fits wins, so 10 is
	 * preferred over 2 and 5.
	 */
	static final int[] anNiceDivs = {1, 10, 2, 5, 3, 4, 20, 25, 50, 100};
	/**
	 * Ascending, because MinMaxFixedDivs scans it for the first entry not smaller than the
	 * required units per division.
	 */
	static final int[] rnSearch = {1, 2, 4, 5, 10, 20, 25, 50, 100};
	static final int NICEDIVSLEN = anNiceDivs.length;
	/**
	 * Inclusive bounds on the division count that the nice-divisor search in MinMaxFixedRange
	 * accepts.
	 */
	static final int MIN_DIVS = 3;   
	static final int MAX_DIVS = 10;  
	static final int SEARCHLEN = rnSearch.length;

	 

	 
	public static void SetRawRange(AxisLookClass alc, DataAxisClass dac, boolean bPercent) {
		alc.fMin = dac.fRawMin;
		alc.fMax = dac.fRawMax;
	}

	 
	/**
	 * Always returns 0 unless CheckRange rejects the range, in which case its code is returned
	 * before alc or dac is touched. Without manual scale, alc.fMin and alc.fMax are read as the
	 * incoming data extent and then overwritten with the scaled result.
	 */
	public static int InitNumAxis(int nChartType, DataLook pDataL, AxisLookClass alc, DataAxisClass dac,
			boolean bPercent, boolean bBarChart) {
		double fMin, fMax;
		int nRet;

		if (dac.bManualScale) {  
			fMin = dac.fManualScaleMin;
			fMax = dac.fManualScaleMax;
		} else {
			// Log axes and excluded-zero axes keep the data minimum; otherwise the minimum is
			// pulled down to 0 so that, say, data 40..90 scales from 0.
			if (dac.bIsLog || AutoExcludeZero(nChartType, pDataL, dac)) {
				fMin = alc.fMin;  
			} else {
				fMin = Math.min(0.0, alc.fMin);
			}
			fMax = alc.fMax;
		}

		if ((nRet = CheckRange(fMin, fMax, dac.bIsLog, bPercent)) != 0) {
			return nRet;
		}
		// Zero-width ranges are widened by half their magnitude: 5..5 becomes 2.5..7.5, and 0..0
		// becomes -1..1, since halving zero would leave it empty.
		if ( (Math.abs(fMin - fMax) <= Math.exp(-14.0)) ) {  
			if ( (Math.abs(fMin - 0) <= Math.exp(-14.0)) ) {  
				fMin = -1.0; fMax = 1.0;
			}
			else {
				fMin = fMax - Math.abs(fMax)/2.0;
				fMax = fMax + Math.abs(fMax)/2.0;  
			}
		}
	  
		if (dac.bIsLog) {
			MinMaxLog(alc, fMin, fMax);
		} else if (dac.bManualMajorHash || dac.bManualScale) {
			if (dac.bManualMajorHash && !dac.bManualScale) {
				MinMaxFixedDivs(alc, fMin, fMax, dac.nMajorHashCount + 1);
			} else if (!dac.bManualMajorHash && dac.bManualScale) {
				MinMaxFixedRange(alc, fMin, fMax, bBarChart);
			} else {
				alc.fMin = fMin;
				alc.fMax = fMax;
				alc.nMajorHash = dac.nMajorHashCount;
				alc.bOddDivs = false;
				alc.fDivSize = fMax - fMin;
				alc.fDivSize = alc.fDivSize / (dac.nMajorHashCount + 1);
				alc.fMinEndOff = 0;
				alc.fMaxEndOff = 0;
			}
		} else {
			MinMax(alc, fMin, fMax, bBarChart);
		}  

		if (!dac.bManualMinorHash) {
			alc.nMinorHash = 0;	 
		} else {
			alc.nMinorHash = dac.nMinorHashCount;
		}

		// Automatic settings are copied back into dac so that the next call, or the user, sees the
		// values actually chosen.
		if (!dac.bManualMajorHash) {
			dac.nMajorHashCount = alc.nMajorHash;
		}

		if (!dac.bManualScale) {
			dac.fManualScaleMin = alc.fMin;
			dac.fManualScaleMax = alc.fMax;
		}
		if (!dac.bManualMinorHash) {
			dac.nMinorHashCount = alc.nMinorHash;
		}

		// fLow and fHigh are the drawing ends; an inverted scale swaps them while fMin and fMax
		// stay ordered.
		if (alc.bInvertNumScale) {
			alc.fLow = alc.fMax;
			alc.fHigh = alc.fMin;
		} else {
			alc.fLow = alc.fMin;
			alc.fHigh = alc.fMax;
		}

	  return 0;
	}

	public static boolean IsGeneralBar(int nChartType) {
		return switch (nChartType) {
		case 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, //
             10, 11, 12, 13, 14, 15, 16, 17, 18, //
             24, 25, 32, 33, 34, 41 -> true;
		default -> false;
		};
	}

	/**
	 * Later checks overwrite earlier ones, so a log axis with a zero end returns 518 even if the
	 * range is also reversed or negative. Zero and sign are judged within a tolerance of e^-14,
	 * about 8.3e-7.
	 */
	public static int CheckRange(double fMin, double fMax, boolean bLog, boolean bPercent) {
		int nRet = 0;
		boolean bZero, bNegative;

		bZero = (Math.abs(fMin - 0) <= Math.exp(-14.0)) || (Math.abs(fMax - 0) <= Math.exp(-14.0));
			
		bNegative = (fMin - 0 < -Math.exp(-14.0)) || (fMax - 0 < -Math.exp(-14.0));
			
		if (fMin > fMax) {
			nRet = 16;
		}
		if (bNegative && bLog) {
			nRet = 517;
		}
		if (bZero && bLog) {
			nRet = 518;
		}
		return nRet;
	}

	/**
	 * Finds a multiple of fDivSize inside [fLower, fUpper], trying first the next multiple above
	 * the one at or below the center. It writes that multiple to pfValue and returns true. On
	 * failure it restores the incoming value and returns false. Example: -27..0 with size 20 has
	 * center -13.5; floor(6.5/20)*20 = 0 is at most 0, so the result is 0.
	 */
	public static boolean CenterInRange(double fLower, double fUpper, double fDivSize, MyDouble pfValue) {
		double fValue = pfValue.getValue();
		double fCenter, fTemp;

		// For a zero-width interval the point itself is stored even when it is not a multiple, and
		// only the return value reports the mismatch.
		if (Math.abs(fLower - fUpper) <= Math.exp(-14.0)) {	
			fCenter = fLower;
			pfValue.setValue(fCenter);
			if ( (Math.abs(Math.floor(fCenter/fDivSize)*fDivSize - fCenter) <= Math.exp(-14.0)) ) {  
			return true;
			}
			return false;
		} else
			fCenter = (fUpper + fLower)/2.0;

		fTemp = Math.floor((fCenter+fDivSize)/fDivSize)*fDivSize;
		if (fTemp <= fUpper) {
			pfValue.setValue(fTemp);
			return (true);
		}

		// Falls back to the multiple at or below the center when the higher one passes fUpper.
		fTemp = Math.floor(fCenter/fDivSize)*fDivSize;
		if (fTemp >= fLower) {
			pfValue.setValue( fTemp);
			return (true);
		} else {
			pfValue.setValue(fValue);
			return (false);
		}
	}

	 
	/**
	 * The Y1Data and Y2Data comparison is by reference, so only the DataLook's own Y axis objects
	 * force zero exclusion on non-bar chart types.
	 */
	public static boolean AutoExcludeZero(int nChartType, DataLook pDataL, DataAxisClass dac) {
		boolean nDataVal;

		if (IsGeneralBar(nChartType)) {
			nDataVal = dac.bAutoExcludeZero;
		} else   
			if (pDataL.Y1Data == dac || pDataL.Y2Data == dac) {
			nDataVal = true;
		} else {
			nDataVal = dac.bAutoExcludeZero;
		}
		return nDataVal;
	}

	public static void SetAxisPosCallBack(int nChartType, AxisLookClass alc, DataAxisClass dac) {
	}

	/**
	 * Non-percent bounds start inverted, the minimum at MAX_REAL and the maximum at MIN_REAL, so
	 * the first value compared replaces both.
	 */
	public static void SetBounds(MyDouble pfMin, MyDouble pfMax, boolean bPercent) {
		double fMin, fMax;

		if (bPercent) {
			pfMin.setValue(0);
			pfMax.setValue(0);
		} else {
			fMin = ComDefDefine.MAX_REAL;
			fMax = ComDefDefine.MIN_REAL;
			pfMin.setValue( fMin);
			pfMax.setValue( fMax);
		}
	}

	/**
	 * Stores decade exponents, not values. For 3..2000 this gives fMin 0 and fMax 4 (floor of
	 * 0.477, ceil of 3.301) with 3 major hashes. CheckRange has already rejected zero and negative
	 * ends for log axes.
	 */
	public static void MinMaxLog(AxisLookClass alc, double fMin, double fMax) {
		alc.bOddDivs = false;
		alc.fDivSize = 1;
		alc.fMin = Math.floor(Math.log(fMin) / Math.log(10.0));
		alc.fMax = Math.ceil(Math.log(fMax) / Math.log(10.0));
		alc.nMajorHash = (int) (alc.fMax - alc.fMin - 1);
	}

	/**
	 * The fourth argument doubles the multiplier; InitNumAxis passes bBarChart into it.
	 */
	public static void MinMax(AxisLookClass alc, double fMin, double fMax, boolean bPercent) {
		double fDivSize, fWork;
		int nNumDivs, nNoRound = 0;

		fWork = fMax - fMin;
		fWork = Math.log(fWork) / Math.log(10.0);
		// An exact power-of-ten range (log is an integer) takes a unit 100 times smaller than the
		// range; otherwise the unit is 10^(floor(log)-1). Example: range 73 has log 1.863, so the
		// unit is 1.
		if ( (Math.abs(fWork - (int)( (fWork) >= 0.0 ? (fWork) + 0.5 : (fWork) - 0.5 ) - 0) <= Math.exp(-14.0)) 	
			|| (nNoRound != 0) ) {	
			fWork = Math.pow(10.0, fWork - 2.0);
		} else {
			fWork = Math.pow(10.0, (Math.floor(fWork) - 1.0));
		}

		// For range 73 with unit 1 this gives 72, which the table below maps to a multiplier of
		// 10.
		nNumDivs = (int) ((fMax - fMin) / fWork) - 1;

		if (nNumDivs >= 9 && nNumDivs <= 16) {
			nNumDivs = 2;
		} else if (nNumDivs >= 17 && nNumDivs <= 29) {
			nNumDivs = 4;
		} else if (nNumDivs >= 30 && nNumDivs <= 44) {
			nNumDivs = 5;
		} else if (nNumDivs >= 45 && nNumDivs <= 79) {
			nNumDivs = 10;
		} else if (nNumDivs >= 80 && nNumDivs <= 99) {
			nNumDivs = 20;
		} else {
			nNumDivs = 1;
		}

		if (bPercent) {  
			nNumDivs *= 2;
		}

		fDivSize = nNumDivs * fWork;
		// Snaps the minimum down to a division multiple, for example -7 with size 10 becomes -10.
		// The loop only corrects floating overshoot.
		fWork = Math.floor(fMin / fDivSize) * fDivSize;
		while ((fWork - fMin) > Math.exp(-14.0)) {
			fWork -= fDivSize;
		}
		fMin = fWork;
		nNumDivs = 0;

		// Steps up one division at a time until fMax is covered, counting divisions. For 0..73
		// with size 10 it stops at 80 after 8 steps, giving 7 major hashes.
		while ((fWork - fMax) < -Math.exp(-14.0)) {
			fWork += fDivSize;
			nNumDivs++;
		}

		alc.fMin = fMin;
		alc.fMax = fWork;
		alc.nMajorHash = nNumDivs - 1;
		alc.fDivSize = fDivSize;
		alc.bOddDivs = false;
	}

	/**
	 * Keeps the caller's fMin and fMax exactly and chooses only the division size, tick count and
	 * end offsets. When the range is not a whole number of divisions, partial divisions at either
	 * end are recorded as offsets and bOddDivs is set.
	 */
	public static void MinMaxFixedRange(AxisLookClass alc, double fMin, double fMax, boolean bPercent) {
		int i, nNumDivs = 0, nNumPowers = 0;
		double fDivSize = 0.0, fFirstDiv, fLastDiv;
		double fNumDivs, fWork;
		double fMinEndOff, fMaxEndOff;
		boolean bReducedDiv = false, bFitInRange = false;
		final boolean round = true;
		
		/* Compute the range */
		fWork = fMax - fMin;
		// Does the range fit among the powers of 10?
		fWork = Math.log(fWork) / Math.log(10.0); // log of range
		if ((Math.abs(fWork - (int) ((fWork) >= 0.0 ? (fWork) + 0.5 : (fWork) - 0.5) - 0) <= Math.exp(-14.0)) || //
			(round == false)) {
			fWork = Math.pow(10.0, fWork - 2);
		} else {
			fWork = Math.pow(10.0, Math.floor(fWork) - 1.0);
		}
	 
		// Get the number of powers of 10
		fNumDivs = (fMax - fMin) / fWork;
		nNumDivs = (int) ((fNumDivs >= 0.0 ? (fNumDivs) + 0.5 : (fNumDivs) - 0.5));  
	   
		// The nice-divisor search runs only when the range is a whole number of units. For 0..60
		// with unit 1, divisor 1 gives 60 divisions and is rejected; divisor 10 gives 6 and
		// divides evenly, so the size is 10.
		if ((Math.abs(nNumDivs * fWork - (fMax - fMin)) <= Math.exp(-14.0)) || (round == false) ) {
			for (i = 0; i < NICEDIVSLEN && !bFitInRange; i++) {
				fNumDivs = (double) nNumDivs / anNiceDivs[i];
				nNumPowers = (int) ((fNumDivs) >= 0.0 ? (fNumDivs) + 0.5 : (fNumDivs) - 0.5);
				if (nNumPowers >= MIN_DIVS && nNumPowers <= MAX_DIVS) {  // div fits in range
					if (nNumDivs % anNiceDivs[i] == 0) {
						fDivSize = anNiceDivs[i] * fWork;
						bFitInRange = true;
					}
				}
			}
		}
		/* bFitInRange is true if range fit exactly between the nice numbers array */

		if (!bFitInRange) {
			// Fallback table, like MinMax except that the top band reaches 100. Example: 3..47
			// finds no even nice divisor, and 44 maps to a multiplier of 5.
			if (nNumDivs >= 9 && nNumDivs <= 16) {
				nNumDivs = 2;
			} else if (nNumDivs >= 17 && nNumDivs <= 29) {
				nNumDivs = 4;
			} else if (nNumDivs >= 30 && nNumDivs <= 44) {
				nNumDivs = 5;
			} else if (nNumDivs >= 45 && nNumDivs <= 79) {
				nNumDivs = 10;
			} else if (nNumDivs >= 80 && nNumDivs <= 100) {
				nNumDivs = 20;
			} else {
				nNumDivs = 1;
			}

			if (bPercent) {  // Force an even number of divisions on percent scales
				nNumDivs *= 2;
			}

			fDivSize = nNumDivs * fWork;
		}
		
		/* Check for extra room in the division or center data points on hashmarks. */
		fNumDivs = (fMax - fMin) / fDivSize;
		// A whole number of divisions takes the simple path: nMajorHash is the division count
		// minus one, and both end offsets hold the division size itself.
		if ((Math.abs(fNumDivs - ((int) ((fNumDivs) >= 0.0 ? (fNumDivs) + 0.5 : (fNumDivs) - 0.5)) ) <= Math.exp(-14.0)) || //
				(round == false)) {
			fMinEndOff = fDivSize;
			fMaxEndOff = fDivSize;
			nNumDivs = (int) (((fNumDivs) >= 0.0 ? (fNumDivs) + 0.5 : (fNumDivs) - 0.5));
			nNumDivs--;
			bReducedDiv = true;
		} else {  
			// Otherwise the inner ticks run from the first multiple at or above fMin to the last
			// at or below fMax. For 3..47 with size 5 these are 5 and 45, leaving gaps of 0.4
			// divisions at each end.
			fFirstDiv = fMin;
			fLastDiv = fMax;
			
			fFirstDiv = (fFirstDiv / fDivSize); fFirstDiv = (Math.ceil(fFirstDiv)*fDivSize);
			fLastDiv = (fLastDiv / fDivSize); fLastDiv = (Math.floor(fLastDiv)*fDivSize);

		
			fMinEndOff = (fFirstDiv - fMin) / fDivSize;
			fMaxEndOff = (fMax - fLastDiv) / fDivSize;
			
			boolean minSmall = false;
			boolean maxSmall = false;
			if (fMinEndOff - 0 > Math.exp(-14.0) && fMinEndOff - 0.25 < -Math.exp(-14.0) )
			{
				minSmall = true;
			}
			if (fMaxEndOff - 0 > Math.exp(-14.0) && fMaxEndOff - 0.25 < -Math.exp(-14.0) )
			{
				maxSmall = true;
			}
			
			// An end gap under a quarter division is judged too cramped, so the tick grid is
			// shifted by a quarter or half division. Gaps of 0.4, as in 3..47, leave it alone.
			if (minSmall || maxSmall) {
				if (fMinEndOff + fMaxEndOff > 0.25) {
					fWork = fDivSize * 0.25;
				} else {
					fWork = fDivSize * 0.5;
				}

				boolean temp = (fFirstDiv + fWork - fMin - fDivSize > Math.exp(-14.0));
				if (temp || round == false) {
					fFirstDiv -= fWork;
					temp = (fWork + fMax - fLastDiv - fDivSize > Math.exp(-14.0));
					if (temp || round == false) {
						fLastDiv += (fDivSize - fWork);
					} else {
						fLastDiv -= fWork;
					}
				} else {
					fFirstDiv += fWork;
					temp = (fLastDiv + fWork - fMax < -Math.exp(-14.0));
					if (temp || round == false) {
						fLastDiv += fWork;
					} else {
						fLastDiv -= (fDivSize - fWork);
					}
				}
			}
			
			alc.fDivSize = fDivSize;
			alc.bOddDivs = true;
			alc.nMajorHash = 0;
			// End offsets are stored in axis units, and each nonzero end adds one hash. For 3..47
			// this gives offsets of 2 and 2, then 2 + round(40/5) - 1 = 9 major hashes.
			if (Math.abs(fFirstDiv - fMin) <= Math.exp(-14.0)) {
				alc.fMinEndOff = 0;  
			} else {
				alc.fMinEndOff = fFirstDiv - fMin;
				alc.nMajorHash++;
			}

			if (Math.abs(fLastDiv - fMax) <= Math.exp(-14.0)) {
				alc.fMaxEndOff = 0;  
			} else {
				alc.fMaxEndOff = fMax - fLastDiv;
				alc.nMajorHash++;
			}
			alc.nMajorHash = (alc.nMajorHash + ((int) ((((fMax - fMin) - alc.fMinEndOff - alc.fMaxEndOff) / fDivSize) >= 0.0 ? (((fMax - fMin) - alc.fMinEndOff - alc.fMaxEndOff) / fDivSize) + 0.5
					: (((fMax - fMin) - alc.fMinEndOff - alc.fMaxEndOff) / fDivSize) - 0.5)) - 1);
		}

		if (bReducedDiv) {	 
			alc.fMinEndOff = fMinEndOff;	 
			alc.fMaxEndOff = fMaxEndOff;
			alc.nMajorHash = nNumDivs;
			alc.fDivSize = fDivSize;
			alc.bOddDivs = false;
		}

		alc.fMin = fMin;
		alc.fMax = fMax;
		return;
	}

	 
	/**
	 * nDivs is the division count, the manual major hash count plus one. It returns with alc
	 * untouched when nDivs is not positive, when no entry of rnSearch is large enough, or when no
	 * candidate size yields an aligned start. Example: 0..73 with nDivs 5 needs (73-1)/5 = 14.4
	 * units, so the size is 20. The span is 100, leaving 27 spare, and CenterInRange on -27..0
	 * picks 0, giving 0..100.
	 */
	public static void MinMaxFixedDivs(AxisLookClass alc, double fMin, double fMax, int nDivs) {
		int nSearch;
		double fDivSize = 0.0, fCenter = 0.0;
		double fDiff, fWork, fLower;
		boolean bFoundRange = false, bCentered = false;
		final boolean doCenter = true;

		if ( nDivs <= 0 )
	      return; 

		fDiff = fMax - fMin;
		fDiff = Math.log(fDiff) / Math.log(10.0); // log of the range
		if ((Math.abs(fDiff - (int) ((fDiff) >= 0.0 ? (fDiff) + 0.5 : (fDiff) - 0.5)	 - 0) <= Math.exp(-14.0)) || //
				(doCenter == false)) {
			fWork = Math.pow(10.0, (fDiff - 2.0));
		} else {
			fWork = Math.pow(10.0, Math.floor(fDiff) - 1.0);
		}

		/* Number of powers of 10 per division */
		fDiff = (double) ((int) ((fMax - fMin) / fWork) - 1) / nDivs;

		/* Search for a valid range in our array of "nice" */
		/* numbers.                                        */
		nSearch = 0;
		while (!bFoundRange && nSearch < SEARCHLEN) {
			if (fDiff <= rnSearch[nSearch++]) {
				bFoundRange = true;
			}
		}

		if (!bFoundRange) {
			return;
		}

		// Steps back to the matching entry, then tries it and each larger size until a
		// division-aligned start fits within the spare room below fMin.
		nSearch--;
		while (!bCentered && nSearch < SEARCHLEN) {
			fDivSize = rnSearch[nSearch++] * fWork;
			fDiff = fDivSize * nDivs - (fMax - fMin);
			fLower = fMin - fDiff;
			MyDouble pfCenter = new MyDouble(fCenter);
			bCentered = CenterInRange(fLower, fMin, fDivSize, pfCenter);
			fCenter = pfCenter.getValue();
		}

		if (!bCentered) { 
			return;
		}

		// A data minimum of exactly zero keeps the axis from starting below zero.
		if ((fCenter - 0.0 < -Math.exp(-14.0)) &&	//
			(Math.abs(fMin - 0.0) <= Math.exp(-14.0))) {
			fCenter = (double)(0);
		}

		alc.fMin = fCenter;
		alc.fMax = fCenter + fDivSize * nDivs;

		alc.fDivSize = fDivSize;
		alc.bOddDivs = false;
		alc.nMajorHash = nDivs-1;
	}

}

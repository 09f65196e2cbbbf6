/*
 * Fills date series for auto-fill. fill dispatches on the fill type held in AutoFillData: day,
 * month and year steps go to fillSeries and weekday steps go to fillWeekDay. It returns the number
 * of cells written, or -1 when the fill is declined. Both fillers read the start serial number
 * from the first source cell and take the step and optional limit from AutoFillData. When
 * isPositive is true they write source cells 1 onward and then the destinations; otherwise they
 * write only the destinations, last index first. fillSeries derives each cell afresh from the
 * start date through adjustInterval, while fillWeekDay walks one NewDate and skips two day-counter
 * values.
 */
package corel.quattro.features;

import corel.quattro.engine.Cell;
import corel.quattro.engine.CellData;
import corel.quattro.numfmt.NewDate;

class DateFill extends CommonFill
		implements FillSeries
{
	/**
	 * Read and written only through isDefault and setIsDefault; none of the fill code here
	 * consults it.
	 */
	boolean m_bDefault;

	public DateFill()
	{
	}

	public int getType()
	{
		// date fill
		return 1;
	}

	/**
	 * Types 2, 4 and 5 share fillSeries because adjustInterval turns the type into day, month or
	 * year arithmetic, while type 3 needs the skipping in fillWeekDay. Types 1, 10 and any other
	 * value return -1 without touching a cell.
	 */
	public int fill(AutoFillData autofilldata)
	{
		int iFilledCells = -1;

		switch (autofilldata.m_FillType)
		{
			case 1 :
			case 10 :
				iFilledCells = -1;
				break;

			case 2 : // day steps
				iFilledCells = fillSeries(autofilldata);
				break;

			case 3 : // weekday steps
				iFilledCells = fillWeekDay(autofilldata);
				break;

			case 4 : // month steps
			case 5 : // year steps
				iFilledCells = fillSeries(autofilldata);
				break;

			default :
				iFilledCells = -1;
				break;
		}

		return iFilledCells;
	}

	/**
	 * Mutates date in place by dAmount units chosen by timeFil. Types 2 and 3 pass the fractional
	 * day count straight to advanceDay. Types 4 and 5 round to whole months or years with
	 * Math.round, which rounds halves upward, so 1.5 gives 2 but -1.5 gives -1. Any other type
	 * leaves date unchanged.
	 */
	private void adjustInterval(double dAmount, int timeFil, NewDate date)
	{
		switch (timeFil)
		{
			case 2 :
			case 3 :
				date.advanceDay(dAmount);
				break;

			case 4 :
				int iTemp;

				if (dAmount < 0)
				{
					iTemp = (int) Math.round(dAmount);
				}
				else
				{
					iTemp = (int) Math.round(dAmount);
				}

				date.advanceMonth(iTemp);
				break;

			case 5 :
				date.advanceYear((int) Math.round(dAmount));
				break;

			default :
				break;
		}
	}

	/**
	 * Returns -1 when the first source cell is missing, holds no number, or no step is to be
	 * heeded; otherwise it returns the count of cells written, which can be 0. Each value comes
	 * from a new NewDate at the start date plus step times the cell's distance, not from the
	 * previous cell, so every offset is applied in one call.
	 */
	private int fillSeries(AutoFillData afd)
	{
		int done = 0;
		int sapSrc = afd.getSourceArrayLen();
		int sapDest = afd.getDestArrayLen();
		double values[] = new double[1];
		double step;
		double dStartDate = 0;
		double limit;
		boolean heedLimit;

		Cell cell = afd.getSourceCellPtr(0);
		if (cell == null)
			return -1;
		// the start cell must hold a number, or a formula yielding a number
		if (!((cell.getDataType() == 1)
		      || ((cell.getDataType() == 4)
		          && (cell.getFormulaObject().getDataType()
		              == 1))))
			return -1;

		if (!afd.getHeedStep())
			return -1;

		step = afd.getStep();

		heedLimit = afd.getHeedLimit();
		limit = afd.getLimit();

		if (cell.getDataType() == 1)
			dStartDate = cell.getNumber();
		else
			dStartDate = cell.getFormulaObject().getNumber();

		// Reverse fill: every source cell is marked done but left unchanged, and destinations are
		// written from the last index down.
		if (!afd.isPositive())
		{
			int i;

			for (i = 0; i < sapSrc; i++)
			{
				afd.setDoneSourceCell(i, true);
			}

			for (i = sapDest - 1; i >= 0; i--)
			{
				NewDate date = new NewDate(dStartDate);
				CellData dest = afd.getDestCellPtr(i);

				// The last destination is one step from the start and index 0 is sapDest steps
				// away; with sapDest 3, step 1 and type 2, dest[2], dest[1] and dest[0] get
				// start+1, +2 and +3 days.
				adjustInterval(step * (sapDest - i), afd.m_FillType, date);

				double value = date.getSerialNum();

				// The limit test follows the step's sign: a rising series stops at the first value
				// above limit, a falling one at the first below it, and cells not yet reached keep
				// their contents.
				if (heedLimit
				    && (step < 0 ? (value < limit)
				        : (value > limit)))
				{
					break;
				}
				dest.setNumber(value);
				done++;
			}
		}
		else
		{
			int i;

			// Source cell 0 keeps the start date; cells 1 onward are overwritten with start plus i
			// steps.
			afd.setDoneSourceCell(0, true);
			for (i = 1; i < sapSrc; i++)
			{
				NewDate date = new NewDate(dStartDate);
				CellData source = afd.getSourceCellPtr(i);

				adjustInterval((step * i), afd.m_FillType, date);

				double value = date.getSerialNum();

				if (heedLimit
				    && (step < 0 ? (value < limit)
				        : (value > limit)))
				{
					// This break leaves only the source loop; the destination loop still runs and
					// applies the same limit test to its own values.
					break;
				}
				source.setNumber(value);
				afd.setDoneSourceCell(i, true);
				done++;
			}

			// Destination numbering continues at step*(sapSrc+i), counted from the start date. With
			// 3 source cells and step 1, the first destination is the start plus three steps.
			for (i = 0; i < sapDest; i++)
			{
				NewDate date = new NewDate(dStartDate);
				CellData dest = afd.getDestCellPtr(i);

				adjustInterval((step * (sapSrc + i)), afd.m_FillType, date);

				double value = date.getSerialNum();

				if (heedLimit
				    && (step < 0 ? (value < limit)
				        : (value > limit)))
				{
					break;
				}
				dest.setNumber(value);
				done++;
			}
		}
		return done;
	}

	/**
	 * Returns -1 for the same start-cell and step conditions as fillSeries, and for any fill type
	 * other than 3.
	 */
	private int fillWeekDay(AutoFillData afd)
	{
		int done;
		int sapSrc;
		int sapDest;
		int fStep;
		double limit;
		boolean heedLimit;

		done = 0;
		sapSrc = afd.getSourceArrayLen();
		sapDest = afd.getDestArrayLen();

		Cell cell = afd.getSourceCellPtr(0);
		if (cell == null)
			return -1;
		// the start cell must hold a number, or a formula yielding a number
		if (!((cell.getDataType() == 1)
		      || ((cell.getDataType() == 4)
		          && (cell.getFormulaObject().getDataType()
		              == 1))))
			return -1;

		if (!afd.getHeedStep())
			return -1;

		if (afd.m_FillType != 3)
			return -1;

		double step = afd.getStep();

		heedLimit = afd.getHeedLimit();
		limit = afd.getLimit();

		// Unlike fillSeries, this single NewDate is carried from cell to cell together with the
		// day counter, so each cell lies fStep weekdays past the previous one.
		NewDate date;
		if (cell.getDataType() == 1)
			date = new NewDate(cell.getNumber());
		else
			date = new NewDate(cell.getFormulaObject().getNumber());

		// set the correct week day
		int day = date.weekday();
		// The step is floored, so 1.9 becomes 1 and -0.5 becomes -1. The sign of fStep only picks
		// how the day counter is updated; the date always moves the same way as the counter.
		fStep = (int) Math.floor(step);

		if (!afd.isPositive())
		{
			int i;

			for (i = 0; i < sapSrc; i++)
			{
				afd.setDoneSourceCell(i, true);
			}

			// Each destination, taken from the last index down, lies fStep weekdays further from
			// the start than the one written before it.
			for (i = sapDest - 1; i >= 0; i--)
			{
				CellData dest = afd.getDestCellPtr(i);

				// In this reverse fill a negative fStep walks forward and a positive one walks
				// back, the opposite of the branches below; an fStep of 0 leaves every destination
				// on the start date.
				if (fStep < 0)
				{
					for (int k = fStep; k < 0; k++)
					{
						date.advanceDay(1);
						day++; // add +
						day %= 7; // mod, days per week
						switch (day)
						{
							case 0 : // sunday
								date.advanceDay(1);
								day++;
								break;

							default : // weekday
								break;

							case 6 : // saturday
								date.advanceDay(2);
								day += 2;
								break;
						}
					}
				}
				else
				{
					for (int k = 0; k < fStep; k++)
					{
						date.advanceDay(-1);
						day--; // subtract -
						day = modulus(day, 7); // mod, days per week
						switch (day)
						{
							case 0 : // sunday
								date.advanceDay(-2);
								day -= 2;
								break;

							default : // weekday
								break;

							case 6 : // saturday
								date.advanceDay(-1);
								day--;
								break;
						}
					}
				}

				double value = date.getSerialNum();

				if (heedLimit
				    && (step < 0 ? (value < limit)
				        : (value > limit)))
				{
					break;
				}

				dest.setNumber(value);
				done++;
			}
		}
		else
		{
			int i;

			afd.setDoneSourceCell(0, true);
			for (i = 1; i < sapSrc; i++)
			{
				CellData source = afd.getSourceCellPtr(i);

				if (fStep < 0)
				{
					// Backward walk: counter 0 drops two more days and counter 6 one more, so both
					// land on counter 5. day can reach -2 here; modulus on the next step brings it
					// back into 0 to 6, so -3 becomes 4.
					for (int k = fStep; k < 0; k++)
					{
						date.advanceDay(-1);
						day--; // subtract -
						day = modulus(day, 7); // mod, days per week
						switch (day)
						{
							case 0 : // sunday
								date.advanceDay(-2);
								day -= 2;
								break;

							default : // weekday
								break;

							case 6 : // saturday
								date.advanceDay(-1);
								day--;
								break;
						}
					}
				}
				else
				{
					// Forward walk: day never goes negative here, so plain % suffices. From
					// counter 5 with one step, the counter hits 6, the date moves three days in
					// total and day ends at 8; the next ++ and %7 bring it to 2.
					for (int k = 0; k < fStep; k++)
					{
						date.advanceDay(1);
						day++; // add +
						day %= 7; // mod, days per week
						switch (day)
						{
							case 0 : // sunday
								date.advanceDay(1);
								day++;
								break;

							default : // weekday
								break;

							case 6 : // saturday
								date.advanceDay(2);
								day += 2;
								break;
						}
					}
				}
				double value = date.getSerialNum();

				if (heedLimit
				    && (step < 0 ? (value < limit)
				        : (value > limit)))
				{
					break;
				}
				source.setNumber(value);
				afd.setDoneSourceCell(i, true);
				done++;
			}

			// date is not reset between the loops, so the destinations continue from wherever the
			// source loop left it, including after a limit break.
			for (i = 0; i < sapDest; i++)
			{
				CellData dest = afd.getDestCellPtr(i);

				if (fStep < 0)
				{
					for (int k = fStep; k < 0; k++)
					{
						date.advanceDay(-1);
						day--; // subtract -
						day = modulus(day, 7); // mod, days per week
						switch (day)
						{
							case 0 : // sunday
								date.advanceDay(-2);
								day -= 2;
								break;

							default : // weekday
								break;

							case 6 : // saturday
								date.advanceDay(-1);
								day--;
								break;
						}
					}
				}
				else
				{
					for (int k = 0; k < fStep; k++)
					{
						date.advanceDay(1);
						day++; // add +
						day %= 7; // mod, days per week
						switch (day)
						{
							case 0 : // sunday
								date.advanceDay(1);
								day++;
								break;

							default : // weekday
								break;

							case 6 : // saturday
								date.advanceDay(2);
								day += 2;
								break;
						}
					}
				}
				double value = date.getSerialNum();

				if (heedLimit
				    && (step < 0 ? (value < limit)
				        : (value > limit)))
				{
					break;
				}
				dest.setNumber(value);
				done++;
			}
		}
		return done;
	}

	/**
	 * Java's % keeps the dividend's sign, so -1 % 7 is -1; adding b maps it to 6, which keeps the
	 * result in 0 to |b|-1. b must be non-zero.
	 */
	private final int modulus(int a, int b)
	{
		b = Math.abs(b);
		a = a % b;
		if (a < 0)
			a += b;
		return a;
	}

	public final boolean isDefault()
	{
		return m_bDefault;
	}

	public final void setIsDefault(boolean flag)
	{
		m_bDefault = flag;
	}

}

/*
 * Contract for the fill strategies: each reports a type code, writes cells described by an
 * AutoFillData, and keeps a default flag.
 */
package corel.quattro.features;

interface FillSeries
{
	/**
	 * Each implementation returns its own fixed constant.
	 */
	int getType();

	/**
	 * Returns the count of cells written; the numeric and trend fills return -1 when they cannot
	 * fill.
	 */
	int fill(AutoFillData fillData);

	public boolean isDefault();

	public void setIsDefault(boolean bIsDef);


}

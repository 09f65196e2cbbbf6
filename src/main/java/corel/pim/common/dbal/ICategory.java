package corel.pim.common.dbal;

/**
 * A category is just a label for an appointment, so as to sort them into
 * different 'buckets'.
 *
 */
public interface ICategory
{
	/**
	 * Compare current category to see if it equals another category.
	 *
	 * @param cat The category to compare
	 * @return True if categories are the same
	 */
    public boolean equals(ICategory cat);

	/**
	 * Get the category text.
	 *
	 * @return The category text string of the current category
	 * @exception CategoryException Unable to get category information
	 */
    public String getCategory() throws CategoryException;

	/**
	 * Set the category text.
	 *
	 * @param category The category text string of the current category
	 * @exception CategoryException Unable to set category information
	 */
    public void setCategory(String category) throws CategoryException;
}

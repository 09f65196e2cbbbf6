package corel.pim.common.dbal;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.util.Assert;

/**
 * Wraps one category Record; all reads and writes go straight to that record through the column
 * handle held by the owning AppointmentDoc.
 */
public class Category implements ICategory
{
    protected Record recCategory;
    protected AppointmentDoc catEngine;


    /**
     * Constructor for Category object
     *
     * @param catEngine  AppointmentDoc object
     * @param recCategory  corresponding Record object
     */
    public Category(AppointmentDoc catEngine, Record recCategory)
    {
        // Both arguments are checked here so later accessors can dereference them without null
        // checks.
        Assert.notNull(catEngine);
        Assert.notNull(recCategory);

        this.recCategory = recCategory;
        this.catEngine = catEngine;
    }

    
    /**
     * Returns the corresponding Record object
     *
     * @return  corresponding Record object
     */
    protected Record getRecord()
    {
        return this.recCategory;
    }
    
    
    /**
     * Returns true if both internal Record fields are the same
     *
     * @param other  other Category object
     * @return  true if both internal Record fields are the same
     */
    public boolean equals(ICategory other)
    {
        // Equality rests on the Record, not the name, so two categories with the same text but
        // different records are not equal.
        if (other instanceof Category)
            return  this.recCategory.equals(((Category) other).getRecord());
        else
            return false;
    }
    
    
    /**
     * Returns category name
     *
     * @return  category name
     * @exception CategoryException  the record could not be read
     */
    public String getCategory() throws CategoryException
    {
        try {
            // A DBMSException is replaced by a CategoryException without message or cause, so the
            // underlying error is lost to callers.
            return this.recCategory.getData(catEngine.colCatCategory)
                                   .toString();
        } catch (DBMSException e) {
            throw new CategoryException();
        }
    }


    /**
     * Sets category name
     *
     * @param category  category name
     * @exception CategoryException  the record could not be written
     */
    public void setCategory(String category) throws CategoryException
    {
        try {
            this.recCategory.setData(catEngine.colCatCategory, category);
        } catch (DBMSException e) {
            throw new CategoryException();
        }
    }
}

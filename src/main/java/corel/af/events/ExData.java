package corel.af.events;

/**
 * Table data for the SSEvent listeners: rows of doubles plus optional row and column titles.
 */
public class ExData
{
    /**
     * Stored as passed, not copied, so later changes by the caller show through getData.
     */
    double   data[][];
    String    hTitle[];
    String    vTitle[];
    boolean   m_bUpdate;

    //
    // Constructor with data and titles
    //
    public ExData(double data[][], String vTitle[], String hTitle[])
    {
        setData(data);
        setHTitle(hTitle);
        setVTitle(vTitle);
    }

    //
    // constructor
    //
    public ExData(double data[][])
    {
        // Titles stay null with this constructor, and callers of getHTitle and getVTitle must
        // allow for that.
        setData(data);
    }

    //
    // Function to set data
    //
    public void setData(double data[][])
    {
        this.data = data;
    }

    //
    // function to set horizontal labels
    //
    public void setHTitle(String[] hTitle)
    {
        this.hTitle = hTitle;
    }

    //
    // function to set vertical labels
    //
    public void setVTitle(String[] vTitle)
    {
        this.vTitle = vTitle;
    }

    //
    // Function to set Whether Responder needs to update
    //
    public void setUpdate(boolean _m_bUpdate)
    {
        // Only stored here; nothing in this class reads the flag except getUpdate.
        this.m_bUpdate = _m_bUpdate;
    }

    //
    // Function to get data to display
    //
    public double[][] getData()
    {
        return data;
    }

    // Functions that return the title for the each column
    //
    public String[] getHTitle()
    {
        return hTitle;
    }

    //
    // Function to return titles for the each row
    //
    public String[] getVTitle()
    {
        return vTitle;
    }

    //
    // Funcion to return if the Responder needs to update
    //
    public boolean getUpdate()
    {
        return m_bUpdate;
    }
}   // ExData class

/*
 * Holds an ordered list of named speed formats, lets callers add them, look them up by name, list
 * their names, and delete them while keeping default formats. Persistence writes only the
 * non-default formats, as a count under "c" followed by objects under "f0", "f1" and so on.
 * Reading runs createDefaults first, then appends each stored format and marks it non-default. The
 * object id is simply kept for the persistence layer.
 */
package corel.quattro.addins.eng;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.quattro.engine.Background;
import corel.quattro.engine.Border;
import corel.quattro.engine.CellProperty;

import java.awt.Color;
import java.util.Vector;

public class SpeedFormatManager implements Persistable {
    /**
     * Format objects in insertion order; the initial capacity is 2.
     */
    protected Vector m_pFormatList;
    long m_lOID;

    public SpeedFormatManager()
    {
        m_pFormatList = new Vector(2);
        // Stays -1 until setOID is called.
        m_lOID = -1;
    }


    /**
     * Empty; getData still calls it before loading stored formats.
     */
    public void createDefaults()
    {
    }

    void createThreeDOne(Format pFormat)
    {
        CellProperty pClear = new CellProperty();

        CellProperty pStringFormat = new CellProperty();

        CellProperty pRightAlign = new CellProperty();

        CellProperty pDateTimeFormat = new CellProperty();

        Background pGrayBackground = new Background();
        Border pLeftBorder = new Border();
        Border pRightBorder = new Border();
        Border pTopBorder = new Border();

        pGrayBackground.makeUniform(Color.lightGray);

        pFormat.setColumns(false);
        pFormat.setRows(2);

        pFormat.setProperty(pClear, 0);
        // The same pClear instance fills several slots, so those slots share one CellProperty
        // object.
        pFormat.setProperty(pClear, 1);
        pFormat.setProperty(pClear, 2);
        pFormat.setProperty(pClear, 3);
        pFormat.setProperty(pClear, 8);
        pFormat.setProperty(pClear, 9);
        // Slots 4, 5 and 7 get a distinct property in row 0 and pClear in row 1 of the two rows
        // set above.
        pFormat.setProperty(pDateTimeFormat, 7, 0);
        pFormat.setProperty(pClear, 7, 1);
        pFormat.setProperty(pStringFormat, 5, 0);
        pFormat.setProperty(pClear, 5, 1);
        pFormat.setProperty(pRightAlign, 4, 0);
        pFormat.setProperty(pClear, 4, 1);

        pFormat.setName("Default 1");
    }

    void createThreeDTwo(Format pFormat)
    {
        CellProperty pClear = new CellProperty();

        CellProperty  pRightAlign = new CellProperty();

        CellProperty pLeftAlign = new CellProperty();

        CellProperty pCenterAlign = new CellProperty();

        CellProperty pTextFormat = new CellProperty();

        Background pGrayBackground = new Background();
        Background pRedBackground = new Background();
        Background pLightBlueBackground = new Background();
        Background pBlueBackground = new Background();
        Background pGreenBackground = new Background();

		pRedBackground.makeUniform(Color.red);
		pLightBlueBackground.makeUniform(new Color(0, 255, 255));
		pBlueBackground.makeUniform(Color.blue);
		pGreenBackground.makeUniform(Color.green);

        Border pLeftBorder = new Border();
        Border pRightBorder = new Border();
        Border pTopBorder = new Border();
        Border pBottomBorder = new Border();

        pGrayBackground.makeUniform(new Color(0xC0,0xC0,0xC0));

        pFormat.setColumns(false);
        // A single row, so each slot takes one property without a row index.
        pFormat.setRows(1);


        pFormat.setProperty(pClear, 0);
        pFormat.setProperty(pClear, 1);
        pFormat.setProperty(pClear, 2);
        pFormat.setProperty(pClear, 3);
        pFormat.setProperty(pRightAlign, 8);
        pFormat.setProperty(pTextFormat, 9);
        pFormat.setProperty(pCenterAlign, 7);
        pFormat.setProperty(pClear, 5);
        pFormat.setProperty(pLeftAlign, 4);

        pFormat.setName("Default 2");
    }

    public void add(Format pFormat)
    {
        // No check for duplicate names; find returns only the first format with a given name.
        m_pFormatList.addElement(pFormat);
    }
    public void delete(Format pFormat)
    {
        // Default formats are never removed; otherwise the first equal element is removed.
        if(!pFormat.isDefault())
            m_pFormatList.removeElement(pFormat);
    }
    public void delete(String sName)
    {
        Format f = find(sName);
        // A missing name or a default format leaves the list unchanged.
        if(f == null || f.isDefault())
            return;
        m_pFormatList.removeElement(f);
    }

    public String[] getFormatsNames()
    {
        // Names follow list order; duplicate names appear once per format.
        String[] sa = new String[m_pFormatList.size()];
        for(int k=0; k<sa.length; k++)
            sa[k]=((Format)m_pFormatList.elementAt(k)).getName();
        return sa;
    }

    public Format find(String sFormatName)
    {
        for(int k=0; k<m_pFormatList.size(); k++)
        {
            Format pFormat = (Format)m_pFormatList.elementAt(k);
            // The match is exact and case-sensitive; a null name throws NullPointerException.
            if(sFormatName.equals(pFormat.getName()))
                return pFormat;
        }
        return null;
    }

    public long getOID()
    {
        return m_lOID;
    }
    public void setOID(long lOID) 
    {
        m_lOID = lOID;
    }

    public void getData(GetData getData) throws PersistException
    {
        createDefaults();
        int nFormatCount = getData.getInt("c");
        for (int i = 0; i < nFormatCount; i++)
        {
            Format pFormat = (Format) getData.getObject("f" + i);
            m_pFormatList.addElement(pFormat);
            // Stored formats are all marked non-default when read back, since only non-defaults
            // were written.
            pFormat.setDefault(false);
        }
    }

    public void setData(SetData setData) throws PersistException
    {
        // only non-default formats are stored
        int nFormatCount = 0;
        // Counts first because "c" is written before the objects; for [default, A, default, B]
        // this gives c = 2, f0 = A, f1 = B.
        for(int k=0; k<m_pFormatList.size(); k++)
        {
            Format pFormat = (Format) m_pFormatList.elementAt(k);

            if(!pFormat.isDefault())
                nFormatCount++;
        }
        setData.setInt("c", nFormatCount);
        nFormatCount=0;
        for (int i = 0; i < m_pFormatList.size(); i++)
        {
            Format pFormat = (Format) m_pFormatList.elementAt(i);
            if(!pFormat.isDefault())
            {
                // Keys use the running count, not the list index, so they stay consecutive and
                // getData finds f0 to f(c-1).
                setData.setObject("f" + nFormatCount, pFormat);
                nFormatCount++;
            }
        }
    }

}//SpeedFormatManager

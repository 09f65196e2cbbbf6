/*
 * Buffers values of five types (boolean, int, long, double, String) in one Hashtable so chart
 * objects can write their state in sequence and read it back in the same order, and persists that
 * buffer through the Persistable setData/getData pair. Each value is keyed by a type letter plus a
 * per-type sequence number, so the third int written is stored under "I2". SetStatus chooses the
 * direction: true empties the table for writing, and false rewinds the read cursors. The Serialize
 * methods in this package test m_bIn to decide whether to write or read. Values of one type must
 * be read back in the order they were written, but different types do not interfere.
 */
package corel.chart.chartutil;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;

import java.util.Hashtable;

public class ChartInfo  implements Persistable{

    /**
     * Object id held for the persistence layer; it stays -2 until setOID assigns one.
     */
    long m_lOID = -2;

    /**
     * True while collecting values (write mode), false while replaying them; the Serialize methods
     * branch on it.
     */
    public boolean m_bIn;
    public boolean m_bIsFromContainer;
    public Hashtable m_ObjectList;
    /**
     * Read cursors: the sequence number that the next readX call for each type will fetch.
     */
    private int m_nBooIndex;
    private int m_nIntIndex;
    private int m_nLonIndex;
    private int m_nDouIndex;
    private int m_nStrIndex;
    /**
     * Count of values written per type; the next write uses the count as its key number.
     */
    private int m_nBooSize;
    private int m_nIntSize;
    private int m_nLonSize;
    private int m_nDouSize;
    private int m_nStrSize;
    /**
     * Key prefixes, one letter per type, which keep the five sequences apart in the shared table.
     */
    private String m_cBoo = new String("B");
    private String m_cInt = new String("I");
    private String m_cLon = new String("L");
    private String m_cDou = new String("D");
    private String m_cStr = new String("S");

    public ChartInfo()
    {
        m_ObjectList = new Hashtable();
        m_nBooIndex = m_nIntIndex = m_nLonIndex = m_nDouIndex = m_nStrIndex = 0;
        m_nBooSize = m_nIntSize = m_nLonSize = m_nDouSize = m_nStrSize = 0;
        m_bIsFromContainer = false;
    }

    /**
     * Passing true starts a fresh write pass by dropping all stored values and counts. Passing
     * false keeps the values and only sets the read cursors back to 0, so the same buffer can be
     * replayed more than once.
     */
    public void SetStatus(boolean bIn) {
        m_bIn = bIn;
      if(m_bIn)
      {
          m_ObjectList.clear();
          m_nBooIndex = m_nIntIndex = m_nLonIndex = m_nDouIndex = m_nStrIndex = 0;
          m_nBooSize = m_nIntSize = m_nLonSize = m_nDouSize = m_nStrSize = 0;
      }
      else
      {
          m_nBooIndex = m_nIntIndex = m_nLonIndex = m_nDouIndex = m_nStrIndex = 0;
      }
    }


    /**
     * Each write stores the value under its prefix plus the current count, then increments the
     * count; the primitive is autoboxed.
     */
    public void write ( boolean b )
    {
        m_ObjectList.put ( new String ( m_cBoo+m_nBooSize ) , b );
        ++m_nBooSize;
    }
    public void write ( int i )
    {
        m_ObjectList.put ( new String ( m_cInt+m_nIntSize ) , i );
        ++m_nIntSize;
    }
    public void write ( long l )
    {
        m_ObjectList.put ( new String ( m_cLon+m_nLonSize ) , l );
        ++m_nLonSize;
    }
    public void write ( double d )
    {
        m_ObjectList.put ( new String ( m_cDou+m_nDouSize ) , d );
        ++m_nDouSize;
    }
    public void write ( String s  )
    {
        // An empty string is stored as a single space, so readString returns " " rather than ""
        // for it.
        if ( s.equalsIgnoreCase("") )
            s = new String(" ");
        m_ObjectList.put ( new String ( m_cStr+m_nStrSize ) , new String(s) );
        ++m_nStrSize;
    }

    public boolean readBoolean  ( )
    {
        // If more booleans are read than were written, get returns null and unboxing throws
        // NullPointerException; the other numeric reads behave the same way.
        boolean b = ((Boolean)m_ObjectList.get( new String ( m_cBoo+m_nBooIndex ))).booleanValue();
        ++m_nBooIndex;
        return b;
    }
    public int readInt  ( )
    {
        int i = ((Integer)m_ObjectList.get( new String ( m_cInt+m_nIntIndex ))).intValue();
        ++m_nIntIndex;
        return i;
    }
    public long readLong ( )
    {
        long l = ((Long)m_ObjectList.get( new String ( m_cLon+m_nLonIndex ))).longValue();
            ++m_nLonIndex;
            return l;

    }
    public double readDouble ( )
    {
        double d = ((Double)m_ObjectList.get( new String ( m_cDou+m_nDouIndex ))).doubleValue();
          ++m_nDouIndex;
          return d;
    }
    public String readString ( )
    {
        // Past the last written string this returns null instead of throwing.
        String s = (String)(m_ObjectList.get( new String ( m_cStr+m_nStrIndex )));
            ++m_nStrIndex;

            return s;
    }

    public ChartInfo ( ChartInfo _From )
    {
        m_ObjectList = new Hashtable();

        Copy ( _From );
    }


    /**
     * Rebuilds this buffer from _From's entries, making a fresh boxed copy of each value. The
     * index fields double as loop counters, so after the copy each read cursor equals its size;
     * SetStatus(false) rewinds them before reading.
     */
    public void Copy ( ChartInfo _From )
    {
        m_ObjectList.clear();


        m_bIn = _From.m_bIn;
        m_nBooSize = _From.m_nBooSize;
        m_nIntSize = _From.m_nIntSize;
        m_nLonSize = _From.m_nLonSize;
        m_nDouSize = _From.m_nDouSize;
        m_nStrSize = _From.m_nStrSize;
        for(m_nBooIndex=0;m_nBooIndex<m_nBooSize;++m_nBooIndex)
        {
            boolean b = ((Boolean)_From.m_ObjectList.get( new String ( m_cBoo+m_nBooIndex ))).booleanValue();
            m_ObjectList.put ( new String ( m_cBoo+m_nBooIndex ) , new Boolean(b) );
        }
        for(m_nIntIndex=0;m_nIntIndex<m_nIntSize;++m_nIntIndex)
        {
            int b = ((Integer)_From.m_ObjectList.get( new String ( m_cInt+m_nIntIndex ))).intValue();
            m_ObjectList.put ( new String ( m_cInt+m_nIntIndex ) , new Integer(b) );
        }

        for(m_nLonIndex=0;m_nLonIndex<m_nLonSize;++m_nLonIndex)
        {
            long b = ((Long)_From.m_ObjectList.get( new String ( m_cLon+m_nLonIndex ))).longValue();
            m_ObjectList.put ( new String ( m_cLon+m_nLonIndex ) , new Long(b) );
        }
        for(m_nDouIndex=0;m_nDouIndex<m_nDouSize;++m_nDouIndex)
        {
            double b = ((Double)_From.m_ObjectList.get( new String ( m_cDou+m_nDouIndex ))).doubleValue();
            m_ObjectList.put ( new String ( m_cDou+m_nDouIndex ) , new Double(b) );
        }
        for(m_nStrIndex=0;m_nStrIndex<m_nStrSize;++m_nStrIndex)
        {
            String b = (String)_From.m_ObjectList.get( new String ( m_cStr+m_nStrIndex ));
            m_ObjectList.put ( new String ( m_cStr+m_nStrIndex ) , new String(b) );
        }
    }


    // ===================================
    // ===== IPERSISTABLE METHODS ========
    public long getOID()
    {
        return m_lOID;
    }

    public void setOID(long _OID)
    {
        m_lOID = _OID;

    }

    public void setData(SetData _DataObject) throws PersistException
    {
        // Counts and cursors are written first under fixed names; getData reads them back before
        // the indexed values, because the counts bound the value loops.
        _DataObject.setBoolean("BIN",m_bIn);
        _DataObject.setInt("BOOI",m_nBooIndex);
        _DataObject.setInt("INTI",m_nIntIndex);
        _DataObject.setInt("LONI",m_nLonIndex);
        _DataObject.setInt("DOUI",m_nDouIndex);
        _DataObject.setInt("STRI",m_nStrIndex);
        _DataObject.setInt("BOOS",m_nBooSize);
        _DataObject.setInt("INTS",m_nIntSize);
        _DataObject.setInt("LONS",m_nLonSize);
        _DataObject.setInt("DOUS",m_nDouSize);
        _DataObject.setInt("STRS",m_nStrSize);

        // Each type's values are stored under one name with the sequence number as the index; for
        // example, the int under key "I2" becomes "INT" at index 2.
        for(int i=0;i<m_nBooSize;++i)
            _DataObject.setBoolean("BOO", ((Boolean)m_ObjectList.get(new String(m_cBoo+i))).booleanValue(),i);
        for(int i=0;i<m_nIntSize;++i)
            _DataObject.setInt("INT", ((Integer)m_ObjectList.get(new String(m_cInt+i))).intValue(),i);
        for(int i=0;i<m_nLonSize;++i)
            _DataObject.setLong("LON", ((Long)m_ObjectList.get(new String(m_cLon+i))).longValue(),i);
        for(int i=0;i<m_nDouSize;++i)
            _DataObject.setDouble("DOU", ((Double)m_ObjectList.get(new String(m_cDou+i))).doubleValue(),i);
        for(int i=0;i<m_nStrSize;++i)
            _DataObject.setString("STR", (String)m_ObjectList.get(new String(m_cStr+i)),i);
    }

    public void getData(GetData _DataObject) throws PersistException
    {

        // Restores the cursors too, so reading can resume where it was when saved. The table is
        // not cleared first, and entries with the same keys are overwritten.
        m_bIn = _DataObject.getBoolean("BIN");

        m_nBooIndex = _DataObject.getInt("BOOI");
        m_nIntIndex = _DataObject.getInt("INTI");
        m_nLonIndex = _DataObject.getInt("LONI");
        m_nDouIndex = _DataObject.getInt("DOUI");
        m_nStrIndex = _DataObject.getInt("STRI");
        m_nBooSize = _DataObject.getInt("BOOS");
        m_nIntSize = _DataObject.getInt("INTS");
        m_nLonSize = _DataObject.getInt("LONS");
        m_nDouSize = _DataObject.getInt("DOUS");
        m_nStrSize = _DataObject.getInt("STRS");

        for(int i=0;i<m_nBooSize;++i)
            m_ObjectList.put(new String(m_cBoo+i),new Boolean(_DataObject.getBoolean("BOO",i)));
        for(int i=0;i<m_nIntSize;++i)
            m_ObjectList.put(new String(m_cInt+i),new Integer(_DataObject.getInt("INT",i)));
        for(int i=0;i<m_nLonSize;++i)
            m_ObjectList.put(new String(m_cLon+i),new Long(_DataObject.getLong("LON",i)));
        for(int i=0;i<m_nDouSize;++i)
            m_ObjectList.put(new String(m_cDou+i),new Double(_DataObject.getDouble("DOU",i)));
        for(int i=0;i<m_nStrSize;++i)
            m_ObjectList.put(new String(m_cStr+i),new String(_DataObject.getString("STR",i)));
    }

}

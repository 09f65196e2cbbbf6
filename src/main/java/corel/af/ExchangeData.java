package corel.af;

import java.util.Vector;

/**
 * A message carrying an id, a sub-id, a sender, a receiver and a payload between objects.
 */
public class ExchangeData 
{
    /**
     * the id associate with this intructure, to identify it.
     */
    protected int   m_id;
    protected int   m_subId;
    protected Object   m_sender;
    protected Object   m_receiver;
    protected Object   m_data;
    
    /**
     * An optional list payload, kept apart from m_data.
     */
    protected Vector    m_dataList;

    //---- define all the predefine exchange data id ----//
    public final static int     MIN_PREDEFINE_ID    = 0;
    public final static int     DELETE_ME           = 1;
    public final static int     DEACTIVE_ME         = 2;
    public final static int     ACTIVATE_ME         = 3;
    public final static int     RESIZE_ME           = 4;
    public final static int     MAX_PREDEFINE_ID    = 1;

    /**
     * Get the ID assigned to this ExchangeData.
     *
     * @return an int that is the ID
     */
    public int
    getId()
    {
        return m_id;
    }
    
    /**
     * Set the ID associated with this ExchangeData
     *
     * @param id the id
     */
    public void
    setId( int id )
    {
        m_id = id;
    }
    
    
    /**
     * Get the sub-ID assigned to this ExchangeData.
     *
     * @return an int that is the sub-ID
     */
    public int
    getSubId()
    {
        return m_subId;
    }
    
    /**
     * Set the sub-ID associated with this ExchangeData
     *
     * @param id the sub-id
     */
    public void
    setSubId( int id )
    {
        m_subId = id;
    }

 
    /**
     * get the sender of this exchangeData
     */
    public Object
    getSender()
    {
        return m_sender;
    }


    /**
     * set the sender of this exchangeData
     */
    public void
    setSender( Object sender )
    {
        m_sender = sender;
    }

 
    /**
     * get the receiver of this exchangeData
     */
    public Object
    getReceiver()
    {
        return m_receiver;
    }


    /**
     * set the receiver of this exchangeData
     */
    public void
    setReceiver( Object  r )
    {
        m_receiver = r;
    }

    /**
     * get the data of this exchangeData
     */
    public Object
    getData()
    {
        return m_data;
    }

    /**
     * set the data of this exchangeData
     */
    public void
    setData( Object d )
    {
        m_data = d;
    }

    
    /**
     * get the associate DataList to this exchangeData
     */
    public Vector
    getDataList()
    {
        return m_dataList;
    }

    /**
     * set the associate DataList to this exchangeData
     */
    public void
    setDataList(Vector d)
    {
        m_dataList = d;
    }
}

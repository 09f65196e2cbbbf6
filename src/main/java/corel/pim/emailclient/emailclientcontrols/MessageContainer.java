/*
 * Keeps the mail client's folders and messages in the shared database held by EStorage, and serves
 * the message list view from one reusable query. reset must run first: it binds the tables,
 * columns and relations, creates the default folder tree under the user's folder, and builds
 * m_qMessagesInFolder. setMessageFilter rebuilds that query and stores an AND chain of conditions;
 * selectNewFolder or reselectFolder then binds the current folder and filter and executes the
 * query into m_CurrentMessageList, which the row accessors read by position. Messages and folders
 * are passed around as Long record IDs, which mailMessageRecord and mailFolderRecord turn back
 * into records, and a message linked to no folder is how trash is stored. Most methods are
 * synchronized on the instance, and most database errors are swallowed and turned into null, false
 * or 0.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.Condition;
import corel.pim.common.dbms.ConditionConstant;
import corel.pim.common.dbms.ConditionExpression;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.DateTimeField;
import corel.pim.common.dbms.Query;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Relation;
import corel.pim.common.dbms.ResultSet;
import corel.pim.common.dbms.Table;
import corel.pim.common.time.DateTime;
import corel.pim.emailclient.interfaces.Message;

import java.awt.Color;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class MessageContainer
{
    // Types of mail boxes, stored as bit flags in the "Type" column
    static public final int INBOX_TYPE = 0;
    /**
     * Values by bit: OUTBOX 1, TRASH 2, SERVER 4, OUTQUEUE 8, CURRENTUSER 16, USER 32, LOCALUSER
     * 64, DRAFT 128. Most checks in this class compare a type with == or a switch, so a combined
     * value such as IMAP4_TRASHTYPE does not count as TRASH_TYPE there. Only deleteFolder tests a
     * single bit with &.
     */
    static public final int OUTBOX_TYPE = (1 << 0);
    static public final int TRASH_TYPE = (1 << 1);
    static public final int SERVER_TYPE = (1 << 2);
    static public final int OUTQUEUE_TYPE = (1 << 3);
    static public final int CURRENTUSER_TYPE = (1 << 4);
    static public final int USER_TYPE = (1 << 5);
    static public final int LOCALUSER_TYPE = (1 << 6);
    static public final int DRAFT_TYPE = (1 << 7);
    
    /**
     * The IMAP4 combinations work out to IMAP4_SERVERTYPE 260 (256|4), IMAP4_USERTYPE 288 (256|32)
     * and IMAP4_TRASHTYPE 290 (288|2). shutDown selects folders by a numeric comparison against
     * 260, and createFolder starts from 288.
     */
    static public final int IMAP4_TYPE = (1 << 8);
    static public final int IMAP4_SERVERTYPE = (IMAP4_TYPE | SERVER_TYPE);
    static public final int IMAP4_USERTYPE = (IMAP4_TYPE | USER_TYPE);
    static public final int IMAP4_TRASHTYPE = (IMAP4_USERTYPE | TRASH_TYPE);
    
    /**
     * Bit 11, value 2048.
     */
    static public final int STORAGE_TYPE = (1 << 11);
    
    /**
     * These tables are looked up by name in reset and stay null until then, so every method that
     * reads them depends on reset having been called.
     */
    private Table m_MessageListing;
    private Table m_MailboxListing;
    /**
     * Result of the last execute of m_qMessagesInFolder in selectNewFolder or reselectFolder.
     * getCurrentData, getPriority and the other row accessors index into it by row and column
     * position.
     */
    private ResultSet m_CurrentMessageList;
    // For editing messages in the editor
    private Table m_MemosTable;
    /**
     * Holds one record per message, linked through messageBodyRelation. getCompleteMessage appends
     * its Message Body column to the header.
     */
    private Table m_MessageBodyTable;
    
    /**
     * Primary sort column. reset sets it to the Date/Time column; sortMessagesBy replaces it and
     * uses the old value as the secondary order.
     */
    Column	m_cOrderBy;
    /**
     * Holds the caller's direction from sortMessagesBy and is handed to orderBy unchanged by reset
     * and setMessageFilter.
     */
    boolean	m_bSortDown = false;
    boolean	m_bCaseSensitive = false;
    
    Column m_cTo;
    Column m_cFrom;
    Column m_cSubject;
    Column m_cBc;
    Column m_cCc;
    Column m_cPriority;
    Column m_cMessageRead;
    Column m_cRepliedTo;
    Column m_cDate;
    Column m_cHeader;
    Column m_cIncoming;
    Column m_cMessUID;
    Column m_cAttachments;
    
    Column m_cFolder;
    Column m_cType;
    // Memos Table
    Column m_cDescription;
    Column m_cDetails;
    Column m_cMessageBody;
    
    Relation mailboxRelation;
    Relation subfoldersRelation;
    
    Relation mailContentRelation;
    Relation messageBodyRelation;
    
    /**
     * ColumnNames and newColumnNames hold seven entries in the same positions as
     * m_nDefaultColumnWidth and m_bDefaultColumnVisibility. They also follow the order of the
     * first seven columns selected by m_qMessagesInFolder, so position 4 is Date/Time in all of
     * them.
     */
    Vector ColumnNames = new Vector(7,0);
    Vector newColumnNames = new Vector(7,0);
    int[] m_nDefaultColumnWidth = new int[7];
    boolean[] m_bDefaultColumnVisibility = new boolean[7];
    /**
     * Indexed by the stored priority value: 0 and 3 both read Normal, 1 Highest, 2 High, 4 Low and
     * 5 Lowest. getCurrentData uses the stored number directly as the index.
     */
    String[] m_strPriority;
    
    /**
     * Built in reset and rebuilt in setMessageFilter. messageTableAlias and m_nFolderRelation are
     * the alias and relation index returned while building it, and they belong to the query
     * instance now held here.
     */
    Query m_qMessagesInFolder;
    /**
     * AND chain of filter conditions, or null for no filter. It reaches the query only when
     * selectNewFolder or reselectFolder calls whereCondition.
     */
    Condition m_cFilterCondition;
    
    /**
     * Folder whose messages are listed. selectNewFolder sets it to null for a trash folder, which
     * stands for messages linked to no folder.
     */
    Record m_rCurrentFolder;
    int messageTableAlias;
    /**
     * Alias of the memos table, set only when setMessageFilter filters on message content.
     */
    int contentTableAlias;
    int m_nWhichAttachmentsAlias = -1;
    int m_nFolderRelation = -1;
    
    /**
     * Only fills the in-memory column titles, defaults and priority names; no database access
     * happens until reset.
     */
    public MessageContainer()
    {
        m_cOrderBy = m_cDate;
        
        ColumnNames.addElement( "Message Read" );
        ColumnNames.addElement( "Replied To" );
        ColumnNames.addElement( "From");
        ColumnNames.addElement( "To");
        ColumnNames.addElement( "Date/Time");
        ColumnNames.addElement( "Subject");
        ColumnNames.addElement( "Priority");
        
        // The first two header cells are images decoded from embedded strings by
        // EStorage.parent.decodeImage. ColumnNames holds text titles in those two positions
        // instead.
        newColumnNames.addElement( EStorage.parent.decodeImage("R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAYALAAAAAAQABAAAARH0MhJq704T8AR/wDxSQByIE+qMg4DkA+Kqk/rgHSuhpyKmCYaD0A7PIzGFODQS52es8eyqRMyQVgsk3Toer/dlyFLFmvOmQgAOw"));
        newColumnNames.addElement( EStorage.parent.decodeImage("R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgICAgMDAwP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAoALAAAAAAQABAAAARHUMlJq704y6Hp4NYnjsphnsPyqEkCAgjwzEP7tMH7mHSLP7odAvgIJAKr4AGWKq6AEtlheBg8VYvXdAYciaKAsHgs7pjP5wgAOw"));
        newColumnNames.addElement("From");
        newColumnNames.addElement("To");
        newColumnNames.addElement("Date/Time");
        newColumnNames.addElement("Subject");
        newColumnNames.addElement("Priority");
        
        //XXX is there any way to set these from the user prefs table?
        m_nDefaultColumnWidth[0] = 20;
        m_nDefaultColumnWidth[1] = 20;
        m_nDefaultColumnWidth[2] = 100;
        m_nDefaultColumnWidth[3] = 100;
        m_nDefaultColumnWidth[4] = 100;
        m_nDefaultColumnWidth[5] = 100;
        m_nDefaultColumnWidth[6] = 100;
        
        //XXX is there any way to set these from the user prefs table?
        m_bDefaultColumnVisibility[0] = true;
        m_bDefaultColumnVisibility[1] = true;
        m_bDefaultColumnVisibility[2] = true;
        // To (position 3) and Priority (position 6) start hidden; the other five columns are
        // shown.
        m_bDefaultColumnVisibility[3] = false;
        m_bDefaultColumnVisibility[4] = true;
        m_bDefaultColumnVisibility[5] = true;
        m_bDefaultColumnVisibility[6] = false;
        
        // Six entries cover stored priorities 0 to 5, the range getCurrentData expects when it
        // indexes this array.
        m_strPriority = new String[6];
        m_strPriority[0] = "Normal";
        m_strPriority[1] = "Highest";
        m_strPriority[2] = "High";
        m_strPriority[3] = "Normal";
        m_strPriority[4] = "Low";
        m_strPriority[5] = "Lowest";
    }
    
    /**
     * Binds every table, column and relation by name and makes sure the folder tree exists. It
     * then builds m_qMessagesInFolder for the folder in m_rCurrentFolder and the filter in
     * m_cFilterCondition. If it is called again, it rebinds everything and rebuilds the query, and
     * the duplicate checks keep it from adding the same folders twice. A DBMSException stops the
     * work at the step where it happens and is only printed.
     */
    public synchronized void reset( String strUser, String serverUserName )
    {
        try
        {
            m_MessageListing = EStorage.m_Data.table("Mail Messages");
            m_MailboxListing = EStorage.m_Data.table("Mail Folders");
            m_MemosTable = EStorage.m_Data.table("Memos");
            m_MessageBodyTable = EStorage.m_Data.table("Message Body");
            
            m_cFrom = m_MessageListing.column("From");
            m_cTo = m_MessageListing.column("To");
            m_cSubject = m_MessageListing.column("Subject");
            m_cDate = m_MessageListing.column("Date/Time");
            m_cCc = m_MessageListing.column("CC");
            // BC is the BCC column
            m_cBc = m_MessageListing.column("BC");
            m_cPriority = m_MessageListing.column("Priority");
            m_cMessageRead = m_MessageListing.column("Message Read");
            m_cRepliedTo = m_MessageListing.column("Replied To");
            m_cHeader = m_MessageListing.column("Header");
            m_cIncoming = m_MessageListing.column("Incoming");
            m_cMessUID = m_MessageListing.column("UID");
            m_cAttachments = m_MessageListing.column("Attachments");
            // Body info is in a different table
            m_cMessageBody = m_MessageBodyTable.column("Message Body");
            
            // The sort column goes back to Date/Time on every reset, even if sortMessagesBy chose
            // another column earlier.
            m_cOrderBy = m_cDate;
            
            m_cFolder = m_MailboxListing.column("Folder");
            m_cType = m_MailboxListing.column("Type");
            
            m_cDescription = m_MemosTable.column("Description");
            m_cDetails = m_MemosTable.column("Details");
            
            mailboxRelation = EStorage.m_Data.relation("Mail Folder Messages");
            subfoldersRelation = EStorage.m_Data.relation("Mail Folder Subfolders");
            messageBodyRelation = EStorage.m_Data.relation("Message Body");
            mailContentRelation = EStorage.m_Data.relation("Mail Content");
            
            // The default folders and the folder for each account are checked on every reset;
            // each one is made only if it does not exist yet.
            if( m_MailboxListing != null )
            {
                // Check for duplicate folders before you make one
                
                Record tmpMailBoxes = null;
                // tmpMailBoxes ends up as the parent of all default folders made below;
                // addedRecord is reused for each new child.
                Record addedRecord = null;
                
                // Add the folder for the user
                Vector strFolderNames = new Vector(1,1);
                // strFolderNames is a path for isDuplicateFolder. With one element it checks for a
                // top-level folder named after the user. Each later check pushes one child name,
                // tests the path [user, child] and pops it again, so the vector is back to one
                // element before the next check.
                strFolderNames.addElement(EStorage.m_strRealName);

                // only create the main folder if it doesn't exist
                if (isDuplicateFolder(strFolderNames) == false)
                {
                    tmpMailBoxes = m_MailboxListing.createRecord();
                    tmpMailBoxes.setData( m_cFolder, EStorage.m_strRealName );
                    tmpMailBoxes.setData( m_cType, CURRENTUSER_TYPE );
                }
                else
                {
                    // When the user folder already exists, the first record of the folder table is
                    // used as the parent for the children created below.
                    tmpMailBoxes = m_MailboxListing.record(0);
                }
                
                // Add a server folder for each account
                for (int iFNumCnt = 0; iFNumCnt < EStorage.m_astrIncomingNickname.length; iFNumCnt++)
                {
                    // For example, with nicknames Work and Home, the paths [user, Work] and [user,
                    // Home] are checked in turn. A missing one becomes a SERVER_TYPE child of
                    // tmpMailBoxes.
                    strFolderNames.addElement(EStorage.m_astrIncomingNickname[iFNumCnt]);
                    
                    if (isDuplicateFolder(strFolderNames) == false)
                    {
                        addedRecord = m_MailboxListing.createRecord();
                        addedRecord.setData(m_cFolder, EStorage.m_astrIncomingNickname[iFNumCnt]);
                        addedRecord.setData(m_cType, SERVER_TYPE);
                        
                        // The user folder is the left side and the new folder the right side;
                        // getFolderParent reads the left side back as the parent.
                        subfoldersRelation.setRelation(tmpMailBoxes, addedRecord);
                    }
                    
                    strFolderNames.removeElementAt(strFolderNames.size()-1);
                }

                // Check for duplicate folder
                 strFolderNames.addElement("Queued mail");
                // Queued mail gets OUTQUEUE_TYPE, Drafts DRAFT_TYPE, Sent mail OUTBOX_TYPE, Trash
                // TRASH_TYPE and Local Folders LOCALUSER_TYPE. Each is created only when missing
                // and is linked under the user folder.
                if (isDuplicateFolder(strFolderNames) == false)
                {
                    addedRecord = m_MailboxListing.createRecord();

                    addedRecord.setData(m_cFolder, "Queued mail");
                    addedRecord.setData(m_cType, OUTQUEUE_TYPE);

                    subfoldersRelation.setRelation(tmpMailBoxes, addedRecord);
                }
                
                strFolderNames.removeElementAt(strFolderNames.size()-1);


		// Making Draft folder
                strFolderNames.addElement("Drafts");
                if (isDuplicateFolder(strFolderNames) == false)
                {
		EDebug.printdbg("MAKE DRAFT");
                    addedRecord = m_MailboxListing.createRecord();

                    addedRecord.setData(m_cFolder, "Drafts");
                    addedRecord.setData(m_cType, DRAFT_TYPE);

                    subfoldersRelation.setRelation(tmpMailBoxes, addedRecord);
                }
		strFolderNames.removeElementAt(strFolderNames.size()-1);

                // Move to the next folder
                strFolderNames.addElement("Sent mail");
                if (isDuplicateFolder(strFolderNames) == false)
                {
                    // some duplicate code, but at least has minimal structure to it
                    addedRecord = m_MailboxListing.createRecord();
                    
                    addedRecord.setData(m_cFolder, "Sent mail");
                    addedRecord.setData(m_cType, OUTBOX_TYPE);
                    
                    subfoldersRelation.setRelation(tmpMailBoxes, addedRecord);
                }
                
                strFolderNames.removeElementAt(strFolderNames.size()-1);
                
                // Move to the next folder
                strFolderNames.addElement("Trash");
                if (isDuplicateFolder(strFolderNames) == false)
                {
                    // some duplicate code, but at least has minimal structure to it
                    addedRecord = m_MailboxListing.createRecord();
                    addedRecord.setData(m_cFolder, "Trash");
                    // Only a folder whose type is exactly TRASH_TYPE makes selectNewFolder,
                    // addMessage and dragMessage treat it as the trash.
                    addedRecord.setData(m_cType, TRASH_TYPE);
                    
                    subfoldersRelation.setRelation(tmpMailBoxes, addedRecord);
                }
                
                strFolderNames.removeElementAt(strFolderNames.size()-1);
                
                // Move to the next "folder"
                strFolderNames.addElement("Local Folders");
                if (isDuplicateFolder(strFolderNames) == false)
                {
                    // some duplicate code, but at least has minimal structure to it
                    addedRecord = m_MailboxListing.createRecord();
                    addedRecord.setData(m_cFolder, "Local Folders");
                    addedRecord.setData(m_cType, LOCALUSER_TYPE);
                    
                    subfoldersRelation.setRelation(tmpMailBoxes, addedRecord);
                }        
                
                strFolderNames.removeElementAt(strFolderNames.size()-1);
            }
            
            //We need to populate the query with the current mailbox.
            m_qMessagesInFolder = EStorage.m_Data.createQuery("Find messages in folder");
            
            // The selected columns start with the seven shown in the list, in ColumnNames order,
            // followed by CC, BC, Header, Incoming, UID and Attachments. setMessageFilter selects
            // them in the same order so column positions stay the same.
            messageTableAlias = m_qMessagesInFolder.fromTable(m_MessageListing);
            
            // we need to do this so we populate the listbox with the correct fields
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cMessageRead );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cRepliedTo );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cFrom );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cTo );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cDate );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cSubject );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cPriority );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cCc );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cBc );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cHeader );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cIncoming );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cMessUID );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cAttachments );
            
            // Orders by Date/Time, since m_cOrderBy was just reset, while m_bSortDown keeps
            // whatever direction an earlier sort left.
            m_qMessagesInFolder.orderBy( messageTableAlias, m_cOrderBy, m_bSortDown, m_bCaseSensitive );
            
            // m_rCurrentFolder is null after construction, the same value selectNewFolder uses for
            // the trash. The returned index is kept so later calls can rebind the folder.
            m_nFolderRelation = m_qMessagesInFolder.whereRelation( m_rCurrentFolder, mailboxRelation, messageTableAlias );
            
            // A null m_cFilterCondition here means no filter has been set since construction.
            m_qMessagesInFolder.whereCondition(m_cFilterCondition);
        }
        catch( DBMSException e )
        {
            EDebug.printdbg( "EXCEPTION IN RESET!" );
            EDebug.printdbg( e );
        }
    }
    
    // This adds the color coding in a column
    public synchronized Color getRecordColours(int nRow)
    {
        // Maps the row's priority to a background colour; for example, a stored 2 gives orange
        // 255,153,0. Normal (0 or 3), any other value and a failed read all give white, because
        // getPriority returns 0 on a DBMSException.
        Color clrRet = null;
        
        switch (getPriority(nRow))
        {
          case 1: // highest
            clrRet = new Color(205, 102, 102); //red
            break;
          case 2: // high
            clrRet = new Color(255, 153, 0);	// orange
            break;
          case 4: // low
            clrRet = new Color(153,204,204);	// dull blue
            break;
          case 5: // lowest
            clrRet = new Color(204, 204, 204); // grey
            break;
          case 0: // normal
          case 3: // normal
          default:
            clrRet = new Color(255, 255, 255);
        }
        
        return (clrRet);
    }
    
    // Falls back to 0 (normal) if the priority cannot be read
    synchronized int getPriority(int irow)
    {
        // Reads the Priority column of row irow in m_CurrentMessageList as text and parses it, so
        // a stored 4 becomes 4. Only a DBMSException falls through to 0.
        try
        {
            return (Integer.valueOf(m_CurrentMessageList.record(irow).getData(
                    m_CurrentMessageList.column("Priority")).toString()).intValue());
        }
        catch( DBMSException e)
        {
        }
        return (0);
    }
    
    
    /**
     * Rebuilds the ordering: the chosen column first and, if it differs from the current one, the
     * old column second with its old direction, so rows with equal keys keep the previous order.
     * Example: after sorting on Date/Time, sorting on From with direction true orders by From
     * (passed as false), then by Date/Time (passed as !m_bSortDown). The new order only shows
     * after selectNewFolder or reselectFolder runs the query again.
     */
    synchronized void sortMessagesBy( int column, boolean direction )
    {
        try
        {
            // column is a position in the current result list; sourceColumn maps it back to the
            // Mail Messages column that orderBy needs.
            Column sortColumn = m_CurrentMessageList.sourceColumn(m_CurrentMessageList.column(column));
            
            m_qMessagesInFolder.clearOrderBy();
            // The direction is negated for orderBy, so direction true is passed as false.
            // m_bSortDown stores the caller's value and is negated again when it becomes the
            // secondary order on the next change.
            m_qMessagesInFolder.orderBy( messageTableAlias, sortColumn, !direction, m_bCaseSensitive );
            // When the same column is chosen again, only its direction changes and no secondary
            // order is added.
            if( m_cOrderBy != sortColumn )
            {
                m_qMessagesInFolder.orderBy( messageTableAlias, m_cOrderBy, !m_bSortDown, m_bCaseSensitive );
                m_cOrderBy = sortColumn;
            }
            
            m_bSortDown = direction;
        }
        catch( DBMSException e )
        {
        }
    }
    
    /**
     * Needs m_CurrentMessageList, which exists only after selectNewFolder or reselectFolder has
     * executed the query.
     */
    synchronized int getCurrentRecordCount()
    {
        return( m_CurrentMessageList.recordCount() );
    }
    
    // Returns a String unless the value is a boolean, in which case it'll come back as a boolean
    synchronized Object getCurrentData(int column, int row)
    {
        // The column's type code chooses the conversion. Type 4 becomes a Boolean. Type 2 is used
        // as an index into m_strPriority, so a stored 1 returns Highest. Type 9 is cast to
        // DateTimeField and formatted as a local date string. Any other type is returned as its
        // text.
        try
        {
            if(m_CurrentMessageList.column(column).type() == 4)
            {
                return(Boolean.valueOf(m_CurrentMessageList.record(row).getData(
                        m_CurrentMessageList.column(column)).toString()));
            }
            else if(m_CurrentMessageList.column(column).type() == 2) // column priority comes back as a number
            {
                return(m_strPriority[(int) m_CurrentMessageList.record(row).getData(
                        m_CurrentMessageList.column(column)).toLong()]);
            }
            else if ( m_CurrentMessageList.column(column).type() == 9 )
            {
                Date date = new Date(((DateTimeField)m_CurrentMessageList.record(row).getData(m_CurrentMessageList.column(column))).toLong());
                return date.toLocaleString();
            }
            else
            {
                // well it might be an integer or something else, but try a string at least
                return(m_CurrentMessageList.record(row).getData(
                        m_CurrentMessageList.column(column)).toString());
            }
        }
        catch( DBMSException e )
        {
            return( null );
        }
    }
    
    /**
     * Maps a row index in the current list to a message ID: sourceRecord(0) steps back from the
     * result row to the Mail Messages record, whose record ID is the Long used by every
     * per-message method.
     */
    synchronized Long getCurrentMessageAtIndex( int index )
    {
        try
        {
            Record messageRecord = m_CurrentMessageList.record(index).sourceRecord(0);
            return new Long (messageRecord.recordID().toLong());
        }
        catch( DBMSException e )
        {
        }
        return( null );
    }
    
    /**
     * Scans the current list in order, comparing source records, and returns the first matching
     * position. It returns 0 both when the message is not in the list and on a DBMSException, the
     * same value as a match on the first row.
     */
    synchronized int getCurrentMessageIndex( Long currentMessage )
    {
        try
        {
            int count = 0;
            
            Record messageRecord = mailMessageRecord( currentMessage );
            Enumeration msgs = m_CurrentMessageList.records();
            
            while( msgs.hasMoreElements() )
            {
                if ( ((Record)msgs.nextElement()).sourceRecord(0).equals(messageRecord) )
                {
                    return count;
                }
                count++;
            }
        }
        catch( DBMSException e )
        {
        }
        
        return( 0 );
    }
    
    /**
       	Get the default visibility of a column by position.
     */
    boolean getDefaultColumnVisibility( int columnPosition)
    {
        // Positions 0 to 6 are valid here and in getDefaultColumnWidth; both arrays have seven
        // entries.
        return(m_bDefaultColumnVisibility[columnPosition]);
    }
    
    /**
       	Get the default width of a column by position.
     */
    int getDefaultColumnWidth( int columnPosition)
    {
        return(m_nDefaultColumnWidth[columnPosition]);
    }
    
    /**
     * Seven, the number of ColumnNames entries, which matches the default width and visibility
     * arrays.
     */
    int getColumnCount()
    {
        return( ColumnNames.size() );
    }
    
    Vector getColumnNames()
    {
        // Returns the field itself, so a caller that changes the vector also changes what
        // getColumnCount reports.
        return ColumnNames;
    }
    
    Vector getNewColumnNames()
    {
        return newColumnNames;
    }
    
    /**
     * Rebuilds the raw message text as the stored header followed directly by the stored body,
     * with nothing inserted between them. A message with no body record returns the header alone,
     * and a DBMSException returns null.
     */
    public synchronized String getCompleteMessage( Long currentMessage )
    {
        try
        {
            // addMessage links each message to one Message Body record through
            // messageBodyRelation, so only the first right element is read.
            Enumeration messages = messageBodyRelation.rightElements( mailMessageRecord( currentMessage ));
            // it only gives you up to one record
            if(!messages.hasMoreElements())
            {
                return getHeader(currentMessage); // Return mail with no body
            }
            
            return getHeader(currentMessage) + ( (Record) messages.nextElement() ).getData( m_cMessageBody ).toString();
        }
        catch( DBMSException e )
        {
            return( null );
        }
    }
    
    /**
     * Builds a Message from the complete text, then copies the read, replied, ID, UID and incoming
     * values, because those are kept in columns and not in the text. Each getter resolves the
     * record again on its own.
     */
    public synchronized Message getMessage( Long currentMessage )
    {
        Message messageObject = new Message( getCompleteMessage(currentMessage) );
        
        messageObject.setMessageRead(getMessageRead(currentMessage));
        messageObject.setRepliedTo( getRepliedTo(currentMessage) );
        messageObject.setLocalID( currentMessage );
        messageObject.setUID( getMessageUID( currentMessage ));
        messageObject.setIncoming( getMessageIncoming(currentMessage) );
        
        return messageObject;
    }
    
    /**
     * Returns true when the record cannot be read, while getIncoming, which reads the same column,
     * returns false in that case.
     */
    public synchronized boolean getMessageIncoming( Long currentMessage )
    {
        try
        {
            return Boolean.valueOf((mailMessageRecord(currentMessage)).getData( m_cIncoming ).toString()).booleanValue();
        }
        catch(DBMSException e)
        {
        }
        
        return( true );
    }
    
    public synchronized String getHeader( Long currentMessage )
    {
        try
        {
            return (mailMessageRecord( currentMessage )).getData( m_cHeader ).toString();
        }
        catch( DBMSException e )
        {
            return( null );
        }
    }
    
    /**
     * Reads the Details of the memo linked through mailContentRelation, which addMessage fills
     * from mailBody(). Returns an empty string when no memo is linked and null on a DBMSException.
     */
    public synchronized String getContent( Long currentMessage )
    {
        try
        {
            Enumeration messages = mailContentRelation.rightElements( mailMessageRecord( currentMessage ));
            if(messages.hasMoreElements() == false)
            {
                return("");
            }
            
            return( ((Record)messages.nextElement()).getData( m_cDetails ).toString() );
        }
        catch( DBMSException e )
        {
            return( null );
        }
    }
    
    /**
     * Reads the Attachments flag that addMessage sets from numberOfAttachments; false on a
     * DBMSException.
     */
    synchronized boolean hasAttachments(Long currentMessage)
    {
        try
        {
            return Boolean.valueOf((mailMessageRecord(currentMessage)).getData( m_cAttachments ).toString()).booleanValue();
        }
        catch(DBMSException e)
        {
        }
        
        return false;
    }
    
    // Finds the folder marked as the current user's folder
    synchronized Long getCurrentUser()
    {
        // Builds a new query on each call that selects folders whose Type equals 16, and returns
        // the first match's record ID. reset creates that folder with CURRENTUSER_TYPE; null comes
        // back when none is found or the query fails.
        try
        {
            Query userQuery = EStorage.m_Data.createQuery("Find current user");
            
            int userQuery_alias0 = userQuery.fromTable(m_MailboxListing);
            userQuery.selectAllColumns(userQuery_alias0);
            ConditionExpression expr0 = EStorage.m_Data.createConditionExpression();
            
            // EQUAL TO
            expr0.setLeftSide(EStorage.m_Data.createConditionVariable(userQuery_alias0, m_cType.position()));
            expr0.setComparator(ConditionExpression.EQUAL_TO);
            expr0.setRightSide(EStorage.m_Data.createConditionConstant(
                    EStorage.m_Data.createTempField(m_cType, (long) CURRENTUSER_TYPE)));
            
            userQuery.whereCondition( expr0 );
            
            Table queryResult = userQuery.execute();
            
            if (queryResult.recordCount() > 0)
            {
                return(new Long(queryResult.record(0).sourceRecord(0).recordID().toLong()));
            }
        }
        catch(DBMSException excp)
        {
        }
        
        return(null);
    }
    
    // Returns the first subfolder of the current user's folder
    synchronized Long getFirstServer()
    {
        // Lists the children of the current user folder through subfoldersRelation and returns the
        // first one the query gives back. Those children include the default folders made by reset
        // as well as the server folders; the result is null when there are none.
        try
        {
            Query userQuery = EStorage.m_Data.createQuery("Find first server");
            
            int userQuery_alias0 = userQuery.fromTable( m_MailboxListing );
            userQuery.selectAllColumns( userQuery_alias0 );
            
            userQuery.whereRelation( ( mailFolderRecord( getCurrentUser() ) ), subfoldersRelation , userQuery_alias0 );
            
            Table queryResult = userQuery.execute();
            
            if ( queryResult.recordCount() > 0 )
            {
                return(new Long(queryResult.record(0).sourceRecord(0).recordID().toLong()));
            }
        }
        catch(DBMSException excp)
        {
        }
        
        return(null);
    }
    
    /**
     * Each single-field getter from here on resolves the ID with mailMessageRecord, reads one
     * column as text and returns null on a DBMSException.
     */
    synchronized String getTo( Long currentMessage )
    {
        try
        {
            return (mailMessageRecord( currentMessage )).getData( m_cTo ).toString();
        }
        catch( DBMSException e )
        {
            return( null );
        }
    }
    
    synchronized String getFrom( Long currentMessage )
    {
        try
        {
            return (mailMessageRecord( currentMessage )).getData( m_cFrom ).toString();
        }
        catch( DBMSException e )
        {
            return( null );
        }
    }
    
    synchronized String getCc( Long currentMessage )
    {
        try
        {
            return (mailMessageRecord( currentMessage )).getData( m_cCc ).toString();
        }
        catch( DBMSException e )
        {
            return( null );
        }
    }
    
    /**
     * updateMessageList also matches this column against its strTo argument.
     */
    synchronized String getBc( Long currentMessage )
    {
        try
        {
            return (mailMessageRecord( currentMessage )).getData( m_cBc ).toString();
        }
        catch( DBMSException e )
        {
            return( null );
        }
    }
    
    synchronized String getSubject( Long currentMessage )
    {
        try
        {
            return (mailMessageRecord( currentMessage )).getData( m_cSubject ).toString();
        }
        catch( DBMSException e )
        {
            return( null );
        }
    }
    
    // Returned as a String since it's just going to go into a text widget anyway
    synchronized String getDate( Long currentMessage )
    {
        // Casts the stored value to DateTime and turns its getTime into a java.util.Date before
        // formatting it in the default locale.
        try
        {
            return(new Date(((DateTime)(mailMessageRecord( currentMessage )).getData( m_cDate )).getTime()).toLocaleString());
        }
        catch( DBMSException e )
        {
            return( null );
        }
    }
    
    /**
     * The UID as stored from Message.UID() by addMessage; updateMessageList compares these values
     * with the UIDs it is given.
     */
    synchronized String getMessageUID( Long currentMessage )
    {
        try
        {
            return (mailMessageRecord( currentMessage )).getData( m_cMessUID ).toString();
        }
        catch( DBMSException e )
        {
            return( null );
        }
    }
    
    /**
     * Boolean.valueOf gives true only for the text true in any letter case; a read failure gives
     * false.
     */
    public synchronized boolean getMessageRead( Long currentMessage )
    {
        try
        {
            return Boolean.valueOf((mailMessageRecord( currentMessage )).getData( m_cMessageRead ).toString()).booleanValue();
        }
        catch( DBMSException e )
        {
        }
        
        return( false );
    }
    
    /**
     * Reads the same column as getMessageIncoming but falls back to false.
     */
    public synchronized boolean getIncoming( Long currentMessage )
    {
        try
        {
            return Boolean.valueOf((mailMessageRecord( currentMessage )).getData( m_cIncoming ).toString()).booleanValue();
        }
        catch( DBMSException e )
        {
        }
        
        return( false );
    }
    
    public synchronized boolean getRepliedTo( Long currentMessage )
    {
        try
        {
            return Boolean.valueOf((mailMessageRecord( currentMessage )).getData( m_cRepliedTo ).toString()).booleanValue();
        }
        catch( DBMSException e )
        {
        }
        
        return( false );
    }
    
    /*
       Adds a message to the folder at the given path, checking for duplicates
       first if asked to. Returns null if the add was not done.
       Messages added to the trash belong to no folder.
     */
    public synchronized Long addMessage(Message pMessage, Vector mailFolder, boolean checkdup )
    {
        // locateMailbox returns the deepest existing folder on the path, so for a partly missing
        // path the message goes into the nearest existing parent. For example, [user, Work,
        // Missing] stores it in Work.
        try
        {
            Record messageFolder = locateMailbox(mailFolder);
            
            // the trash folder has no children!
            if (getFolderType(new Long(messageFolder.recordID().toLong())) != TRASH_TYPE)
            {
                // Only an exact TRASH_TYPE folder takes the null-folder branch; addMessage(Record)
                // makes the same check again.
                return(addMessage(pMessage, messageFolder, checkdup));
            }
            
            return(addMessage(pMessage, (Record) null, checkdup));
        }
        catch(DBMSException e)
        {
        }
        
        return( null );
    }
    
    // if mailFolder is null or the trash, the message belongs to no folder
    synchronized Long addMessage(Message pMessage, Record mailFolder, boolean checkdup )
    {
        // Creates three linked records: the message row, a memo holding mailBody() through
        // mailContentRelation, and a Message Body row holding getMessageBody() through
        // messageBodyRelation. Returns the new message ID. Returns null when pMessage is null,
        // when checkdup finds the header already stored, or on a DBMSException. New messages
        // always start unread and not replied to.
        try
        {
            if (pMessage == null)
            {
                return( null );
            }
            else if (checkdup == true && isDuplicateMessage(pMessage.mailHeader()))
            {
                // The duplicate check compares the whole header text for equality, so one
                // differing character makes the message count as new.
                return( null );
            }
            
            Record tmpRecord = m_MessageListing.createRecord();
            Record encapRecord = m_MemosTable.createRecord();
            
            // This is the header that comes from the client
            tmpRecord.setData( m_cHeader, pMessage.mailHeader() );
            tmpRecord.setData( m_cTo, pMessage.to() );
            tmpRecord.setData( m_cFrom, pMessage.from() );
            tmpRecord.setData( m_cPriority, pMessage.priority() );
            
            tmpRecord.setData( m_cMessageRead, false );
            tmpRecord.setData( m_cRepliedTo, false );
            
            tmpRecord.setData( m_cMessUID, pMessage.UID() );
            
            // we have to check that the date string is a valid size
            //ie not a one character string "/"
            try
            {
                // Dates of five characters or fewer are skipped, so a value like / leaves the
                // Date/Time column unset. Any exception from storing the date is swallowed, and
                // the rest of the message is still stored.
                if (pMessage.date() != null && pMessage.date().length() > 5)
                {
                    tmpRecord.setData( m_cDate, pMessage.date() );
                }
            }
            catch (Exception dtExp) // invalid date format
            {
                // if the date is not there, it throws an exception
                // no big deal.  No need to put that in the log.
            }
            
            tmpRecord.setData( m_cCc, pMessage.cc() );
            tmpRecord.setData( m_cBc, pMessage.bc() );
            tmpRecord.setData( m_cSubject, pMessage.subject() );
            tmpRecord.setData( m_cIncoming, pMessage.incoming() );
            
            // The message content goes into the memos table
            encapRecord.setData(m_cDescription, "Message Content");
            // getContent reads this Details value back, and the content filter in setMessageFilter
            // searches it.
            encapRecord.setData( m_cDetails, pMessage.mailBody() );
            
            // The Attachments column only records whether numberOfAttachments is above zero, which
            // is what hasAttachments and the attachment filter read.
            if ( pMessage.numberOfAttachments() > 0 )
            {
                tmpRecord.setData( m_cAttachments, true );
            }
            else
            {
                tmpRecord.setData( m_cAttachments, false );
            }
            
            mailContentRelation.setRelation(tmpRecord, encapRecord);
            
            Record bodyRecord = m_MessageBodyTable.createRecord();
            bodyRecord.setData(m_cMessageBody, pMessage.getMessageBody());
            messageBodyRelation.setRelation(tmpRecord, bodyRecord);
            // now for the folder
            if (mailFolder != null && getFolderType(mailFolder) != TRASH_TYPE)
            {
                // Folder on the left and message on the right; getMessageParent reads the left
                // side back. A null left side is how messages without a folder, such as trash, are
                // stored.
                mailboxRelation.setRelation( mailFolder, tmpRecord );
            }
			// don't include it in any mailbox
			else
			{
            	mailboxRelation.setRelation(null, tmpRecord);
            }
            
            return(new Long(tmpRecord.recordID().toLong()));
        }
        catch( DBMSException e )
        {
        }
        
        return( null );
    }
    
    /**
     * Errors are ignored, so an ID that cannot be resolved leaves nothing changed;
     * messageRepliedTo works the same way for the Replied To flag.
     */
    synchronized void messageRead( Long currentMessage )
    {
        try
        {
            (mailMessageRecord( currentMessage )).setData(m_cMessageRead, true);
        }
        catch( DBMSException e )
        {
        }
    }
    
    synchronized void messageRepliedTo( Long currentMessage )
    {
        try
        {
            (mailMessageRecord( currentMessage )).setData(m_cRepliedTo, true);
        }
        catch( DBMSException e )
        {
        }
    }
    
    /**
     * With removeFromFolder true, the message loses its folder link but keeps its record, leaving
     * it with no folder the way trash messages are stored. Otherwise the record is deleted at
     * once.
     */
    synchronized void deleteMessage( Long currentMessage, boolean removeFromFolder )
    {
        try
        {
            // either only unlink the message from its folder or delete it outright
            if (removeFromFolder == true)
            {
                mailboxRelation.removeRecord(mailMessageRecord( currentMessage ));
            }
            else
            {
                m_MessageListing.deleteRecord(mailMessageRecord( currentMessage ));
            }
        }
        catch( DBMSException e )
        {
        }
    }
    
    /**
     * Removes the old folder link before making the new one, so the message sits in one folder at
     * a time. Dropping it on an exact TRASH_TYPE folder leaves it linked to no folder instead of
     * to the trash record.
     */
    synchronized void dragMessage( Long currentMessage, Long newMessageFolder )
    {
        try
        {
            // Need to remove previous link from the old folder
            mailboxRelation.removeRecord(mailMessageRecord( currentMessage ));
            
            if (getFolderType(newMessageFolder) != TRASH_TYPE)
            {
                //Establish the link with the new folder
                mailboxRelation.setRelation( mailFolderRecord( newMessageFolder ), mailMessageRecord( currentMessage ));
            }
            else
            {
                // Trash messages belong to no folder
                mailboxRelation.setRelation((Record) null, mailMessageRecord( currentMessage ));
            }
        }
        catch( DBMSException e )
        {
        }
    }
    
    //Description
    //This returns a boolean variable that tells whether a message with the given header is already stored
    //
    //Input
    //String msgheader - the header to look for
    //
    //Output
    //boolean value, true if duplicate found in database else false.
    //
    synchronized boolean isDuplicateMessage(String msgheader)
    {
        // Builds a one-off query for messages whose Header equals msgheader. A DBMSException
        // counts as no duplicate, so addMessage goes on and stores the message.
        boolean duplicate = false;
        
        try
        {
            // Return true if message found in the database
            Query query = EStorage.m_Data.createQuery("Search for duplicate message" );
            int query_alias0 = query.fromTable( m_MessageListing );
            query.selectColumn(query_alias0, m_cHeader );
            
            
            ConditionExpression expr0 = EStorage.m_Data.createConditionExpression();
            expr0.setLeftSide(EStorage.m_Data.createConditionVariable(query_alias0, m_cHeader.position()));
            expr0.setComparator(ConditionExpression.EQUAL_TO);
            expr0.setRightSide(EStorage.m_Data.createConditionConstant(EStorage.m_Data.createTempField(m_cHeader, msgheader)));
            
            query.whereCondition( expr0 );
            
            Table queryResult = query.execute();
            
            if (queryResult.recordCount() > 0)
            {
                duplicate = true;
            }
            else
            {
                duplicate = false;
            }
        }
        catch(DBMSException excp)
        {
            duplicate = false;
        }
        
        return duplicate;
    }
    
    /**
     * Builds column CONTAINS strEquals for the given alias; the constant is made as a temp field
     * of the same column so its type matches. Returns null if the condition cannot be built.
     */
    private synchronized Condition containsCondition(int tableAlias, Column column, String strEquals)
    {
        try
        {
            // CONTAINS is used for the text matches of the message filter.
            return EStorage.m_Data.createConditionExpression(
                    EStorage.m_Data.createConditionVariable(tableAlias, column.position()), ConditionExpression.CONTAINS,
                    EStorage.m_Data.createConditionConstant(EStorage.m_Data.createTempField(column, strEquals)));
        }
        catch(DBMSException excp) {}
        
        return(null);
    }
    
    // Joins two conditions with AND; a null first condition is skipped
    private synchronized Condition addCondition(Condition pcndCond1, Condition pcndCond2)
    {
        // Later terms are ANDed onto the left, so three filters give ((To AND From) AND Subject),
        // and a single term is used as it is.
        if (pcndCond1 == null)
        {
            return(pcndCond2);
        }
        
        return(EStorage.m_Data.createConditionExpression(pcndCond1, ConditionExpression.AND, pcndCond2));
    }
    
    /**
     * Rebuilds m_qMessagesInFolder from scratch with the same columns, sort and folder as reset,
     * then ANDs one term for each non-empty string and for positive flag and choice values. The
     * chain is only stored in m_cFilterCondition, so the filtered list appears after
     * selectNewFolder or reselectFolder runs the query. Every string must be non-null because
     * length() is called on each; an empty string adds no term.
     */
    synchronized void setMessageFilter(String strTo, String strFrom, String strCc, String strSubject, String strText, String strContent, int nflags, int nDateChoice, corel.pim.common.time.Date pFirstDate, corel.pim.common.time.Date pLastDate, int nAttachment, int nPriority)
    { //nflags selects the read status filter
        try
        {
            // Replacing the query drops everything from the earlier filter, including the memos
            // table join added for a content search.
            m_qMessagesInFolder = EStorage.m_Data.createQuery("Find messages in folder");
            
            messageTableAlias = m_qMessagesInFolder.fromTable(m_MessageListing);
            
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cMessageRead );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cRepliedTo );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cFrom );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cTo );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cDate );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cSubject );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cPriority );
            
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cCc );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cBc );
            
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cHeader );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cIncoming );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cMessUID );
            m_qMessagesInFolder.selectColumn( messageTableAlias, m_cAttachments );
            
            m_qMessagesInFolder.orderBy( messageTableAlias, m_cOrderBy, m_bSortDown, m_bCaseSensitive );
            
            // m_nFolderRelation is replaced with the index from the new query; reselectFolder and
            // selectNewFolder pass it back.
            m_nFolderRelation = m_qMessagesInFolder.whereRelation( m_rCurrentFolder, mailboxRelation, messageTableAlias );
            
            // Add in the conditions for the different aspects of the search
            m_cFilterCondition = null;
            Condition pcndCondition = null;
            
            EDebug.printdbg("Conditions Added: ");
            if (strTo.length() > 0)
            {
                EDebug.printdbg("\t TO : " + strTo );
                m_cFilterCondition = containsCondition(messageTableAlias, m_cTo, strTo);
            }
            
            if (strFrom.length() > 0)
            {
                EDebug.printdbg("\t From : " + strFrom );
                pcndCondition = containsCondition(messageTableAlias, m_cFrom, strFrom);
                m_cFilterCondition = addCondition(m_cFilterCondition, pcndCondition);
            }
            
            if (strSubject.length() > 0)
            {
                EDebug.printdbg("\t Subject : " + strSubject);
                pcndCondition = containsCondition(messageTableAlias, m_cSubject, strSubject);
                m_cFilterCondition = addCondition(m_cFilterCondition, pcndCondition);
            }
            
            if (strCc.length() > 0)
            {
                EDebug.printdbg("\t cc : " + strCc);
                pcndCondition = containsCondition(messageTableAlias, m_cCc, strCc);
                m_cFilterCondition = addCondition(m_cFilterCondition, pcndCondition);
            }
            
            // The free-text search looks only in the Header column, which holds the whole header
            // text stored by addMessage.
            if (strText.length() > 0)
            {
                EDebug.printdbg("\t header : " + strText);
                pcndCondition = containsCondition(messageTableAlias, m_cHeader, strText);
                m_cFilterCondition = addCondition(m_cFilterCondition, pcndCondition);
            }
            
            // A content search joins the memos table through mailContentRelation and matches
            // Details, the text addMessage stores from mailBody(). contentTableAlias is set only
            // when this branch runs.
            if (strContent.length() > 0)
            {
                contentTableAlias = m_qMessagesInFolder.fromTable(m_MemosTable);
                m_qMessagesInFolder.whereRelation(messageTableAlias, mailContentRelation, contentTableAlias);
                
                EDebug.printdbg("\t message : " + strContent);
                pcndCondition = containsCondition( contentTableAlias, m_cDetails, strContent);
                m_cFilterCondition = addCondition(m_cFilterCondition, pcndCondition);
            }
            
            if (nflags > 0)
            {
                EDebug.printdbg("\t status : " + nflags);
                // nflags 1 uses the read flag by itself as the condition; any value above 1
                // compares the read flag with true using NOT_EQUAL_TO. 0 or less adds no
                // condition.
                if (nflags == 1)
                {
                    pcndCondition = EStorage.m_Data.createConditionVariable(messageTableAlias, m_cMessageRead.position() );
                }
                else
                {
                    pcndCondition = EStorage.m_Data.createConditionExpression(
                            EStorage.m_Data.createConditionVariable(messageTableAlias, m_cMessageRead.position() ), ConditionExpression.NOT_EQUAL_TO,
                            EStorage.m_Data.createConditionConstant(EStorage.m_Data.createTempField(m_cMessageRead, true)));
                }
                
                m_cFilterCondition = addCondition(m_cFilterCondition, pcndCondition);
            }
            
            // Choices 1, 2 and 3 compare Date/Time with pFirstDate using LESS_THAN, EQUAL_TO and
            // GREATER_THAN. Only choices 1 to 4 build a term.
            if (nDateChoice > 0)
            {
                EDebug.printdbg("\t datechoice : " + nDateChoice);
                pcndCondition = null;
                
                switch(nDateChoice)
                {
                    case 1:
                        pcndCondition = EStorage.m_Data.createConditionExpression(
                                EStorage.m_Data.createConditionVariable( messageTableAlias, m_cDate.position() ), ConditionExpression.LESS_THAN,
                                EStorage.m_Data.createConditionConstant(
                                        EStorage.m_Data.createTempField(m_cDate,new DateTime( pFirstDate))));
                        break;
                    case 2:
                        pcndCondition= EStorage.m_Data.createConditionExpression(
                                EStorage.m_Data.createConditionVariable( messageTableAlias, m_cDate.position() ), ConditionExpression.EQUAL_TO,
                                EStorage.m_Data.createConditionConstant(
                                        EStorage.m_Data.createTempField(m_cDate, new DateTime( pFirstDate))));
                        break;
                    case 3:
                        pcndCondition = EStorage.m_Data.createConditionExpression(
                                EStorage.m_Data.createConditionVariable( messageTableAlias, m_cDate.position() ), ConditionExpression.GREATER_THAN,
                                EStorage.m_Data.createConditionConstant(
                                        EStorage.m_Data.createTempField(m_cDate, new DateTime( pFirstDate))));
                        break;
                    // The first date is compared with GREATER_THAN_OR_EQUAL and the last date with
                    // LESS_THAN_OR_EQUAL, and both must hold; pLastDate is only used here.
                    case 4: // between the first and the last date
                        ConditionExpression fromFirst = EStorage.m_Data.createConditionExpression(
                                EStorage.m_Data.createConditionVariable( messageTableAlias, m_cDate.position() ), ConditionExpression.GREATER_THAN_OR_EQUAL,
                                EStorage.m_Data.createConditionConstant(
                                        EStorage.m_Data.createTempField(m_cDate, new DateTime( pFirstDate))));
                        
                        ConditionExpression toLast = EStorage.m_Data.createConditionExpression(
                                EStorage.m_Data.createConditionVariable( messageTableAlias, m_cDate.position() ), ConditionExpression.LESS_THAN_OR_EQUAL,
                                EStorage.m_Data.createConditionConstant(
                                        EStorage.m_Data.createTempField(m_cDate, new DateTime( pLastDate))));
                        
                        pcndCondition = EStorage.m_Data.createConditionExpression(fromFirst, ConditionExpression.AND, toLast);
                        break;
                }
                
                m_cFilterCondition = addCondition( m_cFilterCondition, pcndCondition );
            }
            
            // nAttachment 1 keeps messages with attachments and any other positive value keeps
            // those without; 0 or less adds no term.
            if (nAttachment > 0)
            {
                EDebug.printdbg("\t nAttachment : " + nAttachment);
                pcndCondition = null;
                
                if (nAttachment == 1)
                {
                    pcndCondition = EStorage.m_Data.createConditionExpression(
                            EStorage.m_Data.createConditionVariable(messageTableAlias, m_cAttachments.position() ), ConditionExpression.EQUAL_TO,
                            EStorage.m_Data.createConditionConstant(EStorage.m_Data.createTempField(m_cAttachments, true)));
                }
                else
                {
                    pcndCondition = EStorage.m_Data.createConditionExpression(
                            EStorage.m_Data.createConditionVariable(messageTableAlias, m_cAttachments.position() ), ConditionExpression.EQUAL_TO,
                            EStorage.m_Data.createConditionConstant(EStorage.m_Data.createTempField(m_cAttachments, false)));
                }
                
                m_cFilterCondition = addCondition(m_cFilterCondition, pcndCondition);
            }
            
            // Example: nPriority 2 matches stored 2 (High in m_strPriority), while nPriority 3 is
            // changed to 0 and matches messages stored as normal.
            if (nPriority > 0)
            {
                EDebug.printdbg("\t nPriority : " + nPriority);
                pcndCondition = null;
                
                // normal priority is stored as 0
                if (nPriority == 3)
                {
                    nPriority = 0;
                }
                
                ConditionExpression expr0 = EStorage.m_Data.createConditionExpression(
                        EStorage.m_Data.createConditionVariable(messageTableAlias, m_cPriority.position()), ConditionExpression.EQUAL_TO,
                        EStorage.m_Data.createConditionConstant(EStorage.m_Data.createTempField(m_cPriority, nPriority)));
                
                m_cFilterCondition = addCondition(m_cFilterCondition, expr0);
            }

        }
        catch( DBMSException e )
        {
        }
    }
    
    /**
     * Queries for messages linked to no folder, which is how addMessage and dragMessage store
     * trash. It then deletes each one's Mail Messages record by position in the result table.
     */
    synchronized void emptyTrash()
    {
        try
        {
            EDebug.printdbg("emptyTrash: ENTER");
            Query q = EStorage.m_Data.createQuery("Find messages in Trash" );
            int q_a0 = q.fromTable(m_MessageListing);
            
            q.selectAllColumns( q_a0 );
            // messages in the trash belong to no folder
            q.whereRelation( q.NO_RECORD(), mailboxRelation, q_a0 );
            
            Table messages = q.execute();
            for(int i = 0; i < messages.recordCount(); i++)
            {
                m_MessageListing.deleteRecord( messages.record(i).sourceRecord( 0 ) );
                EDebug.printdbg( "Deleting record: " + i );
            }
        }
        catch(DBMSException e)
        {
        }
    }
    
    /**
     * Resolves the path with locateMailbox, which may give a parent folder when the path is only
     * partly present, and selects that folder by its ID.
     */
    synchronized void selectNewFolder(Vector strPath)
    {
        try
        {
            selectNewFolder(new Long(locateMailbox(strPath).recordID().toLong()));
        }
        catch(DBMSException e)
        {
            EDebug.printdbg("Could not select folder");
        }
    }
    
    /**
     * Runs the list query again for the same folder after a filter or sort change. It rebinds the
     * folder relation through m_nFolderRelation, sets the current filter and replaces
     * m_CurrentMessageList. Row positions taken from the old list may no longer point to the same
     * messages.
     */
    synchronized void reselectFolder()
    {
        try
        {
            m_nFolderRelation = m_qMessagesInFolder.whereRelation( m_nFolderRelation, m_rCurrentFolder, mailboxRelation, messageTableAlias);
            m_qMessagesInFolder.whereCondition(m_cFilterCondition);
            m_CurrentMessageList = m_qMessagesInFolder.execute();
        }
        catch( DBMSException e )
        {
        }
    }
    
    /**
     * Takes the same steps as reselectFolder after choosing the folder. An exact TRASH_TYPE folder
     * becomes null so the list shows messages with no folder; any other folder record is bound as
     * it is.
     */
    synchronized void selectNewFolder( Long currentFolder )
    {
        try
        {
            if (getFolderType(currentFolder) == TRASH_TYPE)
            {
                m_rCurrentFolder = null;
            }
            else
            {
                m_rCurrentFolder = mailFolderRecord(currentFolder);
            }
            m_nFolderRelation = m_qMessagesInFolder.whereRelation( m_nFolderRelation, m_rCurrentFolder, mailboxRelation, messageTableAlias);
            m_qMessagesInFolder.whereCondition(m_cFilterCondition);
            m_CurrentMessageList = m_qMessagesInFolder.execute();
        }
        catch( DBMSException e )
        {
        }
    }
    
    // Used to traverse through folders
    synchronized Long getFolder( int whichFolder )
    {
        // whichFolder is a position in the Mail Folders table, from 0 to mailboxCount() - 1; null
        // is returned on a DBMSException.
        try
        {
            return( new Long(m_MailboxListing.record( whichFolder ).recordID().toLong()) );
        }
        catch( DBMSException e )
        {
        }
        
        return( null );
    }
    
    /**
     * Unlike addMessage, this returns null when even the first path name is missing. A partly
     * missing path gives the ID of the deepest existing folder.
     */
    synchronized Long getFolder(Vector mailFolder)
    {
        try
        {
            Record tempRecord = locateMailbox(mailFolder);
            
            if (tempRecord == null)
            {
                return(null);
            }
            
            return(new Long(tempRecord.recordID().toLong()));
        }
        catch(DBMSException e)
        {
        }
        
        return(null);
    }
    
    /**
     * Returns 0 when the folder cannot be read, the same value as INBOX_TYPE.
     */
    synchronized int getFolderType( Long whichFolder )
    {
        try
        {
            return(getFolderType(mailFolderRecord(whichFolder)));
        }
        catch(DBMSException e)
        {
        }
        
        return(0);
    }
    
    /**
     * Parses the Type column as text, so a stored IMAP4_TRASHTYPE comes back as 290 and does not
     * equal TRASH_TYPE.
     */
    synchronized int getFolderType( Record whichFolder )
    {
        try
        {
            return(Integer.parseInt(whichFolder.getData(m_cType).toString()));
        }
        catch(DBMSException excp)
        {
        }
        
        return(0);
    }
    
    /**
     * Replaces the whole type value; bits from the earlier type are not kept.
     */
    synchronized void setFolderType( Long whichFolder, int newType )
    {
        try
        {
            (mailFolderRecord(whichFolder)).setData(m_cType, newType);
        }
        catch(DBMSException excp)
        {
        }
    }
    
    synchronized String getFolderName( Long whichFolder )
    {
        try
        {
            return( mailFolderRecord(whichFolder).getData( m_cFolder ).toString() );
        }
        catch( DBMSException e )
        {
        }
        
        return( null );
    }
    
    /**
       Returns the parent folder, or null for a top folder.
     */
    synchronized Long getFolderParent(Long whichFolder)
    {
        // Reads the left side of subfoldersRelation, where addFolder and reset put the parent. A
        // folder with no parent link gives null.
        try
        {
            Enumeration folderParent = subfoldersRelation.leftElements(mailFolderRecord(whichFolder));
            
            if (folderParent.hasMoreElements() == false)
            {
                return(null);
            }
            
            return(new Long(((Record) folderParent.nextElement()).recordID().toLong()));
        }
        catch(DBMSException excp) {}
        
        return(null);
    }
    
    /**
       Gets the name of the folder the message is in.
     */
    synchronized String getMessageParent(Long whichMessage)
    {
        // Resolves the message the same way as mailMessageRecord and reads the left side of
        // mailboxRelation. An empty string means the message is in no folder, as with trash, while
        // null means a DBMSException.
        try
        {
            Enumeration folderEnumerator = mailboxRelation.leftElements(m_MessageListing.record(EStorage.m_Data.createTransactionID(whichMessage.longValue())).sourceRecord(0));
            
            if (folderEnumerator.hasMoreElements() == false)
            {
                return("");
            }
            
            return(((Record) folderEnumerator.nextElement()).getData(m_cFolder).toString());
        }
        catch(DBMSException excp) {}
        
        return(null);
    }
    
    // Returns the expandable flag for folder types that can hold subfolders, else 0
    synchronized int getFolderExpandable( Long whichFolder )
    {
        // Matches the exact stored type, so combined types such as IMAP4_USERTYPE (288), as well
        // as DRAFT_TYPE and OUTQUEUE_TYPE, return 0. The listed base types return bit 21, which is
        // 2097152.
        try
        {
            int m_type = Integer.parseInt(mailFolderRecord( whichFolder ).getData( m_cType ).toString());
            
            switch(m_type)
            {
              case TRASH_TYPE:
              case SERVER_TYPE:
              case CURRENTUSER_TYPE:
              case USER_TYPE:
              case LOCALUSER_TYPE:
              case OUTBOX_TYPE:
                return( (1 << 21) );
            }
        }
        catch( DBMSException e )
        {
        }
        
        return( 0 );
    }
    
    // Adds a single folder under the given parent folder, or as a root folder if there is none.
    //You would make multiple calls to add a group of nested folders.
    synchronized Long addFolder(String folderName, int mailFolderType, String strUsername, Long mailFolder)
    {
        // Creates the folder record with its name and type, and when mailFolder is given, links it
        // as a child of that folder. Returns the new ID, or null on failure. No duplicate check is
        // made here; createFolder checks with isDuplicateFolder before calling.
        try
        {
            Record tempRecord = m_MailboxListing.createRecord();
            
            tempRecord.setData(m_cFolder, folderName);
            tempRecord.setData(m_cType, mailFolderType);
            
            // If this is the root folder, no parent, nothing to do.
            if (mailFolder != null)
            {
                subfoldersRelation.setRelation(mailFolderRecord(mailFolder), tempRecord);
            }
            
            return(new Long(tempRecord.recordID().toLong()));
        }
        catch(DBMSException excp) {}
        
        return(null);
    }
    
    // Deletes the folder; the contents of IMAP4 folders are deleted as well
    synchronized void deleteFolder(Long whichFolder)
    {
        // The IMAP4 bit test uses &, so types 260, 288 and 290 all have their messages and
        // subfolders deleted first. For other types, only the folder record is deleted here.
        try
        {
            if( (getFolderType(whichFolder) & IMAP4_TYPE) == IMAP4_TYPE )
            {
                deleteFolderContents(mailFolderRecord( whichFolder ), true);
            }
            
            m_MailboxListing.deleteRecord(mailFolderRecord(whichFolder));
        }
        catch( DBMSException e )
        {
        }
    }
    
    /**
     * locateMailbox returns the deepest existing folder on the path, and that folder's contents
     * are the ones processed. Nothing is touched only when the first name is missing.
     */
    synchronized void deleteFolderContents(Vector strPath, boolean toDelete)
    {
        // locate the mailbox then pass on to delete contents of a folder
        Record tempRec = locateMailbox(strPath);
        
        EDebug.printdbg("Enter deleteFolderContents(VECTOR)");

        EDebug.printdbg(strPath.toString());
        if(tempRec != null)
        {
            deleteFolderContents(tempRec, toDelete);
        }
        else
        {
            EDebug.printdbg("DID NOT DELETE FOLDER CONTENTS");
        }
    }
    
    /**
     * Resolves the ID and hands over to the Record version; a DBMSException while resolving leaves
     * everything as it was.
     */
    synchronized void deleteFolderContents(Long whichFolder, boolean toDelete)
    {
        Record tempRecord = null;
        
        try
        {
            tempRecord = mailFolderRecord( whichFolder );
            deleteFolderContents(tempRecord, toDelete);
        }
        catch( DBMSException e ) {}
    }
    
    /**
     * Removes the folder's messages, deleting their records when toDelete is true or only
     * unlinking them otherwise. It then walks each subfolder depth first, empties it and deletes
     * its record, while the folder passed in keeps its own record. For Work with child Old, Work's
     * messages go first, then Old's messages, then Old's record, and Work stays.
     */
    synchronized void deleteFolderContents( Record tempRecord, boolean toDelete )
    {
        EDebug.printdbg("Enter deleteFolderContents(RECORD)");
        
        try
        {
            // For each message in this folder
            Query tmpQuery = null;
            
            tmpQuery = EStorage.m_Data.createQuery("Find messages in folder" );
            int qa0 = tmpQuery.fromTable( m_MessageListing );
            tmpQuery.selectAllColumns( qa0 );
            tmpQuery.whereRelation( tempRecord, mailboxRelation, qa0 );
            
            Table ml = tmpQuery.execute();
            
            EDebug.printdbg(ml.recordCount() + " messages to remove");
            
            for (int i = 0; i < ml.recordCount(); i++)
            {
                if(toDelete == true) // In some cases we don't want to delete, only unlink the message from the folder
                {
                    m_MessageListing.deleteRecord(ml.record(i).sourceRecord( 0 ));
                }
                else
                {
                    mailboxRelation.removeRecord(ml.record(i).sourceRecord( 0 ));
                }
            }
            
            // Subfolders are found here through subfoldersRelation, and each is emptied before
            // its record is deleted.
            Enumeration f = subfoldersRelation.rightElements( tempRecord );
            while(f.hasMoreElements())
            {
                Record h = ((Record)f.nextElement()).sourceRecord( 0 );
                
                deleteFolderContents( h, toDelete );
                m_MailboxListing.deleteRecord( h );
            }
        }
        catch( DBMSException e )
        {
        }
        
        return;
    }
    
    /**
     * Links toFolder as a child of fromFolder, in the same parent-then-child order that addFolder
     * passes to subfoldersRelation.setRelation.
     */
    synchronized void moveFolder( Long fromFolder, Long toFolder )
    {
        try
        {
            subfoldersRelation.setRelation( mailFolderRecord( fromFolder ), mailFolderRecord( toFolder ));
        }
        catch( DBMSException e )
        {
        }
    }
    
    /**
     * Only the name changes; locateMailbox matches on this name, so a path vector built with the
     * old name no longer finds the folder.
     */
    synchronized void renameFolder( Long whichFolder, String newName )
    {
        try
        {
            (mailFolderRecord( whichFolder )).setData(m_cFolder, newName);
        }
        catch(DBMSException excp) {}
    }
    
    /**
     * Counts every folder record, so getFolder(int) accepts positions 0 to this value minus 1.
     */
    synchronized int mailboxCount()
    {
        return( m_MailboxListing.recordCount() );
    }
    
    /**
     * Stores a new copy with its own records and ID in toFolder. Duplicate checking is off, so a
     * message whose header is already stored can still be copied.
     */
    synchronized void copyMessage( Message message, Long toFolder )
    {
        try
        {
            addMessage( message, mailFolderRecord( toFolder ), false );
        }
        catch( DBMSException e )
        {
        }
    }
    
    /**
       	Description:
       		This function locates and returns the Mailbox which matches strPath
       
       	Input:
       		strPath is a vector of strings, the strings are names of subsequent
       		folders.
       
       	Output:
       		- The folder, if it was found
       		- The deepest existing parent if the folder does not exist
       		- null if not even the first folder exists
     */
    synchronized Record locateMailbox(Vector strPath)
    {
        // Reuses one query for each level: the folder name constant is changed in place, and the
        // relation is rebound to the children of the folder found so far, starting from a null
        // parent for the first name. Example: for [user, Work, Old] where Old is missing, the walk
        // finds user, then Work, then returns Work. When several folders match, the first result
        // is taken, and an empty vector returns null.
        int iPos = 0;
        String strName = null;
        int queryRelation = -1;
        Record foundRecord = null;
        
        try
        {
            Query q = EStorage.m_Data.createQuery("Search for Folder");
            int q_a0 = q.fromTable(m_MailboxListing);
            q.selectColumn(q_a0,m_cFolder);
            ConditionExpression iteratedCondition = EStorage.m_Data.createConditionExpression();
            
            // The temp field is a placeholder for the name of the folder for the search
            iteratedCondition.setLeftSide(EStorage.m_Data.createConditionVariable(q_a0, m_cFolder.position()));
            iteratedCondition.setComparator(ConditionExpression.EQUAL_TO);
            iteratedCondition.setRightSide(EStorage.m_Data.createConditionConstant(EStorage.m_Data.createTempField(m_cFolder, strName)));
            
            for (iPos = 0;iPos < strPath.size(); iPos++)
            {
                strName = (String)strPath.elementAt(iPos);
                ((ConditionConstant) iteratedCondition.getRightSide()).setValue(EStorage.m_Data.createTempField(m_cFolder, strName));
                q.whereCondition(iteratedCondition);
                
                // search among the subfolders of the folder found so far
                queryRelation = q.whereRelation(queryRelation, foundRecord, subfoldersRelation, q_a0);
                
                // queryRelation starts at -1, and after each whereRelation call it holds the index
                // to pass back at the next level.
                Table qResult = q.execute();
                if (qResult.recordCount() == 0)
                {
                    return(foundRecord); // the parent
                }
                // if it is greater than one then it doesn't really matter -->
                else
                {
                    foundRecord = qResult.record(0).sourceRecord(0);
                }
            }
        }
        catch(DBMSException excp)
        {
            EDebug.printdbg("DBMS EXCEPTION");
            return(null);
        }
        
        return(foundRecord);
    }
    
    /**
       	Description:
       		This function checks whether the last name in the vector already exists as a folder
       		at the given path.
       
       	Input:
       		strPath is a Vector of strings, the strings are names of subsequent
       			folders.
       
       	Output:
       		- true if the folder already exists
       		- false if it or one of its parents does not exist
     */
    synchronized boolean isDuplicateFolder(Vector strPath)
    {
        // Walks the parent folders like locateMailbox, then looks for the last name among the
        // children of the last parent found. strPath needs at least one element. Example: [user,
        // Trash] checks user at the top level, then Trash below it; the answer is false if user is
        // missing or a DBMSException occurs.
        int iPos = 0;
        String strName = null;
        int queryRelation = -1;
        Record foundRecord = null;
        
        try
        {
            Query q = EStorage.m_Data.createQuery("Search for duplicate Folder");
            int q_a0 = q.fromTable(m_MailboxListing);
            q.selectColumn(q_a0, m_cFolder);
            ConditionExpression iteratedCondition = EStorage.m_Data.createConditionExpression();
            
            // The temp field is a placeholder for the name of the folder for the search
            iteratedCondition.setLeftSide(EStorage.m_Data.createConditionVariable(q_a0,m_cFolder.position()));
            iteratedCondition.setComparator(ConditionExpression.EQUAL_TO);
            iteratedCondition.setRightSide(EStorage.m_Data.createConditionConstant(EStorage.m_Data.createTempField(m_cFolder, strName)));
            
            // Walk the parent folders, the last folder name is checked below
            for (iPos = 0;iPos < strPath.size()-1; iPos++)
            {
                strName = (String)strPath.elementAt(iPos);
                ((ConditionConstant) iteratedCondition.getRightSide()).setValue(EStorage.m_Data.createTempField(m_cFolder, strName));
                q.whereCondition(iteratedCondition);
                
                // search among the subfolders of the folder found so far
                queryRelation = q.whereRelation(queryRelation, foundRecord, subfoldersRelation, q_a0);
                
                Table qResult = q.execute();
                
                if (qResult.recordCount() == 0)
                {
                    return(false); // the parent
                }
                else
                {
                    foundRecord = qResult.record(0).sourceRecord(0);
                }
            }
            
            // Have to search the last/leaf mailbox to see if it is
            //a duplicate at this level
            strName = (String)strPath.elementAt(iPos);
            ((ConditionConstant) iteratedCondition.getRightSide()).setValue(EStorage.m_Data.createTempField(m_cFolder, strName));
            q.whereCondition(iteratedCondition);
            
            // search among the subfolders of the folder found so far
            queryRelation = q.whereRelation(queryRelation, foundRecord, subfoldersRelation, q_a0);
            
            Table qResult = q.execute();

            if (qResult.recordCount() > 0)
            {
                return(true);
            }
       }
       catch(DBMSException excp)
       {
            return(false);
       }
        
       return(false);
    }
    
	/**
	 * Turns a Long ID back into a folder record: the ID becomes a transaction ID, the table looks
	 * up that record, and sourceRecord(0) gives the stored record whose recordID produced the
	 * Long. DBMSException is passed to the caller.
	 */
	private synchronized Record mailFolderRecord( Long entryID ) throws DBMSException
	{
		return( m_MailboxListing.record( EStorage.m_Data.createTransactionID(entryID) ).sourceRecord( 0 ));
	}
	
	/**
	 * Same lookup as mailFolderRecord, on the Mail Messages table.
	 */
	private synchronized Record mailMessageRecord( Long entryID) throws DBMSException
	{
		return( m_MessageListing.record( EStorage.m_Data.createTransactionID(entryID) ).sourceRecord( 0 ));
	}
	
	/**
		Function: synchronizeFolders
	
		Creates the server folders under the account's folder if they don't exist yet.
	
		Input:	vector whose first element is the path separator, followed by the folder path names.
				vector of strings passed on to the folders created for each path.
				index for account.
	 */
	public synchronized Vector synchronizeFolders( Vector VstrList, Vector strFolderTypes, int accountIndex )
	{
		// Splits each path string after element 0 on the separator and prefixes it with the user
		// name and the account nickname. It then passes the path to createFolder with the entry of
		// strFolderTypes one position lower. Example: separator / and path INBOX/Work give [user,
		// nickname, INBOX, Work] with strFolderTypes element 0. Returns the same vector it was
		// given.
		int iPos = 0;
		String strSeparator = (String) VstrList.elementAt( 0 );
		StringTokenizer separated;
		// Cleared and refilled for each path; createFolder builds its own vector, so this one can
		// be reused.
		Vector vFolderPath = new Vector(2,2);
		
		// Element 0 holds the separator, the folder paths follow
		for(iPos = 1; iPos < VstrList.size(); iPos++)
		{					
			// StringTokenizer treats every character of strSeparator as a delimiter and drops
			// empty tokens, so a leading or doubled separator adds no empty folder name.
			separated = new StringTokenizer((String)VstrList.elementAt(iPos) ,strSeparator);
			
			vFolderPath.removeAllElements();
			
			vFolderPath.addElement(EStorage.m_strRealName); // Base folder for every user
			vFolderPath.addElement(EStorage.m_astrIncomingNickname[accountIndex]);
			
			while( separated.hasMoreTokens() == true )
			{
				vFolderPath.addElement( separated.nextToken() );
			}

 			createFolder(vFolderPath, (String)strFolderTypes.elementAt(iPos-1));
		}
		
		return VstrList;
	}

	// Creates each folder of the path that doesn't exist yet
	private synchronized void createFolder(Vector vstrPath, String strTypes)
	{
		// Walks the path one level at a time. An existing level only becomes the parent for the
		// next one, while a missing level is created with ltype under the current parent. Folders
		// made here get IMAP4_USERTYPE (288) until a level named trash, in any letter case, is
		// created. From then on ltype stays 290 for that level and every deeper one in the path.
		Long lParentID = null;
		int ltype = IMAP4_USERTYPE;

		Vector vFolderPath = new Vector(2,2);
		int levelCtr;
		for(levelCtr = 0; levelCtr < vstrPath.size(); levelCtr++)
		{
			// make a sub key, it should be checked for duplicate
			vFolderPath.addElement(vstrPath.elementAt(levelCtr));
			
			String strTest = (String) vFolderPath.elementAt(levelCtr);
			if(isDuplicateFolder(vFolderPath) == false)
			{
			    if(strTest.equalsIgnoreCase("trash") == true)
			    {
				ltype |= IMAP4_TRASHTYPE;
			    }
			    
			    // the new folder is the parent of the next level
			    lParentID = addFolder(strTest , ltype, strTypes, lParentID);
			}
			else
			{
				// If locateMailbox fails, the parent becomes null, and the next missing level is
				// created as a root folder.
				try
				{
					// if duplicate set the parent key value
					lParentID = new Long((locateMailbox(vFolderPath)).recordID().toLong());
				}
				catch(DBMSException excp)
				{
					lParentID = null;
				}
			}
		}
	}
	
	/**
		Function: updateMessageList
	
		Input:	vstruid	- vector of uids.
				vFolder	- vector of folder path names.
				strTo	- value the BC column must match
	
		Returns the uids which are not yet in the folder, or null on a database error.
	 */
	public synchronized Vector updateMessageList( Vector vstruid, Vector vFolder, String strTo)
	{
		// Reuses one query for every UID. The UID constant inside sqliterator is replaced in
		// place, so finalCondition, which holds it, tests the new UID AND BC equal to strTo within
		// the folder found by locateMailbox. UIDs with no match are returned in input order.
		// Example: for [a, b, c] where only b is stored for that folder and BC, the result is [a,
		// c].
		try
		{
			int i = 0;
			String strTestUID_= new String("");
			Vector vReturnData = new Vector(1,1);
			
			Query tmpQuery = EStorage.m_Data.createQuery("Search for UID" );
			int qa0 = tmpQuery.fromTable(m_MessageListing);
			tmpQuery.fromTable(m_MailboxListing);
			tmpQuery.selectColumn( qa0, m_cMessUID );
			
			ConditionExpression sqliterator = EStorage.m_Data.createConditionExpression();  
			sqliterator.setLeftSide(EStorage.m_Data.createConditionVariable(qa0, m_cMessUID.position()));
			sqliterator.setComparator(ConditionExpression.EQUAL_TO);
			sqliterator.setRightSide(EStorage.m_Data.createConditionConstant(EStorage.m_Data.createTempField(m_cMessUID, strTestUID_)));
			
			// match the BC column as well
			ConditionExpression sqliterator_to = EStorage.m_Data.createConditionExpression();  
			sqliterator_to.setLeftSide(EStorage.m_Data.createConditionVariable(qa0, m_cBc.position()));
			sqliterator_to.setComparator(ConditionExpression.EQUAL_TO);
			sqliterator_to.setRightSide(EStorage.m_Data.createConditionConstant(EStorage.m_Data.createTempField(m_cBc, strTo)));

			ConditionExpression finalCondition = EStorage.m_Data.createConditionExpression(); 
			finalCondition.setLeftSide(sqliterator);
			finalCondition.setComparator(ConditionExpression.AND);
			finalCondition.setRightSide(sqliterator_to);

			// get records which hadn't been imported before
			tmpQuery.whereRelation( locateMailbox(vFolder), mailboxRelation, qa0);                  
			
			for(i=0;i<vstruid.size();i++)
			{
				strTestUID_ = (String) vstruid.elementAt(i);
				
				// change condition for uid
				((ConditionConstant) sqliterator.getRightSide()).setValue(EStorage.m_Data.createTempField(m_cMessUID, strTestUID_));

				tmpQuery.whereCondition(finalCondition);
				
				Table tmpTable = tmpQuery.execute();
					
				if(tmpTable.recordCount() == 0)
				{
					vReturnData.addElement(strTestUID_);
				}
			}
				
			return(vReturnData);
		}
		catch(DBMSException excp)
		{
			return(null);
		}
	}

	// Before we shut down we have to erase all the IMAP4 folders and their messages from the database
	public synchronized void shutDown()
	{
		// Selects folders whose Type is numerically above 260, which covers the 288 and 290 types
		// that createFolder gives. For each one it deletes the linked messages, then the folder
		// record. Subfolder links are not followed; each matching folder is picked up through its
		// own type.
		try
		{
			Query tmpQuery = EStorage.m_Data.createQuery("Search for IMAP folders" );
			int qa0 = tmpQuery.fromTable(m_MailboxListing);
			tmpQuery.selectColumn( qa0, m_cType);

			ConditionExpression sqliterator = EStorage.m_Data.createConditionExpression();  
			sqliterator.setLeftSide(EStorage.m_Data.createConditionVariable(qa0, m_cType.position()));
			// GREATER_THAN is applied to the type column against the IMAP4 server type.
			sqliterator.setComparator(ConditionExpression.GREATER_THAN);
			sqliterator.setRightSide(EStorage.m_Data.createConditionConstant(EStorage.m_Data.createTempField(m_cType, (long) IMAP4_SERVERTYPE)));

			tmpQuery.whereCondition(sqliterator);
			Table tmpTable = tmpQuery.execute();
			EDebug.printdbg(tmpTable.recordCount());
			for(int i = 0; i < tmpTable.recordCount(); i++)
			{
				//Purge all messages in IMAP4 folder at shutdown
				Enumeration en1 = mailboxRelation.rightElements(tmpTable.record(i).sourceRecord(0));
				while(en1.hasMoreElements())
				{
					// Each related element is mapped through sourceRecord(0) to the stored message
					// record before deletion, as elsewhere in this class.
					Record tmpRec = (Record) en1.nextElement();
					Record tmpRec1 = tmpRec.sourceRecord( 0 );
					m_MessageListing.deleteRecord(tmpRec1);
				}

				m_MailboxListing.deleteRecord(tmpTable.record(i).sourceRecord(0));
			}
		}
		catch(DBMSException excp)
		{
		}
	}
    
    /**
     * The answer comes straight from EStorage.m_Data and involves no state of this class.
     */
    boolean canSave()
    {
        return EStorage.m_Data.canSave();
    }
}

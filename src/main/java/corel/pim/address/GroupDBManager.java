/*
 * Keeps group records in a database and their three kinds of members (address book entries, stored
 * LDAP entries and other groups), which are linked through three relations, and serves them to a
 * table display with two views. A current group is chosen by name, index or record. Each choice
 * reruns three queries that cache the member tables and their row counts. Every row-based getter
 * reads those caches in a fixed order: addresses, then LDAP entries, then subgroups. The book type
 * field picks the view: when bits 0x41 are both set, rows are members of the current group;
 * otherwise rows are the group names themselves.
 */
package corel.pim.address;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Query;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Relation;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.interfaces.DefaultDatabase;

import java.awt.Frame;
import java.util.Vector;

public class GroupDBManager
{
    private Frame m_parentFrame;
    private DefaultDatabase m_dbPIM;
    /**
     * Table of all group records; its rows form the group-name view and are scanned by the name
     * lookups.
     */
    private Table m_tableGroupsList;
    /**
     * Relation between groups, queried with the current group to find the groups it contains.
     */
    private Relation m_relationGroup;
    /**
     * Relation between address book records and the groups they belong to.
     */
    private Relation m_relationGroupMember;
    /**
     * Relation between stored LDAP records and the groups they belong to.
     */
    private Relation m_relationGroupLdapMember;

    /**
     * Query results for the current group, set only by the three Update methods; null until a
     * group is first loaded, and kept from the previous group when a refresh is skipped or fails.
     */
    private Table m_tableSubGroups;
    private Table m_tableAddress;
    private Table m_tableLdapAddress;

    /**
     * Group whose members the caches hold; while it is null the Update methods return without
     * querying.
     */
    private Record m_rdCurrentGroup;
    /**
     * View selector tested with bit masks. The default 66 (0x42) gives 66 & 0x41 = 64, not 65, so
     * the group-name view is used; 65 gives 65 & 0x41 = 65 and the member view.
     */
    private short m_unCurrentBookType = 66;

    /**
     * Row counts of the cached tables; together they fix the member-view index ranges, e.g. counts
     * 2, 1 and 3 give rows 0 to 1 as addresses, row 2 as the LDAP entry and rows 3 to 5 as
     * subgroups.
     */
    private int m_nNumSubGroupRecord;
    private int m_nNumGroupMemberRecord;
    private int m_nNumGroupLdapMemberRecord;

    /**
     * Looks up the group table and the three relations by name. A DBMSException is printed and the
     * lookups after the failing one are skipped, leaving those fields null.
     */
    public GroupDBManager(DefaultDatabase dbPIM)
    {
		m_dbPIM = dbPIM;
        try {
		m_tableGroupsList = m_dbPIM.table( "Groups" );
		m_relationGroup = m_dbPIM.relation( "Group Subgroups" );
		m_relationGroupLdapMember = m_dbPIM.relation( "LDAP Group Members" );
		m_relationGroupMember = m_dbPIM.relation("Group Members");
        }
        catch(DBMSException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the view type; no query runs here and the caches keep their contents.
     */
    public void runQuery( short unType )
    {
        m_unCurrentBookType = unType;
    }

    /**
     * Makes the named group current, refreshes all three caches and returns a new list of
     * GroupMemberInfo entries in the same order that GetGroupMemberAt indexes them. Returns null
     * when no group has that name (case ignored). A DBMSException while reading one kind of member
     * drops the rest of that kind, keeps the entries already added and moves on to the next kind.
     */
    public Vector GetGroupMemberListByName(String strGroupName)
    {
        Record rdGroup = GetGroupRecordByName(strGroupName);
        if(rdGroup == null)
            return null;
        else
        {
            // Must be set before the Update calls, which query against this record.
            m_rdCurrentGroup = rdGroup;
            UpdateSubGroupTable();
            UpdateAddressTable();
            UpdateLdapAddressTable();

            Vector vtReturnCollection = new Vector();

            //add the normal address into the collection
            if(m_nNumGroupMemberRecord>0) {
                try {
                    for( int i=0 ; i<m_nNumGroupMemberRecord ; i++ ) {
                        Record rdAddress = m_tableAddress.record(i);
                        // Flag 4 marks an address-book member; its ID is read from sourceRecord(0)
                        // of the query row, the same kind of ID that SetNewGroup resolves against
                        // the "Address Book" table.
                        GroupMemberInfo gmAddress = new GroupMemberInfo((short) 0, (short) 4, (short) 0, null, m_tableAddress.record(i).sourceRecord(0).recordID(), rdAddress, null);
                        vtReturnCollection.addElement(gmAddress);
                    }
                } catch(DBMSException e){}
            }
            //add the ldap address into the collection
        if(m_nNumGroupLdapMemberRecord > 0) {
            try {
                for( int i=0 ; i<m_nNumGroupLdapMemberRecord ; i++ ) {
					Record rdLdap = m_tableLdapAddress.record( i );
			// Flag 8 marks an LDAP member.
			GroupMemberInfo gmLdap = new GroupMemberInfo((short) 0, (short) 8, (short) 0, null, m_tableLdapAddress.record(i).sourceRecord(0).recordID(), rdLdap, null);
					vtReturnCollection.addElement( gmLdap );
				}
		} catch( DBMSException e ) {
		}
			}
            //add the subgroup into the collection
        if(m_nNumSubGroupRecord > 0) {
            try {
                for( int i=0 ; i<m_nNumSubGroupRecord ; i++ ) {
			// Flag 1 marks a subgroup; its name comes from column 0 of the subgroup query, which
			// selects all group columns.
			GroupMemberInfo gmSubGroup = new GroupMemberInfo((short) 0, (short) 1, (short) 0, m_tableSubGroups.record(i).getData(m_tableSubGroups.column(0)).toString(), m_tableSubGroups.record(i).sourceRecord(0).recordID(), m_tableSubGroups.record(i), null);
					vtReturnCollection.addElement( gmSubGroup );
				}
		} catch( DBMSException e ) {
		}
		}
            if(vtReturnCollection.equals(null))
                return null;
            else
                return vtReturnCollection;
        }
    }

    /**
     * Maps a display row to a GroupMemberInfo. In the group-name view the row indexes the group
     * table directly and the entry is flagged 1, like a subgroup, which is the flag
     * DeleteSelectedGroups checks for. In the member view the index falls through the cached
     * ranges: with counts 2, 1 and 3, index 2 is LDAP row 2 − 2 = 0, index 4 is subgroup row 4 − 2
     * − 1 = 1, and 6 or more gives null. Any DBMSException also gives null.
     */
    public GroupMemberInfo GetGroupMemberAt(int nIndex)
    {
        try {
		if( ( m_unCurrentBookType & 0x41 ) != 65 ) {
			return new GroupMemberInfo((short) 0, (short) 1, (short) 0, m_tableGroupsList.record(nIndex).getData(m_tableGroupsList.column(0)).toString(),m_tableGroupsList.record(nIndex).sourceRecord(0).recordID(),m_tableGroupsList.record(nIndex), null );
		}
		else if(nIndex < m_nNumGroupMemberRecord)	{
			return new GroupMemberInfo((short) 0, (short) 4, (short) 0, null, m_tableAddress.record(nIndex).sourceRecord(0).recordID(), m_tableAddress.record(nIndex), null );
		} else if( nIndex < m_nNumGroupMemberRecord + m_nNumGroupLdapMemberRecord ) {
			int nIndex_ = nIndex - m_nNumGroupMemberRecord;
			return new GroupMemberInfo((short) 0, (short) 8, (short) 0, null, m_tableLdapAddress.record(nIndex_).sourceRecord(0).recordID(), m_tableLdapAddress.record(nIndex_), null );
		} else if(nIndex < m_nNumGroupMemberRecord + m_nNumGroupLdapMemberRecord + m_nNumSubGroupRecord)	{
			int nIndex_ = nIndex - m_nNumGroupMemberRecord - m_nNumGroupLdapMemberRecord;
			return new GroupMemberInfo( (short) 0, (short) 1, (short) 0, m_tableSubGroups.record( nIndex_ ).getData( m_tableSubGroups.column( 0 ) ).toString(), m_tableSubGroups.record( nIndex_ ).sourceRecord( 0 ).recordID(), m_tableSubGroups.record( nIndex_ ), null );
		} else
			return null;
        } catch( DBMSException e ) {
		return null;
        }
    }

    /**
     * Creates or reuses the named group as the current group, then applies each GroupMemberInfo by
     * action type: 1 sets a relation, 2 clears one, and other values are ignored. When the group
     * exists and bMergeIfExist is false, its record is deleted and a fresh one made. When merging,
     * the old record is kept but the method reports false, so the result says whether a new group
     * record was made, not whether members were applied. A null name returns false at once;
     * vtWithNewMembers must not be null.
     */
    public boolean SetNewGroup(String strNewGroupName, Vector vtWithNewMembers, boolean bMergeIfExist)
    {
        boolean bCreateSuccess = false;
        if(strNewGroupName == null)
            return bCreateSuccess;

        m_rdCurrentGroup = GetGroupRecordByName(strNewGroupName);
        if(m_rdCurrentGroup != null)
        {
            try {
                if(bMergeIfExist == false)
                {
                    DeleteGroup(m_rdCurrentGroup.sourceRecord(0).recordID());
                    m_rdCurrentGroup = CreateNewGroup(strNewGroupName);
                    bCreateSuccess = true;
                }
                else
                    bCreateSuccess = false;
            }catch(DBMSException e){
                // Returns before any member is applied.
                return false;
            }
        }
        else
        {
            m_rdCurrentGroup = CreateNewGroup(strNewGroupName);
            bCreateSuccess = true;
        }

        int nAction, nMemberType;
        for(int i = 0 ; i < vtWithNewMembers.size() ; i++)
        {
            GroupMemberInfo gmMember = (GroupMemberInfo)vtWithNewMembers.elementAt(i);
            //operation of create relation
            //operation of clear relation

            nAction = gmMember.GetActionType();
            // The member flag picks the relation, checked in the order 4, 8, 1, so a value with
            // several bits set uses the first match.
            if(nAction == 1)
            {
                try {
                    nMemberType = gmMember.GetMemberType();
                    if((nMemberType & 4)==4)
                    {
                        Table tableAddress = m_dbPIM.table("Address Book");
                        TransactionID tId = gmMember.GetRecordID();
                        // Address members are resolved by ID in the "Address Book" table and
                        // linked through the Group Members relation.
                        m_relationGroupMember.setRelation(tableAddress.record(tId), m_rdCurrentGroup );
                    }
                    else if((nMemberType & 8)==8)
                    {
                        // An LDAP member can add two links: one to a new stored copy built from
                        // its LdapRecord, and one to the source of its existing member record;
                        // each is skipped when null. Unlike AddOneLdapMemberToGroups, no search
                        // for a matching stored copy is made first.
                        Record rdLdapAddress = CreateExternalAddress(gmMember.GetLdapRecord());
                        if( rdLdapAddress != null )
			{
                            m_relationGroupLdapMember.setRelation( rdLdapAddress , m_rdCurrentGroup );
			}//end if
            Record rrr = gmMember.GetMemberRecord();
	    if( rrr != null )
			{
                            m_relationGroupLdapMember.setRelation( rrr.sourceRecord(0) , m_rdCurrentGroup );
			}//end if
                    }
                    else if((nMemberType & 1)==1)
                    {
			TransactionID tSubGroupID = gmMember.GetRecordID();
                        TransactionID tId = m_rdCurrentGroup.sourceRecord(0).recordID();
			// A subgroup whose ID equals the current group's own ID is skipped, so this branch
			// never links a group as its own subgroup.
			if(tId.equals(tSubGroupID) == false)
			{
			    m_relationGroup.setRelation(m_tableGroupsList.record(tSubGroupID), m_rdCurrentGroup);
			}
                    }
                } catch(DBMSException e) {
                    // Returning here leaves the relations already set for earlier members in place
                    // and skips the cache refresh below.
                    return false;
                }
            }

            nAction = gmMember.GetActionType();
            // Removal by flag: address members lose their Group Members link, LDAP members have
            // their stored LDAP record deleted by ID, and subgroups lose their Group Subgroups
            // link. The helpers swallow DBMSException, so no exception reaches this loop from
            // them.
            if(nAction == 2 )
            {
                nMemberType = gmMember.GetMemberType();
                if((nMemberType & 4)==4)
                {
                    DeleteGroupMember(gmMember.GetMemberRecord(), m_rdCurrentGroup);
                }
                else if((nMemberType & 8)==8)
                {
                    DeleteExternalAddress(gmMember.GetRecordID());
                }
                else if((nMemberType & 1)==1)
                {
                    DeleteSubGroupFromCurrentGroup(gmMember.GetMemberRecord(), m_rdCurrentGroup);
                }

            }
        }
        // Refreshed after all edits so the cached tables and counts match the new membership.
        UpdateSubGroupTable();
        UpdateAddressTable();
        UpdateLdapAddressTable();

        return bCreateSuccess;
    }

    /**
     * Combines the group's current members with vtNewMembers through GroupInfo and hands the
     * resulting list to SetNewGroup in merge mode, so an existing group record is kept. If the
     * group has no members and vtNewMembers is empty, nothing is written. When there are no
     * existing members, an unnamed GroupInfo is used and the name goes only to SetNewGroup. When
     * the group exists, the lookup also makes it current. vtNewMembers must not be null.
     */
    public void AddMembersToGroup(String strTargetGroupName, Vector vtNewMembers)
    {
        GroupInfo giToSet = null;
        Vector vtOldGroupMembers = GetGroupMemberListByName(strTargetGroupName);
        if(vtOldGroupMembers != null && vtOldGroupMembers.size() > 0)
            giToSet = new GroupInfo(strTargetGroupName, vtOldGroupMembers);

        int nElementCount = vtNewMembers.size();
        if(nElementCount > 0)
        {
            if(giToSet == null)
                giToSet = new GroupInfo();
            for(int i = 0 ; i < nElementCount ; i++)
                giToSet.AddMember((GroupMemberInfo)vtNewMembers.elementAt(i));
        }
        if(giToSet != null)
            SetNewGroup(strTargetGroupName, giToSet.GetFinalMemberList(), true);
    }

    public Vector GetSelectedAddresses()
    {
        return null;
    }

    /**
     * Row count of the group table, used as the group-name view's row count.
     */
    public int GetNumGroupsInGroupList()
    {
        return m_tableGroupsList.recordCount();
    }

    /**
     * Uses mask 0x42, unlike the 0x41 checks elsewhere: 66 & 0x42 = 66 gives the group count,
     * while 65 & 0x42 = 64 gives the member total.
     */
    public int CurrentRecordCount()
    {
        if((m_unCurrentBookType & 0x42) == 66)
            return GetNumGroupsInGroupList();
        else
            return (m_nNumGroupMemberRecord + m_nNumGroupLdapMemberRecord + m_nNumSubGroupRecord);
    }

    /**
     * Linear scan of "Group Name" values with case ignored. The first match wins, so of two names
     * differing only in case the earlier row is returned. Returns null when nothing matches or on
     * DBMSException. strRecordName must not be null when any group exists. Callers use
     * sourceRecord(0) of the returned row for IDs and edits.
     */
    public Record GetGroupRecordByName(String strRecordName)
    {
        try {
		Column column = m_tableGroupsList.column( "Group Name" );
		int count = GetNumGroupsInGroupList();
		for (int i=0; i<count; i++) {
            if( strRecordName.equalsIgnoreCase( m_tableGroupsList.record( i ).getData( column ).toString() ) ) {
                return GetGroupRecordByIndex( i );
            }
        }
	} catch( DBMSException e ) {
		return null;
	}

        return null;
    }

    public Record GetGroupRecordByIndex(int index)
    {
        try {
            return m_tableGroupsList.record(index);
        }
        catch(DBMSException e) {
            return null;
        }
    }


    /**
     * Deletes the group records behind the given display rows and returns their names, or null for
     * an empty index vector. Each index is reduced by its position i, treating every earlier
     * deletion as moving later rows up by one, so indexes are expected in ascending order: rows 2
     * and 5 are read as 2 and then 4. Only entries flagged 1 are deleted; in the group-name view
     * that is every row, in the member view only subgroup rows.
     */
    public Vector DeleteSelectedGroups(Vector vtIndexes)
    {
        int nIndexCount = vtIndexes.size();
        if(nIndexCount > 0)
        {
            Vector vtNames = new Vector();
            GroupMemberInfo gmInfo = null;
            for(int i = 0 ; i < nIndexCount ; i++)
            {
                gmInfo = GetGroupMemberAt(((Integer)vtIndexes.elementAt(i)).intValue() - i);
                if ( gmInfo != null && (gmInfo.GetMemberType()&1)==1 )
                {
                    vtNames.addElement( new String(gmInfo.GetSubGroupName()));
                    DeleteGroup(gmInfo.GetRecordID());
                }
            }
            // Only the subgroup cache is refreshed; the group-name view reads the group table
            // directly.
            UpdateSubGroupTable();
            return vtNames;
        }
        return null;
    }

    /**
     * Removes the selected member-view rows from the current group. Indexes are used as given,
     * without the shift DeleteSelectedGroups applies, because the caches they index are refreshed
     * only after the loop. LDAP members are only unlinked here and their stored records stay,
     * unlike action 2 in SetNewGroup. Returns false only for an empty selection.
     */
    public boolean DeleteSelectedGroupMembers(Vector vtSelectedItems)
    {
        int nIndexCount = vtSelectedItems.size();
        if(nIndexCount > 0)
        {
            GroupMemberInfo gmInfo = null;
            for(int i = 0 ; i < nIndexCount ; i++)
            {
                gmInfo = GetGroupMemberAt(((Integer)vtSelectedItems.elementAt(i)).intValue());
                if(gmInfo != null)
                {
                    if((gmInfo.GetMemberType() & 1) == 1)
                        DeleteSubGroupFromCurrentGroup(gmInfo.GetMemberRecord(), m_rdCurrentGroup);
                    else if((gmInfo.GetMemberType() & 8) == 8)
                    {
                        try {
                            // Failures are ignored so the remaining rows are still processed.
                            m_relationGroupLdapMember.clearRelation(gmInfo.GetMemberRecord().sourceRecord(0), m_rdCurrentGroup.sourceRecord(0));
                        }
                        catch(DBMSException e) {
                        }
                    }
                    else if((gmInfo.GetMemberType() & 4) == 4)
                        DeleteGroupMember(gmInfo.GetMemberRecord(), m_rdCurrentGroup);

                }
            }
            UpdateAddressTable();
            UpdateSubGroupTable();
            UpdateLdapAddressTable();
            return true;
        }
        return false;
    }

    /**
     * Deletes a stored LDAP record by ID; DBMSException is ignored.
     */
    public void DeleteExternalAddress(TransactionID recordID)
    {
        try {
		m_dbPIM.table( "LDAP" ).deleteRecord( recordID );
        }
        catch(DBMSException e) {
        }
    }

    /**
     * Deletes a group record by ID; DBMSException is ignored.
     */
    public void DeleteGroup(TransactionID recordID)
    {
        try {
		m_dbPIM.table( "Groups" ).deleteRecord( recordID );
        }
        catch(DBMSException e) {
        }
    }

    /**
     * Clears the Group Subgroups link between the two groups' source records, looking the relation
     * up by name on each call rather than using the cached field; errors are ignored.
     */
    public void DeleteSubGroupFromCurrentGroup(Record subGroup, Record parentGroup)
    {
        try {
		m_dbPIM.relation( "Group Subgroups" ).clearRelation( subGroup.sourceRecord( 0 ), parentGroup.sourceRecord( 0 ) );
        }
        catch(DBMSException e) {
        }
    }

    /**
     * Clears the Group Members link between the member's and group's source records; errors are
     * ignored.
     */
    public void DeleteGroupMember(Record Member, Record Group)
    {
        try{
		m_dbPIM.relation( "Group Members" ).clearRelation( Member.sourceRecord( 0 ), Group.sourceRecord( 0 ) );
        }
        catch(DBMSException e){
        }
    }

    /**
     * Creates a record in the "LDAP" table and copies the LdapRecord's fields 0, 1 and 2 into the
     * columns named by the first three entries of ConstAddress.LDAPCOLUMNNAME_LIST. Returns null
     * for a null input or on DBMSException. No check is made for an existing matching record;
     * callers that reuse copies call FindLdapMemberInLdapDB first.
     */
    public Record CreateExternalAddress(LdapRecord rdOriginal)
    {
        Record rdNewExternal = null;
        if(rdOriginal != null)
        {
            try {
                    Table tableLdap = m_dbPIM.table("LDAP");
		    rdNewExternal = tableLdap.createRecord();
		    String strLdapName = rdOriginal.GetFieldAt( 0 );
		    String strLdapMail = rdOriginal.GetFieldAt( 1 );
		    String strLdapURL = rdOriginal.GetFieldAt( 2 );
                    Column column = tableLdap.column( ConstAddress.LDAPCOLUMNNAME_LIST[ 0 ] );
                    rdNewExternal.setData(column, strLdapName );
                    column = tableLdap.column( ConstAddress.LDAPCOLUMNNAME_LIST[ 1 ] );
                    rdNewExternal.setData(column, strLdapMail );
                    column = tableLdap.column( ConstAddress.LDAPCOLUMNNAME_LIST[ 2 ] );
                    rdNewExternal.setData(column, strLdapURL );
            }
            catch(DBMSException e){
            return null;
            }
        }
        return rdNewExternal;
    }

    /**
     * Queries the groups related to the current group through the subgroup relation and caches the
     * result and its count. The three Update methods share this pattern and return without change
     * while no group is current.
     */
    void UpdateSubGroupTable()
    {
        try {
		if( m_rdCurrentGroup == null)
		return;
		Query query = m_dbPIM.createQuery("Groups");
		int anchor = query.fromTable(m_tableGroupsList);
		query.selectAllColumns(anchor);
		query.whereRelation(anchor, m_relationGroup, m_rdCurrentGroup);
		m_tableSubGroups = query.execute();

		m_nNumSubGroupRecord = m_tableSubGroups.recordCount();
        }
        catch(DBMSException e){
        }
    }

    /**
     * Same pattern over the "LDAP" table with the LDAP member relation, selecting all columns.
     */
    void UpdateLdapAddressTable()
    {
        try {
		if( m_rdCurrentGroup == null)
		return;

		Table table = m_dbPIM.table("LDAP");
		Query query = m_dbPIM.createQuery("LDAP");
		int anchor = query.fromTable(table);
		query.selectAllColumns(anchor);
		query.whereRelation(anchor, m_relationGroupLdapMember, m_rdCurrentGroup );
		m_tableLdapAddress = query.execute();

		m_nNumGroupLdapMemberRecord = m_tableLdapAddress.recordCount();
	} catch( DBMSException e ) {
	}
    }

    /**
     * Same pattern over "Address Book", but selects only columns whose names appear in
     * ConstAddress.CommonDefaultColumn, kept in the table's own column order. GetDataAt and
     * GetColumnNameAt rely on this order when they shift column indexes by one.
     */
    void UpdateAddressTable()
    {
        try {
		if( m_rdCurrentGroup != null) {
	    Table table = m_dbPIM.table("Address Book");
	    Query query = m_dbPIM.createQuery("Address Book");
	    int anchor = query.fromTable(table);
                    for( int k=0 ; k < table.columns() ; k++ ) {
                        String strTempName = table.column( k ).name();
                        for( int i=0 ; i < ConstAddress.CommonDefaultColumn.length ; i++ ) {
                            if( ConstAddress.CommonDefaultColumn[ i ] .equals( strTempName ) ) {
                                query.selectColumn( anchor, table.column( k ) );
                                // Stops at the first matching name, so each table column is
                                // selected at most once even if the name list repeats it.
                                break;
                            }//end if
                        }//end for
                    }//end for
		    query.whereRelation(anchor, m_relationGroupMember, m_rdCurrentGroup );
		    m_tableAddress = query.execute();
		    m_nNumGroupMemberRecord = m_tableAddress.recordCount();
        }
        }
        catch(DBMSException e){
        }
    }

    /**
     * Same total as the member-view branch of CurrentRecordCount, whatever the view.
     */
    public int GetNumRecordsInCurrentGroup()
    {
        return (m_nNumGroupMemberRecord + m_nNumSubGroupRecord + m_nNumGroupLdapMemberRecord);
    }

    /**
     * Returns the text of one display cell. In the member view, column 0 shows subgroup names only
     * and is blank for address and LDAP rows; column n ≥ 1 reads column n − 1 of the address or
     * LDAP cache and is blank for subgroup rows. With counts 2, 1 and 3, (0, 4) gives the name of
     * subgroup row 4 − 3 = 1, and (2, 2) gives column 1 of LDAP row 0. In the group-name view the
     * column is ignored and the whole name list is rebuilt to pick one entry. Rows past the end
     * give null there, as does a DBMSException in the member view.
     */
    public String GetDataAt(int nColumn, int nRow)
    {
        if((m_unCurrentBookType & 0x41) == 65 )
        {
            try
            {
                if(nColumn == 0)
                {
                    if(nRow < m_nNumGroupMemberRecord)
                        return "";
                    else if(nRow < m_nNumGroupMemberRecord + m_nNumGroupLdapMemberRecord)
                        return "";
                    else if(nRow < m_nNumGroupMemberRecord + m_nNumGroupLdapMemberRecord + m_nNumSubGroupRecord)
                    {
                        int nRow_ = nRow - (m_nNumGroupMemberRecord + m_nNumGroupLdapMemberRecord);
                        if(nRow_ < m_nNumSubGroupRecord)
                            return m_tableSubGroups.record(nRow_).getData(m_tableSubGroups.column(0)).toString();
                        else
                            return "";
                    }
                    else
                        return "";
                }
                else
                {
                    // Skips past the leading group-name column so the index lines up with the
                    // cached tables' columns.
                    --nColumn;
                    if(nRow < m_nNumGroupMemberRecord)
                        return m_tableAddress.record(nRow).getData(m_tableAddress.column(nColumn)).toString();
                    else if(nRow < m_nNumGroupMemberRecord + m_nNumGroupLdapMemberRecord)
                    {
                        int nRow_ = nRow - m_nNumGroupMemberRecord;
                        if(nRow_ < m_nNumGroupLdapMemberRecord)
                            return m_tableLdapAddress.record(nRow_).getData(m_tableLdapAddress.column(nColumn)).toString();
                        else
                            return "";
                    }
                    else
                        return "";
                }
            }
            catch(DBMSException e){
                return null;
            }
        }
        else // TYPE_GROUP_BOOK
        {
            if(nRow < GetNumGroupsInGroupList())
                return GetGroupNameList()[nRow];
            else
                return null;
        }
    }

    /**
     * Gives a row's display name: address and LDAP rows use column 1, the first selected address
     * column, and subgroup rows use column 0. Returns null when the member view is empty or the
     * row is past the end. The group-name view passes column −1, which GetDataAt ignores there.
     */
    public String GetSelectedName(int nRow)
    {
        if((m_unCurrentBookType & 0x41) == 65 )
        {
            int nToalMember = m_nNumGroupMemberRecord + m_nNumGroupLdapMemberRecord;
            int lTotalRecord = nToalMember + m_nNumSubGroupRecord;
            if(lTotalRecord > 0)
            {
                String strRet = null;
                if(nToalMember > 0 && nRow < nToalMember)
                    strRet = new String(GetDataAt(1, nRow));
                else if(nRow < lTotalRecord)
                    strRet = new String(GetDataAt(0, nRow));
                return strRet;
            }
            else
                return null;
        }
        else // TYPE_GROUP_BOOK
            return GetDataAt(-1,  nRow);
    }

    /**
     * Collects the same names as GetSelectedName for every row at once, member rows first and then
     * subgroup names, so position i matches display row i. Returns null when the member view is
     * empty.
     */
    public String[] GetNameListToCompare()
    {
        if((m_unCurrentBookType & 0x41) == 65 )
        {
            int nToalMember = m_nNumGroupMemberRecord + m_nNumGroupLdapMemberRecord;
            int lTotalRecord = nToalMember + m_nNumSubGroupRecord;

            if(lTotalRecord > 0)
            {
                String strNameList[] = new String[lTotalRecord];
                if(nToalMember > 0)
                {
                    for(int i = 0 ; i < nToalMember ; i++)
                        strNameList[i] = new String(GetDataAt(1, i));
                }
                if(m_nNumSubGroupRecord > 0)
                {
                    for(int i = nToalMember ; i < lTotalRecord ; i++)
                        strNameList[i] = new String(GetDataAt(0, i));
                    return strNameList;
                }
                else
                    return strNameList;
            }
            else
                return null;
        }
        else // TYPE_GROUP_BOOK
            return GetGroupNameList();
    }

    /**
     * Reads "Group Name" of each group row in table order; an empty table gives an empty array,
     * and a DBMSException gives null.
     */
    public String[] GetGroupNameList()
    {
        try
        {
            int nSize = GetNumGroupsInGroupList();
            String strList[] = new String[nSize];
            for(int i = 0 ; i < nSize ; i++)
            {
                	strList[i] = m_tableGroupsList.record(i).getData(m_tableGroupsList.column("Group Name")).toString();
            }
            return strList;
        }
        catch(DBMSException e)
        {
            return null;
        }
    }

    /**
     * Key for the current display: in the member view, the current group's record ID as text,
     * which needs a current group; otherwise the fixed text "GroupAddressBook".
     */
    public String GetCurrentKeyName()
    {
        String strRet = null;
        if((m_unCurrentBookType & 0x41) == 65 )
        {
            try {
                strRet = m_rdCurrentGroup.sourceRecord(0).recordID().toString();
            }
            catch(DBMSException e){
            return null;
            }
        }
        else
            strRet = "GroupAddressBook";
        return strRet;
    }

    /**
     * The member view adds one leading group-name column to the common address columns.
     */
    public int GetNumColumns()
    {
        if((m_unCurrentBookType & 0x41) == 65)
            return (ConstAddress.CommonDefaultColumn.length + 1);
        else // TYPE_GROUP_BOOK
            return 1;// only have one column that is group names
    }

    /**
     * Builds header names in the same layout as GetNumColumns: "Group Name", then the cached
     * address table's column names. These are read from m_tableAddress, so a group must have been
     * loaded first. Returns null on DBMSException.
     */
    public Vector GetColumnNameList()
    {
        try {
            Vector vtColumnList = new Vector();
            if((m_unCurrentBookType & 0x41) == 65)
            {
                vtColumnList.addElement( "Group Name");
		int nMaxNum = GetNumColumns() - 1;
		for( int i=0 ; i<nMaxNum ; i++ ) {
                    vtColumnList.addElement(m_tableAddress.column(i).name());
		}
            }
            else // TYPE_GROUP_BOOK
            {
                vtColumnList.addElement("Groups       ");
            }
            return vtColumnList;
        }
        catch(DBMSException e){
            return null;
        }
    }

    /**
     * Index 0 or below gives "Group Name"; 1 up to GetNumColumns() − 1 gives the name of address
     * column index − 1; anything larger gives an empty string. The group-name view returns the
     * first entry of ConstAddress.strNameList whatever the index.
     */
    public String GetColumnNameAt(int nIndex)
    {
        if((m_unCurrentBookType & 0x41) == 65)
        {
            try {
		if( nIndex < 1) {
			// the first column holds the group name
			return "Group Name";
        }
		if( nIndex < GetNumColumns()) {
			return m_tableAddress.column(nIndex - 1 ).name();
                }
		else {
			return "";
                }
            }
            catch(DBMSException e) {
		return null;
            }
        }
        else
        {
            return ConstAddress.strNameList[ 0 ];
        }
    }

    /**
     * Finds the first group whose name equals strTargetName exactly (case counts, unlike
     * GetGroupRecordByName) and makes it current. If none matches, i ends at the group count and
     * is passed on as is.
     */
    public void ChangeToGroupByName(String strTargetName)
    {
        try {
		Column column = m_tableGroupsList.column( "Group Name" );
		int i = 0;
		String strName;

		int count = GetNumGroupsInGroupList();
		for( i=0 ; i<count ; i++ ) {
			strName = m_tableGroupsList.record( i ).getData( column ).toString();
			if( strTargetName.equals( strName ) )
				break;
        }
		ChangeToGroupByIndex( i );
	} catch( DBMSException e ) {
	}
    }

    /**
     * Loads the group row at nIndex; a DBMSException leaves the current group and caches
     * unchanged.
     */
    public void ChangeToGroupByIndex(int nIndex)
    {
        try {
		Record rd = m_tableGroupsList.record( nIndex );
                ChangeToGroupByRecord(rd);
        }
        catch(DBMSException e){
        }
    }

    /**
     * A null record leaves the old caches in place, since each Update returns early.
     */
    public void ChangeToGroupByRecord( Record rdTarget )
    {
        m_rdCurrentGroup = rdTarget;
        UpdateAddressTable();
        UpdateSubGroupTable();
        UpdateLdapAddressTable();
    }

    /**
     * Same effect as runQuery.
     */
    public void SetCurrenBookType( short unNewBookType )
    {
        m_unCurrentBookType = unNewBookType;
    }

    /**
     * Creates a group with the fixed name "New Group1" without checking whether that name exists,
     * and returns the name, or null if creation failed.
     */
    public String CreateNewGroup()
    {
        String strRet = null;
        if(CreateNewGroup( "New Group1" ) != null )
        {
            strRet = "New Group1";
        }
        return strRet;
    }

    /**
     * New group-table record with strNewName written to column 0; returns null for a null name or
     * on DBMSException.
     */
    public Record CreateNewGroup( String strNewName )
    {
        try {
                Record rdNew;
		if( strNewName != null ) {
			rdNew = m_tableGroupsList.createRecord();
			rdNew.setData(m_tableGroupsList.column( 0 ), strNewName );
                        return rdNew;
                }
		else {
			return null;
        }
        }
        catch(DBMSException e){
            return null;
        }
    }

    /**
     * Renames the group named strTargetNewName to strNewName. Returns false when either name is
     * null, when no group has strTargetNewName, or when a group already has strNewName. Because
     * that check ignores case, renaming "Work" to "WORK" also fails: the lookup finds "Work".
     */
    public boolean ChangeGroupName( String strNewName, String strTargetNewName )
    {
        if( strNewName == null || strTargetNewName == null ) {
		return false;
	}//end if

	Record rdExistNewName = GetGroupRecordByName( strNewName );
	if( rdExistNewName != null )
		return false;

	Record rd = GetGroupRecordByName( strTargetNewName );
	if( rd != null ) {
            try {
                rd.sourceRecord(0).setData(m_tableGroupsList.column(0), strNewName);
                return true;
            }
            catch(DBMSException e){
            return false;
    }
        }
        else {
            return false;
        }
    }

    /**
     * Links one LDAP entry to each named group, reusing a stored copy whose listed fields all
     * match (case ignored) or creating a new one. Unknown names create new groups and null names
     * are skipped. Returns false for null inputs, when no stored copy can be made, or on a
     * DBMSException, which stops the loop with earlier links kept. The caches are not refreshed.
     */
    public boolean AddOneLdapMemberToGroups(LdapRecord rdLdap, String[] strGroupNameList)
    {
        if(rdLdap == null || strGroupNameList == null)
            return false;

        Record rdLdapMemberInLDB = FindLdapMemberInLdapDB(rdLdap);// if this ldap address does not exist, we need create a new one and add it into the LdapDB, or else, we need reuse it.
        if(rdLdapMemberInLDB == null)// we need to create a new ldap member
        {
            rdLdapMemberInLDB = CreateExternalAddress(rdLdap);
            if(rdLdapMemberInLDB == null)// create failed
                return false;
        }

        try{
            for(int i = 0 ; i < strGroupNameList.length ; i++)
            {
                if(strGroupNameList[i] == null)
                    continue;

                Record rdGroup = GetGroupRecordByName(strGroupNameList[i]);
                if(rdGroup == null)// create a new group with this name
                {
                    rdGroup = CreateNewGroup(strGroupNameList[i]);
                }
                m_dbPIM.relation("LDAP Group Members").setRelation(rdLdapMemberInLDB.sourceRecord(0), rdGroup);
            }
            return true;
        }
        catch(DBMSException e)
        {
            return false;
        }
    }

    /**
     * Same pattern for an address record through the Group Members relation.
     */
    public boolean AddOneNormalMemberToGroups(Record rdMember, String[] strGroupNameList)
    {
        if(rdMember == null || strGroupNameList == null)
            return false;

        try{
            for(int i = 0 ; i < strGroupNameList.length ; i++)
            {
                if(strGroupNameList[i] == null)
                    continue;

                Record rdGroup = GetGroupRecordByName(strGroupNameList[i]);
                if(rdGroup == null)// create a new group with this name
                {
                    rdGroup = CreateNewGroup(strGroupNameList[i]);
                }
                m_dbPIM.relation("Group Members").setRelation(rdMember.sourceRecord(0), rdGroup);
            }
            return true;
        }
        catch(DBMSException e)//if there is something wrong, operation return failed
        {
            return false;
        }
    }

    /**
     * Same pattern for a group record through the Group Subgroups relation.
     */
    public boolean AddOneSubGroupToGroups(Record rdSubGroup, String[] strGroupNameList)
    {
        if(rdSubGroup == null || strGroupNameList == null)
            return false;

        try{
            for(int i = 0 ; i < strGroupNameList.length ; i++)
            {
                if(strGroupNameList[i] == null)
                    continue;

                Record rdGroup = GetGroupRecordByName(strGroupNameList[i]);
                if(rdGroup == null)// create a new group with this name
                {
                    rdGroup = CreateNewGroup(strGroupNameList[i]);
                }
                m_dbPIM.relation("Group Subgroups").setRelation(rdSubGroup.sourceRecord(0), rdGroup);
            }
            return true;
        }
        catch(DBMSException e)//if there is something wrong, operation return failed
        {
            return false;
        }
    }

    /**
     * Unlinks the matching stored LDAP copy from each named group, and returns false if no copy
     * matches. The stored record itself is kept, and group names are looked up but never created.
     */
    public boolean RemoveOneLdapMemberFromGroups(LdapRecord rdLdap, String[] strGroupNameList)
    {
        if(rdLdap == null || strGroupNameList == null)
            return false;

        Record rdLdapMemberInLDB = FindLdapMemberInLdapDB(rdLdap);// look up the stored copy of this ldap address
        if(rdLdapMemberInLDB == null)// can not find the specified external member
            return false;

        try {
            for(int i = 0 ; i < strGroupNameList.length ; i++)
            {
                if(strGroupNameList[i] == null)
                    continue;

                Record rdGroup = GetGroupRecordByName(strGroupNameList[i]);
                m_dbPIM.relation("LDAP Group Members").clearRelation(rdLdapMemberInLDB.sourceRecord(0), rdGroup);
            }
            return true;
        }
        catch(DBMSException e){
        return false;
    }
    }

    /**
     * Unlinks an address record from each named group; null names are skipped and a DBMSException
     * stops the loop.
     */
    public boolean RemoveOneNormalMemberFromGroups(Record rdMember, String[] strGroupNameList)
    {
        if(rdMember == null || strGroupNameList == null)
            return false;

        try {
            for(int i = 0 ; i < strGroupNameList.length ; i++)
            {
                if(strGroupNameList[i] == null)
                    continue;

                Record rdGroup = GetGroupRecordByName(strGroupNameList[i]);
                m_dbPIM.relation("Group Members").clearRelation(rdMember.sourceRecord(0), rdGroup);
            }
            return true;
        }
        catch(DBMSException e){
        return false;
    }
    }

    /**
     * Unlinks a group from each named parent group; null names are skipped and a DBMSException
     * stops the loop.
     */
    public boolean RemoveOneSubGroupFromGroups(Record rdSubGroup, String[] strGroupNameList)
    {
        if(rdSubGroup == null || strGroupNameList == null)
            return false;

        try {
            for(int i = 0 ; i < strGroupNameList.length ; i++)
            {
                if(strGroupNameList[i] == null)
                    continue;

                Record rdGroup = GetGroupRecordByName(strGroupNameList[i]);
                m_dbPIM.relation("Group Subgroups").clearRelation(rdSubGroup.sourceRecord(0), rdGroup);
            }
            return true;
        }
        catch(DBMSException e){
        return false;
    }
    }

    /**
     * Names of the groups holding the stored copy of this LDAP entry; null when no copy matches or
     * no group holds it.
     */
    public String[] GetGroupListForLdapMember(LdapRecord rdLdap)
    {
        try
        {
            Record rdLdapMemberInLDB = FindLdapMemberInLdapDB(rdLdap);// look up the stored copy of this ldap address
            if(rdLdapMemberInLDB == null)// can not find the specified external member, we return null to indicate this
                return null;

            return GetGroupListForMember(rdLdapMemberInLDB, m_dbPIM.relation("LDAP Group Members"));
        }
        catch(DBMSException e){
        return null;
    }
    }

    /**
     * Names of the groups holding this address record; null for a null record, no groups, or an
     * error.
     */
    public String[] GetGroupListForNormalMember(Record rdMember)
    {
        String strRet[] = null;
        try
        {
            if(rdMember != null)
            {
                strRet =  GetGroupListForMember(rdMember, m_dbPIM.relation("Group Members"));
            }
            return strRet;
        }
        catch(DBMSException e){
        return null;
    }
    }

    /**
     * Names of the groups that contain this group; null for a null record, no groups, or an error.
     */
    public String[] GetGroupListForSubGroup(Record rdSubGroup)
    {
        String strRet[] = null;
        try
        {
            if(rdSubGroup != null)
            {
                strRet =  GetGroupListForMember(rdSubGroup, m_dbPIM.relation("Group Subgroups"));
            }
            return strRet;
        }
        catch(DBMSException e){
        return null;
        }
    }

    /**
     * Queries in the reverse direction of the Update methods: the member's source record is on the
     * left of the relation and the group table on the right, so the result is the set of groups
     * holding the member. Names come from column 0, and an empty result gives null, not an empty
     * array.
     */
    String[] GetGroupListForMember(Record rdMemberRecord, Relation rel)
    {
        String strRet[] = null;
        try
        {
            if(rdMemberRecord != null)
            {
                Table grpTable = m_dbPIM.table("Groups");
                Query query = m_dbPIM.createQuery("Groups");
                int anchor = query.fromTable(grpTable);
                query.selectAllColumns(anchor);
                query.whereRelation(rdMemberRecord.sourceRecord(0), rel, anchor);

                Table tGroups = query.execute();
                if(tGroups == null)
                    return null;

                int nSize = tGroups.recordCount();
                if(nSize > 0)
                {
                    strRet = new String[nSize];
                    for(int i = 0 ; i < nSize ; i++)
                        strRet[i] = tGroups.record(i).getData(tGroups.column(0)).toString();
                }
            }
            return strRet;
        }
        catch(DBMSException e){
        return null;
    }
    }

    /**
     * Scans the "LDAP" table for the first record in which every column named in
     * ConstAddress.LDAPCOLUMNNAME_LIST equals the LdapRecord's field of that name, case ignored.
     * Returns null when nothing matches, when the table is empty, or on DBMSException.
     */
    Record FindLdapMemberInLdapDB(LdapRecord rdFinding)
    {
        try
        {
            Record rdRet = null;
            if(rdFinding != null)
            {
                Table ldapTable = m_dbPIM.table("LDAP");
                if(ldapTable != null)
                {
                    int nLdapRecordCount = ldapTable.recordCount();
                    boolean bDrawnInFainting = false;
                    for(int i = 0 ; i < nLdapRecordCount ; i++)
                    {
                        // bDrawnInFainting starts true for each record and drops to false at the
                        // first differing column, so after the loop it is true only if some record
                        // matched in full.
                        bDrawnInFainting = true;
                        rdRet = ldapTable.record(i);
                        for(int k = 0 ; k < ConstAddress.LDAPCOLUMNNAME_LIST.length ; k++)
                        {
                            String strColumnName = ConstAddress.LDAPCOLUMNNAME_LIST[k];
                            String strLdapFieldFinding = rdFinding.GetFieldByName(strColumnName);
                            String strFieldInRecord = rdRet.getData(ldapTable.column(strColumnName)).toString();

                            if(!strLdapFieldFinding.equalsIgnoreCase(strFieldInRecord))
                            {
                                bDrawnInFainting = false;
                                break;
                            }
                        }
                        if(bDrawnInFainting == true)
                            break;
                    }
                    // Without this, rdRet would still hold the last record checked when nothing
                    // matched.
                    if(bDrawnInFainting == false)
                        rdRet = null;
                }
            }
            return rdRet;
        }
        catch(DBMSException e){
        return null;
    }
    }
}

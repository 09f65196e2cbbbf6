package epic.services.directory;

import java.util.Enumeration;

public class AccessControl
{
	private Directory _directory;
	private SearchResults _groupResults;
	private String _baseUserDn;
	private String _baseSearchDn;
	private boolean _display = false;

	public AccessControl()
	{
	}

	public AccessControl( Directory directory )
	{
		_directory = directory;
		try
		{
			_baseSearchDn = directory.getBaseDn();
		}
		catch( Exception e )
		{
			System.out.println( "Access Control - exception getting base dn:" + e );
		}
	}

	public AccessControl( String baseSearchDn, Directory directory )
	{
		_baseSearchDn = baseSearchDn;
		_directory = directory;
	}

	// returns true or false based on whether
	// user can use the defined resource for the given permission
	public boolean checkPermission( String uid, String resourceDn,
	                                String resourceType, String permission )
	{
		SearchResults aclEntries = null;

		try
		{
			aclEntries = searchAclEntriesByResource( resourceDn, resourceType );
		}
		catch( Exception e )
		{
			System.out.println( "exception in checkPermission searching acls " + e );
			return false;
		}

		// if aclEntries not found, allow permission (return true)
		if( aclEntries.getNumberOfResults() > 0 )
		{
			// if not found in aclEntry, deny permission (return false)
			if( isPermissionInAcl( aclEntries, permission ) )
			{
				// if explicit permission is found return true, else false
				if( checkExplicitPermission( uid, resourceDn,
				                             resourceType, permission ) )
					return true;
				else
					return false;
			}
			else
				return false;
		}
		else
		{
			return true;
		}

	}

	// returns null if fail, empty searchResults if not found, and populated
	// searchResults if found.
	public SearchResults checkAndGetPermission( String uid, String resourceDn,
	        String resourceType, String permission )
	{
		SearchResults aclEntries = null;

		if( _display )
			System.out.println( "in checkAndGetPermission for uid:" + uid +
			                    " resourceDn:" + resourceDn + " resourceType:" + resourceType +
			                    " permission:" + permission );
		try
		{
			aclEntries = searchAclEntriesByResource( resourceDn, resourceType );
		}
		catch( Exception e )
		{
			System.out.println( "exception in checkAndGetPermission searching acls " + e );
			return null;
		}
		// if aclEntries not found, return empty searchResults
		if( aclEntries.getNumberOfResults() > 0 )
		{
			if( _display )
				System.out.println( "acls found in findAclEntriesByResource" );
			// if not found in aclEntry, return null
			if( isPermissionInAcl( aclEntries, permission ) )
			{
				// if explicit permission is found return searchresults, else null
				SearchResults results = doExplicitPermissionSearch( uid, resourceDn,
				                        resourceType, permission );
				if( ( results.getNumberOfResults() == 0 ) )
				{
					if( _display )
						System.out.println( "acl exists, but user not part of group " +
						                    "that has permissions .. returning null" );
					return null;
				}
				else
				{
					if( _display )
						System.out.println( "found acls which allow the user to use this resource" +
						                    " .. returning the corresponding searchResults object" );
					return results;
				}

			}
			else
			{
				if( _display )
					System.out.println( "acl exists, but not for the desired permission" +
					                    " .. returning null" );
				return null;
			}
		}
		else
		{
			if( _display )
				System.out.println( "No acls found in findAclEntriesByResource" +
				                    " returning SearchResults.getNumberOfResults() == 0" );
			return new SearchResults();
		}
	}

	// searches LDAP to find all ACL entries which have resourceDn=resourceDn
	// returns a SearchResults object
	public SearchResults findAclEntriesByResource( String resourceDn,
	        String resourceType )
	{
		SearchResults results = new SearchResults();

		try
		{
			return searchAclEntriesByResource( resourceDn, resourceType );
		}
		catch( Exception e )
		{
			if( _display )
				System.out.println( "exception in findAclEntriesByResource " + e );
			return results;
		}
	}

	// searches LDAP for ACL entries of a resource, passing any search failure on
	private SearchResults searchAclEntriesByResource( String resourceDn,
	        String resourceType ) throws Exception
	{
		String filter = "(&(objectclass=epicAclEntry)(cn=" + resourceType +
		                ")(epicResource=" + escapeFilterValue( resourceDn ) + "))";
		if( _display )
			System.out.println( "searchAclEntriesByResource searching for:" + filter );
		return _directory.search( _baseSearchDn, filter );
	}

	public void deleteAclEntriesByResource( String resourceDn )
	{
		SearchResults acls;

		acls = findAclEntriesByResource( resourceDn, "*" );
		deleteEntries( acls );
	}

	private void deleteEntries( SearchResults results )
	{
		String dn;
		Enumeration e;
		Entry ldapEntry;

		if( results.getNumberOfResults() == 0 )
			return;

		e = results.elements();
		while( e.hasMoreElements() )
		{
			ldapEntry = ( Entry )e.nextElement();
			dn = ldapEntry.getAttrAsString( "dn" );
			try
			{
				_directory.delete( dn );
			}
			catch( Exception de )
			{
				System.out.println( "caught exception for dn=" + dn + " in deleteAclEntriesByResource: " + de );
			}
		}
	}

	// searches LDAP to find all ACL entries which have principal=principalDn
	public SearchResults findAclEntriesByPrincipal( String principalDn )
	{
		SearchResults ldapEntry;
		SearchResults results = new SearchResults();

		try
		{
			ldapEntry = _directory.search( _baseSearchDn,
			                               "(&(objectclass=epicAclEntry)" +
			                               "(principal=" + escapeFilterValue( principalDn ) + "))" );
			return ldapEntry;
		}
		catch( Exception e )
		{
			System.out.println( "exception in findAclEntriesByPrincipal " + e );
			return results;
		}

	}

	public void deleteAclEntriesByPrincipal( String principalDn )
	{
		SearchResults acls;

		acls = findAclEntriesByPrincipal( principalDn );
		deleteEntries( acls );
	}

	// removes the uniqueMember from all groups which contain it
	public void deleteMemberFromGroups( String uniqueMemberDn )
	{
		SearchResults groups;
		Enumeration e;
		Entry ldapEntry;
		String dn;

		groups = getPrimaryGroups( uniqueMemberDn );
		if( groups.getNumberOfResults() == 0 )
			return;

		e = groups.elements();
		while( e.hasMoreElements() )
		{
			ldapEntry = ( Entry )e.nextElement();
			dn = ldapEntry.getAttrAsString( "dn" );
			deleteAttrFromEntry( dn, "uniqueMember", uniqueMemberDn );
		}
	}

	// deletes attribute from entry specified by entryDn
	private void deleteAttrFromEntry( String entryDn, String attrName, String attrVal )
	{
		Entry entry;

		entry = new Entry( entryDn );
		entry.setAttr( attrName, attrVal );
		try
		{
			_directory.modify( Directory.DELETE, entry );
			return;
		}
		catch( Exception de )
		{
			System.out.println( "Caught exception in deleteAttrFromEntry for " +
			                    "entryDn= " + entryDn + " and uniqueMember=" +
			                    attrVal + " :" + de );
			return;
		}
	}

	public boolean isPermissionInAcl( SearchResults acls, String permission )
	{
		Enumeration rEnum;
		Entry aclEntry;
		String[] perms;

		rEnum = acls.elements();
		while( rEnum.hasMoreElements() )
		{
			aclEntry = ( Entry )rEnum.nextElement();
			perms = aclEntry.getAttrAsStringArray( "permission" );
			if( perms != null )
			{
				if( inArray( perms, permission ) )
				{
					return true;
				}
			}
		}
		return false;
	}

	private boolean inArray( String[] array, String value )
	{
		for( int i = 0; i < array.length; i++ )
		{
			if( value.equals( array[ i ] ) )
				return true;
		}
		return false;
	}

	private boolean checkExplicitPermission( String uid, String resourceDn,
	        String resourceType, String permission )
	{
		SearchResults results;

		results = doExplicitPermissionSearch( uid, resourceDn, resourceType, permission );

		if( results.getNumberOfResults() == 0 )
			return false;
		else
			return true;
	}

	private SearchResults doExplicitPermissionSearch( String uid, String resourceDn,
	        String resourceType, String permission )
	{
		String[] groupDn;
		String principalString = null;
		String ldapQuery;
		SearchResults results = null;

		if( _display )
			System.out.println( "in checkExplicitPermission" );
		//the first query that gets run queries for all groups of which the user is a member
		//getGroups will return all of the userDn's groups and do the appropriate nesting of groups
		//into groups so that they are all accounted for.
		SearchResults groups = getGroups( uid );

		if( _baseUserDn == null )
		{
			return new SearchResults();
		}
		principalString = "(principal=" + escapeFilterValue( _baseUserDn ) + ")";

		//if the groups query is successful and returns results 
		if( groups.getNumberOfResults() > 0 )
		{
			//we must query the directory for all shared resources of type resourceType
			//according to the 'user' and 'group' permissions as set in the acls table.

			//we only need the distinguished names from the groups search for the
			//shared resources query.
			groupDn = groups.getDistinguishedNames();
			for( int i = 0; i < groupDn.length; i++ )
			{
				principalString += "(principal=" + escapeFilterValue( groupDn[ i ] ) + ")";
			}
		}

		ldapQuery = "(&(objectclass=epicAclEntry)" + "(epicResource=" +
		            escapeFilterValue( resourceDn ) + ")" + "(cn=" + escapeFilterValue( resourceType ) +
		            ")" + "(permission=" +
		            escapeFilterValue( permission ) + ")" + "(|" + principalString + ")" + "))";

		try
		{
			results = _directory.search( _baseSearchDn, ldapQuery );
			return results;
		}
		catch( Exception e )
		{
			System.out.println( "exception caught in checkPermission:" + e );
			return new SearchResults();
		}

	}

	public SearchResults getGroups( String uid )
	{
		_baseUserDn = getDnFromUid( uid );
		// no user exists
		if( _baseUserDn == null )
			return new SearchResults();
		return getGroupsFromDn( _baseUserDn );
	}

	// get group membership based on the dn of the member
	public SearchResults getGroupsFromDn( String baseDn )
	{
		SearchResults primaryGroupResults = null;

		//available to search for a new set of secondary groups
		_groupResults = null;

		//the users epicPerson/person object dn
		_baseUserDn = baseDn;

		//this code looks for the primary groups of the user entered by the input above
		//which are direct members identified by the baseUserDn var
		primaryGroupResults = getPrimaryGroups( _baseUserDn );
		//if our first result was empty, that is the end.  We have no groups
		if( primaryGroupResults.getNumberOfResults() == 0 )
		{
			return primaryGroupResults;
		}
		//at this point, we have results, so we have to go through each object
		//in the list, and check the uniqueMember field for who holds a membership
		//in that object.
		//
		//At the end of this process, we will have a group of names, who hold
		//direct or indirect memberships leading back to our member.
		//
		//To perform this task, we call an internal function which will recurse
		//and find them all, using the group search results set as the base entry
		//to begin with

		_groupResults = new SearchResults();

		getSecondaryGroups( primaryGroupResults );
		return _groupResults;
	}

	// searches LDAP to find all primary groups having uniqueMember=dn
	// and returns a SearchResults object
	public SearchResults getPrimaryGroups( String dn )
	{
		SearchResults ldapEntry;
		SearchResults primaryGroupResults = null;

		try
		{

			ldapEntry = _directory.search( _baseSearchDn,
			                               "(&(|(objectclass=epicGroup)(objectclass=groupOfUniqueNames))" +
			                               "(uniqueMember=" + escapeFilterValue( dn ) + "))" );
			primaryGroupResults = ldapEntry;
			return ldapEntry;
		}
		catch( Exception e )
		{
			System.out.println( "Caught exception during group search:" + e );
			return new SearchResults();
		}


	}

	//getSecondaryGroups
	//
	//This takes a group of search results, from the primary group search and
	//processes them, looking for secondary groups which have the entries
	//as uniqueMember.
	//
	private void getSecondaryGroups( SearchResults result )
	{
		Entry ldapEntry;
		SearchResults newResults = null;
		Enumeration e;

		//just some simple tests to make sure we have something to work with
		if( ( result == null ) ||
		        ( result.getNumberOfResults() == 0 ) )
		{
			return;
		}

		String dn = null;

		//now we go through the group results
		e = result.elements();
		while( e.hasMoreElements() )
		{
			//take the entry out of the results set, and process it
			ldapEntry = ( Entry )e.nextElement();

			dn = ldapEntry.getAttrAsString( "dn" );

			//see if it is already in the results set
			if( isEntryInResults( dn ) || dn.equals( _baseUserDn ) )
			{
				continue;
			}

			_groupResults.setInstance( dn, ldapEntry );

			//if not, then search for this object as member, and pass that back into
			//this function for further processing
			try
			{
				newResults = _directory.search( _baseSearchDn,
				                                "(&(|(objectclass=epicGroup)(objectclass=groupOfUniqueNames))" +
				                                "(uniqueMember=" + escapeFilterValue( dn ) + "))" );
				getSecondaryGroups( newResults );
			}
			catch( Exception excep )
			{
				System.out.println( "exception " + excep + " searching for uniqueMember:" + dn );
			}

		} //end while
		return;
	}

	private String getDnFromUid( String uid )
	{
		SearchResults personResults = null;
		String dn = null;
		String attrs[] = new String[ 1 ];
		attrs[ 0 ] = "cn";

		try
		{

			personResults = _directory.search( _baseSearchDn,
			                                   "(&(|(objectclass=epicPerson)(objectclass=person))" +
			                                   "(uid=" + escapeFilterValue( uid ) + "))", attrs );
			if( personResults.getNumberOfResults() == 0 )
			{
				// doesnt exist
				return null;
			}
		}
		catch( Exception e )
		{
			System.out.println( "Caught exception during person search:" + e );
			return null;
		}

		// we can just get one result
		Enumeration enumeration = personResults.elements();
		if( enumeration.hasMoreElements() )
			dn = ( ( Entry )enumeration.nextElement() ).getAttrAsString( "dn" );
		return dn;
	}

	// escapes a value for use inside an LDAP search filter (RFC 4515)
	public static String escapeFilterValue( String value )
	{
		if( value == null )
			return null;
		StringBuffer sb = new StringBuffer( value.length() );
		for( int i = 0; i < value.length(); i++ )
		{
			char c = value.charAt( i );
			switch( c )
			{
				case '\\':
					sb.append( "\\5c" );
					break;
				case '*':
					sb.append( "\\2a" );
					break;
				case '(':
					sb.append( "\\28" );
					break;
				case ')':
					sb.append( "\\29" );
					break;
				case '\u0000':
					sb.append( "\\00" );
					break;
				default:
					sb.append( c );
			}
		}
		return sb.toString();
	}

	private boolean isEntryInResults( String memberDn )
	{
		Entry entry;

		entry = _groupResults.getInstance( memberDn );
		if( entry == null )
			return false;
		else
			return true;
	}

	//the ACL's are named based on the resourceName, the principal, and the resourceType.
	public String createAclEntry( String resourceDn, String principalDn,
	                              String resourceType, String[] permissions )
	{
		String dn;
		Entry entry;

		dn = "cn=" + resourceType + "+epicResource=\"" +
		     resourceDn + "\"" + "+principal=\"" + principalDn + "\", " +
		     _baseSearchDn;
		entry = new Entry( dn );
		entry.setAttr( "cn", resourceType );
		entry.setAttr( "epicResource", resourceDn );
		entry.setAttr( "principal", principalDn );
		entry.setAttr( "permission", permissions );
		entry.setAttr( "objectclass", "epicAclEntry" );

		try
		{
			_directory.add( entry );
			return dn;
		}
		catch( Exception e )
		{
			if( _display )
			{
				System.out.println( "exception in createAclEntry:" + e );
			}
			return null;
		}
	}


	//the ACL's are named based on the resourceName, the principal, and the resourceType.
	public String createAclEntry( String resourceDn, String principalDn,
	                              String resourceType, String[] permissions, String startDay,
	                              String endDay, String startTime, String endTime, String licenses )
	{
		String dn;
		Entry entry;

		dn = "cn=" + resourceType + "+epicResource=\"" +
		     resourceDn + "\"" + "+principal=\"" + principalDn + "\", " +
		     _baseSearchDn;
		entry = new Entry( dn );
		entry.setAttr( "cn", resourceType );
		entry.setAttr( "epicResource", resourceDn );
		entry.setAttr( "principal", principalDn );
		entry.setAttr( "permission", permissions );
		entry.setAttr( "startDay", startDay );
		entry.setAttr( "endDay", endDay );
		entry.setAttr( "startTime", startTime );
		entry.setAttr( "endTime", endTime );
		entry.setAttr( "licenses", licenses );
		entry.setAttr( "objectclass", "epicAclEntry" );

		try
		{
			_directory.add( entry );
			return dn;
		}
		catch( Exception e )
		{
			if( _display )
			{
				System.out.println( "exception in createAclEntry:" + e );
			}
			return null;
		}
	}
}

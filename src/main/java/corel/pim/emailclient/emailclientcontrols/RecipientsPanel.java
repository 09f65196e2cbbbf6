/*
 * Shows a message's recipients as a tree with three fixed top nodes, To, CC and BC, under which
 * address items hang. Strings of addresses separated by commas, tabs or newlines become one leaf
 * item each. Named address-book groups become group items whose members are added recursively,
 * with nested groups in turn. nodeValue turns a node back into a comma-joined string and expands
 * group items into their members. The Delete key removes items returned by getItem(null, 9) until
 * it returns null.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.address.GroupQuery;
import corel.af.ui.pimui.Item;
import corel.af.ui.pimui.Tree;
import corel.pim.common.util.CAddressDataUnit;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Image;
import java.util.StringTokenizer;
import java.util.Vector;

class RecipientsPanel extends Tree
{
	/**
	 * Same value as java.awt.Event.DELETE, the key code that keyDown compares against.
	 */
	public static final int DELETE = 127;

	MessageFrame parent;

	Item m_nTo;
	Item m_nCc;
	Item m_nBc;
	Image m_iPerson;
	Image m_iPeople, m_iToImage, m_iCcImage, m_iBcImage;

	ForwardDialog m_fTo, m_fCc, m_fBc;

	public RecipientsPanel(MessageFrame i_nParent)
	{
		super( 45 );

		setMinEditorWidth(120);
		parent = i_nParent;

		setBackground( constEmailClient.m_cTreeBackground );

		m_iPerson = EStorage.parent.decodeImage( "R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAsALAAAAAASABIAAAQkcMlJq70YE5Lt3h31ceEElst4dirJqmUbw6GMrrebo6bO/6EIADs");
		m_iPeople = EStorage.parent.decodeImage( "R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAsALAAAAAASABIAAAQwcMlJq724EpLt3hOIfdxCZqL5XaSYam3sxe1Mr/D9Sjo+8zVWCdh57WCUY2fJlEQAADs");
		m_iToImage = EStorage.parent.decodeImage( "R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAsALAAAAAASABIAAAQwcMlJq724EpLt3hOIfdxCZqL5XaSYam3sxe1Mr/D9Sjo+8zVWCdh57WCUY2fJlEQAADs");
		m_iCcImage = EStorage.parent.decodeImage( "R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAsALAAAAAASABIAAAQwcMlJq724EpLt3hOIfdxCZqL5XaSYam3sxe1Mr/D9Sjo+8zVWCdh57WCUY2fJlEQAADs");
		m_iBcImage = EStorage.parent.decodeImage( "R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAsALAAAAAASABIAAAQwcMlJq724EpLt3hOIfdxCZqL5XaSYam3sxe1Mr/D9Sjo+8zVWCdh57WCUY2fJlEQAADs");


		m_nTo = new Item( "To", 2099712, 16, m_iToImage, m_iToImage, null );
		m_nCc = new Item( "CC", 2099712, 16, m_iCcImage, m_iCcImage, null );
		m_nBc = new Item( "BC", 2099712, 16, m_iBcImage, m_iBcImage, null );
		addItem( m_nTo, null, 2 );
		addItem( m_nCc, null, 2 );
		addItem( m_nBc, null, 2 );
	}

	/**
	 * Null or empty input is ignored. Otherwise "a@x, b@y" becomes two leaves under To, and the
	 * second keeps its leading space because space is not a delimiter; nodeValue trims it when
	 * reading back.
	 */
	void addToTo( String forward)
	{
		if ( forward == null || forward.length() == 0)
			return;
		addNewAddress( m_nTo, parseAddresses( forward ) );

	}

	void addToCc( String forward)
	{
		if ( forward == null || forward.length() == 0)
			return;
		addNewAddress( m_nCc, parseAddresses( forward ) );

	}

	void addToBc( String forward)
	{
		if ( forward == null || forward.length() == 0)
			return;
		addNewAddress( m_nBc, parseAddresses( forward ) );

	}

	/**
	 * Each call builds a new GroupQuery over the shared EStorage.m_Data and adds the named group
	 * under To.
	 */
	void addToGroup(String groupName)
	{
		if (groupName == null || groupName.length() == 0)
			return;

		addNewGroup( new GroupQuery( EStorage.m_Data ), m_nTo, groupName );
	}

	void addCcGroup(String groupName)
	{
		if (groupName == null || groupName.length() == 0)
			return;

		addNewGroup( new GroupQuery( EStorage.m_Data ), m_nCc, groupName );
	}

	void addBcGroup(String groupName)
	{
		if (groupName == null || groupName.length() == 0)
			return;

		addNewGroup( new GroupQuery( EStorage.m_Data ), m_nBc, groupName );
	}

	/**
	 * A group item is added only when the group has members. Its user data is the group name,
	 * which is how nodeValue tells groups from plain addresses. Member type 1 recurses to add a
	 * nested group inside this one, and any other member becomes a "First Last <email>" leaf.
	 */
	void addNewGroup(GroupQuery gGroup, Item nDest, String groupName )
	{
		Vector members = getGroupMembers( gGroup, groupName );

		String display = null, addressable = null;
		EDebug.printdbg( "Group to add: " + groupName );

		if ( members != null && members.size() > 0)
		{
			Item nGroup = new Item( groupName, 4194304, 0, m_iPeople, m_iPeople, groupName );
			addItem( nGroup, nDest, 2 );
			for(int nCnt = 0; nCnt < members.size(); nCnt++ )
			{
				CAddressDataUnit mem = (CAddressDataUnit)members.elementAt( nCnt );

				if (mem.GetMemberType() == 1 )
					addNewGroup(gGroup, nGroup, mem.GetGroupName() );
				else
				{
					display = mem.GetFirstName() + " " + mem.GetLastName() + " <" + mem.GetEmail() + ">";

					EDebug.printdbg( "DISPLAY : " + display );
					// The display string goes through parseAddresses, so a comma inside a name or
					// address would split it into two leaves.
					addNewAddress( nGroup, parseAddresses( display ) );
				}
			}
		}
	}

	Vector getGroupMembers ( GroupQuery gGroupList, String pszName )
	{
		return gGroupList.GetSubGroupMemberList( pszName );
	}

	/**
	 * Adds one leaf with null user data per string, so nodeValue treats them as plain addresses.
	 * It returns the new items in order, though the callers here ignore the result.
	 */
	Vector addNewAddress( Item nDest, String [] addresses )
	{
		EDebug.printdbg( "addresses to add: " + addresses.length );
		Vector pAddedItems = new Vector( addresses.length );

		for (int nCnt=0;nCnt< addresses.length;nCnt++)
		{
			EDebug.printdbg( "Adding address: " + addresses[nCnt] );
			Item nTempItem = new Item( addresses[ nCnt ], 4194304, 16, m_iPerson, m_iPerson, null );

			addItem( nTempItem, nDest, 2 );
			pAddedItems.addElement( nTempItem );
		}
		return pAddedItems;
	}

	private String getEmail( String forward)
	{
		int nIndex;

		nIndex = forward.indexOf( "<");

		if (nIndex >= 0 )
		{
			if ( forward.indexOf( ">" ) >= 0)
				return forward.substring( nIndex+1, forward.indexOf( ">" ) );
			else
				return forward.substring( nIndex+1);
		}
		else
			return forward;
	}

	private String getName( String forward)
	{
		if (forward.trim().indexOf( "<" ) > 0)
			return forward.substring( 0, forward.trim().indexOf( "<" ) );
		else
		{
			if ( forward.indexOf( ">" ) >= 0)
				return forward.substring( forward.indexOf( ">" )  +1);
			else
				return "";
		}
	}

	/**
	 * Tokens are counted before they are read, so the array is filled exactly. "a,,b" gives two
	 * entries because empty fields between delimiters are dropped, and "," gives an empty array
	 * and therefore no items.
	 */
	private String [] parseAddresses( String addresses )
	{

		StringTokenizer tokens = new StringTokenizer( addresses, "\t\n\r,");
		String [] addr = new String[tokens.countTokens()];
		int nSlot = 0;

		if (addresses.length() == 0)
		{
			addr = new String[1];
			addr[0] = "";
		}
		while (tokens.hasMoreTokens())
		{
			addr[nSlot] = tokens.nextToken();
			nSlot++;
		}

		return addr;
	}

	/**
	 * Starts from getItem(nPoint, 6) and follows getItem(nSub, 1). An item with null user data
	 * adds its trimmed label, and any other item is expanded recursively. For example, a@x
	 * followed by a group holding "B <b@y>" yields "a@x,B <b@y>", and a node with nothing under it
	 * yields an empty string.
	 */
	String nodeValue(Item nPoint)
	{
		StringBuffer sEmailList = new StringBuffer("");
		Item nSub = getItem( nPoint, 6 );

		if ( nSub != null )
		{
			if (nSub.getUserData() == null)
				sEmailList.append( nSub.getLabel().trim());
			else
				sEmailList.append( nodeValue( nSub ));


			while ( (nSub = getItem( nSub, 1 ) ) != null )
			{
				if (nSub.getUserData() == null)
					sEmailList.append( "," + nSub.getLabel().trim());
				else
					sEmailList.append( "," +  nodeValue( nSub ));
			}
		}

		return sEmailList.toString();
	}

	String getTo() {
		EDebug.printdbg( "To Value :" + nodeValue( m_nTo ) );
		return nodeValue( m_nTo ); }

	String getCc() {
		EDebug.printdbg( "CC  Value :" + nodeValue( m_nCc ));
		return nodeValue( m_nCc ); }

	String getBc() {
		EDebug.printdbg( "BC Value :" + nodeValue( m_nBc ));
		return nodeValue( m_nBc ); }

	/**
	 * The key always goes to the tree first. Delete outside edit mode re-queries getItem(null, 9)
	 * after each removal until it returns null, then consumes the event. Every other key returns
	 * false even if the superclass handled it.
	 */
	public boolean keyDown(Event event, int key)
	{
		super.keyDown( event,key );

		if ( key == DELETE && !isEditMode() )
		{
			Item nItem = getItem( null, 9 );
			while( nItem != null )
			{
				removeItem( nItem );
				nItem = getItem( null, 9 );
			}

			return true;
		}
		else
			return false;
	}

	public boolean mouseDown(Event event, int x, int y)
	{
		return super.mouseDown( event, x, y );
	}

	/**
	 * A zero-by-zero minimum lets a layout shrink the tree completely.
	 */
	public synchronized Dimension minimumSize()
	{
		return new Dimension();
	}
}

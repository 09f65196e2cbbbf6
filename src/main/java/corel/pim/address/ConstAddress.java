/*
 * Package-wide constants for the address book: image file names, button, dialog and message text,
 * names of database tables, relations and columns, help page paths, profile keys, and colours,
 * fonts, sizes and BorderLayout positions. It also holds bit flags and numeric codes for tree item
 * kinds, group member and usage types, actions and selection events. Every member is static, so
 * classes read them through the class name and never need an instance.
 */
package corel.pim.address;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

public class ConstAddress
{
	/**
	 * Forty characters made of the two-digit numbers 00 through 19 in ascending order, twenty
	 * pairs in all.
	 */
	static final	String	defaultOrder		 = "0001020304050607080910111213141516171819";

	//Images name
	static final	String	dragDropImage		 = "addressdragdrop.gif";
	static final	String	noDropImage		 	 = "nodropcursor16.gif";
	static final	String	checkIcon		 	 = "check14.gif";
	static final	String	uncheckIcon		 	 = "uncheck14.gif";

	static final	String	checkImage			 = "checkbox.gif";
	static final	String	newBookButton		 = "newaddressbook.gif";
	static final	String	deleteBookButton	 = "deletegroup20.gif";
	static final	String	deleteAddressButton	 = "deletecontact20.gif";
	static final	String	NewGroupButton		 = "newgroup20.gif";
	static final	String	NewContactButton	 = "newcontact20.gif";
	static final	String	customizeFieldsButton= "customizefields20.GIF";
	static final	String	ConfigLdapButton	 = "configserver20.gif";
	
	
	static final	String	NewGroupButtonText	 = "New Group";
	static final	String	NewContactButtonText = "New Contact";
	static final	String	ConfigLdapButtonText = "LDAP Server Configration";
	
	static final	String	newBookButtonText		= 	"New Address Book";
	static final	String	deleteBookButtonText	= 	"Delete Group";
	static final	String	customizeFieldsButtonText=	"Customize Fields";
	static final	String	newAddressButtonText	= 	"New Address";
	static final	String	deleteAddressButtonText	= 	"Delete Contact";
	static final	String	groupEditButtonText		= 	"Group Property";

	static final	String	strDlgNewGroup		 = "Groups";	
	static final	String	strDlgAddress		 = "Address Book";
	static final	String	strDlgViewContact	 = "Contact Properties";
	static final	String	strDlgViewGroup		 = "Group Properties";
	static final	String	strDlgSaveGroup		 = "Save Group";
	static final	String	strDlgGroupName		 = "Group Name: ";
	static final	String	strDlgCreateAddress	 = "New Contact";
	
	/**
	 * Names of tables, relations and columns in the PIM database; the string value itself is the
	 * name, so editing one here changes which table, relation or column is meant.
	 */
	static final	String	table_addressBook	 = "Address Book";
	static final	String	table_categories	 = "Address Categories";
	static final	String	relation_category	 = "Address Category";
	static final	String	column_category		 = "Category";
	static final	String	column_order		 = "Order";
	static final	String	strInternalAddress	 = "Internal Address Table";
	/**
	 * Help page paths are relative and use forward slashes; each numbered page under
	 * help/address/dialogs goes with the dialog or tab its constant is named for.
	 */
	static final	String	strHelpAddressBook	 = "help/common/commonhlp.htm";
	static final	String	strHelpNewGroup		 = "help/address/dialogs/add00000.htm";
	static final	String	strHelpViewGroupMembers	 	= "help/address/dialogs/add00002.htm";
	static final	String	strHelpViewGroupData	 	= "help/address/dialogs/add00001.htm";
	static final	String	strHelpViewContactMembers	= "help/address/dialogs/add00004.htm";
	static final	String	strHelpViewContactData	 	= "help/address/dialogs/add00003.htm";
	static final	String	strHelpLdapConfig	 = "help/address/dialogs/add00005.htm";
	
	static final	String	table_GroupList		 = "Groups";
	static final	String	table_LdapAddress	 = "LDAP";
	static final	String	relation_Group		 = "Group Subgroups";
	static final	String	relation_GroupMembers = "Group Members";
	static final	String	relation_GroupLdapMembers = "LDAP Group Members";
	static final	String	column_Group		 = "Group Name";

	static final	String	table_Memos			 = "Memos";
	static final	String	relation_AddressMemos = "Address Memo";
	static final	String	strMemosColumnName  = "Details";

	// The defaultFont used in this package
	static final Font defaultFont				= new Font( "Helvetica", Font.PLAIN, 12 );

	/**
	 * Profile keys for address book settings; profileMiscellaneousDefault holds the value All
	 * rather than a key.
	 */
	static final	String	profileApplication	 		= "Address Book";
	static final	String	profileLastActive	 		= "Last Active";
	static final	String	profileMiscellaneous 		= "Miscellaneous Alias";
	static final	String	profileMiscellaneousOrder 	= "Miscellaneous Order";
	static final	String	profileMiscellaneousDefault	= "All";

	static final	String	menuPanelLabel1		= "Address Books:";
	static final	Color	glbImageColour		= new Color( 192, 192, 192 );
	static final	String	glbAddEntryText		= "New Address Book";
	/**
	 * BorderLayout region names, passed as the constraint argument when adding a component to a
	 * container laid out with BorderLayout.
	 */
	static final	String	glbLabelPosition	= BorderLayout.NORTH;
	static final	String	glbListPosition		= BorderLayout.CENTER;

	static final Color  toolbarBackgroundColour = Color.lightGray;

	static final	Color	dragDropXORMode		= Color.white; 
	/**
	 * Insets for the XOR drag outline; only the bottom and right values are set, 25 each.
	 */
	static final	Insets	sizeOfXOR			= new Insets( 0, 0, 25, 25 );
	static final	String	dragDropReceiveType	= "Address Book";
	static final	String	dragDropCopyAddress	= "Copied Address.";
	static final	String	dragDropMoveAddresses	= "Moved Address.";
	static final	String	createdAddress		= "Created New Address.";
	static final	String	deletedAddress		= "Address Deleted.";
	static final	String	deletedBook			= "Address Book Deleted.";
	
	static final	String	customFieldPrefix	= "Custom ";
	static final	int		customFieldCount	= 7;

	static final Color		indexControlImageColour = Color.black; 
	/**
	 * Four default column headings for the index control.
	 */
	static final	String[]	indexControldefaultColumns	= new String[]{"First Name",
																		"Last Name",
																		"Office Number",
																		"Home Number"};

	static final	String	customizeFieldsTitle	= "Customize Fields";
	
	/**
	 * The delete prompt pieces read as one sentence when joined in order, messageDelete1, then a
	 * singular or plural ending, then messageDelete2, e.g. "Are you sure you want to delete these
	 * contacts? (This operation cannot be undone!)".
	 */
	static final String messageDelete1	= "Are you sure you want to delete ";
	static final String messageDelete2	= " (This operation cannot be undone!)";
	static final String messageDeleteAddress1= "this contact?";
	static final String	messageDeleteAddress2= "these contacts?";
	static final String	messageDeleteGroup1	= "this group?";
	static final String	messageDeleteGroup2	= "these groups?";
	static final String	messageGroupSave	= "The TO, CC and BC information will not be saved in the group! Continue?";

	static final	Color	editBackgroundColour	= Color.white;
	static final	Color	editForegroundColour	= Color.black;
	static final	Color	editLineColour			= Color.lightGray;

	static final	int		headerPadding			= 2;						
	static final	int		editTextCharacterLimit	= 255;
	static final	int		preferredHeightPadding	= 0;						
	static final	Dimension	editMinimumSize			= new Dimension( 20, 20 );

	static final	String		scrollPanePosition		= BorderLayout.CENTER;

	static final	String		titleBarPosition		= BorderLayout.NORTH;
	static final	Color		titleBarBackgroundColour= Color.white;
	static final	int			titleBarXPosition		= 5;
	static final	Dimension	titleBarMinimumSize		= new Dimension( 20, 20 );

	static final	String		customizerTitle			= "Customize Fields";
	static final	Insets		customizerSpacing		= new Insets( 3, 3, 3, 3 );
	
	/**
	 * NUMCOLUMNS is the length of both LDAP arrays below, and COLUMN_FIRSTNAME, COLUMN_LASTNAME
	 * and COLUMN_EMAIL are indexes into them, so all of these must stay in step when a column is
	 * added or moved.
	 */
	static final int NUMCOLUMNS = 3;
	static final int COLUMN_FIRSTNAME = 0;
	static final int COLUMN_LASTNAME = 1;
	static final int COLUMN_EMAIL = 2;
	static final String[] LDAPCOLUMNNAME_LIST = { "First Name", "Last Name", "E-mail"};
	/**
	 * Standard LDAP attribute names matching the heading at the same index, e.g. index 1 pairs
	 * Last Name with sn, the surname attribute.
	 */
	static final String[] LDAPMATCH_LIST = { "givenname", "sn", "mail" };

	static final String[] CommonDefaultColumn = { "First Name", "Last Name", "E-mail" };
	
	//Group Table 
	static final String strGroupNameColumn = "Group Name";
	
	//SubBook  Type 
	static final String strNORMAL		= "NormalAddressBook";
	static final String strGROUP		= "GroupAddressBook";
	static final String strLDAP			= "LDAPAddressBook";	
	static final String strROOT			= "RootAddressBook";	

	static final   String strBookListTitle  =	"Groups       ";	
	/**
	 * Not final, so the field itself can be reassigned; it starts with the single entry
	 * strBookListTitle.
	 */
	static String[] strNameList	= { ConstAddress.strBookListTitle	};

	static final int NumColumnsForGroupMember = 3;

	/**
	 * Kind bits: 0x10 appears in the LDAP combinations below, 0x20 in the NORMAL ones and 0x40 in
	 * the GROUP ones.
	 */
	static final short TYPEGROUP  				= 0x10;
	static final short TYPEGROUPMEMBERNEW 		= 0x20;
	static final short TYPEGROUPMEMBEROLD		= 0X40;
	
	/**
	 * The low bits tell a leaf item (0x01) from a folder (0x02), and each combined value ORs one
	 * of them with one kind bit, e.g. GROUPSUBITEM = 0x40 | 0x01 = 0x41, which gives 0 when masked
	 * with FOLDER.
	 */
	static final short SUBITEM = 0x01;
	static final short LDAPSUBITEM	 = SUBITEM | TYPEGROUP;
	static final short NORMALSUBITEM = (TYPEGROUPMEMBERNEW | SUBITEM);
	static final short GROUPSUBITEM = (short)(TYPEGROUPMEMBEROLD | SUBITEM);
	
	/**
	 * GROUP is the bare group kind bit 0x40, with neither the item bit nor the folder bit set.
	 */
	static final short GROUP  = 	TYPEGROUPMEMBEROLD;
	static final short FOLDER = 	0x2;
	static final short LDAPFOLDER	= FOLDER | TYPEGROUP;
	static final short NORMALFOLDER = (TYPEGROUPMEMBERNEW | FOLDER);
	static final short GROUPFOLDER = (short)(TYPEGROUPMEMBEROLD | FOLDER);
	
	static final int NUMOFBOOKTYPE = 3;
	
	static final short ACTIONTYPE_NONE = 0;
	static final short ACTIONTYPE_ADD 	= 1;
	static final short ACTIONTYPE_REMOVE = 2;
	
	/**
	 * Member types use bits 0x01 to 0x08 in the low byte and usage types use bits 0x0100 to 0x0400
	 * in the high byte, so one short can carry both, e.g. MEMBERTYPE_INTERNAL | USAGETYPE_CC =
	 * 0x0204.
	 */
	public static final short MEMBERTYPE_UNKNOWN = 0x00;
	public static final short MEMBERTYPE_SUBGROUP = 0x01;
	public static final short MEMBERTYPE_EXTERNAL = 0x02;
	public static final short MEMBERTYPE_INTERNAL = 0x04;
	public static final short MEMBERTYPE_LDAPCORP = 0x08;

	public static final short USAGETYPE_NONE = 0x00;
	public static final short USAGETYPE_TO = 0x0100;
	public static final short USAGETYPE_CC = 0x0200;
	public static final short USAGETYPE_BC = 0x0400;
	
	/**
	 * 0xFFFFFFFF is the int -1, so it falls outside the positive codes below.
	 */
	static final int SELECTIONEVENT							= 0xFFFFFFFF;
	/**
	 * Active codes are 100, 200 and 300 and inactive ones 400, 500 and 600; each double-click code
	 * adds 2 to its active code, so SELECTIONEVENT_GROUPDBLCLK is 202.
	 */
	static final int SELECTIONEVENT_NORMALACTIVE  			= 100;
	static final int SELECTIONEVENT_GROUPACTIVE  			= 200;	
	static final int SELECTIONEVENT_CORPLDAPACTIVE  		= 300;		
	static final int SELECTIONEVENT_NORMALINACTIVE			= 400;
	static final int SELECTIONEVENT_GROUPINACTIVE  			= 500;
	static final int SELECTIONEVENT_CORPLDAPINACTIVE		= 600;
	static final int SELECTIONEVENT_NORMALDBLCLK			= SELECTIONEVENT_NORMALACTIVE + 0x0002;
	static final int SELECTIONEVENT_GROUPDBLCLK				= SELECTIONEVENT_GROUPACTIVE + 0x0002;
	static final int SELECTIONEVENT_CORPLDAPDBLCLK			= SELECTIONEVENT_CORPLDAPACTIVE + 0x0002;
	
	static final String strOK					 = "OK";
	static final String strCancel				 = "Cancel";
	static final String strHelp					 = "Help";		
	static final String strAdd					 = "Add >>";
	static final String strDelete				 = "<< Remove";
	static final String strTO						 = "TO >>";
	static final String strCC						 = "CC >>";
	static final String strBCC					 = "BC >>";
	static final String strSaveGroup			 = "Save Group...";
	static final String strViewGroup			 = "Properties...";
	static final String strCreateExternal		 = "Create External Address: ";
	static final String strRetrieve				 = "Retrieve >>";
	static final String strNewAddress		     = "New Contact...";
	static final String strIdxCtrlName			 = "INDEXCONTROL";
	static final String strSearchFieldName		 = "SEARCH";


	static final String strCorpTabName			 = "Corporate";
	static final String strGroupTabName			 = "Groups";
	static final String strNormalTabName		 = "Contacts";
	static final String strDataTabName			 = "Data";
	static final String strMemberTabName		 = "Member of";

	static final String strDataViewFieldName	 = "Fields            ";
	static final String strDataViewFieldData	 = "Records             ";

	/**
	 * Package-private and empty; every member is static, so nothing needs an instance, and code
	 * outside the package cannot create one.
	 */
	ConstAddress()
	{
	}
}

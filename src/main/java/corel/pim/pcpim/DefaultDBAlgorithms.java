package corel.pim.pcpim;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.Condition;
import corel.pim.common.dbms.ConditionConstant;
import corel.pim.common.dbms.ConditionExpression;
import corel.pim.common.dbms.ConditionVariable;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Database;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.Query;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.RecordSet;
import corel.pim.common.dbms.Relation;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.interfaces.DefaultDatabase;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.Time;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

// represents the algorithms used for the default structure of the full database,
// as well as version checking and the profile
abstract class DefaultDBAlgorithms implements Database
{
	// the underlying implementation
	protected DefaultDatabase m_db;

	// used for version checking
	final static int MAJOR_VERSION = 1;
	/**
	 * Packed as (major << 32) + minor by version(), so 1.0 becomes 4294967296.
	 */
	final static int MINOR_VERSION = 0;

	/**
	 * Starts true, so checkCompatibility returns false until setDataCorrupt(false) has been
	 * called.
	 */
	private boolean dataCorrupt = true;

	// creates the wrapper
	DefaultDBAlgorithms(DefaultDatabase db)
	{
		// initialize member variables
		m_db = db;
	}

	// creates the memo table - subclass must override
	abstract Table doCreateTableMemos(String szName) throws DBMSException;

	// creates the message body table - subclass must override
	abstract Table doCreateTableMessageBody(String szName) throws DBMSException;

	// creates the default structure
	private void setUpDefaultStructure() throws DBMSException
	{
		// create the mail folders table
		Table tblMailFolders = createTable("Mail Folders");
		// The second argument is a column type code passed straight to Table.createColumn; columns
		// that other code compares against each other need matching codes.
		tblMailFolders.createColumn("Folder", 1);
		tblMailFolders.createColumn("Type", 2);

		// create the mail messages table
		Table tblMailMessages = createTable("Mail Messages");
		tblMailMessages.createColumn("Date/Time", 9);
		tblMailMessages.createColumn("Priority", 2);
		tblMailMessages.createColumn("Incoming", 4);
		tblMailMessages.createColumn("Message Read", 4);
		tblMailMessages.createColumn("Replied To", 4);
		tblMailMessages.createColumn("Header", 1);
		tblMailMessages.createColumn("Reply To", 1);
		tblMailMessages.createColumn("To", 1);
		tblMailMessages.createColumn("From", 1);
		tblMailMessages.createColumn("CC", 1);
		tblMailMessages.createColumn("BC", 1);
		tblMailMessages.createColumn("Subject", 1);
		tblMailMessages.createColumn("UID", 1);
		tblMailMessages.createColumn("Attachments", 4);

		// create the message body table
		Table tblMessageBody = doCreateTableMessageBody("Message Body");
		tblMessageBody.createColumn("Message Body", 1);

		// create the memos table
		Table tblMemos = doCreateTableMemos("Memos");
		tblMemos.createColumn("Description", 1);
		tblMemos.createColumn("Details", 1);

		// create the profile strings table
		Table tblProfileStrings = createTable("Profile Strings");
		tblProfileStrings.createColumn("Application", 1);
		tblProfileStrings.createColumn("Name", 1);
		tblProfileStrings.createColumn("Value", 1);

		// create the groups table
		Table tblGroups = createTable("Groups");
		tblGroups.createColumn("Group Name", 1);

		// create the todos table
		Table tblTodos = createTable("Todos");
		tblTodos.createColumn("Summary", 1);
		tblTodos.createColumn("UID", 1);
		tblTodos.createColumn("Create Date", 9);
		tblTodos.createColumn("Modified Date", 9);
		tblTodos.createColumn("Sequence Number", 2);
		tblTodos.createColumn("Status", 2);
		tblTodos.createColumn("Priority", 2);
		tblTodos.createColumn("Classification", 2);
		tblTodos.createColumn("Due Date", 9);
		tblTodos.createColumn("Completed Date", 9);
		tblTodos.createColumn("Resources", 1);
		tblTodos.createColumn("Location", 1);

		// create the recurring todos table
		Table tblRecurringTodos = createTable("Recurring Todos");
		tblRecurringTodos.createColumn("Summary", 1);
		tblRecurringTodos.createColumn("UID", 1);
		tblRecurringTodos.createColumn("Create Date", 9);
		tblRecurringTodos.createColumn("Modified Date", 9);
		tblRecurringTodos.createColumn("Sequence Number", 2);
		tblRecurringTodos.createColumn("Status", 2);
		tblRecurringTodos.createColumn("Priority", 2);
		tblRecurringTodos.createColumn("Classification", 2);
		tblRecurringTodos.createColumn("Due Date", 9);
		tblRecurringTodos.createColumn("Completed Date", 9);
		tblRecurringTodos.createColumn("Resources", 1);
		tblRecurringTodos.createColumn("Location", 1);
		tblRecurringTodos.createColumn("Last Due Date", 9);
		tblRecurringTodos.createColumn("Recurr Dates", 1);
		tblRecurringTodos.createColumn("Recurr End Date", 9);
		tblRecurringTodos.createColumn("Recurr Duration", 2);
		tblRecurringTodos.createColumn("Recurr Frequency", 2);
		tblRecurringTodos.createColumn("Recurr Interval", 2);
		tblRecurringTodos.createColumn("Recurr On", 2);
		tblRecurringTodos.createColumn("Recurr Begin", 2);

		// create the categories table
		Table tblCategories = createTable("Categories");
		tblCategories.createColumn("Category", 1);

		// create the alarms table
		Table tblAlarms = createTable("Alarms");
		tblAlarms.createColumn("Run Time", 9);
		tblAlarms.createColumn("Done", 4);
		tblAlarms.createColumn("Last Run Time", 9);
		tblAlarms.createColumn("Snooze Time", 8);
		tblAlarms.createColumn("Repeat Count", 2);
		tblAlarms.createColumn("Style", 2);
		tblAlarms.createColumn("Note", 1);

		// create the attendees table
		Table tblAttendees = createTable("Attendees");
		tblAttendees.createColumn("Name", 1);
		tblAttendees.createColumn("Email", 1);
		tblAttendees.createColumn("Role", 2);
		tblAttendees.createColumn("Status", 2);
		tblAttendees.createColumn("RSVP", 2);
		tblAttendees.createColumn("Expect", 2);

		// create the event templates table
		Table tblEventTemplates = createTable("Event Templates");
		tblEventTemplates.createColumn("Name", 1);
		tblEventTemplates.createColumn("Summary", 1);
		tblEventTemplates.createColumn("Frequency", 2);
		tblEventTemplates.createColumn("Alarm", 2);
		tblEventTemplates.createColumn("Duration", 2);

		// create the appointments table
		Table tblAppointments = createTable("Appointments");
		tblAppointments.createColumn("Summary", 1);
		tblAppointments.createColumn("UID", 1);
		tblAppointments.createColumn("Create Date", 9);
		tblAppointments.createColumn("Modified Date", 9);
		tblAppointments.createColumn("Sequence Number", 2);
		tblAppointments.createColumn("Status", 2);
		tblAppointments.createColumn("Priority", 2);
		tblAppointments.createColumn("Classification", 2);
		tblAppointments.createColumn("Start Date", 9);
		tblAppointments.createColumn("End Date", 9);
		tblAppointments.createColumn("Resources", 1);
		tblAppointments.createColumn("Location", 1);
		tblAppointments.createColumn("Transperancy", 2);

		// create the recurring appointments table
		Table tblRecurringAppointments = createTable("Recurring Appointments");
		tblRecurringAppointments.createColumn("Summary", 1);
		tblRecurringAppointments.createColumn("UID", 1);
		tblRecurringAppointments.createColumn("Create Date", 9);
		tblRecurringAppointments.createColumn("Modified Date", 9);
		tblRecurringAppointments.createColumn("Sequence Number", 2);
		tblRecurringAppointments.createColumn("Status", 2);
		tblRecurringAppointments.createColumn("Priority", 2);
		tblRecurringAppointments.createColumn("Classification", 2);
		tblRecurringAppointments.createColumn("Start Date", 9);
		tblRecurringAppointments.createColumn("End Date", 9);
		tblRecurringAppointments.createColumn("Resources", 1);
		tblRecurringAppointments.createColumn("Location", 1);
		tblRecurringAppointments.createColumn("Transperancy", 2);
		tblRecurringAppointments.createColumn("Length", 2);
		tblRecurringAppointments.createColumn("Last End Date", 9);
		tblRecurringAppointments.createColumn("Recurr Dates", 1);
		tblRecurringAppointments.createColumn("Recurr End Date", 9);
		tblRecurringAppointments.createColumn("Recurr Duration", 2);
		tblRecurringAppointments.createColumn("Recurr Frequency", 2);
		tblRecurringAppointments.createColumn("Recurr Interval", 2);
		tblRecurringAppointments.createColumn("Recurr On", 1);
		tblRecurringAppointments.createColumn("Recurr Begin", 2);
		tblRecurringAppointments.createColumn("Except Recurr Dates", 1);

		// create the notepad table
		Table tblNotepad = createTable("Notepad");
		tblNotepad.createColumn("Subject", 1);

		// create the notepad categories table
		Table tblNotepadCategories = createTable("Notepad Categories");
		tblNotepadCategories.createColumn("Category", 1);

		// create the address book table
		Table tblAddressBook = createTable("Address Book");
		tblAddressBook.createColumn("First Name", 1);
		tblAddressBook.createColumn("Last Name", 1);
		tblAddressBook.createColumn("Company", 1);
		tblAddressBook.createColumn("Address 1", 1);
		tblAddressBook.createColumn("Address 2", 1);
		tblAddressBook.createColumn("City", 1);
		tblAddressBook.createColumn("Province/State", 1);
		tblAddressBook.createColumn("Postal/ZIP Code", 1);
		tblAddressBook.createColumn("Country", 1);
		tblAddressBook.createColumn("Office Number", 1);
		tblAddressBook.createColumn("Fax Number", 1);
		tblAddressBook.createColumn("Home Number", 1);
		tblAddressBook.createColumn("E-mail", 1);
		tblAddressBook.createColumn("Custom 1", 1);
		tblAddressBook.createColumn("Custom 2", 1);
		tblAddressBook.createColumn("Custom 3", 1);
		tblAddressBook.createColumn("Custom 4", 1);
		tblAddressBook.createColumn("Custom 5", 1);
		tblAddressBook.createColumn("Custom 6", 1);
		tblAddressBook.createColumn("Custom 7", 1);

		// create the address book categories table
		Table tblAddressCategories = createTable("Address Categories");
		tblAddressCategories.createColumn("Category", 1);
		tblAddressCategories.createColumn("Custom 1", 1);
		tblAddressCategories.createColumn("Custom 2", 1);
		tblAddressCategories.createColumn("Custom 3", 1);
		tblAddressCategories.createColumn("Custom 4", 1);
		tblAddressCategories.createColumn("Custom 5", 1);
		tblAddressCategories.createColumn("Custom 6", 1);
		tblAddressCategories.createColumn("Custom 7", 1);
		tblAddressCategories.createColumn("Order", 1);

		// create the LDAP table
		Table tblLdap = createTable("LDAP");
		tblLdap.createColumn("First Name", 1);
		tblLdap.createColumn("Last Name", 1);
		tblLdap.createColumn("E-mail", 1);

		// create the expense folders table
		Table tblExpenseFolders = createTable("Expense Folders");
		tblExpenseFolders.createColumn("Folder Name", 1);

		// create the expense books table
		Table tblExpenseBooks = createTable("Expense Books");
		tblExpenseBooks.createColumn("Book Name", 1);
		tblExpenseBooks.createColumn("Currency", 1);

		// create the expenses table
		Table tblExpenses = createTable("Expenses");
		tblExpenses.createColumn("Expense Category", 2);
		tblExpenses.createColumn("Date", 3);
		// The three-argument form passes an extra value to createColumn in addition to the type
		// code.
		tblExpenses.createColumn("Amount", 2, 2);
		tblExpenses.createColumn("Payment Type", 1);
		tblExpenses.createColumn("City", 1);
		tblExpenses.createColumn("Origin/Destination", 1);
		tblExpenses.createColumn("Description", 1);
		tblExpenses.createColumn("Attendees", 1);
		tblExpenses.createColumn("Custom 1", 1);
		tblExpenses.createColumn("KM/Miles", 2);
		tblExpenses.createColumn("Mileage Rate", 2, 2);

		// create the expense categories table
		Table tblExpenseCategories = createTable("Expense Categories");
		tblExpenseCategories.createColumn("Category", 1);
		tblExpenseCategories.createColumn("Custom 1", 1);
		tblExpenseCategories.createColumn("Fields", 2);

		// create the expense lookups table
		Table tblExpenseLookups = createTable("Expense Lookups");
		tblExpenseLookups.createColumn("Field", 2);
		tblExpenseLookups.createColumn("Lookup Name", 1);

		// create the mail folder subfolders relation
		createDependentRelation("Mail Folder Subfolders", "Folder", tblMailFolders, "Subfolder", tblMailFolders, 2);

		// create the mail folder messages relation
		createRelation("Mail Folder Messages", "Folder", tblMailFolders, "Message", tblMailMessages, 2);

		// create the mail message content relation
		createDependentRelation("Mail Content", "Message", tblMailMessages, "Content", tblMemos, 1);

		// create the mail message body relation
		createDependentRelation("Message Body", "Message", tblMailMessages, "Body", tblMessageBody, 1);

		// create the group subgroups relation
		createRelation("Group Subgroups", "Subgroup", tblGroups, "Group", tblGroups, 4);

		// create the group members relation
		createRelation("Group Members", "Member", tblAddressBook, "Group Entry", tblGroups, 4);

		// create the LDAP group members relation
		createRelation("LDAP Group Members", "Member", tblLdap, "Group Entry", tblGroups, 4);

		// create the todo memo relation
		createDependentRelation("Todo Memo", "Todo", tblTodos, "Memo", tblMemos, 1);

		// create the todo attendees relation
		createRelation("Todo Attendess", "Todo", tblTodos, "Attendee", tblAttendees, 2);

		// create the todo cateory relation
		createRelation("Todo Category", "Todo", tblTodos, "Category", tblCategories, 4);

		// create the todo alarm relation
		createDependentRelation("Todo Alarm", "Todo", tblTodos, "Alarm", tblAlarms, 1);

		// create the todo definition relation
		createRelation("Todo Definition", "Todo", tblTodos, "Definition", tblRecurringTodos, 3);

		// create the appointment memo relation
		createDependentRelation("Appointment Memo", "Appointment", tblAppointments, "Memo", tblMemos, 1);

		// create the appointment attendees relation
		createRelation("Appointment Attendees", "Appointment", tblAppointments, "Attendee", tblAttendees, 2);

		// create the appointment category relation
		createRelation("Appointment Category", "Appointment", tblAppointments, "Category", tblCategories, 4);

		// create the appointment alarm relation
		createDependentRelation("Appointment Alarm", "Appointment", tblAppointments, "Alarm", tblAlarms, 1);

		// create the appointment definition relation
		createRelation("Appointment Definition", "Appointment", tblAppointments, "Definition", tblRecurringAppointments, 3);

		// create the recurring todo memo relation
		createDependentRelation("Recurring Todo Memo", "Todo", tblRecurringTodos, "Memo", tblMemos, 1);

		// create the recurring todo attendees relation
		createRelation("Recurring Todo Attendess", "Todo", tblRecurringTodos, "Attendee", tblAttendees, 2);

		// create the recurring todo cateory relation
		createRelation("Recurring Todo Category", "Todo", tblRecurringTodos, "Category", tblCategories, 4);

		// create the recurring todo alarm relation
		createDependentRelation("Recurring Todo Alarm", "Todo", tblRecurringTodos, "Alarm", tblAlarms, 1);

		// create the recurring appointment memo relation
		createDependentRelation("Recurring Appointment Memo",
				"Appointment", tblRecurringAppointments, "Memo", tblMemos, 1);

		// create the recurring appointment attendees relation
		createRelation("Recurring Appointment Attendess", "Appointment", tblRecurringAppointments, "Attendee", tblAttendees, 2);

		// create the recurring appointment category relation
		createRelation("Recurring Appointment Category", "Appointment", tblRecurringAppointments, "Category", tblCategories, 3);

		// create the recurring appointment alarm relation
		createDependentRelation("Recurring Appointment Alarm", "Appointment", tblRecurringAppointments, "Alarm", tblAlarms, 1);

		// create the notepad memo relation
		createDependentRelation("Notepad Memo", "Note", tblNotepad, "Memo", tblMemos, 1);

		// create the notepad category relation
		createRelation("Notepad Category", "Note", tblNotepad, "Category", tblNotepadCategories, 3);

		// create the address memo relation
		createDependentRelation("Address Memo", "Address", tblAddressBook, "Memo", tblMemos, 1);

		// create the address category relation
		createRelation("Address Category", "Address", tblAddressBook, "Category", tblAddressCategories, 3);

		// create the expense memo relation
		createDependentRelation("Expense Memo", "Expense", tblExpenses, "Memo", tblMemos, 1);

		// create the expense folder book relation
		createDependentRelation("Expense Folder Book", "Expense Folder", tblExpenseFolders, "Expense Book", tblExpenseBooks, 2);

		// create the expense book expense relation
		createDependentRelation("Expense Book Expense", "Expense Book", tblExpenseBooks, "Expense", tblExpenses, 2);
	}

	// sets up the sample data
	private void setUpSampleData() throws DBMSException
	{
		String[] as;
		Column col, col2;
		Record rec;

		// set up address categories sample data
		Table tbl = table("Address Categories");
		rec = tbl.createRecord();
		rec.setData(tbl.column("Category"), "Default");
		rec.setData(tbl.column("Custom 1"), "Custom 1");
		rec.setData(tbl.column("Custom 2"), "Custom 2");
		rec.setData(tbl.column("Custom 3"), "Custom 3");
		rec.setData(tbl.column("Custom 4"), "Custom 4");
		rec.setData(tbl.column("Custom 5"), "Custom 5");
		rec.setData(tbl.column("Custom 6"), "Custom 6");
		rec.setData(tbl.column("Custom 7"), "Custom 7");
		// Forty digits, read as twenty two-digit entries from 00 to 19.
		rec.setData(tbl.column("Order"),
				"0001020304050607080910111213141516171819");

		// set up categories sample data
		tbl = table("Categories");
		rec = tbl.createRecord();
		rec.setData(tbl.column("Category"), "Business");
		rec = tbl.createRecord();
		rec.setData(tbl.column("Category"), "Personal");

		// set up event templates sample data
		tbl = table("Event Templates");
		rec = tbl.createRecord();
		rec.setData(tbl.column("Name"), "Meeting");
		rec.setData(tbl.column("Summary"), "Meeting");
		rec.setData(tbl.column("Alarm"), 2);
		rec.setData(tbl.column("Duration"), 1);
		rec = tbl.createRecord();
		rec.setData(tbl.column("Name"), "Haircut");
		rec.setData(tbl.column("Summary"), "Haircut");
		rec.setData(tbl.column("Duration"), 1);
		rec = tbl.createRecord();
		rec.setData(tbl.column("Name"), "Medical");
		rec.setData(tbl.column("Summary"), "Medical");
		rec.setData(tbl.column("Duration"), 3);
		rec = tbl.createRecord();
		rec.setData(tbl.column("Name"), "Auto");
		rec.setData(tbl.column("Summary"), "Oil Change");
		rec.setData(tbl.column("Duration"), 3);
		rec = tbl.createRecord();
		rec.setData(tbl.column("Name"), "Sports Event");
		rec.setData(tbl.column("Summary"), "Game Day!");
		rec.setData(tbl.column("Duration"), 4);
		rec = tbl.createRecord();
		rec.setData(tbl.column("Name"), "Party");
		rec.setData(tbl.column("Summary"), "Let's Party");
		rec.setData(tbl.column("Duration"), 4);

		// set up expense categories sample data
		tbl = table("Expense Categories");
		rec = tbl.createRecord();
		rec.setData(tbl.column("Category"), "Air Fare");
		rec.setData(tbl.column("Custom 1"), "Airline");
		// The "Fields" values are stored as given and vary per category.
		rec.setData(tbl.column("Fields"), 319);
		rec = tbl.createRecord();
		rec.setData(tbl.column("Category"), "Business Meals");
		rec.setData(tbl.column("Custom 1"), "Location");
		rec.setData(tbl.column("Fields"), 479);
		rec = tbl.createRecord();
		rec.setData(tbl.column("Category"), "Car Rental");
		rec.setData(tbl.column("Custom 1"), "Rental Agency");
		rec.setData(tbl.column("Fields"), 287);
		rec = tbl.createRecord();
		rec.setData(tbl.column("Category"), "Cash Advance");
		rec.setData(tbl.column("Custom 1"), "");
		rec.setData(tbl.column("Fields"), 7);
		rec = tbl.createRecord();
		rec.setData(tbl.column("Category"), "Employee Meals");
		rec.setData(tbl.column("Custom 1"), "Restaurant");
		rec.setData(tbl.column("Fields"), 287);
		rec = tbl.createRecord();
		rec.setData(tbl.column("Category"), "Entertainment");
		rec.setData(tbl.column("Custom 1"), "Vendor");
		rec.setData(tbl.column("Fields"), 479);
		rec = tbl.createRecord();
		rec.setData(tbl.column("Category"), "Fuel");
		rec.setData(tbl.column("Custom 1"), "Gas Station");
		rec.setData(tbl.column("Fields"), 287);
		rec = tbl.createRecord();
		rec.setData(tbl.column("Category"), "Lodging");
		rec.setData(tbl.column("Custom 1"), "Hotel");
		rec.setData(tbl.column("Fields"), 287);
		rec = tbl.createRecord();
		rec.setData(tbl.column("Category"), "Mileage");
		rec.setData(tbl.column("Custom 1"), "");
		rec.setData(tbl.column("Fields"), 1591);
		rec = tbl.createRecord();
		rec.setData(tbl.column("Category"), "Miscellaneous");
		rec.setData(tbl.column("Custom 1"), "Vendor");
		rec.setData(tbl.column("Fields"), 351);
		rec = tbl.createRecord();
		rec.setData(tbl.column("Category"), "Parking/Tolls");
		rec.setData(tbl.column("Custom 1"), "");
		rec.setData(tbl.column("Fields"), 31);
		rec = tbl.createRecord();
		rec.setData(tbl.column("Category"), "Phone/Fax");
		rec.setData(tbl.column("Custom 1"), "Carrier");
		rec.setData(tbl.column("Fields"), 287);
		rec = tbl.createRecord();
		rec.setData(tbl.column("Category"), "Tips");
		rec.setData(tbl.column("Custom 1"), "Vendor");
		rec.setData(tbl.column("Fields"), 287);
		rec = tbl.createRecord();
		rec.setData(tbl.column("Category"), "Transportation");
		rec.setData(tbl.column("Custom 1"), "");
		rec.setData(tbl.column("Fields"), 95);

		// set up payment types sample data
		as = new String[] { "Cash", "Cheque", "Visa", "Mastercard", "American Express", "Discover" };

		// set up cities sample data
		String[] as2 = new String[] { "Ottawa", "Toronto", "Montreal", "Vancouver", "New York", "Washington D.C.", "Seattle", "Boston", "San Francisco", "Seattle", "Detroit", "Paris", "London", "Munich", "Hong Kong", "Tokyo" };

		// set up expense lookups sample data
		tbl = table("Expense Lookups");
		// Columns are looked up once and reused for every record in both loops.
		col = tbl.column("Field");
		col2 = tbl.column("Lookup Name");
		for (int i = 0; i < as.length; i++)
		{
			rec = tbl.createRecord();
			// The Field value tells the two lookup lists apart within one table.
			rec.setData(col, 0);
			rec.setData(col2, as[i]);
		}
		for (int i = 0; i < as2.length; i++)
		{
			rec = tbl.createRecord();
			rec.setData(col, 3);
			rec.setData(col2, as2[i]);
		}
	}

	// called to set up a new database structure
	void newStructure() throws DBMSException
	{
		// create the default structure
		setUpDefaultStructure();

		// create the sample data
		setUpSampleData();
	}

	// called when the database is opened - returns true if it is valid
	boolean checkCompatibility()
	{
		// determine the database version
		long lDBVersion = (((long) versionMajor()) << 32) + (long) versionMinor();

		// this file is older than anything we were aware of
		if (lDBVersion < (long) 15)
		{
			dataCorrupt = true;
		}

		// this file predates the current version - bring it up to date
		else if (lDBVersion < (((long) MAJOR_VERSION) << 32) + (long) MINOR_VERSION)
		{
			m_db.setVersion(MAJOR_VERSION, MINOR_VERSION);
		}

		// make sure we are in a valid state
		if (dataCorrupt)
		{
			return false;
		}

		return true;
	}

	// deletes a profile string
	boolean deleteProfileString(String szApp, String szName)
	{
		Table tbl;
		Record rec;

		try
		{
			// locate the desired record
			tbl = table("Profile Strings");
			// Only the first record matching both application and name is found, so only that one
			// is deleted.
			rec = findProfileEntry(tbl, szApp, szName);
			if (rec == null)
			{
				return false;
			}

			// delete the record
			tbl.deleteRecord(rec);
		}
		catch (DBMSException e)
		{
			return false;
		}

		// return success
		return true;
	}

	// sets a profile string
	void setProfileString(String szApp, String szName, String szValue)
	{
		Table tbl;
		Record rec;

		try
		{
			// locate the desired record
			tbl = table("Profile Strings");
			rec = findProfileEntry(tbl, szApp, szName);
			if (rec == null)
			{
				// A new record gets its key columns here so a later findProfileEntry can match it.
				rec = tbl.createRecord();
				rec.setData(tbl.column("Application"), szApp);
				rec.setData(tbl.column("Name"), szName);
			}

			// set the data
			rec.setData(tbl.column("Value"), szValue);
		}
		catch (NullPointerException e)
		{
			return;
		}
		catch (DBMSException e)
		{
			return;
		}
	}

	// returns a profile string
	String getProfileString(String szApp, String szName, String szDefault)
	{
		Table tbl;
		Record rec;

		try
		{
			// locate the desired record
			tbl = table("Profile Strings");
			rec = findProfileEntry(tbl, szApp, szName);
			if (rec == null)
			{
				return szDefault;
			}

			// return the desired data
			return rec.getData(tbl.column("Value")).toString();
		}
		catch (DBMSException e)
		{
			return szDefault;
		}
	}

	// finds a profile entry
	private Record findProfileEntry(Table tbl, String szApp, String szName)
	{
		Column applicationCol, nameCol;
		ConditionExpression ceAppName;
		Table rs;
		Record rec;
		Query query;
		int iTable, iColumn;

		rec = null;
		try
		{
			// set up locals
			applicationCol = tbl.column("Application");
			nameCol = tbl.column("Name");

			// set up the query: Application equals szApp and Name equals szName
			query = createQuery("Find Profile Setting");
			// iTable is the query's index for the source table and is needed both for the
			// condition variables and for selecting the column.
			iTable = query.fromTable(tbl);
			iColumn = query.selectColumn(iTable, tbl.column("Value"));
			// Both sub-conditions compare a column variable with a temporary field of the same
			// column, so the constant is typed like the stored data.
			ceAppName = createConditionExpression(createConditionExpression(createConditionVariable(iTable, applicationCol.position()), ConditionExpression.EQUAL_TO, createConditionConstant(createTempField(applicationCol, szApp))), ConditionExpression.AND, createConditionExpression(createConditionVariable(iTable, nameCol.position()), ConditionExpression.EQUAL_TO, createConditionConstant(createTempField(nameCol, szName))));
			query.whereCondition(ceAppName);

			// execute the query
			rs = query.execute();
			if (rs.recordCount() > 0)
			{
				// The result row is mapped back to the stored record through the selected column,
				// so callers can update or delete it in place.
				rec = rs.record(0).sourceRecord(iColumn);
			}
		}
		catch (NullPointerException e) //ignore - return is indeterminate at best anyway
		{
		}
		catch (DBMSException e)
		{
		}

		// return the record
		return rec;
	}

	// boolean used by checkAlarms(...)
	private Boolean checkingAlarms = new Boolean(false);

	// collects the items whose alarms are due
	void checkAlarms(Vector vecTables, Vector vecElements)
	{
		// if a check is already running, just fall out
		synchronized (checkingAlarms)
		{
			// A call made while another check is running returns at once and leaves the caller's
			// vectors untouched.
			if (checkingAlarms.booleanValue())
			{
				return;
			}
			checkingAlarms = new Boolean(true);
		}

		// clear the parameter vectors
		vecTables.removeAllElements();
		vecElements.removeAllElements();

		try
		{
			// set up the Alarms table and the alarms relations
			Table tblAlarms = table("Alarms");
			Column runTimeCol = tblAlarms.column("Run Time");
			int cNum = 0;
			Relation relTDAlarms = relation("Todo Alarm");
			Relation relAPAlarms = relation("Appointment Alarm");
			Relation relRTAlarms = relation("Recurring Todo Alarm");
			Relation relRAAlarms = relation("Recurring Appointment Alarm");

			// locate the alarms that need to go off
			Field fDateTime = createTempField(runTimeCol, new DateTime());
			for (Enumeration en = tblAlarms.records(); en.hasMoreElements();)
			{
				Record rec = (Record) en.nextElement();
				// An alarm is due when its run time is at or before now.
				if (rec.getData(runTimeCol).compareTo(fDateTime) <= 0)
				{
					// Each due alarm is tried against all four owner relations; any relation with
					// no owner for it adds nothing.
					privateCheckAlarmsFor(relTDAlarms, rec, vecTables, vecElements);
					privateCheckAlarmsFor(relAPAlarms, rec, vecTables, vecElements);
					privateCheckAlarmsFor(relRTAlarms, rec, vecTables, vecElements);
					privateCheckAlarmsFor(relRAAlarms, rec, vecTables, vecElements);
					cNum++;
				}
			}
		}
		catch (NullPointerException e) //ignore here
		{
		}
		catch (DBMSException e)
		{
		}

		// turn the recursion flag off
		checkingAlarms = new Boolean(false);
	}

	// used by checkAlarms(...)
	private void privateCheckAlarmsFor(Relation rel, Record rec, Vector vecTables, Vector vecElements) throws DBMSException
	{
		for (Enumeration en = rel.leftElements(rec); en.hasMoreElements();)
		{
			vecTables.addElement(rel.leftTable().name());
			vecElements.addElement(en.nextElement());
		}
	}

	// returns a long given major and minor numbers
	static long version(int iMajor, int iMinor)
	{
		return ((long) iMajor << 32) + (long) iMinor;
	}

	// sets the current version in the database
	public void setVersion(int iMajor, int iMinor)
	{
		m_db.setVersion(iMajor, iMinor);
	}

	// returns the version as a long
	long version()
	{
		return ((long) versionMajor() << 32) + (long) versionMinor();
	}

	// returns the major version of the database
	public int versionMajor()
	{
		return m_db.versionMajor();
	}

	// returns the minor version of the database
	public int versionMinor()
	{
		return m_db.versionMinor();
	}

	// returns a domain-less global search
	public final RecordSet globalSearch(String szText)
	{
		return m_db.globalSearch(szText);
	}

	// returns a domain-limited global search
	public final RecordSet globalSearch(String szText, Enumeration records) throws DBMSException
	{
		return m_db.globalSearch(szText, records);
	}

	// returns a domain-limited global search
	public final RecordSet globalSearch(String szText, Table tbl) throws DBMSException
	{
		return m_db.globalSearch(szText, tbl);
	}

	// creates a temporary field
	public Field createTempField(Column col, String szValue) throws DBMSException
	{
		return m_db.createTempField(col, szValue);
	}

	// creates a temporary field
	public Field createTempField(Table tbl, Column col, String szValue) throws DBMSException
	{
		return m_db.createTempField(tbl, col, szValue);
	}

	// creates a temporary field
	public Field createTempField(Table tbl, int iColNum, String szValue) throws DBMSException
	{
		return m_db.createTempField(tbl, iColNum, szValue);
	}

	// creates a temporary field
	public Field createTempField(Column col, Date dtValue) throws DBMSException
	{
		return m_db.createTempField(col, dtValue);
	}

	// creates a temporary field
	public Field createTempField(Table tbl, Column col, Date dtValue) throws DBMSException
	{
		return m_db.createTempField(tbl, col, dtValue);
	}

	// creates a temporary field
	public Field createTempField(Table tbl, int iColNum, Date dtValue) throws DBMSException
	{
		return m_db.createTempField(tbl, iColNum, dtValue);
	}

	// creates a temporary field
	public Field createTempField(Column col, Time tmValue) throws DBMSException
	{
		return m_db.createTempField(col, tmValue);
	}

	// creates a temporary field
	public Field createTempField(Table tbl, Column col, Time tmValue) throws DBMSException
	{
		return m_db.createTempField(tbl, col, tmValue);
	}

	// creates a temporary field
	public Field createTempField(Table tbl, int iColNum, Time tmValue) throws DBMSException
	{
		return m_db.createTempField(tbl, iColNum, tmValue);
	}

	// creates a temporary field
	public Field createTempField(Column col, DateTime dtValue) throws DBMSException
	{
		return m_db.createTempField(col, dtValue);
	}

	// creates a temporary field
	public Field createTempField(Table tbl, Column col, DateTime dtValue) throws DBMSException
	{
		return m_db.createTempField(tbl, col, dtValue);
	}

	// creates a temporary field
	public Field createTempField(Table tbl, int iColNum, DateTime dtValue) throws DBMSException
	{
		return m_db.createTempField(tbl, iColNum, dtValue);
	}

	// creates a temporary field
	public Field createTempField(Column col, long lValue) throws DBMSException
	{
		return m_db.createTempField(col, lValue);
	}

	// creates a temporary field
	public Field createTempField(Table tbl, Column col, long lValue) throws DBMSException
	{
		return m_db.createTempField(tbl, col, lValue);
	}

	// creates a temporary field
	public Field createTempField(Table tbl, int iColNum, long lValue) throws DBMSException
	{
		return m_db.createTempField(tbl, iColNum, lValue);
	}

	// creates a temporary field
	public Field createTempField(Column col, boolean fValue) throws DBMSException
	{
		return m_db.createTempField(col, fValue);
	}

	// creates a temporary field
	public Field createTempField(Table tbl, Column col, boolean fValue) throws DBMSException
	{
		return m_db.createTempField(tbl, col, fValue);
	}

	// creates a temporary field
	public Field createTempField(Table tbl, int iColNum, boolean fValue) throws DBMSException
	{
		return m_db.createTempField(tbl, iColNum, fValue);
	}

	// creates a condition constant
	public ConditionConstant createConditionConstant(Field fld)
	{
		return m_db.createConditionConstant(fld);
	}

	// creates a condition expression
	public ConditionExpression createConditionExpression()
	{
		return m_db.createConditionExpression();
	}

	// creates a condition expression
	public ConditionExpression createConditionExpression(Condition next, int operator, Condition previous)
	{
		return m_db.createConditionExpression(next, operator, previous);
	}

	// creates a condition variable
	public ConditionVariable createConditionVariable(int iTable, int iColumn)
	{
		return m_db.createConditionVariable(iTable, iColumn);
	}

	// creates a query
	public Query createQuery(String szName) throws DBMSException
	{
		return m_db.createQuery(szName);
	}

	// creates a table
	public Table createTable(String szName) throws DBMSException
	{
		return m_db.createTable(szName);
	}

	// creates a transaction ID
	public TransactionID createTransactionID(long firstLong) throws DBMSException
	{
		return m_db.createTransactionID(firstLong);
	}

	// creates a transaction ID
	public TransactionID createTransactionID(Long lValue) throws DBMSException
	{
		return m_db.createTransactionID(lValue);
	}

	// returns a table
	public Table table(TransactionID tid) throws DBMSException
	{
		return m_db.table(tid);
	}

	// returns a table
	public Table table(String szName) throws DBMSException
	{
		return m_db.table(szName);
	}

	// returns a table iterator
	public Enumeration tables() throws DBMSException
	{
		return m_db.tables();
	}

	// creates a dependent relation
	public Relation createDependentRelation(String szName, String szLeftCol, Table left, String szRightCol, Table right, int relation) throws DBMSException
	{
		return m_db.createDependentRelation(szName, szLeftCol, left, szRightCol, right, relation);
	}

	// creates a new relation
	public Relation createRelation(String szName, String szLeftCol, Table left, String szRightCol, Table right, int relation) throws DBMSException
	{
		return m_db.createRelation(szName, szLeftCol, left, szRightCol, right, relation);
	}

	// retrieves a relation
	public Relation relation(TransactionID tid) throws DBMSException
	{
		return m_db.relation(tid);
	}

	// retrieves a relation
	public Relation relation(String szName) throws DBMSException
	{
		return m_db.relation(szName);
	}

	// deletes a relation
	public void deleteRelation(String szName) throws DBMSException
	{
		m_db.deleteRelation(szName);
	}

	// deletes a relation
	public void deleteRelation(Relation rel) throws DBMSException
	{
		m_db.deleteRelation(rel);
	}

	// returns an iterator across all the relations which use the supplied
	// table
	public Enumeration relationsContaining(Table tbl)
	{
		return m_db.relationsContaining(tbl);
	}

	// validates the database
	public void valid()
	{
		m_db.valid();
	}

	// prints out the schema of the database
	public void printSchema(PrintStream osSchema, String szHeading)
	{
		m_db.printSchema(osSchema, szHeading);
	}

	// tells whether the data is corrupt
	public boolean isDataCorrupt()
	{
		return dataCorrupt;
	}

	// sets the dataCorrupt flag
	public void setDataCorrupt(boolean data)
	{
		dataCorrupt = data;
	}
}

/*
 * Holds the fixed vocabulary for reading and writing vCalendar text. It has byte values for the
 * delimiter characters. For most keywords it pairs an int code with the exact spelling in the
 * matching STR_ constant. The strings are what appear in the calendar text, so changing one
 * changes the format that is read or written, while the int codes only need to stay distinct from
 * each other. A few values, such as the YES/NO answers and the expect and priority words, have a
 * spelling but no int code.
 */
package corel.pim.common.dbal;

public class VCalendarToken
{

	/*-------------------*/
	/* Control character */
	/*-------------------*/
	public static final byte CR = 0xD;
	/**
	 * LF is the ASCII line feed (0x0A); together with CR (0x0D) just above it, it forms the CR LF
	 * pair that ends each vCalendar content line.
	 */
	public static final byte LF = 0xA;
	/**
	 * SPACE (0x20) and HTAB (0x09) are the two ASCII whitespace bytes; vCalendar treats a line
	 * that begins with either one as a continuation of the previous line.
	 */
	public static final byte SPACE = 0x20;
	public static final byte HTAB = 0x9;
	/**
	 * SEMI, COLON and EQUAL split a content line: in ATTENDEE;ROLE=OWNER:value, the semicolon
	 * opens a parameter, the equals sign joins the parameter name to its value, and the colon
	 * starts the property value.
	 */
	public static final byte SEMI = 0x3B;
	public static final byte COLON = 0x3A;
	public static final byte EQUAL = 0x3D;
	/**
	 * LEFTARROW and RIGHTARROW are the ASCII bytes for the less-than and greater-than characters.
	 */
	public static final byte LEFTARROW = 0x3C;
	public static final byte RIGHTARROW = 0x3E;
	
	
	/*-------------------*/
	/* structure tag     */
	/*-------------------*/	
	public static final int BEGIN = 127289661;
	/**
	 * BEGIN and END bracket a component, as in BEGIN:VCALENDAR followed later by END:VCALENDAR;
	 * the name after the colon must match on both lines.
	 */
	public static final String STR_BEGIN = "BEGIN";
	public static final int END = 97415;
	public static final String STR_END = "END";
	
	/*-------------------*/
	/* Component Type    */
	/*-------------------*/
	public static final int VCALENDAR = -440593432;
	public static final String STR_VCALENDAR = "VCALENDAR";
	public static final int EVENT = 133770698;
	public static final String STR_EVENT = "EVENT";
	
	
	/*-------------------*/
	/* other properties  */
	/*-------------------*/
	public static final int PRODID = 1410327914;
	public static final String STR_PRODID = "PRODID";
	/**
	 * This slash-delimited text is written as the value of the PRODID property.
	 */
	public static final String STR_PRODID_VALUE = "//Sample Vendor//Sample Productivity Suite//PIM//1.0";	
	public static final int TZ = 3198;
	public static final String STR_TZ = "TZ";
	public static final int VERSION = -2038074142;
	public static final String STR_VERSION = "VERSION";	
	/**
	 * VERSION_VALUE is the int code for the version text "1.0" and is not a numeric version, so it
	 * should not be compared against 1 or 1.0.
	 */
	public static final int VERSION_VALUE = 68831;
	public static final String STR_VERSION_VALUE = "1.0";	

	
	/*-------------------*/
	/* VEVENT properties */
	/*-------------------*/	
	public static final int CATEGORIES = -202387638;
	public static final String STR_CATEGORIES = "CATEGORIES";
	public static final int CLASS = 129510554;
	public static final String STR_CLASS = "CLASS";
	public static final int DALARM = 546183969;
	public static final String STR_DALARM = "DALARM";
	public static final int RESOURCES = -1458535713;
	public static final String STR_RESOURCES = "RESOURCES";
	public static final int STATUS = 1621421328;
	public static final String STR_STATUS = "STATUS";
	public static final int ATTENDEE = 1139951698;
	public static final String STR_ATTENDEE = "ATTENDEE";
	public static final int DCREATED = 1660741068;
	public static final String STR_DCREATED = "DCREATED";
	public static final int COMPLETED = -318173575;
	public static final String STR_COMPLETED = "COMPLETED";	
	public static final int DESCRIPTION = -825937052;
	public static final String STR_DESCRIPTION = "DESCRIPTION";		
	public static final int DTEND = 131795215;	
	public static final String STR_DTEND = "DTEND";
	public static final int LASTMODIFIED = 920913022;
	/**
	 * The spelling has a hyphen that the constant name lacks, so match the text against
	 * STR_LASTMODIFIED and not against the name.
	 */
	public static final String STR_LASTMODIFIED = "LAST-MODIFIED";	
	public static final int LOCATION = 583784305;
	public static final String STR_LOCATION = "LOCATION";	
	public static final int PRIORITY = 1903616310;
	public static final String STR_PRIORITY = "PRIORITY";
	public static final int SEQUENCE = 507078257;
	public static final String STR_SEQUENCE = "SEQUENCE";
	public static final int DTSTART = 65564086;
	public static final String STR_DTSTART = "DTSTART";	
	public static final int SUMMARY = -45501018;
	public static final String STR_SUMMARY = "SUMMARY";
	public static final int UID = 119134;
	public static final String STR_UID = "UID";

	
	/*-------------------*/
	/*   Value types     */
	/*-------------------*/	
	
	/*-------------------*/
	/* Class */
	/*-------------------*/
	public static final int PUBLIC = 1415302859;
	/**
	 * PUBLIC, PRIVATE and CONFIDENTIAL are the values this file groups under the CLASS property.
	 */
	public static final String STR_PUBLIC = "PUBLIC";
	public static final int PRIVATE = 632181763;	
	public static final String STR_PRIVATE = "PRIVATE";
	public static final int CONFIDENTIAL = 1717632288;
	public static final String STR_CONFIDENTIAL = "CONFIDENTIAL";

		
	/*-------------------*/
	/* participant status */
	/*-------------------*/
	public static final int ACCEPTED = -706448355;
	public static final String STR_ACCEPTED = "ACCEPTED";
	public static final int NEEDSACTION = -154477395;
	/**
	 * The text has a space between NEEDS and ACTION, so the value written is two words even though
	 * the constant name is one.
	 */
	public static final String STR_NEEDSACTION = "NEEDS ACTION";
	public static final int SENT = 4301630;
	public static final String STR_SENT = "SENT";
	public static final int TENTATIVE = 1594459712;
	public static final String STR_TENTATIVE = "TENTATIVE";
	public static final int CONFIRMED = 1549139687;
	public static final String STR_CONFIRMED = "CONFIRMED";
	public static final int DECLINED = 1470583372;
	public static final String STR_DECLINED = "DECLINED";
	public static final int DELEGATED = -296082753;
	public static final String STR_DELEGATED = "DELEGATED";
	
	/*-------------------*/
	/* participant Role */
	/*-------------------*/
	public static final int ROLE = 4264578;
	/**
	 * ROLE is the parameter name, and ORGANIZER and OWNER below are the role values grouped with
	 * it.
	 */
	public static final String STR_ROLE = "ROLE";
	public static final int ORGANIZER = 703330933;
	public static final String STR_ORGANIZER = "ORGANIZER";
	public static final int OWNER = 152574947;
	public static final String STR_OWNER = "OWNER";
	
	/*-------------------*/
	/* participant */
	/*-------------------*/
	public static final int RSVP = 4270435;
	public static final String STR_RSVP = "RSVP";
	public static final int EXPECT = 658841169;
	public static final String STR_EXPECT = "EXPECT";
	
	/**
	 * From here on the constants are strings only; with no int code, they can be recognized only
	 * by comparing spellings.
	 */
	public static final String STR_YES ="YES";
	public static final String STR_NO ="NO";
	
	/*-------------------*/
	/* participant expect */
	/*-------------------*/	
	public static final String STR_FYI ="FYI";
	public static final String STR_REQUIRE ="REQUIRE";
	
	/*-------------------*/
	/* participant priority */
	/*-------------------*/	
	public static final String STR_REQUEST ="REQUEST";
	public static final String STR_IMMEDIATE ="IMMEDIATE";
	/*Note: priority is integer. We do not define string */
	
}

package epic.services.directory;

import epic.coll.CursorBuffered;
import epic.orb.DaemonObject;
import epic.orb.EPICException;

/**
A generic interface for accessing directory objects. The object may be an LDAP directory server,
an RDBMS, or some other such internal data store. The idea is to use a common interface for
accessing the directories.
 */
public interface Directory extends DaemonObject
{
	// add types for Directory.modify()
    public static final int ADD = 0;
    /**
     * AccessControl passes this to modify() with an entry that holds only the dn and the attribute
     * value to drop, such as a single uniqueMember. Removing a whole entry goes through delete()
     * instead, so an entry built for modify() should carry just the values meant to change.
     */
    public static final int DELETE = 1;
    /**
     * The modify types are told apart only by their int value, so any type added here needs a
     * number other than 0, 1 or 2.
     */
    public static final int REPLACE = 2;

	// types of password hash algorithms
    public static final int CLEAR = 0;  // plain text
    /**
     * These codes are what getPasswordHashAlgorithm() returns. They reuse the values 0 to 2 from
     * the modify types, so ADD equals CLEAR and DELETE equals SHA. Passing a hash code to
     * modify(), or comparing a modify type against a hash code, compiles without complaint and
     * silently matches the wrong meaning.
     */
    public static final int SHA = 1;  // SHA hash
    /**
     * SHA and MD5 yield fixed-length digests that cannot be turned back into the password. Only
     * CLEAR leaves the stored value readable, so compare() on a password attribute must be given a
     * value hashed the same way.
     */
    public static final int MD5 = 2;  // MD5 hash


	/**
    Add an entry into a directory.
    @param entry the entry to add to the directory.
    @exception EPICException passes on the thrown exception of the underlying native directory.
    if we are returned here, the entry has been added, no exceptions thrown.
     */
    public void add( Entry entry ) throws EPICException;

	/**
    Delete the entry with the specified "dn" primary key.
    @param dn the distinguished name of the entry to be deleted
    @exception EPICException if we are returned here, the entry has been deleted.
     */
    public void delete( String dn ) throws EPICException;

	/**
    Returns the base distinguished name for the directory.
    @exception EPICException passes on the thrown exception of the underlying native directory.
     */
    public String getBaseDn() throws EPICException;

	/**
    Modify existing entries in a directory.
    @exception EPICException passes on the thrown exception of the underlying native directory.
    if we are returned here, the entry has been modified, no exceptions thrown.
     */
    public void modify( int type, Entry entry ) throws EPICException;

	/**
    Search based on filter and return specific attributes back.
    @exception EPICException passes on the thrown exception of the underlying native directory.
     */
    public SearchResults search( String filter, String[] attrs ) throws EPICException;

	/**
    Search based on filter and attributes relative to base.
    the base object is not returned.
    @exception EPICException passes on the thrown exception of the underlying native directory.
     */
    public SearchResults search( String base,
                                 String filter, String[] attrs ) throws EPICException;

	/**
    Search based on filter relative to base.
    @exception EPICException passes on the thrown exception of the underlying native directory.
     */
    public SearchResults search( String base ) throws EPICException;

	/**
    Search based on filter relative to the root of the directory server.
    @exception EPICException passes on the thrown exception of the underlying native directory.
     */
    public SearchResults search( String base, String filter ) throws EPICException;

	/**
	Search the lookup table for the specific dn
    @exception EPICException passes on the thrown exception of the underlying directory
	 */
    public SearchResults searchByDn( String dn ) throws EPICException;

	/**
    Search based on filter and return specific attributes back.
    the underlying native directory should support searching iteratively over a buffered
    set of data values.
    @exception EPICException passes on the thrown exception of the underlying directory
     */
    public CursorBuffered searchBuffered( String base,
                                          String filter, String[] attrs ) throws EPICException;


	/**
    Compare a directory object with an attribute/value.
    @param dn the distinguished name of the object.
    @param attr the attribute to look for.
    @param value the value to match.
    @return true the result of the match. return false if the distinguished name does not exist.
     */
    public boolean compare( String dn, String attr, String value ) throws EPICException;

	/**
    Return all epic applet configurations from the specified directory base.
    @return SearchResults of epicApplets
     */
    public SearchResults getEpicApplets( String baseDn ) throws EPICException;

	/**
    Return all epic printers from the specified directory base.
    @return SearchResults of epicPrinter objects
     */
    public SearchResults getEpicPrinters( String baseDn ) throws EPICException;

	/**
    Return all epic filesystems from the specified directory base.
    @return SearchResults of epicFileSystems
     */
    public SearchResults getEpicFileSystems( String baseDn, String filter ) throws EPICException;


	/**
    Return the password hash algorithm.
    @return int
    */
    public int getPasswordHashAlgorithm() throws EPICException;


	/**
    Initialize this object with the specified backing store host.
    @param host the host name to communicate with.
    EPICException exception messages contain the value returned from
    the accessed directory almost verbatim. The root cause is indicated with the
    nature of the EPICException.
     */
    public void initialize_Local( String host ) throws EPICException;

}

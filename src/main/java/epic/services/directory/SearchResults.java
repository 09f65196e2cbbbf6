package epic.services.directory;

import epic.coll.Collection;
import epic.coll.Hash;

import java.util.Enumeration;

/**
 * The entries a directory search found, each under its distinguished name.
 * Sent whole to the client (SearchResults_Proxy marshals _searchResults).
 */
public class SearchResults {

  public Collection _searchResults;

  public SearchResults() {
    // unordered, one entry for each explicit key (the dn)
    _searchResults = Hash.createCollection(Collection.UNORDERED | Collection.UNIQUE_KEY
                                           | Collection.EXPLICIT_KEY);
  }

  /**
   * Adds an entry, or replaces the one with the same dn.
   */
  public void setInstance(String dn, Entry entry) {
    // The dn is the key; a second entry with the same dn replaces the first.
    _searchResults.insert_or_replace(entry, dn);
  }

  /**
   * Returns the entry with this dn, or null.
   */
  public Entry getInstance(String dn) {
    return (Entry)_searchResults.any(dn);
  }

  public int getNumberOfResults() {
    return _searchResults.count();
  }

  /**
   * Returns an enumeration of the Entry objects.
   */
  public Enumeration elements() {
    // Order is unspecified, since the collection is UNORDERED.
    return _searchResults.elements();
  }

  public String[] getDistinguishedNames() {
    // The dns, also in unspecified order.
    return _searchResults.keysToStringArray();
  }
}

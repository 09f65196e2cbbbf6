package epic.services.directory;

import epic.coll.Cursor;
import epic.runtime.EPICLDAPAccessException;
import epic.runtime.EPICLDAPInstallException;
import epic.runtime.EPICLDAPNoDataFoundException;

import java.util.Enumeration;

/**
 * A forward cursor over the entries of one directory search, keyed by dn; Directory_Impl wraps
 * it in a CursorBuffered so the entries go to the client in batches.
 */
public class SearchCursor extends Cursor {

  private String[] _dns;
  private Entry[] _entries;
  private int _position;

  /**
   * All matching entries are read at construction. Exceptions from the search pass straight out of
   * this constructor.
   */
  public SearchCursor(Directory_Impl directory, String baseDn, String filter, String[] attributes)
    throws EPICLDAPInstallException, EPICLDAPAccessException, EPICLDAPNoDataFoundException {
    super();
    SearchResults results = directory.search(baseDn, filter, attributes);
    _entries = new Entry[results.getNumberOfResults()];
    _dns = new String[_entries.length];
    int i = 0;
    // _dns[i] holds the dn of _entries[i]. Both arrays are sized by getNumberOfResults before
    // enumerating.
    for (Enumeration e = results.elements(); e.hasMoreElements(); i++) {
      _entries[i] = (Entry)e.nextElement();
      _dns[i] = _entries[i].getAttrAsString("dn");
    }
    first();
  }

  /**
   * Any position outside the entries sets current to null, which marks the end.
   */
  private void go_to(int position) {
    _position = position;
    if (position >= 0 && position < _entries.length)
      current(_entries[position], _dns[position]);
    else
      current(null, null);
  }

  public void first() {
    go_to(0);
  }

  public void next() {
    go_to(_position + 1);
  }

  /**
   * Moves past the last entry, so the cursor reports no current entry.
   */
  public void deactivate() {
    go_to(_entries.length);
  }
}

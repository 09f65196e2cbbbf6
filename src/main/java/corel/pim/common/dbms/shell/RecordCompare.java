/*
 * Orders two records by a list of SortColumnAlias keys, trying the keys in list order until one
 * differs. String keys can be compared case-insensitively, and any key can be reversed.
 */
package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.StringField;
import corel.pim.common.util.Compare;

import java.util.Vector;

class RecordCompare implements Compare {
  Vector m_sortList;
  int m_sortSize;

  RecordCompare(Vector sortList) {
    m_sortList = sortList;
    // The key count is read once here, so keys added to the vector afterwards are ignored by this
    // comparator.
    m_sortSize = m_sortList.size();
  }

  public int compare(Object a, Object b) {
    if (a == b) return 0;

    try {
      Record r1 = (Record)a;
      Record r2 = (Record)b;

      if (r1.equals(r2)) return 0;

      int compareResult = 0;
      int j=0;

      while ((compareResult == 0) &&
             (j < m_sortSize)) {
        SortColumnAlias sca = (SortColumnAlias)(m_sortList.elementAt(j));
        // Case-insensitive keys must hold StringField values. Both texts are upper-cased before
        // comparing, so "abc" and "ABC" tie and the next key decides.
        if (!sca.m_bCaseSensitive) {
          StringField sf1 = (StringField)(r1.getData(sca.m_columnNumber));
          StringField sf2 = (StringField)(r2.getData(sca.m_columnNumber));
          compareResult = sf1.toString().toUpperCase().compareTo(sf2.toString().toUpperCase());
        } else {
          compareResult = 
            (r1.getData(sca.m_columnNumber)).compareTo(r2.getData(sca.m_columnNumber));
        }
        // Descending keys negate the result. A zero stays zero, so ties still fall through to the
        // next key.
        if (!sca.m_bAscending) {
          compareResult = -compareResult;
        }
        j++;
      }
      return compareResult;
    } 
    catch (DBMSException dbmse) {
      dbmse.printStackTrace();
      throw new RuntimeException("Internal error: " + dbmse.getMessage());
    }
  }
}

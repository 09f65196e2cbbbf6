package epic.runtime;

/**
 *         Class defines a simple record in the map of available internal NVErrorStrings.
 */

class NVPublicErrorMapEntry {
  // An ID of an internal NVErrorString
  int m_iInternalStringId;
  // The public string text
  String m_sErrorString;

  // Constructs a structure
  NVPublicErrorMapEntry(int iStringID, String sNewString) {
    // Stores the pair as given; neither value is checked or copied.
    m_iInternalStringId = iStringID;
    m_sErrorString = sNewString;
  }
}

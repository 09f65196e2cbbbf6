package jHelp;

/**
 * A place in the history: the file shown and the index of the item at the top of the view.
 */
class htmlStackObject
{ private String fileName;
  private int index;

  htmlStackObject(String fileName, int index)
  { this.fileName=fileName;
    this.index=index;
  }

  String getFileName()
  { return fileName;
  }

  int getIndex()
  { return index;
  }

  public boolean equals(Object o)
  { if (!(o instanceof htmlStackObject)) return false;
    htmlStackObject s=(htmlStackObject)o;
    // Two places match when the index and the file are the same, with null files equal to each
    // other.
    return index==s.index && (fileName==null ? s.fileName==null : fileName.equals(s.fileName));
  }

  public int hashCode()
  { return (fileName==null ? 0 : fileName.hashCode()) + index;
  }
}

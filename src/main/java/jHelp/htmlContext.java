package jHelp;

/**
 * A link target split into the file name and the "#name" context inside it (null for none).
 */
class htmlContext
{ private String fileName;
  private String context;

  /**
   * Both parts are fixed once built; neither is checked.
   */
  htmlContext(String fileName, String context)
  { this.fileName=fileName;
    this.context=context;
  }

  String getFileName()
  { return fileName;
  }

  String getContext()
  { return context;
  }
}

/*
 * Holds a search string and whether matching should respect letter case.
 */
package jHelp;

class htmlSearchData
{ String searchText;
  boolean matchCase;
  
  htmlSearchData(String s,boolean m)
  { searchText=s;
    matchCase=m;
  }
  
 
}

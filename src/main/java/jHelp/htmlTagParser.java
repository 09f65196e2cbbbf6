/*
 * Reads attribute values out of one raw tag string. Each getter searches a lower-cased copy, so
 * names match in any case. It needs '=' right after the name and takes the text up to the next
 * space, with quotes turned into spaces and trimmed. No match or an empty value gives null.
 */
package jHelp;

import java.awt.Color;

class htmlTagParser
{ String tag;
  String tagLower;

  htmlTagParser(String t)
  { tag=t;
    // Any '>' becomes a space and one '>' is appended, so the last value still ends at a space:
    // "src=a.gif>" becomes "src=a.gif >".
    tag=tag.replace('>',' ');
    tag=tag+">";
    tagLower=tag.toLowerCase();
  } 

  public String getAttributeString(String attrib)
  { int offset1=0,offset2;
    attrib=attrib.toLowerCase();
    // The name is matched anywhere, even inside a longer name. Searching "src" also stops at
    // "lowsrc=" if that comes first.
    while ((offset1=tagLower.indexOf(attrib,offset1))!=-1)
    { if ((offset1+attrib.length()+1)<=tag.length())
      { if (tagLower.charAt(offset1+attrib.length()) == '=')
        { offset2=tagLower.indexOf(" ",offset1+(attrib.length()+1));
          if ( offset2 == -1 ) return null;
          if (  offset2-(offset1+(attrib.length()+1))  < 1 ) return null;
          // A value is cut at its first space, so title="a b" yields a.
          String t=tag.substring(offset1+(attrib.length()+1),offset2).replace('"',' ');
          t=t.trim();
          if (t.length()==0) return null;
          return t; 
        }
        offset1++;  
      }  
      else break;
    }  
    return null;
  }

   public Integer getAttributeInt(String attrib)
  { int offset1=0,offset2=0;
    attrib=attrib.toLowerCase();
    while ((offset1=tagLower.indexOf(attrib,offset1))!=-1)
    { if ((offset1+attrib.length()+1)<=tag.length())
      { if (tagLower.charAt(offset1+attrib.length()) == '=')
        { offset2=tagLower.indexOf(" ",offset1+(attrib.length()+1));
          if ( offset2 == -1 ) return null;
          if (  offset2-(offset1+(attrib.length()+1))  < 1 ) return null;
          String t=tag.substring(offset1+(attrib.length()+1),offset2);
          t=t.replace('"',' ');
          t=t.trim();
          if (t.length()==0) return null;
          try
          {
            // A value that does not parse, such as 50%, gives null.
            return Integer.valueOf(t);
          }
          catch(NumberFormatException nfex)
          { return null;}
        }
        offset1++;  
      }  
      else break;
    }  
    return null;
  }

  public Color getAttributeColor(String attrib)
  { int offset1=0,offset2=0;
    attrib=attrib.toLowerCase();
    while ((offset1=tagLower.indexOf(attrib,offset1))!=-1)
    { if ((offset1+attrib.length()+1)<=tag.length())
      { if (tagLower.charAt(offset1+attrib.length()) == '=') 
        { offset2=tagLower.indexOf(" ",offset1+(attrib.length()+1));
          if ( offset2 == -1 ) return null;
          if (  offset2-(offset1+(attrib.length()+1))  < 1 ) return null;
          // A '#' is dropped as well. The lower-cased value is first looked up in the htmlColors
          // table, and hex is tried only if that finds nothing.
          String t=tag.substring(offset1+(attrib.length()+1),offset2).replace('"',' ').replace('#',' ');
          t=t.trim();
          if (t.length()==0) return null;
          Color c=(Color)(new htmlColors()).get(t.toLowerCase());
          if (c!=null) return c;
          return parseColorString(t); 
        }
        offset1++;  
      }  
      else break;
    }  
    return null;
  }

  /**
   * Needs exactly six hex digits read as red, green and blue pairs, so "ff8000" gives 255,128,0.
   * Any other length, or a non-hex digit, gives null.
   */
  private Color parseColorString(String t)
  { if (t.length()==6)
    { int red,green,blue;
      try
      { 
        red=(Integer.valueOf(t.substring(0,2),16)).intValue();
        green=(Integer.valueOf(t.substring(2,4),16)).intValue();
        blue=(Integer.valueOf(t.substring(4,6),16)).intValue();
      }
      catch(NumberFormatException nfe)
      { return null;}
    
      return new Color(red,green,blue);
    }
    return null;
 
  }


}

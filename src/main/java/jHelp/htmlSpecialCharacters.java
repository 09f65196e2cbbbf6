/*
 * Maps HTML entity strings to one-character strings: numeric entities 32 to 255, plus six named
 * ones.
 */
package jHelp;

import java.util.Properties;

class htmlSpecialCharacters extends Properties
{ 
  htmlSpecialCharacters()
   { for (char c = 32; c<256; c++)
      if (c !='&') put( new String("&#"+(int)c+";"), (new Character(c)).toString());
     put("&lt;", (new Character('<')).toString());
     put("&gt;", (new Character('>')).toString());
     put("&quot;", (new Character('"')).toString());
     put("&nbsp;", (new Character('\u00a0')).toString());
     put("&copy;", (new Character('\u00a9')).toString());
     put("&reg;", (new Character('\u00ae')).toString());
   }

}

/*
 * Formats the date in local time with Date's deprecated getters, as fixed two-digit fields joined
 * by separators.
 */
package epic.orb;

import java.util.Date;

/**
 * general purpose Date class with useful method
 *	
 */
public
class FormatDate extends Date {

    public FormatDate() { super(); }

    public FormatDate(long date) { super (date); }    
    
    public  String getYMDHMS() 
    { 
        return (getYMD() + " " + getHMS()); 
    }
    public  String getMDHMS() 
    { 
        return (getMD() + " " + getHMS()); 
    }
    
    public String getMDHM() 
    { 
        return (getMD() + " " + getHM()); 
    }

    public String getYMD()
    {
        int year = 1900 + getYear();
        int month = 1 + getMonth();
        int date = getDate();
        // n/10 followed by n%10 gives two digits, so month 3 becomes 03. The leading "" keeps
        // every + a string concatenation, so '/' is appended as a character.
        return "" + year +'/'+month/10+month%10 +'/'+ date/10+date%10;
    }

    public String getMD()
    {
        int month = 1 + getMonth();
        int date = getDate();
        return "" + month/10+month%10 +'/'+ date/10+date%10;
    }

    public String getHMS()
    {
        int hour = getHours();
        int min = getMinutes();
        int sec = getSeconds();
        return "" + hour/10+hour%10 +":"+ min/10+min%10 +":"+ sec/10+sec%10;
    }

    public String getHM()
    {
        int hour = getHours();
        int min = getMinutes();
        return  "" + hour/10 + hour%10 + ":" + min/10 + min%10;
    }
}

/*
 * Defines numeric result codes: 0 for success and 1 to 20 for distinct kinds of failure.
 */
package corel.chart.chartutil;

public class E00_ERROR_CODES
{
    /**
     * Zero is the only success value.
     */
    public static final int E00_OK                  = 0;
    public static final int E00_DISK_FULL			= 1;
    public static final int E00_FATAL_ERROR		    = 2;
    public static final int E00_FILE_CLOSE_ERROR	= 3;
    public static final int E00_FILE_NOT_FOUND	    = 4;
    public static final int E00_FILE_READ_ERROR	    = 5;
    public static final int E00_FILE_SEEK_ERROR	    = 6;
    public static final int E00_INVALID_NULL_ARG	= 7;
    public static final int E00_MEM_ERROR	        = 8;
    public static final int E00_NOT_IMPLEMENTED	    = 9;
    public static final int E00_RANGE_ERROR	        = 10;
    public static final int E00_USER_BREAK		    = 11;
    public static final int E00_USER_CANCEL		    = 12;
    public static final int E00_SINGLE_SERIES	    = 13;
    public static final int E00_SINGLE_GROUP		= 14;
    public static final int E00_NOT_SPLITY_DATA	    = 15;
    public static final int E00_NO_DATA			    = 16;
    public static final int E00_SERIESID_ERROR	    = 17;
    public static final int E00_INVALID_STRUCT_SIZE	= 18;
    public static final int E00_DOMAIN_ERROR	    = 19;
    /**
     * Highest code, 20, which is one above every other constant here.
     */
    public static final int E00_MAX_ERROR		    = 20;
}

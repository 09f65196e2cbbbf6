/*
 * Holds the message texts that this package's persistence code passes to the exceptions it throws.
 * In the code here, Field uses IDS_EX_INVALID_TYPE for unknown type codes and FileStore uses
 * IDS_EX_OBJECT_NOT_FOUND when a lookup reaches the end of the input or fails with an I/O error.
 */
package corel.af.persist.implement;

/*
 * NOTE TO TRANSLATORS:
 *
 * This file contains user-visible strings in the implement package.
 */

class ExceptionStr
{
    static final String IDS_EX_TYPE_MISMATCH 			= "Type mismatch."; 
	static final String IDS_EX_CLASS_NOT_FOUND 			= "Class not found";
	static final String IDS_EX_INSTANTIATE 				= "Tryed to instantiate abstract class or interface";
	static final String IDS_EX_PUBLIC_CONSTRUCTOR 		= "Need public constructor";
	static final String IDS_EX_OBJECT_NOT_FOUND			= "Object not found.";
	static final String IDS_EX_UNKNOWN_FILE_FORMAT		= "This is not a Corel Office for Java document.";
	static final String IDS_EX_NEW_VERSION				= "The document requires a newer version of the software."; 
	static final String IDS_EX_OLD_VERSION				= "The document requires an older version of the software.";
	static final String IDS_EX_INVALID_TYPE				= "Invalid type indicator read.";
	
}

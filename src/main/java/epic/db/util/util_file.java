package epic.db.util;

import java.io.FileNotFoundException;

/****************************************************************************
* An <type>input_file</type> that opens an existing file for reading
* binary data.
****************************************************************************/
public class util_file extends input_file
{
	/***************************************************************************
	* Creates a <type>util_file</type> and opens <code> file_name </code>.
	***************************************************************************/
    public util_file(String file_name)
    throws FileNotFoundException
	{
		super(file_name);
	}
}

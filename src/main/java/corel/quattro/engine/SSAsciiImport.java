/*
 * Reads delimited text line by line and writes each non-empty field into a page, numbering rows
 * from 1 and columns from 1 on each line. parseLine walks a line with findEnd and findStart, which
 * share the line length kept in m_nLength, so that length must be set before either is called. The
 * delimiter is a tab unless setDelimiter changes it.
 */
package corel.quattro.engine;

import java.io.DataInputStream;

// Handles the import operation for ASCII Files
public class SSAsciiImport
    {
    Book            m_book;             // The workbook
    DataInputStream m_stream;           // The input stream
    Page			m_page;			    // the page to set the data in
	int             m_nLength;          // Length of string
	char			m_delimiter;

    public SSAsciiImport(Book book, Page pg, DataInputStream is)
        {
        m_book = book;
        m_stream = is;
		m_nLength = 0;			// the length of the string
		m_page = pg;
		m_delimiter = '\t';
        }

	public void setDelimiter(char c) {m_delimiter = c;}


	/**
	 * A read error ends the import silently, and empty lines still use up a row number.
	 */
	public void read()
		{
		int		row = 1;
		boolean	done = false;
		while(!done)
			{
			String s;
			try
				{
				s = m_stream.readLine();
				}
				catch(Exception e)
				{
				return;
				}
			if(s != null)
				parseLine(s, row, m_page);
			else
				done = true;
			row++;
			}
		}

	private void parseLine(String s, int row, Page page)
		{
		m_nLength = s.length();
		int		col = 1;
		int		start = 0;
		int		end = findEnd(0, s);
		// iterate through the delimited items of s
		if (m_nLength > 0)
			{
			do{
			String	item;
			// A field wrapped in double quotes loses them before trimming, so delimiters inside
			// the quotes stay in the value.
			if(end - start > 1 && s.charAt(start) == '"' && s.charAt(end - 1) == '"')
				item = s.substring(start + 1, end - 1).trim();
			else
				item = s.substring(start , end).trim();
			// Blank fields still advance col, which keeps later fields in their columns.
			if(item.length() > 0)
				page.setCellData(item, row, col);
			col ++;
			start = findStart(end, s);
			if(start < 0)
				break;
			end = findEnd(start, s);

            } while (true);
			}
		}


	/**
	 * A field starting with '"' ends just after the closing quote, or at the line end if there is
	 * none; any other field ends at the next delimiter.
	 */
	private int findEnd(int start, String s)
		{
		int end = start;
		if(m_nLength > end && s.charAt(end) == '"')
			{
			end++;
			while (end < m_nLength && s.charAt(end) != '"')
				end++;
			if (end < m_nLength)
				end++;
			}
		else
			while (end < m_nLength && s.charAt(end) !=  m_delimiter)
				end++;
		return end;
		}

	/**
	 * Skips to the next delimiter and returns the index after it, or -1 when none remains or it is
	 * the last character, so a trailing empty field is dropped. Text between a closing quote and
	 * the delimiter is skipped. For a<tab>"b,c"<tab> the fields are a and b,c, and the final tab
	 * ends the loop.
	 */
	private int findStart(int start, String s)
		{
		int	i = start;
		while(i < m_nLength && s.charAt(i) != m_delimiter)
			i++;
		if(i + 1 >= m_nLength)
			return -1;
		return i + 1;
		}




   }

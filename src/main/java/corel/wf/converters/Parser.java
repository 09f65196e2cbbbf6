package corel.wf.converters;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Pulls one token per parse() call from the stream. The same text and command objects are refilled
 * and returned each time, so a caller must use a token before asking for the next.
 */
public class Parser {
	boolean NEW = false;
	int size = 2048;
	int readPos;

	char pChar, nChar;
	int m_mark;

	byte[] data2 = new byte[size];
	DataInputStream m_in; // stream from which we read stuff
	ICFText m_textObj;
	ICFCommand m_cmdObj;
	byte[] data = new byte[size];
	char[] charData = new char[256];
	StringBuffer cmdData = new StringBuffer(0);
	boolean m_EOAflag = false;

	/*
	 * Parser Constructor : stores DataInputStream, ICFText & ICFCommand object
	 * references.
	 */
	public Parser(DataInputStream in, ICFText o_txt, ICFCommand o_cmd) {
		m_in = in;
		m_textObj = o_txt;
		m_cmdObj = o_cmd;
	}

	/*
	 * reads the byte[] from the DataInputStream, parses the bytes & returns an
	 * ICFText or ICFCommand object. If there are no more bytes to read, returns
	 * the ICFText object with null text.
	 */
	public ICFToken parse() {
		int charIdx = -1;
		int beginIdx = -1;
		int numParam = -1;
		/*
		 * The NEW flag shows that file reading has started.
		 */
		if (readPos == 0 && !NEW) {

			try {
				// First fill of the buffer. size holds the count of bytes read, or -1 at end of
				// stream, and later refills keep it current.
				size = m_in.read(data);
			} catch (IOException e) {
				System.out.print(e);
				m_textObj.setText(null);
				return m_textObj;
			}
			if (size == -1) {
				m_textObj.setText(null);
				return m_textObj;
			}
			NEW = true;
			pChar = (char) data[readPos];
			nChar = (char) data[++readPos];

		}
		/*
		 * There is a usual cycle : 1st pChar 2nd nChar and then going again
		 * from pChar.
		 */

		while ((pChar != ICFCommand.ICFStart) || (nChar != ICFCommand.ICFBegin)) {

			// Only printable ASCII, tab, newline and 0xA0 are collected as text. Every other byte
			// is dropped silently.
			if (((pChar < 0x7f) && (pChar >= 0x20)) || (pChar == '\t')

					|| (pChar == 0x0a) || (pChar == 0xa0))

			{
				charIdx++;
				charData[charIdx] = pChar;
			}

			checkData();
			// charData holds 256 chars. Once charIdx passes 253 the text gathered so far is
			// returned as a token, so the array never overflows.
			boolean bufferFull = checkCharData(charIdx);

			if ((size == -1) || (bufferFull == true)) {
				if (bufferFull == true) {
					pChar = nChar;
					nChar = charAt(++readPos);
				} else {
					// m_mark counts end-of-stream returns. Only the first may carry text, and
					// later calls get null text, which signals the end.
					m_mark++;
					if ((nChar != ICFCommand.ICFEnd) && (((nChar < 0x7f) && (nChar >= 0x20)) || (nChar == '\t')
							|| (nChar == 0x0a) || (nChar == 0xa0))) {
						charIdx++;
						charData[charIdx] = nChar;
					}

				}

				// m_EOAflag (set when a command ended on the last buffer byte) suppresses one text
				// return here. The loop clears it again at the next step.
				if ((charData.length != 0) && (m_mark <= 1) && (m_EOAflag == false)) {
					char[] copyData = new char[charIdx + 1];
					System.arraycopy(charData, 0, copyData, 0, charIdx + 1);
					m_textObj.setText(copyData);
					return m_textObj;
				} else {
					m_textObj.setText(null);
					return m_textObj;
				}
			}
			m_EOAflag = false;
			pChar = nChar;
			nChar = charAt(++readPos);
		}
		/*
		 * Pending text is returned first. Otherwise the command name after the
		 * begin marker is read: up to 3 characters, stopping at a digit.
		 */
		if (charIdx != -1) {
			char[] copyData = new char[charIdx + 1];
			System.arraycopy(charData, 0, copyData, 0, charIdx + 1);
			m_textObj.setText(copyData);
			return m_textObj;
		} else {
			char[] copyData = new char[3];
			// The name stops at a digit or after 3 chars. A shorter name leaves trailing '\0' in
			// copyData, so it can't equal "SYT" or "SSI".
			while ((!Character.isDigit(charAt(readPos))) & (beginIdx < 2)) {
				checkData();
				copyData[++beginIdx] = charAt(++readPos);
			}

			/*
			 * It is testing System Command Format. It skips the bytes until two
			 * consecutive end markers.
			 */
			if ((String.valueOf(copyData).equals("SYT"))) {

				// Two end markers in a row close a system command. charAt yields an end marker
				// past the buffer, so the loop cannot run off the array.
				while ((pChar != ICFCommand.ICFEnd) || (nChar != ICFCommand.ICFEnd)) {
					pChar = charAt(readPos);
					checkData();
					nChar = charAt(++readPos);
				}

				m_cmdObj.clear();
				m_cmdObj.setName(copyData);

				return m_cmdObj;

			}
			boolean inNested = false;

			if ((String.valueOf(copyData).equals("SSI"))) {

				checkData();
				nChar = charAt(++readPos);
				while (nChar != ICFCommand.ICFEnd) {
					// a nested command is skipped up to its end marker
					if (nChar == ICFCommand.ICFBegin)
					{
						inNested = true;

					}

					while (inNested) {
						checkData();
						nChar = charAt(++readPos);

						if (nChar == ICFCommand.ICFEnd) {
							inNested = false;

						}
					}
					checkData();
					nChar = charAt(++readPos);
				}

				m_cmdObj.clear();
				m_cmdObj.setName(copyData);

				return m_cmdObj;

			} else {
				m_cmdObj.clear();
				m_cmdObj.setName(copyData);

				/*
				 * This loop stores all the arguments / parameters for the
				 * "command" that was found e.g. in @UND;ON<end>, "UND" is the
				 * command.
				 */
				checkData();
				// Steps over the char after the name, so parameter parsing starts at the first
				// parameter character.
				readPos++;
				pChar = charAt(readPos);
				int paramFlag = numParam;

				while (pChar != ICFCommand.ICFEnd)
				{
					if (pChar != ICFCommand.ICFParamSep)
					{
						/*
						 * A begin marker inside the parameters is followed by a
						 * 3 character sub-command name; XCS is stored, and the
						 * rest up to the end marker is skipped.
						 */
						if (pChar == ICFCommand.ICFBegin) {
							char[] paramName = new char[3];

							while (numParam < 2) {
								checkData();
								paramName[++numParam] = charAt(++readPos);
							}
							numParam = paramFlag;
							if ((String.valueOf(paramName).equals("XCS"))) { // XCS
																			// stored
																			// as
																			// a
																			// subcommand
								cmdData.append(paramName);
								m_cmdObj.addNextParam(cmdData.toString());
								cmdData.setLength(0);
							}
							checkData();
							while (pChar != ICFCommand.ICFEnd) {
								pChar = charAt(++readPos);
								checkData();

							}
							pChar = charAt(++readPos);
							continue;
						}
						cmdData.append(pChar);

						checkData();
						pChar = charAt(++readPos);
					}
					else {

						// Each separator closes one parameter. Text after the last separator is
						// added after the loop when the end marker is reached.
						m_cmdObj.addNextParam(cmdData.toString());
						checkData();
						cmdData.setLength(0);
						pChar = charAt(++readPos);

					}

				}
				if (cmdData.length() > 0) {
					m_cmdObj.addNextParam(cmdData.toString());
					cmdData.setLength(0);
				}
				// The command ended on the last valid byte; see the m_EOAflag check in the text
				// loop.
				if (readPos == (size - 1)) {
					m_EOAflag = true;
				}
				checkData();
				if (size == -1) {
					nChar = ICFCommand.ICFEnd;
					pChar = charAt(++readPos);
				} else {
					pChar = charAt(++readPos);
					checkData();
					nChar = charAt(++readPos);
				}
			}
			return m_cmdObj;
		}
	}

	/*
	 * Returns the character at the given buffer position, or the end marker
	 * when the position lies outside the buffer.
	 */
	private char charAt(int pos) {
		// Returning the end marker out of range makes every scanning loop stop instead of
		// throwing.
		if (pos < 0 || pos >= data.length) {
			return ICFCommand.ICFEnd;
		}
		return (char) data[pos];
	}

	/*
	 * This functions checks the CharData array and tell whether it is full or
	 * not.
	 */
	boolean checkCharData(int idx) {
		boolean full;

		if (idx > 253) {
			full = true;
		} else {
			full = false;
		}
		return full;
	}

	/*
	 * This reads the data from the input stream, if the previous data is read
	 * fully
	 */
	void checkData() {

		/*
		 * readPos is the current position in the buffer; when the buffer is
		 * consumed, the next block is read and readPos is reset.
		 */
		if ((readPos > (size - 2)) && (size != -1)) {
			/*
			 * size becomes -1 at the end of the stream or on a read error.
			 */
			try {
				size = m_in.read(data2);
			} catch (IOException e) {
				// A read error is treated like end of stream.
				size = -1;
				return;
			}
			if (size != -1) {

				System.arraycopy(data2, 0, data, 0, data2.length);
				readPos = -1;
			}
		}

	}

}

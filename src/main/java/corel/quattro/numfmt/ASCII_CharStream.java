/*
 * Reads bytes from an InputStream into a circular buffer and returns them one character at a time,
 * recording the line and column of each buffered character. A lexer calls BeginToken to mark where
 * a token starts, readChar for further characters, backup to push characters back, and GetImage
 * for the token text. FillBuff and ExpandBuff refill or grow the buffer so that the bytes from
 * tokenBegin to bufpos stay buffered.
 */
package corel.quattro.numfmt;

import java.io.IOException;
import java.io.InputStream;

public final class ASCII_CharStream {
	int bufsize;
	int available;
	int tokenBegin;
	public int bufpos = -1;
	public int bufline[];
	public int bufcolumn[];
	public int column;
	public int line = 1;
	public InputStream inputStream;
	public byte buffer[];
	public int maxNextCharInd;
	public int inBuf;

	/**
	 * Grows all three arrays by 2048 and moves the current token to index 0. With wrapAround the
	 * token runs past the end and continues at 0, so both pieces are copied in order. Example:
	 * bufsize 4096, tokenBegin 4000 and bufpos 50 copy a 96-byte tail and then 50 bytes, and
	 * bufpos becomes 146.
	 */
	public final void ExpandBuff(boolean wrapAround) {
		byte newbuffer[] = new byte[bufsize + 2048];
		int newbufline[] = new int[bufsize + 2048];
		int newbufcolumn[] = new int[bufsize + 2048];
		try {
			if (wrapAround) {
				System.arraycopy(buffer, tokenBegin, newbuffer, 0, bufsize - tokenBegin);
				System.arraycopy(buffer, 0, newbuffer, bufsize - tokenBegin, bufpos);
				buffer = newbuffer;
				System.arraycopy(bufline, tokenBegin, newbufline, 0, bufsize - tokenBegin);
				System.arraycopy(bufline, 0, newbufline, bufsize - tokenBegin, bufpos);
				bufline = newbufline;
				System.arraycopy(bufcolumn, tokenBegin, newbufcolumn, 0, bufsize - tokenBegin);
				System.arraycopy(bufcolumn, 0, newbufcolumn, bufsize - tokenBegin, bufpos);
				bufcolumn = newbufcolumn;
				maxNextCharInd = bufpos += bufsize - tokenBegin;
			} else {
				System.arraycopy(buffer, tokenBegin, newbuffer, 0, bufsize - tokenBegin);
				buffer = newbuffer;
				System.arraycopy(bufline, tokenBegin, newbufline, 0, bufsize - tokenBegin);
				bufline = newbufline;
				System.arraycopy(bufcolumn, tokenBegin, newbufcolumn, 0, bufsize - tokenBegin);
				bufcolumn = newbufcolumn;
				maxNextCharInd = bufpos -= tokenBegin;
			}
		} catch (Throwable t) {
			System.out.println("Error : " + t.getClass().getName());
			throw new Error();
		}
		bufsize += 2048;
		available = bufsize;
		tokenBegin = 0;
	}

	public final void FillBuff() throws IOException {
		int i;
		// The buffer is rearranged only once reads have reached available. With tokenBegin above
		// 2048, reading restarts at 0 and may run up to the token start. A negative tokenBegin
		// means no text needs keeping. Otherwise the buffer grows.
		if (maxNextCharInd == available)
			if (available == bufsize) {
				if (tokenBegin > 2048) {
					maxNextCharInd = 0;
					bufpos = 0;
					available = tokenBegin;
				} else if (tokenBegin < 0) {
					maxNextCharInd = 0;
					bufpos = 0;
				} else {
					ExpandBuff(false);
				}
			} else if (available > tokenBegin)
				available = bufsize;
			else if (tokenBegin - available < 2048)
				ExpandBuff(true);
			else
				available = tokenBegin;
		if ((i = inputStream.read(buffer, maxNextCharInd, available - maxNextCharInd)) == -1) {
			// Undoes the increment made in readChar, so bufpos still points at the last character
			// when end of input is signalled.
			bufpos--;
			throw new IOException();
		} else {
			maxNextCharInd += i;
			return;
		}
	}

	public final char BeginToken() throws IOException {
		// The value -1 lets FillBuff restart at index 0, since no earlier text belongs to the new
		// token.
		tokenBegin = -1;
		char c = readChar();
		tokenBegin = bufpos;
		return c;
	}

	public final char readChar() throws IOException {
		// Characters pushed back by backup are replayed from the buffer, keeping the positions
		// already recorded for them.
		if (inBuf > 0) {
			inBuf--;
			if (++bufpos == bufsize)
				bufpos = 0;
			return (char) (buffer[bufpos] & 0xff);
		}
		if (++bufpos >= maxNextCharInd)
			FillBuff();
		char c = (char) (buffer[bufpos] & 0xff);
		// position is recorded before it is advanced past this character
		bufline[bufpos] = line;
		bufcolumn[bufpos] = column;
		if (c == '\n') {
			column = 1;
			line++;
		} else
			column++;
		return c;
	}

	public final int getColumn() {
		return bufcolumn[bufpos];
	}

	public final int getLine() {
		return bufline[bufpos];
	}

	public final void backup(int amount) {
		inBuf += amount;
		if ((bufpos -= amount) < 0)
			bufpos += bufsize;
	}

	public ASCII_CharStream(InputStream dstream, int startline, int startcolumn, int buffersize) {
		inputStream = dstream;
		line = startline;
		column = startcolumn;
		bufsize = buffersize;
		available = bufsize;
		buffer = new byte[buffersize];
		bufline = new int[buffersize];
		bufcolumn = new int[buffersize];
	}

	public ASCII_CharStream(InputStream dstream, int startline, int startcolumn) {
		this(dstream, startline, startcolumn, 4096);
	}

	public final String GetImage() {
		// When bufpos has wrapped below tokenBegin, the text is the tail from tokenBegin to the
		// end of the buffer plus the head up to bufpos.
		if (bufpos >= tokenBegin)
			return new String(buffer, 0, tokenBegin, bufpos - tokenBegin + 1);
		else
			return new String(buffer, 0, tokenBegin, bufsize - tokenBegin) + new String(buffer, 0, 0, bufpos + 1);
	}

	public void Done() {
		buffer = null;
		bufline = null;
		bufcolumn = null;
	}
}

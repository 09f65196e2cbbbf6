/*
 * Reads a byte array as a stream of bits, most significant bit first, on top of
 * ByteArrayInputStream's buffer and byte position. The current byte sits in m_byte with m_nNumBits
 * of its low bits still unread, and m_lBitPos counts bits consumed. readBits fetches a new byte
 * from the superclass whenever the current one runs out, and read and readBitsToInt are built on
 * it.
 */
package corel.af.util;

import java.io.ByteArrayInputStream;

/**
 * This class contains a bit array input stream
 *
 */
public class BitArrayInputStream
extends ByteArrayInputStream {

	private long    m_lBitPos;
	private long    m_lLength;

	/**
	 * Current byte and its count of unread low bits; the one-argument constructor leaves the count
	 * at zero, so the first readBits fetches a byte.
	 */
	private int     m_byte;
	private int     m_nNumBits;

	public BitArrayInputStream(byte[] buf) {
		super(buf);

		m_lLength = buf.length << 3L;
	}

	public BitArrayInputStream(byte[] buf, long offset, long nBits) {
		super(buf, (int) offset, (int) nBits);

		pos    = (int) (offset >> 3L);
		mark   = pos;
		count  = (int) ((offset + nBits - 1L) >> 3L) + 1;
		m_lBitPos = offset;
		m_lLength = buf.length << 3L;

		m_byte    = super.read();
		m_nNumBits = (nBits < 8L) ? (int) nBits : 8;
	}

	public int readBits(int nNumBits) {
		int val = 0;

		if (m_lBitPos + nNumBits > m_lLength) {
			nNumBits = (int) (m_lLength - m_lBitPos);
		}

		if (nNumBits > 0) {
			if (m_nNumBits == nNumBits) {
				int mask = 0xFF >> (8 - nNumBits);
				int tmp = m_byte;

				m_byte      = super.read();
				m_lBitPos  += m_nNumBits;
				m_nNumBits = 8;

				val = tmp & mask;
			} else if (nNumBits < m_nNumBits) {
				int mask = 0xFF >> (8 - nNumBits);
				m_nNumBits -= nNumBits;
				m_lBitPos  += nNumBits;
				val = (m_byte >> m_nNumBits) & mask;
			} else {
				m_lBitPos  += nNumBits;
				if (m_nNumBits != 0) {
					nNumBits   -= m_nNumBits;
					int mask    = 0xFF >> (8 - m_nNumBits);
					val = (m_byte & mask) << nNumBits;
				}

				m_byte      = super.read();
				m_nNumBits = 8 - nNumBits;
				val       |= m_byte >> m_nNumBits;
			}
		}

		return val;
	}

	public int read() {
		return readBits(8);
	}

	public int readBitsToInt(int nNumBits) {
		int val = 0;
		// Reads the leading partial chunk first, then whole bytes from high to low: 12 bits gives
		// a 4-bit read shifted left by 8, then one 8-bit read.
		int nNumBytes = ((nNumBits - 1) >> 3) + 1;
		int nRemainder = nNumBits - ((nNumBytes - 1) << 3);
		if (nRemainder == 8) {
			nRemainder = 0;
		}

		if (nRemainder > 0) {
			val = readBits(nRemainder);
			nNumBytes--;
			val <<= (nNumBytes << 3);
		}

		while (nNumBytes > 0) {
			int tmp = readBits(8);
			nNumBytes--;
			int n = nNumBytes << 3;
			if (n > 0) {
				val |= tmp << n;
			} else {
				val |= tmp;
			}
		}

		return val;
	}

	public void reset() {
		super.reset();
		// After returning to the mark, the bit position and current byte are rebuilt from the byte
		// position, so reading resumes at a byte boundary.
		m_lBitPos = ((long) pos) << 3L;
		m_byte = super.read();
		m_nNumBits = 8;
	}

	public byte[] getBuffer() {
		return buf;
	}

	public String toString() {
		StringBuffer sbVal = new StringBuffer((int) m_lLength);
		int pos = 0;
		int bits = (int) m_lLength;
		int n = ((int) ((m_lLength - 1) >> 3)) + 1;

		while (n-- > 0) {
			int mask = 0x80;
			int i = 0;
			while (i < 8 && bits > 0) {
				sbVal.append((buf[pos] & mask) == 0 ? '0' : '1');
				mask >>= 1;
				if (n == 0) {
					bits--;
				}
				i++;
			}
			pos++;
		}

		return sbVal.toString();
	}
}

/*
 * Packs values into bytes, most significant bit first, on top of ByteArrayOutputStream. Pending
 * bits collect in m_byte, m_nNumBits counts its free low bits, and each completed byte goes to the
 * superclass buffer. flush pads and writes a partial last byte, and toBitSet and toString read the
 * written bits back.
 */
package corel.af.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.BitSet;

/**
 * This class contains a bit array output stream
 *
 */
public class BitArrayOutputStream
	extends ByteArrayOutputStream {

	private long    m_lBitPos;
	private int     m_byte;
	private int     m_nNumBits;

	public BitArrayOutputStream() {
		m_nNumBits = 8;
	}

	public BitArrayOutputStream(int nSize) {
		super(nSize);
		m_nNumBits = 8;
	}

	public void reset() {
		m_lBitPos  = 0;
		m_byte     = 0;
		m_nNumBits = 8;
		super.reset();
	}

	public void flush()
		throws IOException {
		if (m_nNumBits < 8) {
			super.write(m_byte);
			m_byte = 0;
			m_lBitPos += m_nNumBits;
			m_nNumBits = 8;
		}
		super.flush();
	}

	/**
	 * Writes the top whole bytes first, then the low remainder: 12 bits gives val>>4 as 8 bits,
	 * then the low 4 bits.
	 */
	public void writeBitsFromInt(int val, int nNumBits) {
		val &= (-1) >>> (32 - nNumBits);
		int nNumBytes = ((nNumBits - 1) >> 3) + 1;
		int nRemainder = nNumBits - ((nNumBytes - 1) << 3);
		if (nRemainder > 0) {
			nNumBits -= nRemainder;
		}
		while (nNumBytes > 0 && !(nNumBytes == 1 && nRemainder > 0)) {
			nNumBits -= 8;
			nNumBytes--;
			writeBits((val >> (nNumBits + nRemainder)) & 0xFF, 8);
		}

		if (nRemainder > 0) {
			writeBits((val >> nNumBits) & ((1 << nRemainder) - 1), nRemainder);
			nNumBytes--;
		}
	}

	/**
	 * Callers must keep val within nNumBits, because the shorter-write branch ORs it in unmasked.
	 */
	public void writeBits(int val, int nNumBits) {
		if (nNumBits == m_nNumBits) {
			m_byte |= val;
			super.write(m_byte);
			m_lBitPos += nNumBits;
			m_byte = 0;
			m_nNumBits = 8;
		} else if (nNumBits < m_nNumBits) {
			m_lBitPos += nNumBits;
			m_nNumBits -= nNumBits;
			val <<= m_nNumBits;
			m_byte |= val;
		} else {
			// Spill-over case: with 3 free bits and 5 to write, the top 3 complete the byte and
			// the low 2 start the next one at its top; stray high bits in m_byte are dropped by
			// the superclass write.
			int bits = val;
			int offs = nNumBits - m_nNumBits;
			m_byte |= (bits >> offs);
			super.write(m_byte);
			m_lBitPos += nNumBits;
			m_nNumBits = 8 - offs;
			m_byte = val << m_nNumBits;
		}
	}

	public void write(byte val) {
		writeBits(val & 0xFF, 8);
	}

	public void write(int val) {
		writeBits(val & 0xFF, 8);
	}

	public long countBits() {
		return m_lBitPos;
	}

	public byte[] getBuffer() {
		return buf;
	}

	public BitSet toBitSet() {
		BitSet bitSet = new BitSet((int) m_lBitPos);
		int pos = 0;
		int bits = (int) m_lBitPos;
		int n = ((int) ((m_lBitPos - 1) >> 3)) + 1;

		while (n-- > 0) {
			int mask = 0x80;
			int i = 0;
			while (i < 8 && bits > 0) {
				if ((buf[pos] & mask) != 0) {
					// The index counts from the top bit of each byte, in the order the bits were
					// written.
					bitSet.set((pos << 3) + i);
				}
				mask >>= 1;
				if (n == 0) {
					bits--;
				}
				i++;
			}
			pos++;
		}

		return bitSet;
	}

	public String toString() {
		StringBuffer sbVal = new StringBuffer((int) m_lBitPos);
		int pos = 0;
		int bits = (int) m_lBitPos;
		int n = ((int) ((m_lBitPos - 1) >> 3)) + 1;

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

package epic.db.util;

/*************************************************************
 * A <code> Bitmap </code> is an indexed collection of bits.
 * The bits can be set or cleared individually.
 *************************************************************/
public final class Bitmap
{
	private int _n;
	// number of bits

	private int _n_words;
	// number of words in the map

	private int[] _map;
	// bits are stored 32 to a word

	/*************************************************************
	 * Creates a bitmap of size <code> n </code>. Initially all bits
	 * are clear.
	 *************************************************************/
	public Bitmap(int n)
	{
		_n = n;
		// One extra word is always allocated, so a size that is an exact multiple of 32 carries an
		// unused word; n = 64 gives 3 words.
		_n_words = (n / 32) + 1;
		_map = new int [_n_words];
		set_all(false);
	}

	/*************************************************************
	 * Returns the value of bit <code> i </code>.
	 *************************************************************/
	public boolean bit(int i)
	{
		// Only the upper bound is checked; a negative index fails on the array access instead.
		util.assert_(i < _n);
		// i >> 5 picks the word and i & 0x1f the bit within it; bit 37 is word 1, bit 5.
		if ((_map[i >> 5] & (1 << (i & 0x1f))) == 0)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/*************************************************************
	 * Sets bit <code> i </code> to <code> b </code>.
	 *************************************************************/
	public void bit(int i, boolean b)
	{
		util.assert_(i < _n);
		if (b)
		{
			_map[i >> 5] |= (1 << (i & 0x1f));
		}
		else
		{
			_map[i >> 5] &= ~(1 << (i & 0x1f));
		}
	}

	/*************************************************************
	 * Sets all bits to <code> b </code>.
	 *************************************************************/
	public void set_all(boolean b)
	{
		// Setting all bits also sets the unused high bits of the last word, which bit() never
		// reads because of the i < _n check.
		int fill = b ? 0xffffffff : 0;

		for (int i = 0; i < _n_words; i++)
		{
			_map[i] = fill;
		}
	}
}

/*
 * Reads a cursor into arrays of bounded size, forward from the first element or backward from the
 * last, and can keep going in either direction. When bit 0x400 of the owner's behavior is set,
 * each element is followed by its key. The no-argument constructor sets no cursor, so batch calls
 * need the cursor constructor.
 */
package epic.coll;

import java.util.Vector;

public
class BatchIterator
{
    private Cursor				_input;
    private boolean				_keyed;

    public
    BatchIterator
        (
        )
    {
    }

    public
    BatchIterator
        (
        Cursor				input
        )
    {
        _input = input;
        _keyed = ((input.ownerBehavior() & 0x400) != 0);
    }

    public boolean
        keyed
        (
        )
    {
        return _keyed;
    }

    public Object[]
        firstBatch
        (
        int					max_batch_size
        )
    {
        _input.first();
        return read_next(max_batch_size);
    }

    public Object[]
        lastBatch
        (
        int					max_batch_size
        )
    {
        _input.last();
        return read_previous(max_batch_size);
    }

    public Object[]
        nextBatch
        (
        int					max_batch_size
        )
    {
        return read_next(max_batch_size);
    }

    public Object[]
        previousBatch
        (
        int					max_batch_size
        )
    {
        return read_previous(max_batch_size);
    }

    public void
    deactivate
    (
    )
    {
        _input.deactivate();
    }

    private Object[]
    read_next
    (
    int					n
    )
    {
        Vector				v = new Vector(_keyed ? n : 2 * n);

        // Stops early once the cursor goes inactive, so a short or empty array marks the end.
        for (int i = 0 ; i < n && _input.active() ; i++)
        {
            v.addElement(_input.current());
            if (_keyed)
            {
                v.addElement(_input.currentKey());
            }
            _input.next();
        }
        Object[]			array = new Object[v.size()];

        v.copyInto(array);
        return array;
    }

    private Object[]
    read_previous
    (
    int					n
    )
    {
        Vector				v = new Vector(_keyed ? n : 2 * n);

        for (int i = 0 ; i < n && _input.active() ; i++)
        {
            if (_keyed)
            {
                v.addElement(_input.currentKey());
            }
            v.addElement(_input.current());
            _input.previous();
        }
        // Pairs were gathered key first while walking backward, and reversing restores forward
        // order with each element before its key. Example: B with kb, then A with ka, become A,
        // ka, B, kb.
        int	n_read = v.size() ;
        Object[]			array = new Object[n_read];
        //  read backwards, so store in reverse order
        int	j = n_read ;
        for (int i = 0 ; i < n_read ; i++)
            array[--j] = v.elementAt(i) ;
        return array;
    }

}

/*
 * Walks an Array by slot index, publishing each element and its key through current. The element
 * array and count are read once, when the cursor is built, so last, next and previous do not see
 * later inserts, removes or growth. Position -1 marks an inactive cursor, reached by deactivate or
 * by stepping off either end.
 */
package epic.coll;

final class Array_cursor extends Cursor
{
    static final int null_cursor = -1;
    int _current_position;	//  position within associated Array
    int _n;			//  saves count of Array
    Object[] _element;

    public void first()
    {
        if (array()._count(_owner) == 0)
        {
            _current_position = null_cursor;
            current(null, null);
        }
        else
        {
            _current_position = 0;
            current(_element[0], array().key(_owner, 0));
        }
    }

    public void last()
    {
        if (_n == 0)
        {
            _current_position = null_cursor;
            current(null, null);
        }
        else
        {
            _current_position = _n - 1;
            current(_element[_current_position], array().key(_owner, _current_position));
        }
    }

    public void next()
    {
        if (_current_position == null_cursor)
            throw_null_disallowed("next()");

        //	moving off the end of the Array deactivates the cursor
        if (++_current_position >= _n)
        {
            _current_position = null_cursor;
            current(null, null);
        }
        else
        {
            current(_element[_current_position], array().key(_owner, _current_position));
        }
    }

    public void previous()
    {
        if (_current_position == null_cursor)
            throw_null_disallowed("previous()");

        // Post-decrement: from slot 0 the cursor goes inactive; from slot 2 it moves to slot 1.
        if (_current_position-- <= 0)
        {
            _current_position = null_cursor;
            current(null, null);
        }
        else
        {
            current(_element[_current_position], array().key(_owner, _current_position));
        }
    }

    public Cursor copy()
    {
        // The copy starts at its own first slot, then takes this cursor's position and current
        // values.
        Array_cursor c = new Array_cursor(_owner, 0);
        c._current_position = _current_position;
        c.current(_current, _current_key);
        return c;
    }

    public void deactivate()
    {
        _current_position = null_cursor;
        current(null, null);
    }

    Array_cursor
    (
    Storage storage,
    int cursor_behavior
    )
    {
        super(storage, cursor_behavior);

        _n = array()._count(_owner);
        array();
        _element = Array.elements(_owner);
        first();
    }

    private Array array() { return (Array)_implementation; }

    Array_cursor() { }

} // end Array_cursor

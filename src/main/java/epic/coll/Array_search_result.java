/*
 * Outcome of the last Array search: a match level and a slot position. The levels rise from
 * no_match to match_key to match_all, so callers test with > and >=. dump prints both to standard
 * output.
 */
package epic.coll;

class Array_search_result
{
    static final int no_match = 0;
    static final int match_key = 1;
    static final int match_all = 2;

    private int _match;
    private int _position;

    void
    set
        (
        int		m,
        int		p
        )
    {
        _match = m;
        _position = p;
    }

    int
    match
        (
        )
    {
        return _match;
    }

    int
    position
        (
        )
    {
        return _position;
    }

    void
    dump
        (
        )
    {
        System.out.print("match: ");
        switch (_match)
        {
        case no_match:
            System.out.println("no match");
            break;
        case match_key:
            System.out.println("match key");
            break;
        case match_all:
            System.out.println("match all");
        }
        System.out.println("position: " + _position);
        System.out.println();
    }

}

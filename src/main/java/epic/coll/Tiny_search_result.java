package epic.coll;

/**
 * Result of the last Tiny search, reused and overwritten each time.
 */
class Tiny_search_result {

// A Tiny_search_result contains information about what was found in a search
// for a particular object in a Tiny block relative to what was looked for.
//
// _match contains a code for what kind of match was found between a stored
// object and the object searched for
//
// _position contains the position of a stored object which matches the
// one searched for.

static final int no_match = 0;
static final int match_key = 1;
/**
 * The codes are ordered so that match() >= match_key accepts both key-only and full matches.
 */
static final int match_all = 2;

private int _match;
private int _position;

void set(int m, int p) {
	_match = m;
	// With no_match the position is -1.
	_position = p;
}

int match() {
	return _match;
}

int position() {
	return _position;
}

void dump() {
	System.out.print("match: ");
	switch(_match) {
	case no_match:
		System.out.println("no match");
		break;
	case match_key:
		System.out.println("match key");
		break;
	case match_all:
		System.out.println("match all");
		break;
	}
	System.out.println("position: " + _position);
	System.out.println();

}
}

package epic.coll;

class Hash_search_result {

    static {
    Implementation.initialize_class();
    }

    /**
     * Codes stored in match; print reports any other value as "invalid".
     */
    static final int no_match = 0;
    static final int match_key = 1;
    static final int match_all = 2;

    int hash;           /* hash value for this key */

    int bucket;         /* bucket where entry with key would reside */

    Hash_entry previous_entry;   /* entry in `bucket' preceding first entry with
                         *  matching hash value, or null if there is no
                         *  such preceding element */

    int match;          /* Indicates if an element with a matching key or
                         * match was found*/

    Hash_search_result() {
    }

    /**
     * Arguments come in the order bucket, previous entry, hash, match, which is not the order of
     * the fields.
     */
    void set(int b, Hash_entry p, int h, int m) {
        bucket = b;
        previous_entry = p;
        hash = h;
        match = m;
    }

    /**
     * The table argument is not used; only bucket and match are printed.
     */
    void print(Hash table) {
    System.out.print("bucket: "+bucket);

        System.out.print("   success: ");
    
    switch(match) {
        case no_match : System.out.println("no match");
            break;
        case match_key : System.out.println("match key");
                  break;
        case match_all : System.out.println("match all");
                  break;
        default : System.out.println("invalid");
            break;
        }
    }
}

package epic.runtime;

import java.io.IOException;

// An interface for a serializable structure
interface Serializable {
    /**
     * Separate from java.io.Serializable; unqualified uses in this package refer to this
     * interface.
     */
    void serialize(ObjectOutputStream out) throws IOException;
}

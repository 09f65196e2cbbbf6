package epic.gui.mgmt;

/**
 * Permission values are bytes stored per kind; permission kinds and String attribute kinds share
 * the numbers 0 to 4, so an index means nothing without knowing which array it addresses.
 */
public interface AccessConstants {

  // The values an access permission can take:

  static final byte NONE             = 0,
                    EXPLICIT_ACCESS  = 1,
                    INHERITED_ACCESS = 2,
                    EXPLICIT_DENIAL  = 3,
                    INHERITED_DENIAL = 4;

  // The various kinds of access permissions, and of String attributes:

  static final int CONNECT        = 0,
                   CREATE         = 1,
                   DELETE         = 2,
                   EXECUTE        = 3,
                   READ           = 4,
                   WRITE          = 5,
                   START_DAY      = 0,
                   END_DAY        = 1,
                   START_TIME     = 2,
                   END_TIME       = 3,
                   LICENSES       = 4,
                   NUM_KINDS_OF_PERMISSIONS = 6;

  // The number of kinds of String attributes an ACL entry can have:

  static final int NUM_KINDS_OF_STRING_ATTRS = 5;
}

package corel.pim.common.dbms.cpersist;

import corel.af.persist.Persistable;
import corel.pim.common.dbms.Field;

/**
 * Interface for fields of the cpersist schema; it combines
 * Field with Persistable.
 */

interface FieldCP extends Field, Persistable {
}

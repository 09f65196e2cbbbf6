/*
 * Supplies the field collection type for cpersist records, passing its sizing arguments unchanged
 * to the shell collection.
 */
package corel.pim.common.dbms.cpersist;

import corel.pim.common.dbms.shell.FieldCollectionS;

/**
 * Field collection used by cpersist records.
 */
class FieldCollectionCP extends FieldCollectionS {

  FieldCollectionCP(int initialSize, int initialIncrement) {
    super(initialSize, initialIncrement);
  }

  FieldCollectionCP(int initialSize) {
    super(initialSize);
  }

}

package syronia.util;

/**
 * Objects that can be sorted by a key string value can implement
 * this interface (e.g., the DrawHierachy interface).
 */
public interface StringSortable {

 /**
  * Accessor method to ask an item for its key value
  *
  * @return a value of the key on which to base sorting, inserting and find operations
  * for this entity.
  * @see syronia.util.StringSortedVector
  */
 String getSortKey();
}

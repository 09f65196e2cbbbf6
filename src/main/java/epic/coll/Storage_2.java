/*
 * Adds no fields to Storage; allocate returns it for at most two elements whose behavior Tiny_2
 * supports, and otherwise passes the request to Storage_5.
 */
package epic.coll;

class Storage_2
  extends Storage
{
  int storage_class_id()
  {
    return Tiny_2.class_id();
  }

  static Storage allocate(int bits, int count)
  {
    if
    (
      count <= 2
      &&
        (
          (bits&Tiny_2.unsupported_behavior())
          ==
          0
        )
    )
    {
      return new Storage_2();
    }

    return Storage_5.allocate(bits, count);
  }
}

/*
 * Adds three Object fields to the two it inherits; allocate returns it for at most five elements
 * whose behavior Tiny_5 supports, and otherwise passes the request to Non_tiny.
 */
package epic.coll;

class Storage_5
  extends Storage_2
{
  protected Object
    _m2,
    _m3,
    _m4;

  int storage_class_id()
  {
    return Tiny_5.class_id();
  }

  static Storage allocate(int bits, int count)
  {
    if
    (
      count <= 5
      &&
        (
          (bits&Tiny_5.unsupported_behavior())
          ==
          0
        )
    )
    {
      return new Storage_5();
    }

    return Non_tiny.allocate(bits, count);
  }
}

/*
 * Holds one lock record: resource name, user, a numeric type and a creation timestamp as text.
 * Type codes are 0 unspecified, 1 read, 2 write and 3 read/write. The fields are public so the
 * proxy can marshal them directly.
 */
package epic.services.lock;

import java.util.Date;

/**
  * Locks on resources.
  *
  */

public class ResourceLock
{
  public String _name;
  public String _user;
  public int _type;
  /**
   * Set once from Date.toString at construction; ResourceLock_Proxy._recvInstance overwrites it
   * with the received value.
   */
  public String _date_created;

  public ResourceLock()
  {
    setDateCreated();
  }

  public ResourceLock(String name, String user, int type)
  {
    _name = name;
    _user = user;
    _type = type;
    setDateCreated();
  }

  void setName(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  void setUser(String user)
  {
    _user = user;
  }

  public String getUser()
  {
    return _user;
  }

  public String getDateCreated()
  {
    return _date_created;
  }

  private void setDateCreated()
  {
    _date_created = (new Date()).toString();
  }

  void setType(int type)
  {
    _type = type;
  }

  public int getType()
  {
    return _type;
  }

  /**
   * Values outside 0 to 3 print as "** unknown **" rather than failing.
   */
  private String type_to_string(int type)
  {
    String t;
    if (type == 0)
      t = "unspecified";
    else if (type == 1)
      t = "read";
    else if (type == 2)
      t = "write";
    else if (type == 3)
      t = "read/write";
    else
      t = "** unknown **";

    return t;
  }

  public String stringify()
  {
    return new String("lock: " + _user + "-" + _name + "-" + type_to_string(_type));
  }

  public void print()
  {
    System.out.println();
    System.out.println("Lock name: " + _name);
    System.out.println("Lock user: " + _user);
    System.out.println("Lock type: " + type_to_string(_type));
    System.out.println("Created: " + _date_created);
    System.out.println();
  }
}

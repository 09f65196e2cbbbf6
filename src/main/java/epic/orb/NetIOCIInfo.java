/*
 * IOCIInfo subtype that adds plain connection fields and declares no behaviour of its own.
 */
package epic.orb;

class NetIOCIInfo extends IOCIInfo
{
  String className;
  public short major_version, minor_version;
  String objectID;
  String threadName;
  String clientURL;
  String username;
  String passwd;
  short option;
}

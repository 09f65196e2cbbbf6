package epic.services.directory;

import epic.orb.EPICException;
import epic.orb.EPICIOCI;
import epic.orb.EPICServer;
import epic.orb.EpicClient;
import epic.orb.EpicURL;
import epic.runtime.EPICLDAPAccessException;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Name service of the EPIC server: turns directory entries into object URLs, and registers
 * services and named objects in the directory.
 *
 * It talks to the kernel's DirectoryDaemon; where none is reachable (no runtime, or the daemon
 * is down) and an EPIC.conf is in the working directory, to a local Directory_Impl on the LDAP
 * server that EPIC.conf names, as the Management, Monitor and Directory services do.
 */
public class Naming {

  /**
   * Set by the first successful directory() call. It is kept for this Naming's lifetime, even if
   * the daemon later goes down or comes up.
   */
  private Directory _directory;

  /** permission names for the bits of checkPermission's requested operations */
  private static final String[] _permissions =
    { "read", "write", "execute", "connect", "create", "delete" };

  public Naming() {
  }

  /**
   * The daemon is tried first; the local Directory_Impl is only a fallback.
   */
  private synchronized Directory directory() throws EPICException {
    if (_directory != null)
      return _directory;
    String area = EPICIOCI.getServiceArea();
    if (area != null) {
      try {
        Directory_Proxy proxy = new Directory_Proxy(new EpicURL(area, "Directory", 0, "DirectoryDaemon"));
        // Connecting alone doesn't show the daemon answers; this call does. Any failure falls
        // through to the local directory.
        proxy.getBaseDn();
        _directory = proxy;
        return _directory;
      } catch (Exception e) {
        if (EpicClient.traceOn())
          System.out.println("Naming: no DirectoryDaemon on " + area + ": " + e.getMessage());
      }
    }
    // Without EPIC.conf there is no LDAP server to fall back on.
    if (!new File("EPIC.conf").exists())
      throw new EPICException("Naming: unable to reach a directory service");
    Directory_Impl local = new Directory_Impl();
    local.initialize_Local("DirectoryDaemon");
    _directory = local;
    return _directory;
  }

  /**
   * Escapes a value for an LDAP search filter (RFC 2254).
   */
  static String escape(String value) {
    // Example: "a*(b)" becomes "a\2a\28b\29". A null value throws NullPointerException.
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '\\': sb.append("\\5c"); break;
        case '*': sb.append("\\2a"); break;
        case '(': sb.append("\\28"); break;
        case ')': sb.append("\\29"); break;
        case '\0': sb.append("\\00"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Finds the entries the URL's search selects and returns their object URLs:
   * for a named object (an entry with a serviceName) epic://kernel:instId/cn#serviceName,
   * for a service epic://kernel:instId/#cn.
   *
   * @return the URLs, or null when nothing matches
   */
  public EpicURL[] lookup(LdapURL url) throws EPICException {
    Directory dir = directory();
    String base = url.getBaseDn();
    // A URL with no base dn searches from the directory's own base.
    if (base == null)
      base = dir.getBaseDn();
    SearchResults results;
    try {
      results = dir.search(base, url.getSearchString());
    } catch (epic.runtime.EPICLDAPNoDataFoundException e) {
      // No match ends as null, the same as when every found entry is unusable.
      return null;
    }
    Vector urls = new Vector();
    for (Enumeration e = results.elements(); e.hasMoreElements(); ) {
      Entry entry = (Entry)e.nextElement();
      String kernel = entry.getAttrAsString("kernel");
      String cn = entry.getAttrAsString("cn");
      // Entries lacking kernel or cn can't form a URL and are skipped.
      if (kernel == null || cn == null)
        continue;
      String inst = entry.getAttrAsString("instId");
      // A missing instId means instance 0. A non-numeric one throws NumberFormatException out of
      // lookup.
      int instance = inst == null ? 0 : Integer.parseInt(inst.trim());
      String service = entry.getAttrAsString("serviceName");
      if (service != null)
        urls.addElement(new EpicURL(kernel, service, instance, cn));
      else
        urls.addElement(new EpicURL(kernel, cn, instance));
    }
    if (urls.size() == 0)
      return null;
    EpicURL[] ret = new EpicURL[urls.size()];
    urls.copyInto(ret);
    return ret;
  }

  /**
   * Looks up an object by its friendly name (its cn).
   * @return the URLs, or null when nothing matches or the directory can't be reached
   */
  public EpicURL[] lookup(String name) {
    try {
      // The name is escaped so "*" or parentheses in it match literally rather than act as filter
      // syntax.
      return lookup(new LdapURL("(cn=" + escape(name) + ")"));
    } catch (EPICException e) {
      if (EpicClient.traceOn())
        System.out.println("Naming: lookup of " + name + " failed: " + e.getMessage());
      return null;
    }
  }

  /**
   * Registers a running service instance in the directory, unless it is already there.
   * @return the entry's dn, or null when it can't be registered
   */
  public String register(boolean internal, String service, String area, String instance) {
    try {
      Directory dir = directory();
      // All three values must match, so the same service in another area or instance gets its own
      // entry.
      SearchResults found = dir.search("(&(objectclass=epicService)(cn=" + escape(service)
        + ")(kernel=" + escape(area) + ")(instId=" + escape(instance) + "))");
      if (found.getNumberOfResults() > 0)
        return ((Entry)found.elements().nextElement()).getAttrAsString("dn");
      // Example: service "Lock", area "k1", instance "0" and base "o=epic" give
      // "cn=Lock+kernel=k1+instId=0+objectclass=epicService, o=epic".
      String dn = "cn=" + service + "+kernel=" + area + "+instId=" + instance
        + "+objectclass=epicService, " + dir.getBaseDn();
      Entry entry = new Entry(dn);
      entry.setAttr("cn", service);
      entry.setAttr("kernel", area);
      entry.setAttr("instId", instance);
      // Stored as the string "true" or "false".
      entry.setAttr("internal", String.valueOf(internal));
      entry.setAttr("objectclass", "epicService");
      dir.add(entry);
      return dn;
    } catch (EPICException e) {
      if (EpicClient.traceOn())
        System.out.println("Naming: unable to register " + service + ": " + e.getMessage());
      return null;
    }
  }

  /**
   * Removes a registration made by register.
   */
  public void unregister(String dn) {
    // register returns null on failure, so its result can be passed here unchecked.
    if (dn == null)
      return;
    try {
      directory().delete(dn);
    } catch (EPICException e) {
      if (EpicClient.traceOn())
        System.out.println("Naming: unable to unregister " + dn + ": " + e.getMessage());
    }
  }

  /**
   * Adds a named object of this kernel: cn=name+kernel=area+objectclass=oc under baseDn
   * (the directory's base when null); attrs holds attribute names and values in turn.
   * @return the new entry's dn
   */
  public String add(String baseDn, String objectclass, String name, String[] attrs)
    throws EPICException {
    Directory dir = directory();
    if (baseDn == null)
      baseDn = dir.getBaseDn();
    String kernel = EPICIOCI.getServiceArea();
    // Without a service area, the kernel part is left out of both the dn and the entry.
    String dn = "cn=" + name + (kernel == null ? "" : "+kernel=" + kernel)
      + "+objectclass=" + objectclass + ", " + baseDn;
    Entry entry = new Entry(dn);
    entry.setAttr("cn", name);
    if (kernel != null)
      entry.setAttr("kernel", kernel);
    entry.setAttr("objectclass", objectclass);
    // Pairs are name then value. A trailing odd name is ignored, and null attrs adds nothing.
    for (int i = 0; attrs != null && i + 1 < attrs.length; i += 2)
      entry.setAttr(attrs[i], attrs[i + 1]);
    dir.add(entry);
    return dn;
  }

  /**
   * @return true if an object of this class and name exists on this kernel
   */
  public boolean find(String objectclass, String name) throws EPICException {
    return search(objectclass, name).getNumberOfResults() > 0;
  }

  /**
   * The objects of this class and name on this kernel.
   */
  public SearchResults search(String objectclass, String name) throws EPICException {
    String kernel = EPICIOCI.getServiceArea();
    // Example: class "printer", name "p1" and area "k1" give
    // "(&(objectclass=printer)(cn=p1)(kernel=k1))".
    String filter = "(&(objectclass=" + escape(objectclass) + ")(cn=" + escape(name) + ")"
      + (kernel == null ? "" : "(kernel=" + escape(kernel) + ")") + ")";
    try {
      return directory().search(filter);
    } catch (epic.runtime.EPICLDAPNoDataFoundException e) {
      // No match gives empty results, so find returns false instead of throwing.
      return new SearchResults();
    }
  }

  public void delete(String dn) throws EPICException {
    directory().delete(dn);
  }

  /**
   * Checks that the current user may do the requested operations (bits 1 read, 2 write,
   * 4 execute, 8 connect, 16 create, 32 delete) on objects of the class, through the ACL
   * entries of the current service.
   * @exception EPICLDAPAccessException when one is not permitted
   */
  public void checkPermission(String objectclass, int requestedOps) throws EPICException {
    Directory dir = directory();
    String user = null;
    String serviceDn = null;
    try {
      // user stays null when there is no calling client.
      user = EPICServer.getUsername();
    } catch (Exception e) {
    }
    String kernel = EPICIOCI.getServiceArea();
    String service = EPICIOCI.getServiceName();
    // serviceDn stays null when the area or service is unknown, or when the service isn't
    // registered.
    if (kernel != null && service != null) {
      SearchResults found = dir.search("(&(objectclass=epicService)(cn=" + escape(service)
        + ")(kernel=" + escape(kernel) + "))");
      if (found.getNumberOfResults() > 0)
        serviceDn = ((Entry)found.elements().nextElement()).getAttrAsString("dn");
    }
    AccessControl ac = new AccessControl(dir);
    // Bit i asks for _permissions[i]. For example, requestedOps 5 checks read and execute. Bits
    // from 64 up are ignored, and the first refused operation throws.
    for (int i = 0; i < _permissions.length; i++) {
      if ((requestedOps & (1 << i)) != 0
          && !ac.checkPermission(user, serviceDn, "epicService", _permissions[i]))
        throw new EPICLDAPAccessException("You do not have " + _permissions[i]
          + " permission for " + objectclass);
    }
  }
}

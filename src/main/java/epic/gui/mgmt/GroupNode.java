package epic.gui.mgmt;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A GroupNode is the java representation of an epicGroup object
 * in the directory.
 */
public class GroupNode extends Principal implements AccessConstants {
  protected Vector directMembers;

  /**
   * One shared empty vector, so groups without members allocate nothing on each call.
   */
  private static Vector emptyVector = new Vector(0);

  GroupNode(String dnString, String groupName) {
    super(dnString, groupName);
  }

  /** Overrides Principal.isGroup() */
  public boolean isGroup() { return true; }

  /** Overrides Principal.toString() */
  public String toString() {
    return new StringBuffer()
        .append("group ")
        .append(commonName)
        .toString();
  }

  /**
   * Returns the group members as an enumeration.
   *
   * @return The group members as an enumeration
   */
  public Enumeration getDirectMembers() {
    // Members are created lazily, so null here means "no members yet" rather than an error.
    if (directMembers == null) {
      return emptyVector.elements();
    }
    return directMembers.elements();
  }

  /**
   * Dumps some information about the state of the group.
   * Useful for debugging purposes.
   */
  public void dump() {
    System.out.println();
    System.out.println(this);
    System.out.println("-- contained in --");
    // Both lists may be null before any membership is added; treat that as zero entries.
    int num = (directGroups == null ? 0 : directGroups.size());
    for (int ii = 0; ii < num; ++ii) {
      System.out.println(new StringBuffer()
                                       .append("   ")
                                       .append(directGroups.elementAt(ii))
                                       .toString());
    }
    System.out.println("-- contains --");
    num = (directMembers == null ? 0 : directMembers.size());
    for (int ii = 0; ii < num; ++ii) {
      System.out.println(new StringBuffer()
                                       .append("   ")
                                       .append(directMembers.elementAt(ii))
                                       .toString());
    }
    System.out.println("--------------------");
  }

  /**
   * Adds a direct member and updates the member's list of directly
   * containing groups.
   *
   * @param memberNode Group member to be added.
   */
  public synchronized void addDirectMember(Principal memberNode) {
    if (directMembers == null) {
      directMembers = new Vector();
    }

    // Duplicates are ignored, and the back link is added only together with the forward link,
    // keeping both sides in step.
    if (!directMembers.contains(memberNode)) {
      directMembers.addElement(memberNode);
      memberNode.addDirectGroup(this);
    }
  }

  /**
   * Removes a direct member and updates the member's list of directly
   * containing groups.
   *
   * @param memberNode Group member to removed.
   */
  public synchronized void removeDirectMember(Principal memberNode) {
    // Back link is removed only when the member was present, so removing a non-member is a no-op
    // on both sides.
    if (directMembers != null && directMembers.contains(memberNode)) {
      directMembers.removeElement(memberNode);
      memberNode.removeDirectGroup(this);
    }
  }
}

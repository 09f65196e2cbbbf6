package corel.wf;

/**
 *
 * Implementors of this need to respond to ContentI changed events.
 */
public interface ContentPeerI {

    // how a content changed
    public static final int Change = 1;
    public static final int Insertion = 2;
    public static final int Deletion = 3;
    public static final int Split = 4;
    public static final int Join = 5;

    /**
     * Invoked by the Doc instance when a doc tree change has occurred.
     * @param changed    the content that is the root of the change
     * @param type        how the content was changed, one of the types above
     * @param related    the other related content in the case of operations 
     *                    such as Join or Insertion
     * @param offset    the offset in the parent content changed where 
     *                    the content was changed
     * @param length    the length of the content change
     * @param source    the data representing the old content
     *
     */
    public void contentChanged(Content changed, int type, Content related, int offset, int length, Object source);

    
    
    
    /**
     * Invoked by the Doc instance when a attribute set in the doc tree change has occurred.
     * @param changed    the content whose attribute set changed
     * @param oldAttrSet    the attrSet being replaced    
     *
     */
    public void attrSetChanged(Content changed, AttrSet[] oldAttrSet);
}

/*
 * Plain record for one popup row; while its caption is null, the menu fetches it from the parent.
 */
package corel.pim.common.ui;

public class PopupMenuItem{
    public boolean checked, checkable, greyed;
    public Object userData;
    public Object caption; 
    public static final int SEPARATOR = -9999;

    public PopupMenuItem(boolean c, boolean ch, boolean g , Object user ){
	this(c, ch, g, null, user);
    }

    public PopupMenuItem(boolean c, boolean ch, boolean g , Object cap , Object user ){
	checkable = ch;
	greyed = g;
	checked = ch && c;
	userData = user;
	caption = cap;
    }

    public PopupMenuItem(boolean checkable, boolean grey){
	this(checkable, true, grey, null);
    }

    /**
     * The int is ignored: the item is greyed, unchecked and without a caption.
     */
    public PopupMenuItem( int i ){
	this( false , false , true , null );
    }
}

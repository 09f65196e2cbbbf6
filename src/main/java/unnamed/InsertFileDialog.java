package unnamed;

import corel.af.persist.UserNameSpace;
import corel.af.ui.OpenDialog;

import java.awt.Component;
import java.awt.Frame;

//********************************************************************************
/**
 * This class presents an open dialog titled "Insert File" to the user.
 */
class InsertFileDialog extends OpenDialog
{

//********************************************************************************
public InsertFileDialog(	Frame a_Parent,
						    Component a_ParentComp,
						    UserNameSpace a_UserNameSpace)
{
	// The trailing null, 0, 0 arguments are passed straight through to OpenDialog, which defines
	// what they mean.
	super( a_Parent, a_ParentComp, a_UserNameSpace, "Insert File", null, 0, 0);
}

// end of Class
}

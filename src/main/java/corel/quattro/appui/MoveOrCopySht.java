/*
 * Builds a fixed-size modal dialog for moving or copying a sheet. The layout manager is cleared,
 * so every control is placed with absolute pixel bounds. The sheet list, its label, the copy
 * checkbox and the Move and Copy buttons all start disabled. That leaves Cancel and the window
 * close box as the only working inputs, and both go through clickedCancel.
 */
package corel.quattro.appui;

import corel.af.ui.CUIDialog;
import corel.quattro.docview.DocView;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;

public class MoveOrCopySht extends CUIDialog
{
	Button		move, copy, cancel;
	List		sheetList;
	Label		beforeSheetLabel;
	Checkbox	createCopyBox;
	
	final private static int KEY_ENTER = 10;
	final private static int KEY_ESC   = 27;
	
	
	/**
	 * Move Or Copy Sheet dialog
	 */
	public MoveOrCopySht(Frame parent, DocView docview)
	{
		super(parent, "Move or Copy Sheet", true);
		
		setBackground(Color.lightGray);
		Insets in = insets();
		// The client area is 269 by 220 pixels; the insets are added so the border and title bar
		// do not take space from it.
		resize (in.left+in.right+269,in.top+in.bottom+220);
		setLayout(null);
		
		
		move = new Button("Move");
		add(move);
		move.reshape(in.left+160,in.top+6,91,26);
		
		copy = new Button("Copy");
		add(copy);
		copy.reshape(in.left+160,in.top+39,91,26);
		
		cancel = new Button("Cancel");
		add(cancel);
		cancel.reshape(in.left+160,in.top+72,91,26);
		
		sheetList = new List();
		add(sheetList);
		sheetList.reshape(20,56,119,98);
		
		beforeSheetLabel = new Label("Before Sheet:");
		add(beforeSheetLabel);
		beforeSheetLabel.reshape(20,36,105,13);
		
		createCopyBox = new Checkbox("Create a Copy");
		add(createCopyBox);
		createCopyBox.reshape(20,160,120,20);
		
		sheetList.disable();
		beforeSheetLabel.disable();
		createCopyBox.disable();
		
		addGroupBox(null, null, 14, 30, 135, 155);
		
		move.disable();
		copy.disable();
		
		setResizable(false);
	}
	
	public boolean handleEvent(Event evt)
	{
		// Cancel and window close are handled the same way and consumed; every other event goes on
		// to the CUIDialog handling.
		if (evt.id == Event.ACTION_EVENT && evt.target == cancel)
		{
			// do the same actions as you would when closing the dialog box.
			clickedCancel();
			
			return true;
		}
		if (evt.id == Event.WINDOW_DESTROY)
		{
			clickedCancel();
			
			return true;
		}
		
		return super.handleEvent(evt);
	}
}

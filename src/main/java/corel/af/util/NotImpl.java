/*
 * Modal AWT dialog with a fixed absolute layout, showing a four-line message and an OK button. The
 * constructor sizes the dialog from its insets and places each child at pixel offsets; show
 * centres it over the parent before display; closing the window or pressing OK disposes it; paint
 * draws an etched frame behind the children.
 */
package corel.af.util;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;

/**
 * Modal dialog telling the user that the selected feature is not
 * available yet.
 */

public class NotImpl extends Dialog 
{
    Label label1;
    Label label2;
    Label label3;
    Label label4;
    Button button1;
 
    public NotImpl(Frame parent )
    {    
	super( parent,"Productivity Suite", true );
        resize( insets().left + insets().right + 307, insets().top + insets().bottom + 234 );
        setLayout( null );
        // Creates the native peer before the children are placed, since insets() reports real
        // border sizes only once a peer exists.
        addNotify();
        label1 = new Label("Sorry,");
        add( label1 );
        label1.reshape( insets().left + 18, insets().top + 16, 90, 16 );
        label2 = new Label("The feature you selected is not    ");
        add( label2 );
        label2.reshape( insets().left + 18, insets().top + 48, 243, 16 );
        label3 = new Label("available in this Preview release ");
        add( label3 );
        label3.reshape( insets().left + 21, insets().top + 74, 247, 16 );
        label4 = new Label("but will be available soon.  ");
        add( label4 );
        label4.reshape( insets().left + 22, insets().top + 104, 230, 16 );
        button1 = new Button("OK");
        add( button1 );
        button1.reshape( insets().left + 114, insets().top + 160, 72, 28 );
        setResizable( false );
	setBackground( new Color( 0xbfbfbf) ); 
    }

    public void show() {
	Rectangle bounds = getParent().bounds();
	Rectangle abounds = bounds();

	// Centres over the parent; for example, a parent at x 100 and width 600 with a dialog width of
	// 307 gives x = 100 + 293/2 = 246.
	move( bounds.x + (bounds.width - abounds.width)/2,
	      bounds.y + (bounds.height - abounds.height)/2);
	super.show();
    }

    public synchronized void wakeUp() {
        // Wakes one thread waiting on this dialog's monitor; synchronized supplies the monitor
        // that notify requires.
        notify();
    }

    public boolean handleEvent( Event evt ) {
	if ( evt.id == Event.WINDOW_DESTROY ) {
	    dispose();
	    return true;
	}
	return super.handleEvent( evt );
    }

    public boolean action( Event evt, Object what ) {
	// Matches the button's label, so any other action passes to handleEvent.
	if ( what.equals( "OK" ) ) {
	    dispose();
	    return true;
	}
	return super.handleEvent( evt );
    }
    
    // This member function will handle paint request from AWT
    public void paint( Graphics g ) {
        Color clrFace = getBackground();
        g.setColor( clrFace );
            
        // Two 3D rectangles one pixel apart, the first sunken and the second raised, in the
        // background colour, form an etched border.
        g.draw3DRect( 10, 10, 280, 135, false);
	g.draw3DRect( 11, 11, 278, 133, true);
    
        // Paint the child components
        super.paint( g );
    }
}

/*
 * Panel that lays out tab-setting controls at fixed coordinates: three spin controls, Set, Clear,
 * Clear All and Default buttons, a repeat checkbox, a text field, an alignment choice and two
 * labels. The constructor builds and positions the controls. paint draws etched group frames and
 * caption text around them, then paints the child components.
 */
package corel.wordperfect;

import connect.widgets.SpinControl;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class WPTabsPanel extends Panel {

SpinControl m_SC1, m_SC2, m_SC3;
Button m_Set, m_Clear, m_ClearAll, m_Default;
Checkbox m_Check;
TextField m_Text;
Choice m_Choice;
Label m_Lab1, m_Lab2;

	public WPTabsPanel() {
		super();
		setLayout(null);

		m_SC1 = new SpinControl (0, 10, 0, true);
		m_SC2 = new SpinControl (0, 10, 5, true);
		m_SC3 = new SpinControl (1, 5, 1, true);
		m_Set = new Button("&Set");
		m_Clear = new Button("&Clear");
		m_ClearAll = new Button("Clear &All");
		m_Default = new Button("&Default");
		m_Check = new Checkbox("Repeat e&very");
		m_Check.setBackground (new Color (191,191,191));
		m_Text = new TextField();
		m_Choice = new Choice();
		m_Choice.addItem("left");
		m_Choice.addItem("right");
		m_Choice.addItem("center");
		m_Lab1 = new Label("Settings", Label.LEFT);
		m_Lab2 = new Label("Dot leader options", Label.LEFT);

		add( m_SC1 );
		add( m_SC2 );
		add( m_SC3 );
		add( m_Set );
		add( m_Clear );
		add( m_ClearAll );
		add( m_Default );
		add( m_Check );
		add( m_Text );
		add( m_Choice );
		add( m_Lab1 );
		add( m_Lab2 );

		m_SC1.reshape( 95, 165, 60, 25 );
		m_SC2.reshape( 183, 200, 70, 25 );
		m_SC3.reshape( 400, 265, 70, 25 );
		m_Set.reshape( 25, 265, 60, 25 );
		m_Clear.reshape( 95, 265, 60, 25 );
		m_ClearAll.reshape( 165, 265, 60, 25 );
		m_Default.reshape( 235, 265, 60, 25 );
		m_Check.reshape( 165, 165, 100, 25 );
		m_Text.reshape( 400, 165, 70, 25 );
		m_Choice.reshape( 95, 200, 60, 25 );
		m_Lab1.reshape( 20, 127, 70, 30 );
		m_Lab2.reshape( 330, 127, 125, 30 );
	} // WPTabsPanel

	public void paint( Graphics g ) {

	// Puts the choice back at its constructor bounds on every paint, so it stays in place even if
	// it was moved or resized elsewhere.
	m_Choice.reshape( 95, 200, 60, 25 );

		// Each pair draws a sunken rectangle and a raised one offset by one pixel, giving an
		// etched frame shaded from the background colour.
		g.setColor (getBackground());
		g.draw3DRect(10,20,480,90,false);
		g.draw3DRect(11,21,479,88,true);
		g.draw3DRect(10,140,300,160,false);
		g.draw3DRect(11,141,299,158,true);
		g.draw3DRect(320,140,170,160,false);
		g.draw3DRect(321,141,169,158,true);
		g.setColor(Color.black);
		// Captions are drawn next to their controls: "Position:" at y 180 sits beside m_SC1 (y 165
		// to 190), and "Align:" at y 220 sits beside the choice (y 200 to 225).
		g.drawString("Position:", 20, 180);
		g.drawString("Align:", 20, 220);
		g.drawString("Character:", 330, 180);
		g.drawString("Spaces between", 330, 260);
		g.drawString("characters:", 330, 275);
		// Calling super.paint last draws the child components over the frames.
		super.paint(g);

	} // paint

} // WPTabsPanel

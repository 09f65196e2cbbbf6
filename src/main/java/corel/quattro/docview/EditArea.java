/*
 * A Canvas-based single-line text box that draws a 3D border at nWidth×nHeight. It hands text
 * storage, caret, selection and painting to an EditAction it owns. Mouse, focus and key events are
 * forwarded to that action. getText and setText read and write the action's text, and setText
 * redraws at once unless told not to.
 */
package corel.quattro.docview;

import corel.af.ui.GraphicsUtility;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class EditArea extends Canvas{
	EditAction action;
	boolean bEditable = true;
	public int nWidth = 80;
	public int nHeight = 20;
	
	public EditArea(boolean bHasBorder,int nHorzMargin){		
		action = new EditAction(bHasBorder,nHorzMargin);
	}
	
	/**
	 * Only this constructor sets the painted size; the others keep the 80×20 default.
	 */
	public EditArea(int width, int height,boolean bHasBorder,int nHorzMargin){		
		action = new EditAction(bHasBorder,nHorzMargin);
		nWidth=width;
		nHeight = height;
	}
	
	public EditArea(boolean hasBorder,int leftMargin,int rightMargin){
		action = new EditAction(hasBorder,leftMargin,rightMargin);		
	}
	
	public void setAdvGraphics(Graphics g){
		action.setAdvGraphics(g);
	}
	
	/**
	 * Each repaint draws the border, refreshes the action's Graphics, and redraws the content in
	 * its inactive look.
	 */
	public void paint(Graphics g){	
		GraphicsUtility.draw3DRect(g,Color.gray,Color.black,0,0,nWidth,nHeight, false);
		action.setAdvGraphics(g);
		activate(false);
	}
	
	public boolean mouseDrag(Event event, int x, int y){		
		return action.mouseDrag(event,x,y);
	}
	
	public boolean mouseUp(Event event, int x, int y){		
		return action.mouseUp(event,x,y);
	}

	public boolean mouseDown(Event event,int x,int y){	
		return action.mouseDown(event,x,y);	
	}
	
	/**
	 * Losing focus hides the caret and disables it, so no caret is drawn while another component
	 * has focus.
	 */
	public boolean lostFocus(Event e,Object o){
		action.hideCaret();		
		action.disableCaret();
		return true;
	}
	
	public void requestFocus(){
		super.requestFocus();
	}
	
	public void enableCaret(){
		action.showCaret();
	}
	
	public void displayCaret(){
		action.drawCaret();
	}
	
	public boolean gotFocus(Event e,Object o){
		action.showCaret();		
		return true;
	}
	
	/**
	 * While editable, Enter and 13 only repaint and return false, and any other key pressed
	 * without Control goes to the edit action and is consumed. A read-only box leaves every key
	 * unhandled.
	 */
	public boolean keyDown(Event e,int key){
		if (bEditable){
			switch (key){
				case Event.ENTER:
				case 13:
					repaint();
					break;
				default:
					if (!e.controlDown()){
						action.editingAction(key);
						return true;
					}					
			}		
		}
		return false;
	}
	
	public String getText(){
		return action.getText();
	}
	public void setText(String text){		
		setText(text,true);
	}
	
	public void setText(String text,boolean draw){
		action.setText(text);
		if (draw)
			action.redrawNoSelect(getGraphics());
	}
	
	public void setEditable(boolean editable){
		bEditable = editable;
	}
	public boolean isEditable(){
		return bEditable;
	}
	
	/**
	 * The selection runs from 0 to the current text length.
	 */
	public void selectAll(){
		action.select(0,getText().length());
	}
	public void select(int start, int end){
		action.select(start,end);
	}
	
	public void deselectAll(){
		action.deselectAll();
	}
	public int getSelectionStart(){
		return action.getSelectionStart();
	}
	public int getSelectionEnd(){
		return action.getSelectionEnd();
	}
	
	public void hideCaret(){
		action.hideCaret();
	}
	public void showCaret(){
		action.showCaret();
	}
	public void placeCaret(int position){
		action.placeCaret(position);
	}
	
	public void moveCaretLeft(boolean shiftDown){
		action.moveCaretLeft(shiftDown);
	}
	public void moveCaretRight(boolean shiftDown){
		action.moveCaretRight(shiftDown);
	}
	public void moveCaretHome(boolean shift){
		action.moveCaretHome(shift);
	}
	public void moveCaretEnd(boolean shift){
		action.moveCaretEnd(shift);
	}
	public void drawText(int selectionStart,int selectionEnd){		
		action.drawText(selectionStart,selectionEnd);
	}
	public void drawBackground(int startWidth,int endWidth){
		action.drawBackground(startWidth,endWidth);
	}
	/**
	 * Paints the text at the box size, in the active or inactive look, using a fresh Graphics from
	 * the component.
	 */
	public void activate(boolean active){
		action.paint(action.setAdvGraphics(getGraphics()),getText(),nWidth,nHeight,active);
	}
	
	/**
	 * Pads the text with leading spaces. For a box 80 wide, text 20 wide and a space 4 wide, size
	 * is 30 and numSpaces is 7. The loop runs numSpaces+1 times, so 8 spaces are added. A
	 * numSpaces of zero still adds one space, and a negative one, when the text is wider than the
	 * box, adds none.
	 */
	public void centerText(String text){
		FontMetrics metrics = getFontMetrics(getFont());
		if (metrics == null) return;
				
		int width = metrics.stringWidth(text);
		int size = (size().width-width)/2;
		int charWidth = metrics.charWidth(' ');
		
		int numSpaces = size/charWidth;
		while (numSpaces-- >= 0){			
			text = new StringBuffer().append(" ").append(text).toString();
		}
		setText(text);
	}
}

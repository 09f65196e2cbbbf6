/*
 * Implements the formula bar's name box. It shows the active cell or range name centered, and
 * selects its whole text on the first click. On Enter it either jumps to a typed cell address or
 * defines a new name for the active range on the current page. setView must be called before keys
 * or clicks are handled, because name handling and all navigation go through the View. While a
 * cell edit is running, keys are forwarded to the view instead.
 */
package corel.quattro.docview;

import corel.quattro.engine.CellPos;
import corel.quattro.engine.CellRef;
import corel.quattro.engine.Range;
import corel.quattro.engine.RangeRef;

import java.awt.Event;
import java.awt.Graphics;

public class DefinedNameArea extends EditArea {
	View view;
	QuattroEvent event;
	
	public DefinedNameArea(){
		super(true, 2, 2);
		setText("A1");
	}
	
	public void setView(View v){
		this.view = v;
		// The QuattroEvent created here is the one keyDown uses to check and add defined names.
		event = new QuattroEvent();
	}
		
	public void paint(Graphics graphics){
		super.paint(graphics);
		centerText(getText());
		// Clearing the active flag after each repaint means the next mouse press is handled as a
		// first click again (see handleEvent).
		action.m_bActive = false;
	}
	
	public boolean keyDown(Event e,int key){
		if (view != null){			
			// Outside the embedded area the key is left unhandled. While a cell edit is running,
			// the key goes to the view rather than the name box.
			if (!view.checkIfInEmbeddedArea()){
				return false;
			}
			if (view.isCellEditActive()){
				view.keyDown(e,key);
				return true;
			}
		}
		
		switch (key){
			case Event.TAB:
	        {
	        	return true;
	        }
				
			// Both carriage return (13) and Event.ENTER commit the entry. Text that parses as a
			// cell reference, e.g. "B7", moves the active cell there. Otherwise the text must pass
			// isValidName and canAddDefinedName to be stored as a name for the active range; if it
			// fails either check, the box falls back to showing the active range.
			case 13:
			case Event.ENTER:{
				CellPos pos = getRangePos(getText());
				if (pos!=null){
					((SheetView)view).makeCellAcitve(pos);
				}else{
					if (isValidName(getText())){
						if (event.canAddDefinedName(view,getText())){
							event.addDefineName(view,getText(), getRangeRef());
							view.setCellRefText(getText());
						}else{
							view.setCellRefText(view.getActiveRange());
						}
					}else{
						view.setCellRefText(view.getActiveRange());
						view.showErrorMessageBox("Please type a valid name for the selection.");
					}
				}
				view.Update(18);
				view.requestFocus();
				break;				
			}
			case Event.LEFT:
				moveCaretLeft(e.shiftDown());
				break;
			case Event.RIGHT:
				moveCaretRight(e.shiftDown());
				break;
			case Event.HOME:					
				moveCaretHome(e.shiftDown());
				break;
			case Event.END:					
				moveCaretEnd(e.shiftDown());
				break;	
		}	
		// Every case except TAB also reaches EditArea.keyDown. That method repaints on Enter and
		// passes other non-control keys to the edit action.
		return super.keyDown(e,key);
	}
	
	
	public boolean handleEvent(Event event){
		switch (event.id){
		case Event.MOUSE_DOWN:
			if (view != null){
				if (view.isCellEditActive()){
					view.requestFocus();
					return true;
				}else if (!view.checkIfInEmbeddedArea()){
					return true;
				}
			}	
			view.getContainer().getUIManager().dismissAllDropDowns();
			// When the box is inactive, the press only redraws the text. The matching release
			// activates the box and selects everything, so the first click picks the whole name
			// instead of placing a caret.
			if (!action.m_bActive){
				setText(getText());
				return true;
			}
			return super.mouseDown(event,event.x,event.y);
		case Event.MOUSE_UP:
			if (view.isCellEditActive()) return true;
			if (!action.m_bActive){				
				activate(true);
				hideCaret();				
				selectAll();				
				return true;
			}
			return super.handleEvent(event);
		case Event.MOUSE_DRAG:
			if (view.isCellEditActive()) return true;
			if (!action.m_bActive) return true;	
			return super.handleEvent(event);
		}
		return super.handleEvent(event);
	}
	
	
	public boolean lostFocus(Event event,Object o){
		action.m_bActive = false;
		return super.lostFocus(event,o);
	}

	
	/**
	 * Removes every space, including the padding centerText adds, so the text reads back as the
	 * bare name; for example "A 1" becomes "A1".
	 */
	public String getText(){
		String temp = super.getText();
		StringBuffer buf = new StringBuffer();
		int length = temp.length();
		for(int i=0;i<length;i++){
			if (temp.charAt(i) != ' ')
				buf.append(temp.charAt(i));
		}
		return buf.toString();
	}
	
	private CellPos getRangePos(String value){
		CellRef ref = new CellRef(value);
		if (ref.IsValid()) return ref;
		return null;		
	}
	/**
	 * Accepts an ASCII letter followed only by letters or digits. "Sales2" passes, while "2Sales",
	 * "my_name" and the empty string do not.
	 */
	private boolean isValidName(String name){
		int length = name.length();
		
		if (length <= 0) return false;
		
		char character = name.charAt(0);
		if (!isChar(character)) return false;
		
		for (int i=1;i<length;i++){
			character = name.charAt(i);
			if (!(isChar(character)||isNumber(character))) return false;
		}
		return true;
	}
	/**
	 * Codes 65–90 and 97–122 are ASCII A–Z and a–z; isNumber's 48–57 are '0'–'9'.
	 */
	private boolean isChar(char c){
		if ((c > 64 && c < 91) || (c > 96 && c < 123)) return true;
		return false;
	}
	private boolean isNumber(char c){
		if ((c > 47 && c < 58)) return true;
		return false;
	}
	
	/**
	 * Copies the active range's four edges plus the current page number, so the defined name is
	 * tied to that page.
	 */
	private RangeRef getRangeRef(){
		Range r = view.getActiveRange();
		RangeRef ref = new RangeRef();
		ref.setRange(r.getTop(),r.getBottom(),r.getLeft(),r.getRight(),view.getPage().getNumber());
		return ref;
	}
}

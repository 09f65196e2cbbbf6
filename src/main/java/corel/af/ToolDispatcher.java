package corel.af;

import corel.af.joi.ToolI;

import java.awt.Event;
import java.util.Stack;

/**	Internal package level class.

	Maintains a stack of tools like an activity stack.
*/
class ToolDispatcher implements ToolI {
	/**
	 * The top holds the only tool that receives events.
	 */
	private Stack m_tools = new Stack();

	public ToolDispatcher() {
	}

	/**	Pop the topmost tool off the stack, deactivating it first.
		No deactivate calls are made on any tools that are still on
		the stack.
		Returns true if a tool was popped, else false. */
	public boolean pop() {
		boolean rc = false;
		// An empty stack returns false and makes no calls.
		if(peek()!=null) {
			// The tool is deactivated while still on top, before it is removed.
			peek().deactivate();
			m_tools.pop();
			rc = true;
		}
		return rc;
	}
	/**	Push a tool onto the stack after deactivating the tool already
		on the top. */
	public void push(ToolI tool) {
		if(peek()!=null) {
			// Only the previous top is deactivated; the new tool gets no activation call here.
			peek().deactivate();
		}
		m_tools.push(tool);
	}
	/**	Return the tool on the top of the stack. */
	public ToolI peek() {
	 	ToolI tool = null;
		if(!m_tools.empty()) {
			tool = (ToolI)m_tools.peek();
		}
	 	return tool;
	}
	/**	Deactivate and remove every tool on the stack. */
	public void deactivate() {
		while(!m_tools.empty()) {
			((ToolI)m_tools.peek()).deactivate();
			m_tools.pop();
		}
	}
	/**	dispatch the call to the head of the stack, or use the
		deafult behavior (none) if there is no tool. */
	public boolean mouseMove(Event event, int x, int y){
		// With no tool, false reports the event as not handled.
		if(m_tools.empty()) return false;
		return ((ToolI)m_tools.peek()).mouseMove(event, x, y);
	}
	/**	dispatch the call to the head of the stack, or use the
		deafult behavior (none) if there is no tool. */
	public boolean mouseDrag(Event event, int x, int y){
		if(m_tools.empty()) return false;
		return ((ToolI)m_tools.peek()).mouseDrag(event, x, y);
	}
	/**	dispatch the call to the head of the stack, or use the
		deafult behavior (none) if there is no tool. */
	public boolean mouseDown(Event event, int x, int y){
		if(m_tools.empty()) return false;
		return ((ToolI)m_tools.peek()).mouseDown(event, x, y);
	}
	/**	dispatch the call to the head of the stack, or use the
		deafult behavior (none) if there is no tool. */
	public boolean mouseUp(Event event, int x, int y){
		if(m_tools.empty()) return false;
		return ((ToolI)m_tools.peek()).mouseUp(event, x, y);
	}
	/**	dispatch the call to the head of the stack, or use the
		deafult behavior (none) if there is no tool. */
	public boolean mouseExit(Event event, int x, int y){
		if(m_tools.empty()) return false;
		return ((ToolI)m_tools.peek()).mouseExit(event, x, y);
	}
	/**	dispatch the call to the head of the stack, or use the
		deafult behavior (none) if there is no tool. */
	public boolean mouseEnter(Event event, int x, int y){
		if(m_tools.empty()) return false;
		return ((ToolI)m_tools.peek()).mouseEnter(event, x, y);
	}
	/**	dispatch the call to the head of the stack, or use the
		deafult behavior (none) if there is no tool. */
	public boolean keyDown(Event event, int x){
		if(m_tools.empty()) return false;
		return ((ToolI)m_tools.peek()).keyDown(event, x);
	}
	/**	dispatch the call to the head of the stack, or use the
		deafult behavior (none) if there is no tool. */
	public boolean keyUp(Event event, int x){
		if(m_tools.empty()) return false;
		return ((ToolI)m_tools.peek()).keyUp(event, x);
	}
	/**	dispatch the call to the head of the stack, or use the
		deafult behavior (none) if there is no tool. */
	public void paint(){
		if(!m_tools.empty()) {
			((ToolI)m_tools.peek()).paint();
		}
	}
	/**	dispatch the call to the head of the stack, or use the
		deafult behavior (none) if there is no tool. */
	public void update(){
		if(!m_tools.empty()) {
			((ToolI)m_tools.peek()).update();
		}
	}
}

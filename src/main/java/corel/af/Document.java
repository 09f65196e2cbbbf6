/*
 * An abstract document model bound to an owning Container. As an Observable, it passes each update
 * it receives on to its own observers. Undo and redo go to a TransactionManager when one is set.
 * Persistence stores only the owner reference under the key "APP". Printing runs on a separate
 * PrintThread, and a flag blocks new print jobs until setPrintingStatus(false) clears it.
 */
package corel.af;

import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.FrameI;
import corel.af.joi.ObserverI;
import corel.af.joi.UIUpdateI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;

import java.awt.Event;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Properties;

public abstract class Document extends Observable implements UndoableDataI, ObserverI, UIUpdateI, Persistable {

	/**
	 * Object id stays -2 until setOID assigns one.
	 */
	private long m_lOID = -2;

    	Container	m_owner;
	private	FrameI		m_frame;
	protected	TransactionManager	m_TransactionManager;
	private	boolean		m_bPrinting = false;

	public void init(Container owner) {
		m_owner = owner;
	}

	public Container getOwner() {
		return m_owner;
	}

	public TransactionManager getTransactionManager()
	{
		return m_TransactionManager;
	}
	public void setTransactionManager( TransactionManager theObj )
	{
		m_TransactionManager = theObj;
	}

	public boolean swap(Object pc, AttributeContainer attrCont) {
		return false;
	}

	public boolean handleEvent(Event evt) {
		return false;
	}

	public boolean action(Event evt, Object what) {
		boolean handled = false;

		if ( !handled && what instanceof String && evt.id == Event.ACTION_EVENT ) {
				String command = (String) what;
			// Only the exact "Print..." action string starts printing; anything else returns false
			// for other handlers.
			if ( command.equals( "Print..." ) ) {
				startPrintJob("Print...");
				handled = true;
			}
		}

		return handled;
	}

	public void processUndo() {
		// Without a manager, or with nothing to undo, this does nothing.
		if ( m_TransactionManager != null && m_TransactionManager.canUndo() ) {
			m_TransactionManager.undo();
		}
	}

	public void processRedo() {
		if ( m_TransactionManager != null && m_TransactionManager.canRedo() ) {
			m_TransactionManager.redo();
		}
	}

	public void update(Object obj, Object extra) {
		// setChanged is required because Observable.notifyObservers does nothing otherwise; only
		// obj is forwarded and extra is dropped.
		setChanged();
		notifyObservers( obj );
	}

	public void routeUIUpdate(Hashtable table, boolean showUpdate) {
		// A true flag applies states via setUIStates, and false refreshes via updateUI; both are
		// empty here.
		if ( showUpdate )
			setUIStates( table );
		else
			updateUI( table );
	}

	public void setUIStates(Hashtable table) {}

	public void updateUI(Hashtable table) {}

	public void updateUIStates() {}

	public void importFile(DataInputStream dataInputStream, boolean append) {}

	public void exportFile(DataOutputStream dataOutputStream) {}


    	public long getOID() {
        	return m_lOID;
    	}

    	public void setOID(long lOID) {
        	m_lOID = lOID;
   	}

    	public void setData(SetData sd) throws PersistException {
        	// Writes the owner under "APP", the same key getData reads back.
        	sd.setObject("APP", m_owner);
    	}

    	public void getData(GetData gd) throws PersistException {
        	m_owner = (Container) gd.getObject("APP");
    	}

	public void startPrintJob(String text)
	{
		startPrintJob(text,null,null);
	}

	public void startPrintJob(String text, Properties defaultProps)
	{
		startPrintJob(text,defaultProps,null);
	}

	public void startPrintJob(String text, Properties defaultProps, java.awt.Frame frame)
	{
		if( !m_bPrinting )
		{
			// The flag is set before the thread starts, so further calls are ignored until it is
			// cleared.
			m_bPrinting = true;
			Thread printthread = new PrintThread(this,text,defaultProps,frame);
			if (printthread != null)
			{
				printthread.start(); 
				// Yields so the new print thread gets a chance to run before the caller continues.
				Thread.yield();
			}
		}
	}
	public void print(AdvPrintJob advprintjob)
	{
		View view = getOwner().getActiveView();
		// Only the active view is printed; with no active view, end() is not called on the print
		// job.
		if(view != null)
		{
			AdvGraphics advgraphics = advprintjob.getAdvGraphics(view.getGraphics());
			view.print(advgraphics);
			advgraphics.dispose();
                	advprintjob.end();
		}
	}
	public void setPrintingStatus (boolean flag)
	{
		m_bPrinting = flag;
	}

}

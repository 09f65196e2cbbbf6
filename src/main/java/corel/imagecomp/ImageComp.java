/*
 * Embeds an image in a host container. The image settings live in m_data, and an ImageCompDoc does
 * the loading and drawing. getData reads the settings. If no document exists yet, it sets
 * m_bSendDataToDoc so that the next paint that has a document does the handover: setImageData,
 * clearing the initial-file flag, marking the document clean, and loading through the image
 * observer. startEdit records the parent container, which serves as the preferred image observer
 * and the event target. stopEdit re-enables the shared dropdown UI items and then forgets the
 * parent. The zoom factor is passed to every draw.
 */
package corel.imagecomp;

import corel.af.Container;
import corel.af.Document;
import corel.af.ExchangeData;
import corel.af.UIManager;
import corel.af.View;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.MenuBarI;
import corel.af.joi.MenuI;
import corel.af.joi.UIManagerI;
import corel.af.joi.ZoomI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.Hashtable;


public class ImageComp extends Container implements ZoomI {

	/**
	 * Set by startEdit and cleared by stopEdit; RequestDeleteMe posts to it directly, so it only
	 * works while an edit session is open.
	 */
	protected java.awt.Container m_ParentContainerView;
             
	/**
	 * Settings read by getData and written by setData; during a save it may be swapped for the
	 * document's own data object.
	 */
	protected ImageCompData m_data = new ImageCompData();      

	protected double m_zoomFactor = 1.0;

	/**
	 * True while loaded settings are waiting to be handed to a document; paint performs the
	 * handover once, and setData keeps m_data instead of the document's older data while it is
	 * set.
	 */
	protected boolean m_bSendDataToDoc = false;
	
	

	public ImageComp() {
		super();		
    }

	public String getDocClass() {		
		return "corel.imagecomp.ImageCompDoc";		
   	}
       
	public String getDefaultViewClass()
	{
		return "corel.imagecomp.ImageCompView";
	}   
    	
	public void startEdit(java.awt.Container container, UIManagerI uiManagerI) {		
		m_ParentContainerView = container;   
		super.startEdit(container, uiManagerI);
   	}

	
	public void stopEdit() {
		enableDropDown(Boolean.TRUE);
		super.stopEdit();
		m_ParentContainerView = null;
	}

	/**
	 * The draw size starts as the component size and takes the clip size only when the clip is at
	 * least as large on both axes: size 200x100 with clip 300x150 draws at 300x150, but clip
	 * 300x80 keeps 200x100.
	 */
	public synchronized void paint(AdvGraphics  pGraphics) {		
	
		ImageCompDoc imagecompdoc = (ImageCompDoc) getDocument();	

		ImageObserver imgObserverView = getImageObserver();
		
	if ( null != imagecompdoc ) {
		if ( m_bSendDataToDoc ) {
			// Cleared before the handover so that later paints don't repeat it.
			m_bSendDataToDoc = false;
			
			imagecompdoc.setImageData( m_data );
	
			imagecompdoc.getAndClearNeedInitialImageFileFlag();
		
			imagecompdoc.setDirty( false );

			// Loading needs a Component, so with a non-Component observer or none the image is not
			// loaded here.
			if ( imgObserverView instanceof Component ) {
				imagecompdoc.loadImage( (Component) imgObserverView );
			}
		}
			
		Dimension dimDrawSize = new Dimension( size().width, size().height );
		
		if (pGraphics != null) {
			
			Graphics Picasso = pGraphics.getGraphics();
	
			if (Picasso != null) {
				Rectangle rectClipping = Picasso.getClipRect();
	
				if (rectClipping.width >= dimDrawSize.width &&
					rectClipping.height >= dimDrawSize.height) {
						dimDrawSize.width = rectClipping.width;
						dimDrawSize.height = rectClipping.height;
	
					   }
				}
		}        		

		imagecompdoc.drawImage( pGraphics, dimDrawSize, false, false, m_zoomFactor, imgObserverView );
	}
	
	}

	/**
	 * Prefers the parent container from startEdit and falls back to the container's active view;
	 * returns null when neither is an ImageObserver.
	 */
	public ImageObserver getImageObserver() {

				ImageObserver imgObserverView = null;
				
				View containerView = getContainerView();

				if ( m_ParentContainerView instanceof ImageObserver )
					imgObserverView = (ImageObserver) m_ParentContainerView;
				else if ( containerView instanceof ImageObserver )
					imgObserverView = (ImageObserver) containerView;

		return ( imgObserverView );
	}
	
	/**
	 * Returns the enclosing corel.af Container's active view only when that view is also an
	 * ImageObserver, otherwise null.
	 */
	public View getContainerView() 
	{
		View containerView = null;
	 
		if ( getContainer() instanceof Container )
		{
			containerView = getContainer().getActiveView();
			if ( ! (containerView instanceof ImageObserver) )
				containerView = null;
		}
		return(containerView);
	}

	public void setUIStates(Hashtable uiStates)
	{
		super.setUIStates(uiStates);
		uiStates.put("Image",Boolean.TRUE);
		uiStates.put("View Options...",Boolean.TRUE);
		uiStates.put("Replace...",Boolean.TRUE);
	} 
	
	/**
	 * Gives the insert, Image and zoom items the same enabled state.
	 */
	public void enableDropDown(Boolean bool) {

		UIManager uiManager = getUIManager();
			uiManager.updateUIState("Select component to insert",bool);
			uiManager.updateUIState("WordPerfect Component",bool);
			uiManager.updateUIState("Quattro Pro Component",bool);
			uiManager.updateUIState("Chart Component",bool);
		
			uiManager.updateUIState("Image",bool);		  			  			  			  

			uiManager.updateUIState("Zoom Drop Down",bool);
			uiManager.updateUIState("Zoom",bool);		
	}

	public void updateUIStates() {
		
		// Everything is disabled first, so the three enables that follow leave only this
		// component's image commands on.
		enableDropDown(Boolean.FALSE);
				
		getUIManager().updateUIState("Image",Boolean.TRUE);   
		
		getUIManager().updateUIState("View Options...",Boolean.TRUE);
		getUIManager().updateUIState("Replace...",Boolean.TRUE);

	}


	/**
	 * The two items added here are the ones setUIStates and updateUIStates enable.
	 */
	public void fillMenuBar(MenuBarI menuBar)
	 {
		super.fillMenuBar( menuBar );
		
		MenuI menu = menuBar.addMenu("Image");                
		menu.addMenuItem("View Options...");
		menu.addMenuItem("Replace...");
		
	}
		  
	/**
	 * Saving writes the document's current image data when it has some and no handover is
	 * pending, so it replaces m_data; otherwise m_data is written. A successful save marks the
	 * document clean.
	 */
	public void setData(SetData sd) throws PersistException {

		Document imagecompdoc = getDocument(); 
		super.setData(sd);
		if( imagecompdoc instanceof ImageCompDoc && !m_bSendDataToDoc){ 
			ImageCompData docData = ((ImageCompDoc)imagecompdoc).getImageData();
		    if(null != docData){
				m_data = docData;
			}
		}
		m_data.setData(sd);
		if( imagecompdoc instanceof ImageCompDoc){
			((ImageCompDoc)imagecompdoc).setDirty(false);
		}		   
	}
	
	/**
	 * Reads into a fresh object, so an unrecognised stored version leaves defaults rather than the
	 * previous load's values.
	 */
	public void getData(GetData peedyCheeky) throws PersistException{	
		super.getData(peedyCheeky);
		m_data = new ImageCompData();
		m_data.getData(peedyCheeky);

		ImageCompDoc imagecompdoc = (ImageCompDoc)getDocument();
		// With no document yet, the handover waits for paint; otherwise it runs now with the same
		// steps paint uses.
		if ( null == imagecompdoc ) {
			m_bSendDataToDoc = true;
		} else {
			imagecompdoc.setImageData( m_data );
	
			imagecompdoc.getAndClearNeedInitialImageFileFlag();
		
			imagecompdoc.setDirty( false );

			ImageObserver imgObserverView = getImageObserver();
			if ( imgObserverView instanceof Component ) {
				imagecompdoc.loadImage( (Component) imgObserverView );
			}
		}
			
		
	}
    
	/**
	 * Treated as dirty whenever there is no ImageCompDoc to ask.
	 */
	public boolean isDirty() {
		boolean dirty = true;
		if (getDocument() instanceof ImageCompDoc) {
			dirty = ((ImageCompDoc) getDocument()).isDirty();
		}
		return dirty;
	}

	/**
	 * Sends the parent an event with id 1001 carrying ExchangeData whose id is 1, sender this and
	 * receiver the parent.
	 */
	public void RequestDeleteMe(){
		ExchangeData exData = new ExchangeData();
		exData.setSender(this);
		exData.setReceiver(m_ParentContainerView);
		exData.setId(1);
		m_ParentContainerView.postEvent( new Event (m_ParentContainerView, 1001, exData));
	}

	public double getZoomFactor(){
		return (m_zoomFactor);
	}

	public void setZoomFactor( double zoomFactor ) {
		m_zoomFactor = zoomFactor;
	}

	/**
	 * Accepts the product only when it lands exactly on 0.5, 0.75, 1.0, 1.5 or 2.0. From 1.0 with
	 * ratio 1.5 the zoom becomes 1.5; from 1.5 the same ratio gives 2.25, and the zoom stays at
	 * 1.5.
	 */
	public void extendZoomFactor( double ratio ) {

		double newZoomFactor = m_zoomFactor * ratio;


		if(newZoomFactor == 0.50 ||
		   newZoomFactor == 0.75 ||
		   newZoomFactor == 1.00 ||
		   newZoomFactor == 1.50 ||
		   newZoomFactor == 2.00) {

			m_zoomFactor = newZoomFactor;
		}
	}

	/**
	 * Uses the enclosing container's zoom when it implements ZoomI, else 1.0.
	 */
	public double getParentZoomFactor() {
		double parentZoomFactor = 1.0;

		if ( getContainer() instanceof ZoomI )
			parentZoomFactor = ((ZoomI) getContainer()).getZoomFactor();
		return ( parentZoomFactor );
	}


	protected void finalize() throws Throwable {
	
		m_ParentContainerView = null;
		m_data = null;
	}

	
}

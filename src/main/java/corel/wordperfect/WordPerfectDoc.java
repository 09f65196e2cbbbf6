/*
 * Wraps a corel.wf.Doc store and its WordPerfect container as a framework Document. When the
 * document is new, init builds a fresh store, registers the attribute and content definitions
 * through defaultTypes, and creates the root _Document. When it is restored, getData has already
 * reloaded the store and re-run defaultTypes, so init leaves the store alone. defaultTypes reads a
 * set of parallel instance tables, one entry per content type, to build each ContentDef. Import
 * and export load their converter classes by name and then call gotoTap on the active
 * WordPerfectScenes view; file name, directory, modified flag and object identifier are kept for
 * the framework.
 */
package corel.wordperfect;

import corel.af.AdvPrintJob;
import corel.af.Container;
import corel.af.ContainerView;
import corel.af.Document;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.af.util.Debug;
import corel.wf.AttrArray;
import corel.wf.AttrComputation;
import corel.wf.AttrDef;
import corel.wf.AttrSet;
import corel.wf.ComponentScene;
import corel.wf.Content;
import corel.wf.ContentDef;
import corel.wf.Doc;
import corel.wf.EnumInteger;
import corel.wf.FrameScene;
import corel.wf.RootParent;
import corel.wf.TextScene;
import corel.wf.WPExportConverterI;
import corel.wf.WPImportConverterI;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Observable;

//
// WordPerfectDoc
//
//	The Document subclass that wraps a corel.wf.Doc.
//

public class WordPerfectDoc extends Document implements Persistable
{	

	// Constants used to initialize the document
	private static String Bound_Document = Doc.bindToken( "_Document" );
	/**
	 * Tokens are bound once through Doc.bindToken and reused. defaultTypes compares content types
	 * with Bound_Document by reference, and that works because knownContentTypes holds this same
	 * string object.
	 */
	private static String Bound_Tap = Doc.bindToken( "_Tap" );
	private static String BoundClass = Doc.bindToken( "Class" );   
	private static String BoundLeft = Doc.bindToken( "Left" );
	private static String Bound_Section = Doc.bindToken( "_Section" );
	private static String BoundWidth = Doc.bindToken( "Width" );
	private static String BoundHeight = Doc.bindToken( "Height" );    
	private static String BoundLMargin = Doc.bindToken( "LMargin" );  
	private static String BoundRMargin = Doc.bindToken( "RMargin" );
	private static String BoundTMargin = Doc.bindToken( "TMargin" );
	private static String BoundBMargin = Doc.bindToken( "BMargin" );
	/**
	 * One shared zero value, used for the four margins that setEmbeddedRealEstate clears.
	 */
	private static Integer ZERO = new Integer(0);

	/**
	 * WordPerfectDoc constructor
	 */
	public WordPerfectDoc()
	{
	}

	/** 
	 * Initialize the whole doc
	 * @param container Container for WordPerfectDoc
	 */
	public void init(Container container)
	{
		// The framework base is initialized before anything else. The cast below throws
		// ClassCastException if the container is not a WordPerfect.
		super.init(container);

		Debug.outLine("WordPerfectDoc::init");

		// get WordPerfect (Container) object and tell document about it
		m_WPContainer = (WordPerfect)container;

		//create underlying WordForm document store, fill in defaults
		if (m_readFromDisk == false)
		{
			// A new store is built only when getData has not restored one. For a restored
			// document, getData has already set m_DocumentStore and run defaultTypes, and running
			// this branch would replace the loaded content.
			m_DocumentStore = new Doc();
			// The definitions are registered before newDocument, so the store already holds the
			// _Document content definition, whose rule calls for one or more _Section children,
			// when the root is created. Right after that, an embedded instance clears
			// m_hasRealEstate.
			defaultTypes();
			m_DocumentStore.newDocument(Bound_Document);

			// does this instance have real estate (ie. are we being displayed now)
			if(m_WPContainer.isWpEmbedded())
				m_hasRealEstate = false;
		}
	}

	/**
	 * True by default. init clears it for an embedded instance, and setEmbeddedRealEstate sets it
	 * back once the first section has been sized.
	 */
	boolean hasRealEstate()
	{
		return m_hasRealEstate;
	}

	// this method is only used for embedded WordPerfects
	void setEmbeddedRealEstate(int width, int height)
	{
		// make sure to reduce width and height to account for the wp border
		int nHBorders = width - m_WPContainer.hBorderWidth() * 2;
		// Twice the border is taken off each dimension, one border per side. For example, width
		// 100 with a horizontal border of 4 gives 92. Results of zero or less, such as width 6
		// with that border giving -2, are raised to 1 below, so the section never gets a
		// non-positive size.
		int nVBorders = height - m_WPContainer.vBorderHeight() * 2;
		// if too small, just force it to be 1
		if(nHBorders <= 0)
			nHBorders = 1;
		if(nVBorders <= 0)
			nVBorders = 1;

		// Only the first child of the root is resized; under the _Document rule that child is a
		// _Section. If the root has no child, nothing changes and the real-estate flag keeps its
		// old value.
		Content firstSection = m_DocumentStore.getContent().getFirstChild();
		if(firstSection != null)
		{
			m_hasRealEstate = true;
			// The section's attribute set is cloned, edited and then installed through setAttrSet,
			// not changed in place. The section gets the reduced size and all four margins set to
			// zero, so its content fills the area inside the border.
			AttrSet firstSectionAttrs = (AttrSet)firstSection.getAttrSet().clone();
			firstSectionAttrs.setAttr(BoundWidth, new Integer(nHBorders));
			firstSectionAttrs.setAttr(BoundHeight, new Integer(nVBorders));
			firstSectionAttrs.setAttr(BoundLMargin, ZERO);
			firstSectionAttrs.setAttr(BoundRMargin, ZERO);
			firstSectionAttrs.setAttr(BoundTMargin, ZERO);
			firstSectionAttrs.setAttr(BoundBMargin, ZERO);
			firstSection.setAttrSet(firstSectionAttrs);
		}
	}

	/** 
	 * Return the wp document store
	 * @return  wp document store object
	 */
	public Doc getDocumentStore()
	{ 
		// Null until init, getData or setDocumentStore has set it.
		return m_DocumentStore; 
	}
	
	public Container getWPContainer()
	{ 
		// Returned as the framework Container type. The field itself holds the WordPerfect that
		// init or getData set.
		return m_WPContainer; 
	}
	
	/** 
	 * Set the wp document store
	 * @param docStore Wp document store object
	 */
	public void setDocumentStore(Doc docStore)
	{ 
		Debug.outLine("WordPerfectDoc::setDocumentStore");
		// defaultTypes is not run here, so the definitions already on the given Doc are used as
		// they are. No change notice is sent.
		m_DocumentStore = docStore; 
	}


	/**
	 * An update operation has occurred to the underlying data and
	 * all views need to be refreshed
	 *
	 * @param obs The observable object calling update
	 *	(eg. the underlying or content)
	 * @param arg An object giving detail about the update
	 */
	public void update(Observable obs, Object arg)
	{  
		// Receives change notices from an observed object and only writes a debug line. No view is
		// touched here.
		Debug.outLine("WordPerfectDoc::update");
	}

	/** 
	 * Tell the world that we have changed
	 */
	public void setWPChanged()
	{
		// Forwards to the inherited setChanged so that other classes can mark this document
		// changed.
		setChanged();
	}

	/**
	 * Get the persistable identifier
	 * @return Object identifier
	 */
	public long getOID()
	{
		return m_lOID;
	}

	/**
	 * Set the persistable identifier
	 * @param oid object identifier
	 */
	public void setOID(long oid)
	{
		m_lOID = oid;
	}

	/**
	 * Set data for persistent store
	 * @param setData Set data store
	 */
	public void setData(SetData setData)
		throws PersistException
	{
		super.setData(setData);
		// The base class writes its own data first. The two keys written here must match the ones
		// getData reads back.
		setData.setObject("DocumentStore", m_DocumentStore);
		setData.setObject("WPContainer", m_WPContainer);
	}

	/**
	 * Get data from persistable store
	 * @param getData Get data store
	 */
	public void getData(GetData getData)
		throws PersistException
	{
		super.getData(getData);
		// Reads the same keys that setData wrote. The container cast throws if the stored object
		// is not a WordPerfect.
		m_DocumentStore = (Doc)getData.getObject("DocumentStore");
		// defaultTypes then registers the definitions again on the loaded store. Setting
		// m_readFromDisk makes a later init keep this store instead of building a new one.
		m_WPContainer = (WordPerfect)getData.getObject("WPContainer");

		// restore the document store default values
		defaultTypes();
		//we now have content loaded from disk
		m_readFromDisk = true;
	}

	/**
	 * Set the document directory
	 * @param  dir
	 */
	public void setDirectory(String dir)
	{
		m_docDirectory = dir;
	}

	/**
	 * Set the document file name
	 * @param file
	 */
	public void setFile(String file)
	{
		m_docFile = file;
	}

	/**
	 * Set the document modification flag
	 * @param  modified
	 */
	public void setModified(boolean modified)
	{
		// Besides storing the flag, this gives the UI manager, when there is one, title flags 0
		// while modified and 1 once unmodified.
		m_docModified = modified;
		if(m_WPContainer.getUIManager() != null)
		{   
			m_WPContainer.getUIManager().setTitleFlags(modified ? 0 : 1);
		}
	}

	/**
	 * Is document modified?
	 *
	 * @return True if the document is modified, false otherwise
	 */
	public boolean isModified()
	{
		return m_docModified;
	}

	/**
	 * Retrieve the document file
	 * @return  Document file
	 */
	public String getFile()
	{
		return m_docFile;
	}

	/**
	 * Retrieve the document directory
	 * @return  Document directory
	 */
	public String getDirectory()
	{
		return m_docDirectory;
	}

	/**
	 * Print the current view
	 * @param  printJob  Advanced print job handle
	 */
	public void print(AdvPrintJob printJob)
	{
		// print active scene only if WPScenes is_a current active document

		ContainerView activeView = getOwner().getActiveContainerView();
		// Printing goes to the active view only when that view is a WordPerfectScenes. With no
		// active view, or with any other view type, the base Document print handles the job.
		if((activeView == null) || ((activeView instanceof WordPerfectScenes) == false))
		{
			super.print(printJob);
			return;
		}

		((WordPerfectScenes)activeView).print(printJob);
	}

	/** 
	 * Import the file into the document with the given name
	 * @param  fileName
	 */
	public void importFile(String fileName)
	{
		// Opens the named file and imports it with the custom flag false. An IOException from
		// opening or closing is swallowed, so the caller gets no sign of failure.
		FileInputStream file = null;

		try 
		{
			file = new FileInputStream(fileName);
			importFile(new DataInputStream(file), false);
			file.close();
		} 
		catch (java.io.IOException ioe) {}
	}

	/** 
	 * Import the file into the document from the input stream
	 * @param  source    the input stream that contains the document
	 * @param  custom    flag passed on to the import converter
	 */
	public void importFile(DataInputStream source, boolean custom)
	{
		Class converterClass = null;
		WPImportConverterI converter = null;

		try
		{
			// The import converter is found by class name at run time. If that class is absent or
			// cannot be instantiated, the matching catch below swallows the error, so nothing is
			// imported and no exception reaches the caller.
			converterClass = Class.forName("corel.wf.converters.ICFImport");
			converter = (WPImportConverterI) converterClass.newInstance();

			// The converter works directly on this document's store and reads from the given
			// stream. The caller's custom flag is passed through, and the two middle arguments are
			// null.
			converter.init(getDocumentStore(), null, null, source, custom);

			// insert performs the conversion. An IOException raised here is also caught below and
			// dropped.
			converter.insert();

			// scroll to tap
			ContainerView view = getOwner().getActiveContainerView();
			// The active view is scrolled to the tap only when it is a WordPerfectScenes.
			// Otherwise the method returns after the insert.
			if(view == null || ((view instanceof WordPerfectScenes) == false) )
				return;
			((WordPerfectScenes)view).gotoTap();
		}
		catch (java.lang.ClassNotFoundException cnfe) {}
		catch (java.lang.InstantiationException ie) {}
		catch (java.lang.IllegalAccessException iae) {}
		catch (java.io.IOException ioe) {}
	}

	/** 
	 * Export the document to the output stream
	 * @param  destination  the output stream that receives the document
	 */
	public void exportFile(DataOutputStream destination)
	{
		try
		{
			Class converterClass = null;
			WPExportConverterI converter = null;

			// As with import, the converter is found by name. Its failures are reported to the
			// caller as a RuntimeException.
			converterClass = Class.forName("corel.wf.converters.ICFExport");
			// newInstance needs an accessible no-argument constructor. An InstantiationException
			// or IllegalAccessException becomes a RuntimeException that carries the original
			// exception's text.
			converter = (WPExportConverterI) converterClass.newInstance();

			converter.init(getDocumentStore(), destination);
			// export writes the store to the destination stream. This method neither flushes nor
			// closes that stream, so it stays with the caller.
			converter.export();

			// scroll to tap
			ContainerView view = getOwner().getActiveContainerView();
			// As after import, the active WordPerfectScenes view, if there is one, is scrolled to
			// the tap once export has returned.
			if(view == null || ((view instanceof WordPerfectScenes) == false) )
				return;
			((WordPerfectScenes)view).gotoTap();
		}
		catch (java.lang.ClassNotFoundException cnfe) { throw new RuntimeException(cnfe.toString()); }
		catch (java.lang.InstantiationException ie) { throw new RuntimeException(ie.toString()); }
		catch (java.lang.IllegalAccessException iae) { throw new RuntimeException(iae.toString()); }
		catch (java.io.IOException ioe) { throw new RuntimeException(ioe.toString()); }
	}

	/** 
	 * Registers the attribute and content definitions of the document store
	 */
	private void defaultTypes()
	{
		//register core enumerations
		int count, cca, ccv, ix;
		// running index into knownContentPresentationValues
		int presentationValueIndex = 0;
		// Registration runs in a fixed order. First come the scene classes' own attribute
		// definitions, then the RelFontRatios and SScriptValues tables that presentation formulas
		// index, then one ContentDef per entry of knownContentTypes. The loop reads eight tables
		// at the same index, and it reads knownContentPresentationValues in order across all
		// types, so every one of these tables must keep its entries aligned.
		AttrDef atdf;
		// count is the number of content types, ten in the table below; each of the other per-type
		// tables also holds ten entries.
		count = knownContentTypes.length;
		ccv = 0;

		// The TextScene, FrameScene, ComponentScene and RootParent definitions go onto this store
		// before any content definition is built.
		TextScene.registerAttrDefs( m_DocumentStore );
		FrameScene.registerAttrDefs( m_DocumentStore );
		ComponentScene.registerAttrDefs( m_DocumentStore );
		RootParent.registerAttrDefs( m_DocumentStore );

		// RelFontRatios maps eight size and script names to integer ratios. Its values come from
		// the set added to _Document's defaults, and the FSize formulas index it by
		// _Character.RelSize and by _Character.SScript.
		atdf = new AttrDef( Doc.bindToken("RelFontRatios"), EnumRelFontRatios, EnumRelFontRatiosClasses,
						   m_DocumentStore );
		m_DocumentStore.registerAttrDef( atdf );

		// SScriptValues maps the three script names to integers. The SScript presentation formula
		// looks them up by _Character.SScript.
		AttrDef atdfSScript = new AttrDef( Doc.bindToken("SScriptValues"), EnumSScriptValues, EnumSScriptValuesClasses,
						   m_DocumentStore );
		m_DocumentStore.registerAttrDef( atdfSScript );

		//register all document content definitions
		for (ix = 0; ix < count; ++ix)
		{
			String contentType;
			ContentDef cnln;
			contentType = knownContentTypes[ix];

			AttrSet[] defaults = null;
			// Only the _Document type gets defaults; every other type passes null. The reference
			// comparison holds because knownContentTypes stores the Bound_Document object itself.
			if(contentType == Bound_Document)
			{
				Object[][] defs = knownDocumentDefaults;
				// bits first counts the non-null rows of knownDocumentDefaults, and then serves as
				// a write index that counts down.
				int bits = 0;
				AttrSet[] dlls = new AttrSet[defs.length];

				//create attribute sets
				for(ccv = dlls.length - 1; ccv >= 0; ccv--)
					if(defs[ccv] != null)
						bits++;
				// The array holds one set per non-null default row, plus the two lookup-table sets
				// at the end. With eight non-null rows it has ten slots: slot 8 holds
				// RelFontRatios and slot 9 holds SScriptValues.
				dlls = new AttrSet[bits + 2];
				dlls[bits] = new AttrSet( m_DocumentStore,
							   Doc.bindToken( "RelFontRatios" ), defaultRelFontRatios );
				dlls[bits + 1] = new AttrSet( m_DocumentStore,
							   Doc.bindToken( "SScriptValues" ), defaultSScriptValues );
				// Rows are written from the top slot down. _Section's row (ccv 0) lands in slot 7
				// and _FrameBreak's (ccv 7) in slot 0, and each set is typed by the content type
				// at the same index. A row at _Document's own index would be typed null, but that
				// row is null here.
				for(ccv = 0; ccv < defs.length; ccv++)
				{
					Object[] refVal = defs[ccv];
					if(refVal != null)
						if(ix != ccv)
							dlls[--bits] = new AttrSet(m_DocumentStore, knownContentTypes[ccv], refVal);
						else
							dlls[--bits] = new AttrSet(m_DocumentStore, null, refVal);
				}
		
				defaults = dlls;

			}
	
			//create presentation attribute sets
			AttrSet[] presentValues = null;
			// Each type gets one attribute set per presentation name, filled from the next row of
			// knownContentPresentationValues. For example, _Paragraph has two presentations and
			// takes rows 2 and 3 (counting from 0): the TextScene values and a character row. A
			// type with no presentations would pass null, but every row here has at least one.
			if((cca = knownContentPresentations[ix].length) > 0)
			{
				presentValues = new AttrSet[cca];

				for(ccv = 0; ccv < presentValues.length; ccv++)
					presentValues[ccv] = new AttrSet(m_DocumentStore, knownContentPresentations[ix][ccv], knownContentPresentationValues[presentationValueIndex++] );
			}
			else
				presentValues = null;

			//create content declaration
			cnln = new ContentDef( contentType, knownContentTokens[ix], knownContentClasses[ix], defaults, knownContentAliases[ix], presentValues, knownClasses[ix], knownRules[ix], knownOptions[ix], m_DocumentStore );

			//register content definition
			m_DocumentStore.registerAttrDef( cnln );
		}
	}
	
	/**
	 * The ten content types, in the order that every per-type table below follows.
	 */
	private String[] knownContentTypes = {
		Doc.bindToken( "_Section" ), Doc.bindToken( "_Columns" ), Doc.bindToken( "_Paragraph" ),
		Doc.bindToken( "_Character" ), Doc.bindToken( "_SectionAnchoredComponent" ), Doc.bindToken( "_ParagraphAnchoredComponent" ),
		Doc.bindToken( "_CharacterAnchoredComponent" ), Doc.bindToken( "_FrameBreak" ), WordPerfectDoc.Bound_Document, WordPerfectDoc.Bound_Tap
	};

	/**
	 * Attribute tokens declared by each content type. Within each type they line up with
	 * knownContentClasses and knownContentAliases; _Document declares none.
	 */
	private String[][] knownContentTokens = {
		{
			Doc.bindToken( "Width" ), Doc.bindToken( "Height" ), Doc.bindToken( "TMargin" ), Doc.bindToken( "BMargin" ),
			Doc.bindToken( "LMargin" ), Doc.bindToken( "RMargin" ), Doc.bindToken( "BgColor" ), Doc.bindToken( "BgFill" ), Doc.bindToken( "BgType" )
		}, { Doc.bindToken( "Columns" ), Doc.bindToken( "Margin" ) },
		{
			Doc.bindToken( "LSpacing" ), Doc.bindToken( "ParaSpacing" ), Doc.bindToken( "Justify" ),
			Doc.bindToken( "FIndent" ), Doc.bindToken( "Prefix" ), Doc.bindToken( "BulletStyle" ),
			Doc.bindToken( "LIndent" ), Doc.bindToken( "RIndent" ), Doc.bindToken( "TabWidths" ), Doc.bindToken( "TabTypes" )
		},
		{
			Doc.bindToken( "FName" ), Doc.bindToken( "FSize" ), Doc.bindToken( "Bold" ), Doc.bindToken( "Ital" ),
			Doc.bindToken( "Und" ), Doc.bindToken( "Strk" ), Doc.bindToken( "FgColor" ),	Doc.bindToken( "RelSize" ), Doc.bindToken( "SScript" )
		},
		{
			Doc.bindToken( "Component" ), Doc.bindToken( "RelFrame" ), Doc.bindToken( "HorzAnchor" ),
			Doc.bindToken( "HorzOffset" ), Doc.bindToken( "VertAnchor" ), Doc.bindToken( "VertOffset" ), Doc.bindToken( "WrapType" ),
			Doc.bindToken( "Width" ), Doc.bindToken( "Height" )
		}, { 
			Doc.bindToken( "Component" ), Doc.bindToken( "HorzAnchor" ), Doc.bindToken( "HorzOffset" ),
			Doc.bindToken( "VertOffset" ), Doc.bindToken( "WrapType" ), Doc.bindToken( "Width" ), Doc.bindToken( "Height" )
		}, { 
			Doc.bindToken( "Component" ), Doc.bindToken( "AdjustHeight" ), Doc.bindToken( "VertAnchor" ), Doc.bindToken( "VertOffset" ),
			Doc.bindToken( "WrapType" ), Doc.bindToken( "Width" ), Doc.bindToken( "Height" )
		}, {
			Doc.bindToken( "Request" )
		}, {}, {
			Doc.bindToken( "Tap" )
		}
	};
	/**
	 * Per-attribute aliases that line up with knownContentTokens; null means no alias. Each of the
	 * three anchored-component types pairs every attribute with a computation naming the same
	 * attribute on one of its presentations, such as _FrameAnchorPresentation.Width for Width.
	 */
	private AttrComputation[][] knownContentAliases = {
		{ null, null, null, null, null, null, null, null, null }, { null, null }, { null, null, null, null, null, null, null, null, null, null },
		{ null, null, null, null, null, null, null, null, null },
		{
			(AttrComputation)AttrComputation.constructValue( "#_ComponentPresentation.Component" ),
			(AttrComputation)AttrComputation.constructValue( "#_FrameAnchorPresentation.RelFrame" ),
			(AttrComputation)AttrComputation.constructValue( "#_FrameAnchorPresentation.HorzAnchor" ),
			(AttrComputation)AttrComputation.constructValue( "#_FrameAnchorPresentation.HorzOffset" ),
			(AttrComputation)AttrComputation.constructValue( "#_FrameAnchorPresentation.VertAnchor" ),
			(AttrComputation)AttrComputation.constructValue( "#_FrameAnchorPresentation.VertOffset" ),
			(AttrComputation)AttrComputation.constructValue( "#_FrameAnchorPresentation.WrapType" ), 
			(AttrComputation)AttrComputation.constructValue( "#_FrameAnchorPresentation.Width" ),
			(AttrComputation)AttrComputation.constructValue( "#_FrameAnchorPresentation.Height" )
		}, {
			(AttrComputation)AttrComputation.constructValue( "#_ComponentPresentation.Component" ),
			(AttrComputation)AttrComputation.constructValue( "#_TextAnchorPresentation.HorzAnchor" ),
			(AttrComputation)AttrComputation.constructValue( "#_TextAnchorPresentation.HorzOffset" ),
			(AttrComputation)AttrComputation.constructValue( "#_TextAnchorPresentation.VertOffset" ),
			(AttrComputation)AttrComputation.constructValue( "#_TextAnchorPresentation.WrapType" ),
			(AttrComputation)AttrComputation.constructValue( "#_TextAnchorPresentation.Width" ),
			(AttrComputation)AttrComputation.constructValue( "#_TextAnchorPresentation.Height" )
		}, {
			(AttrComputation)AttrComputation.constructValue( "#_ComponentPresentation.Component" ),
			(AttrComputation)AttrComputation.constructValue( "#_CharacterAnchorPresentation.AdjustHeight" ),
			(AttrComputation)AttrComputation.constructValue( "#_CharacterAnchorPresentation.VertAnchor" ),
			(AttrComputation)AttrComputation.constructValue( "#_CharacterAnchorPresentation.VertOffset" ),
			(AttrComputation)AttrComputation.constructValue( "#_CharacterAnchorPresentation.WrapType" ),
			(AttrComputation)AttrComputation.constructValue( "#_CharacterAnchorPresentation.Width" ),
			(AttrComputation)AttrComputation.constructValue( "#_CharacterAnchorPresentation.Height" )
		}, { null }, { }, { null }
	};

	//static Enumerations
	private static String[] EnumBgType = { Doc.bindToken( "Solid" ), Doc.bindToken( "Fill" ) };

	/**
	 * Name lists wrapped by EnumInteger in knownContentClasses. The matching defaults in
	 * knownDocumentDefaults name entries from these lists, such as Left for Justify and Circle for
	 * BulletStyle.
	 */
	private static String[] EnumParaJustify = { Doc.bindToken("Left"),Doc.bindToken( "Right" ), Doc.bindToken( "Center" ), Doc.bindToken( "Full" ),
										Doc.bindToken( "All" ) };
	private static String[] EnumParaPrefix = { 
		Doc.bindToken( "None" ), Doc.bindToken( "Bullet" ), Doc.bindToken( "Number" )
	};
	private static String[] EnumBulletStyle = { 
		Doc.bindToken( "Circle" ), Doc.bindToken( "Square" ), Doc.bindToken( "Triangle" ), Doc.bindToken( "Diamond" )
	};

	private static String[] EnumSectHorzAnch = { 
		Doc.bindToken( "Left" ), Doc.bindToken( "Center" ), Doc.bindToken( "Right" ), Doc.bindToken( "LMargin" ),
		Doc.bindToken( "CMargin" ), Doc.bindToken( "RMargin" ) 
	};
	private static String[] EnumSectVertAnch = { 
		Doc.bindToken( "Top" ), Doc.bindToken( "Center" ), Doc.bindToken( "Bottom" ), Doc.bindToken( "TMargin" ),
		Doc.bindToken( "CMargin" ), Doc.bindToken( "BMargin" ) 
	};
	private static String[] EnumSectWrapType = { 
		Doc.bindToken( "None" ), Doc.bindToken( "Through" ), Doc.bindToken( "LgSquare" ), Doc.bindToken( "LSquare" ), Doc.bindToken( "RSquare" ),
		Doc.bindToken( "BSquare" ), Doc.bindToken( "LgContour" ), Doc.bindToken( "LContour" ), Doc.bindToken( "RContour" ), Doc.bindToken( "BContour" ) 
	};

	private static String[] EnumParaHorzAnch = { 
		Doc.bindToken( "Left" ), Doc.bindToken( "Center" ), Doc.bindToken( "Right" ), Doc.bindToken( "LIndent" ),
		Doc.bindToken( "CIndent" ), Doc.bindToken( "RIndent" ) 
	};
	/**
	 * This is the same array object as EnumSectWrapType, so a change to either list changes both
	 * enumerations.
	 */
	private static String[] EnumParaWrapType = EnumSectWrapType;

	private static String[] EnumParaTabType = { 
		Doc.bindToken( "Left" ), Doc.bindToken( "Right" ), Doc.bindToken( "Center" ), Doc.bindToken( "Decimal" ),
		Doc.bindToken( "DotLeft" ), Doc.bindToken( "DotRight" ), Doc.bindToken( "DotCenter" ), Doc.bindToken( "DotDecimal" )
	};

	private static String[] EnumCharVertAnch = { 
		Doc.bindToken( "Top" ), Doc.bindToken( "Center" ), Doc.bindToken( "Bottom" ), Doc.bindToken( "Baseline" )
	};
	/**
	 * Character-anchored components allow only these two wrap types. Their default, BSquare, is
	 * one of them.
	 */
	private static String[] EnumCharWrapType = { Doc.bindToken( "Through" ), Doc.bindToken( "BSquare" ) };

	//now define text attributes
	private static String[] EnumRelFontSize = { 
		Doc.bindToken( "Fine" ), Doc.bindToken( "Small" ), Doc.bindToken( "Normal" ),
		Doc.bindToken( "Large" ), Doc.bindToken( "Very Large" ), Doc.bindToken( "Extra Large" ) 
	};
	/**
	 * Eight names, in the same order as the eight IntegerClass entries of
	 * EnumRelFontRatiosClasses. The trailing comma adds no element.
	 */
	private static String[] EnumRelFontRatios = {
		Doc.bindToken( "Fine" ), Doc.bindToken( "Small" ), Doc.bindToken( "Normal" ), Doc.bindToken( "Large" ), 
		Doc.bindToken( "Very Large" ), Doc.bindToken( "Extra Large" ), Doc.bindToken( "Superscript" ), 
		Doc.bindToken( "Subscript" ),
	};
	private static Object[] EnumRelFontRatiosClasses = {
		Doc.IntegerClass, Doc.IntegerClass, Doc.IntegerClass, Doc.IntegerClass, Doc.IntegerClass, 
		Doc.IntegerClass, Doc.IntegerClass, Doc.IntegerClass,
	};
	/**
	 * Name and value pairs for the RelFontRatios set. The FSize formulas divide by 10000 after
	 * each lookup, so Normal at 10000 leaves a size unchanged: 4234 with RelSize and SScript both
	 * Normal stays 4234. With SScript Superscript at 6000, integer division gives 4234 × 6000 /
	 * 10000 = 2540.
	 */
	private static Object[] defaultRelFontRatios = {
		Doc.bindToken( "Fine" ), new Integer( 6000 ), Doc.bindToken( "Small" ), new Integer( 8000 ),
		Doc.bindToken( "Normal" ), new Integer( 10000 ), Doc.bindToken( "Large" ), new Integer( 12000 ),
		Doc.bindToken( "Very Large" ), new Integer( 15000 ), Doc.bindToken( "Extra Large" ), new Integer( 20000 ),
		Doc.bindToken( "Superscript" ), new Integer( 6000 ), Doc.bindToken( "Subscript" ), new Integer( 6000 ),
	};
	/**
	 * Script choices for _Character.SScript. Each of these names also keys both RelFontRatios and
	 * SScriptValues, so both lookups can be indexed by it.
	 */
	private static String[] EnumSScript = { 
		Doc.bindToken( "Superscript" ), Doc.bindToken( "Subscript" ), Doc.bindToken( "Normal" )
	};

	private static String[] EnumSScriptValues = {
		Doc.bindToken("Superscript"), Doc.bindToken("Subscript"), Doc.bindToken("Normal")
	};
	private static Object[] EnumSScriptValuesClasses = {
		Doc.IntegerClass, Doc.IntegerClass, Doc.IntegerClass
	};
	/**
	 * Name and value pairs for SScriptValues: values of equal size but opposite sign for super-
	 * and subscript, and zero for Normal.
	 */
	private static Object[] defaultSScriptValues = {
		 Doc.bindToken( "Superscript" ), new Integer(49150), Doc.bindToken( "Subscript" ), new Integer(-49150),
		 Doc.bindToken( "Normal" ), new Integer(0)
	};

	/**
	 * The value class for each attribute, lined up token by token with knownContentTokens. Plain
	 * classes cover numbers, strings, colours and booleans, EnumInteger wraps a name list for
	 * enumerated attributes, and AttrArray holds the tab lists.
	 */
	private Object[][] knownContentClasses = {
		{
			Doc.IntegerClass, Doc.IntegerClass, Doc.IntegerClass, Doc.IntegerClass, Doc.IntegerClass, Doc.IntegerClass,
			Doc.ColorClass, Doc.FillClass, new EnumInteger(0, EnumBgType)
		},
		{ Doc.IntegerClass, Doc.IntegerClass },
		{
			Doc.IntegerClass, Doc.IntegerClass, new EnumInteger(0, EnumParaJustify), Doc.IntegerClass, new EnumInteger(0, EnumParaPrefix),
			new EnumInteger(0, EnumBulletStyle), Doc.IntegerClass, Doc.IntegerClass, new AttrArray(Doc.IntegerClass),
			new AttrArray(new EnumInteger(0, EnumParaTabType))
		},
		{
			Doc.StringClass, Doc.IntegerClass, Doc.BooleanClass, Doc.BooleanClass, Doc.BooleanClass, Doc.BooleanClass,
			Doc.ColorClass, new EnumInteger(0, EnumRelFontSize), new EnumInteger(0, EnumSScript)
		},
		{
			Doc.AttrSetClass, Doc.IntegerClass, new EnumInteger(0, EnumSectHorzAnch), Doc.IntegerClass, new EnumInteger(0, EnumSectVertAnch),
			Doc.IntegerClass, new EnumInteger(0, EnumSectWrapType), Doc.IntegerClass, Doc.IntegerClass
		},
		{
			Doc.AttrSetClass, new EnumInteger(0, EnumParaHorzAnch), Doc.IntegerClass, Doc.IntegerClass, new EnumInteger(0, EnumParaWrapType), 
			Doc.IntegerClass, Doc.IntegerClass
		},
		{
			Doc.AttrSetClass, Doc.BooleanClass, new EnumInteger(0, EnumCharVertAnch), Doc.IntegerClass, new EnumInteger(0, EnumCharWrapType),
			Doc.IntegerClass, Doc.IntegerClass
		},
		{
			Doc.IntegerClass
		},
		{ },
		{
			Doc.TapClass
		}
	};
	/**
	 * Eighteen equal tab widths, used as the paragraph TabWidths default. By the scale that the
	 * inch comments below imply, each is half an inch.
	 */
	private Object[] defTabWidths = {
		new Integer( 12700 ), new Integer( 12700 ), new Integer( 12700 ), new Integer( 12700 ), new Integer( 12700 ),
		new Integer( 12700 ), new Integer( 12700 ), new Integer( 12700 ), new Integer( 12700 ), new Integer( 12700 ),
		new Integer( 12700 ), new Integer( 12700 ), new Integer( 12700 ), new Integer( 12700 ), new Integer( 12700 ),
		new Integer( 12700 ), new Integer( 12700 ), new Integer( 12700 )
	};
	/**
	 * A single Left entry, used as the paragraph TabTypes default.
	 */
	private Object[] defTabTypes = {
		WordPerfectDoc.BoundLeft
	};

	/**
	 * Default name and value pairs per content type, lined up with knownContentTypes and read only
	 * while _Document's defaults are built; _Document and _Tap have no row. Since 215900 is marked
	 * as 8.5 inches, 25400 is one inch, so each page margin defaults to an inch. _FrameBreak's
	 * Request defaults to Integer.MAX_VALUE.
	 */
	private Object[][] knownDocumentDefaults = {
		{
			Doc.bindToken( "Width" ), new Integer( 215900 ), //(8.5"in)
			Doc.bindToken( "Height" ), new Integer( 279400 ), //(11"in)
			Doc.bindToken( "TMargin" ), new Integer( 25400 ),
			Doc.bindToken( "BMargin" ), new Integer( 25400 ),
			Doc.bindToken( "LMargin" ), new Integer( 25400 ),
			Doc.bindToken( "RMargin" ), new Integer( 25400 ),
			Doc.bindToken( "BgColor" ), Color.white,
			Doc.bindToken( "BgFill" ), null,
			Doc.bindToken( "BgType" ), Doc.bindToken("Solid")
		},
		{ Doc.bindToken("Columns"), new Integer(1), Doc.bindToken("Margin"), new Integer(12700) },
		{
			Doc.bindToken( "LSpacing" ),           new Integer(65536),
			Doc.bindToken( "ParaSpacing" ),        new Integer(65536),
			Doc.bindToken( "Justify" ),            Doc.bindToken( "Left" ),
			Doc.bindToken( "FIndent" ),            new Integer(0),
			Doc.bindToken( "Prefix" ),             Doc.bindToken( "None" ),
			Doc.bindToken( "BulletStyle" ),        Doc.bindToken( "Circle" ),
			Doc.bindToken( "LIndent" ),            new Integer(0),
			Doc.bindToken( "RIndent" ),            new Integer(0),
			Doc.bindToken( "TabWidths" ),          defTabWidths,
			Doc.bindToken( "TabTypes" ),           defTabTypes
		},
		{ 
			Doc.bindToken( "FName" ), "TimesRoman", Doc.bindToken( "FSize" ), new Integer(4234),
			Doc.bindToken( "Bold" ), Boolean.FALSE, Doc.bindToken( "Ital" ), Boolean.FALSE, Doc.bindToken( "Und" ), Boolean.FALSE,
			Doc.bindToken( "Strk" ), Boolean.FALSE, Doc.bindToken( "FgColor" ), Color.black,
			Doc.bindToken( "RelSize" ), Doc.bindToken( "Normal" ), Doc.bindToken( "SScript" ),
			Doc.bindToken( "Normal" )
		}, {
			Doc.bindToken( "RelFrame" ),    new Integer(0),
			Doc.bindToken( "HorzAnchor" ),  Doc.bindToken( "Left" ),
			Doc.bindToken( "HorzOffset" ),  new Integer(0),
			Doc.bindToken( "VertAnchor" ),  Doc.bindToken( "Top" ),
			Doc.bindToken( "VertOffset" ),  new Integer(0),
			Doc.bindToken( "WrapType" ),    Doc.bindToken( "BSquare" ),
			Doc.bindToken( "Width" ),       new Integer(0),
			Doc.bindToken( "Height" ),      new Integer(0)
		}, {
			Doc.bindToken( "HorzAnchor" ),  Doc.bindToken( "Left" ),
			Doc.bindToken( "HorzOffset" ),  new Integer(0),
			Doc.bindToken( "VertOffset" ),  new Integer(0),
			Doc.bindToken( "WrapType" ),    Doc.bindToken( "BSquare" ),
			Doc.bindToken( "Width" ),       new Integer(0),
			Doc.bindToken( "Height" ),      new Integer(0)
		}, {
			Doc.bindToken( "AdjustHeight" ),  Boolean.TRUE,
			Doc.bindToken( "VertAnchor" ),    Doc.bindToken( "Baseline" ),
			Doc.bindToken( "VertOffset" ),    new Integer(0),
			Doc.bindToken( "WrapType" ),      Doc.bindToken( "BSquare" ),
			Doc.bindToken( "Width" ),         new Integer(0),
			Doc.bindToken( "Height" ),        new Integer(0)
		}, {
			Doc.bindToken( "Request" ), new Integer(Integer.MAX_VALUE)
		}, null, null
	};
	/**
	 * The store class used for each content type; only _Paragraph uses TextClass.
	 */
	private Class[] knownClasses = {
		Doc.ContentClass, Doc.ContentClass, Doc.TextClass, Doc.ContentClass,
		Doc.ContentClass, Doc.ContentClass, Doc.ContentClass, Doc.ContentClass,
		Doc.ContentClass, Doc.ContentClass
	};
	/**
	 * Content models per type, in DTD-like notation. A _Document holds one or more _Section. A
	 * _Section holds anchored components followed by paragraphs, columns or frame breaks. The
	 * three anchored-component types, _FrameBreak and _Tap are EMPTY.
	 */
	private String[] knownRules = {
		"(_SectionAnchoredComponent*, (_Paragraph | _Columns | _FrameBreak)+)",
		"((_Paragraph|_FrameBreak)+)",
		"(_ParagraphAnchoredComponent*, (#PCDATA | _Character | _CharacterAnchoredComponent)*)",
		"((_CharacterAnchoredComponent | #PCDATA)+)",
		"EMPTY", "EMPTY", "EMPTY", "EMPTY", "(_Section+)", "EMPTY"
	};

	/**
	 * Option tokens that knownOptions attaches to the content types.
	 */
	private static String BoundDeleteIfEmpty = Doc.bindToken( "DeleteIfEmpty" );
	private static String BoundCollapseIfDefault = Doc.bindToken( "CollapseIfDefault" );
	private static String BoundJoinWherePossible = Doc.bindToken( "JoinWherePossible" );
	private static String BoundChildrenInheritText =  Doc.bindToken( "ChildrenInheritText" );
	private static String BoundEncapsulateChildren = Doc.bindToken( "EncapsulateChildren" );
	private static String BoundUseSupportCharacter = Doc.bindToken( "UseSupportCharacter" );
	private static String BoundUseNewlineSeparator = Doc.bindToken( "UseNewlineSeparator" );
	private static String BoundPreserveRootAttrs = Doc.bindToken( "PreserveRootAttrs" );

	/**
	 * Options per content type; _FrameBreak, _Document and _Tap carry none.
	 */
	private String[][] knownOptions = {
		{ WordPerfectDoc.BoundDeleteIfEmpty }, { WordPerfectDoc.BoundDeleteIfEmpty, WordPerfectDoc.BoundJoinWherePossible, WordPerfectDoc.BoundCollapseIfDefault },
		{ WordPerfectDoc.BoundUseNewlineSeparator, WordPerfectDoc.BoundPreserveRootAttrs}, {
			WordPerfectDoc.BoundDeleteIfEmpty, WordPerfectDoc.BoundJoinWherePossible, WordPerfectDoc.BoundChildrenInheritText,
			WordPerfectDoc.BoundCollapseIfDefault
		},
		{ WordPerfectDoc.BoundChildrenInheritText, WordPerfectDoc.BoundEncapsulateChildren }, {
			WordPerfectDoc.BoundEncapsulateChildren 
		},
		{ WordPerfectDoc.BoundUseSupportCharacter, WordPerfectDoc.BoundEncapsulateChildren }, {
		}, { }, { }
	};

	/**
	 * Presentation names per type, fifteen in all. They match the fifteen rows of
	 * knownContentPresentationValues in order.
	 */
	private String[][] knownContentPresentations = {
		{ Doc.bindToken("_FramePresentation") }, { Doc.bindToken("_FramePresentation") },
		{ Doc.bindToken("_TextPresentation"), Doc.bindToken("_CharacterPresentation") },
		{ Doc.bindToken("_CharacterPresentation") },
		{ Doc.bindToken("_ComponentPresentation"), Doc.bindToken("_FrameAnchorPresentation") },
		{ Doc.bindToken("_ComponentPresentation"), Doc.bindToken("_TextAnchorPresentation") },
		{ Doc.bindToken("_ComponentPresentation"), Doc.bindToken("_CharacterAnchorPresentation") },
		{ Doc.bindToken("_FrameBreakPresentation") }, { Doc.bindToken("_PlaceHolderPresentation") },
		{ Doc.bindToken("_PlaceHolderPresentation"), Doc.bindToken("_CharacterPresentation") }
	};
	/**
	 * Most entries copy a content attribute through a formula, and Class names the scene class
	 * that a presentation uses. The columns row fixes its size at Integer.MAX_VALUE, sets zero
	 * margins and computes CWidths. With the defaults, (215900 + 12700 - 25400 - 25400) / 1 -
	 * 12700 = 165100 for one column. Two columns give 88900 - 12700 = 76200 each, which with one
	 * gap again spans 165100.
	 */
	private Object[][] knownContentPresentationValues = {
		{
			Doc.bindToken("Class"), "corel.wf.FrameScene",
			Doc.bindToken("Width"), AttrComputation.constructValue("_Section.Width"),
			Doc.bindToken("Height"), AttrComputation.constructValue("_Section.Height"),
			Doc.bindToken("TMargin"), AttrComputation.constructValue("_Section.TMargin"),
			Doc.bindToken("BMargin"), AttrComputation.constructValue("_Section.BMargin"),
			Doc.bindToken("LMargin"), AttrComputation.constructValue("_Section.LMargin"),
			Doc.bindToken("RMargin"), AttrComputation.constructValue("_Section.RMargin"),
			Doc.bindToken("BgColor"), AttrComputation.constructValue("_Section.BgColor"),
			Doc.bindToken("BgFill"), AttrComputation.constructValue("_Section.BgFill"),
			Doc.bindToken("BgType"), AttrComputation.constructValue("_Section.BgType"),
			Doc.bindToken("Interaction"), Doc.bindToken("Page")
		},
		{
			Doc.bindToken("Class"), "corel.wf.FrameScene",
			Doc.bindToken("Width"), new Integer(Integer.MAX_VALUE),
			Doc.bindToken("Height"), new Integer(Integer.MAX_VALUE),
			Doc.bindToken("LMargin"), new Integer(0),
			Doc.bindToken("RMargin"), new Integer(0),
			Doc.bindToken("TMargin"), new Integer(0),
			Doc.bindToken("BMargin"), new Integer(0),
			Doc.bindToken("BgColor"), AttrComputation.constructValue("_Section.BgColor"),
			Doc.bindToken("BgFill"), AttrComputation.constructValue("_Section.BgFill"),
			Doc.bindToken("BgType"), AttrComputation.constructValue("_Section.BgType"),
			Doc.bindToken("Interaction"), Doc.bindToken("Page"),
			Doc.bindToken("CWidths"), 
				AttrComputation.constructValue("{(_Section.Width+_Columns.Margin-_Section.LMargin-_Section.RMargin)/_Columns.Columns-_Columns.Margin}"),
			Doc.bindToken("CMargins"), AttrComputation.constructValue("{_Columns.Margin}"),
			Doc.bindToken("Fixed"), Boolean.FALSE
		},
		{
			Doc.bindToken("Class"), "corel.wf.TextScene",
			Doc.bindToken("LSpacing"), AttrComputation.constructValue("_Paragraph.LSpacing"),
			Doc.bindToken("ParaSpacing"),   AttrComputation.constructValue("_Paragraph.ParaSpacing"),
			Doc.bindToken("Justify"), AttrComputation.constructValue("_Paragraph.Justify"),
			Doc.bindToken("FIndent"), AttrComputation.constructValue("_Paragraph.FIndent"),
			Doc.bindToken("Prefix"), AttrComputation.constructValue("_Paragraph.Prefix"),
			Doc.bindToken("BulletStyle"), AttrComputation.constructValue("_Paragraph.BulletStyle"),
			Doc.bindToken("LIndent"), AttrComputation.constructValue("_Paragraph.LIndent"),
			Doc.bindToken("RIndent"), AttrComputation.constructValue("_Paragraph.RIndent"),
			Doc.bindToken("TabWidths"), AttrComputation.constructValue("_Paragraph.TabWidths"),
			Doc.bindToken("TabTypes"), AttrComputation.constructValue("_Paragraph.TabTypes")
		},
		{
			Doc.bindToken("FName"), AttrComputation.constructValue("_Character.FName"),
			Doc.bindToken("FSize"), AttrComputation.constructValue("(((_Character.FSize*RelFontRatios[_Character.RelSize])/10000)*RelFontRatios[_Character.SScript])/10000"),
			Doc.bindToken("Bold"), AttrComputation.constructValue("_Character.Bold"),
			Doc.bindToken("Ital"), AttrComputation.constructValue("_Character.Ital"),
			Doc.bindToken("Und"), AttrComputation.constructValue("_Character.Und"),
			Doc.bindToken("Strk"), AttrComputation.constructValue("_Character.Strk"),
			Doc.bindToken("FgColor"), AttrComputation.constructValue("_Character.FgColor"),
			Doc.bindToken("SScript"), AttrComputation.constructValue("SScriptValues[_Character.SScript]")
		},
		{
			Doc.bindToken("FName"), AttrComputation.constructValue("_Character.FName"),
			Doc.bindToken("FSize"), AttrComputation.constructValue("(((_Character.FSize*RelFontRatios[_Character.RelSize])/10000)*RelFontRatios[_Character.SScript])/10000"),
			Doc.bindToken("Bold"), AttrComputation.constructValue("_Character.Bold"),
			Doc.bindToken("Ital"), AttrComputation.constructValue("_Character.Ital"),
			Doc.bindToken("Und"), AttrComputation.constructValue("_Character.Und"),
			Doc.bindToken("Strk"), AttrComputation.constructValue("_Character.Strk"),
			Doc.bindToken("FgColor"), AttrComputation.constructValue("_Character.FgColor"),
			Doc.bindToken("SScript"), AttrComputation.constructValue("SScriptValues[_Character.SScript]")
		},
		{
			Doc.bindToken("Class"), "corel.wf.ComponentScene",
			Doc.bindToken("Component"), AttrComputation.constructValue("_SectionAnchoredComponent.Component")
		},
		{
			Doc.bindToken("RelFrame"), AttrComputation.constructValue("_SectionAnchoredComponent.RelFrame"),
			Doc.bindToken("HorzAnchor"), AttrComputation.constructValue("_SectionAnchoredComponent.HorzAnchor"),
			Doc.bindToken("HorzOffset"), AttrComputation.constructValue("_SectionAnchoredComponent.HorzOffset"),
			Doc.bindToken("VertAnchor"), AttrComputation.constructValue("_SectionAnchoredComponent.VertAnchor"),
			Doc.bindToken("VertOffset"), AttrComputation.constructValue("_SectionAnchoredComponent.VertOffset"),
			Doc.bindToken("WrapType"), AttrComputation.constructValue("_SectionAnchoredComponent.WrapType"),
			Doc.bindToken("Width"), AttrComputation.constructValue("_SectionAnchoredComponent.Width"),
			Doc.bindToken("Height"), AttrComputation.constructValue("_SectionAnchoredComponent.Height")
		},
		{
			Doc.bindToken("Class"), "corel.wf.ComponentScene",
			Doc.bindToken("Component"), AttrComputation.constructValue("_ParagraphAnchoredComponent.Component")
		},
		{
			Doc.bindToken("HorzAnchor"), AttrComputation.constructValue("_ParagraphAnchoredComponent.HorzAnchor"),
			Doc.bindToken("HorzOffset"), AttrComputation.constructValue("_ParagraphAnchoredComponent.HorzOffset"),
			Doc.bindToken("VertOffset"), AttrComputation.constructValue("_ParagraphAnchoredComponent.VertOffset"),
			Doc.bindToken("WrapType"), AttrComputation.constructValue("_ParagraphAnchoredComponent.WrapType"),
			Doc.bindToken("Width"), AttrComputation.constructValue("_ParagraphAnchoredComponent.Width"),
			Doc.bindToken("Height"), AttrComputation.constructValue("_ParagraphAnchoredComponent.Height")
		},
		{
			Doc.bindToken("Class"), "corel.wf.ComponentScene",
			Doc.bindToken("Component"), AttrComputation.constructValue("_CharacterAnchoredComponent.Component")
		},
		{
			Doc.bindToken("AdjustHeight"), AttrComputation.constructValue("_CharacterAnchoredComponent.AdjustHeight"),
			Doc.bindToken("VertAnchor"), AttrComputation.constructValue("_CharacterAnchoredComponent.VertAnchor"),
			Doc.bindToken("VertOffset"), AttrComputation.constructValue("_CharacterAnchoredComponent.VertOffset"),
			Doc.bindToken("WrapType"), AttrComputation.constructValue("_CharacterAnchoredComponent.WrapType"),
			Doc.bindToken("Width"), AttrComputation.constructValue("_CharacterAnchoredComponent.Width"),
			Doc.bindToken("Height"), AttrComputation.constructValue("_CharacterAnchoredComponent.Height")
		},
		{
			Doc.bindToken("Request"), AttrComputation.constructValue("_FrameBreak.Request")
		},
		{
			Doc.bindToken("Class"),
			"corel.wf.RootParent",
		},
		{
			Doc.bindToken("Class"), "corel.wf.TapScene",
		},
		{
			Doc.bindToken("FName"), AttrComputation.constructValue("_Character.FName"),
			Doc.bindToken("FSize"), AttrComputation.constructValue("(((_Character.FSize*RelFontRatios[_Character.RelSize])/10000)*RelFontRatios[_Character.SScript])/10000"),
			Doc.bindToken("Bold"), AttrComputation.constructValue("_Character.Bold"),
			Doc.bindToken("Ital"), AttrComputation.constructValue("_Character.Ital"),
			Doc.bindToken("Und"), AttrComputation.constructValue("_Character.Und"),
			Doc.bindToken("Strk"), AttrComputation.constructValue("_Character.Strk"),
			Doc.bindToken("FgColor"), AttrComputation.constructValue("_Character.FgColor"),
			Doc.bindToken("SScript"), AttrComputation.constructValue("SScriptValues[_Character.SScript]")
		},
	};

	private WordPerfect m_WPContainer;		// reference to Container

	/**
	 * Built in init for a new document, restored in getData, or replaced by setDocumentStore.
	 * defaultTypes registers its definitions.
	 */
	private Doc m_DocumentStore;			// reference to the document store

	private String m_docDirectory;            // document directory

	private String m_docFile;              // document file name

	/**
	 * Changed only through setModified, which also updates the title flags.
	 */
	private boolean m_docModified = false;   // document is modified since last save

	// add document level data and methods to support sizing of embedded BE
	boolean m_hasRealEstate = true;

	/**
	 * Holds -2 until setOID supplies an identifier.
	 */
	private long m_lOID = -2; //Integer OID used for persistent write operations

	//true if WordPerfectDoc object was constructed from a data file
	private boolean m_readFromDisk = false;

}

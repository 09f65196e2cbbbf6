/*
 * Defines the document model behind a slide presentation. It owns a Doc store and, for a new
 * document, registers into it the attribute definitions and six content types (slide, character,
 * anchored component, anchored text, show, tap character) built from the parallel tables below,
 * then starts an empty document of the show attribute type. Loading runs the other way: getData
 * restores the store and the owning Presents container, registers the same definitions into that
 * store and sets m_readFromDisk, so the later init call keeps the loaded store instead of
 * replacing it. It also keeps file name, directory, modified flag and default fill, outline and
 * shape settings for the drawing tools, and sends printing to the active scenes view when there is
 * one.
 */
package corel.presents;

import corel.af.AdvPrintJob;
import corel.af.Container;
import corel.af.ContainerView;
import corel.af.Document;
import corel.af.advgraphics.Fill;
import corel.af.advgraphics.OutLine;
import corel.af.joi.FilterI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.af.util.Debug;
import corel.common.drawtools.drawi.ExtendedAttributeI;
import corel.common.drawtools.drawi.FillToolContainerI;
import corel.common.drawtools.drawi.OutlineToolContainerI;
import corel.common.drawtools.tools.FillAttributeTool;
import corel.common.drawtools.tools.OutlineAttributeTool;
import corel.wf.AttrArray;
import corel.wf.AttrComputation;
import corel.wf.AttrDef;
import corel.wf.AttrSet;
import corel.wf.ComponentScene;
import corel.wf.ContentDef;
import corel.wf.Doc;
import corel.wf.EnumInteger;
import corel.wf.FrameScene;
import corel.wf.RootParent;
import corel.wf.TextScene;

import java.awt.Color;
import java.util.Observable;
import java.util.Properties;

/**
 * Serves the persistence, filter, extended-attribute and fill/outline tool-container interfaces;
 * the tool-container ones are met by the fill, outline and shape fields and their accessors near
 * the end.
 */
public class PresentsDoc extends Document implements Persistable, FilterI, ExtendedAttributeI, FillToolContainerI, OutlineToolContainerI
{
	/**
	 * defaultTypes tests the type token with ==, and knownContentTypes holds this very field
	 * object, so that test matches the show entry.
	 */
	private static String Bound_Show                  = Doc.bindToken("_Show");
	private static String Bound_Tap					  = Doc.bindToken("_Tap");
	private static String Bound_Slide                 = Doc.bindToken("_Slide");

	private static String BoundWidth                   = Doc.bindToken("Width");
	private static String BoundHeight                  = Doc.bindToken("Height");
	private static String BoundLMargin                 = Doc.bindToken("LMargin");
	private static String BoundRMargin                 = Doc.bindToken("RMargin");
	private static String BoundTMargin                 = Doc.bindToken("TMargin");
	private static String BoundBMargin                 = Doc.bindToken("BMargin");

	private static Integer ZERO = new Integer(0);

// String data
	private String   m_docDirectory;
	/**
	 * File name and directory are plain strings set from outside; setData does not write them, nor
	 * the modified flag.
	 */
	private String   m_docFile;
	/**
	 * Starts true, so a new document counts as modified until setModified(false) is called.
	 */
	private boolean  m_docModified = true;

// Fill/Outline
	protected Fill m_defDisabledFill;
	/**
	 * Disabled-state fill and outline, reached only through the get/setDisabled accessors.
	 */
	protected OutLine m_defDisabledOutline;


	/**
	 * Object id stays -2 until setOID supplies one; neither setData nor getData carries it.
	 */
	private long m_lOID = -2;
	/**
	 * Set only by getData; tells init that the store was restored and must not be replaced by a
	 * fresh one.
	 */
	private boolean m_readFromDisk = false;

// object data
	private Presents m_WPContainer;

	/**
	 * The store into which every definition is registered; init creates it for a new document, or
	 * getData restores it.
	 */
	private Doc m_DocumentStore;

	/*
		List of known content types with any specialized tokens, presentations and attrsets associated with type (parent).
	*/

	private String[] knownContentTypes = {	Doc.bindToken("_Slide"), Doc.bindToken("_Character"),
											Doc.bindToken("_SlideAnchoredComponent"), Doc.bindToken("_SlideAnchoredText"),
											Bound_Show, Bound_Tap};

	/**
	 * Attribute token names per content type, with rows in the order of knownContentTypes (slide,
	 * character, component, text, show, tap). Each row is passed with the same row of
	 * knownContentClasses, knownContentAliases and the other per-type tables when defaultTypes
	 * builds that type's ContentDef.
	 */
	private String[][] knownContentTokens =
	{
		/* slide */ {Doc.bindToken("Width"), Doc.bindToken("Height"), Doc.bindToken("TMargin"), Doc.bindToken("BMargin"), Doc.bindToken("LMargin"), Doc.bindToken("RMargin"), Doc.bindToken("BgColor"), Doc.bindToken("SlideTrans"), Doc.bindToken("BgFill"), Doc.bindToken("BgType")},
		/* char */ {Doc.bindToken("FName"), Doc.bindToken("FSize"), Doc.bindToken("Bold"), Doc.bindToken("Ital"), Doc.bindToken("Und"), Doc.bindToken("Strk"), Doc.bindToken("FgColor"), Doc.bindToken("RelSize"), Doc.bindToken("SScript") },
		/* comp */ {Doc.bindToken("Component"), Doc.bindToken("RelFrame"), Doc.bindToken("HorzAnchor"), Doc.bindToken("HorzOffset"), Doc.bindToken("VertAnchor"), Doc.bindToken("VertOffset"), Doc.bindToken("WrapType"), Doc.bindToken("Width"), Doc.bindToken("Height")},
		/* text */ {Doc.bindToken("LSpacing"), Doc.bindToken("ParaSpacing"), Doc.bindToken("Justify"), Doc.bindToken("FIndent"), Doc.bindToken("Prefix"),
					Doc.bindToken("BulletStyle"), Doc.bindToken("LIndent"), Doc.bindToken("RIndent"), Doc.bindToken("TabWidths"), Doc.bindToken("TabTypes"),
					Doc.bindToken("RelFrame"), Doc.bindToken("HorzAnchor"), Doc.bindToken("HorzOffset"), Doc.bindToken("VertAnchor"), Doc.bindToken("VertOffset"), Doc.bindToken("WrapType"), Doc.bindToken("Width") },
		/* show */ new String[0],
		/* tapachar */ { Doc.bindToken("Tap")}
	};

	/**
	 * One alias per token, each row as long as its knownContentTokens row; null means no alias,
	 * otherwise the computation points at a presentation attribute, e.g. component Width resolves
	 * through #_FrameAnchorPresentation.Width. Only the component and text rows have aliases, and
	 * the text row's start at RelFrame, its eleventh token.
	 */
	private AttrComputation[][] knownContentAliases =
	{
		/* slide */ {null, null, null, null, null, null, null, null, null, null },
		/* char */  {null, null, null, null, null, null, null, null, null },
		/* comp */  { (AttrComputation)AttrComputation.constructValue("#_ComponentPresentation.Component"),
						(AttrComputation)AttrComputation.constructValue("#_FrameAnchorPresentation.RelFrame"),
						(AttrComputation)AttrComputation.constructValue("#_FrameAnchorPresentation.HorzAnchor"),
						(AttrComputation)AttrComputation.constructValue("#_FrameAnchorPresentation.HorzOffset"),
						(AttrComputation)AttrComputation.constructValue("#_FrameAnchorPresentation.VertAnchor"),
						(AttrComputation)AttrComputation.constructValue("#_FrameAnchorPresentation.VertOffset"),
						(AttrComputation)AttrComputation.constructValue("#_FrameAnchorPresentation.WrapType"),
						(AttrComputation)AttrComputation.constructValue("#_FrameAnchorPresentation.Width"),
						(AttrComputation)AttrComputation.constructValue("#_FrameAnchorPresentation.Height") },

		/* text */  { null, null, null, null, null, null, null, null, null, null,
						(AttrComputation)AttrComputation.constructValue("#_FrameAnchorPresentation.RelFrame"),
						(AttrComputation)AttrComputation.constructValue("#_FrameAnchorPresentation.HorzAnchor"),
						(AttrComputation)AttrComputation.constructValue("#_FrameAnchorPresentation.HorzOffset"),
						(AttrComputation)AttrComputation.constructValue("#_FrameAnchorPresentation.VertAnchor"),
						(AttrComputation)AttrComputation.constructValue("#_FrameAnchorPresentation.VertOffset"),
						(AttrComputation)AttrComputation.constructValue("#_FrameAnchorPresentation.WrapType"),
						(AttrComputation)AttrComputation.constructValue("#_FrameAnchorPresentation.Width") },
		/* show */  new AttrComputation[0],
		/* tapachar */    {null},
	};


	/*
		List of known tokens (that can be an enum) with enum values and enum classes
	*/

	private static String[] EnumBgType = {Doc.bindToken("Solid"), Doc.bindToken("Fill")};
	/**
	 * Name lists for enumerated tokens, each wrapped in EnumInteger(0, ...) in
	 * knownContentClasses. Every enumerated default in knownDocumentDefaults is a member of its
	 * list, e.g. Justify Left, Prefix None, BulletStyle Circle, BgType Solid.
	 */
	private static String[] EnumTextJustify = {Doc.bindToken("Left"), Doc.bindToken("Right"), Doc.bindToken("Center"), Doc.bindToken("Full"), Doc.bindToken("All")};
	private static String[] EnumTextPrefix = {Doc.bindToken("None"), Doc.bindToken("Bullet"), Doc.bindToken("Number")};
	private static String[] EnumBulletStyle = {Doc.bindToken("Circle"), Doc.bindToken("Square"), Doc.bindToken("Triangle"), Doc.bindToken("Diamond")};

	/**
	 * Anchor lists; knownContentClasses uses these slide variants for both the component and the
	 * text rows.
	 */
	private static String[] EnumSlideHorzAnch = {Doc.bindToken("Left"), Doc.bindToken("Center"), Doc.bindToken("Right"),
													Doc.bindToken("LMargin"), Doc.bindToken("CMargin"), Doc.bindToken("RMargin")};
	private static String[] EnumSlideVertAnch = {Doc.bindToken("Top"), Doc.bindToken("Center"), Doc.bindToken("Bottom"),
													Doc.bindToken("TMargin"), Doc.bindToken("CMargin"), Doc.bindToken("BMargin")};
	private static String[] EnumSlideWrapType = { Doc.bindToken("None"), Doc.bindToken("Through"),
													  Doc.bindToken("LgSquare"), Doc.bindToken("LSquare"), Doc.bindToken("RSquare"), Doc.bindToken("BSquare"),
													  Doc.bindToken("LgContour"), Doc.bindToken("LContour"), Doc.bindToken("RContour"), Doc.bindToken("BContour")};
	private static String[] EnumInteraction = {Doc.bindToken("Frame"), Doc.bindToken("Frame")};

	private static String[] EnumTextHorzAnch = {Doc.bindToken("Left"), Doc.bindToken("Center"), Doc.bindToken("Right"),
													Doc.bindToken("LIndent"), Doc.bindToken("CIndent"), Doc.bindToken("RIndent")};
	private static String[] EnumTextWrapType = EnumSlideWrapType;
	private static String[] EnumCharVertAnch =  { Doc.bindToken("Top"), Doc.bindToken("Center"), Doc.bindToken("Bottom"),
													Doc.bindToken("Baseline") };
	private static String[] EnumCharWrapType =	{ Doc.bindToken("Through"), Doc.bindToken("BSquare") };
	private static String[] EnumTextTabType = {Doc.bindToken("Left"), Doc.bindToken("Right"), Doc.bindToken("Center"), Doc.bindToken("Decimal"),
												 Doc.bindToken("DotLeft"), Doc.bindToken("DotRight"), Doc.bindToken("DotCenter"), Doc.bindToken("DotDecimal") };

	/**
	 * Relative size names for the character RelSize token; the ratios list below repeats them and
	 * adds the two script keys, so one ratio attribute serves both the RelSize and the SScript
	 * lookup.
	 */
	private static String[] EnumRelFontSize =  { Doc.bindToken("Fine"), Doc.bindToken("Small"), Doc.bindToken("Normal"),
												  Doc.bindToken("Large"), Doc.bindToken("Very Large"), Doc.bindToken("Extra Large")};

	/**
	 * Keys of the RelFontRatios attribute that defaultTypes registers, each typed as an integer by
	 * the matching classes list; the character FSize computation reads this attribute twice, once
	 * keyed by RelSize and once by SScript.
	 */
	private static String[] EnumRelFontRatios = { Doc.bindToken("Fine"), Doc.bindToken("Small"), Doc.bindToken("Normal"),
												  Doc.bindToken("Large"), Doc.bindToken("Very Large"), Doc.bindToken("Extra Large"),
												  Doc.bindToken("Superscript"), Doc.bindToken("Subscript")};
	private static Object[] EnumRelFontRatiosClasses = {Doc.IntegerClass, Doc.IntegerClass, Doc.IntegerClass, Doc.IntegerClass,
														Doc.IntegerClass, Doc.IntegerClass, Doc.IntegerClass, Doc.IntegerClass};
	/**
	 * Default ratios as alternating key/value pairs over a base of 10000. Traced through the FSize
	 * formula: FSize 12700 with RelSize Large gives 12700*12000/10000 = 15240; SScript Superscript
	 * then gives 15240*8000/10000 = 12192, while SScript Normal multiplies by 10000/10000 and
	 * leaves 15240. Divisions are integer, so remainders drop.
	 */
	private static Object[] defaultRelFontRatios =
	{
		Doc.bindToken("Fine"), new Integer(6000),
		Doc.bindToken("Small"), new Integer(8000),
		Doc.bindToken("Normal"), new Integer(10000),
		Doc.bindToken("Large"), new Integer(12000),
		Doc.bindToken("Very Large"), new Integer(15000),
		Doc.bindToken("Extra Large"), new Integer(20000),
		Doc.bindToken("Superscript"), new Integer(8000),
		Doc.bindToken("Subscript"), new Integer(8000)
	};

	private static String[] EnumSScript =				{ Doc.bindToken("Superscript"), Doc.bindToken("Subscript"), Doc.bindToken("Normal") };
	/**
	 * Keys of the SScriptValues attribute; the character presentation's SScript is looked up here
	 * by the content's SScript token.
	 */
	private static String[] EnumSScriptValues =			{ Doc.bindToken("Superscript"), Doc.bindToken("Subscript"), Doc.bindToken("Normal")};
	private static Object[] EnumSScriptValuesClasses = { Doc.IntegerClass, Doc.IntegerClass, Doc.IntegerClass };
	/**
	 * Default SScriptValues pairs: Superscript and Subscript are equal and opposite, Normal is 0.
	 */
	private static Object[] defaultSScriptValues =
	{
		Doc.bindToken("Superscript"), new Integer(49150),
		Doc.bindToken("Subscript"), new Integer(-49150),
		Doc.bindToken("Normal"), new Integer(0)
	};

	/**
	 * Value type per token for each content row; EnumInteger ties a token to a name list and
	 * AttrArray marks TabWidths as an integer array and TabTypes as an array of tab-type enums.
	 */
	private Object[][] knownContentClasses =
	{
		/* slide */ {Doc.IntegerClass, Doc.IntegerClass, Doc.IntegerClass, Doc.IntegerClass, Doc.IntegerClass, Doc.IntegerClass,
					 Doc.ColorClass, Doc.IntegerClass, Doc.FillClass, new EnumInteger(0, EnumBgType), new EnumInteger(0, EnumInteraction) },
		/* char */ {Doc.StringClass, Doc.IntegerClass, Doc.BooleanClass, Doc.BooleanClass, Doc.BooleanClass, Doc.BooleanClass,
					Doc.ColorClass, new EnumInteger(0, EnumRelFontSize), new EnumInteger(0, EnumSScript) },
		/* comp */ {Doc.AttrSetClass, Doc.IntegerClass, new EnumInteger(0, EnumSlideHorzAnch), Doc.IntegerClass, new EnumInteger(0, EnumSlideVertAnch), Doc.IntegerClass, new EnumInteger(0, EnumSlideWrapType), Doc.IntegerClass, Doc.IntegerClass },
		/* text */ {Doc.IntegerClass, Doc.IntegerClass, new EnumInteger(0, EnumTextJustify), Doc.IntegerClass, new EnumInteger(0, EnumTextPrefix), new EnumInteger(0, EnumBulletStyle),
					Doc.IntegerClass, Doc.IntegerClass, new AttrArray(Doc.IntegerClass), new AttrArray( new EnumInteger(0, EnumTextTabType) ),
					Doc.IntegerClass, new EnumInteger(0, EnumSlideHorzAnch), Doc.IntegerClass, new EnumInteger(0, EnumSlideVertAnch), Doc.IntegerClass, new EnumInteger(0, EnumSlideWrapType), Doc.IntegerClass },
		/* show */ new Object[0],
		/* tapachar */ {Doc.TapClass}
	};

	/**
	 * Thirteen equal widths form the text TabWidths default; defTabTypes supplies a single Left
	 * entry for TabTypes.
	 */
	private Object[] defTabWidths =
	{
		new Integer(12700), new Integer(12700), new Integer(12700), new Integer(12700), new Integer(12700), new Integer(12700), new Integer(12700),
		new Integer(12700), new Integer(12700), new Integer(12700), new Integer(12700), new Integer(12700), new Integer(12700),
	};

	private Object[] defTabTypes =
	{
		Doc.bindToken("Left")
	};

	/**
	 * Per-type defaults as alternating token/value pairs, with null rows for show and tap.
	 * defaultTypes attaches the non-null rows only to the show content definition, each wrapped in
	 * an AttrSet named by its content type token. BgFill and Component default to null.
	 */
	private Object[][] knownDocumentDefaults =
	{
		/* slide */ {Doc.bindToken("Width"), new Integer(279400), Doc.bindToken("Height"), new Integer(215900), Doc.bindToken("TMargin"), new Integer(12700), Doc.bindToken("BMargin"), new Integer(12700), Doc.bindToken("LMargin"), new Integer(12700), Doc.bindToken("RMargin"), new Integer(12700),
					   Doc.bindToken("BgColor"), java.awt.Color.white, Doc.bindToken("SlideTrans"), new Integer( -1 ), Doc.bindToken("BgFill"), null, Doc.bindToken("BgType"), Doc.bindToken("Solid")},
		/* char */  {Doc.bindToken("FName"), "TimesRoman", Doc.bindToken("FSize"), new Integer(12700), Doc.bindToken("Bold"), Boolean.FALSE, Doc.bindToken("Ital"), Boolean.FALSE, Doc.bindToken("Und"), Boolean.FALSE, Doc.bindToken("Strk"), Boolean.FALSE, Doc.bindToken("FgColor"), java.awt.Color.black, Doc.bindToken("RelSize"), Doc.bindToken("Normal"), Doc.bindToken("SScript"), Doc.bindToken("Normal")},
		/* comp */  {Doc.bindToken("Component"), null, Doc.bindToken("RelFrame"), new Integer(0), Doc.bindToken("HorzAnchor"), Doc.bindToken("Left"), Doc.bindToken("HorzOffset"), new Integer(0), Doc.bindToken("VertAnchor"), Doc.bindToken("Top"), Doc.bindToken("VertOffset"), new Integer(0),
					   Doc.bindToken("WrapType"), Doc.bindToken("Through"), Doc.bindToken("Width"), new Integer(0), Doc.bindToken("Height"), new Integer(0) },
		/* text */  {Doc.bindToken("LSpacing"), new Integer(65536), Doc.bindToken("ParaSpacing"), new Integer(65536), Doc.bindToken("Justify"), Doc.bindToken("Left"), Doc.bindToken("FIndent"), new Integer(0), Doc.bindToken("Prefix"), Doc.bindToken("None"),
					Doc.bindToken("BulletStyle"), Doc.bindToken("Circle"), Doc.bindToken("LIndent"), new Integer(0), Doc.bindToken("RIndent"), new Integer(0), Doc.bindToken("TabWidths"), defTabWidths,
					Doc.bindToken("TabTypes"), defTabTypes, Doc.bindToken("RelFrame"), new Integer(0), Doc.bindToken("HorzAnchor"), Doc.bindToken("Left"), Doc.bindToken("HorzOffset"), new Integer(0),
					Doc.bindToken("VertAnchor"), Doc.bindToken("Top"), Doc.bindToken("VertOffset"), new Integer(0), Doc.bindToken("WrapType"), Doc.bindToken("Through"), Doc.bindToken("Width"), new Integer(0) },
		/* show */  null,
		/* tapachar */ null
	};

	/**
	 * Content class per type: anchored text uses Doc.TextClass, every other type Doc.ContentClass.
	 */
	private Class[] knownClasses =
	{
		Doc.ContentClass, Doc.ContentClass, Doc.ContentClass, Doc.TextClass, Doc.ContentClass, Doc.ContentClass
	};

	/**
	 * Content model per type in DTD notation: a slide holds any mix of anchored components and
	 * texts, a character plain character data, anchored text character data mixed with _Character
	 * runs, a show one or more slides, and components and tap characters nothing.
	 */
	private String[] knownRules =
	{
		"((_SlideAnchoredComponent|_SlideAnchoredText)*)", "(#PCDATA)", "EMPTY", "((#PCDATA | _Character)*)", "(_Slide+)", "EMPTY"
	};

	private static String BoundDeleteIfEmpty						= Doc.bindToken("DeleteIfEmpty");
	private static String BoundCollapseIfDefault					= Doc.bindToken("CollapseIfDefault");
	private static String BoundJoinWherePossible					= Doc.bindToken("JoinWherePossible");
	private static String BoundChildrenInheritText				= Doc.bindToken("ChildrenInheritText");
	private static String BoundEncapsulateChildren				= Doc.bindToken("EncapsulateChildren");
	private static String BoundUseSupportCharacter				= Doc.bindToken("UseSupportCharacter");
	private static String BoundUseNewlineSeparator				= Doc.bindToken("UseNewlineSeparator");
	private static String BoundPreserveRootAttrs					= Doc.bindToken("PreserveRootAttrs");

	/**
	 * Structural options per type, passed unchanged into ContentDef; show and tap have none.
	 */
	private String[][] knownOptions =
	{
		/* slide */ { BoundDeleteIfEmpty, BoundChildrenInheritText },
		/* char  */ { BoundDeleteIfEmpty, BoundJoinWherePossible, BoundChildrenInheritText, BoundCollapseIfDefault },
		/* comp  */ { BoundEncapsulateChildren },
		/* text  */ { BoundDeleteIfEmpty, BoundEncapsulateChildren },
		/* show  */ new String[0],
		/* tapachar */ new String[0],
	};

	/**
	 * Presentation names per type. The counts per row (1, 1, 2, 3, 1, 2) decide how many
	 * consecutive rows defaultTypes takes from knownContentPresentationValues: slide row 0,
	 * character 1, component 2 and 3, text 4 to 6, show 7, tap 8 and 9. Text's frame anchor row
	 * sets Height to the constant Integer.MAX_VALUE because text content has no Height token.
	 */
	private String[][] knownContentPresentations =
	{
		/* slide */ {Doc.bindToken("_FramePresentation")},
		/* char */  {Doc.bindToken("_CharacterPresentation") },
		/* comp */  {Doc.bindToken("_ComponentPresentation"), Doc.bindToken("_FrameAnchorPresentation")},
		/* text */  {Doc.bindToken("_CharacterPresentation"), Doc.bindToken("_TextPresentation"), Doc.bindToken("_FrameAnchorPresentation")},
		/* show */  {Doc.bindToken("_PlaceHolderPresentation")},
		/* tapachar */{Doc.bindToken("_PlaceHolderPresentation"), Doc.bindToken("_CharacterPresentation")}
	};

	// One entry per presentation, in the order of knownContentPresentations
	private Object[][] knownContentPresentationValues =
	{
		/* slide */ {Doc.bindToken("Class"), "corel.wf.FrameScene",
							Doc.bindToken("Width"), AttrComputation.constructValue("_Slide.Width"), Doc.bindToken("Height"), AttrComputation.constructValue("_Slide.Height"),
							Doc.bindToken("TMargin"), AttrComputation.constructValue("_Slide.TMargin"), Doc.bindToken("BMargin"), AttrComputation.constructValue("_Slide.BMargin"),
							Doc.bindToken("LMargin"), AttrComputation.constructValue("_Slide.LMargin"), Doc.bindToken("RMargin"), AttrComputation.constructValue("_Slide.RMargin"),
							Doc.bindToken("BgColor"), AttrComputation.constructValue("_Slide.BgColor"), Doc.bindToken("BgFill"), AttrComputation.constructValue("_Slide.BgFill"),
							Doc.bindToken("BgType"), AttrComputation.constructValue("_Slide.BgType"),
							Doc.bindToken("Interaction"), Doc.bindToken("Frame")  },
		/* char */  {
							Doc.bindToken("FName"), AttrComputation.constructValue("_Character.FName"),
							Doc.bindToken("FSize"), AttrComputation.constructValue("(((_Character.FSize*RelFontRatios[_Character.RelSize])/10000)*RelFontRatios[_Character.SScript])/10000"),
							Doc.bindToken("Bold"), AttrComputation.constructValue("_Character.Bold"), Doc.bindToken("Ital"), AttrComputation.constructValue("_Character.Ital"),
							Doc.bindToken("Und"), AttrComputation.constructValue("_Character.Und"), Doc.bindToken("Strk"), AttrComputation.constructValue("_Character.Strk"),
							Doc.bindToken("FgColor"), AttrComputation.constructValue("_Character.FgColor"), Doc.bindToken("SScript"), AttrComputation.constructValue("SScriptValues[_Character.SScript]")},
		/* comp */  {Doc.bindToken("Class"), "corel.wf.ComponentScene", Doc.bindToken("Component"), AttrComputation.constructValue("_SlideAnchoredComponent.Component") },
		{
							Doc.bindToken("RelFrame"), AttrComputation.constructValue("_SlideAnchoredComponent.RelFrame"),
							Doc.bindToken("HorzAnchor"), AttrComputation.constructValue("_SlideAnchoredComponent.HorzAnchor"), Doc.bindToken("HorzOffset"), AttrComputation.constructValue("_SlideAnchoredComponent.HorzOffset"),
							Doc.bindToken("VertAnchor"), AttrComputation.constructValue("_SlideAnchoredComponent.VertAnchor"), Doc.bindToken("VertOffset"), AttrComputation.constructValue("_SlideAnchoredComponent.VertOffset"),
							Doc.bindToken("WrapType"), AttrComputation.constructValue("_SlideAnchoredComponent.WrapType"),
							Doc.bindToken("Width"), AttrComputation.constructValue("_SlideAnchoredComponent.Width"), Doc.bindToken("Height"), AttrComputation.constructValue("_SlideAnchoredComponent.Height") },
		/* text */  {
							Doc.bindToken("FName"), AttrComputation.constructValue("_Character.FName"),
							Doc.bindToken("FSize"), AttrComputation.constructValue("(((_Character.FSize*RelFontRatios[_Character.RelSize])/10000)*RelFontRatios[_Character.SScript])/10000"),
							Doc.bindToken("Bold"), AttrComputation.constructValue("_Character.Bold"), Doc.bindToken("Ital"), AttrComputation.constructValue("_Character.Ital"),
							Doc.bindToken("Und"), AttrComputation.constructValue("_Character.Und"), Doc.bindToken("Strk"), AttrComputation.constructValue("_Character.Strk"),
							Doc.bindToken("FgColor"), AttrComputation.constructValue("_Character.FgColor"), Doc.bindToken("SScript"), AttrComputation.constructValue("SScriptValues[_Character.SScript]") },
		{
							Doc.bindToken("Class"), "corel.wf.TextScene",
							Doc.bindToken("LSpacing"), AttrComputation.constructValue("_SlideAnchoredText.LSpacing"),
							Doc.bindToken("ParaSpacing"), AttrComputation.constructValue("_SlideAnchoredText.ParaSpacing"),
							Doc.bindToken("Justify"), AttrComputation.constructValue("_SlideAnchoredText.Justify"),
							Doc.bindToken("FIndent"), AttrComputation.constructValue("_SlideAnchoredText.FIndent"),
							Doc.bindToken("Prefix"), AttrComputation.constructValue("_SlideAnchoredText.Prefix"),
							Doc.bindToken("BulletStyle"), AttrComputation.constructValue("_SlideAnchoredText.BulletStyle"),
							Doc.bindToken("LIndent"), AttrComputation.constructValue("_SlideAnchoredText.LIndent"),
							Doc.bindToken("RIndent"), AttrComputation.constructValue("_SlideAnchoredText.RIndent"),
							Doc.bindToken("TabWidths"), AttrComputation.constructValue("_SlideAnchoredText.TabWidths"),
							Doc.bindToken("TabTypes"), AttrComputation.constructValue("_SlideAnchoredText.TabTypes") },
		{
							Doc.bindToken("RelFrame"), AttrComputation.constructValue("_SlideAnchoredText.RelFrame"),
							Doc.bindToken("HorzAnchor"), AttrComputation.constructValue("_SlideAnchoredText.HorzAnchor"),
							Doc.bindToken("HorzOffset"), AttrComputation.constructValue("_SlideAnchoredText.HorzOffset"),
							Doc.bindToken("VertAnchor"), AttrComputation.constructValue("_SlideAnchoredText.VertAnchor"),
							Doc.bindToken("VertOffset"), AttrComputation.constructValue("_SlideAnchoredText.VertOffset"),
							Doc.bindToken("WrapType"), AttrComputation.constructValue("_SlideAnchoredText.WrapType"),
							Doc.bindToken("Width"), AttrComputation.constructValue("_SlideAnchoredText.Width"),
							Doc.bindToken("Height"), new Integer(java.lang.Integer.MAX_VALUE) },
		{
							Doc.bindToken("Class"), "corel.wf.RootParent"
		},
		{
							Doc.bindToken("Class"), "corel.wf.TapScene"
		},
		{
							Doc.bindToken("FName"), AttrComputation.constructValue("_Character.FName"),
							Doc.bindToken("FSize"), AttrComputation.constructValue("(((_Character.FSize*RelFontRatios[_Character.RelSize])/10000)*RelFontRatios[_Character.SScript])/10000"),
							Doc.bindToken("Bold"), AttrComputation.constructValue("_Character.Bold"), Doc.bindToken("Ital"), AttrComputation.constructValue("_Character.Ital"),
							Doc.bindToken("Und"), AttrComputation.constructValue("_Character.Und"), Doc.bindToken("Strk"), AttrComputation.constructValue("_Character.Strk"),
							Doc.bindToken("FgColor"), AttrComputation.constructValue("_Character.FgColor"), Doc.bindToken("SScript"), AttrComputation.constructValue("SScriptValues[_Character.SScript]")}
	};

	/*
		 List of other attributes for the presentscontainer
	*/

// FillToolContainer, OutlineToolContainer
	protected Fill m_defaultFill;
	/**
	 * Default outline for the outline tool; init sets a black OutLine(1, Color.black, 0) only for
	 * new documents, and getData does not restore one.
	 */
	protected OutLine m_defaultOutline;
	protected boolean m_bOutlineBehindFill = false;

		/**
		 * Shape settings behind the setStar/setNumSides accessors; a shape starts with 5 sides and
		 * star off.
		 */
		protected boolean m_bStar = false;
		protected int m_numSides = 5;

	/**
	 * For a loaded document this must run after getData: only when m_readFromDisk is false does it
	 * build a fresh store, call defaultTypes so the definitions are in the store before
	 * newDocument creates the empty show, and set the default outline. The owner is cast to
	 * Presents, so any other Container throws ClassCastException.
	 */
	public void init(Container Owner)
	{
		super.init(Owner);
		m_WPContainer = (Presents)Owner;
		if (!m_readFromDisk)
		{
			m_DocumentStore = new Doc();
			defaultTypes();
			m_DocumentStore.newDocument(ShowAttrSet.AttrType);
			m_defaultOutline = new OutLine(1, Color.black, 0);
		}
	}

	public Doc getDocumentStore ()
	{
		return m_DocumentStore;
	}

	public Container getWPContainer ()
	{
		return m_WPContainer;
	}

	/**
	 * Swaps the store without registering definitions into it; defaultTypes is private and runs
	 * only from init and getData.
	 */
	public void setDocumentStore (Doc doc)
	{
		m_DocumentStore = doc;
	}

	/**
	 * Observer callback that only writes a debug line; the sender and argument are ignored.
	 */
	public void update(java.util.Observable Sender, Object o)
	{
		Debug.outLine("PresentsDoc::update");
	}

	public void setWPChanged()
	{
		setChanged();
	}

	public long getOID()
	{
		return(m_lOID);
	}

	public void setOID(long lOID)
	{
		m_lOID = lOID;
	}

	/**
	 * Writes the inherited state first, then the store and owning container under the keys
	 * "DocumentStore" and "WPContainer", which getData reads back by the same names. Fill, outline
	 * and shape settings are not written.
	 */
	public void setData(SetData setData) throws PersistException
	{
		super.setData(setData);
		setData.setObject("DocumentStore", m_DocumentStore);
		setData.setObject("WPContainer", m_WPContainer);
	}

	/**
	 * Restores the two objects written by setData, registers the definitions into the restored
	 * store through defaultTypes, and sets m_readFromDisk so init keeps this store.
	 */
	public void getData(GetData getData) throws PersistException
	{
		super.getData(getData);
		m_DocumentStore = (Doc)getData.getObject("DocumentStore");
		m_WPContainer = (Presents)getData.getObject("WPContainer");
		defaultTypes();
		m_readFromDisk = true;
	}

	/**
	 * Prints through the active view when it is a PresentsScenes; with no active view, or any
	 * other kind, Document printing is used.
	 */
	public void print(AdvPrintJob apj)
	{
		ContainerView cv = getOwner().getActiveContainerView();
		if (cv != null && cv instanceof PresentsScenes)
			((PresentsScenes)cv).print(apj);
		else super.print(apj);
	}

	public void setDirectory(String s)
	{
		m_docDirectory = s;
	}

	public void setFile(String s)
	{
		m_docFile = s;
	}

	/**
	 * Also updates the title flags when the container has a UI manager: 0 when modified, 1 when
	 * not. m_WPContainer must already be set by init or getData, or the call throws
	 * NullPointerException.
	 */
	public void setModified(boolean bModified)
	{
		m_docModified = bModified;
		if ( m_WPContainer.getUIManager() != null )
			m_WPContainer.getUIManager().setTitleFlags( m_docModified ? 0 : 1 );
	}

	public boolean isModified()
	{
		return(m_docModified);
	}

	public String getFile()
	{
		return(m_docFile);
	}

	public String getDirectory()
	{
		return(m_docDirectory);
	}

	/**
	 * Registers the scene attribute definitions, the RelFontRatios and SScriptValues lookup
	 * attributes, then one ContentDef per entry of knownContentTypes. The per-type tables are all
	 * indexed by the same i, except knownContentPresentationValues, which iPresentationIndex reads
	 * in sequence across all types, so adding a presentation name needs its value row inserted at
	 * the matching position.
	 */
	private void defaultTypes() {
		TextScene.registerAttrDefs(m_DocumentStore);
		FrameScene.registerAttrDefs(m_DocumentStore);
		ComponentScene.registerAttrDefs(m_DocumentStore);
		RootParent.registerAttrDefs(m_DocumentStore);

		// Running index into knownContentPresentationValues
		int iPresentationIndex = 0;
		int contentTypeCount = knownContentTypes.length;

// RelFontRatios
		AttrDef relfontRatios = new AttrDef(Doc.bindToken("RelFontRatios"), PresentsDoc.EnumRelFontRatios, PresentsDoc.EnumRelFontRatiosClasses, m_DocumentStore);
		m_DocumentStore.registerAttrDef(relfontRatios);

		// SScriptValues
		AttrDef sscriptValues = new AttrDef(Doc.bindToken("SScriptValues"), PresentsDoc.EnumSScriptValues, PresentsDoc.EnumSScriptValuesClasses, m_DocumentStore);
		m_DocumentStore.registerAttrDef(sscriptValues);

		for ( int i = 0; i < contentTypeCount; i++ )
		{
			String strContentToken = knownContentTypes[i];
			AttrSet[] defaultAttrs = null;
			// Reference comparison that matches only the show entry. Only the show definition gets
			// default AttrSets; every other type passes null.
			if (strContentToken == PresentsDoc.Bound_Show)
			{
				int numDocDefaultAttrs = knownDocumentDefaults.length;
				defaultAttrs = new AttrSet[numDocDefaultAttrs];

				int numberOfDocDefaultAttrs = 0;
				// Counts the non-null default rows; with the shown table that is 4 (slide,
				// character, component, text).
				for (int nIndex = numDocDefaultAttrs - 1; nIndex >= 0; nIndex--)
				{
					if (knownDocumentDefaults[nIndex] != null)
						numberOfDocDefaultAttrs++;
				}

				// Two extra slots hold the RelFontRatios and SScriptValues sets, at indexes 4 and
				// 5 with the shown table; the content defaults then fill the lower slots from the
				// top down.
				defaultAttrs = new AttrSet[numberOfDocDefaultAttrs+2];

				// RelFontRatios
				defaultAttrs[numberOfDocDefaultAttrs] = new AttrSet(m_DocumentStore, Doc.bindToken("RelFontRatios"), defaultRelFontRatios);

				// SScriptValues
				defaultAttrs[numberOfDocDefaultAttrs+1] = new AttrSet(m_DocumentStore, Doc.bindToken("SScriptValues"), defaultSScriptValues);

				// Walks the defaults table forward while the counter walks down, so slide lands at
				// index 3, character at 2, component at 1 and text at 0.
				for ( int iContentType = 0; iContentType < numDocDefaultAttrs; iContentType++ )
				{
					Object contentTypeDefaults[] = knownDocumentDefaults[iContentType];
					if (contentTypeDefaults != null)
					{
						// A row that belongs to the type being defined gets a null type name, the
						// rows of other types are tagged with their content type token; since the
						// show row is null, every shown row takes the tagged branch.
						if (i != iContentType)
						{
							numberOfDocDefaultAttrs--;
							defaultAttrs[numberOfDocDefaultAttrs] = new AttrSet(m_DocumentStore, knownContentTypes[iContentType], contentTypeDefaults);
						}
						else
						{
							numberOfDocDefaultAttrs--;
							defaultAttrs[numberOfDocDefaultAttrs] = new AttrSet(m_DocumentStore, null, contentTypeDefaults);
						}
					}
				}
			}
			// A type with no presentation names passes null; otherwise one AttrSet per name is
			// built from the next value row.
			int numPresentations = knownContentPresentations[i].length;
			AttrSet[] presentations = null;
			if ( numPresentations > 0 )
			{
				presentations = new AttrSet[numPresentations];
				for ( int j = 0; j < numPresentations; j++ )
				{
					presentations[j] = new AttrSet(m_DocumentStore, knownContentPresentations[i][j], knownContentPresentationValues[iPresentationIndex]);
					iPresentationIndex++;
				}
			}
			// Bundles the row i of every per-type table into one ContentDef and registers it in
			// the store under the type token.
			ContentDef contentDef = new ContentDef(strContentToken, knownContentTokens[i], knownContentClasses[i], defaultAttrs, knownContentAliases[i], presentations, knownClasses[i], knownRules[i], knownOptions[i], m_DocumentStore);
			m_DocumentStore.registerAttrDef(contentDef);
		}
	}

	public Object filter(Object object)
	{
		return(null);
	}

	/**
	 * Casts to Fill, so a non-Fill object throws ClassCastException; null is accepted and clears
	 * the default.
	 */
	public void setFill(Object object)
	{
		m_defaultFill = (Fill)object;
	}

	public Object getFill()
	{
		return(m_defaultFill);
	}

	/**
	 * Casts to OutLine, so a non-OutLine object throws ClassCastException; null clears the default
	 * set by init.
	 */
	public void setOutline(Object object)
	{
		m_defaultOutline = (OutLine)object;
	}

	public Object getOutline()
	{
		return(m_defaultOutline);
	}

	/**
	 * Within this class it is assigned only by setDisabledFill, so it stays null until that is
	 * called.
	 */
	public Object getDisabledFill()
	{
		return(m_defDisabledFill);
	}

	public Object getDisabledOutline()
	{
		return(m_defDisabledOutline);
	}

	public void setDisabledFill(Object object)
	{
		m_defDisabledFill = (Fill)object;
	}

	public void setDisabledOutline(Object object)
	{
		m_defDisabledOutline = (OutLine)object;
	}

	/**
	 * Builds a new FillAttributeTool on each call from the owner and this document; no tool is
	 * kept between calls.
	 */
	public Object getFillTool()
	{
		return(new FillAttributeTool(getOwner(), this));
	}

	public void setFillTool(Object object)
	{
	}

	/**
	 * Builds a new OutlineAttributeTool on each call in the same way as getFillTool.
	 */
	public Object getOutlineTool()
	{
		return(new OutlineAttributeTool(getOwner(), this));
	}

	public void setOutlineTool(Object object)
	{
	}

	public void setOutlineBehindFill( boolean behind) {m_bOutlineBehindFill=behind;}
	public boolean getOutlineBehindFill(){ return m_bOutlineBehindFill;  }

	public void setStar(boolean b) { m_bStar = b; }
	public boolean getStar() { return m_bStar; }
	public void setNumSides(int iNumSides) { m_numSides = iNumSides; }
	public int getNumSides() { return m_numSides; }

	/**
	 * Builds one default property set for a print job, storing each code as its decimal string
	 * with Integer.toString, then forwards the title and set to the two-argument startPrintJob;
	 * callers that need other settings can call that overload directly.
	 */
	public void startPrintJob(String title) {
		Properties defaultProperties = new Properties();
		defaultProperties.put("PAPERTYPE", Integer.toString(1001));
		defaultProperties.put("ORIENTATION", Integer.toString(1111));
		defaultProperties.put("COPIES", Integer.toString(1));
		defaultProperties.put("PRINTTOFILE", Integer.toString(0));
		defaultProperties.put("COLLATE", Integer.toString(0));
		defaultProperties.put("RANGE", Integer.toString(1100));
		defaultProperties.put("RANGETYPE", Integer.toString(1104));
		startPrintJob(title, defaultProperties);
	}
}

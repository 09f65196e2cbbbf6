/*
 * Holds the attribute type token that Doc.bindToken returns for slide sections.
 */
package corel.presents;

import corel.wf.AttrSet;
import corel.wf.Doc;

public class SlideAttrSet extends AttrSet {

public static String AttrType = Doc.bindToken( "_Section" );

}

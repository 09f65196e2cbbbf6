/*
 * Holds the attribute type token bound by Doc.bindToken for shows.
 */
package corel.presents;

import corel.wf.Doc;

public class ShowAttrSet {

    public static String AttrType = Doc.bindToken( "_Show" );

}

/*
 * Declares an attribute-set type that adds no members of its own.
 */
package corel.wf;

public class TaggedContent extends AttrSet {
}

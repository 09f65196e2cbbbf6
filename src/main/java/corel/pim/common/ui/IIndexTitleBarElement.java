/*
 * Title bar element hooks: refresh the main view, sort by itself.
 */
package corel.pim.common.ui;

interface IIndexTitleBarElement
{
	void refreshMain();
	void sortByMe(int option, boolean descending);
}

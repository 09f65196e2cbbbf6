/*
 * Holds the bounds HeaderCtrl keeps for each item in containerData.
 */
package corel.pim.common.ui;

class HeaderItemInfo
{
	ThreeDRectangle button;
	HeaderItemInfo(ThreeDRectangle button)
	{
		this.button												= button;
	}
}

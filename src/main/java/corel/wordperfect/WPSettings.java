/*
 * Holds the per-view state of a WordPerfect document: ruler visibility, hidden at first, and a
 * zoom factor, starting at 1.0, each reached through an overloaded setter and getter pair.
 */
package corel.wordperfect;

import corel.af.joi.ViewStateI;

//	Defines the ViewState that is specific to WPDocument.
public class WPSettings implements ViewStateI
{
	public WPSettings()
	{
		m_bShowRuler = false;
		m_dZoomFactor = 1.0;
	}

	void showRuler(boolean bShow)
	{
		m_bShowRuler = bShow;
	}

	boolean showRuler()
	{
		return m_bShowRuler;
	}

	boolean m_bShowRuler;

	void zoomFactor(double dZoomFactor)
	{
		m_dZoomFactor = dZoomFactor;
	}

	double zoomFactor()
	{
		return m_dZoomFactor;
	}

	double m_dZoomFactor;
}

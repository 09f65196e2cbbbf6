/*
 * Builds a fixed personal-settings form with right-aligned captions and single-line text fields
 * for real name, email address, default reply-to address and organization, then a centred
 * Signature heading over an empty sub-panel. Every control sits at an absolute pixel position
 * offset by the panel's insets, so resizing the panel moves nothing. The controls are
 * package-visible fields, so code in the same package can read or fill them directly.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;

import java.awt.BorderLayout;

public
class PersonalPanel extends AccessKeyPanel
{

	public PersonalPanel()
	{
		//{{INIT_CONTROLS
		setLayout( null );
		resize( insets().left + insets().right + 550,
				insets().top + insets().bottom + 331 );
		m_pSignature = new AccessKeyPanel();
		m_pSignature.setLayout( new BorderLayout() );
		add( m_pSignature );
		// Created with BorderLayout and no child, so a component added to it with the default
		// center constraint fills the whole 448 by 124 area.
		m_pSignature.reshape( insets().left + 47, insets().top + 165, 448, 124 );
		// Alignment 2 is Label.RIGHT, so each caption ends at x = 224, where its text field
		// starts.
		label1 = new java.awt.Label( "Real name:", 2 );
		add( label1 );
		label1.reshape( insets().left + 58, insets().top + 16, 166, 17 );
		// The 26 columns are only a size hint, because the reshape call fixes the width at 217
		// pixels.
		m_tRealName = new java.awt.TextField( 26 );
		add( m_tRealName );
		m_tRealName.reshape( insets().left + 224, insets().top + 13, 217, 26 );
		label2 = new java.awt.Label( "Email Address:", 2 );
		add( label2 );
		label2.reshape( insets().left + 56, insets().top + 46, 168, 19 );
		m_tEmailAddress = new java.awt.TextField( 26 );
		add( m_tEmailAddress );
		m_tEmailAddress.reshape( insets().left + 224, insets().top + 46, 217,
				26 );
		m_lReplyTo = new java.awt.Label( "Default Reply-to Address:", 2 );
		add( m_lReplyTo );
		m_lReplyTo.reshape( insets().left + 49, insets().top + 78, 175, 20 );
		m_tReplyTo = new java.awt.TextField( 26 );
		add( m_tReplyTo );
		m_tReplyTo.reshape( insets().left + 224, insets().top + 78, 217, 26 );
		// Alignment 1 is Label.CENTER, which centres the heading across the signature area that
		// starts just below it.
		label5 = new java.awt.Label( "Signature", 1 );
		add( label5 );
		label5.reshape( insets().left + 56, insets().top + 143, 441, 20 );
		label7 = new java.awt.Label( "Organization:", 2 );
		add( label7 );
		label7.reshape( insets().left + 56, insets().top + 111, 168, 19 );
		m_tOrganization = new java.awt.TextField( 26 );
		add( m_tOrganization );
		m_tOrganization.reshape( insets().left + 224, insets().top + 111, 217,
				26 );
		//}}
	}

	public boolean handleEvent ( java.awt.Event event )
	{
		return super.handleEvent(event);
	}

	//{{DECLARE_CONTROLS
	AccessKeyPanel m_pSignature;
	java.awt.Label label1;
	java.awt.TextField m_tRealName;
	java.awt.Label label2;
	java.awt.TextField m_tEmailAddress;
	java.awt.Label m_lReplyTo;
	java.awt.TextField m_tReplyTo;
	java.awt.Label label5;
	java.awt.Label label7;
	java.awt.TextField m_tOrganization;
	//}}
}

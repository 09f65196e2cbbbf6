/*
 * Holds one mailbox's name, hierarchy separator, UID and three flags behind plain setters and
 * getters. parseFlags fills the flags from a flag string written in IMAP LIST attribute form.
 */
package corel.pim.emailclient.emailclientcontrols;

class mailbox {

	static final String m_strNoInferiors = "\\Noinferiors";
	static final String m_strNoSelect = "\\Noselect";
	static final String m_strMarked = "\\Marked";
	static final String m_strUnmarked = "\\Unmarked";

	String name = new String();
	String seperator = new String();
	String UID = new String();
	boolean noInferiors = false;
	boolean noSelect = false;
	boolean marked = false;

	void setName( String name ) {

		this.name = name;
	}

	void setMarked( boolean marked ) {

		this.marked = marked;
	}

	void setNoInferiors( boolean noInferiors ) {

		this.noInferiors = noInferiors;
	}

	void setNoSelect( boolean noSelect ) {

		this.noSelect = noSelect;
	}

	void setSeperator( String seperator ) {
		
		this.seperator = seperator;
	}

	void setUID( String UID ) {

		this.UID = UID;
	}

	boolean marked() {

		return( this.marked );
	}

	boolean noInferiors() {

		return( this.noInferiors );
	}

	boolean noSelect() {

		return( this.noSelect );
	}

	String name() {

		return( this.name );
	}

	String seperator() {
		
		return( this.seperator );
	}

	String UID() {

		return( this.UID );
	}

	/**
	 * Each flag is found by a case-insensitive substring search, so "(\Noselect \Marked)" sets
	 * noSelect and marked and clears noInferiors. \Unmarked is tested last, so it forces marked to
	 * false even when \Marked also appears. A null argument throws NullPointerException at
	 * toUpperCase.
	 */
	void parseFlags( String flags ) {

		if( flags.toUpperCase().indexOf( m_strNoInferiors.toUpperCase() ) != -1 ) {

			setNoInferiors( true );
		}
		else {

			setNoInferiors( false );
		}

		if( flags.toUpperCase().indexOf( m_strNoSelect.toUpperCase() ) != -1 ) {

			this.setNoSelect( true );
		}
		else {

			this.setNoSelect( false );
		}

		if( flags.toUpperCase().indexOf( m_strMarked.toUpperCase() ) != -1 ) {

			setMarked( true );
		}
		else {

			setMarked( false );
		}

		if( flags.toUpperCase().indexOf( m_strUnmarked.toUpperCase() ) != -1 ) {

			setMarked( false );
		}
	}
}

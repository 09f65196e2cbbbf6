/*
 * Renders the hour, minute and optionally second of a wrapped ITime as text such as 3:05p or
 * 15:05:09, under three switches: 24-hour clock, seconds and an AM/PM suffix. toString chooses the
 * hour-minute or hour-minute-second form, and the longer form is built from the shorter one. Every
 * call asks the ITime for fresh values, so the view caches no time of its own.
 */
package corel.pim.common.time;

import corel.pim.common.util.Assert;

/**
 * TimeView is a view of a Time object.
 */
public class TimeView implements ITimeView {

	/**
	 * The Time implementation that this view is associated with.
	 */
	protected ITime        time;
    /**
     * Display switches are read on each toString call, so a change shows on the next call without
     * rebuilding the view.
     */
    protected boolean      show24Hour;
    protected boolean      showSeconds;
    protected boolean      showAMPM;
    /**
     * Suffixes are appended straight after the digits with no space between them; setAMPMStrings
     * replaces both at once.
     */
    protected String       szAM            = DEFAULT_AMSTRING;
    protected String       szPM            = DEFAULT_PMSTRING;
	
    protected static String DEFAULT_AMSTRING = "a";
    protected static String DEFAULT_PMSTRING = "p";
    
    /**
     * Defaults to a 12-hour clock that shows the AM/PM suffix and seconds.
     */
    public TimeView(ITime time) {
        this(time,false,true,true);
    }

    public TimeView(ITime time,boolean b24hour, boolean bAMPM, boolean bSeconds) {
		Assert.notNull(time);

        this.time = time;
        this.show24Hour = b24hour;
		this.showAMPM   = bAMPM;
        this.showSeconds = bSeconds;
	}
	
    
    public boolean getShow24Hour() {
        return this.show24Hour;
    }
    public void setShow24Hour(boolean show) {
        this.show24Hour = show;
    }

    public boolean getShowAMPM() {
        return this.showAMPM;
    }
    public void setShowAMPM(boolean show) {
        this.showAMPM = show;
    }

    public boolean getShowSeconds() {
        return this.showSeconds;
    }
    public void setShowSeconds(boolean show) {
        this.showSeconds = show;
    }


	/**
	 * Returns the Time object that this view is associated with.
	 * @return	the Time object associated with this view
	 */
	public ITime getTime() {
		return this.time;
	}

	/**
	 * Sets the ITime object that this view should get its data from.
	 * @param time    the Time object that this view should get its data from.
	 */
	public synchronized void setTime(ITime time) {
		Assert.notNull(time);
		this.time = time;
	}
    
	////////////////////////////////////
	//
	// String formatting Methods
	//
    ////////////////////////////////////
    
    protected String toHString()
    {
		int hour = time.getHours();

        // In 12-hour mode, hour 0 becomes 12 and hours 13 to 23 drop by 12, so 15 gives 3. Hour 12
        // stays 12, and the hour is never zero-padded.
        if (hour == 0 && !this.show24Hour) {
			hour = 12;
        }
        else {
            if ( ((hour > 12) && (!this.show24Hour)) )
                hour -= 12;
        }

		return "" + hour;
    }

    protected String toHMString(boolean showAMPM)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(toHString());
        buffer.append(":");
        int mins = time.getMinutes();

        // Minutes below ten get a leading zero, so 5 prints as 05.
        if (mins < 10) {
            buffer.append("0");
        }
        buffer.append( mins );
        // The suffix depends only on the flag passed in, not on show24Hour, so a 24-hour view can
        // still carry it.
        if( showAMPM )
        	buffer.append( toAMPMString() );
        return buffer.toString();
    }

    protected String toHMSString(boolean showAMPM)
    {
        StringBuffer buffer = new StringBuffer();

        // The hour-minute part is built with its suffix suppressed, so the suffix appears once,
        // after the seconds. In 12-hour mode, 15:05:09 becomes 3:05:09p when time.isPM() is true.
        buffer.append(toHMString(false));
        buffer.append(":");
        int secs = time.getSeconds();
        if (secs < 10)
            buffer.append("0");
        buffer.append( secs );
        if( showAMPM )
            buffer.append( toAMPMString() );
        
        return buffer.toString();
    }

    public String toString()
    {
        if (this.showSeconds) {
            return toHMSString(this.showAMPM);
        }
        else {
            return toHMString(this.showAMPM);
        }
    }

    protected String toAMPMString()
    {
		// AM or PM is decided by time.isPM(), not by the hour value adjusted in toHString.
		if (time.isPM())
            return szPM;
		else
        	return szAM;
    }

    public void setAMPMStrings(String am, String pm) {
        this.szAM = am;
        this.szPM = pm;
    }
}

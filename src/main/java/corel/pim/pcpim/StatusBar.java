package corel.pim.pcpim;

import corel.pim.common.interfaces.IPeriodicUpdate;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.FormatDateView;
import corel.pim.common.time.FormatTimeView;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Date;

/*	Summary:	Status bar class
 */
class StatusBar extends Canvas implements Runnable
{
	//	Data
	Thread	timer;

	//	Save the date in case we need it and call toString on it.
	DateTime	todaysDate;
	Date			javaDate;
	FormatDateView	dateView;
	FormatTimeView	timeView;
	boolean				firstPaint = true;
	String				statusString;
	int						timeWidth;

	public StatusBar()
	{
		todaysDate = new DateTime();
		javaDate = new Date();
		// Both views are bound to todaysDate, so updating that object changes the text they
		// produce.
		dateView = new FormatDateView( todaysDate, "MM/dd/yy" );
		timeView = new FormatTimeView( todaysDate, "h:mm t=am,pm" );
    setFont( new Font( "Helvetica", Font.PLAIN, 12 ) );
    setBackground( Color.lightGray );

		// Create the thread going for the periodic timer updates
		timer = new Thread( this );
		timer.start();
	}

	//	Message 'Registration routine'
	public void updateStatusBar( String status )
	{
		statusString = status;
		// Passing null makes paintStatus fetch its own Graphics and clear the old text first.
		paintStatus( null );
	}

	//	Paint the components
	public void paint( Graphics g )
	{
		//	Request the initial focus _after_ we have had the canvas
		//	made visible and validated. This way subsequent VK_TAB
		//	events will cycle through the Frame.
		if( firstPaint )
		{
			// Focus is requested only after the first paint, once the canvas is visible.
			requestFocus();
			firstPaint = false;
		}
		g.clearRect( 0, 0, size().width, size().height );
		g.setColor( Color.white );
		g.drawLine( 0, 0, size().width, 0 );
		g.drawLine( 0, 0, 0, size().height );
		g.setColor( Color.black );
		g.drawLine( size().width-1, 0, size().width-1, size().height-1 );
		g.drawLine( 0, size().height-1, size().width-1, size().height-1 );

		paintStatus( g );
		paintTime( g );
	}

	//	Draws the date and time. This draws to a temporary
	//	graphic unless it is passed a graphic context.
	private void paintTime( Graphics g )
	{
		boolean releaseG = false;
		int	x = size().width - 4;
		int	y = size().height - 4;
		if( g == null )
		{
			releaseG = true;
			g = getGraphics();
		}
		String	s = dateView.toString() + " " + timeView.toString();
		FontMetrics	fm =g.getFontMetrics();
		timeWidth	= fm.stringWidth( s );
		//	Don't allow clock to overlap status text area.
		if( timeWidth > x )
			timeWidth = 0;

		//	Right justify the date
		g.setColor( Color.black );
		g.drawString( s, x-timeWidth+2, y-1 );
		if( releaseG )
			g.dispose();
	}

	//	Draws the status bar message
	private void paintStatus( Graphics g )
	{
		boolean	releaseG = false;
		int		y = size().height - 4;
		// Stops the cleared area at the clock's left edge; timeWidth is 0 until the first
		// paintTime.
		int		x = size().width - 4 - timeWidth;

		if( g == null )
		{
			releaseG = true;
			g = getGraphics();
			//	Clear the old message area left of the clock
			g.clearRect( 2, 2, x, y );
		}
		if( statusString != null )
			g.drawString( statusString, 1, y-1 );
		if( releaseG )
			g.dispose();
	}

	//	Keep the memory management happy
	protected void finalize() throws Throwable
	{
		// Clearing timer ends the loop in run at its next check.
		timer = null;
	}

	//	Handle the timer's execution
	public void run()
	{
		//	Set the tray's alarm time @ correct second.
		while( timer != null )
		{
			try
			{
				// Sleeps to the next whole minute; at 42 seconds past, this is 18 seconds.
				Thread.sleep((60-javaDate.getSeconds())*1000);
			} catch( InterruptedException e ) { }
			javaDate.setTime( System.currentTimeMillis() );
			// Shifts the UTC time by the zone offset in minutes, so the DateTime holds local
			// wall-clock time.
			todaysDate.setTime( javaDate.getTime()-(javaDate.getTimezoneOffset()*60*1000) );
			repaint();

			//	Pass on the update to a specific interested party
			if( this.getParent() instanceof IPeriodicUpdate )
			{
				// A copy is passed so the receiver cannot alter the clock's own date.
				DateTime	d = new DateTime( todaysDate );
				((IPeriodicUpdate)this.getParent()).doPeriodicUpdate( d );
			}
		}
		timer = null;
	}
}

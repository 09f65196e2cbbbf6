package corel.af.joi;

/**
  * PlayableI
  *
  * Interface for playable components.
  */

public interface PlayableI
{
	/** Sets a show controller, the utility that will be saved so other components visible on the same
	  * page allow the use to navigate through this object's scenes
	  */
	public abstract void play(java.awt.Container show);

	/** Loops from the first scene to the last
	  */
	public abstract void loop();

	/** Pauses
	  */
	public abstract void pause();

	/** Resumes (after a pause)
	  */
	public abstract void resume();

	/** Rewinds to beginning
	  */
	public abstract void rewind();

	/** Stops and ends the show
	  */
	public abstract void stop();
}
/**
EOF
*/

package corel.af.joi;

/**
  * UIManagerI
  *
  * Interface for UI object managers
  *
  * Designed to place UI elements onscreen and manage their state
  */

public interface UIManagerI
{
	// currently no definitions

}
/**
EOF
*/

package corel.af.joi;

/** Interface of something that tracks the view state of something, such as
  * the number of logical units that correspond to one em (and thus it's zoom
  * factor and so on) and position class of a ShapeDrawingView (du).
  * This interface is a milestone in making components document independent.
  */
public interface	ViewStateI
{
}

/**
EOF
*/

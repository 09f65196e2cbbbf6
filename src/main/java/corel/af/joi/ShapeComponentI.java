package corel.af.joi;

/** Shape components are the component used in drawing apps. They are in the
  * corel.af.covrl.gfx package.
  */
public interface	ShapeComponentI
{
}

/**
EOF
*/

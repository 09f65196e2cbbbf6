package corel.af.joi;

/**
 * Marker for a full component: sizing, identification, custom data and persistence all in one
 * type.
 */
public interface ComponentI extends DMicronsI, IdentificationI, CustomDataI, corel.af.persist.Persistable
{
	/* Every well-behaved component should implement: DMicronsI and IdentificationI
	 */
}

/**
EOF
*/

package corel.quattro.engine.functions;

/**
 * Marker type used only as a type with no state.
 */
public class OmitedType
{
	// nothing here it is just a type
}

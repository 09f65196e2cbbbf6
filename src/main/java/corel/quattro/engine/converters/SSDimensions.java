/*
 * Record type 3 token with four shorts, which the importer skips.
 */
package corel.quattro.engine.converters;

public class SSDimensions
	extends
		SSObject
{
	public SSDimensions(){}
}

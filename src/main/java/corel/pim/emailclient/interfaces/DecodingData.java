/*
 * Pairs a byte array with a size count that starts at zero.
 */
package corel.pim.emailclient.interfaces;

class DecodingData
{
	int dataSize = 0;
	byte[] data;
}

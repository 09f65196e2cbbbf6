/*
 * Pairs a StringBuffer with a size count that starts at zero.
 */
package corel.pim.emailclient.interfaces;

class EncodingData
{
	int dataSize = 0;
	StringBuffer data;
}

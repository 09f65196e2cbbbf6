/*
 * Pairs a buffer with the count of its valid bytes.
 */
package corel.baristatopdl;

class read_file_block
{
  byte[] bytes;
  int count;

  read_file_block(byte[] buffer, int n)
  {
    bytes = buffer;
    count = n;
  }
}

package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.TransactionID;

import java.io.PrintStream;

/**
 * Store a version number for one particular version of an object in the database.
 * The version number must be comparable within the system to know which object is
 * newer than the other within the database table.
 *
 * The version number is stored as a long. Provides methods to convert a version
 * number from a long as well as to a string.
 */
public abstract class TransactionIDS implements TransactionID
{
      // ----------------------------------------------------------
      // Parameters
      // ----------------------------------------------------------

      // ID of the object
      protected long ID = -1;

      // ----------------------------------------------------------
      // Methods
      // ----------------------------------------------------------

      /**
       * Create
       */
      public TransactionIDS()
      {
            // The no-argument form starts at 0, replacing the -1 given in the field declaration.
            ID = 0;
      }

      /**
       * Create
       *
       * @param value Value of the ID
       */
      public TransactionIDS( long value )
      {
            ID = value;
      }

      /**
       * Create
       *
       * @param value Value of the ID
       */
      public TransactionIDS( Long value )
      {
            // A null Long throws NullPointerException.
            ID = value.longValue();
      }

      /**
       * Increment the version number
       */
      void increment()
      {
            // There is no overflow check. Long.MAX_VALUE wraps to Long.MIN_VALUE, which then
            // orders as the oldest value.
            ID++;
      }

      /**
       * Verify if the object version is older than the object version passed
       * in parameter. If the objects have the same version number, the object
       * is not considered older.
       *
       * @param otherID Another object instance
       *
       * @return 'true' if the object is older (same version excluded)
       */
      protected boolean before( TransactionID otherID )
      {
            // Compare the ID values
            if ( ID >= ((TransactionIDS)otherID).ID )
                  return false;
            else
                  return true;
      }

      /**
       * Provides the hash code for the object
       *
       * @return Hash value derived from the ID
       */
      public int hashCode()
      {
            // Keeps only the low 32 bits, so IDs differing by a multiple of 2^32 hash alike. That
            // is allowed because equals still separates them.
            return (int)ID;
      }

      /**
       * Compare to objects to see if they are the same
       *
       * @return 'true' if both values are the same
       */
      public boolean equals( Object other )
      {
            // Compare the content
            if ( ID != ((TransactionIDS)other).ID )
                  return false;
            else
                  return true;
      }

      /**
       * Provides the ID value as a String
       *
       * @return String representation of the ID
       */
      public String toString()
      {
            return new Long( ID ).toString();
      }

      /**
       * Provides access to the value in the form of a long.
       *
       * @return Value of the ID in a long
       */
      public long toLong()
      {
            return ID;
      }

      /**
       * Sets the ID to the value passed as parameter. This value replaces the
       * previous value.
       *
       * @param value Value of the ID
       */
      public TransactionID fromLong( long value )
      {
            // Changes this object in place and returns it, so everything sharing the reference,
            // including the hash of a stored key, sees the new value.
            ID = value;
            return this;
      }
      
      /**
       * Print the schema to the passed stream
       *
       * @param outStream Stream where the trace is sent
       * @param prefix Prefix of the line for indentation
       */
      public void printSchema( PrintStream outStream, String prefix )
      {
            outStream.println( prefix + "id=" + ID );
      }
}

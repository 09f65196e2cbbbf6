package corel.wf;

import java.io.DataInputStream;
import java.io.IOException;

  /**
    * WPImportConverterI is implemented by classes wishing to act as document
    * converters for import.  Document converters convert documents in external
    * formats into the WordFlair format for use within WordFlair.
    */

    public interface WPImportConverterI
    {
      /**
        * Initializes the converter with the document to fill in as well as an
        * input stream used to data in the external format.
        * @param document WordFlair document to insert the converted data into
        * @param tap Scene at which the inserted data should start
        * @param scene the tap within the specified tap at which to start
        * @param s input stream to read data from
        * @param erase indicates whether the options scene is to be erased before
        * inserting
        */
        public void init(Doc document, Tap tap, Content scene, DataInputStream s, boolean erase);

        /**
          * Starts the conversion of the data in the external format and inserts it
          * into the Doc object specified in init()
          * @exception IOException if an IO error occurs
          */
          public void insert() throws IOException;
        }

package corel.wf;

import java.io.IOException;
import java.io.OutputStream;

  /**
    * WPExportConverterI is implemented by classes wishing to act as document
    * converters for export.  Export converters convert WordFlair documents
    * into external formats.
    */
    public interface WPExportConverterI
    {
      /**
        * Initializes the converter with the document to convert to an external
        * format, and an output stream to write to.
        * @param persist document to transform
        * @param s output stream to write the converted data
        */
        public void init(PersistI persist, OutputStream s);

        /**
          * Starts the exporting of the document to the external format.
          * @exception IOException if an IO error occurs
          */
          public void export() throws IOException;
        }

/*
 * Keeps persisted object descriptions in the inherited description cache and reads them lazily
 * from a file or a supplied stream. startRead opens the source and reads its header, and
 * getDescription then serves cached entries or reads records forward until the wanted OID appears,
 * caching every record it passes. Each record starts with a short type tag: SYMBOL_TABLE_OID marks
 * a symbol table, and any other tag goes to DescReader.readDescription. m_reader holds the shared
 * read position across these calls. commit first pulls in all unread records, then rewrites the
 * file with the header, the symbols and every cached description.
 */
package corel.af.persist.implement;

import corel.af.persist.ObjectNotFoundException;
import corel.af.persist.PersistException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

/**
 * FileStore is a MemStore that is initialized from an InputStream and
 * can commit itself to disk (to an OutputStream).
 */
public class FileStore extends MemStore
{

/////////////////////////////////////////////////////////////////////////////
// Constants
/////////////////////////////////////////////////////////////////////////////
public static final int INDEX_TABLE_OID = -4;
/**
 * Record tag, compared with the short read at the start of each record.
 */
public static final int SYMBOL_TABLE_OID = -3;

public static final String FILE_SIGNATURE = "COREL_AF_PERSIST_FILE";
public static final int FILE_FORMAT_VERSION = 1;

/////////////////////////////////////////////////////////////////////////////
// Data members
/////////////////////////////////////////////////////////////////////////////
protected String m_strFileName;
protected InputStream m_inputStream;
protected DescReader m_reader;

private static int BUFFER_SIZE = 8192;

/////////////////////////////////////////////////////////////////////////////
// FileStore:
/////////////////////////////////////////////////////////////////////////////
public FileStore() {
}


/**
 * With bCreateFile false the file is opened and its header read at once. With true nothing is
 * read, and m_reader stays null until startRead is called.
 */
public FileStore(String strFileName, boolean bCreateFile) throws IOException, PersistException {
    m_strFileName = strFileName;
    if (!bCreateFile)
        startRead();
}

/**
 * m_strFileName stays null for a stream-built store, so revert does not reread the stream.
 */
public FileStore(InputStream inputStream, boolean bCreateFile) throws IOException, PersistException {
    m_inputStream = inputStream;
    if (!bCreateFile)
        startRead();
}

public void commit() throws IOException, PersistException {
    // writes the symbols and all cached descriptions to the output stream.
    DataOutputStream dos;
    DescWriter writer;
    Enumeration enumDescs;

    // getOutputStream must run before elements() is taken. It pulls every unread record into the
    // cache before the file is truncated, so those objects are written back as well.
    dos = getOutputStream();
    writer = new DescWriter(dos, this, m_symbolTable);
    enumDescs = m_cacheDescs.elements();
    // Output order is the file header, then the whole symbol table, then the descriptions one by
    // one.
    writer.writeFileHeader();
    writer.writeSymbols(m_symbolTable);
    while (enumDescs.hasMoreElements())
        writer.writeDescription((Description)enumDescs.nextElement());
    dos.flush();
    closeStream(dos);
}

/**
 * Overridable hook for ending the output; by default it closes the stream and with it the file.
 */
protected void closeStream(DataOutputStream dos) throws IOException {
    dos.close();
}

/**
 * Caches every record not yet read from the file, keeping cached descriptions as they are.
 */
private void readRemainingDescriptions() throws IOException, PersistException {
    // Without a reader, because the file was missing or the store was created empty, there is
    // nothing left to read.
    if (m_reader == null)
        return;
    try {
        while (true) {
            // Reading continues from wherever startRead or readUpToObject left the shared reader.
            short sType = m_reader.m_dataInput.readShort();
            if (sType == SYMBOL_TABLE_OID)
                m_reader.readSymbols(m_symbolTable);
            else {
                Description description = m_reader.readDescription(sType);
                // A description already in the cache is kept, so one put since loading is not
                // replaced by its stored copy.
                if (description != null && !m_cacheDescs.contains(description.getOID()))
                    m_cacheDescs.put(description);
            }
        }
    } catch (EOFException eof) {
        // all records have been read
    }
}

/**
 * After clearing, startRead opens a fresh reader at the start of the file, so later lookups reload
 * objects from it. For a stream-built store the file name is null and nothing is reread.
 */
public void revert() throws IOException, PersistException {
    // discard all cached descriptions
    m_cacheDescs.clear();
    // and read the file again from its start, so the discarded objects can be found again
    if (m_strFileName != null)
        startRead();
}

/**
 * Returns null when the file cannot be opened, and startRead and loadObjectDescriptionsFromFile
 * treat that as an empty store.
 */
protected DataInputStream getInputStream() {
    // open the file for buffered reading.
    FileInputStream fis;
    BufferedInputStream bis;
    
    try {
        fis = new FileInputStream(m_strFileName);
        bis = new BufferedInputStream(fis, BUFFER_SIZE);
        return new DataInputStream(bis);
    } catch (FileNotFoundException fnf) {
        // no file to read from
        return null;
    }
}

/**
 * The rest of the input is read before FileOutputStream truncates the same file, because unread
 * records could not be recovered afterwards.
 */
protected DataOutputStream getOutputStream() throws IOException, PersistException {
    FileOutputStream fos;
    BufferedOutputStream bos;
    
    // records not yet read are cached before the file is truncated
    readRemainingDescriptions();
    // open the file for buffered writing.
    fos = new FileOutputStream(m_strFileName);
    bos = new BufferedOutputStream(fos, BUFFER_SIZE);
    return new DataOutputStream(bos);
}

/**
 * Eager alternative to lazy reading: a separate reader loads every record into the cache, put
 * updates any duplicate OID in place, and the stream is closed when end of file is reached.
 */
protected void loadObjectDescriptionsFromFile() throws IOException, PersistException, EOFException {
    DataInputStream dataInputStream = null;
    DescReader reader;
    short sType;
    Description description;

    try {
        dataInputStream = getInputStream();
        if (dataInputStream == null)
            return;
        reader = new DescReader(dataInputStream, this, m_symbolTable);
        reader.readFileHeader();

        // read until the end of the file is reached
        while (true) {
            sType = reader.m_dataInput.readShort();
            switch (sType) {
                case SYMBOL_TABLE_OID : {
                    reader.readSymbols(m_symbolTable);
                    break;
                }
                default : {
                    description = reader.readDescription(sType);
                    if (description != null)
                        m_cacheDescs.put(description);
                    break;
                }
            }
        }
    } catch (EOFException eof) {
        // end of file reached; close the stream.
        if (dataInputStream != null)
            dataInputStream.close();
        return;
    }
}

protected void startRead() throws IOException, PersistException, EOFException {
    DataInputStream dataInputStream = null;

    try {
        // A supplied stream takes precedence over the file name.
        if (m_inputStream != null)
            dataInputStream = new DataInputStream(m_inputStream);
        else
            dataInputStream = getInputStream();
        if (dataInputStream == null)
            return;
        // The reader is kept in m_reader so that readUpToObject and readRemainingDescriptions
        // continue from this position.
        m_reader = new DescReader(dataInputStream, this, m_symbolTable);
        m_reader.readFileHeader();
    } catch (EOFException eof) {
        // end of file reached; close the stream.
        if (dataInputStream != null)
            dataInputStream.close();
        return;
    }
}

/**
 * Scans forward from the reader's current position and caches every description it passes, so a
 * later lookup of an earlier object is served from the cache. Example: with records 5, 7 and 9
 * unread and oid 7 requested, 5 and 7 are cached, 7 is returned, and 9 is left for the next scan.
 * An absent OID ends the loop with EOFException.
 */
protected Description readUpToObject(long oid) throws IOException, PersistException, EOFException {
    Description description;
    short sType;

    while (true) {
        sType = m_reader.m_dataInput.readShort();
        switch (sType) {
            // Symbol tables found mid-file are read into the shared m_symbolTable before the
            // records that follow them.
            case SYMBOL_TABLE_OID : {
                m_reader.readSymbols(m_symbolTable);
                break;
            }
            default : {
                description = m_reader.readDescription(sType);
                if (description != null)
                    m_cacheDescs.put(description);
                if (description != null && description.getOID() == oid)
                    return description;
            }
        }
    }
}

protected Description getDescription(long lObjectID) throws PersistException {
    Description description;

    // A cache hit also marks the entry most recently used, through DescriptionCache.get.
    if (m_cacheDescs.contains(lObjectID))
        description = m_cacheDescs.get(lObjectID);
    else {
        try {
            description = readUpToObject(lObjectID);
        } catch (EOFException eof) {
            // couldn't find the object id even after reading the whole file.
            throw new ObjectNotFoundException(ExceptionStr.IDS_EX_OBJECT_NOT_FOUND);
        } catch (IOException e) {
            // Any I/O failure, including reaching the end of the file, is reported as
            // ObjectNotFoundException.
            throw new ObjectNotFoundException(ExceptionStr.IDS_EX_OBJECT_NOT_FOUND);
        }
    }

    return description;
}

}

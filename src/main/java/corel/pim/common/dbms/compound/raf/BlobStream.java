package corel.pim.common.dbms.compound.raf;

import corel.pim.common.dbms.compound.RandomInputOutput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

/**
 * The low-level bookkeeper of bulk data
 *
 * This is a free space manager. The private methods of this class perform various disk management functions.
 * All functions treat the space occupied by the file as a linked list of successive chunks of data.
 * Some of the chunks are occupied by live data and other chunks are marked as free.
 * Private methods manipulate chunks. The public methods use them to store and read data.
 */

public class BlobStream {

    /**
     * Link value that ends the free chain.
     */
    private static long LAST_FREE_CHUNK    = -1L;
    /**
     * Smallest chunk on disk; every chunk is padded up to this so a freed chunk can hold its size
     * and link fields.
     */
    private static long MINIMUM_CHUNK_SIZE = 16;

    /**
     * Bytes taken by the size field at the front of every chunk.
     */
    private static long HEADER_SIZE        = 8;


    // Instance data

    private RandomInputOutput     m_jRaf;              // pointer to storage file
    /**
     * Offset of the chunk last read by getFreeChunkInfo.
     */
    private long                m_lCurrentOffset;    // Main offset used in all private methods

    /**
     * Offset read just before m_lCurrentOffset, so a scan knows which chunk links to the current
     * one.
     */
    private long                m_lPreviousOffset;   // To get the scan previous entry

  /*
   * Creates a blob stream over the given storage; an empty storage gets an empty free chain
   */
 public BlobStream(RandomInputOutput raf)
        throws IOException {

        m_jRaf              = raf;
        m_lCurrentOffset    = -1;
        m_lPreviousOffset   = 0;

        // A new storage gets a 16-byte head at offset 0, a size field and a link field, that
        // starts the free chain; data chunks therefore never sit at offset 0, which frees 0 to
        // mean empty.
        if (m_jRaf.length() == 0) {
            m_jRaf.seek(0);
            m_jRaf.writeLong(MINIMUM_CHUNK_SIZE); // Free chunk = 0
            m_jRaf.writeLong(LAST_FREE_CHUNK);
        }
    }


    //============================================================
    /**
     * Writes an empty free chain header at the start of the storage
     */
    private void initStream() throws IOException {

        m_jRaf.seek(0);
        m_jRaf.writeLong(MINIMUM_CHUNK_SIZE); // Free chunk = 0
        m_jRaf.writeLong(LAST_FREE_CHUNK);

    }



    //============================================================
    /**
     * Length wrapper functions (we use this function to be compatible with lenData)
     * Convert from Length in data to Length in disk
     */
    private long lenDisk(int  lenData) {
        // Example: 10 payload bytes take 18 bytes on disk.
        return HEADER_SIZE + lenData;
    }

    private long lenDisk(long lenData) {
        return HEADER_SIZE + lenData;
    }

    private long lenData(long  lenDisk) {
        return lenDisk - HEADER_SIZE;
    }

    //============================================================
    /**
     * Allocates a spot for a chunk of the given size and positions the file on it
     *
     * @return             offset of the allocated spot
     */
    private long getAndSeekBestSpot(long lenData) throws IOException {
        // Leaves the storage positioned on the returned offset so the caller writes the chunk
        // there.
        long pos;
        pos = getBestSpot(lenData);
        m_jRaf.seek(pos);
        return pos;
    }


    //============================================================
    /**
     * Seeks file offset location.  This simply goes to the file offset
     * passed in.
     *
     * @param  offset          absolute offset location to go to.
     *
     * @except IOException     on an RAF exception
     */
    private void seek(long offset) throws IOException {
        m_jRaf.seek(offset);
    }


    //============================================================
    /**
     * Grabs the length of the RAF pointed by this instance
     *
     * @return  long           the length of the RAF
     *
     * @excpetion IOException  on an RAF exception
     */
    private long fileLength() throws IOException {
        return m_jRaf.length();
    }


    //============================================================
    /**
     * This complete the chunk info to the minimum chunk size
     * Passed offset is already on the byte after end of written date
     *
     * @param payLength the length of a chunk payload
     * @execp IOException on a RAF exception
     */
    private void completeChunk(int payLength) throws IOException {
        long i;

        // Pads with 0xFF until payLength reaches MINIMUM_CHUNK_SIZE; no bytes are written at or
        // above it.
        for (i=payLength; i<MINIMUM_CHUNK_SIZE; i++) {
            m_jRaf.writeByte(0x0FF);
        }
    }

    //============================================================
    /**
     * This complete the chunk info to the minimum chunk size
     * Passed offset is already on the byte after end of written date
     *
     * @param payLength the length of a chunk payload
     * @execp IOException on a RAF exception
     */
    private void completeChunk(long payLength) throws IOException {
        // Called with the on-disk length, so a 3-byte payload (length 11) gets 5 pad bytes to
        // reach 16.
        for (; payLength<MINIMUM_CHUNK_SIZE; payLength++) {
            m_jRaf.writeByte(0x0FF);
        }
    }

    //============================================================
    /**
     * Saves a string datum. Manages the handling of String.lenght limit.
     *
     * @return             offset in the DVT where the datum was saved.
     */
   public long setString(final String datum)
        throws IOException {

        // An empty string is stored as offset 0 without writing anything, and getString maps 0
        // back to "".
        int len = datum.length();
        if (len==0) {
            return 0; // tagged empty
        } else {
            // Initial buffer size is only a guess; the stream grows as needed.
            ByteArrayOutputStream  byteArrayOutput     = new ByteArrayOutputStream(len * 2 + 4);
            DataOutputStream       objectOutputStream  = new DataOutputStream(byteArrayOutput);
            writeBigUTF(datum, objectOutputStream);

            byte[] bbuf = byteArrayOutput.toByteArray();
            return setBytes(bbuf);
        }
    }


    //============================================================
    /**
     * Deletes a Serialized object
     *
     */
   public void delObject(long objAddr)
        throws IOException {

        // Offsets 0 and below are empty or null markers that own no chunk.
        if (objAddr<=0) {
            return;
        }
        switchChunkToFree(objAddr);
    }

    //============================================================
    /**
     * Reads a string object from Dvt location passed in.
     *
     * @param      objAddr         offset in the DVT where the object is located.
     * @return                     the String which was at the offset location.
     */
   public String getString(long objAddr)
        throws IOException {
        String result;

        // -1 stands for null and 0 for the empty string; neither refers to a chunk.
        if (objAddr == -1) {
            result =  null;
        } else if (objAddr==0) {
            result = "";
        } else if (objAddr > m_jRaf.length()) {
            throw new IOException("Chunk locatiton is not valid: " + objAddr);
        } else {
            byte[] bbuf = getBytes(objAddr);
            if (bbuf == null) {
                result =  "";
            } else {
                ByteArrayInputStream  byteArrayInput = new ByteArrayInputStream(bbuf);
                DataInputStream       objectInputStream  = new DataInputStream(byteArrayInput);
                result = readBigUTF(objectInputStream);
            }
        }
        return result;
    }   // End of getString


    //============================================================
    /**
     * Write bytes object in blob stream
     * Chunks are padded up to the minimum chunk size
     *
     * @param       bbuf   the data from which the chunk length is computed
     * @return             offset to the length of the chunk
     */
  public long setBytes(byte[] bbuf) throws IOException {
        long chunkOffset;

        // Check for empty data
        if (bbuf.length==0) {
            // Empty arrays are not stored; 0 is returned as their address.
            return 0;
        } else {
            int bsiz = bbuf.length;
            // The size written is the on-disk length, header included, as getBytes expects.
            long lenNewChunk = lenDisk(bsiz);
            chunkOffset =  getAndSeekBestSpot(lenNewChunk);

            m_jRaf.writeLong(lenNewChunk);
            m_jRaf.write(bbuf, 0, bbuf.length);
            completeChunk(lenNewChunk);
            return chunkOffset;
        }
    }

    //============================================================
    /**
     * Gets bytes object
     *
     * @param       offDat Blob chunk location where the data is stored
     * @return             data
     */
  public byte[] getBytes(long offDat) throws IOException {
        long len;
        byte buf[];

        // Check for nil request
        if (offDat==0) {
            return new byte[0];
        }

        // Read the length of the object
        m_jRaf.seek(offDat);
        // The stored size includes the header, so the header size is subtracted to get the payload
        // length.
        len = lenData(m_jRaf.readLong());

        // Read the rest of the object
        buf = new byte[(int) len];
        m_jRaf.readFully(buf, 0, (int)len);
        return buf;
    }

    //============================================================
    /**
     * Write ints object in blob stream
     * Chunks are padded up to the minimum chunk size
     *
     * @param       intArray   the data from which the chunk length is computed
     * @return                 offset to the length of the chunk
     */
  public long setInts(int[] intArray) throws IOException {
        long chunkOffset;
        int i;

        // Check for empty data
        if (intArray.length==0) {
            return 0;
        } else {
            // Each int takes 4 bytes, so 3 ints are stored as a 20-byte chunk.
            int bsiz = intArray.length * 4;
            long lenNewChunk = lenDisk(bsiz);
            chunkOffset =  getAndSeekBestSpot(lenNewChunk);

            m_jRaf.writeLong(lenNewChunk);
            for (i=0; i<intArray.length; i++) {
                m_jRaf.writeInt(intArray[i]);
            }
            completeChunk(lenNewChunk);
            return chunkOffset;
        }
    }

    //============================================================
    /**
     * Gets ints object
     *
     * @param       offDat Blob chunk location where the data is stored
     * @return             data
     */
  public int[] getInts(long offDat) throws IOException {
        long len;
        int i;
        int buf[];

        // Check for nil request
        if (offDat==0) {
            return new int[0];
        }

        // Read the length of the object
        m_jRaf.seek(offDat);
        len = lenData(m_jRaf.readLong());

        // Read the rest of the object
        buf = new int[(int)(len/4)];
        for (i=0; i<len/4; i++) {
            buf[i] =  m_jRaf.readInt();
        }
        return buf;
    }


    //============================================================
    /**
     * Marks the chunk at the given offset as free, merging it with an
     * adjacent following free chunk when there is one.
     *
     * @param  freeOff       offset of the chunk to be freed
     */
    private void switchChunkToFree(long freeOff) throws IOException {
        long off0;
        long off1;
        long tmpInt;

        // Read the header of the free chunk
        ChunkInfo freeChunkInfo = getFreeChunkInfo(freeOff);

        // Offset of the chunk that directly follows the one being freed.
        off1 = freeOff + freeChunkInfo.m_lSize;
        ChunkScan next = findChunkScan(scanFreeChunk(), off1);
        tmpInt = (next == null) ? -1 : next.m_cChunkInfo.m_lSize;
        // Without a free neighbour, the chunk is pushed onto the head of the free chain at offset
        // 0.
        if (tmpInt==-1) {  // No adjacent free : link to free chain and return
            off0 = getFreeChunkInfo(0).m_lOffset;
            setFreeChunkInfo(0, freeOff);
            setFreeChunkInfo(freeOff, off0);
            return;
        }
        // With a free neighbour, the two merge into one chunk that takes over the neighbour's
        // link.
        freeChunkInfo.m_lSize += tmpInt;
        long refOff = next.m_lReferenceOffset;

        // Update the LINK field of the freeed chunk
        off1 = off1 + HEADER_SIZE;  // Skip the size field to reach the link field
        m_jRaf.seek(off1);
        freeChunkInfo.m_lOffset = m_jRaf.readLong();
        setFreeChunkInfo(freeOff, freeChunkInfo);
        setFreeChunkInfo(refOff, freeOff);
    }

    //============================================================
    /**
     * Reads the chunk info at the given offset and records it as the current scan position
     *
     * @param  offset    offset to the chunk info stored in free chunk
     * @return ChunkInfo Length/Offset of Header (ChunkInfo type)
     */
    private ChunkInfo getFreeChunkInfo(long offset) throws IOException {
        ChunkInfo cellL;

        // Every read moves the scan cursor forward, which scanFreeChunk uses to record which chunk
        // links to each one.
        m_lPreviousOffset = m_lCurrentOffset;
        m_lCurrentOffset  = offset;

        // Read the length of the chunk
        m_jRaf.seek(offset);
        long cellLength = m_jRaf.readLong();
        long cellOffset = m_jRaf.readLong();
        cellL = new ChunkInfo(cellLength, cellOffset);
        return cellL;
    }

    //============================================================
    /**
     * Read a Long at given location
     *
     * @param  long   offset to the long in the blob file
     * @return long   the long value to be read
     */
    private long readLong(long offset) throws IOException {
        m_jRaf.seek(offset);
        return m_jRaf.readLong();
    }

    //============================================================
    /**
     * Read a byte at given location
     *
     * @param offset DVT offset of the byte to be read
     * @return       the byte value read
     */
    private byte readByte(long offset) throws IOException {
        m_jRaf.seek(offset);
        return m_jRaf.readByte();
    }

    //============================================================
    /**
     * Write a Long at given location
     *
     * @param offset DVT offset of the long to be written
     * @param value  the long value to be written
     */
    private void writeLong(long offset, long value) throws IOException {
        m_jRaf.seek(offset);
        m_jRaf.writeLong(value);
    }

    //============================================================
    /**
     * Write a byte at given location
     *
     * @param offset DVT offset of the byte to be written
     * @param value  the byte value to be written
     */
    private void writeByte(long offset, byte value) throws IOException {
        m_jRaf.seek(offset);
        m_jRaf.writeByte(value);
    }

    //============================================================
    /**
     *
     * @param fChainOff DVT offset to the chunk info stored in free chunk
     */
    private void setFreeChunkInfo(long fChainOff, ChunkInfo cell) throws IOException {
        // Write the length of the chunk
        m_jRaf.seek(fChainOff);
        // Rounds sizes below the minimum up to it so no free chunk is written smaller than its
        // header.
        if (cell.m_lSize < MINIMUM_CHUNK_SIZE) {
            cell.m_lSize = MINIMUM_CHUNK_SIZE;
        }
        m_jRaf.writeLong(cell.m_lSize);
        m_jRaf.writeLong(cell.m_lOffset);
    }

    //============================================================
    /**
     *
     * @param fChainOff DVT offset to the chunk info stored in free chunk
     */
    private void setFreeChunkInfo(long fChainOff, long value) throws IOException {
        // Write chunk length
        m_jRaf.seek(fChainOff);
        // Rewrites the size only when it is below the minimum, then writes the link right after
        // it.
        if (m_jRaf.readLong()<MINIMUM_CHUNK_SIZE) {
            m_jRaf.seek(fChainOff);
            m_jRaf.writeLong(MINIMUM_CHUNK_SIZE);
        }
        // Write in next link field
        m_jRaf.writeLong(value);
    }


    //============================================================
    /**
     * Allocate space for a new data based on the size
     * Uses the first free chunk that fits, or the end of the file.
     *
     * @param  cellSize      the chunk length to allocate
     * @return long          offset to the length of the chunk
     */
    private long getBestSpot(long cellSize) throws IOException {
        // First fit is the policy in use.
        return getBestSpot_First(cellSize);
    }

    //============================================================
    private long getBestSpot_Min(long cellSize) throws IOException {
        return  m_jRaf.length();
    }

    //============================================================
    private long getBestSpot_First(long cellSize) throws IOException {
        ChunkScan chunkScan;
        Vector freeChunk;

        freeChunk = scanFreeChunk(cellSize);
        // Nothing in the chain fits, so the chunk is appended at the end of the file.
        if (freeChunk.size()==0) {
            return m_jRaf.length(); // Append to end of file
        }
        chunkScan = (ChunkScan) freeChunk.elementAt(0);
        disableFreeChunk(chunkScan, cellSize);
        return chunkScan.m_lOffset;
    }

    //============================================================
    private long getBestSpot_Biggest(long cellSize) throws IOException {
        long    maxSize =  -1;
        int     i;
        int     tagged;

        ChunkScan chunkScan;
        Vector freeChunk;

        freeChunk = scanFreeChunk(cellSize);
        if (freeChunk.size()==0) {
            return  m_jRaf.length(); // Append to end of file
        }

        tagged = 0;
        for (i=0; i<freeChunk.size(); i++) {
            chunkScan = (ChunkScan) freeChunk.elementAt(i);
            if (chunkScan.m_cChunkInfo.m_lSize>maxSize) {
                maxSize = chunkScan.m_cChunkInfo.m_lSize;
                tagged = i;
            }
        }
        chunkScan = (ChunkScan) freeChunk.elementAt(tagged);
        disableFreeChunk(chunkScan, cellSize);
        return chunkScan.m_lOffset;
    }

    //============================================================
    private long getBestSpot_Smallest(long cellSize) throws IOException {
        int     i;
        int     tagged;
        long    minSize;

        ChunkScan chunkScan;
        Vector freeChunk;

        freeChunk = scanFreeChunk(cellSize);
        if (freeChunk.size()==0) {
            return  m_jRaf.length(); // Append to end of file
        }

        tagged = 0;
        chunkScan = (ChunkScan) freeChunk.elementAt(tagged);
        minSize   = chunkScan.m_cChunkInfo.m_lSize;
        for (i=0; i<freeChunk.size(); i++) {
            chunkScan = (ChunkScan) freeChunk.elementAt(i);
            if (chunkScan.m_cChunkInfo.m_lSize<minSize) {
                minSize = chunkScan.m_cChunkInfo.m_lSize;
                tagged = i;
            }
        }
        chunkScan = (ChunkScan) freeChunk.elementAt(tagged);
        disableFreeChunk(chunkScan, cellSize);
        return chunkScan.m_lOffset;
    }


    //============================================================
    private void disableFreeChunk(ChunkScan freeChunk, long cellSize) throws IOException {  // Setup vector data in private info
        long  sizeCell;

        // Setup adaptive size (absolute minimum allocation is MINIMUM_CHUNK_SIZE bytes)
        sizeCell = cellSize;
        // Even a small request uses a full minimum-size chunk.
        if (sizeCell<MINIMUM_CHUNK_SIZE) {
            sizeCell = MINIMUM_CHUNK_SIZE;
        }

        // We found a chunk for us.  Just process the link chain.
        if (freeChunk.m_cChunkInfo.m_lSize == sizeCell) {
            setFreeChunkInfo(freeChunk.m_lReferenceOffset, freeChunk.m_cChunkInfo.m_lOffset);
        } else {
            // A larger chunk is split: the front is used and the rest, linked in its place, stays
            // free.
            setFreeChunkInfo( freeChunk.m_lReferenceOffset, freeChunk.m_lOffset + sizeCell);
            setFreeChunkInfo( freeChunk.m_lOffset + sizeCell, new ChunkInfo(freeChunk.m_cChunkInfo.m_lSize - sizeCell, freeChunk.m_cChunkInfo.m_lOffset));
        }
    }

    //============================================================
    /**
     * Bound size to MINIMUM_CHUNK_SIZE
     */
    private long minSize(long cellSize){
        if (cellSize < MINIMUM_CHUNK_SIZE) {
            cellSize = MINIMUM_CHUNK_SIZE;
        }
        return cellSize;
    }

    //============================================================
    /**
     * Returns a vector of reference to free chunks
     */
    private Vector scanFreeChunk() throws IOException {
        ChunkInfo cellInfo = getFreeChunkInfo(0);

        Vector result = new Vector(10, 10);
        for (; cellInfo.m_lOffset != LAST_FREE_CHUNK; ) {
            cellInfo = getFreeChunkInfo(cellInfo.m_lOffset);
            result.addElement(new ChunkScan(m_lPreviousOffset, m_lCurrentOffset, new ChunkInfo(cellInfo)));
        }
        return result;
    }

    //============================================================
    /**
     * Returns a vector of free chunks that can hold a chunk of the given size,
     * either exactly or with room left for another minimum-size chunk
     */
    private Vector scanFreeChunk(long cellSize) throws IOException {
        ChunkInfo cellInfo = getFreeChunkInfo(0);

        Vector result = new Vector(10, 10);
        for (; cellInfo.m_lOffset != LAST_FREE_CHUNK; ) {
            cellInfo = getFreeChunkInfo(cellInfo.m_lOffset);
            // A free chunk is taken only on an exact fit or when the remainder is at least a
            // minimum-size chunk; a smaller remainder could not hold its own header and link.
            if ((cellSize <= MINIMUM_CHUNK_SIZE && cellInfo.m_lSize == MINIMUM_CHUNK_SIZE)
                        ||
                        (cellSize <= MINIMUM_CHUNK_SIZE && cellInfo.m_lSize >= MINIMUM_CHUNK_SIZE * 2)
                        ||
                        cellInfo.m_lSize == cellSize ||
                        cellInfo.m_lSize >= minSize(cellSize) + MINIMUM_CHUNK_SIZE) {
                result.addElement(new ChunkScan(m_lPreviousOffset, m_lCurrentOffset, new ChunkInfo(cellInfo)));
            }
        }
        return result;
    }

    //============================================================
    /**
     * Checks if the vector contain offset, return size if is
     */
    private long IsOffsetInVector(Vector vec, long offset) {
        ChunkScan chunkScan = findChunkScan(vec, offset);

        // Returns the size of the free chunk starting at offset, or -1 if none starts there.
        if (chunkScan != null) {
            return chunkScan.m_cChunkInfo.m_lSize;
        }
        return -1;
    }

    //============================================================
    /**
     * Returns the first element of the vector at the given offset, or null
     */
    private ChunkScan findChunkScan(Vector vec, long offset) {
        int i;
        ChunkScan chunkScan;

        for (i=0; i<vec.size(); i++) {
            chunkScan = (ChunkScan) vec.elementAt(i);
            if (chunkScan.IsOffset(offset)) {
                return chunkScan;
            }
        }
        return null;
    }

    //============================================================
    /**
     * Perform a tiny garbage collection
     */
    private Vector garbageCollection() throws IOException {
        OffsetMove tmpOffsetMove;
        Vector vecOffsetMove  = new Vector(10, 10);
        Vector vecScanFreeChunk = scanFreeChunk();

        // Clean up free chain
        m_jRaf.seek(0);
        m_jRaf.writeLong(MINIMUM_CHUNK_SIZE);
        m_jRaf.writeLong(LAST_FREE_CHUNK);

        // Compaction begins after the 16-byte head at offset 0.
        long srcOffset = MINIMUM_CHUNK_SIZE;
        long tgtOffset = MINIMUM_CHUNK_SIZE;
        long maxOffset = m_jRaf.length();
        for ( ; srcOffset < maxOffset; ) {
            long offSize = IsOffsetInVector(vecScanFreeChunk, srcOffset);
            if (offSize==-1) { // Then we move the object
                m_jRaf.seek(srcOffset);
                // Steps by the padded size, because short chunks take the minimum on disk.
                long cellLength = minSize(m_jRaf.readLong());
                if (srcOffset!=tgtOffset) {
                    tmpOffsetMove = moveChunk(srcOffset, tgtOffset);
                    vecOffsetMove.addElement(tmpOffsetMove);
                }
                srcOffset += cellLength;
                tgtOffset += cellLength;
            } else {
                srcOffset += offSize;
            }
        }
        if (tgtOffset < maxOffset) {
            setFreeChunkInfo(tgtOffset, new ChunkInfo(maxOffset - tgtOffset, LAST_FREE_CHUNK));
            setFreeChunkInfo(0, tgtOffset);
        }
        return vecOffsetMove;
    }

    //============================================================
    /**
     * Move a chunk on top of another. This usually leaves space free behind.
     *
     * Space may be free then move <=> move deleted chunk
     *
     * @param  from          stream offset to source chunk
     * @param  to            stream offset to target chunk
     * @return OffsetMove    storing both stream offset to be chained later on
     */
    private OffsetMove moveChunk(long from, long to) throws IOException {
        long cellSize;
        byte dataByte;

        m_jRaf.seek(from);
        cellSize = minSize(m_jRaf.readLong());

        // Copies one byte at a time, so an overlapping move to a lower offset is done correctly.
        for (int i=0; i<cellSize; i++) {
            m_jRaf.seek(from +i);
            dataByte = m_jRaf.readByte();
            m_jRaf.seek(to +i);
            m_jRaf.writeByte(dataByte);
        }
        return new OffsetMove(from, to);
    }

    // --------------------------------------------------------------
    private static String readBigUTF(final DataInputStream objectInputStream)
        throws IOException {
        String tmpMark;
        Vector vaddedStringBuffer;

        // Read in the chunks of the string into vector and
        // compute the number of characters.
        vaddedStringBuffer = new Vector(32, 32);
        int countChars = 0;
        int countBuffer = 0;
        boolean cont;
            // Reads string pieces, each preceded by a true flag, until a false flag ends the list.
            do {
                cont = objectInputStream.readBoolean();
                if (cont) {
                    tmpMark = objectInputStream.readUTF();
                    vaddedStringBuffer.addElement(tmpMark);
                    countChars += tmpMark.length();
                    countBuffer++;
                }
            } while (cont);

        StringBuffer sb = new StringBuffer(countChars + 5);
        for (int i = 0; i < countBuffer; i++) {
            sb.append((String) vaddedStringBuffer.elementAt(i));
        }
        return sb.toString();
    }

    // --------------------------------------------------------------
    private static void writeBigUTF(String datum, DataOutputStream objectOutputStream)
        throws IOException {
        // Each piece is at most 65535 / 3 characters, and that times 3 bytes stays within writeUTF's
        // 65535-byte limit.
        final int MAX_BUFFER_SIZE = 65535 / 3;
        String tmpMark;
        int off;
        int l;

        l = datum.length();
        off = 0;
        for (; off<l; ) {
            int len = off + MAX_BUFFER_SIZE;
                if (len > l) {
                    len = l;
                }
                tmpMark = datum.substring(off, len);
                objectOutputStream.writeBoolean(true);
                objectOutputStream.writeUTF(tmpMark);
                off += MAX_BUFFER_SIZE;
        }
        // The false flag ends the list; an empty string writes this flag alone.
        objectOutputStream.writeBoolean(false);
    }

    // --------------------------------------------------------------
  public void displayFreeChain() throws IOException {
        displayFreeChain(System.out);
    }
    // --------------------------------------------------------------
  public void displayFreeChain(PrintStream os) throws IOException {
        int i;
        ChunkScan tmpMark;
        Vector freeChunk;

        freeChunk = scanFreeChunk();
        for (i=0; i<freeChunk.size(); i++) {
            tmpMark = (ChunkScan) freeChunk.elementAt(i);
            os.println("Offset:" + tmpMark.m_lOffset + "  Ref:" + tmpMark.m_lReferenceOffset + "  Size:" + tmpMark.m_cChunkInfo.m_lSize + "  Next:" + tmpMark.m_cChunkInfo.m_lOffset);
        }
    }

    // --------------------------------------------------------------
  public Vector gc()  throws IOException {
        return garbageCollection();
    }

    //============================================================

    public static final boolean debug = false;
    public static final int     maxStringSize = 40 * 1024;
}

package corel.af.util;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

/**
 * 
 * This extracts image data from a decoded gif file; 
 */

public final class GifImage
{
  /*** GIF defines ***/
  private final static int IMAGESEP = 0x2C;
  /**
   * Extension introducer byte; the next byte selects the label below.
   */
  private final static int EXBLOCK = 0x21;
  private final static int EX_GRAPHICS_CONTROL = 0xf9;
  private final static int EX_COMMENT = 0xfe;
  private final static int EX_APPLICATION = 0xff;
  private final static int TERMINATOR = 0x3B;
  private final static int INTERLACEMASK = 0x40;
  private final static int COLORMAPMASK = 0x80;

  private int width, height;
  private byte[] raster;
  private IndexColorModel icm;
  private MemoryImageSource mis;
  private int num_colors;
  /**
   * -1 means no transparent colour until a graphics control block sets one.
   */
  private int trans_index = -1;
  private byte[] colors;

  private int  _xoff,_yoff;

  /*** Buffer operations ***/
  private int bPtr, bEnd;
  private byte[] buff;

  /** Construct from a byte array **/
  public GifImage ( byte[] image, int xoff, int yoff ) throws GifImageException
  {
    _xoff = xoff;
    _yoff = yoff;
    // Parses the whole buffer before the constructor returns, so a corrupt file throws here.
    newImage( image ); /** NOTE: no synchronization here **/
  }

  /** Construct from a base64 encoded String **/
  public GifImage ( String image, int xoff, int yoff ) throws GifImageException, CEFormatException
  {
    BASE64Decoder decoder = new BASE64Decoder();
    _xoff = xoff;
    _yoff = yoff;
    // The decoded bytes are parsed exactly as in the byte array constructor.
    newImage( decoder.decodeBuffer(image) );
  }

  /** Construct from a byte array **/
  public GifImage ( byte[] image ) throws GifImageException
  {
    newImage( image ); /** NOTE: no synchronization here **/
  }

  private void newImage(byte[] _buffer) throws GifImageException
  {
    int cmd;

    buff = _buffer;
    bPtr = 0;
    bEnd = buff.length;
    readHeader();              /** Read header **/
    for(;;) {
      // Reading past the end yields -1, which ends parsing quietly rather than throwing.
      cmd = (buff.length < 1+bPtr) ? -1: buff[bPtr++] & 0xff;
      switch (cmd) {
      case -1:                 /** End-of-file **/
        return;
      case TERMINATOR:         /** End-of-file **/
        return;
      case IMAGESEP:           /** Image **/
        try {
          readImage();         /** May return before end of image **/
          // The colour model and image source are rebuilt for each image block, so only the last
          // image in the file survives.
          icm = new IndexColorModel(8, num_colors, colors, 0, false, trans_index);
          mis = new MemoryImageSource(width, height, icm, raster, 0, width);

        } catch (ArrayIndexOutOfBoundsException e) {
          e.printStackTrace();
          throw new GifImageException("corrupt gif file (array_bounds)");
        }
        break;
      case EXBLOCK:            /** Extension block **/
        int size;
        byte[] data;
        // The label byte is read the same way; -1 falls to default and skips sub-blocks.
        switch (cmd = (buff.length < 1+bPtr) ? -1: buff[bPtr++] & 0xff) {
        case EX_GRAPHICS_CONTROL:
          data = new byte[6];
          if (readBuff(data, 6) == -1)
            throw new GifImageException("corrupt GIF file (ex_grf_cntrl)");
          // A graphics control block holds 4 data bytes followed by a zero terminator; the
          // transparent index is its fourth data byte.
          if (data[0] != 4 || data[5] != 0)
            throw new GifImageException("corrupt GIF file (GCE size)");
          if ((data[1] & 1) != 0)  // the transparent index counts only when its flag is set
            trans_index = (int)data[4] & 0xff; /** This is our one sliver of real information **/
          break;

        case EX_COMMENT:
        case EX_APPLICATION:
        default:
          // Skips length-prefixed sub-blocks until a zero length or the end of the buffer.
          do {
            size = (buff.length < 1+bPtr) ? -1: buff[bPtr++] & 0xff;    /** Size of block **/
            if (size <= 0) break;
            data = new byte[size];
            if (readBuff(data, size) == -1)
              throw new GifImageException("corrupt GIF file (ex_app)");
          } while (true);
          break;
        }
        break;
      default:
        throw new GifImageException("corrupt GIF file (parse) ["+ cmd +"]. at pos "+ Integer.toString(bPtr,16) );
      }
    }
  }

  public MemoryImageSource getMemImgSrc() { return mis; }

  /** Return an Image from the ImageProducer interface.  Supports only one
    subimage **/
  public Image createImage( Component comp )
    {
    return comp.createImage(mis);
    }

  /**
   * Return an Image from the ImageProducer interface.  Supports more than one
   * subimage by use of a CropImageFilter.
   */
  public Image createSubImage( Component comp, int index ) throws GifImageException
    {
    // Both offsets zero means the image was never split into tiles.
    if ( _xoff==0 && _yoff==0 ) throw new GifImageException( "sub image size not specified" );

    // check bounds
    if ( ((_xoff*(index+1)) > width) || ((_yoff*(index+1)) > height) ) throw new GifImageException( "sub image index too large" );

    CropImageFilter filter = new CropImageFilter(_xoff*index, _yoff*index, _xoff==0?width:_xoff, _yoff==0?height:_yoff);
    return comp.createImage(new FilteredImageSource(mis, filter));
    }



  private void readHeader() throws GifImageException
  {
    // Sized for the largest colour table, 256 * 3 bytes, but only the 13 header bytes are read
    // into it.
    byte[] val = new byte[768];
    
    if (readBuff(val, 13) == -1)
      throw new GifImageException("corrupt GIF file (header)");
    /** Header **/
    if (val[0] != 'G' || val[1] != 'I' || val[2] != 'F')
      throw new GifImageException("not a GIF file.");
    int flags = val[10] & 0xff;
    if ((flags & COLORMAPMASK) == 0)
      throw new GifImageException("no global colormap.");
    // Bits 0-2 give the table size, for example 3 gives 1 << 4 = 16 colours.
    num_colors = 1 << ((flags & 7) + 1);  /** # colors in global colormap **/

    if (val[12] != 0)
      throw new GifImageException("corrupt GIF file (nonull).");/** Needs to be zero per doc **/

    /** Read colormap **/
    colors = new byte[3*num_colors];
    if (readBuff(colors, 3*num_colors) == -1)  /** Read color map **/
      throw new GifImageException("corrupt Gif file (no color)");
  }

  private void readImage() throws GifImageException
  {
    // 259 bytes hold one leftover byte plus two 255-byte sub-blocks, enough for the refill loop
    // below.
    byte[] val = new byte[259];

    if (readBuff(val, 10) == -1)
      throw new GifImageException("corrupt GIF image.(no image descriptor)");
  
    width  = (val[4]&0xff) | ((val[5]&0xff)<<8);
    height = (val[6]&0xff) | ((val[7]&0xff)<<8);
    boolean interlaced = ((val[8] & INTERLACEMASK) != 0);
    int minCodeSize = val[9]&0xff;

    /** A local colour table sits between the flags and the code size **/
    if ((val[8] & COLORMAPMASK) != 0) {
      num_colors = 1 << ((val[8] & 7) + 1);
      colors = new byte[3*num_colors];
      bPtr--;
      if (readBuff(colors, 3*num_colors) == -1)
        throw new GifImageException("corrupt Gif file (no local color)");
      minCodeSize = readBuff();
      if (minCodeSize < 0)
        throw new GifImageException("corrupt GIF image.(code size)");
    }

    if (minCodeSize > 11)
      throw new GifImageException("corrupt GIF image.(code size)");
    // Checked in long arithmetic, so a product that would overflow int is rejected before
    // allocation.
    if ((long)width * (long)height > Integer.MAX_VALUE)
      throw new GifImageException("corrupt GIF image.(image size)");

    /** Initialize raster buffer **/
    raster = new byte[width*height];

    int clearcode = 1<<minCodeSize;
    int endcode = clearcode + 1;
    int maxcolor = num_colors - 1;

    boolean lastcode = false;
    int curblock = 0;
    int blocksize = 0;
    int grfptr = 0;

    /** Decoder variables **/
    byte finchar = 0;
    int oldcode = 0;
    int outcode;
    int bitbuffer = 0;
    int bitptr = 0;
    int bitlength = minCodeSize + 1;
    int maxcode = 1<<bitlength;
    int codemask = maxcode - 1;
    int highestcode = clearcode + 2;

    // LZW codes are at most 12 bits, so the tables hold 4096 entries.
    short prefix[] = new short[4096];               /** Code prefixes **/
    byte extension[] = new byte[4096];              /** Last byte of code **/
    byte linebuff[] = new byte[4096+1];             /** Code string temp buffer **/

    int inpt;                                       /** Pointer into linebuff **/

    int xpos = 0;
    int ypos = 0;
    int pass = 0;
    int spp = width;
    int numbytes;

    for(;;) {
      /** Get code from stream -- most code fall right in here **/
      if (bitptr < bitlength) {
        // Each refill consumes two bytes, so the count is reduced in pairs.
        blocksize -= 2;

        /** Read the next data sub-block when the current one is used up **/
        while (blocksize < 0 && !lastcode) {
          // An unused byte from the old block moves to index 0 so the new block is appended after
          // it.
          val[0] = val[curblock];     /** Keep a leftover byte of the previous block **/
          curblock = 0;

          numbytes = (buff.length < 1+bPtr) ? -1: buff[bPtr++] & 0xff;

          if (numbytes < 0) return;  /** bad gif file **/

          if (numbytes == 0)
            lastcode = true;         /** End of blocks (might be zero) **/

          // The data is read in after any leftover byte so codes that cross a sub-block boundary
          // stay contiguous.
          if (readBuff(val, blocksize+2, numbytes) == -1) return;
          blocksize += numbytes;
        }
                                      
        /** Load the next two bytes into the bit buffer **/
        bitbuffer += (val[curblock++] & 255) << bitptr;
        bitptr += 8;
        bitbuffer += (val[curblock++] & 255) << bitptr;
        bitptr += 8;
      }

      /** Get next code **/
      outcode = bitbuffer & codemask;
      bitbuffer >>= bitlength;
      bitptr -= bitlength;

      if (outcode == clearcode) {

        highestcode = clearcode + 1;
        bitlength = minCodeSize + 1;
        maxcode = 1<<bitlength;
        codemask = maxcode - 1;

        // A clear code arriving after the raster is full is treated as an end code.
        if (grfptr < raster.length)
          continue;
        outcode = endcode;
      }

      /** End code, or a code after the raster is full: skip the block terminator and stop **/
      if (outcode == endcode || grfptr >= raster.length) {
        // Consumes the zero-length block terminator unless the loop already read it.
        if (!lastcode && buff.length >= 1+bPtr)
          bPtr++;
        return;
      }

      /** Clear staging buffer **/
      inpt = linebuff.length;

      /** Step through codepath **/
      int trace = outcode;

      /** Code not yet in the table: repeat the previous string plus its first char **/
      if (trace >= highestcode) {
        // The KwKwK case: a code equal to the next free entry decodes as the old string plus its
        // first character.
        linebuff[--inpt] = finchar;
        trace = oldcode;
      }

      /** Build string **/
      for (; trace > maxcolor; trace = prefix[trace])
        linebuff[--inpt] = extension[trace];

      /** End of string handle **/
      finchar = (byte)trace;
      linebuff[--inpt] = finchar;

      /** Set chunk size **/
      numbytes = linebuff.length - inpt;

      /** We can cram the entire string into the raster if it fits **/
      if (numbytes <= 2 || numbytes >= spp) {
        while (--numbytes >= 0) {
          raster[grfptr++] = linebuff[inpt++];
          if (--spp == 0) {
            spp = width;

            /** Update line pointers **/
            if (interlaced) {
              // Interlaced rows come in four passes: every 8th row from 0, every 8th from 4, every
              // 4th from 2, then every 2nd from 1.
              switch (pass) {
                case 0:
                  ypos += 8;
                  if (ypos >= height) {
                    pass++;
                    ypos = 4;
                  }
                  break;
                case 1:
                  ypos += 8;
                  if (ypos >= height) {
                    pass++;
                    ypos = 2;
                  }
                  break;
                case 2:
                  ypos += 4;
                  if (ypos >= height) {
                    pass++;
                    ypos = 1;
                  }
                  break;
                case 3:
                  ypos += 2;
                  break;
              }
              /** New line position **/
              grfptr = (ypos * width);
            }

            /** Break if we have already done the last line/pixel **/
            if (grfptr >= raster.length) 
              break;
          }
        }
      } else {
        /** int raster, copy using blt **/
        spp -= numbytes;
        // The string fits in the current row, so one block copy is enough.
        System.arraycopy(linebuff, inpt, raster, grfptr, numbytes);
        grfptr += numbytes;
      }

      /** Build up prefix array **/
      if (highestcode < prefix.length) {
        prefix[highestcode] = (short)oldcode;
        extension[highestcode] = finchar;
      }
      oldcode = outcode;

      /** Advance code bitlength **/
      if (highestcode < prefix.length)
        highestcode++;
      // Code width grows once the table fills the current width, stopping at 12 bits.
      if (highestcode >= maxcode && bitlength < 12) {
        bitlength++;
        maxcode <<= 1;
        codemask = maxcode - 1;
      }
    }
  }

  /*** Buffer access methods ***/
  private int readBuff() {
    return (buff.length < 1+bPtr) ? -1: buff[bPtr++] & 0xff;
  }
  /**
   * Returns -1 without copying anything if fewer than length bytes remain.
   */
  private int readBuff(byte b[], int dstart, int length) {
    if (buff.length < length+bPtr) return -1;
    System.arraycopy(buff, bPtr, b, dstart, length);
    bPtr += length;
    return length;
  }
  private int readBuff(byte b[], int length) {
   if (buff.length < length+bPtr) return -1;
   System.arraycopy(buff, bPtr, b, 0, length);
   bPtr += length;
   return length;
  }
}

package corel.pdlgraphics;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

	//This class is used to determine the tinted value of any color.
	//Using the three color components of any color (R,G,B) it is
	//transformed into three CMY values. This TintSpec can be stacked
	//or appended when the user wishes to tint a color that has already
	//been tinted.

	public class TintSpec implements Cloneable {

		private int m_red; 
		private int m_blue;
		private int m_green;

		private double m_level; //the % of the color to be output...

		private double m_cyan;
		private double m_magenta;
		private double m_yellow;

		private TintSpec m_baseSpec;

		/**
		 * The level is the share of the tint colour mixed in; 0 leaves colours unchanged.
		 */
		public TintSpec( java.awt.Color c, double level) {
			m_level = level;
			m_red=c.getRed();
			m_blue=c.getBlue();
			m_green=c.getGreen();
			calculateCMY();
		}

		/**
		 * Argument order is red, blue, green.
		 */
		public TintSpec(int r, int b, int g, double level) {
			m_level = level;
			m_red=r;
			m_blue=b;
			m_green=g;
			calculateCMY();
		}

		/**
		 * Copies the whole chain of base specs so the clone never shares it with the original.
		 */
		public synchronized Object clone() {
			TintSpec retval= new TintSpec(m_red, m_blue, m_green, m_level);
			if (m_baseSpec != null) {
				retval.m_baseSpec = (TintSpec)m_baseSpec.clone();
			}
			return retval;
		}

		// The following methods are the real meat and potatoes of the class...
		public java.awt.Color tint( java.awt.Color c) {
			return new java.awt.Color(tint(c.getRGB()));
		}

		public int tint(int rgb) {
			// Base specs are applied first, so a stacked tint works on the already tinted colour.
			if (m_baseSpec != null) {
				rgb=m_baseSpec.tint(rgb);
			}
			
			// calculate new tinted values...
			
			// keep the high (alpha) byte unchanged
			int retAlpha= (rgb & 0xff000000 & 0xffffffff) >> 24 << 24;  //alpha does not affect the tint.
			
			// Blends toward the tint colour. Example: level 0.5, tint red 0 so cyan is 127.5,
			// input red 255: 255-(0.5*0+127.5) gives 127.
			int newRed =(int) (  255 - (((1 - m_level) * (255-((0x00ff0000 & rgb) >> 16))) + m_cyan  ) );
			int retRed= (newRed) <<16;

			int newGreen =(int) (  255 - (((1 - m_level) * (255-((0x0000ff00 & rgb) >>  8))) + m_magenta  ) );
			int retGreen= (newGreen) <<8;

			int newBlue =(int) (  255 - (((1 - m_level) * (255-( 0x000000ff & rgb) ))   + m_yellow  ) );
			//no shifting needed to set blue.

			return retAlpha |  retRed | retGreen | newBlue;

		}

		public java.awt.Image tint(java.awt.Image i) {
			int pixels[] = null;
			int w=-1,h=-1;
			
			// wait until the image dimensions are known
			javax.swing.ImageIcon loaded = new javax.swing.ImageIcon(i);
			w = loaded.getIconWidth();
			h = loaded.getIconHeight();
			if (w<0 || h<0) {
				return null;
			}

			// The pixel array holds w*h ints, one per pixel, one row after another.
			pixels= new int[w*h];
            PixelGrabber pg = new PixelGrabber(i, 0, 0, w, h, pixels, 0, w);
			try{
				if (!pg.grabPixels()) {
					return null;
				}
			} catch (InterruptedException e) {
				return null;
			}
			
			for(int x=0;x<w*h;x++) {
				pixels[x]=tint(pixels[x]);
			}

	        Toolkit tk = Toolkit.getDefaultToolkit();
  			return tk.createImage(new MemoryImageSource(w, h, pixels, 0, w));

		}

		public TintSpec tint(TintSpec spec) {
			// Tints the clone, not this spec; the given spec is appended at the end of the clone's
			// chain and is shared, not copied.
			TintSpec retval = (TintSpec)clone(); 
			retval.appendTintSpec(spec);
			return (retval);
		}

		private final void calculateCMY() {
			m_cyan = m_level * (255 - m_red);
			m_magenta = m_level * (255 - m_green);
			m_yellow = m_level * (255 - m_blue);
		}

		private final void appendTintSpec( TintSpec spec) {
			TintSpec lastSpec = this;
			while (lastSpec.m_baseSpec != null) {
				lastSpec = lastSpec.m_baseSpec;
			}
			lastSpec.m_baseSpec = spec;
		}
   }

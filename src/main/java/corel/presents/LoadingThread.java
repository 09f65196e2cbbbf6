/*
 * Thread holding an image and a list index, given at construction or replaced later through init.
 */
package corel.presents;

import java.awt.Image;

class LoadingThread extends Thread
{
	private Image loadImage;
	private int indexList;
	public LoadingThread (Image im, int index)
	{
		loadImage = im;
		indexList = index;
	}
	public void init (Image im, int index)
	{
		loadImage = im;
		indexList = index;
	}
	public void run ()
	{
	}
}

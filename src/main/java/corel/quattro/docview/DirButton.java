/*
 * Image-only arrow button for the sheet tab strip. It prefers 19×19 pixels but lets layouts shrink
 * it to nothing.
 */
package corel.quattro.docview;

import connect.widgets.ImagedButton;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.ImageObserver;

class DirButton extends ImagedButton{
   public DirButton( Image img_, ImageObserver obs_ ){
      super("",-1,true,img_,obs_,0);
   }
   public Dimension minimumSize(){
		return new Dimension(0,0);
	}
   public Dimension preferredSize(){
		return new Dimension(19,19);
	}
}

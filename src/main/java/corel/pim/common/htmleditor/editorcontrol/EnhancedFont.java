package corel.pim.common.htmleditor.editorcontrol;

import java.awt.Font;

/**
Font whose name, size and style can be changed in place.
*/
public class EnhancedFont extends Font {
    
   public EnhancedFont( String name, int style, int size ) {
      super(name, style, size);      
   }

   public EnhancedFont(Font font){
      super(font.getName(), font.getStyle(), font.getSize());
   }


   public void setname( String nameNew) {
      name=nameNew;
   }

   public void setsize( int nSize) {
      size = nSize;
      pointSize = nSize;
   }

   public void setstyle( int nNewStyle) {
      style = nNewStyle;
      // Any value other than PLAIN, ITALIC, BOLD or BOLD|ITALIC is reset to PLAIN.
      if ((style != PLAIN) && (style != ITALIC) && (style != BOLD) && (style != (BOLD|ITALIC))) {
         style = PLAIN;
      }
   }


   public void BoldON(){        
      style = style|BOLD;                
   }

   public void BoldOFF(){
      // The mask keeps only the ITALIC bit, which clears BOLD.
      style = style&ITALIC;
   }


   public void  ItalicON(){
      style = style|ITALIC;
   }

   public void  ItalicOFF(){
      // The mask keeps only the BOLD bit, which clears ITALIC.
      style = style&BOLD;
   }

   public void  EmphasisOFF(){
      style = PLAIN;

   }

}

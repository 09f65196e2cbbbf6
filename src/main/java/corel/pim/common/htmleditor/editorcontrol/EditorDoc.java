/*
 * Holds a document as a Vector of ParaFormat paragraphs, one per input line. The paragraphs are
 * filled from plain text or from a simple HTML subset, then written back out as HTML. A small
 * scanner (readHTML, ParseTags, GetNextWord) shares its cursor through instance fields, so
 * readHTML must reset those fields before each line is parsed. Further methods scroll the view
 * paragraph by paragraph, mark paragraphs dirty or out of scope, and turn paragraph indexes into
 * absolute line numbers.
 */
package corel.pim.common.htmleditor.editorcontrol;

import corel.pim.common.util.Assert;

import java.awt.Color;
import java.awt.Font;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class EditorDoc {

  /**
   * Document order; a paragraph's index here is the number that EditorView's first and last
   * paragraph values refer to.
   */
  Vector m_vParaFormat = new Vector(ConstHTMLEditor.VECTOR_CAPACITY, ConstHTMLEditor.VECTOR_CAPACITY_INCREMENT);   
  
  private String m_szInput = new String();  
  private StringBuffer m_szOutput = new StringBuffer();    
  HTMLLookup m_HTMLLookup = new HTMLLookup();
  /**
   * Scanner state: the read position in m_szInput and the count of plain-text characters appended
   * to m_szOutput for the current line.
   */
  private int m_nCurrentPosIn, m_nCurrentPosOut;
  private int m_nSizeOfInput;
  
  
  public void saveHTML(FileOutputStream fos) {
    try{
      StringBuffer HTML = new StringBuffer();
      saveHTML(HTML);      
      String str = HTML.toString();
      int nSize = str.length();
      byte buf[] = new byte[nSize];
      // This deprecated getBytes overload keeps only the low eight bits of each char. The stream
      // is closed afterwards, and an IOException is rethrown as an unchecked RuntimeException.
      str.getBytes(0, nSize, buf, 0);
      fos.write(buf);
      fos.close();        
    }
    catch(IOException e){
      throw new RuntimeException(e.toString());
    }
  }
  
  public void saveHTML(StringBuffer HTML) {
    try{
      appendln(HTML, "<HTML>");
      appendln(HTML, "<TITLE>");
      appendln(HTML, "</TITLE>");
      appendln(HTML, "<BODY>");
      
      // Empty paragraphs are dropped from the output, and each kept paragraph is opened with <p>
      // on its own line. Any exception ends the output early and is swallowed, leaving what was
      // already appended.
      for (int i=0; i<m_vParaFormat.size(); i++){        
        ParaFormat paraFormat = (ParaFormat)m_vParaFormat.elementAt(i);
        if (paraFormat.getTextLength() != 0) {
          HTML.append("<p>");
          HTML.append(paraFormat.getHTMLString());
          HTML.append('\n');
        }
      }
      appendln(HTML, "</BODY>");
      appendln(HTML, "</HTML>");
    }    
    catch(Exception e){}
  }

  private void appendln(StringBuffer sb,  String line) {
    sb.append(line);
    sb.append('\n');
  }
  
  public void readText(InputStream is, EditorView view){
    DataInputStream dis = new DataInputStream(is); 
    try  
    {
      boolean readOnly = view.getEditable() ? false : true;
      // Each line, without its terminator, becomes one paragraph, and URLs are marked only when
      // the view is not editable. An IOException stops reading quietly without closing the stream.
      m_szInput = dis.readLine();      
      while(m_szInput != null){
        ParaFormat paraFormat = new ParaFormat(view, 10);
        paraFormat.addText(m_szInput);
        m_vParaFormat.addElement(paraFormat);        
        if (readOnly) paraFormat.ParseURLs();
        m_szInput = dis.readLine();
      }
      dis.close();
    } 
    catch(IOException e)    
    { }    
   }

  
  public void readHTML(InputStream is, EditorView view){
    DataInputStream dis = new DataInputStream(is); 
    try  
    {
      boolean readOnly = view.getEditable() ? false : true;
      boolean headerRead = false;			
      
      m_szInput = dis.readLine();      
      while(m_szInput != null){
        if (!headerRead) {
          // Only the first line is checked, because headerRead then stays true. If that line lacks
          // "HTML" in any case, the loop ends and nothing is loaded.
          if (HTMLLookup.indexOfIgnoreCase(m_szInput, "HTML", 0) != -1) {			
            headerRead = true;
          } else {break;}
        }
        m_nSizeOfInput = m_szInput.length();
        m_nCurrentPosOut = m_nCurrentPosIn = 0;
        m_szOutput.setLength(0);
        // A fresh FontManager per line, because each line becomes its own paragraph with offsets
        // counted from 0.
        FontManager fontManager = new FontManager();
        fontManager.removeAllElements();
        
        ParseTags(fontManager);
        int nSize = m_szOutput.length();
        if (nSize != 0) {
          // A line with text but no closing FONT tag still needs one format, so a default format
          // covers all of it: text of length 5 gets a range of 0 to 5.
          if (fontManager.size()==0) {
            fontManager.addElement(new CharFormat(fontManager._defaultFont, fontManager._defaultColor,0, nSize)); 
          }          
          ParaFormat paraFormat = new ParaFormat(view, 10, m_szOutput.toString(), fontManager );  //now paragraph knows of its characters format
          m_vParaFormat.addElement(paraFormat);        
          if (readOnly) paraFormat.ParseURLs();		//URLs are parsed only in readOnly mode.
        }

        m_szInput = dis.readLine();
      }
      dis.close();
    } 
    catch(IOException e)    
    { }    
   }



   private void ParseTags(FontManager fontManager) {
      EnhancedFont fontExtracted = new EnhancedFont(ConstHTMLEditor.DEF_FONT_FACE, Font.PLAIN, ConstHTMLEditor.DEF_FONT_SIZE);
      Color colorExtracted = new Color(0,0,0);
      CharFormat curCharFormat = new CharFormat(fontExtracted, colorExtracted, 0, 0);
      String szTag; 
      
         while((szTag = GetNextWord()) != null) {
	   if (m_HTMLLookup.IsStartTag(szTag)){     //we have the Start Tag here (i.e. <FONT> )
	      if (m_HTMLLookup.IsFont(szTag)) {             //we have a font tag
	         String tempString = m_szInput.substring(m_nCurrentPosIn);
                 fontExtracted = new EnhancedFont(m_HTMLLookup.ExtractFont(tempString, ConstHTMLEditor.DEF_FONT_FACE, ConstHTMLEditor.DEF_FONT_SIZE));
                 colorExtracted = m_HTMLLookup.ExtractColor(tempString);
                 // Attributes are skipped up to the closing '>'; if none is found, the rest of the
                 // line is skipped.
                 int index = m_szInput.indexOf(ConstHTMLEditor.GREATER_THAN , m_nCurrentPosIn  );
                 m_nCurrentPosIn = (index == -1) ? m_nSizeOfInput : index + 1;                 
              } 
              else if (m_HTMLLookup.IsBold(szTag)) {   //we have Bold Tag
                 fontExtracted.BoldON();        
              } 
              else if (m_HTMLLookup.IsItalic(szTag)) {    //we have Italic tag
                 fontExtracted.ItalicON();        
	      }	
            }	
            else if (m_HTMLLookup.IsEndTag(szTag)) {     //we have the End tag here (i.e. </FONT> )
              if (m_HTMLLookup.IsFont(szTag)) { 
                 curCharFormat.setFont(fontExtracted);
                 curCharFormat.setColor(colorExtracted);
                 curCharFormat.setEndChar(m_nCurrentPosOut);
                 fontManager.addElement(curCharFormat); 		//add it to Font Manager
                 
                 fontExtracted = new EnhancedFont(ConstHTMLEditor.DEF_FONT_FACE, Font.PLAIN, ConstHTMLEditor.DEF_FONT_SIZE);
                 colorExtracted = new Color(0,0,0); 
                 curCharFormat = new CharFormat(fontExtracted, colorExtracted, m_nCurrentPosOut, m_nCurrentPosOut);
              } 
              else if (m_HTMLLookup.IsBold(szTag)) { 
              }
              else if(m_HTMLLookup.IsItalic(szTag)) { 
              }
          } 
	  else {                                         
             // The text is read back with the escapes that ParaFormat.getHTMLString writes.
             szTag = unescapeHTML(szTag);
             m_szOutput.append(szTag);
             m_nCurrentPosOut+=szTag.length(); 
	  }          
        }
   }    

   /**
    * Decodes only &lt;, &gt; and &amp;, leaving other entities as written. Each skip adds one less
    * than the entity length, because the loop adds one more. A single pass means "&amp;lt;"
    * becomes "&lt;" and is not decoded again.
    */
   private static String unescapeHTML(String szText) {
      if (szText.indexOf('&') == -1)
        return szText;
      StringBuffer buf = new StringBuffer(szText.length());
      for (int i = 0; i < szText.length(); i++) {
        if (szText.startsWith("&lt;", i)) {
          buf.append('<');
          i += 3;
        }
        else if (szText.startsWith("&gt;", i)) {
          buf.append('>');
          i += 3;
        }
        else if (szText.startsWith("&amp;", i)) {
          buf.append('&');
          i += 4;
        }
        else
          buf.append(szText.charAt(i));
      }
      return buf.toString();
   }


   /**
    * Returns the next tag or word of the line, or null at the end. A space or '>' is included in
    * the word it ends. A '<' that follows text ends that text without being consumed. Example:
    * "ab<B>c d" yields "ab", "<B>", "c " and "d", so spaces are kept in the text appended by
    * ParseTags.
    */
   private String GetNextWord() {            
      String szTag = null;
	
      if (m_nCurrentPosIn < m_nSizeOfInput) {
        boolean bDone = false; 
        int nStart = m_nCurrentPosIn;
        while (m_nCurrentPosIn < m_nSizeOfInput && !bDone) {
          switch(m_szInput.charAt(m_nCurrentPosIn)) {
            case ConstHTMLEditor.LESS_THAN: 
              if (m_nCurrentPosIn > nStart) {
                bDone = true;
                m_nCurrentPosIn--;   
              }
              break;              
            case ConstHTMLEditor.GREATER_THAN:              
              bDone = true;
              break;
            case ConstHTMLEditor.SPACE:
              bDone = true;
              break;
            default:
          }
          m_nCurrentPosIn++;
        }
        szTag = m_szInput.substring(nStart, m_nCurrentPosIn);
      }
      return(szTag);
   }   


   /**
    * Walks backwards from the view's last paragraph. The limits of every paragraph before it are
    * reset, and each paragraph's ScrollUp result is passed to the next as the height still to
    * scroll. When that height falls to 10 or less, the paragraph becomes the view's first
    * paragraph, or the next one if it is out of scope. Exceptions end the walk silently.
    */
   public void ScrollUp(EditorView editorView, int nIterationCount, int nHeightOfSingleChar) {
     int nScrolledPara = 0;
     editorView.getFirstPara();
     int nMaxScrollHeightOld = editorView.getLastPara();
     int nMaxScrollHeight = nHeightOfSingleChar;
     
     try {
       for (int nPara=nMaxScrollHeightOld; nPara >=0 ; nPara--){
         ParaFormat paraFormat = (ParaFormat)m_vParaFormat.elementAt(nPara);
         if (nPara != nMaxScrollHeightOld) paraFormat.resetScrollLimits();
         nMaxScrollHeight = paraFormat.ScrollUp(nIterationCount, 10,  nMaxScrollHeight);
         if (nMaxScrollHeight <= 10) {
           nScrolledPara = nPara;
           if (paraFormat.IsOutOfScope()) nScrolledPara++;                      
           editorView.setFirstPara(nScrolledPara);  
           break;
         }
       } 
   } catch(Exception e){}

   }
   
   
      /**
       * Mirror of ScrollUp. It walks forwards from the first paragraph until the returned height
       * reaches one character's height, then sets the last paragraph, moving back one if that
       * paragraph is out of scope.
       */
      public void ScrollDown(EditorView editorView, int nIterationCount, int nHeightOfSingleChar) {
        int nScrolledPara = 0;
        int nFirstPara = editorView.getFirstPara();
        int nMaxScrollHeight = 10;
        editorView.getLastPara();
        int paraSize = m_vParaFormat.size();
        
      
     try {
          for (int nPara=nFirstPara; nPara < paraSize; nPara++) {
            ParaFormat paraFormat = (ParaFormat)m_vParaFormat.elementAt(nPara);            
            if (nPara != nFirstPara) paraFormat.resetScrollLimits();
            nMaxScrollHeight = paraFormat.ScrollDown(nIterationCount, nMaxScrollHeight, nHeightOfSingleChar);
            if (nMaxScrollHeight >= nHeightOfSingleChar) {
             nScrolledPara = nPara;
             if (paraFormat.IsOutOfScope()) nScrolledPara--;
              editorView.setLastPara(nScrolledPara);                     
              break;
            }
          }
      } catch(Exception e){}
  } 



  public void setScope(int nPara, boolean bInScope) {
    int paraSize = m_vParaFormat.size();                        
    // Marks every paragraph from nPara to the end, not just nPara itself.
    for (int i=nPara; i<paraSize; i++){
      ((ParaFormat)m_vParaFormat.elementAt(i)).setOutOfScope(!bInScope);
    }
  }	
  
          
  public void setDirty(boolean bDirty) {
    int paraSize = m_vParaFormat.size();            
    for (int i=0; i < paraSize; i++){
       ParaFormat paraFormat = (ParaFormat)m_vParaFormat.elementAt(i);
       paraFormat.setDirty(bDirty);        
       // Clearing or setting the dirty flag also brings every paragraph back into scope.
       paraFormat.setOutOfScope(false);        
    }
  }

  
  
  /**
   * Sums the line counts of the paragraphs before nPara. nPara may equal the paragraph count,
   * which gives the total. Example: paragraphs of 3 and 2 lines give getLines(2) = 5, and
   * getLines(0) = 0.
   */
  public int getLines(int nPara){
     int nLines=0;
     Assert.notFalse(nPara <= m_vParaFormat.size());    	          	  
     
     for (int i=0; i < nPara; i++){
       ParaFormat paraFormat = (ParaFormat)m_vParaFormat.elementAt(i);
       nLines += paraFormat.getLines();         
     }     
     return nLines;
  }	     

     
     public int getFirstLine(int nPara){
       Assert.notFalse(nPara < m_vParaFormat.size());    	          	     
       // Gives an absolute line number: the lines before this paragraph plus the index of its
       // first visible line.
       return (getLines(nPara) + ((ParaFormat)m_vParaFormat.elementAt(nPara)).getFirstVisibleLine());
     }     


     public int getLastLine(int nPara){
       Assert.notFalse(nPara < m_vParaFormat.size());    	          	     
       return (getLines(nPara) + ((ParaFormat)m_vParaFormat.elementAt(nPara)).getLastVisibleLine());
     }


     void merge(int nPara1, int nPara2) {
       try {
         int paraSize = m_vParaFormat.size();           
         Assert.notFalse(nPara1 < paraSize && nPara2 < paraSize);                            
         ParaFormat paraFormat = (ParaFormat)m_vParaFormat.elementAt(nPara1);
         // nPara2's content is folded into nPara1 before nPara2 is removed. Any exception is
         // swallowed, leaving the paragraphs as they were at that moment.
         paraFormat.mergeParagraph( (ParaFormat)m_vParaFormat.elementAt(nPara2) );
         m_vParaFormat.removeElementAt(nPara2);           
       }
       catch (Exception e) {}
     }

     void resetDoc(){
       m_vParaFormat.removeAllElements();
     }   

     void copyDoc(EditorDoc doc) {
       int nLen = doc.m_vParaFormat.size();
       for (int i = 0; i < nLen; i++ ) {
         // Paragraphs are appended after any already present, so callers wanting an exact copy
         // call resetDoc first.
         ParaFormat paraFormat = ((ParaFormat)doc.m_vParaFormat.elementAt(i)).getClone();        
         m_vParaFormat.addElement(paraFormat);         
       } 
     }            

}

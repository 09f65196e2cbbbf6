/*
 * Holds the shared constants for the editor control: the default font, the range of font sizes,
 * growth sizes for paragraph vectors, the characters the HTML scanner looks for, and scroll and
 * repaint codes. The characters are held as ints so they can serve both as switch labels against
 * charAt and as arguments to String.indexOf(int).
 */
package corel.pim.common.htmleditor.editorcontrol;

class ConstHTMLEditor {
  static final     String DEF_FONT_FACE = "TimesRoman";
  static final int DEF_FONT_SIZE = 14;
  
  static final int MIN_FONT_SIZE = 1;
  static final int MAX_FONT_SIZE = 7;
  static final int MIN_URL_LENGTH = 10;
  static final int VECTOR_CAPACITY = 5;
  static final int VECTOR_CAPACITY_INCREMENT = 5;
  
  static final int QUOTE = '\"';
  static final int HASH = '#';
  static final int GREATER_THAN = '>';
  static final int LESS_THAN = '<';
  
  static final int SPACE = ' ';
  static final int SLASH = '/';
  static final int PLUS = '+';
  static final int MINUS = '-';
  
  
  static final int NO_SCROLL = 0x0;
  static final int SCROLL_UP = 0x1;
  static final int SCROLL_DOWN = 0x2;
  static final int NO_REPAINT = -1;  
  
  static final int REPAINT_CURSOR = 0x0;
  static final int REPAINT_PARTIAL = 0x1;
  static final int REPAINT_ALL = 0x2;
  static final int REPAINT_FROM_PREV_LINE = 0x3;

  static final int MERGE = 3;
  static final int REMOVE = 2;

}

/*
 * Base class for the elements of a laid-out page. Almost all layout state is static and shared by
 * every instance: the pen position X, Y and maxY, line and list flags, font and colour stacks,
 * bullet counters, and pending link or anchor data. Only the size, baseline and drawn position
 * belong to each object. Subclasses implement drawing, dry-run layout and sizing against this
 * shared state, so only one page can be laid out at a time, and reset restores the start state.
 */
package jHelp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Stack;
import java.util.Vector;

abstract class htmlObject
{ public static final int ROUND_BULLET=0;
  public static final int NUMBER_BULLET=1;
  public static final int SOLID_ROUND=0;
  public static final int SOLID_SQUARE=1;
  public static final int EMPTY_ROUND=2;
  public static final int EMPTY_SQUARE=3;
  public static final int DEFAULTFONTSIZE=14;
  public static final int DEFAULTFONTSTYLE=Font.PLAIN;
  public static final String DEFAULTFONTFACE="TimesRoman";
  public static final int INDENT=25;
  public static final int YPAD=0;
  public static final int XPAD=3;
  public static final int IMAGEPAD=3;
  public static final Color DEFAULTCOLOR=Color.black;
  public static final Color DEFAULTLINK=Color.blue;
  public static final Color DEFAULTBACKGROUND=Color.white;
  private static final String letters="ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  
  /**
   * Y is the bottom of the current line, since objects draw up from Y-height; maxY is the lowest
   * bottom reached on the current line and feeds line wrapping.
   */
  protected static int X=0;
  protected static int Y=0;
  protected static int maxY=0;
  protected static boolean lineBreak=false;
  protected static boolean newLine=false;
  protected static boolean centered=false;
  protected static int indent=0; 
  protected static int rightIndent=0;
  protected static boolean preFormatted=false;
  protected static boolean popFont=false;
  protected static boolean popColor=false;
  protected static boolean popFace=false;
  protected static boolean doBullet=false; 
  protected static int inList=0;
  
  
  protected static Color fgColor=DEFAULTCOLOR;
  protected static Color bgColor=DEFAULTBACKGROUND;
  protected static Color linkColor=DEFAULTLINK;
  
  
  protected static int fontSize=DEFAULTFONTSIZE;
  protected static int fontAttribute=DEFAULTFONTSTYLE;
  protected static String fontFace=DEFAULTFONTFACE;
  
  protected static Stack fontSizeStack=new Stack();
  protected static Stack fontAttributeStack=new Stack();
  protected static Stack fontFaceStack=new Stack();
  protected static Stack fontColorStack=new Stack();
  protected static Stack listBullets=new Stack();
  protected static Stack defListStack=new Stack();
  
  protected static Stack bulletType=new Stack();
  /**
   * One entry per open list level, so the stack size is the nesting depth.
   */
  protected static Stack roundBulletCount=new Stack();
  protected static Stack numberBulletCount=new Stack();

  protected static boolean hyperLink=false;
  protected static boolean hyperName=false;
  protected static boolean emptyLink=false; 
  protected static String hyperNameString;
  
  protected static htmlSpecialCharacters hsChar=new htmlSpecialCharacters();
  
  int width;
  int height;
  int baseline;
  boolean endCurrentLine=false;
  public boolean endsCurrentLine()
  { return endCurrentLine;}
  /**
   * Position recorded by the last draw; null until then.
   */
  Point xy;
  
  /**
   * Prefix put in front of link targets that are neither "file:" nor "#" links.
   */
  protected static String urlBase="";
  
  public abstract void draw(Graphics g,int x,int htmlCursor,Vector v);
  public abstract void falseY(Graphics g,int x,int htmlCursor,Vector v);
  public abstract Dimension getDim(Graphics g);
  public abstract void setHeight(int h);
  public abstract void setBaseline(int b);
  public abstract int getBaseline();
  public abstract String toString();


/**
 * Returns -1 when no list is open.
 */
public int getBulletType()
{ if (!bulletType.empty()) return ((Integer)bulletType.peek()).intValue();
  return -1;
}

/**
 * Returns the top counter and stores it plus one. Depths 1, 2 and 3 give numbers, capital letters
 * and small letters, and depth 4 starts again with numbers. At depth 2 with count 3 the result is
 * "C.". An empty stack, a letter count of 0, or a count over 26 throws inside the try, and "" is
 * returned.
 */
public String getNumberBullet()
{ String result="";
  try
  { int skip=numberBulletCount.size();
    int count=((Integer)numberBulletCount.pop()).intValue();
    numberBulletCount.push(new Integer( count + 1));
    // nesting levels cycle through numbers, upper-case and lower-case letters
    while (true)
    { if (skip>3) skip=skip-3;
      else break;
    }
    switch (skip)
    { case 1 : 
        return (Integer.toString(count) + ".");
      case 2 : 
        return (letters.substring(count-1,count) +".");
      case 3 : 
        return (letters.substring(count-1,count).toLowerCase() +".");
    }    
  }
  catch (Exception e)
  { return "";}
  catch (Throwable t)
  { }
  return result;
  
}

/**
 * Picks a shape from the depth alone, cycling every four levels so depth 5 is SOLID_ROUND again;
 * the counter is not changed. An empty stack matches no case and gives -1.
 */
public int getRoundBullet()
{ int result=-1;
  try
  { int skip=roundBulletCount.size();
 
    // nesting levels cycle through the four bullet shapes
    while (true)
    { if (skip>4) skip=skip-4;
      else break;
    }
    switch (skip)
    { case 1 : 
        return SOLID_ROUND;
      case 2 : 
        return EMPTY_ROUND;
      case 3 : 
        return SOLID_SQUARE;   
      case 4 : 
        return EMPTY_SQUARE;
    }    
  }
  catch (Exception e)
  { return -1;}
  catch (Throwable t)
  { }
  return result;
  
}



/**
 * Restores the defaults and fresh stacks; linkColor, emptyLink and hyperNameString keep their
 * values.
 */
public static void reset()
{ X=0;
  Y=0;
  maxY=0;
  lineBreak=false;
  newLine=false;
  centered=false;
  indent=0; 
  rightIndent=0;
  preFormatted=false;
  popFont=false;
  popColor=false;
  popFace=false;
  doBullet=false; 
  inList=0;
  hyperLink=false;
  hyperName=false;
  fontSizeStack=new Stack();
  fontAttributeStack=new Stack();
  fontFaceStack=new Stack();
  listBullets=new Stack();
  defListStack=new Stack();
  bulletType=new Stack();
  roundBulletCount=new Stack();
  numberBulletCount=new Stack();
  fontSize=DEFAULTFONTSIZE;
  fontAttribute=DEFAULTFONTSTYLE;
  fontFace=DEFAULTFONTFACE;
  fontColorStack=new Stack();
  fgColor=DEFAULTCOLOR;
  bgColor=DEFAULTBACKGROUND;
  urlBase="";
 
}
 
}

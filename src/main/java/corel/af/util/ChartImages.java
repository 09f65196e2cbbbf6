/*
 * Holds a fixed set of chart images as encoded text, each kept in a public static String field
 * that other code reads by name. The class has no methods, so nothing here decodes, checks or
 * caches the strings; whoever turns one into an image must know its encoding. Every field is set
 * once, when the class is initialised. None is final, so any code can replace one at run time, and
 * every later reader then sees the new value.
 */
package corel.af.util;

/**
  Encoded predefined chart images.
 */

final public class ChartImages
{

   /**
    * Treat the literal as opaque: nothing in this class checks it, so a mistyped character only
    * shows up when some caller decodes the string.
    */
   public static String VB_SIDEXSIDE = " cM L O l L R K K K K K L L L K Lyy J!u!5Aq 3 ? E H& K u zA 1 n _ HF!8!u6*!E >3 U J!H m!5l!: s E!>& # p (!>!C!h!Cf& # p (!>!C!h!Cf& # p (!>!C!h!Cf& # pu!?!+T _!R5!C p yj!>5!C pu!?!+T ^ pu!?!*t!C!b&+!*t!C!*5!Q m n!C!*5!8 pr+!+T ^ pu!?!* n!C T5!Q m n!C!*5!8 pr+!+T ^ pu!?!* n!C T5!Q m n!C!*5!8 pr+!+T ^ pu!?!* n!C T5!Q m n!C!*5!8 pr+!+T ^ pu!?!* n!C T5!Q m n!C T5!8 pr+!* n!C!b&+!* n!C T5!8 pr+!+T ^ pr+!* n!C T5!8 p yj!>5!8 pr+!* n!C T5!Q m n!C T5!8 pr+!* n!C!b&+!* n!C T5!8 pr+!+T ^ pr+!* n!C T5!8 p yj!>5!8 pr+!* n!C T5!Q m n!C T5!8 pr+!* n!C!b&+!* n!C T5!8 pr+!+T ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N ^ pr+!* n!C T5!8 pr+!+ N _ HF!u!YU!E 8!m E H J!u!5Ao L";
      

/**
 * Because the field is not final, it is not a compile-time constant, so other classes read it at
 * run time instead of copying the text into their own class files. Changing the literal therefore
 * needs only this class recompiled.
 */
public static String VB_STACKED = " cM L Q l L R K K K K K L L L K L Ly Ky Ly K Lyy J!51 / D J!51 / D&!u,!8 ] J u T!= DF m k .2&!u,!8 ] J u T!= DF m k .2&!a+ w*&!a+ w*&!a+ w*&!a+ w*&!a+ w*&!a+ w*&!a+ v!^4O*!<Z4H+ v $&!8!@< pKD!@X m z4H+ v!^4O*!: pKD!@< pM!X ] U v!^4C U v z4O*!: pKD!@& pJ!8!@X m z4H+ v z4C U v $&!8!@< pJ!8!@& pM!X ] U v!^4C U v z4O*!: pKD!@& pJ!8!@X m z4H+ v z4C U v $&!8!@< pJ!8!@& pM!X ] U v z4C U!$ z4C U v $&!8!@& pJ!8!A& pJ!8!@X m z4C U v z4 - U!$ z4O*!: pJ!8!@& pZ!8!A& pM!X ] U!$ z4C U!$ z4 - U v $&!8!A& pJ!8!A& pZ!8!@X m z4 - U v z4 - U!$ z4O*!: pZ!8!@& pZ!8!A& pM!X ] U!$ z4C U!$ z4 - U v $&!8!A& pJ!8!A& pZ!8!@X m z4 - U v z4 - U!$ z4 - U vy&!8!A& pJ!8!A& pZ!8!A& pL N ] U!$ z4C U!$ z4 - U!$ z4J T!: pZ!8!@& pZ!8!A& pZ!8!@B m z4 - U!$ z4 - U!$ z4 - U vy&!8!A& pZ!8!B& pZ!8!A& pL N ] U!$ z4 - U!( z4 - U!$ z4J T!: pZ!8!A& pj!8!B& pZ!8!@B m z4 - U!$ z5 m U!( z4 - U vy&!8!B& pZ!8!B& pj!8!A& pL N ] U!( z4 - U!( z5 m U!$ z4 4 T!: pj!8!A& pj!8!B& pZ!8!AB m z5 m U!$ z5 m U!( z4 - U!$y&!8!B& pZ!8!B& pj!8!B& pz N ] U!( z4 - U!( z5 m U!( z4 4 T!: pj!8!B& pj!8!B& pj!8!AB m z5 m U!( z5 m U!( z5 m U!(y&!8!B& pj!8!B& pj!8!B& pl N ] U!( z5 m U!( z5 m U!( z5 t T!: pj!8!B& pj!8!B& pj!8!BB m z5 m U!( z5 m U!( z5 m U!(y&!8!B& pj!8!B& pj!8!B& pl N ] J u [ 2!/<!5: 3 D J!51 / D J!, L";
      
      
/**
 * Like every field here, this is one quoted literal on a single source line. The encoded text must
 * not contain an unescaped double quote or backslash, and a line break inside it would end the
 * literal.
 */
public static String VB_DA_SIDEXSIDE = " cM L P l L R K K K K K L L L K Lyy Ky Ly J!u!5Aq 3 ? E H& K m2;F s E X&o m!5j!Z r!_ U J!9 m!)!>!E > e U<!8!u2j!Bt _ H(!8!z2A 0!( _!*& # p $*!Bt _!R5!X m!)!>!C!h!C*&o m!+k!, n _!*& # p $*!Bt _!R5!X m!)!>!C!h!C!*5!B m!)!>!C!h!C!*5!B m!)!>!>5!C pu!?!*d _!*&+!*t!C!*5!B m!)!>!>5!C pu!?!*d _!*&+!*t!C T5d pu T!Bt ^ pu!?!* n!E T5!B m!)!>!>5!C pr+!2 n!C!&&o m n!C!*5!8 p <+!*d _!*&+!*t!C T5d pu T!Bt ^ pu!?!* n!E T5!B m!)!>!>5!C pr+!2 n!C!&&o m n!C!*5!8 p <+!*d _!*&+!* n!E T5!8 p <+!*d _!*&+!* n!E T5!8 p <+!*d _!*&+!* n!E T5!8 p <+!*d _!*&+!* n!E T5!8 p <+!*d _!*&+!* n!E T5!8 p <+!*d _!*&+!* n!E T5!8 p <+!*d _!*&+!* n!E T5!8 p <+!*d _!*&+!* n!E T5!8 p <+!*d _!*&+!* n!E T5!8 p <+!*d _!*&+!* n!E T5!8 p <+!*d _!*&+!* n!E T5!8 p <+!*d _!*&+!* n!E T5!8 p <+!* n!D m!)!>!>5!8 p <+!* n!E T5!8 p . _!*&+!* n!E T5!8 p <+!* n!D m!)!>!>5!8 p <+!* n!E T5!8 p . _!*&+!* n!E T5!8 p <+!* n!D m!)!>!>5!8 p <+!* n!E T5!8 p . _!*&+!* n!E T5!8 p <+!* n!D m!)!>!>5!8 p <+!* n!E T5!8 p . _!*&+!* n!E T5!8 p <+!* n!D m!)!>!>5!8 p <+!* n!E T5!8 p . _!*&+!* n!E T5!8 p <+!* n!D m!)!>!>5!8 p <+!* n!E T5!8 p . _!*&+!* n!E T5!8 p <+!* n!D m!)!>!>5!8 p <+!* n!E T5!8 p . _!*&+!* n!E T5!8 p <+!* n!D m!)!>!>5!8 p <+!* n!E T5!8 p . _!*&+!* n!E T5!8 p <+!* n!D m!)!>!>5!8 p <+!* n!E T5!8 p . _!*&+!* n!E T5!8 p <+!* n!D m!)!>!>5!8 p <+!* n!E T5!8 p . _!*&+!* n!E T5!8 p <+!* n!D m!)!>!>5!8 p <+!* n!E T5!8 p . _!*& K m2;I B!1!* Ji!uAq 3 ? E H $ L";
      

/**
 * This is shared mutable static state with no volatile or synchronisation. If one thread reassigns
 * the field, another thread is not guaranteed by the Java memory model to see the new value.
 */
public static String VB_DA_STACKED = " cM L R l L R K K K K K L L L K Lyy Ky Ly Kyy L K L Ly J!51 / D J!51 / D&!u*!X ]< m k . d&!z*!= D( m eD ] J m*!<!^&!u*!X ]< m k . d&!z*!= D( m eD ] J m*!<!^&!a+ w z&!z*!<Z4S T!<!^&!a+ w z&!z*!<Z4S T!<!^&!a+ w z&!z*!<Z4S T!<!^&!a+ v!^4H T!<!^&!a+ v!^4H T!<!^&!8!@< pKD!@: m eD ] U v!^4H+ v!V&!z*!: pKD!@< pK$ ]< m z4H+ v z4 - U v!V&!z*!: pKD!@& pZ!8!@: m eD ] U v!^4C U!$ z4H T!<!^&!8!@< pJ!8!A& pK$ ]< m z4H+ v z4 - U v!V&!z*!: pKD!@& pZ!8!@: m eD ] U v!^4C U!$ z4H T!<!^&!8!@< pJ!8!A& pK$ ]< m z4C U!$ z4C U!$ z4H T!<!^&!8!@& pZ!8!@& pZ!8!@: m eD ] U v z4 - U v z4 - U v!V&!z*!: pJ!8!A& pj!8!A& pK$ ]< m z4C U!$ z5 m U!$ z4H T!<!^&!8!@& pZ!8!B& pZ!8!@: m eD ] U v z4 - U!( z4 - U v!V&!z*!: pJ!8!A& pj!8!A& pK$ ]< m z4C U!$ z5 m U!$ z4H T!<!^&!8!B& pZ!8!B& p $!8!B: m eD ] U!( z4 - U!( z5!W U!( z4d ]< m z5 m U!$ z5 m U!, z5 m U!y m eD ] U!( z4 - U!( z5!W U!( z4d ]< m z5 m U!$ z5 m U!, z5 m U!y m eD ] U!( z4 - U!( z5!W U!( z4d ]< m z5 m U!$ z5 m U!, z5 m U!y m eD ] U!( z4 - U!( z5!W U!( z4d ]< m z5 m U!$ z5 m U!, z5 m U!y m eD ] U!( z5!W U!( z5!W U!( z4d ]< m z5 m U!, z5 m U!, z5 m U!y m eD ] U!( z5!W U!( z5!W U!( z5!8 ]< m z5 m U!, z5 m U!, z5 m U!* m eD ] U!( z5!W U!( z5!W U!( z5!8 ]< m z5 m U!, z5 m U!, z5 m U!* m eD ] U!( z5!W U!( z5!W U!( z5!8 ]< m z5 m U!, z5 m U!, z5 m U!* m eD ] U!( z5!W U!( z5!W U!( z5!8 ]< m z5 m U!, z5 m U!, z5 m U!* m eD ] U!( z5!W U!( z5!W U!( z5!8 ]< m z5 m U!, z5 m U!, z5 m U!* m eD ] U!( z5!W U!( z5!W U!( z5!8 ]< m z5 m U!, z5 m U!, z5 m U!* m eD ] J m*!<!^ J!Y;E E0!u1 / D J!51 /!V";
      

/**
 * The field name is the only key to this image. Renaming the field breaks every reference to it at
 * compile time, and no other lookup in this class finds the image.
 */
public static String VB_BIPOLAR_SIDEXSIDE = " cM L Q l L R K K K K K L L L K Lyy Kyyy Ky Ly J!51 / D J!51 / D&!u*!X ]< m k . d&!z*!= D( m eD ] J m*!<!^&!u*!X ]< m k . d&!z*!= D( m eD ] J m*!<!^&!u*!X ]< m k . d&!z*!: pQ N ]< m z4^ T!<!^&!8!@ < m eD ] U wb&!z*!: pQ N ]< m z4H+ w z&!z*!: pKD!@f m eD ] U v!^4S T!<!^&!8!@< pKD!@: m eD ] U v!^4H+ v!V&!z*!: pKD!@< pK$ ]< m z4H+ v!^4H T!<!^&!8!@< pKD!@: m eD ] U v!^4H+ v!V&!z*!: pKD!@< pK$ ]< m z4H+ v!^4H T!<!^&!8!@< pKD!@: m eD ] U v!^4H+ v!V&!z*!: pKD!@< pK$ ]< m z4H+ v!^4H T!<!^&!uZ!d ]< m k : g&!z*!<!V5 r+!(!^5 N ]< m e$!B< pkD!B T!<!^&!z U!(!^5 r+!& m eD ]: pkD!B< pb&!z*!<!V5 r+!(!^5 N ]< m e$!B< pkD!B T!<!^&!z U!(!^5 r+!& m eD ]: pkD!B< pb&!z*!<!V5 r+!(!^5 N ]< m e$!B< pkD!B T!<!^&!z U!(!^5 r+!& m eD ]: pkD!B< pb&!z*!<!V5 r+!(!^5 N ]< m e$!Bh pb&!z*!<!V5!'+!& m eD ]: pn!X!B T!<!^&!z U!) d5 N ]< m e$!B & m eD ]: poD ]< m e$!B & m eD ]: poD ]< m e$!B & m eD ] J m*!<!^&!u*!X ]< m k . d&!z*!= D( m eD ] J m*!<!^&!u*!X ]<!5: 2!^ J!YA / D J!51 / D $ L";
      

/**
 * Java caps a string constant in a class file at 65535 bytes in its modified UTF-8 form. Literals
 * of this size fit, but a much larger image would have to be split or loaded another way.
 */
public static String VB_BIPOLAR_STACKED = " cM L S l L R K K K K K L L L K Lyy Kyy L Kyyy K L Ly Ky Ly J!51 / D J!51 / D&!u*!X ]< m k . d&!z*!= D( m eD ] J m*!<!^&!u*!X ]< m k . d&!z*!= D( m eD ] J m*!<!^&!u*!X ]< m k . d&!z*!: pQ N ]< m z4^ T!<!^&!8!@ < m eD ] U wb&!z*!: pQ N ]< m z4H+ w z&!z*!: pKD!@f m eD ] U v!^4S T!<!^&!8!@< pKD!@: m eD ] U!$!^4H+ v!V&!z*!: p[D!@< pK$ ]< m z4 2+ v!^4H T!<!^&!8!A< pKD!A: m eD ] U!$!^4 2+!$!V&!z*!: p[D!A< p[$ ]< m z4 2+!$!^4 2 T!<!^&!8!A< p[D!A: m eD ] U!$!^4 2+!$!V&!z*!: p[D!A< p[$ ]< m z4 2+!$!^4 2 T!<!^&!uj!h ]< m k > h&!z*!<!V5!z+!,!^5!8 ]< m e$!C< p %D!C T!<!^&!z U!,!^5!z+!* m eD ]: p %D!C< pr&!z*!<!V5!z+!,!^5!8 ]< m e$!C< p 5D!C T!<!^&!z U!,!^5H+!* m eD ]: p %D!D< pr&!z*!<!V5!z+!0!^5!8 ]< m e$!C< p 5D!C T!<!^&!z U!0!^5H+!* m eD ]: p 5D!D< pr&!z*!<!V5H+!0!^5$ ]< m e$!Dh p ,&!z*!<!V5S+!. m eD ]: p 8!X!D T!<!^&!z U!1 d5$ ]< m e$!D & m eD ]: p 9D ]< m e$!D & m eD ]: p 9D ]< m e$!D & m eD ] J m*!<!^&!u*!X ]< m k . d&!z*!= D( m eD ] J m*!<!^&!u*!X ]<!5: 2!^ J!YA / D J!51 / D $ L";
      
/**
 * This is the last of the seven fields. The class maps no chart kind to a field, so a caller picks
 * the image by naming the field directly. Adding an image means adding another public static
 * String of the same form.
 */
public static String VB_PERCENT = " cM L R l L R K K K K K L L L Ky Ly K L Ly K Lyy Kyy L J!51 / D J!51 / D&!8!@& pJ!8!@& pJ!8!@& pB&!z*!: pJ!8!@& pJ!8!@& pJ!8!@ T!<!^&!8!@& pJ!8!@& pJ!8!@& pB&!z*!: pJ!8!@& pJ!8!@& pJ!8!@ T!<!^&!8!@& pJ!8!@& pJ!8!@& pB&!z*!: pJ!8!@& pJ!8!@& pJ!8!@ T!<!^&!8!@& pJ!8!@& pJ!8!@& pB&!z*!: pJ!8!@& pJ!8!@& pJ!8!A T!<!^&!8!A& pJ!8!@& pZ!8!@& pR&!z*!: pZ!8!@& pJ!8!A& pJ!8!A T!<!^&!8!A& pJ!8!@& pZ!8!@& pR&!z*!: pZ!8!@& pJ!8!A& pJ!8!A T!<!^&!8!A& pJ!8!@& pZ!8!@& pR&!z*!: pZ!8!A& pJ!8!A& pJ!8!A T!<!^&!8!A& pZ!8!@& pZ!8!@& pR&!z*!: pZ!8!A& pJ!8!A& pZ!8!A T!<!^&!8!A& pZ!8!@& pZ!8!A& pR&!z*!: pZ!8!A& pJ!8!A& pZ!8!A T!<!^&!8!A& pZ!8!A& pZ!8!A& pR&!z*!: pZ!8!A& pZ!8!A& pZ!8!A T!<!^&!8!A& pZ!8!A& pZ!8!A& pR&!z*!: pZ!8!A& pZ!8!A& pZ!8!A T!<!^&!8!A& pZ!8!A& pj!8!A& pR&!z*!: pZ!8!A& pZ!8!B& pZ!8!A T!<!^&!8!A& pZ!8!A& pj!8!A& pR&!z*!: pZ!8!B& pZ!8!B& pZ!8!A T!<!^&!8!A& pj!8!A& pj!8!A& pR&!z*!: pZ!8!B& pZ!8!B& pZ!8!A T!<!^&!8!A& pj!8!A& pj!8!A& pR&!z*!: pZ!8!B& pZ!8!B& pZ!8!A T!<!^&!8!B& pj!8!A& pj!8!A& pR&!z*!: pj!8!B& pZ!8!B& pj!8!A T!<!^&!8!B& pj!8!A& pj!8!B& pR&!z*!: pj!8!B& pZ!8!B& pj!8!A T!<!^&!8!B& pj!8!B& pj!8!B& pR&!z*!: pj!8!B& pj!8!B& pj!8!A T!<!^&!8!B& pj!8!B& p $!8!B& pR&!z*!: pj!8!B& pj!8!C& pj!8!A T!<!^&!8!B& p $!8!B& p $!8!B& pR&!z*!: pj!8!C& pj!8!C& pj!8!A T!<!^&!8!B& p $!8!B& p $!8!B& pR&!z*!: pj!8!C& pj!8!C& pj!8!A T!<!^&!8!C& p $!8!B& p $!8!C& pb&!z*!: p $!8!C& pj!8!C& p $!8!B T!<!^&!8!C& p $!8!B& p $!8!C& pb&!z*!: p $!8!C& pj!8!C& p $!8!B T!<!^&!8!C& p $!8!B& p $!8!C& pb&!z*!: p $!8!C& p $!8!C& p $!8!B T!<!^&!8!C& p $!8!C& p $!8!C& pb&!z*!: p $!8!C& p $!8!C& p $!8!B T!<!^&!8!C& p $!8!C& p $!8!C& pb&!z*!: p $!8!C& p $!8!C& p $!8!B T!<!^&!8!C& p $!8!C& p $!8!C& pb&!z*!: p $!8!C& p $!8!C& p $!8!B T!<!^&!8!C& p $!8!C& p $!8!C& pr&!z*!: p $!8!C& p $!8!C& p $!8!C T!<!^&!8!C& p $!8!C& p $!8!C& pr&!z*!: p $!8!C& p $!8!C& p $!8!C T!<!^&!8!C& p $!8!C& p $!8!C& pr&!z*!= D( m eE E0!z1 2!/ J!51 / D J!5/ L";
      
}

/*
 * Holds one GIF image, stored as a Base64-encoded string constant, and hands it out through a
 * single shared instance. Loading the class builds that instance, and its constructor decodes the
 * string into a GifImage kept in a static field. getInstance and getGifImage then only return what
 * was built. Nothing rebuilds the image later, so a failed decode leaves it null for the life of
 * the class. Forty public integer identifiers are declared beside it for callers, and Y_SHIFT is
 * passed to the GifImage constructor.
 */
package corel.common.drawtools.ui;

import corel.af.util.GifImage;
import corel.af.util.GifImageI;

public final class DrawtoolImage implements GifImageI
{
  

  /**
   * Passed as the third argument to the GifImage constructor, after 0, when the image is decoded.
   * Changing it changes what that constructor receives for every caller of getGifImage.
   */
  public static final int Y_SHIFT = 16;
  /**
   * The identifiers take each value from 0 to 39 exactly once, in declaration order, so a new one
   * that must not clash would take 40.
   */
  public static final int PickTool = 0;
  public static final int ZOneToOne = 1;
  public static final int OutlineW3 = 2;
  public static final int FillTool = 3;
  public static final int ShapeTool = 4;
  public static final int ZoomSel = 5;
  public static final int OutlineW4 = 6;
  public static final int ColorPicker = 7;
  public static final int RectTool = 8;
  public static final int ZoomObj = 9;
  public static final int OutlineColor = 10;
  public static final int FillNone = 11;
  public static final int EllipseTool = 12;
  public static final int ZoomPage = 13;
  public static final int WhiteOutline = 14;
  public static final int WhiteFill = 15;
  public static final int Polycurve = 16;
  public static final int Outline = 17;
  public static final int BlackOutline = 18;
  public static final int BlackFill = 19;
  public static final int Text = 20;
  public static final int OutlineAttr = 21;
  public static final int LtGrayOutline = 22;
  public static final int OffWhiteFill = 23;
  public static final int TextPage = 24;
  public static final int OutlineNone = 25;
  public static final int Polygon = 26;
  public static final int LGFill = 27;
  public static final int Zoom = 28;
  public static final int OutlineThin = 29;
  public static final int FntnFill = 30;
  public static final int GrayFill = 31;
  public static final int ZoomIn = 32;
  public static final int OutlineW1 = 33;
  public static final int Arrange = 34;
  public static final int DGFill = 35;
  public static final int ZoomOut = 36;
  public static final int OutlineW2 = 37;
  public static final int OutlineOffBlack = 38;
  public static final int FillOffBlack = 39;

  /**
   * Built only from string literals, so it is a compile-time constant and is already set when the
   * static instance below is created, whatever the field order.
   */
  public final static String image = 
"R0lGODdhEACCAvcAAAAAAFUAAIAAAKoAANUAAP8AAAArAFUrAIArAKorANUrAP8rAABVAFVV" +
"AIBVAKpVANVVAP9VAACAAFWAAICAAKqAANWAAP+AAACqAFWqAICqAKqqANWqAP+qAADVAFXV" +
"AIDVAKrVANXVAP/VAAD/AFX/AID/AKr/ANX/AP//AAAAVVUAVYAAVaoAVdUAVf8AVQArVVUr" +
"VYArVaorVdUrVf8rVQBVVVVVVYBVVapVVdVVVf9VVQCAVVWAVYCAVaqAVdWAVf+AVQCqVVWq" +
"VYCqVaqqVdWqVf+qVQDVVVXVVYDVVarVVdXVVf/VVQD/VVX/VYD/Var/VdX/Vf//VQAAgFUA" +
"gIAAgKoAgNUAgP8AgAArgFUrgIArgKorgNUrgP8rgABVgFVVgIBVgKpVgNVVgP9VgACAgFWA" +
"gICAgKqAgNWAgP+AgACqgFWqgICqgKqqgNWqgP+qgADVgFXVgIDVgKrVgNXVgP/VgAD/gFX/" +
"gID/gKr/gNX/gP//gAAAqlUAqoAAqqoAqtUAqv8AqgArqlUrqoArqqorqtUrqv8rqgBVqlVV" +
"qoBVqqpVqtVVqv9VqgCAqlWAqoCAqqqAqtWAqv+AqgCqqlWqqoCqqqqqqtWqqv+qqgDVqlXV" +
"qoDVqqrVqtXVqv/VqgD/qlX/qoD/qqr/qtX/qv//qgAA1VUA1YAA1aoA1dUA1f8A1QAr1VUr" +
"1YAr1aor1dUr1f8r1QBV1VVV1YBV1apV1dVV1f9V1QCA1VWA1YCA1aqA1dWA1f+A1QCq1VWq" +
"1YCq1aqq1dWq1f+q1QDV1VXV1YDV1arV1dXV1f/V1QD/1VX/1YD/1ar/1dX/1f//1QAA/1UA" +
"/4AA/6oA/9UA//8A/wAr/1Ur/4Ar/6or/9Ur//8r/wBV/1VV/4BV/6pV/9VV//9V/wCA/1WA" +
"/4CA/6qA/9WA//+A/wCq/1Wq/4Cq/6qq/9Wq//+q/wDV/1XV/4DV/6rV/9XV///V/wD//1X/" +
"/4D//6r//9X//z8/P2tra5WVlcDAwP///ywAAAAAEACCAgAI/gD9CRxIsGBBAAYTCgSAUOFB" +
"hg4JMoQY0d9Eig4vYkyocePDiRU1hlzoUSHIiiQbhiyJsqXLlSZVnvxo8eJHiCIl2hxIcaPP" +
"hj91xhTKUWVNkkSRHuVplOVSpQaDFn1JtarVlx2zat3KtavXr2DDih3b8arZsxmdSoRq0uI/" +
"tTX/vX1rVKLcuXTrAriLNy9Pvnv3ygUpGDDgiXwTD65ZWPFbpI0BM12ouKlMyUndPj4YtS7a" +
"qC49tw2NcmZE02lFc154OvPqlBxvgtaJWm9O1q4zfi6IRiOahL0jM/xt1/Fmgb3xCg5MXLPx" +
"45Er/+07eDHl59CxH0++vDqA5s6l/hMMnhg1cpHmY6ruvP7h7tRk48ufT7++/fv4s74vvbMo" +
"CRIApJBCSQD891+AAg4okT0FHpggAAXIZA+DDg5YQIQLTThhgQFCeCGGAGi4IUMfXohQWBbZ" +
"I42KDDJ0zYsvnhjiigBIUyMAMF4DFI3S2HiNjzryxGCPNkrzI45NEemjkTZ21mONOq53234r" +
"cbWWbjy1liWWuI3WZWxbemmRll/OVuZrY3LJ2FZURhTcROANRN5hcWpl3XnCDdZcYOXddVlj" +
"DPn5V2F83hkYYtVll6if2x2aFXjRCTpeoIeJ9iZOcNEWWqaTaXoahwOqxlCFLIUIKoQyXqRh" +
"b2h8mKpX/0zNaA+rMMp04pA3BjkZQ08eaRlJRXr0k2icsuWUVJ3Rxmasy27aHmHHYmRebcMW" +
"BZRaZX3KaX/qpQcbY9Z6Git744br7bdtpquttwTqRWZ7uMGbprxAlRYmmJ3mltK56mLVVXHG" +
"fTddwHtiJ/B1BA/s2MHhVVbwcwxH6ufDCSO8MMUXK+ywxuXt2RV4aIQs8sghC6TdySin/E9E" +
"irGcmMt8wXyXzHLRvLJDLeP8ss4x86zyz0AHLfTQRBdt9NFIJ6300jMzGxJmJpUXNaKiGkas" +
"eFFhfZDUMUHNXmDrwsutei1JK6VSUtqWWmlzid32aYlKGXdGc3PE6J0Aez0wof5R6533cVn7" +
"ve+Uyp6rX7fp5Wdf2M8SfhNc2SLe+NiPT85v5NYqrvnmnHfu+eeghy7WZ8Uuxzbgdks6Nd5b" +
"n8j6oJpdfRnqbmnEusR4O3qRobTHTtnVjwGa9+GDk0XF8cgf3x1dySfvaF4oopnv78na5ZlP" +
"b2fGp9rXmZ6vcNpnPz3fSRH/1Jq2idX2+tsD3f771MEMNs6Nyd/7QPHzPL9C+fPvHcv109/9" +
"TIa7gLHvgHvplwIXyMAGOvCBDQSLxQI2wYUhzE5AOVkGtZNBrmymgNYB4Qeh15ERcrCC4tFd" +
"CTdoMBRyTYKJq5a4ygUuc2HKNOgh3LQsQ61x4fBatv6yFbiCOLjzQUtfRhTVr6bCLK0UznxS" +
"cgmrSvOb3pymOVbkSJyyKJE4naeLDskiwxRixTECByFcNAlxzDgpOUkJUl70RxrlSCwvfodk" +
"c8STbwjSjz768Y+ADKQgB0nIQhrykIhMpCIXychGOvKRkIykH5X1qcOkTmsu1EsLOea1AjZl" +
"k5ykncSIBShsQUte6KqSszZFutJBzomZuxzlyFU2yVnJTKqs0isdVzxZojKGw/mOMEnGGFbh" +
"UY50HOYwR4bMZRKzinJklTNLtic8QhOadDSmyJCJnGgy85r40yY1gbNNcJoMOd+MYjjB2Zyb" +
"rayc/PPHO5HZznPOE4sEWf/ZzLApT3v2kx8ADahAB0rQghr0oAhNqEIXytCGOvShEI2oRCdK" +
"0YA6LS2WDBwmnUMp2h1Gb4OxHepCuruR+kl4AOvo9SjYmUrBp4b8QSVMc8kfCNr0gaL71013" +
"ytOv8XIv9vhHUINKrKEKVahXMypRYznLszQ1JSnwy0f+EdWqzoQhVaWqVqNqtr1kNVTXw6pU" +
"u3WWfZj1rGhNq1rXyta2uvWtcI2rXOdK17ra9a54zatez0pJjJ70klz7m+pcmDuSUq04JQSc" +
"J7dmQcZuNC4nTdsNV1m2Ys30Uz3NLOPYhKLOwlCCmo3gV36HwLnsi4SByiDcZKQtt6xWnu2h" +
"i2tT6cbatSWQtucziGxvO7Xc0gR+74Ntaod7qNqVFmydPe7bdpeV3SoXuTB87mPyQl3E4ES6" +
"r/oXcNm3JtQWd7vbQ5+VwPu26hLXueRFiMrkmTJ/BAQAOw";

 /**
  * Created during class initialization, and its constructor fills m_gifImage. The first use of the
  * class, such as getInstance, pays the decoding cost once.
  */
 static DrawtoolImage m_singleton = new DrawtoolImage();
 /**
  * Must stay without an initializer. Static initializers run top to bottom, so an explicit "=
  * null" here would run after m_singleton's constructor and wipe the image it just stored.
  */
 static GifImage m_gifImage;
 
 private DrawtoolImage()
   {
     createImage();
   }

  /**
   * Returns the one instance made at class load; the private constructor keeps any other from
   * being created.
   */
  public  static DrawtoolImage getInstance()
   {
     return m_singleton;
   }

  /**
   * Returns null when createImage failed, since nothing retries the decode.
   */
  public GifImage getGifImage()
   {
     return m_gifImage;
   }

 /**
  * Any exception from GifImage is caught and only printed, so building the singleton never fails
  * and m_gifImage is left null.
  */
 private void createImage()
   {
     try {
      m_gifImage = new GifImage( image, 0, Y_SHIFT );
     }
     catch(Exception err) {
       // getMessage may itself return null, and then the printed line ends with the word null.
       System.out.println("DrawtoolImage exception: " + err.getMessage() );
     }
   }
}

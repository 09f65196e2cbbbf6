/*
 * Builds one shared GifImage from the encoded image string while the class is loading, so callers
 * can get the fill-type pictures with getInstance().getGifImage() without reading an image file.
 * The private constructor runs during static initialization of m_singleton and stores the result
 * in the static m_gifImage field. The four fill-type constants number the pictures 0 to 3. If
 * decoding fails, the message is printed and getGifImage returns null.
 */
package corel.presents;

import corel.af.util.GifImage;
import corel.af.util.GifImageI;

/**
 * Provides pictures of the fill types from an embedded GIF image,
 * so no GIF file is needed.
 */

public final class BackFills implements GifImageI {
   /**
    * Passed to the GifImage constructor as its third argument, next to a 0, each time the image is
    * built.
    */
   public static final int Y_SHIFT = 33;
   public static final int LinearFill = 0;
   public static final int RadialFill = 1;
   public static final int ConicalFill = 2;
   public static final int SquareFill = 3;
   public final static String image = "R0lGODdhIgCEANUAAP////f39+/v7+fn597e3tbe3tbW1s7W1s7OzsbGxr3Gxr29vbW9vbW1ta2traWlpZycnJSUlIyMjISEhHuEhHt7e3N7e3Nzc2tzc2tra2Nra2NjY1pjY1paWlJSUkpSUkpSSkpKSkJCQjlCQjk5OTE5MTExMSkxMSkpKSEhIRgYGBAQEAgICAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAACwAAAAAIgCEAAAG/8AWS6VKoUwkUcjT2WQyl8lEAoE8HI1FAmEgDAQDAIC1KhqRSqYTKpVErNjGljuoi1urVeqcFDE7UBcVElRwWQtcBnVhY0N7R0lLTU9RU29XDXIIdHYAeER8aZNsExGXWFoJXYt3ZY9okk4XlYWYmpyMZHqhfh2AUINuhguIBoqdLI6hsYFtVbZzx4yfRUciohuyUqbDCapenZ+vfWrNloa30mK649iUwc+oxeqNZpDYG7Ntp5nRrJ5lqsEqR4obplSrwrlaRpBWvH6b6LHj9SdQMH7EEn3JpeweM1K14vhTCMqau4IYvSWctvBeL1m0+KX7N9FjRWCEHmY0RrPjwP9J+s5Bi/iPGsMm2kql/Fa05U+YztCNzJWn3ct3hDDO62nvaT6HUomCaVXSxLWPlQyiUklPHMVRMcMiAEd1l01fFnMOQ4Rrnc9IDffJpUtWIGC421JuIgyw62GoUx7ORFb17S9BWfdqRPbXXdCQEPsGMGoyliwKSg0xUJDgQIGedmEt8fDHF20PIUJcI2ECRQoVK1iQAJBH4NnbvnxtaGIb9+7ee1YMB2XCrCikT7JnyLa8g3PeKFCoEAGgGonHa2apn/Ukm3fdvE2MB2AExeN3FfJXmJBfvfvvJqRAXnjkAJWfFFNIgCB/FVyw3XsikIBCCABYw4wgCZrihoaENOj/4HK5iWAChWjQtsZ+mb1RBQQaMvjEeyGQQOFhsxwozAM45vgAixFI0OCDuJGwAQCRTJJfZlc4oOSSO0Kg4I/vCUnkSxgWomQWh2TiQJNPOuidCB0AgA2KpxDjzZkLNKAkiwp+6IEIQyphZGQHzbEJAgmouWWP/G2HW5xqYEbFA1lsYcyheKq5Y5cgxhnCL0JlQQc4BBiAQJoOsAmlBxmI6UE2UbiBiSrS1GFpnpny6Sagv+x3iRZ0CBAAGKemuWME/F2wAaeegjrIG1gY+gUYBBCQ6J5t+slqPr9CECwXXhBrKaZsTuBlCKw+ESlfq1SK5wJbanqto0bmNKqhxnyr/yifFTyIrZiPOkEmHGbeSUwmtya7HJxExlJlFUqmqcW9Wy6aazZvxknlvLYMrOWtuQIppVlLfDUvHEuGW22DyznnAQAUB7rfOVbgGG6LP4IY4cf2iULJPiquyGfEIOpmAsvnpeErillxKIWH7kY4In2yYScIign+/COQ1/RGoQoEpvFpegdWzd5/8MlHoStIyCgJXOppZ5tuIva2AnkBufQ1d2tw5x2A0Ek3pR+PYhfI0f2x92FyuIVQAgdEJpFzbrPZfXSGJSeZSRYG8BZhH7nRppwsNpoSgclXEpOmiOdBXng278CceByFLlB212d9TjmZp2SeSgJl89aHEqY9cf+kMBhnYqYWIfTWtWx/7Lxh7qV7g0AI4VVX3eAf3S7Z6xEhf8bykAevz4YmH2K8pQRsYMb0OXtG50Gvp9v99+Ed8VQGKALsgJnRGENAB6DsUd/yLkehWERdKLJBQPUDn5zyUYo6oatYxRrA/wBYPwLJ6FMXoMJaEtGFBNbhf7ooTgMp1oEIOgtW8qMLGASQgWTk4YTAqR8SQpABCTgAXYuowwhltYFkkMGGGSwJnCKACAsK4IdAnFUAMtCCIhrRhkfUhQgSMMMAOPGJTgSAEzdwxCoWkQVCSIYIFvBEWUExAFJ8IhVxmEUcVsUEHXAAJ4D4Qyd6MQA1NOEJyxAQI8j/KAMReN9c6CLDINYwOChsYMs8EMH3cQuBMfzC/4ADQPupT077+eABEbmIRRLhexTZQH4uV6j4IdAL//uNEe4HC+VsEmByiMYeveCBPdgDEueJHCD0t5fthbCVokwe6nIDFEsoDnoUxKUud8mMI8kEfokgAPKGObvahUpFDUtF9I6gvmZKbmepUZz2jIc86jEveMC4SMnioDnjiaCa4ZPlKEaGO21qDhHxMUs618YsVxnEnQlABAe8s08OZEMDT8DABSyAoOGNbnENYAAxFGAAFupKOxCNqES1s4EJAKABZLgkHYlAxzkGcqMBCQ4KALAAPKjvpMqTHRJWqryWHuE3/8NJAAtSMLtr2PSmON1NTsUT0xZAzWt9I5xQh0o42oQoBXJDQAvsWLi3JeepfGPCbWKEArkZYKn2iVdEncDV7UC0Y+dUwXAIsNQVznI96mmQWtGagQ5QVW5kVQES1DCyBdm1oPzZFVXFCoC4mpV9lrCc5TbUow7pVUJyG0BZH6jJWuhIR1boUbuCJB4TAECxcpURIAbhrIwliUlOqsBhqzoczJpVkxOwgu7SpDt84UpXbpUQXwXg079GkJPGMx6elIQr0VJWbqPJ7BLY5wYlfUN+BkBVj64lW8sG96+cJRRTBlApVEGgT78dznNJwATiqlYVXhxActX02tHyNbj2ofmrqF6oCFmJ11bXnexbtVtbzXrXuO2llXIl4CDKylWK9aUNFAaliU+O9wG9zUB2AUBb4W62uC/kQkR2u6O8xpanlw1wE6JbOvjZSrIKnm+GHTxgdOgpDnvq04X/a1r7cvixBUOWfBE7Vg0TV0Uxe0OOfdRWD8h2OFcV7qd4RogpJEhBhHiSeWtM4qrp58lQzk9b32rZINvWQRDFMhS2PAsQ/RgAShUyVMecnO7wTTcYDvNcpYoc23jHqci5zZfVPCLCpY52RA2RUBFr2TCrr6WADrSgwbMCyyrgBCL4gAc+EAIQhOADHwABox1N6UaD4NKYxvQHRhCmIAAAOw";
   /**
    * Created as the class loads; its constructor fills m_gifImage before any caller can reach
    * getInstance.
    */
   static BackFills m_singleton=new BackFills();
   /**
    * This field has no initializer, and that matters. Static initializers run in the order they
    * are written, so "= null" here would run after m_singleton's constructor and wipe out the
    * image it had just stored.
    */
   static GifImage m_gifImage;

   /**
    * Private, so the only instance is m_singleton and createImage runs once per class load.
    */
   private BackFills(){
       createImage();
   }

   public static BackFills getInstance() {
       return m_singleton;
   }

   /**
    * Returns the same shared object on every call, or null if createImage failed.
    */
   public GifImage getGifImage() {
       return m_gifImage;
   }

   /**
    * Assigns a static field from an instance method; this is only sound because a single instance
    * is ever built.
    */
   private void createImage() {
       try {
           m_gifImage = new GifImage(image,0,Y_SHIFT);
       }
       catch (Exception e){
           // The exception is swallowed and only its message is printed, so m_gifImage stays null
           // and class loading carries on.
           System.out.println("BackFills exception: "+e.getMessage());
        }
   }
}

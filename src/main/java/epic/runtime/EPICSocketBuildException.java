package epic.runtime;

/**
 * Socket build failure. The NVError constructor keeps the error's severity.
 */
public class EPICSocketBuildException extends EPICRichException {
 
  public EPICSocketBuildException(String text){
    super(text);
  }// end constructor EPICSocketBuildException/1

  public EPICSocketBuildException(NVError error){
    // Unlike most siblings, the whole error is passed, so its severity is preserved.
    super(error);
  }// end constructor EPICSocketBuildException/1
 }// end class EPICSocketBuildException

package corel.af.joi;

/** Observer interface
  * If you observe something that is an ObservableI (derivative of corel.af.util.Observable),
  * make your observable call this method when anything interesting happens. It will enable you to
  * take actions easily without too many ifs and dispatching.
  * @param observable	observable that called the method.
  * @param whatHappened	object that describes what happened. Use whatever you want: Integer, String, whatever.
  */
public interface	ObserverI
{
	/**
	 * The meaning of whatHappened is agreed between each observable and its observers; this
	 * interface does not constrain its type.
	 */
	public abstract void update(Object observable, Object whatHappened);
}

/**
EOF
*/

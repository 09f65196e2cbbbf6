package corel.af.joi;

/** Component data. Define with this interface if you want your component
  * to pass custom data around. Use this data as you will. This data will
  * be managed only by the container (App.Class), not by the abstraction layer,
  * OLE or the clipboard. Call these methods only through the abstraction
  * layer dispatcher.
  */
public interface CustomDataI
{
	/** Get the custom data associated with a component. As this is only
	  * custom data read by the containing app, you don't have to make it readable
	  * in the persistent storage
	  */
	public abstract Object getCustomData();

	/** Set the custom data associated with a component.
	  */
	public abstract void setCustomData(Object data);
}

/**
EOF
*/

package epic.runtime;

/// A class which specifies a service by area, type and instance.
public class ServiceID {
    public String area;
    public String type;
    public int instance;
    /**
     * Holds the values as given, with no checks; RequestMsg copies them into the destination
     * fields.
     */
    public ServiceID( String Area, String Type, int Instance )
    {
	area = Area;
	type = Type;
	instance = Instance;
    }
}

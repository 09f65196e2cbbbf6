/*
 * Builds a request addressed to a ServiceID with a fresh correlation id; toCorrID packs the
 * destination and that id into a GlobalCorrelationID.
 */
package epic.runtime;

public class RequestMsg extends message {
    public RequestMsg( ServiceID service, int msg_id )
    {
	super( (byte)0, (byte)1,
	       msg_id,
	       (byte) 2,
	       (byte) 1,
	       message.get_next_corrid(),
	       service.area,
	       service.type,
	       service.instance,
	       "", "", 0);
    }

    public GlobalCorrelationID toCorrID()
    {
	return new GlobalCorrelationID( to_service_area,
					to_service_mgr,
					to_service_instance,
					get_corrid() );
    }
}

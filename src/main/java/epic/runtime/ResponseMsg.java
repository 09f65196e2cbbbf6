/*
 * Builds a reply with the first two bytes reversed from a request's. The first constructor copies
 * the request's correlation id and swaps its addresses; the second takes them explicitly and uses
 * message id 120 and a fifth byte of 0.
 */
package epic.runtime;

public class ResponseMsg extends message {
    public ResponseMsg( message request_msg, int msg_id )
    {
	super( (byte)1, (byte)0, 

	       msg_id,
	       (byte) 2,
	       (byte) 1,
	       request_msg.get_corrid(),

	       request_msg.from_service_area,
	       request_msg.from_service_mgr,
	       request_msg.from_service_instance,

	       request_msg.to_service_area,
	       request_msg.to_service_mgr,
	       request_msg.to_service_instance );
    }

    public ResponseMsg( String area,
			String type,
			int instance,
			int correlation_id,
			String from_area,
			String from_type,
			int from_instance )
    {
	super( (byte)1, (byte)0,
	       120,
	       (byte)2, (byte)0,
	       correlation_id,
	       area, type, instance,
	       from_area, from_type, from_instance );
    }
}

package epic.runtime;

/**
 * This class is used to create a correlation id which can be compared
 * to the incoming response to match it with a previous request.
 */
public class GlobalCorrelationID extends ServiceID {

  /**
   * Two IDs are equal only when area, type, instance, correlation id and message type all match.
   */
  private int _correlation_id; // correlation id for comparison
  private byte _message_type;  // 1 = request, 0 = response

  /**
   * With from true the service fields come from the sender side; with false they come from the
   * receiver side. The correlation id comes from the message either way.
   */
  public GlobalCorrelationID(message msg, boolean from) {
    this(msg.from_service_area, msg.from_service_mgr,
         msg.from_service_instance, msg.get_corrid());
    if (!from) {
      area = msg.to_service_area;
      type = msg.to_service_mgr;
      instance = msg.to_service_instance;
    }
    // Any other rq_type leaves the message type at its default of 0, so requests and responses
    // with the same id stay distinct.
    if (msg.rq_type == 1)
      _message_type = 1;
  }

  public GlobalCorrelationID(String area, String type, int instance,
                             int correlation_id) {
    super(area, type, instance);
    _correlation_id = correlation_id;
  }

  public GlobalCorrelationID(ServiceID service, int correlation_id) {
    super(service.area, service.type, service.instance);
    _correlation_id = correlation_id;
  }

  public GlobalCorrelationID(ServiceID service, int correlation_id,
                             byte msg_type) {
    super(service.area, service.type, service.instance);
    _correlation_id = correlation_id;
    _message_type = msg_type;
  }

  // Returns the correlation id formated as a string.
  public String toString(){
    // Builds a compact string used as the stream registry key. The layout is area, a NUL, type,
    // then two chars each for instance and correlation id (high and low 16 bits), then one char
    // for the message type. For area "A" and type "BC" the length is 1 + 2 + 6 = 9.
    int area_len = area.length();
    int type_len = type.length();
    int c_len = area_len + type_len + 6;
    char[] c = new char[ c_len ];
    
    area.getChars( 0, area_len, c, 0 );
    // The NUL keeps area and type apart, so "AB"+"C" and "A"+"BC" give different keys unless a
    // name itself holds a NUL.
    c[ area_len ] = (char)0;
    type.getChars( 0, type_len, c, area_len + 1 );
    int off = area_len + type_len + 1;
    // A Java char is 16 bits, so two chars hold a full int with no loss.
    c[ off++ ] = (char)(instance >> 16);
    c[ off++ ] = (char)(instance);
    c[ off++ ] = (char)(_correlation_id >> 16);
    c[ off++ ] = (char)(_correlation_id);
    c[ off++ ] = (char)_message_type;
    return new String(c, 0, c_len);
  }

  // returns true if the parameter is an equivalent correlation id to the
  // current object.
  public boolean equals(Object anObject) {
    // This compares the same fields as hashCode, so equal IDs always hash alike.
    if (anObject != null &&
        anObject instanceof GlobalCorrelationID) {
      GlobalCorrelationID anotherID = (GlobalCorrelationID)anObject;
      if (area.equals(anotherID.area) &&
          type.equals(anotherID.type) &&
          instance == anotherID.instance &&
          _correlation_id == anotherID._correlation_id &&
          _message_type == anotherID._message_type)
        return true;
     }      
    return false;
  }

  public int hashCode() {
    int hash_code = 0;
    char[] val = area.toCharArray();
    int i;
    
    for (i = 0; i < val.length; i++)
      hash_code = (hash_code * 37) + val[i];
    val = type.toCharArray();
    for (i = 0; i < val.length; i++)
      hash_code = (hash_code * 37) + val[i];
    hash_code = (hash_code * 37) + _message_type;
    // Adding 1 before each multiply keeps a zero instance or id from vanishing from the hash.
    // Overflow just wraps around.
    hash_code += ((instance + 1) * 9050599) + ((_correlation_id + 1) * 9955697);
    return hash_code;
  }// end hashCode

}

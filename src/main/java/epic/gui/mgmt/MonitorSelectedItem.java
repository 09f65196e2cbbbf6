/*
 * Holds the descriptive strings for one selected monitor entry. Every field starts as an empty
 * string, so a caller such as the trace panel, which compares _type and _internal directly against
 * "true", gets false rather than a null failure when a value was never set.
 */
package epic.gui.mgmt;

public class MonitorSelectedItem {

   public String _type = "";
   public String _applicationName = "";
   public String _name = "";
   public String _startDate = "";
   public String _serviceArea = "";
   public String _instance = "";
   public String _internal = "";

   public MonitorSelectedItem() {
   }

   /**
    * The arguments arrive in a different order from the field declarations: name, serviceArea,
    * applicationName, instance, type, startDate, internal.
    */
   public MonitorSelectedItem(String name, String serviceArea, String applicationName,
         String instance, String type, String startDate, String internal) {
      _name = name;
      _serviceArea = serviceArea;
      _applicationName = applicationName;
      _instance = instance;
      _type = type;
      _startDate = startDate;
      _internal = internal;
   }

   public void setType(String val) {
      _type = val;
   }

   /**
    * The trace panel treats "true" here as a service and any other value as not a service.
    */
   public String getType() {
      return _type;
   }

   public void setApplicationName(String val) {
      _applicationName = val;
   }

   public String getApplicationName() {
      return _applicationName;
   }

   public void setName(String val) {
      _name = val;
   }

   public String getName() {
      return _name;
   }

   public void setStartDate(String val) {
      _startDate = val;
   }

   public String getStartDate() {
      return _startDate;
   }

   public void setServiceArea(String val) {
      _serviceArea = val;
   }

   public String getServiceArea() {
      return _serviceArea;
   }

   public void setInstance(String val) {
      _instance = val;
   }

   public String getInstance() {
      return _instance;
   }

   public void setInternal(String val) {
      _internal = val;
   }

   public String getInternal() {
      return _internal;
   }
}

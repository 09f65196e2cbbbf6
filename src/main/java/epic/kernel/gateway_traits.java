/*
 * Holds one Directory epicKernel entry's service area name, host name, address, gateway port and
 * Management-presence flag, built once per entry by WebKernel.
 */
package epic.kernel;

class gateway_traits
{
String service_area_name, host_name, service_area_address;
/**
 * Parsed from the entry's gatewayPort attribute, not its userPort.
 */
int port;
boolean mgmt_present;

public gateway_traits(
	String service_area_name,
	String host_name,
	String service_area_address,
	int port,
	boolean mgmt_present)
{
this.service_area_name = service_area_name;
this.host_name =host_name;
this.service_area_address = service_area_address;
this.port = port;
this.mgmt_present = mgmt_present;
} // End of gateway_traits

} // End of gateway_traits Class

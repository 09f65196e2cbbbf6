/*
 * Adapter for the Tone type name that offers seven fixed strings as legal values and uses plain
 * Strings as its objects.
 */
package epic.propsheets;

import syronia.util.TypeAdapter;

class TypeToneAdapter extends TypeAdapter {
    TypeToneAdapter() {
	super("novera.propsheet.Tone");
    }
    
    private String[] values = new String[] {"Doe", "Rey", "Mie",
					    "Fah", "Sol", "Lah", "Tee"};
    
    public String[] getLegalValues() {
	return values;
    }
    
    public String getStringValue(Object value) {
	return value.toString();
    }
    
    public Object getObjectValue(String value) {
	return value;
    }
}

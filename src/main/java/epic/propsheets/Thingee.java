/*
 * Sample model with five attributes held in plain fields and described by one static
 * AttributeTable shared by all instances. getAttribute returns each field by its id, boxing the
 * int and the boolean, and acceptAttributeChanges writes edited values back by casting them. Ids
 * other than the five named ones throw RuntimeException.
 */
package epic.propsheets;

import java.util.Observable;
import java.util.Vector;

class Thingee extends Observable implements AttributesExporter, AttributeAssignment {
    String name;
    int number;
    String tone;
    boolean alive;
    Vector stuff;

    static {
	// Creates a TypeToneAdapter once at class load and keeps no reference to it, so any lasting
	// effect comes from the TypeAdapter constructor.
	new TypeToneAdapter();
    }
    
    private static AttributeTable attrTable;
    static {
	// One table serves every instance, so PropertySheet's equality check skips the property
	// refresh when moving between Thingees.
	attrTable = new AttributeTable("Thingee", 4);
	attrTable.addAttrDesc(new AttributeDescriptor("Name", "java.lang.String", 5, true));
	attrTable.addAttrDesc(new AttributeDescriptor("Number", "java.lang.Integer", 2, false));
	attrTable.addAttrDesc(new AttributeDescriptor("Tone", "novera.propsheet.Tone", 3, false));
	attrTable.addAttrDesc(new AttributeDescriptor("Alive", "java.lang.Boolean", 1, false));
	attrTable.addAttrDesc(new AttributeDescriptor("Stuff", "java.lang.Integer", 1, false));
    }
    
    Thingee(String name, int number, String tone) {
	this.name = name;
	this.number = number;
	this.tone = tone;
	alive = false;
	stuff = new Vector();
	// Fills stuff with Integers from 20 down to 1, so every instance starts with an equal list.
	for (int i = 20; i >= 1; --i) {
	    stuff.addElement(new Integer(i));
	}
    }

    public boolean isNewInstance() {
	return false;
    }

    public String toString() {
	return "Thingee Name:" + name + " Number:" + number + " Tone:" + tone + " Alive:" + alive;
    }

    public AttributeTable getAttributeTable() {
	return attrTable;
    }

    public Object getAttribute(Object attrId) {
	if (attrId.equals("Name")) {
	    return name;
	} else if (attrId.equals("Number")) {
	    // Returns a fresh Integer on each call; PropertySheet compares with equals, so equal
	    // numbers still match.
	    return new Integer(number);
	} else if (attrId.equals("Tone")) {
	    return tone;
	} else if (attrId.equals("Alive")) {
	    if (alive) {
		return Boolean.TRUE;
	    } else {
		return Boolean.FALSE;
	    }
	} else if (attrId.equals("Stuff")) {
	    return stuff;
	} else {
	    throw new RuntimeException("Unrecognize attribute: " + attrId);
	}
    }

    public boolean isComputed(Object attrId) {
	return false;
    }

    public Observable getObservable() {
	return this;
    }

    public boolean acceptAttributeChanges(AttributesEditedEvent event) {
	EditedAttribute[] changes = event.getChanges();
	// Changes are stored in array order, so an unknown id or a failed cast stops the loop after
	// earlier changes have already been stored.
	for (int i = 0; i < changes.length; i++) {
	    String attrName = (String) changes[i].getAttrId();
	    Object attrVal = changes[i].getValue();
	    if (attrName.equals("Name")) {
		name = (String) attrVal;
	    } else if (attrName.equals("Number")) {
		number = ((Integer) attrVal).intValue();
	    } else if (attrName.equals("Tone")) {
		tone = (String) attrVal;
	    } else if (attrName.equals("Alive")) {
		alive = ((Boolean) attrVal).booleanValue();
	    } else if (attrName.equals("Stuff")) {
		stuff = (Vector) attrVal;
	    } else {
		throw new RuntimeException("Unrecognize attribute: " + attrName);
	    }
	}
	System.out.println("edited: " + this);
	// Always accepts, so in PropertySheet.apply a batch can be refused only by another receiver.
	return true;
    }
}

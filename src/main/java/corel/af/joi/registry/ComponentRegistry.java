package corel.af.joi.registry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Supports java.util.Properties member functions.
 * Encapsulates RegisteredComponent (ComponentName:ComponentData Pair) details
 */
//=============================================================================
class ComponentRegistry extends Properties {

    // File containing component registry
    String            m_RegFilePath;

    /** Constructors.
     */
    public ComponentRegistry() {
        super();
    }

    /** Public methods.
     *  methods for Initialization & Exchange.
     */
    //=========================================================================
    public boolean readFromDefaultFile() {
        // Get the user specified default registry file.
        File file = new File(m_RegFilePath);
        boolean bRC = true;

        // A missing or empty file is not an error; the in-memory registry keeps what it already
        // holds.
        if ((!file.exists()) || (file.length()==0)) // check file before reading.
            return true;

        // The registry file exists and is not an empty file.
        // Register the options in the file with in-memory registry.
        FileInputStream    regFile = null;
        try {
            regFile = new FileInputStream(file);
            super.load(regFile);    // readfrom file
            // Skipped when load() throws, so the stream stays open on failure.
            regFile.close();
        }
        catch(IOException ex) {
            System.out.println(ex.getMessage());
            bRC = false;
        }
        return bRC;
    }

    public boolean readFromRegistryDatabase() {
        // Clears first so entries loaded earlier, or removed from the table, do not survive a
        // reload.
        clear();

        int size = RegistryDatabase.m_AppDetails.length;

        for(int i=0;i<size;i++) {
            // Every table entry is taken, so a later duplicate name overwrites an earlier one.
            RegisteredComponent c = RegistryDatabase.getRegisteredApp(i);
            put(c.getKeyString(), c.getDataString());
        }

        return true;
    }

    /**
     * Like the read, this requires m_RegFilePath to be set; otherwise File throws
     * NullPointerException.
     */
    public boolean saveToDefaultFile() {
        FileOutputStream    regFile;
        // get the user specified default registry file.
        File file = new File(m_RegFilePath);
        regFile = null;
        try {
            regFile = new FileOutputStream(file); // Open file to write
            // Invoke java.util.Properties.save(...) to write prop string to file.
            super.save(regFile, "");
            regFile.close();
        }
        catch(IOException ex){
            System.out.println(ex.getMessage());
            return false;   // Reg data not written
        }

        return true;  // Reg data has been saved.
    }

    public RegisteredComponent getComponent(String componentName) {
        if(componentName != null) {
            String data = getProperty(componentName);
            if(data != null)
                return new RegisteredComponent(componentName, data);
        }
        return null;
    }
    public void putComponent(RegisteredComponent component) {
        if(component != null) {
            try{
                // Hashtable.put() rejects null keys and values, which is what the catch here
                // absorbs.
                put(component.getKeyString(), component.getDataString() );
            }
            catch(NullPointerException npex) {
                System.out.println(npex.getMessage());
            }
        }
    }
    public void removeComponent(RegisteredComponent component) {
        if(component != null) {
            remove( component.getKeyString());
        }
    }

    public void removeComponent(String componentName)
    {
    if(componentName != null) {
            remove( componentName);
        }
    }
}

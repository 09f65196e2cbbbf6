/*
 * Reads a properties file named by the caller into this Properties table at construction; a
 * missing or unreadable file throws IOException.
 */
package epic.runtime;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class ConfigProperties extends Properties {

  public ConfigProperties(String fileName) throws IOException {
    FileInputStream ConfigFile = new FileInputStream(fileName);
    load (ConfigFile);
   }
}

/*
 * Checks that a RegistryComponent value string reads back into the same fields.
 */
package corel.af.registry;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RegistryComponentTest
{
    @Test
    public void valueWithCommasReadsBackIntoItsOwnFields()
    {
        // Comment and label both contain commas, so reading back must not split fields at those
        // commas.
        RegistryComponent c = new RegistryComponent("wp", "corel.wordperfect.WPView",
            "Word processor, letters", RegistryComponent.OTHER_APP, "wp.gif", "Text, with label");
        RegistryComponent back = new RegistryComponent("wp", c.getValueString());
        assertEquals("Word processor, letters", back.getComment());
        assertEquals(RegistryComponent.OTHER_APP, back.getAppType());
        assertEquals("wp.gif", back.getImageFile());
        assertEquals("Text, with label", back.getLabel());
    }
}

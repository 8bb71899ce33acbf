/*
 * Requires typeId() of a GsonTypeId built with null to equal one fixed integer.
 */
package shared;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GsonTypeIdTest {
    @Test
    public void typeIdIsAFixedTag() {
        assertEquals(1718776947, new GsonTypeId(null).typeId());
    }
}

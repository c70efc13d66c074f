/*
 * Checks UnitConverter's static conversions between centimetres and inches, kilograms and pounds,
 * kilometres and miles, and millilitres and fluid ounces, and the strings they are formatted to.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The unit rules: profile height and weight between metric and imperial, water amounts in ml or fl oz. */
@RunWith(RobolectricTestRunner.class)
public class UnitConverterTest {

    @Test
    public void profileConversionsRoundTrip() {
        // 180 cm / 2.54 = 70.866 inches; converting back gives 180 again.
        assertEquals(70.866, UnitConverter.heightToImperial(180), 0.001);
        assertEquals(180, UnitConverter.heightToMetric(UnitConverter.heightToImperial(180)), 1e-9);
        assertEquals(70, UnitConverter.weightToMetric(154.3236), 0.001);
        assertEquals(75, UnitConverter.weightToMetric(UnitConverter.weightToImperial(75)), 1e-9);
        // 70.2 inches is 5 feet 10.2 inches, shown as 5'10"; unit 0 prints 180.4 cm as "180".
        assertEquals("5'10\"", UnitConverter.formatHeight(1, 70.2));
        assertEquals("180", UnitConverter.formatHeight(0, 180.4));
        assertEquals(6.21, UnitConverter.kmToMiles(10), 0.01);
    }

    @Test
    public void waterIsStoredInMlAndShownInTheChosenUnit() {
        assertEquals(250, UnitConverter.convertWater(0, 250), 0);
        assertEquals(8.45, UnitConverter.convertWater(1, 250), 0.01);
        // 250 ml is about 8.45 fl oz, printed with one decimal as "8.5".
        assertEquals("8.5", UnitConverter.formatCapacity(1, 250));
        assertEquals("250", UnitConverter.formatCapacity(0, 250));
        // 8 fl oz converted back to ml is about 236.59.
        assertEquals(236.59, UnitConverter.convertToDefaultUnit(8), 0.01);
        assertEquals("fl oz", UnitConverter.getUnitName(RuntimeEnvironment.getApplication(), 1));
        assertEquals("ml", UnitConverter.getUnitName(RuntimeEnvironment.getApplication(), 0));
    }
}

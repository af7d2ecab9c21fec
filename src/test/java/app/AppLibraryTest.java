/*
 * Checks four library helpers by their observable results: maxValue over int arrays, the ordering,
 * equality and byte-range rule of Version, and the two null checks of NullChecks together with the
 * message and stack trace each throws. Every test builds its inputs inline and shares no state.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.arrays.IntArraysKt;
import app.runtime.intrinsics.NullChecks;
import app.version.Version;

import org.junit.Test;

public class AppLibraryTest {

    @Test
    public void maxValueGivesTheLargestOrNullAndRejectsANullArray() {
        // An empty array gives null rather than a number, and the all-negative input shows the
        // result is the largest element, -2, not a zero start value.
        assertNull(IntArraysKt.maxValue(new int[0]));
        assertEquals(Integer.valueOf(7), IntArraysKt.maxValue(new int[] {7}));
        assertEquals(Integer.valueOf(-2), IntArraysKt.maxValue(new int[] {-9, -2, -5}));
        assertEquals(Integer.valueOf(8), IntArraysKt.maxValue(new int[] {3, -4, 8, 1}));

        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> IntArraysKt.maxValue(null));
        // The expected message names the method as IntArrayBaseKt.maxValue and the parameter as
        // $receiver, not the IntArraysKt name used in the call.
        assertTrue(e.getMessage(), e.getMessage().contains("app.arrays.IntArrayBaseKt.maxValue, parameter $receiver"));
    }

    @Test
    public void versionsOrderByMajorThenMinorThenPatch() {
        Version v = new Version(1, 2, 3);
        assertTrue(v.compareTo(new Version(2, 0, 0)) < 0);
        // Major decides first: 0.255.255 is below 1.2.3 although its minor and patch are larger,
        // and the next pairs repeat this for minor, then patch.
        assertTrue(v.compareTo(new Version(0, 255, 255)) > 0);
        assertTrue(v.compareTo(new Version(1, 3, 0)) < 0);
        assertTrue(v.compareTo(new Version(1, 1, 255)) > 0);
        assertTrue(v.compareTo(new Version(1, 2, 4)) < 0);
        assertTrue(v.compareTo(new Version(1, 2, 2)) > 0);
        assertEquals(0, v.compareTo(new Version(1, 2, 3)));
    }

    @Test
    public void versionsAreEqualExactlyWhenTheirComponentsAre() {
        Version v = new Version(1, 1, 4);
        assertEquals(Version.VERSION_1_1_4, v);
        assertEquals(Version.VERSION_1_1_4.hashCode(), v.hashCode());
        assertNotEquals(new Version(1, 1, 5), v);
        assertNotEquals(new Version(1, 4, 1), v);
        assertFalse(v.equals(null));
        assertFalse(v.equals("1.1.4"));
        assertEquals("1.1.4", v.toString());
    }

    @Test
    public void versionComponentsMustFitOneByte() {
        assertEquals("0.0.255", new Version(0, 0, 255).toString());
        // Each triple has one component outside 0 to 255, and the message must contain that triple
        // written as dotted text, such as 256.0.0.
        for (int[] c : new int[][] {{256, 0, 0}, {0, -1, 0}, {1, 2, 256}}) {
            IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                    () -> new Version(c[0], c[1], c[2]));
            assertTrue(e.getMessage(), e.getMessage().contains(c[0] + "." + c[1] + "." + c[2]));
        }
    }

    @Test
    public void checkNotNullThrowsFromTheCaller() {
        NullChecks.checkNotNull("value", "x");
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> NullChecks.checkNotNull(null, "x"));
        assertEquals("x must not be null", e.getMessage());
        // The first frame must be this test class and no frame may belong to NullChecks, so the
        // thrown exception points at the caller, not the helper.
        assertTrue(e.getStackTrace().length > 0);
        assertEquals(AppLibraryTest.class.getName(), e.getStackTrace()[0].getClassName());
        for (StackTraceElement frame : e.getStackTrace()) {
            assertNotEquals(NullChecks.class.getName(), frame.getClassName());
        }
    }

    private static void takesWidget(Object widget) {
        NullChecks.checkParameterNotNull(widget, "widget");
    }

    @Test
    public void checkParameterNotNullNamesTheCallingMethod() {
        takesWidget("present");
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> takesWidget(null));
        assertTrue(e.getMessage(), e.getMessage().contains("AppLibraryTest.takesWidget, parameter widget"));
    }
}

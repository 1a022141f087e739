/*
 * Checks AddressResolver's round trip: the stored form differs from the plain value and resolves
 * back to it, and resolving a string that encrypt did not produce throws IllegalArgumentException.
 */
package address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application replaces the app's own, so none of its startup runs before the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressResolverTest {

  @Test
  public void storedValuesComeBackAndForeignTextIsRefused() {
    Context context = RuntimeEnvironment.getApplication();
    String stored = AddressResolver.encrypt(context, "9876543210");

    assertNotEquals("9876543210", stored);
    assertEquals("9876543210", AddressResolver.resolve(context, stored));
    // a fresh IV each time: the same value never reads the same twice
    assertNotEquals(stored, AddressResolver.encrypt(context, "9876543210"));
    assertThrows(IllegalArgumentException.class, () -> AddressResolver.resolve(context, "bm90IGEgY2lwaGVy"));
  }
}

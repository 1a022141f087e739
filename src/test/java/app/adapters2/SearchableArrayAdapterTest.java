/*
 * Checks that the searchable adapter's filter narrows its list to the names containing the query,
 * ignoring case, and that a row built for a filtered position shows that name.
 */
package app.adapters2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.pridatro.drarotro.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchableArrayAdapterTest {

  @Test
  public void filterKeepsMatchesAndRowsShowThem() {
    Context context = RuntimeEnvironment.getApplication();
    SearchableArrayAdapter<String> adapter =
        new SearchableArrayAdapter<>(
            context, new ArrayList<>(Arrays.asList("Andheri", "Bandra", "Powai")));

    // With "AND", Andheri and Bandra match, Bandra because it holds "and" in the middle, and Powai
    // does not: 2 of the 3 items are kept.
    adapter.getFilter().filter("AND");
    // The filter's results reach the adapter through the main looper, so it is run before the
    // count is read.
    ShadowLooper.idleMainLooper();
    assertEquals(2, adapter.getCount());

    // Position 1 of the filtered list is Bandra, the second item kept.
    View row = adapter.getView(1, null, new FrameLayout(context));
    assertEquals("Bandra", ((TextView) row.findViewById(R.id.nameUnique)).getText().toString());

    // A query that matches nothing keeps the rows already shown.
    adapter.getFilter().filter("xyz");
    ShadowLooper.idleMainLooper();
    assertEquals(2, adapter.getCount());
  }
}

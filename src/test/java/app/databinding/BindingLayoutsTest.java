package app.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.DataBinderMapperImpl;
import com.pridatro.drarotro.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout the app's mapper maps inflates through DataBindingUtil into its binding, and each
 * view the binding holds is a view of that layout.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

  @Test
  public void everyMappedLayoutInflatesWithItsViewsBound() throws Exception {
    Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    Field table = DataBinderMapperImpl.class.getDeclaredField("layoutIdToCode");
    table.setAccessible(true);
    SparseIntArray layouts = (SparseIntArray) table.get(null);
    assertTrue(layouts.size() > 0);
    List<String> faults = new ArrayList<>();
    for (int i = 0; i < layouts.size(); i++) {
      int layoutId = layouts.keyAt(i);
      String name = context.getResources().getResourceEntryName(layoutId);
      try {
        ViewDataBinding binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), layoutId, new FrameLayout(context), false);
        assertNotNull(name, binding);
        View root = binding.getRoot();
        for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
          for (Field f : c.getDeclaredFields()) {
            if (!View.class.isAssignableFrom(f.getType()) || Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            View view = (View) f.get(binding);
            if (view == null || !isWithin(view, root)) faults.add(name + ": " + c.getSimpleName() + "." + f.getName());
          }
        }
      } catch (Throwable t) {
        faults.add(name + ": " + t);
      }
    }
    assertTrue(faults.size() + " faults: " + faults, faults.isEmpty());
  }

  private static boolean isWithin(View view, View root) {
    for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
      if (v == root) return true;
    }
    return false;
  }
}

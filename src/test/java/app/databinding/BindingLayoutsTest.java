package app.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.DataBinderMapperImpl;
import com.pridatro.drarotro.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Every layout the app's mapper maps inflates through DataBindingUtil into its binding, each
 * view the binding holds is a view of that layout, each visible button or checkbox shows words, and
 * laid out at a phone's size no visible view that shows words or takes taps covers another.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

  /**
   * The buttons whose words the code sets before they are seen (layout/id): AboutActivity's
   * update check, DepositDayFragment.updateProceedButtonText, TransactionDetailsFragment's done
   * or next, HelpActivity's tour, the failure and success dialogs each screen fills when it shows
   * them, ProfileFragment's done or continue, and CnListController's tote-wise proceed or confirm.
   */
  private static final Set<String> FILLED_BY_CODE = new HashSet<>(Arrays.asList(
      "about_activity/btn_check_for_update", "fragment_deposit_day/btn_proceed",
      "fragment_transcation_details/btn_refresh", "help_show_details_dialog/btn_show_details_ok",
      "networkfailure_dialog/btn_failure_action", "networksuccess_dialog/btn_success_action",
      "profile_recyclerview/btn_proceed", "totewise_confirm_layout/btn_confirm"));

  /**
   * The pairs of views (layout/id+id) that share a place because the code never shows both at once.
   */
  private static final Set<String> SHOWN_IN_TURN = new HashSet<>(Arrays.asList());

  @Test
  public void everyMappedLayoutInflatesWithItsViewsBound() throws Exception {
    Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    SparseIntArray layouts = mappedLayouts();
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
        addWordless(root, name, faults);
      } catch (Throwable t) {
        faults.add(name + ": " + t);
      }
    }
    assertTrue(faults.size() + " faults: " + faults, faults.isEmpty());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void everyMappedLayoutShowsItsViewsApart() throws Exception {
    Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    SparseIntArray layouts = mappedLayouts();
    List<String> faults = new ArrayList<>();
    for (int i = 0; i < layouts.size(); i++) {
      int layoutId = layouts.keyAt(i);
      String name = context.getResources().getResourceEntryName(layoutId);
      View root = DataBindingUtil.inflate(
          LayoutInflater.from(context), layoutId, new FrameLayout(context), false).getRoot();
      addOverlaps(root, name, faults);
    }
    assertTrue(faults.size() + " overlaps: " + String.join("\n", faults), faults.isEmpty());
  }

  private static SparseIntArray mappedLayouts() throws Exception {
    Field table = DataBinderMapperImpl.class.getDeclaredField("layoutIdToCode");
    table.setAccessible(true);
    SparseIntArray layouts = (SparseIntArray) table.get(null);
    assertTrue(layouts.size() > 0);
    return layouts;
  }

  /**
   * Lays the root out at a phone's size (360 x 640 dp) and adds each pair of visible views, each
   * showing words or taking taps, that overlap, unless one holds the other or the code never shows
   * both at once.
   */
  static void addOverlaps(View root, String layout, List<String> faults) {
    float density = root.getResources().getDisplayMetrics().density;
    root.measure(MeasureSpec.makeMeasureSpec(Math.round(360 * density), MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(Math.round(640 * density), MeasureSpec.EXACTLY));
    root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    List<View> views = new ArrayList<>();
    List<Rect> places = new ArrayList<>();
    addShown(root, 0, 0, views, places);
    for (int i = 0; i < views.size(); i++) {
      for (int j = i + 1; j < views.size(); j++) {
        if (!Rect.intersects(places.get(i), places.get(j)) || holds(views.get(i), views.get(j))
            || holds(views.get(j), views.get(i))) continue;
        String pair = layout + "/" + name(views.get(i)) + "+" + name(views.get(j));
        if (!SHOWN_IN_TURN.contains(pair)) faults.add(pair);
      }
    }
  }

  /** Adds each visible view of some size that shows words or takes taps, with its place in the root. */
  private static void addShown(View view, int x, int y, List<View> views, List<Rect> places) {
    if (view.getVisibility() != View.VISIBLE) return;
    x += view.getLeft();
    y += view.getTop();
    if (view.getWidth() > 0 && view.getHeight() > 0 && (view instanceof TextView || view.isClickable()
        || view.isLongClickable() || view instanceof AdapterView || view instanceof RecyclerView)) {
      views.add(view);
      places.add(new Rect(x, y, x + view.getWidth(), y + view.getHeight()));
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        addShown(group.getChildAt(i), x - view.getScrollX(), y - view.getScrollY(), views, places);
      }
    }
  }

  private static boolean holds(View outer, View inner) {
    return outer != inner && isWithin(inner, outer);
  }

  /** The view's id name, or its class where it has none from the resources (a widget's own views). */
  private static String name(View view) {
    try {
      return view.getResources().getResourceEntryName(view.getId());
    } catch (Resources.NotFoundException e) {
      return view.getClass().getSimpleName();
    }
  }

  /** A visible button or checkbox (any Button) with no text, that no code fills, is a fault. */
  private static void addWordless(View view, String layout, List<String> faults) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof Button && ((Button) view).getText().length() == 0) {
      String id = view.getId() == View.NO_ID ? "?" : view.getResources().getResourceEntryName(view.getId());
      if (!FILLED_BY_CODE.contains(layout + "/" + id)) faults.add(layout + "/" + id + " shows no words");
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) addWordless(((ViewGroup) view).getChildAt(i), layout, faults);
    }
  }

  private static boolean isWithin(View view, View root) {
    for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
      if (v == root) return true;
    }
    return false;
  }
}

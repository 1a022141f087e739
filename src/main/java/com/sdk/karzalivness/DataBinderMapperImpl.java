/*
 * Maps data-binding layout ids to generated binding classes for two layouts. layoutIds turns a
 * layout id into the local index 1 or 2; getDataBinder then checks the root view's tag and builds
 * the matching binding. getLayoutId maps the same tags back to layout ids. collectDependencies
 * adds the base adapters mapper, so the data-binding framework also consults it.
 */
package com.sdk.karzalivness;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.liveness.databinding.CameraPreviewBindingImpl;
import app.liveness.databinding.LivenessOverlayBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout ids from LayoutIds and values are local indexes. SparseIntArray.get returns 0
   * for an unknown id, which the callers treat as not handled here.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(LayoutIds.firstLayoutId, 1);
    layoutIds.put(LayoutIds.secondLayoutId, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, secondLayoutId maps to 2, so only a view tagged layout/layout_k_liveness_view_0
    // yields a LivenessOverlayBindingImpl; a known id with any other tag throws instead of
    // returning null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // The tag decides which binding to build, so a missing tag is an error rather than an
        // unknown layout.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/fragment_k_camera_0".equals(tag)) {
            return new CameraPreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_k_camera is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/layout_k_liveness_view_0".equals(tag)) {
            return new LivenessOverlayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_k_liveness_view is invalid. Received: " + tag);
        }
      }
    }
    // Null means the layout id belongs to no layout in this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
        int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known id the only effect is the tag check: the method
      // throws when the first view has no tag and otherwise returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /** Names the variable ids; these layouts declare no variables, so only "_all" (0). */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  /** The layout id for a root tag of this module's layouts; 0 for any other tag. */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // These tag strings match the ones getDataBinder checks, so the two methods agree on which
    // layouts this mapper owns.
    if ("layout/fragment_k_camera_0".equals(tag)) {
      return LayoutIds.firstLayoutId;
    }
    if ("layout/layout_k_liveness_view_0".equals(tag)) {
      return LayoutIds.secondLayoutId;
    }
    return 0;
  }
}

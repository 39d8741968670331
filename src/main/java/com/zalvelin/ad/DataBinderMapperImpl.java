/*
 * Maps layout resource ids to data binding classes for the ad module's single layout,
 * dialog_native_ad. getDataBinder converts the resource id to a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then builds DialogNativeAdBinding only when the root view's tag is
 * layout/dialog_native_ad_0, and throws for a missing or different tag. Any other layout id
 * returns null. collectDependencies lists the mappers of the modules this one relies on.
 */
package com.zalvelin.ad;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adbinding.DialogNativeAdBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_DIALOGNATIVEAD = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    // Keyed by the literal id in AdLayouts rather than by an R.layout reference, so this key must
    // equal the id the inflated layout actually has.
    INTERNAL_LAYOUT_ID_LOOKUP.put(AdLayouts.dialog_native_ad, LAYOUT_DIALOGNATIVEAD);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Three dependencies, matching the capacity: the base adapters, httpmodule and utilsmudule
    // mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tordeno.httpmodule.DataBinderMapperImpl());
    result.add(new com.tordeno.utilsmudule.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id this table does not hold reads as 0, which is below the first local constant, 1, so
    // the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGNATIVEAD: {
          if("layout/dialog_native_ad_0".equals(tag)) {
            return new DialogNativeAdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_native_ad is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For the known layout the array form only checks that the first view has a tag, then returns
    // null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}

/*
 * Maps this package's two layouts to their binding classes. The static table turns a layout
 * resource id into a local index of 1 or 2. The single-view getDataBinder then checks the view's
 * tag against the expected layout tag and builds the matching binding, and any unknown layout id
 * yields null. collectDependencies names three other mappers for layouts not in this table.
 */
package com.tordeno.login;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ActivityLoginBindingImpl;
import databinding.DialogLoginErrorBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to a local index; 0, the default for unknown ids, means the layout
     * is not handled here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(LayoutIds.activity_login, 1);
        layoutIds.put(LayoutIds.dialog_login_error, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.tordeno.httpmodule.DataBinderMapperImpl());
        result.add(new com.tordeno.utilsmudule.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1:
                {
                    // Example: for LayoutIds.activity_login the index is 1, and the view's tag
                    // must equal "layout/activity_login_0" exactly; any other non-null tag throws
                    // IllegalArgumentException rather than returning null.
                    if ("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case  2:
                {
                    if ("layout/dialog_login_error_0".equals(tag)) {
                        return new DialogLoginErrorBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_login_error is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // The array overload only checks that the first view has a tag, and returns null even for
        // the two known layouts.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}

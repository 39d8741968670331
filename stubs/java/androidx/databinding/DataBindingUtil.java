// Stand-in for androidx.databinding.DataBindingUtil of the androidx data-binding runtime (not served on Maven Central).
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bindings come only from the app mapper loaded by the fixed class name below and its
 * dependencies; if that class fails to load, bind gives null for every layout.
 */
public class DataBindingUtil {
    private static List<DataBinderMapper> sMappers;

    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // When inflating adds several views to the parent, only the last one is bound here; the
        // androidx class binds all of the added children.
        if (parent != null && attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(bindingComponent, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    private static synchronized List<DataBinderMapper> mappers() {
        if (sMappers == null) {
            sMappers = new ArrayList<>();
            try {
                addMapper((DataBinderMapper) Class.forName("com.tordeno.yesaipro.DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance(), new HashSet<>());
            } catch (ReflectiveOperationException | LinkageError ignored) {
            }
        }
        return sMappers;
    }

    private static void addMapper(DataBinderMapper mapper, Set<Class<?>> seen) {
        if (!seen.add(mapper.getClass())) {
            return;
        }
        sMappers.add(mapper);
        try {
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency, seen);
            }
        } catch (LinkageError ignored) {
        }
    }
}

/*
 * Maps the scroll container layout into its two binding fields and keeps only a dirty flag, since
 * no values are bound to its views. invalidateAll() sets the flag and requests a rebind,
 * executeBindings() clears it, and hasPendingBindings() reports whether it is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordeno.yesaipro.R;

public class ScrollContainerBindingImpl extends ScrollContainerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes, and only R.id.container needs an id entry, at slot 1, because
        // slot 0 is the root itself.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
    }

    // Bit 0: all bindings need to run.
    public long mDirtyFlags = -1L;

    public ScrollContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ScrollContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so onFieldChange() always returns false and executeBindings() only clears flags.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.tordeno.yesaipro.view.TouchScrollView) bindings[0]
            );
        // The root is the scroll view, so this clears its mapping tag before setRootTag() stores
        // this binding on the root.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than ORing is enough, since bit 0 is the only flag.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

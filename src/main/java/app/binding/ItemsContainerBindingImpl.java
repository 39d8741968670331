/*
 * Binds the items container layout onto ItemsContainerBaseBinding. mapBindings fills four slots
 * and the constructor casts three of them into the base fields. The layout has no variables, so
 * the only state is dirtyFlags. invalidateAll() sets it to 0x1 and requests a rebind, and
 * executeBindings() clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tordeno.yesaipro.R;

public class ItemsContainerBindingImpl extends ItemsContainerBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // Slot 0 is the root and these ids fill slots 1 to 3. The 4 passed to mapBindings() is three ids
        // plus the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ll_items_container, 1);
        viewsWithIds.put(R.id.line4, 2);
        viewsWithIds.put(R.id.tv_cancel, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public ItemsContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A single walk of the root produces the four slots the next constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    /**
     * Slots are not passed in id order. lineView takes slot 2 (line4), itemsContainer takes slot 1
     * and cancelText takes slot 3.
     */
    public ItemsContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Comes after the root and its tags are set up, so the scheduled pass sees a fully built
        // binding.
        invalidateAll();
    }

    /**
     * Starts with every bit set; invalidateAll() in the constructor replaces it with 0x1.
     */
    public long dirtyFlags = -1;


    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, because there are no expressions to evaluate.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }


    @Override
    public boolean onFieldChange(int index, Object variable, int bindingLocalSpecific) {
        // The local field count is 0, so there is nothing to observe and any change is reported as
        // unhandled.
        return false;
    }

}

package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tordeno.yesaipro.R;

/**
 * Binding for a layout with one guideline and no variables, so the dirty flags only ever hold the
 * single bit that invalidateAll() sets.
 */
public class GuidelineBindingImpl extends GuidelineBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // Slot 0 is the root and slot 1 is line1; the 2 passed to mapBindings() is this slot count.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.line1, 1);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public GuidelineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    public GuidelineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts with every bit set, and invalidateAll() in the constructor then replaces it with 0x1.
     */
    public long dirtyFlags = -1;


    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is written to views here; clearing the flags is the whole update.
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
        // No observed fields: the local field count passed to super is 0.
        return false;
    }

}

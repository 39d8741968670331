/*
 * Concrete splash binding with no bound expressions. It maps a two-slot array, the root at slot 0
 * and the container at slot 1, and keeps one dirty bit that invalidateAll sets and executeBindings
 * clears, so a pass changes no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.tordeno.yesaipro.R;

public class SplashBindingImpl extends SplashBinding {
    @Nullable
    public static final IncludedLayouts INCLUDES;

    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;

    @NonNull
    public final ConstraintLayout rootLayout;

    public long pendingFlags = -1L;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.splash_ad_container, 1);
    }

    public SplashBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Two slots: the root plus the single view mapped by id.
        this(component, root, mapBindings(component, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }
    public SplashBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // With zero observable local fields, onFieldChange has nothing to track and always returns
        // false.
        super(component, root, 0
            , (FrameLayout) bindings[1]
            );
        this.rootLayout =  (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used, then setRootTag ties the root view to this binding.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Replaces the initial -1 with 0x1, so hasPendingBindings is true until the first pass.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so a pass only clears the bit.
            this.pendingFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

}

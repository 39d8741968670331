/*
 * Concrete data binding for the change-password layout, built on ActivityChangePasswordBinding. It
 * maps five ids to slots and casts them into the parent's constructor. It keeps one dirty flag,
 * which invalidateAll sets and executeBindings clears, since no variables are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ChangePasswordBindingImpl extends ActivityChangePasswordBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // R is written fully qualified on every line because this file imports no R class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.tordeno.yesaipro.R.id.ib_back, 1);
        sViewsWithIds.put(com.tordeno.yesaipro.R.id.tv_title, 2);
        sViewsWithIds.put(com.tordeno.yesaipro.R.id.et_change_password_old, 3);
        sViewsWithIds.put(com.tordeno.yesaipro.R.id.et_change_password_new, 4);
        sViewsWithIds.put(com.tordeno.yesaipro.R.id.tv_change_password_confirm, 5);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public ChangePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: the root in slot 0 and the five ids in slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives et_change_password_new (slot 4) before et_change_password_old (slot
        // 3). Both are AppCompatEditText, so exchanging these two slots would still compile and
        // run but fill the parent's fields the wrong way round.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        } requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reading the flag inside the lock sees the latest value written by invalidateAll or
        // executeBindings on another thread.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}

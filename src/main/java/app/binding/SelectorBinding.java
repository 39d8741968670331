/*
 * Concrete AbstractSelectorBinding that shows firstText in primaryView and secondText in
 * secondaryView. Setters store the string, mark a dirty bit under the object lock and request a
 * rebind. executeBindings snapshots and clears the bits, then sets only the text views whose bit,
 * or the full-refresh bit 4, is set. The icon view is held, but no binding here writes to it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SelectorBinding extends AbstractSelectorBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1;

    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(com.tordeno.yesaipro.R.id.iv_selector, 3);
    }

    public SelectorBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    public SelectorBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 2 of the mapped array becomes primaryView and slot 1 becomes secondaryView, the
        // reverse of the field order; slot 3 is iv_selector, found by id through sViewsWithIds.
        super(bindingComponent, view, 0
              , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
              , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
              , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        );

        this.primaryView.setTag(null);

        this.secondaryView.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(view);

        invalidateAll();
    }

    @Override
    public void setFirstText(@Nullable String value) {
        this.firstText = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        this.requestRebind();
    }

    @Override
    public void setSecondText(@Nullable String value) {
        this.secondText = value;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String firstText = (this.firstText);
        String secondText = (this.secondText);

        // Dirty bits: 1 = firstText, 2 = secondText, 4 = everything
        long secondTextDirty = (dirtyFlags) & 6;
        long firstTextDirty = (dirtyFlags) & 5;

        // With masks 5 and 6, setSecondText alone leaves flags at 2, so 2 & 6 is 2 and 2 & 5 is 0,
        // and only secondaryView changes; the value 4 from invalidateAll updates both.
        if (firstTextDirty != 0) {
            TextViewBindingAdapter.setText(primaryView, firstText);
        }

        if (secondTextDirty != 0) {
            TextViewBindingAdapter.setText(secondaryView, secondText);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 during construction; hasPendingBindings stays true until
            // executeBindings clears the flags.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {return false;}

}

/*
 * Concrete IconItemBinding that puts three properties onto its row views: a title text, a start
 * icon drawable, and a selected flag that decides whether the icon is shown. Each setter stores
 * the value, sets its bit in mDirtyFlags under the object lock and requests a rebind.
 * executeBindings later takes and clears the flags and updates only the views whose bit, or the
 * full-refresh bit 8, is set.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemNextBinding extends IconItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 8 before any binding
     * runs.
     */
    public long mDirtyFlags = -1;

    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        // Puts the iv_item_next view in slot 3 of the four-slot array that mapBindings fills and
        // the constructor passes to the superclass.
        sViewsWithIds.put(com.tordeno.yesaipro.R.id.iv_item_next, 3);
    }

    public ItemNextBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    public ItemNextBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, 
                (androidx.appcompat.widget.AppCompatImageView) bindings[1],
                (androidx.appcompat.widget.AppCompatImageView) bindings[3],
                (androidx.appcompat.widget.AppCompatTextView) bindings[2] // label
        );

        this.ivStart.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.tvLabel.setTag(null);

        setRootTag(view);

        invalidateAll();
    }

    @Override
    public void setIcon(@Nullable Drawable value) {
        this.icon = value;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        this.requestRebind();
    }

    @Override
    public void setSelected(@Nullable java.lang.Boolean value) {
        this.selected = value;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        this.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String value) {
        this.title = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are read and zeroed in one synchronized block, so a setter that runs meanwhile
        // sets its bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String title = (this.title);
        Drawable icon = (this.icon);
        Boolean selected = (this.selected);

        // Dirty bits: 1 = title, 2 = icon, 4 = selected, 8 = everything
        boolean isSelected_1 = false;
        // Each mask includes bit 8. After setSelected alone the flags are 4, so selectedDirty is 4
        // while 4 & 9 and 4 & 10 are 0, and only the visibility changes; after invalidateAll the
        // flags are 8 and all three views update.
        long titleDirty = (dirtyFlags) & 9;
        long iconDirty = (dirtyFlags) & 10;
        long selectedDirty = (dirtyFlags) & 12;
        if (selectedDirty != 0) {
            // safeUnbox turns a null selected into false, which hides the icon.
            isSelected_1 = safeUnbox(selected);
        }

        if (iconDirty != 0) {
            ImageViewBindingAdapter.setImageDrawable(ivStart, icon);
        }

        if (selectedDirty != 0) {
            ivStart.setVisibility(isSelected_1 ? View.VISIBLE : View.GONE);
        }

        if (titleDirty != 0) {
            TextViewBindingAdapter.setText(tvLabel, title);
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
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {return false;}

}

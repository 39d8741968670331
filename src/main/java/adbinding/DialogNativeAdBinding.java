/*
 * Binds the native-ad dialog layout: the constructor maps the inflated tree into nine slots (the
 * root plus eight views with ids) and keeps each as a typed field. With no variables, a rebind
 * only moves a dirty flag. invalidateAll() sets it and queues a rebind, executeBindings() clears
 * it, and hasPendingBindings() reports whether it is still set between the two.
 */
package adbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordeno.yesaipro.R;

/**
 * Binding of dialog_native_ad (tag layout/dialog_native_ad_0) with no variables; the views carry
 * the com.zalvelin.ad.AdViews names.
 */
public class DialogNativeAdBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are indexes into the bindings array that the second constructor reads. Slot
        // 0 is the root, so the 9 passed to mapBindings() covers slots 0 to 8.
        sViewsWithIds.put(R.id.native_ad_view, 1);
        sViewsWithIds.put(R.id.head, 2);
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.tv_head_line, 4);
        sViewsWithIds.put(R.id.tv_sub_line, 5);
        sViewsWithIds.put(R.id.media_view, 6);
        sViewsWithIds.put(R.id.cta, 7);
        sViewsWithIds.put(R.id.cancel, 8);
    }
    // views
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final FrameLayout nativeAdView;
    @NonNull
    public final LinearLayout head;
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final AppCompatTextView tvHeadLine;
    @NonNull
    public final AppCompatTextView tvSubLine;
    @NonNull
    public final FrameLayout mediaView;
    @NonNull
    public final AppCompatTextView cta;
    @NonNull
    public final AppCompatImageView cancel;

    public DialogNativeAdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public DialogNativeAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        // Only the root's layout tag is cleared here; setRootTag() below then records this binding
        // on the root view.
        this.rootLayout.setTag(null);
        this.nativeAdView = (FrameLayout) bindings[1];
        this.head = (LinearLayout) bindings[2];
        this.ivIcon = (AppCompatImageView) bindings[3];
        this.tvHeadLine = (AppCompatTextView) bindings[4];
        this.tvSubLine = (AppCompatTextView) bindings[5];
        this.mediaView = (FrameLayout) bindings[6];
        this.cta = (AppCompatTextView) bindings[7];
        this.cancel = (AppCompatImageView) bindings[8];
        setRootTag(root);
        // invalidateAll() replaces the all-ones starting value of mDirtyFlags with 1, so a fresh
        // binding reports pending bindings until its first executeBindings().
        invalidateAll();
    }

    @NonNull
    public static DialogNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is created with no parent and is not attached; NativeAdDialog passes
        // binding.root to setContentView.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_native_ad, null, false);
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
        // No observable field is bound (the field count given to super is 0), so no change is ever
        // accepted.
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}

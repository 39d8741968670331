/*
 * Concrete binding for the VoiceChatBinding views. mapBindings fills a 16-slot array from the root
 * view. The second constructor casts each slot into the parent's fields and keeps the root
 * ConstraintLayout. A dirty flag records whether a rebind has been requested but not yet run, and
 * because nothing is bound, executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordeno.yesaipro.R;

public class VoiceChatBindingImpl extends VoiceChatBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // These ids take slots 1 to 15. The progressBar field comes from id m_progress_bar in slot
        // 15 and the scrollView field from id scrollView in slot 7, so renaming either id in the
        // layout means changing its entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_mine_audio_str_result, 1);
        sViewsWithIds.put(R.id.tv_tips, 2);
        sViewsWithIds.put(R.id.la_mic, 3);
        sViewsWithIds.put(R.id.la_robot, 4);
        sViewsWithIds.put(R.id.fl_container, 5);
        sViewsWithIds.put(R.id.ll_tips_container, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.tv_robot_text, 8);
        sViewsWithIds.put(R.id.ll_error_container, 9);
        sViewsWithIds.put(R.id.tv_error_text, 10);
        sViewsWithIds.put(R.id.tv_retry, 11);
        sViewsWithIds.put(R.id.ll_no_token, 12);
        sViewsWithIds.put(R.id.tv_get_token, 13);
        sViewsWithIds.put(R.id.iv_close, 14);
        sViewsWithIds.put(R.id.m_progress_bar, 15);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public VoiceChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root slot plus fifteen ids, one more than the highest slot, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public VoiceChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter list, so slot 5 (fl_container) is passed first
        // and slot 14 (iv_close) second. The Lottie views in slots 3 and 4 must stay in this
        // order, because both casts succeed either way.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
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
        // With a local field count of 0 no observable is registered, so there is never a field
        // change to handle.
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
                // Any nonzero flag, including the all-ones start value, means executeBindings has
                // not run since the last invalidation.
                return true;
            }
        }
        return false;
    }
}

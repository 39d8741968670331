/*
 * Concrete binding for item_chat_ai with no bound expressions. It maps the layout's views into a
 * 13-slot array, hands them to the parent constructor and keeps a single dirty bit. invalidateAll,
 * executeBindings and hasPendingBindings only set, clear and test that bit, so a binding pass
 * changes no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tordeno.yesaipro.R;
import com.tordeno.yesaipro.view.MyTextView;

public class ChatAiItemBindingImpl extends ChatAiItemBinding {
    @Nullable
    public static final IncludedLayouts INCLUDES;

    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;

    @NonNull
    public final ConstraintLayout rootLayout;

    public long pendingFlags = -1L;

    static {
        INCLUDES = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root layout,
        // so the ids fill slots 1 to 12.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.view_line, 1);
        VIEWS_WITH_IDS.put(R.id.tv_name, 2);
        VIEWS_WITH_IDS.put(R.id.ll_error_container, 3);
        VIEWS_WITH_IDS.put(R.id.tv_error_text, 4);
        VIEWS_WITH_IDS.put(R.id.tv_retry, 5);
        VIEWS_WITH_IDS.put(R.id.ll_normal_container, 6);
        VIEWS_WITH_IDS.put(R.id.tv_content, 7);
        VIEWS_WITH_IDS.put(R.id.ll_stream_play, 8);
        VIEWS_WITH_IDS.put(R.id.iv_stream_play, 9);
        VIEWS_WITH_IDS.put(R.id.ll_bottom_bt_container, 10);
        VIEWS_WITH_IDS.put(R.id.iv_more, 11);
        VIEWS_WITH_IDS.put(R.id.iv_play, 12);
    }

    public ChatAiItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 13 is the array size: the root at slot 0 plus the twelve views mapped by id.
        this(component, root, mapBindings(component, root, 13, INCLUDES, VIEWS_WITH_IDS));
    }
    public ChatAiItemBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // With zero observable local fields there is nothing for onFieldChange to report, and it
        // always returns false. The slot numbers here must match VIEWS_WITH_IDS; for example, slot
        // 11 for iv_more becomes moreButton.
        super(component, root, 0
            , (AppCompatImageView) bindings[11]
            , (SimpleDraweeView) bindings[12]
            , (SimpleDraweeView) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[3]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[8]
            , (MyTextView) bindings[7]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[5]
            , (View) bindings[1]
            );
        this.rootLayout =  (ConstraintLayout) bindings[0];
        // Clears the root's tag, which mapBindings read to find it. setRootTag then ties the root
        // view to this binding.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Replaces the initial -1 in pendingFlags with 0x1, so hasPendingBindings reports true
        // until the first pass.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so a pass only clears the bit, and
            // hasPendingBindings returns false afterwards.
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

/*
 * Binds the item_chat_mine layout for ItemChatMineBinding the same way ItemChatMineBindingImpl
 * does: seven mapped slots, the same casts from slot to field, and no variables to apply. The only
 * state is dirtyFlags, which moves between 0x1 after invalidateAll() and 0 after
 * executeBindings(). hasPendingBindings() reports exactly that value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tordeno.yesaipro.R;

public class ItemChatMineBindingLdrtlImpl extends ItemChatMineBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // Same slot map as ItemChatMineBindingImpl: slot 0 is the root and ids fill slots 1 to 6.
        // The 7 passed to mapBindings() counts all of them.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.view_line, 1);
        viewsWithIds.put(R.id.tv_name, 2);
        viewsWithIds.put(R.id.tv_content, 3);
        viewsWithIds.put(R.id.ll_audio, 4);
        viewsWithIds.put(R.id.iv_audio_icon, 5);
        viewsWithIds.put(R.id.tv_audio_time, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public ItemChatMineBindingLdrtlImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills the seven-slot array from one walk of the root and passes it to the three-argument
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    /**
     * The base class gets line from slot 1, nameText from 2, contentText from 3, audioLayout from
     * 4, audioTime from 6 and the remaining view from 5.
     */
    public ItemChatMineBindingLdrtlImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        // The root is kept in this class rather than the base, and its mapping tag is cleared.
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the scheduled pass finds a complete binding.
        invalidateAll();
    }

    /**
     * Starts with every bit set; invalidateAll() in the constructor sets it to exactly 0x1.
     */
    public long dirtyFlags = -1;


    @Override
    public void executeBindings() {
        // Only resets the flag. No view is written, since the layout binds no expressions.
        synchronized (this) {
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
        // No local fields are observed, so this always returns false.
        return false;
    }

}

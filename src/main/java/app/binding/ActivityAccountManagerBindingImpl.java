/*
 * Connects the account manager layout to its binding fields and sets the icon and title of its two
 * included setting rows. The static tables tell mapBindings where each view lands in a 14-slot
 * array, which the constructor then casts into the parent's fields. A full refresh starts in
 * invalidateAll(), which marks this binding and both rows dirty and asks for a rebind;
 * executeBindings() later applies the row resources and runs each row's own bindings. Changes
 * reported by either row arrive through onFieldChange() and only set a dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordeno.yesaipro.R;

public class ActivityAccountManagerBindingImpl extends ActivityAccountManagerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the settings container, receives two copies of include_setting_item, whose
        // bindings land in slots 2 and 3; the size is 14 because slots run from 0, the root, to
        // 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(
                1, new String[] {"include_setting_item", "include_setting_item"},
                new int[] {2, 3},
                new int[] {R.layout.include_setting_item, R.layout.include_setting_item});
        // Maps each view id to its slot; for example R.id.ib_back goes to slot 4, which the
        // constructor casts to AppCompatImageButton for ibBack.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ib_back, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.cl_token, 6);
        sViewsWithIds.put(R.id.iv_token_logo, 7);
        sViewsWithIds.put(R.id.tv_token_num, 8);
        sViewsWithIds.put(R.id.cl_account, 9);
        sViewsWithIds.put(R.id.iv_item_icon, 10);
        sViewsWithIds.put(R.id.tv_item_title, 11);
        sViewsWithIds.put(R.id.tv_account_email, 12);
        sViewsWithIds.put(R.id.tv_delete_account, 13);
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout settingItemsContainer;

    // Bits 0 and 1: an included item changed; bit 2: all bindings need to run.
    public long mDirtyFlags = -1L;

    public ActivityAccountManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the array used by the other constructor,
        // which reads indices up to 13, so the count of 14 covers every slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivityAccountManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: slot 0 is the password item, slot 1 the logout item, as onFieldChange() routes
        // them.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (app.binding.IconItemBinding) bindings[2]
            , (app.binding.IconItemBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Registers each included row as contained in this binding; hasPendingBindings() and
        // executeBindings() below also reach into both rows directly.
        setContainedBinding(this.includePasswordItem);
        setContainedBinding(this.includeLogoutItem);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that was used to locate this view during mapping.
        this.rootLayout.setTag(null);
        this.settingItemsContainer = (android.widget.LinearLayout) bindings[1];
        this.settingItemsContainer.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
        // Leaves mDirtyFlags at 0x4, so the first executeBindings() pass sets the row icons and
        // titles.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both rows, since each row is a separate binding with its own
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        includePasswordItem.setLifecycleOwner(lifecycleOwner);
        includeLogoutItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Any other slot returns false, which tells the base class no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onPasswordItemChanged((app.binding.IconItemBinding) observable, fieldId);
            case 1 :
                return onLogoutItemChanged((app.binding.IconItemBinding) observable, fieldId);
        }
        return false;
    }
    public final boolean onPasswordItemChanged(app.binding.IconItemBinding PasswordItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only fieldId 0 sets bit 0x1; other ids return false and set nothing.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onLogoutItemChanged(app.binding.IconItemBinding LogoutItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Same rule as the password row, but with bit 0x2.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change reported during this pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll() sets bit 0x4. A row change alone, say dirtyFlags = 0x1, gives 0x1 &
        // 0x4 = 0, so the resources are not reloaded and only the rows' own bindings run below.
        if ((dirtyFlags & 0x4L) != 0) {
            includePasswordItem.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icon_password_settings));
            includePasswordItem.setTitle(getRoot().getResources().getString(R.string.change_password));
            includeLogoutItem.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icon_quit_account));
            includeLogoutItem.setTitle(getRoot().getResources().getString(R.string.log_out));
        }
        // Runs both rows on every pass, whatever bits were set, so a row's pending changes are
        // applied together with this binding's.
        executeBindingsOn(includePasswordItem);
        executeBindingsOn(includeLogoutItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the initial -1 that holds until the constructor's
            // invalidateAll().
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includePasswordItem.hasPendingBindings()) {
            return true;
        }
        if (includeLogoutItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so bits 0x1 and 0x2 are dropped; nothing is lost, because
            // executeBindings() runs both rows on every pass anyway.
            mDirtyFlags = 0x4L;
        }
        // Included items are reset before requestRebind() is called, so they are pending too.
        includePasswordItem.invalidateAll();
        includeLogoutItem.invalidateAll();
        requestRebind();
    }
}

/*
 * Binds the appearance layout. mapBindings fills six slots, the constructor casts them into the
 * base fields and registers the four included bindings as contained, and invalidateAll() schedules
 * the first pass. executeBindings() writes fixed string resources into the three selector rows and
 * the top bar title when bit 0x10 is dirty, then runs each nested binding's pending work.
 * dirtyFlags is shared, under the object's lock, by invalidateAll(), the four change handlers and
 * executeBindings(). hasPendingBindings() is true while this binding or any nested one has work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tordeno.yesaipro.R;

public class AppearanceActivityBindingImpl extends AppearanceActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // Size 6 matches the slot count passed to mapBindings(). Slot 2 and slots 3 to 5 are the ones the
        // constructor casts to TopBarBinding and AbstractSelectorBinding.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0, new String[] {"include_top_bar"}, new int[] {2}, new int[] {R.layout.include_top_bar});
        includes.setIncludes(1, new String[] {"include_setting_sub_item", "include_setting_sub_item", "include_setting_sub_item"}, new int[] {3, 4, 5}, new int[] {R.layout.include_setting_sub_item, R.layout.include_setting_sub_item, R.layout.include_setting_sub_item});
        viewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * Walks the root view once to fill the six-slot array, then hands that array to the
     * three-argument constructor.
     */
    public AppearanceActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    /**
     * Slot order differs from field order. Slot 5 becomes darkOption, 4 becomes lightOption, 3
     * systemOption, 2 topBar and 1 optionsContainer.
     */
    public AppearanceActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 4 matches the indices 0 to 3 handled in onFieldChange().
        super(bindingComponent, root, 4
            , (AbstractSelectorBinding) bindings[5]
            , (AbstractSelectorBinding) bindings[4]
            , (AbstractSelectorBinding) bindings[3]
            , (TopBarBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Ties each included binding to this one as its containing binding, so the four children
        // are bound as part of this binding rather than on their own.
        setContainedBinding(this.darkOption);
        setContainedBinding(this.lightOption);
        setContainedBinding(this.systemOption);
        setContainedBinding(this.topBar);
        // Clears the tag that mapBindings used to find this view during mapping.
        this.optionsContainer.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        // Stores this binding on the root view, where DataBindingUtil.getBinding(root) can find
        // it.
        setRootTag(root);
        // Runs last because it calls into all four nested bindings, which must already be
        // assigned, and then requests the first pass.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner goes to this binding first and then to each of the four nested bindings, so
        // all of them follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.topBar.setLifecycleOwner(lifecycleOwner);
        this.systemOption.setLifecycleOwner(lifecycleOwner);
        this.lightOption.setLifecycleOwner(lifecycleOwner);
        this.darkOption.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bits 0x1 to 0x8 are set by the nested-binding change handlers; 0x10 is set by invalidateAll(). The
     * initial -1 has 0x10 set as well.
     */
    public long dirtyFlags = -1;


    @Override
    public void executeBindings() {
        long dirtyFlagsLocal;
        // Copies and clears the flags in one locked step. A change that arrives during the pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Only bit 0x10 leads to any writes. For example, 0x12 sets all seven texts, while 0x2
        // alone skips them. The texts are written after construction and again only after
        // invalidateAll().
        if ((dirtyFlagsLocal & 0x10L) != 0) {
            this.darkOption.setFirstText(getRoot().getResources().getString(R.string.always_use_a_dark_app_appearance));
            this.darkOption.setSecondText(getRoot().getResources().getString(R.string.always_dark));
            this.lightOption.setFirstText(getRoot().getResources().getString(R.string.always_use_a_light_app_appearance));
            this.lightOption.setSecondText(getRoot().getResources().getString(R.string.always_light));
            this.systemOption.setFirstText(getRoot().getResources().getString(R.string.match_your_android_appearance_settings));
            this.systemOption.setSecondText(getRoot().getResources().getString(R.string.match_system));
            this.topBar.setTitle(getRoot().getResources().getString(R.string.appearance));
        }
        // Runs on every pass whatever the flags hold, so each child applies the texts just set on
        // it within this same pass.
        ViewDataBinding.executeBindingsOn(topBar);
        ViewDataBinding.executeBindingsOn(systemOption);
        ViewDataBinding.executeBindingsOn(lightOption);
        ViewDataBinding.executeBindingsOn(darkOption);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock before asking the children. It returns true at the
        // first source with pending work, in the order topBar, systemOption, lightOption,
        // darkOption.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.topBar.hasPendingBindings()) {
            return true;
        }
        if (this.systemOption.hasPendingBindings()) {
            return true;
        }
        if (this.lightOption.hasPendingBindings()) {
            return true;
        }
        if (this.darkOption.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so pending 0x1 to 0x8 bits are dropped; executeBindings() ignores
                // them anyway.
                dirtyFlags = 0x10L;
        }
        // Nested bindings are reset before requestRebind() runs for this one.
        this.topBar.invalidateAll();
        this.systemOption.invalidateAll();
        this.lightOption.invalidateAll();
        this.darkOption.invalidateAll();
        requestRebind();
    }

    /**
     * Handles local field 1. Only fieldId 0 counts as a change and sets bit 0x2; any other id
     * returns false, so the change is reported as unhandled.
     */
    public final boolean onSecondSubItemChanged(AbstractSelectorBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 2. Only fieldId 0 sets bit 0x4; other ids return false.
     */
    public final boolean onThirdSubItemChanged(AbstractSelectorBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 0. Only fieldId 0 sets bit 0x1; other ids return false.
     */
    public final boolean onFirstSubItemChanged(AbstractSelectorBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 3, the top bar. Only fieldId 0 sets bit 0x8; other ids return false.
     */
    public final boolean onTopBarChanged(TopBarBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int index, Object variable, int bindingLocalSpecific) {
        // Routes by local field index to the matching handler. Any index outside 0 to 3 falls
        // through and returns false.
        switch (index) {
            case 0 :
                return onFirstSubItemChanged((AbstractSelectorBinding) variable, bindingLocalSpecific);
            case 1 :
                return onSecondSubItemChanged((AbstractSelectorBinding) variable, bindingLocalSpecific);
            case 2 :
                return onThirdSubItemChanged((AbstractSelectorBinding) variable, bindingLocalSpecific);
            case 3 :
                return onTopBarChanged((TopBarBinding) variable, bindingLocalSpecific);
        }
        return false;
    }

}

/*
 * Concrete binding for the settings screen. It maps 34 view slots, twelve of them included
 * sub-layouts, hands them to the superclass, and fills the included items with icons and titles
 * from resources. Each included binding is registered as contained and tracked as an observable
 * local field, so a change in one sets its own bit in pendingFlags through onFieldChange.
 * invalidateAll, executeBindings, hasPendingBindings and setLifecycleOwner all fan out to the
 * twelve contained bindings, so the screen and its items refresh, report and observe together.
 * Only a full invalidation, bit 0x1000, writes the icons and titles.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.tordeno.yesaipro.R;

public class SettingsBinding extends ActivitySettingBinding {
    @Nullable
    public static final IncludedLayouts INCLUDES;

    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;

    /**
     * Slot 0, the layout root. In INCLUDES it is also the parent that holds the top bar include.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x1000.
     * Bits 0x1 to 0x800 each mark one contained binding as changed; 0x1000 marks a full rebind.
     */
    public long pendingFlags = -1L;
    /**
     * The four group containers sit at slots 1 to 4 and are the parents in which INCLUDES places
     * the setting items.
     */
    @NonNull
    public final LinearLayout firstSettingsGroup;
    @NonNull
    public final LinearLayout secondSettingsGroup;
    @NonNull
    public final LinearLayout thirdSettingsGroup;
    @NonNull
    public final LinearLayout fourthSettingsGroup;
    static {
        // Sized to the 34 binding slots. Each setIncludes call names a parent slot, then the
        // names, slots and layout ids of the layouts included directly in it. Slot 0 holds the top
        // bar at slot 5, and the groups at slots 1 to 4 hold setting items at slots 6 to 16.
        INCLUDES = new IncludedLayouts(34);
        INCLUDES.setIncludes(0, new String[]{"include_top_bar"}, new int[]{5}, new int[]{R.layout.include_top_bar});
        // Item counts per group are 2 in slot 1, 4 in slot 2, 3 in slot 3 and 2 in slot 4. These
        // eleven plus the top bar give the twelve contained bindings.
        INCLUDES.setIncludes(1, new String[]{"include_setting_item", "include_setting_item"}, new int[]{6, 7}, new int[]{R.layout.include_setting_item, R.layout.include_setting_item});
        INCLUDES.setIncludes(2, new String[]{"include_setting_item", "include_setting_item", "include_setting_item", "include_setting_item"}, new int[]{8, 9, 10, 11}, new int[]{R.layout.include_setting_item, R.layout.include_setting_item, R.layout.include_setting_item, R.layout.include_setting_item});
        INCLUDES.setIncludes(3, new String[]{"include_setting_item", "include_setting_item", "include_setting_item"}, new int[]{12, 13, 14}, new int[]{R.layout.include_setting_item, R.layout.include_setting_item, R.layout.include_setting_item});
        INCLUDES.setIncludes(4, new String[]{"include_setting_item", "include_setting_item"}, new int[]{15, 16}, new int[]{R.layout.include_setting_item, R.layout.include_setting_item});
        // Plain views found by id fill slots 17 to 33, after the included layouts, so no slot is
        // shared with an include.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.tv_account, 17);
        VIEWS_WITH_IDS.put(R.id.cv_account, 18);
        VIEWS_WITH_IDS.put(R.id.cl_account, 19);
        VIEWS_WITH_IDS.put(R.id.iv_item_icon, 20);
        VIEWS_WITH_IDS.put(R.id.tv_item_title, 21);
        VIEWS_WITH_IDS.put(R.id.tv_account_email, 22);
        VIEWS_WITH_IDS.put(R.id.iv_account_email_next, 23);
        VIEWS_WITH_IDS.put(R.id.tv_buy, 24);
        VIEWS_WITH_IDS.put(R.id.cv_buy, 25);
        VIEWS_WITH_IDS.put(R.id.tv_content_and_display, 26);
        VIEWS_WITH_IDS.put(R.id.cv_content_and_display, 27);
        VIEWS_WITH_IDS.put(R.id.tv_about, 28);
        VIEWS_WITH_IDS.put(R.id.cv_about, 29);
        VIEWS_WITH_IDS.put(R.id.tv_other, 30);
        VIEWS_WITH_IDS.put(R.id.cv_other, 31);
        VIEWS_WITH_IDS.put(R.id.tv_version, 32);
        VIEWS_WITH_IDS.put(R.id.m_progress_bar, 33);
    }

    public SettingsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 34 equals the INCLUDES size and the highest slot, 33, plus one.
        this(component, root, mapBindings(component, root, 34, INCLUDES, VIEWS_WITH_IDS));
    }
    public SettingsBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 12 observable local fields, one per contained binding, have ids 0 to 11, which are
        // the cases in onFieldChange. The casts rely on the slot layout above: bindings[5] must be
        // a TopBarBinding and bindings[6] to bindings[16] must be IconItemBinding instances.
        super(component, root, 12
            , (ConstraintLayout) bindings[19]
            , (CardView) bindings[29]
            , (CardView) bindings[18]
            , (CardView) bindings[25]
            , (CardView) bindings[27]
            , (CardView) bindings[31]
            , (IconItemBinding) bindings[9]
            , (IconItemBinding) bindings[10]
            , (IconItemBinding) bindings[7]
            , (IconItemBinding) bindings[11]
            , (IconItemBinding) bindings[14]
            , (IconItemBinding) bindings[6]
            , (IconItemBinding) bindings[8]
            , (IconItemBinding) bindings[16]
            , (IconItemBinding) bindings[13]
            , (IconItemBinding) bindings[12]
            , (IconItemBinding) bindings[15]
            , (TopBarBinding) bindings[5]
            , (AppCompatImageView) bindings[23]
            , (AppCompatImageView) bindings[20]
            , (ProgressBar) bindings[33]
            , (AppCompatTextView) bindings[28]
            , (AppCompatTextView) bindings[17]
            , (AppCompatTextView) bindings[22]
            , (AppCompatTextView) bindings[24]
            , (AppCompatTextView) bindings[26]
            , (AppCompatTextView) bindings[21]
            , (AppCompatTextView) bindings[30]
            , (AppCompatTextView) bindings[32]
            );
        // Registers each included binding as contained, so it defers its rebinds to this binding
        // instead of scheduling its own.
        this.setContainedBinding(itemFirst);
        this.setContainedBinding(itemSecond);
        this.setContainedBinding(itemThird);
        this.setContainedBinding(itemFourth);
        this.setContainedBinding(itemFifth);
        this.setContainedBinding(itemSixth);
        this.setContainedBinding(itemSeventh);
        this.setContainedBinding(itemEighth);
        this.setContainedBinding(itemNinth);
        this.setContainedBinding(itemTenth);
        this.setContainedBinding(itemEleventh);
        this.setContainedBinding(switchItem);
        this.rootLayout =  (ConstraintLayout) bindings[0];
        // The root and the four groups carried binding tags only so mapBindings could find them.
        // Clearing the tags leaves no marker on views this binding now holds directly.
        this.rootLayout.setTag(null);
        this.firstSettingsGroup =  (LinearLayout) bindings[1];
        this.firstSettingsGroup.setTag(null);
        this.secondSettingsGroup =  (LinearLayout) bindings[2];
        this.secondSettingsGroup.setTag(null);
        this.thirdSettingsGroup =  (LinearLayout) bindings[3];
        this.thirdSettingsGroup.setTag(null);
        this.fourthSettingsGroup =  (LinearLayout) bindings[4];
        this.fourthSettingsGroup.setTag(null);
        this.setRootTag(root);
        // Runs last, once every contained binding field is set, because invalidateAll calls into
        // each of them.
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change of local field localFieldId to the handler that sets that field's bit.
        // An id outside 0 to 11 returns false, meaning no rebind is requested.
        switch (localFieldId) {
        case 0:
            return onChangeSettingItem10((IconItemBinding) object, fieldId);
        case 1:
            return onChangeSettingItem1((IconItemBinding) object, fieldId);
        case 2:
            return onChangeSettingItem2((IconItemBinding) object, fieldId);
        case 3:
            return onChangeSettingItem3((IconItemBinding) object, fieldId);
        case 4:
            return onChangeSettingItem4((IconItemBinding) object, fieldId);
        case 5:
            return onChangeSettingItem5((IconItemBinding) object, fieldId);
        case 6:
            return onChangeSettingItem6((IconItemBinding) object, fieldId);
        case 7:
            return onChangeSettingItem7((IconItemBinding) object, fieldId);
        case 8:
            return onChangeSettingItem8((IconItemBinding) object, fieldId);
        case 9:
            return onChangeSettingItem9((IconItemBinding) object, fieldId);
        case 10:
            return onChangeTopBar((TopBarBinding) object, fieldId);
        case 11:
            return onChangeSettingItem11((IconItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, a change of the whole observed object; for that it
     * ORs in one bit and returns true so a rebind follows. Here local field 0 maps to bit 0x1, so
     * pendingFlags goes from 0 to 0x1 and hasPendingBindings becomes true. Any other fieldId
     * returns false and sets nothing.
     */
    public final boolean onChangeSettingItem10(IconItemBinding ItemTenth, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSettingItem1(IconItemBinding ItemFirst, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSettingItem2(IconItemBinding ItemSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSettingItem3(IconItemBinding ItemThird, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSettingItem4(IconItemBinding ItemFourth, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSettingItem5(IconItemBinding ItemFifth, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSettingItem6(IconItemBinding ItemSixth, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSettingItem7(IconItemBinding ItemSeventh, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSettingItem8(IconItemBinding ItemEighth, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSettingItem9(IconItemBinding ItemNinth, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * The top bar, local field 10, follows the same pattern with bit 0x400.
     */
    public final boolean onChangeTopBar(TopBarBinding TopBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 11 takes the last per-field bit, 0x800, which leaves 0x1000 for invalidateAll.
     */
    public final boolean onChangeSettingItem11(IconItemBinding ItemEleventh, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are read and cleared under the lock. A change that arrives during this pass
        // then sets a fresh bit and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        // Only a full invalidation writes the resources. A child bit alone, for example 0x8 from
        // local field 3, skips this block and goes straight to the child passes below.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.itemFirst.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icon_appearance_settings));
            this.itemFirst.setTitle(getRoot().getResources().getString(R.string.appearance));
            this.itemSecond.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icon_audio_settings));
            this.itemSecond.setTitle(getRoot().getResources().getString(R.string.audible_answers));
            this.itemThird.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icon_token_settings));
            this.itemThird.setTitle(getRoot().getResources().getString(R.string.buy_more_tokens));
            this.itemFourth.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icon_backup_settings));
            this.itemFourth.setTitle(getRoot().getResources().getString(R.string.backup));
            this.itemFifth.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icon_feedback_settings));
            this.itemFifth.setTitle(getRoot().getResources().getString(R.string.feedback));
            this.itemSixth.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icon_token_tip));
            // Only the sixth item is marked selected. Because this happens inside the 0x1000
            // block, it is reapplied after every invalidateAll.
            this.itemSixth.setSelected(true);
            this.itemSixth.setTitle(getRoot().getResources().getString(R.string.get_tokens_for_free));
            this.itemSeventh.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icon_language_settings_w));
            this.itemSeventh.setTitle(getRoot().getResources().getString(R.string.language));
            this.itemEighth.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icon_terms_settings));
            this.itemEighth.setTitle(getRoot().getResources().getString(R.string.privacy_policy));
            this.itemNinth.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icon_rate_settings));
            this.itemNinth.setTitle(getRoot().getResources().getString(R.string.rate_yes_ai));
            this.itemTenth.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icon_share_settings));
            this.itemTenth.setTitle(getRoot().getResources().getString(R.string.share_yes_ai));
            this.itemEleventh.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icon_terms_settings));
            this.itemEleventh.setTitle(getRoot().getResources().getString(R.string.terms_of_service));
            this.switchItem.setTitle(getRoot().getResources().getString(R.string.settings));
        }
        // Every contained binding runs its own pass each time, whatever bits were set here, so
        // pending changes inside an item are applied with this screen.
        executeBindingsOn(this.switchItem);
        executeBindingsOn(this.itemSixth);
        executeBindingsOn(this.itemThird);
        executeBindingsOn(this.itemSeventh);
        executeBindingsOn(this.itemFirst);
        executeBindingsOn(this.itemSecond);
        executeBindingsOn(this.itemFourth);
        executeBindingsOn(this.itemTenth);
        executeBindingsOn(this.itemNinth);
        executeBindingsOn(this.itemFifth);
        executeBindingsOn(this.itemEleventh);
        executeBindingsOn(this.itemEighth);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, which drops any per-item bits. The 0x1000 pass refreshes
            // every item anyway.
            this.pendingFlags = 0x1000L;
        }
        // Each contained binding is invalidated as well, so its own pass reapplies the values the
        // setters give it.
        switchItem.invalidateAll();
        itemSixth.invalidateAll();
        itemThird.invalidateAll();
        itemSeventh.invalidateAll();
        itemFirst.invalidateAll();
        itemSecond.invalidateAll();
        itemFourth.invalidateAll();
        itemTenth.invalidateAll();
        itemNinth.invalidateAll();
        itemFifth.invalidateAll();
        itemEleventh.invalidateAll();
        itemEighth.invalidateAll();
        // Requested after the children are marked, so the scheduled pass sees both this binding's
        // flags and theirs.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's flags first, then each contained binding in turn, and returns true
        // at the first with work pending. It returns false only when all thirteen are clean.
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        if (switchItem.hasPendingBindings()) {
            return true;
        }
        if (itemSixth.hasPendingBindings()) {
            return true;
        }
        if (itemThird.hasPendingBindings()) {
            return true;
        }
        if (itemSeventh.hasPendingBindings()) {
            return true;
        }
        if (itemFirst.hasPendingBindings()) {
            return true;
        }
        if (itemSecond.hasPendingBindings()) {
            return true;
        }
        if (itemFourth.hasPendingBindings()) {
            return true;
        }
        if (itemTenth.hasPendingBindings()) {
            return true;
        }
        if (itemNinth.hasPendingBindings()) {
            return true;
        }
        if (itemFifth.hasPendingBindings()) {
            return true;
        }
        if (itemEleventh.hasPendingBindings()) {
            return true;
        }
        if (itemEighth.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Gives the same owner to every contained binding, so observable data inside the items is
        // observed under the screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        switchItem.setLifecycleOwner(lifecycleOwner);
        itemSixth.setLifecycleOwner(lifecycleOwner);
        itemThird.setLifecycleOwner(lifecycleOwner);
        itemSeventh.setLifecycleOwner(lifecycleOwner);
        itemFirst.setLifecycleOwner(lifecycleOwner);
        itemSecond.setLifecycleOwner(lifecycleOwner);
        itemFourth.setLifecycleOwner(lifecycleOwner);
        itemTenth.setLifecycleOwner(lifecycleOwner);
        itemNinth.setLifecycleOwner(lifecycleOwner);
        itemFifth.setLifecycleOwner(lifecycleOwner);
        itemEleventh.setLifecycleOwner(lifecycleOwner);
        itemEighth.setLifecycleOwner(lifecycleOwner);
    }
}

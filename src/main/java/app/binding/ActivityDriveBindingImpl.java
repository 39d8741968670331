/*
 * Concrete binding for the activity_drive layout. The first constructor runs mapBindings over the
 * root to fill a 21-slot array. The second casts those slots into the parent's typed fields,
 * stores the root ConstraintLayout and schedules a first rebind. With no variables declared, the
 * dirty flag only records whether executeBindings has run since the last invalidateAll.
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

public class ActivityDriveBindingImpl extends ActivityDriveBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 20. Slot 0 belongs to the root ConstraintLayout, which needs no
        // entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ib_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_backup_desc, 3);
        sViewsWithIds.put(R.id.tv_pre_backup_time, 4);
        sViewsWithIds.put(R.id.btn_backup, 5);
        sViewsWithIds.put(R.id.tv_drive_setting, 6);
        sViewsWithIds.put(R.id.cv_drive_setting, 7);
        sViewsWithIds.put(R.id.ll_drive_setting, 8);
        sViewsWithIds.put(R.id.tv_google_drive, 9);
        sViewsWithIds.put(R.id.tv_google_drive_desc, 10);
        sViewsWithIds.put(R.id.switch_google_drive, 11);
        sViewsWithIds.put(R.id.cl_google_account, 12);
        sViewsWithIds.put(R.id.tv_google_account, 13);
        sViewsWithIds.put(R.id.tv_google_account_email, 14);
        sViewsWithIds.put(R.id.iv_google_account_next, 15);
        sViewsWithIds.put(R.id.cv_delete_backup, 16);
        sViewsWithIds.put(R.id.tv_delete_backup, 17);
        sViewsWithIds.put(R.id.cl_progress, 18);
        sViewsWithIds.put(R.id.progress, 19);
        sViewsWithIds.put(R.id.tv_progress_desc, 20);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public ActivityDriveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the root slot plus the twenty ids. sIncludes is null because no included layouts
        // are declared.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public ActivityDriveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, so the slot numbers jump. btn_backup
        // sits in slot 5 but is the first argument, cl_google_account in slot 12 is second and
        // cl_progress in slot 18 is third. Moving one line here shifts every later view into the
        // wrong field.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[19]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root layout carries; setRootTag then links this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initialisers ran when super returned, so mDirtyFlags is all ones here.
        // invalidateAll sets it to 1 and calls requestRebind, which queues executeBindings.
        invalidateAll();
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void executeBindings() {
        // Nothing is bound, so clearing the flag under the lock is all this method does.
        // Afterwards hasPendingBindings returns false until the next invalidateAll.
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
        // The flag is set under the lock, and requestRebind runs only after the lock is released,
        // so the lock is not held while the rebind is scheduled.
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

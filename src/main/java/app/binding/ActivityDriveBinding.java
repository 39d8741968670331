/*
 * Exposes the twenty views of the activity_drive layout as typed fields and builds the binding by
 * inflating that layout. Views reach the constructor from a generated subclass that has already
 * located them. Both inflate methods end in ViewDataBinding.inflateInternal with no parent, so the
 * caller places the returned root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordeno.yesaipro.R;

public abstract class ActivityDriveBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView btnBackup;
    @NonNull
    public final ConstraintLayout clGoogleAccount;
    /**
     * clGoogleAccount and clProgress share the ConstraintLayout type, so a cast cannot catch these
     * two being swapped in the subclass; only their slot numbers keep them apart.
     */
    @NonNull
    public final ConstraintLayout clProgress;
    /**
     * cvDeleteBackup and cvDriveSetting are both CardView, so they likewise depend on their slot
     * numbers.
     */
    @NonNull
    public final CardView cvDeleteBackup;
    @NonNull
    public final CardView cvDriveSetting;
    @NonNull
    public final AppCompatImageButton ibBack;
    @NonNull
    public final AppCompatImageView ivGoogleAccountNext;
    @NonNull
    public final LinearLayout llDriveSetting;
    @NonNull
    public final ProgressBar progress;
    /**
     * This is the only SwitchCompat in the binding, so its checked state can be read and set
     * through this field without a cast.
     */
    @NonNull
    public final SwitchCompat switchGoogleDrive;
    /**
     * Four fields are plain TextView rather than AppCompatTextView: tvBackupDesc, tvDeleteBackup,
     * tvDriveSetting and tvPreBackupTime. The casts in the subclass must use these same types.
     */
    @NonNull
    public final TextView tvBackupDesc;
    @NonNull
    public final TextView tvDeleteBackup;
    @NonNull
    public final TextView tvDriveSetting;
    @NonNull
    public final AppCompatTextView tvGoogleAccount;
    @NonNull
    public final AppCompatTextView tvGoogleAccountEmail;
    @NonNull
    public final AppCompatTextView tvGoogleDrive;
    @NonNull
    public final AppCompatTextView tvGoogleDriveDesc;
    @NonNull
    public final TextView tvPreBackupTime;
    @NonNull
    public final AppCompatTextView tvProgressDesc;
    @NonNull
    public final AppCompatTextView tvTitle;

    public ActivityDriveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView btnBackup
        , ConstraintLayout clGoogleAccount
        , ConstraintLayout clProgress
        , CardView cvDeleteBackup
        , CardView cvDriveSetting
        , AppCompatImageButton ibBack
        , AppCompatImageView ivGoogleAccountNext
        , LinearLayout llDriveSetting
        , ProgressBar progress
        , SwitchCompat switchGoogleDrive
        , TextView tvBackupDesc
        , TextView tvDeleteBackup
        , TextView tvDriveSetting
        , AppCompatTextView tvGoogleAccount
        , AppCompatTextView tvGoogleAccountEmail
        , AppCompatTextView tvGoogleDrive
        , AppCompatTextView tvGoogleDriveDesc
        , TextView tvPreBackupTime
        , AppCompatTextView tvProgressDesc
        , AppCompatTextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBackup = btnBackup;
        this.clGoogleAccount = clGoogleAccount;
        this.clProgress = clProgress;
        this.cvDeleteBackup = cvDeleteBackup;
        this.cvDriveSetting = cvDriveSetting;
        this.ibBack = ibBack;
        this.ivGoogleAccountNext = ivGoogleAccountNext;
        this.llDriveSetting = llDriveSetting;
        this.progress = progress;
        this.switchGoogleDrive = switchGoogleDrive;
        this.tvBackupDesc = tvBackupDesc;
        this.tvDeleteBackup = tvDeleteBackup;
        this.tvDriveSetting = tvDriveSetting;
        this.tvGoogleAccount = tvGoogleAccount;
        this.tvGoogleAccountEmail = tvGoogleAccountEmail;
        this.tvGoogleDrive = tvGoogleDrive;
        this.tvGoogleDriveDesc = tvGoogleDriveDesc;
        this.tvPreBackupTime = tvPreBackupTime;
        this.tvProgressDesc = tvProgressDesc;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityDriveBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component held by DataBindingUtil, so callers need not pass one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDriveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_drive, null, false, component);
    }
}

/*
 * Holds typed references to the views of the account manager screen, including two nested
 * IconItemBinding objects for its setting rows, and inflates that layout through the data binding
 * runtime. The constructor only stores the views it is handed; a subclass decides which inflated
 * view goes into which field and passes the count of observed fields to ViewDataBinding. Both
 * inflate overloads end in ViewDataBinding.inflateInternal, whose result is cast to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordeno.yesaipro.R;

public abstract class ActivityAccountManagerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAccount;

  @NonNull
  public final ConstraintLayout clToken;

  @NonNull
  public final AppCompatImageButton ibBack;

  /**
   * Nested binding for the password row; the subclass fills in its icon and title rather than the
   * layout.
   */
  @NonNull
  public final IconItemBinding includePasswordItem;

  /**
   * Nested binding for the logout row, filled in the same way as the password row.
   */
  @NonNull
  public final IconItemBinding includeLogoutItem;

  @NonNull
  public final AppCompatImageView ivItemIcon;

  @NonNull
  public final AppCompatImageView ivTokenLogo;

  @NonNull
  public final AppCompatTextView tvAccountEmail;

  @NonNull
  public final TextView tvDeleteAccount;

  @NonNull
  public final AppCompatTextView tvItemTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTokenNum;

  /**
   * The Impl passes 2 here, one per included item, matching the two cases its onFieldChange() handles.
   */
  public ActivityAccountManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAccount, ConstraintLayout clToken, AppCompatImageButton ibBack,
      IconItemBinding includePasswordItem, IconItemBinding includeLogoutItem,
      AppCompatImageView ivItemIcon, AppCompatImageView ivTokenLogo,
      AppCompatTextView tvAccountEmail, TextView tvDeleteAccount, AppCompatTextView tvItemTitle,
      AppCompatTextView tvTitle, AppCompatTextView tvTokenNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAccount = clAccount;
    this.clToken = clToken;
    this.ibBack = ibBack;
    this.includePasswordItem = includePasswordItem;
    this.includeLogoutItem = includeLogoutItem;
    this.ivItemIcon = ivItemIcon;
    this.ivTokenLogo = ivTokenLogo;
    this.tvAccountEmail = tvAccountEmail;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvItemTitle = tvItemTitle;
    this.tvTitle = tvTitle;
    this.tvTokenNum = tvTokenNum;
  }

  @NonNull
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies DataBindingUtil.getDefaultComponent() as the component argument of the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent and the caller must add getRoot() to a view hierarchy itself.
    return (ActivityAccountManagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_manager, null, false, component);
  }
}

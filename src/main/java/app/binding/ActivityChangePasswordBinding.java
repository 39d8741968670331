/*
 * Holds typed references to the change password screen's two password fields, their labels and the
 * back button, and inflates that layout through the data binding runtime. The constructor sets the
 * fields once from views supplied by a subclass, and both inflate paths end in
 * ViewDataBinding.inflateInternal with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordeno.yesaipro.R;

public abstract class ActivityChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatEditText etConfirmPassword;

  @NonNull
  public final AppCompatImageButton ibBack;

  @NonNull
  public final AppCompatTextView tvLabelOne;

  @NonNull
  public final AppCompatTextView tvLabelTwo;

  public ActivityChangePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText etPassword, AppCompatEditText etConfirmPassword,
      AppCompatImageButton ibBack, AppCompatTextView tvLabelOne, AppCompatTextView tvLabelTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPassword = etPassword;
    this.etConfirmPassword = etConfirmPassword;
    this.ibBack = ibBack;
    this.tvLabelOne = tvLabelOne;
    this.tvLabelTwo = tvLabelTwo;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies DataBindingUtil.getDefaultComponent() as the component argument of the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, so the returned root has no parent layout params
    // and must be added to a hierarchy by the caller.
    return (ActivityChangePasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_change_password, null, false, component);
  }
}

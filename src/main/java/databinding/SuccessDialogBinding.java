package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordeno.yesaipro.R;

/**
 * Holds the views of dialog_login_error as the registered-successfully dialog; only its button is
 * needed.
 */
public final class SuccessDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView gotIt;

  public SuccessDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView gotIt) {
    this.rootView = rootView;
    this.gotIt = gotIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_login_error, null, false));
  }

  @NonNull
  public static SuccessDialogBinding bind(@NonNull View rootView) {
    int id = R.id.btn_got_it;
    AppCompatTextView gotIt = ViewBindings.findChildViewById(rootView, id);
    if (gotIt == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SuccessDialogBinding((LinearLayout) rootView, gotIt);
  }
}

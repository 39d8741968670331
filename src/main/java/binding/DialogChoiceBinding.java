/*
 * Collects the confirm button and the two option rows, with their check icons, from the
 * backup-choice layout, so a dialog can toggle the icons and handle the confirm click. inflate()
 * creates the layout detached and passes it to bind(). bind() looks up each of the five children
 * by id in a fixed order, then either builds the binding or throws for the first missing view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordeno.yesaipro.R;

/**
 * Holds the views of dialog_cover_backup: two selectable options with check icons and a confirm
 * button.
 */
public final class DialogChoiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final AppCompatImageView ivOptionOneCheck;

  @NonNull
  public final AppCompatImageView ivOptionTwoCheck;

  /**
   * bind() finds each view anywhere under the root, so it does not check that a check icon sits
   * inside its option row.
   */
  @NonNull
  public final LinearLayout layoutOptionOne;

  @NonNull
  public final LinearLayout layoutOptionTwo;

  public DialogChoiceBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnConfirm,
      @NonNull AppCompatImageView ivOptionOneCheck, @NonNull AppCompatImageView ivOptionTwoCheck,
      @NonNull LinearLayout layoutOptionOne, @NonNull LinearLayout layoutOptionTwo) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivOptionOneCheck = ivOptionOneCheck;
    this.ivOptionTwoCheck = ivOptionTwoCheck;
    this.layoutOptionOne = layoutOptionOne;
    this.layoutOptionTwo = layoutOptionTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_cover_backup, null, false));
  }

  @NonNull
  public static DialogChoiceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call while id still names
    // that view. If iv_option_two_check is absent, the message carries its resource name and not
    // that of any view found before it.
    missingId: {
      id = R.id.btn_confirm;
      AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_option_one_check;
      AppCompatImageView ivOptionOneCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionOneCheck == null) {
        break missingId;
      }

      id = R.id.iv_option_two_check;
      AppCompatImageView ivOptionTwoCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionTwoCheck == null) {
        break missingId;
      }

      id = R.id.layout_option_one;
      LinearLayout layoutOptionOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionOne == null) {
        break missingId;
      }

      id = R.id.layout_option_two;
      LinearLayout layoutOptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionTwo == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the layout's root is another
      // type.
      return new DialogChoiceBinding((LinearLayout) rootView, btnConfirm, ivOptionOneCheck,
          ivOptionTwoCheck, layoutOptionOne, layoutOptionTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

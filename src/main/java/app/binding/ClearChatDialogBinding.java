/*
 * Finds the three text views of the confirm-dialog layout and keeps them together with the root.
 * This works on a freshly inflated layout or on a view the caller already has. bind() looks the
 * views up one after another and gives up at the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordeno.yesaipro.R;

/**
 * Holds the views of dialog_simple_sure (title, confirm, cancel) for the confirm dialogs.
 */
public final class ClearChatDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvSure;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ClearChatDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvSure,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearChatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent; the caller attaches the returned root.
    return bind(inflater.inflate(R.layout.dialog_simple_sure, null, false));
  }

  @NonNull
  public static ClearChatDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so on a break the exception names the first view that was
    // missing.
    missingId: {
      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here with a
      // ClassCastException.
      return new ClearChatDialogBinding((ConstraintLayout) rootView, tvCancel, tvSure, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the chat input bar layout by looking up eight required child views under a FrameLayout
 * root and keeping them in final fields. bind() checks the views in a fixed order. It either
 * returns a complete binding or throws an exception naming the first missing id. There is no
 * inflate method, so callers pass a root that is already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordeno.yesaipro.R;
import com.tordeno.yesaipro.view.MicView;

public final class ChatInputBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final FrameLayout maskView;

  @NonNull
  public final AppCompatImageView micIcon;

  @NonNull
  public final AppCompatImageView sendIcon;

  @NonNull
  public final LinearLayout editContainer;

  @NonNull
  public final AppCompatTextView backTextHint;

  @NonNull
  public final MicView micView;

  /**
   * Takes views that were already found and does no lookups or checks of its own. bind() is the
   * path that ensures none of them is null.
   */
  public ChatInputBarBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatEditText editText, @NonNull FrameLayout bottomContainer,
      @NonNull FrameLayout maskView, @NonNull AppCompatImageView micIcon,
      @NonNull AppCompatImageView sendIcon, @NonNull LinearLayout editContainer,
      @NonNull AppCompatTextView backTextHint, @NonNull MicView micView) {
    this.rootView = rootView;
    this.editText = editText;
    this.bottomContainer = bottomContainer;
    this.maskView = maskView;
    this.micIcon = micIcon;
    this.sendIcon = sendIcon;
    this.editContainer = editContainer;
    this.backTextHint = backTextHint;
    this.micView = micView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that was passed in as rootView.
    return rootView;
  }

  /**
   * Searches the children of rootView with ViewBindings.findChildViewById. The cast at the end
   * requires rootView itself to be a FrameLayout, or it throws ClassCastException.
   */
  @NonNull
  public static ChatInputBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.edit_text;
      // If a view with this id exists but has another type, the cast throws ClassCastException
      // rather than the missing-view error below. The same holds for every lookup in this method.
      AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.fl_bottom_container;
      FrameLayout bottomContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.fl_mask;
      FrameLayout maskView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      AppCompatImageView micIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.iv_send;
      AppCompatImageView sendIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = R.id.ll_edit_container;
      LinearLayout editContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.tv_back_text_hint;
      AppCompatTextView backTextHint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (backTextHint == null) {
        break missingId;
      }

      id = R.id.view_mic;
      MicView micView = (MicView) ViewBindings.findChildViewById(rootView, id);
      if (micView == null) {
        break missingId;
      }

      return new ChatInputBarBinding((FrameLayout) rootView, editText, bottomContainer, maskView,
          micIcon, sendIcon, editContainer, backTextHint, micView);
    }
    // Reached only through a break, with id still holding the lookup that returned null. For
    // example, if fl_mask is absent, edit_text and fl_bottom_container were found and the message
    // names fl_mask.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never gets a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

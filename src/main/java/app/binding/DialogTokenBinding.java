/*
 * Binds the token dialog layout by looking up each of its eight child views by id and holding them
 * in final fields, with the ConstraintLayout root returned by getRoot(). inflate() builds the view
 * tree and hands it to bind(), which either returns a fully populated binding or throws, naming
 * the first id it could not find. Nothing is cached or observed; each call to bind() creates a new
 * instance over the views it is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordeno.yesaipro.R;

public final class DialogTokenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivTokenLogo;

  @NonNull
  public final FrameLayout llDialogContainer;

  @NonNull
  public final AppCompatTextView tvBottomBt;

  @NonNull
  public final AppCompatTextView tvGetNum;

  @NonNull
  public final AppCompatTextView tvTokenNum;

  public DialogTokenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivTokenLogo,
      @NonNull FrameLayout llDialogContainer, @NonNull AppCompatTextView tvBottomBt,
      @NonNull AppCompatTextView tvGetNum, @NonNull AppCompatTextView tvTokenNum) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.guideline = guideline;
    this.ivClose = ivClose;
    this.ivTokenLogo = ivTokenLogo;
    this.llDialogContainer = llDialogContainer;
    this.tvBottomBt = tvBottomBt;
    this.tvGetNum = tvGetNum;
    this.tvTokenNum = tvTokenNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout params from it, but never attaches here. When
    // attachToParent is true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTokenBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each lookup stores its id before searching, so when a view is null and the block is left, id
    // still holds that view's id. Lookups run in field order, which decides which id is reported
    // when several are missing.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_token_logo;
      AppCompatImageView ivTokenLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTokenLogo == null) {
        break missingId;
      }

      id = R.id.ll_dialog_container;
      FrameLayout llDialogContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDialogContainer == null) {
        break missingId;
      }

      id = R.id.tv_bottom_bt;
      AppCompatTextView tvBottomBt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBottomBt == null) {
        break missingId;
      }

      id = R.id.tv_get_num;
      AppCompatTextView tvGetNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGetNum == null) {
        break missingId;
      }

      id = R.id.tv_token_num;
      AppCompatTextView tvTokenNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTokenNum == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the cast expects the layout's root to be a
      // ConstraintLayout, and throws ClassCastException if it is not.
      return new DialogTokenBinding((ConstraintLayout) rootView, fragmentContainer, guideline,
          ivClose, ivTokenLogo, llDialogContainer, tvBottomBt, tvGetNum, tvTokenNum);
    }
    // getResourceName turns the id into its package:type/name form for the message, for example a
    // name ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

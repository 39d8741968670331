/*
 * Binds the buy token fragment layout by finding its seven child views by id and keeping them,
 * together with the LinearLayout root, in final fields. inflate() creates the view tree and passes
 * it to bind(), which returns a complete binding or throws with the name of the first id that is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordeno.yesaipro.R;

public final class FragmentBuyTokenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCenterContainer;

  @NonNull
  public final FrameLayout llBt;

  @NonNull
  public final LinearLayout llSkuContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvBtText;

  @NonNull
  public final AppCompatTextView tvErrorText;

  @NonNull
  public final AppCompatTextView tvTitle;

  public FragmentBuyTokenBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCenterContainer, @NonNull FrameLayout llBt,
      @NonNull LinearLayout llSkuContainer, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView tvBtText, @NonNull AppCompatTextView tvErrorText,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.flCenterContainer = flCenterContainer;
    this.llBt = llBt;
    this.llSkuContainer = llSkuContainer;
    this.progressBar = progressBar;
    this.tvBtText = tvBtText;
    this.tvErrorText = tvErrorText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below on request and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_buy_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyTokenBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so leaving the block on a null view carries that view's id out
    // to the error path. For example, if only progress_bar is absent, the three earlier lookups
    // succeed and id holds R.id.progress_bar.
    missingId: {
      id = R.id.fl_center_container;
      FrameLayout flCenterContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flCenterContainer == null) {
        break missingId;
      }

      id = R.id.ll_bt;
      FrameLayout llBt = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBt == null) {
        break missingId;
      }

      id = R.id.ll_sku_container;
      LinearLayout llSkuContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSkuContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_bt_text;
      AppCompatTextView tvBtText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtText == null) {
        break missingId;
      }

      id = R.id.tv_error_text;
      AppCompatTextView tvErrorText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when every lookup found its view; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new FragmentBuyTokenBinding((LinearLayout) rootView, flCenterContainer, llBt,
          llSkuContainer, progressBar, tvBtText, tvErrorText, tvTitle);
    }
    // Converts the id to its full resource name, so the message is the fixed prefix followed by a
    // name ending in, say, id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

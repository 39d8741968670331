/*
 * Binds a layout of three text views under a LinearLayout root. inflate() builds the view from
 * R.layout.view_suk_item, optionally adds it to a parent, and passes it to bind(). bind() looks up
 * the three views in order and either returns a complete binding or throws, naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordeno.yesaipro.R;

public final class ViewSukItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView unitText;

  /**
   * Keeps the views exactly as given. bind() performs the null checks before this runs.
   */
  public ViewSukItemBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView priceText,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView unitText) {
    this.root = root;
    this.priceText = priceText;
    this.titleText = titleText;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewSukItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the call returns the layout's own root rather than the
    // parent. bind() needs that root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.view_suk_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Resolves the child views from the inflated root, so inflate() fails in the same way as
    // bind() when a view is missing.
    return bind(root);
  }

  /**
   * The cast at the end requires rootView to be a LinearLayout. A child whose type does not match
   * its cast throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ViewSukItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_price;
      AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      AppCompatTextView unitText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      return new ViewSukItemBinding((LinearLayout) rootView, priceText, titleText, unitText);
    }
    // Reached only through a break, with id holding the lookup that returned null. For example, a
    // missing tv_unit means tv_price and tv_title were found, and the message names tv_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

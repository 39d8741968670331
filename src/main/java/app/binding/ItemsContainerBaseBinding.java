/*
 * Base binding holding three views of a container layout: a separator view, a LinearLayout for
 * items and a cancel TextView. The subclass constructor passes them in once. The class has no
 * inflate or bind method of its own.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemsContainerBaseBinding extends ViewDataBinding {

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final TextView cancelText;

  public ItemsContainerBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View lineView, LinearLayout itemsContainer, TextView cancelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineView = lineView;
    this.itemsContainer = itemsContainer;
    this.cancelText = cancelText;
  }
}

/*
 * Holds the two views of a scrolling container layout, a TouchScrollView and a LinearLayout, set
 * once by a subclass through the constructor, which also passes the observed-field count to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.tordeno.yesaipro.view.TouchScrollView;

public abstract class ScrollContainerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TouchScrollView scrollView;

  public ScrollContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TouchScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.scrollView = scrollView;
  }
}

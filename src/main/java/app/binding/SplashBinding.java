/*
 * Declares a layout binding that exposes one FrameLayout, splashAdContainer, which the constructor
 * assigns once after setting up the base class.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SplashBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout splashAdContainer;

  public SplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout splashAdContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.splashAdContainer = splashAdContainer;
  }
}

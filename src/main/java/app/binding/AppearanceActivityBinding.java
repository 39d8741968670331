/*
 * Holds the views of the appearance screen's layout: three selector rows, a top bar and the
 * LinearLayout that contains the rows. A subclass constructor passes these in, and they stay fixed
 * for the life of the binding. Both inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.appearance_activity, a null parent and attach set to false. The caller must therefore
 * add getRoot() to a view hierarchy itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.tordeno.yesaipro.R;

public abstract class AppearanceActivityBinding extends ViewDataBinding {

  @NonNull
  public final AbstractSelectorBinding darkOption;

  @NonNull
  public final AbstractSelectorBinding lightOption;

  @NonNull
  public final AbstractSelectorBinding systemOption;

  @NonNull
  public final TopBarBinding topBar;

  @NonNull
  public final LinearLayout optionsContainer;

  /**
   * The local field count is forwarded unchanged to ViewDataBinding. The shown subclass passes 4.
   */
  public AppearanceActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AbstractSelectorBinding darkOption, AbstractSelectorBinding lightOption,
      AbstractSelectorBinding systemOption, TopBarBinding topBar,
      LinearLayout optionsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.darkOption = darkOption;
    this.lightOption = lightOption;
    this.systemOption = systemOption;
    this.topBar = topBar;
    this.optionsContainer = optionsContainer;
  }

  @NonNull
  public static AppearanceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the component from
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppearanceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AppearanceActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.appearance_activity, null, false, component);
  }
}

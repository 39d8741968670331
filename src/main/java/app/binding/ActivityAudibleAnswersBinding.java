/*
 * Holds typed references to the audible answers settings screen, which has a nested top bar
 * binding, a switch and two text views, and inflates that layout through the data binding runtime.
 * The constructor stores what a subclass hands it, and the one-argument inflate() routes to the
 * deprecated overload with the default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordeno.yesaipro.R;

public abstract class ActivityAudibleAnswersBinding extends ViewDataBinding {
  /**
   * Binding of the included top bar; the subclass sets its title.
   */
  @NonNull
  public final TopBarBinding includeTopBar;

  @NonNull
  public final SwitchCompat switchAudibleAnswer;

  @NonNull
  public final AppCompatTextView tvAudibleAnswersDesc;

  @NonNull
  public final AppCompatTextView tvAudibleAnswersTitle;

  public ActivityAudibleAnswersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TopBarBinding includeTopBar, SwitchCompat switchAudibleAnswer,
      AppCompatTextView tvAudibleAnswersDesc, AppCompatTextView tvAudibleAnswersTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeTopBar = includeTopBar;
    this.switchAudibleAnswer = switchAudibleAnswer;
    this.tvAudibleAnswersDesc = tvAudibleAnswersDesc;
    this.tvAudibleAnswersTitle = tvAudibleAnswersTitle;
  }

  @NonNull
  public static ActivityAudibleAnswersBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies DataBindingUtil.getDefaultComponent() as the component argument of the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudibleAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return (ActivityAudibleAnswersBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_audible_answers, null, false, component);
  }
}

/*
 * Declares a layout binding whose only exposed view is a ConstraintLayout Guideline, which the
 * constructor stores once after setting up the base class.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelineBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  public GuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
  }
}

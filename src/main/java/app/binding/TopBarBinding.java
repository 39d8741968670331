package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the top bar layout: an icon button and a title text, with a bindable title and icon.
 * The setters are abstract; each marks its value for the next binding pass.
 */
public abstract class TopBarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton iconButton;

  @NonNull
  public final AppCompatTextView titleText;

  @Bindable
  public String title;

  @Bindable
  public Drawable icon;

  public TopBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton iconButton, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconButton = iconButton;
    this.titleText = titleText;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setIcon(@Nullable Drawable icon);
}

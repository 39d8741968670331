/*
 * Base binding for R.layout.item_chat_mine. It keeps six view references passed in by a subclass
 * constructor and offers two inflate overloads. Both overloads go through
 * ViewDataBinding.inflateInternal, which inflates the layout and returns the binding
 * DataBindingUtil maps to it, cast to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tordeno.yesaipro.R;

public abstract class ItemChatMineBinding extends ViewDataBinding {

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final LinearLayout audioLayout;

  @NonNull
  public final TextView audioTime;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final View line;

  /**
   * The local field count is forwarded to ViewDataBinding. Both subclasses shown pass 0, since the
   * layout observes nothing.
   */
  public ItemChatMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatarView, LinearLayout audioLayout, TextView audioTime,
      AppCompatTextView contentText, AppCompatTextView nameText, View line) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.audioLayout = audioLayout;
    this.audioTime = audioTime;
    this.contentText = contentText;
    this.nameText = nameText;
    this.line = line;
  }

  @NonNull
  public static ItemChatMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup view, boolean attachToRoot) {
    // Same as the four-argument overload, using the component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, view, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup view, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to the given parent. A null parent means
    // nothing is attached.
    return (ItemChatMineBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_chat_mine, view, attachToRoot, component);
  }
}

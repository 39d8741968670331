/*
 * Declares the typed holder for the views of the item_chat_ai layout. It exposes containers, text
 * views, image buttons and a divider as final fields that screen code can reach directly. Static
 * inflate methods create the concrete binding through the data binding library, and the subclass
 * finds the views and passes them to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tordeno.yesaipro.R;
import com.tordeno.yesaipro.view.MyTextView;

public abstract class ChatAiItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomButtonContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final RelativeLayout normalContainer;

  @NonNull
  public final SimpleDraweeView playButton;

  @NonNull
  public final AppCompatTextView retryButton;

  @NonNull
  public final RelativeLayout streamPlayContainer;

  @NonNull
  public final SimpleDraweeView streamPlayButton;

  @NonNull
  public final MyTextView contentText;

  /**
   * Stores the views handed in by the subclass. Each field is assigned once, so it always points
   * at the view found when this binding was created. _localFieldCount goes to the base class,
   * which sizes its tracking of observed fields from it.
   */
  public ChatAiItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView moreButton, SimpleDraweeView playButton,
      SimpleDraweeView streamPlayButton, LinearLayout bottomButtonContainer,
      LinearLayout errorContainer, RelativeLayout normalContainer,
      RelativeLayout streamPlayContainer, MyTextView contentText, AppCompatTextView errorText,
      AppCompatTextView nameText, AppCompatTextView retryButton, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreButton = moreButton;
    this.playButton = playButton;
    this.streamPlayButton = streamPlayButton;
    this.bottomButtonContainer = bottomButtonContainer;
    this.errorContainer = errorContainer;
    this.normalContainer = normalContainer;
    this.streamPlayContainer = streamPlayContainer;
    this.contentText = contentText;
    this.errorText = errorText;
    this.nameText = nameText;
    this.retryButton = retryButton;
    this.divider = divider;
  }

  @NonNull
  public static ChatAiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, using the component set through DataBindingUtil, which
    // may be null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatAiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_chat_ai and returns the binding made for that layout.
    // The cast holds only because that layout's binding extends this class. When attachToRoot is
    // false, root only supplies layout params.
    return (ChatAiItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_chat_ai, root, attachToRoot, component);
  }
}

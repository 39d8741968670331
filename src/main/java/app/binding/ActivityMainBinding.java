/*
 * Gives typed access to the views of the activity_main layout. inflate builds the view tree and
 * hands its root to bind, which finds each required child by id and wraps the two included layouts
 * in their own binding classes. bind returns a binding that holds every reference, or stops at the
 * first absent id and throws a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordeno.yesaipro.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the ChatInputBarBinding built over the edit_container view, not the view itself;
   * toolbarBinding likewise wraps include_toolbar.
   */
  @NonNull
  public final ChatInputBarBinding editContainerBinding;

  @NonNull
  public final FragmentContainerView overlayContainer;

  @NonNull
  public final FrameLayout bottomTopContainer;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final ProgressBar progressBar;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatInputBarBinding editContainerBinding,
      @NonNull FragmentContainerView overlayContainer,
      @NonNull FrameLayout bottomTopContainer,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull ToolbarBinding toolbarBinding, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.editContainerBinding = editContainerBinding;
    this.overlayContainer = overlayContainer;
    this.bottomTopContainer = bottomTopContainer;
    this.fragmentContainer = fragmentContainer;
    this.toolbarBinding = toolbarBinding;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here, even when attachToParent is true, because inflating with
    // attachment on returns the parent rather than the new root, and bind needs the root. The
    // parent still supplies layout parameters. attachToParent true needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was missing;
    // for example, a layout lacking fl_bottom_top_container exits at the third check and the
    // message names that resource.
    missingId: {
      id = R.id.edit_container;
      View editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }
      ChatInputBarBinding editContainerBinding = ChatInputBarBinding.bind(editContainer);

      id = R.id.fc_overlay_container;
      FragmentContainerView overlayContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.fl_bottom_top_container;
      FrameLayout bottomTopContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomTopContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(includeToolbar);

      id = R.id.m_progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException, even after every child was found.
      return new ActivityMainBinding((ConstraintLayout) rootView, editContainerBinding,
          overlayContainer, bottomTopContainer, fragmentContainer, toolbarBinding, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

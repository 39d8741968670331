/*
 * Binds the toolbar layout by finding three required children under a ConstraintLayout root and
 * keeping them in final fields. bind() looks them up in a fixed order and throws, naming the first
 * id it cannot find. There is no inflate method, so the root must already be inflated.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordeno.yesaipro.R;
import com.tordeno.yesaipro.view.ToolbarTokenView;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView settingIcon;

  @NonNull
  public final LinearLayout robotAssistant;

  @NonNull
  public final ToolbarTokenView tokenView;

  /**
   * Stores the given views without checks. bind() is the path that ensures they are present.
   */
  public ToolbarBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView settingIcon,
      @NonNull LinearLayout robotAssistant, @NonNull ToolbarTokenView tokenView) {
    this.root = root;
    this.settingIcon = settingIcon;
    this.robotAssistant = robotAssistant;
    this.tokenView = tokenView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Searches only the children of rootView. The final cast needs rootView to be a
   * ConstraintLayout, or it throws ClassCastException.
   */
  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_setting;
      AppCompatImageView settingIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.ll_robot_assistant;
      LinearLayout robotAssistant = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (robotAssistant == null) {
        break missingId;
      }

      id = R.id.token;
      ToolbarTokenView tokenView = (ToolbarTokenView) ViewBindings.findChildViewById(rootView, id);
      if (tokenView == null) {
        break missingId;
      }

      return new ToolbarBinding((ConstraintLayout) rootView, settingIcon, robotAssistant,
          tokenView);
    }
    // Reached only through a break, so id is the first lookup that failed. If token is missing,
    // for example, iv_setting and ll_robot_assistant were both found and the message names token.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

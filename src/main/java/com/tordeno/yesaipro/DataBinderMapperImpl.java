/*
 * Resolves data binding classes for the app module's twenty layouts and lists the mappers of the
 * modules it depends on. A caller passes a layout resource id, and INTERNAL_LAYOUT_ID_LOOKUP turns
 * it into a local constant from 1 to 20. The switch then picks that layout's case, and the root
 * view's tag, a string of the form layout/name_0, must match before the binding is constructed.
 * Ids missing from the lookup yield null, while a known id with a missing or unmatched tag throws
 * instead of returning null.
 */
package com.tordeno.yesaipro;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActivityAccountManagerBindingImpl;
import app.binding.ActivityAudibleAnswersBindingImpl;
import app.binding.ActivityDeleteAccountBindingImpl;
import app.binding.ActivityDriveBindingImpl;
import app.binding.AppearanceActivityBindingImpl;
import app.binding.ChangePasswordBindingImpl;
import app.binding.ChatAiItemBindingImpl;
import appbinding.DialogCoverBackupBinding;
import appbinding.DialogSimpleSureBinding;
import app.binding.GuidelineBindingImpl;
import app.binding.ItemChatMineBindingImpl;
import app.binding.ItemChatMineBindingLdrtlImpl;
import app.binding.ItemNextBinding;
import app.binding.ItemsContainerBindingImpl;
import app.binding.ScrollContainerBindingImpl;
import app.binding.SelectorBinding;
import app.binding.SettingsBinding;
import app.binding.SplashBindingImpl;
import app.binding.StreamPlayBindingImpl;
import app.binding.TopBarBindingImpl;
import app.binding.VoiceChatBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 20 with no gaps or repeats. They must stay above zero, because the
   * lookup's default of 0 is read as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTMANAGER = 1;

  private static final int LAYOUT_ACTIVITYAUDIBLEANSWERS = 2;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 3;

  private static final int LAYOUT_ACTIVITYDELETEACCOUNT = 4;

  private static final int LAYOUT_ACTIVITYDRIVE = 5;

  private static final int LAYOUT_ACTIVITYSETTING = 6;

  private static final int LAYOUT_ACTIVITYSPLASH = 7;

  private static final int LAYOUT_ACTIVITYSPLASHAD = 8;

  private static final int LAYOUT_APPEARANCEACTIVITY = 9;

  private static final int LAYOUT_DIALOGBOTTOMOPTIONS = 10;

  private static final int LAYOUT_DIALOGCOVERBACKUP = 11;

  private static final int LAYOUT_DIALOGSIMPLESURE = 12;

  private static final int LAYOUT_FRAGMENTAICHAT = 13;

  private static final int LAYOUT_FRAGMENTFIRSTTIPS = 14;

  private static final int LAYOUT_FRAGMENTPORTRAITAI = 15;

  private static final int LAYOUT_INCLUDESETTINGITEM = 16;

  private static final int LAYOUT_INCLUDESETTINGSUBITEM = 17;

  private static final int LAYOUT_INCLUDETOPBAR = 18;

  private static final int LAYOUT_ITEMCHATAI = 19;

  private static final int LAYOUT_ITEMCHATMINE = 20;

  /**
   * Sized for the twenty entries put in the static block. Adding a layout needs a new constant, a
   * put here and a case in getDataBinder, or its id will fall through to null.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_manager, LAYOUT_ACTIVITYACCOUNTMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audible_answers, LAYOUT_ACTIVITYAUDIBLEANSWERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_delete_account, LAYOUT_ACTIVITYDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_drive, LAYOUT_ACTIVITYDRIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_ad, LAYOUT_ACTIVITYSPLASHAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appearance_activity, LAYOUT_APPEARANCEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_options, LAYOUT_DIALOGBOTTOMOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cover_backup, LAYOUT_DIALOGCOVERBACKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_simple_sure, LAYOUT_DIALOGSIMPLESURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ai_chat, LAYOUT_FRAGMENTAICHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_first_tips, LAYOUT_FRAGMENTFIRSTTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_portrait_ai, LAYOUT_FRAGMENTPORTRAITAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_setting_item, LAYOUT_INCLUDESETTINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_setting_sub_item, LAYOUT_INCLUDESETTINGSUBITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_top_bar, LAYOUT_INCLUDETOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_ai, LAYOUT_ITEMCHATAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_mine, LAYOUT_ITEMCHATMINE);
  }

  /**
   * Builds a new list on every call: the data binding base adapters mapper plus one mapper per
   * library module, seven in all, matching the initial capacity.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hy.paymodule.DataBinderMapperImpl());
    result.add(new com.tordeno.dbmodule.DataBinderMapperImpl());
    result.add(new com.tordeno.httpmodule.DataBinderMapperImpl());
    result.add(new com.tordeno.login.DataBinderMapperImpl());
    result.add(new com.tordeno.utilsmudule.DataBinderMapperImpl());
    result.add(new com.zalvelin.ad.DataBinderMapperImpl());
    return result;
  }

  /**
   * Example: for R.layout.activity_drive the lookup yields 5, and the tag must equal
   * layout/activity_drive_0, which returns ActivityDriveBindingImpl. Any other tag throws an
   * IllegalArgumentException that names the layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id this table does not hold, such as one owned by another module, reads as 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout id with an untagged root view cannot be matched to a layout file, so it
      // throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNTMANAGER: {
          if("layout/activity_account_manager_0".equals(tag)) {
            return new ActivityAccountManagerBindingImpl(component, view);
          }
          // The message carries the received tag, so a mismatch between the inflated file and this
          // table is visible in the exception.
          throw new IllegalArgumentException("The tag for activity_account_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUDIBLEANSWERS: {
          if("layout/activity_audible_answers_0".equals(tag)) {
            return new ActivityAudibleAnswersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audible_answers is invalid. Received: " + tag);
        }
        // Binding classes are not always named after their layouts. activity_change_password
        // builds ChangePasswordBindingImpl, and later cases pair activity_setting with
        // SettingsBinding, dialog_bottom_options with ItemsContainerBindingImpl and
        // fragment_ai_chat with StreamPlayBindingImpl.
        case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
          if("layout/activity_change_password_0".equals(tag)) {
            return new ChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDELETEACCOUNT: {
          if("layout/activity_delete_account_0".equals(tag)) {
            return new ActivityDeleteAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_delete_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDRIVE: {
          if("layout/activity_drive_0".equals(tag)) {
            return new ActivityDriveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_drive is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            // activity_splash builds GuidelineBindingImpl while activity_splash_ad builds
            // SplashBindingImpl; the pairing is not by name.
            return new GuidelineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASHAD: {
          if("layout/activity_splash_ad_0".equals(tag)) {
            return new SplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_APPEARANCEACTIVITY: {
          if("layout/appearance_activity_0".equals(tag)) {
            return new AppearanceActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for appearance_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMOPTIONS: {
          if("layout/dialog_bottom_options_0".equals(tag)) {
            return new ItemsContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_options is invalid. Received: " + tag);
        }
        // dialog_cover_backup and dialog_simple_sure build classes imported from the appbinding
        // package rather than app.binding.
        case  LAYOUT_DIALOGCOVERBACKUP: {
          if("layout/dialog_cover_backup_0".equals(tag)) {
            return new DialogCoverBackupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cover_backup is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIMPLESURE: {
          if("layout/dialog_simple_sure_0".equals(tag)) {
            return new DialogSimpleSureBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_simple_sure is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAICHAT: {
          if("layout/fragment_ai_chat_0".equals(tag)) {
            return new StreamPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ai_chat is invalid. Received: " + tag);
        }
        // fragment_first_tips builds ScrollContainerBindingImpl and fragment_portrait_ai builds
        // VoiceChatBindingImpl, so locate a layout's binding by its case here rather than by class
        // name.
        case  LAYOUT_FRAGMENTFIRSTTIPS: {
          if("layout/fragment_first_tips_0".equals(tag)) {
            return new ScrollContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_first_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPORTRAITAI: {
          if("layout/fragment_portrait_ai_0".equals(tag)) {
            return new VoiceChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_portrait_ai is invalid. Received: " + tag);
        }
        // include_setting_item builds ItemNextBinding and include_setting_sub_item builds
        // SelectorBinding.
        case  LAYOUT_INCLUDESETTINGITEM: {
          if("layout/include_setting_item_0".equals(tag)) {
            return new ItemNextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_setting_item is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESETTINGSUBITEM: {
          if("layout/include_setting_sub_item_0".equals(tag)) {
            return new SelectorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_setting_sub_item is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETOPBAR: {
          if("layout/include_top_bar_0".equals(tag)) {
            return new TopBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_top_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATAI: {
          if("layout/item_chat_ai_0".equals(tag)) {
            return new ChatAiItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_ai is invalid. Received: " + tag);
        }
        // item_chat_mine is the only layout here with two variants. The default file is tagged
        // layout/item_chat_mine_0, and the layout-ldrtl file, which the resource system picks for
        // right-to-left layout direction, is tagged layout-ldrtl/item_chat_mine_0. Each tag gets
        // its own binding class, the default tag is checked first, and a tag matching neither
        // throws.
        case  LAYOUT_ITEMCHATMINE: {
          if("layout/item_chat_mine_0".equals(tag)) {
            return new ItemChatMineBindingImpl(component, view);
          }
          if("layout-ldrtl/item_chat_mine_0".equals(tag)) {
            return new ItemChatMineBindingLdrtlImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_mine is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0, meaning the layout id is not one of the twenty
    // listed here.
    return null;
  }

  /**
   * Handles layouts inflated into several root views. A null or empty array returns null;
   * otherwise, for a known layout, it only checks the first view's tag. It has no cases, so it
   * returns null for every layout once that check passes.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}

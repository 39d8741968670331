/*
 * Holds fixed integer resource ids for views in the ad module's layouts, kept as literal constants
 * that code can pass wherever a view id is expected.
 */
package com.zalvelin.ad;

public final class AdViews {
  public static final int cancel = 2131230836;
  public static final int cta = 2131230876;
  public static final int head = 2131230978;
  public static final int iv_icon = 2131231032;
  public static final int media_view = 2131231107;
  public static final int native_ad_view = 2131231142;
  public static final int progress_bar = 2131231185;
  public static final int tv_head_line = 2131231365;
  public static final int tv_sub_line = 2131231382;
}

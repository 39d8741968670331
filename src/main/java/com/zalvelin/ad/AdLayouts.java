/*
 * Holds fixed layout resource ids; dialog_native_ad keys the ad module's binding lookup.
 */
package com.zalvelin.ad;

public final class AdLayouts {
  public static final int activity_ad_show = 2131427357;
  public static final int dialog_native_ad = 2131427392;
}

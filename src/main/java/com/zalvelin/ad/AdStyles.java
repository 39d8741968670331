/*
 * Holds the fixed resource id of the ad module's dialog theme style.
 */
package com.zalvelin.ad;

public final class AdStyles {
  public static final int ADDialogTheme = 2131820544;
}

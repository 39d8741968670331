/*
 * Detects the soft keyboard showing or hiding by comparing the height of the window's visible
 * display frame across global layout passes of an activity's decor view. observeKeyboard registers
 * a KeyboardLayoutListener. The listener takes its first measured height as a baseline. After that
 * it reports only changes larger than 200 px, then adopts the new height as its baseline.
 */
package com.tordeno.utilsmodule.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

public class SoftKeyboardHelper {
    public interface OnKeyboardListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden(int keyboardHeight);
    }

    /**
     * The listener is not returned or stored here; it stays reachable through the view tree
     * observer it registers with in its constructor.
     */
    public static void observeKeyboard(@NonNull Activity activity, OnKeyboardListener listener) {
        new KeyboardLayoutListener(activity, listener);
    }

    public static class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public View decorView;
        public OnKeyboardListener listener;

        /**
         * Zero means no baseline has been measured yet, so the first layout pass only records a
         * height.
         */
        public int lastHeight;

        /**
         * With a null activity nothing is registered and decorView stays null, so onGlobalLayout
         * returns at once if it is ever called directly.
         */
        public KeyboardLayoutListener(Activity activity, OnKeyboardListener listener) {
            if (activity != null) {
                decorView = activity.getWindow().getDecorView();
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
                this.listener = listener;
            }
        }

        @Override
        public void onGlobalLayout() {
            if (decorView == null) {
                return;
            }
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int height = rect.height();
            // On the first pass, for example with a visible height of 1800, the code stores 1800
            // and reports nothing, because a single height has nothing to compare against.
            if (lastHeight == 0) {
                lastHeight = height;
                return;
            }

            if (lastHeight == height) {
                return;
            }
            // Only height changes above 200 px are treated as the keyboard appearing or disappearing
            if (lastHeight - height > 200) {
                if (listener != null) {
                    listener.onKeyboardShown(lastHeight - height);
                }
                // lastHeight moves only past the 200 px threshold; e.g. 1800 to 1000 reports 800
                // to onKeyboardShown and stores 1000.
                lastHeight = height;
            } else if (height - lastHeight > 200) {
                // This mirrors the shown case: going from 1000 back to 1800 reports 800 to
                // onKeyboardHidden and stores 1800.
                if (listener != null) {
                    listener.onKeyboardHidden(height - lastHeight);
                }
                lastHeight = height;
            }
        }
    }
}

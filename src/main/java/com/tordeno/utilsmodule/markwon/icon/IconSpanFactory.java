/*
 * Builds IconSpans for icon tags by looking up a drawable resource whose name is assembled from
 * the tag's parts. The resource-backed implementation resolves that name with
 * Resources.getIdentifier, falls back to a fixed resource when none exists, and always centers the
 * span. The ic_icon_cursor_blue_24dp drawable is decoded once, when the class loads, as an
 * animated image where the platform allows. That shared instance is then used in place of a
 * freshly loaded drawable.
 */
package com.tordeno.utilsmodule.markwon.icon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.tordeno.utilsmodule.AppHolder;
import com.tordeno.utilsmodule.utils.LogUtil;

import io.noties.markwon.image.AsyncDrawableSpan;

import java.io.IOException;

import resources.R;

/**
 * Factory to instantiate icons by ICON-name value
 *
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class IconSpanFactory {

    /**
     * Default factory that looks up drawable resources named ic_{NAME}_{COLOR}_{SIZE}dp
     * and falls back to the given resource
     */
    @NonNull
    public static IconSpanFactory create(@NonNull Context context, @DrawableRes int fallbackRes) {
        return new ResourceIconSpanFactory(context, fallbackRes);
    }

    /**
     * @param name  icon name found after @ic-
     * @param color icon color
     * @param size  icon size
     *
     * @return IconSpan (will be used to replace original markdown value)
     */
    @NonNull
    public abstract IconSpan createSpan(@NonNull String name, @NonNull String color, @NonNull String size);

    public static class ResourceIconSpanFactory extends IconSpanFactory {

        /**
         * Shared by every factory instance and by every span that uses the cursor resource. It
         * stays null below Android P or when decoding throws IOException, and in that case the
         * ordinary drawable from getDrawable is used.
         */
        public static Drawable cursorDrawable;

        static {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    // Needs AppHolder.application to be set before this class is first loaded,
                    // because the static block reads resources from it.
                    cursorDrawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(AppHolder.application.getResources(), R.drawable.ic_icon_cursor_blue_24dp));
                    if (cursorDrawable instanceof AnimatedImageDrawable) {
                        AnimatedImageDrawable animatedImageDrawable = (AnimatedImageDrawable) cursorDrawable;
                        animatedImageDrawable.start();
                    }
                } catch (IOException ignore) {
                }
            }
        }

        public final Context context;
        public final Resources resources;
        public final int fallbackRes;

        public ResourceIconSpanFactory(@NonNull Context context, @DrawableRes int fallbackRes) {
            this.context = context;
            this.resources = context.getResources();
            this.fallbackRes = fallbackRes;
        }

        @NonNull
        @Override
        public IconSpan createSpan(@NonNull String name, @NonNull String color, @NonNull String size) {
            final String resourceName = resourceName(name, color, size);
            LogUtil.logInfo(resourceName);
            int resId = resources.getIdentifier(resourceName, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable of that name exists in this package, so an
            // unknown name, color or size still yields a span using the fallback.
            if (resId == 0) {
                resId = fallbackRes;
            }
            // 2: centered within the text line
            return new IconSpan(loadDrawable(resId), AsyncDrawableSpan.ALIGN_CENTER);
        }

        @NonNull
        @SuppressWarnings("deprecation")
        public final Drawable loadDrawable(int resId) {
            Drawable drawable = context.getDrawable(resId);
            if (resId == R.drawable.ic_icon_cursor_blue_24dp && null != cursorDrawable) {
                drawable = cursorDrawable;
            }
            return drawable;
        }

        @NonNull
        public static String resourceName(
                @NonNull String name,
                @NonNull String color,
                @NonNull String size) {
            // Example: name "star", color "red" and size "16" give "ic_star_red_16dp".
            return "ic_" + name + "_" + color + "_" + size + "dp";
        }
    }
}

package com.tordeno.utilsmodule.markwon.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.markwon.image.AsyncDrawableSpan;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Draws the drawable in place of its text, sized by the drawable's bounds rather than the glyphs.
 */
public class IconSpan extends ReplacementSpan {

    @Retention(RetentionPolicy.CLASS)
    public @interface Alignment {
    }

    public final Drawable drawable;
    public final int alignment;

    public IconSpan(@NonNull Drawable drawable, @Alignment int alignment) {
        this.drawable = drawable;
        this.alignment = alignment;
        // The bounds are set on the passed drawable itself, so every span sharing that instance
        // sees them.
        if (drawable.getBounds().isEmpty()) {
            // seems like we don't have bounds set explicitly, then
            // place all drawable area
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    @Override
    public void draw(
            @NonNull Canvas canvas,
            CharSequence text,
            int start,
            int end,
            float x,
            int top,
            int y,
            int bottom,
            @NonNull Paint paint) {

        // align to bottom of current text line
        // (y is baseline)
        int translateY = bottom - drawable.getBounds().bottom;

        // save and restoreToCount in finally keep the translate from leaking into later drawing,
        // even if draw throws.
        final int saveCount = canvas.save();
        try {
            // For example, with top 0, bottom 60 and a 48 px drawable, translateY starts at 12 and
            // centering lifts it by 6, to 6.
            if (AsyncDrawableSpan.ALIGN_CENTER == this.alignment) {
                // center between top and bottom of the line
                translateY -= (bottom - top - drawable.getBounds().height()) / 2;
            } else if (AsyncDrawableSpan.ALIGN_BASELINE == this.alignment) {
                // lift the drawable bottom by the font descent
                translateY -= paint.getFontMetricsInt().descent;
            } // else: stays aligned to the bottom of the line

            canvas.translate(x, translateY);
            drawable.draw(canvas);
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public int getSize(
            @NonNull Paint paint,
            CharSequence text,
            int start,
            int end,
            @Nullable Paint.FontMetricsInt fm) {

        Rect r = this.drawable.getBounds();
        if (fm != null) {
            // Makes the line exactly as tall as the drawable above the baseline. Bounds 0,0,48,48
            // give ascent and top -48, and descent and bottom 0.
            final int height = -r.bottom;
            fm.ascent = height;
            fm.descent = 0;
            fm.top = height;
            fm.bottom = 0;
        }
        // The width is bounds.right, which equals the drawable width only when bounds.left is 0.
        return r.right;
    }
}

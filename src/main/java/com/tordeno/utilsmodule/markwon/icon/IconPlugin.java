/*
 * Markwon plugin that turns @ic-name-color-size@ tags into icon spans in three stages. First,
 * processMarkdown closes unclosed tags with '@'. Next, the parser's custom delimiter processor
 * turns each closed tag into an IconNode. Finally, the visitor appends the icon name to the output
 * and covers it with a span from the factory.
 */
package com.tordeno.utilsmodule.markwon.icon;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonVisitor;

import org.commonmark.parser.Parser;

public class IconPlugin extends AbstractMarkwonPlugin {

    /**
     * Create new instance of this plugin that builds icon spans with the given factory
     *
     * @return IconPlugin
     */
    @NonNull
    public static IconPlugin create(@NonNull IconSpanFactory factory) {
        return new IconPlugin(factory);
    }

    public final IconSpanFactory spanFactory;

    public IconPlugin(@NonNull IconSpanFactory spanFactory) {
        this.spanFactory = spanFactory;
    }

    @NonNull
    @Override
    public String processMarkdown(@NonNull String markdown) {
        return IconDelimiterProcessor.escape(markdown);
    }

    @Override
    public void configureParser(@NonNull Parser.Builder builder) {
        builder.customDelimiterProcessor(IconDelimiterProcessor.create());
    }

    @Override
    public void configureVisitor(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(IconNode.class, (visitor, icon) -> {

            final String name = icon.getName();
            final String color = icon.getColor();
            final String size = icon.getSize();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(color) && !TextUtils.isEmpty(size)) {
                final int length = visitor.length();

                // the icon name is the text the span is drawn over
                visitor.builder().append(name);
                // The span covers only the name characters, starting from the saved length. The
                // trailing space is appended after setSpans, so it stays outside the span. A node
                // with any empty part adds nothing to the output.
                visitor.setSpans(length, spanFactory.createSpan(name, color, size));

                visitor.builder().append(' ');
            }
        });
    }
}

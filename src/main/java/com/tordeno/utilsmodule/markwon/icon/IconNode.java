/*
 * Syntax-tree leaf holding the three captured parts of an icon tag (name, color and size) as
 * immutable strings. The plugin's visitor reads them to build the icon span.
 */
package com.tordeno.utilsmodule.markwon.icon;

import androidx.annotation.NonNull;

import org.commonmark.node.CustomNode;

/**
 * AST node for icon markdown
 *
 */
public class IconNode extends CustomNode {

    public final String name;

    public final String color;

    /**
     * Holds digits only, because the delimiter pattern captures it with \d+, but it is kept as
     * text.
     */
    public final String size;

    public IconNode(@NonNull String name, @NonNull String color, @NonNull String size) {
        this.name = name;
        this.color = color;
        this.size = size;
    }

    @NonNull
    public String getColor() {
        return color;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getSize() {
        return size;
    }

    @Override
    @NonNull
    public String toString() {
        return "IconNode{" +
                "name='" + name + '\'' +
                ", color='" + color + '\'' +
                ", size='" + size + '\'' +
                '}';
    }
}

/*
 * Abstract data binding over two image views and a text label, with three @Bindable variables that
 * a subclass fills through the abstract setters.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class IconItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivStart;
    @NonNull
    public final AppCompatImageView ivEnd;
    @NonNull
    public final AppCompatTextView tvLabel;
    // variables
    @Bindable
    public Drawable icon;
    /**
     * A boxed Boolean, so it can hold null as well as true or false, and any code reading it must
     * handle the null case.
     */
    @Bindable
    public Boolean selected;
    @Bindable
    public String title;

    /**
     * Only the three views are stored here; the variables start as null because nothing in this
     * class assigns them.
     */
    public IconItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView ivStart
        , AppCompatImageView ivEnd
        , AppCompatTextView tvLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivStart = ivStart;
        this.ivEnd = ivEnd;
        this.tvLabel = tvLabel;
    }
    /**
     * The setters are abstract. icon, selected and title hold the values the subclass binds.
     */
    public abstract void setIcon(@Nullable Drawable icon);
    public abstract void setSelected(@Nullable Boolean selected);
    public abstract void setTitle(@Nullable String title);

}

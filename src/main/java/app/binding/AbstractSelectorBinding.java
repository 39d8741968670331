/*
 * Base for a data-binding class over a layout with two text views and one image view. The
 * constructor stores the three view references once. Subclasses implement the two setters, which
 * keep firstText and secondText and push them onto the views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSelectorBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView primaryView;

    @NonNull
    public final AppCompatTextView secondaryView;

    @NonNull
    public final AppCompatImageView iconView;

    /**
     * Subclasses read these public fields when they rebind; in SelectorBinding, assigning them
     * directly instead of calling the setters marks nothing dirty and requests no rebind.
     */
    @Bindable
    public String secondText;
    @Bindable
    public String firstText;

    public AbstractSelectorBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatTextView primaryView, AppCompatTextView secondaryView, AppCompatImageView iconView) {
        super(bindingComponent, root, localFieldCount);
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.iconView = iconView;
    }

    public abstract void setFirstText(@Nullable String value);

    public abstract void setSecondText(@Nullable String value);
}

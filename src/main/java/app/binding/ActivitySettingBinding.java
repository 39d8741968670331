/*
 * Abstract data binding for the activity_setting layout that exposes its views as final fields:
 * five cards, eleven rows bound through IconItemBinding, one TopBarBinding, two icons, a progress
 * bar and eight text views. The constructor only stores the references it is given and passes the
 * component, root and local field count to ViewDataBinding. Both inflate methods create a detached
 * view tree from the layout. The first resolves the default binding component and delegates to the
 * second.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySettingBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CardView cardOne;

    @NonNull
    public final CardView cardTwo;

    @NonNull
    public final CardView cardThree;

    @NonNull
    public final CardView cardFour;

    @NonNull
    public final CardView cardFive;

    /**
     * Each of the eleven item fields is a binding object for a row, not a view; data reaches a row
     * through that binding's setters such as setTitle, setIcon and setSelected. switchItem is
     * likewise a TopBarBinding rather than a view.
     */
    @NonNull
    public final IconItemBinding itemFirst;

    @NonNull
    public final IconItemBinding itemSecond;

    @NonNull
    public final IconItemBinding itemThird;

    @NonNull
    public final IconItemBinding itemFourth;

    @NonNull
    public final IconItemBinding itemFifth;

    @NonNull
    public final IconItemBinding itemSixth;

    @NonNull
    public final IconItemBinding itemSeventh;

    @NonNull
    public final IconItemBinding itemEighth;

    @NonNull
    public final IconItemBinding itemNinth;

    @NonNull
    public final IconItemBinding itemTenth;

    @NonNull
    public final IconItemBinding itemEleventh;

    @NonNull
    public final TopBarBinding switchItem;

    @NonNull
    public final AppCompatImageView iconOne;

    @NonNull
    public final AppCompatImageView iconTwo;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView textOne;

    @NonNull
    public final AppCompatTextView textTwo;

    @NonNull
    public final AppCompatTextView textThree;

    @NonNull
    public final AppCompatTextView textFour;

    @NonNull
    public final AppCompatTextView textFive;

    @NonNull
    public final AppCompatTextView textSix;

    @NonNull
    public final AppCompatTextView textSeven;

    @NonNull
    public final AppCompatTextView textEight;

    public ActivitySettingBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout rootLayout, CardView cardOne, CardView cardTwo,
            CardView cardThree, CardView cardFour, CardView cardFive,
            IconItemBinding itemFirst, IconItemBinding itemSecond, IconItemBinding itemThird,
            IconItemBinding itemFourth, IconItemBinding itemFifth, IconItemBinding itemSixth,
            IconItemBinding itemSeventh, IconItemBinding itemEighth, IconItemBinding itemNinth,
            IconItemBinding itemTenth, IconItemBinding itemEleventh, TopBarBinding switchItem,
            AppCompatImageView iconOne, AppCompatImageView iconTwo, ProgressBar progressBar,
            AppCompatTextView textOne, AppCompatTextView textTwo, AppCompatTextView textThree,
            AppCompatTextView textFour, AppCompatTextView textFive, AppCompatTextView textSix,
            AppCompatTextView textSeven, AppCompatTextView textEight) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.cardFour = cardFour;
        this.cardFive = cardFive;
        this.itemFirst = itemFirst;
        this.itemSecond = itemSecond;
        this.itemThird = itemThird;
        this.itemFourth = itemFourth;
        this.itemFifth = itemFifth;
        this.itemSixth = itemSixth;
        this.itemSeventh = itemSeventh;
        this.itemEighth = itemEighth;
        this.itemNinth = itemNinth;
        this.itemTenth = itemTenth;
        this.itemEleventh = itemEleventh;
        this.switchItem = switchItem;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.progressBar = progressBar;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, which is null unless the app has set one, and
        // produces a root with no parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // inflateInternal gets no parent and attachment off, so the caller must add the returned
        // root to a container itself. The cast requires the binding created for activity_setting
        // to be a subclass of this type; otherwise it throws ClassCastException.
        return (ActivitySettingBinding) ViewDataBinding.inflateInternal(inflater,
                com.tordeno.yesaipro.R.layout.activity_setting, null, false, component);
    }

}

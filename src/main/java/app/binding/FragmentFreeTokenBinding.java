/*
 * Plain view binding for the fragment_free_token layout, with no data-binding base class or dirty
 * flag. inflate creates the view tree and passes it to bind. bind looks up each required child by
 * id and returns a binding holding all five views, or throws naming the first id that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordeno.yesaipro.R;

public final class FragmentFreeTokenBinding implements ViewBinding {

    /**
     * The inflated layout's top view; bind requires it to be a LinearLayout.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final FrameLayout adBt;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView tvBtText;
    @NonNull
    public final AppCompatTextView tvSubTitle;
    @NonNull
    public final AppCompatTextView tvTitle;

    public FragmentFreeTokenBinding(@NonNull LinearLayout root,
            @NonNull FrameLayout adBt,
            @NonNull ProgressBar progressBar,
            @NonNull AppCompatTextView tvBtText,
            @NonNull AppCompatTextView tvSubTitle,
            @NonNull AppCompatTextView tvTitle) {
        this.root = root;
        this.adBt = adBt;
        this.progressBar = progressBar;
        this.tvBtText = tvBtText;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentFreeTokenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater use the parent for layout parameters without
        // attaching the view. The view is added below only when attachToParent is true, and in
        // that case parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_free_token, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFreeTokenBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so when a break leaves this labelled block it still holds
        // the id that was not found.
        missingId: {
            id = R.id.ad_bt;
            FrameLayout adBt = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (adBt == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_bt_text;
            AppCompatTextView tvBtText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBtText == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            AppCompatTextView tvSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting rootView to LinearLayout throws ClassCastException if the layout's top view
            // is of another type.
            return new FragmentFreeTokenBinding((LinearLayout) rootView, adBt, progressBar,
                    tvBtText, tvSubTitle, tvTitle);
        }
        // getResourceName turns the absent id into its full resource name. For example, if adBt
        // and progressBar are found but tv_bt_text is absent, id stays R.id.tv_bt_text and the
        // exception message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Exposes the six views of the delete-account layout as typed fields and builds the binding by
 * inflating that layout. A generated subclass finds each view and passes it to the constructor.
 * inflate(inflater) adds the default binding component and calls the two-argument inflate, which
 * passes the layout id to ViewDataBinding.inflateInternal.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordeno.yesaipro.R;

public abstract class ActivityDeleteAccountBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatEditText etDeletePassword;
    @NonNull
    public final AppCompatImageButton ibBack;
    @NonNull
    public final AppCompatTextView tvDeleteAccountContinue;
    @NonNull
    public final AppCompatTextView tvText1;
    @NonNull
    public final AppCompatTextView tvText2;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * _localFieldCount goes to the base class as the number of observable fields to track. Each
     * view must arrive in its own parameter position, while the order in which the fields are
     * assigned below has no effect.
     */
    public ActivityDeleteAccountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatEditText etDeletePassword
        , AppCompatImageButton ibBack
        , AppCompatTextView tvDeleteAccountContinue
        , AppCompatTextView tvText1
        , AppCompatTextView tvText2
        , AppCompatTextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etDeletePassword = etDeletePassword;
        this.ibBack = ibBack;
        this.tvText1 = tvText1;
        this.tvText2 = tvText2;
        this.tvDeleteAccountContinue = tvDeleteAccountContinue;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned root is not attached to any view and the
        // caller must place it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_delete_account, null, false, component);
    }
}

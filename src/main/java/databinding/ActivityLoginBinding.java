package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordeno.login.LoginViewModel;
import com.tordeno.yesaipro.R;

/**
 * Base binding for the login layout, with the variable viewModel. ActivityLoginBindingImpl supplies
 * the views and writes the mode texts from viewModel.registerMode.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageButton btnLoginBack;
    @NonNull
    public final AppCompatTextView btnLoginSubmit;
    @NonNull
    public final AppCompatEditText etLoginAccount;
    @NonNull
    public final AppCompatEditText etLoginPassword;
    @NonNull
    public final AppCompatTextView tvLoginPrivacy;
    @NonNull
    public final AppCompatTextView tvLoginSwitch;

    @Bindable
    protected LoginViewModel mViewModel;

    /**
     * Views arrive in the alphabetical order of their field names.
     */
    public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageButton btnLoginBack
        , AppCompatTextView btnLoginSubmit
        , AppCompatEditText etLoginAccount
        , AppCompatEditText etLoginPassword
        , AppCompatTextView tvLoginPrivacy
        , AppCompatTextView tvLoginSwitch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLoginBack = btnLoginBack;
        this.btnLoginSubmit = btnLoginSubmit;
        this.etLoginAccount = etLoginAccount;
        this.etLoginPassword = etLoginPassword;
        this.tvLoginPrivacy = tvLoginPrivacy;
        this.tvLoginSwitch = tvLoginSwitch;
    }

    public abstract void setViewModel(@Nullable LoginViewModel viewModel);

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }
}

package databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.tordeno.login.BindingVariables;
import com.tordeno.login.LoginViewModel;
import com.tordeno.yesaipro.R;

/**
 * Login binding (tag layout/activity_login_0). Title, submit and switch texts follow
 * viewModel.registerMode: register_an_account / log_in in register mode, the reverse in login mode.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ib_close, 1);
        sViewsWithIds.put(R.id.tv_login_text, 2);
        sViewsWithIds.put(R.id.et_login_account, 3);
        sViewsWithIds.put(R.id.et_login_password, 4);
        sViewsWithIds.put(R.id.btn_login, 5);
        sViewsWithIds.put(R.id.tv_login_change, 6);
        sViewsWithIds.put(R.id.tv_login_privacy, 7);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView tvLoginText;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: viewModel.registerMode (LiveData), id 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvLoginText = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    // dirty flags: 0x1 viewModel.registerMode, 0x2 viewModel, 0x4 invalidateAll
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setViewModel(@Nullable LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<Boolean> registerMode = viewModel != null ? viewModel.getRegisterMode() : null;
            updateLiveDataRegistration(0, registerMode);
            // A null viewModel or mode counts as login.
            boolean isRegister = safeUnbox(registerMode != null ? registerMode.getValue() : null);
            Context context = getRoot().getContext();
            String modeText = context.getString(isRegister ? R.string.register_an_account : R.string.log_in);
            String switchText = context.getString(isRegister ? R.string.log_in : R.string.register_an_account);
            TextViewBindingAdapter.setText(this.tvLoginText, modeText);
            TextViewBindingAdapter.setText(this.btnLoginSubmit, modeText);
            TextViewBindingAdapter.setText(this.tvLoginSwitch, switchText);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        } requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}

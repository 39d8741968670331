/*
 * Concrete top bar binding that pushes the bindable title and icon into the title text and the
 * icon button. Each setter stores its value, sets its dirty bit, notifies observers and requests a
 * rebind; executeBindings then applies only what its bits cover. Bit 0x1 is the title, 0x2 the
 * icon, and 0x4, set by invalidateAll, covers both.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tordeno.yesaipro.R;

public class TopBarBindingImpl extends TopBarBinding {
    @Nullable
    public static final IncludedLayouts INCLUDES;

    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;

    @NonNull
    public final ConstraintLayout rootLayout;

    public long pendingFlags = -1L;

    static {
        INCLUDES = null;
        // Both bound views carry binding tags in the layout, so no lookup by id is needed. The
        // three slots are the root and those two views.
        VIEWS_WITH_IDS = null;
    }

    public TopBarBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }
    public TopBarBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
            , (AppCompatImageButton) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        // Clears the tags mapBindings used to find these views.
        this.iconButton.setTag(null);
        this.rootLayout =  (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTitle(@Nullable String title) {
        // The value is stored before the bit is set, so a pass that sees the flag also reads the
        // new title.
        this.title = title;
        synchronized(this) {
            this.pendingFlags |= 0x1L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable icon) {
        this.icon = icon;
        synchronized(this) {
            // Bit 0x2 marks the icon as changed.
            this.pendingFlags |= 0x2L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        java.lang.String titleValue = this.title;
        android.graphics.drawable.Drawable iconValue = this.icon;
        // The null test only counts when the icon may need redrawing, that is when bit 0x2 or 0x4
        // is set; otherwise it stays false.
        boolean iconIsNull = (dirtyFlags & 0x6L) != 0 && (iconValue) == null;
        if ((dirtyFlags & 6L) != 0) {
            if(iconIsNull) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
        }


        // Mask 6 is 0x2 or 0x4. After setIcon(null) the flags are 0x2, so the icon is redrawn with
        // the fallback, while 0x2 & 0x5 is 0 and the title is left alone.
        long dirtyFlagsAnd6 = dirtyFlags & 6L;
        android.graphics.drawable.Drawable iconIconJavaLangObjectNull = null;
        if (dirtyFlagsAnd6 != 0) {
            // Without a bound icon the button shows the return arrow
            if (iconIsNull) {
                    iconIconJavaLangObjectNull = AppCompatResources.getDrawable(this.iconButton.getContext(), R.drawable.rtl_icon_return);

            } else {
                iconIconJavaLangObjectNull = iconValue;
            }
        }
        if (dirtyFlagsAnd6 != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconButton, iconIconJavaLangObjectNull);
        }
        // Mask 5 is 0x1 or 0x4, so the title is written after setTitle or invalidateAll. A null
        // title is passed to the adapter unchanged.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls in both masks above, so the next pass writes both the title and the
                // icon from the current fields.
                pendingFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

}

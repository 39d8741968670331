/*
 * Connects the audible answers layout to its binding fields and fills in the title of the included
 * top bar. mapBindings uses the static tables to place views in a 5-slot array that the
 * constructor casts into fields. invalidateAll() then marks a full pass, and executeBindings()
 * sets the title from string resources and runs the top bar's bindings. Change reports from the
 * top bar only set a dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordeno.yesaipro.R;

public class ActivityAudibleAnswersBindingImpl extends ActivityAudibleAnswersBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The top bar is included directly into the root at slot 0 and its binding takes slot 1;
        // the ids below fill slots 2 to 4, for 5 in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
                0, new String[] {"include_top_bar"},
                new int[] {1},
                new int[] {R.layout.include_top_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_audible_answers_title, 2);
        sViewsWithIds.put(R.id.tv_audible_answers_desc, 3);
        sViewsWithIds.put(R.id.switch_audible_answer, 4);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    // Bit 0: the top bar binding changed; bit 1: all bindings need to run.
    public long mDirtyFlags = -1L;

    public ActivityAudibleAnswersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 5 matches the IncludedLayouts size and covers indices 0 to 4 read by
        // the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityAudibleAnswersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed field, slot 0, which onFieldChange() routes to the top bar handler.
        super(bindingComponent, root, 1
            , (app.binding.TopBarBinding) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        setContainedBinding(this.includeTopBar);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x2, so the first pass sets the top bar title.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeTopBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIncludeTopBarChanged((app.binding.TopBarBinding) observable, fieldId);
        }
        return false;
    }
    public final boolean onIncludeTopBarChanged(app.binding.TopBarBinding IncludeTopBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only fieldId 0 sets bit 0x1; other ids return false and mark nothing.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and resets under the lock, so a change reported while bindings run
            // is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x2 comes only from invalidateAll(); a change report alone, dirtyFlags = 0x1, fails
        // this test and leaves the title as it is.
        if ((dirtyFlags & 0x2L) != 0) {
            includeTopBar.setTitle(getRoot().getResources().getString(R.string.audible_answers));
        }
        executeBindingsOn(includeTopBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeTopBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment clears bit 0x1 too, which is harmless because executeBindings() runs the
            // top bar on every pass.
            mDirtyFlags = 0x2L;
        }
        includeTopBar.invalidateAll();
        requestRebind();
    }
}

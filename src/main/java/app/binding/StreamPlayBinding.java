/*
 * Holds three views of the stream play layout, a SimpleDraweeView image, a RelativeLayout and a
 * TouchRecyclerView, all set once by the constructor from a subclass that also supplies the
 * observed-field count for ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tordeno.yesaipro.view.TouchRecyclerView;

public abstract class StreamPlayBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView ivStreamPlay;

  @NonNull
  public final RelativeLayout llStreamPlay;

  @NonNull
  public final TouchRecyclerView recyclerView;

  public StreamPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivStreamPlay, RelativeLayout llStreamPlay, TouchRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStreamPlay = ivStreamPlay;
    this.llStreamPlay = llStreamPlay;
    this.recyclerView = recyclerView;
  }
}

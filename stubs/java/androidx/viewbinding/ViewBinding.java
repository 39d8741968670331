// Stand-in for androidx.viewbinding.ViewBinding of the androidx view-binding runtime (not served on Maven Central).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter of the androidx data-binding adapters (not served on Maven Central).
package androidx.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}

// Stand-in for the androidx data-binding adapters library's mapper (not served on Maven Central); it maps no layout.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}

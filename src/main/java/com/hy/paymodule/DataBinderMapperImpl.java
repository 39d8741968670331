package com.hy.paymodule;

import androidx.databinding.DataBinderMapper;

/**
 * The pay module has no data-binding layouts, so this mapper binds none.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}

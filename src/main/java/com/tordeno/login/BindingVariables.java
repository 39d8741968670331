/*
 * Integer ids for data-binding variables: viewModel is 6 and all is 0.
 */
package com.tordeno.login;

public class BindingVariables {
    public static final int all = 0;
    public static final int viewModel = 0X6;
}

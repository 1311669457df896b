/*
 * Integer ids for binding variables; DataBinderMapperImpl maps each id back to its name.
 */
package cn.dorvezo.cmsclient;

public class BR {
    public static final int _all = 0;
    public static final int bean = 1;
    public static final int m = 2;
    public static final int viewModel = 3;
}

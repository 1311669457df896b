/*
 * Integer ids for bindable variable names; DataBinderMapperImpl maps each back to its name.
 */
package cn.dorvezo.vehicleviewer;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int m = 2;

  public static final int viewModel = 3;
}

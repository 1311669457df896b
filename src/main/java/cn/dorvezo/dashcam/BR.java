/*
 * Ids that data binding uses for bindable variables; _all marks a change to every property of an
 * object.
 */
package cn.dorvezo.dashcam;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int m = 2;

  public static final int viewModel = 3;
}

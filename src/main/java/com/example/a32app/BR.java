/*
 * Fixed integer keys for named bindable properties, numbered consecutively from zero.
 */
package com.example.a32app;

public class BR {
	public static final int _all = 0;
	public static final int bean = 1;
	public static final int m = 2;
	public static final int viewModel = 3;
}

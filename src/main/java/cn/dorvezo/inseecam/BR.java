package cn.dorvezo.inseecam;

/**
 * A utility class to provide BR value
 * DO NOT USE IN APPLICATION SOURCE CODE!
 * This class is used by data binding to resolve field accesses in the data binding layout expressions
 * and should not be used directly.
 */
public class BR {
    /**
     * Id 0 is the data binding id meaning every bound property changed.
     */
    public static final int _all = 0;

    public static final int bean = 1;

    public static final int m = 2;

    public static final int viewModel = 3;
}

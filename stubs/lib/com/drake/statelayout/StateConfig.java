// Stand-in for the StateLayout library (not served): the global layouts of the page states.
package com.drake.statelayout;

public final class StateConfig {
    private static int emptyLayout;
    private static int loadingLayout;
    private static int errorLayout;

    private StateConfig() {}

    public static int getEmptyLayout() { return emptyLayout; }

    public static void setEmptyLayout(int layout) { emptyLayout = layout; }

    public static int getLoadingLayout() { return loadingLayout; }

    public static void setLoadingLayout(int layout) { loadingLayout = layout; }

    public static int getErrorLayout() { return errorLayout; }

    public static void setErrorLayout(int layout) { errorLayout = layout; }
}

package cn.dorvezo.lib_muxer;

public final class R {
    private R() {}
}

package cn.dorvezo.lib_aop;

public final class R {

    private R(){
        //禁止初始化
    }

}

/*
 * Supplies one fixed layout id as a two-argument function, whatever item and position are passed.
 */
package cn.dorvezo.cmsclient.ui.fragment.alarm

/**
 * 定义 AddTypeLayout Lambda 表达式,用于动态绑定布局文件
 *
 */
class AddTypeLayoutLambda(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(p1: Any, p2: Int) : Int {
        // 忽略数据和位置，始终返回同一布局
        return layout
    }
}

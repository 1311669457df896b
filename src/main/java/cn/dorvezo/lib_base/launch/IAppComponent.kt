/*
 * Hook an app component implements to run its initialization.
 */
package cn.dorvezo.lib_base.launch

/**
 * 组件生命周期
 */
interface IAppComponent {
    fun initialize()
}

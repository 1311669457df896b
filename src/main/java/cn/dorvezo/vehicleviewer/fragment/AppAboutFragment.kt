/*
 * Drives a settings screen with three features: the measurement unit, the app language and a check
 * for a newer app version. initView reads the unit record stored under the "dorvezo" key on an IO
 * coroutine and shows its label. Each setting row opens a bottom MenuDialog. A chosen unit is
 * stored as its list position. A chosen language sets the app locale and restarts MainActivity.
 * The about row calls apiService and offers a Play Store link. The lists are lateinit, filled by
 * initData and read only in click handlers, so initData must run before any dialog opens.
 */
package cn.dorvezo.vehicleviewer.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.lib_base.base.action.AnimAction
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.newDismissLoadingExt
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_db.entity.MeasureInfo
import cn.dorvezo.lib_db.manager.AppDataBase
import cn.dorvezo.lib_i18n.R
import cn.dorvezo.vehicleviewer.MainActivity
import cn.dorvezo.vehicleviewer.app.App
import cn.dorvezo.vehicleviewer.app.ext.showMessage
import cn.dorvezo.vehicleviewer.databinding.AppAboutFragmentBinding
import cn.dorvezo.vehicleviewer.dialog.MenuDialog
import cn.dorvezo.vehicleviewer.network.apiService
import com.hjq.bar.TitleBar
import com.hjq.language.MultiLanguages
import com.hjq.toast.ToastUtils
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class AppAboutFragment : BaseFragment<BaseViewModel, AppAboutFragmentBinding>() {

    /**
     * Holds the unit labels in stored-value order: index 0 is metric and index 1 is UK, matching
     * the measureType values that initView decodes.
     */
    private lateinit var mMeasureList: List<String>
    private lateinit var mLanguageList: List<String>
    /**
     * Parallel to mLanguageList by index, so a dialog position picks both the display name and the
     * Locale saved to App.
     */
    private lateinit var mLocaleList: List<Locale>
    private val mSpanish = Locale("es", "ES", "")
    private val mTurkey = Locale("tr", "TR", "")

    /**
     * Installed only on clickAboutApp's coroutine, so an exception from the update request ends up
     * here. It logs the message, then posts to the UI thread to clear the non-cancelable loading
     * dialog and show a failure toast.
     */
    private val mRequestExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.e("发生异常:" + throwable.localizedMessage)
        post {
            newDismissLoadingExt()
            ToastUtils.show(R.string.app_check_update_failed)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The lookup runs on Dispatchers.IO; every view update below switches to Main first.
            val measureInfo = AppDataBase.getDatabase(
                requireContext()
            ).measureDao().loadMeasureInfo("dorvezo")
            var measureType = 0
            // With no stored record, metric (0) is written as the default, so later reads and
            // clickMeasure's writes work on the same key.
            if (measureInfo == null){
                AppDataBase.getDatabase(requireContext()).measureDao().insertMeasureInfo(
                    MeasureInfo("dorvezo",0)
                )
                withContext(Dispatchers.Main){
                    viewBinding.sbMeasure.setRightText(getString(R.string.app_setting_metric))
                }
            } else {
                withContext(Dispatchers.Main){
                    measureType = measureInfo.measureType
                    // Only 0 maps to metric; any other stored value shows the UK label.
                    if (measureType == 0){
                        viewBinding.sbMeasure.setRightText(getString(R.string.app_setting_metric))
                    }else{
                        viewBinding.sbMeasure.setRightText(getString(R.string.app_setting_UK))
                    }
                }
            }
        }

        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
        viewBinding.sbtnExit.setOnClickListener {
            requireActivity().finish()
        }

        viewBinding.sbLanguage.setOnClickListener {
            clickLanguage()
        }
        // The installed version name shown here is also the current value that compareVersion uses
        // in clickAboutApp.
        viewBinding.sbAboutApp.setRightText(App.instance.versionName)
        viewBinding.sbAboutApp.setOnClickListener {
            clickAboutApp()
        }
        viewBinding.sbMeasure.setOnClickListener {
            clickMeasure()
        }
    }

    /**
     * The unit labels come from getString, so they follow the locale active at creation. The
     * language names are fixed strings, each written in its own language.
     */
    override fun initData() {
        mLanguageList = mutableListOf(
            "简体中文", "English", "日本語", "Español", "Türkçe"
        )
        mLocaleList = mutableListOf(
            Locale.CHINA, Locale.ENGLISH,Locale.JAPAN, mSpanish, mTurkey
        )
        mMeasureList = mutableListOf(
            getString(R.string.app_setting_metric), getString(R.string.app_setting_UK)
        )
    }

    /**
     * Public so that both the title bar's left click and other callers can pop this destination.
     */
    fun handleOnBack(){
        nav().navigateUp()
    }

    private fun clickMeasure(){
        MenuDialog.Builder(requireActivity())
            .setList(mMeasureList)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
            .setListener(object : MenuDialog.OnListener<String> {
                // The row label and the dismissal wait until the insert has finished on IO.
                override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                    lifecycleScope.launch(Dispatchers.IO){
                        // The selected list index is saved as measureType under the same "dorvezo"
                        // key that initView reads.
                        AppDataBase.getDatabase(requireContext()).measureDao().insertMeasureInfo(
                            MeasureInfo("dorvezo", position)
                        )
                        withContext(Dispatchers.Main){
                            viewBinding.sbMeasure.setRightText(data)
                            dialog?.dismiss()
                        }
                    }

                }
            })
            .show()
    }

    @SuppressLint("SetTextI18n")
    private fun clickLanguage() {
        MenuDialog.Builder(requireActivity())
            .setList(mLanguageList)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
            .setListener(object : MenuDialog.OnListener<String> {
                override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                    viewBinding.sbLanguage.setRightText(data)
                    // Positions follow mLanguageList. Position 1 (English) and any out-of-range
                    // value fall to the else branch, which sets Locale.ENGLISH.
                    val result: Boolean = when (position) {
                        0 -> {
                            MultiLanguages.setAppLanguage(requireContext(), Locale.CHINA)
                        }
                        2 -> {
                            MultiLanguages.setAppLanguage(requireContext(), Locale.JAPAN)
                        }
                        3 -> {
                            MultiLanguages.setAppLanguage(requireContext(), mSpanish)
                        }
                        4 -> {
                            MultiLanguages.setAppLanguage(requireContext(), mTurkey)
                        }
                        else -> {
                            MultiLanguages.setAppLanguage(requireContext(), Locale.ENGLISH)
                        }
                    }
                    // Only when MultiLanguages reports a change is the locale saved and the screen
                    // rebuilt. The cast assumes the host activity is MainActivity.
                    if (result) {
                        Timber.i("切换新语言：" + mLanguageList[position])
                        App.instance.language_locale = mLocaleList[position]
                        //重启界面
                        val mainActivity: MainActivity = activity as MainActivity
                        // Starting a fresh MainActivity with fade animations and then finishing
                        // the old one recreates every view in the new language.
                        mainActivity.startActivity(
                            Intent(mainActivity, MainActivity::class.java)
                        )
                        mainActivity.overridePendingTransition(
                            cn.dorvezo.vehicleviewer.R.anim.activity_alpha_in,
                            cn.dorvezo.vehicleviewer.R.anim.activity_alpha_out
                        )
                        mainActivity.finish()
                    }
                }
            })
            .show()
    }

    /**
     * Flow: show the loading dialog, request the update list, dismiss the dialog, then check each
     * entry for this app.
     */
    private fun clickAboutApp(){
        Timber.i("clickAboutApp: 检查是否存在新版本")
        // Non-cancelable, so the user waits until the response or the exception handler dismisses
        // it.
        newShowLoadingExt(cancelable = false)

        // lifecycleScope stops this request if the fragment's lifecycle is destroyed.
        lifecycleScope.launch(mRequestExceptionHandler) {
            val response = apiService.getUpdateFileList()
            withContext(Dispatchers.Main) {
                this@AppAboutFragment.newDismissLoadingExt()

                // An unsuccessful HTTP response or a null body only clears the loading dialog and
                // shows nothing else.
                if (response.isSuccessful) {
                    val updateFileListResponse = response.body()
                    val updateFileList = updateFileListResponse?.updateFileList

                    updateFileList?.let {
                        for (item in it) {
                            // Only entries with deviceType 3 are considered. Each such entry
                            // produces either the update dialog or a "no update" toast.
                            if (item.deviceType == 3) {
                                // substring(1) drops the first character of the server version, so
                                // "V1.3.0" is compared as "1.3.0".
                                if (compareVersion(App.instance.versionName, item.version.substring(1))) {
                                    Timber.i("发现新版本: " + item.version.substring(1))

                                    val message1: String = getString(R.string.app_setting_new_app,item.version.substring(1))
                                    val message2: String = getString(R.string.common_cancel)
                                    // The positive action tries the Play Store app first and falls
                                    // back to the web page when no activity resolves the market
                                    // intent.
                                    this@AppAboutFragment.showMessage(
                                        message1,
                                        positiveAction = {
                                            val marketIntent = Intent(Intent.ACTION_VIEW)
                                            marketIntent.data =
                                                Uri.parse("market://details?id=" + requireActivity().packageName)
                                            marketIntent.setPackage("com.android.vending")
                                            if (marketIntent.resolveActivity(requireActivity().packageManager) == null) {
                                                Timber.i("未安装谷歌商店，走网页")
                                                // 未安装谷歌商店，走网页
                                                val intent = Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse(
                                                        "https://play.google.com/store/apps/details?id=" + requireActivity().packageName
                                                    )
                                                )
                                                requireActivity().startActivity(intent)
                                            } else {
                                                requireActivity().startActivity(marketIntent)
                                            }
                                        },
                                        negativeButtonText = message2
                                    )

                                } else {
                                    ToastUtils.show(R.string.app_setting_no_update)
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * @param current 系统版本
     * @param target 比较版本
     */
    fun compareVersion(current: String, target: String): Boolean {
        // Returns true only when target is a newer version than current, comparing dot-separated
        // numeric segments.
        Timber.i("compareVersion: current - $current target - $target")
        val versionArr1 = current.split(Pattern.compile("\\.")) // 将字符串分割成字符串列表
        val versionArr2 = target.split(Pattern.compile("\\."))
        // Only segments present in both strings are compared here; extra segments are handled
        // after the loop.
        val idx = min(versionArr1.size, versionArr2.size) // 取最小长度值
        var diff = 0
        // 逐段比较数值，遇到不同即停止
        for (i in 0 until idx) {
            // Each segment must parse as an Int. A value like "2-beta" throws
            // NumberFormatException, which in clickAboutApp reaches the exception handler.
            diff = versionArr1[i].toInt() - versionArr2[i].toInt()
            if (diff != 0) {
                break
            }
        }
        // When all shared segments are equal, target is newer only if it has an extra non-zero
        // segment. For example, "1.2" vs "1.2.1" gives true, "1.2" vs "1.2.0" gives false, and
        // "1.2.1" vs "1.2" gives false.
        if (diff == 0 && versionArr2.drop(idx).any { it.toInt() > 0 }) {
            return true
        }
        // The first differing segment decides. For "1.2.9" vs "1.3", the segments give 1-1=0 and
        // then 2-3=-1, so the method returns true.
        return diff < 0
    }

}

/*
 * Settings screen for a logged-in client, backed by a view model it shares with its host activity.
 * Setup shows the username, restores the time-conversion switch from the database, saves every
 * switch change and logs the server version. Logout and back both clear the view model's device
 * and channel lists, stop reconnecting and log out before navigating up on the main thread. The
 * map-type and map-key dialogs read the first stored MapInfo row and write a new row that keeps
 * the other field from that row. Database and network work runs on Dispatchers.IO inside
 * lifecycleScope, and view updates switch back to Dispatchers.Main.
 */
package cn.dorvezo.cmsclient.ui.fragment.setting

import android.app.AlertDialog
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.cmsclient.databinding.CmsSettingFragmentBinding
import cn.dorvezo.cmsclient.network.apiService
import cn.dorvezo.cmsclient.other.DorvezoSingleton
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.widget.view.SwitchButton
import cn.dorvezo.lib_db.entity.MapInfo
import cn.dorvezo.lib_db.entity.TimeConvertInfo
import cn.dorvezo.lib_db.manager.AppDataBase
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class CmsSettingFragment : BaseFragment<BaseViewModel, CmsSettingFragmentBinding>() {
    /**
     * Scoped to the host activity, so this fragment reads the same loginRsp, portInfo, deviceIds
     * and channels as other fragments of CmsClientActivity. The cast throws ClassCastException if
     * the fragment is hosted by any other activity.
     */
    private val mCmsClientViewModel by viewModels<CmsClientViewModel>(ownerProducer = {
        activity as CmsClientActivity
    })

    /**
     * Index preselected in the map dialog, taken from the first MapInfo row; it stays 0 when the
     * table is empty.
     */
    private var lastMapType = 0
    /**
     * Index last tapped in the map dialog; the positive button saves this value as the map type.
     */
    private var tempMapType = 0

    /**
     * The dialog shows these in order, so the stored mapType is the list index: 0 is "AMap" and 1
     * is "Bing Map".
     */
    private val stringList = arrayOf("AMap", "Bing Map")

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.sbUsername.setRightText(mCmsClientViewModel.loginRsp?.username)
        viewBinding.sbLogout.setOnClickListener {
            clickLogout()
        }
        viewBinding.sbMapKey.setOnClickListener {
            inputMapKey()
        }

        // Loads the saved time-conversion row off the main thread; first() takes the first row
        // returned and throws NoSuchElementException if the list is empty. The switch is updated
        // on Main because views must be touched on the main thread.
        lifecycleScope.launch ( Dispatchers.IO ) {
            val timeInfo = AppDataBase.getDatabase( requireContext() ).timeConvertDao().loadTimeConvertInfo()
            val convertInfo = timeInfo.first()

            withContext( Dispatchers.Main ) {
                if (convertInfo.isConvert == 1) {
                    viewBinding.sbTimeConvert.setChecked(true)

                } else {
                    viewBinding.sbTimeConvert.setChecked(false)
                }
            }
        }

        viewBinding.sbTimeConvert.setOnCheckedChangeListener ( object : SwitchButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button : SwitchButton, isChecked : Boolean) {
                if (isChecked) {
                    lifecycleScope.launch ( Dispatchers.IO ) {
                        // The flag is set inside the IO coroutine, so it changes only once that
                        // coroutine runs, not during the callback itself.
                        mCmsClientViewModel.isTimeConvert = true
                        // Every write uses the same name, with 1 for on and 0 for off. This
                        // matches the isConvert == 1 check used when loading.
                        val timeInfo = TimeConvertInfo("dorvezo", 1)
                        AppDataBase.getDatabase(requireContext()).timeConvertDao().insertTimeConvert( timeInfo )


                    }

                } else {
                    lifecycleScope.launch ( Dispatchers.IO ) {
                        mCmsClientViewModel.isTimeConvert = false
                        val timeInfo = TimeConvertInfo("dorvezo", 0)
                        AppDataBase.getDatabase(requireContext()).timeConvertDao().insertTimeConvert( timeInfo )
                    }
                }
            }
        } )


        // All request values come from the login data in the view model, and the !! calls throw if
        // loginRsp or portInfo is null. The screen therefore expects login to have finished before
        // it opens.
        lifecycleScope.launch ( Dispatchers.IO ) {
            val serverInetAddress: String = mCmsClientViewModel.loginRsp!!.controlServerIp
            val serverHttpPort = mCmsClientViewModel.portInfo!!.selfHttpPort
            val username: String = mCmsClientViewModel.loginRsp!!.username
            val clientId: Int = mCmsClientViewModel.loginRsp!!.cmsClientId
            val sessionId: Long = mCmsClientViewModel.loginRsp!!.sessionId
            val result = try {
                apiService.getServerVersion(
                    serverInetAddress,
                    serverHttpPort,
                    username,
                    clientId,
                    sessionId
                )
            } catch (e: IOException) {
                // A network IOException is logged and ends this coroutine. Other exceptions are
                // not caught here.
                Timber.e(e, "getServerVersion failed")
                return@launch
            }

            // Only a successful response is logged; a failed status is ignored.
            if (result.isSuccessful) {
                Timber.i("服务器版本 ${result.body()!!.version}")
            }
        }
    }

    override fun createObserver() {
        mCmsClientViewModel.onlineCount.observeInFragment(  this, Observer {

        } )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.e("onDestroyView")
    }

    //点击返回
    fun handleOnBack() {
        // Runs the same steps as clickLogout. Navigation waits on Main until logoutControlServer
        // has returned, and the lists are cleared first, so screens reached afterwards see no
        // leftover devices or channels.
        lifecycleScope.launch ( Dispatchers.IO ) {
            mCmsClientViewModel.deviceIds.clear()
            mCmsClientViewModel.channels.clear()
            DorvezoSingleton.get().dorvezo.stopReconnect()
            DorvezoSingleton.get().dorvezo.logoutControlServer()
            withContext( Dispatchers.Main ) {
                nav().navigateUp()
            }
        }

    }

    @SingleClick
    private fun clickLogout() {
        lifecycleScope.launch ( Dispatchers.IO ) {
            mCmsClientViewModel.deviceIds.clear()
            mCmsClientViewModel.channels.clear()
            DorvezoSingleton.get().dorvezo.stopReconnect()
            DorvezoSingleton.get().dorvezo.logoutControlServer()
            withContext( Dispatchers.Main ) {
                nav().navigateUp()
            }
        }
    }

    /**
     * Button labels are read on the main thread before the coroutine starts. Example: if the
     * stored row has mapType 1 and key K, the dialog opens with "Bing Map" selected. Tapping
     * "AMap" and confirming writes mapType 0 with key K and isDefault 0.
     */
    @SingleClick
    private fun chooseMap() {
        // 读取用户保存的地图类型
        // 初始化选择
        val positiveButton = getString( cn.dorvezo.lib_i18n.R.string.positive_button )
        val negativeButton = getString( cn.dorvezo.lib_i18n.R.string.negative_button )

        lifecycleScope.launch ( Dispatchers.IO ) {
            val mapInfoList = AppDataBase.getDatabase(requireContext()).mapInfoDao().loadMapInfo()
            if (mapInfoList.isNotEmpty()) {
                val mapInfo = mapInfoList.iterator().next()
                lastMapType = mapInfo.mapType
            }

            withContext( Dispatchers.Main ) {
                val alertDialog = AlertDialog.Builder(activity)
                alertDialog.setTitle( getString( cn.dorvezo.lib_i18n.R.string.setting_choose_map ) )
                alertDialog.setSingleChoiceItems(
                    stringList,
                    lastMapType
                ) { _, which ->
                    tempMapType = which
                }
                // Not cancelable, so back or an outside tap cannot dismiss it; only the two
                // buttons close it.
                alertDialog.setCancelable( false )
                alertDialog.setPositiveButton( positiveButton ) { _, _ ->
                    lifecycleScope.launch ( Dispatchers.IO ) {
                        // 保存
                        val bingKey = AppDataBase.getDatabase(requireContext()).mapInfoDao().loadMapInfo()

                        AppDataBase.getDatabase(requireContext()).mapInfoDao().insertMapInfo(
                            MapInfo(
                                "dorvezo", tempMapType, if (bingKey.isEmpty()) "" else bingKey.iterator().next().bingKey, 0
                            )
                        )
                    }
                }
                alertDialog.setNegativeButton( negativeButton ) { _, _ ->

                }
                alertDialog.show()
            }
        }
    }

    @SingleClick
    private fun inputMapKey() {
        val positiveButton = getString( cn.dorvezo.lib_i18n.R.string.positive_button )
        val negativeButton = getString( cn.dorvezo.lib_i18n.R.string.negative_button )
        val hint = getString( cn.dorvezo.lib_i18n.R.string.key_input_hint )
        val title = getString( cn.dorvezo.lib_i18n.R.string.key_input_title )

        lifecycleScope.launch ( Dispatchers.IO ) {
            val mapInfoList = AppDataBase.getDatabase(requireContext()).mapInfoDao().loadMapInfo()
            var lastKey = ""
            if (mapInfoList.isNotEmpty()) {
                val mapInfo = mapInfoList.iterator().next()
                // A row marked isDefault == 1 opens with a blank field instead of showing its
                // stored key.
                if (mapInfo.isDefault == 1) {
                    lastKey = ""
                } else {
                    lastKey = mapInfo.bingKey
                }
            }

            withContext( Dispatchers.Main ) {
                val et = EditText(activity)
                et.hint = hint
                et.setText( lastKey )

                val alertDialog = AlertDialog.Builder(activity)
                alertDialog.setTitle( title )
                alertDialog.setView( et )
                alertDialog.setPositiveButton( positiveButton ) { _, _ ->
                    val mapKey = et.text.toString()
                    // Empty input closes the dialog without saving. Whitespace-only text is not
                    // empty and is saved as entered.
                    if (!mapKey.isNullOrEmpty()) {
                        lifecycleScope.launch( Dispatchers.IO ) {
                            val mapInfo = AppDataBase.getDatabase(requireContext()).mapInfoDao().loadMapInfo()
                            // Keeps the stored mapType, or uses 0 (AMap) when no row exists, and
                            // writes isDefault as 0. That row's key will then show the next time
                            // this dialog opens.
                            AppDataBase.getDatabase(requireContext()).mapInfoDao().insertMapInfo(
                                MapInfo(
                                    "dorvezo", if (mapInfo.isEmpty()) 0 else mapInfo.iterator().next().mapType, mapKey, 0
                                )
                            )
                        }
                    }
                }
                alertDialog.setNegativeButton( negativeButton ) { _, _ ->

                }
                alertDialog.show()
            }
        }
    }
}

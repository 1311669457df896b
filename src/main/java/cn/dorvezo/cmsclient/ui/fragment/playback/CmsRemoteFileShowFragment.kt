/*
 * Shows one image from a playback file, built from state in the activity-scoped
 * CmsClientViewModel. initView first wires the title bar's back click. It then picks the server or
 * device branch from playBackOnlineSource, sets the title and builds an HTTP download URL. Finally
 * it logs that URL and hands it to Glide. loginRsp and portInfo must already be set, or the !!
 * calls throw.
 */
package cn.dorvezo.cmsclient.ui.fragment.playback

import android.os.Bundle

import androidx.fragment.app.viewModels

import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.cmsclient.databinding.CmsRemoteFileShowFragmentBinding

import com.bumptech.glide.Glide
import com.hjq.bar.TitleBar

import timber.log.Timber

class CmsRemoteFileShowFragment : BaseFragment<BaseViewModel, CmsRemoteFileShowFragmentBinding>(){
    /**
     * Scoped to the host activity, so this is the same instance the other screens filled in;
     * hosting the fragment in any other activity makes the cast fail.
     */
    private val mCmsClientViewModel: CmsClientViewModel by
    viewModels({activity as CmsClientActivity})
    private var url:String = ""
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener{
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }

        })
        when(mCmsClientViewModel.playBackOnlineSource){
            CmsClientViewModel.PlayBackOnlineSource.SERVER ->{
                viewBinding.titleBar.setTitle(mCmsClientViewModel.serverPlayBackFile?.title)
                // 设置一下 FileID
                val loginRsp = mCmsClientViewModel.loginRsp!!
                val cmsIP = loginRsp.controlServerIp
                val webServerPort = mCmsClientViewModel.portInfo!!.webServerPort
                // SessionId must stay the last query parameter, because the log line cuts the URL
                // at "&SessionId=" and would otherwise drop later parameters or print the session.
                url = "http://" + cmsIP + ":" + webServerPort +
                        "/DownloadRecordFile.php?User=" + loginRsp.username + "&"+
                        "FileId=" + mCmsClientViewModel.serverPlayBackFile!!.fileId+"&"+
                        "CmsClientId=" + loginRsp.cmsClientId+"&"+
                        "SessionId=" + loginRsp.sessionId
            }
            CmsClientViewModel.PlayBackOnlineSource.DEVICE ->{
                viewBinding.titleBar.setTitle(mCmsClientViewModel.devicePlayBackFile?.title)
                val loginRsp = mCmsClientViewModel.loginRsp!!
                val cmsIP = loginRsp.controlServerIp
                val port = mCmsClientViewModel.portInfo!!.httpTransferPort
                // Device files go through httpTransferPort with the file name in the path; this
                // URL has no SessionId, so it is logged whole.
                url = "http://" + cmsIP + ":" + port +
                        "/DownloadDeviceFile/"+
                        mCmsClientViewModel.devicePlayBackFile!!.fileName+
                        "?UserName="+
                        loginRsp.username+
                        "&DeviceId="+
                        mCmsClientViewModel.clickDevice!!.deviceId+
                        "&FileType=1&FileOffset=0"
            }
        }
        // 日志中不输出 SessionId
        Timber.i("图片url "+url.substringBefore("&SessionId="))
        // requireContext throws if the fragment is detached.
        Glide.with(requireContext()).load(url).into(viewBinding.ivShow)
    }

    /**
     * Reached from the title bar's left button and pops this screen off the navigation back stack.
     */
    fun handleOnBack() {
        nav().navigateUp()
    }
}

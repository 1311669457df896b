/*
 * Shows the face-recognition user list fetched from the device and lets the user delete an entry,
 * register a new name, or start a recognition test. getData fills the shared userList (also the
 * list handed to the RecyclerView as its models) and refreshes the adapter, while isRefreshing
 * blocks list touches during a load. Item taps open a delete dialog that loads the user's image
 * through setImage and, on confirm, sends a change request and reloads the list. The new-user and
 * test-login flows store their choice in the activity-scoped DashCamViewModel (name,
 * detectOrRegister, isStartRec) before navigating to the registration screen. Another screen can
 * ask for a reload by setting needRefreshUserList to 2.
 */
package cn.dorvezo.dashcam.ui.fragment.facerecognition

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.app.network.ApiServiceImage
import cn.dorvezo.dashcam.app.network.apiService
import cn.dorvezo.dashcam.data.body.FaceAOrDBody
import cn.dorvezo.dashcam.data.body.FaceAddOrDeleteBody
import cn.dorvezo.dashcam.data.brv.UserModel
import cn.dorvezo.dashcam.data.response.DmsUserListResp
import cn.dorvezo.dashcam.databinding.DcFaceRecUserlistRvItemBinding
import cn.dorvezo.dashcam.databinding.DcFaceRecognitionFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.bar.TitleBar
import com.hjq.shape.view.ShapeButton
import com.hjq.toast.ToastUtils
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.util.concurrent.TimeUnit

class DcFaceRecognitionFragment : BaseFragment<BaseViewModel, DcFaceRecognitionFragmentBinding>() {

    /**
     * Scoped to the hosting DashCamActivity so the session id and face-registration fields are
     * shared with the other dash-cam screens, including the registration screen this fragment
     * navigates to.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels(
        ownerProducer = { requireActivity() as DashCamActivity }
    )

    /**
     * Backing list for the RecyclerView; getData clears and refills this same instance and then
     * notifies the adapter, so it must only be changed on the main thread.
     */
    private val userList = arrayListOf<UserModel>()

    // While true, touches on the list are swallowed
    private var isRefreshing = false

    override fun createObserver() {
        // Only the value 2 triggers a reload; writing 0 back afterwards keeps the same request
        // from firing again when the observer is next notified.
        mDashCamViewModel.needRefreshUserList.observeInFragment(this, Observer {
            if (it != null && it == 2) {
                getData()
                mDashCamViewModel.needRefreshUserList.value = 0
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()

        initRv()
        viewBinding.rlNewuser.setOnClickListener { inputNewUser() }
        viewBinding.rlTestlogin.setOnClickListener { testLogin() }
        // Returning true from onTouch marks the event as consumed, so the RecyclerView never sees
        // taps or scrolls while a load is running.
        viewBinding.recyclerView.setOnTouchListener { _, _ -> isRefreshing }

    }

    override fun onResume() {
        super.onResume()
        // Clears any pending refresh request first, because the list is reloaded here anyway and a
        // leftover 2 would make the observer load it a second time.
        mDashCamViewModel.needRefreshUserList.value = 0
        getData()
    }


    fun handleOnBack() {
        // Navigates only while this fragment is the current destination, so a late back press
        // after leaving the screen does nothing.
        if (nav().currentDestination?.id == R.id.dcFaceRecognitionFragment) {
            nav().navigate(R.id.dcMainFragment)
        }
    }


    private fun initTitleBar() {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
    }

    private fun initRv() {
        viewBinding.recyclerView.linear().setup {
            addType<UserModel>(R.layout.dc_face_rec_userlist_rv_item)
            onClick(R.id.item) {
                val model = getModel<UserModel>()
                val dialog = MaterialDialog(requireActivity())
                    .customView(
                        viewRes = R.layout.dc_face_rec_delete_user_dialog,
                        scrollable = true,
                        noVerticalPadding = true
                    )
                val username = model.username
                // Drops the first character of the stored path and appends the image file name,
                // e.g. a path of "/abc" becomes "abc/img.jpg".
                val path = model.path.substring(1) + "/img.jpg"


                dialog.getCustomView().run {
                    val iv_tips_image: ImageView = findViewById(R.id.iv_close)
                    val tv_username:TextView = findViewById(R.id.tv_username)
                    val btn_ok: ShapeButton = findViewById(R.id.btn_delete)
                    val iv_Image: ImageView = findViewById(R.id.iv_userImage)
                    setImage(path, iv_Image)
                    tv_username.text = username
                    iv_tips_image.setOnClickListener {
                        dialog.dismiss()
                    }
                    btn_ok.setOnClickListener {
                        dialog.dismiss()

                        newShowLoadingExt()
                        // Runs the request on the IO dispatcher; a failure is only logged, and the
                        // list is reloaded and the loading indicator dismissed on the main thread
                        // whatever the result.
                        lifecycleScope.launch(Dispatchers.IO) {
                            // The body is built with 0 and the chosen username; the request's
                            // result is not read, since the reload afterwards shows the device's
                            // current list.
                            val faceDBody=FaceAddOrDeleteBody(0,username)
                            val faceAOrD=FaceAOrDBody(faceDBody)
                            try {
                                val changeUserList = apiService.changeUserList(
                                    mDashCamViewModel.sid,
                                    faceAOrD
                                )
                            } catch (e: Exception) {
                                Timber.e(e)
                            }
                            withContext(Dispatchers.Main) {
                                getData()
                                dismissLoading()
                            }
                        }
                    }
                }
                dialog.show()

            }
            onBind {
                getBinding<DcFaceRecUserlistRvItemBinding>().m = getModel<UserModel>()
            }
        }.models = userList
    }


    private fun setImage(path: String, image: ImageView) {

        // Builds a new OkHttp client and Retrofit instance on a separate thread for each image
        // request, so nothing is reused between dialogs.
        val thread: Thread = object : Thread() {
            override fun run() {
                val httpLoggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger {
                    Log.e(
                        "RetrofitLog",
                        "retrofitBack = $it"
                    )
                })
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                val okHttpClient = OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(httpLoggingInterceptor)
                    .build()
                // The host comes from the "device.ip" system property, with a fixed fallback, on
                // port 8081; the RxJava2 adapter lets downLoadImg return an Observable.
                val retrofit: Retrofit = Retrofit.Builder()
                    .baseUrl("http://${System.getProperty("device.ip", "192.168.100.140")}:8081/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                val apiServiceImage = retrofit.create(ApiServiceImage::class.java)
                apiServiceImage.downLoadImg(mDashCamViewModel.sid, path).subscribeOn(Schedulers.io())
                    .subscribe(object : io.reactivex.Observer<ResponseBody> {
                        override fun onSubscribe(d: Disposable) {}
                        // Reads the whole body into memory and decodes it; if the bytes are not a
                        // decodable image, decodeByteArray returns null and the failure drawable
                        // is shown instead.
                        override fun onNext(value: ResponseBody) {
                            if (value == null) return
                            val bytes = value.bytes()
                            Timber.tag("bys size").d(bytes.size.toString())
                            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            Timber.tag("bitmap").d(bitmap?.byteCount.toString())
                            if (bitmap != null) {
                                // UI updates go through the activity; if the fragment is no longer
                                // attached, activity is null and the result is silently dropped.
                                activity?.runOnUiThread { image.setImageBitmap(bitmap) }
                            } else {
                                activity?.runOnUiThread { image.setImageResource(R.drawable.dc_face_rec_user_search_fail) }
                            }
                        }

                        override fun onError(e: Throwable) {
                            Timber.tag("image req").d("error")
                            // A network or HTTP error leaves the dialog showing the same failure
                            // drawable as an undecodable image.
                            activity?.runOnUiThread { image.setImageResource(R.drawable.dc_face_rec_user_search_fail) }
                        }

                        override fun onComplete() {}
                    })
            }
        }
        thread.start()
    }


    /**
     * Starts an asynchronous load and returns at once; the list it returns is created empty and
     * never filled, so callers get their data through userList and the adapter instead.
     */
    internal fun getData(): List<UserModel> {
        val result = ArrayList<UserModel>()
        // Runs on lifecycleScope, so the coroutine is cancelled when the fragment's lifecycle
        // ends; exceptions thrown by the request go to mGetUserListHandler rather than crashing.
        lifecycleScope.launch(mGetUserListHandler) {
            var getUseList: DmsUserListResp?
            var name: String
            var path: String
            // Set while the request runs, so the list cannot be tapped during a load. It goes back
            // to false when the load ends, whatever its outcome.
            isRefreshing = true
            val response: Response<DmsUserListResp> = apiService.getDmsUserList(
                mDashCamViewModel.sid
            )
            // A non-2xx response leaves userList untouched, so the previous entries stay visible
            // and only a message is shown.
            if (response.isSuccessful) {
                //成功得到数据
                getUseList = response.body()
                if (getUseList != null) {
                    // Replaces the whole list rather than merging, so users removed on the device
                    // disappear here too; an empty faceList leaves an empty list.
                    userList.clear()

                    for (item in getUseList.face.faceList) {
                        name = item.name
                        path = item.path
                        userList.add(UserModel(name, path))
                    }

                    // A full notify is needed because the backing list was replaced in place and
                    // no item-level changes are tracked.
                    viewBinding.recyclerView.bindingAdapter.notifyDataSetChanged()
                    isRefreshing = false
                }
            } else {
                //加载失败
                withContext(Dispatchers.Main) {
                    showMessage("Get DMS userlist fail")
                }
            }

        }.invokeOnCompletion { isRefreshing = false }
        return result
    }


    @SingleClick
    private fun testLogin() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Marks the registration screen as a recognition test: it clears the username and sets
            // detectOrRegister to 1, while inputNewUser sets 0 and a real name.
            mDashCamViewModel.isStartRec = false
            mDashCamViewModel.faceRecUsername = ""
            mDashCamViewModel.detectOrRegister=1
            //跳到face registration
            withContext(Dispatchers.Main) {
                // The coroutine starts on IO, so navigation switches to Main, and only happens
                // while this fragment is still the current destination.
                if (nav().currentDestination?.id == R.id.dcFaceRecognitionFragment) {
                    nav().navigate(R.id.dcFaceRecognitionNewUserFragment)
                }
            }
        }
    }

    /**
     * Exact, case-sensitive comparison against the names loaded by the last successful getData;
     * with an empty list it always returns false.
     */
    internal fun isNewUserNameExist(newUserName: String): Boolean {
        for (item in userList) {
            if (newUserName == item.username) return true
        }
        return false
    }


    @SingleClick
    private fun inputNewUser() {

        val dialog = MaterialDialog(requireActivity())
            .customView(
                viewRes = R.layout.dc_face_rec_adduser_dialog,
                scrollable = true,
                noVerticalPadding = true
            )
        dialog.getCustomView().run {
            val iv_tips_image: ImageView = findViewById(R.id.iv_close)
            val et_usernameJ: EditText = findViewById(R.id.et_usernameJ)
            val btn_ok: ShapeButton = findViewById(R.id.btn_ok)

            iv_tips_image.setOnClickListener {
                dialog.dismiss()
            }
            btn_ok.setOnClickListener {
                var usernameString = et_usernameJ.text.toString()
                // An empty name closes the dialog with the same failure message used for a
                // duplicate name, and nothing is stored in the view model.
                if (et_usernameJ.length() == 0) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        dialog.dismiss()
                        showMessage(getString(cn.dorvezo.lib_i18n.R.string.dc_settingFail))
                    }
                } else {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Checks only the locally loaded list, so a name added on the device since
                        // the last reload is not caught here.
                        if (isNewUserNameExist(usernameString)) {
                            withContext(Dispatchers.Main) {
                                dialog.dismiss()
                                showMessage(getString(cn.dorvezo.lib_i18n.R.string.dc_settingFail))
                            }
                        } else {
                            //跳到face registration
                            mDashCamViewModel.isStartRec = false
                            // These fields must be set before navigating, because the registration
                            // screen reads them from the shared view model.
                            mDashCamViewModel.faceRecUsername = usernameString
                            mDashCamViewModel.detectOrRegister=0
                            withContext(Dispatchers.Main) {
                                dialog.dismiss()
                                if (nav().currentDestination?.id == R.id.dcFaceRecognitionFragment) {
                                    nav().navigate(R.id.dcFaceRecognitionNewUserFragment)
                                }
                            }
                        }
                    }
                }
            }
        }
        dialog.show()
    }

    /**
     * Shared error path for getData: it dismisses any loading indicator (as after a delete
     * request), shows a failure toast and logs the exception message.
     */
    private val mGetUserListHandler = CoroutineExceptionHandler { _, exception ->
        dismissLoading()
        ToastUtils.show(cn.dorvezo.lib_i18n.R.string.dc_calibrat_set_failed)
        Timber.e(message = "发生异常，" + exception.message)
    }
}

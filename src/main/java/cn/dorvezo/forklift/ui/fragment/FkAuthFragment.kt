/*
 * Shows the forklift's registered face users in a two-column grid and lets the operator add,
 * modify or delete them. The list is fetched from the device API with the session id held in the
 * activity-scoped ForkliftViewModel. That view model also carries the wifi-lost flag, the chosen
 * user, the edit mode and the bitmap across to the edit-user screen. userList is the adapter's
 * backing list and is refilled on the main thread after every fetch. Manage mode is the adapter's
 * toggle mode: its onToggle and onChecked callbacks keep the bottom bar, the button labels and
 * each model's flags in step. Data is reloaded on every onResume and again after a batch delete.
 */
package cn.dorvezo.forklift.ui.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import cn.dorvezo.forklift.R
import cn.dorvezo.forklift.app.network.getApiService
import cn.dorvezo.forklift.data.body.RemoveDriverInfoBody
import cn.dorvezo.forklift.data.response.DriverItem
import cn.dorvezo.forklift.databinding.FkAuthFragmentBinding
import cn.dorvezo.forklift.databinding.FkUserItemBinding
import cn.dorvezo.forklift.ui.activity.ForkliftActivity
import cn.dorvezo.forklift.ui.widget.TestCircleImageView
import cn.dorvezo.forklift.viewmodel.ForkliftViewModel
import cn.dorvezo.forklift.viewmodel.ForkliftViewModel.EditMode
import cn.dorvezo.forklift.viewmodel.UserModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.hjq.toast.ToastUtils
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

// 叉车身份认证
class FkAuthFragment : BaseFragment<BaseViewModel, FkAuthFragmentBinding>() {

    /**
     * Scoped to the hosting ForkliftActivity, so the user and edit mode set here are read by the
     * edit-user fragment after navigation. The cast throws if the host is any other activity.
     */
    private val mForkliftViewModel: ForkliftViewModel by viewModels(
        ownerProducer = { activity as ForkliftActivity }
    )

    // 是否是管理模式
    private var isEditMode = false

    // 是否全选
    private var isSelectAll = false

    /**
     * Handed to the adapter as its models in initRv. It is cleared and refilled in place, never
     * reassigned, so the adapter keeps the same list and notifyDataSetChanged is enough to redraw
     * it.
     */
    private val userList : ArrayList<UserModel> = ArrayList()

    /**
     * initRv runs first, so the adapter exists before any listener below reaches
     * recyclerView.bindingAdapter.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initRv()
        viewBinding.apply {

            // 管理按钮
            tvManage.setOnClickListener { clickManage() }

            // 取消编辑按钮
            ivCancelEditRv.setOnClickListener {
                // Checked flags are cleared on the models themselves before leaving toggle mode,
                // because the delete loop reads user.checked from userList.
                userList.forEach {
                    it.checked = false
                }
                recyclerView.bindingAdapter.toggle(false)
                tvUserNumber.visibility = View.VISIBLE
                tvManage.visibility = View.VISIBLE
            }

            // 全选按钮
            sbtnSelect.setOnClickListener { clickSelect() }

            // 删除或添加用户按钮
            ibManageUser.setOnClickListener { clickManageUser() }

        }
    }

    /**
     * Reloading on every resume means the grid picks up users added or changed on the edit screen
     * after returning from it.
     */
    override fun onResume() {
        super.onResume()
        // 每次进入认证界面，都重新读取数据
        getData()
    }


    /**
     * 初始化RecyclerView
     */
    private fun initRv() {
        val gridLayoutManager = GridLayoutManager(requireContext(),  2)
        viewBinding.recyclerView.layoutManager = gridLayoutManager
        viewBinding.recyclerView.setup {
            // The one item layout is also registered as checkable, so setChecked and checkedAll
            // act on every user card.
            addType<UserModel>(R.layout.fk_user_item)
            setCheckableType(R.layout.fk_user_item)
            // Stores the tapped model and MODIFY mode in the shared view model before navigating,
            // so the edit screen opens with that user.
            onClick(R.id.iv_edit) {
                val userModel = getModel<UserModel>()
                mForkliftViewModel.userModel = userModel
                mForkliftViewModel.editMode = EditMode.MODIFY
                nav().navigate(R.id.action_fkMain_to_fkEditUser)
            }
            onClick(R.id.cb_select) {
                // Flips the state through the adapter rather than the model, so onChecked runs and
                // the all-checked flag is recomputed.
                setChecked(adapterPosition, !getModel<UserModel>().checked)
            }
            // Runs per item. It sets isToggle for the item layout and refreshes that item, while
            // the bottom-bar changes run only when the third argument is true.
            onToggle { position, isEditMode, animate ->
                val model = getModel<Any>(position) as? UserModel ?: return@onToggle
                model.isToggle = isEditMode
                model.notifyChange()
                if (animate) {
                    viewBinding.apply {
                        rlEditRv.visibility = if(isEditMode) View.VISIBLE else View.GONE
                        if(isEditMode) {
                            ibManageUser.setImageResource(R.drawable.delete_user)
                        }else {
                            ibManageUser.setImageResource(R.drawable.add_user)
                        }
                        tvSelectNumber.text = "已选择${checkedCount}项"
                        // Leaving manage mode unchecks everything. For example, with 3 users
                        // checked the label first shows 3 and is then rewritten to show 0.
                        if(!isEditMode) {
                            checkedAll( false)
                            tvSelectNumber.text = "已选择${checkedCount}项"
                        }
                    }
                }
            }
            // Mirrors the adapter's checked state into model.checked, which is what the delete
            // loop in clickManageUser tests. The button label offers unselect once every item is
            // checked.
            onChecked { position, checked, allChecked ->
                getModel<UserModel>(position).apply {
                    this.checked = checked
                    notifyChange()
                }
                if (allChecked) {
                    viewBinding.sbtnSelect.text = getString(cn.dorvezo.lib_i18n.R.string.unselect_all)
                } else {
                    viewBinding.sbtnSelect.text = getString(cn.dorvezo.lib_i18n.R.string.common_select_all)
                }
            }

            onBind {
                getBinding<FkUserItemBinding>().m = getModel<UserModel>()

                val userImageView = findView<TestCircleImageView>(R.id.user_image)
                Timber.i("图片子路径 ${getModel<UserModel>().path}")

                val imgPath = "http://${System.getProperty("device.ip", "192.168.100.140")}:8081" + getModel<UserModel>().path
                Timber.i("图片路径 $imgPath")
                // The image server receives the current session id as a Cookie header. LazyHeaders
                // builds it per request.
                val glideUrl :GlideUrl = GlideUrl(imgPath, LazyHeaders.Builder()
                    .addHeader("Cookie", mForkliftViewModel.sid)
                    .build()
                )

                // Tied to the fragment's lifecycle, so pending loads stop with the fragment.
                Glide.with(this@FkAuthFragment).asBitmap()
                    .load(glideUrl).listener(object : RequestListener<Bitmap>{
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Allocates a new bitmap of the same width, height and config and
                            // draws the loaded image into it. The model therefore keeps its own
                            // copy rather than Glide's resource.
                            getModel<UserModel>().bitmap = Bitmap.createBitmap(resource.width, resource.height, resource.config)
                            Timber.i("获取图片参数 ${resource.width} ${resource.height} ${resource.config}")
                            Timber.i("获取图片的byteCount ${resource.byteCount}")
                            Canvas(getModel<UserModel>().bitmap!!).drawBitmap(resource,0f, 0f, null)
                            // Returning false lets Glide still put the image into userImageView.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false leaves failure handling to Glide. The model's bitmap
                            // is not touched.
                            return false
                        }
                    })
                    .into(userImageView)

            }
        }.models = userList

    }


    // 获取认证用户列表数据
    private fun getData() {

        // While the wifi-lost flag is true no request is made, and the current list stays on
        // screen.
        if (mForkliftViewModel.wifiLostEvent.value == true) {
            return
        }

        newShowLoadingExt()
        // The network call runs on the IO dispatcher. Every view change is switched back to Main
        // with withContext.
        lifecycleScope.launch(Dispatchers.IO) {
            val newList = ArrayList<UserModel>()
            newList.apply {
                this.clear()

                if (mForkliftViewModel.sid.isEmpty()) {
                    Timber.i("叉车sid为空")
                } else {
                    Timber.i("叉车sid不为空")
                }

                // An IOException becomes null, so it takes the same failure branch as a
                // non-successful HTTP response. Other exception types are not caught here.
                val response = try {
                    getApiService().getDriverInfoList(mForkliftViewModel.sid)
                } catch (e: IOException) {
                    null
                }
                // A successful response with a null body leaves newList empty, so the grid clears
                // and the count reads 0.
                if (response != null && response.isSuccessful) {
                    response.body()?.let { it ->
                        val list : List<DriverItem> = it.driverinfo.driverlist
                        Timber.i("已有人脸数量 ${list.size}")
                        list.forEach { info ->
                            this.add(
                                UserModel(
                                    info.identity,
                                    info.name,
                                    info.role,
                                    info.phone,
                                    info.path
                                )
                            )
                        }
                    }
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        userList.clear()
                        userList.addAll(newList)
                        viewBinding.tvUserNumber.text = "已有人脸: ${userList.size}张"
                        viewBinding.recyclerView.bindingAdapter.notifyDataSetChanged()
                    }
                }else {
                    // On failure the previous userList and count are kept, and only the loading
                    // dialog is dismissed.
                    withContext(Dispatchers.Main){
                        Timber.i("请求人脸数据失败")
                        dismissLoading()
                    }
                }
            }
        }
    }


    // 点击管理按钮
    private fun clickManage() {
        // Entering manage mode hides the count and the manage button and shows the edit bar.
        // toggle() with no argument flips the current mode.
        viewBinding.tvUserNumber.visibility = View.INVISIBLE
        viewBinding.tvManage.visibility = View.INVISIBLE
        viewBinding.rlEditRv.visibility = View.VISIBLE
        viewBinding.recyclerView.bindingAdapter.toggle()
        // The label offers "select all" when nothing is checked, and "unselect" otherwise.
        if (viewBinding.recyclerView.bindingAdapter.checkedCount == 0) {
            viewBinding.sbtnSelect.text = getString(cn.dorvezo.lib_i18n.R.string.common_select_all)
        } else {
            viewBinding.sbtnSelect.text = getString(cn.dorvezo.lib_i18n.R.string.unselect_all)
        }
    }


    // 全选/全不选
    private fun clickSelect() {
        // When every user is already checked, everything is unchecked; otherwise all are checked.
        // With 2 of 5 checked, checkedAll(true) runs. An empty list gives 0 >= 0, so it unchecks.
        if (viewBinding.recyclerView.bindingAdapter.checkedCount < 0
            || viewBinding.recyclerView.bindingAdapter.checkedCount >= userList.size
        ) {
            viewBinding.sbtnSelect.text = getString(cn.dorvezo.lib_i18n.R.string.common_select_all)
            viewBinding.recyclerView.bindingAdapter.checkedAll(false)
        } else {
            viewBinding.sbtnSelect.text = getString(cn.dorvezo.lib_i18n.R.string.unselect_all)
            viewBinding.recyclerView.bindingAdapter.checkedAll(true)
        }
    }

    // 点击删除或者添加用户按钮
    private fun clickManageUser() {
        // The same button deletes while in manage mode and opens the add screen otherwise.
        if (viewBinding.recyclerView.bindingAdapter.toggleMode) {
            // 删除用户
            viewBinding.recyclerView.bindingAdapter.getCheckedModels<UserModel>()
            // With nothing checked, no request is sent and manage mode stays on.
            if (viewBinding.recyclerView.bindingAdapter.checkedCount == 0) {
                return
            }

            newShowLoadingExt()
            lifecycleScope.launch(Dispatchers.IO) {
                var failName : String = ""
                var requestData = false
                // 遇到第一个删除失败的人脸即停止删除
                for (i in userList.indices) {
                    val user = userList[i]
                    if (user.checked) {
                        Timber.i("删除人脸 ${user.name}")
                        val response = try {
                            getApiService().removeDriverInfo(
                                mForkliftViewModel.sid,
                                RemoveDriverInfoBody(user.name)
                            )
                        } catch (e: IOException) {
                            null
                        }
                        if (response != null && response.isSuccessful) {
                            // The server reports a refused delete as result -1. That is recorded
                            // as a failure just like an HTTP or IO error.
                            if (response.body()!!.result == -1) {
                                failName = user.name
                                break
                            }
                        }else {
                            failName = user.name
                            break
                        }
                    }
                }

                // The list is always fetched again after the delete pass, whether or not a delete
                // failed, so the grid shows the server's state.
                val newList = ArrayList<UserModel>()
                newList.apply {
                    this.clear()
                    val rsp = try {
                        getApiService().getDriverInfoList(mForkliftViewModel.sid)
                    } catch (e: IOException) {
                        null
                    }
                    if (rsp != null && rsp.isSuccessful) {
                        // requestData records whether the refresh succeeded. It decides the second
                        // toast.
                        requestData = true
                        rsp.body()?.let { it ->
                            val list : List<DriverItem> = it.driverinfo.driverlist
                            Timber.i("已有人脸数量 ${list.size}")
                            list.forEach { info ->
                                this.add(
                                    UserModel(
                                        info.identity,
                                        info.name,
                                        info.role,
                                        info.phone,
                                        info.path
                                    )
                                )
                            }
                        }
                    } else {
                        requestData = false
                    }
                }

                // The failure toast and the refresh toast can both appear. Manage mode is always
                // left afterwards.
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    if (failName.isNotEmpty()) {
                        ToastUtils.show("删除 ${failName} 失败")
                    }
                    if (!requestData) {
                        ToastUtils.show("数据请求失败！")
                    }
                    viewBinding.recyclerView.bindingAdapter.toggle(false)
                    viewBinding.tvUserNumber.visibility = View.VISIBLE
                    viewBinding.tvManage.visibility = View.VISIBLE
                    // If the refresh failed, newList is empty, so the grid is cleared and the
                    // count shows 0.
                    userList.clear()
                    userList.addAll(newList)
                    viewBinding.tvUserNumber.text = "已有人脸: ${userList.size}张"
                    viewBinding.recyclerView.bindingAdapter.notifyDataSetChanged()
                }

            }
        } else {
            // 添加用户
            Timber.i("进入编辑页面")
            // ADD mode and a cleared desBitmap make the edit screen start with no user data and no
            // image.
            mForkliftViewModel.editMode = EditMode.ADD
            mForkliftViewModel.desBitmap = null
            nav().navigate(R.id.action_fkMain_to_fkEditUser)
        }
    }

}

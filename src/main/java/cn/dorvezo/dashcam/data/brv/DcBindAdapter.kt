/*
 * Supplies data-binding adapters that map a FilelistCheckModel's numeric downloadStatus2 code to
 * an ImageView icon and a LinearLayout's visibility. Layouts that use the downloadStatus and
 * downloadUiVisual attributes call these adapters.
 */
package cn.dorvezo.dashcam.data.brv

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.databinding.BindingAdapter

import cn.dorvezo.dashcam.R

import kotlin.jvm.JvmStatic

object DcBindAdapter {

    @JvmStatic
    @BindingAdapter("downloadStatus")
    fun setImageDownloadStatus(view: ImageView, model: FilelistCheckModel){
        // Codes 0 to 2 share the cancel icon. Any code outside 0 to 4 leaves the current image
        // unchanged.
        when(model.downloadStatus2){
            0 -> {
                //等待
                view.setImageResource(R.drawable.dc_filelist_rv_cancel_ic)
            }
            1->{
                //开始下载
                view.setImageResource(R.drawable.dc_filelist_rv_cancel_ic)
            }
            2 -> {
                //下载中
                view.setImageResource(R.drawable.dc_filelist_rv_cancel_ic)
            }
            3->{
                //下载完成
                view.setImageResource(R.drawable.dc_filelist_rv_success_ic)
            }
            4->{
                //异常
                view.setImageResource(R.drawable.dc_filelist_rv_error_ic)
            }
        }
    }


    @JvmStatic
    @BindingAdapter("downloadUiVisual")
    fun setDownloadUIVisual(
        layout: LinearLayout,
        model: FilelistCheckModel
    ){

        // A true visibility flag hides the layout whatever the status is, and INVISIBLE still
        // keeps the layout's space.
        if (model.visibility){
            layout.visibility = View.INVISIBLE
        }else{
            when(model.downloadStatus2){
                0 -> {
                    //等待
                    layout.visibility = View.INVISIBLE
                }
                // Any other code leaves the layout's earlier visibility as it was.
                1, 2, 3,4 ->{
                    layout.visibility = View.VISIBLE
                }
            }
        }
    }

}

/*
 * Builds and shows a centered confirmation dialog from the cms_center_dialog layout. The message
 * goes into tv_msg, OK runs the caller's block and then dismisses, and Cancel only dismisses.
 */
package cn.dorvezo.cmsclient.util

import android.content.Context
import android.widget.TextView

import cn.dorvezo.cmsclient.R
import cn.dorvezo.lib_base.base.dialog.BaseDialog

object CmsPopUpWindowUtil {

    //消息弹窗
    fun showCenterDialog(msg:String,block:()->Unit,windowContext:Context){

        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(windowContext)
        builder.setContentView(R.layout.cms_center_dialog)
        // This must stay after setContentView so the layout can be queried, and a null here
        // throws.
        val contentView = builder.getContentView()!!

        val tvMsg = contentView.findViewById<TextView>(R.id.tv_msg)
        val tvOk = contentView.findViewById<TextView>(R.id.tv_ok)
        val tvCancel = contentView.findViewById<TextView>(R.id.tv_cancel)

        tvMsg.text = msg
        tvOk.setOnClickListener {
            block()
            builder.dismiss()
        }
        tvCancel.setOnClickListener {
            builder.dismiss()
        }
        builder.show()
    }




    fun showBottomDialog(){



    }





}

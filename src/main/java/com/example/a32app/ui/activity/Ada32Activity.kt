package com.example.a32app.ui.activity

import android.os.Bundle

import cn.dorvezo.lib_base.base.activity.BaseActivity
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

import com.example.a32app.databinding.ActivityAda32Binding

class Ada32Activity : BaseActivity<BaseViewModel,ActivityAda32Binding>(){
    override fun initView(savedInstanceState: Bundle?) {
    }

    companion object {
        /**
         * Extra key for the SSID; use this constant wherever the value is written or read.
         */
        const val AC_SSID: String = "ac_ssid"
    }


}

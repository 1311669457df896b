/*
 * Hosts the A32 screens and stores the SSID from the launching intent in an activity-scoped
 * ADA32ViewModel, where fragments scoped to this activity read it.
 */
package com.example.a32app.ui.activity

import android.os.Bundle
import androidx.activity.viewModels

import cn.dorvezo.lib_base.base.activity.BaseActivity
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

import com.example.a32app.databinding.ActivityAda32Binding
import com.example.a32app.viewmodel.state.ADA32ViewModel

class Ada32Activity : BaseActivity<BaseViewModel,ActivityAda32Binding>(){
    private val mADA32ViewModel: ADA32ViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string.
        mADA32ViewModel.ssid = intent.getStringExtra(AC_SSID) ?: ""
    }

    companion object {
        const val AC_SSID: String = "ac_ssid"
    }


}

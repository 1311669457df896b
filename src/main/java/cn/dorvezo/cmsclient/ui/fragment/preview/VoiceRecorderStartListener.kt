/*
 * Shows a toast once the voice recorder reports it has started, confirming the talk connection to
 * the user.
 */
package cn.dorvezo.cmsclient.ui.fragment.preview

import com.hjq.toast.ToastUtils

import dorvezo.kato.vv.VoiceRecorder

/** m_voiceRecorder.setOnStateChangeListener — voice talk connection started. */
class VoiceRecorderStartListener : VoiceRecorder.OnStateChangeListener {
    override
    fun start() {
        ToastUtils.show("Voice connection successful")
    }
}

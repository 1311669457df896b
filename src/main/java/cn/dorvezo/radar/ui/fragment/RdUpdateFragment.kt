/*
 * Lists the .bin files in the radar directory and, once the user confirms one, streams it to the
 * radar through RadarClient as an update. Tapping an item opens a confirm dialog. Its positive
 * action shows a loading view and, on the IO dispatcher, calls tryToStartUpdate and then
 * readFileAndSend. It then switches to the main thread to dismiss the loading view and report the
 * result. readFileAndSend cuts the file into 256-byte frames, appends a 16-bit checksum and a
 * frame number, and after each send waits for MREADY or MDONE. isHwFPGA is read by both
 * tryToStartUpdate and the framing, and packet_sum is reset on every call to readFileAndSend.
 */
package cn.dorvezo.radar.ui.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_i18n.R as I18nR
import cn.dorvezo.radar.R
import cn.dorvezo.radar.app.network.RadarClient
import cn.dorvezo.radar.databinding.RdUpdateFilelistRvItemBinding
import cn.dorvezo.radar.databinding.RdUpdateFragmentBinding
import cn.dorvezo.radar.ui.activity.RadarActivity
import cn.dorvezo.radar.viewmodel.RadarViewModel
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.bar.TitleBar
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class RdUpdateFragment : BaseFragment<BaseViewModel, RdUpdateFragmentBinding>() {
    /**
     * Scoped to the hosting activity so the instance is shared with it; the cast throws if the
     * fragment sits in any other activity.
     */
    private val mRadarViewModel: RadarViewModel by viewModels(ownerProducer = { activity as RadarActivity })
    private val NORMAL_PACKET_SUM = 1438
    private val PSA25_PACKET_SUM = 1996
    /**
     * Frame limit for the current transfer; readFileAndSend overwrites it from the file name
     * before sending.
     */
    private var packet_sum = 1438

    /**
     * Passed to tryToStartUpdate; in readFileAndSend it also makes frames fill to 256 bytes,
     * bit-reverses every byte and drops the last-frame marker.
     */
    var isHwFPGA: Boolean = false
    /**
     * Backs the adapter's models and is filled by getData.
     */
    private val fileList = ArrayList<String>()

    override fun initView(savedInstanceState: Bundle?) {
        initListener()
        initRv()
    }


    private fun initListener() {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
    }

    fun handleOnBack() {
        // Navigates up only while the current destination is this fragment, so a repeated tap
        // after leaving does not pop a second destination.
        nav().currentDestination?.let { dist ->
            if (dist.id == R.id.rdUpdateFragment) {
                nav().navigateUp()
            }
        }
    }


    private fun initRv() {
        val rv: RecyclerView = viewBinding.recyclerView

        rv.linear().setup {
            addType<String> { R.layout.rd_update_filelist_rv_item }
            onClick(R.id.item) {
                val filename: String = getModel<String>()
                val msg = "Update $filename?"
                val negative = getString(I18nR.string.common_cancel)
                val positive = getString(I18nR.string.common_confirm)
                // Not cancelable, so the dialog closes only through a button; the negative one
                // starts nothing.
                this@RdUpdateFragment.showMessage(
                    message = msg,
                    positiveButtonText = positive,
                    positiveAction = {
                        this@RdUpdateFragment.newShowLoadingExt()
                        lifecycleScope.launch(Dispatchers.IO) {
                            //进入升级模式，并连接服务器
                            if (RadarClient.client.tryToStartUpdate(isHwFPGA) == 0) {
                                // Runs the blocking frame loop on the IO thread; the result is -1
                                // on any failure or exception, and 0 only when the radar answered
                                // MDONE.
                                val result = readFileAndSend(filename)
                                // A connectState of 0 after the transfer ends the flow quietly:
                                // the loading view is dismissed and no result dialog is shown.
                                if (RadarClient.client.connectState == 0) {
                                    withContext(Dispatchers.Main) {
                                        this@RdUpdateFragment.dismissLoading()
                                    }
                                    return@launch
                                }
                                if (result >= 0) {
                                    withContext(Dispatchers.Main) {
                                        this@RdUpdateFragment.dismissLoading()
                                        val msg = getString(I18nR.string.R_RVC_updateSuccess)
                                        val positive: String = getString(I18nR.string.common_ok)
                                        this@RdUpdateFragment.showMessage(
                                            message = msg,
                                            positiveButtonText = positive
                                        )
                                    }
                                } else {
                                    withContext(Dispatchers.Main) {
                                        this@RdUpdateFragment.dismissLoading()
                                        val msg = getString(I18nR.string.R_RVC_updateFail)
                                        val positive: String = getString(I18nR.string.common_ok)
                                        showMessage(message = msg, positiveButtonText = positive)
                                    }

                                }
                            } else {
                                // tryToStartUpdate returned non-zero, so the file is never read
                                // and the failure dialog is shown.
                                withContext(Dispatchers.Main) {
                                    this@RdUpdateFragment.dismissLoading()
                                    val msg = getString(I18nR.string.R_RVC_updateFail)//升级失败
                                    val positive: String = getString(I18nR.string.common_ok)
                                    this@RdUpdateFragment.showMessage(
                                        message = msg,
                                        positiveButtonText = positive
                                    )
                                }
                            }

                        }
                    },
                    negativeButtonText = negative,
                    cancelable = false
                )
            }
            onBind {
                getBinding<RdUpdateFilelistRvItemBinding>().m = getModel<String>()
            }
        }.models = fileList

        getData()
    }

    private fun getData() {
        val rootPath = BaseApp.radarDir
        val rootFile = File(rootPath)
        // If listFiles returns null, for example when the directory is missing, the list stays
        // empty.
        val files = rootFile.listFiles() ?: return
        for (i in files.indices) {
            val name: String = files[i].name
            // The text after the last dot must equal bin exactly and is case-sensitive; a name
            // with no dot is compared whole.
            val suf: String = name.substring(name.lastIndexOf(".") + 1)
            if (suf == "bin") {
                fileList.add(files[i].name)
            }
        }
    }

    /**
     * param srcFile 要向后备发送的文件名
     * return 执行结果 -1:发送失败<br></br>0:向后备发送文件完成
     * 发送升级文件
     */
     fun readFileAndSend(srcFile: String): Int {
        var openedStream: FileInputStream? = null
        try {
            // Names containing PSA24 allow 1438 frames; every other name allows 1996.
            packet_sum = if (srcFile.contains("PSA24")) {
                NORMAL_PACKET_SUM
            } else PSA25_PACKET_SUM
            val inFile: File = File(File(BaseApp.radarDir), srcFile)
            val fileInputStream: FileInputStream = inFile.inputStream()
            openedStream = fileInputStream
            var resultCode: Int = -1
            // 260 bytes: 256 payload bytes, then two checksum bytes and two frame-number bytes.
            val tmpData = ByteArray(4 * 65)
            var frameSelfCheckValue: Int
            // Prefilled with 0xFF so a short final frame is padded with 0xFF.
            val readBuf = ByteArray(256 * 1) { 0xFF.toByte() }
            var frameIndex = 0
            var readLen = 0
            while (true) {
                // In FPGA mode reads keep accumulating until a full 256-byte frame is buffered or
                // the file has no more bytes; otherwise a short read is sent at once, with its
                // unfilled tail still 0xFF.
                val readReal: Int = fileInputStream.read(readBuf, readLen, 256 - readLen)
                // At end of file read returns -1, which jumps to the final break. The requested
                // length is never zero, because readLen is below 256 here.
                if (readReal > 0) {
                    readLen += readReal
                    if (readLen < 256 && isHwFPGA && fileInputStream.available() > 0) {
                        continue
                    }
                    // Sum of the 256 bytes as unsigned values after any bit reversal; a frame of
                    // all 0xFF gives 256 × 255 = 65280 (0xFF00).
                    frameSelfCheckValue = 0
                    for (i in 0 until 256) {
                        if (isHwFPGA) {
                            tmpData[i] = processByte(readBuf[i])
                        } else {
                            tmpData[i] = readBuf[i]
                        }
                        frameSelfCheckValue = frameSelfCheckValue + (tmpData[i].toInt() and 0xFF)
                    }
                    // Refilled so the next frame's unread tail is padding rather than this frame's
                    // data.
                    for (i in readBuf.indices) {
                        readBuf[i] = 0xFF.toByte()
                    }
                    var byte: ByteArray
                    byte = intToByteArray(frameSelfCheckValue)
                    // Only the low 16 bits are sent, big-endian: checksum 65280 gives 0xFF, 0x00,
                    // and frame 300 gives 0x01, 0x2C.
                    tmpData[256 * 1] = byte[2]
                    tmpData[256 * 1 + 1] = byte[3]
                    byte = intToByteArray(frameIndex)
                    tmpData[256 * 1 + 2] = byte[2]
                    tmpData[256 * 1 + 3] = byte[3]
                    // In non-FPGA mode, the frame read when no bytes remain gets frame number
                    // 0xFFFF as the last-frame marker.
                    if (isHwFPGA == false && fileInputStream.available() == 0) { //最后一帧
                        tmpData[256 * 1 + 2] = 0xFF.toByte()
                        tmpData[256 * 1 + 3] = 0xFF.toByte()
                    }
                    Timber.tag("Radar Update")
                        .d("readFileAndSend: $frameIndex")
                    var cmdStr: String
                    // Repeats the send until a reply is MREADY or MDONE, or until the final wait
                    // fails. A reply that matches neither after all 20 waits resends the same
                    // frame.
                    while (true) {
                        //发送文件协议信息
                        cmdStr = RadarClient.client.tryToSendPacket(tmpData)
                        if (cmdStr.compareTo("MREADY") != 0 && cmdStr.compareTo("MDONE") != 0) {
                            //最多等待20次雷达响应
                            var sendRet = -1
                            // After each successful wait the reply text is taken from commandBuf;
                            // polling stops early only on MREADY or MDONE.
                            for (num in 0..19) {
                                sendRet = RadarClient.client.wait_for_response_not_clear(500, "wait response")
                                if (sendRet >= 0) {
                                    cmdStr = String(
                                        RadarClient.client.commandBuf,
                                        0,
                                        RadarClient.client.commandBufLen
                                    )
                                    //判断雷达当前的状态，由于涉及到重连，所以需要一直验证
                                    if (cmdStr.compareTo("MREADY") == 0 ||
                                        cmdStr.compareTo("MDONE") == 0
                                    ) {
                                        break
                                    }
                                }
                            }
                            // Clears the receive flag whichever way polling ended, before the next
                            // send.
                            RadarClient.client.setRecvFlag_Null()
                            //未成功获取到响应，返回错误
                            if (sendRet < 0) {
                                // Only the last wait's result is checked here, so a failed final
                                // wait aborts with -1 even if earlier waits got replies.
                                resultCode = -1
                                break
                            }
                        }
                        //雷达准备好了, 发送包的内容到雷达端
                        if (cmdStr.compareTo("MREADY") == 0) {
                            resultCode = 1
                            // The number advances only after MREADY, so a resent frame keeps its
                            // number.
                            frameIndex++ //帧编号加1
                            break
                        }
                        //升级ok
                        if (cmdStr.compareTo("MDONE") == 0) {
                            // The only path to a 0 result; the outer loop then stops even if file
                            // bytes remain.
                            resultCode = 0
                            break
                        }
                    }
                    //3.数据包发送成功后,发送数据包中的实际数据 , 如果还存在剩余,尝试继续发送
                    if (resultCode == 1 &&  //文件还有剩余
                        frameIndex < packet_sum
                    ) {
                        // Reset so the next read fills the buffer from its start.
                        readLen = 0         //读取长度置零
                        continue
                    }
                }
                // Reached at end of file, after a failed reply, on MDONE, or once frameIndex
                // reaches packet_sum; every case except MDONE returns -1.
                break
            }
            fileInputStream.close()
            return if (resultCode != 0) {
                -1 //错误
            } else {
                0   //发送完成
            }
        } catch (e: Exception) {
            Timber.tag("readFileAndSend:").d(e)
            // Closes the stream if it was opened and ignores any error from close.
            runCatching { openedStream?.close() }
            return -1
        }


    }

    fun intToByteArray(a: Int): ByteArray {
        // Big-endian order: 0x12345678 becomes 0x12, 0x34, 0x56, 0x78.
        return byteArrayOf(
            (a shr 24 and 0xFF).toByte(),
            (a shr 16 and 0xFF).toByte(),
            (a shr 8 and 0xFF).toByte(),
            (a and 0xFF).toByte()
        )
    }

    /**
     * 字节按位反转
     */
    private fun processByte(ob: Byte): Byte {
        // Bit i of the input sets bit 7−i of the result, so 0x01 becomes 0x80 and 0x0B (00001011)
        // becomes 0xD0 (11010000).
        var a: Byte = 0x00
        for (i in 7 downTo 0) {
            // The mask isolates bit i, so sign extension of a negative byte cannot change the
            // test. Each added bit is distinct, so the sum stays exact after the Byte conversion
            // even once bit 7 is set.
            if ((1 shl i) and ob.toInt() > 0) {
                a = ((1 shl (7 - i)) + a).toByte()
            }
        }
        return a
    }
}

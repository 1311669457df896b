/*
 * Plays back recorded dash-cam clips on up to four camera channels, each shown by a
 * DcSingleRecordFragment placed in one cell of a grid layout. initView turns the view model's
 * recording list into videosInfo and opens the first clip. It also picks the first channel that
 * has a URL to drive the seek bar. Every channel's ResultReceiver forwards play positions to
 * dealPlaySecEvent, but only the channel in mProgressChannel moves the progress. Seeking, pausing,
 * resuming and double-click window switching rebuild stream URLs by replacing everything after the
 * last '=' with a yyyyMMddHHmmss begin time. Going back closes all channels and polls the view
 * model's close counter before navigating up.
 */
package cn.dorvezo.dashcam.ui.fragment.playback

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.data.bean.LiveVideoInfo
import cn.dorvezo.dashcam.databinding.DcPlayRecordFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import java.util.Calendar
import java.util.Formatter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 回放页
 */
class DcPlayRecordFragment : BaseFragment<BaseViewModel, DcPlayRecordFragmentBinding>(),
	SeekBar.OnSeekBarChangeListener, DcSingleRecordFragment.OnDoubleClickListener {
	
	/**
	 * Scoped to the hosting activity, so this is the activity's instance rather than one owned by
	 * this fragment; the cast fails if the host is not a DashCamActivity.
	 */
	internal val mDashCamViewModel: DashCamViewModel by viewModels({ activity as DashCamActivity })
	
	/**
	 * Its max is the current clip's duration in ms; found in initListener and cleared in
	 * onDestroyView, so later code must tolerate null.
	 */
	private var mSeekBar: SeekBar? = null
	private var mTvPlayedTime: TextView? = null
	/**
	 * Render fragments for channels 1 to 4, null until playRecordVideo first sees a URL for that
	 * channel and set back to null on Wi-Fi loss.
	 */
	var mRenderFrag: DcSingleRecordFragment? = null
	var mRenderFrag2: DcSingleRecordFragment? = null
	var mRenderFrag3: DcSingleRecordFragment? = null
	var mRenderFrag4: DcSingleRecordFragment? = null
	
	// 保存当前界面可放录像视频信息的集合
	private val videosInfo = mutableListOf<LiveVideoInfo>()
	
	// 当前选中的播放录像项的索引
	private var mCurLiveIndex: Int = 0
	
	/**
	 * True between touch start and stop; dealPlaySecEvent drops position reports while set so
	 * playback updates do not move the thumb under the user's finger.
	 */
	private var mIsDragging = false
	// 暂停的时间
	private var mPausedTime = ""
	
	// 是否已暂停
	private var mPaused = false
	
	// 通道1接收播放时间变化的回调
	private lateinit var mRReceiver: ResultReceiver
	
	// 通道2接收播放时间变化的回调
	private lateinit var mRReceiver2: ResultReceiver
	
	// 通道3接收播放时间变化的回调
	private lateinit var mRReceiver3: ResultReceiver
	
	// 通道4接收播放时间变化的回调
	private lateinit var mRReceiver4: ResultReceiver
	
	// 多久后播放下一个的监听
	private lateinit var mAutoPlayNextRunnable: Runnable
	
	// 播放结束
	private var isEnd: Boolean = false
	
	// 用于更新进度条的通道号(1~4)
	private var mProgressChannel = 1
	
	// 四个fragment的id，对应索引1，2，3，4，使用情况即对应不同的id
	private val mFragIdArr = mutableListOf<Int>()
	
	// 是否是大窗口
	private var bigWindowModel = false
	// 当前大窗口id
	private var curBigWindowId = -1
	/**
	 * 当前gridLayout内的fragment是否是大窗口模式的安全锁
	 */
	private val bigWindowModelLock = Any()
	
	// 初始化 view (必须实现)
	override fun initView(savedInstanceState: Bundle?) {
		Timber.tag("回放页面").d("initview")
		mDashCamViewModel.needReAddFrag.value = true
		// 接收播放时间变化的监听
		initRReceiver()
		// 添加监听
		initListener()
		// 准备4个fragment的id集合，更重要的是获得4个gridlayout的id当作集合中的元素
		for (i in 0 until 4) {
			// Index 0 to 3 of mFragIdArr maps to channels 1 to 4; it must be filled before
			// playRecordVideo, which reads mFragIdArr[n], and assumes the grid has at least four
			// children.
			mFragIdArr.add(viewBinding.gridLayout.getChildAt(i).id)
		}
		// Fills videosInfo; the first() calls below throw NoSuchElementException if the view model
		// list is empty.
		initLiveVideoData()
		// 打开通道录像
		playRecordVideo(videosInfo.first())
		
		mCurLiveIndex = 0
		val videoInfo = videosInfo.first()
		// 确定由哪个通道的播放时间更新进度条
		val urlList = mutableListOf(videoInfo.url1, videoInfo.url2, videoInfo.url3, videoInfo.url4)
		// The first channel with a URL drives the seek bar; for a clip with only url2 and url4
		// this picks channel 2, and with no URL the earlier value stays.
		for (i in urlList.indices) {
			if (urlList[i].isNotEmpty()) {
				mProgressChannel = i + 1
				break
			}
		}
		
		mSeekBar?.max = videoInfo.durationMs.toInt()
		mTvPlayedTime?.text = "00:00"
		viewBinding.tvDuration.text = videoInfo.durationStr
		// Playback starts at the first clip, so there is no previous one; next is offered only
		// when more clips exist.
		viewBinding.ivLast.visibility = View.INVISIBLE
		viewBinding.ivNext.visibility = if (videosInfo.size > 1) View.VISIBLE else View.INVISIBLE
	}
	
	// 创建 Observer 监听(按需重写)
	override fun createObserver() {
		mDashCamViewModel.wifiLostEvent.observeInFragment(this, {
			if (it) {
				// Removes every render fragment and clears its field, so a later playRecordVideo
				// would create fresh ones instead of reusing dead streams.
				if (mRenderFrag != null) {
					removeFragment(mRenderFrag!!)
				}
				mRenderFrag = null
				if (mRenderFrag2 != null) {
					removeFragment(mRenderFrag2!!)
				}
				mRenderFrag2 = null
				if (mRenderFrag3 != null) {
					removeFragment(mRenderFrag3!!)
				}
				mRenderFrag3 = null
				if (mRenderFrag4 != null) {
					removeFragment(mRenderFrag4!!)
				}
				mRenderFrag4 = null
			}
		})
		
		// 视频流打开失败时会调用
		mDashCamViewModel.isOpenStreamFail.observeInFragment(this, {
			if (it) {
				// Confirming the dialog closes channels on the IO dispatcher and then navigates
				// back on the main thread; unlike handleOnBack, it does not wait for the close
				// counter.
				showMessage(getString(cn.dorvezo.lib_i18n.R.string.dc_playrecord_fail), positiveAction = {
					newShowLoadingExt()
					lifecycleScope.launch(Dispatchers.IO) {
						closeAllChannel()
						withContext(Dispatchers.Main) {
							finishBackOnMain()
						}
					}
				})
			}
		})
	}
	
	override fun onDestroyView() {
		// Drops the view references with the view; most users reach them through safe calls.
		mSeekBar = null
		mTvPlayedTime = null
		super.onDestroyView()
	}
	
	override fun onDestroy() {
		removeCallbacks()
		super.onDestroy()
	}
	
	override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
		// Only drags update the time label here; dealPlaySecEvent calls updateCurPlayTime itself
		// for playback-driven changes.
		if (!fromUser) return
		updateCurPlayTime(progress)
	}
	
	override fun onStartTrackingTouch(seekBar: SeekBar?) {
		Timber.e("onStartTrackingTouch")
		mIsDragging = true
	}
	
	override fun onStopTrackingTouch(seekBar: SeekBar) {
		// Clears the end flag and cancels a pending auto-advance, so seeking back from the end of
		// a clip keeps playing this clip.
		isEnd = false
		removeCallbacks(mAutoPlayNextRunnable)
		Timber.e("onStopTrackingTouch")
		// 先得到需要拖动到时间，再得到此文件开始时间
		val strArrayA = conversionTime(seekBar.progress).split(":".toRegex())
		val addMin = strArrayA[0].toInt()
		val addSecond = strArrayA[1].toInt()
		var hour = videosInfo[mCurLiveIndex].hour.toInt()
		var min = videosInfo[mCurLiveIndex].min.toInt()
		var sec = videosInfo[mCurLiveIndex].sec.toInt()
		min += addMin
		sec += addSecond
		if (sec >= 60) {
			min += 1
			sec %= 60
		}
		if (min >= 60) {
			hour += 1
			min %= 60
		}
		val hourStr = if (hour < 10) "0$hour" else "$hour"
		val minStr = if (min < 10) "0$min" else "$min"
		val secStr = if (sec < 10) "0$sec" else "$sec"
		val videoInfo = videosInfo[mCurLiveIndex]
		// The begin time is the clip date plus the sought time, 14 digits with no separators.
		val curTimeStr = videoInfo.year + videoInfo.month + videoInfo.day + hourStr + minStr + secStr
		
		// Each URL keeps its prefix up to the last '=' (the BeginTime parameter) and takes the new
		// time; in big-window mode only the enlarged channel is re-pointed, since the others are
		// closed.
		if (videoInfo.url1.isNotEmpty()) {
			var newUrl = videoInfo.url1.substring(0, videoInfo.url1.lastIndexOf('=') + 1)
			newUrl += curTimeStr
			if (bigWindowModel) {
				if (curBigWindowId == mRenderFrag?.id) {
					mRenderFrag?.changeUrl(newUrl)
				}
			} else mRenderFrag?.changeUrl(newUrl)
		}
		if (videoInfo.url2.isNotEmpty()) {
			var newUrl = videoInfo.url2.substring(0, videoInfo.url2.lastIndexOf('=') + 1)
			newUrl += curTimeStr
			if (bigWindowModel) {
				if (curBigWindowId == mRenderFrag2?.id) {
					mRenderFrag2?.changeUrl(newUrl)
				}
			} else mRenderFrag2?.changeUrl(newUrl)
		}
		if (videoInfo.url3.isNotEmpty()) {
			var newUrl = videoInfo.url3.substring(0, videoInfo.url3.lastIndexOf('=') + 1)
			newUrl += curTimeStr
			if (bigWindowModel) {
				if (curBigWindowId == mRenderFrag3?.id) {
					mRenderFrag3?.changeUrl(newUrl)
				}
			} else mRenderFrag3?.changeUrl(newUrl)
		}
		if (videoInfo.url4.isNotEmpty()) {
			var newUrl = videoInfo.url4.substring(0, videoInfo.url4.lastIndexOf('=') + 1)
			newUrl += curTimeStr
			if (bigWindowModel) {
				if (curBigWindowId == mRenderFrag4?.id) {
					mRenderFrag4?.changeUrl(newUrl)
				}
			} else mRenderFrag4?.changeUrl(newUrl)
		}
		mIsDragging = false
	}
	
	// 双击事件的回调
	override fun onDoubleClick(f: DcSingleRecordFragment) {
		// 隐藏其他窗口，让出更多显示空间
		val gridLayout = viewBinding.gridLayout
		// The clicked cell stays visible while every other cell flips between VISIBLE and GONE, so
		// one call collapses the grid and the next restores it; f.id is the id of the container
		// the fragment was added to.
		for (i in 0 until gridLayout.childCount) {
			val child = gridLayout.getChildAt(i)
			if (child.id == f.id) {
				child.visibility = View.VISIBLE
				continue
			}
			if (child.visibility == View.VISIBLE) {
				child.visibility = View.GONE
			} else {
				child.visibility = View.VISIBLE
			}
		}
		
		// Taken before the mode switch so that the enlarged or restored streams continue from the
		// current seek position.
		val curTime = getCurTime()
		var index = 0
		// 小窗口还是拉开显示
		if (!bigWindowModel) {
			curBigWindowId = f.id
			synchronized(bigWindowModelLock) {
				bigWindowModel = true
			}
			// index is the 1-based channel number matching the position in mFragIdArr; the clicked
			// channel is reopened at curTime and becomes the progress source.
			for (element in mFragIdArr) {
				index++
				if (element == f.id) {
					Timber.d("双击：$index")
					val url = getUrl(index, curTime)
					if (url != null) {
						f.changeUrl(url)
					}
					mProgressChannel = index
					break
				}
			}
			// Hidden channels are closed so only the enlarged stream keeps playing.
			if (mRenderFrag != null && mRenderFrag!!.id != f.id) {
				mRenderFrag!!.closeStream()
			}
			if (mRenderFrag2 != null && mRenderFrag2!!.id != f.id) {
				mRenderFrag2!!.closeStream()
			}
			if (mRenderFrag3 != null && mRenderFrag3!!.id != f.id) {
				mRenderFrag3!!.closeStream()
			}
			if (mRenderFrag4 != null && mRenderFrag4!!.id != f.id) {
				mRenderFrag4!!.closeStream()
			}
		}
		// 大窗口回归模式
		else  {
			curBigWindowId = -1
			// getUrl with an empty begin time only tests whether the channel has a file in this
			// clip; the first such channel drives progress again, or channel 1 if none does.
			mProgressChannel = (1..4).firstOrNull { getUrl(it, "") != null } ?: 1
			synchronized(bigWindowModelLock) {
				bigWindowModel = false
			}
			for (element in mFragIdArr) {
				index++
				if (element == f.id) {
					val url = getUrl(index, curTime)
					if (url != null) {
						f.changeUrl(url)
					}
					break
				}
			}
			// Reopens the channels that were hidden at the same time as the clicked one; a channel
			// with no file in this clip stays closed.
			if (mRenderFrag != null && mRenderFrag!!.id != f.id) {
				val url = getUrl(1, curTime)
				if (url != null) {
					mRenderFrag!!.openStream(url)
				}
			}
			if (mRenderFrag2 != null && mRenderFrag2!!.id != f.id) {
				val url = getUrl(2, curTime)
				if (url != null) {
					mRenderFrag2!!.openStream(url)
				}
			}
			if (mRenderFrag3 != null && mRenderFrag3!!.id != f.id) {
				val url = getUrl(3, curTime)
				if (url != null) {
					mRenderFrag3!!.openStream(url)
				}
			}
			if (mRenderFrag4!= null && mRenderFrag4!!.id != f.id) {
				val url = getUrl(4, curTime)
				if (url != null) {
					mRenderFrag4!!.openStream(url)
				}
			}
		}
		// Every stream touched above starts playing, so a paused state is ended and the icon shows
		// pause again.
		if (mPaused) {
			mPaused = false
			viewBinding.ivPauseResume.setImageResource(R.drawable.dc_playback_pause_ic)
		}
	}
	
	override fun onSingleClick(f: DcSingleRecordFragment) {
	
	}
	
	// 处理回放页返回
	fun handleOnBack() {
		Timber.tag("回放页面handleOnBack").d("run")
		// Closing runs off the main thread; frgCount is counted after closeAllChannel, and the
		// loop polls every 50 ms until the counter reaches it; with no render fragments it returns
		// at once.
		newShowLoadingExt()
		lifecycleScope.launch(Dispatchers.IO) {
			closeAllChannel()
			// 要等待对应的数量
			var frgCount = 0
			if (mRenderFrag != null) {
				frgCount++
			}
			if (mRenderFrag2 != null) {
				frgCount++
			}
			if (mRenderFrag3 != null) {
				frgCount++
			}
			if (mRenderFrag4 != null) {
				frgCount++
			}
			while (true) {
				if (mDashCamViewModel.playbackCloseCount.get() >= frgCount) {
					withContext(Dispatchers.Main) {
						finishBackOnMain()
					}
					break
				}
				delay(50)
			}
		}
	}
	
	// 通道关闭后退出回放页
	private fun finishBackOnMain() {
		// Navigation must happen on the main thread, which is why the callers switch with
		// withContext(Dispatchers.Main).
		nav().navigateUp()
	}
	
	// 关闭所有通道
	fun closeAllChannel() {
		// The counter is reset before stopping, so the count handleOnBack waits on starts from
		// zero for this round.
		mDashCamViewModel.playbackCloseCount.set(0)
		mRenderFrag?.stopRending()
		mRenderFrag2?.stopRending()
		mRenderFrag3?.stopRending()
		mRenderFrag4?.stopRending()
	}
	
	// 初始化vide片段信息
	private fun initLiveVideoData() {
		val liveVideoList =
			mDashCamViewModel.liveVideoList
		if (liveVideoList.size > 1) {
			// Sorts the view model's own list in place, newest first by the first channel's file
			// name; each entry must have at least one file in info.
			liveVideoList.sortByDescending { it.info[0].fileName }
		}
		liveVideoList.forEach {
			val calendarFileStamp: Calendar = Calendar.getInstance()
			calendarFileStamp.clear()
			
			Timber.tag("可播放通道数").d(it.info.size.toString())
			// The file name is split on '_': field 0 is a 14-character yyyyMMddHHmmss timestamp,
			// and field 2 is the duration in ms.
			val fileNameInfo = it.info[0].fileName.split("_".toPattern())
			val fileStamp = fileNameInfo[0]
			
			val year = fileStamp.substring(0, 4)
			val month = fileStamp.substring(4, 6)
			val day = fileStamp.substring(6, 8)
			val hour = fileStamp.substring(8, 10)
			val min = fileStamp.substring(10, 12)
			// substring(12) takes the rest of the timestamp, which is two characters for a
			// 14-character stamp.
			val sec = fileStamp.substring(12)
			calendarFileStamp.set(Calendar.YEAR, year.toInt())
			calendarFileStamp.set(Calendar.MONTH, month.toInt() - 1)
			calendarFileStamp.set(Calendar.DAY_OF_MONTH, day.toInt())
			calendarFileStamp.set(Calendar.HOUR, hour.toInt())
			calendarFileStamp.set(Calendar.MINUTE, min.toInt())
			calendarFileStamp.set(Calendar.SECOND, sec.toInt())
			
			val durationMs = fileNameInfo[2].toLong()
			val durationStr = conversionTime(durationMs.toInt())
			Timber.tag("通道1文件时长").d("${durationMs}")
			val durationSplit = durationStr.split(":".toRegex())
			var startTime = hour + ":" + min + ":" + sec
			// End time is start plus duration with carries; for a start of 10:59:30 and 95000 ms
			// ("01:35"), seconds reach 65 and then minutes reach 61, giving 11:01:05.
			var endM = min.toInt() + durationSplit[0].toInt()
			var endS = sec.toInt() + durationSplit[1].toInt()
			var endH = hour.toInt()
			if (endS >= 60) {
				endM += 1
				endS %= 60
			}
			val endSStr = if (endS < 10) "0$endS" else "$endS"
			if (endM >= 60) {
				endH += 1
				endM %= 60
			}
			val endMStr = if (endM < 10) "0$endM" else "$endM"
			val endHStr = if (endH < 10) "0$endH" else "$endH"
			val endTimeStr = endHStr + ":" + endMStr + ":" + endSStr
			// URLs are filled in below per channel; channels missing from info keep the default
			// URL of LiveVideoInfo, which the rest of the code tests with isNotEmpty.
			val videoInfo = LiveVideoInfo(
				startTimeStr = startTime,
				endTimeStr = endTimeStr,
				year = year,
				month = month,
				day = day,
				hour = hour,
				min = min,
				sec = sec,
				durationStr = durationStr,
				durationMs = durationMs
			)
			// Only channel numbers 1 to 4 get a URL; the host comes from the device.ip system
			// property with a fixed fallback. BeginTime is the last parameter, which lets later
			// code swap the time after the final '='.
			it.info.forEach { video ->
				when (video.channelNum) {
					1 -> {
						videoInfo.url1 =
							"rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam1/PlayBackStream?FileName=" + video.fileName + "&BeginTime=" + fileStamp
					}
					2 -> {
						videoInfo.url2 =
							"rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam2/PlayBackStream?FileName=" + video.fileName + "&BeginTime=" + fileStamp
					}
					3 -> {
						videoInfo.url3 =
							"rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam3/PlayBackStream?FileName=" + video.fileName + "&BeginTime=" + fileStamp
					}
					4 -> {
						videoInfo.url4 =
							"rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam4/PlayBackStream?FileName=" + video.fileName + "&BeginTime=" + fileStamp
					}
				}
			}
			videosInfo.add(videoInfo)
		}
		
		// Titles the screen with the first clip's start, in the same format playRecordVideo uses.
		viewBinding.titleBar.title =
			videosInfo.first().year + "-" + videosInfo.first().month + "-" + videosInfo.first().day + " " + videosInfo.first().hour + ":" + videosInfo.first().min + ":" + videosInfo.first().sec
	}
	
	// 播放录像文件
	private fun playRecordVideo(videoInfo: LiveVideoInfo) {
		// The title names the recording played
		viewBinding.titleBar.title = videoInfo.year + "-" + videoInfo.month + "-" + videoInfo.day + " " + videoInfo.hour + ":" + videoInfo.min + ":" + videoInfo.sec
		// 设置URL
		if (videoInfo.url1.isNotEmpty()) {
			// A new fragment is created and added to its holder only once; later calls re-point
			// the existing one, and only the enlarged channel is re-pointed in big-window mode.
			if (mRenderFrag == null) {
				mRenderFrag = DcSingleRecordFragment()
				// The receiver routes this channel's position reports to dealPlaySecEvent, and the
				// listener routes its double-clicks back here.
				mRenderFrag!!.fragmentId = mFragIdArr[0]
				mRenderFrag!!.url = videoInfo.url1
				mRenderFrag!!.channel = "CH1"
				mRenderFrag!!.rReceiver = mRReceiver
				mRenderFrag!!.doubleClickListener = this
				// Added through the activity's fragment manager, the same one removeFragment uses.
				val transaction = requireActivity().supportFragmentManager.beginTransaction()
				transaction.add(R.id.render_holder, mRenderFrag!!)
				transaction.commit()
			} else {
				if (bigWindowModel) {
					if (curBigWindowId == mRenderFrag?.id) {
						mRenderFrag?.changeUrl(videoInfo.url1)
					}
				} else mRenderFrag?.changeUrl(videoInfo.url1)
			}
		} else {
			// A clip without this channel closes its stream but keeps the fragment for later
			// clips.
			mRenderFrag?.closeStream()
		}
		if (videoInfo.url2.isNotEmpty()) {
			if (mRenderFrag2 == null) {
				mRenderFrag2 = DcSingleRecordFragment()
				mRenderFrag2!!.fragmentId = mFragIdArr[1]
				mRenderFrag2!!.url = videoInfo.url2
				mRenderFrag2!!.channel = "CH2"
				mRenderFrag2!!.rReceiver = mRReceiver2
				mRenderFrag2!!.doubleClickListener = this
				val transaction = requireActivity().supportFragmentManager.beginTransaction()
				transaction.add(R.id.render_holder2, mRenderFrag2!!)
				transaction.commit()
			} else {
				if (bigWindowModel) {
					if (curBigWindowId == mRenderFrag2?.id) {
						mRenderFrag2?.changeUrl(videoInfo.url2)
					}
				} else mRenderFrag2?.changeUrl(videoInfo.url2)
			}
		} else {
			mRenderFrag2?.closeStream()
		}
		if (videoInfo.url3.isNotEmpty()) {
			if (mRenderFrag3 == null) {
				mRenderFrag3 = DcSingleRecordFragment()
				mRenderFrag3!!.fragmentId = mFragIdArr[2]
				mRenderFrag3!!.url = videoInfo.url3
				mRenderFrag3!!.channel = "CH3"
				mRenderFrag3!!.rReceiver = mRReceiver3
				mRenderFrag3!!.doubleClickListener = this
				val transaction = requireActivity().supportFragmentManager.beginTransaction()
				transaction.add(R.id.render_holder3, mRenderFrag3!!)
				transaction.commit()
			} else {
				if (bigWindowModel) {
					if (curBigWindowId == mRenderFrag3?.id) {
						mRenderFrag3?.changeUrl(videoInfo.url3)
					}
				} else mRenderFrag3?.changeUrl(videoInfo.url3)
			}
		} else {
			mRenderFrag3?.closeStream()
		}
		if (videoInfo.url4.isNotEmpty()) {
			if (mRenderFrag4 == null) {
				mRenderFrag4 = DcSingleRecordFragment()
				mRenderFrag4!!.fragmentId = mFragIdArr[3]
				mRenderFrag4!!.url = videoInfo.url4
				mRenderFrag4!!.channel = "CH4"
				mRenderFrag4!!.rReceiver = mRReceiver4
				mRenderFrag4!!.doubleClickListener = this
				val transaction = requireActivity().supportFragmentManager.beginTransaction()
				transaction.add(R.id.render_holder4, mRenderFrag4!!)
				transaction.commit()
			} else {
				if (bigWindowModel) {
					if (curBigWindowId == mRenderFrag4?.id) {
						mRenderFrag4?.changeUrl(videoInfo.url4)
					}
				} else mRenderFrag4?.changeUrl(videoInfo.url4)
			}
		} else {
			mRenderFrag4?.closeStream()
		}
	}
	
	// 更新已播放时间显示
	private fun updateCurPlayTime(progress: Int) {
		var hour = videosInfo[mCurLiveIndex].hour.toInt()
		var min = videosInfo[mCurLiveIndex].min.toInt()
		var sec = videosInfo[mCurLiveIndex].sec.toInt()
		val strArrayA = conversionTime(progress).split(":".toRegex())
		val addMin = strArrayA[0].toInt()
		val addSecond = strArrayA[1].toInt()
		// Shows elapsed time within the clip, for example progress 95000 as "01:35"; the lines
		// below add the clip's start time with the same carry rules as getCurTime.
		mTvPlayedTime?.text = beTwoDigits(addMin) + ":" + beTwoDigits(addSecond)
		min += addMin
		sec += addSecond
		if (sec >= 60) {
			min += 1
			sec %= 60
		}
		val secStr = if (sec < 10) "0$sec" else "$sec"
		if (min >= 60) {
			hour += 1
			min %= 60
		}
		val minStr = if (min < 10) "0$min" else "$min"
		val hourStr = if (hour < 10) "0$hour" else "$hour"
	}
	
	// 播放上一个录像文件
	@SingleClick
	private fun clickPrevLiveVideo() {
		Timber.i("播放上一个录像文件 ${videosInfo.size} $mCurLiveIndex")
		isEnd = false
		removeCallbacks(mAutoPlayNextRunnable)
		// Does nothing at the first clip; otherwise it ends any pause, resets the seek bar to the
		// previous clip's duration and reloads every channel through playRecordVideo.
		if (mCurLiveIndex > 0) {
			if (mPaused) {
				mPaused = false
				mPausedTime = ""
				viewBinding.ivPauseResume.setImageResource(R.drawable.dc_playback_pause_ic)
			}
			--mCurLiveIndex
			val liveVideoInfo = videosInfo[mCurLiveIndex]
			if (mSeekBar != null) {
				mSeekBar!!.max = liveVideoInfo.durationMs.toInt()
				mSeekBar!!.progress = 0
			}
			mTvPlayedTime?.text = "00:00"
			viewBinding.tvDuration.text = liveVideoInfo.durationStr
			playRecordVideo(liveVideoInfo)
			if (mCurLiveIndex <= 0) {
				viewBinding.ivLast.visibility = View.INVISIBLE
			}
			viewBinding.ivNext.visibility = View.VISIBLE
		}
	}
	
	// 播放下一个录像文件
	@SingleClick
	private fun clickNextLiveVideo() {
		isEnd = false
		Timber.i("播放下一个录像文件 ${videosInfo.size} $mCurLiveIndex")
		removeCallbacks(mAutoPlayNextRunnable)
		// Mirror of clickPrevLiveVideo, bounded by the last index instead of 0.
		if (mCurLiveIndex < videosInfo.size - 1) {
			if (mPaused) {
				mPaused = false
				mPausedTime = ""
				viewBinding.ivPauseResume.setImageResource(R.drawable.dc_playback_pause_ic)
			}
			++mCurLiveIndex
			val liveVideoInfo = videosInfo[mCurLiveIndex]
			if (mSeekBar != null) {
				mSeekBar!!.max = liveVideoInfo.durationMs.toInt()
				mSeekBar!!.progress = 0
			}
			mTvPlayedTime?.text = "00:00"
			viewBinding.tvDuration.text = liveVideoInfo.durationStr
			playRecordVideo(liveVideoInfo)
			if (mCurLiveIndex >= videosInfo.size - 1) {
				viewBinding.ivNext.visibility = View.INVISIBLE
			}
			viewBinding.ivLast.visibility = View.VISIBLE
		}
	}
	
	// 暂停恢复录像文件
	@SingleClick
	private fun clickPauseResumeLiveVideo() {
		isEnd = false
		removeCallbacks(mAutoPlayNextRunnable)
		// When progress sits at max, after dealPlaySecEvent has ended the clip, the button does
		// nothing.
		if (mSeekBar != null && mSeekBar!!.progress >= mSeekBar!!.max) return
		if (mPaused) {
			// In big-window mode only the enlarged channel reopens, at the time the seek bar now
			// shows, and the hidden ones stay closed.
			if (bigWindowModel) {
				// 大窗口模式下只恢复当前大窗口的通道
				var index = 0
				for (element in mFragIdArr) {
					index++
					if (curBigWindowId == element) {
						val url = getUrl(index, getCurTime())
						if (url != null) {
							when(index) {
								1 -> {mRenderFrag?.openStream(url)}
								2 -> {mRenderFrag2?.openStream(url)}
								3 -> {mRenderFrag3?.openStream(url)}
								else -> {mRenderFrag4?.openStream(url)}
							}
							
						}
						break
					}
				}
			} else {
				// In grid mode every channel with a file reopens at the time saved when pausing.
				val videoInfo = videosInfo[mCurLiveIndex]
				if (videoInfo.url1.isNotEmpty()) {
					var newUrl = videoInfo.url1.substring(0, videoInfo.url1.lastIndexOf('=') + 1)
					newUrl += mPausedTime
					mRenderFrag?.openStream(newUrl)
				}
				if (videoInfo.url2.isNotEmpty()) {
					var newUrl = videoInfo.url2.substring(0, videoInfo.url2.lastIndexOf('=') + 1)
					newUrl += mPausedTime
					mRenderFrag2?.openStream(newUrl)
				}
				if (videoInfo.url3.isNotEmpty()) {
					var newUrl = videoInfo.url3.substring(0, videoInfo.url3.lastIndexOf('=') + 1)
					newUrl += mPausedTime
					mRenderFrag3?.openStream(newUrl)
				}
				if (videoInfo.url4.isNotEmpty()) {
					var newUrl = videoInfo.url4.substring(0, videoInfo.url4.lastIndexOf('=') + 1)
					newUrl += mPausedTime
					mRenderFrag4?.openStream(newUrl)
				}
			}
			mPaused = false
			mPausedTime = ""
			viewBinding.ivPauseResume.setImageResource(R.drawable.dc_playback_pause_ic)
		} else {
			// Pausing closes every stream and remembers the position as a 14-digit begin time for
			// the resume branch.
			mRenderFrag?.closeStream()
			mRenderFrag2?.closeStream()
			mRenderFrag3?.closeStream()
			mRenderFrag4?.closeStream()
			mPausedTime = getCurTime()
			mPaused = true
			viewBinding.ivPauseResume.setImageResource(R.drawable.dc_playback_play_ic)
		}
	}
	
	private fun getCurTime(): String {
		val hour = videosInfo[mCurLiveIndex].hour.toInt()
		val minute = videosInfo[mCurLiveIndex].min.toInt()
		val second = videosInfo[mCurLiveIndex].sec.toInt()
		// Requires mSeekBar, so it is only valid while the view exists; progress 95000 on a clip
		// starting 10:58:40 yields the date followed by 110015.
		val strArr = conversionTime(mSeekBar!!.progress).split(":".toRegex())
		val tpMinute = minute + strArr[0].toInt()
		val tpSecond = second + strArr[1].toInt()
		var endTimeHour = hour
		var endTimeMinute = tpMinute
		var endTimeSecond = tpSecond
		if (endTimeSecond >= 60) {
			endTimeMinute += 1
			endTimeSecond %= 60
		}
		if (endTimeMinute >= 60) {
			endTimeHour += 1
			endTimeMinute %= 60
		}
		val endHMS = if (endTimeHour < 10) "0$endTimeHour" else "$endTimeHour"
		val endMMS = if (endTimeMinute < 10) "0$endTimeMinute" else "$endTimeMinute"
		val endSMS = if (endTimeSecond < 10) "0$endTimeSecond" else "$endTimeSecond"
		val endTimeStr =
			videosInfo[mCurLiveIndex].year + videosInfo[mCurLiveIndex].month + videosInfo[mCurLiveIndex].day + endHMS + endMMS + endSMS
		
		return endTimeStr
	}
	
	/**
	 * Returns the current clip's URL for channel 1 to 4 with its begin time replaced; it returns
	 * null when that channel has no file or the index is out of range.
	 */
	private fun getUrl(index: Int, beginTime: String): String? {
		val videoInfo = videosInfo[mCurLiveIndex]
		when(index) {
			1 -> {
				if (videoInfo.url1.isNotEmpty()) {
					var newUrl = videoInfo.url1.substring(0, videoInfo.url1.lastIndexOf('=') + 1)
					newUrl += beginTime
					return newUrl
				}
			}
			2 -> {
				if (videoInfo.url2.isNotEmpty()) {
					var newUrl = videoInfo.url2.substring(0, videoInfo.url2.lastIndexOf('=') + 1)
					newUrl += beginTime
					return newUrl
				}
			}
			3 -> {
				if (videoInfo.url3.isNotEmpty()) {
					var newUrl = videoInfo.url3.substring(0, videoInfo.url3.lastIndexOf('=') + 1)
					newUrl += beginTime
					return newUrl
				}
			}
			4 -> {
				if (videoInfo.url4.isNotEmpty()) {
					var newUrl = videoInfo.url4.substring(0, videoInfo.url4.lastIndexOf('=') + 1)
					newUrl += beginTime
					return newUrl
				}
			}
		}
		return null
	}
	
	private fun conversionTime(time: Int): String {
		val formatter = Formatter(Locale.getDefault())
		// Drops the milliseconds; 95000 gives "01:35" and 3725000 gives "1:02:05", whose first two
		// fields no longer mean minutes and seconds.
		var totalSeconds = time / 1000
		val seconds = totalSeconds % 60
		val minutes = totalSeconds / 60 % 60
		val hours = totalSeconds / 3600
		return if (hours > 0) {
			formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
		} else {
			formatter.format("%02d:%02d", minutes, seconds).toString()
		}
	}
	
	private fun removeFragment(fragment: Fragment) {
		val fm = requireActivity().supportFragmentManager
		val ft = fm.beginTransaction()
		ft.remove(fragment)
		ft.commit()
	}
	
	private fun dealPlaySecEvent(channel: Int, resultData: Bundle?) {
		// Ignores reports during a drag; the bundle's value divided by 1000 is treated as a
		// seek-bar progress value.
		if (mIsDragging || resultData == null) return
		// 当前播放秒数
		var currentTimestamp = resultData.getLong("file_played_second") / 1000
		if (mSeekBar == null) return
		// A report behind the bar resets it to 0, so the check below snaps forward to the report;
		// progress 30000 with a report of 10000 becomes 10000.
		if ((currentTimestamp - mSeekBar!!.progress) < 0L) {
			mSeekBar!!.progress = 0
		}
		val progressDiff = currentTimestamp - mSeekBar!!.progress
		// Gaps of 500 or less are ignored, so the bar moves in steps rather than on every report.
		if (progressDiff > 500L) {
			mSeekBar!!.progress = currentTimestamp.toInt()
		}
		Timber.tag("通道$channel filePlayerClient更新时刻").d("$currentTimestamp")
		// Within 2000 of max, for example at 58000 on a 60000 bar, the clip counts as finished;
		// isEnd makes this run once per clip, closing all streams and then either announcing the
		// end or scheduling the next clip after 3000 ms.
		if (currentTimestamp >= (mSeekBar!!.max - 2_000)) {
			if (!isEnd) {
				isEnd = true
				mTvPlayedTime?.text = "00:00"
				mSeekBar!!.progress = mSeekBar!!.max
				mRenderFrag?.closeStream()
				mRenderFrag2?.closeStream()
				mRenderFrag3?.closeStream()
				mRenderFrag4?.closeStream()
				if (mCurLiveIndex >= videosInfo.size - 1) {
					// 所有文件播放结束
					Timber.e("所选全部文件已播放结束")
					ToastUtils.show(cn.dorvezo.lib_i18n.R.string.dc_playrecord_all_play_finish)
				} else {
					ToastUtils.show(cn.dorvezo.lib_i18n.R.string.dc_playrecord_auto_play_next)
					postDelayed(mAutoPlayNextRunnable, 3_000)
				}
			}
		} else if (progressDiff > 500L) {
			updateCurPlayTime(mSeekBar!!.progress)
		}
	}
	
	private fun initRReceiver() {
		// 通道1接收端
		mRReceiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
			override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
				super.onReceiveResult(resultCode, resultData)
				synchronized(this@DcPlayRecordFragment) {
					if (mProgressChannel != 1) return
				}
				if (resultCode == 0x2B66) {
					dealPlaySecEvent(1, resultData)
				}
			}
		}
		// 通道2接收端
		mRReceiver2 = object : ResultReceiver(Handler(Looper.getMainLooper())) {
			override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
				super.onReceiveResult(resultCode, resultData)
				synchronized(this@DcPlayRecordFragment) {
					if (mProgressChannel != 2) return
				}
				if (resultCode == 0x2B66) {
					dealPlaySecEvent(2, resultData)
				}
			}
		}
		// 通道3接收端
		mRReceiver3 = object : ResultReceiver(Handler(Looper.getMainLooper())) {
			override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
				super.onReceiveResult(resultCode, resultData)
				synchronized(this@DcPlayRecordFragment) {
					if (mProgressChannel != 3) return
				}
				if (resultCode == 0x2B66) {
					dealPlaySecEvent(3, resultData)
				}
			}
		}
		// 通道4接收端
		mRReceiver4 = object : ResultReceiver(Handler(Looper.getMainLooper())) {
			override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
				super.onReceiveResult(resultCode, resultData)
				synchronized(this@DcPlayRecordFragment) {
					if (mProgressChannel != 4) return
				}
				if (resultCode == 0x2B66) {
					dealPlaySecEvent(4, resultData)
				}
			}
		}
		
		// Posted only by dealPlaySecEvent when a later clip exists, so the index increment stays
		// in range; it picks the new progress channel before reloading all channels.
		mAutoPlayNextRunnable = Runnable {
			isEnd = false
			
			++mCurLiveIndex
			Timber.tag("当前回放录像标号").d("$mCurLiveIndex")
			val liveVideoInfo = videosInfo[mCurLiveIndex]
			// 确定由哪个通道的播放时间更新进度条
			val urlList = mutableListOf(liveVideoInfo.url1, liveVideoInfo.url2, liveVideoInfo.url3, liveVideoInfo.url4)
			for (i in urlList.indices) {
				if (urlList[i].isNotEmpty()) {
					mProgressChannel = i + 1
					break
				}
			}
			
			playRecordVideo(liveVideoInfo)
			mSeekBar?.max = liveVideoInfo.durationMs.toInt()
			mSeekBar?.progress = 0
			mTvPlayedTime?.text = "00:00"
			viewBinding.tvDuration.text = liveVideoInfo.durationStr
			if (mCurLiveIndex >= videosInfo.size - 1) {
				viewBinding.ivNext.visibility = View.INVISIBLE
			}
			viewBinding.ivLast.visibility = View.VISIBLE
		}
	}
	
	private fun initListener() {
		// 拖动监听
		mSeekBar = requireView().findViewById(R.id.seek_bar)
		mSeekBar?.setOnSeekBarChangeListener(this@DcPlayRecordFragment)
		// 播放时间显示
		mTvPlayedTime = requireView().findViewById(R.id.tv_playtime)
		// 标题栏返回键监听
		viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
			override fun onLeftClick(titleBar: TitleBar) {
				handleOnBack()
			}
		})
		// 播放上一个录像
		viewBinding.ivLast.setOnClickListener {
			clickPrevLiveVideo()
		}
		// 播放下一个录像
		viewBinding.ivNext.setOnClickListener {
			clickNextLiveVideo()
		}
		// 暂停/恢复播放
		viewBinding.ivPauseResume.setOnClickListener {
			clickPauseResumeLiveVideo()
		}
	}
	
	private fun beTwoDigits(num: Int): String {
		// Pads 0 to 9 with a leading zero; larger values are returned as they are.
		return if (num < 10) "0$num" else "$num"
	}
}

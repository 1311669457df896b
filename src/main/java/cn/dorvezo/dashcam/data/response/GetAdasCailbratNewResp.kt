package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

//正在校准中时候
data class GetAdasCailbratNewResp(@SerializedName("System") val system: AdasSystemNewBody)

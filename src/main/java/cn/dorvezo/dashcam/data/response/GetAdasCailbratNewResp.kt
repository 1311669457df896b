package cn.dorvezo.dashcam.data.response

//正在校准中时候
data class GetAdasCailbratNewResp(val System: AdasSystemNewBody)

package cn.dorvezo.vehicleviewer.data.respository

data class UpdateFileResponse(
    val UserName: String,
    val UpdateFileList: List<UpdateFileItem>
)

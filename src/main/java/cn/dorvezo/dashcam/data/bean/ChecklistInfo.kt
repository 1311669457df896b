package cn.dorvezo.dashcam.data.bean

//Checklist
data class ChecklistInfo(
	val CompanyName: String,
	val Department: String,
	val CheckListName: String, //检查项 名称
	val Operator: String,
	val DateTime: String,
	val DeviceId: String,
	val QuestionsArray: List<CheckItemInfo>
)

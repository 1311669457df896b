/*
 * Holds exactly one DvrIdentification as its only property.
 */
package cn.dorvezo.vehicleviewer.data.respository

data class DVRResponse(
    val dvrIdentification: DvrIdentification
)

/*
 * Inserts a StreamVisInfo row through the app database DAO, using the fragment's context.
 */
package cn.dorvezo.streamvis.ui.fragment.play

import cn.dorvezo.lib_db.entity.StreamVisInfo
import cn.dorvezo.lib_db.manager.AppDataBase

internal fun SvPlayFragment.saveStreamVisInfo(streamVisInfo: StreamVisInfo) {
    AppDataBase.getDatabase(requireContext()).streamVisInfoDao().insertStreamVisInfo(streamVisInfo)
}

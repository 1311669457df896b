/*
 * Two fragment extensions show modal filter dialogs, one for channels and one for file types. Each
 * dialog lists checkable models in a RecyclerView set up with BRV. Tapping a row toggles it
 * through the adapter's checked mechanism, and the onChecked callback writes the flag back into
 * the model, refreshes the row and enables Done only while something is checked. Done passes the
 * selection to the optional callback and closes the dialog, while the back icon closes it without
 * calling back. The models passed in are changed in place.
 */
package cn.dorvezo.cmsclient.ui.fragment.playback

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.data.brv.playback.ChannelFilterCheckModel
import cn.dorvezo.cmsclient.data.brv.playback.FileTypeFilterCheckedModel
import cn.dorvezo.cmsclient.databinding.CmsFilesearchChannelFilterItemBinding
import cn.dorvezo.cmsclient.databinding.CmsFilesearchFiletypeFilterItemBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.drake.brv.utils.getBindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.shape.view.ShapeButton

fun CmsFileSearchFragment.showChannelFilterDialog(
    models: List<ChannelFilterCheckModel>,
    doneAction: ((List<Int>) -> Unit)? = null
) {
    val dialog = MaterialDialog(requireActivity(), ModalDialog).show {
        customView(R.layout.cms_filesearch_channel_filter_layout)
        // Tying the dialog to the fragment's view lifecycle owner lets it go away together with
        // the fragment's view.
        lifecycleOwner(this@showChannelFilterDialog.viewLifecycleOwner)
    }
    val customView = dialog.getCustomView()
    val rv = customView.findViewById<RecyclerView>(R.id.recycler_view)
    val backView = customView.findViewById<ImageView>(R.id.iv_back)
    val doneButton = customView.findViewById<ShapeButton>(R.id.btn_done)
    backView.setOnClickListener {
        dialog.cancel()
    }
    // Done is enabled up front if any incoming model is already checked, because onChecked only
    // runs on later toggles.
    for (i in 0 until models.size) {
        if (models[i].checked) {
            doneButton.isEnabled = true
            break
        }
    }
    doneButton.setOnClickListener {
        // This passes the adapter's checked positions, which are row indices into models, not the
        // models themselves.
        doneAction?.invoke(rv.getBindingAdapter().checkedPosition)
        dialog.cancel()
    }
    rv.linear().setup {
        addType<ChannelFilterCheckModel>(R.layout.cms_filesearch_channel_filter_item)
        onClick(R.id.item) {
            // The toggle goes through setChecked instead of flipping the model directly, so the
            // adapter's checkedPosition and checkedCount stay in step and onChecked fires.
            setChecked(adapterPosition, !getModel<ChannelFilterCheckModel>().checked)
        }
        onChecked { position, checked, allChecked ->
            val model = getModel<ChannelFilterCheckModel>(position)
            model.checked = checked
            model.notifyChange()
            // checkedCount counts the adapter's checked positions, so unchecking the last checked
            // row disables Done again.
            doneButton.isEnabled = rv.getBindingAdapter().checkedCount > 0
        }
        onBind {
            getBinding<CmsFilesearchChannelFilterItemBinding>().m =
                getModel<ChannelFilterCheckModel>()
            // Register items that start out checked with the adapter's checked positions
            if (getModel<ChannelFilterCheckModel>().checked && adapterPosition !in checkedPosition) {
                checkedPosition.add(adapterPosition)
            }
        }
    }.models = models
}

fun CmsFileSearchFragment.showFileTypeFilterDialog(
    models: List<FileTypeFilterCheckedModel>,
    doneAction: ((List<Boolean>) -> Unit)? = null
) {
    val dialog = MaterialDialog(requireActivity(), ModalDialog).show {
        customView(R.layout.cms_filesearch_filetype_filter_layout)
        lifecycleOwner(this@showFileTypeFilterDialog.viewLifecycleOwner)
    }
    val customView = dialog.getCustomView()
    val rv = customView.findViewById<RecyclerView>(R.id.recycler_view)
    val backView = customView.findViewById<ImageView>(R.id.iv_back)
    val doneButton = customView.findViewById<ShapeButton>(R.id.btn_done)
    backView.setOnClickListener {
        dialog.cancel()
    }
    for (i in 0 until models.size) {
        if (models[i].checked) {
            doneButton.isEnabled = true
            break
        }
    }
    doneButton.setOnClickListener {
        // The result starts as two true entries, and each slot i is overwritten with
        // models[i].checked, the flag that onChecked keeps current. For example, models unchecked
        // then checked yield false, true.
        val checked = mutableListOf<Boolean>(true, true)
        for (i in 0 until models.size) {
            checked[i] = models[i].checked
        }
        doneAction?.invoke(checked)
        dialog.cancel()
    }
    rv.linear().setup {
        addType<FileTypeFilterCheckedModel>(R.layout.cms_filesearch_filetype_filter_item)
        onClick(R.id.item) {
            // This uses the same setChecked route as the channel dialog, so the adapter's checked
            // count drives the Done button.
            setChecked(adapterPosition, !getModel<FileTypeFilterCheckedModel>().checked)
        }
        onChecked { position, checked, allChecked ->
            val model = getModel<FileTypeFilterCheckedModel>(position)
            model.checked = checked
            model.notifyChange()
            doneButton.isEnabled = rv.getBindingAdapter().checkedCount > 0
        }
        onBind {
            getBinding<CmsFilesearchFiletypeFilterItemBinding>().m =
                getModel<FileTypeFilterCheckedModel>()
            // Register items that start out checked with the adapter's checked positions
            if (getModel<FileTypeFilterCheckedModel>().checked && adapterPosition !in checkedPosition) {
                checkedPosition.add(adapterPosition)
            }
        }
    }.models = models
}

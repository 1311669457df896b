// Stand-in for the BRV library (not served): a RecyclerView adapter that maps each model class to an
// item layout (addType), binds rows through onBind (data binding or view binding, findView),
// delivers clicks and long clicks by view id, and keeps the checked positions and the toggle
// (selection) mode the callers drive. Header models sit before the models.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drake.brv.annotaion.AnimationType
import com.drake.brv.item.ItemHover

/**
 * Unlike the BRV library's BindingAdapter, this stub has no footers, expandable groups, drag or
 * swipe, so positions cover only the headers followed by the models.
 */
@Suppress("UNCHECKED_CAST")
open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    @PublishedApi
    internal val typePool = LinkedHashMap<Class<*>, Any?.(Int) -> Int>()
    private val clickListeners = LinkedHashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private val longClickListeners = LinkedHashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private var onChecked: (BindingAdapter.(position: Int, checked: Boolean, allChecked: Boolean) -> Unit)? = null
    private var onToggle: (BindingAdapter.(position: Int, toggleMode: Boolean, end: Boolean) -> Unit)? = null
    private val checkableItemTypes = ArrayList<Int>()
    private val headers = ArrayList<Any?>()
    private var _data: MutableList<Any?>? = null
    private var lastAnimatedPosition = -1

    // ---------------------------------------------------------------- types and binding

    inline fun <reified M> addType(layout: Int) {
        typePool[M::class.java] = { layout }
    }

    inline fun <reified M> addType(noinline block: Any?.(position: Int) -> Int) {
        typePool[M::class.java] = block
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    /**
     * BRV's onClick drops a click that comes within its throttle interval of the previous one, and
     * onFastClick is its unthrottled form. This stub has no throttle and runs every click whose
     * holder still has an adapter position.
     */
    fun onClick(vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickListeners[i] = block
    }

    fun onLongClick(vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) longClickListeners[i] = block
    }

    /** The item animation shown when a row first appears. */
    @set:JvmName("animationType")
    var animation: AnimationType? = null

    fun setAnimation(type: AnimationType) {
        animation = type
    }

    // ---------------------------------------------------------------- models

    @set:JvmName("modelsSet")
    var models: List<Any?>?
        get() = _data
        set(value) {
            _data = value as? MutableList<Any?> ?: value?.toMutableList()
            checkedPosition.clear()
            lastAnimatedPosition = -1
            notifyDataSetChanged()
        }

    /** The same as setting [models] (callers use both forms). */
    fun setModels(models: List<Any?>?) {
        this.models = models
    }

    val mutable: MutableList<Any?>
        get() = _data ?: ArrayList<Any?>().also { _data = it }

    val modelCount: Int
        get() = _data?.size ?: 0

    val headerCount: Int
        get() = headers.size

    fun addHeader(model: Any?) {
        headers.add(model)
        notifyItemInserted(headers.size - 1)
    }

    fun isHeader(position: Int): Boolean = position in 0 until headers.size

    fun isHover(position: Int): Boolean = (getModelOrNull<Any?>(position) as? ItemHover)?.itemHover == true

    fun <M> getModel(position: Int): M =
        if (position < headers.size) headers[position] as M else _data!![position - headers.size] as M

    fun <M> getModelOrNull(position: Int): M? =
        if (position < 0 || position >= itemCount) null else getModel<M>(position)

    override fun getItemCount(): Int = headers.size + modelCount

    override fun getItemViewType(position: Int): Int {
        val model = getModel<Any?>(position)
        val type = model?.let { m ->
            typePool[m.javaClass] ?: typePool.entries.firstOrNull { it.key.isInstance(m) }?.value
        } ?: throw NoSuchElementException("no addType for ${model?.javaClass?.name} (position $position)")
        return model.type(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder = BindingViewHolder(itemView)
        for ((id, block) in clickListeners) {
            itemView.findViewById<View>(id)?.setOnClickListener {
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) holder.block(id)
            }
        }
        for ((id, block) in longClickListeners) {
            itemView.findViewById<View>(id)?.setOnLongClickListener {
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) holder.block(id)
                true
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder._model = getModel(position)
        // BRV first puts the model into a data binding row through the variable id set in
        // BRV.modelId. This stub sets no binding variable, so a data binding layout gets its
        // values only from what onBind writes.
        onBind?.invoke(holder)
        (holder._viewBinding as? ViewDataBinding)?.executePendingBindings()
        val type = animation
        if (type != null && position > lastAnimatedPosition) {
            lastAnimatedPosition = position
            val view = holder.itemView
            when (type) {
                AnimationType.ALPHA -> {
                    view.alpha = 0f
                    view.animate().alpha(1f).setDuration(300).start()
                }
                AnimationType.SLIDE_RIGHT -> {
                    view.translationX = -(view.rootView.width.takeIf { it > 0 } ?: 400).toFloat()
                    view.animate().translationX(0f).setDuration(300).start()
                }
            }
        }
    }

    // ---------------------------------------------------------------- checked and toggle modes

    /** Adapter positions of the checked rows (each once). */
    val checkedPosition: MutableList<Int> = object : ArrayList<Int>() {
        override fun add(element: Int): Boolean = if (contains(element)) false else super.add(element)
    }

    val checkedCount: Int
        get() = checkedPosition.size

    val isCheckedAll: Boolean
        get() = checkedCount == (0 until itemCount).count { isCheckable(it) }

    var toggleMode: Boolean = false
        private set

    fun setCheckableType(vararg checkableItemType: Int) {
        checkableItemTypes.clear()
        checkableItemTypes.addAll(checkableItemType.toList())
    }

    private fun isCheckable(position: Int): Boolean =
        checkableItemTypes.isEmpty() || getItemViewType(position) in checkableItemTypes

    fun onChecked(block: BindingAdapter.(position: Int, checked: Boolean, allChecked: Boolean) -> Unit) {
        onChecked = block
    }

    fun onToggle(block: BindingAdapter.(position: Int, toggleMode: Boolean, end: Boolean) -> Unit) {
        onToggle = block
    }

    fun setChecked(position: Int, checked: Boolean) {
        if (position < 0 || position >= itemCount || !isCheckable(position)) return
        if (checked == checkedPosition.contains(position)) return
        if (checked) checkedPosition.add(position) else checkedPosition.remove(position)
        onChecked?.invoke(this, position, checked, isCheckedAll)
    }

    fun checkedAll(checked: Boolean = true) {
        if (checked) {
            for (position in 0 until itemCount) setChecked(position, true)
        } else {
            for (position in checkedPosition.toList()) setChecked(position, false)
        }
    }

    fun <M> getCheckedModels(): List<M> = checkedPosition.map { getModel<M>(it) }

    /** Enters or leaves the toggle (selection) mode; onToggle runs for every row, end on the last. */
    fun toggle(toggleMode: Boolean = !this.toggleMode) {
        if (toggleMode == this.toggleMode) return
        this.toggleMode = toggleMode
        val count = itemCount
        for (position in 0 until count) onToggle?.invoke(this, position, toggleMode, position == count - 1)
    }

    // ---------------------------------------------------------------- row

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context

        @PublishedApi
        internal var _model: Any? = null

        @PublishedApi
        internal var _viewBinding: ViewBinding? = itemView.tag.let { tag ->
            if (tag is String && tag.startsWith("layout/")) {
                try {
                    DataBindingUtil.bind<ViewDataBinding>(itemView)
                } catch (e: RuntimeException) {
                    null
                }
            } else null
        }

        val adapter: BindingAdapter
            get() = this@BindingAdapter

        val modelPosition: Int
            get() = bindingAdapterPosition - headers.size

        fun <M> getModel(): M = _model as M

        fun <V : View> findView(id: Int): V = itemView.findViewById(id)

        /** The row's data binding, or the view binding class B bound to the row. */
        inline fun <reified B : ViewBinding> getBinding(): B {
            _viewBinding?.let { if (it is B) return it }
            val binding = B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B
            _viewBinding = binding
            return binding
        }
    }
}

package cn.dorvezo.inseecam.ui.widget

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import cn.dorvezo.inseecam.R

/**
 * An EditText that only takes input keeping its whole text matched by a regex
 * (attribute inputRegex, or a preset by regexType, or setInputRegex).
 */
class RegexEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr), InputFilter {

    private var pattern: Regex? = null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RegexEditText)
        if (array.hasValue(R.styleable.RegexEditText_inputRegex)) {
            setInputRegex(array.getString(R.styleable.RegexEditText_inputRegex))
        } else if (array.hasValue(R.styleable.RegexEditText_regexType)) {
            setInputRegex(
                when (array.getInt(R.styleable.RegexEditText_regexType, 0)) {
                    1 -> "^1\\d{0,10}$"
                    2 -> "[\\u4e00-\\u9fa5]*"
                    3 -> "[a-zA-Z]*"
                    4 -> "[1-9]\\d*"
                    5 -> "[a-zA-Z0-9\\u4e00-\\u9fa5]*"
                    6 -> "\\d*"
                    7 -> "\\S+"
                    else -> null
                }
            )
        }
        array.recycle()
    }

    fun setInputRegex(regex: String?) {
        pattern = regex?.takeIf { it.isNotEmpty() }?.let { Regex(it) }
        filters = filters.filter { it !== this }.toTypedArray() + this
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val regex = pattern ?: return source
        val result = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend)
        // Typing the start of a prefix (e.g. "WF" of "^WFY-...") is allowed while it can still match.
        return if (regex.matches(result) || regex.toPattern().matcher(result).let { it.matches() || it.hitEnd() }) null else ""
    }
}

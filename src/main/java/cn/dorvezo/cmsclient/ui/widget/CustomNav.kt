package cn.dorvezo.cmsclient.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The home screen's bottom navigation: a BottomNavigationView that shows every label.
 */
class CustomNav @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BottomNavigationView(context, attrs) {
    init {
        labelVisibilityMode = LABEL_VISIBILITY_LABELED
    }
}

// Stand-in for the MultiLanguages library (not served): keeps the chosen locale in preferences
// and applies it to every context that is attached through it.
package com.hjq.language

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

object MultiLanguages {
    private const val PREFS = "language_setting"
    private const val KEY = "key_language"
    private lateinit var application: Application

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun getSystemLanguage(): Locale = Resources.getSystem().configuration.locales[0]

    @JvmStatic
    fun getAppLanguage(): Locale = savedLocale(application) ?: getSystemLanguage()

    /** Saves [locale] and applies it to the application; true when the language changed. */
    @JvmStatic
    fun setAppLanguage(context: Context, locale: Locale): Boolean {
        if (getAppLanguage() == locale) return false
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY, locale.toLanguageTag()).commit()
        apply(application.resources, locale)
        return true
    }

    /** The context to attach in attachBaseContext: [base] with the saved language, if one is set. */
    @JvmStatic
    fun attach(base: Context): Context {
        val locale = savedLocale(base) ?: return base
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }

    private fun savedLocale(context: Context): Locale? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
            ?.let { Locale.forLanguageTag(it) }

    @Suppress("DEPRECATION")
    private fun apply(resources: Resources, locale: Locale) {
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}

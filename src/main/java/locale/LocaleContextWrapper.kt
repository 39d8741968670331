package locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleContextWrapper {
    /**
     * Returns a context whose configuration uses the locale of the language tag. An empty tag (no
     * saved choice) keeps the system locale and returns the context unchanged.
     */
    fun wrap(context: Context, language: String): Context {
        if (language.isEmpty()) return context
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.forLanguageTag(language))
        return context.createConfigurationContext(configuration)
    }
}

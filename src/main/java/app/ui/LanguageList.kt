/*
 * Supplies a fixed set of languages, each a name written in that language paired with its Locale,
 * as an array sorted by LanguageComparator. Only the first letter of each ISO 639-2 code is
 * compared, so entries are grouped by that letter, and within a group they keep the order written
 * below.
 */
package app.ui

import java.util.Locale

object LanguageList {

    // Orders entries by the first letter of their ISO 639-2 language code.
    object LanguageComparator : Comparator<Pair<String, Locale>> {
        /**
         * Example: Locale("et") gives "est" and Locale("en", "US") gives "eng", so both compare as
         * 'e' and return 0.
         */
        override fun compare(left: Pair<String, Locale>, right: Pair<String, Locale>)
        = compareValues(left.second.getISO3Language()[0], right.second.getISO3Language()[0])
    }

    fun getLanguages(): Array<Pair<String, Locale>> {
        // sortedWith is stable, so tied entries such as the two Chinese locales keep their listed
        // order; each call builds and sorts a new array.
        return listOf(
            "eesti keel" to Locale("et"),
            "\u0627\u064e\u0644\u0652\u0639\u064e\u0631\u064e\u0628\u0650\u064a\u064e\u0651\u0629\u064f" to Locale("ar"),
            "Norsk" to Locale("nb"),
            "latviešu valoda" to Locale("lv"),
            "suomi" to Locale("fi"),
            "Українська Мова" to Locale("uk"),
            "Български език" to Locale("bg"),
            "lietuvių kalba" to Locale("lt"),
            "Español" to Locale("es"),
            "Polski" to Locale("pl"),
            "limba română" to Locale("ro"),
            "Ελληνικά" to Locale("el"),
            "Dansk" to Locale("da"),
            "magyar" to Locale("hu"),
            "Deutsch" to Locale("de"),
            "Português" to Locale("pt"),
            "República Federativa do Brasil" to Locale("pt", "BR"),
            "Italiano" to Locale("it"),
            "Русский язык" to Locale("ru"),
            "日本語" to Locale("ja"),
            "Bahasa Indonesia" to Locale("in"),
            "Français" to Locale("fr"),
            "svenska" to Locale("sv"),
            "English" to Locale("en", "US"),
            "한국어" to Locale("ko"),
            "Slovenčina" to Locale("sk"),
            "中文（简体）" to Locale.SIMPLIFIED_CHINESE,
            "中文（繁体）" to Locale.TRADITIONAL_CHINESE,
            "ئۇيغۇر" to Locale("ug", Locale.CHINA.country),
            "Nederlands" to Locale("nl"),
            "slovenščina" to Locale("sl"),
            "Čeština" to Locale("cs"),
            "Türkçe" to Locale("tr"),
        ).sortedWith(LanguageComparator).toTypedArray()
    }
}

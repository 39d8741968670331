package prism

import io.noties.prism4j.GrammarLocator
import io.noties.prism4j.Prism4j

/**
 * Prism4j grammar locator for the code blocks of answers. The prism4j jar ships no language
 * grammars (they come from its annotation processor), so every language is unknown here and code
 * blocks show unhighlighted.
 */
class CodeGrammarLocator : GrammarLocator {

    override fun grammar(prism4j: Prism4j, language: String): Prism4j.Grammar? = null

    override fun languages(): Set<String> = emptySet()
}

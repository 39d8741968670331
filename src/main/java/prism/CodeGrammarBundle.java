package prism;

import io.noties.prism4j.annotations.PrismBundle;

/** Has Prism4j's annotation processor write CodeGrammarLocator with the grammars of these code languages. */
@PrismBundle(include = {"kotlin", "java", "json", "python", "javascript", "sql", "markup", "css", "c", "cpp", "go", "swift"},
        grammarLocatorClassName = ".CodeGrammarLocator")
class CodeGrammarBundle {
}

package cielo.launcher.util.formatter

/**
 * Turns an input into its displayed form.
 */
interface Formatter<I, O> {
    fun format(input: I): O
}

/*
 * Declares a single operation that produces an order number string.
 */
package cielo.launcher.util.strategies

interface OrderNumberStrategy {
    fun generate(): String
}

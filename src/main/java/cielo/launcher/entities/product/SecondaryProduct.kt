/*
 * Immutable secondary product; as a data class it compares by value.
 */
package cielo.launcher.entities.product

data class SecondaryProduct(val id: Long, val code: String, val name: String)

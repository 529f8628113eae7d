/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package cielo.orders.query;

public interface Filterable {

}

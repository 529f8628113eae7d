/*
 * Lets a set of orders be narrowed by id, status or order type. Every filter returns another
 * OrderResultSet, so filters can be chained, and the nested Type enum (INCLUDE or EXCLUDE) is
 * passed to pick the filter mode.
 */
package cielo.orders.query;

import cielo.orders.domain.Order;
import cielo.orders.domain.OrderType;
import cielo.orders.domain.Status;

public interface OrderResultSet extends ResultSet<Order> {

    enum Type {INCLUDE, EXCLUDE}

    OrderResultSet filterById(String id);

    OrderResultSet filterById(String id, Type type);

    OrderResultSet filterById(String[] id);

    OrderResultSet filterById(String[] id, Type type);

    OrderResultSet filterByStatus(Status status);

    OrderResultSet filterByStatus(Status status, Type type);

    OrderResultSet filterByStatus(Status[] status);

    OrderResultSet filterByStatus(Status[] status, Type type);

    /**
     * There is no one-argument overload for order type, so the filter mode must always be given
     * here.
     */
    OrderResultSet filterByType(OrderType type, Type filterType);

}

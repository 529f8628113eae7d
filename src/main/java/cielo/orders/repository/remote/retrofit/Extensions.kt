/*
 * Wraps a list of orders as an OrderResultSet and adds emptiness checks based on size().
 */
package cielo.orders.repository.remote.retrofit

import cielo.orders.domain.Order
import cielo.orders.query.OrderResultSet

fun  List<Order>.toOrderResultSet(): OrderResultSet{
    return RemoteOrderResultSet(this)
}

fun OrderResultSet.isEmpty(): Boolean = this.size() == 0

fun OrderResultSet.isNotEmpty(): Boolean = this.size() > 0

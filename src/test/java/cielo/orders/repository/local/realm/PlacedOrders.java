package cielo.orders.repository.local.realm;

import cielo.orders.domain.Order;

/**
 * The state a payment starts from: an order with one item, placed and stored.
 */
public final class PlacedOrders {

    private PlacedOrders() {
    }

    public static Order placedOrder(RealmOrderRepository repository, long price) {
        Order order = repository.create();
        order.addGenericItem(price);
        order.place();
        repository.update(order);
        return order;
    }
}

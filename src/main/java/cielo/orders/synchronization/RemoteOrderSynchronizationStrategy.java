/*
 * Merges an order received from the remote side into the local order store and pushes pending
 * local transactions back to the remote side. Draft orders are skipped. If there is no local copy,
 * the remote order is stored with a default type and marked synchronized. Otherwise the remote
 * transactions are saved locally and the order is reloaded. Its status is then advanced, pending
 * local transactions are posted remotely, and the order is saved and marked synchronized.
 */
package cielo.orders.synchronization;

import android.util.Log;

import cielo.orders.domain.Order;
import cielo.orders.domain.OrderType;
import cielo.orders.domain.Status;
import cielo.orders.domain.Transaction;
import cielo.orders.repository.local.LocalOrder;
import cielo.orders.repository.local.LocalOrderRepository;
import cielo.orders.repository.remote.RemoteOrderRepository;

import javax.inject.Inject;

public class RemoteOrderSynchronizationStrategy implements OrderSynchronizationStrategy {

    private final LocalOrderRepository localOrderRepository;
    private final RemoteOrderRepository remoteOrderRepository;
    private final OrderSynchronizationStrategy localOrderSynchronizationStrategy;

    @Inject public RemoteOrderSynchronizationStrategy(LocalOrderRepository localOrderRepository,
                                                      RemoteOrderRepository remoteOrderRepository,
                                                      @LocalOrder OrderSynchronizationStrategy localOrderSynchronizationStrategy) {
        this.localOrderRepository = localOrderRepository;
        this.remoteOrderRepository = remoteOrderRepository;
        this.localOrderSynchronizationStrategy = localOrderSynchronizationStrategy;
    }

    @Override
    public void synchronize(Order remoteOrder) {

        // Draft orders are ignored entirely: nothing is read or written for them.
        if (remoteOrder.getStatus() == Status.DRAFT) return;

        Order localOrder = localOrderRepository.findOrderById(remoteOrder.getId());

        // There is no local copy, so the remote order becomes the local one, with a missing type
        // defaulted to PAYMENT.
        if (localOrder == null) {
            if (remoteOrder.getType() == null) {
                remoteOrder.setType(OrderType.PAYMENT);
            }
            saveLocallyAndMarkAsSynchronized(remoteOrder);
            return;
        }

        for (Transaction transaction : remoteOrder.getTransactions()) {
            localOrderRepository.saveTransaction(remoteOrder.getId(), transaction, false);
        }

        // The order is read again so the copy below reflects the transactions just saved, not the
        // one read before.
        localOrder = localOrderRepository.findOrderById(remoteOrder.getId());
        
        // Only PAID, APPROVED and CLOSED move the local status. Any other differing remote status
        // falls through the switch unchanged. APPROVED and CLOSED both run all three transitions,
        // in the order paid, approved, closed.
        if (remoteOrder.getStatus() != localOrder.getStatus()) {
            switch (remoteOrder.getStatus()) {
                case PAID:
                    localOrder.markAsPaid();
                    break;
                case APPROVED:
                case CLOSED:
                    localOrder.markAsPaid();
                    localOrder.markAsApproved();
                    localOrder.close();
            }
        }

        String orderId = localOrder.getId();

        // Each pending transaction is posted and then marked synchronized once the post emits it.
        // Errors only reach the log, so the order is still saved below.
        localOrderRepository.getTransactionsToSynchronize(orderId)
                .flatMap(transaction -> remoteOrderRepository.postTransaction(orderId, transaction))
                .subscribe(
                        transaction -> localOrderRepository.markTransactionAsSynchronized(orderId, transaction.getId()),
                        error -> handleSyncError(error)
                );

        if (localOrder.getType() == null) {
            localOrder.setType(OrderType.PAYMENT);
        }
        saveLocallyAndMarkAsSynchronized(localOrder);
    }

    /**
     * The order is updated first and only then flagged as synchronized.
     */
    private void saveLocallyAndMarkAsSynchronized(Order order) {
        localOrderRepository.update(order);
        localOrderRepository.markOrderAsSynchronized(order.getId());
    }

    final void handleSyncError(Throwable e) {
        Log.e("SynchronizeOrder", "failure synchronizing order", e);
    }
}

package cielo.orders.aidl;

import cielo.orders.aidl.ParcelableOrder;
import cielo.orders.aidl.ParcelableResultOrders;
import cielo.orders.aidl.ParcelableTransaction;

// The orders that other apps read and write through RemoteOrderService.
interface IRemoteOrderService {
    ParcelableOrder createDraftOrder(String reference);

    boolean update(in ParcelableOrder order);

    boolean saveTransaction(in ParcelableTransaction transaction, String orderId);

    boolean saveTransactionFromJSON(String transactionJSON, String orderId);

    boolean saveCancellation(in ParcelableTransaction cancellationTransaction, in ParcelableTransaction parentTransaction, String orderId);

    ParcelableOrder findOrder(long amount, String cieloCode, String authCode);

    ParcelableTransaction findPaymentTransaction(long amount, String cieloCode, String authCode);

    ParcelableOrder findOrderByTransactionDateAndAuthCode(String originalDate, String cieloCode);

    List<ParcelableTransaction> findPromoTransactionInRange(long dateStart, long dateEnd);

    ParcelableResultOrders retrieveOrders(int pageSize, int page, String accessKey, String secretAccessKey);
}

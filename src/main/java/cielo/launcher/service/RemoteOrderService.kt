/*
 * Exposes the local order repository to other processes through an IRemoteOrderService binder.
 * Each call converts between Parcelable types and repository entities with the conversion
 * extensions, then delegates the lookup, save or update to the injected LocalOrderRepository.
 * Every save goes through one helper that also marks the order for synchronisation and logs an
 * analytics event. Order listing filters by the caller's access keys and pages the result, with
 * the page size capped at MAX_PAGE_SIZE.
 */
package cielo.launcher.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import cielo.launcher.LauncherApplication
import cielo.launcher.functions.fromJsonToObject
import cielo.launcher.functions.toImmutableCancellationTransaction
import cielo.launcher.functions.toImmutableOrder
import cielo.launcher.functions.toImmutablePaymentTransaction
import cielo.launcher.functions.toParcelable
import cielo.orders.aidl.IRemoteOrderService
import cielo.orders.aidl.ParcelableOrder
import cielo.orders.aidl.ParcelableResultOrders
import cielo.orders.aidl.ParcelableTransaction
import cielo.orders.domain.Transaction
import cielo.orders.repository.local.LocalOrderRepository
import cielo.orders.repository.local.realm.InMemoryPaymentTransaction

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent

import javax.inject.Inject

class RemoteOrderService : Service() {

    @Inject lateinit var localOrderRepository: LocalOrderRepository

    companion object {
        /**
         * Upper bound used by validatePageSize; outside code can read it, but the private setter
         * keeps writes inside this class.
         */
        var MAX_PAGE_SIZE = 50
            private set
    }

    /**
     * Single binder object handed to clients; each of its methods reads or writes through
     * localOrderRepository.
     */
    private val binder = object : IRemoteOrderService.Stub() {
        override fun findOrderByTransactionDateAndAuthCode(originalDate:        String?,
                                                           cieloCode:           String?): ParcelableOrder? {
            // The date and the cielo code go to the two-argument repository lookup; a null result
            // stays null for the caller.
            val order = localOrderRepository.findOrderByTransactionData(originalDate, cieloCode)
            return order?.toParcelable()
        }

        override fun findPromoTransactionInRange(dateStart: Long,
                                                 dateEnd:   Long): List<ParcelableTransaction> {
            val parcelableTransactions = mutableListOf<ParcelableTransaction>()
            val promoTransactions = localOrderRepository.getPromoTransactionsByRange(dateStart, dateEnd)
            // Each promo transaction is converted to a ParcelableTransaction; an empty range gives
            // an empty list, not null.
            parcelableTransactions.addAll(promoTransactions.map { it.toParcelable() })
            return parcelableTransactions
        }

        override fun findPaymentTransaction(amount:      Long,
                                            cieloCode:   String?,
                                            authCode:    String?): ParcelableTransaction? {
            // The repository takes cieloCode, authCode and then amount, which is not the parameter
            // order of this method.
            return localOrderRepository.findTransaction(cieloCode, authCode, amount)?.toParcelable()
        }

        override fun findOrder(amount:      Long,
                               cieloCode:   String?,
                               authCode:    String?): ParcelableOrder? {
            return localOrderRepository.findOrderByTransactionData(cieloCode, authCode, amount)?.toParcelable()
        }

        override fun saveTransaction(transaction:   ParcelableTransaction?,
                                     orderId:       String?): Boolean {
            // A null parcelable becomes a null transaction, which is still handed to the
            // repository.
            return saveTransactionInRealm(transaction?.toImmutablePaymentTransaction(), orderId)
        }

        override fun saveTransactionFromJSON(transactionJSON:   String?,
                                             orderId:           String?): Boolean {
            // The JSON is parsed directly into InMemoryPaymentTransaction; parsing runs before
            // saveTransactionInRealm is entered, so its try does not cover it.
            return saveTransactionInRealm(transactionJSON?.fromJsonToObject(InMemoryPaymentTransaction::class.java), orderId)
        }

        override fun saveCancellation(cancellationTransaction:  ParcelableTransaction,
                                      parentTransaction:        ParcelableTransaction,
                                      orderId:                  String): Boolean {

            // The cancellation entity needs the parent transaction, so the caller must send both
            // parcelables.
            val immutableTransaction = cancellationTransaction.toImmutableCancellationTransaction(parentTransaction)

            return saveTransactionInRealm(immutableTransaction, orderId)
        }

        // Any exception from saving, marking or logging makes the call return false, so remote
        // callers get a boolean instead of an error. The order is marked as allowed to synchronise
        // once saveTransaction returns, whatever its result, and the event records the
        // transaction's authCode.
        private fun saveTransactionInRealm(transaction: Transaction?,
                                           orderId:     String?): Boolean {
            return try {
                val saved = localOrderRepository.saveTransaction(orderId, transaction, true)
                localOrderRepository.markOrderAsAllowedToSynchronize(orderId)

                Answers.getInstance().logCustom(
                        CustomEvent("Finished Checkout")
                                .putCustomAttribute("Response Code", transaction?.authCode))
                saved
            } catch (e: Exception) {
                false
            }
        }

        // The order is created through the repository, given the reference, and then persisted
        // again with update, so the returned parcelable carries the reference.
        override fun createDraftOrder(reference: String?): ParcelableOrder {
            val order = localOrderRepository.create()
            order.reference = reference
            localOrderRepository.update(order)
            return order.toParcelable()
        }

        override fun update(order: ParcelableOrder?): Boolean {
            // A null order reaches update as null; the boolean result comes straight from the
            // repository.
            return localOrderRepository.update(order?.toImmutableOrder())
        }

        override fun retrieveOrders(_pageSize: Int,
                                    page: Int,
                                    accessKey: String?,
                                    secretAccessKey: String?): ParcelableResultOrders? {

            // Example: 120 matching orders, _pageSize 80 and page 2 give a capped pageSize of 50
            // and an initialIndex of 100. defineLastIndex clamps 149 down to 119, so 20 orders are
            // returned and totalPages is 3.
            val pageSize = validatePageSize(_pageSize)
            val resultSet = localOrderRepository.getAll()
            // Only the caller's orders are paged and counted.
            val orders = resultSet.filter { it.accessKey == accessKey && it.secretAccessKey == secretAccessKey }
            val totalItems = orders.size
            // Pages are zero-based, so page 0 starts at index 0.
            val initialIndex = page * pageSize

            // A page past the end returns null rather than an empty result, and so does any page
            // when no orders match; with 120 orders at 50 per page, page 3 starts at 150 and ends
            // here.
            if(initialIndex >= totalItems) return null

            val lastIndex = defineLastIndex(totalItems, pageSize, initialIndex)
            val result = ArrayList<ParcelableOrder>()

            for (i in initialIndex..lastIndex) {
                result.add(orders[i].toParcelable())
            }

            // Runs only after every order on the page has been copied into a parcelable, and is
            // skipped on the early null return.
            resultSet.invalidate()

            // The division is done in floating point so a partial last page counts: 101 orders at
            // 50 per page gives ceil(2.02) = 3 pages.
            val totalPages = Math.ceil(totalItems / pageSize.toDouble()).toInt()

            return ParcelableResultOrders(result, page, totalItems, totalPages)
        }


    }

    /**
     * Injection happens here, before onBind hands out the binder; if applicationComponent is null,
     * nothing is injected.
     */
    override fun onCreate() {
        super.onCreate()

        (application as LauncherApplication)
                .applicationComponent
                ?.inject(this)
    }

    /**
     * Every client receives the same binder instance.
     */
    override fun onBind(intent: Intent): IBinder? = binder

    /**
     * Only the upper bound is enforced: 80 becomes 50, while 20 stays 20.
     */
    fun validatePageSize(pageSize: Int): Int {
        return if (pageSize > MAX_PAGE_SIZE) MAX_PAGE_SIZE else pageSize
    }

    // Inclusive index of the last item on the page, clamped to the last available item
    fun defineLastIndex(total : Int, pageSize : Int, initialIndex: Int): Int {
        // Example: initialIndex 100, pageSize 50 and total 120 give 149, which the next line
        // clamps to 119.
        var last = initialIndex + pageSize - 1;
        if (last >= total) last = total - 1
        return last
    }

}

/*
 * Fetches and changes orders on a remote order-management service through a Retrofit API, as one
 * implementation of RemoteOrderRepository. The lookup and listing methods block the caller with
 * Call.execute(), log any IOException and return null or an empty result. The create, transaction
 * and status-change methods instead return RxJava Observables that run on the IO scheduler. The
 * two list queries are incremental: each sends a date stored in Settings and saves the date that
 * the server returns in a response header, so the next call of that query resumes from there.
 */
package cielo.orders.repository.remote.retrofit

import android.content.Context
import android.util.Log

import cielo.orders.domain.Item
import cielo.orders.domain.Order
import cielo.orders.domain.Status
import cielo.orders.domain.Transaction
import cielo.orders.query.OrderResultSet
import cielo.orders.repository.remote.RemoteOrderRepository
import cielo.products.domain.Product

import com.cocosw.favor.FavorAdapter

import java.io.IOException

import javax.inject.Inject

import retrofit2.Call

import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * The Context is used only to build the Settings store, while every network request goes through
 * the injected orderManagementApi.
 */
internal class RetrofitOrderRepository @Inject constructor(context: Context, private val orderManagementApi: OrderManagementApi
) : RemoteOrderRepository {

    /**
     * Each Observable method passes this to subscribeOn, so the request runs on an RxJava IO
     * thread rather than on the thread that subscribes.
     */
    private val customIOScheduler: Scheduler

    /**
     * Settings is a proxy built by FavorAdapter from the context, and it keeps the last query
     * dates between calls to getAll and getOrdersByTerminalId.
     */
    private val settings: Settings

    init {
        customIOScheduler = Schedulers.io()
        settings = FavorAdapter.Builder(context)
                .build().create(Settings::class.java)
    }

    override fun create(): Order? {
        return null
    }

    override fun update(order: Order): Boolean {
        return false
    }

    /**
     * This blocks the calling thread. Both a network error and a non-2xx status end up in the
     * catch block, so the caller gets null in either case.
     */
    override fun findOrderById(orderId: String): Order? {
        var order: Order? = null
        val call = orderManagementApi.getOrderByIdAsCallable(orderId)

        try {
            val response = call.execute()
            if (!response.isSuccessful) {
                throw IOException("http failure with status " + response.code())
            }
            order = response.body()
        } catch (ex: IOException) {
            Log.e("FindRemoteOrder", "failure finding remote order", ex)
        }

        return order
    }

    override fun findItemById(orderId: String, itemId: String): Item? {
        return null
    }

    override fun findItemByProduct(orderId: String, product: Product): Item? {
        return null
    }

    override fun getAll(): OrderResultSet {
        try {
            // When no date has been stored, an empty string is sent.
            val lastQueryDate = settings.lastQueryDate ?: ""
            val call = orderManagementApi.getOrders(lastQueryDate)
            // The setter is passed as a bound function reference, so retrieveOrders updates only
            // the date that belongs to this query.
            val orders = retrieveOrders(call, settings::setLastQueryDate)
            return orders.toOrderResultSet()
        } catch (ex: IOException) {
            Log.e("getAll()", "failure getting orders", ex)
        }

        // This line is reached only when the try block throws, and the caller then gets an empty
        // result set instead of an exception.
        return RemoteOrderResultSet(ArrayList<Order>())
    }

    override fun getOrdersByTerminalId(terminalId: String): OrderResultSet {
        try {
            // When no date has been stored, an empty string is sent. This query keeps its own date,
            // so that neither it nor getAll skips orders that only the other one fetched.
            val lastQueryDate = settings.lastTerminalQueryDate ?: ""
            val call = orderManagementApi.getOrdersByTerminalId(terminalId, lastQueryDate)
            val orders = retrieveOrders(call, settings::setLastTerminalQueryDate)
            return orders.toOrderResultSet()
        } catch (ex: IOException) {
            Log.e("getOrdersByTerminalId()", "failure getting orders", ex)
        }

        return RemoteOrderResultSet(ArrayList<Order>())
    }

    override fun getAllGroupedByStatus(): Map<Status, OrderResultSet>? {
        return null
    }

    override fun findOrderByTransactionData(cieloCode: String, authCode: String, amount: Long?): Order? {
        return null
    }

    override fun findOrderByTransactionData(originalDate: String, cieloCode: String): Order? {
        return null
    }

    override fun findTransaction(cieloCode: String, authCode: String, amount: Long?): Transaction? {
        return null
    }

    override fun findTransactionByExternalId(orderId: String, externalId: String): List<Transaction>? {
        return null
    }

    override fun getPromoTransactionsByRange(startDate: Long, endDate: Long): List<Transaction>? {
        return null
    }

    override fun findOrderByIdAsObservable(id: String): Observable<Order> {
        // The lambda returns each emitted value unchanged, so the entity from the API is handed on
        // as an Order.
        return orderManagementApi.getOrderByIdAsObservable(id).subscribeOn(customIOScheduler).map { orderEntity -> orderEntity }
    }

    override fun createApprovedOrderAsObservable(order: Order): Observable<Order> {
        // The domain Order is wrapped in an OrderEntity to form the request body, and the created
        // order that the server returns is emitted.
        return orderManagementApi.createApprovedOrderAsObservable(OrderEntity(order)).subscribeOn(customIOScheduler).map { re -> re }
    }

    override fun createEnteredOrderAsObservable(order: Order): Observable<Order> {
        return orderManagementApi.createEnteredOrderAsObservable(OrderEntity(order)).subscribeOn(customIOScheduler).map { re -> re }
    }

    override fun postTransaction(orderId: String, transaction: Transaction): Observable<Transaction> {
        return orderManagementApi.postTransaction(orderId, TransactionEntity(transaction)).subscribeOn(customIOScheduler).map { re -> re }
    }

    override fun paidOrderAsObservable(orderId: String): Observable<Void> {
        // Marking an order as paid calls the API's release-for-verification endpoint. The Void
        // stream signals only completion or an error.
        return orderManagementApi.releaseOrderForVerification(orderId).subscribeOn(customIOScheduler)
    }

    override fun approveOrderAsObservable(orderId: String): Observable<Void> {
        return orderManagementApi.approveOrder(orderId).subscribeOn(customIOScheduler)
    }

    override fun reenterOrderAsObservable(orderId: String): Observable<Void> {
        return orderManagementApi.placeOrder(orderId).subscribeOn(customIOScheduler)
    }

    override fun closeOrderAsObservable(orderId: String): Observable<Void> {
        return orderManagementApi.closeOrder(orderId).subscribeOn(customIOScheduler)
    }

    /**
     * Both list queries use this helper, and each one supplies its own date setter.
     */
    private fun retrieveOrders(call: Call<List<OrderEntity>>, saveLastQueryDate: (String?) -> Unit): List<Order> {
        var orders = ArrayList<Order>()
        try {
            val response = call.execute()
            if (!response.isSuccessful) {
                throw IOException("http failure with status " + response.code())
            }
            // The server hands back the date to use for the next incremental query
            val newLastQueryDate = response.headers().get("Last-Query-Date")
            // The date is saved only after a successful response, so a failed request leaves the
            // previous value in place. The next call of the same query sends whatever the server
            // returned here.
            saveLastQueryDate(newLastQueryDate)

            // The body is copied into a new ArrayList, which replaces the empty list set up at the
            // start.
            orders = ArrayList<Order>(response.body())

        } catch (ex: IOException) {
            Log.e("GetOrders", "failure getting orders", ex)
        }
        // After a failed request this is still the empty list from the start, and the stored date
        // is left unchanged.
        return orders
    }
}

/*
 * Declares the Retrofit endpoints for listing, fetching and creating orders, changing their state,
 * and posting their transactions. Methods that return Call send nothing until the caller executes
 * or enqueues them. Methods that return rx.Observable need an Rx call adapter and send the request
 * on subscription. All four state changes share one PUT path and differ only in the fixed action
 * query value.
 */
package cielo.orders.repository.remote.retrofit

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

internal interface OrderManagementApi {

    /**
     * Uses the same path as getOrders, narrowed by the terminal_number query parameter.
     */
    @GET("api/v1/orders")
    fun getOrdersByTerminalId(@Query("terminal_number") terminalId: String, @Query("last_query_date") lastQueryDate: String): Call<List<OrderEntity>>

    @GET("api/v1/orders")
    fun getOrders(@Query("last_query_date") lastQueryDate: String): Call<List<OrderEntity>>

    @GET("api/v1/orders/{orderId}")
    fun getOrderByIdAsCallable(@Path("orderId") orderId: String): Call<OrderEntity>

    @GET("api/v1/orders/{orderId}")
    fun getOrderByIdAsObservable(@Path("orderId") orderId: String): Observable<OrderEntity>

    /**
     * The Void body means callers learn only whether the request succeeded or failed.
     */
    @PUT("api/v1/orders/{orderId}?action=PLACE")
    fun placeOrder(@Path("orderId") orderId: String): Observable<Void>

    @PUT("api/v1/orders/{orderId}?action=RELEASE_FOR_VERIFICATION")
    fun releaseOrderForVerification(@Path("orderId") orderId: String): Observable<Void>

    @PUT("api/v1/orders/{orderId}?action=APPROVE")
    fun approveOrder(@Path("orderId") orderId: String): Observable<Void>

    @PUT("api/v1/orders/{orderId}?action=CLOSE")
    fun closeOrder(@Path("orderId") orderId: String): Observable<Void>

    @POST("api/v1/orders/{orderId}/transactions")
    fun postTransaction(@Path("orderId") orderId: String, @Body transaction: TransactionEntity): Observable<TransactionEntity>

    @POST("api/v1/orders/entered")
    fun createEnteredOrderAsObservable(@Body orderEntity: OrderEntity): Observable<OrderEntity>

    @POST("api/v1/orders/approved")
    fun createApprovedOrderAsObservable(@Body orderEntity: OrderEntity): Observable<OrderEntity>

    @POST("api/v1/orders/approved")
    fun createApprovedOrderAsCallable(@Body orderEntity: OrderEntity): Call<OrderEntity>
}

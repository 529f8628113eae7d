/*
 * Retrofit endpoints for terminal records. One creates a terminal from a merchant code and
 * terminal number. One reads a terminal by UUID, and one uploads a body to that UUID. Each returns
 * an RxJava Observable that performs the request when subscribed.
 */
package cielo.products.repository.remote.retrofit.api

import cielo.products.repository.remote.retrofit.entities.RemoteTerminal
import cielo.products.repository.remote.retrofit.entities.RemoteTerminalRequest
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import rx.Observable

interface ProductCatalogApi {

    @POST("/api/v1/terminals")
    fun createTerminal(@Body terminal: RemoteTerminalRequest) : Observable<RemoteTerminal>

    @GET("/api/v1/terminals/{TerminalUUID}")
    fun getCatalogBackup(@Path("TerminalUUID") terminalUUID: String?) : Observable<RemoteTerminal>

    /**
     * A RequestBody parameter is sent as given and does not pass through the Gson converter.
     */
    @PUT("/api/v1/terminals/{TerminalUUID}")
    fun putCatalogBackup(@Path("TerminalUUID") terminalUUID: String?, @Body productsBase64: RequestBody) : Observable<RemoteTerminal>

}

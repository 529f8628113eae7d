/*
 * Uploads the first local product catalog as a text backup under a remote terminal UUID, and
 * checks that this backup can be fetched. Both steps resolve the terminal through terminal(). That
 * method reads RemoteCatalogSettings and, when the UUID is missing or saved for another terminal
 * id or merchant code, registers a new terminal and writes it back to those settings. Each API
 * emission becomes true, and API failures reach subscribers as errors, never as false.
 */
package cielo.products.repository.remote.retrofit.manager

import cielo.products.di.qualifiers.Realm
import cielo.products.domain.Product
import cielo.products.domain.ProductCatalog
import cielo.products.repository.catalogs.LocalProductCatalogRepository
import cielo.products.repository.remote.retrofit.RemoteCatalogSettings
import cielo.products.repository.remote.retrofit.api.ProductCatalogApi
import cielo.products.repository.remote.retrofit.di.qualifiers.MerchantCode
import cielo.products.repository.remote.retrofit.di.qualifiers.TerminalId
import cielo.products.repository.remote.retrofit.entities.RemoteTerminal
import cielo.products.repository.remote.retrofit.entities.RemoteTerminalRequest
import cielo.products.repository.remote.retrofit.extensions.getRemoteTerminal
import cielo.products.repository.remote.retrofit.marshaler.Marshaller

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.RequestBody

import rx.Observable

class CatalogBackupManagerImpl @Inject constructor(val productCatalogApi: ProductCatalogApi,
                                                   @MerchantCode val merchantCode: String,
                                                   @TerminalId val terminalId: String,
                                                   val remoteCatalogSettings: RemoteCatalogSettings,
                                                   @Realm val localProductCatalogRepository: LocalProductCatalogRepository,
                                                   val marshaller: Marshaller<ProductCatalog, String>) : CatalogBackupManager {

    /**
     * The catalog is marshalled to a string and sent as a text/plain body under the resolved UUID.
     */
    override fun backup(): Observable<Boolean> =
            terminal()
                    .map { it?.terminalUUID }
                    .flatMap { terminalUUID ->
                        marshaledCatalog()
                                .map { RequestBody.create(MediaType.parse("text/plain"), it) }
                                .flatMap { productCatalogApi.putCatalogBackup(terminalUUID, it) }
                    }
                    .map { true }

    override fun verify(): Observable<Boolean> =
            terminal()
                    .map { it?.terminalUUID }
                    .flatMap { terminalUUID ->
                        productCatalogApi.getCatalogBackup(terminalUUID)
                    }
                    .map { true }

    override fun restore(): Observable<Product> {
        throw UnsupportedOperationException("not implemented")
    }

    // Uses the cached terminal when it matches, otherwise registers a new one remotely
    fun terminal(): Observable<RemoteTerminal?> {
        // Rx concat subscribes to remote only after cached completes, and first stops at the first
        // non-null value, so a matching cached terminal means the creation request is never
        // subscribed.
        val cached = cachedTerminal()
        val remote = createRemoteTerminal()

        // If neither source yields a non-null terminal, first signals NoSuchElementException.
        return Observable.concat(cached, remote).first { it != null }
    }

    fun marshaledCatalog() = Observable.fromCallable {
        // An empty catalog list makes first() throw inside the callable, and subscribers receive
        // that as an error.
        localProductCatalogRepository.productCatalogs?.first()?.let { marshaller.marshal(it) }
    }

    /**
     * A missing UUID gives null, which fails the filter just like a mismatch; defaultIfEmpty then
     * emits null, so terminal() falls through to createRemoteTerminal.
     */
    fun cachedTerminal() =
            Observable.fromCallable { remoteCatalogSettings.getRemoteTerminal() }
                    .filter { it?.terminalId.equals(terminalId) && it?.merchantCode.equals(merchantCode) }
                    .defaultIfEmpty(null)

    /**
     * A response with a null terminalUUID makes the !! throw before anything is saved, and the
     * stream errors.
     */
    fun createRemoteTerminal() =
            productCatalogApi.createTerminal(RemoteTerminalRequest(merchantCode, terminalId))
                    .doOnNext {
                        // Kept so that cachedTerminal finds it on the next call.
                        remoteCatalogSettings.setTerminalUUID(it.terminalUUID!!)
                        remoteCatalogSettings.setMerchantId(merchantCode)
                        remoteCatalogSettings.setTerminalId(terminalId)
                    }
}

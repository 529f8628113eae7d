/*
 * Defines catalog backup, verification and restore as Rx streams of Boolean or Product values.
 */
package cielo.products.repository.remote.retrofit.manager

import cielo.products.domain.Product

import rx.Observable

interface CatalogBackupManager {

    fun backup(): Observable<Boolean>

    fun verify(): Observable<Boolean>

    fun restore(): Observable<Product>
}

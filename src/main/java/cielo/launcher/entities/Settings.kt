/*
 * Declares stored app settings as an interface annotated for the Favor library, which supplies the
 * implementation. It covers order numbering, merchant and terminal identity, sync intervals and a
 * draft order's state.
 */
package cielo.launcher.entities

import com.cocosw.favor.AllFavor

@AllFavor
interface Settings {

    var lastOrderNumber: Int

    var lastOrderDay: Int

    var email: String

    var productCatalogId: String

    var merchantId: String

    var terminalId: String

    var remoteProductSynchronizationIntervalInSeconds: Long
    var localOrderSynchronizationIntervalInSeconds: Long
    var remoteOrderSynchronizationIntervalInSeconds: Long
    var lastProductCatalogChangeDateInMillis: Long
    var lastProductCatalogBackupDateInMillis: Long

    var draftOrderId: String
    var quantity: String
    var saleMode: String
    /**
     * This is the only nullable property, so readers must handle a missing amount.
     */
    var tempAmount: Long?
    var tempAmountToDisplay:String

    var merchantName: String
    var merchantCode: String
    var optInReceipt: Boolean
}

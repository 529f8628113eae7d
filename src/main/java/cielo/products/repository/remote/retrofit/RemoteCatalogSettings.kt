/*
 * Getter and setter pairs for merchant ID, terminal ID and terminal UUID, stored through the Favor
 * library's preference handling.
 */
package cielo.products.repository.remote.retrofit

import com.cocosw.favor.AllFavor

@AllFavor
interface RemoteCatalogSettings {

    fun getMerchantId(): String?

    fun setMerchantId(merchantId: String)

    fun getTerminalId(): String?

    fun setTerminalId(terminalId: String)

    fun getTerminalUUID(): String?

    fun setTerminalUUID(terminalUUID: String)
}

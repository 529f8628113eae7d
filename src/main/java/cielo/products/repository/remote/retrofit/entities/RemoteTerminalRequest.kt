/*
 * Request body for createTerminal. Gson writes merchantCode as merchant_id and terminalId as
 * number.
 */
package cielo.products.repository.remote.retrofit.entities

import com.google.gson.annotations.SerializedName

data class RemoteTerminalRequest(@SerializedName(value = "merchant_id") val merchantCode: String,
                                 @SerializedName(value = "number") val terminalId: String)

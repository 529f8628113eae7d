/*
 * Gson maps the server's id, merchant_id and number fields onto these nullable properties. A field
 * missing from the JSON stays null.
 */
package cielo.products.repository.remote.retrofit.entities

import com.google.gson.annotations.SerializedName

data class RemoteTerminal(@SerializedName(value = "id") val terminalUUID: String?,
                          @SerializedName(value = "merchant_id") val merchantCode: String?,
                          @SerializedName(value = "number") val terminalId: String?)

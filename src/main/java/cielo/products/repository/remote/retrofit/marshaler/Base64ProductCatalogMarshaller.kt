package cielo.products.repository.remote.retrofit.marshaler

import android.util.Base64

import cielo.products.domain.ProductCatalog

import com.google.gson.Gson

import javax.inject.Inject

/**
 * The catalog, with its categories and products, as Base64 of its JSON: the text the backup
 * endpoint stores.
 */
class Base64ProductCatalogMarshaller @Inject constructor() : Marshaller<ProductCatalog, String> {
    override fun marshal(input: ProductCatalog): String =
            Base64.encodeToString(Gson().toJson(input).toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}

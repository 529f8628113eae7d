/*
 * Column names that the product cursor extensions read from query results.
 */
package cielo.launcher.entities.product

class ProductsColumnsNames {

    companion object {
        /**
         * The code columns end in _COD, not _CODE, so the cursor must use these exact spellings.
         */
        @JvmStatic val PRIMARY_PRODUCT_CODE = "PRIMARY_PRODUCT_COD"
        @JvmStatic val PRIMARY_PRODUCT_ID = "PRIMARY_PRODUCT_ID"
        @JvmStatic val PRIMARY_PRODUCT_NAME = "PRIMARY_PRODUCT_NAME"
        @JvmStatic val SECONDARY_PRODUCT_CODE = "SECONDARY_PRODUCT_COD"
        @JvmStatic val SECONDARY_PRODUCT_ID = "SECONDARY_PRODUCT_ID"
        @JvmStatic val SECONDARY_PRODUCT_NAME = "SECONDARY_PRODUCT_NAME"
    }
}

/*
 * Copies product data from whichever row a Cursor is currently positioned on. build sets the
 * primary fields, and addSecondaryProduct appends one secondary product per call. The caller must
 * move the cursor onto a row before each call, and call addSecondaryProduct once per row.
 */
package cielo.launcher.entities.product.extension

import android.database.Cursor

import cielo.launcher.entities.product.PrimaryProduct
import cielo.launcher.entities.product.ProductsColumnsNames
import cielo.launcher.entities.product.SecondaryProduct

fun PrimaryProduct.build(cursor: Cursor) {
    // An empty cursor leaves the product unchanged, so id stays -1.
    if(cursor.count > 0) {
        id = cursor.getLong(cursor.getColumnIndex(ProductsColumnsNames.PRIMARY_PRODUCT_ID))
        name = cursor.getString(cursor.getColumnIndex(ProductsColumnsNames.PRIMARY_PRODUCT_NAME))
        code = cursor.getString(cursor.getColumnIndex(ProductsColumnsNames.PRIMARY_PRODUCT_CODE))
    }

}

/**
 * Duplicates are not checked, so calling twice on the same row adds two equal entries.
 */
fun PrimaryProduct.addSecondaryProduct(cursor: Cursor) {
    if(cursor.count > 0) {
        val id = cursor.getLong(cursor.getColumnIndex(ProductsColumnsNames.SECONDARY_PRODUCT_ID))
        val code = cursor.getString(cursor.getColumnIndex(ProductsColumnsNames.SECONDARY_PRODUCT_CODE))
        val name = cursor.getString(cursor.getColumnIndex(ProductsColumnsNames.SECONDARY_PRODUCT_NAME))

        this.secondaryProducts.add(SecondaryProduct(id, code, name))
    }

}

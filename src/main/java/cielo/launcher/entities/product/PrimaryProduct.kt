/*
 * Mutable primary product that starts empty and collects secondary products.
 */
package cielo.launcher.entities.product

import java.util.ArrayList

class PrimaryProduct {
    /**
     * Stays -1 when build gets an empty cursor.
     */
    var id: Long = -1
    var code: String = ""
    var name: String = ""

    var secondaryProducts: ArrayList<SecondaryProduct> = ArrayList()
}

package cielo.launcher.util.formatter

import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject

class CurrencyFormatter @Inject constructor() : Formatter<String, String> {
    override fun format(input: String): String {
        val doubleValue = try {
            input.toDouble()
        } catch (e: Exception) {
            // Unparseable input shows as R$ 0,00 instead of failing.
            0.0
        }

        // Input is in cents, so "1234" formats as R$ 12,34. Some runtimes put a no-break space
        // after the symbol, which clearCurrency would not strip, so it is dropped first.
        return NumberFormat
            .getCurrencyInstance(Locale("pt", "BR"))
            .format(doubleValue / 100)
            .replace("\u00A0", "")
            .replace(
                "R$",
                "R$ ",
                false
            )
    }
}

/*
 * Takes a payment request from an intent, checks it against the locally stored order, and either
 * goes straight to a feedback screen or first shows spinners, an amount field and an installment
 * counter so the user can fill in what the intent left out. onCreate reads the extras into fields
 * and checks the ids, onResume loads the order and picks the route, and the checkout button or the
 * direct route starts FeedbackActivity for a result. onActivityResult turns that result into a
 * saved transaction, a failure or a cancel, each sent as a broadcast addressed to the caller
 * package. The amount, installments and product fields are shared by rendering code, click
 * handlers and the result handler, so later steps read what earlier ones wrote.
 */
package cielo.launcher.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.AppCompatSpinner
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cielo.launcher.LauncherApplication
import cielo.launcher.R
import cielo.launcher.entities.product.PrimaryProduct
import cielo.launcher.entities.product.SecondaryProduct
import cielo.launcher.functions.toParcelable
import cielo.launcher.util.formatter.CurrencyFormatter
import cielo.orders.domain.Order
import cielo.orders.domain.Status
import cielo.orders.repository.local.LocalOrderRepository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.UUID

import javax.inject.Inject

class ExternalPaymentActivity : BaseActivity() {

    /**
     * Passed to startActivityForResult; onActivityResult never compares it and reads only the
     * "type" extra of the returned data.
     */
    private val REQUEST_CODE = 9800
    /**
     * Secondary product codes that require an installment count; canAvoidRenderOptions and
     * renderInstallmentOptions both compare secondaryProduct against these two.
     */
    private val PRODUCT_SUCCESSIVE_ADM = "205"
    private val PRODUCT_SUCCESSIVE_MERCHANT = "206"
    /**
     * Extra names read by initializeVariables.
     */
    private val KEY_ORDER_ID = "ORDER_ID"
    private val KEY_CALLER_ID = "CALLER_ID"
    private val KEY_AMOUNT = "AMOUNT"
    private val KEY_INSTALLMENTS = "INSTALLMENTS"
    private val KEY_PRIMARY_CODE = "PRIMARY_CODE"
    private val KEY_SECONDARY_CODE = "SECONDARY_CODE"
    private val KEY_EMAIL = "EMAIL"
    private val KEY_MERCHANT_ID = "MERCHANT_ID"

    @Inject
    lateinit var currencyFormatter: CurrencyFormatter

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var localOrderRepository: LocalOrderRepository

    /**
     * Filled from the intent in initializeVariables; secondaryProduct is later overwritten by the
     * secondary spinner and installments by the counter buttons and the checkout button.
     */
    private var callerId: String? = null
    private var primaryProduct: String? = null
    private var secondaryProduct: String? = null
    private var email: String? = null
    private var merchantId: String? = null
    private var installments: Long = 0

    /**
     * The list is loaded only when the intent had no primary code; the selected products take
     * precedence over the intent codes when the payment fields are built.
     */
    private var primaryProductsList: List<PrimaryProduct>? = null
    private var selectedPrimaryProduct: PrimaryProduct? = null
    private var selectedSecondaryProduct: SecondaryProduct? = null

    private fun generateRandomUUID(): String {
        return UUID.randomUUID().toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_external_payment)

        // Runs before initializeVariables, so callerId is still null when this failure is
        // broadcast.
        if (isOffline()) {
            emitPaymentFailure("Sem conexão com a internet.")
            finish()
        }

        (application as LauncherApplication).applicationComponent
                ?.inject(this)

        // The two checks read orderId and callerId, so the extras must be read first; injection
        // above must also precede onResume, which uses localOrderRepository.
        initializeVariables()
        validateOrderInitialization()
        validateCallerApplication()
    }

    override fun onResume() {
        super.onResume()

        // Reloaded on every resume; orderId is the empty string when the extra was missing.
        order = localOrderRepository.findOrderById(orderId)

        // Checkout starts at once only for an order that the checks below would let through.
        when (canAvoidRenderOptions() && !order?.items.isNullOrEmpty() && order?.status != Status.DRAFT) {
            // Example: amount 5000, a primary code, secondary "206" and installments 3 make
            // canAvoidRenderOptions true, so an order with items that is not DRAFT goes straight
            // to checkout.
            true -> performCheckout()
            else -> order?.let {
                val items = it.items
                if (items != null && items.size != 0) {
                    // Only a DRAFT order with items is refused here. Either refusal closes the
                    // screen, whatever the amount, so no payment can follow it.
                    if (it.status == Status.DRAFT) {
                        emitPaymentFailure("Não é possível realizar um pagamento com uma ordem em status DRAFT.")
                        finish()
                        return
                    }
                } else {
                    emitPaymentFailure("Não é possível realizar um pagamento de uma ordem sem itens.")
                    finish()
                    return
                }

                // Only an order with items that is not DRAFT gets here, meaning the intent data
                // alone was not enough, so the user completes it on screen.
                renderScreenOptions()

            } ?: emitPaymentFailure()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A null data intent gives a null type that matches no branch, so nothing is broadcast;
        // data without the extra counts as SUCCESS.
        val type = data?.getIntExtra("type", FeedbackActivity.SUCCESS)
        when (type) {
            FeedbackActivity.SUCCESS -> order?.let {
                // Uses the current amount; product codes prefer the spinner choice and fall back
                // to the intent codes, while names stay null when no spinner was used.
                it.addTransaction(amount, "mock_externalId", "mock_description", generateRandomUUID(), generateRandomUUID(), "mock_brand",
                        "mock_mask", "mock_terminal", getPaymentFieldsJson(
                        selectedPrimaryProduct?.code ?: primaryProduct,
                        selectedSecondaryProduct?.code ?: secondaryProduct,
                        selectedPrimaryProduct?.name,
                        selectedSecondaryProduct?.name,
                        installments.toString(),
                        merchantId), 0)

                // The stored transaction is the one just added, the last one on the order.
                localOrderRepository.saveTransaction(orderId, it.transactions.last(), true)
                localOrderRepository.markOrderAsAllowedToSynchronize(orderId)

                // The success broadcast carries the whole order, including the transaction just
                // added, as a parcelable.
                emitPaymentSuccess(it)
            }
            FeedbackActivity.DENIED -> emitPaymentFailure("Transação negada.")
            FeedbackActivity.CANCELED -> emitPaymentCanceled("Operação cancelada pelo usuário.")
            FeedbackActivity.ERROR -> emitPaymentFailure("Falha no processo de pagamento.")
        }
    }

    private fun initializeVariables() {
        // Falls back to the empty string so validateOrderInitialization rejects a missing id
        // through its emptiness check.
        orderId = intent.getStringExtra(KEY_ORDER_ID) ?: ""
        callerId = intent.getStringExtra(KEY_CALLER_ID)
        // Zero means no amount was given: canAvoidRenderOptions then returns false and
        // renderScreenOptions shows the amount field.
        amount = intent.getLongExtra(KEY_AMOUNT, 0)
        primaryProduct = intent.getStringExtra(KEY_PRIMARY_CODE)
        secondaryProduct = intent.getStringExtra(KEY_SECONDARY_CODE)
        email = intent.getStringExtra(KEY_EMAIL)
        merchantId = intent.getStringExtra(KEY_MERCHANT_ID)
        installments = intent.getLongExtra(KEY_INSTALLMENTS, 0L)
    }

    private fun renderScreenOptions() {

        // With an amount from the intent the field keeps its layout visibility; the checkout click
        // later uses that visibility to decide whether an empty field is an error.
        if (amount == 0L) {
            findViewById<EditText>(R.id.order_amount).visibility = View.VISIBLE
        }

        renderPrimaryProduct()
        renderSecondaryProduct()
        renderInstallmentOptions()

        findViewById<EditText>(R.id.order_amount)
                .addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    // Reformats on each change: the text is stripped to digits and formatted
                    // again. The listener is removed around setText so the change it makes does
                    // not call back into it, and the cursor goes to the end.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val amount = s.toString().clearCurrency()
                        val formatAmount = currencyFormatter.format(amount)

                        findViewById<EditText>(R.id.order_amount).removeTextChangedListener(this)
                        findViewById<EditText>(R.id.order_amount).setText(formatAmount)
                        findViewById<EditText>(R.id.order_amount).setSelection(formatAmount.length)
                        findViewById<EditText>(R.id.order_amount).addTextChangedListener(this)
                        // Clears the error set by a failed checkout as soon as the user types.
                        findViewById<TextInputLayout>(R.id.til_order_amount).error = null
                    }

                    override fun afterTextChanged(s: Editable?) {}
                })

        findViewById<Button>(R.id.checkout)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Example: "R$ 12,50" becomes "1250", which turns into amount 1250 in the
                        // branch below.
                        val paymentAmount: String = findViewById<EditText>(R.id.order_amount).text.toString().clearCurrency()
                        when {
                            !paymentAmount.isNullOrEmpty() && paymentAmount.toLong() > 0 -> {
                                amount = paymentAmount.toLong()
                                // The counter view's text is the source for installments at
                                // checkout, not the field's earlier value.
                                installments = findViewById<TextView>(R.id.installments_quantity).text.toString().toLong()
                                performCheckout()
                            }

                            // An empty or zero field that is visible shows an error and stays on
                            // screen; when it is hidden the amount from the intent is used
                            // unchanged.
                            findViewById<EditText>(R.id.order_amount).visibility == View.VISIBLE ->
                                findViewById<TextInputLayout>(R.id.til_order_amount).error = "Preencha o valor do pagamento"

                            else -> performCheckout()
                        }
                    }
                })
    }


    /**
     * True only when amount is non-zero, a primary code is present, and either the secondary code
     * is not 205 or 206, or it is one of them with a non-zero installment count. Example: amount
     * 100, primary "1", secondary "205", installments 0 gives false.
     */
    private fun canAvoidRenderOptions(): Boolean {
        val isExternalProductWithInstallments = !secondaryProduct.isNullOrEmpty() &&
                (PRODUCT_SUCCESSIVE_ADM == secondaryProduct ||
                        PRODUCT_SUCCESSIVE_MERCHANT == secondaryProduct)

        val hasInstallments = isExternalProductWithInstallments && installments != 0L

        return when {
            amount != 0L -> when {
                !primaryProduct.isNullOrEmpty() -> when {
                    !isExternalProductWithInstallments -> true
                    hasInstallments -> true
                    else -> false
                }
                else -> false
            }
            else -> false
        }
    }


    /**
     * The spinner is shown only without an intent secondary code; its items are set solely by the
     * primary spinner's listener.
     */
    private fun renderSecondaryProduct() {
        if (secondaryProduct.isNullOrEmpty()) {
            findViewById<AppCompatSpinner>(R.id.secondary_products)
                    .setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {

                        override fun onNothingSelected(parent: AdapterView<*>?) {}

                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            // The position indexes the selected primary's secondary list, so both
                            // spinners must stay in the same order as that list.
                            selectedSecondaryProduct = selectedPrimaryProduct?.secondaryProducts?.let {
                                if (selectedPrimaryProduct == null) null else it[position]
                            }

                            // Overwriting the intent field lets renderInstallmentOptions compare
                            // the chosen code against 205 and 206.
                            secondaryProduct = selectedSecondaryProduct?.code

                            selectedSecondaryProduct?.name.orEmpty()
                                    .also {
                                        // The name match ignores case; rerunning
                                        // renderInstallmentOptions rereads the counter, reattaches
                                        // its buttons and shows or hides the container for the new
                                        // code.
                                        if (it.contains("PARCELADO", true)) renderInstallmentOptions()
                                    }
                        }
                    })

            findViewById<AppCompatSpinner>(R.id.secondary_products).visibility = View.VISIBLE
        }
    }

    private fun renderPrimaryProduct() {
        if (primaryProduct.isNullOrEmpty()) {
            // Parsed only on this path; spinner positions match list indexes because names are
            // mapped in list order.
            primaryProductsList = retrieveProducts()

            populateSpinner(
                    findViewById(R.id.primary_products),
                    primaryProductsList?.map { it.name }.orEmpty()
            )

            findViewById<AppCompatSpinner>(R.id.primary_products)
                    .setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {

                        override fun onNothingSelected(parent: AdapterView<*>?) {}

                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            // Each new primary choice replaces the secondary spinner's adapter
                            // with that product's secondary names.
                            selectedPrimaryProduct = primaryProductsList?.get(position)
                            populateSpinner(
                                    findViewById(R.id.secondary_products),
                                    selectedPrimaryProduct?.secondaryProducts?.map { it.name }.orEmpty()
                            )
                        }
                    })

            findViewById<AppCompatSpinner>(R.id.primary_products).visibility = View.VISIBLE
        }
    }

    /**
     * More than two installments, from the intent or the counter, are put on the counter view;
     * checkout starts only from its button. The count is then read back from the counter view.
     */
    private fun renderInstallmentOptions() {
        // Example: installments 5 is written to the counter; with 2 or less the counter keeps its
        // current text, and the next line sets installments from it.
        if (installments > 2) {
            findViewById<TextView>(R.id.installments_quantity).text = installments.toString()
        }

        installments = findViewById<TextView>(R.id.installments_quantity).text.toString().toLong()

        findViewById<RelativeLayout>(R.id.button_minus_new_item)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Minus acts only from 2 upward, so the lowest reachable count is 1; plus
                        // acts up to 12, so the highest is 13.
                        if (installments >= 2) {
                            installments -= 1
                            findViewById<TextView>(R.id.installments_quantity).text = installments.toString()
                        }
                    }
                })

        findViewById<RelativeLayout>(R.id.button_plus_new_item)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (installments <= 12) {
                            installments += 1
                            findViewById<TextView>(R.id.installments_quantity).text = installments.toString()
                        }
                    }
                })

        // For 205 or 206 a count below 2 broadcasts a failure and leaves the container visibility
        // unchanged; other codes hide the counter.
        when {
            PRODUCT_SUCCESSIVE_ADM == secondaryProduct ||
                    PRODUCT_SUCCESSIVE_MERCHANT == secondaryProduct -> when {
                installments < 2 -> emitPaymentFailure("Número de parcelas inválido.")
                else -> findViewById<RelativeLayout>(R.id.installment_container).visibility = View.VISIBLE
            }

            else -> findViewById<RelativeLayout>(R.id.installment_container).visibility = View.GONE
        }
    }

    /**
     * Each call installs a new adapter, replacing any previous items of that spinner.
     */
    private fun populateSpinner(spinner: AppCompatSpinner, items: List<String?>) {
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, items)
    }

    private fun performCheckout() {
        // Unlike the other broadcasts this one has no target package and also reaches stopped
        // packages; the outcome then arrives in onActivityResult.
        emitPaymentStarted()
        startActivityForResult(Intent(this, FeedbackActivity::class.java), REQUEST_CODE)
    }

    private fun retrieveProducts(): List<PrimaryProduct> {
        // The anonymous TypeToken keeps the element type so Gson builds PrimaryProduct objects
        // rather than maps.
        return gson.fromJson(loadJSONFromAsset(),
                object : TypeToken<List<PrimaryProduct>>() {}.type)
    }

    private fun loadJSONFromAsset(): String {
        // use closes the raw stream even if reading fails; the whole file is read as UTF-8 text.
        return resources.openRawResource(R.raw.products).use {
            val br = BufferedReader(InputStreamReader(it, "UTF-8"))
            br.readText()
        }
    }

    private fun validateCallerApplication() {
        // A null or empty callerId shows a toast and finishes; finish only schedules closing, so
        // onCreate still runs to its end.
        callerId.takeIf { !it.isNullOrEmpty() } ?: run {
            Toast.makeText(applicationContext, "Caller Id nulo ou vazio. " +
                    "Você não receberá os callbacks de pagamento corretamente.", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    private fun validateOrderInitialization() {
        orderId.takeIf { !it.isNullOrEmpty() } ?: run {
            Toast.makeText(applicationContext, "Order Id não pode ser nulo.", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    private fun emitPaymentStarted() {
        Intent().also {
            it.action = "cielo.sdk.PAYMENT_STARTED"
            it.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            sendBroadcast(it)
        }
    }

    /**
     * Like the failure and success emitters, it finishes only when amount is positive, so with
     * amount 0 the screen stays open after the broadcast.
     */
    private fun emitPaymentCanceled(message: String = "Não foi possível concluir o processo de pagamento") {
        Intent().also {
            it.action = "cielo.sdk.PAYMENT_CANCELED"
            it.setPackage(callerId)
            it.putExtra("MESSAGE", message)

            sendBroadcast(it)

            when {
                amount > 0 -> finish()
            }
        }
    }

    /**
     * The MESSAGE extra carries the text shown to the caller; onResume uses the default text when
     * no stored order is found.
     */
    private fun emitPaymentFailure(message: String = "Não foi possível concluir o processo de pagamento") {
        Intent().also {
            it.action = "cielo.sdk.PAYMENT_FAILED"
            it.setPackage(callerId)
            it.putExtra("MESSAGE", message)

            sendBroadcast(it)

            when {
                amount > 0 -> finish()
            }
        }
    }

    private fun emitPaymentSuccess(order: Order) {
        Intent().also {
            it.action = "cielo.sdk.ON_PAYMENT"
            it.setPackage(callerId)
            it.putExtra("PAYMENT", order.toParcelable())

            sendBroadcast(it)

            when {
                amount > 0 -> finish()
            }
        }
    }


    /**
     * Builds the payment fields JSON attached to the transaction. Defaults apply only to omitted
     * arguments; the single caller passes all six, so nulls arrive as nulls. Product codes and the
     * quota count are inserted raw: a null code becomes the literal null and "205" a JSON number.
     * Names and merchantId are quoted through jsonString, and trimMargin removes everything up to
     * each leading bar.
     */
    private fun getPaymentFieldsJson(primaryProductCode: String? = "3", secondaryProductCode: String? = "4",
                                    primaryProductName: String? ="VISA", secondaryProductName: String? ="CRÉDITO",
                                    numberOfQuotas: String? = "0", merchantId: String?="000000000000"
    ): String =
            """{
    |  "externalCallMerchantCode": ${jsonString(merchantId)},
    |  "merchantCode": ${jsonString(merchantId)},
    |  "merchantName": "12345",
    |  "documentType": "2144",
    |  "documentNumber": "23123",
    |  "avaiableBalance": 2000,
    |  "signatureBytes": "ijodiqjiojio2j3io1j3io21j3io1j3oi21j312oij312312",
    |  "merchantAddress": "dsdfdsf",
    |  "cityState": "Rio de Janeiro - RJ",
    |  "hasConnectivity": true,
    |  "clientName": "CieloLio",
    |  "firstQuotaDebit": 2500,
    |  "hasSignature": true,
    |  "paymentTypeCode": 1,
    |  "statusCode": 2,
    |  "primaryProductCode": $primaryProductCode,
    |  "secondaryProductCode": $secondaryProductCode,
    |  "primaryProductName": ${jsonString(primaryProductName)},
    |  "secondaryProductName": ${jsonString(secondaryProductName)},
    |  "v40Code": 2,
    |  "dateTime": 12121213223,
    |  "cardCaptureType": 2,
    |  "productName": "lalala",
    |  "pan": "4242424242424242",
    |  "isDoubleFontPrintAllowed": true,
    |  "receiptPrintPermission": 3,
    |  "typeName": "VENDA",
    |  "numberOfQuotas": $numberOfQuotas,
    |  "boardingTax": 0,
    |  "serviceTax": 0,
    |  "applicationId": "Cielo LIO",
    |  "finalCryptogram": "123123213",
    |  "cardLabelApplication": "llalal",
    |  "totalizerCode": 3,
    |  "hasPassword": true,
    |  "upFrontAmount": 1000,
    |  "creditAdminTax": 500,
    |  "firstQuotaDate": 12121212121,
    |  "firstQuotaAmount": 10000,
    |  "changeAmount": 0,
    |  "interestAmount": 0,
    |  "signatureMd5": "wedsaee12jnlk3n12lk3n2kl13n1lk23nk12ln3l",
    |  "hasPrintedClientReceipt": true,
    |  "isFinancialProduct": false,
    |  "reference": "112121",
    |  "isExternalCall": true,
    |  "paymentTransactionId": "cod0001",
    |  "applicationName": "CieloLIO",
    |  "entranceMode": "????",
    |  "requestDate": 121212121,
    |  "token": "1212121",
    |  "hasSentReference": true,
    |  "hasSentMerchantCode": true,
    |  "isOnlyIntegrationCancelable": false,
    |  "betterDate": 121212121,
    |  "hasWarranty": false
    |}""".trimMargin()


    /**
     * value.toString() turns null into the text "null", so Gson writes the quoted string "null"
     * instead of JSON null; other values are quoted and escaped.
     */
    private fun jsonString(value: String?): String = gson.toJson(value.toString())

    /**
     * The character class removes R, dollar signs, commas, periods and spaces; for example "R$
     * 1.234,56" becomes "123456".
     */
    fun String.clearCurrency(): String =
            replace("[R$,. ]".toRegex(), "")

}

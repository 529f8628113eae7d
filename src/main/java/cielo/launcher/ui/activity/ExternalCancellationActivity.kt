/*
 * Cancels a stored payment transaction when another app asks for it. It reads the transaction's
 * keys from intent extras, loads the order and transaction from the local repository, asks for
 * CNPJ and password, and then opens FeedbackActivity for an outcome. A success outcome adds a
 * cancellation transaction to the order, saves it as not yet synchronized and marks the order for
 * synchronization. Each outcome is reported by a cielo.sdk.cancel broadcast (ON_SUCCESS, ON_FAILED
 * or ON_CANCELED), followed by finish(). State passes from onCreate to onActivityResult through
 * the inherited order, transaction, orderId and amount fields.
 */
package cielo.launcher.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import cielo.launcher.LauncherApplication
import cielo.launcher.R
import cielo.launcher.entities.ImmutableTransaction
import cielo.launcher.functions.toImmutableCancellationTransaction
import cielo.launcher.functions.toParcelable
import cielo.launcher.util.formatter.CurrencyFormatter
import cielo.orders.aidl.ParcelableOrder
import cielo.orders.domain.CancellationTransaction
import cielo.orders.domain.Order
import cielo.orders.domain.PaymentTransaction
import cielo.orders.domain.Transaction
import cielo.orders.repository.local.LocalOrderRepository
import com.github.rtoshiro.util.format.SimpleMaskFormatter
import com.github.rtoshiro.util.format.text.MaskTextWatcher
import com.google.gson.Gson
import javax.inject.Inject

class ExternalCancellationActivity : BaseActivity() {

    @Inject
    lateinit var currencyFormatter: CurrencyFormatter

    @Inject
    lateinit var localOrderRepository: LocalOrderRepository

    /**
     * Request code given to startActivityForResult when FeedbackActivity is opened.
     */
    private val REQUEST_CODE = 9900

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cancellation_activity)

        // The early return skips injection and all repository lookups, so the offline path only
        // broadcasts ON_FAILED and finishes.
        if(isOffline()) {
            emitOperationFailure("Sem conexão com a internet.")
            return
        }

        val toolbar = findViewById<Toolbar>(R.id.cancel_toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle(R.string.cancellation_title)
        }


        (application as LauncherApplication).applicationComponent?.inject(this)

        // The handler reads transaction when the button is clicked, after onCreate has loaded it
        // further down. It checks the CNPJ first and then the password. A null transaction makes
        // the click do nothing.
        findViewById<Button>(R.id.cancel_transaction_button).setOnClickListener {
            if(findViewById<EditText>(R.id.text_cnpj).text.isEmpty()) {
                Toast.makeText(this, "Informe o CNPJ", Toast.LENGTH_LONG).show()
            } else if(findViewById<EditText>(R.id.text_password).text.isEmpty()) {
                Toast.makeText(this, "Informe a senha", Toast.LENGTH_LONG).show()
            } else {
                Log.d("CANCEL", "CANCEL")
                transaction?.let {
                    performCancel(orderId, it)
                }
            }
        }

        // These reads depend on the injection above, because localOrderRepository is lateinit. The
        // three string extras are assigned to non-null String fields, so the caller must supply
        // them. AMOUNT defaults to 0.
        orderId = intent.getStringExtra("ORDER_ID")
        cieloCode = intent.getStringExtra("CIELO_CODE")
        authCode = intent.getStringExtra("AUTH_CODE")
        amount = intent.getLongExtra("AMOUNT", 0)
        // The transaction is matched on cielo code, auth code and amount together.
        transaction = localOrderRepository.findTransaction(cieloCode, authCode, amount)
        order = localOrderRepository.findOrderById(orderId)

        // A missing transaction fails with the default message. A CancellationTransaction fails
        // with its own message, because a cancellation cannot itself be cancelled. In both cases
        // onCreate goes on to set up the masks while finish() takes effect.
        if(transaction != null) {
            when (transaction) {
                is CancellationTransaction -> emitOperationFailure("Não foi possível cancelar uma transação de cancelamento")
            }
        } else {
            emitOperationFailure()
        }

        // Each N in the pattern takes one digit, so 14 typed digits display as a dotted CNPJ.
        val cnpjFormatter = SimpleMaskFormatter("NN.NNN.NNN/NNNN-NN")
        val mtwCnpj = MaskTextWatcher(findViewById<EditText>(R.id.text_cnpj), cnpjFormatter)
        findViewById<EditText>(R.id.text_cnpj).addTextChangedListener(mtwCnpj)


        // Limits the password to the ten-position digit pattern.
        val passwordFormatter = SimpleMaskFormatter("NNNNNNNNNN")
        val mtwPassword = MaskTextWatcher(findViewById<EditText>(R.id.text_password), passwordFormatter)
        findViewById<EditText>(R.id.text_password).addTextChangedListener(mtwPassword)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // When data is null, type is null and no branch runs. DENIED (4000) also matches no
        // branch, so in both cases the activity stays open.
        val type = data?.getIntExtra("type", FeedbackActivity.SUCCESS)

        if(type == FeedbackActivity.SUCCESS) {
            // Math.random() is in [0,1), so each of these ids is a Double from 1 up to below
            // 100000 turned into text. For example, 1 + 0.5 * 99999 gives "50000.5".
            val merchantOrderId = "" + (1 + Math.random() * 99999)
            val label = "Cancelamento: mock_description"
            val tid = "" + (1 + Math.random() * 99999) // cielo code
            val nsu = "" + (1 + Math.random() * 99999) // auth code
            val brand = "mock_brand"
            val panMask = "mock_mask"
            val terminalId = "mock_terminal"

            order?.let {
                // onCreate has already rejected cancellation transactions, so the transaction here
                // is treated as the payment being cancelled.
                val transactionToCancel = transaction as PaymentTransaction
                val cancellationTransaction = it.addCancellationTransaction(
                        transactionToCancel,
                        amount,
                        merchantOrderId,
                        label,
                        tid,
                        nsu,
                        brand,
                        panMask,
                        terminalId,
                        Gson().toJsonTree(transactionToCancel.paymentFields).asJsonObject
                                .apply { addProperty("v40Code", 28) }.toString() // 28: the v40 code read as CANCELLATION
                )

                // Builds the immutable cancellation by converting both the new transaction and the
                // original payment to parcelables.
                val transaction = cancellationTransaction.toParcelable().toImmutableCancellationTransaction(
                        transactionToCancel.toParcelable()
                )

                //mark transaction as has waiting for synchronize
                val savedTransaction = localOrderRepository.saveTransaction(orderId, transaction, false)
                // Runs whether or not the save succeeded.
                localOrderRepository.markOrderAsAllowedToSynchronize(orderId)

                // emitOperationSuccess calls finish(), but finish does not stop this method, so
                // the notify broadcast is still sent afterwards.
                if(savedTransaction) {
                    emitOperationSuccess(it)
                    notifyCancelationBroadcast(transaction, it.toParcelable())
                } else {
                    emitOperationFailure()
                }
            }

        } else if(type == FeedbackActivity.CANCELED) {
            emitOperationCanceled("Operação cancelada pelo usuário")
        } else if(type == FeedbackActivity.ERROR) {
            emitOperationFailure("Falha no processo de pagamento")
        }
    }

    /**
     * Only opens FeedbackActivity. The outcome arrives in onActivityResult under REQUEST_CODE.
     */
    private fun performCancel(orderId: String, transaction: Transaction) {
        val intent = Intent(this, FeedbackActivity::class.java)
        startActivityForResult(intent, REQUEST_CODE)
    }

    /**
     * Reports a cancellation by the user to the calling app with ON_CANCELED and a MESSAGE extra,
     * then closes.
     */
    private fun emitOperationCanceled(message: String = "Não foi possível concluir o processo de cancelamento") {
        val broadcast = Intent()
        broadcast.action = "cielo.sdk.cancel.ON_CANCELED"
        broadcast.putExtra("MESSAGE", message)
        sendBroadcast(broadcast)
        finish()
    }

    /**
     * Used for every failure path, with the default message unless a more specific one is passed.
     */
    private fun emitOperationFailure(message: String = "Não foi possível concluir o processo de cancelamento") {
        val broadcast = Intent()
        broadcast.action = "cielo.sdk.cancel.ON_FAILED"
        broadcast.putExtra("MESSAGE", message)
        sendBroadcast(broadcast)
        finish()
    }

    /**
     * The whole updated order, now holding the cancellation transaction, goes out under the
     * CANCELLATION extra.
     */
    private fun emitOperationSuccess(order: Order) {
        val broadcast = Intent()
        broadcast.action = "cielo.sdk.cancel.ON_SUCCESS"
        broadcast.putExtra("CANCELLATION", order.toParcelable())
        sendBroadcast(broadcast)
        finish()
    }

    /**
     * The up arrow finishes without sending any result broadcast, and the item is still passed to
     * super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->
                finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Announces the cancelled transaction and its order under a fixed CALLER_ID extra. The cast to
     * Transaction gives access to that type's toParcelable.
     */
    private fun notifyCancelationBroadcast(transaction: ImmutableTransaction, parcelableOrder: ParcelableOrder) {
        val NOTIFY_TRANSACTION_CANCEL = "cielo.action.NOTIFY_TRANSACTION_CANCEL"
        val intent = Intent(NOTIFY_TRANSACTION_CANCEL)
        intent.putExtra("TRANSACTION", (transaction as Transaction).toParcelable())
        intent.putExtra("ORDER", parcelableOrder)
        intent.putExtra("CALLER_ID", "com.m4u.cielomobile")
        sendBroadcast(intent)
    }
}

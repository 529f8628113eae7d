/*
 * Holds a cancellation transaction in plain Java fields, together with the PaymentTransaction it
 * refers to. One constructor builds a new cancellation from raw values and a given payment
 * transaction. The other copies a stored RealmTransaction and wraps that record's parent, if there
 * is one, as an InMemoryPaymentTransaction. The type is always CANCELLATION and isTotallyCancelled
 * always returns true. Sync state lives in the inherited SyncableObject fields: a new cancellation
 * starts allowed to sync, while a copied one takes the stored flags and date.
 */
package cielo.orders.repository.local.realm;

import cielo.orders.domain.CancellationTransaction;
import cielo.orders.domain.PaymentFields;
import cielo.orders.domain.PaymentTransaction;
import cielo.orders.utils.SecureRandom;

import com.google.gson.Gson;

public class InMemoryCancellationTransaction extends SyncableObject implements CancellationTransaction {

    private String id;
    private String externalId;
    private Long amount;
    private String description;
    private String cieloCode;
    private String authCode;
    private String brand;
    private String mask;
    private String terminal;
    private PaymentTransaction paymentTransaction;
    private PaymentFieldsLocal paymentFields;
    private String accessKey;

    /**
     * Builds a new cancellation with a fresh id from SecureRandom.uuid and marks it allowed to
     * sync. accessKey is left null, and the given paymentTransaction is stored without a null
     * check. paymentFields must not be null because isEmpty is called on it.
     */
    InMemoryCancellationTransaction(PaymentTransaction paymentTransaction, Long amount, String externalId,
                                    String description, String cieloCode, String authCode,
                                    String brand, String mask, String terminal, String paymentFields) {
        this.id = SecureRandom.uuid();
        this.externalId = externalId;
        this.amount = amount;
        this.description = description;
        this.cieloCode = cieloCode;
        this.authCode = authCode;
        this.brand = brand;
        this.mask = mask;
        this.terminal = terminal;
        this.allowedToSync = true;
        this.paymentTransaction = paymentTransaction;

        // An empty string leaves paymentFields null; otherwise the string is parsed as JSON into a
        // PaymentFieldsLocal.
        if (!paymentFields.isEmpty()) {
            this.paymentFields = new Gson().fromJson(paymentFields, PaymentFieldsLocal.class);
        }
    }

    /**
     * Copies a stored cancellation, keeping its id, access key and sync state; paymentFields is
     * always built from the record on this path.
     */
    InMemoryCancellationTransaction(RealmTransaction realmTransaction) {
        // Get fields from local realm
        this.id = realmTransaction.getId();
        this.externalId = realmTransaction.getExternalId();
        this.description = realmTransaction.getDescription();
        this.amount = realmTransaction.getAmount();
        this.cieloCode = realmTransaction.getCieloCode();
        this.authCode = realmTransaction.getAuthCode();
        this.brand = realmTransaction.getBrand();
        this.mask = realmTransaction.getMask();
        this.terminal = realmTransaction.getTerminal();
        this.sync = realmTransaction.isSync();
        this.allowedToSync = realmTransaction.isAllowedToSync();
        this.syncDate = realmTransaction.getSyncDate();
        this.accessKey = realmTransaction.getAccessKey();

        // Create paymentFields
        this.paymentFields = new PaymentFieldsLocal(realmTransaction);

        // Should have only one parent realm transaction for a cancellation transaction
        RealmTransaction parentTransaction = realmTransaction.getParent();
        // With no parent record, paymentTransaction stays null and getPaymentTransaction returns
        // null.
        if (parentTransaction != null) {
            this.paymentTransaction = new InMemoryPaymentTransaction(parentTransaction);
        }
    }

    @Override
    public PaymentTransaction getPaymentTransaction() {
        return this.paymentTransaction;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getExternalId() {
        return this.externalId;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getCieloCode() {
        return this.cieloCode;
    }

    @Override
    public String getAuthCode() {
        return this.authCode;
    }

    @Override
    public String getBrand() {
        return this.brand;
    }

    @Override
    public String getMask() {
        return this.mask;
    }

    @Override
    public String getTerminal() {
        return this.terminal;
    }

    @Override
    public Long getAmount() {
        return this.amount;
    }

    @Override
    public PaymentFields getPaymentFields() {
        return this.paymentFields;
    }

    @Override
    public String getType() {
        return "CANCELLATION";
    }

    @Override
    public Boolean isTotallyCancelled() {
        // Constant true, whatever amount this cancellation carries.
        return true;
    }

    @Override
    public String accessKey() {
        return this.accessKey;
    }
}

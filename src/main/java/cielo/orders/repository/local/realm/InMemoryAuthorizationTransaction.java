/*
 * Holds an authorization payment transaction in plain Java fields and reports its type as
 * AUTHORIZATION. One constructor builds a new transaction from raw values; the other copies a
 * stored RealmTransaction. The @SerializedName annotations fix the JSON key Gson uses for each
 * field. The sync fields sync, allowedToSync and syncDate are inherited from SyncableObject. A new
 * transaction starts with allowedToSync true, while a copied one takes all three values from the
 * stored record.
 */
package cielo.orders.repository.local.realm;

import cielo.orders.domain.PaymentFields;
import cielo.orders.domain.PaymentTransaction;
import cielo.orders.utils.SecureRandom;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class InMemoryAuthorizationTransaction extends SyncableObject implements PaymentTransaction {

    @SerializedName("id")
    private String id;
    @SerializedName("externalId")
    private String externalId;
    @SerializedName("description")
    private String description;
    @SerializedName("amount")
    private Long amount;
    @SerializedName("cieloCode")
    private String cieloCode;
    @SerializedName("authCode")
    private String authCode;
    @SerializedName("brand")
    private String brand;
    @SerializedName("mask")
    private String mask;
    @SerializedName("terminal")
    private String terminal;
    @SerializedName("paymentFields")
    private PaymentFieldsLocal paymentFields;
    @SerializedName("discountedAmount")
    private Long discountedAmount;
    @SerializedName("isTotallyCancelled")
    private Boolean isTotallyCancelled;
    @SerializedName("accessKey")
    private String accessKey;

    /**
     * Builds a new transaction with a fresh id from SecureRandom.uuid and marks it not cancelled
     * and allowed to sync. accessKey is left null, and sync and syncDate keep SyncableObject's
     * defaults. paymentFields must not be null because isEmpty is called on it.
     */
    InMemoryAuthorizationTransaction(Long amount, String externalId, String description,
                                     String cieloCode, String authCode, String brand,
                                     String mask, String terminal, String paymentFields,
                                     Long discountedAmount) {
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
        this.discountedAmount = discountedAmount;
        this.isTotallyCancelled = false;

        // An empty string leaves paymentFields null; otherwise the string is parsed as JSON into a
        // PaymentFieldsLocal.
        if (!paymentFields.isEmpty()) {
            this.paymentFields = new Gson().fromJson(paymentFields, PaymentFieldsLocal.class);
        }
    }

    /**
     * Copies a stored transaction, keeping its id and sync state. paymentFields is always built
     * from the RealmTransaction here, so it is never null on this path, unlike in the other
     * constructor.
     */
    InMemoryAuthorizationTransaction(RealmTransaction realmTransaction) {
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
        this.paymentFields = new PaymentFieldsLocal(realmTransaction);
        this.discountedAmount = realmTransaction.getDiscountedAmount();
        this.isTotallyCancelled = false;
        this.accessKey = realmTransaction.getAccessKey();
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
        return "AUTHORIZATION";
    }

    @Override
    public Boolean isTotallyCancelled() {
        // Returns the field, which both constructors set to false.
        return this.isTotallyCancelled;
    }

    @Override
    public String accessKey() { return this.accessKey; }

    /**
     * A null discountedAmount reads as 0. For example, a transaction built with null reports 0,
     * and one built with 150 reports 150.
     */
    @Override
    public Long getDiscountedAmount() { return (discountedAmount != null ? discountedAmount : 0); }
}

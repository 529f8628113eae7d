/*
 * Holds one payment transaction in memory, created either new from payment data or copied from a
 * stored RealmTransaction. The SerializedName annotations fix the JSON keys Gson uses for each
 * field. A new transaction gets a generated id, is allowed to sync and starts not totally
 * cancelled. A loaded one copies the inherited sync, allowedToSync and syncDate values from the
 * record.
 */
package cielo.orders.repository.local.realm;

import cielo.orders.domain.PaymentFields;
import cielo.orders.domain.PaymentTransaction;
import cielo.orders.utils.SecureRandom;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class InMemoryPaymentTransaction extends SyncableObject implements PaymentTransaction {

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
     * paymentFieldsJson must not be null, since isEmpty is called on it. An empty string leaves
     * paymentFields null, and accessKey is never set by this constructor.
     */
    InMemoryPaymentTransaction(Long amount, String externalId, String description, String cieloCode, String authCode,
                               String brand, String mask, String terminal, String paymentFieldsJson,
                               Long discountedAmount) {

        // The id comes from SecureRandom.uuid rather than from any external payment reference,
        // which is kept separately in externalId.
        this.id = SecureRandom.uuid();
        this.externalId = externalId;
        this.amount = amount;
        this.description = description;
        this.cieloCode = cieloCode;
        this.authCode = authCode;
        this.brand = brand;
        this.mask = mask;
        this.terminal = terminal;
        // New transactions are flagged as syncable; the inherited sync flag and syncDate keep
        // their defaults.
        this.allowedToSync = true;
        this.discountedAmount = discountedAmount;
        this.isTotallyCancelled = false;
        if (!paymentFieldsJson.isEmpty()) {
            this.paymentFields = new Gson().fromJson(paymentFieldsJson, PaymentFieldsLocal.class);
        }
    }

    InMemoryPaymentTransaction(RealmTransaction realmTransaction) {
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
        // Payment fields are rebuilt from the stored record, so a loaded transaction always has a
        // non-null PaymentFieldsLocal.
        this.paymentFields = new PaymentFieldsLocal(realmTransaction);
        this.discountedAmount = realmTransaction.getDiscountedAmount();
        this.isTotallyCancelled = realmTransaction.getTotallyCancelled();
        this.accessKey = realmTransaction.getAccessKey();
    }

    @Override
    public String getId() {
        return this.id;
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
        // Fixed type tag for every instance of this class.
        return "PAYMENT";
    }

    @Override
    public Boolean isTotallyCancelled() {
        return this.isTotallyCancelled;
    }

    @Override
    public String accessKey() {
        return accessKey;
    }

    @Override
    public Long getDiscountedAmount() {
        // A null discount is reported as 0, which the order's paid-amount update also treats as no
        // discount.
        return (this.discountedAmount != null) ? this.discountedAmount : 0L;
    }

}

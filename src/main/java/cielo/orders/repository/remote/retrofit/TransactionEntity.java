/*
 * Flat transaction record that Gson serializes, built by copying any Transaction. The copy
 * constructor always takes the shared fields. A source that is already an entity keeps its status
 * and payment type. Any other source gets type from getType(), status "CONFIRMED", and either a
 * parent payment id (for a cancellation) or a discounted amount (for a payment).
 */
package cielo.orders.repository.remote.retrofit;

import cielo.orders.domain.CancellationTransaction;
import cielo.orders.domain.PaymentFields;
import cielo.orders.domain.PaymentTransaction;
import cielo.orders.domain.Transaction;

import com.google.gson.annotations.SerializedName;

/**
 * Transaction implementation
 */
public class TransactionEntity implements Transaction {

    private String id;
    private String description;
    private String externalId;
    /**
     * Package-visible so the copy constructor can read it from another entity, since there is no
     * status on the Transaction interface.
     */
    String status;
    private String cieloCode;

    private String authCode;
    private String brand;
    private String paymentType;
    private String mask;
    private String terminal;
    private String accessKey;
    private String parentId;

    /**
     * Read and written under the JSON key "price" rather than "amount".
     */
    @SerializedName("price")
    private Long amount;
    private Long discountedAmount;

    private Boolean isTotallyCancelled;

    PaymentFields paymentFields;

    TransactionEntity(Transaction transaction) {

        id = transaction.getId();
        description = transaction.getDescription();
        externalId = transaction.getExternalId();
        amount = transaction.getAmount();
        cieloCode = transaction.getCieloCode();
        authCode = transaction.getAuthCode();
        brand = transaction.getBrand();
        mask = transaction.getMask();
        terminal = transaction.getTerminal();
        paymentFields = transaction.getPaymentFields();


        // An entity copy takes status and payment type directly, but parentId and discountedAmount
        // are not copied in this branch and stay null.
        if(transaction instanceof  TransactionEntity){
            TransactionEntity transactionEntity = (TransactionEntity) transaction;
            status = transactionEntity.status;
            paymentType = transactionEntity.paymentType;

        }else {

            if(transaction instanceof CancellationTransaction){
                // Stores only the id of the payment being cancelled, not the payment itself.
                parentId = ((CancellationTransaction) transaction).getPaymentTransaction().getId();
            }else{

                if(transaction instanceof PaymentTransaction){
                    discountedAmount = ((PaymentTransaction) transaction).getDiscountedAmount();
                }

            }

            paymentType = transaction.getType();
            // Any transaction that is not already an entity is marked "CONFIRMED".
            status = "CONFIRMED";
        }

        // Runs for every source type, after the branches.
        isTotallyCancelled = transaction.isTotallyCancelled();
        accessKey = transaction.accessKey();
    }

    /**
     * No-argument constructor, so Gson can create instances when deserializing.
     */
    public TransactionEntity() {
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getExternalId() {
        return externalId;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String getCieloCode() {
        return cieloCode;
    }

    @Override
    public String getAuthCode() {
        return authCode;
    }

    @Override
    public String getBrand() {
        return brand;
    }

    @Override
    public String getMask() {
        return mask;
    }

    @Override
    public String getTerminal() {
        return terminal;
    }

    @Override
    public Long getAmount() {
        return amount;
    }

    @Override
    public PaymentFields getPaymentFields() {
        return paymentFields;
    }

    @Override
    public String getType() {
        return paymentType;
    }

    @Override
    public Boolean isTotallyCancelled() {
        return isTotallyCancelled;
    }

    @Override
    public String accessKey() {
        return accessKey;
    }

    public Long getDiscountedAmount() {
        return discountedAmount;
    }

    public String getParentId() {
        return parentId;
    }

}

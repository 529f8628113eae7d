/*
 * Persists a domain transaction as one flat Realm record. The copying constructor first reads the
 * shared transaction fields. It then picks a type and extra data by checking whether the input is
 * a payment, a cancellation or a syncable object. When payment fields are present, it copies every
 * one of them into columns of this same object. A cancellation's payment is stored as a nested
 * parent record built by the same constructor. The getters and setters read the flattened columns
 * back, and the payment columns have only getters, so their values come from the constructor.
 */
package cielo.orders.repository.local.realm;

import cielo.orders.domain.CancellationTransaction;
import cielo.orders.domain.PaymentFields;
import cielo.orders.domain.PaymentTransaction;
import cielo.orders.domain.Transaction;
import cielo.orders.domain.TransactionType;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

/**
 * Extending RealmObject makes instances storable in Realm. Every column is a value copied from the
 * domain objects at construction, not a reference to those objects.
 */
public class RealmTransaction extends RealmObject {

    @PrimaryKey
    @Required
    private String id;
    private String externalId;

    private String description;
    /**
     * Boxed Long, so an absent amount stays null instead of defaulting to zero.
     */
    private Long amount;
    private String cieloCode;
    private String authCode;
    private String brand;
    private String mask;
    private String terminal;
    /**
     * The constructor sets this in two places. It is first set from the Java type of the input,
     * then overwritten from v40Code when payment fields exist.
     */
    private String type;

    //Only for payments
    private Long discountedAmount;

    //Transaction synchronization
    private boolean allowedToSync;
    /**
     * The sync columns are copied only when the source implements SyncableObject. Otherwise they
     * keep the defaults false, false and null.
     */
    private boolean sync;
    private Date syncDate;

    /**
     * Link to another record of this class. Only the cancellation branch of the constructor fills
     * it, with a fresh conversion of the cancelled payment. For payments and other types it stays
     * null unless setParent is called.
     */
    private RealmTransaction parent;


    //PAYMENT FIELDS
    private String externalCallMerchantCode;
    /**
     * Filled only when the source has PaymentFields. With none, the int and boolean columns below
     * read 0 and false, and the Long and String columns read null. A zero here can therefore mean
     * either a real zero or no payment data.
     */
    private String merchantCode;
    private String merchantName;
    private String documentType;
    private String document;
    private Long avaiableBalance;
    private String signatureBytes;
    private String merchantAddress;
    private String cityState;
    private boolean hasConnectivity;
    private String clientName;
    private boolean hasSignature;
    private int paymentTypeCode;
    private int statusCode;
    private int primaryProductCode;
    private int secondaryProductCode;
    private String primaryProductName;
    private String secondaryProductName;
    /**
     * Besides being stored, this code decides the transaction type. The constructor passes it to
     * TransactionType.from and keeps the name of the returned constant.
     */
    private int v40Code;
    private int cardCaptureType;
    private String productName;
    private String pan;
    private boolean isDoubleFontPrintAllowed;
    private int receiptPrintPermission;
    private String typeName;
    private int numberOfQuotas;
    private Long boardingTax;
    private Long serviceTax;
    private String applicationId;
    private String finalCryptogram;
    private String cardLabelApplication;
    private int totalizerCode;
    private boolean hasPassword;
    private Long upFrontAmount;
    private Long creditAdminTax;
    private Long firstQuotaDate;
    private Long firstQuotaAmount;
    private Long changeAmount;
    private Long interestAmount;
    private String signatureMd5;
    private boolean hasPrintedClientReceipt;
    private boolean isFinancialProduct;
    private String reference;
    private boolean isExternalCall;
    private String paymentTransactionId;
    private String applicationName;
    private String entranceMode;
    private Long requestDate;
    private String token;
    private boolean hasSentReference;
    private boolean hasSentMerchantCode;
    private boolean isOnlyIntegrationCancelable;
    private Long betterDate;
    private boolean hasWarranty;
    private Long lot;
    private String originalTransactionDate;
    private String originalTransactionId;

    //CANCELLATION FIELDS
    private boolean isTotallyCancelled;

    //TRANSACTION FIELDS
    private String accessKey;

    /**
     * Named with get rather than is. The copying constructor either leaves the field at false or
     * sets it to false explicitly, so a true value can only come from setTotallyCancelled.
     */
    public boolean getTotallyCancelled() {
        return isTotallyCancelled;
    }

    public void setTotallyCancelled(boolean totallyCancelled) {
        this.isTotallyCancelled = totallyCancelled;
    }

    /**
     * Realm needs a public no-argument constructor to create instances when it reads records back.
     * All fields start at their Java defaults.
     */
    public RealmTransaction() {
    }

    /**
     * Order matters: shared fields first, then type and subtype data, then sync state, then
     * payment fields, because the payment block overwrites type. Example: a PaymentTransaction
     * with payment fields first gets PAYMENT's identifier, and that value is then replaced by
     * TransactionType.from(v40Code).name(). A null transaction fails with NullPointerException at
     * the first getter call.
     */
    public RealmTransaction(final Transaction transaction) {
        this.id = transaction.getId();
        this.externalId = transaction.getExternalId();
        this.description = transaction.getDescription();
        this.amount = transaction.getAmount();
        this.cieloCode = transaction.getCieloCode();
        this.authCode = transaction.getAuthCode();
        this.brand = transaction.getBrand();
        this.mask = transaction.getMask();
        this.terminal = transaction.getTerminal();


        // A payment stores its discounted amount here. No other branch writes that column, so
        // cancellations and other transaction types keep it null.
        if (transaction instanceof PaymentTransaction) {
            this.type = TransactionType.PAYMENT.identifier();
            PaymentTransaction paymentTransaction = (PaymentTransaction) transaction;
            this.discountedAmount = paymentTransaction.getDiscountedAmount();
        } else if (transaction instanceof CancellationTransaction) {
            this.type = TransactionType.CANCELLATION.identifier();
            CancellationTransaction cancellationTransaction = (CancellationTransaction) transaction;
            PaymentTransaction paymentTransaction = cancellationTransaction.getPaymentTransaction();
            // Without a linked payment, the cancellation is stored with a null parent rather than
            // failing.
            if (paymentTransaction != null)
                this.parent = new RealmTransaction(paymentTransaction);
        }

        // Checked independently of the branches above, so a payment or a cancellation can also
        // carry sync state.
        if (transaction instanceof SyncableObject) {
            SyncableObject syncableObject = (SyncableObject) transaction;
            this.allowedToSync = syncableObject.isAllowedToSync();
            this.sync = syncableObject.isSync();
            this.syncDate = syncableObject.getSyncDate();
        }

        // getPaymentFields is called twice, once for the test and once for the local variable. The
        // whole block is skipped when it returns null, including the type override,
        // isTotallyCancelled and accessKey.
        if (transaction.getPaymentFields() != null) {
            PaymentFields paymentFields = transaction.getPaymentFields();
            this.externalCallMerchantCode = paymentFields.getExternalCallMerchantCode();
            this.merchantCode = paymentFields.getMerchantCode();
            this.merchantName = paymentFields.getMerchantName();
            this.documentType = paymentFields.getDocumentType();
            this.document = paymentFields.getDocument();
            this.avaiableBalance = paymentFields.getAvaiableBalance();
            this.signatureBytes = paymentFields.getSignatureBytes();
            this.merchantAddress = paymentFields.getMerchantAddress();
            this.cityState = paymentFields.getCityState();
            // The flags are read through has and is accessors into primitive columns, so they are
            // never null in the record.
            this.hasConnectivity = paymentFields.hasConnectivity();
            this.clientName = paymentFields.getClientName();
            this.hasSignature = paymentFields.hasSignature();
            this.paymentTypeCode = paymentFields.getPaymentTypeCode();
            this.statusCode = paymentFields.getStatusCode();
            this.primaryProductCode = paymentFields.getPrimaryProductCode();
            this.secondaryProductCode = paymentFields.getSecondaryProductCode();
            this.primaryProductName = paymentFields.getPrimaryProductName();
            this.secondaryProductName = paymentFields.getSecondaryProductName();
            this.v40Code = paymentFields.getV40Code();
            this.cardCaptureType = paymentFields.getCardCaptureType();
            this.productName = paymentFields.getProductName();
            this.pan = paymentFields.getPan();
            this.isDoubleFontPrintAllowed = paymentFields.isDoubleFontPrintAllowed();
            this.receiptPrintPermission = paymentFields.getReceiptPrintPermission();
            this.typeName = paymentFields.getTypeName();
            this.numberOfQuotas = paymentFields.getNumberOfQuotas();
            this.boardingTax = paymentFields.getBoardingTax();
            this.serviceTax = paymentFields.getServiceTax();
            this.applicationId = paymentFields.getApplicationId();
            this.finalCryptogram = paymentFields.getFinalCryptogram();
            this.cardLabelApplication = paymentFields.getCardLabelApplication();
            this.totalizerCode = paymentFields.getTotalizerCode();
            this.hasPassword = paymentFields.hasPassword();
            this.upFrontAmount = paymentFields.getUpFrontAmount();
            this.creditAdminTax = paymentFields.getCreditAdminTax();
            this.firstQuotaDate = paymentFields.getFirstQuotaDate();
            this.firstQuotaAmount = paymentFields.getFirstQuotaAmount();
            this.changeAmount = paymentFields.getChangeAmount();
            this.interestAmount = paymentFields.getInterestAmount();
            this.signatureMd5 = paymentFields.getSignatureMd5();
            this.hasPrintedClientReceipt = paymentFields.hasPrintedClientReceipt();
            this.isFinancialProduct = paymentFields.isFinancialProduct();
            this.reference = paymentFields.getReference();
            this.isExternalCall = paymentFields.isExternalCall();
            this.paymentTransactionId = paymentFields.getPaymentTransactionId();
            this.applicationName = paymentFields.getApplicationName();
            this.entranceMode = paymentFields.getEntranceMode();
            this.requestDate = paymentFields.getRequestDate();
            this.token = paymentFields.getToken();
            this.hasSentReference = paymentFields.hasSentReference();
            this.hasSentMerchantCode = paymentFields.hasSentMerchantCode();
            this.isOnlyIntegrationCancelable = paymentFields.isOnlyIntegrationCancelable();
            this.betterDate = paymentFields.getBetterDate();
            this.hasWarranty = paymentFields.hasWarranty();
            this.lot = paymentFields.getLot();
            this.originalTransactionDate = paymentFields.getOriginalTransactionDate();
            this.originalTransactionId = paymentFields.getOriginalTransactionId();

            // Replaces whichever type the instanceof checks chose, so every record with payment
            // fields gets its type from v40Code. The instanceof value survives only when payment
            // fields are null. This line uses name(), while those branches use identifier().
            this.type = TransactionType.from(this.v40Code).name();
            this.isTotallyCancelled = false;
            // The access key is read from the transaction itself, not from PaymentFields. Because
            // it is copied only inside this block, transactions without payment fields store a
            // null access key.
            this.accessKey = transaction.accessKey();
        }
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Returns whatever the constructor or setType last wrote. For a record built with payment
     * fields, that is the enum name derived from v40Code.
     */
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getAmount() {
        return this.amount;
    }

    public void setAmount(final Long amount) {
        this.amount = amount;
    }


    /**
     * Null for payments, for cancellations built without a linked payment, and for any record
     * where setParent was never called.
     */
    public RealmTransaction getParent() {
        return parent;
    }

    /**
     * Replaces the link without touching the record it previously pointed to.
     */
    public void setParent(RealmTransaction parent) {
        this.parent = parent;
    }

    public String getCieloCode() {
        return this.cieloCode;
    }

    public void setCieloCode(final String cieloCode) {
        this.cieloCode = cieloCode;
    }

    public String getAuthCode() {
        return this.authCode;
    }

    public void setAuthCode(final String authCode) {
        this.authCode = authCode;
    }

    public String getBrand() {
        return this.brand;
    }

    public void setBrand(final String brand) {
        this.brand = brand;
    }

    public String getMask() {
        return this.mask;
    }

    public void setMask(final String mask) {
        this.mask = mask;
    }

    public String getTerminal() {
        return this.terminal;
    }

    public void setTerminal(final String terminal) {
        this.terminal = terminal;
    }

    /**
     * sync and allowedToSync are separate flags. The constructor copies both from SyncableObject
     * without relating them to each other.
     */
    public boolean isSync() {
        return sync;
    }

    public void setSync(final boolean sync) {
        this.sync = sync;
    }

    public boolean isAllowedToSync() {
        return allowedToSync;
    }

    public void setAllowedToSync(final boolean allowedToSync) {
        this.allowedToSync = allowedToSync;
    }

    /**
     * Null unless the source was a SyncableObject with a date, or setSyncDate was called.
     */
    public Date getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(final Date syncDate) {
        this.syncDate = syncDate;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(final String externalId) {
        this.externalId = externalId;
    }

    /**
     * From here on, the payment columns have getters only. Their values are fixed by the copying
     * constructor, and in a record built without payment fields they stay at 0, false or null.
     */
    public String getExternalCallMerchantCode() {
        return externalCallMerchantCode;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getDocumentType() {
        return documentType;
    }

    public Long getAvaiableBalance() {
        return avaiableBalance;
    }

    public String getSignatureBytes() {
        return signatureBytes;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public String getCityState() {
        return cityState;
    }

    public boolean hasConnectivity() {
        return hasConnectivity;
    }

    public String getClientName() {
        return clientName;
    }

    public boolean hasSignature() {
        return hasSignature;
    }

    public int getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getPrimaryProductCode() {
        return primaryProductCode;
    }

    public int getSecondaryProductCode() {
        return secondaryProductCode;
    }

    public String getPrimaryProductName() {
        return primaryProductName;
    }

    public String getSecondaryProductName() {
        return secondaryProductName;
    }

    /**
     * Zero when the record was built without payment fields. In that case the type came from the
     * instanceof checks rather than from this code.
     */
    public int getV40Code() {
        return v40Code;
    }

    public int getCardCaptureType() {
        return cardCaptureType;
    }

    public String getProductName() {
        return productName;
    }

    public String getPan() {
        return pan;
    }

    public boolean isDoubleFontPrintAllowed() {
        return isDoubleFontPrintAllowed;
    }

    public int getReceiptPrintPermission() {
        return receiptPrintPermission;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getNumberOfQuotas() {
        return numberOfQuotas;
    }

    public Long getBoardingTax() {
        return boardingTax;
    }

    public Long getServiceTax() {
        return serviceTax;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getFinalCryptogram() {
        return finalCryptogram;
    }

    public String getCardLabelApplication() {
        return cardLabelApplication;
    }

    public int getTotalizerCode() {
        return totalizerCode;
    }

    public boolean hasPassword() {
        return hasPassword;
    }

    public Long getUpFrontAmount() {
        return upFrontAmount;
    }

    public Long getCreditAdminTax() {
        return creditAdminTax;
    }

    public Long getFirstQuotaDate() {
        return firstQuotaDate;
    }

    public Long getFirstQuotaAmount() {
        return firstQuotaAmount;
    }

    public Long getChangeAmount() {
        return changeAmount;
    }

    public Long getInterestAmount() {
        return interestAmount;
    }

    public String getSignatureMd5() {
        return signatureMd5;
    }

    public boolean hasPrintedClientReceipt() {
        return hasPrintedClientReceipt;
    }

    public boolean isFinancialProduct() {
        return isFinancialProduct;
    }

    public String getReference() {
        return reference;
    }

    public boolean isExternalCall() {
        return isExternalCall;
    }

    public String getPaymentTransactionId() {
        return paymentTransactionId;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getEntranceMode() {
        return entranceMode;
    }

    public Long getRequestDate() {
        return requestDate;
    }

    public String getToken() {
        return token;
    }

    public boolean hasSentReference() {
        return hasSentReference;
    }

    public boolean hasSentMerchantCode() {
        return hasSentMerchantCode;
    }

    public boolean isOnlyIntegrationCancelable() {
        return isOnlyIntegrationCancelable;
    }

    public Long getBetterDate() {
        return betterDate;
    }

    public boolean hasWarranty() {
        return hasWarranty;
    }

    /**
     * Null except for records built from a PaymentTransaction, including a parent built for a
     * cancellation.
     */
    public Long getDiscountedAmount() {
        return discountedAmount;
    }

    public Long getLot() {
        return lot;
    }

    public String getOriginalTransactionDate() {
        return originalTransactionDate;
    }

    public String getOriginalTransactionId() {
        return originalTransactionId;
    }

    public String getDocument() {
        return document;
    }

    /**
     * Null for records whose source had no payment fields, unless setAccessKey was called
     * afterwards.
     */
    public String getAccessKey() {
        return accessKey;
    }

    /**
     * Besides the id and the core transaction columns, this is one of the few columns that can be
     * changed after construction. It lets a caller fill the access key that the constructor skips
     * when payment fields are absent.
     */
    public void setAccessKey(final String accessKey) {
        this.accessKey = accessKey;
    }
}

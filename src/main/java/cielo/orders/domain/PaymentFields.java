/*
 * Holds the detail fields of a card payment, read from JSON with Gson. Each field is bound by
 * @SerializedName to a key spelled the same as the field. Every field is protected and has only a
 * getter, so values arrive through deserialization or a subclass. Transaction.getPaymentFields
 * returns an instance of this type.
 */
package cielo.orders.domain;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PaymentFields {

    @SerializedName("externalCallMerchantCode")
    protected String externalCallMerchantCode;

    @SerializedName("merchantCode")
    protected String merchantCode;

    @SerializedName("merchantName")
    protected String merchantName;

    @SerializedName("documentType")
    protected String documentType;

    /**
     * The key is "avaiableBalance" exactly as written. JSON that uses any other spelling leaves
     * this Long null.
     */
    @SerializedName("avaiableBalance")
    protected Long avaiableBalance;

    /**
     * Signature data arrives as a String, alongside the hasSignature flag and signatureMd5.
     * Nothing in this class checks them against each other.
     */
    @SerializedName("signatureBytes")
    protected String signatureBytes;

    @SerializedName("merchantAddress")
    protected String merchantAddress;

    @SerializedName("cityState")
    protected String cityState;

    /**
     * Primitive boolean and int fields stay false or 0 when their key is absent or null in the
     * JSON, so a missing value cannot be told apart from a real false or zero. The Long and String
     * fields stay null instead.
     */
    @SerializedName("hasConnectivity")
    protected boolean hasConnectivity;

    @SerializedName("clientName")
    protected String clientName;

    @SerializedName("hasSignature")
    protected boolean hasSignature;

    /**
     * paymentTypeCode, statusCode and the two product codes are plain ints stored as read. This
     * class maps none of them to names.
     */
    @SerializedName("paymentTypeCode")
    protected int paymentTypeCode;

    @SerializedName("statusCode")
    protected int statusCode;

    @SerializedName("primaryProductCode")
    protected int primaryProductCode;

    @SerializedName("secondaryProductCode")
    protected int secondaryProductCode;

    @SerializedName("primaryProductName")
    protected String primaryProductName;

    @SerializedName("secondaryProductName")
    protected String secondaryProductName;

    /**
     * Kept as a raw int with no conversion. An absent key leaves it 0.
     */
    @SerializedName("v40Code")
    protected int v40Code;

    @SerializedName("cardCaptureType")
    protected int cardCaptureType;

    @SerializedName("productName")
    protected String productName;

    @SerializedName("pan")
    protected String pan;

    @SerializedName("isDoubleFontPrintAllowed")
    protected boolean isDoubleFontPrintAllowed;

    @SerializedName("receiptPrintPermission")
    protected int receiptPrintPermission;

    @SerializedName("typeName")
    protected String typeName;

    @SerializedName("numberOfQuotas")
    protected int numberOfQuotas;

    /**
     * Money values such as boardingTax and serviceTax are Long, like the Order and Transaction
     * amounts. Absent keys leave them null, so check for null before unboxing.
     */
    @SerializedName("boardingTax")
    protected Long boardingTax;

    @SerializedName("serviceTax")
    protected Long serviceTax;

    @SerializedName("applicationId")
    protected String applicationId;

    @SerializedName("finalCryptogram")
    protected String finalCryptogram;

    @SerializedName("cardLabelApplication")
    protected String cardLabelApplication;

    /**
     * totalizerCode, and receiptPrintPermission above, read as 0 when missing, like the other int
     * codes.
     */
    @SerializedName("totalizerCode")
    protected int totalizerCode;

    @SerializedName("hasPassword")
    protected boolean hasPassword;

    @SerializedName("upFrontAmount")
    protected Long upFrontAmount;

    @SerializedName("creditAdminTax")
    protected Long creditAdminTax;

    /**
     * Dates are stored in mixed forms. firstQuotaDate, requestDate and betterDate are Long,
     * originalTransactionDate is a String, and transactionDate is a Date, so each needs its own
     * handling when read.
     */
    @SerializedName("firstQuotaDate")
    protected Long firstQuotaDate;

    @SerializedName("firstQuotaAmount")
    protected Long firstQuotaAmount;

    @SerializedName("changeAmount")
    protected Long changeAmount;

    @SerializedName("interestAmount")
    protected Long interestAmount;

    @SerializedName("signatureMd5")
    protected String signatureMd5;

    @SerializedName("hasPrintedClientReceipt")
    protected boolean hasPrintedClientReceipt;

    @SerializedName("isFinancialProduct")
    protected boolean isFinancialProduct;

    @SerializedName("reference")
    protected String reference;

    @SerializedName("isExternalCall")
    protected boolean isExternalCall;

    @SerializedName("paymentTransactionId")
    protected String paymentTransactionId;

    @SerializedName("applicationName")
    protected String applicationName;

    @SerializedName("entranceMode")
    protected String entranceMode;

    @SerializedName("requestDate")
    protected Long requestDate;

    @SerializedName("token")
    protected String token;

    @SerializedName("hasSentReference")
    protected boolean hasSentReference;

    @SerializedName("hasSentMerchantCode")
    protected boolean hasSentMerchantCode;

    @SerializedName("isOnlyIntegrationCancelable")
    protected boolean isOnlyIntegrationCancelable;

    @SerializedName("betterDate")
    protected Long betterDate;

    @SerializedName("hasWarranty")
    protected boolean hasWarranty;

    /**
     * originalTransactionId and originalTransactionDate are both Strings, so no date parsing
     * happens for this pair during deserialization.
     */
    @SerializedName("originalTransactionId")
    protected String originalTransactionId;

    @SerializedName("originalTransactionDate")
    protected String originalTransactionDate;

    @SerializedName("lot")
    protected Long lot;

    /**
     * transactionDate is the only java.util.Date field. Gson parses it with the date format of the
     * Gson instance doing the reading, so a differently configured Gson may fail on the same JSON
     * text.
     */
    @SerializedName("transactionDate")
    protected Date transactionDate;

    @SerializedName("document")
    protected String document;

    /**
     * Gson can create the object through this no-argument constructor, so every field starts at
     * its Java default until JSON values are assigned.
     */
    public PaymentFields() {
    }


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

    /**
     * The boolean getters are named hasX or isX, while the JSON keys keep the field names, such as
     * "hasConnectivity" and "isDoubleFontPrintAllowed". Gson reads the fields, not these getters.
     */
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

    /**
     * Returns the raw Long as read. No unit or epoch is applied here.
     */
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

    /**
     * requestDate may be null, and unboxing it to long then throws NullPointerException.
     */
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

    public String getOriginalTransactionId() {
        return originalTransactionId;
    }

    public String getOriginalTransactionDate() {
        return originalTransactionDate;
    }

    public Long getLot() {
        return lot;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this
     * instance's value.
     */
    public Date getTransactionDate() {
        return transactionDate;
    }

    public String getDocument() {
        return document;
    }
}

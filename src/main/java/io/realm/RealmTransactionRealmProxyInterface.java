/*
 * Declares paired realmGet$ and realmSet$ accessors for each stored field of a payment transaction
 * record, with all getters first and then the setters in the same field order. Fields mix strings,
 * boxed Long values, primitive int codes and boolean flags, plus one Date and a link to another
 * RealmTransaction. Among the numeric fields only the Long ones can be null, so the getter and
 * setter of any added field must use the same type.
 */
package io.realm;

import cielo.orders.repository.local.realm.RealmTransaction;

import java.util.Date;

public interface RealmTransactionRealmProxyInterface {
    public String realmGet$accessKey();
    public String realmGet$mask();
    /**
     * amount and changeAmount are boxed Long, so a null result throws NullPointerException if it
     * is unboxed before being checked.
     */
    public Long realmGet$amount();
    public Long realmGet$changeAmount();
    public String realmGet$reference();
    public String realmGet$merchantCode();
    public String realmGet$terminal();
    public String realmGet$clientName();
    public String realmGet$brand();
    public String realmGet$merchantAddress();
    public String realmGet$merchantName();
    public String realmGet$cityState();
    public String realmGet$authCode();
    public Long realmGet$serviceTax();
    public Long realmGet$boardingTax();
    public String realmGet$description();
    public String realmGet$applicationId();
    public String realmGet$typeName();
    public String realmGet$externalId();
    public String realmGet$id();
    /**
     * requestDate is a Long, while syncDate is a java.util.Date and originalTransactionDate is a
     * String, so comparing these times needs an explicit conversion between the three forms.
     */
    public Long realmGet$requestDate();
    public Long realmGet$lot();
    public Long realmGet$discountedAmount();
    public String realmGet$applicationName();
    public boolean realmGet$hasPassword();
    /**
     * sync and syncDate are separate fields and nothing in these accessors ties them together, so
     * code that marks a record as synced has to write both.
     */
    public boolean realmGet$sync();
    public Date realmGet$syncDate();
    public boolean realmGet$hasPrintedClientReceipt();
    public String realmGet$finalCryptogram();
    public Long realmGet$interestAmount();
    public Long realmGet$avaiableBalance();
    public Long realmGet$betterDate();
    public String realmGet$externalCallMerchantCode();
    public boolean realmGet$isExternalCall();
    public String realmGet$signatureMd5();
    public Long realmGet$firstQuotaAmount();
    public Long realmGet$firstQuotaDate();
    /**
     * statusCode is a primitive int with no null state, so a value of 0 cannot be told apart from
     * a value that was never set.
     */
    public int realmGet$statusCode();
    public int realmGet$receiptPrintPermission();
    public boolean realmGet$hasSignature();
    public boolean realmGet$hasWarranty();
    public String realmGet$pan();
    public boolean realmGet$hasSentReference();
    public boolean realmGet$hasSentMerchantCode();
    public String realmGet$paymentTransactionId();
    public String realmGet$originalTransactionDate();
    public String realmGet$originalTransactionId();
    public int realmGet$numberOfQuotas();
    public Long realmGet$creditAdminTax();
    /**
     * parent links to another object of this same RealmTransaction type, so one transaction can
     * point at a related one; the return type allows null when no link is present.
     */
    public RealmTransaction realmGet$parent();
    public boolean realmGet$isDoubleFontPrintAllowed();
    public int realmGet$v40Code();
    /**
     * Product data is split into a primary and a secondary pair, each a String name with a
     * primitive int code, plus a standalone productName.
     */
    public String realmGet$primaryProductName();
    public int realmGet$primaryProductCode();
    public String realmGet$secondaryProductName();
    public int realmGet$secondaryProductCode();
    public String realmGet$productName();
    public boolean realmGet$allowedToSync();
    public String realmGet$type();
    public String realmGet$documentType();
    public String realmGet$document();
    public String realmGet$token();
    public boolean realmGet$hasConnectivity();
    public boolean realmGet$isTotallyCancelled();
    public String realmGet$cardLabelApplication();
    public Long realmGet$upFrontAmount();
    public boolean realmGet$isFinancialProduct();
    /**
     * cardCaptureType, paymentTypeCode and totalizerCode are primitive ints, so they always hold a
     * number and never null.
     */
    public int realmGet$cardCaptureType();
    public int realmGet$paymentTypeCode();
    public int realmGet$totalizerCode();
    public boolean realmGet$isOnlyIntegrationCancelable();
    /**
     * signatureBytes is held as a String rather than a byte array, and signatureMd5 and
     * hasSignature are independent fields with no enforced consistency between them.
     */
    public String realmGet$signatureBytes();
    public String realmGet$entranceMode();
    public String realmGet$cieloCode();
    /**
     * The setters mirror the getters above one for one, in the same field order and with identical
     * value types, so adding a field means adding both.
     */
    public void realmSet$accessKey(String value);
    public void realmSet$mask(String value);
    /**
     * The signature of a Long setter such as this one accepts null, unlike the int and boolean
     * setters, which can only take a concrete value.
     */
    public void realmSet$amount(Long value);
    public void realmSet$changeAmount(Long value);
    public void realmSet$reference(String value);
    public void realmSet$merchantCode(String value);
    public void realmSet$terminal(String value);
    public void realmSet$clientName(String value);
    public void realmSet$brand(String value);
    public void realmSet$merchantAddress(String value);
    public void realmSet$merchantName(String value);
    public void realmSet$cityState(String value);
    public void realmSet$authCode(String value);
    public void realmSet$serviceTax(Long value);
    public void realmSet$boardingTax(Long value);
    public void realmSet$description(String value);
    public void realmSet$applicationId(String value);
    public void realmSet$typeName(String value);
    public void realmSet$externalId(String value);
    public void realmSet$id(String value);
    public void realmSet$requestDate(Long value);
    public void realmSet$lot(Long value);
    public void realmSet$discountedAmount(Long value);
    public void realmSet$applicationName(String value);
    public void realmSet$hasPassword(boolean value);
    public void realmSet$sync(boolean value);
    /**
     * syncDate is the only java.util.Date field of this record; every other time value is a Long
     * or a String.
     */
    public void realmSet$syncDate(Date value);
    public void realmSet$hasPrintedClientReceipt(boolean value);
    public void realmSet$finalCryptogram(String value);
    public void realmSet$interestAmount(Long value);
    public void realmSet$avaiableBalance(Long value);
    public void realmSet$betterDate(Long value);
    public void realmSet$externalCallMerchantCode(String value);
    public void realmSet$isExternalCall(boolean value);
    public void realmSet$signatureMd5(String value);
    public void realmSet$firstQuotaAmount(Long value);
    public void realmSet$firstQuotaDate(Long value);
    public void realmSet$statusCode(int value);
    public void realmSet$receiptPrintPermission(int value);
    public void realmSet$hasSignature(boolean value);
    public void realmSet$hasWarranty(boolean value);
    public void realmSet$pan(String value);
    public void realmSet$hasSentReference(boolean value);
    public void realmSet$hasSentMerchantCode(boolean value);
    public void realmSet$paymentTransactionId(String value);
    public void realmSet$originalTransactionDate(String value);
    public void realmSet$originalTransactionId(String value);
    public void realmSet$numberOfQuotas(int value);
    public void realmSet$creditAdminTax(Long value);
    /**
     * Setting parent takes another RealmTransaction object rather than an id, so the link refers
     * to that object directly.
     */
    public void realmSet$parent(RealmTransaction value);
    public void realmSet$isDoubleFontPrintAllowed(boolean value);
    public void realmSet$v40Code(int value);
    public void realmSet$primaryProductName(String value);
    public void realmSet$primaryProductCode(int value);
    public void realmSet$secondaryProductName(String value);
    public void realmSet$secondaryProductCode(int value);
    public void realmSet$productName(String value);
    public void realmSet$allowedToSync(boolean value);
    public void realmSet$type(String value);
    public void realmSet$documentType(String value);
    public void realmSet$document(String value);
    public void realmSet$token(String value);
    public void realmSet$hasConnectivity(boolean value);
    public void realmSet$isTotallyCancelled(boolean value);
    public void realmSet$cardLabelApplication(String value);
    public void realmSet$upFrontAmount(Long value);
    public void realmSet$isFinancialProduct(boolean value);
    public void realmSet$cardCaptureType(int value);
    public void realmSet$paymentTypeCode(int value);
    public void realmSet$totalizerCode(int value);
    public void realmSet$isOnlyIntegrationCancelable(boolean value);
    public void realmSet$signatureBytes(String value);
    public void realmSet$entranceMode(String value);
    public void realmSet$cieloCode(String value);
}

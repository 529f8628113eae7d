/*
 * Builds the domain PaymentFields view of a stored transaction by copying the payment columns of a
 * RealmTransaction into the inherited fields, all inside the constructor. Every value is read
 * once, so the object is a snapshot and does not follow later writes to the RealmTransaction.
 */
package cielo.orders.repository.local.realm;

import cielo.orders.domain.PaymentFields;

public class PaymentFieldsLocal extends PaymentFields {

    /**
     * A managed RealmTransaction can only be read on the thread of the Realm that loaded it, so
     * this constructor must run there; a null argument fails at the first getter.
     */
    public PaymentFieldsLocal(RealmTransaction realmTransaction) {
        externalCallMerchantCode = realmTransaction.getExternalCallMerchantCode();
        merchantCode = realmTransaction.getMerchantCode();
        merchantName = realmTransaction.getMerchantName();
        documentType = realmTransaction.getDocumentType();
        // document was added by a later migration step than the other payment columns, so on
        // upgraded databases it is null for transactions stored before that step.
        document = realmTransaction.getDocument();
        avaiableBalance = realmTransaction.getAvaiableBalance();
        signatureBytes = realmTransaction.getSignatureBytes();
        merchantAddress = realmTransaction.getMerchantAddress();
        cityState = realmTransaction.getCityState();
        // Boolean columns are read through has or is accessors rather than get, as here and for
        // hasSignature and isDoubleFontPrintAllowed; rows that existed before these columns were
        // added read false.
        hasConnectivity = realmTransaction.hasConnectivity();
        clientName = realmTransaction.getClientName();
        hasSignature = realmTransaction.hasSignature();
        paymentTypeCode = realmTransaction.getPaymentTypeCode();
        statusCode = realmTransaction.getStatusCode();
        primaryProductCode = realmTransaction.getPrimaryProductCode();
        secondaryProductCode = realmTransaction.getSecondaryProductCode();
        primaryProductName = realmTransaction.getPrimaryProductName();
        secondaryProductName = realmTransaction.getSecondaryProductName();
        // This is the same code InMemoryWrapper.wrap uses to choose between the cancellation,
        // payment and authorization wrappers, kept here for the domain layer.
        v40Code = realmTransaction.getV40Code();
        cardCaptureType = realmTransaction.getCardCaptureType();
        productName = realmTransaction.getProductName();
        pan = realmTransaction.getPan();
        isDoubleFontPrintAllowed = realmTransaction.isDoubleFontPrintAllowed();
        receiptPrintPermission = realmTransaction.getReceiptPrintPermission();
        typeName = realmTransaction.getTypeName();
        numberOfQuotas = realmTransaction.getNumberOfQuotas();
        boardingTax = realmTransaction.getBoardingTax();
        serviceTax = realmTransaction.getServiceTax();
        applicationId = realmTransaction.getApplicationId();
        finalCryptogram = realmTransaction.getFinalCryptogram();
        cardLabelApplication = realmTransaction.getCardLabelApplication();
        totalizerCode = realmTransaction.getTotalizerCode();
        hasPassword = realmTransaction.hasPassword();
        upFrontAmount = realmTransaction.getUpFrontAmount();
        creditAdminTax = realmTransaction.getCreditAdminTax();
        firstQuotaDate = realmTransaction.getFirstQuotaDate();
        firstQuotaAmount = realmTransaction.getFirstQuotaAmount();
        changeAmount = realmTransaction.getChangeAmount();
        interestAmount = realmTransaction.getInterestAmount();
        signatureMd5 = realmTransaction.getSignatureMd5();
        hasPrintedClientReceipt = realmTransaction.hasPrintedClientReceipt();
        isFinancialProduct = realmTransaction.isFinancialProduct();
        reference = realmTransaction.getReference();
        isExternalCall = realmTransaction.isExternalCall();
        paymentTransactionId = realmTransaction.getPaymentTransactionId();
        applicationName = realmTransaction.getApplicationName();
        entranceMode = realmTransaction.getEntranceMode();
        requestDate = realmTransaction.getRequestDate();
        token = realmTransaction.getToken();
        hasSentReference = realmTransaction.hasSentReference();
        hasSentMerchantCode = realmTransaction.hasSentMerchantCode();
        isOnlyIntegrationCancelable = realmTransaction.isOnlyIntegrationCancelable();
        betterDate = realmTransaction.getBetterDate();
        hasWarranty = realmTransaction.hasWarranty();
        lot = realmTransaction.getLot();
        originalTransactionDate = realmTransaction.getOriginalTransactionDate();
        originalTransactionId = realmTransaction.getOriginalTransactionId();
    }

}

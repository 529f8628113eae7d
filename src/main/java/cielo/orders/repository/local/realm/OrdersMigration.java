/*
 * Upgrades an on-device Realm schema for orders and transactions one version at a time. migrate
 * runs a chain of if blocks, each matching one old version, changing the schema and then
 * incrementing oldVersion. A database at version 3 therefore passes through blocks 3 to 13 in
 * order and ends at 14; newVersion is never read. Most steps add columns and two also rewrite
 * existing order rows, and the RealmTransaction columns added here are the ones PaymentFieldsLocal
 * and InMemoryWrapper read back.
 */
package cielo.orders.repository.local.realm;

import android.util.Log;

import cielo.orders.domain.Status;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.Date;

public class OrdersMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // The dynamic schema addresses classes and fields by name strings, which must match the
        // model classes exactly, for example RealmTransaction and v40Code.
        RealmSchema schema = realm.getSchema();

        // Each step catches any exception from its schema calls and still increments oldVersion,
        // so a failing change, such as adding a field that already exists, does not stop the later
        // steps.
        if (oldVersion == 0) {
            try {
                schema.get("RealmTransaction").addField("cieloCode", String.class);
                schema.get("RealmTransaction").addField("authCode", String.class);
                schema.get("RealmTransaction").addField("brand", String.class);
                schema.get("RealmTransaction").addField("mask", String.class);
                schema.get("RealmTransaction").addField("terminal", String.class);
            } catch (Exception exception) {
            }
            oldVersion++;
        }

        // Version 1 carries no schema change; the increment only hands control to the version 2
        // step.
        if (oldVersion == 1) {
            oldVersion++;
        }

        if (oldVersion == 2) {
            try {
                // Primitive boolean columns cannot hold null, so existing rows start with false.
                schema.get("RealmTransaction").addField("sync", boolean.class);
                schema.get("RealmTransaction").addField("allowedToSync", boolean.class);

                schema.get("RealmOrder").addField("sync", boolean.class);
                schema.get("RealmOrder").addField("allowedToSync", boolean.class);
            } catch (Exception exception) {
            }
            oldVersion++;
        }

        if (oldVersion == 3) {
            try {
                schema.get("RealmTransaction").addField("syncDate", String.class);
                schema.get("RealmOrder").addField("syncDate", Date.class);
            } catch (Exception exception) {
            }
            oldVersion++;
        }

        if (oldVersion == 4) {
            try {
                schema.get("RealmTransaction").addField("externalId", String.class);
            } catch (Exception exception) {
            }
            oldVersion += 1L;
        }

        // Like version 1, this step changes nothing and only advances the counter.
        if (oldVersion == 5) {

            oldVersion++;
        }

        if (oldVersion == 6) {
            try {
                // The column is a nullable Date, so every existing order starts with null here;
                // the next step fills it in for some rows.
                schema.get("RealmOrder").addField("releaseDate", Date.class);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            oldVersion++;
        }

        if (oldVersion == 7) {
            try {
                // transform visits each existing order row. A non-draft order with no release date
                // takes its creation date, so an order whose status is not DRAFT and that was
                // created at time T ends with releaseDate T. A DRAFT order, or one that already
                // has a release date, is left as it is.
                schema.get("RealmOrder").transform(order -> {
                    Log.e("==>", Status.DRAFT.name().equals(order.get("status")) + "");
                    if (!Status.DRAFT.name().equals(order.get("status")) && order.isNull("releaseDate")) {
                        order.set("releaseDate", order.get("createdAt"));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            oldVersion++;
        }

        if (oldVersion == 8) {
            try {
                schema.get("RealmOrder").addField("accessKey", String.class);
                schema.get("RealmOrder").addField("secretAccessKey", String.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            oldVersion++;
        }

        if (oldVersion == 9) {
            try {
                // On old rows the int and boolean columns added here start at 0 or false, while
                // the Long and String columns start as null.
                schema.get("RealmTransaction").addField("externalCallMerchantCode", String.class);
                schema.get("RealmTransaction").addField("merchantCode", String.class);
                schema.get("RealmTransaction").addField("merchantName", String.class);
                schema.get("RealmTransaction").addField("documentType", String.class);
                schema.get("RealmTransaction").addField("avaiableBalance", Long.class);
                schema.get("RealmTransaction").addField("signatureBytes", String.class);
                schema.get("RealmTransaction").addField("merchantAddress", String.class);
                schema.get("RealmTransaction").addField("cityState", String.class);
                schema.get("RealmTransaction").addField("hasConnectivity", boolean.class);
                schema.get("RealmTransaction").addField("clientName", String.class);
                schema.get("RealmTransaction").addField("hasSignature", boolean.class);
                schema.get("RealmTransaction").addField("paymentTypeCode", int.class);
                schema.get("RealmTransaction").addField("statusCode", int.class);
                schema.get("RealmTransaction").addField("primaryProductCode", int.class);
                schema.get("RealmTransaction").addField("secondaryProductCode", int.class);
                schema.get("RealmTransaction").addField("primaryProductName", String.class);
                schema.get("RealmTransaction").addField("secondaryProductName", String.class);
                // InMemoryWrapper.wrap reads this column through getV40Code to choose the
                // transaction wrapper type.
                schema.get("RealmTransaction").addField("v40Code", int.class);
                schema.get("RealmTransaction").addField("cardCaptureType", int.class);
                schema.get("RealmTransaction").addField("productName", String.class);
                schema.get("RealmTransaction").addField("pan", String.class);
                schema.get("RealmTransaction").addField("isDoubleFontPrintAllowed", boolean.class);
                schema.get("RealmTransaction").addField("receiptPrintPermission", int.class);
                schema.get("RealmTransaction").addField("typeName", String.class);
                schema.get("RealmTransaction").addField("numberOfQuotas", int.class);
                schema.get("RealmTransaction").addField("boardingTax", Long.class);
                schema.get("RealmTransaction").addField("serviceTax", Long.class);
                schema.get("RealmTransaction").addField("applicationId", String.class);
                schema.get("RealmTransaction").addField("finalCryptogram", String.class);
                schema.get("RealmTransaction").addField("cardLabelApplication", String.class);
                schema.get("RealmTransaction").addField("totalizerCode", int.class);
                schema.get("RealmTransaction").addField("hasPassword", boolean.class);
                schema.get("RealmTransaction").addField("upFrontAmount", Long.class);
                schema.get("RealmTransaction").addField("creditAdminTax", Long.class);
                schema.get("RealmTransaction").addField("firstQuotaDate", Long.class);
                schema.get("RealmTransaction").addField("firstQuotaAmount", Long.class);
                schema.get("RealmTransaction").addField("changeAmount", Long.class);
                schema.get("RealmTransaction").addField("interestAmount", Long.class);
                schema.get("RealmTransaction").addField("signatureMd5", String.class);
                schema.get("RealmTransaction").addField("hasPrintedClientReceipt", boolean.class);
                schema.get("RealmTransaction").addField("isFinancialProduct", boolean.class);
                schema.get("RealmTransaction").addField("reference", String.class);
                schema.get("RealmTransaction").addField("isExternalCall", boolean.class);
                schema.get("RealmTransaction").addField("paymentTransactionId", String.class);
                schema.get("RealmTransaction").addField("applicationName", String.class);
                schema.get("RealmTransaction").addField("entranceMode", String.class);
                schema.get("RealmTransaction").addField("requestDate", Long.class);
                schema.get("RealmTransaction").addField("token", String.class);
                schema.get("RealmTransaction").addField("hasSentReference", boolean.class);
                schema.get("RealmTransaction").addField("hasSentMerchantCode", boolean.class);
                schema.get("RealmTransaction").addField("isOnlyIntegrationCancelable", boolean.class);
                schema.get("RealmTransaction").addField("betterDate", Long.class);
                schema.get("RealmTransaction").addField("hasWarranty", boolean.class);
                schema.get("RealmTransaction").addField("lot", Long.class);
                schema.get("RealmTransaction").addField("originalTransactionDate", String.class);
                schema.get("RealmTransaction").addField("originalTransactionId", String.class);
                schema.get("RealmTransaction").addField("discountedAmount", Long.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            oldVersion++;
        }

        if (oldVersion == 10) {

            try {
                // addField returns the class schema, so transform runs as soon as the column
                // exists and marks every existing order as a PAYMENT order.
                schema.get("RealmOrder")
                        .addField("type", String.class)
                        .transform(order -> order.set("type", "PAYMENT"));

            } catch (Exception e) {
                e.printStackTrace();
            }

            oldVersion++;
        }

        if (oldVersion == 11) {

            try {

                // removeField on a field that is not there would throw and skip the rest of this
                // step, so the check lets the transaction column still be added on databases whose
                // orders never had it.
                if (schema.get("RealmOrder").hasField("isTotallyCancelled")) {
                    schema.get("RealmOrder").removeField("isTotallyCancelled");
                }

                // The cancellation flag moves from orders to transactions, and old transaction
                // rows start with false.
                schema.get("RealmTransaction")
                        .addField("isTotallyCancelled", boolean.class);

            } catch (Exception e) {e.printStackTrace();}

            oldVersion++;
        }

        if (oldVersion == 12) {

            try {

                // PaymentFieldsLocal reads this column through getDocument.
                schema.get("RealmTransaction")
                        .addField("document", String.class);

            } catch (Exception e) {e.printStackTrace();}

            oldVersion++;

        }

        if (oldVersion == 13) {

            try {

                // accessKey now exists on RealmTransaction as well as on RealmOrder, where the
                // version 8 step added it.
                schema.get("RealmTransaction")
                        .addField("accessKey", String.class);

            } catch (Exception e) {e.printStackTrace();}

            // After this step oldVersion is 14, and a higher schema version needs its own block
            // below this one.
            oldVersion++;

        }

    }
}

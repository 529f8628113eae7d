/*
 * Persists one order as a Realm object: its identity and references, status and type kept as enum
 * names, timestamps, total amount, line items, transactions and sync flags. Each public getter and
 * setter delegates to a matching realmGet$/realmSet$ accessor, which on this plain object just
 * reads or writes the field. Realm's proxy for a managed object overrides those accessors to use
 * the stored row, so field access has to go through them. Two constructors fill in defaults for a
 * fresh draft or copy in every value, and the no-argument one is left for Realm.
 */
package cielo.orders.repository.local.realm;

import cielo.orders.domain.OrderType;
import cielo.orders.domain.Status;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmOrderRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

/**
 * Order realm wrapper. This class represents an order entity in the Realm database.
 *
 */
public class RealmOrder extends RealmObject implements RealmOrderRealmProxyInterface {

    /**
     * Primary key and required, so each stored order needs a distinct, non-null id.
     */
    @PrimaryKey
    @Required
    private String id;

    /**
     * Holds a Status constant's name, not the enum itself; readers such as ImmutableOrder turn it
     * back with Status.valueOf, so any other string fails when read.
     */
    @Required
    private String status;

    @Required
    private Date createdAt;

    @Required
    private Date lastModificationDate;

    private RealmList<RealmItem> items;
    private RealmList<RealmTransaction> transactions;

    /**
     * Boxed and required: the field can be null in Java, but Realm will not store a null value
     * here; the id constructor sets it to 0.
     */
    @Required
    private Long amount;
    /**
     * Same sync state that SyncableObject holds; this class cannot also extend SyncableObject
     * because it already extends RealmObject.
     */
    private boolean sync;
    private boolean allowedToSync;
    private Date syncDate;
    private String type;

    /**
     * Optional fields that neither constructor defaults, so they stay null unless passed in or
     * set.
     */
    private String number;
    private String reference;
    private String accessKey;
    private String secretAccessKey;
    private Date releaseDate;
    private String notes;

    /**
     * Realm needs a public no-argument constructor to build instances; every field here starts at
     * its Java default, including null for the required ones.
     */
    public RealmOrder() {}

    /**
     * Starts a new draft: status DRAFT, amount 0, type PAYMENT and empty unmanaged lists, with
     * both dates set to the same moment, so createdAt equals lastModificationDate right after
     * construction. The sync flags start false and syncDate stays null.
     */
    public RealmOrder(String id) {
        this.id = id;
        this.status = Status.DRAFT.name();
        this.createdAt = new Date();
        this.lastModificationDate = this.createdAt;
        this.items = new RealmList<>();
        this.transactions = new RealmList<>();
        this.amount = 0L;
        this.sync = false;
        this.allowedToSync = false;
        this.type = OrderType.PAYMENT.name();
    }

    /**
     * Copies every given value as is, including the passed list references. Status, dates and
     * amount are not checked, so callers must supply non-null values for these required fields
     * before the object is stored.
     */
    public RealmOrder(String id, String number, String reference, String status, String accessKey, String secretAccessKey,
                      Date createdAt, Date releaseDate, Date lastModificationDate, RealmList<RealmItem> items,
                      String notes, RealmList<RealmTransaction> transactions, Long amount, String type) {
        this.id = id;
        this.number = number;
        this.reference = reference;
        this.status = status;
        this.accessKey = accessKey;
        this.secretAccessKey = secretAccessKey;
        this.createdAt = createdAt;
        this.releaseDate = releaseDate;
        this.lastModificationDate = lastModificationDate;
        this.items = items;
        this.notes = notes;
        this.transactions = transactions;
        this.amount = amount;
        // Sync state is not a parameter: a copied order always starts unsynced and not allowed to
        // sync, with syncDate null.
        this.sync = false;
        this.allowedToSync = false;
        // A null type falls back to PAYMENT; any non-null string is kept unchecked.
        this.type = type != null ? type : OrderType.PAYMENT.name();
    }

    /**
     * Calling realmGet$id rather than reading the field lets a managed proxy return the stored
     * value; every getter and setter below follows this pattern.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getNumber() {
        return realmGet$number();
    }

    public void setNumber(String number) {
        realmSet$number(number);
    }

    public String getReference() {
        return realmGet$reference();
    }

    public void setReference(String reference) {
        realmSet$reference(reference);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public String getAccessKey() {
        return realmGet$accessKey();
    }

    public void setAccessKey(String accessKey) {
        realmSet$accessKey(accessKey);
    }

    public String getSecretAccessKey() {
        return realmGet$secretAccessKey();
    }

    public void setSecretAccessKey(String secretAccessKey) {
        realmSet$secretAccessKey(secretAccessKey);
    }

    public Date getCreatedAt() {
        return realmGet$createdAt();
    }

    public void setCreatedAt(Date createdAt) {
        realmSet$createdAt(createdAt);
    }

    public Date getReleaseDate() {
        return realmGet$releaseDate();
    }

    public void setReleaseDate(Date releaseDate) {
        realmSet$releaseDate(releaseDate);
    }

    public Date getLastModificationDate() {
        return realmGet$lastModificationDate();
    }

    public void setLastModificationDate(Date lastModificationDate) {
        realmSet$lastModificationDate(lastModificationDate);
    }

    public RealmList<RealmItem> getItems() {
        return realmGet$items();
    }

    public void setItems(RealmList<RealmItem> items) {
        realmSet$items(items);
    }

    public String getNotes() {
        return realmGet$notes();
    }

    public void setNotes(String notes) {
        realmSet$notes(notes);
    }

    public RealmList<RealmTransaction> getTransactions() {
        return realmGet$transactions();
    }

    public void setTransactions(RealmList<RealmTransaction> transactions) {
        realmSet$transactions(transactions);
    }

    public Long getAmount() {
        return realmGet$amount();
    }

    public void setAmount(Long amount) {
        realmSet$amount(amount);
    }

    public boolean isSync() {
        return realmGet$sync();
    }

    public void setSync(boolean sync) {
        realmSet$sync(sync);
    }

    public boolean isAllowedToSync() {
        return realmGet$allowedToSync();
    }

    public void setAllowedToSync(boolean allowedToSync) {
        realmSet$allowedToSync(allowedToSync);
    }

    public Date getSyncDate() {
        return realmGet$syncDate();
    }

    public void setSyncDate(Date syncDate) {
        realmSet$syncDate(syncDate);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    /**
     * Accessors required by RealmOrderRealmProxyInterface; on an unmanaged object they are plain
     * field reads and writes.
     */
    @Override
    public String realmGet$accessKey() {
        return accessKey;
    }

    @Override
    public boolean realmGet$allowedToSync() {
        return allowedToSync;
    }

    @Override
    public Long realmGet$amount() {
        return amount;
    }

    @Override
    public Date realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public RealmList<RealmItem> realmGet$items() {
        return items;
    }

    @Override
    public Date realmGet$lastModificationDate() {
        return lastModificationDate;
    }

    @Override
    public String realmGet$notes() {
        return notes;
    }

    @Override
    public String realmGet$number() {
        return number;
    }

    @Override
    public String realmGet$reference() {
        return reference;
    }

    @Override
    public Date realmGet$releaseDate() {
        return releaseDate;
    }

    @Override
    public String realmGet$secretAccessKey() {
        return secretAccessKey;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public boolean realmGet$sync() {
        return sync;
    }

    @Override
    public Date realmGet$syncDate() {
        return syncDate;
    }

    @Override
    public RealmList<RealmTransaction> realmGet$transactions() {
        return transactions;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$accessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    @Override
    public void realmSet$allowedToSync(boolean allowedToSync) {
        this.allowedToSync = allowedToSync;
    }

    @Override
    public void realmSet$amount(Long amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$createdAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$items(RealmList<RealmItem> items) {
        this.items = items;
    }

    @Override
    public void realmSet$lastModificationDate(Date lastModificationDate) {
        this.lastModificationDate = lastModificationDate;
    }

    @Override
    public void realmSet$notes(String notes) {
        this.notes = notes;
    }

    @Override
    public void realmSet$number(String number) {
        this.number = number;
    }

    @Override
    public void realmSet$reference(String reference) {
        this.reference = reference;
    }

    @Override
    public void realmSet$releaseDate(Date releaseDate) {
        this.releaseDate = releaseDate;
    }

    @Override
    public void realmSet$secretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$sync(boolean sync) {
        this.sync = sync;
    }

    @Override
    public void realmSet$syncDate(Date syncDate) {
        this.syncDate = syncDate;
    }

    @Override
    public void realmSet$transactions(RealmList<RealmTransaction> transactions) {
        this.transactions = transactions;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}

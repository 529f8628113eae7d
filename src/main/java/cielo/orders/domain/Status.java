package cielo.orders.domain;

/**
 * Order lifecycle: DRAFT is placed (ENTERED), paid (PAID), approved (APPROVED) and closed
 * (CLOSED). A paid order can be rejected (REJECTED), and a paid or rejected one re-entered
 * (RE_ENTERED) to be paid again. Stored by name() and read back with valueOf.
 */
public enum Status {
    DRAFT,
    ENTERED,
    RE_ENTERED,
    PAID,
    APPROVED,
    REJECTED,
    CANCELED,
    CLOSED;

    /**
     * Items change only while the order is being composed.
     */
    public boolean allowItemEdition() {
        return this == DRAFT;
    }

    /**
     * Payments are added in ENTERED only, not in RE_ENTERED or any other status.
     */
    public boolean allowTransactionEdition() {
        return this == ENTERED;
    }

    public boolean allowEntering() {
        return this == DRAFT;
    }

    public boolean allowReEntering() {
        return this == PAID || this == REJECTED;
    }

    public boolean allowMarkAsPaid() {
        return this == ENTERED || this == RE_ENTERED;
    }

    public boolean allowApproval() {
        return this == PAID;
    }

    public boolean allowRejection() {
        return this == PAID;
    }

    /**
     * Every status but the two final ones can be cancelled.
     */
    public boolean allowCancellation() {
        return this != CANCELED && this != CLOSED;
    }

    public boolean allowClosing() {
        return this == APPROVED;
    }
}

/*
 * Three transaction kinds, each with a lowercase identifier and an int code, plus a lookup from
 * that code.
 */
package cielo.orders.domain;

public enum TransactionType {
    PAYMENT("payment", 4),
    AUTHORIZATION("authorization", 7),
    CANCELLATION("cancellation", 28);

    String value;
    int valueV40;

    TransactionType(String value, int valueV40) {
        this.value = value;
        this.valueV40 = valueV40;
    }

    public String identifier() {
        return  value;
    }

    /**
     * The switch matches the literals 7 and 28, not the valueV40 fields, so renumbering a constant
     * also means editing this switch. The code 4, and any unknown code, gives PAYMENT.
     */
    public static TransactionType from(int typeV40) {
        switch (typeV40) {
            case 7: return AUTHORIZATION;
            case 28: return CANCELLATION;

            default:
                return PAYMENT;
        }
    }
}

/*
 * Two order kinds, each identified by a string equal to its constant name, plus a parser that
 * falls back to PAYMENT.
 */
package cielo.orders.domain;

public enum OrderType {
    PAYMENT("PAYMENT"),
    AUTHORIZATION("AUTHORIZATION");

    String value;

    OrderType(String value) {
        this.value = value;
    }

    public String identifier() {
        return  value;
    }

    /**
     * Only the exact, case-sensitive "AUTHORIZATION" maps to AUTHORIZATION. Null or
     * "authorization" gives PAYMENT.
     */
    public static OrderType from(String orderTypeIndication) {
        if (orderTypeIndication != null && AUTHORIZATION.identifier().equals(orderTypeIndication)) return AUTHORIZATION;
        return PAYMENT;
    }
}

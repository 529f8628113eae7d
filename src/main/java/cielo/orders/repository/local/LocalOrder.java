package cielo.orders.repository.local;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marker that gives preference to implementations from the local repositoy.
 */

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface LocalOrder {
}

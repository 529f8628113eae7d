package cielo.products.di.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for the bindings kept in the local Realm store.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Realm {
}

/*
 * A javax.inject qualifier, kept at runtime, that tells apart injected bindings of the same type.
 */
package cielo.products.di.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Retrofit {
}

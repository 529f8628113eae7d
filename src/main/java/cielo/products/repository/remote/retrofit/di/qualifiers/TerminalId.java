/*
 * Qualifier, kept at runtime, that selects this binding where several bindings share one type.
 */
package cielo.products.repository.remote.retrofit.di.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface TerminalId {}

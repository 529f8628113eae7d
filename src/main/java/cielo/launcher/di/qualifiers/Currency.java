package cielo.launcher.di.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for the formatter that shows amounts in cents as currency.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Currency {
}

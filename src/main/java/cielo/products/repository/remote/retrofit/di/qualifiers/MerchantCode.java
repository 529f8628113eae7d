/*
 * Runtime-retained qualifier that tells the injector which binding of a shared type to supply.
 */
package cielo.products.repository.remote.retrofit.di.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface MerchantCode {}

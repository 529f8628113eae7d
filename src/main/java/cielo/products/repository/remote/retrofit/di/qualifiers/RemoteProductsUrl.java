/*
 * Runtime-retained qualifier that separates this injected binding from others of the same type.
 */
package cielo.products.repository.remote.retrofit.di.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface RemoteProductsUrl {}

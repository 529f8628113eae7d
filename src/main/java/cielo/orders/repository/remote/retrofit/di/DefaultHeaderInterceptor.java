/*
 * Dagger qualifier marking the interceptor that adds the Merchant-Id request header.
 */
package cielo.orders.repository.remote.retrofit.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultHeaderInterceptor {}

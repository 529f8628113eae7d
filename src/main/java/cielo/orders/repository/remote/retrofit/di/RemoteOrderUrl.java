/*
 * Qualifier that sets the order API base URL apart from other injected Strings.
 */
package cielo.orders.repository.remote.retrofit.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface RemoteOrderUrl {}

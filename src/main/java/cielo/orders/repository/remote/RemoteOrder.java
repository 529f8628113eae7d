/*
 * Runtime-retained javax.inject qualifier annotation for telling injected bindings apart.
 */
package cielo.orders.repository.remote;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface RemoteOrder {
}

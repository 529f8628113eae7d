package cielo.orders.repository.remote.retrofit.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * This annotation is really important when you are working with more than one
 * String in your Dagger Module. Also, in this case, we can use it to append
 * the right merchantid to the http header data.
 */

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface MerchantId {}

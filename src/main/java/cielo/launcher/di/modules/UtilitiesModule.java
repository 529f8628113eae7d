/*
 * Binds shared helpers: Settings as a single FavorAdapter proxy built from the context, the
 * currency formatter under the Currency qualifier, and a Gson instance. Gson is unscoped, so each
 * request gets a new one.
 */
package cielo.launcher.di.modules;

import android.content.Context;

import cielo.launcher.di.qualifiers.Currency;
import cielo.launcher.entities.Settings;
import cielo.launcher.util.formatter.CurrencyFormatter;
import cielo.launcher.util.formatter.Formatter;

import com.cocosw.favor.FavorAdapter;
import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class UtilitiesModule {
    @Provides @Singleton
    Settings provideSettings(Context context) {
        return new FavorAdapter.Builder(context).build().create(Settings.class);
    }

    @Provides @Currency
    Formatter<String, String> provideCurrencyFormatter(CurrencyFormatter currencyFormatter) {
        return currencyFormatter;
    }

    @Provides
    Gson provideGson() {
        return new Gson();
    }
}

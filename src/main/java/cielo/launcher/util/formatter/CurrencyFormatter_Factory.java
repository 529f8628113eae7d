/*
 * One enum constant serves as the factory, and each get() builds a new CurrencyFormatter.
 */
package cielo.launcher.util.formatter;

import dagger.internal.Factory;

public enum CurrencyFormatter_Factory implements Factory<CurrencyFormatter> {
  INSTANCE;

  @Override
  public CurrencyFormatter get() {  
    return new CurrencyFormatter();
  }

  public static Factory<CurrencyFormatter> create() {  
    return INSTANCE;
  }
}

/*
 * Singleton language registered under the ID "TCSS"; INSTANCE is its only instance.
 */
package de.garritro.intellij;

import com.intellij.lang.Language;

public final class TcssLanguage extends Language {
  public static final TcssLanguage INSTANCE = new TcssLanguage();

  private TcssLanguage() {
    super("TCSS");
  }
}

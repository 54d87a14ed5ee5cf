// Stand-in for the IntelliJ Platform API (no registry here serves it): takes the places of an
// injected language.
package com.intellij.lang.injection;

import com.intellij.lang.Language;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiLanguageInjectionHost;

public interface MultiHostRegistrar {
  void startInjecting(Language language);

  void addPlace(String prefix, String suffix, PsiLanguageInjectionHost host, TextRange rangeInsideHost);

  void doneInjecting();
}

// Stand-in for the IntelliJ Platform API (no registry here serves it): accepts PSI elements, of one
// language when one is given.
package com.intellij.patterns;

import com.intellij.lang.Language;
import com.intellij.psi.PsiElement;

public record PsiElementPattern(Language language) {
  public PsiElementPattern withLanguage(Language language) {
    return new PsiElementPattern(language);
  }

  public boolean accepts(Object object) {
    return object instanceof PsiElement element && (language == null || element.getLanguage() == language);
  }
}

// Stand-in for the IntelliJ Platform API (no registry here serves it): quick documentation, none by
// default.
package com.intellij.lang.documentation;

import com.intellij.psi.PsiElement;

public abstract class AbstractDocumentationProvider {
  public String generateDoc(PsiElement element, PsiElement originalElement) {
    return null;
  }

  public String getQuickNavigateInfo(PsiElement element, PsiElement originalElement) {
    return null;
  }
}

// Stand-in for the IntelliJ Platform API (no registry here serves it): annotates one PSI element.
package com.intellij.lang.annotation;

import com.intellij.psi.PsiElement;

public interface Annotator {
  void annotate(PsiElement element, AnnotationHolder holder);
}

// Stand-in for the IntelliJ Platform API (no registry here serves it): an element that can hold
// text of another language.
package com.intellij.psi;

public interface PsiLanguageInjectionHost extends PsiElement {
  boolean isValidHost();
}

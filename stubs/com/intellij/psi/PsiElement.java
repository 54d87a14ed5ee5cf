// Stand-in for the IntelliJ Platform API (no registry here serves it): an element of the PSI tree.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.util.TextRange;

public interface PsiElement {
  PsiElement getParent();

  PsiElement getFirstChild();

  PsiElement getNextSibling();

  String getText();

  TextRange getTextRange();

  int getTextLength();

  ASTNode getNode();

  PsiFile getContainingFile();

  Language getLanguage();
}

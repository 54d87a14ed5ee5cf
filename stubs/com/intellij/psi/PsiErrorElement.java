// Stand-in for the IntelliJ Platform API (no registry here serves it): a parse error in the tree.
package com.intellij.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class PsiErrorElement extends ASTWrapperPsiElement {
  private final String errorDescription;

  public PsiErrorElement(ASTNode node, String errorDescription) {
    super(node);
    this.errorDescription = errorDescription;
  }

  public String getErrorDescription() {
    return errorDescription;
  }
}

// Stand-in for the IntelliJ Platform API (no registry here serves it): a PSI element over a tree
// node. An element of a language-neutral type, such as whitespace, takes its parent's language.
package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class ASTWrapperPsiElement implements PsiElement {
  private final ASTNode node;

  public ASTWrapperPsiElement(ASTNode node) {
    this.node = node;
    node.setPsi(this);
  }

  private static PsiElement psi(ASTNode node) {
    return node == null ? null : node.getPsi();
  }

  @Override
  public PsiElement getParent() {
    return psi(node.getTreeParent());
  }

  @Override
  public PsiElement getFirstChild() {
    return psi(node.getFirstChildNode());
  }

  @Override
  public PsiElement getNextSibling() {
    return psi(node.getTreeNext());
  }

  @Override
  public String getText() {
    return node.getText();
  }

  @Override
  public TextRange getTextRange() {
    return node.getTextRange();
  }

  @Override
  public int getTextLength() {
    return getText().length();
  }

  @Override
  public ASTNode getNode() {
    return node;
  }

  @Override
  public PsiFile getContainingFile() {
    PsiElement element = this;
    while (!(element instanceof PsiFile)) {
      element = element.getParent();
    }
    return (PsiFile) element;
  }

  @Override
  public Language getLanguage() {
    Language language = node.getElementType().getLanguage();
    return language != null ? language : getParent().getLanguage();
  }
}

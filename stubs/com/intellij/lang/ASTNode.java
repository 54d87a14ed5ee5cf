// Stand-in for the IntelliJ Platform API (no registry here serves it): a node of the syntax tree
// over a text. Its PSI element binds itself to it when it is created.
package com.intellij.lang;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public class ASTNode {
  private final IElementType type;
  private final CharSequence text;
  private final int startOffset;
  private int endOffset;
  private ASTNode parent;
  private ASTNode firstChild;
  private ASTNode lastChild;
  private ASTNode next;
  private PsiElement psi;

  ASTNode(IElementType type, CharSequence text, int startOffset, int endOffset) {
    this.type = type;
    this.text = text;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
  }

  void addChild(ASTNode child) {
    child.parent = this;
    if (lastChild == null) {
      firstChild = child;
    } else {
      lastChild.next = child;
    }
    lastChild = child;
  }

  void setEndOffset(int endOffset) {
    this.endOffset = endOffset;
  }

  public IElementType getElementType() {
    return type;
  }

  public ASTNode getTreeParent() {
    return parent;
  }

  public ASTNode getFirstChildNode() {
    return firstChild;
  }

  public ASTNode getTreeNext() {
    return next;
  }

  public TextRange getTextRange() {
    return new TextRange(startOffset, endOffset);
  }

  public String getText() {
    return text.subSequence(startOffset, endOffset).toString();
  }

  public PsiElement getPsi() {
    return psi;
  }

  public void setPsi(PsiElement psi) {
    this.psi = psi;
  }
}

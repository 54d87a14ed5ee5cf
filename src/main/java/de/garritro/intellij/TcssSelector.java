/*
 * PSI element for a rule's selector tokens, created by TcssParserDefinition for SELECTOR nodes.
 */
package de.garritro.intellij;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

public final class TcssSelector extends ASTWrapperPsiElement {
  public TcssSelector(@NotNull ASTNode node) {
    super(node);
  }
}

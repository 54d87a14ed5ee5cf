/*
 * PSI element for a "$name: value;" declaration, created by TcssParserDefinition for
 * VARIABLE_DECLARATION nodes. Its name is the $name token's text without the $, the form in which
 * TcssAnnotator and TcssValueValidator compare names; its value follows TcssDeclaration's rules.
 */
package de.garritro.intellij;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TcssVariableDeclaration extends ASTWrapperPsiElement {
  public TcssVariableDeclaration(@NotNull ASTNode node) {
    super(node);
  }

  public @Nullable PsiElement getVariableToken() {
    for (PsiElement child = getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child.getNode().getElementType() == TcssTypes.VARIABLE) {
        return child;
      }
    }
    return null;
  }

  /** Empty when there is no token or the token is a bare $. */
  public String getVariableName() {
    PsiElement variable = getVariableToken();
    return variable == null ? "" : variable.getText().substring(1);
  }

  public String getValueText() {
    return TcssDeclaration.valueText(this);
  }

  public TextRange getValueRange() {
    return TcssDeclaration.valueRange(this);
  }
}

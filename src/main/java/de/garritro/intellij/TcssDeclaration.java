/*
 * PSI element for a "property: value;" declaration. It derives its parts by walking its direct
 * children and splitting them at the first COLON. Annotation and documentation code use these
 * methods to get the name, the value and the text ranges to mark.
 */
package de.garritro.intellij;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class TcssDeclaration extends ASTWrapperPsiElement {
  public TcssDeclaration(@NotNull ASTNode node) {
    super(node);
  }

  public String getPropertyName() {
    StringBuilder property = new StringBuilder();
    PsiElement child = getFirstChild();
    // With no colon present, every non-blank child is treated as part of the property name.
    while (child != null && child.getNode().getElementType() != TcssTypes.COLON) {
      if (!child.getText().isBlank()) {
        property.append(child.getText());
      }
      child = child.getNextSibling();
    }
    // Lowercasing makes "Color" and "COLOR" both look up as "color".
    return property.toString().toLowerCase(Locale.ROOT);
  }

  public TextRange getPropertyRange() {
    PsiElement first = null;
    PsiElement last = null;
    PsiElement child = getFirstChild();
    while (child != null && child.getNode().getElementType() != TcssTypes.COLON) {
      if (!child.getText().isBlank()) {
        if (first == null) {
          first = child;
        }
        last = child;
      }
      child = child.getNextSibling();
    }
    if (first == null) {
      return getTextRange();
    }
    return new TextRange(
        first.getTextRange().getStartOffset(), last.getTextRange().getEndOffset());
  }

  public String getValueText() {
    return valueText(this);
  }

  public TextRange getValueRange() {
    return valueRange(this);
  }

  /** Shared with TcssVariableDeclaration, whose value follows the same rules. */
  static String valueText(PsiElement declaration) {
    StringBuilder value = new StringBuilder();
    boolean afterColon = false;
    PsiElement child = declaration.getFirstChild();
    while (child != null) {
      // A colon after the first one is skipped, not appended, so it disappears from the value
      // text.
      if (child.getNode().getElementType() == TcssTypes.COLON) {
        afterColon = true;
      } else if (afterColon) {
        if (child.getNode().getElementType() == TcssTypes.SEMICOLON) {
          break;
        }
        // Whitespace children are appended too, so the text can keep spaces, for example a leading
        // one after the colon.
        value.append(child.getText());
      }
      child = child.getNextSibling();
    }
    return value.toString();
  }

  static TextRange valueRange(PsiElement declaration) {
    PsiElement first = null;
    PsiElement last = null;
    boolean afterColon = false;
    PsiElement child = declaration.getFirstChild();
    while (child != null) {
      if (child.getNode().getElementType() == TcssTypes.COLON) {
        afterColon = true;
      } else if (afterColon) {
        if (child.getNode().getElementType() == TcssTypes.SEMICOLON) {
          break;
        }
        if (!child.getText().isBlank()) {
          if (first == null) {
            first = child;
          }
          last = child;
        }
      }
      child = child.getNextSibling();
    }
    // An empty value, as in "color: ;", falls back to the whole declaration's range so a warning
    // still has somewhere to attach.
    if (first == null) {
      return declaration.getTextRange();
    }
    return new TextRange(
        first.getTextRange().getStartOffset(), last.getTextRange().getEndOffset());
  }
}

/*
 * Adds warnings and extra coloring to TCSS elements as the editor visits them one at a time.
 * Variable declarations get a duplicate-name check and a check that the variables their value
 * references exist. Selectors get selector coloring. Plain declarations are colored token by
 * token, then checked for an unknown property name or passed to TcssValueValidator. Both checks
 * build the set of known variables from every variable declaration in the containing file, so each
 * annotated element rescans the whole file.
 */
package de.garritro.intellij;

import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class TcssAnnotator implements Annotator {
  @Override
  public void annotate(@NotNull PsiElement element, @NotNull AnnotationHolder holder) {
    // Variable values are checked only for references to known names, not against any property's
    // value rules.
    if (element instanceof TcssVariableDeclaration declaration) {
      warnOnDuplicateVariable(declaration, holder);
      // The key set holds every variable name in the file, including this declaration's own name
      // and names declared after it.
      Map<String, String> variables = variableDefinitions(declaration);
      String message = TcssValueValidator.validateVariableReferences(
          declaration.getValueText(), variables.keySet());
      if (message != null) {
        holder.newAnnotation(HighlightSeverity.WARNING, message)
            .range(declaration.getValueRange()).create();
      }
    } else if (element instanceof TcssSelector) {
      holder.newSilentAnnotation(HighlightSeverity.INFORMATION)
          .range(element.getTextRange()).textAttributes(TcssSyntaxHighlighter.SELECTOR).create();
    } else if (element instanceof TcssDeclaration declaration) {
      highlightDeclaration(declaration, holder);
      String property = declaration.getPropertyName();
      // A declaration with nothing before its colon is still colored but gets no warnings.
      if (property.isEmpty()) {
        return;
      }
      // An unknown property is flagged on its name and its value is not validated, since there are
      // no rules to check it against.
      if (TcssStyles.description(property) == null) {
        holder.newAnnotation(HighlightSeverity.WARNING,
                TcssMessages.message("validation.unknownProperty", property))
            .range(declaration.getPropertyRange()).create();
        return;
      }

      Map<String, String> variables = variableDefinitions(declaration);
      String message = TcssValueValidator.validate(
          property, declaration.getValueText(), variables.keySet(), variables);
      if (message != null) {
        holder.newAnnotation(HighlightSeverity.WARNING, message)
            .range(declaration.getValueRange()).create();
      }
    }
  }

  /**
   * Walks all variable declarations in document order; putIfAbsent keeps the first definition, so
   * for "$a: red; $a: blue;" the map gives a the first value's text.
   */
  private static Map<String, String> variableDefinitions(PsiElement element) {
    Map<String, String> variables = new LinkedHashMap<>();
    for (TcssVariableDeclaration declaration : PsiTreeUtil.findChildrenOfType(
        element.getContainingFile(), TcssVariableDeclaration.class)) {
      variables.putIfAbsent(declaration.getVariableName(), declaration.getValueText());
    }
    return variables;
  }

  // Warns when an earlier declaration in the same file already defines this variable.
  private static void warnOnDuplicateVariable(
      TcssVariableDeclaration declaration, AnnotationHolder holder) {
    String name = declaration.getVariableName();
    PsiElement variable = declaration.getVariableToken();
    if (name.isEmpty() || variable == null) {
      return;
    }
    // Only earlier declarations count, so the first definition stays unmarked and each later
    // repeat gets exactly one warning on its name token.
    int declarationOffset = declaration.getTextRange().getStartOffset();
    for (TcssVariableDeclaration other : PsiTreeUtil.findChildrenOfType(
        declaration.getContainingFile(), TcssVariableDeclaration.class)) {
      if (other != declaration && name.equals(other.getVariableName())
          && other.getTextRange().getStartOffset() < declarationOffset) {
        holder.newAnnotation(HighlightSeverity.WARNING,
                TcssMessages.message("validation.duplicateVariable", name))
            .range(variable.getTextRange())
            .create();
        return;
      }
    }
  }

  /**
   * Before the colon, only the first identifier is colored as the property. After it, identifiers
   * are colored as values or units, and a "%" is a unit. previous holds the last non-blank child;
   * the unit test also needs touching offsets. So in "width: 1fr" the NUMBER "1" ends where "fr"
   * starts, giving UNIT, while "1 fr" colors "fr" as a value. In "50%" the "%" becomes UNIT.
   */
  private static void highlightDeclaration(TcssDeclaration declaration, AnnotationHolder holder) {
    boolean propertyColored = false;
    boolean inValue = false;
    PsiElement previous = null;
    for (PsiElement child = declaration.getFirstChild();
        child != null; child = child.getNextSibling()) {
      IElementType type = child.getNode().getElementType();
      if (type == TcssTypes.COLON) {
        // Any later colon only keeps the walk in value mode; it is never colored.
        inValue = true;
        previous = child;
      } else if (child.getTextLength() == 0 || child.getText().isBlank()) {
        continue;
      } else if (!inValue) {
        if (!propertyColored && type == TcssTypes.IDENTIFIER) {
          holder.newSilentAnnotation(HighlightSeverity.INFORMATION)
              .range(child.getTextRange())
              .textAttributes(TcssSyntaxHighlighter.PROPERTY)
              .create();
          propertyColored = true;
        }
        previous = child;
      } else if (type == TcssTypes.IDENTIFIER) {
        // An identifier directly attached to a number (e.g. "1fr") is a unit.
        boolean unit = previous != null
            && previous.getNode().getElementType() == TcssTypes.NUMBER
            && previous.getTextRange().getEndOffset() == child.getTextRange().getStartOffset();
        holder.newSilentAnnotation(HighlightSeverity.INFORMATION)
            .range(child.getTextRange())
            .textAttributes(unit ? TcssSyntaxHighlighter.UNIT : TcssSyntaxHighlighter.VALUE)
            .create();
        previous = child;
      } else if (type == TcssTypes.OPERATOR && "%".equals(child.getText())
          && previous != null && previous.getNode().getElementType() == TcssTypes.NUMBER
          && previous.getTextRange().getEndOffset() == child.getTextRange().getStartOffset()) {
        holder.newSilentAnnotation(HighlightSeverity.INFORMATION)
            .range(child.getTextRange())
            .textAttributes(TcssSyntaxHighlighter.UNIT)
            .create();
        previous = child;
      } else {
        previous = child;
      }
    }
  }
}

// Stand-in for the IntelliJ Platform API (no registry here serves it): the value range of an
// element, as the language that owns its class registers it; the whole element otherwise.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class ElementManipulators {
  private static final Map<Class<?>, Function<PsiElement, TextRange>> VALUE_RANGES = new LinkedHashMap<>();

  private ElementManipulators() {
  }

  public static void register(Class<? extends PsiElement> type, Function<PsiElement, TextRange> valueRange) {
    VALUE_RANGES.put(type, valueRange);
  }

  /** The range of the element's value, relative to the element. */
  public static TextRange getValueTextRange(PsiElement element) {
    for (Map.Entry<Class<?>, Function<PsiElement, TextRange>> entry : VALUE_RANGES.entrySet()) {
      if (entry.getKey().isInstance(element)) {
        return entry.getValue().apply(element);
      }
    }
    return new TextRange(0, element.getTextLength());
  }
}

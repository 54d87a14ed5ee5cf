// Stand-in for the IntelliJ Platform API (no registry here serves it): PSI tree searches.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PsiTreeUtil {
  private PsiTreeUtil() {
  }

  /** The descendants of element of the given class, in document order. */
  public static <T extends PsiElement> Collection<T> findChildrenOfType(PsiElement element, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (type.isInstance(child)) {
        found.add(type.cast(child));
      }
      found.addAll(findChildrenOfType(child, type));
    }
    return found;
  }
}

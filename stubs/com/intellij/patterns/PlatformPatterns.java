// Stand-in for the IntelliJ Platform API (no registry here serves it): where patterns start.
package com.intellij.patterns;

public final class PlatformPatterns {
  private PlatformPatterns() {
  }

  public static PsiElementPattern psiElement() {
    return new PsiElementPattern(null);
  }
}

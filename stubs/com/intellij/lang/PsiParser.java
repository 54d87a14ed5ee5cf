// Stand-in for the IntelliJ Platform API (no registry here serves it): a language's parser.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public interface PsiParser {
  ASTNode parse(IElementType root, PsiBuilder builder);
}

// Stand-in for the IntelliJ Platform API (no registry here serves it): base class of PSI files. The
// language comes from the type of the file's root node.
package com.intellij.extapi.psi;

import com.intellij.lang.Language;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;

public abstract class PsiFileBase extends ASTWrapperPsiElement implements PsiFile {
  protected PsiFileBase(FileViewProvider viewProvider, Language language) {
    super(viewProvider.getTree());
  }
}

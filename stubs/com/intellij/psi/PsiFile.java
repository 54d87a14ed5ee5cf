// Stand-in for the IntelliJ Platform API (no registry here serves it): the PSI root of a file.
package com.intellij.psi;

import com.intellij.openapi.fileTypes.LanguageFileType;

public interface PsiFile extends PsiElement {
  LanguageFileType getFileType();
}

/*
 * PSI root for TCSS files: binds the view provider to TcssLanguage and reports TcssFileType as its
 * type.
 */
package de.garritro.intellij;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.psi.FileViewProvider;

import org.jetbrains.annotations.NotNull;

public final class TcssFile extends PsiFileBase {
  protected TcssFile(@NotNull FileViewProvider viewProvider) {
    super(viewProvider, TcssLanguage.INSTANCE);
  }

  @Override
  @NotNull
  public TcssFileType getFileType() {
    return TcssFileType.INSTANCE;
  }

  @Override
  public String toString() {
    return "Textual CSS file";
  }
}

/*
 * Single file type for the TCSS language, named "Textual CSS" with default extension tcss and no
 * icon. Its private constructor keeps INSTANCE the only one.
 */
package de.garritro.intellij;

import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class TcssFileType extends LanguageFileType {
  public static final TcssFileType INSTANCE = new TcssFileType();

  private TcssFileType() {
    super(TcssLanguage.INSTANCE);
  }

  @Override
  @NotNull
  public String getName() {
    return "Textual CSS";
  }

  @Override
  @NotNull
  public String getDescription() {
    return "Textual CSS stylesheet";
  }

  @Override
  @NotNull
  public String getDefaultExtension() {
    return "tcss";
  }

  @Override
  public Icon getIcon() {
    return null;
  }
}

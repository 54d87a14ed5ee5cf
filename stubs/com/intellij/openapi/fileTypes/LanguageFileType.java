// Stand-in for the IntelliJ Platform API (no registry here serves it): the file type of a language.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;

import javax.swing.Icon;

public abstract class LanguageFileType {
  private final Language language;

  protected LanguageFileType(Language language) {
    this.language = language;
  }

  public Language getLanguage() {
    return language;
  }

  public abstract String getName();

  public abstract String getDescription();

  public abstract String getDefaultExtension();

  public abstract Icon getIcon();
}

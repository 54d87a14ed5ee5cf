// Stand-in for the IntelliJ Platform API (no registry here serves it): a language, known by its id.
package com.intellij.lang;

public abstract class Language {
  private final String id;

  protected Language(String id) {
    this.id = id;
  }

  public String getID() {
    return id;
  }

  public boolean isKindOf(String id) {
    return this.id.equals(id);
  }
}

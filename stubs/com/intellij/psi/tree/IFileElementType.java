// Stand-in for the IntelliJ Platform API (no registry here serves it): the type of a file's root.
package com.intellij.psi.tree;

import com.intellij.lang.Language;

public class IFileElementType extends IElementType {
  public IFileElementType(Language language) {
    super("FILE", language);
  }
}

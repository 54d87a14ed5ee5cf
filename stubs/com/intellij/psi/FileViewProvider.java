// Stand-in for the IntelliJ Platform API (no registry here serves it): a file's syntax tree, handed
// to ParserDefinition.createFile.
package com.intellij.psi;

import com.intellij.lang.ASTNode;

public class FileViewProvider {
  private final ASTNode tree;

  public FileViewProvider(ASTNode tree) {
    this.tree = tree;
  }

  public ASTNode getTree() {
    return tree;
  }
}

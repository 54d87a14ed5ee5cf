// Stand-in for the IntelliJ Platform API (no registry here serves it): an open project, with the
// analysis of its open file.
package com.intellij.openapi.project;

public record Project(Runnable analysis) {
  public boolean isDisposed() {
    return false;
  }
}

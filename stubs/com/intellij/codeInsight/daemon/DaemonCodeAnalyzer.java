// Stand-in for the IntelliJ Platform API (no registry here serves it): the background analysis.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.project.Project;

public final class DaemonCodeAnalyzer {
  private final Project project;

  private DaemonCodeAnalyzer(Project project) {
    this.project = project;
  }

  public static DaemonCodeAnalyzer getInstance(Project project) {
    return new DaemonCodeAnalyzer(project);
  }

  /** Re-runs the analysis of the project's open file. */
  public void restart() {
    project.analysis().run();
  }
}

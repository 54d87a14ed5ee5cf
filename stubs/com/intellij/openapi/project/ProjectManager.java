// Stand-in for the IntelliJ Platform API (no registry here serves it): the open projects, an
// application service.
package com.intellij.openapi.project;

import com.intellij.openapi.application.ApplicationManager;

import java.util.ArrayList;
import java.util.List;

public class ProjectManager {
  private final List<Project> openProjects = new ArrayList<>();

  public static ProjectManager getInstance() {
    return ApplicationManager.getApplication().getService(ProjectManager.class);
  }

  public Project[] getOpenProjects() {
    return openProjects.toArray(new Project[0]);
  }

  public void openProject(Project project) {
    openProjects.add(project);
  }
}

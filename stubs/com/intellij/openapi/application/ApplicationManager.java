// Stand-in for the IntelliJ Platform API (no registry here serves it): holds the running application.
package com.intellij.openapi.application;

public final class ApplicationManager {
  private static Application application;

  private ApplicationManager() {
  }

  public static Application getApplication() {
    return application;
  }

  public static void setApplication(Application application) {
    ApplicationManager.application = application;
  }
}

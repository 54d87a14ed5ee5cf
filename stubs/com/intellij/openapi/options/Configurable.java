// Stand-in for the IntelliJ Platform API (no registry here serves it): a page of the settings dialog.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface Configurable {
  String getDisplayName();

  JComponent createComponent();

  boolean isModified();

  void apply();

  void reset();

  void disposeUIResources();
}

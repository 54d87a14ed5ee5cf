// Stand-in for the IntelliJ Platform API (no registry here serves it): a service whose state the
// application saves and loads.
package com.intellij.openapi.components;

public interface PersistentStateComponent<T> {
  T getState();

  void loadState(T state);
}

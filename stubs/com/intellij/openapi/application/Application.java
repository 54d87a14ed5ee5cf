// Stand-in for the IntelliJ Platform API (no registry here serves it): the application's services.
// A registered service is created once; one that is a PersistentStateComponent gets the state read
// from its @Storage file in the config folder (system property idea.config.path, default
// target/config), and saveSettings writes each such state there: the public fields of the state as
// the JDK's properties XML.
package com.intellij.openapi.application;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class Application {
  private final Set<String> registered = new HashSet<>();
  private final Map<Class<?>, Object> services = new LinkedHashMap<>();

  public void registerService(String className) {
    registered.add(className);
  }

  public <T> T getService(Class<T> type) {
    if (!registered.contains(type.getName())) {
      return null;
    }
    Object service = services.get(type);
    try {
      if (service == null) {
        service = type.getDeclaredConstructor().newInstance();
        // Without a storage file, loadState is never called, whereas the platform calls
        // noStateLoaded instead.
        if (service instanceof PersistentStateComponent<?> component && Files.exists(storage(component))) {
          load(component);
        }
        services.put(type, service);
      }
    } catch (ReflectiveOperationException | IOException e) {
      throw new IllegalStateException("cannot create service " + type.getName(), e);
    }
    return type.cast(service);
  }

  public void saveSettings() {
    try {
      for (Object service : services.values()) {
        if (service instanceof PersistentStateComponent<?> component) {
          Properties properties = new Properties();
          Object state = component.getState();
          for (Field field : state.getClass().getFields()) {
            // Only public fields are written, each as its String.valueOf text, whereas the
            // platform's serializer writes typed fields and bean properties into its own XML form.
            properties.setProperty(field.getName(), String.valueOf(field.get(state)));
          }
          Files.createDirectories(storage(component).getParent());
          try (OutputStream out = Files.newOutputStream(storage(component))) {
            properties.storeToXML(out, null);
          }
        }
      }
    } catch (ReflectiveOperationException | IOException e) {
      throw new IllegalStateException("cannot save settings", e);
    }
  }

  private static Path storage(Object component) {
    State state = component.getClass().getAnnotation(State.class);
    return Path.of(System.getProperty("idea.config.path", "target/config"), state.storages()[0].value());
  }

  @SuppressWarnings("unchecked")
  private static <T> void load(PersistentStateComponent<T> component) throws IOException, ReflectiveOperationException {
    Properties properties = new Properties();
    try (InputStream in = Files.newInputStream(storage(component))) {
      properties.loadFromXML(in);
    }
    T state = (T) component.getState().getClass().getDeclaredConstructor().newInstance();
    for (Field field : state.getClass().getFields()) {
      // Every stored value is set back as a String, with none of the type conversion the
      // platform's serializer does.
      field.set(state, properties.getProperty(field.getName(), (String) field.get(state)));
    }
    component.loadState(state);
  }
}

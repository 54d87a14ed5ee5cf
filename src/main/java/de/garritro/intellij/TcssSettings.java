/*
 * Holds the diagnostic language as persisted application-wide state, limited to "de" or "en". The
 * platform saves the State object returned by getState and hands a loaded copy back through
 * loadState, which normalizes it before use.
 */
package de.garritro.intellij;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.Storage;

import org.jetbrains.annotations.NotNull;

@com.intellij.openapi.components.State(name = "GarriTroSettings", storages = @Storage("GarriTroSettings.xml"))
public final class TcssSettings implements PersistentStateComponent<TcssSettings.State> {
    public static final String GERMAN = "de";
    public static final String ENGLISH = "en";

    public static class State {
        /**
         * Starts as "en", so a fresh install and a saved file without this field both begin in
         * English.
         */
        public String diagnosticLanguage = ENGLISH;
    }

    private State state = new State();

    public static TcssSettings getInstance() {
        return ApplicationManager.getApplication().getService(TcssSettings.class);
    }

    public String getDiagnosticLanguage() {
        return state.diagnosticLanguage;
    }

    public void setDiagnosticLanguage(String language) {
        // Only an exact, case-sensitive "de" selects German; null, "DE" or any other text is
        // stored as "en".
        state.diagnosticLanguage = GERMAN.equals(language) ? GERMAN : ENGLISH;
    }

    @Override
    public @NotNull State getState() {
        return state;
    }

    @Override
    public void loadState(@NotNull State state) {
        this.state = state;
        // Runs the saved value through the setter so a missing or unknown entry falls back to the
        // same two options.
        setDiagnosticLanguage(state.diagnosticLanguage);
    }
}

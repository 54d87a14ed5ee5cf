/*
 * Settings page for choosing the language of diagnostic messages, stored as a short code in
 * TcssSettings. The platform calls createComponent first, then reset, isModified and apply. All
 * three of those read languageCombo, so they depend on that order. disposeUIResources drops the
 * Swing references afterwards.
 */
package de.garritro.intellij;

import com.intellij.codeInsight.daemon.DaemonCodeAnalyzer;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.Nullable;

public final class TcssConfigurable implements Configurable {
  private JPanel panel;
  private JComboBox<LanguageOption> languageCombo;

  @Override
  @Nls
  public String getDisplayName() {
    return "Textual TCSS";
  }

  @Override
  @Nullable
  public JComponent createComponent() {
    panel = new JPanel(new BorderLayout(8, 0));
    panel.add(new JLabel("Diagnostic language / Sprache der Fehlermeldungen:"), BorderLayout.WEST);
    languageCombo = new JComboBox<>(new LanguageOption[] {
        new LanguageOption(TcssSettings.GERMAN, "Deutsch"),
        new LanguageOption(TcssSettings.ENGLISH, "English")
    });
    panel.add(languageCombo, BorderLayout.CENTER);
    return panel;
  }

  @Override
  public boolean isModified() {
    LanguageOption selected = (LanguageOption) languageCombo.getSelectedItem();
    // A missing selection counts as unmodified, so apply is not offered.
    return selected != null
        && !selected.code.equals(TcssSettings.getInstance().getDiagnosticLanguage());
  }

  @Override
  public void apply() {
    LanguageOption selected = (LanguageOption) languageCombo.getSelectedItem();
    if (selected == null) {
      return;
    }
    TcssSettings settings = TcssSettings.getInstance();
    // An unchanged code returns early, which avoids restarting highlighting in every open project.
    if (selected.code.equals(settings.getDiagnosticLanguage())) {
      return;
    }
    settings.setDiagnosticLanguage(selected.code);
    // Re-run highlighting so diagnostics appear in the new language.
    for (Project project : ProjectManager.getInstance().getOpenProjects()) {
      if (!project.isDisposed()) {
        DaemonCodeAnalyzer.getInstance(project).restart();
      }
    }
  }

  @Override
  public void reset() {
    String language = TcssSettings.getInstance().getDiagnosticLanguage();
    // If the stored code matches no option, the combo keeps its current selection, which on a
    // fresh combo is its first item.
    for (int i = 0; i < languageCombo.getItemCount(); i++) {
      if (language.equals(languageCombo.getItemAt(i).code)) {
        languageCombo.setSelectedIndex(i);
        return;
      }
    }
  }

  @Override
  public void disposeUIResources() {
    panel = null;
    languageCombo = null;
  }

  /**
   * code is the value written to TcssSettings; label is what the combo displays through toString.
   */
  private static final class LanguageOption {
    private final String code;
    private final String label;

    private LanguageOption(String code, String label) {
      this.code = code;
      this.label = label;
    }

    @Override
    public String toString() {
      return label;
    }
  }
}

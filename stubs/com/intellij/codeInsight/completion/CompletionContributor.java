// Stand-in for the IntelliJ Platform API (no registry here serves it): runs each provider whose
// completion type and pattern accept the position.
package com.intellij.codeInsight.completion;

import com.intellij.patterns.PsiElementPattern;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

public abstract class CompletionContributor {
  private final List<Extension> extensions = new ArrayList<>();

  public final void extend(CompletionType type, PsiElementPattern pattern, CompletionProvider<CompletionParameters> provider) {
    extensions.add(new Extension(type, pattern, provider));
  }

  public void fillCompletionVariants(CompletionParameters parameters, CompletionResultSet result) {
    for (Extension extension : extensions) {
      if (extension.type == parameters.completionType() && extension.pattern.accepts(parameters.position())) {
        extension.provider.addCompletions(parameters, new ProcessingContext(), result);
      }
    }
  }

  private record Extension(CompletionType type, PsiElementPattern pattern, CompletionProvider<CompletionParameters> provider) {
  }
}

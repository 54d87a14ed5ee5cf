/*
 * Registers one basic completion provider for every element in the TCSS language. It offers each
 * style name from TcssStyles, with its description as tail text, plus a fixed list of value
 * keywords. There is no context filtering: the same suggestions appear in selectors, property
 * names and values. Only the result set's prefix matching narrows them.
 */
package de.garritro.intellij;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.util.ProcessingContext;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class TcssCompletionContributor extends CompletionContributor {
  public TcssCompletionContributor() {
    extend(CompletionType.BASIC,
        PlatformPatterns.psiElement().withLanguage(TcssLanguage.INSTANCE),
        new CompletionProvider<>() {
          @Override
          protected void addCompletions(@NotNull CompletionParameters parameters,
              @NotNull ProcessingContext context, @NotNull CompletionResultSet result) {
            for (Map.Entry<String, String> entry : TcssStyles.all().entrySet()) {
              result.addElement(LookupElementBuilder.create(entry.getKey())
                  .withTypeText("Textual style")
                  .withTailText("  " + entry.getValue(), true));
            }

            // The keyword array is rebuilt on every completion call. A word that is also a style
            // name shows up twice, once per type text.
            String[] values = {"auto", "none", "solid", "round", "heavy", "dashed", "top", "right",
                "bottom", "left", "horizontal", "vertical", "center", "middle", "bold", "italic",
                "underline", "hidden", "visible", "scroll", "overlay", "relative", "absolute"};
            for (String value : values) {
              result.addElement(LookupElementBuilder.create(value).withTypeText("Textual value"));
            }
          }
        });
  }
}

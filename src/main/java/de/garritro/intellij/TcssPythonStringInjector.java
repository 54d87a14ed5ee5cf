/*
 * Injects TCSS into Python string literals assigned to CSS or DEFAULT_CSS. For each valid Python
 * injection host it walks up the parents to the first whose text starts with such an assignment.
 * It then checks that the string lies after the = sign and registers the string's value range as
 * TCSS.
 */
package de.garritro.intellij;

import com.intellij.lang.injection.MultiHostInjector;
import com.intellij.lang.injection.MultiHostRegistrar;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public final class TcssPythonStringInjector implements MultiHostInjector {
    /**
     * Anchored at the start of the text, with optional spaces and an optional annotation before
     * the =: DEFAULT_CSS: str = matches, CSS_EXTRA = does not.
     */
    private static final Pattern CSS_ASSIGNMENT = Pattern.compile(
            "^(?:CSS|DEFAULT_CSS)\\s*(?::[^=]+)?="
    );

    @Override
    public void getLanguagesToInject(@NotNull MultiHostRegistrar registrar, @NotNull PsiElement context) {
        if (!(context instanceof PsiLanguageInjectionHost host)
                || !host.isValidHost()
                || !context.getLanguage().isKindOf("Python")) {
            return;
        }

        PsiElement assignment = findCssAssignment(context);
        if (assignment == null || !isOnRightHandSide(context, assignment)) {
            return;
        }

        // The value range leaves out the quotes; an empty string injects nothing.
        TextRange range = ElementManipulators.getValueTextRange(context);
        if (range.isEmpty()) {
            return;
        }

        registrar.startInjecting(TcssLanguage.INSTANCE);
        registrar.addPlace(null, null, host, range);
        registrar.doneInjecting();
    }

    @Override
    public @NotNull List<? extends Class<? extends PsiElement>> elementsToInjectIn() {
        return List.of(PsiLanguageInjectionHost.class);
    }

    /**
     * Returns the nearest ancestor whose text begins with the assignment, or null when none is
     * found.
     */
    private static PsiElement findCssAssignment(PsiElement element) {
        PsiElement candidate = element.getParent();
        while (candidate != null) {
            String text = candidate.getText();
            Matcher matcher = CSS_ASSIGNMENT.matcher(text);
            if (matcher.find()) {
                return candidate;
            }
            // A multi-line, unindented ancestor means we left the assignment statement.
            if (text.indexOf('\n') >= 0 && !text.startsWith(" ") && !text.startsWith("\t")) {
                return null;
            }
            candidate = candidate.getParent();
        }
        return null;
    }

    private static boolean isOnRightHandSide(PsiElement element, PsiElement assignment) {
        int assignmentStart = assignment.getTextRange().getStartOffset();
        int elementStart = element.getTextRange().getStartOffset();
        Matcher matcher = CSS_ASSIGNMENT.matcher(assignment.getText());
        // For CSS = 'x' the match ends five characters into the assignment, so the string at
        // offset six qualifies, while an element starting before the = is rejected.
        return matcher.find() && elementStart >= assignmentStart + matcher.end();
    }
}

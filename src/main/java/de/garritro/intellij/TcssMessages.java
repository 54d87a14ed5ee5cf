/*
 * Looks up plugin messages in the messages.TcssMessages bundle for the diagnostic language set in
 * TcssSettings, and fills numbered placeholders. The bundle is fetched again on every call, so a
 * changed setting applies to the next message.
 */
package de.garritro.intellij;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Small resource-bundle wrapper for plugin messages.
 */
public final class TcssMessages {

    private TcssMessages() {
    }

    public static String message(String key, Object... parameters) {
        // A missing key makes getString throw MissingResourceException; localizedOrDefault is the
        // non-throwing form.
        String pattern = bundle().getString(key);
        return format(pattern, parameters);
    }

    public static String localizedOrDefault(String key, String defaultValue) {
        ResourceBundle bundle = bundle();
        return bundle.containsKey(key) ? bundle.getString(key) : defaultValue;
    }

    private static String format(String pattern, Object... parameters) {
        String result = pattern;
        for (int i = 0; i < parameters.length; i++) {
            // Plain text replacement: "{0} of {1}" with 2 and 5 gives "2 of 5", with no
            // MessageFormat quoting or number formatting.
            result = result.replace("{" + i + "}", String.valueOf(parameters[i]));
        }
        return result;
    }

    private static ResourceBundle bundle() {
        String languageTag = TcssSettings.getInstance().getDiagnosticLanguage();
        Locale locale = Locale.forLanguageTag(languageTag);
        // The no-fallback control never tries the JVM default locale, so an unmatched tag resolves
        // to the base bundle.
        ResourceBundle.Control control = ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT);
        return ResourceBundle.getBundle(
                "messages.TcssMessages",
                locale,
                TcssMessages.class.getClassLoader(),
                control
        );
    }
}

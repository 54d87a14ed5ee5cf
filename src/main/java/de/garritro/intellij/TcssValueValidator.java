/*
 * Checks declaration values for TcssAnnotator. A value may not be blank, and every $name it
 * references must be declared. Variables are then replaced by their definitions, a trailing
 * !important is dropped, and the rest is checked against the property's rule. Rules exist only
 * where TcssStyles' own description names the values, plus Textual's size units; every other known
 * property accepts any non-empty value. Each finding is a message from TcssMessages, so it follows
 * the diagnostic language.
 */
package de.garritro.intellij;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TcssValueValidator {
    /** The same name characters as TcssLexer's: letters, digits, - and _, and all of 0x80 and up. */
    private static final Pattern VARIABLE_REFERENCE = Pattern.compile("\\$([\\w\\-\\x{80}-\\x{10FFFF}]+)");
    private static final Pattern TRAILING_IMPORTANT = Pattern.compile("(?i)!important\\s*$");
    /** Replacing stops after this many rounds, so a variable defined through itself ends. */
    private static final int RESOLVE_ROUNDS = 8;
    private static final String NUMBER = "\\d*\\.?\\d+";
    private static final String INTEGER = "-?\\d+";
    private static final String HORIZONTAL = "left|center|right";
    private static final String VERTICAL = "top|middle|bottom";
    private static final String TEXT_STYLE = "bold|italic|underline|strike|reverse";

    private record Rule(Predicate<String> accepts, Supplier<String> expected) {
    }

    private static final Map<String, Rule> RULES = new HashMap<>();

    static {
        keywords("display", "block", "none");
        keywords("visibility", "visible", "hidden");
        keywords("dock", "top", "right", "bottom", "left");
        keywords("layout", "vertical", "horizontal", "grid", "stream");
        keywords("position", "relative", "absolute");
        keywords("align-horizontal content-align-horizontal", HORIZONTAL.split("\\|"));
        keywords("align-vertical content-align-vertical", VERTICAL.split("\\|"));
        phrase("align content-align", "(" + HORIZONTAL + ")\\s+(" + VERTICAL + ")", "alignment");
        phrase("text-style", "none|(" + TEXT_STYLE + ")(\\s+(" + TEXT_STYLE + "))*", "textStyle");
        add("opacity text-opacity", TcssValueValidator::isOpacity, expected("opacity"));
        phrase("width height min-width min-height max-width max-height",
                "auto|" + NUMBER + "(fr|%|w|h|vw|vh)?", "size");
        phrase("margin padding", INTEGER + "(\\s+" + INTEGER + ")?|" + INTEGER + "(\\s+" + INTEGER + "){3}",
                "spacing");
        phrase("margin-top margin-right margin-bottom margin-left "
                + "padding-top padding-right padding-bottom padding-left", INTEGER, "integer");
        phrase("grid-size-columns grid-size-rows scrollbar-size-vertical scrollbar-size-horizontal",
                "\\d+", "nonNegativeInteger");
    }

    private TcssValueValidator() {
    }

    private static void add(String properties, Predicate<String> accepts, Supplier<String> expected) {
        for (String property : properties.split(" ")) {
            RULES.put(property, new Rule(accepts, expected));
        }
    }

    /** A keyword list is shown as it stands. */
    private static void keywords(String properties, String... keywords) {
        add(properties, matches(String.join("|", keywords)), () -> String.join(", ", keywords));
    }

    private static void phrase(String properties, String regex, String expectedKey) {
        add(properties, matches(regex), expected(expectedKey));
    }

    /** A phrase is read from the bundle each time, so it follows the diagnostic language. */
    private static Supplier<String> expected(String key) {
        return () -> TcssMessages.message("validation.expected." + key);
    }

    private static Predicate<String> matches(String regex) {
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        return value -> pattern.matcher(value).matches();
    }

    /** A number from 0 to 1, or a percentage from 0% to 100%. */
    private static boolean isOpacity(String value) {
        boolean percentage = value.endsWith("%");
        String number = percentage ? value.substring(0, value.length() - 1) : value;
        return number.matches(NUMBER) && Double.parseDouble(number) <= (percentage ? 100 : 1);
    }

    /** Variable names are given without their $. */
    public static String validateVariableReferences(String valueText, Set<String> variableNames) {
        Matcher matcher = VARIABLE_REFERENCE.matcher(valueText);
        while (matcher.find()) {
            if (!variableNames.contains(matcher.group(1))) {
                return TcssMessages.message("validation.unknownVariable", matcher.group(1));
            }
        }
        return null;
    }

    public static String validate(String property, String valueText, Set<String> variableNames,
            Map<String, String> variables) {
        String value = valueText.trim();
        if (value.isEmpty()) {
            return TcssMessages.message("validation.emptyValue", property);
        }
        String unknownVariable = validateVariableReferences(value, variableNames);
        if (unknownVariable != null) {
            return unknownVariable;
        }
        Rule rule = RULES.get(property);
        if (rule == null) {
            return null;
        }

        String resolved = value;
        for (int round = 0; round < RESOLVE_ROUNDS && resolved.contains("$"); round++) {
            resolved = VARIABLE_REFERENCE.matcher(resolved).replaceAll(reference -> Matcher.quoteReplacement(
                    variables.getOrDefault(reference.group(1), reference.group()).trim()));
        }
        resolved = TRAILING_IMPORTANT.matcher(resolved).replaceFirst("").trim();
        if (rule.accepts().test(resolved)) {
            return null;
        }
        return TcssMessages.message("validation.invalidValue", property, value, rule.expected().get());
    }
}

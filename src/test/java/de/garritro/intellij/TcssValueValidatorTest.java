/*
 * The rules of TcssValueValidator, one case per rule kind and branch. The stand-in IDE is started
 * first, as the messages need the settings service it registers.
 */
package de.garritro.intellij;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TcssValueValidatorTest {
  /**
   * a resolves through $b to none in two rounds, while self names itself and still reads $self
   * after the eight rounds; the spaces check that each replacement is trimmed.
   */
  private static final Map<String, String> VARIABLES = Map.of("a", " $b", "b", " none ", "self", " $self");

  @BeforeAll
  static void startIde(@TempDir Path config) throws Exception {
    // Runs --colors only to start the IDE, so the messages find their settings service; the fresh
    // config keeps them in English.
    StandInIdeTest.run(config, (title, component) -> false, "--colors");
  }

  private static String check(String property, String value) {
    // The map's own keys count as the declared names, so every variable in it is known.
    return TcssValueValidator.validate(property, value, VARIABLES.keySet(), VARIABLES);
  }

  private static String invalid(String property, String value, String expected) {
    // Builds the English message with the same wording and order as the validator's invalidValue
    // message.
    return "Invalid value for " + property + ": " + value + " (expected " + expected + ")";
  }

  @Test
  void reportsEmptyValuesAndUnknownVariablesFirst() {
    // A value of spaces is trimmed to empty and reported before any other check.
    assertEquals("Empty value for color", check("color", "  "));
    // $a is known, so the first unknown reference, $x, is reported and $y is never reached.
    assertEquals("Unknown variable: $x", check("display", " $a $x $y"));
    // A $ followed by a space is not a reference, as the pattern needs at least one name character
    // after it.
    assertNull(TcssValueValidator.validateVariableReferences(" $a $ b", Set.of("a")));
    assertNull(check("color", "anything at all"));
  }

  @Test
  void resolvesVariablesAndDropsImportantBeforeTheRule() {
    // Round one turns $a into $b, round two into none, then !IMPORTANT is dropped ignoring case,
    // leaving none, which display accepts.
    assertNull(check("display", "$a !IMPORTANT"));
    // The message quotes the value as written, $self, not the resolved text.
    assertEquals(invalid("display", "$self", "block, none"), check("display", "$self"));
  }

  @Test
  void checksEachKindOfRule() {
    assertNull(check("display", "BLOCK"));
    assertEquals(invalid("display", "flex", "block, none"), check("display", "flex"));
    assertNull(check("content-align", "center middle"));
    // The horizontal keyword must come first, so middle center fails.
    assertEquals(invalid("align", "middle center", "a horizontal keyword (left, center, right) followed by a "
        + "vertical keyword (top, middle, bottom)"), check("align", "middle center"));
    assertNull(check("text-style", "bold italic"));
    // none may only stand alone, so none bold fails.
    assertEquals(invalid("text-style", "none bold", "one or more of bold, italic, underline, strike, reverse, "
        + "or none alone"), check("text-style", "none bold"));
    assertNull(check("opacity", "0.5"));
    assertNull(check("text-opacity", "100%"));
    String opacity = "a number from 0 to 1 or a percentage from 0% to 100%";
    // 1.5 is above the limit of 1 for a plain number, and 101% is above 100 for a percentage.
    assertEquals(invalid("opacity", "1.5", opacity), check("opacity", "1.5"));
    assertEquals(invalid("opacity", "101%", opacity), check("opacity", "101%"));
    assertNull(check("width", "auto"));
    assertNull(check("max-height", "50vw"));
    // The unit must touch the number; the space in "1 fr" makes it fail.
    assertEquals(invalid("width", "1 fr", "auto, or a number alone or with fr, %, w, h, vw or vh"),
        check("width", "1 fr"));
    // Spacing takes one, two or four integers, and negatives are allowed.
    assertNull(check("padding", "1 -2 3 4"));
    assertEquals(invalid("margin", "1 2 3", "1, 2 or 4 integers"), check("margin", "1 2 3"));
    assertNull(check("margin-top", "-1"));
    assertEquals(invalid("padding-left", "1.5", "an integer"), check("padding-left", "1.5"));
    assertNull(check("grid-size-columns", "2"));
    // The nonNegativeInteger rule is only digits, so the minus sign fails.
    assertEquals(invalid("scrollbar-size-vertical", "-1", "an integer of 0 or more"),
        check("scrollbar-size-vertical", "-1"));
  }
}

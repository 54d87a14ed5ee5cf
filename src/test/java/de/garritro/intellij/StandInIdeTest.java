/*
 * One test per job of the plug-in, each through the stand-in IDE as it loads plugin.xml, then the
 * parser's error paths.
 */
package de.garritro.intellij;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BiPredicate;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInIde;

/**
 * Most tests write one file into the temp folder, open it through StandInIde and compare only the
 * printed lines with a given leading tag, such as TOKEN, COLOR, WARNING or ERROR, so the other
 * output can change without breaking them.
 */
class StandInIdeTest {
  /**
   * Returns false for any title and component; the settings test passes its own callback instead,
   * which picks Deutsch and returns true for the page titled Textual TCSS.
   */
  private static final BiPredicate<String, JComponent> CANCEL = (title, component) -> false;

  /**
   * JUnit gives each test a fresh folder, so a config written under folder/config is seen by later
   * runs in the same test but not by other tests.
   */
  @TempDir
  Path folder;

  /** What the stand-in IDE prints for the arguments, with its config folder in config. */
  static List<String> run(Path config, BiPredicate<String, JComponent> dialog, String... args) throws Exception {
    // The config path goes through a JVM-wide system property, so it stays set after the run until
    // the next call to run replaces it.
    System.setProperty("idea.config.path", config.toString());
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The stream flushes automatically and writes UTF-8; decoding with the same charset keeps
    // characters such as ü in the German messages intact.
    new StandInIde(new PrintStream(bytes, true, UTF_8), dialog).run(args);
    return bytes.toString(UTF_8).lines().toList();
  }

  private Path write(String name, String text) throws Exception {
    return Files.writeString(folder.resolve(name), text);
  }

  /** Opens a file with the text, at the caret when one is given. */
  private List<String> open(String name, String text, String... caret) throws Exception {
    // Only the first caret argument is used, and it is passed on as a second program argument,
    // such as "2:4".
    String file = write(name, text).toString();
    return run(folder.resolve("config"), CANCEL, caret.length == 0 ? new String[] {file} : new String[] {file, caret[0]});
  }

  /**
   * Keeps the matching lines in their printed order, so assertEquals also checks the order.
   */
  private static List<String> starting(String prefix, List<String> lines) {
    return lines.stream().filter(line -> line.startsWith(prefix)).toList();
  }

  @Test
  void opensTcssFileAsTextualCss() throws Exception {
    assertEquals("Textual CSS: Textual CSS file", open("a.tcss", "Button { }").get(0));
  }

  @Test
  void highlightsEveryToken() throws Exception {
    // Each line gives the token's line and column, counted from 1, then its type, its quoted text
    // and its attribute key; whitespace has no key. The string token prints as ''x'' because its
    // text keeps its own quotes.
    List<String> lines = open("a.tcss", "#id .c { a: $v 2 'x' !important; } ?");
    assertEquals(List.of("TOKEN 1:1 TCSS_HASH '#' TCSS_HASH", "TOKEN 1:2 TCSS_IDENTIFIER 'id' TCSS_VALUE",
        "TOKEN 1:4 WHITE_SPACE ' '", "TOKEN 1:5 TCSS_DOT '.' TCSS_DOT", "TOKEN 1:6 TCSS_IDENTIFIER 'c' TCSS_VALUE",
        "TOKEN 1:7 WHITE_SPACE ' '", "TOKEN 1:8 TCSS_BRACES '{' TCSS_BRACES", "TOKEN 1:9 WHITE_SPACE ' '",
        "TOKEN 1:10 TCSS_IDENTIFIER 'a' TCSS_VALUE", "TOKEN 1:11 TCSS_COLON ':' TCSS_OPERATOR",
        "TOKEN 1:12 WHITE_SPACE ' '", "TOKEN 1:13 TCSS_VARIABLE '$v' TCSS_VARIABLE", "TOKEN 1:15 WHITE_SPACE ' '",
        "TOKEN 1:16 TCSS_NUMBER '2' TCSS_NUMBER", "TOKEN 1:17 WHITE_SPACE ' '", "TOKEN 1:18 TCSS_STRING ''x'' TCSS_VALUE",
        "TOKEN 1:21 WHITE_SPACE ' '", "TOKEN 1:22 TCSS_IMPORTANT '!important' TCSS_IMPORTANT",
        "TOKEN 1:32 TCSS_SEMICOLON ';' TCSS_OPERATOR", "TOKEN 1:33 WHITE_SPACE ' '",
        "TOKEN 1:34 TCSS_BRACES '}' TCSS_BRACES", "TOKEN 1:35 WHITE_SPACE ' '",
        "TOKEN 1:36 TCSS_BAD_CHARACTER '?' TCSS_BAD_CHARACTER"), starting("TOKEN", lines));
  }

  @Test
  void showsParseErrorsInEnglishByDefault() throws Exception {
    // The error sits at column 15, just after red, and not at the } in column 16: the missing ';'
    // is reported at the end of the value.
    assertEquals(List.of("ERROR 1:15 Expected ';' after the declaration"),
        starting("ERROR", open("a.tcss", "A { color: red }")));
  }

  @Test
  void coloursSelectorsPropertiesValuesAndUnits() throws Exception {
    // A unit is coloured as TCSS_UNIT only when it directly follows its number: fr in 1fr at 2:11
    // is a unit, but fr in "1 fr" at 4:12 stays TCSS_VALUE.
    List<String> lines = open("a.tcss", "Button {\n  width: 1fr;\n  opacity: 50%;\n  color: 1 fr;\n}");
    assertEquals(List.of("COLOR 1:1 'Button' TCSS_SELECTOR", "COLOR 2:3 'width' TCSS_PROPERTY",
        "COLOR 2:11 'fr' TCSS_UNIT", "COLOR 3:3 'opacity' TCSS_PROPERTY", "COLOR 3:14 '%' TCSS_UNIT",
        "COLOR 4:3 'color' TCSS_PROPERTY", "COLOR 4:12 'fr' TCSS_VALUE"), starting("COLOR", lines));
  }

  @Test
  void warnsOfUnknownPropertiesAndDuplicateOrUnknownVariables() throws Exception {
    List<String> lines = open("a.tcss", "$a: red;\n$a: blue;\n$b: $x;\nA { colour: $a; }");
    assertEquals(List.of("WARNING 2:1 Variable $a is already defined", "WARNING 3:5 Unknown variable: $x",
        "WARNING 4:5 Unknown property: colour"), starting("WARNING", lines));
  }

  @Test
  void checksValuesAgainstTheirPropertyRules() throws Exception {
    // Three of the seven declarations warn; width: 1fr, color: $fg and display: $shown, which
    // resolves to block, pass.
    List<String> lines = open("a.tcss", "$fg: red;\n$shown: block;\nA {\n  display: flex;\n  width: ;\n"
        + "  margin: 1 2 3;\n  width: 1fr;\n  color: $fg;\n  display: $shown;\n}");
    // The invalid values are reported at the value's first column, 4:12 and 6:11, but the empty
    // value at the property name, 5:3.
    assertEquals(List.of("WARNING 4:12 Invalid value for display: flex (expected block, none)",
        "WARNING 5:3 Empty value for width",
        "WARNING 6:11 Invalid value for margin: 1 2 3 (expected 1, 2 or 4 integers)"), starting("WARNING", lines));
  }

  @Test
  void completesStyleNamesAndValueKeywordsAfterThePrefix() throws Exception {
    // The caret at 2:4 sits just after h, so h is the prefix; the list then holds both style names
    // such as height and value keywords such as hidden.
    List<String> lines = starting("COMPLETION", open("a.tcss", "A {\n  h\n}", "2:4"));
    assertTrue(lines.contains("COMPLETION height  Widget height in cells, fractions, percentages or auto. (Textual style)"));
    assertTrue(lines.contains("COMPLETION hidden (Textual value)"));
    // Every variant starts with h, since the result set drops those that do not share the prefix,
    // ignoring case.
    assertTrue(lines.stream().allMatch(line -> line.startsWith("COMPLETION h")));
  }

  @Test
  void documentsStylesAndValueKeywords() throws Exception {
    // With the caret at 2:10, on the declaration width: auto, the last two printed lines are the
    // HTML documentation for width and its plain-text form.
    List<String> lines = open("a.tcss", "Button:hover {\n  width: auto;\n}", "2:10");
    assertEquals(List.of("DOC <html><b>width</b><p>Widget width in cells, fractions, percentages or auto.</p>"
        + "<p><a href=\"https://textual.textualize.io/styles/width/\">Textual documentation</a></p></html>",
        "INFO width Widget width in cells, fractions, percentages or auto. Textual documentation"),
        lines.subList(lines.size() - 2, lines.size()));
    assertTrue(open("a.tcss", "Button:hover { }", "1:9").contains("INFO hover Pseudo-class that applies while "
        + "the mouse is over the widget. Textual documentation"));
    // With the caret at 1:8, near the braces of an empty rule, the run prints no documentation.
    assertTrue(open("a.tcss", "Button { }", "1:8").contains("no documentation"));
  }

  @Test
  void colourPageListsItsKeysAndColoursTheDemo() throws Exception {
    // With --colors and no file the run prints the colour settings page: its name first, each
    // attribute with its key and fallback, then the tokens of the demo text.
    List<String> lines = run(folder, CANCEL, "--colors");
    assertEquals("PAGE Textual CSS", lines.get(0));
    assertTrue(lines.contains("ATTRIBUTE Selector TCSS_SELECTOR (DEFAULT_CLASS_NAME)"));
    assertTrue(lines.contains("TOKEN 3:1 TCSS_HASH '#' TCSS_HASH"));
  }

  @Test
  void settingsPageSwitchesDiagnosticsToGermanAndKeepsThem() throws Exception {
    Path config = folder.resolve("config");
    String file = write("a.tcss", "A { display: flex; }").toString();
    String english = "WARNING 1:14 Invalid value for display: flex (expected block, none)";
    String german = "WARNING 1:14 Ungültiger Wert für display: flex (erwartet: block, none)";
    // Picks Deutsch in any combo box among the component's direct children, then returns true only
    // for the page titled Textual TCSS.
    List<String> lines = run(config, (title, component) -> {
      for (Component child : component.getComponents()) {
        if (child instanceof JComboBox<?> combo) {
          for (int i = 0; i < combo.getItemCount(); i++) {
            if (combo.getItemAt(i).toString().equals("Deutsch")) {
              combo.setSelectedIndex(i);
            }
          }
        }
      }
      return title.equals("Textual TCSS");
    }, "--settings", file);
    // The same file is analysed twice in one run, once before the dialog and once after it, so the
    // English warning must come before the German one.
    assertTrue(lines.indexOf(english) >= 0 && lines.indexOf(english) < lines.indexOf(german));
    // A new run with the same config folder still prints German, so the choice is stored in that
    // folder.
    assertTrue(run(config, CANCEL, file).contains(german));

    Properties stored = new Properties();
    stored.setProperty("diagnosticLanguage", "DE");
    // Replaces GarriTroSettings.xml with a java.util.Properties XML file that sets
    // diagnosticLanguage to DE.
    try (OutputStream out = Files.newOutputStream(config.resolve("GarriTroSettings.xml"))) {
      stored.storeToXML(out, null);
    }
    // After that replacement the next run prints the English warning again.
    assertTrue(run(config, CANCEL, file).contains(english));
  }

  @Test
  void injectsTcssIntoPythonCssStrings() throws Exception {
    // Of the five string assignments, only the non-empty CSS and DEFAULT_CSS values get Textual
    // CSS; OTHER_CSS, the empty CSS and the print argument do not.
    List<String> lines = open("app.py", "import textual\nCSS = \"Button { colour: red; }\"\nOTHER_CSS = \"a { }\"\n"
        + "CSS = \"\"\nprint(\"b { }\")\n\nclass App:\n    DEFAULT_CSS = \"\"\"\n    Screen { width: 1fr; }\n    \"\"\"\n");
    assertEquals(2, starting("Textual CSS: Textual CSS file", lines).size());
    // Positions are given in the Python file: Button follows CSS = " at 2:8, and Screen sits at
    // 9:5 after the indentation inside the triple-quoted string.
    assertEquals(List.of("COLOR 2:8 'Button' TCSS_SELECTOR", "COLOR 9:5 'Screen' TCSS_SELECTOR"),
        starting("COLOR", lines).stream().filter(line -> line.endsWith("TCSS_SELECTOR")).toList());
    assertEquals(List.of("WARNING 2:17 Unknown property: colour"), starting("WARNING", lines));
  }

  @Test
  void reportsEachParseErrorAndParsesNestedRules() throws Exception {
    Map<String, String> errors = Map.of(
        "}", "ERROR 1:1 Unexpected '}'",
        "{ color: red; }", "ERROR 1:1 Missing selector before '{'",
        "Button }", "ERROR 1:7 Expected '{'",
        "Button { color: red;", "ERROR 1:21 Missing '}'",
        "A { color red; }", "ERROR 1:14 Expected ':' in the declaration",
        "$a red;", "ERROR 1:7 Expected ':' after the variable name",
        "$a: red", "ERROR 1:8 Expected ';' after the variable value");
    // Map.of iterates in no fixed order, which is fine as each case rewrites a.tcss and starts a
    // new run; the key is the assertion message, so a failure names its input.
    for (Map.Entry<String, String> error : errors.entrySet()) {
      assertEquals(List.of(error.getValue()), starting("ERROR", open("a.tcss", error.getKey())), error.getKey());
    }
    List<String> nested = open("a.tcss", "A { &:hover { color: red; } }");
    assertEquals(List.of(), starting("ERROR", nested));
    assertTrue(nested.contains("COLOR 1:5 '&:hover' TCSS_SELECTOR"));
    // A doubled ';' leaves an empty statement; the ten-second limit stops the test if the parser
    // loops on it, and width at 1:18 shows parsing carries on after it.
    List<String> doubled = assertTimeoutPreemptively(Duration.ofSeconds(10), () -> open("a.tcss", "A { color: red;; width: 1fr; }"));
    assertEquals(List.of(), starting("ERROR", doubled));
    assertTrue(doubled.contains("COLOR 1:18 'width' TCSS_PROPERTY"));
  }
}

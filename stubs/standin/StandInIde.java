/*
 * Stand-in for the IDE (no IntelliJ-based IDE can be had here) and the start of the plug-in. It
 * does the host's part and no more: it reads META-INF/plugin.xml from the class path, creates and
 * registers what the file names, opens a file and runs the registered extensions on it, printing
 * what an editor would show. The Python plug-in is built in, as its stand-in Python.
 *
 *   java -cp target/classes standin.StandInIde FILE [LINE:COL]
 *   java -cp target/classes standin.StandInIde --colors
 *   java -cp target/classes standin.StandInIde --settings [FILE]
 */
package standin;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.lang.documentation.AbstractDocumentationProvider;
import com.intellij.lang.injection.MultiHostInjector;
import com.intellij.lang.injection.MultiHostRegistrar;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.colors.AttributesDescriptor;
import com.intellij.openapi.options.colors.ColorSettingsPage;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiErrorElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.util.PsiTreeUtil;

import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Plays the host side of the IDE for one plug-in. It builds maps of languages and extensions,
 * keyed by extension point and language id, from plugin.xml. It then parses an opened file with
 * the registered parser definition and prints the tokens, annotations, errors, injections,
 * completion and documentation an editor would show, or else the color pages and settings dialogs.
 */
public final class StandInIde {
  private final PrintStream out;
  /** Shows a settings page in a modal OK/Cancel dialog with the given title; true on OK. */
  private final BiPredicate<String, JComponent> dialog;
  private final Application application = new Application();
  /** The language of each file extension. */
  private final Map<String, Language> languages = new HashMap<>();
  /** The registered extensions of each extension point, per language id where they have one. */
  private final Map<String, List<Object>> extensions = new HashMap<>();

  public StandInIde(PrintStream out, BiPredicate<String, JComponent> dialog) throws Exception {
    this.out = out;
    this.dialog = dialog;
    ApplicationManager.setApplication(application);
    application.registerService(ProjectManager.class.getName());
    languages.put("py", Python.LANGUAGE);
    extensions("lang.parserDefinition", Python.LANGUAGE.getID()).add(new Python.Definition());
    ElementManipulators.register(Python.StringLiteral.class, Python::valueRange);
    loadPlugin();
  }

  public static void main(String[] args) throws Exception {
    StandInIde ide = new StandInIde(System.out, (title, component) -> JOptionPane.showConfirmDialog(null,
        component, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION);
    System.exit(ide.run(args));
  }

  /** Runs one command line and returns its exit code. */
  public int run(String... args) throws Exception {
    if (args.length == 0) {
      out.println("usage: StandInIde FILE [LINE:COL] | --colors | --settings [FILE]");
      return 2;
    }
    if (args[0].equals("--colors")) {
      showColorPages();
      return 0;
    }
    boolean settings = args[0].equals("--settings");
    int file = settings ? 1 : 0;
    if (args.length > file && !open(Path.of(args[file]), args.length > file + 1 ? args[file + 1] : null)) {
      return 1;
    }
    if (settings) {
      showSettings();
    }
    return 0;
  }

  private void loadPlugin() throws Exception {
    NodeList entries;
    try (InputStream in = StandInIde.class.getResourceAsStream("/META-INF/plugin.xml")) {
      entries = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
          .getElementsByTagName("extensions").item(0).getChildNodes();
    }
    for (int i = 0; i < entries.getLength(); i++) {
      if (!(entries.item(i) instanceof Element entry)) {
        continue;
      }
      String className = Stream.of("implementationClass", "implementation", "instance", "serviceImplementation")
          .map(entry::getAttribute).filter(name -> !name.isEmpty()).findFirst().orElseThrow();
      Class<?> type = Class.forName(className);
      switch (entry.getTagName()) {
        case "fileType" -> {
          LanguageFileType fileType = (LanguageFileType) type.getField(entry.getAttribute("fieldName")).get(null);
          for (String extension : entry.getAttribute("extensions").split(";")) {
            languages.put(extension, fileType.getLanguage());
          }
        }
        case "applicationService" -> application.registerService(className);
        // Unlike IntelliJ, which creates extensions lazily and resolves tag names in the default
        // extension namespace, this creates every extension at load time under its bare tag name.
        default -> extensions(entry.getTagName(), entry.getAttribute("language"))
            .add(type.getDeclaredConstructor().newInstance());
      }
    }
  }

  @SuppressWarnings("unchecked")
  private <T> List<T> extensions(String extensionPoint, String languageId) {
    return (List<T>) extensions.computeIfAbsent(extensionPoint + ":" + languageId, key -> new ArrayList<>());
  }

  /** Opens a project for the file and prints its analysis; false for an unknown file type. */
  private boolean open(Path path, String caret) throws Exception {
    String name = path.getFileName().toString();
    Language language = languages.get(name.substring(name.lastIndexOf('.') + 1));
    if (language == null) {
      out.println("unknown file type: " + path);
      return false;
    }
    String text = Files.readString(path);
    VirtualFile file = new VirtualFile(path);
    Runnable analysis = () -> show(file, language, text, caret);
    ProjectManager.getInstance().openProject(new Project(analysis));
    analysis.run();
    return true;
  }

  private void show(VirtualFile file, Language language, String text, String caret) {
    PsiFile psi = parse(language, text);
    analyze(file, psi, text, 0);
    MultiHostRegistrar registrar = new MultiHostRegistrar() {
      private Language injected;

      @Override
      public void startInjecting(Language language) {
        injected = language;
      }

      @Override
      public void addPlace(String prefix, String suffix, PsiLanguageInjectionHost host, TextRange range) {
        analyze(file, parse(injected, range.substring(host.getText())), text,
            host.getTextRange().getStartOffset() + range.getStartOffset());
      }

      @Override
      public void doneInjecting() {
      }
    };
    for (PsiElement element : elements(psi)) {
      for (MultiHostInjector injector : this.<MultiHostInjector>extensions("multiHostInjector", "")) {
        if (injector.elementsToInjectIn().stream().anyMatch(type -> type.isInstance(element))) {
          injector.getLanguagesToInject(registrar, element);
        }
      }
    }
    if (caret != null) {
      showCaret(psi, text, offset(text, caret));
    }
  }

  private PsiFile parse(Language language, String text) {
    ParserDefinition definition = this.<ParserDefinition>extensions("lang.parserDefinition", language.getID()).get(0);
    // Only the first parser definition of the language is used, and it gets a null project where
    // IntelliJ passes the file's project.
    ASTNode tree = definition.createParser(null).parse(definition.getFileNodeType(), new PsiBuilder(definition, text));
    return definition.createFile(new FileViewProvider(tree));
  }

  private static List<PsiElement> elements(PsiFile psi) {
    List<PsiElement> elements = new ArrayList<>(List.of(psi));
    elements.addAll(PsiTreeUtil.findChildrenOfType(psi, PsiElement.class));
    return elements;
  }

  /**
   * Prints what the editor shows of a file of a language with a highlighter: its tokens, the
   * annotations of every annotator on every element, and its parse errors. The file's text starts
   * at offset base of the host text, in which positions are given.
   */
  private void analyze(VirtualFile file, PsiFile psi, String hostText, int base) {
    String languageId = psi.getLanguage().getID();
    List<SyntaxHighlighterFactory> highlighters = extensions("lang.syntaxHighlighterFactory", languageId);
    if (highlighters.isEmpty()) {
      return;
    }
    out.println(psi.getFileType().getName() + ": " + psi);
    printTokens(highlighters.get(0).getSyntaxHighlighter(null, file), psi.getText(), hostText, base);
    List<PsiElement> elements = elements(psi);
    AnnotationHolder holder = new AnnotationHolder();
    for (PsiElement element : elements) {
      for (Annotator annotator : this.<Annotator>extensions("annotator", languageId)) {
        annotator.annotate(element, holder);
      }
    }
    for (AnnotationHolder.Annotation annotation : holder.getAnnotations()) {
      String at = position(hostText, base + annotation.range().getStartOffset());
      out.println(annotation.message() == null
          ? "COLOR " + at + " " + quote(annotation.range().substring(psi.getText())) + " "
              + annotation.textAttributes().externalName()
          : annotation.severity() + " " + at + " " + annotation.message());
    }
    for (PsiElement element : elements) {
      if (element instanceof PsiErrorElement error) {
        out.println("ERROR " + position(hostText, base + error.getTextRange().getStartOffset()) + " "
            + error.getErrorDescription());
      }
    }
  }

  private void printTokens(SyntaxHighlighter highlighter, String text, String hostText, int base) {
    Lexer lexer = highlighter.getHighlightingLexer();
    for (lexer.start(text); lexer.getTokenType() != null; lexer.advance()) {
      StringBuilder line = new StringBuilder("TOKEN " + position(hostText, base + lexer.getTokenStart()) + " "
          + lexer.getTokenType() + " " + quote(text.substring(lexer.getTokenStart(), lexer.getTokenEnd())));
      for (TextAttributesKey key : highlighter.getTokenHighlights(lexer.getTokenType())) {
        line.append(' ').append(key.externalName());
      }
      out.println(line);
    }
  }

  /** The completion variants after the name characters before the caret, and the caret leaf's docs. */
  private void showCaret(PsiFile psi, String text, int offset) {
    PsiElement leaf = null;
    for (PsiElement element : elements(psi)) {
      if (element.getFirstChild() == null && element.getTextLength() > 0
          && element.getTextRange().getStartOffset() <= offset) {
        leaf = element;
      }
    }
    int start = offset;
    while (start > 0 && (Character.isLetterOrDigit(text.charAt(start - 1)) || "-_".indexOf(text.charAt(start - 1)) >= 0)) {
      start--;
    }
    CompletionResultSet result = new CompletionResultSet(text.substring(start, offset));
    String languageId = psi.getLanguage().getID();
    for (CompletionContributor contributor : this.<CompletionContributor>extensions("completion.contributor", languageId)) {
      // The position is the last non-empty leaf that starts at or before the caret in the file
      // itself. IntelliJ instead passes the leaf at the caret in a copy of the file with a dummy
      // identifier inserted.
      contributor.fillCompletionVariants(new CompletionParameters(leaf, CompletionType.BASIC), result);
    }
    for (LookupElementBuilder element : result.getElements()) {
      out.println("COMPLETION " + element.lookupString() + element.tailText() + " (" + element.typeText() + ")");
    }
    List<AbstractDocumentationProvider> providers = extensions("lang.documentationProvider", languageId);
    // Only the first provider is asked, whereas IntelliJ moves on to the next provider when one
    // returns null.
    String doc = providers.isEmpty() || leaf == null ? null : providers.get(0).generateDoc(leaf, leaf);
    out.println(doc == null ? "no documentation"
        : "DOC " + doc + "\nINFO " + providers.get(0).getQuickNavigateInfo(leaf, leaf));
  }

  private void showColorPages() {
    for (ColorSettingsPage page : this.<ColorSettingsPage>extensions("colorSettingsPage", "")) {
      out.println("PAGE " + page.getDisplayName());
      for (AttributesDescriptor descriptor : page.getAttributeDescriptors()) {
        out.println("ATTRIBUTE " + descriptor.displayName() + " " + descriptor.key().externalName() + " ("
            + descriptor.key().fallbackAttributeKey().externalName() + ")");
      }
      printTokens(page.getHighlighter(), page.getDemoText(), page.getDemoText(), 0);
    }
  }

  /** Each application configurable in the dialog; on OK it is applied and the settings are saved. */
  private void showSettings() {
    for (Configurable configurable : this.<Configurable>extensions("applicationConfigurable", "")) {
      JComponent component = configurable.createComponent();
      configurable.reset();
      // Each configurable gets its own dialog here, unlike IntelliJ's single settings dialog.
      if (dialog.test(configurable.getDisplayName(), component)) {
        if (configurable.isModified()) {
          configurable.apply();
        }
        application.saveSettings();
      }
      configurable.disposeUIResources();
    }
  }

  private static String quote(String text) {
    return "'" + text.replace("\n", "\\n") + "'";
  }

  /** LINE:COL, 1-based, of an offset. */
  private static String position(String text, int offset) {
    int line = 1;
    int lineStart = 0;
    for (int i = 0; i < offset; i++) {
      if (text.charAt(i) == '\n') {
        line++;
        lineStart = i + 1;
      }
    }
    return line + ":" + (offset - lineStart + 1);
  }

  private static int offset(String text, String position) {
    String[] parts = position.split(":");
    int offset = 0;
    for (int line = 1; line < Integer.parseInt(parts[0]); line++) {
      offset = text.indexOf('\n', offset) + 1;
    }
    return offset + Integer.parseInt(parts[1]) - 1;
  }
}

/*
 * Builds a fixed, alphabetically sorted table of TCSS style names, each with either its own
 * English description or a marker meaning "no specific text". The static block fills the table
 * once, and all() and description() only read from it. When a description is read, the marker is
 * replaced by a shared generic message that includes the reference version. Every other entry is
 * passed under a "style.<name>" key, with the stored English text as the default.
 */
package de.garritro.intellij;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** Snapshot of Textual's public TCSS vocabulary for Textual 8.2.8. */
public final class TcssStyles {
    /**
     * Passed into the generic message, so names without their own text tell the reader which
     * reference version they come from.
     */
    public static final String TEXTUAL_REFERENCE_VERSION = "8.2.8";
    /**
     * A marker value stored in place of a real description and detected with equals(); it is never
     * shown to users, because description() swaps it for a message before returning.
     */
    private static final String GENERIC_DESCRIPTION = "__generic_description__";
    /**
     * A TreeMap keeps the keys in alphabetical order, so all() can return a sorted result without
     * sorting again.
     */
    private static final Map<String, String> STYLES = new TreeMap<>();

    static {
        // Names are separated by whitespace inside the text block, and line breaks count as
        // separators, so the list can be rewrapped freely.
        addNames("""
                display visibility layout auto-color color background text-style background-tint
                opacity text-opacity padding margin offset position border border-top border-right
                border-bottom border-left border-title-align border-subtitle-align outline outline-top
                outline-right outline-bottom outline-left keyline box-sizing width height min-width
                min-height max-width max-height dock split overflow-x overflow-y layers layer transitions
                tint scrollbar-color scrollbar-color-hover scrollbar-color-active scrollbar-corner-color
                scrollbar-background scrollbar-background-hover scrollbar-background-active scrollbar-gutter
                scrollbar-size-vertical scrollbar-size-horizontal scrollbar-visibility align-horizontal
                align-vertical align content-align-horizontal content-align-vertical content-align
                grid-rows grid-columns grid-size-columns grid-size-rows grid-gutter-horizontal
                grid-gutter-vertical row-span column-span text-align link-color auto-link-color
                link-background link-style link-color-hover auto-link-color-hover link-background-hover
                link-style-hover auto-border-title-color border-title-color border-title-background
                border-title-style auto-border-subtitle-color border-subtitle-color
                border-subtitle-background border-subtitle-style hatch overlay constrain-x constrain-y
                text-wrap text-overflow expand line-pad pointer
                """);
        // The margin and padding side names go in a separate call; adding a name twice just writes
        // the marker again and creates no duplicate key.
        addNames("""
                margin-top margin-right margin-bottom margin-left
                padding-top padding-right padding-bottom padding-left
                """);

        // These calls must run after addNames, because each put overwrites the entry. In the
        // reverse order, addNames would replace these texts with the marker. Names that are never
        // described here, such as row-span or border-title-align, keep the generic text.
        describe("align", "Align a widget horizontally and vertically in its container.");
        describe("align-horizontal", "Horizontal alignment of a widget: left, center or right.");
        describe("align-vertical", "Vertical alignment of a widget: top, middle or bottom.");
        describe("auto-border-subtitle-color", "Automatically choose a contrasting subtitle color.");
        describe("auto-border-title-color", "Automatically choose a contrasting title color.");
        describe("auto-color", "Automatically choose a readable foreground color for the background.");
        describe("auto-link-color", "Automatically choose a link color with sufficient contrast.");
        describe("auto-link-color-hover", "Automatically choose a contrasting link color while hovered.");
        describe("background", "Background color of the widget.");
        describe("background-tint", "Tint applied over the widget background.");
        describe("border", "Set the border on all four sides.");
        describe("border-bottom", "Border style and color for the bottom edge.");
        describe("border-left", "Border style and color for the left edge.");
        describe("border-right", "Border style and color for the right edge.");
        describe("border-top", "Border style and color for the top edge.");
        describe("box-sizing", "Choose whether width and height include padding and border.");
        describe("color", "Foreground color of the widget content.");
        describe("constrain-x", "Constrain a widget horizontally within its parent or screen.");
        describe("constrain-y", "Constrain a widget vertically within its parent or screen.");
        describe("content-align", "Align content horizontally and vertically inside the widget.");
        describe("content-align-horizontal", "Horizontal alignment of the widget's content.");
        describe("content-align-vertical", "Vertical alignment of the widget's content.");
        describe("display", "Show or remove the widget from layout using block or none.");
        describe("dock", "Dock a widget to an edge: top, right, bottom or left.");
        describe("expand", "Choose how the widget expands to use available layout space.");
        describe("grid-columns", "Column sizes used by a grid layout.");
        describe("grid-gutter-horizontal", "Horizontal spacing between grid columns.");
        describe("grid-gutter-vertical", "Vertical spacing between grid rows.");
        describe("grid-rows", "Row sizes used by a grid layout.");
        describe("grid-size-columns", "Number of columns in the grid.");
        describe("grid-size-rows", "Number of rows in the grid.");
        describe("hatch", "Pattern and color used to hatch an area.");
        describe("height", "Widget height in cells, fractions, percentages or auto.");
        describe("keyline", "Draw a keyline between children in a horizontal or vertical layout.");
        describe("layer", "Name of the layer used to render the widget.");
        describe("layers", "Ordered layer names available to the screen.");
        describe("layout", "Layout strategy for the widget's children, such as vertical, horizontal, grid or stream.");
        describe("line-pad", "Additional horizontal padding applied to each text line.");
        describe("link-background", "Background color of links.");
        describe("link-background-hover", "Background color of links while hovered.");
        describe("link-color", "Text color of links.");
        describe("link-color-hover", "Text color of links while hovered.");
        describe("link-style", "Text style of links.");
        describe("link-style-hover", "Text style of links while hovered.");
        describe("margin", "Outer spacing; accepts one, two or four values.");
        describe("margin-top", "Top outer spacing of the widget.");
        describe("margin-right", "Right outer spacing of the widget.");
        describe("margin-bottom", "Bottom outer spacing of the widget.");
        describe("margin-left", "Left outer spacing of the widget.");
        describe("max-height", "Maximum widget height.");
        describe("max-width", "Maximum widget width.");
        describe("min-height", "Minimum widget height.");
        describe("min-width", "Minimum widget width.");
        describe("offset", "Move a widget from its normal position.");
        describe("opacity", "Opacity from 0 (transparent) to 1 (opaque), or a percentage.");
        describe("outline", "Set the outline on all four sides outside the border.");
        describe("outline-bottom", "Outline style and color for the bottom edge.");
        describe("outline-left", "Outline style and color for the left edge.");
        describe("outline-right", "Outline style and color for the right edge.");
        describe("outline-top", "Outline style and color for the top edge.");
        describe("overflow-x", "How overflowing content is handled horizontally.");
        describe("overflow-y", "How overflowing content is handled vertically.");
        describe("overlay", "Render a widget as an overlay, optionally over the screen.");
        describe("padding", "Inner spacing; accepts one, two or four values.");
        describe("padding-top", "Top inner spacing between the border and content.");
        describe("padding-right", "Right inner spacing between the border and content.");
        describe("padding-bottom", "Bottom inner spacing between the border and content.");
        describe("padding-left", "Left inner spacing between the border and content.");
        describe("pointer", "Mouse pointer shape shown when hovering over a widget.");
        describe("position", "Choose relative or absolute positioning.");
        describe("scrollbar-background", "Scrollbar track background color.");
        describe("scrollbar-background-active", "Scrollbar track color while active.");
        describe("scrollbar-background-hover", "Scrollbar track color while hovered.");
        describe("scrollbar-color", "Scrollbar thumb color.");
        describe("scrollbar-color-active", "Scrollbar thumb color while active.");
        describe("scrollbar-color-hover", "Scrollbar thumb color while hovered.");
        describe("scrollbar-corner-color", "Color of the corner where scrollbars meet.");
        describe("scrollbar-gutter", "Choose whether space is reserved for scrollbars.");
        describe("scrollbar-size-horizontal", "Horizontal scrollbar thickness in cells.");
        describe("scrollbar-size-vertical", "Vertical scrollbar thickness in cells.");
        describe("scrollbar-visibility", "Control whether scrollbars are visible.");
        describe("split", "Split a container from a docked edge.");
        describe("text-align", "Align text within the widget.");
        describe("text-opacity", "Opacity applied to text without fading the widget background.");
        describe("text-overflow", "How text is shortened when it does not fit.");
        describe("text-style", "Apply bold, italic, underline, strike, reverse or no text styling.");
        describe("text-wrap", "Choose whether text wraps at the widget boundary.");
        describe("tint", "Tint applied over the widget contents.");
        describe("transitions", "Configure animated transitions for supported style properties.");
        describe("visibility", "Show or hide the widget while retaining its layout space.");
        describe("width", "Widget width in cells, fractions, percentages or auto.");
    }

    private TcssStyles() {
    }

    private static void addNames(String names) {
        // trim() comes before the split because a text block's leading newline or trailing space
        // would otherwise yield an empty first token and register "" as a style name.
        for (String name : names.trim().split("\\s+")) {
            STYLES.put(name, GENERIC_DESCRIPTION);
        }
    }

    private static void describe(String name, String description) {
        // This also adds the name when addNames never listed it, so a misspelled name here becomes
        // a new style rather than failing.
        STYLES.put(name, description);
    }

    /** Returns every known style name with its localized description, sorted by name. */
    public static Map<String, String> all() {
        // The keys are copied in the TreeMap's sorted order, and LinkedHashMap keeps that order
        // for callers.
        Map<String, String> localized = new LinkedHashMap<>();
        for (String name : STYLES.keySet()) {
            // Every description is resolved again on each call rather than cached, so the result
            // reflects whatever message lookup returns at that moment.
            localized.put(name, description(name));
        }
        // Callers get a read-only view and cannot add or remove entries in the returned map.
        return Collections.unmodifiableMap(localized);
    }

    /**
     * Looks up a style case-insensitively and returns its user-facing text, or null when the name
     * is not in the table. A null name throws NullPointerException from toLowerCase.
     */
    public static String description(String name) {
        // Locale.ROOT keeps the lowercasing independent of the user's locale; for example, "Width"
        // becomes "width", which matches the lowercase keys.
        String key = name.toLowerCase(Locale.ROOT);
        String description = STYLES.get(key);
        if (description == null) {
            // Unknown names return null rather than a fallback string, so callers can use null as
            // a sign that the property is unknown.
            return null;
        }
        if (GENERIC_DESCRIPTION.equals(description)) {
            // Example: "row-span" holds only the marker, so it yields the "style.generic" message
            // with "8.2.8" as its argument instead of a per-style text.
            return TcssMessages.message("style.generic", TEXTUAL_REFERENCE_VERSION);
        }
        // Example: "width" is looked up under the "style.width" key, with "Widget width in cells,
        // fractions, percentages or auto." passed as the default.
        return TcssMessages.localizedOrDefault("style." + key, description);
    }
}

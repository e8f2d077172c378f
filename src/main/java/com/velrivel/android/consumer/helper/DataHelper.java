package com.velrivel.android.consumer.helper;

import android.text.Html;

import com.google.gson.JsonObject;
import com.velrivel.android.consumer.model.store.configuration.Configuration;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

/**
 * Small helpers over strings and API data.
 */
public class DataHelper {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Markdown from the API as styled text, without the paragraph's trailing line breaks.
     */
    public static CharSequence markdownToHtml(String markdown) {
        String html = HtmlRenderer.builder().build().render(Parser.builder().build().parse(markdown == null ? "" : markdown));
        CharSequence text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }

    /**
     * The configuration's "logos" by size ("1x", "2x", "3x"), or null.
     */
    public static JsonObject getLogos(Configuration configuration) {
        JsonObject json = configuration == null ? null : configuration.getJson();
        return json != null && json.has("logos") && json.get("logos").isJsonObject() ? json.getAsJsonObject("logos") : null;
    }
}

package com.velrivel.android.consumer.helper;

import android.text.Html;
import android.util.Log;

import com.google.gson.JsonObject;
import com.velrivel.android.consumer.VelrivelApplication;
import com.velrivel.android.consumer.model.departments.Department;
import com.velrivel.android.consumer.model.departments.Departments;
import com.velrivel.android.consumer.model.orders.OrderItem;
import com.velrivel.android.consumer.model.orders.OrderItems;
import com.velrivel.android.consumer.model.products.Product;
import com.velrivel.android.consumer.model.shopping.listitems.ShoppingListItems;
import com.velrivel.android.consumer.model.store.configuration.Configuration;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

import rx.schedulers.Schedulers;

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

    /** "2" for 2.0, "1.5" for 1.5. */
    public static String formatDouble(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** "Dec 1, 2026" for "2026-12-01 09:30:00". */
    public static CharSequence formatDate(String date) throws ParseException {
        return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date));
    }

    /** A server time ("yyyy-MM-dd HH:mm:ss") in the pattern, for example "h:mma". */
    public static String serverDateToDisplay(String date, String outPattern) throws ParseException {
        return new SimpleDateFormat(outPattern, Locale.US).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date)).toLowerCase(Locale.US);
    }

    /** The quantity after a row's action: "add" / "addmore" one step more, "subtract" one less, "remove" none. */
    public static double quantityAfter(String action, Product product, ShoppingListItems items) {
        double step = productQuantityStep(product.getQuantityStep());
        double quantity = product.getQuantityInTheList(items);
        return action.equals("add") || action.equals("addmore") ? quantity + step : action.equals("subtract") ? quantity - step : 0;
    }

    /** A product's quantity step: 1 when it has none, and never negative. */
    public static double productQuantityStep(Double quantityStep) {
        return quantityStep == null || quantityStep == 0 ? 1d : Math.abs(quantityStep);
    }

    /** The order's item of the product, or null when it is not on the order. */
    public static OrderItem findByProduct(OrderItems orderItems, Product product) {
        for (OrderItem item : orderItems == null ? Collections.<OrderItem>emptyList() : orderItems.getItems()) {
            if (item.getProductId().equals(product.getId())) {
                return item;
            }
        }
        return null;
    }

    /** The top-level departments, each holding its sub-departments. */
    public static Departments getParentDepartmentWithSubDepartments(List<Department> departments, boolean showUncategorized) {
        List<Department> parents = new ArrayList<>();
        for (Department department : departments) {
            if (department.getParentId() == null && (showUncategorized || !"uncategorized".equals(department.getId()))) {
                parents.add(department);
                department.getDepartments().clear();
                for (Department child : departments) {
                    if (department.getId().equals(child.getParentId())) {
                        department.getDepartments().add(child);
                    }
                }
            }
        }
        return new Departments(parents);
    }

    /** Whether the configuration shows the top-level "uncategorized" department. */
    public static boolean showsUncategorizedTopLevelInApp(Configuration configuration) {
        JsonObject json = configuration == null ? null : configuration.getJson();
        return json != null && json.has("show_uncategorized_top_level") && json.get("show_uncategorized_top_level").getAsBoolean();
    }

    /** Calls a tracking URL off the main thread; its answer is not needed. */
    public static void trackUrl(String url) {
        if (!isNullOrEmpty(url)) {
            Schedulers.io().createWorker().schedule(() -> {
                try {
                    VelrivelApplication.httpClient.newCall(new Request.Builder().url(url).build()).execute().close();
                } catch (IOException e) {
                    Log.w("DataHelper", "Tracking failed: " + url, e);
                }
            });
        }
    }
}

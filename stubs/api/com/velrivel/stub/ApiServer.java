package com.velrivel.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the retailer's REST API, a server that cannot be had here. It serves the app's
 * requests on 127.0.0.1 from state kept in memory, seeded from stubs/api/data.json, and computes
 * every answer from that state and the request. Errors come as {"error_message": "..."}.
 * Run it with: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.velrivel.stub.ApiServer
 */
public class ApiServer {

    public static final int PORT = 8765;
    /** How far, in km, a store may be to count as near. */
    static final double RANGE = 50;
    private static final Path HOME = Path.of("stubs", "api");
    private static ApiServer running;

    /** A request as the routes see it: the path's groups, the query and the JSON body. */
    public static class Request {
        public Matcher path;
        public Map<String, String> query = new HashMap<>();
        public JsonObject body = new JsonObject();
        public String token;

        public String param(String name) {
            if (body.has(name) && !body.get(name).isJsonNull()) {
                return body.get(name).getAsString();
            }
            return query.get(name);
        }
    }

    /** A refusal that the API answers with its status and message. */
    public static class ApiError extends RuntimeException {
        final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Route {
        JsonElement answer(Request request) throws IOException;
    }

    private final HttpServer server;
    private final List<Object[]> routes = new ArrayList<>();
    private final Random random = new Random();
    /** The seeded data and everything the requests changed. */
    public JsonObject data;
    /** Reset codes sent by email, by code: the account's email. */
    public final Map<String, String> resetCodes = new HashMap<>();
    /** Phone verification codes, as a text message would carry them, by user id. */
    public final Map<String, String> phoneCodes = new HashMap<>();
    /** Tracking calls received, as "event:product_id". */
    public final List<String> trackingHits = Collections.synchronizedList(new ArrayList<>());
    /** Sessions, by token: {"token", "store_id", and "user_id" once signed in}. */
    public final Map<String, JsonObject> sessions = new HashMap<>();
    /** Requests whose path and query match this answer a second late, as on a slow network. */
    public volatile String slow;

    private ApiServer() throws IOException {
        reset();
        route("GET", "configuration", this::configuration);
        route("PUT", "users/forgot_password", this::forgotPassword);
        route("PUT", "users/reset_password", this::resetPassword);
        route("POST", "sessions", this::signIn);
        route("GET", "sessions/previous", this::previousSession);
        route("GET", "users/me", request -> withoutPassword(user(request)));
        route("PUT", "users/me", this::updateMe);
        route("POST", "users/me/phone_verifications", request -> {
            String code = String.format("%04d", random.nextInt(10000));
            phoneCodes.put(user(request).get("id").getAsString(), code);
            return new JsonObject();
        });
        route("PUT", "users/me/phone_verifications", request -> {
            JsonObject user = user(request);
            if (!required(request, "code").equals(phoneCodes.get(user.get("id").getAsString()))) {
                throw new ApiError(422, "The code is not correct");
            }
            user.addProperty("phone_validated", true);
            return withoutPassword(user);
        });
        route("POST", "users/me/store_cards", request -> storeCard(request, "c" + random.nextInt(1000)));
        route("PUT", "users/me/store_cards/(\\w+)", request -> storeCard(request, ownCard(request)));
        route("DELETE", "users/me/store_cards/(\\w+)", request -> {
            JsonObject user = user(request);
            ownCard(request);
            for (String key : new String[]{"store_card_id", "store_card_number", "store_card_pin"}) {
                user.remove(key);
            }
            return new JsonObject();
        });
        route("POST", "users", this::createUser);
        route("POST", "users/me/addresses", this::addAddress);
        route("GET", "states", request -> items(list("states")));
        route("GET", "sub_apps", request -> items(list("sub_apps")));
        route("GET", "stores", this::storesByDistance);
        route("GET", "stores/(\\w+)", request -> storeView(store(request.path.group(1)), request));
        route("POST", "addresses/check", this::checkAddress);
        route("GET", "stores/(\\w+)/fulfillment_types", this::fulfillmentTypes);
        route("GET", "products", this::searchProducts);
        route("GET", "products/departments", request -> products(new JsonArray()));
        route("GET", "products/suggestions", this::suggestions);
        route("GET", "products/upc/(\\w+)", request -> {
            JsonObject product = find("products", "upc", request.path.group(1));
            if (product == null) {
                throw new ApiError(404, "No product has the barcode " + request.path.group(1));
            }
            return productView(product, null);
        });
        route("GET", "products/(\\w+)", request -> productView(product(request.path.group(1)), null));
        route("GET", "shelf_tags", request -> items(list("shelf_tags")));
        route("GET", "favorites", this::favorites);
        route("GET", "tracking", this::track);
        route("GET", "lists/active", this::activeList);
        route("GET", "lists/(\\w+)/items", request -> listItems(ownList(request, request.path.group(1))));
        route("POST", "lists/(\\w+)/items", this::addListItem);
        route("PUT", "list_items/(\\w+)", this::updateListItem);
        route("DELETE", "list_items/(\\w+)", this::deleteListItem);
        route("GET", "orders", this::orders);
        route("POST", "orders", this::createOrder);
        route("PUT", "orders/(\\w+)", request -> updateOrder(ownOrder(request, request.path.group(1)), request.body));
        route("POST", "orders/(\\w+)/submit", this::submitOrder);
        route("GET", "stores/(\\w+)/slots", this::slots);
        route("GET", "stores/(\\w+)/bagging_types", request -> items(list("bagging_types")));
        route("GET", "stores/(\\w+)/drop_off_locations", request -> items(filter("drop_off_locations", "store_id", request.path.group(1))));
        route("GET", "stores/(\\w+)/shipping_rates", request -> items(filter("shipping_rates", "store_id", request.path.group(1))));
        route("GET", "users/me/addresses", request -> items(user(request).has("addresses") ? user(request).getAsJsonArray("addresses") : new JsonArray()));
        route("GET", "stores/(\\w+)/payment_types", request -> items(list("payment_types")));
        route("GET", "users/me/payment_methods", request -> items(userArray(request, "payment_methods")));
        route("GET", "users/me/rewards", request -> items(userArray(request, "rewards")));
        route("GET", "users/me/reward_offers", request -> items(userArray(request, "reward_offers")));
        route("POST", "payments/balance", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("balance", money(card(request).get("balance").getAsDouble()));
            return answer;
        });
        route("POST", "orders/(\\w+)/payments", this::addPayment);
        route("POST", "orders/(\\w+)/promotions", this::applyPromotion);
        route("POST", "orders/(\\w+)/referrals", this::applyReferral);
        route("POST", "orders/(\\w+)/rewards", this::redeemReward);
        route("GET", "countries", request -> items(list("countries")));
        route("GET", "order_statuses", request -> items(list("order_statuses")));
        route("GET", "orders/(\\w+)", request -> ownOrder(request, request.path.group(1)));
        route("GET", "orders/(\\w+)/checkin", request -> {
            JsonObject order = ownOrder(request, request.path.group(1));
            JsonObject checkIn = new JsonObject();
            if (order.has("checked_in_at")) {
                checkIn.add("checked_in_at", order.get("checked_in_at"));
            }
            return checkIn;
        });
        route("POST", "orders/(\\w+)/checkin", this::checkIn);
        route("GET", "banner_ads", this::bannerAds);
        route("GET", "lists", this::lists);
        route("POST", "lists", request -> listView(newList(request, required(request, "name"))));
        route("GET", "offers/in_store", request -> items(filter("offers", "store_id", required(request, "store_id"))));
        route("GET", "orders/(\\w+)/items", request -> orderItems(ownOrder(request, request.path.group(1))));
        route("POST", "order_items", this::createOrderItem);
        route("PUT", "order_items/(\\w+)", this::updateOrderItem);
        route("DELETE", "order_items/(\\w+)", request -> {
            JsonObject item = ownOrderItem(request);
            list("order_items").remove(item);
            return item;
        });
        route("GET", "wordpress/wp-json/velrivel/v1/create_account_incentives", request -> items(list("incentives")));
        // A server that another class loader of this process started (each Robolectric sandbox
        // loads this class anew) gives up the port.
        HttpServer previous = (HttpServer) System.getProperties().get(ApiServer.class.getName());
        if (previous != null) {
            previous.stop(0);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        System.getProperties().put(ApiServer.class.getName(), server);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once for this process and gives it. */
    public static synchronized ApiServer start() throws IOException {
        if (running == null || System.getProperties().get(ApiServer.class.getName()) != running.server) {
            running = new ApiServer();
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("API stand-in on http://127.0.0.1:" + PORT);
    }

    /** Forgets every change and loads the seed data again. */
    public synchronized void reset() throws IOException {
        String base = "http://127.0.0.1:" + PORT;
        data = JsonParser.parseString(Files.readString(HOME.resolve("data.json")).replace("${base}", base)).getAsJsonObject();
        resetCodes.clear();
        sessions.clear();
        trackingHits.clear();
        phoneCodes.clear();
        slow = null;
    }

    private void route(String method, String path, Route route) {
        routes.add(new Object[]{method, Pattern.compile(path), route});
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (slow != null && exchange.getRequestURI().toString().matches(slow)) {
            new Thread(() -> {
                try {
                    Thread.sleep(1000);
                    answer(exchange);
                } catch (Exception e) {
                    exchange.close();
                }
            }).start();
        } else {
            answer(exchange);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] out;
        String type = "application/json";
        try {
            if (path.startsWith("/assets/")) {
                out = Files.readAllBytes(HOME.resolve(path.substring(1).replace("..", "")));
                type = path.endsWith(".html") ? "text/html" : "image/png";
            } else {
                // An answer keeps its fields' JSON nulls, as a REST API sends them.
                out = new GsonBuilder().serializeNulls().create()
                        .toJson(dispatch(exchange, path.replaceFirst("^/([12]/)?", ""))).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("error_message", e.getMessage());
            out = error.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = ("{\"error_message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private synchronized JsonElement dispatch(HttpExchange exchange, String path) throws IOException {
        Request request = new Request();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                request.query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        request.token = exchange.getRequestHeaders().getFirst("X-Velrivel-Token");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (body.trim().startsWith("{")) {
            request.body = JsonParser.parseString(body).getAsJsonObject();
        }
        for (Object[] route : routes) {
            Matcher matcher = ((Pattern) route[1]).matcher(path);
            if (route[0].equals(exchange.getRequestMethod()) && matcher.matches()) {
                request.path = matcher;
                return ((Route) route[2]).answer(request);
            }
        }
        throw new ApiError(404, "No such endpoint: " + exchange.getRequestMethod() + " " + path);
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    // ---- helpers over the data ----

    JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    JsonObject find(String list, String key, String value) {
        for (JsonElement item : list(list)) {
            JsonElement field = item.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equalsIgnoreCase(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject items(JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    JsonObject store(String id) {
        JsonObject store = find("stores", "id", id);
        if (store == null) {
            throw new ApiError(404, "No store has the id " + id);
        }
        return store;
    }

    /** The session of the request's token (header X-Velrivel-Token). */
    JsonObject session(Request request) {
        JsonObject session = sessions.get(request.token);
        if (session == null) {
            throw new ApiError(401, "Please sign in again");
        }
        return session;
    }

    /** The signed-in user of the request. */
    JsonObject user(Request request) {
        JsonObject session = session(request);
        if (!session.has("user_id")) {
            throw new ApiError(401, "Please sign in to continue");
        }
        return find("users", "id", session.get("user_id").getAsString());
    }

    static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("store_card_pin");
        return copy;
    }

    /** The signed-in user's details, email, password (the old one must be given), mailing list, custom attributes. */
    private JsonElement updateMe(Request request) {
        JsonObject user = user(request);
        JsonObject changes = request.body.deepCopy();
        if (changes.has("password")) {
            if (!user.get("password").getAsString().equals(request.param("old_password"))) {
                throw new ApiError(422, "The old password is not correct");
            }
            changes.remove("old_password");
        }
        if (changes.has("email")) {
            JsonObject other = find("users", "email", changes.get("email").getAsString());
            if (other != null && other != user) {
                throw new ApiError(422, "An account already uses the email " + changes.get("email").getAsString());
            }
        }
        for (String key : changes.keySet()) {
            user.add(key, changes.get(key));
        }
        return withoutPassword(user);
    }

    String ownCard(Request request) {
        JsonObject user = user(request);
        if (!user.has("store_card_id") || !user.get("store_card_id").getAsString().equals(request.path.group(1))) {
            throw new ApiError(404, "No store card has the id " + request.path.group(1));
        }
        return request.path.group(1);
    }

    /** The user's one store card: its "number" and optional "pin". */
    JsonElement storeCard(Request request, String id) {
        JsonObject user = user(request);
        user.addProperty("store_card_id", id);
        user.addProperty("store_card_number", required(request, "number"));
        user.addProperty("store_card_pin", request.param("pin"));
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.add("number", user.get("store_card_number"));
        return card;
    }

    JsonObject newSession(String storeId) {
        JsonObject session = new JsonObject();
        session.addProperty("token", UUID.randomUUID().toString());
        session.addProperty("store_id", storeId);
        sessions.put(session.get("token").getAsString(), session);
        return session;
    }

    static String required(Request request, String name) {
        String value = request.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(422, name + " is required");
        }
        return value.trim();
    }

    // ---- routes ----

    private JsonElement configuration(Request request) {
        JsonElement configuration = data.getAsJsonObject("configurations").get(required(request, "asset_key"));
        if (configuration == null) {
            throw new ApiError(404, "No app uses the asset key " + request.param("asset_key"));
        }
        return configuration;
    }

    private JsonElement forgotPassword(Request request) {
        String email = required(request, "email");
        if (find("users", "email", email) == null) {
            throw new ApiError(404, "No account uses the email " + email);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        resetCodes.put(code, email);
        System.out.println("API stand-in: reset code for " + email + " is " + code);
        return new JsonObject();
    }

    private JsonElement resetPassword(Request request) {
        String code = required(request, "code");
        String password = required(request, "password");
        String email = resetCodes.remove(code);
        if (email == null) {
            throw new ApiError(422, "The reset code is not valid");
        }
        find("users", "email", email).addProperty("password", password);
        return new JsonObject();
    }

    private JsonElement signIn(Request request) {
        JsonObject user = find("users", "email", required(request, "email"));
        if (user == null || !user.get("password").getAsString().equals(required(request, "password"))) {
            throw new ApiError(401, "The email or password is not correct");
        }
        JsonObject session = newSession(user.get("store_id").getAsString());
        session.add("user_id", user.get("id"));
        return session;
    }

    /**
     * A new account, or, for an account of a sign-in service ("provider") that signed up before,
     * a new session of it. An email may have one account.
     */
    private JsonElement createUser(Request request) {
        String email = required(request, "email");
        String provider = request.param("provider");
        JsonObject user = find("users", "email", email);
        String known = user == null || !user.has("provider") ? null : user.get("provider").getAsString();
        if (user != null && (provider == null || !provider.equals(known))) {
            throw new ApiError(422, "An account already uses the email " + email);
        }
        if (user == null) {
            required(request, "first_name");
            required(request, "last_name");
            if (provider == null) {
                required(request, "password");
            }
            user = request.body.deepCopy();
            user.addProperty("id", String.valueOf(list("users").size() + 1));
            if (!user.has("store_id") || user.get("store_id").isJsonNull()) {
                user.add("store_id", data.get("default_store_id"));
            }
            store(user.get("store_id").getAsString());
            list("users").add(user);
        }
        JsonObject session = newSession(user.get("store_id").getAsString());
        session.add("user_id", user.get("id"));
        return session;
    }

    private JsonElement addAddress(Request request) {
        JsonObject user = user(request);
        required(request, "address_1");
        required(request, "city");
        required(request, "postal_code");
        if (!user.has("addresses")) {
            user.add("addresses", new JsonArray());
        }
        JsonObject address = request.body.deepCopy();
        address.addProperty("id", user.get("id").getAsString() + "-" + (user.getAsJsonArray("addresses").size() + 1));
        user.getAsJsonArray("addresses").add(address);
        return address;
    }

    // ---- products ----

    JsonObject product(String id) {
        JsonObject product = find("products", "id", id);
        if (product == null) {
            throw new ApiError(404, "No product has the id " + id);
        }
        return product;
    }

    /** The product as the app sees it: with its tracking URLs and, for a list, whether it is on it. */
    JsonObject productView(JsonObject product, String listId) {
        JsonObject view = product.deepCopy();
        String track = "http://127.0.0.1:" + PORT + "/1/tracking?product_id=" + product.get("id").getAsString() + "&event=";
        view.addProperty("impression_track_url", track + "impression");
        view.addProperty("click_track_url", track + "click");
        if (listId != null) {
            view.addProperty("is_in_the_list", itemOf(listId, product.get("id").getAsString()) != null);
        }
        return view;
    }

    JsonObject products(JsonArray items) {
        JsonObject answer = items(items);
        answer.add("departments", list("departments"));
        return answer;
    }

    static boolean flag(JsonObject object, String name) {
        return object.has(name) && object.get(name).getAsBoolean();
    }

    /** The (sale) price of a product, or the price of a shipping rate. */
    static double price(JsonObject product) {
        return price(product.has("sale_price") ? product.get("sale_price").getAsString() : product.get("price").getAsString());
    }

    static double price(String money) {
        return Double.parseDouble(money.replaceAll("[^0-9.]", ""));
    }

    /** The ids in a list of the signed-in user's (empty for a guest), for the store when it is keyed by store. */
    JsonArray userIds(Request request, String name) {
        JsonObject session = sessions.get(request.token);
        JsonObject user = session == null || !session.has("user_id") ? null : find("users", "id", session.get("user_id").getAsString());
        JsonElement ids = user == null ? null : user.get(name);
        if (ids != null && ids.isJsonObject()) {
            ids = ids.getAsJsonObject().get(request.param("store_id"));
        }
        return ids == null ? new JsonArray() : ids.getAsJsonArray();
    }

    private JsonElement searchProducts(Request request) {
        store(required(request, "store_id"));
        String[] words = request.param("q") == null ? new String[0] : request.param("q").toLowerCase().replace(",", " ").trim().split("\\s+");
        String department = request.param("department_id");
        boolean cascade = "true".equals(request.param("department_id_cascade"));
        String tags = request.param("shelf_tag_ids");
        List<String> ids = request.param("ids") == null ? null : java.util.Arrays.asList(request.param("ids").split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : list("products")) {
            JsonObject product = item.getAsJsonObject();
            String name = product.get("name").getAsString().toLowerCase().replace(",", " ");
            boolean matches = true;
            for (String word : words) {
                matches &= name.contains(word);
            }
            String in = product.get("department_id").getAsString();
            JsonElement parent = find("departments", "id", in).get("parent_id");
            matches &= department == null || in.equals(department)
                    || cascade && parent != null && !parent.isJsonNull() && department.equals(parent.getAsString());
            for (String filter : new String[]{"featured", "on_sale", "store_specials", "has_digital_coupons"}) {
                matches &= !"true".equals(request.param(filter)) || flag(product, filter);
            }
            for (String filter : new String[]{"my_favorites", "purchased_by_me", "just_for_me"}) {
                matches &= !"true".equals(request.param(filter)) || userIds(request, filter).contains(product.get("id"));
            }
            matches &= "true".equals(request.param("include_out_of_stock")) || !product.has("in_stock") || flag(product, "in_stock");
            if (tags != null) {
                boolean tagged = false;
                for (String tag : tags.split(",")) {
                    tagged |= product.getAsJsonArray("shelf_tag_ids").contains(new JsonPrimitive(tag));
                }
                matches &= tagged;
            }
            if (matches && (ids == null || ids.contains(product.get("id").getAsString()))) {
                found.add(product);
            }
        }
        String sort = request.param("sort");
        if ("name".equals(sort)) {
            found.sort((a, b) -> a.get("name").getAsString().compareToIgnoreCase(b.get("name").getAsString()));
        } else if ("price_asc".equals(sort) || "price_desc".equals(sort)) {
            found.sort((a, b) -> Double.compare(price(a), price(b)) * ("price_asc".equals(sort) ? 1 : -1));
        }
        int limit = request.param("limit") == null ? found.size() : Integer.parseInt(request.param("limit"));
        JsonArray items = new JsonArray();
        found.stream().limit(limit).forEach(product -> items.add(productView(product, request.param("list_id"))));
        return products(items);
    }

    private JsonElement suggestions(Request request) {
        String typed = required(request, "q").toLowerCase();
        JsonArray names = new JsonArray();
        for (JsonElement product : list("products")) {
            String name = product.getAsJsonObject().get("name").getAsString();
            if (name.toLowerCase().contains(typed) && names.size() < 8) {
                names.add(name);
            }
        }
        JsonObject answer = items(names);
        JsonArray departments = new JsonArray();
        for (JsonElement department : list("departments")) {
            if (department.getAsJsonObject().get("name").getAsString().toLowerCase().contains(typed)) {
                departments.add(department);
            }
        }
        answer.add("departments", departments);
        return answer;
    }

    private JsonElement favorites(Request request) {
        user(request);
        JsonArray items = new JsonArray();
        for (JsonElement id : userIds(request, "favorites")) {
            items.add(productView(product(id.getAsString()), null));
        }
        return products(items);
    }

    /** Counts a tracking hit: "event" of "product_id" or "banner_id". */
    private JsonElement track(Request request) {
        String id = request.param("product_id") != null ? request.param("product_id") : required(request, "banner_id");
        trackingHits.add(required(request, "event") + ":" + id);
        return new JsonObject();
    }

    /** The items of a list whose field has the value. */
    JsonArray filter(String list, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : list(list)) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    /** The ads of the store for the zone, with their impression and click tracking URLs. */
    private JsonElement bannerAds(Request request) {
        String storeId = required(request, "store_id");
        JsonArray ads = new JsonArray();
        for (JsonElement item : filter("banner_ads", "zone_type", required(request, "zone_type"))) {
            JsonObject ad = item.getAsJsonObject().deepCopy();
            if (ad.getAsJsonArray("store_ids").contains(new JsonPrimitive(storeId))) {
                String track = "http://127.0.0.1:" + PORT + "/1/tracking?banner_id=" + ad.get("id").getAsString() + "&event=";
                ad.addProperty("track_url", track + "impression");
                ad.addProperty("interaction_track_url", track + "click");
                ads.add(ad);
            }
        }
        return items(ads);
    }

    // ---- shopping lists ----

    /** Whose lists a request sees: the signed-in user's, or the guest session's. */
    String owner(Request request) {
        JsonObject session = session(request);
        return session.has("user_id") ? session.get("user_id").getAsString() : request.token;
    }

    JsonObject ownList(Request request, String id) {
        JsonObject list = find("lists", "id", id);
        if (list == null || !list.get("owner").getAsString().equals(owner(request))) {
            throw new ApiError(404, "No list has the id " + id);
        }
        return list;
    }

    /** The list with its item counts: how many products, and the sum of their quantities. */
    JsonObject listView(JsonObject list) {
        JsonObject view = list.deepCopy();
        JsonArray items = listItems(list).getAsJsonArray("items");
        double total = 0;
        double price = 0;
        for (JsonElement item : items) {
            total += item.getAsJsonObject().get("quantity").getAsDouble();
            price += item.getAsJsonObject().get("quantity").getAsDouble() * price(item.getAsJsonObject().getAsJsonObject("product"));
        }
        view.addProperty("total_item_quantity", items.size());
        view.addProperty("item_quantity_total", total);
        view.addProperty("total", money(price));
        return view;
    }

    JsonObject listItems(JsonObject list) {
        JsonArray items = new JsonArray();
        for (JsonElement item : list("list_items")) {
            if (item.getAsJsonObject().get("list_id").equals(list.get("id"))) {
                JsonObject view = item.getAsJsonObject().deepCopy();
                view.add("product", productView(product(view.get("product_id").getAsString()), list.get("id").getAsString()));
                items.add(view);
            }
        }
        return items(items);
    }

    JsonObject itemOf(String listId, String productId) {
        for (JsonElement item : list("list_items")) {
            JsonObject listItem = item.getAsJsonObject();
            if (listItem.get("list_id").getAsString().equals(listId) && listItem.get("product_id").getAsString().equals(productId)) {
                return listItem;
            }
        }
        return null;
    }

    JsonObject newList(Request request, String name) {
        JsonObject list = new JsonObject();
        list.addProperty("id", "l" + (list("lists").size() + 1) + random.nextInt(1000));
        list.addProperty("name", name);
        list.addProperty("owner", owner(request));
        list.addProperty("store_id", store(required(request, "store_id")).get("id").getAsString());
        list.addProperty("created_at", now());
        list("lists").add(list);
        return list;
    }

    /** The user's lists at the store, the active one ("active_list_id") first. */
    private JsonElement lists(Request request) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : filter("lists", "store_id", required(request, "store_id"))) {
            if (item.getAsJsonObject().get("owner").getAsString().equals(owner(request))) {
                found.add(listView(item.getAsJsonObject()));
            }
        }
        String active = request.param("active_list_id");
        found.sort((a, b) -> Boolean.compare(!a.get("id").getAsString().equals(active), !b.get("id").getAsString().equals(active)));
        JsonArray lists = new JsonArray();
        found.forEach(lists::add);
        return items(lists);
    }

    /** The list asked for, else the first of the store's, else a new one. */
    private JsonElement activeList(Request request) {
        String listId = request.param("list_id");
        String storeId = required(request, "store_id");
        for (JsonElement item : list("lists")) {
            JsonObject list = item.getAsJsonObject();
            if (list.get("owner").getAsString().equals(owner(request)) && list.get("store_id").getAsString().equals(storeId)
                    && (listId == null || list.get("id").getAsString().equals(listId))) {
                return listView(list);
            }
        }
        return listView(newList(request, "Shopping List"));
    }

    private JsonElement addListItem(Request request) {
        JsonObject list = ownList(request, request.path.group(1));
        String productId = product(required(request, "product_id")).get("id").getAsString();
        double quantity = Double.parseDouble(required(request, "quantity"));
        JsonObject item = itemOf(list.get("id").getAsString(), productId);
        if (item == null) {
            item = new JsonObject();
            item.addProperty("id", "i" + (list("list_items").size() + 1) + random.nextInt(1000));
            item.add("list_id", list.get("id"));
            item.addProperty("product_id", productId);
            list("list_items").add(item);
        }
        item.addProperty("quantity", quantity);
        return item;
    }

    JsonObject ownItem(Request request) {
        JsonObject item = find("list_items", "id", request.path.group(1));
        if (item == null) {
            throw new ApiError(404, "No list item has the id " + request.path.group(1));
        }
        ownList(request, item.get("list_id").getAsString());
        return item;
    }

    private JsonElement updateListItem(Request request) {
        JsonObject item = ownItem(request);
        double quantity = Double.parseDouble(required(request, "quantity"));
        if (quantity <= 0) {
            throw new ApiError(422, "The quantity must be more than 0");
        }
        item.addProperty("quantity", quantity);
        return item;
    }

    private JsonElement deleteListItem(Request request) {
        JsonObject item = ownItem(request);
        list("list_items").remove(item);
        return item;
    }

    // ---- orders ----

    JsonObject ownOrder(Request request, String id) {
        JsonObject order = find("orders", "id", id);
        if (order == null || !order.get("user_id").equals(user(request).get("id"))) {
            throw new ApiError(404, "No order has the id " + id);
        }
        return order;
    }

    /** The user's orders, newest first. */
    private JsonElement orders(Request request) {
        List<JsonObject> orders = new ArrayList<>();
        filter("orders", "user_id", user(request).get("id").getAsString()).forEach(order -> orders.add(order.getAsJsonObject()));
        orders.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        JsonArray items = new JsonArray();
        orders.forEach(items::add);
        return items(items);
    }

    /** The user came for an order that is ready for pickup; a second check-in gives the first one's time. */
    private JsonElement checkIn(Request request) {
        JsonObject order = ownOrder(request, request.path.group(1));
        if (!order.get("status").getAsString().equals("ready_for_pickup")) {
            throw new ApiError(422, "The order is not ready for pickup yet");
        }
        if (!order.has("checked_in_at")) {
            order.addProperty("checked_in_at", now());
        }
        JsonObject answer = new JsonObject();
        answer.add("checked_in_at", order.get("checked_in_at"));
        return answer;
    }

    static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "P%.2f", amount);
    }

    static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A draft order of the list's products at their prices. */
    private JsonElement createOrder(Request request) {
        JsonObject list = ownList(request, required(request, "list_id"));
        JsonObject order = new JsonObject();
        order.addProperty("id", "o" + (list("orders").size() + 1) + random.nextInt(1000));
        order.add("user_id", user(request).get("id"));
        order.add("store_id", store(required(request, "store_id")).get("id"));
        order.addProperty("status", "draft");
        order.addProperty("created_at", now());
        list("orders").add(order);
        for (JsonElement item : listItems(list).getAsJsonArray("items")) {
            JsonObject orderItem = new JsonObject();
            orderItem.addProperty("id", "oi" + (list("order_items").size() + 1) + random.nextInt(1000));
            orderItem.add("order_id", order.get("id"));
            orderItem.add("product_id", item.getAsJsonObject().get("product_id"));
            orderItem.add("quantity", item.getAsJsonObject().get("quantity"));
            list("order_items").add(orderItem);
        }
        return updateOrder(order, new JsonObject());
    }

    /** Takes the fields given, then works out the order's items, totals, warnings and its type's data. */
    JsonObject updateOrder(JsonObject order, JsonObject changes) {
        for (String key : changes.keySet()) {
            order.add(key, changes.get(key));
        }
        JsonObject type = order.has("fulfillment_type_id") ? find("fulfillment_types", "id", order.get("fulfillment_type_id").getAsString()) : null;
        String identifier = type == null ? "" : type.get("identifier").getAsString();
        if (type != null) {
            order.add("fulfillment_type_name", type.get("name"));
            order.add("fulfillment_type_identifier", type.get("identifier"));
        }
        if (order.has("slot_id") && !order.get("slot_id").getAsString().isEmpty()) {
            String[] slot = order.get("slot_id").getAsString().split("_");
            JsonObject orderSlot = new JsonObject();
            orderSlot.addProperty("slot_start", slot[0] + " " + slot[1] + ":00:00");
            orderSlot.addProperty("slot_end", slot[0] + " " + (Integer.parseInt(slot[1]) + 2) + ":00:00");
            order.add("order_slot", orderSlot);
        } else {
            order.remove("order_slot");
        }
        JsonArray items = new JsonArray();
        double itemTotal = 0;
        int count = 0;
        for (JsonElement element : orderItems(order).getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            JsonObject product = product(item.get("product_id").getAsString());
            double line = price(product) * item.get("quantity").getAsDouble();
            item.add("name", product.get("name"));
            item.addProperty("total", money(line));
            items.add(item);
            itemTotal += line;
            count++;
        }
        JsonArray fees = new JsonArray();
        double feeTotal = 0;
        JsonArray warnings = new JsonArray();
        if (identifier.equals("delivery")) {
            fees.add(fee("Delivery fee", 99));
            feeTotal += 99;
            if (itemTotal < 500) {
                warnings.add("Delivery orders need at least " + money(500) + " of items");
            }
            order.addProperty("delivery_areas", String.join(", ", new Gson().fromJson(store(order.get("store_id").getAsString()).get("delivery_postal_codes"), String[].class)));
        }
        JsonObject rate = order.has("shipping_rate_id") ? find("shipping_rates", "id", order.get("shipping_rate_id").getAsString()) : null;
        if (identifier.equals("drop_ship") && rate != null) {
            fees.add(fee(rate.get("name").getAsString(), price(rate)));
            feeTotal += price(rate);
        }
        if (order.has("gratuity") && !order.get("gratuity").getAsString().isEmpty()) {
            double gratuity = Double.parseDouble(order.get("gratuity").getAsString());
            fees.add(fee("Gratuity", gratuity));
            feeTotal += gratuity;
        }
        JsonArray discounts = new JsonArray();
        double discountTotal = 0;
        for (JsonElement code : order.has("promotions") ? order.getAsJsonArray("promotions") : new JsonArray()) {
            JsonObject promotion = find("promotions", "code", code.getAsString());
            double off = itemTotal * promotion.get("percent").getAsDouble() / 100;
            discounts.add(fee(promotion.get("name").getAsString(), off));
            discountTotal += off;
        }
        if (order.has("referral_code")) {
            discounts.add(fee("Referral " + order.get("referral_code").getAsString(), 50));
            discountTotal += 50;
        }
        if (order.has("reward_offer_id")) {
            JsonObject offer = find("reward_offers", "id", order.get("reward_offer_id").getAsString());
            discounts.add(fee(offer.get("name").getAsString(), offer.get("discount").getAsDouble()));
            discountTotal += offer.get("discount").getAsDouble();
        }
        JsonArray taxes = new JsonArray();
        double tax = order.has("tax_exempt_id") && !order.get("tax_exempt_id").getAsString().isEmpty() ? 0 : Math.max(0, itemTotal - discountTotal) * 0.05;
        if (tax > 0) {
            taxes.add(fee("Sales tax (5%)", tax));
        }
        double total = Math.round((itemTotal + feeTotal - discountTotal + tax) * 100) / 100.0;
        double authorized = 0;
        for (JsonElement payment : order.has("payments") ? order.getAsJsonArray("payments") : new JsonArray()) {
            authorized += payment.getAsJsonObject().get("value").getAsDouble();
        }
        order.add("items", items);
        order.addProperty("total_no_of_items", count);
        order.addProperty("item_total", money(itemTotal));
        order.add("fees", fees);
        order.add("discounts", discounts);
        order.add("taxes", taxes);
        order.add("warnings", warnings);
        order.addProperty("estimated_total", money(total));
        order.addProperty("authorized_total", money(authorized));
        order.addProperty("remaining_value", Math.max(0, total - authorized));
        order.addProperty("remaining_balance", money(Math.max(0, total - authorized)));
        return order;
    }

    static JsonObject fee(String name, double amount) {
        JsonObject fee = new JsonObject();
        fee.addProperty("name", name);
        fee.addProperty("amount", money(amount));
        return fee;
    }

    /** Places the order once everything its fulfillment type needs is there. */
    private JsonElement submitOrder(Request request) {
        JsonObject order = updateOrder(ownOrder(request, request.path.group(1)), request.body);
        if (!order.get("status").getAsString().equals("draft")) {
            throw new ApiError(422, "The order was placed already");
        }
        String identifier = order.has("fulfillment_type_identifier") ? order.get("fulfillment_type_identifier").getAsString() : null;
        List<String> needed = new ArrayList<>(java.util.Arrays.asList("fulfillment_name", "fulfillment_phone", "fulfillment_email"));
        needed.add(identifier == null ? "fulfillment_type_id" : identifier.equals("drop_ship") ? "shipping_rate_id" : "slot_id");
        if ("delivery".equals(identifier) || "drop_ship".equals(identifier)) {
            needed.addAll(java.util.Arrays.asList("delivery_address_1", "delivery_city", "delivery_postal_code"));
        }
        for (String field : needed) {
            if (!order.has(field) || order.get(field).isJsonNull() || order.get(field).getAsString().trim().isEmpty()) {
                throw new ApiError(422, "The order needs " + field.replace('_', ' '));
            }
        }
        if (order.get("remaining_value").getAsDouble() > 0) {
            String type = required(request, "payment_type_id");
            if (!find("payment_types", "id", type).get("identifier").getAsString().equals("pay_at_pickup")) {
                record(order, request, order.get("remaining_value").getAsDouble());
            }
        }
        order.addProperty("status", "submitted");
        order.addProperty("status_id", "1");
        order.addProperty("created_at", now());
        return order;
    }

    JsonArray userArray(Request request, String name) {
        JsonObject user = user(request);
        return user.has(name) ? user.getAsJsonArray(name) : new JsonArray();
    }

    /** The gift or EBT card of the request's "card_number" (a gift card also needs its "scv"). */
    JsonObject card(Request request) {
        JsonObject card = find("payment_cards", "number", required(request, "card_number"));
        if (card == null || card.has("scv") && !card.get("scv").getAsString().equals(request.param("scv"))) {
            throw new ApiError(404, "No card has that number");
        }
        return card;
    }

    /**
     * Records a payment of the amount with the request's payment data, as a billing service would
     * take it: a card needs its number, CVV, expiry and the type's required billing fields; a gift
     * or EBT card pays from its balance.
     */
    void record(JsonObject order, Request request, double amount) {
        JsonObject type = find("payment_types", "id", required(request, "payment_type_id"));
        String name = type.get("name").getAsString();
        if (request.param("payment_method_id") != null) {
            name = find("payment_methods_all", "id", request.param("payment_method_id")).get("name").getAsString();
        } else if (type.get("identifier").getAsString().equals("card")) {
            for (String field : new String[]{"card_number", "cvv", "expiry_month", "expiry_year"}) {
                required(request, field);
            }
            for (JsonElement field : type.getAsJsonArray("required")) {
                required(request, "billing_" + field.getAsString());
            }
        } else {
            JsonObject card = card(request);
            if (card.get("balance").getAsDouble() < amount) {
                throw new ApiError(422, "The card has only " + money(card.get("balance").getAsDouble()));
            }
            card.addProperty("balance", card.get("balance").getAsDouble() - amount);
        }
        String number = request.param("card_number");
        JsonObject payment = fee(number == null ? name : name + " ending " + number.substring(number.length() - 4), amount);
        payment.addProperty("value", amount);
        payment.add("data", request.body);
        if (!order.has("payments")) {
            order.add("payments", new JsonArray());
        }
        order.getAsJsonArray("payments").add(payment);
        updateOrder(order, new JsonObject());
    }

    /** A part of the order paid now ("amount"), at most what is still to pay. */
    private JsonElement addPayment(Request request) {
        JsonObject order = ownOrder(request, request.path.group(1));
        double amount = Double.parseDouble(required(request, "amount"));
        if (amount <= 0 || amount > order.get("remaining_value").getAsDouble()) {
            throw new ApiError(422, "The amount must be more than 0 and at most " + order.get("remaining_balance").getAsString());
        }
        record(order, request, amount);
        return order;
    }

    private JsonElement applyPromotion(Request request) {
        JsonObject order = ownOrder(request, request.path.group(1));
        String code = required(request, "code").toUpperCase();
        JsonObject promotion = find("promotions", "code", code);
        if (promotion == null) {
            throw new ApiError(422, "The promotion code " + code + " is not valid");
        }
        if (price(order.get("item_total").getAsString()) < promotion.get("minimum").getAsDouble()) {
            throw new ApiError(422, "The promotion needs " + money(promotion.get("minimum").getAsDouble()) + " of items");
        }
        if (!order.has("promotions")) {
            order.add("promotions", new JsonArray());
        }
        if (!order.getAsJsonArray("promotions").contains(new JsonPrimitive(code))) {
            order.getAsJsonArray("promotions").add(code);
        }
        return updateOrder(order, new JsonObject());
    }

    /** Another user's referral code, once per order. */
    private JsonElement applyReferral(Request request) {
        JsonObject order = ownOrder(request, request.path.group(1));
        String code = required(request, "code").toUpperCase();
        JsonObject referrer = find("users", "referral_code", code);
        if (referrer == null || referrer.get("id").equals(order.get("user_id"))) {
            throw new ApiError(422, "The referral code " + code + " can't be used");
        }
        JsonObject change = new JsonObject();
        change.addProperty("referral_code", code);
        return updateOrder(order, change);
    }

    /** A reward offer whose threshold the user's balance reaches. */
    private JsonElement redeemReward(Request request) {
        JsonObject order = ownOrder(request, request.path.group(1));
        JsonObject offer = find("reward_offers", "id", required(request, "reward_offer_id"));
        if (offer == null || offer.get("balance_raw").getAsDouble() < offer.get("threshold_raw").getAsDouble()) {
            throw new ApiError(422, "Not enough points for this reward");
        }
        JsonObject change = new JsonObject();
        change.add("reward_offer_id", offer.get("id"));
        return updateOrder(order, change);
    }

    /** The next days' two-hour windows, from tomorrow. */
    private JsonElement slots(Request request) {
        store(request.path.group(1));
        required(request, "fulfillment_type_id");
        JsonArray slots = new JsonArray();
        for (int day = 1; day <= 3; day++) {
            String date = java.time.LocalDate.now().plusDays(day).toString();
            for (int hour : new int[]{9, 14}) {
                JsonObject slot = new JsonObject();
                slot.addProperty("id", date + "_" + hour);
                slot.addProperty("name", date + " " + hour + ":00 - " + (hour + 2) + ":00");
                slots.add(slot);
            }
        }
        return items(slots);
    }

    JsonObject orderItems(JsonObject order) {
        JsonArray items = new JsonArray();
        for (JsonElement item : list("order_items")) {
            if (item.getAsJsonObject().get("order_id").equals(order.get("id"))) {
                items.add(item);
            }
        }
        return items(items);
    }

    JsonObject ownOrderItem(Request request) {
        JsonObject item = find("order_items", "id", request.path.group(1));
        if (item == null) {
            throw new ApiError(404, "No order item has the id " + request.path.group(1));
        }
        ownOrder(request, item.get("order_id").getAsString());
        return item;
    }

    private JsonElement createOrderItem(Request request) {
        JsonObject order = ownOrder(request, required(request, "order_id"));
        JsonObject item = new JsonObject();
        item.addProperty("id", "oi" + (list("order_items").size() + 1) + random.nextInt(1000));
        item.add("order_id", order.get("id"));
        item.addProperty("product_id", product(required(request, "product_id")).get("id").getAsString());
        item.addProperty("quantity", Double.parseDouble(required(request, "quantity")));
        list("order_items").add(item);
        return item;
    }

    private JsonElement updateOrderItem(Request request) {
        JsonObject item = ownOrderItem(request);
        item.addProperty("quantity", Double.parseDouble(required(request, "quantity")));
        return item;
    }

    /** The session of the token, or else a new guest session at the default store. */
    private JsonElement previousSession(Request request) {
        JsonObject session = sessions.get(request.param("token"));
        return session != null ? session : newSession(data.get("default_store_id").getAsString());
    }

    /** Stores within RANGE km of the coordinates, nearest first; all stores without them. */
    private JsonElement storesByDistance(Request request) {
        String latitude = request.param("latitude");
        String longitude = request.param("longitude");
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement item : list("stores")) {
            if (request.param("id") != null && !item.getAsJsonObject().get("id").getAsString().equals(request.param("id"))) {
                continue;
            }
            JsonObject store = storeView(item.getAsJsonObject(), request);
            if (latitude != null && longitude != null) {
                double distance = kilometers(Double.parseDouble(latitude), Double.parseDouble(longitude),
                        store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble());
                if (distance > RANGE) {
                    continue;
                }
                store.addProperty("distance", distance);
            }
            stores.add(store);
        }
        stores.sort((a, b) -> Double.compare(distance(a), distance(b)));
        JsonArray sorted = new JsonArray();
        stores.forEach(sorted::add);
        return items(sorted);
    }

    private static double distance(JsonObject store) {
        return store.has("distance") ? store.get("distance").getAsDouble() : 0;
    }

    /** The store as the app sees it: its services, whether it has an address, whether it is the user's. */
    JsonObject storeView(JsonObject store, Request request) {
        JsonObject view = store.deepCopy();
        for (JsonElement id : store.getAsJsonArray("fulfillment_type_ids")) {
            JsonElement identifier = find("fulfillment_types", "id", id.getAsString()).get("identifier");
            if (identifier != null) {
                view.addProperty("has_" + identifier.getAsString(), true);
            }
        }
        view.addProperty("has_address", store.has("address0"));
        view.add("image_config", data.get("image_config"));
        JsonObject session = sessions.get(request.token);
        view.addProperty("current", session != null && session.has("user_id")
                && find("users", "id", session.get("user_id").getAsString()).get("store_id").getAsString().equals(store.get("id").getAsString()));
        return view;
    }

    /** The store that delivers the fulfillment type to the address's postal code. */
    private JsonElement checkAddress(Request request) {
        String postalCode = required(request, "postal_code");
        String type = request.param("fulfillment_type_id");
        for (JsonElement item : list("stores")) {
            JsonObject store = item.getAsJsonObject();
            if (store.getAsJsonArray("delivery_postal_codes").contains(new JsonPrimitive(postalCode))
                    && (type == null || type.isEmpty() || store.getAsJsonArray("fulfillment_type_ids").contains(new JsonPrimitive(type)))) {
                JsonObject answer = new JsonObject();
                answer.add("store", storeView(store, request));
                answer.add("address", request.body);
                return answer;
            }
        }
        throw new ApiError(422, "No store delivers to " + postalCode + " yet");
    }

    static double kilometers(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 10) / 10.0;
    }

    private JsonElement fulfillmentTypes(Request request) {
        JsonArray types = new JsonArray();
        for (JsonElement id : store(request.path.group(1)).getAsJsonArray("fulfillment_type_ids")) {
            types.add(find("fulfillment_types", "id", id.getAsString()));
        }
        return items(types);
    }
}

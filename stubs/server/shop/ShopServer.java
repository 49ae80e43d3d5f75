// Stand-in for the shop's server and the pincode service, which can't be had here: one small
// program on 127.0.0.1 (JDK HttpServer and Gson). The catalogue, the dashboard lists, the about-us
// pictures and a few pincodes come from shop-data.json beside it; users, one-time codes, orders,
// payments, cancellations, profiles and messages are kept in memory, and every reply is computed
// from the request and that state. Pictures are plain generated squares, one colour per name.
package shop;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ShopServer {
    private static final String DATA_FILE = "stubs/server/shop/shop-data.json";

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> payments = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, String> sms = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public ShopServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        data = new JsonParser().parse(text.replace("{host}", host)).getAsJsonObject();
        for (JsonElement product : data.getAsJsonArray("products")) {
            products.put(str(product.getAsJsonObject(), "item_id"), product.getAsJsonObject());
        }
        server.createContext("/webresources/generic/", this::shop);
        server.createContext("/pincode/", this::pincode);
        server.createContext("/img/", this::picture);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ShopServer shopServer = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("shop.api.url=" + shopServer.shopUrl());
        System.out.println("pincode.api.url=" + shopServer.pincodeUrl());
    }

    public String shopUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/webresources/";
    }

    public String pincodeUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pincode/";
    }

    /** The last one-time code sent to a mobile, as its SMS would bring it. */
    public synchronized String sms(String mobile) {
        return sms.get(mobile);
    }

    /** The contact-us messages received so far. */
    public synchronized List<JsonObject> messages() {
        return new ArrayList<>(messages);
    }

    private synchronized void shop(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/webresources/generic/".length());
        JsonObject body = "POST".equals(exchange.getRequestMethod())
                ? new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject()
                : new JsonObject();
        JsonObject reply;
        switch (call) {
            case "userLogin": reply = login(body); break;
            case "fetchItemDtl": reply = product(str(body, "item_id")); break;
            case "fetchDashBoard": reply = dashBoard(); break;
            case "fetchAboutUs": reply = ok(); reply.add("aboutUsImgList", data.get("aboutUsImgList")); break;
            case "fetchUsrPrf": reply = profile(str(body, "user_id")); break;
            case "updtUsrPrf": reply = updateProfile(body); break;
            case "saveMyOrder": reply = saveOrder(body); break;
            case "isPaymentDone": reply = payment(body); break;
            case "fetchMyOder": reply = myOrders(str(body, "user_id")); break;
            case "cancleOrder": reply = cancel(str(body, "transaction_id"), str(body, "item_id")); break;
            case "contactUs": reply = contactUs(body); break;
            default: send(exchange, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8)); return;
        }
        send(exchange, 200, "application/json", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject login(JsonObject body) {
        String mobile = str(body, "mobile_no");
        if (!mobile.matches("\\d{10}")) {
            return fail("Please enter a valid 10 digit mobile number");
        }
        JsonObject user = null;
        for (JsonObject known : users.values()) {
            if (str(known, "mobile_no").equals(mobile)) {
                user = known;
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", String.valueOf(users.size() + 1));
            user.addProperty("mobile_no", mobile);
            users.put(str(user, "user_id"), user);
        }
        user.addProperty("user_name", str(body, "user_name"));
        String otp = String.format("%04d", random.nextInt(10000));
        System.out.println("SMS to " + mobile + ": your one-time code is " + otp);
        sms.put(mobile, otp);
        JsonObject reply = ok();
        reply.addProperty("user_id", str(user, "user_id"));
        reply.addProperty("user_name", str(user, "user_name"));
        reply.addProperty("mobile_no", mobile);
        reply.addProperty("auth_key", UUID.randomUUID().toString());
        reply.addProperty("otp", otp);
        return reply;
    }

    private JsonObject product(String itemId) {
        JsonObject product = products.get(itemId);
        if (product == null) {
            return fail("Item not found");
        }
        JsonObject reply = ok();
        for (String key : new String[]{"itm_name", "itm_price", "itm_desc"}) {
            reply.addProperty(key, str(product, key));
        }
        JsonArray images = new JsonArray();
        for (JsonElement path : product.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.addProperty("img_id", String.valueOf(images.size() + 1));
            image.add("img_path", path);
            images.add(image);
        }
        reply.add("imageList", images);
        JsonArray others = productList();
        others.remove(new ArrayList<>(products.keySet()).indexOf(itemId));
        reply.add("itmImgList", others);
        return reply;
    }

    private JsonArray productList() {
        JsonArray list = new JsonArray();
        for (JsonObject product : products.values()) {
            JsonObject item = new JsonObject();
            item.addProperty("item_id", str(product, "item_id"));
            item.addProperty("item_name", str(product, "itm_name"));
            item.add("item_image", product.getAsJsonArray("images").get(0));
            list.add(item);
        }
        return list;
    }

    private JsonObject dashBoard() {
        JsonObject reply = ok();
        reply.add("slideImgList", data.get("slideImgList"));
        reply.add("itmImgList", productList());
        reply.add("imageList", data.get("imageList"));
        reply.add("videoList", data.get("videoList"));
        return reply;
    }

    private static final String[] PROFILE_KEYS = {"user_name", "mobile_no", "email_id", "address", "address2", "pin_code", "city", "state"};

    private JsonObject profile(String userId) {
        JsonObject user = users.get(userId);
        if (user == null) {
            return fail("User not found");
        }
        JsonObject reply = ok();
        for (String key : PROFILE_KEYS) {
            reply.addProperty(key, str(user, key));
        }
        return reply;
    }

    private JsonObject updateProfile(JsonObject body) {
        JsonObject user = users.get(str(body, "user_id"));
        if (user == null) {
            return fail("User not found");
        }
        for (String key : PROFILE_KEYS) {
            user.addProperty(key, str(body, key));
        }
        return ok("Profile updated successfully");
    }

    private JsonObject saveOrder(JsonObject body) {
        JsonArray items = body.has("itemList") ? body.getAsJsonArray("itemList") : new JsonArray();
        if (items.size() == 0) {
            return fail("No item to order");
        }
        for (JsonElement item : items) {
            if (!products.containsKey(str(item.getAsJsonObject(), "item_id"))) {
                return fail("Item not found");
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject product = products.get(str(item, "item_id"));
            int quantity = Integer.parseInt(str(item, "quantity"));
            JsonObject line = new JsonObject();
            line.addProperty("order_id", String.valueOf(orders.size() + 1));
            line.addProperty("transaction_id", str(item, "transaction_id"));
            line.addProperty("user_id", str(item, "user_id"));
            line.addProperty("item_id", str(item, "item_id"));
            line.addProperty("item_name", str(product, "itm_name"));
            line.add("image_path", product.getAsJsonArray("images").get(0));
            line.addProperty("item_rate", str(product, "itm_price"));
            line.addProperty("item_quantity", String.valueOf(quantity));
            line.addProperty("item_total_amount", String.valueOf(Integer.parseInt(str(product, "itm_price")) * quantity));
            line.addProperty("created_on", now);
            line.addProperty("order_status", "Payment Pending");
            orders.add(line);
        }
        return ok("Order saved");
    }

    private JsonObject payment(JsonObject body) {
        String transactionId = str(body, "transation_id");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : orders) {
            if (str(line, "transaction_id").equals(transactionId)) {
                lines.add(line);
            }
        }
        if (lines.isEmpty()) {
            return fail("Transaction not found");
        }
        payments.add(body);
        if (!"YES".equals(str(body, "is_payment_done"))) {
            return fail("Payment failed");
        }
        for (JsonObject line : lines) {
            line.addProperty("order_status", "Placed");
        }
        return ok("Payment successful");
    }

    private JsonObject myOrders(String userId) {
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject line = orders.get(i);
            String status = str(line, "order_status");
            if (str(line, "user_id").equals(userId) && (status.equals("Placed") || status.equals("Cancel"))) {
                list.add(line);
            }
        }
        if (list.size() == 0) {
            return fail("No order found");
        }
        JsonObject reply = ok();
        reply.add("orderList", list);
        return reply;
    }

    private JsonObject cancel(String transactionId, String itemId) {
        for (JsonObject line : orders) {
            if (str(line, "transaction_id").equals(transactionId) && str(line, "item_id").equals(itemId)) {
                if (str(line, "order_status").equals("Cancel")) {
                    return fail("Order is already cancelled");
                }
                line.addProperty("order_status", "Cancel");
                return ok("Order cancelled");
            }
        }
        return fail("Order not found");
    }

    private JsonObject contactUs(JsonObject body) {
        if (str(body, "message").trim().isEmpty()) {
            return fail("Please write a message");
        }
        messages.add(body);
        return ok("Thank you, we will contact you soon");
    }

    private void pincode(HttpExchange exchange) throws IOException {
        String pin = exchange.getRequestURI().getPath().substring("/pincode/".length());
        JsonArray postOffices = new JsonArray();
        for (JsonElement office : data.getAsJsonArray("pincodes")) {
            if (str(office.getAsJsonObject(), "Pincode").equals(pin)) {
                postOffices.add(office);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Message", postOffices.size() == 0 ? "No records found" : "Number of pincode(s) found:" + postOffices.size());
        reply.addProperty("Status", postOffices.size() == 0 ? "Error" : "Success");
        reply.add("PostOffice", postOffices.size() == 0 ? JsonNull.INSTANCE : postOffices);
        JsonArray array = new JsonArray();
        array.add(reply);
        send(exchange, 200, "application/json", new Gson().toJson(array).getBytes(StandardCharsets.UTF_8));
    }

    private void picture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "true");
        return reply;
    }

    private static JsonObject ok(String msg) {
        JsonObject reply = ok();
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "false");
        reply.addProperty("msg", msg);
        return reply;
    }
}

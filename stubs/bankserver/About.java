// Bank server stand-in: what the app tells of the bank (tariffs, branches and ATMs, partners'
// discounts), the call-back orders and the users' action reports, from about.json.
package bankserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * The bank's catalogues of about.json; the call-back orders, the action reports and the offers
 * read are kept as the bank got them.
 */
public class About {

    private final Bank bank;
    private final JsonObject data;
    /**
     * The call-back orders taken: {bankId, name, phone, question, login}.
     */
    public final List<JsonObject> callbacks = new ArrayList<>();

    About(Bank bank) {
        this.bank = bank;
        try (InputStream in = open(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(BankServer server) {
        server.on("json/tariffInformation", false, this::tariffInformation);
        server.on("json/orderCallback", true, this::orderCallback);
        server.on("json/getPoints", false, this::points);
        server.on("json/getDiscounts", false, call -> discounts());
    }

    /**
     * json/tariffInformation: the link to the tariffs of the bank with the BIC asked.
     */
    private JsonElement tariffInformation(Call call) throws BankError {
        for (JsonElement element : data.getAsJsonArray("tariffs")) {
            if (element.getAsJsonObject().get("bic").getAsString().equals(call.get("bic"))) {
                JsonObject result = new JsonObject();
                result.add("url", element.getAsJsonObject().get("url"));
                return result;
            }
        }
        throw new BankError(Bank.SERVER_MESSAGE, "Банк не найден");
    }

    /**
     * json/orderCallback: the bank takes the order of a call to the phone given; the message tells
     * the client so.
     */
    private JsonElement orderCallback(Call call) throws BankError {
        if (!call.get("bankId").equals(bank.bankInfo.get("id").getAsString())) {
            throw new BankError(Bank.SERVER_MESSAGE, "Банк не найден");
        }
        String phone = call.get("phone").replaceAll("[^0-9+]", "");
        if (phone.replace("+", "").length() < 10) {
            throw new BankError(Bank.SERVER_MESSAGE, "Укажите телефон для звонка");
        }
        JsonObject order = new JsonObject();
        order.addProperty("bankId", call.get("bankId"));
        order.addProperty("name", call.get("name"));
        order.addProperty("phone", phone);
        order.addProperty("question", call.get("question"));
        order.addProperty("login", call.session.client.login);
        callbacks.add(order);
        call.message = "Заявка принята. Мы перезвоним вам по номеру " + phone;
        return null;
    }

    /**
     * json/getPoints: the offices and ATMs of the bank with the BIC asked, or (discounts) the shops
     * of the partners, of one discount when discountId is given.
     */
    private JsonElement points(Call call) throws BankError {
        JsonArray points = new JsonArray();
        if (Boolean.parseBoolean(call.get("discounts"))) {
            for (JsonElement element : data.getAsJsonArray("discounts")) {
                JsonObject discount = element.getAsJsonObject();
                if (!call.has("discountId") || discount.get("id").getAsString().equals(call.get("discountId"))) {
                    for (JsonElement shop : discount.getAsJsonArray("shops")) {
                        JsonObject point = shop.getAsJsonObject().deepCopy();
                        point.addProperty("type", "discount");
                        points.add(point);
                    }
                }
            }
        } else {
            if (!call.get("bic").equals(bank.bankInfo.get("bic").getAsString())) {
                throw new BankError(Bank.SERVER_MESSAGE, "Банк не найден");
            }
            for (JsonElement element : data.getAsJsonArray("points")) {
                JsonObject point = element.getAsJsonObject().deepCopy();
                point.remove("bic");
                points.add(point);
            }
        }
        JsonObject result = new JsonObject();
        result.add("points", points);
        return result;
    }

    /**
     * json/getDiscounts: the partners' discounts (id, name, icon).
     */
    private JsonElement discounts() {
        JsonArray discounts = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("discounts")) {
            JsonObject discount = element.getAsJsonObject().deepCopy();
            discount.remove("shops");
            discounts.add(discount);
        }
        JsonObject result = new JsonObject();
        result.add("discounts", discounts);
        return result;
    }

    private static InputStream open() throws IOException {
        InputStream in = About.class.getResourceAsStream("about.json");
        return in != null ? in : new FileInputStream("stubs/bankserver/about.json");
    }
}

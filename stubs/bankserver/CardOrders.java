// Bank server stand-in: ordering a card (the bank's card products, a plastic card's application and
// its document, a virtual card issued at once), the bank's card page (MPI) where a card of another
// bank is linked, removing such a card, and the opaque card data for the Google Pay and Samsung Pay
// wallets; answered from the client's state and the bank's catalogue of cardorders.json.
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * A product is offered by its id ("cardType" of json/issueCard). A digital or virtual card is
 * issued at once onto the account chosen (its issue fee leaves the account) and kept with a
 * VCARD_ISSUE document; a plastic card is applied for, kept as a CARD_ISSUE document. Linked cards
 * of other banks are the client's b2pCards.
 */
public class CardOrders {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    /** The bank's card page (MPI), where a card of another bank is linked. */
    static final String MPI_PAGE = "/mpi/card";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Bank bank;
    private final JsonObject catalogue;
    private long lastOperationId = 97000;

    CardOrders(Bank bank) {
        this.bank = bank;
        catalogue = load();
    }

    void register(BankServer server) {
        server.on("json/getCardIssueProducts", true, this::products);
        server.on("json/issueCard", true, this::issue);
        server.on("json/getVCardIssueDocView", true, call -> bank.docView(call, "VCARD_ISSUE"));
        server.on("json/deleteMPICard", true, this::deleteLinkedCard);
        server.on("json/getAndroidOpc", true, call -> opc(call, "GOOGLE"));
        server.on("json/getSamsungOpc", true, this::samsungOpc);
        server.page(MPI_PAGE, this::mpiPage);
    }

    /** json/getCardIssueProducts: the bank's card products, as the app's CardProduct reads them. */
    private JsonElement products(Call call) throws BankError {
        checkBank(call);
        JsonArray products = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("products")) {
            JsonObject product = new JsonObject();
            for (String field : new String[]{"id", "name", "description", "logo", "plasticCard", "digitalCard", "virtual"}) {
                if (element.getAsJsonObject().has(field)) {
                    product.add(field, element.getAsJsonObject().get(field));
                }
            }
            products.add(product);
        }
        JsonObject result = new JsonObject();
        result.add("products", products);
        return result;
    }

    /**
     * json/issueCard: the product cardType onto the client's open account id in its currency, the
     * holder's name in Latin letters as it is embossed, a codeword. digitalCard "true" issues the
     * card now; otherwise the application is kept.
     */
    private JsonElement issue(Call call) throws BankError {
        Bank.Client client = call.session.client;
        JsonObject product = find(catalogue.getAsJsonArray("products"), "id", call.get("cardType"));
        if (product == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Карта не найдена среди продуктов банка");
        }
        JsonObject account = find(client.accounts, "id", call.get("id"));
        if (account == null || account.has("closeDate")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Счёт не найден");
        }
        String currency = MainPage.currency(account.get("currency").getAsString()).get("code").getAsString();
        if (!currency.equals(call.get("currency"))) {
            throw new BankError(Bank.SERVER_MESSAGE, "Карта выпускается только к счёту в валюте счёта");
        }
        String holder = call.get("holderName").trim().toUpperCase();
        if (!holder.matches("[A-Z]+([ -][A-Z]+)+") || holder.length() > 26) {
            throw new BankError(Bank.SERVER_MESSAGE,
                    "Имя и фамилию держателя укажите латинскими буквами, как в загранпаспорте (до 26 знаков)");
        }
        if (call.get("codeword").trim().length() < 4) {
            throw new BankError(Bank.SERVER_MESSAGE, "Кодовое слово должно быть не короче 4 знаков");
        }
        boolean now = "true".equals(call.get("digitalCard"));
        if (now != (flag(product, "digitalCard") || flag(product, "virtual"))) {
            throw new BankError(Bank.SERVER_MESSAGE, "Эту карту нельзя выпустить так");
        }
        if (!now) {
            JsonObject view = new JsonObject();
            view.addProperty("holderName", holder);
            addDocument(client, "CARD_ISSUE", product.get("name").getAsString(), "processed", "Принято банком", view);
            call.message = "Заявление на выпуск карты «" + product.get("name").getAsString() + "» принято";
            return null;
        }
        double fee = product.has("issueFee") ? product.get("issueFee").getAsDouble() : 0;
        if (account.get("balance").getAsDouble() < fee) {
            throw new BankError(Bank.SERVER_MESSAGE, "Недостаточно средств на счёте для платы за выпуск карты");
        }
        JsonObject card = newCard(product, account, holder);
        client.cards.add(card);
        if (fee > 0) {
            account.addProperty("balance", account.get("balance").getAsDouble() - fee);
            JsonObject operation = new JsonObject();
            operation.addProperty("id", ++lastOperationId);
            operation.addProperty("daysAgo", 0);
            operation.addProperty("description", "Плата за выпуск карты «" + product.get("name").getAsString() + "»");
            operation.addProperty("amount", -fee);
            if (!account.has("operations")) {
                account.add("operations", new JsonArray());
            }
            account.getAsJsonArray("operations").add(operation);
        }
        JsonObject view = new JsonObject();
        view.add("linkToAccount", account.get("number"));
        view.addProperty("amount", fee);
        view.addProperty("commissionAmount", 0);
        view.addProperty("totalAmount", fee);
        view.add("accountDebitNumber", account.get("number"));
        view.addProperty("canRevoke", false);
        addDocument(client, "VCARD_ISSUE", card.get("name").getAsString(), "successes", "Исполнено", view);
        call.message = "Карта «" + card.get("name").getAsString() + "» выпущена";
        return null;
    }

    /** A working card of the product on the account, with a new number and three years to run. */
    private synchronized JsonObject newCard(JsonObject product, JsonObject account, String holder) {
        long id = 200;
        for (Bank.Client client : bank.clients.values()) {
            for (JsonElement element : client.cards) {
                id = Math.max(id, element.getAsJsonObject().get("id").getAsLong());
            }
        }
        String type = product.get("type").getAsString();
        String last4 = String.format("%04d", RANDOM.nextInt(10000));
        JsonObject card = new JsonObject();
        card.addProperty("id", id + 1);
        card.add("name", product.get("name"));
        card.addProperty("number", ("VISA".equals(type) ? "400000" : "220000") + "******" + last4);
        card.addProperty("last4Pan", last4);
        card.addProperty("expiryDate", YearMonth.now().plusYears(3).atEndOfMonth().format(DATE));
        card.addProperty("type", type);
        card.addProperty("status", "WORK");
        card.add("accountId", account.get("id"));
        card.addProperty("holderName", holder);
        card.addProperty("virtual", flag(product, "virtual"));
        card.addProperty("digitalCard", flag(product, "digitalCard"));
        card.addProperty("canAddToAndroidPay", true);
        card.add("lockStates", new JsonArray());
        return card;
    }

    private synchronized void addDocument(Bank.Client client, String kind, String cardName, String state,
                                          String stateName, JsonObject view) {
        if (client.documents == null) {
            client.documents = new JsonArray();
        }
        String today = LocalDate.now().format(DATE);
        JsonObject docState = new JsonObject();
        docState.addProperty("code", state);
        docState.addProperty("name", stateName);
        docState.addProperty("dateS", today);
        JsonObject document = new JsonObject();
        long id = bank.nextDocId();
        document.addProperty("id", id);
        document.addProperty("kind", kind);
        document.addProperty("number", String.valueOf(id));
        document.addProperty("date", today);
        document.addProperty("fromBank", false);
        document.addProperty("subject", "VCARD_ISSUE".equals(kind) ? "Выпуск виртуальной карты" : "Выпуск карты");
        document.addProperty("cardName", cardName);
        document.add("state", docState);
        document.add("view", view);
        client.documents.add(document);
    }

    /** json/deleteMPICard: the linked card cardId of another bank is removed from the client's cards. */
    private JsonElement deleteLinkedCard(Call call) throws BankError {
        checkBank(call);
        JsonArray cards = call.session.client.b2pCards;
        for (int i = 0; cards != null && i < cards.size(); i++) {
            if (cards.get(i).getAsJsonObject().get("id").getAsString().equals(call.get("cardId"))) {
                cards.remove(i);
                return null;
            }
        }
        throw new BankError(Bank.SERVER_MESSAGE, "Карта не найдена");
    }

    /**
     * The opaque payment card data of the client's working card (product "CD_" and its id) that
     * may go to a wallet: its number token and expiry for this wallet, sealed for the wallet's
     * provider, never the card's number itself.
     */
    private JsonObject opc(Call call, String wallet) throws BankError {
        JsonObject card = null;
        for (JsonElement element : call.session.client.cards) {
            if (("CD_" + element.getAsJsonObject().get("id").getAsString()).equals(call.get("product"))) {
                card = element.getAsJsonObject();
            }
        }
        if (card == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Карта не найдена");
        }
        if (!"WORK".equals(card.get("status").getAsString()) || !flag(card, "canAddToAndroidPay")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Эту карту нельзя добавить в кошелёк");
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("wallet", wallet);
        payload.add("last4", card.get("last4Pan"));
        payload.add("expiry", card.get("expiryDate"));
        payload.addProperty("nonce", new java.math.BigInteger(64, RANDOM).toString(16));
        JsonObject result = new JsonObject();
        // Only the Base64 text of plain JSON (wallet, last four digits, expiry, random nonce) goes
        // out here, so anyone can decode it; Google Pay and Samsung Pay push provisioning take
        // opaque card data that is encrypted for the wallet side, and this stub does no such
        // encryption.
        result.addProperty("opc", Base64.getEncoder().encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)));
        return result;
    }

    /** json/getSamsungOpc: the same for the Samsung wallet walletId on deviceId, with its card type. */
    private JsonElement samsungOpc(Call call) throws BankError {
        if (!call.has("walletId") || !call.has("deviceId")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Кошелёк Samsung Pay не найден");
        }
        JsonObject result = opc(call, "SAMSUNG:" + call.get("walletId") + ":" + call.get("deviceId"));
        result.addProperty("cardType", "PAYMENT");
        return result;
    }

    /**
     * The bank's card page, opened with the session it is for: GET shows the form, POST with the
     * card's number (pan) and expiry (MM/YY) links the card and sends the page to the bank's
     * return address; a wrong card shows the form again with what is wrong.
     */
    private void mpiPage(HttpExchange exchange) throws IOException {
        Map<String, String> query = pairs(exchange.getRequestURI().getRawQuery());
        Bank.Session session = bank.sessionOfUuid(query.getOrDefault("session", ""));
        if (session == null) {
            send(exchange, 403, page("Сеанс завершён. Войдите в приложение заново.", null));
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 200, page(null, exchange.getRequestURI().toString()));
            return;
        }
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        Map<String, String> form = pairs(new String(body, StandardCharsets.UTF_8));
        String pan = form.getOrDefault("pan", "").replaceAll("\\s", "");
        String expiry = form.getOrDefault("expiry", "");
        String wrong = null;
        if (!pan.matches("\\d{16,19}") || !luhn(pan)) {
            wrong = "Неверный номер карты";
        } else if (!expiry.matches("(0[1-9]|1[0-2])/\\d{2}")
                || YearMonth.of(2000 + Integer.parseInt(expiry.substring(3)), Integer.parseInt(expiry.substring(0, 2))).isBefore(YearMonth.now())) {
            wrong = "Неверный срок действия карты";
        }
        if (wrong != null) {
            send(exchange, 200, page(wrong, exchange.getRequestURI().toString()));
            return;
        }
        JsonObject card = linkCard(session.client, pan);
        JsonObject mpi = bank.bankInfo.getAsJsonObject("settings").getAsJsonObject("mpiSettings");
        exchange.getResponseHeaders().set("Location", mpi.get("returnUrl").getAsString() + "?card=" + card.get("id").getAsString());
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private synchronized JsonObject linkCard(Bank.Client client, String pan) {
        if (client.b2pCards == null) {
            client.b2pCards = new JsonArray();
        }
        long id = 800;
        for (Bank.Client other : bank.clients.values()) {
            for (int i = 0; other.b2pCards != null && i < other.b2pCards.size(); i++) {
                id = Math.max(id, other.b2pCards.get(i).getAsJsonObject().get("id").getAsLong());
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", id + 1);
        card.add("name", catalogue.get("mpiCardName"));
        card.addProperty("number", pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4));
        card.addProperty("type", pan.startsWith("4") ? "VISA" : pan.startsWith("5") ? "MASTERCARD" : pan.startsWith("2") ? "MIR" : "DEFAULT");
        card.addProperty("hidden", false);
        client.b2pCards.add(card);
        return card;
    }

    private static String page(String message, String action) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Добавление карты</title></head><body>");
        if (message != null) {
            html.append("<p class=\"error\">").append(message).append("</p>");
        }
        if (action != null) {
            html.append("<form method=\"post\" action=\"").append(action.replace("&", "&amp;").replace("\"", "&quot;")).append("\">")
                    .append("<input name=\"pan\" inputmode=\"numeric\" placeholder=\"Номер карты\">")
                    .append("<input name=\"expiry\" placeholder=\"ММ/ГГ\">")
                    .append("<button type=\"submit\">Добавить карту</button></form>");
        }
        return html.append("</body></html>").toString();
    }

    private static void send(HttpExchange exchange, int status, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> pairs(String text) {
        Map<String, String> result = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private void checkBank(Call call) throws BankError {
        if (call.has("bankId") && !call.get("bankId").equals(bank.bankInfo.get("id").getAsString())) {
            throw new BankError(Bank.SERVER_MESSAGE, "Банк не найден");
        }
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    private static boolean flag(JsonObject object, String name) {
        return object.has(name) && object.get(name).getAsBoolean();
    }

    /** cardorders.json from the class path beside this class, or else from stubs/bankserver/ under the working directory. */
    private static JsonObject load() {
        try {
            InputStream in = CardOrders.class.getResourceAsStream("cardorders.json");
            if (in == null) {
                in = new FileInputStream("stubs/bankserver/cardorders.json");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

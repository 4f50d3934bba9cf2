// Bank server stand-in: the actions the app's main page calls after login (products with their
// balances, payment categories, offers, banners, stories), answered from the bank's state.
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * Products are the client's accounts of clients.json with their cards, in the shape the app's
 * ProductsInfo reads; the lists are the bank's (categories, offers, banners, stories), empty where
 * clients.json gives none.
 */
class MainPage {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private static final Map<String, String[]> CURRENCIES = new LinkedHashMap<>();

    static {
        CURRENCIES.put("RUB", new String[]{"643", "₽", "Российский рубль"});
        CURRENCIES.put("USD", new String[]{"840", "$", "Доллар США"});
        CURRENCIES.put("EUR", new String[]{"978", "€", "Евро"});
    }

    private final Bank bank;

    MainPage(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        server.on("json/getMyFinancesPage", true, this::finances);
        server.on("json/getRegionsAndCategories", true, call -> list("categories", bankList(call, "paymentCategories")));
        server.on("json/getFirstOffers", true, call -> {
            checkBank(call);
            return list("freeDocs", Documents.offers(call.session.client));
        });
        server.on("json/bannerList", true, call -> list("banners", bankList(call, "banners")));
        server.on("json/getStories", true, call -> list("stories", bankList(call, "stories")));
        server.on("json/haveUnreadNotifications", true, this::haveUnread);
        server.on("json/statement", true, this::statement);
    }

    /**
     * json/statement: the operations of the client's account accountId (or of its card cardInfo)
     * dated from..to (dd.MM.yyyy, both included), newest first, each in the account's currency.
     */
    private JsonElement statement(Call call) throws BankError {
        JsonObject account = null;
        for (JsonElement element : call.session.client.accounts) {
            if (element.getAsJsonObject().get("id").getAsString().equals(call.get("accountId"))) {
                account = element.getAsJsonObject();
            }
        }
        if (account == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Счёт не найден");
        }
        LocalDate from;
        LocalDate to;
        try {
            from = call.has("from") ? LocalDate.parse(call.get("from"), DATE) : LocalDate.MIN;
            to = call.has("to") ? LocalDate.parse(call.get("to"), DATE) : LocalDate.MAX;
        } catch (DateTimeParseException e) {
            throw new BankError(Bank.SERVER_MESSAGE, "Неверный период выписки");
        }
        // Seed operations are dated daysAgo days before today; a card's (cardInfo, its number) are
        // those made with it (cardId).
        String cardId = null;
        for (JsonElement element : call.has("cardInfo") ? call.session.client.cards : new JsonArray()) {
            if (element.getAsJsonObject().get("number").getAsString().equals(call.get("cardInfo"))) {
                cardId = element.getAsJsonObject().get("id").getAsString();
            }
        }
        if (call.has("cardInfo") && cardId == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Карта не найдена");
        }
        List<JsonObject> operations = new ArrayList<>();
        JsonArray seed = account.has("operations") ? account.getAsJsonArray("operations") : new JsonArray();
        for (JsonElement element : seed) {
            JsonObject operation = element.getAsJsonObject().deepCopy();
            JsonElement madeWith = operation.remove("cardId");
            if (cardId == null || madeWith != null && madeWith.getAsString().equals(cardId)) {
                operations.add(operation);
            }
        }
        operations.sort(Comparator.comparingLong(operation -> operation.get("daysAgo").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject operation : operations) {
            LocalDate date = LocalDate.now().minusDays(operation.remove("daysAgo").getAsLong());
            if (!date.isBefore(from) && !date.isAfter(to)) {
                operation.addProperty("date", date.format(DATE));
                operation.add("currency", currency(account.get("currency").getAsString()));
                list.add(operation);
            }
        }
        JsonObject result = new JsonObject();
        result.add("holds", new JsonArray());
        result.add("operations", list);
        return result;
    }

    /**
     * json/haveUnreadNotifications: whether any of the client's messages or of the bank's
     * documents to the client is not read yet.
     */
    private JsonElement haveUnread(Call call) throws BankError {
        checkBank(call);
        boolean unread = Notifications.unread(call.session.client) || Documents.unread(call.session.client);
        JsonObject result = new JsonObject();
        result.addProperty("haveUnread", unread);
        return result;
    }

    /**
     * json/getMyFinancesPage: the accounts (type ALL or ACCOUNTS) of the asked bank with their cards,
     * and the total of the balances per currency.
     */
    private JsonElement finances(Call call) throws BankError {
        checkBank(call);
        String type = call.has("type") ? call.get("type") : "ALL";
        Bank.Client client = call.session.client;
        JsonArray accounts = new JsonArray();
        Map<String, Double> totals = new LinkedHashMap<>();
        if (type.equals("ALL") || type.equals("ACCOUNTS")) {
            for (JsonElement element : client.accounts) {
                JsonObject source = element.getAsJsonObject();
                accounts.add(account(source, client.cards));
                if (!isHidden(source)) {
                    String code = source.get("currency").getAsString();
                    totals.merge(code, source.get("balance").getAsDouble(), Double::sum);
                }
            }
        }
        JsonArray loans = new JsonArray();
        if ((type.equals("ALL") || type.equals("LOANS")) && client.loans != null) {
            for (JsonElement element : client.loans) {
                loans.add(loan(element.getAsJsonObject()));
            }
        }
        boolean withDeposits = type.equals("ALL") || type.equals("DEPOSITS");
        JsonArray totalsArray = new JsonArray();
        totalsArray.add(totals("ACCOUNTS", totals));
        if (withDeposits) {
            totalsArray.add(Deposits.totals(client));
        }

        JsonObject result = new JsonObject();
        result.add("accounts", accounts);
        result.add("loans", loans);
        result.add("deposits", withDeposits ? Deposits.list(bank, client) : new JsonArray());
        result.add("b2pCards", client.b2pCards == null ? new JsonArray() : client.b2pCards);
        result.add("totals", totalsArray);
        result.add("bonusTotals", Loyalty.totals(client));
        return result;
    }

    private static JsonObject totals(String type, Map<String, Double> totals) {
        JsonArray totalsList = new JsonArray();
        for (Map.Entry<String, Double> total : totals.entrySet()) {
            JsonObject amount = new JsonObject();
            amount.addProperty("amount", total.getValue());
            amount.add("currency", currency(total.getKey()));
            totalsList.add(amount);
        }
        JsonObject result = new JsonObject();
        result.addProperty("type", type);
        result.add("totalsList", totalsList);
        return result;
    }

    private static boolean isHidden(JsonObject product) {
        return product.has("hidden") && product.get("hidden").getAsBoolean();
    }

    /**
     * A loan of clients.json as the app's Loan reads it; its next payment is due nextPaymentInDays
     * days from today; it is repaid to its own number in this bank.
     */
    private JsonObject loan(JsonObject source) {
        JsonObject loan = source.deepCopy();
        String code = loan.remove("currency").getAsString();
        loan.add("currency", currency(code));
        JsonObject next = new JsonObject();
        next.addProperty("date", LocalDate.now().plusDays(loan.remove("nextPaymentInDays").getAsLong()).format(DATE));
        next.add("amount", loan.get("paymentAmount"));
        loan.add("nextPayment", next);
        JsonObject debt = new JsonObject();
        debt.add("amount", loan.remove("debt"));
        loan.add("outstandingDebt", debt);
        JsonObject recipient = new JsonObject();
        recipient.add("bankId", bank.bankInfo.get("id"));
        recipient.add("number", loan.get("number"));
        loan.add("recipient", recipient);
        return loan;
    }

    private JsonObject account(JsonObject source, JsonArray cards) {
        JsonObject account = new JsonObject();
        long id = source.get("id").getAsLong();
        account.addProperty("id", id);
        account.addProperty("bankId", bank.bankInfo.get("id").getAsLong());
        for (String field : new String[]{"name", "number", "balance", "openDate", "hidden"}) {
            account.add(field, source.get(field));
        }
        account.add("currency", currency(source.get("currency").getAsString()));
        JsonObject permissions = new JsonObject();
        permissions.addProperty("canDoStatement", true);
        permissions.addProperty("canPay", true);
        account.add("permissions", permissions);
        // The bank closes any account of the client by an application (Deposits.java).
        account.addProperty("closeEnabled", true);
        JsonArray linked = new JsonArray();
        for (JsonElement element : cards) {
            JsonObject card = element.getAsJsonObject();
            if (card.get("accountId").getAsLong() == id) {
                JsonObject copy = card.deepCopy();
                copy.add("currency", account.get("currency"));
                copy.add("totalSum", source.get("balance"));
                linked.add(copy);
            }
        }
        JsonObject limit = new JsonObject();
        limit.add("cards", linked);
        JsonArray limits = new JsonArray();
        limits.add(limit);
        account.add("limits", limits);
        return account;
    }

    static JsonObject currency(String code) {
        String[] known = CURRENCIES.getOrDefault(code, new String[]{code, code, code});
        JsonObject currency = new JsonObject();
        currency.addProperty("code", known[0]);
        currency.addProperty("displayCode", code);
        currency.addProperty("symbol", known[1]);
        currency.addProperty("name", known[2]);
        return currency;
    }

    /**
     * The bank's own list under this name in clients.json, for the bankId asked (if any).
     */
    private JsonArray bankList(Call call, String name) throws BankError {
        checkBank(call);
        JsonElement list = bank.bankInfo.get(name);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    private void checkBank(Call call) throws BankError {
        if (call.has("bankId") && !call.get("bankId").equals(bank.bankInfo.get("id").getAsString())) {
            throw new BankError(Bank.SERVER_MESSAGE, "Банк не найден");
        }
    }

    private static JsonObject list(String name, JsonArray items) {
        JsonObject result = new JsonObject();
        result.add(name, items == null ? new JsonArray() : items);
        return result;
    }
}

// Bank server stand-in: the client's finances list (hiding and renaming products), the operation
// history of all products (PFM tape, categories, revoking a payment), the search of templates and
// services, and the main page's notices (documents to sign, credit application, unpaid charges).
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * Operations are those of clients.json under each account's "operations" (dated daysAgo days
 * before today), each with its PFM category code and state code; the categories and services are
 * the bank's catalogues of clients.json. A payment in the state "processed" can still be revoked:
 * revoking it sets its state to "failed", keeps the revoke's date and reason and returns its sum to
 * the account.
 */
class Finances {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final String REVOCABLE = "processed";

    private final Bank bank;
    private final Payments payments;

    Finances(Bank bank, Payments payments) {
        this.bank = bank;
        this.payments = payments;
    }

    void register(BankServer server) {
        server.on("json/changeProductVisibility", true, this::changeVisibility);
        server.on("json/renameProduct", true, this::rename);
        server.on("json/pfmTape", true, this::tape);
        server.on("json/getPfmCategories", true, call -> list("categories", categories()));
        server.on("json/changePfmCategory", true, this::changeCategory);
        server.on("json/paymentStates", true, this::paymentStates);
        server.on("json/revokeForm", true, this::revokeForm);
        server.on("json/revoke", true, this::revoke);
        server.on("json/searchTemplatesAndServices", true, this::search);
        server.on("json/getDocsToSign", true, call -> list("documents", call.session.client.docsToSign));
        server.on("json/creditApplicationOnMain", true, call -> call.session.client.creditApplicationOnMain);
    }

    /**
     * json/changeProductVisibility: productId (AC_, CD_, LN_ or DP_ and the id), hidden.
     */
    private JsonElement changeVisibility(Call call) throws BankError {
        JsonObject product = product(call);
        product.addProperty("hidden", Boolean.parseBoolean(call.get("hidden")));
        return null;
    }

    /**
     * json/renameProduct: productId and the new name, which may not be empty.
     */
    private JsonElement rename(Call call) throws BankError {
        JsonObject product = product(call);
        String name = call.get("name").trim();
        if (name.isEmpty()) {
            throw new BankError(Bank.SERVER_MESSAGE, "Введите название продукта");
        }
        product.addProperty(product.has("productName") ? "productName" : "name", name);
        return null;
    }

    private JsonObject product(Call call) throws BankError {
        String productId = call.get("productId");
        int split = productId.indexOf('_');
        Bank.Client client = call.session.client;
        JsonArray products = null;
        switch (split < 0 ? "" : productId.substring(0, split)) {
            case "AC":
                products = client.accounts;
                break;
            case "CD":
                products = client.cards;
                break;
            case "LN":
                products = client.loans;
                break;
            case "DP":
                products = client.deposits;
                break;
        }
        JsonObject product = find(products, "id", productId.substring(split + 1));
        if (product == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Продукт не найден");
        }
        return product;
    }

    /**
     * json/pfmTape: the operations of all the client's accounts dated from..to (dd.MM.yyyy, both
     * included, when given), of the category categoryCode when given, newest first; at most count.
     */
    private JsonElement tape(Call call) throws BankError {
        LocalDate from;
        LocalDate to;
        try {
            from = call.has("from") ? LocalDate.parse(call.get("from"), DATE) : LocalDate.MIN;
            to = call.has("to") ? LocalDate.parse(call.get("to"), DATE) : LocalDate.MAX;
        } catch (DateTimeParseException e) {
            throw new BankError(Bank.SERVER_MESSAGE, "Неверный период");
        }
        int count = call.has("count") ? Integer.parseInt(call.get("count")) : Integer.MAX_VALUE;
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonElement element : call.session.client.accounts) {
            JsonObject account = element.getAsJsonObject();
            JsonArray operations = account.has("operations") ? account.getAsJsonArray("operations") : new JsonArray();
            for (JsonElement operation : operations) {
                LocalDate date = date(operation.getAsJsonObject());
                boolean ofCategory = !call.has("categoryCode")
                        || call.get("categoryCode").equals(string(operation.getAsJsonObject(), "category"));
                if (!date.isBefore(from) && !date.isAfter(to) && ofCategory) {
                    found.add(new JsonObject[]{account, operation.getAsJsonObject()});
                }
            }
        }
        found.sort(Comparator.comparingLong(pair -> pair[1].get("daysAgo").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject[] pair : found.subList(0, Math.min(count, found.size()))) {
            list.add(pfmOperation(pair[0], pair[1]));
        }
        return list("pfmOperations", list);
    }

    /**
     * An operation as the app's PfmOperation reads it.
     */
    private JsonObject pfmOperation(JsonObject account, JsonObject operation) {
        JsonObject result = new JsonObject();
        result.add("pfmOperationId", operation.get("id"));
        result.add("name", operation.get("description"));
        result.addProperty("date", date(operation).format(DATE));
        result.add("amount", operation.get("amount"));
        result.add("currency", MainPage.currency(account.get("currency").getAsString()));
        result.add("state", state(operation));
        result.add("category", find(categories(), "code", string(operation, "category")));
        for (String field : new String[]{"serviceId", "orderFormType", "templateId"}) {
            if (operation.has(field)) {
                result.add(field, operation.get(field));
            }
        }
        return result;
    }

    private static JsonObject state(JsonObject operation) {
        String code = operation.has("state") ? operation.get("state").getAsString() : "successes";
        JsonObject state = new JsonObject();
        state.addProperty("code", code);
        state.addProperty("name", code.equals(REVOCABLE) ? "В обработке"
                : code.equals("failed") ? "Отозван" : "Исполнен");
        return state;
    }

    /**
     * json/changePfmCategory: pfmOperationId and the code of a category of the bank.
     */
    private JsonElement changeCategory(Call call) throws BankError {
        JsonObject operation = operation(call.session.client, call.get("pfmOperationId"));
        if (find(categories(), "code", call.get("categoryCode")) == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Категория не найдена");
        }
        operation.addProperty("category", call.get("categoryCode"));
        return null;
    }

    /**
     * json/paymentStates: whether the operation pfmOperationId can still be revoked, and its
     * revoke's info once it was revoked.
     */
    private JsonElement paymentStates(Call call) throws BankError {
        JsonObject operation = operation(call.session.client, call.get("pfmOperationId"));
        JsonObject result = new JsonObject();
        result.addProperty("canRevoke", revocable(operation));
        if (operation.has("revokeInfo")) {
            result.add("revokeInfo", operation.get("revokeInfo"));
        }
        result.add("state", state(operation));
        return result;
    }

    /**
     * json/revokeForm: id and type OPERATION of a payment that can still be revoked.
     */
    private JsonElement revokeForm(Call call) throws BankError {
        JsonObject operation = revocableOperation(call);
        JsonObject account = accountOf(call.session.client, operation);
        JsonObject result = new JsonObject();
        result.addProperty("topInfoBlock", String.format(Locale.forLanguageTag("ru"),
                "Платёж «%s» на сумму %,.2f %s будет отозван, деньги вернутся на счёт %s.",
                operation.get("description").getAsString(), -operation.get("amount").getAsDouble(),
                MainPage.currency(account.get("currency").getAsString()).get("symbol").getAsString(),
                account.get("number").getAsString()));
        result.addProperty("showReason", true);
        result.addProperty("reasonRequired", true);
        return result;
    }

    /**
     * json/revoke: id, type OPERATION and the reason; the payment's sum returns to its account.
     */
    private JsonElement revoke(Call call) throws BankError {
        JsonObject operation = revocableOperation(call);
        if (call.get("reason").trim().isEmpty()) {
            throw new BankError(Bank.SERVER_MESSAGE, "Укажите причину отзыва");
        }
        JsonObject account = accountOf(call.session.client, operation);
        account.addProperty("balance", account.get("balance").getAsDouble() - operation.get("amount").getAsDouble());
        operation.addProperty("state", "failed");
        JsonObject info = new JsonObject();
        info.addProperty("status", "Отозван");
        info.addProperty("date", LocalDate.now().format(DATE));
        info.addProperty("reason", call.get("reason").trim());
        operation.add("revokeInfo", info);
        return null;
    }

    private JsonObject revocableOperation(Call call) throws BankError {
        if (!"OPERATION".equals(call.get("type"))) {
            throw new BankError(Bank.SERVER_MESSAGE, "Документ не найден");
        }
        JsonObject operation = operation(call.session.client, call.get("id"));
        if (!revocable(operation)) {
            throw new BankError(Bank.SERVER_MESSAGE, operation.has("revokeInfo")
                    ? "Платёж уже отозван" : "Этот платёж отозвать нельзя");
        }
        return operation;
    }

    private static boolean revocable(JsonObject operation) {
        return operation.get("amount").getAsDouble() < 0 && REVOCABLE.equals(string(operation, "state"));
    }

    /**
     * json/searchTemplatesAndServices: the client's templates and the bank's services whose names
     * hold the text (search, or searchString), in any case.
     */
    private JsonElement search(Call call) throws BankError {
        String text = (call.has("search") ? call.get("search") : call.get("searchString")).trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty()) {
            throw new BankError(Bank.SERVER_MESSAGE, "Введите текст для поиска");
        }
        JsonObject result = new JsonObject();
        result.add("templates", named(call.session.client.templates, text));
        result.add("services", named(payments.services(), text));
        return result;
    }

    private static JsonArray named(JsonArray items, String text) {
        JsonArray found = new JsonArray();
        for (int i = 0; items != null && i < items.size(); i++) {
            String name = string(items.get(i).getAsJsonObject(), "name");
            if (name != null && name.toLowerCase(Locale.ROOT).contains(text)) {
                found.add(items.get(i));
            }
        }
        return found;
    }

    private JsonArray categories() {
        JsonElement categories = bank.bankInfo.get("pfmCategories");
        return categories == null ? new JsonArray() : categories.getAsJsonArray();
    }

    private static JsonObject operation(Bank.Client client, String id) throws BankError {
        for (JsonElement account : client.accounts) {
            JsonObject operation = find(account.getAsJsonObject().getAsJsonArray("operations"), "id", id);
            if (operation != null) {
                return operation;
            }
        }
        throw new BankError(Bank.SERVER_MESSAGE, "Операция не найдена");
    }

    private static JsonObject accountOf(Bank.Client client, JsonObject operation) {
        for (JsonElement account : client.accounts) {
            JsonArray operations = account.getAsJsonObject().getAsJsonArray("operations");
            if (operations != null && operations.contains(operation)) {
                return account.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no account holds " + operation);
    }

    private static LocalDate date(JsonObject operation) {
        return LocalDate.now().minusDays(operation.get("daysAgo").getAsLong());
    }

    /**
     * The object of the array whose field reads as the given text, or null.
     */
    static JsonObject find(JsonArray array, String field, String value) {
        for (int i = 0; array != null && value != null && i < array.size(); i++) {
            JsonObject item = array.get(i).getAsJsonObject();
            if (value.equals(string(item, field))) {
                return item;
            }
        }
        return null;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject list(String name, JsonArray items) {
        JsonObject result = new JsonObject();
        result.add(name, items == null ? new JsonArray() : items);
        return result;
    }
}

// Bank server stand-in: the card loyalty programme: the programme's information pages, its bonus
// categories with the client's active and changed ones, activating a category, the bonus
// operations, and the client's bonus balances for the finances page.
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * The programmes (loyalty.json) list their categories and information pages; the client's
 * loyalty of clients.json holds his programme, balances, operations and the codes of his active
 * category and of the one he changed it to. One category is active at a time: the first one chosen
 * is active at once, another chosen then replaces it from the first day of next month, and no more
 * change is taken until then.
 */
class Loyalty {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private final Bank bank;
    private final JsonObject programmes;

    Loyalty(Bank bank) {
        this.bank = bank;
        this.programmes = load().getAsJsonObject("programmes");
    }

    void register(BankServer server) {
        server.on("json/loyaltyInfo", true, this::info);
        server.on("json/getLoyaltyCategories", true, call -> categories(member(call)));
        server.on("json/activateLoyaltyCategory", true, this::activate);
        server.on("json/getBonusOperations", true, this::operations);
    }

    /**
     * The client's bonus balances as the finances page's bonusTotals: one per programme.
     */
    static JsonArray totals(Bank.Client client) {
        JsonArray totals = new JsonArray();
        if (client.loyalty != null) {
            JsonObject total = new JsonObject();
            for (String field : new String[]{"loyaltyId", "amount", "availableAmount"}) {
                total.add(field, client.loyalty.get(field));
            }
            totals.add(total);
        }
        return totals;
    }

    /**
     * json/loyaltyInfo: loyaltyId; the programme's information pages.
     */
    private JsonElement info(Call call) throws BankError {
        JsonObject result = new JsonObject();
        result.add("links", programme(call.get("loyaltyId")).get("links"));
        return result;
    }

    /**
     * json/activateLoyaltyCategory: loyaltyId, cardId, categoryCode; answers the categories as
     * they are now.
     */
    private JsonElement activate(Call call) throws BankError {
        JsonObject loyalty = member(call);
        String code = call.get("categoryCode");
        if (Bank.find(programme(call.get("loyaltyId")).getAsJsonArray("categories"), "code", code) == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Категория не найдена");
        }
        JsonArray active = loyalty.getAsJsonArray("activeCategories");
        JsonArray changed = loyalty.getAsJsonArray("changedCategories");
        if (contains(active, code) || contains(changed, code)) {
            throw new BankError(Bank.SERVER_MESSAGE, "Эта категория уже выбрана");
        }
        if (changed.size() > 0) {
            throw new BankError(Bank.SERVER_MESSAGE, "Категорию можно сменить только один раз в месяц");
        }
        (active.size() == 0 ? active : changed).add(code);
        return categories(loyalty);
    }

    /**
     * json/getBonusOperations: loyaltyId; the programme's accruals and write-offs, newest first,
     * as a statement.
     */
    private JsonElement operations(Call call) throws BankError {
        JsonObject loyalty = member(call);
        JsonArray seed = loyalty.getAsJsonArray("operations");
        JsonArray list = new JsonArray();
        for (int i = seed.size() - 1; i >= 0; i--) {
            JsonObject operation = seed.get(i).getAsJsonObject().deepCopy();
            long daysAgo = operation.remove("daysAgo").getAsLong();
            operation.addProperty("date", LocalDate.now().minusDays(daysAgo).format(DATE));
            operation.add("currency", MainPage.currency("RUB"));
            list.add(operation);
        }
        JsonObject result = new JsonObject();
        result.add("holds", new JsonArray());
        result.add("operations", list);
        return result;
    }

    /**
     * The categories of the client's programme: the active one (since the first day of this
     * month), the one it changes to (from the first day of next month) and those to choose from.
     */
    private JsonObject categories(JsonObject loyalty) {
        JsonArray all = programmes.getAsJsonObject(loyalty.get("loyaltyId").getAsString()).getAsJsonArray("categories");
        JsonArray active = loyalty.getAsJsonArray("activeCategories");
        JsonArray changed = loyalty.getAsJsonArray("changedCategories");
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        JsonObject result = new JsonObject();
        result.add("activeCategories", dated(all, active, month));
        result.add("changedCategories", dated(all, changed, month.plusMonths(1)));
        JsonArray forChoose = new JsonArray();
        for (JsonElement category : all) {
            String code = category.getAsJsonObject().get("code").getAsString();
            if (!contains(active, code) && !contains(changed, code)) {
                forChoose.add(category.deepCopy());
            }
        }
        result.add("forChooseCategories", forChoose);
        return result;
    }

    /** The categories of these codes, starting on that date; null when there are none. */
    private static JsonArray dated(JsonArray all, JsonArray codes, LocalDate start) {
        if (codes.size() == 0) {
            return null;
        }
        JsonArray result = new JsonArray();
        for (JsonElement code : codes) {
            JsonObject category = Bank.find(all, "code", code.getAsString()).deepCopy();
            category.addProperty("startDate", start.format(DATE));
            result.add(category);
        }
        return result;
    }

    /** The loyalty of the session's client in the programme asked (loyaltyId). */
    private JsonObject member(Call call) throws BankError {
        JsonObject loyalty = call.session.client.loyalty;
        if (loyalty == null || !loyalty.get("loyaltyId").getAsString().equals(call.get("loyaltyId"))) {
            throw new BankError(Bank.SERVER_MESSAGE, "Вы не участвуете в этой программе лояльности");
        }
        return loyalty;
    }

    private JsonObject programme(String loyaltyId) throws BankError {
        JsonObject programme = programmes.getAsJsonObject(loyaltyId);
        if (programme == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Программа лояльности не найдена");
        }
        return programme;
    }

    private static boolean contains(JsonArray codes, String code) {
        for (JsonElement element : codes) {
            if (element.getAsString().equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** loyalty.json from the class path beside this class, or else from stubs/bankserver/. */
    private static JsonObject load() {
        try {
            InputStream in = Loyalty.class.getResourceAsStream("loyalty.json");
            if (in == null) {
                in = new FileInputStream("stubs/bankserver/loyalty.json");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

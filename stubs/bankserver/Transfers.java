// Bank server stand-in: transfers between the client's own accounts (with currency exchange at
// the bank's rates), by requisites, card to card, by phone inside the bank and abroad, with the
// bank's catalogues (rates, banks by BIC and SWIFT, countries) from catalogues.json.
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * A transfer writes the sum off the client's account (refusing a sum above the balance) and, when
 * the payee is a client of this bank, credits the payee's account, each with an operation in its
 * statement. A transfer to anyone but the client himself is confirmed with a code from an SMS; an
 * exchange of currencies is confirmed at the rate the bank shows.
 */
class Transfers {

    private static final String RUB = "RUB";
    /**
     * ErrorHandler.COURSES_CHANGED: the rate and the sum to be credited, to be agreed to.
     */
    private static final int COURSES_CHANGED = 4;

    private static JsonObject catalogues;

    private final Bank bank;
    /**
     * The answers of the card transfers done, by the rnd the app sends with each try of one.
     */
    private final Map<String, JsonObject> cardTransfers = new HashMap<>();

    Transfers(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        server.on("json/transferInner", true, this::inner);
        server.on("json/transferOther", true, this::other);
        server.on("json/cardToCardTransfer", true, this::cardToCard);
        server.on("json/findUserByPhone", true, this::findUser);
        server.on("json/transferByPhone", true, this::byPhone);
        server.on("json/transferDp", true, this::dp);
        server.on("json/curTransfer", true, this::currencyTransfer);
        server.on("json/getCourses", true, this::courses);
        server.on("json/getBanksLikeString", true, call -> banks(call.get("input")));
        server.on("json/findBank", true, this::foreignBanks);
        server.on("json/findCountry", true, call -> countries(call.get("searchString")));
    }

    /**
     * json/transferInner: from and to are products of the client (AC_/CD_ ids); a sum between
     * currencies is credited at the bank's rate once the client agreed to it (sure).
     */
    private JsonElement inner(Call call) throws BankError {
        Bank.Client client = call.session.client;
        JsonObject from = bank.account(client, call.get("from"));
        JsonObject to = bank.account(client, call.get("to"));
        if (from == null || to == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Счёт не найден");
        }
        if (from == to) {
            throw new BankError(Bank.SERVER_MESSAGE, "Счета списания и зачисления совпадают");
        }
        BigDecimal amount = Bank.amount(call.get("amount"));
        checkBalance(from, amount);
        BigDecimal credited = exchange(call, amount, currency(from), currency(to));
        bank.writeOff(from, amount, "Перевод между своими счетами");
        bank.post(to, credited, "Перевод между своими счетами");
        return bank.done("Перевод между своими счетами исполнен");
    }

    /**
     * json/transferOther: by account number (toAccount, 20 digits) to a bank of the list (bic;
     * none for the section OTHER_ACC_OWN_BANK, which is this bank). An account of this bank must
     * exist and is credited.
     */
    private JsonElement other(Call call) throws BankError {
        JsonObject from = source(call);
        String number = call.get("toAccount");
        if (!number.matches("\\d{20}")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Неверный номер счёта получателя: нужно 20 цифр");
        }
        String ownBic = bank.bankInfo.get("bic").getAsString();
        String bic = "OTHER_ACC_OWN_BANK".equals(call.get("transferType")) ? ownBic : call.get("bic");
        JsonObject payeeBank = Bank.find(list("banks"), "bic", bic);
        if (payeeBank == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Банк с БИК " + bic + " не найден");
        }
        JsonObject to = null;
        if (bic.equals(ownBic)) {
            to = bank.accountByNumber(number);
            if (to == null) {
                throw new BankError(Bank.SERVER_MESSAGE, "Счёт " + number + " в банке не найден");
            }
        }
        BigDecimal amount = Bank.amount(call.get("amount"));
        checkBalance(from, amount);
        String payee = call.has("toName") ? call.get("toName") : call.session.client.name;
        bank.confirm(call, "перевод " + amount + " " + currency(from) + " на счёт " + number);
        bank.writeOff(from, amount, "Перевод по реквизитам: " + payee);
        if (to != null) {
            credit(to, amount, currency(from), "Перевод от " + call.session.client.name);
        }
        return bank.done("Перевод в " + payeeBank.get("name").getAsString() + " исполнен");
    }

    /**
     * json/cardToCardTransfer: from the client's card (from) to the card numbered toCard; a card of
     * this bank is credited (with inner=true the payee's surname must match its holder), another
     * bank's card gets the sum through the card system. Tries of one transfer share rnd.
     */
    private JsonElement cardToCard(Call call) throws BankError {
        JsonObject done = cardTransfers.get(call.get("rnd"));
        if (done != null) {
            return done;
        }
        Bank.Client client = call.session.client;
        String fromId = call.get("from");
        JsonObject from = fromId.startsWith("CD_") ? bank.account(client, fromId) : null;
        if (from == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Карта списания не найдена");
        }
        String pan = call.get("toCard");
        if (!pan.matches("\\d{16,19}") || !luhn(pan)) {
            throw new BankError(Bank.SERVER_MESSAGE, "Неверный номер карты получателя");
        }
        JsonObject card = null;
        Bank.Client payee = null;
        for (Bank.Client other : bank.clients.values()) {
            JsonObject found = Bank.find(other.cards, "pan", pan);
            if (found != null) {
                card = found;
                payee = other;
            }
        }
        boolean inner = Boolean.parseBoolean(call.get("inner"));
        if (inner && card == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Карта получателя в банке не найдена");
        }
        if (inner && !surname(payee).equalsIgnoreCase(call.get("payeeSurname").trim())) {
            throw new BankError(Bank.SERVER_MESSAGE, "Фамилия получателя не совпадает с владельцем карты");
        }
        JsonObject to = card == null ? null : bank.account(payee, "CD_" + card.get("id").getAsString());
        if (to == from) {
            throw new BankError(Bank.SERVER_MESSAGE, "Карты списания и зачисления совпадают");
        }
        BigDecimal amount = Bank.amount(call.get("amount"));
        checkBalance(from, amount);
        String masked = "•• " + pan.substring(pan.length() - 4);
        if (payee != client) {
            bank.confirm(call, "перевод " + amount + " " + currency(from) + " на карту " + masked);
        }
        bank.writeOff(from, amount, "Перевод на карту " + masked);
        if (to != null) {
            credit(to, amount, currency(from), "Перевод с карты " + client.name);
        }
        done = bank.done("Перевод на карту " + masked + " исполнен");
        cardTransfers.put(call.get("rnd"), done);
        return done;
    }

    /**
     * json/findUserByPhone: the name of the bank's client with this phone (the last ten digits
     * count), as it may be shown to a payer: first names and the initial of the surname.
     */
    private JsonElement findUser(Call call) throws BankError {
        Bank.Client payee = byPhone(call.get("phoneNumber"));
        String[] words = payee.name.split(" ");
        StringBuilder name = new StringBuilder();
        for (int i = 1; i < words.length; i++) {
            name.append(words[i]).append(' ');
        }
        JsonObject result = new JsonObject();
        result.addProperty("name", name.append(words[0].charAt(0)).append('.').toString());
        return result;
    }

    /**
     * json/transferByPhone: to the account the client with this phone chose for transfers by
     * phone, else to his first account, in roubles if there is one.
     */
    private JsonElement byPhone(Call call) throws BankError {
        JsonObject from = source(call);
        Bank.Client payee = byPhone(call.get("phoneNumber"));
        if (payee == call.session.client) {
            throw new BankError(Bank.SERVER_MESSAGE, "Перевод себе по номеру телефона невозможен");
        }
        JsonObject to = bank.account(payee, payee.phoneTransferAccount);
        for (int i = 0; payee.phoneTransferAccount == null && i < payee.accounts.size(); i++) {
            JsonObject account = payee.accounts.get(i).getAsJsonObject();
            if (to == null || RUB.equals(currency(account)) && !RUB.equals(currency(to))) {
                to = account;
            }
        }
        if (to == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "У получателя нет счёта для зачисления");
        }
        BigDecimal amount = Bank.amount(call.get("amount"));
        checkBalance(from, amount);
        bank.confirm(call, "перевод " + amount + " " + currency(from) + " по номеру телефона");
        bank.writeOff(from, amount, "Перевод по номеру телефона: " + payee.name);
        credit(to, amount, currency(from), "Перевод от " + call.session.client.name);
        return bank.done("Перевод по номеру телефона исполнен");
    }

    /**
     * json/transferDp: money for cash pick-up in a country of the list (country: its code).
     */
    private JsonElement dp(Call call) throws BankError {
        JsonObject from = source(call);
        JsonObject country = Bank.find(list("countries"), "code", call.get("country"));
        if (country == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Выберите страну получения перевода");
        }
        BigDecimal amount = Bank.amount(call.get("amount"));
        checkBalance(from, amount);
        bank.confirm(call, "перевод " + amount + " " + currency(from) + " в " + country.get("name").getAsString());
        bank.writeOff(from, amount, "Перевод в " + country.get("name").getAsString() + ": " + call.get("payeeName"));
        return bank.done("Перевод отправлен: " + country.get("name").getAsString() + ", " + call.get("city"));
    }

    /**
     * json/curTransfer: a transfer in foreign currency (currency: of the account written off) to a
     * bank abroad of the list (payeeBankSwift).
     */
    private JsonElement currencyTransfer(Call call) throws BankError {
        JsonObject from = source(call);
        // The app names the currency by its numeric code.
        if (RUB.equals(currency(from)) || !MainPage.currency(currency(from)).get("code").getAsString().equals(call.get("currency"))) {
            throw new BankError(Bank.SERVER_MESSAGE, "Валютный перевод возможен только со счёта в иностранной валюте");
        }
        String swift = call.get("payeeBankSwift").trim().toUpperCase(Locale.ROOT);
        if (Bank.find(list("foreignBanks"), "swift", swift) == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Банк получателя со SWIFT " + swift + " не найден");
        }
        BigDecimal amount = Bank.amount(call.get("amount"));
        checkBalance(from, amount);
        bank.confirm(call, "валютный перевод " + amount + " " + currency(from));
        bank.writeOff(from, amount, "Валютный перевод: " + call.get("payeeName"));
        return bank.done("Валютный перевод отправлен в банк " + swift);
    }

    /**
     * json/getCourses: the bank's rates of buying and selling each currency, with the central
     * bank's when withCbRate.
     */
    private JsonElement courses(Call call) {
        JsonArray rates = new JsonArray();
        for (JsonElement element : list("rates")) {
            JsonObject source = element.getAsJsonObject();
            JsonObject value = new JsonObject();
            value.add("buy", source.get("buy"));
            value.add("sell", source.get("sell"));
            JsonArray values = new JsonArray();
            values.add(value);
            JsonObject rate = new JsonObject();
            rate.add("currency", MainPage.currency(source.get("currency").getAsString()));
            rate.add("values", values);
            if (Boolean.parseBoolean(call.get("withCbRate"))) {
                rate.add("cb", source.get("cb"));
            }
            rates.add(rate);
        }
        JsonObject result = new JsonObject();
        result.add("rates", rates);
        return result;
    }

    /**
     * json/getBanksLikeString: the banks whose name or BIC holds the text; id is the BIC.
     */
    private JsonElement banks(String text) {
        JsonArray items = new JsonArray();
        for (JsonElement element : list("banks")) {
            JsonObject source = element.getAsJsonObject();
            String bic = source.get("bic").getAsString();
            String name = source.get("name").getAsString();
            if (matches(name, text) || bic.contains(text.trim())) {
                items.add(item(bic, name + ", БИК " + bic));
            }
        }
        return items(items);
    }

    /**
     * json/findBank: banks abroad by the start of their SWIFT code (bicOrSwift) or by name.
     */
    private JsonElement foreignBanks(Call call) {
        JsonArray items = new JsonArray();
        for (JsonElement element : list("foreignBanks")) {
            JsonObject source = element.getAsJsonObject();
            String swift = source.get("swift").getAsString();
            String name = source.get("name").getAsString();
            if (call.has("bicOrSwift") ? swift.startsWith(call.get("bicOrSwift").trim().toUpperCase(Locale.ROOT))
                    : matches(name, call.get("name"))) {
                JsonObject item = item(swift, name);
                item.addProperty("bicOrSwift", swift);
                items.add(item);
            }
        }
        return items(items);
    }

    /**
     * json/findCountry: the countries whose name holds the text; id is the country's code.
     */
    private JsonElement countries(String text) {
        JsonArray items = new JsonArray();
        for (JsonElement element : list("countries")) {
            JsonObject source = element.getAsJsonObject();
            if (matches(source.get("name").getAsString(), text)) {
                items.add(item(source.get("code").getAsString(), source.get("name").getAsString()));
            }
        }
        return items(items);
    }

    /**
     * The account of the product the client writes off (from).
     */
    private JsonObject source(Call call) throws BankError {
        JsonObject from = bank.account(call.session.client, call.get("from"));
        if (from == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Счёт списания не найден");
        }
        return from;
    }

    private void checkBalance(JsonObject account, BigDecimal amount) throws BankError {
        if (account.get("balance").getAsBigDecimal().compareTo(amount) < 0) {
            throw new BankError(Bank.SERVER_MESSAGE, "Недостаточно средств на счёте");
        }
    }

    /**
     * The sum in the currency credited; between currencies the client is shown the rate and the
     * sum first, and agrees to them by sending the transfer again with sure.
     */
    private BigDecimal exchange(Call call, BigDecimal amount, String from, String to) throws BankError {
        if (from.equals(to)) {
            return amount;
        }
        BigDecimal credited = convert(amount, from, to);
        if (!Boolean.parseBoolean(call.get("sure"))) {
            JsonObject rates = new JsonObject();
            rates.add("currencyFrom", MainPage.currency(from));
            rates.add("currencyTo", MainPage.currency(to));
            // Roubles for a unit of the foreign currency, or units of to for one of from.
            rates.addProperty("rate", RUB.equals(from) ? rub(to, "sell")
                    : rub(from, "buy").divide(rub(to, "sell"), 4, RoundingMode.HALF_UP));
            rates.addProperty("amount", credited);
            throw new BankError(COURSES_CHANGED, "Обмен по курсу банка", rates);
        }
        return credited;
    }

    /**
     * The sum in another currency: the bank buys a currency at its buy rate and sells it at its
     * sell rate (roubles for one unit); kopecks and cents beyond are not paid.
     */
    private static BigDecimal convert(BigDecimal amount, String from, String to) {
        if (from.equals(to)) {
            return amount;
        }
        BigDecimal roubles = RUB.equals(from) ? amount : amount.multiply(rub(from, "buy"));
        return RUB.equals(to) ? roubles.setScale(2, RoundingMode.DOWN) : roubles.divide(rub(to, "sell"), 2, RoundingMode.DOWN);
    }

    private static BigDecimal rub(String currency, String side) {
        if (RUB.equals(currency)) {
            return BigDecimal.ONE;
        }
        JsonObject rate = Bank.find(list("rates"), "currency", currency);
        if (rate == null) {
            throw new IllegalStateException("no rate of " + currency);
        }
        return rate.get(side).getAsBigDecimal();
    }

    /**
     * Credits a payee's account a sum in the given currency, exchanged at the bank's rate.
     */
    private void credit(JsonObject to, BigDecimal amount, String currency, String description) {
        bank.post(to, convert(amount, currency, currency(to)), description);
    }

    private Bank.Client byPhone(String phone) throws BankError {
        String digits = phone.replaceAll("\\D", "");
        for (Bank.Client client : bank.clients.values()) {
            String own = client.phone == null ? "" : client.phone.replaceAll("\\D", "");
            if (digits.length() >= 10 && own.endsWith(digits.substring(digits.length() - 10))) {
                return client;
            }
        }
        throw new BankError(Bank.SERVER_MESSAGE, "Клиент банка с таким номером телефона не найден");
    }

    private static String currency(JsonObject account) {
        return account.get("currency").getAsString();
    }

    private static String surname(Bank.Client client) {
        return client.name.split(" ")[0];
    }

    private static boolean luhn(String pan) {
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int digit = pan.charAt(pan.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static boolean matches(String name, String text) {
        return name.toLowerCase(Locale.ROOT).contains(text.trim().toLowerCase(Locale.ROOT));
    }

    private static JsonObject item(String id, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        return item;
    }

    private static JsonObject items(JsonArray items) {
        JsonObject result = new JsonObject();
        result.add("items", items);
        return result;
    }

    /**
     * A list of catalogues.json, read from the class path beside this class or else from
     * stubs/bankserver under the working directory.
     */
    private static synchronized JsonArray list(String name) {
        if (catalogues == null) {
            try (InputStream in = open(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                catalogues = new Gson().fromJson(reader, JsonObject.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return catalogues.getAsJsonArray(name);
    }

    private static InputStream open() throws IOException {
        InputStream in = Transfers.class.getResourceAsStream("catalogues.json");
        return in != null ? in : new FileInputStream("stubs/bankserver/catalogues.json");
    }
}

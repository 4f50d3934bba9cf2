// Bank server stand-in: opening and closing of accounts, the bank's deposit products and their
// filter, opening of deposits and the documents of these applications, answered from the client's
// accounts and deposits of clients.json and the bank's catalogues of deposits.json.
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * Accounts are the client's of clients.json, named in the app by their id or product id ("AC_"
 * and the id); a new account starts with a zero balance, a closed one leaves the client with its
 * cards closed and its rest moved to the account chosen (or paid out in cash). A deposit is kept
 * in the client's deposits as its product, sum, rate, period and opening date; its sum is written
 * off the account it is opened from. Applications go to the client's documents.
 */
public class Deposits {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    /** The bank's catalogues of deposits.json. */
    private static final JsonObject CATALOGUE = load();

    private final Bank bank;
    private long lastAccountId = 110;
    private long lastDepositId = 310;
    private long lastOperationId = 9500;

    Deposits(Bank bank) {
        this.bank = bank;
        // Seed deposits are dated by the days since they were opened.
        for (Bank.Client client : bank.clients.values()) {
            for (JsonElement element : client.deposits == null ? new JsonArray() : client.deposits) {
                JsonObject deposit = element.getAsJsonObject();
                if (deposit.has("openedDaysAgo")) {
                    deposit.addProperty("openDate", LocalDate.now()
                            .minusDays(deposit.remove("openedDaysAgo").getAsLong()).format(DATE));
                }
            }
        }
    }

    void register(BankServer server) {
        server.on("json/getAccountProducts", true, this::accountProducts);
        server.on("json/accountOpenForm", true, this::accountOpenForm);
        server.on("json/openAccount", true, this::openAccount);
        server.on("json/getAccountOpenDocView", true, call -> bank.docView(call, "ACCOUNT_OPEN"));
        server.on("json/accountCloseForm", true, this::accountCloseForm);
        server.on("json/sendAccountCloseApplication", true, this::closeAccount);
        server.on("json/getAccountCloseDocView", true, call -> bank.docView(call, "ACCOUNT_CLOSE"));
        server.on("json/depositProducts", true, this::depositProducts);
        server.on("json/depositProductsFilter", true, this::depositProductsFilter);
        server.on("json/depositOpenForm", true, this::depositOpenForm);
        server.on("json/openDeposit", true, this::openDeposit);
        server.on("json/getDepositOpenDocView", true, call -> bank.docView(call, "DEPOSIT_OPEN"));
        server.on("json/getDepositCloseDocView", true, call -> bank.docView(call, "DEPOSIT_CLOSE"));
    }

    // ---- accounts

    /** json/getAccountProducts: the kinds of accounts the bank opens, each with its currencies. */
    private JsonElement accountProducts(Call call) {
        JsonArray products = new JsonArray();
        for (JsonElement element : CATALOGUE.getAsJsonArray("accountProducts")) {
            JsonObject product = element.getAsJsonObject().deepCopy();
            product.add("currencies", currencies(product.getAsJsonArray("currencies")));
            products.add(product);
        }
        JsonObject result = new JsonObject();
        result.add("products", products);
        return result;
    }

    /** json/accountOpenForm: the product's name, description, currencies and the agreement. */
    private JsonElement accountOpenForm(Call call) throws BankError {
        JsonObject product = accountProduct(call);
        JsonObject result = new JsonObject();
        result.add("productName", product.get("name"));
        result.add("description", product.get("description"));
        result.add("currencies", currencies(product.getAsJsonArray("currencies")));
        result.add("agreement", CATALOGUE.get("accountAgreement"));
        return result;
    }

    /**
     * json/openAccount: an account of the product in one of its currencies, with a zero balance;
     * the application is kept.
     */
    private synchronized JsonElement openAccount(Call call) throws BankError {
        JsonObject product = accountProduct(call);
        String currency = currencyCode(call.get("currency"));
        if (currency == null || !product.getAsJsonArray("currencies").contains(new JsonPrimitive(currency))) {
            throw new BankError(Bank.SERVER_MESSAGE, "Счёт «" + product.get("name").getAsString() + "» в этой валюте не открывается");
        }
        long id = ++lastAccountId;
        JsonObject account = new JsonObject();
        account.addProperty("id", id);
        account.add("name", product.get("name"));
        account.addProperty("number", number("40817", currency, id));
        account.addProperty("currency", currency);
        account.addProperty("balance", 0.0);
        account.addProperty("openDate", today());
        call.session.client.accounts.add(account);

        JsonObject view = new JsonObject();
        view.addProperty("amount", 0.0);
        view.addProperty("currency", currency);
        JsonObject document = addDocument(call, "ACCOUNT_OPEN", view);
        document.add("productName", account.get("name"));
        call.message = "Счёт «" + product.get("name").getAsString() + "» в " + currency + " открыт, номер "
                + account.get("number").getAsString();
        return null;
    }

    /** json/accountCloseForm: the client's other accounts in the same currency that can take the rest. */
    private JsonElement accountCloseForm(Call call) throws BankError {
        JsonObject account = account(call, call.get("accountId"));
        JsonArray accounts = new JsonArray();
        for (JsonObject other : payees(call, account)) {
            accounts.add("AC_" + other.get("id").getAsString());
        }
        JsonObject result = new JsonObject();
        result.add("accounts", accounts);
        result.add("agreement", CATALOGUE.get("accountCloseAgreement"));
        return result;
    }

    /**
     * json/sendAccountCloseApplication: the account leaves the client with its cards; cashless
     * "true" moves its rest to toAccount, one of those the close form offered, else the rest is
     * paid out in cash at the bank's office.
     */
    private synchronized JsonElement closeAccount(Call call) throws BankError {
        JsonObject account = account(call, call.get("accountId"));
        String currency = account.get("currency").getAsString();
        double rest = account.get("balance").getAsDouble();
        boolean cashless = "true".equals(call.get("cashless"));
        JsonObject payee = null;
        if (cashless) {
            for (JsonObject other : payees(call, account)) {
                if (("AC_" + other.get("id").getAsString()).equals(call.get("toAccount"))) {
                    payee = other;
                }
            }
            if (payee == null) {
                throw new BankError(Bank.SERVER_MESSAGE, "Остаток можно перевести только на свой счёт в " + currency);
            }
        }
        if (payee != null && rest != 0) {
            addOperation(account, "Перевод остатка на счёт " + payee.get("number").getAsString(), -rest);
            payee.addProperty("balance", round(payee.get("balance").getAsDouble() + rest));
            addOperation(payee, "Остаток со счёта " + account.get("number").getAsString(), rest);
        }
        call.session.client.accounts.remove(account);
        for (JsonElement element : call.session.client.cards) {
            JsonObject card = element.getAsJsonObject();
            if (card.get("accountId").getAsString().equals(account.get("id").getAsString())) {
                card.addProperty("status", "CLOSE");
            }
        }

        JsonObject view = new JsonObject();
        view.add("accNumber", account.get("number"));
        view.addProperty("currency", currency);
        view.addProperty("cashless", payee != null);
        if (payee != null) {
            view.add("payeeAccount", payee.get("number"));
            view.addProperty("payeeBank", bank.bankInfo.get("fullName").getAsString());
            view.addProperty("payeeName", call.session.client.name);
        }
        JsonObject document = addDocument(call, "ACCOUNT_CLOSE", view);
        document.add("productName", account.get("name"));
        call.message = "Счёт " + account.get("number").getAsString() + " закрыт, "
                + (payee == null ? "остаток " + money(rest, currency) + " будет выдан в офисе банка"
                : "остаток " + money(rest, currency) + " переведён на счёт " + payee.get("number").getAsString());
        return null;
    }

    /** The client's other accounts in the account's currency. */
    private static Iterable<JsonObject> payees(Call call, JsonObject account) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : call.session.client.accounts) {
            JsonObject other = element.getAsJsonObject();
            if (other != account && other.get("currency").getAsString().equals(account.get("currency").getAsString())) {
                result.add(other);
            }
        }
        return result;
    }

    // ---- deposit products

    /** json/depositProductsFilter: the currencies and periods the bank's deposits can be chosen by. */
    private JsonElement depositProductsFilter(Call call) {
        JsonArray periods = new JsonArray();
        for (JsonElement period : CATALOGUE.getAsJsonArray("filterPeriods")) {
            periods.add(period.getAsJsonObject().get("id"));
        }
        JsonObject result = new JsonObject();
        result.add("currencies", currencies(CATALOGUE.getAsJsonArray("filterCurrencies")));
        result.add("periods", periods);
        return result;
    }

    /**
     * json/depositProducts: the deposits the bank opens, each with its terms per currency; with a
     * filter, only the terms in its currency whose least sum is within the sum asked, of the
     * products opened for the period asked.
     */
    private JsonElement depositProducts(Call call) throws BankError {
        String currency = call.has("currency") && !"null".equals(call.get("currency")) ? currencyCode(call.get("currency")) : null;
        Double sum = null;
        Integer days = null;
        try {
            if (call.has("sum") && !"null".equals(call.get("sum"))) {
                sum = Double.parseDouble(call.get("sum"));
            }
        } catch (NumberFormatException e) {
            throw new BankError(Bank.SERVER_MESSAGE, "Неверная сумма вклада");
        }
        if (call.has("period") && !"null".equals(call.get("period"))) {
            for (JsonElement period : CATALOGUE.getAsJsonArray("filterPeriods")) {
                if (period.getAsJsonObject().get("id").getAsString().equals(call.get("period"))) {
                    days = period.getAsJsonObject().get("days").getAsInt();
                }
            }
            if (days == null) {
                throw new BankError(Bank.SERVER_MESSAGE, "Неверный срок вклада");
            }
        }
        JsonArray products = new JsonArray();
        for (JsonElement element : CATALOGUE.getAsJsonArray("depositProducts")) {
            JsonObject product = element.getAsJsonObject();
            if (days != null && !opensFor(product, days)) {
                continue;
            }
            JsonArray terms = new JsonArray();
            for (JsonElement t : product.getAsJsonArray("terms")) {
                JsonObject term = t.getAsJsonObject();
                if ((currency == null || currency.equals(term.get("currency").getAsString()))
                        && (sum == null || sum >= term.get("minAmount").getAsDouble())) {
                    terms.add(productTerm(term));
                }
            }
            if (terms.size() > 0) {
                JsonObject answer = new JsonObject();
                for (String field : new String[]{"id", "name", "description"}) {
                    answer.add(field, product.get(field));
                }
                Integer[] range = periodRange(product);
                if (range != null) {
                    answer.addProperty("minPeriod", range[0]);
                    answer.addProperty("maxPeriod", range[1]);
                }
                // A product listed with one currency is opened by tapping it anywhere.
                answer.addProperty("canChooseWholeDeposit", terms.size() == 1);
                answer.add("terms", terms);
                products.add(answer);
            }
        }
        JsonObject result = new JsonObject();
        result.add("depositProducts", products);
        return result;
    }

    /** A term as the product list shows it: the best rate, the least sum and the rates by sum and period. */
    private static JsonObject productTerm(JsonObject term) {
        JsonObject result = new JsonObject();
        JsonObject currency = MainPage.currency(term.get("currency").getAsString());
        result.add("currency", currency);
        double maxRate = 0;
        JsonArray intervals = new JsonArray();
        for (JsonElement element : term.getAsJsonArray("rates")) {
            JsonObject interval = element.getAsJsonObject();
            for (JsonElement period : interval.getAsJsonArray("periods")) {
                maxRate = Math.max(maxRate, period.getAsJsonObject().get("rate").getAsDouble());
            }
            intervals.add(interval);
        }
        result.addProperty("maxRate", maxRate);
        result.add("minDepositAmount", term.get("minAmount"));
        result.add("minDepositCurrency", currency);
        result.add("amountIntervals", intervals);
        return result;
    }

    /** Whether the product is opened for this many days: one of its periods, or within its range. */
    private static boolean opensFor(JsonObject product, int days) {
        if (product.has("periods")) {
            return product.getAsJsonArray("periods").contains(new JsonPrimitive(days));
        }
        return product.has("minPeriod") && days >= product.get("minPeriod").getAsInt() && days <= product.get("maxPeriod").getAsInt();
    }

    /** The least and the longest period of the product in days; null for a deposit on demand. */
    private static Integer[] periodRange(JsonObject product) {
        if (product.has("periods")) {
            JsonArray periods = product.getAsJsonArray("periods");
            return new Integer[]{periods.get(0).getAsInt(), periods.get(periods.size() - 1).getAsInt()};
        }
        return product.has("minPeriod") ? new Integer[]{product.get("minPeriod").getAsInt(), product.get("maxPeriod").getAsInt()} : null;
    }

    // ---- opening a deposit

    /**
     * json/depositOpenForm: the periods of the product, its options and capitalization, and for the
     * currency asked (or each of its currencies) the least sum and the client's accounts in that
     * currency that can pay it in.
     */
    private JsonElement depositOpenForm(Call call) throws BankError {
        JsonObject product = depositProduct(call.get("productId"));
        String currency = call.has("currency") ? currencyCode(call.get("currency")) : null;
        JsonObject result = new JsonObject();
        result.add("name", product.get("name"));
        result.addProperty("time", periodRange(product) != null);
        if (product.has("periods")) {
            result.add("periods", product.get("periods"));
        } else if (product.has("minPeriod")) {
            result.add("minPeriod", product.get("minPeriod"));
            result.add("maxPeriod", product.get("maxPeriod"));
        }
        if (product.has("options")) {
            result.add("options", product.get("options"));
        }
        if (product.has("capitalization")) {
            result.add("capitalization", product.get("capitalization"));
        }
        JsonArray terms = new JsonArray();
        for (JsonElement element : product.getAsJsonArray("terms")) {
            JsonObject term = element.getAsJsonObject();
            String code = term.get("currency").getAsString();
            if (currency == null || currency.equals(code)) {
                JsonObject answer = new JsonObject();
                answer.add("currency", MainPage.currency(code));
                answer.add("minAmount", term.get("minAmount"));
                JsonArray accounts = new JsonArray();
                for (JsonElement a : call.session.client.accounts) {
                    if (a.getAsJsonObject().get("currency").getAsString().equals(code)) {
                        accounts.add("AC_" + a.getAsJsonObject().get("id").getAsString());
                    }
                }
                answer.add("accountsForOpen", accounts);
                terms.add(answer);
            }
        }
        if (terms.size() == 0) {
            throw new BankError(Bank.SERVER_MESSAGE, "Вклад «" + product.get("name").getAsString() + "» в этой валюте не открывается");
        }
        result.add("terms", terms);
        result.add("agreement", CATALOGUE.get("depositAgreement"));
        return result;
    }

    /**
     * json/openDeposit (a JSON body: requestObject with productId, period, capitalization, the
     * agreement and the terms, each a currency, amount and accountId): the sum is written off the
     * account and the deposit is kept with the rate of its sum and period; a sum below the
     * product's least one or above the account's balance is refused.
     */
    private synchronized JsonElement openDeposit(Call call) throws BankError {
        JsonObject request = call.json == null ? null : call.json.getAsJsonObject("requestObject");
        if (request == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Заявление на открытие вклада не заполнено");
        }
        JsonObject product = depositProduct(string(request, "productId"));
        if (!"true".equals(string(request, "agreement"))) {
            throw new BankError(Bank.SERVER_MESSAGE, "Чтобы открыть вклад, примите условия договора");
        }
        Integer period = null;
        if (periodRange(product) != null) {
            try {
                period = Integer.valueOf(string(request, "period"));
            } catch (NumberFormatException e) {
                period = null;
            }
            if (period == null || !opensFor(product, period)) {
                throw new BankError(Bank.SERVER_MESSAGE, "Вклад «" + product.get("name").getAsString() + "» не открывается на этот срок");
            }
        }
        JsonObject chosen = null;
        JsonObject term = null;
        double amount = 0;
        for (JsonElement element : request.has("terms") ? request.getAsJsonArray("terms") : new JsonArray()) {
            JsonObject sent = element.getAsJsonObject();
            if (string(sent, "amount") != null && sent.get("amount").getAsDouble() > 0) {
                chosen = sent;
            }
        }
        if (chosen != null) {
            String currency = currencyCode(string(chosen, "currency"));
            for (JsonElement element : product.getAsJsonArray("terms")) {
                if (element.getAsJsonObject().get("currency").getAsString().equals(currency)) {
                    term = element.getAsJsonObject();
                }
            }
            amount = chosen.get("amount").getAsDouble();
        }
        if (term == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Укажите сумму вклада");
        }
        String currency = term.get("currency").getAsString();
        if (amount < term.get("minAmount").getAsDouble()) {
            throw new BankError(Bank.SERVER_MESSAGE, "Сумма вклада «" + product.get("name").getAsString() + "» не меньше "
                    + money(term.get("minAmount").getAsDouble(), currency));
        }
        JsonObject account = null;
        for (JsonElement element : call.session.client.accounts) {
            if (("AC_" + element.getAsJsonObject().get("id").getAsString()).equals(string(chosen, "accountId"))) {
                account = element.getAsJsonObject();
            }
        }
        if (account == null || !account.get("currency").getAsString().equals(currency)) {
            throw new BankError(Bank.SERVER_MESSAGE, "Выберите свой счёт в " + currency + ", с которого открыть вклад");
        }
        if (amount > account.get("balance").getAsDouble()) {
            throw new BankError(Bank.SERVER_MESSAGE, "Недостаточно средств на счёте " + account.get("number").getAsString());
        }

        long id = ++lastDepositId;
        JsonObject deposit = new JsonObject();
        deposit.addProperty("id", id);
        deposit.add("productId", product.get("id"));
        deposit.add("name", product.get("name"));
        deposit.addProperty("number", number("42305", currency, id));
        deposit.addProperty("currency", currency);
        deposit.addProperty("amount", amount);
        deposit.addProperty("balance", amount);
        deposit.addProperty("rate", rate(term, amount, period));
        if (period != null) {
            deposit.addProperty("period", period);
        }
        deposit.addProperty("openDate", today());
        deposit.add("returnAccountId", account.get("id"));
        Bank.Client client = call.session.client;
        if (client.deposits == null) {
            client.deposits = new JsonArray();
        }
        client.deposits.add(deposit);
        account.addProperty("balance", round(account.get("balance").getAsDouble() - amount));
        addOperation(account, "Открытие вклада «" + product.get("name").getAsString() + "»", -amount);

        JsonObject view = new JsonObject();
        if (period != null) {
            view.addProperty("period", period);
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("currency", currency);
        sum.addProperty("amount", amount);
        JsonArray terms = new JsonArray();
        terms.add(sum);
        view.add("terms", terms);
        JsonObject document = addDocument(call, "DEPOSIT_OPEN", view);
        document.add("depositName", product.get("name"));
        return null;
    }

    /** The rate of the sum's interval for the longest of its periods not over the deposit's. */
    private static double rate(JsonObject term, double amount, Integer period) {
        double rate = 0;
        for (JsonElement element : term.getAsJsonArray("rates")) {
            JsonObject interval = element.getAsJsonObject();
            if (amount < interval.get("minAmount").getAsDouble()
                    || interval.has("maxAmount") && amount > interval.get("maxAmount").getAsDouble()) {
                continue;
            }
            int best = -1;
            for (JsonElement p : interval.getAsJsonArray("periods")) {
                JsonObject candidate = p.getAsJsonObject();
                int days = candidate.has("period") ? candidate.get("period").getAsInt() : 0;
                if ((period == null || days <= period) && days > best) {
                    best = days;
                    rate = candidate.get("rate").getAsDouble();
                }
            }
        }
        return rate;
    }

    // ---- the client's deposits

    /**
     * The client's deposits in the shape the app's Deposit reads: the contract's terms (period,
     * its end, the next payment of interest) and its one account in the deposit's currency.
     */
    static JsonArray list(Bank bank, Bank.Client client) {
        JsonArray result = new JsonArray();
        for (JsonElement element : client.deposits == null ? new JsonArray() : client.deposits) {
            JsonObject deposit = element.getAsJsonObject();
            JsonObject product = null;
            for (JsonElement p : CATALOGUE.getAsJsonArray("depositProducts")) {
                if (p.getAsJsonObject().get("id").equals(deposit.get("productId"))) {
                    product = p.getAsJsonObject();
                }
            }
            LocalDate opened = LocalDate.parse(deposit.get("openDate").getAsString(), DATE);
            JsonObject term = new JsonObject();
            term.add("typeCode", product.get("typeCode"));
            term.addProperty("creditEnabled", product.get("creditEnabled").getAsBoolean());
            if (deposit.has("period")) {
                term.add("contractPeriod", deposit.get("period"));
                term.addProperty("expiryDate", opened.plusDays(deposit.get("period").getAsLong()).format(DATE));
            }
            if (product.has("capitalization")) {
                term.addProperty("capitalizationPeriod", "Ежемесячно");
            }
            LocalDate payDay = opened.plusMonths(1);
            while (!payDay.isAfter(LocalDate.now())) {
                payDay = payDay.plusMonths(1);
            }
            term.addProperty("nextInterestPayDate", payDay.format(DATE));
            boolean prolongation = false;
            for (JsonElement option : product.has("options") ? product.getAsJsonArray("options") : new JsonArray()) {
                prolongation |= "prolongation".equals(option.getAsJsonObject().get("id").getAsString())
                        && option.getAsJsonObject().get("value").getAsBoolean();
            }
            if (!prolongation) {
                term.addProperty("prolongations", 0);
            }

            String currency = deposit.get("currency").getAsString();
            double balance = deposit.get("balance").getAsDouble();
            JsonObject account = new JsonObject();
            account.add("id", deposit.get("id"));
            account.add("bankId", bank.bankInfo.get("id"));
            account.add("name", deposit.get("name"));
            account.add("number", deposit.get("number"));
            account.add("currency", MainPage.currency(currency));
            account.add("balance", deposit.get("balance"));
            account.add("openDate", deposit.get("openDate"));
            String returnNumber = null;
            for (JsonElement a : client.accounts) {
                if (a.getAsJsonObject().get("id").equals(deposit.get("returnAccountId"))) {
                    returnNumber = a.getAsJsonObject().get("number").getAsString();
                }
            }
            JsonObject contract = new JsonObject();
            contract.add("number", deposit.get("number"));
            contract.add("currency", MainPage.currency(currency));
            contract.add("amount", deposit.get("amount"));
            contract.addProperty("currentAmount", balance);
            contract.add("interestRate", deposit.get("rate"));
            contract.addProperty("nextInterestAmount", round(balance * deposit.get("rate").getAsDouble() / 1200));
            contract.add("interestAccountNumber", deposit.get("number"));
            contract.addProperty("returnAccountNumber", returnNumber);
            contract.add("account", account);
            JsonArray contracts = new JsonArray();
            contracts.add(contract);

            JsonObject answer = new JsonObject();
            answer.add("id", deposit.get("id"));
            answer.add("bankId", bank.bankInfo.get("id"));
            answer.add("productName", deposit.get("name"));
            answer.add("number", deposit.get("number"));
            answer.add("openDateS", deposit.get("openDate"));
            answer.addProperty("lastUpdateDateS", LocalDate.now().format(DATE));
            answer.add("term", term);
            answer.add("contractAccounts", contracts);
            result.add(answer);
        }
        return result;
    }

    /** The total of the client's deposits per currency, as the app's TotalsInfo reads it. */
    static JsonObject totals(Bank.Client client) {
        Map<String, Double> sums = new LinkedHashMap<>();
        for (JsonElement element : client.deposits == null ? new JsonArray() : client.deposits) {
            JsonObject deposit = element.getAsJsonObject();
            sums.merge(deposit.get("currency").getAsString(), deposit.get("balance").getAsDouble(), Double::sum);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Double> sum : sums.entrySet()) {
            JsonObject amount = new JsonObject();
            amount.addProperty("amount", round(sum.getValue()));
            amount.add("currency", MainPage.currency(sum.getKey()));
            list.add(amount);
        }
        JsonObject result = new JsonObject();
        result.addProperty("type", "DEPOSITS");
        result.add("totalsList", list);
        return result;
    }

    // ---- documents

    /**
     * Keeps an application of the client as the documents list shows it; what its view shows
     * beyond the bank and the states is under "view", currencies by their letter codes.
     */
    private synchronized JsonObject addDocument(Call call, String kind, JsonObject view) {
        Bank.Client client = call.session.client;
        if (client.documents == null) {
            client.documents = new JsonArray();
        }
        JsonObject state = new JsonObject();
        state.addProperty("code", "processed");
        state.addProperty("name", "Исполнено");
        state.addProperty("dateS", today());
        JsonObject document = new JsonObject();
        long id = bank.nextDocId();
        document.addProperty("id", id);
        document.addProperty("kind", kind);
        document.addProperty("number", String.valueOf(id));
        document.addProperty("date", today());
        document.addProperty("fromBank", false);
        document.add("state", state);
        document.add("view", view);
        client.documents.add(document);
        return document;
    }

    /** A copy with every "currency" letter code turned into the currency as the app reads it. */
    static JsonElement withCurrencies(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(withCurrencies(item));
            }
            return copy;
        }
        if (!element.isJsonObject()) {
            return element.deepCopy();
        }
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            copy.add(entry.getKey(), entry.getKey().equals("currency") && entry.getValue().isJsonPrimitive()
                    ? MainPage.currency(entry.getValue().getAsString()) : withCurrencies(entry.getValue()));
        }
        return copy;
    }

    // ---- helpers

    private JsonObject accountProduct(Call call) throws BankError {
        for (JsonElement element : CATALOGUE.getAsJsonArray("accountProducts")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(call.get("productId"))) {
                return element.getAsJsonObject();
            }
        }
        throw new BankError(Bank.SERVER_MESSAGE, "Продукт не найден");
    }

    private JsonObject depositProduct(String id) throws BankError {
        for (JsonElement element : CATALOGUE.getAsJsonArray("depositProducts")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new BankError(Bank.SERVER_MESSAGE, "Вклад не найден");
    }

    /** The client's account by its id or product id ("AC_" and the id). */
    private static JsonObject account(Call call, String id) throws BankError {
        for (JsonElement element : call.session.client.accounts) {
            String own = element.getAsJsonObject().get("id").getAsString();
            if (own.equals(id) || ("AC_" + own).equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new BankError(Bank.SERVER_MESSAGE, "Счёт не найден");
    }

    /** The letter code of a currency sent by its letter or numeric code; null when unknown. */
    private static String currencyCode(String code) {
        for (String known : new String[]{"RUB", "USD", "EUR"}) {
            if (known.equals(code) || MainPage.currency(known).get("code").getAsString().equals(code)) {
                return known;
            }
        }
        return null;
    }

    private static JsonArray currencies(JsonArray codes) {
        JsonArray result = new JsonArray();
        for (JsonElement code : codes) {
            result.add(MainPage.currency(code.getAsString()));
        }
        return result;
    }

    /** A 20-digit number of the balance account's kind: its first digits, the currency (810 for roubles), the id. */
    private static String number(String kind, String currency, long id) {
        String code = currency.equals("RUB") ? "810" : MainPage.currency(currency).get("code").getAsString();
        return kind + code + "0" + String.format(Locale.ROOT, "%011d", id);
    }

    /** Adds an operation of today to the account's statement. */
    private synchronized void addOperation(JsonObject account, String description, double amount) {
        if (!account.has("operations")) {
            account.add("operations", new JsonArray());
        }
        JsonObject operation = new JsonObject();
        operation.addProperty("id", ++lastOperationId);
        operation.addProperty("daysAgo", 0);
        operation.addProperty("description", description);
        operation.addProperty("amount", amount);
        account.getAsJsonArray("operations").add(operation);
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value instanceof JsonNull ? null : value.getAsString();
    }

    private static String money(double amount, String currency) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ROOT);
        symbols.setGroupingSeparator(' ');
        symbols.setDecimalSeparator(',');
        return new DecimalFormat("#,##0.00", symbols).format(amount) + " " + MainPage.currency(currency).get("symbol").getAsString();
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static String today() {
        return LocalDate.now().format(DATE);
    }

    /** deposits.json from the class path beside this class, or else from stubs/bankserver/ under the working directory. */
    private static JsonObject load() {
        try {
            InputStream in = Deposits.class.getResourceAsStream("deposits.json");
            if (in == null) {
                in = new FileInputStream("stubs/bankserver/deposits.json");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

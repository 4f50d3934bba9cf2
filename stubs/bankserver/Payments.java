// Bank server stand-in: payments for services through the server's forms, finding a service, and
// payments to the budget, answered from the bank's catalogue (payments.json) and the clients' state.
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * A service's form comes screen by screen (payments.json "screens"): the answer to the fields sent
 * is the form up to the first screen not yet filled (result 8, or 6 for a change event), earlier
 * screens read-only; a value a later screen shows is looked up by the service's key field. With all
 * screens filled the payment is made: the sum and the service's commission leave the account, each
 * as an operation of its statement. Payments above confirmAbove are confirmed with a code from an SMS.
 */
class Payments {

    static final int SERVICE_FORM_HAS_BEEN_CHANGED = 6;
    static final int NEW_SERVICE_FORM_SCREEN = 8;

    private final Bank bank;
    private final JsonObject catalogue;

    Payments(Bank bank) {
        this.bank = bank;
        try (Reader reader = open()) {
            catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Reader open() throws IOException {
        InputStream in = Payments.class.getResourceAsStream("payments.json");
        if (in == null) {
            in = new FileInputStream("stubs/bankserver/payments.json");
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    /**
     * The bank's services as the app's lists of found services read them.
     */
    JsonArray services() {
        JsonArray services = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("services")) {
            JsonObject service = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("serviceId", service.get("id"));
            item.add("name", service.get("name"));
            item.add("providerName", service.get("providerName"));
            services.add(item);
        }
        return services;
    }

    void register(BankServer server) {
        server.on("json/formParamsElfPayService", true, call -> serviceForm(call, false));
        server.on("json/formParamsOnChangeEvent", true, call -> serviceForm(call, true));
        server.on("json/searchServices", true, this::searchServices);
        server.on("json/getServicesByAddress", true, this::servicesByAddress);
        server.on("json/formParamsBudgetPayFormChangeEvent", true, this::budgetForm);
        server.on("json/payBudget", true, this::payBudget);
        server.on("json/findKbk104", true, call -> found(catalogue.getAsJsonArray("kbk"), call.get("searchString")));
        server.on("json/findOktmo105", true, call -> found(catalogue.getAsJsonArray("oktmo"), call.get("searchString")));
    }

    // ---- Services ----

    /**
     * The form of the service (serviceId, or the field serviceId of a category's first screen)
     * for the fields sent; the payment once every screen is filled and it is not a change event.
     */
    private JsonElement serviceForm(Call call, boolean changeEvent) throws BankError {
        Templates.fillIn(call);
        Qr.fillIn(call, catalogue.getAsJsonArray("services"));
        Map<String, String> sent = fields(call);
        JsonArray form = new JsonArray();
        String serviceId = call.has("serviceId") ? call.get("serviceId") : sent.get("serviceId");
        JsonObject service = serviceId == null ? null : Bank.find(catalogue.getAsJsonArray("services"), "id", serviceId);
        // The provider: one of the category's to choose, or the one the form is for.
        String category = call.get("orderFormType");
        JsonArray services = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("services")) {
            JsonObject candidate = element.getAsJsonObject();
            if (call.has("serviceId") ? candidate == service : candidate.get("category").getAsString().equals(category)) {
                services.add(item(candidate.get("id").getAsString(), candidate.get("name").getAsString()));
            }
        }
        if (services.size() == 0) {
            throw new BankError(Bank.SERVER_MESSAGE, "Услуга не найдена");
        }
        JsonObject choice = field("serviceId", "Поставщик услуг", "COMBOBOX", service == null ? null : serviceId);
        choice.addProperty("required", true);
        choice.addProperty(call.has("serviceId") ? "readOnly" : "onChangeEvent", true);
        choice.add("values", services);
        form.add(choice);
        if (service == null) {
            throw formError(call, changeEvent, form);
        }
        JsonObject record = null;
        boolean filled = true;
        JsonArray screens = service.getAsJsonArray("screens");
        for (int i = 0; i < screens.size() && filled; i++) {
            for (JsonElement element : screens.get(i).getAsJsonArray()) {
                JsonObject field = element.getAsJsonObject().deepCopy();
                String key = field.get("reqKey").getAsString();
                String value = sent.get(key);
                // A value looked up from the key field: shown as it is, or (an editable one) first.
                JsonElement from = field.remove("from");
                if (from != null && record != null && (value == null || field.has("readOnly"))) {
                    value = record.get(from.getAsString()).getAsString();
                }
                if (value != null) {
                    field.addProperty("defValue", value);
                }
                form.add(field);
                filled &= !field.has("required") || !empty(sent.get(key));
            }
            if (filled) {
                check(screens.get(i).getAsJsonArray(), sent);
                if (service.has("keyField") && sent.containsKey(service.get("keyField").getAsString())) {
                    record = lookUp(service, sent.get(service.get("keyField").getAsString()));
                }
                if (i + 1 < screens.size()) {
                    // The screen is passed: shown again read-only above the next one.
                    for (JsonElement shown : form) {
                        if (!shown.getAsJsonObject().get("reqKey").getAsString().equals("serviceId")) {
                            shown.getAsJsonObject().addProperty("readOnly", true);
                        }
                    }
                }
            }
        }
        // The form's first request names no last field: it asks for the form (a template's comes
        // filled in), the payment is sent from the form.
        if (!filled || changeEvent || !call.has("lastParamName")) {
            throw formError(call, changeEvent, form);
        }
        JsonElement done = Templates.onlySave(call) ? null : pay(call, service, sent);
        Templates.keep(call, template(service, sent));
        return done;
    }

    /**
     * The template of a service payment: its service, the account it pays from and the values of
     * the service's fields.
     */
    private static JsonObject template(JsonObject service, Map<String, String> sent) {
        JsonObject template = new JsonObject();
        template.addProperty("orderFormType", "SERVICE");
        template.add("serviceId", service.get("id"));
        template.addProperty("from", sent.get("from"));
        JsonObject values = new JsonObject();
        for (JsonElement screen : service.getAsJsonArray("screens")) {
            for (JsonElement field : screen.getAsJsonArray()) {
                String key = field.getAsJsonObject().get("reqKey").getAsString();
                if (sent.containsKey(key)) {
                    values.addProperty(key, sent.get(key));
                }
            }
        }
        template.add("fields", values);
        return template;
    }

    private JsonElement pay(Call call, JsonObject service, Map<String, String> sent) throws BankError {
        JsonObject account = bank.account(call.session.client, sent.get("from"));
        if (account == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Выберите счёт списания");
        }
        if (!account.get("currency").getAsString().equals("RUB")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Услуги оплачиваются со счёта в рублях");
        }
        BigDecimal sum = Bank.amount(sent.getOrDefault("sum", ""));
        BigDecimal commission = BigDecimal.ZERO.setScale(2);
        if (service.has("commission")) {
            JsonObject rule = service.getAsJsonObject("commission");
            commission = sum.multiply(rule.get("percent").getAsBigDecimal()).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                    .max(rule.get("min").getAsBigDecimal().setScale(2));
        }
        BigDecimal total = sum.add(commission);
        if (account.get("balance").getAsBigDecimal().compareTo(total) < 0) {
            throw new BankError(Bank.SERVER_MESSAGE, "Недостаточно средств на счёте");
        }
        String name = service.get("name").getAsString();
        String payee = name + ", " + subject(service, sent);
        String sums = "сумма " + rubles(sum) + ", комиссия " + rubles(commission);
        if (total.compareTo(catalogue.get("confirmAbove").getAsBigDecimal()) > 0) {
            bank.confirm(call, "оплата " + payee + ", " + sums);
        }
        bank.writeOff(account, sum, "Оплата услуг: " + payee);
        if (commission.signum() > 0) {
            bank.post(account, commission.negate(), "Комиссия за оплату услуг: " + name);
        }
        return bank.done(payee + ": " + sums);
    }

    /**
     * What was paid for: the phone number, or the service's key field by its name and value.
     */
    private static String subject(JsonObject service, Map<String, String> sent) {
        if (sent.containsKey("phone")) {
            return digits(sent.get("phone")).replaceFirst("(\\d{3})(\\d{3})(\\d{2})(\\d{2})", "+7 ($1) $2-$3-$4");
        }
        String key = service.get("keyField").getAsString();
        JsonObject field = Bank.find(service.getAsJsonArray("screens").get(0).getAsJsonArray(), "reqKey", key);
        return field.get("name").getAsString().toLowerCase(Locale.ROOT) + " " + sent.get(key);
    }

    /**
     * The values of the screen's fields checked as the form's validators check them.
     */
    private static void check(JsonArray screen, Map<String, String> sent) throws BankError {
        for (JsonElement element : screen) {
            JsonObject field = element.getAsJsonObject();
            String value = sent.get(field.get("reqKey").getAsString());
            if (empty(value)) {
                continue;
            }
            JsonArray validators = field.has("validators") ? field.getAsJsonArray("validators") : new JsonArray();
            for (JsonElement rule : validators) {
                String type = rule.getAsJsonObject().get("type").getAsString();
                String bound = rule.getAsJsonObject().get("value").getAsString();
                boolean valid;
                if (type.equals("REGEXP")) {
                    valid = value.matches(bound);
                } else {
                    BigDecimal number = Bank.amount(value);
                    valid = type.equals("MINVALUE") ? number.compareTo(new BigDecimal(bound)) >= 0 : number.compareTo(new BigDecimal(bound)) <= 0;
                }
                if (!valid) {
                    throw new BankError(Bank.SERVER_MESSAGE, rule.getAsJsonObject().get("message").getAsString());
                }
            }
        }
    }

    private static JsonObject lookUp(JsonObject service, String key) throws BankError {
        JsonObject accounts = service.getAsJsonObject("accounts");
        if (!accounts.has(key)) {
            throw new BankError(Bank.SERVER_MESSAGE, service.get("name").getAsString() + ": " + key + " не найден");
        }
        return accounts.getAsJsonObject(key);
    }

    /**
     * The form's fields with the account to pay from: the one sent, else the client's first
     * account in roubles.
     */
    private static BankError formError(Call call, boolean changeEvent, JsonArray fields) {
        JsonObject form = new JsonObject();
        form.add("orderForm", orderForm(call, fields(call).get("from")));
        form.add("fields", fields);
        return new BankError(changeEvent ? SERVICE_FORM_HAS_BEEN_CHANGED : NEW_SERVICE_FORM_SCREEN, null, form);
    }

    private static JsonObject orderForm(Call call, String from) {
        for (int i = 0; from == null && i < call.session.client.accounts.size(); i++) {
            JsonObject account = call.session.client.accounts.get(i).getAsJsonObject();
            if (account.get("currency").getAsString().equals("RUB")) {
                from = "AC_" + account.get("id").getAsString();
            }
        }
        JsonObject orderForm = new JsonObject();
        orderForm.addProperty("from", from);
        return orderForm;
    }

    /**
     * The form's fields the app sent ("fields": [{reqKey, value}]) by their keys.
     */
    private static Map<String, String> fields(Call call) {
        Map<String, String> sent = new LinkedHashMap<>();
        JsonArray fields = call.json == null || !call.json.has("fields") || !call.json.get("fields").isJsonArray()
                ? new JsonArray() : call.json.getAsJsonArray("fields");
        for (JsonElement element : fields) {
            JsonObject field = element.getAsJsonObject();
            if (field.has("reqKey") && field.has("value")) {
                sent.put(field.get("reqKey").getAsString(), field.get("value").getAsString());
            }
        }
        return sent;
    }

    /**
     * json/searchServices: the services of the catalogue whose payee has the inn, bic or account
     * number sent.
     */
    private JsonElement searchServices(Call call) throws BankError {
        JsonArray services = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("services")) {
            JsonObject service = element.getAsJsonObject();
            boolean match = false;
            for (String key : new String[]{"inn", "bic", "accNumber"}) {
                match |= call.has(key) && call.get(key).equals(service.get(key).getAsString());
            }
            if (match) {
                services.add(found(service, null));
            }
        }
        return list(services);
    }

    /**
     * json/getServicesByAddress: the services (with the personal account and its debt) of the
     * address sent; a flat is compared only when one is sent.
     */
    private JsonElement servicesByAddress(Call call) throws BankError {
        JsonArray services = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("addresses")) {
            JsonObject address = element.getAsJsonObject();
            boolean match = call.has("flat") ? same(call, address, "flat") : true;
            for (String key : new String[]{"city", "street", "house"}) {
                match &= same(call, address, key);
            }
            if (match) {
                for (JsonElement entry : address.getAsJsonArray("services")) {
                    JsonObject service = Bank.find(catalogue.getAsJsonArray("services"), "id", entry.getAsJsonObject().get("serviceId").getAsString());
                    services.add(found(service, entry.getAsJsonObject().get("account").getAsString()));
                }
            }
        }
        return list(services);
    }

    private static boolean same(Call call, JsonObject address, String key) {
        return call.get(key).trim().equalsIgnoreCase(address.get(key).getAsString());
    }

    /**
     * A service as the app's FoundService reads it; with the client's account at the provider, its
     * debt too.
     */
    private static JsonObject found(JsonObject service, String account) {
        JsonObject found = new JsonObject();
        found.add("serviceId", service.get("id"));
        found.add("name", service.get("name"));
        found.add("providerName", service.get("providerName"));
        found.add("accNumber", service.get("accNumber"));
        if (account != null) {
            found.addProperty("account", account);
            found.addProperty("defaultTemplateName", service.get("name").getAsString() + " " + account);
            found.addProperty("debtSum", service.getAsJsonObject("accounts").getAsJsonObject(account).get("debt").getAsDouble());
        }
        return found;
    }

    private static JsonObject list(JsonArray services) {
        JsonObject result = new JsonObject();
        result.add("services", services);
        return result;
    }

    // ---- Budget ----

    /**
     * json/formParamsBudgetPayFormChangeEvent: the budget form for the type (BUDGET or CUSTOMS):
     * the payee chosen (the first one of the type at first) with its details, then the payer's
     * INN, KBK, OKTMO, purpose and sum, each with the value sent, and the account to pay from.
     */
    private JsonElement budgetForm(Call call) throws BankError {
        JsonObject payee = payee(call);
        JsonArray payees = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("payees")) {
            JsonObject candidate = element.getAsJsonObject();
            if (candidate.get("type").getAsString().equals(payee.get("type").getAsString())) {
                payees.add(item(candidate.get("id").getAsString(), candidate.get("name").getAsString()));
            }
        }
        JsonArray fields = new JsonArray();
        JsonObject choice = field("payee", "Получатель", "COMBOBOX", payee.get("id").getAsString());
        choice.addProperty("onChangeEvent", true);
        choice.add("values", payees);
        fields.add(choice);
        fields.add(readOnly(field("payeeInn", "ИНН получателя", null, payee.get("inn").getAsString())));
        fields.add(readOnly(field("payeeKpp", "КПП получателя", null, payee.get("kpp").getAsString())));
        fields.add(readOnly(field("payeeAccount", "Счёт получателя", null, payee.get("account").getAsString())));
        fields.add(readOnly(field("payeeBank", "Банк получателя", null,
                payee.get("bank").getAsString() + ", БИК " + payee.get("bic").getAsString())));
        JsonObject inn = required(field("payerInn", "ИНН плательщика", null, value(call, "payerInn")));
        JsonObject innRule = new JsonObject();
        innRule.addProperty("type", "REGEXP");
        innRule.addProperty("value", "\\d{10}|\\d{12}");
        innRule.addProperty("message", "ИНН состоит из 10 или 12 цифр");
        JsonArray innRules = new JsonArray();
        innRules.add(innRule);
        inn.add("validators", innRules);
        fields.add(inn);
        fields.add(code(required(field("kbk104", "КБК", "COMBOBOX", value(call, "kbk104"))), "kbk"));
        fields.add(code(required(field("oktmo105", "ОКТМО", "COMBOBOX", value(call, "oktmo105"))), "oktmo"));
        fields.add(required(field("purpose", "Назначение платежа", null, value(call, "purpose"))));
        JsonObject sum = required(field("sum", "Сумма", null, value(call, "sum")));
        sum.addProperty("sum", true);
        fields.add(sum);
        JsonObject form = new JsonObject();
        form.add("orderForm", orderForm(call, value(call, "from")));
        form.add("fields", fields);
        return form;
    }

    /**
     * A code's field shows the code sent with its name from the catalogue.
     */
    private JsonObject code(JsonObject field, String codes) {
        JsonObject code = field.has("defValue")
                ? Bank.find(catalogue.getAsJsonArray(codes), "code", field.get("defValue").getAsString()) : null;
        if (code != null) {
            JsonArray values = new JsonArray();
            values.add(item(code.get("code").getAsString(), code.get("code").getAsString() + " " + code.get("name").getAsString()));
            field.add("values", values);
        }
        return field;
    }

    /**
     * json/payBudget: checks the payer's INN (its check digits), that the KBK is known and is one
     * of the payee's (its first three digits are the payee's administrator code) and the OKTMO,
     * then writes the sum off.
     */
    private JsonElement payBudget(Call call) throws BankError {
        JsonObject payee = payee(call);
        if (!innValid(call.get("payerInn"))) {
            throw new BankError(Bank.SERVER_MESSAGE, "Неверный ИНН плательщика: не сходится контрольное число");
        }
        JsonObject kbk = Bank.find(catalogue.getAsJsonArray("kbk"), "code", call.get("kbk104"));
        if (kbk == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "КБК " + call.get("kbk104") + " не найден");
        }
        if (!call.get("kbk104").startsWith(payee.get("administrator").getAsString())) {
            throw new BankError(Bank.SERVER_MESSAGE, "КБК " + call.get("kbk104") + " не относится к получателю " + payee.get("name").getAsString());
        }
        if (Bank.find(catalogue.getAsJsonArray("oktmo"), "code", call.get("oktmo105")) == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "ОКТМО " + call.get("oktmo105") + " не найден");
        }
        JsonObject account = bank.account(call.session.client, call.get("from"));
        if (account == null || !account.get("currency").getAsString().equals("RUB")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Выберите счёт списания в рублях");
        }
        BigDecimal sum = Bank.amount(call.get("sum"));
        if (account.get("balance").getAsBigDecimal().compareTo(sum) < 0) {
            throw new BankError(Bank.SERVER_MESSAGE, "Недостаточно средств на счёте");
        }
        String what = kbk.get("name").getAsString() + ", КБК " + call.get("kbk104");
        if (sum.compareTo(catalogue.get("confirmAbove").getAsBigDecimal()) > 0) {
            bank.confirm(call, "платёж в бюджет: " + what + ", сумма " + rubles(sum));
        }
        bank.writeOff(account, sum, "Платёж в бюджет: " + what);
        return bank.done(payee.get("name").getAsString() + ": " + what + ", сумма " + rubles(sum));
    }

    /**
     * The payee sent, else the first payee of the type (BUDGET unless CUSTOMS is asked).
     */
    private JsonObject payee(Call call) throws BankError {
        String type = call.get("type").equals("CUSTOMS") ? "CUSTOMS" : "BUDGET";
        for (JsonElement element : catalogue.getAsJsonArray("payees")) {
            JsonObject payee = element.getAsJsonObject();
            if (payee.get("type").getAsString().equals(type) && (!call.has("payee") || payee.get("id").getAsString().equals(call.get("payee")))) {
                return payee;
            }
        }
        throw new BankError(Bank.SERVER_MESSAGE, "Получатель не найден");
    }

    /**
     * An INN of 10 or 12 digits whose check digits are right.
     */
    static boolean innValid(String inn) {
        if (!inn.matches("\\d{10}|\\d{12}")) {
            return false;
        }
        // Each check digit is the sum of the digits before it, weighted by the end of these
        // weights, mod 11 mod 10: the 10th of ten digits, the 11th and 12th of twelve.
        int[] weights = {3, 7, 2, 4, 10, 3, 5, 9, 4, 6, 8};
        for (int check = inn.length() == 10 ? 9 : 10; check < inn.length(); check++) {
            int sum = 0;
            for (int i = 0; i < check; i++) {
                sum += (inn.charAt(i) - '0') * weights[weights.length - check + i];
            }
            if (sum % 11 % 10 != inn.charAt(check) - '0') {
                return false;
            }
        }
        return true;
    }

    /**
     * json/findKbk104 and json/findOktmo105: the codes whose number or name holds the text.
     */
    private static JsonElement found(JsonArray codes, String text) {
        String needle = text.trim().toLowerCase(Locale.ROOT);
        JsonArray items = new JsonArray();
        for (JsonElement element : codes) {
            JsonObject code = element.getAsJsonObject();
            String number = code.get("code").getAsString();
            String name = code.get("name").getAsString();
            if (number.contains(needle) || name.toLowerCase(Locale.ROOT).contains(needle)) {
                items.add(item(number, number + " " + name));
            }
        }
        JsonObject result = new JsonObject();
        result.add("items", items);
        return result;
    }

    // ---- Form pieces ----

    private static JsonObject field(String reqKey, String name, String input, String defValue) {
        JsonObject field = new JsonObject();
        field.addProperty("reqKey", reqKey);
        field.addProperty("name", name);
        if (input != null) {
            field.addProperty("input", input);
        }
        if (defValue != null) {
            field.addProperty("defValue", defValue);
        }
        return field;
    }

    private static JsonObject readOnly(JsonObject field) {
        field.addProperty("readOnly", true);
        return field;
    }

    private static JsonObject required(JsonObject field) {
        field.addProperty("required", true);
        return field;
    }

    private static JsonObject item(String id, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        return item;
    }

    private static String value(Call call, String key) {
        return call.has(key) ? call.get(key) : null;
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String digits(String phone) {
        String digits = phone.replaceAll("\\D", "");
        return digits.length() == 11 && digits.charAt(0) == '7' ? digits.substring(1) : digits;
    }

    static String rubles(BigDecimal sum) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("ru"));
        symbols.setGroupingSeparator(' ');
        return new DecimalFormat("#,##0.00", symbols).format(sum) + " ₽";
    }
}

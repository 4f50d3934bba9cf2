// Bank server stand-in: the client's payment templates (listed, renamed, scheduled as regular
// payments, deleted, run through their service's form) and mobile phone auto-payments.
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * A template of clients.json keeps, beside what the app's Template reads, the account it pays
 * from ("from") and the values of its service's form ("fields"); the list shows its sum in the
 * account's currency. A template's settings say what the client may change.
 */
class Templates {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    /**
     * How many next dates of a regular payment are told.
     */
    private static final int NEXT_DATES = 3;

    private final Bank bank;

    Templates(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        server.on("json/templatesList", true, this::list);
        server.on("json/updateTemplate", true, this::update);
        server.on("json/deleteTemplate", true, this::delete);
        server.on("json/nextAutoPayments", true, this::nextAutoPayments);
        server.on("json/getPhoneAutoPayList", true, this::phoneAutoPays);
        server.on("json/savePhoneAutoPay", true, this::savePhoneAutoPay);
        server.on("json/deletePhoneAutoPay", true, this::deletePhoneAutoPay);
    }

    // ---- Templates ----

    /**
     * json/templatesList: the client's templates with the sum they pay.
     */
    private JsonElement list(Call call) {
        JsonArray templates = new JsonArray();
        JsonArray kept = call.session.client.templates;
        for (int i = 0; kept != null && i < kept.size(); i++) {
            JsonObject template = kept.get(i).getAsJsonObject().deepCopy();
            JsonObject fields = template.remove("fields").getAsJsonObject();
            JsonObject account = bank.account(call.session.client, template.remove("from").getAsString());
            if (fields.has("sum")) {
                template.addProperty("sum", fields.get("sum").getAsBigDecimal());
            }
            if (account != null) {
                template.add("currency", MainPage.currency(account.get("currency").getAsString()));
            }
            templates.add(template);
        }
        JsonObject result = new JsonObject();
        result.add("templates", templates);
        return result;
    }

    /**
     * json/updateTemplate: the name, the SMS code and the regular payment, each changed only where
     * the template's settings allow it.
     */
    private JsonElement update(Call call) throws BankError {
        JsonObject template = template(call);
        JsonObject settings = template.getAsJsonObject("settings");
        String name = call.get("name").trim();
        if (!name.equals(template.get("name").getAsString())) {
            allowed(settings, "canChangeName", "Название этого шаблона изменить нельзя");
            if (name.isEmpty()) {
                throw new BankError(Bank.SERVER_MESSAGE, "Введите название шаблона");
            }
        }
        String smsCode = call.get("smsCode").trim();
        if (!smsCode.equals(template.has("smsCode") ? template.get("smsCode").getAsString() : "")) {
            allowed(settings, "canChangeSmsCode", "SMS-код этого шаблона изменить нельзя");
        }
        JsonObject autoPay = schedule(call);
        if (!String.valueOf(autoPay).equals(String.valueOf(settings.get("autoPay")))) {
            allowed(settings, "canChangeSchedule", "Автоплатёж по этому шаблону настроить нельзя");
        }
        template.addProperty("name", name);
        if (smsCode.isEmpty()) {
            template.remove("smsCode");
        } else {
            template.addProperty("smsCode", smsCode);
        }
        if (autoPay == null) {
            settings.remove("autoPay");
        } else {
            settings.add("autoPay", autoPay);
        }
        return null;
    }

    /**
     * json/deleteTemplate.
     */
    private JsonElement delete(Call call) throws BankError {
        JsonObject template = template(call);
        allowed(template.getAsJsonObject("settings"), "canDelete", "Этот шаблон удалить нельзя");
        call.session.client.templates.remove(template);
        return null;
    }

    /**
     * json/nextAutoPayments: the next dates of the schedule sent, from today (or its beginning) up
     * to its end; none for a schedule that is off.
     */
    private JsonElement nextAutoPayments(Call call) throws BankError {
        template(call);
        JsonObject autoPay = schedule(call);
        JsonArray dates = new JsonArray();
        if (autoPay != null && autoPay.get("active").getAsBoolean()) {
            LocalDate day = LocalDate.now();
            if (autoPay.has("periodBegin")) {
                LocalDate begin = LocalDate.parse(autoPay.get("periodBegin").getAsString(), DATE);
                day = begin.isAfter(day) ? begin : day;
            }
            LocalDate end = autoPay.has("periodEnd")
                    ? LocalDate.parse(autoPay.get("periodEnd").getAsString(), DATE) : day.plusYears(1);
            Set<Integer> days = new HashSet<>();
            for (JsonElement element : autoPay.getAsJsonArray("periodDays")) {
                days.add(element.getAsInt());
            }
            boolean week = autoPay.get("periodType").getAsString().equals("WEEK");
            for (; !day.isAfter(end) && dates.size() < NEXT_DATES; day = day.plusDays(1)) {
                if (days.contains(week ? day.getDayOfWeek().getValue() : day.getDayOfMonth())) {
                    dates.add(day.format(DATE));
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("dates", dates);
        return result;
    }

    /**
     * The regular payment sent (autoPayActive, periodType WEEK with days of the week 1-7 or MONTH
     * with days of the month 1-31, periodBegin and periodEnd as dd.MM.yyyy), checked; null when
     * it is off and has no period.
     */
    private static JsonObject schedule(Call call) throws BankError {
        boolean active = Boolean.parseBoolean(call.get("autoPayActive"));
        if (!active && !call.has("periodType")) {
            return null;
        }
        JsonObject autoPay = new JsonObject();
        autoPay.addProperty("active", active);
        LocalDate begin = date(call, "periodBegin", autoPay);
        LocalDate end = date(call, "periodEnd", autoPay);
        if (begin != null && end != null && end.isBefore(begin)) {
            throw new BankError(Bank.SERVER_MESSAGE, "Дата окончания автоплатежа раньше даты начала");
        }
        String type = call.get("periodType");
        if (!type.equals("WEEK") && !type.equals("MONTH")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Выберите, раз в неделю или раз в месяц платить");
        }
        autoPay.addProperty("periodType", type);
        JsonArray days = new JsonArray();
        for (String day : call.get("periodDays").split(",")) {
            try {
                int number = Integer.parseInt(day.trim());
                if (number >= 1 && number <= (type.equals("WEEK") ? 7 : 31)) {
                    days.add(number);
                    continue;
                }
            } catch (NumberFormatException e) {
                // refused below
            }
            throw new BankError(Bank.SERVER_MESSAGE, "Неверные дни автоплатежа: " + call.get("periodDays"));
        }
        autoPay.add("periodDays", days);
        return autoPay;
    }

    private static LocalDate date(Call call, String name, JsonObject into) throws BankError {
        if (!call.has(name)) {
            return null;
        }
        try {
            LocalDate date = LocalDate.parse(call.get(name), DATE);
            into.addProperty(name, call.get(name));
            return date;
        } catch (DateTimeParseException e) {
            throw new BankError(Bank.SERVER_MESSAGE, "Неверная дата: " + call.get(name));
        }
    }

    private static JsonObject template(Call call) throws BankError {
        JsonObject template = Bank.find(call.session.client.templates, "id", call.get("templateId"));
        if (template == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Шаблон не найден");
        }
        return template;
    }

    private static void allowed(JsonObject settings, String what, String refusal) throws BankError {
        if (settings == null || !settings.has(what) || !settings.get(what).getAsBoolean()) {
            throw new BankError(Bank.SERVER_MESSAGE, refusal);
        }
    }

    /**
     * A template run: the form of its service asked for with its templateId gets the values the
     * template keeps for the fields not sent, and the account it pays from.
     */
    static void fillIn(Call call) throws BankError {
        if (!call.has("templateId")) {
            return;
        }
        JsonObject template = template(call);
        if (!template.get("serviceId").getAsString().equals(call.get("serviceId"))) {
            throw new BankError(Bank.SERVER_MESSAGE, "Шаблон не относится к этой услуге");
        }
        JsonArray fields = call.json.has("fields") && call.json.get("fields").isJsonArray()
                ? call.json.getAsJsonArray("fields") : new JsonArray();
        Set<String> sent = new HashSet<>();
        for (JsonElement element : fields) {
            JsonObject field = element.getAsJsonObject();
            if (field.has("reqKey") && field.has("value")) {
                sent.add(field.get("reqKey").getAsString());
            }
        }
        JsonObject kept = template.getAsJsonObject("fields").deepCopy();
        kept.add("from", template.get("from"));
        for (Map.Entry<String, JsonElement> entry : kept.entrySet()) {
            if (!sent.contains(entry.getKey())) {
                JsonObject field = new JsonObject();
                field.addProperty("reqKey", entry.getKey());
                field.add("value", entry.getValue());
                fields.add(field);
            }
        }
        call.json.add("fields", fields);
    }

    /**
     * Whether the payment sent only saves its template (onlySaveTemplate) and pays nothing.
     */
    static boolean onlySave(Call call) {
        return Boolean.parseBoolean(call.get("onlySaveTemplate"));
    }

    /**
     * A payment sent under a template's name (templateName), once paid or only saved, is kept as
     * the client's new template under that name: the template given holds the payment's form and
     * service, the account it pays from and the values of its fields.
     */
    static void keep(Call call, JsonObject template) throws BankError {
        String name = call.get("templateName").trim();
        if (name.isEmpty()) {
            if (onlySave(call)) {
                throw new BankError(Bank.SERVER_MESSAGE, "Введите название шаблона");
            }
            return;
        }
        Bank.Client client = call.session.client;
        if (client.templates == null) {
            client.templates = new JsonArray();
        }
        long id = 300;
        for (JsonElement element : client.templates) {
            id = Math.max(id, element.getAsJsonObject().get("id").getAsLong());
        }
        template.addProperty("id", id + 1);
        template.addProperty("name", name);
        JsonObject settings = new JsonObject();
        for (String allowed : new String[]{"canChangeName", "canChangeSchedule", "canDelete"}) {
            settings.addProperty(allowed, true);
        }
        template.add("settings", settings);
        client.templates.add(template);
    }

    // ---- Phone auto-payments ----

    /**
     * json/getPhoneAutoPayList.
     */
    private JsonElement phoneAutoPays(Call call) {
        JsonObject result = new JsonObject();
        result.add("phoneAutoPayList", autoPays(call.session.client));
        return result;
    }

    /**
     * json/savePhoneAutoPay: a new auto-payment, or the one with the id sent changed; the phone is
     * a Russian mobile number, paid from an account in roubles.
     */
    private JsonElement savePhoneAutoPay(Call call) throws BankError {
        JsonArray autoPays = autoPays(call.session.client);
        String digits = call.get("phone").replaceAll("\\D", "");
        if (digits.length() == 11 && (digits.charAt(0) == '7' || digits.charAt(0) == '8')) {
            digits = digits.substring(1);
        }
        if (!digits.matches("9\\d{9}")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Неверный номер мобильного телефона: " + call.get("phone"));
        }
        BigDecimal amount = Bank.amount(call.get("amount"));
        JsonObject account = bank.account(call.session.client, call.get("productId"));
        if (account == null || !account.get("currency").getAsString().equals("RUB")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Выберите счёт списания в рублях");
        }
        JsonObject autoPay;
        if (call.has("id")) {
            autoPay = Bank.find(autoPays, "id", call.get("id"));
            if (autoPay == null) {
                throw new BankError(Bank.SERVER_MESSAGE, "Автоплатёж не найден");
            }
        } else {
            long id = 500;
            for (JsonElement element : autoPays) {
                id = Math.max(id, element.getAsJsonObject().get("id").getAsLong());
            }
            autoPay = new JsonObject();
            autoPay.addProperty("id", id + 1);
            autoPays.add(autoPay);
        }
        autoPay.addProperty("phone", "+7" + digits);
        autoPay.addProperty("amount", amount);
        autoPay.addProperty("productId", call.get("productId"));
        return null;
    }

    /**
     * json/deletePhoneAutoPay.
     */
    private JsonElement deletePhoneAutoPay(Call call) throws BankError {
        JsonArray autoPays = autoPays(call.session.client);
        JsonObject autoPay = Bank.find(autoPays, "id", call.get("id"));
        if (autoPay == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Автоплатёж не найден");
        }
        autoPays.remove(autoPay);
        return null;
    }

    private static JsonArray autoPays(Bank.Client client) {
        if (client.phoneAutoPays == null) {
            client.phoneAutoPays = new JsonArray();
        }
        return client.phoneAutoPays;
    }
}

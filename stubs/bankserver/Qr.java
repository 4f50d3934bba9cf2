// Bank server stand-in: what a scanned QR code does: a payment by the code (json/verifyQrCode
// names the payee's form), cash withdrawal at the bank's ATM by the code it shows, and cashback for
// the cheques of partner shops; the bank's ATMs and partners in qr.json.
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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * A payment code (GOST R 56042: "ST00012|Name=...|PersonalAcc=...|PayeeINN=...|PersAcc=...|Sum=
 * kopecks") of a payee of the payments catalogue is answered with the deep link of its service's
 * form (result DEEP), the code going with it as the form's additionalInfo, so the form comes filled
 * in (fillIn); a code of no payee the bank knows is QR_CODE_NOT_FOUND. The ATM's code ("ATM:id:
 * session") withdraws the sum from the account chosen, confirmed with a code from an SMS. A
 * cheque's code ("t=...&s=...&fn=...&i=...&fp=...") of a partner shop (by its cash desk's fiscal
 * drive, fn) is kept with its cashback (percent of the sum), waiting for the shop's confirmation.
 */
class Qr {

    static final int DEEP = 18;
    static final int QR_CODE_NOT_FOUND = -204;
    private static final String PAYMENT_CODE = "ST0001";

    private final Bank bank;
    private final JsonObject catalogue;
    private final JsonArray services;
    /**
     * The cheques each client sent, oldest first.
     */
    private final Map<String, JsonArray> cheques = new HashMap<>();

    Qr(Bank bank) {
        this.bank = bank;
        catalogue = read("qr.json");
        services = read("payments.json").getAsJsonArray("services");
        JsonObject seeded = catalogue.getAsJsonObject("cheques");
        for (Map.Entry<String, JsonElement> entry : seeded.entrySet()) {
            cheques.put(entry.getKey(), entry.getValue().getAsJsonArray().deepCopy());
        }
    }

    private static JsonObject read(String name) {
        try {
            InputStream in = Qr.class.getResourceAsStream(name);
            if (in == null) {
                in = new FileInputStream("stubs/bankserver/" + name);
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(BankServer server) {
        server.on("json/cashWithdrawalByQrCodeForm", true, call -> withdrawalForm());
        server.on("json/cashWithdrawalByQrCode", true, this::withdraw);
        server.on("json/admitadQrCodeCashBack", true, this::cheque);
        server.on("json/admitadChequeList", true, this::chequeList);
    }

    // ---- Paying by a QR code ----

    /**
     * json/verifyQrCode (qrCode): the form that pays the code, by the kind of code.
     */
    JsonElement verify(Call call) throws BankError {
        String code = call.get("qrCode");
        if (code.startsWith(PAYMENT_CODE)) {
            return paymentCode(code);
        }
        throw new BankError(QR_CODE_NOT_FOUND, "QR-код не найден");
    }

    /**
     * A payment code: its payee's service by the payee's INN and account.
     */
    private JsonElement paymentCode(String code) throws BankError {
        Map<String, String> values = paymentValues(code);
        JsonObject service = service(services, values);
        if (service == null) {
            throw new BankError(QR_CODE_NOT_FOUND, "Получатель платежа по QR-коду не найден");
        }
        JsonObject link = new JsonObject();
        link.addProperty("deeplink", "https://lp.bank/linksPage/service?serviceId=" + service.get("id").getAsString()
                + "&additionalInfo=" + URLEncoder.encode(code, StandardCharsets.UTF_8));
        throw new BankError(DEEP, null, link);
    }

    private static JsonObject service(JsonArray services, Map<String, String> values) {
        for (JsonElement element : services) {
            JsonObject service = element.getAsJsonObject();
            if (service.get("inn").getAsString().equals(values.get("PayeeINN"))
                    && service.get("accNumber").getAsString().equals(values.get("PersonalAcc"))) {
                return service;
            }
        }
        return null;
    }

    /**
     * The requisites of a payment code by their names.
     */
    private static Map<String, String> paymentValues(String code) {
        Map<String, String> values = new LinkedHashMap<>();
        String[] parts = code.split("\\|");
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) {
                values.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            }
        }
        return values;
    }

    /**
     * The service's form asked for with a payment code as its additionalInfo gets, for the fields
     * not sent, the payer's account at the payee (the service's key field) and the code's sum;
     * services: the payments catalogue's.
     */
    static void fillIn(Call call, JsonArray services) {
        JsonArray fields = call.json == null || !call.json.has("fields") || !call.json.get("fields").isJsonArray()
                ? null : call.json.getAsJsonArray("fields");
        JsonObject info = Bank.find(fields, "reqKey", "additionalInfo");
        if (info == null || !info.get("value").getAsString().startsWith(PAYMENT_CODE)) {
            return;
        }
        Map<String, String> values = paymentValues(info.get("value").getAsString());
        JsonObject service = service(services, values);
        if (service == null || !service.get("id").getAsString().equals(call.get("serviceId"))) {
            return;
        }
        Map<String, String> filled = new LinkedHashMap<>();
        if (service.has("keyField") && values.containsKey("PersAcc")) {
            filled.put(service.get("keyField").getAsString(), values.get("PersAcc"));
        }
        if (values.containsKey("Sum")) {
            filled.put("sum", new BigDecimal(values.get("Sum")).movePointLeft(2).toPlainString());
        }
        for (Map.Entry<String, String> entry : filled.entrySet()) {
            if (Bank.find(fields, "reqKey", entry.getKey()) == null) {
                JsonObject field = new JsonObject();
                field.addProperty("reqKey", entry.getKey());
                field.addProperty("value", entry.getValue());
                fields.add(field);
            }
        }
    }

    // ---- Cash withdrawal by the ATM's code ----

    private JsonElement withdrawalForm() {
        JsonObject form = new JsonObject();
        form.add("infoBlock", catalogue.get("cashWithdrawalForm"));
        return form;
    }

    /**
     * json/cashWithdrawalByQrCode (qrCode, from, amount).
     */
    private JsonElement withdraw(Call call) throws BankError {
        String[] code = call.get("qrCode").split(":");
        JsonObject atm = code.length == 3 && code[0].equals("ATM") ? Bank.find(catalogue.getAsJsonArray("atms"), "id", code[1]) : null;
        if (atm == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Это не QR-код банкомата банка");
        }
        JsonObject account = bank.account(call.session.client, call.get("from"));
        if (account == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Выберите счёт списания");
        }
        if (!account.get("currency").getAsString().equals("RUB")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Наличные выдаются со счёта в рублях");
        }
        BigDecimal amount = Bank.amount(call.get("amount"));
        if (amount.remainder(BigDecimal.valueOf(100)).signum() != 0
                || amount.compareTo(catalogue.get("cashWithdrawalMax").getAsBigDecimal()) > 0) {
            throw new BankError(Bank.SERVER_MESSAGE, "Банкомат выдаёт суммы, кратные 100 ₽, не более 50 000 ₽");
        }
        if (account.get("balance").getAsBigDecimal().compareTo(amount) < 0) {
            throw new BankError(Bank.SERVER_MESSAGE, "Недостаточно средств на счёте");
        }
        String where = "банкомат " + atm.get("id").getAsString() + ", " + atm.get("address").getAsString();
        bank.confirm(call, "снятие наличных " + Payments.rubles(amount) + ", " + where);
        bank.writeOff(account, amount, "Снятие наличных по QR-коду: " + where);
        return bank.done("Заберите наличные: " + Payments.rubles(amount) + ", " + where);
    }

    // ---- Cashback for cheques ----

    /**
     * json/admitadQrCodeCashBack (qrCode): the cheque of a partner shop is kept, once.
     */
    private JsonElement cheque(Call call) throws BankError {
        Map<String, String> values = new HashMap<>();
        for (String pair : call.get("qrCode").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String t = values.getOrDefault("t", "");
        if (!t.matches("\\d{8}T\\d{4,6}") || !values.containsKey("s") || !values.containsKey("fn") || !values.containsKey("fp")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Это не QR-код кассового чека");
        }
        JsonObject partners = catalogue.getAsJsonObject("cashback").getAsJsonObject("partners");
        String shop = values.get("fn");
        JsonArray list = cheques.computeIfAbsent(call.session.client.login, k -> new JsonArray());
        String id = values.get("fn") + "/" + values.getOrDefault("i", "") + "/" + values.get("fp");
        if (Bank.find(list, "id", id) != null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Этот чек уже отправлен");
        }
        if (!partners.has(shop)) {
            throw new BankError(Bank.SERVER_MESSAGE, "Магазин этого чека не участвует в программе кешбэка");
        }
        BigDecimal sum = Bank.amount(values.get("s"));
        JsonObject cheque = new JsonObject();
        cheque.addProperty("id", id);
        cheque.addProperty("date", t.substring(6, 8) + "." + t.substring(4, 6) + "." + t.substring(0, 4));
        cheque.addProperty("shop", partners.get(shop).getAsString());
        cheque.addProperty("amount", sum);
        cheque.addProperty("cashback", sum.multiply(catalogue.getAsJsonObject("cashback").get("percent").getAsBigDecimal())
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));
        cheque.addProperty("state", "На проверке");
        list.add(cheque);
        call.message = "Чек " + partners.get(shop).getAsString() + " на " + Payments.rubles(sum) + " принят, кешбэк начислим после проверки";
        return null;
    }

    /**
     * json/admitadChequeList: the client's cheques, newest first, and the cashback accrued.
     */
    private JsonElement chequeList(Call call) {
        JsonArray list = cheques.getOrDefault(call.session.client.login, new JsonArray());
        JsonArray newestFirst = new JsonArray();
        BigDecimal accrued = BigDecimal.ZERO;
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject cheque = list.get(i).getAsJsonObject();
            newestFirst.add(cheque);
            if (cheque.get("state").getAsString().equals("Начислен")) {
                accrued = accrued.add(cheque.get("cashback").getAsBigDecimal());
            }
        }
        JsonObject result = new JsonObject();
        result.add("cheques", newestFirst);
        result.addProperty("accruedBonusText", "Начислено кешбэка: " + Payments.rubles(accrued));
        return result;
    }
}

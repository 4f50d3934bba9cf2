// Bank server stand-in: the Faster Payments System (SBP) as the bank takes part in it: transfers by
// phone to the member banks, to oneself in another bank and pulls from there, payments by an
// organisation's SBP code and subscriptions it offers, the client's SBP settings (the account and
// the default bank for transfers to his phone, the banks that may pull from him), SberPay accounts,
// and the settings of transfers by phone inside the bank. The member banks, the banks each phone
// receives in, the organisations' codes and the clients' SBP data are in sbp.json.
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
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * A transfer through SBP writes the sum off a rouble account; when it goes to a phone of a client
 * of this bank and this bank is the one chosen, that client's SBP account is credited. A transfer
 * to another person is confirmed with a code from an SMS.
 */
class Sbp {

    private static final String RUB = "RUB";
    /**
     * ErrorHandler.SHOW_SBPAY_DIALOG: the result of a SberPay registration, with its status.
     */
    private static final int SHOW_SBPAY_DIALOG = 20;
    /**
     * ErrorHandler.DEEP: the answer names the form to open by a deep link, with its parameters.
     */
    private static final int DEEP_LINK = 18;
    static final Pattern SBP_CODE = Pattern.compile("^https?://(?:qr\\.nspk\\.ru|[^/]+/linksPage/qr)/(\\w+)");

    private final Bank bank;
    /**
     * sbp.json as this bank was seeded: its "phones" and "clients" change with the client's
     * settings.
     */
    private final JsonObject data;
    /**
     * The SberPay tokens a registration was answered for; each is used once.
     */
    private final Set<String> usedTokens = new HashSet<>();
    private long lastId = 900;

    Sbp(Bank bank) {
        this.bank = bank;
        this.data = load();
    }

    void register(BankServer server) {
        server.on("json/fpsTransferForm", true, this::transferForm);
        server.on("json/fpsTransfer", true, this::transfer);
        server.on("json/fpsTransferOrg", true, this::transferOrg);
        server.on("json/me2meRequestForm", true, this::me2meRequestForm);
        server.on("json/me2meRequest", true, this::me2meRequest);
        server.on("json/me2meRequestInfo", true, this::me2meRequestInfo);
        server.on("json/me2meConfirm", true, this::me2meConfirm);
        server.on("json/me2meSetDefAccForm", true, this::consentForm);
        server.on("json/me2meSetDefAcc", true, this::setConsent);
        server.on("json/fpsSetDefBankForm", true, this::settingsForm);
        server.on("json/fpsSetDefAcc", true, this::setDefaultAccount);
        server.on("json/getSbPayRegForm", true, this::sbpayForm);
        server.on("json/sbpayGetRegManagementForm", true, this::sbpayForm);
        server.on("json/regSbPay", true, this::regSbpay);
        server.on("json/rejectRegSbPay", true, this::rejectSbpay);
        server.on("json/sbpayDeleteAcc", true, this::deleteSbpayAccount);
        server.on("json/fpsSubscriptionInfo", true, this::subscriptions);
        server.on("json/changeFpsSubscription", true, this::changeSubscription);
        server.on("json/deleteFpsSubscription", true, this::deleteSubscription);
        server.on("json/intraSetDefAccForm", true, this::intraForm);
        server.on("json/intraSetDefAcc", true, this::setIntraAccount);
        server.on("json/getAlias", true, this::alias);
        server.on("json/setAlias", true, this::setAlias);
        server.on("json/deleteAlias", true, this::deleteAlias);
    }

    // ---- Transfers ----

    /**
     * json/fpsTransferForm: the member banks, and the client's default bank in SBP to offer first.
     */
    private JsonElement transferForm(Call call) {
        JsonObject result = new JsonObject();
        result.add("banks", banks(null));
        JsonObject phone = phone(call.session.client.phone);
        if (phone != null && phone.has("defaultBank")) {
            result.add("defaultPayeeBank", phone.get("defaultBank"));
        }
        return result;
    }

    /**
     * json/fpsTransfer: transferType PERSON to the phone at the bank chosen (payeeBank), or ME2ME
     * to the client's own phone at another bank; the phone must receive at that bank.
     */
    private JsonElement transfer(Call call) throws BankError {
        Bank.Client client = call.session.client;
        JsonObject from = rouble(bank.account(client, call.get("from")));
        String digits = digits(call.get("phoneNumber"));
        if (digits.length() != 10) {
            throw new BankError(Bank.SERVER_MESSAGE, "Введите номер телефона получателя");
        }
        JsonObject payeeBank = memberBank(call.get("payeeBank"));
        boolean myself = "ME2ME".equals(call.get("transferType"));
        if (myself && !digits.equals(digits(client.phone))) {
            throw new BankError(Bank.SERVER_MESSAGE, "Перевод себе возможен только на свой номер телефона");
        }
        if (myself && isOwn(payeeBank)) {
            throw new BankError(Bank.SERVER_MESSAGE, "Для перевода себе в этом банке выберите перевод между своими счетами");
        }
        JsonObject phone = phone(digits);
        if (phone == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Получатель с номером " + format(digits)
                    + " не найден в СБП: переводы на этот номер не принимает ни один банк");
        }
        if (!contains(phone.getAsJsonArray("banks"), name(payeeBank, "id"))) {
            throw new BankError(Bank.SERVER_MESSAGE, "Получатель с номером " + format(digits) + " не найден в банке "
                    + name(payeeBank, "name") + ". Выберите другой банк получателя");
        }
        Bank.Client payee = clientByPhone(digits);
        if (!myself && payee == client) {
            throw new BankError(Bank.SERVER_MESSAGE, "Для перевода себе выберите перевод себе в другой банк");
        }
        BigDecimal amount = Bank.amount(call.get("amount"));
        checkBalance(from, amount);
        if (!myself) {
            bank.confirm(call, "перевод " + amount + " RUB через СБП на номер " + format(digits));
        }
        String bankName = name(payeeBank, "name");
        bank.writeOff(from, amount, (myself ? "Перевод себе через СБП в " : "Перевод через СБП по номеру " + format(digits) + " в ") + bankName);
        if (payee != null && isOwn(payeeBank)) {
            bank.post(sbpAccount(payee), amount, "Перевод через СБП от " + client.name);
        }
        return bank.done("Перевод через СБП в " + bankName + " исполнен");
    }

    /**
     * json/verifyQrCode: an SBP code of a trade and service company the bank knows, as its QR code
     * (https://qr.nspk.ru/&lt;qrcId&gt;) or the bank's payment link to it (.../linksPage/qr/&lt;qrcId&gt;), is
     * paid by the SBP form for organisations: the deep-link answer names it, its order form holds
     * the payee and, for a code with a sum, the sum. Another code is answered with why it cannot be
     * paid.
     */
    JsonElement verifyQrCode(Call call) throws BankError {
        Matcher code = SBP_CODE.matcher(call.get("qrCode").trim());
        String qrcId = code.find() ? code.group(1) : "";
        JsonObject offer = Bank.find(data.getAsJsonArray("subscriptionOffers"), "qrcId", qrcId);
        if (offer != null) {
            return subscriptionForm(call, offer);
        }
        JsonObject merchant = Bank.find(data.getAsJsonArray("merchants"), "qrcId", qrcId);
        if (merchant == null) {
            call.message = "Оплата по этому QR-коду недоступна: получатель не найден в СБП";
            return null;
        }
        JsonObject form = new JsonObject();
        form.add("toTSCName", merchant.get("toTSCName"));
        form.add("toName", merchant.get("toName"));
        if (merchant.has("sum")) {
            form.add("sumS", merchant.get("sum"));
            form.addProperty("readOnlySum", true);
        }
        JsonObject params = new JsonObject();
        params.add("orderForm", form);
        JsonObject result = new JsonObject();
        result.addProperty("deeplink", "https://lp.bankapp.example/linksPage/fpsTransferOrg");
        result.add("paramObject", params);
        throw new BankError(DEEP_LINK, "Оплата через СБП", result);
    }

    /**
     * The subscription a merchant's code offers: to be made, or made already for this client.
     */
    private JsonObject subscriptionForm(Call call, JsonObject offer) {
        JsonObject form = new JsonObject();
        for (String key : new String[]{"subscriptionId", "tradeName", "legalName", "purpose", "termsText", "redirectUrl"}) {
            form.add(key, offer.get(key));
        }
        boolean exists = Bank.find(array(own(call), "subscriptions"), "subscriptionId", name(offer, "subscriptionId")) != null;
        form.addProperty("status", exists ? "EXIST" : "CREATE_SUBSCRIPTION");
        if (exists) {
            form.addProperty("message", "Вы уже подписаны на " + name(offer, "tradeName") + ": её счёт можно сменить в подписках СБП");
        }
        return form;
    }

    /**
     * json/fpsTransferOrg: payment to a trade and service company of an SBP code (toTSCName,
     * toName) from a rouble account; a code with a sum is paid that sum.
     */
    private JsonElement transferOrg(Call call) throws BankError {
        JsonObject from = rouble(bank.account(call.session.client, call.get("from")));
        JsonObject merchant = null;
        for (JsonElement element : data.getAsJsonArray("merchants")) {
            JsonObject candidate = element.getAsJsonObject();
            if (name(candidate, "toTSCName").equals(call.get("toTSCName")) && name(candidate, "toName").equals(call.get("toName"))) {
                merchant = candidate;
            }
        }
        if (merchant == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Получатель платежа не найден в СБП");
        }
        BigDecimal amount = Bank.amount(call.get("amount"));
        if (merchant.has("sum") && amount.compareTo(merchant.get("sum").getAsBigDecimal()) != 0) {
            throw new BankError(Bank.SERVER_MESSAGE, "Сумма платежа должна быть " + merchant.get("sum").getAsString());
        }
        bank.writeOff(from, amount, "Оплата через СБП: " + call.get("toTSCName"));
        return bank.done("Оплата через СБП в " + call.get("toTSCName") + " исполнена");
    }

    // ---- Me2me ----

    /**
     * json/me2meRequestForm: the member banks money to oneself can be asked from.
     */
    private JsonElement me2meRequestForm(Call call) {
        JsonObject result = new JsonObject();
        result.add("payerBanks", banks(false));
        result.add("infoBlock", infoBlock(null, "Деньги придут на счёт для СБП, если в выбранном банке у вас есть счёт"));
        return result;
    }

    /**
     * json/me2meRequest: asks the client's own account at payerBankId for the amount; the bank
     * there answers at once when the client's phone has an account there, and the sum comes to the
     * client's SBP account.
     */
    private JsonElement me2meRequest(Call call) throws BankError {
        Bank.Client client = call.session.client;
        JsonObject payer = memberBank(call.get("payerBankId"));
        if (isOwn(payer)) {
            throw new BankError(Bank.SERVER_MESSAGE, "Выберите другой банк");
        }
        BigDecimal amount = Bank.amount(call.get("amount"));
        JsonObject phone = phone(client.phone);
        if (phone == null || !contains(phone.getAsJsonArray("banks"), name(payer, "id"))) {
            throw new BankError(Bank.SERVER_MESSAGE, "В банке " + name(payer, "name")
                    + " нет вашего счёта, подключённого к СБП, для номера " + format(digits(client.phone)));
        }
        String message = call.get("message");
        bank.post(sbpAccount(client), amount, "Перевод себе из " + name(payer, "name") + (message.isEmpty() ? "" : ": " + message));
        return bank.done("Запрос в " + name(payer, "name") + " исполнен");
    }

    /**
     * json/me2meRequestInfo: a request the client made at another bank for money from here.
     */
    private JsonElement me2meRequestInfo(Call call) throws BankError {
        JsonObject request = pendingRequest(call);
        JsonObject result = new JsonObject();
        result.addProperty("payeeBankName", name(memberBank(request.get("bank").getAsString()), "name"));
        result.add("amount", request.get("amount"));
        result.add("message", request.get("message"));
        return result;
    }

    /**
     * json/me2meConfirm: sends what the request asks from the account chosen (from).
     */
    private JsonElement me2meConfirm(Call call) throws BankError {
        JsonObject request = pendingRequest(call);
        JsonObject from = rouble(bank.account(call.session.client, call.get("from")));
        BigDecimal amount = request.get("amount").getAsBigDecimal();
        String payeeBank = name(memberBank(request.get("bank").getAsString()), "name");
        bank.writeOff(from, amount, "Перевод себе через СБП в " + payeeBank);
        request.addProperty("done", true);
        return bank.done("Перевод себе в " + payeeBank + " исполнен");
    }

    private JsonObject pendingRequest(Call call) throws BankError {
        JsonObject request = Bank.find(own(call).getAsJsonArray("me2meRequests"), "sbpRequestId", call.get("sbpRequestId"));
        if (request == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Запрос на перевод не найден");
        }
        if (request.has("done")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Запрос на перевод уже исполнен");
        }
        return request;
    }

    /**
     * json/me2meSetDefAccForm: the banks that may ask money from the client here without his
     * confirmation, and the account they take it from.
     */
    private JsonElement consentForm(Call call) throws BankError {
        JsonObject own = own(call);
        JsonObject result = new JsonObject();
        result.add("banks", banks(false));
        JsonArray selected = new JsonArray();
        for (JsonElement id : array(own, "consentBanks")) {
            selected.add(bankItem(memberBank(id.getAsString())));
        }
        result.add("selectedBanks", selected);
        if (own.has("consentAccount")) {
            result.add("selectedAccount", own.get("consentAccount"));
        }
        result.add("infoBlock", infoBlock(null, "Банки из списка смогут запрашивать перевод с выбранного счёта без подтверждения"));
        return result;
    }

    /**
     * json/me2meSetDefAcc: accountId and the bankIds allowed; no banks withdraws the consent.
     */
    private JsonElement setConsent(Call call) throws BankError {
        JsonObject own = own(call);
        JsonArray banks = new JsonArray();
        for (String id : call.getAll("bankIds")) {
            JsonObject member = memberBank(id);
            if (isOwn(member)) {
                throw new BankError(Bank.SERVER_MESSAGE, "Выберите другой банк");
            }
            if (!contains(banks, id)) {
                banks.add(id);
            }
        }
        if (banks.size() > 0) {
            String account = call.get("accountId");
            rouble(bank.account(call.session.client, account));
            own.addProperty("consentAccount", account);
        } else {
            own.remove("consentAccount");
        }
        own.add("consentBanks", banks);
        return null;
    }

    // ---- Settings ----

    /**
     * json/fpsSetDefBankForm: the client's phone, the accounts transfers through SBP may come to,
     * the one they come to and the client's default bank in SBP.
     */
    private JsonElement settingsForm(Call call) {
        Bank.Client client = call.session.client;
        JsonObject result = new JsonObject();
        result.addProperty("phone", format(digits(client.phone)));
        JsonArray accounts = new JsonArray();
        for (JsonElement element : client.accounts) {
            if (RUB.equals(element.getAsJsonObject().get("currency").getAsString())) {
                accounts.add("AC_" + element.getAsJsonObject().get("id").getAsString());
            }
        }
        result.add("accounts", accounts);
        JsonObject own = own(call);
        if (own.has("sbpAccount")) {
            result.add("defaultAccount", own.get("sbpAccount"));
        }
        JsonObject phone = phone(client.phone);
        if (phone != null && phone.has("defaultBank")) {
            result.add("defaultBank", phone.get("defaultBank"));
        }
        return result;
    }

    /**
     * json/fpsSetDefAcc: the account (product) transfers through SBP to the client's phone come
     * to; this bank becomes his default bank in SBP.
     */
    private JsonElement setDefaultAccount(Call call) throws BankError {
        Bank.Client client = call.session.client;
        String product = call.get("product");
        rouble(bank.account(client, product));
        own(call).addProperty("sbpAccount", product);
        JsonObject phone = phone(client.phone);
        if (phone == null) {
            phone = new JsonObject();
            phone.add("banks", new JsonArray());
            data.getAsJsonObject("phones").add(digits(client.phone), phone);
        }
        String ownId = ownBank().get("id").getAsString();
        if (!contains(phone.getAsJsonArray("banks"), ownId)) {
            phone.getAsJsonArray("banks").add(ownId);
        }
        phone.addProperty("defaultBank", ownId);
        return null;
    }

    /**
     * json/intraSetDefAccForm: the accounts transfers by phone inside the bank may come to, and the
     * one they come to.
     */
    private JsonElement intraForm(Call call) {
        Bank.Client client = call.session.client;
        JsonObject result = new JsonObject();
        JsonArray accounts = new JsonArray();
        for (JsonElement element : client.accounts) {
            accounts.add("AC_" + element.getAsJsonObject().get("id").getAsString());
        }
        result.add("accountList", accounts);
        if (client.phoneTransferAccount != null) {
            result.addProperty("defAccount", client.phoneTransferAccount);
        }
        return result;
    }

    /**
     * json/intraSetDefAcc: the account (product) transfers by phone inside the bank come to.
     */
    private JsonElement setIntraAccount(Call call) throws BankError {
        String product = call.get("product");
        if (bank.account(call.session.client, product) == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Счёт не найден");
        }
        call.session.client.phoneTransferAccount = product;
        return null;
    }

    /**
     * json/getAlias: the client's phone, the cards it can be linked to and the linked one.
     */
    private JsonElement alias(Call call) {
        Bank.Client client = call.session.client;
        JsonObject result = new JsonObject();
        result.add("infoBlock", infoBlock("Переводы по номеру телефона с карт других банков придут на выбранную карту", null));
        result.addProperty("phone", digits(client.phone));
        JsonObject own = own(call);
        String active = own.has("aliasCard") ? own.get("aliasCard").getAsString() : null;
        // The linked card is listed by the app after the others.
        JsonArray cards = new JsonArray();
        for (JsonElement element : client.cards) {
            String id = "CD_" + element.getAsJsonObject().get("id").getAsString();
            if (!id.equals(active)) {
                cards.add(id);
            }
        }
        result.add("listCard", cards);
        if (active != null) {
            result.addProperty("activeCard", active);
        }
        result.addProperty("agreement", "Я согласен на привязку номера телефона к карте");
        return result;
    }

    /**
     * json/setAlias: links the phone to the card (product).
     */
    private JsonElement setAlias(Call call) throws BankError {
        String product = call.get("product");
        if (!product.startsWith("CD_") || bank.account(call.session.client, product) == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Карта не найдена");
        }
        own(call).addProperty("aliasCard", product);
        return null;
    }

    private JsonElement deleteAlias(Call call) throws BankError {
        if (own(call).remove("aliasCard") == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Номер телефона не привязан к карте");
        }
        return null;
    }

    // ---- SberPay ----

    /**
     * json/getSbPayRegForm and json/sbpayGetRegManagementForm: the accounts that can be added to
     * SberPay, those added and the seconds left to choose.
     */
    private JsonElement sbpayForm(Call call) {
        JsonArray registered = array(own(call), "sbpayAccounts");
        JsonArray toAdd = new JsonArray();
        for (JsonElement element : call.session.client.accounts) {
            JsonObject account = element.getAsJsonObject();
            String id = "AC_" + account.get("id").getAsString();
            if (RUB.equals(account.get("currency").getAsString()) && Bank.find(registered, "accountId", id) == null) {
                toAdd.add(id);
            }
        }
        JsonObject result = new JsonObject();
        result.add("accountsToAdd", toAdd);
        result.add("registeredAccounts", registered);
        result.add("infoBlock", infoBlock(null, "Счёт будет доступен для оплаты покупок в приложении SberPay"));
        result.addProperty("time", 300);
        return result;
    }

    /**
     * json/regSbPay: adds the account (product) to SberPay for the app's tokenIntent, once a token.
     */
    private JsonElement regSbpay(Call call) throws BankError {
        String token = call.get("tokenIntent");
        JsonObject status = new JsonObject();
        if (token.isEmpty() || !usedTokens.add(token)) {
            status.addProperty("status", "FAILED");
            throw new BankError(SHOW_SBPAY_DIALOG, "Ссылка для подключения SberPay недействительна. Повторите подключение в SberPay", status);
        }
        String product = call.get("product");
        JsonObject account = rouble(bank.account(call.session.client, product));
        JsonArray registered = array(own(call), "sbpayAccounts");
        JsonObject item = new JsonObject();
        item.addProperty("id", ++lastId);
        item.addProperty("accountId", product);
        item.addProperty("regDate", LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        JsonObject device = new JsonObject();
        device.addProperty("name", "SberPay");
        item.add("device", device);
        registered.add(item);
        status.addProperty("status", "SUCCESS");
        throw new BankError(SHOW_SBPAY_DIALOG, "Счёт «" + account.get("name").getAsString() + "» подключён к SberPay", status);
    }

    private JsonElement rejectSbpay(Call call) {
        usedTokens.add(call.get("tokenIntent"));
        return null;
    }

    /**
     * json/sbpayDeleteAcc: takes the registered account (id) off SberPay.
     */
    private JsonElement deleteSbpayAccount(Call call) throws BankError {
        JsonArray registered = array(own(call), "sbpayAccounts");
        JsonObject item = Bank.find(registered, "id", call.get("id"));
        if (item == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Счёт не подключён к SberPay");
        }
        registered.remove(item);
        return null;
    }

    // ---- Subscriptions ----

    /**
     * json/fpsSubscriptionInfo: the client's subscriptions, countForPage a page.
     */
    private JsonElement subscriptions(Call call) {
        JsonArray all = array(own(call), "subscriptions");
        int size = Math.max(1, parse(call.get("countForPage"), 50));
        int page = Math.max(1, parse(call.get("page"), 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            items.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("subscriptions", items);
        return result;
    }

    /**
     * json/changeFpsSubscription: the subscription (subscriptionId) takes its payments from the
     * account (product) from now on; one a merchant's code offers is made so.
     */
    private JsonElement changeSubscription(Call call) throws BankError {
        JsonObject offer = Bank.find(data.getAsJsonArray("subscriptionOffers"), "subscriptionId", call.get("subscriptionId"));
        boolean made = offer != null && Bank.find(array(own(call), "subscriptions"), "subscriptionId", call.get("subscriptionId")) == null;
        String product = call.get("product");
        JsonObject account = rouble(bank.account(call.session.client, product));
        JsonObject subscription;
        if (made) {
            subscription = new JsonObject();
            for (String key : new String[]{"subscriptionId", "tradeName", "legalName", "purpose"}) {
                subscription.add(key, offer.get(key));
            }
            array(own(call), "subscriptions").add(subscription);
        } else {
            subscription = subscription(call);
        }
        subscription.addProperty("productId", product);
        return info(subscription, (made ? "Подписка оформлена. " : "") + "Платежи по подписке будут списываться со счёта «"
                + account.get("name").getAsString() + "»");
    }

    private JsonElement deleteSubscription(Call call) throws BankError {
        JsonObject subscription = subscription(call);
        array(own(call), "subscriptions").remove(subscription);
        return info(subscription, "Подписка отключена");
    }

    private JsonObject subscription(Call call) throws BankError {
        JsonObject subscription = Bank.find(array(own(call), "subscriptions"), "subscriptionId", call.get("subscriptionId"));
        if (subscription == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Подписка не найдена");
        }
        return subscription;
    }

    private static JsonObject info(JsonObject subscription, String message) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"subscriptionId", "tradeName", "legalName", "purpose"}) {
            info.add(key, subscription.get(key));
        }
        info.addProperty("status", "SUCCESS");
        info.addProperty("message", message);
        return info;
    }

    // ---- Helpers ----

    /**
     * The client's SBP data of sbp.json, made when he has none.
     */
    private JsonObject own(Call call) {
        JsonObject clients = data.getAsJsonObject("clients");
        String login = call.session.client.login;
        if (!clients.has(login)) {
            clients.add(login, new JsonObject());
        }
        return clients.getAsJsonObject(login);
    }

    private static JsonArray array(JsonObject object, String name) {
        if (!object.has(name)) {
            object.add(name, new JsonArray());
        }
        return object.getAsJsonArray(name);
    }

    /**
     * The account transfers through SBP to the client come to: the one he chose, or his first
     * rouble account.
     */
    private JsonObject sbpAccount(Bank.Client client) throws BankError {
        JsonObject own = data.getAsJsonObject("clients").getAsJsonObject(client.login);
        JsonObject account = own == null || !own.has("sbpAccount") ? null : bank.account(client, own.get("sbpAccount").getAsString());
        for (int i = 0; account == null && i < client.accounts.size(); i++) {
            JsonObject candidate = client.accounts.get(i).getAsJsonObject();
            if (RUB.equals(candidate.get("currency").getAsString())) {
                account = candidate;
            }
        }
        if (account == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "У получателя нет счёта для зачисления");
        }
        return account;
    }

    private static JsonObject rouble(JsonObject account) throws BankError {
        if (account == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Счёт не найден");
        }
        if (!RUB.equals(account.get("currency").getAsString())) {
            throw new BankError(Bank.SERVER_MESSAGE, "Через СБП переводят только рубли: выберите рублёвый счёт");
        }
        return account;
    }

    private static void checkBalance(JsonObject account, BigDecimal amount) throws BankError {
        if (account.get("balance").getAsBigDecimal().compareTo(amount) < 0) {
            throw new BankError(Bank.SERVER_MESSAGE, "Недостаточно средств на счёте");
        }
    }

    /**
     * The member banks: all, or only this bank (true) or only the others (false), as items.
     */
    private JsonArray banks(Boolean own) {
        JsonArray items = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("banks")) {
            JsonObject member = element.getAsJsonObject();
            if (own == null || own == isOwn(member)) {
                items.add(bankItem(member));
            }
        }
        return items;
    }

    private static JsonObject bankItem(JsonObject member) {
        JsonObject item = new JsonObject();
        item.add("id", member.get("id"));
        item.add("name", member.get("name"));
        return item;
    }

    private JsonObject memberBank(String id) throws BankError {
        JsonObject member = Bank.find(data.getAsJsonArray("banks"), "id", id);
        if (member == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Выберите банк получателя из списка банков СБП");
        }
        return member;
    }

    private JsonObject ownBank() {
        for (JsonElement element : data.getAsJsonArray("banks")) {
            if (isOwn(element.getAsJsonObject())) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalStateException("sbp.json names no bank as own");
    }

    private static boolean isOwn(JsonObject member) {
        return member.has("own") && member.get("own").getAsBoolean();
    }

    /**
     * What SBP knows of the phone (its last ten digits): the banks it receives in and its default
     * bank; null when no bank takes transfers to it.
     */
    private JsonObject phone(String phone) {
        String digits = digits(phone);
        JsonObject phones = data.getAsJsonObject("phones");
        return phones.has(digits) ? phones.getAsJsonObject(digits) : null;
    }

    private Bank.Client clientByPhone(String digits) {
        for (Bank.Client client : bank.clients.values()) {
            if (digits.equals(digits(client.phone))) {
                return client;
            }
        }
        return null;
    }

    /**
     * The last ten digits of a phone number ("" when it has fewer).
     */
    static String digits(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        return digits.length() < 10 ? digits : digits.substring(digits.length() - 10);
    }

    private static String format(String digits) {
        return digits.length() != 10 ? digits : "+7 " + digits.substring(0, 3) + " " + digits.substring(3, 6)
                + "-" + digits.substring(6, 8) + "-" + digits.substring(8);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String name(JsonObject object, String field) {
        return object.get(field).getAsString();
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonObject infoBlock(String top, String bottom) {
        JsonObject block = new JsonObject();
        if (top != null) {
            block.addProperty("topInfoBlock", top);
        }
        if (bottom != null) {
            block.addProperty("bottomInfoBlock", bottom);
        }
        return block;
    }

    /**
     * sbp.json, read anew for each bank from the class path beside this class or else from
     * stubs/bankserver under the working directory.
     */
    private static JsonObject load() {
        InputStream in = Sbp.class.getResourceAsStream("sbp.json");
        try {
            if (in == null) {
                in = new FileInputStream("stubs/bankserver/sbp.json");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, JsonObject.class);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

// Bank server stand-in: the bank's state (clients from clients.json, sessions, instance ids, PINs)
// and the actions of the mobile web service that BankServer serves.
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * Clients, sessions and installations of the bank. The result codes are those the app's
 * ErrorHandler reads.
 */
public class Bank {

    public static final int OK = 0;
    public static final int SERVICE_UNAVAILABLE = -1;
    public static final int VERIFY_CODE = 1;
    public static final int SESSION_EXPIRED = 3;
    public static final int CHANGE_TEMP_PASSWORD = 9;
    public static final int SERVER_MESSAGE = -101;
    public static final int INSTANCE_ID_NOT_FOUND = -99;
    public static final int PIN_CODE_NOT_SET = -98;

    /**
     * A client as clients.json describes it; password and temporaryPassword change with
     * loginAndChangePassword.
     */
    public static class Client {
        public String login;
        public String password;
        public boolean temporaryPassword;
        public String name;
        public String id;
        public String regNumber;
        public String phone;
        public JsonArray accounts;
        public JsonArray cards;
        public JsonArray templates;
        public JsonArray notifications;
        /**
         * The client's applications kept by the bank (card lock, reissue, ...), as the documents
         * list reads them; null until the first one.
         */
        public JsonArray documents;
        /**
         * The client's deposits as Deposits keeps them (product, sum, rate, period, account to
         * return the money to); null when the client has none.
         */
        public JsonArray deposits;
        public JsonArray loans;
        /**
         * The client's credit applications as Loans keeps them (product, sum, period, state).
         */
        public JsonArray creditApplications;
        public JsonArray docsToSign;
        public JsonObject creditApplicationOnMain;
        /**
         * Mobile phone auto-payments ({id, phone, amount, productId}).
         */
        public JsonArray phoneAutoPays;
        /**
         * Subscriptions to charges (fines, taxes): {notificationBySMS, services: [{serviceId,
         * serviceCode, serviceName, subscriptions: [{subscriptionId, ..., charges: [...]}]}]}.
         */
        public JsonObject subscriptions;
        /**
         * The cards of other banks the client linked on the bank's card page (MPI); null until the
         * first one.
         */
        public JsonArray b2pCards;
        /**
         * The product (AC_/CD_ id) transfers by phone inside the bank come to; null: the first
         * rouble account.
         */
        public String phoneTransferAccount;
        /**
         * The client's loyalty programme (Loyalty.java): loyaltyId, bonus amounts, the active and
         * changed bonus categories' codes, bonus operations; null when he takes no part.
         */
        public JsonObject loyalty;
        /**
         * The client's investing (Investing.java): isInvestor, productName, balance, profit,
         * profitPercent, promoEnabled; null when the bank offers him none.
         */
        public JsonObject investing;
        /**
         * The client's chat with the bank as Chat keeps it; null until the first message.
         */
        public JsonArray chat;
        /**
         * The other banks the client works with, listed after the bank itself at login.
         */
        public JsonArray banks;
        /**
         * The client's own e-mail address, where printed forms go unless another is given.
         */
        public String email;
        /**
         * Devices that get the client's push messages ({instanceId, name, model, pushId, regDate,
         * active}); pushes go to the active one.
         */
        public JsonArray pushDevices;
        /**
         * Logins from another installation than the active push device are confirmed by a code the
         * bank pushes to that device.
         */
        public boolean pushLogin;
        /**
         * The client's passport ({type: RF or FOREIGN, series, number}), by which he may register.
         */
        public JsonObject passport;
    }

    /**
     * A logged-in session; each call with its id moves expires on by the timeout.
     */
    public static class Session {
        public final String id;
        public final Client client;
        public final String instanceId;
        final String uuid = UUID.randomUUID().toString();
        long expires;

        Session(String id, Client client, String instanceId) {
            this.id = id;
            this.client = client;
            this.instanceId = instanceId;
        }
    }

    private static class Data {
        JsonObject bank;
        List<Client> clients;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The bank as the app's BankInfo reads it.
     */
    public final JsonObject bankInfo;
    public final Map<String, Client> clients = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /**
     * Installation (instanceId) to the client it was given to.
     */
    private final Map<String, Client> instances = new HashMap<>();
    private final Map<String, String> pins = new HashMap<>();
    /**
     * Session id (or a registration's key) to the code sent to its client for the operation it asked for.
     */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * Texts of the SMS the bank sent, oldest first: what reaches the clients' phones.
     */
    public final List<String> sms = new ArrayList<>();
    /**
     * The reports the app sent (analytics events, activity, errors), each with its fields, as Reports keeps them.
     */
    public final List<Map<String, String>> reports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * The e-mails the bank sent ("address: subject"), oldest first.
     */
    public final List<String> mails = new ArrayList<>();
    /**
     * The push messages the bank sent ({to, instanceId, messageId, userId, title, message,
     * acknowledged}), oldest first.
     */
    public final List<JsonObject> pushes = new ArrayList<>();
    private Notifications notifications;
    private long lastOperationId = 100000;
    /**
     * The last number given to a client's application (one numbering for all areas' documents).
     */
    private long lastDocId = 7000;
    /**
     * Session timeout in seconds.
     */
    public int timeout = 300;
    /**
     * What the bank tells of itself and the orders and reports it got (About.java).
     */
    public About about;

    public Bank(Reader clientsJson) {
        Data data = new Gson().fromJson(clientsJson, Data.class);
        bankInfo = data.bank;
        for (Client client : data.clients) {
            // One without a login yet (he may register) is kept under his id, which no login matches.
            clients.put(client.login != null ? client.login : "#" + client.id, client);
        }
    }

    /**
     * Reads clients.json from the class path beside this class, or else from
     * stubs/bankserver/clients.json under the working directory.
     */
    public static Bank load() throws IOException {
        InputStream in = Bank.class.getResourceAsStream("clients.json");
        if (in == null) {
            in = new FileInputStream("stubs/bankserver/clients.json");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Bank(reader);
        }
    }

    void register(BankServer server) {
        server.on("json/login", false, this::login);
        server.on("json/loginAndChangePassword", false, this::loginAndChangePassword);
        server.on("json/setPinCode", true, this::setPinCode);
        server.on("json/getDocView", true, call -> docView(call, call.get("kind")));
        new MainPage(this).register(server);
        notifications = new Notifications(this);
        notifications.register(server);
        Documents documents = new Documents(this);
        documents.register(server);
        new Cards(this).register(server);
        Payments payments = new Payments(this);
        payments.register(server);
        new Transfers(this).register(server);
        new Deposits(this).register(server);
        new Finances(this, payments).register(server);
        new Templates(this).register(server);
        new Subscriptions(this).register(server);
        new CardOrders(this).register(server);
        Sbp sbp = new Sbp(this);
        sbp.register(server);
        SignDocs signDocs = new SignDocs(this);
        signDocs.register(server);
        new Loyalty(this).register(server);
        Loans loans = new Loans(this);
        loans.register(server);
        // file/download answers a credit application's terms, a bank document's file or a document to sign.
        server.on("file/download", true, call -> "CREDIT_APPLICATION".equals(call.get("docType")) ? loans.download(call)
                : "FREE_DOC".equals(call.get("docType")) ? documents.download(call) : signDocs.download(call));
        Qr qr = new Qr(this);
        qr.register(server);
        // json/verifyQrCode: an SBP code is Sbp's, another code Qr's.
        server.on("json/verifyQrCode", true, call -> Sbp.SBP_CODE.matcher(call.get("qrCode").trim()).find()
                ? sbp.verifyQrCode(call) : qr.verify(call));
        new Reports(this).register(server);
        (about = new About(this)).register(server);
        new Profile(this).register(server);
        new Investing().register(server);
        new Registration(this).register(server);
    }

    /**
     * The client's account that a product id of the app names: AC_&lt;account id&gt;, or
     * CD_&lt;card id&gt; for the account of the card; null when the client has no such product.
     */
    public JsonObject account(Client client, String productId) {
        String id = productId == null ? "" : productId;
        if (id.startsWith("CD_")) {
            JsonObject card = find(client.cards, "id", id.substring(3));
            id = card == null ? "" : "AC_" + card.get("accountId").getAsString();
        }
        return id.startsWith("AC_") ? find(client.accounts, "id", id.substring(3)) : null;
    }

    /**
     * The client who holds the account (an element of his accounts) or the card (of his cards).
     */
    public Client owner(JsonObject product) {
        for (Client client : clients.values()) {
            if (contains(client.accounts, product) || contains(client.cards, product)) {
                return client;
            }
        }
        return null;
    }

    /**
     * The account with this number at any client of the bank, or null.
     */
    public JsonObject accountByNumber(String number) {
        for (Client client : clients.values()) {
            JsonObject account = find(client.accounts, "number", number);
            if (account != null) {
                return account;
            }
        }
        return null;
    }

    /**
     * The element of the array whose field has this value, or null.
     */
    public static JsonObject find(JsonArray array, String field, String value) {
        for (int i = 0; array != null && i < array.size(); i++) {
            JsonObject item = array.get(i).getAsJsonObject();
            if (item.has(field) && item.get(field).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static boolean contains(JsonArray array, JsonObject item) {
        for (int i = 0; array != null && i < array.size(); i++) {
            if (array.get(i) == item) {
                return true;
            }
        }
        return false;
    }

    /**
     * A sum the app sent ("1500.5"); a missing, wrong or non-positive one is refused.
     */
    public static BigDecimal amount(String text) throws BankError {
        try {
            BigDecimal amount = new BigDecimal(text.trim().replace(',', '.'));
            if (amount.signum() > 0) {
                return amount.setScale(2, RoundingMode.HALF_UP);
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new BankError(SERVER_MESSAGE, "Неверная сумма");
    }

    /**
     * Writes the sum off the account, refusing a sum above its balance; the statement gets the
     * operation.
     */
    public void writeOff(JsonObject account, BigDecimal amount, String description) throws BankError {
        if (account.get("balance").getAsBigDecimal().compareTo(amount) < 0) {
            throw new BankError(SERVER_MESSAGE, "Недостаточно средств на счёте");
        }
        post(account, amount.negate(), description);
    }

    /**
     * Adds the sum (negative: takes it) to the account's balance and its statement, dated today.
     */
    public void post(JsonObject account, BigDecimal amount, String description) {
        account.addProperty("balance", account.get("balance").getAsBigDecimal().add(amount));
        if (!account.has("operations")) {
            account.add("operations", new JsonArray());
        }
        JsonObject operation = new JsonObject();
        operation.addProperty("id", ++lastOperationId);
        operation.addProperty("daysAgo", 0);
        operation.addProperty("description", description);
        operation.addProperty("amount", amount);
        account.getAsJsonArray("operations").add(operation);
        if (notifications != null) {
            notifications.posted(account, amount, description);
        }
    }

    /**
     * The answer of a done operation, as the app's CompletedOperation reads it.
     */
    public JsonObject done(String comment) {
        JsonObject state = new JsonObject();
        state.addProperty("code", "successes");
        state.addProperty("name", "Исполнен");
        state.addProperty("comment", comment);
        JsonObject result = new JsonObject();
        result.addProperty("id", ++lastOperationId);
        result.add("state", state);
        return result;
    }

    /**
     * An operation the client confirms with a code from an SMS: the first call sends the code to
     * the client's phone and asks for it (VERIFY_CODE); a call with the right verificationCode goes
     * on, a wrong code is asked for again.
     */
    public void confirm(BankServer.Call call, String what) throws BankError {
        confirm(call, call.session.id, call.session.client.phone, what);
    }

    /**
     * The same for a caller without a session (a registration): its code is kept under key and
     * goes to the phone.
     */
    public void confirm(BankServer.Call call, String key, String phone, String what) throws BankError {
        List<String> given = call.getAll("verificationCode");
        String code = codes.get(key);
        if (code != null && !given.isEmpty()) {
            // A code typed again after a wrong one comes last.
            if (code.equals(given.get(given.size() - 1))) {
                codes.remove(key);
                return;
            }
            throw new BankError(VERIFY_CODE, "Неверный код. Введите код из SMS ещё раз");
        }
        code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(key, code);
        sms.add(phone + ": Код " + code + " для подтверждения: " + what);
        throw new BankError(VERIFY_CODE, "Введите код из SMS, отправленного на ваш номер телефона");
    }

    /**
     * The id (and number) of the client's next application kept in his documents.
     */
    public synchronized long nextDocId() {
        return ++lastDocId;
    }

    /**
     * json/getDocView, and each kind's own action (json/getCardLockDocView, json/getDepositOpenDocView,
     * ...): the view of the client's application docId of this kind kept in his documents, with what
     * it was sent with (currencies by their letter codes), the bank and its states.
     */
    public JsonElement docView(Call call, String kind) throws BankError {
        JsonObject document = null;
        JsonArray documents = call.session.client.documents;
        for (int i = 0; documents != null && i < documents.size(); i++) {
            JsonObject candidate = documents.get(i).getAsJsonObject();
            if (candidate.get("id").getAsString().equals(call.get("docId")) && candidate.get("kind").getAsString().equals(kind)) {
                document = candidate;
            }
        }
        if (document == null) {
            throw new BankError(SERVER_MESSAGE, "Документ не найден");
        }
        JsonObject result = Deposits.withCurrencies(document.getAsJsonObject("view")).getAsJsonObject();
        // The account closing's view names the bank under its own key.
        result.add(kind.equals("ACCOUNT_CLOSE") ? "accountCloseBankId" : "bankId", bankInfo.get("id"));
        result.add("bankBic", bankInfo.get("bic"));
        result.add("bankName", bankInfo.get("name"));
        result.addProperty("bank", bankInfo.get("name").getAsString() + ", БИК " + bankInfo.get("bic").getAsString());
        JsonArray states = new JsonArray();
        states.add(document.get("state"));
        result.add("states", states);
        return result;
    }

    /**
     * The live session with this id, renewed; null when it is unknown or has expired.
     */
    public Session session(String id) {
        Session session = sessions.get(id);
        long now = System.currentTimeMillis();
        if (session != null && session.expires < now) {
            sessions.remove(id);
            session = null;
        }
        if (session != null) {
            session.expires = now + timeout * 1000L;
        }
        return session;
    }

    /**
     * The live session whose uuid (the login's sessionUuid) this is, or null.
     */
    public Session sessionOfUuid(String uuid) {
        for (Session candidate : sessions.values()) {
            if (candidate.uuid.equals(uuid)) {
                return session(candidate.id);
            }
        }
        return null;
    }

    /**
     * json/login: by login and password, or by pinCode with the instanceId the PIN was set on.
     */
    private JsonElement login(Call call) throws BankError {
        if (call.has("pinCode")) {
            Client owner = instances.get(call.get("instanceId"));
            if (owner == null) {
                throw new BankError(INSTANCE_ID_NOT_FOUND, "Устройство не найдено. Войдите по логину и паролю.");
            }
            String pin = pins.get(call.get("instanceId"));
            if (pin == null) {
                throw new BankError(PIN_CODE_NOT_SET, "ПИН-код не установлен. Войдите по логину и паролю.");
            }
            if (!pin.equals(call.get("pinCode"))) {
                throw new BankError(SERVER_MESSAGE, "Неверный ПИН-код");
            }
            return open(owner, call.get("instanceId"));
        }
        Client client = clients.get(call.get("login"));
        if (client != null && notifications.confirmedByPush(call, client)) {
            return open(client, instanceOf(call, client));
        }
        if (client == null || !call.get("password").equals(client.password)) {
            throw new BankError(SERVER_MESSAGE, "Неверный логин или пароль");
        }
        if (client.temporaryPassword) {
            throw new BankError(CHANGE_TEMP_PASSWORD, "Пароль временный, его нужно сменить");
        }
        // An installation the bank does not know is refused before a push code is sent for it.
        String instanceId = instanceOf(call, client);
        notifications.confirmLogin(call, client);
        return open(client, instanceId);
    }

    /**
     * json/loginAndChangePassword: login, oldPassword (or password), newPassword, newPassword2.
     */
    private JsonElement loginAndChangePassword(Call call) throws BankError {
        Client client = clients.get(call.get("login"));
        String old = call.has("oldPassword") ? call.get("oldPassword") : call.get("password");
        String newPassword = call.get("newPassword");
        if (client == null || !old.equals(client.password)) {
            throw new BankError(SERVER_MESSAGE, "Неверный логин или текущий пароль");
        }
        if (newPassword.isEmpty()) {
            throw new BankError(SERVER_MESSAGE, "Введите новый пароль");
        }
        if (!newPassword.equals(call.get("newPassword2"))) {
            throw new BankError(SERVER_MESSAGE, "Новые пароли не совпадают");
        }
        if (newPassword.equals(old)) {
            throw new BankError(SERVER_MESSAGE, "Новый пароль должен отличаться от текущего");
        }
        client.password = newPassword;
        client.temporaryPassword = false;
        return open(client, instanceOf(call, client));
    }

    /**
     * json/setPinCode: sets the 4-digit PIN of the session's installation.
     */
    private JsonElement setPinCode(Call call) throws BankError {
        String pin = call.get("pinCode");
        if (!pin.matches("\\d{4}")) {
            throw new BankError(SERVER_MESSAGE, "ПИН-код должен состоять из 4 цифр");
        }
        pins.put(call.session.instanceId, pin);
        return null;
    }

    /**
     * The instanceId sent back by a known installation of this client; null when none was sent
     * or it belongs to another client, so a new one is given. An id the bank never gave is refused.
     */
    private String instanceOf(Call call, Client client) throws BankError {
        if (!call.has("instanceId")) {
            return null;
        }
        Client owner = instances.get(call.get("instanceId"));
        if (owner == null) {
            throw new BankError(INSTANCE_ID_NOT_FOUND, "Устройство не найдено. Повторите вход.");
        }
        return owner == client ? call.get("instanceId") : null;
    }

    /**
     * Opens a session and answers as the app's LoginResponse reads it.
     */
    JsonObject open(Client client, String instanceId) {
        if (instanceId == null) {
            instanceId = randomId();
            instances.put(instanceId, client);
        }
        Session session = new Session(randomId(), client, instanceId);
        session.expires = System.currentTimeMillis() + timeout * 1000L;
        sessions.put(session.id, session);

        JsonObject sessionNode = new JsonObject();
        sessionNode.addProperty("sessionId", session.id);
        sessionNode.addProperty("instanceId", instanceId);
        sessionNode.addProperty("timeout", timeout);
        JsonObject user = new JsonObject();
        user.addProperty("id", client.id);
        user.addProperty("regNumber", client.regNumber);
        user.addProperty("sessionUuid", session.uuid);
        JsonArray bankInfos = new JsonArray();
        JsonObject info = bankInfo.deepCopy();
        // The bank's card page (MPI) knows whom it adds a card for by the session it was opened for.
        JsonObject settings = info.getAsJsonObject("settings");
        if (settings != null && settings.has("mpiSettings")) {
            JsonObject mpi = settings.getAsJsonObject("mpiSettings");
            mpi.addProperty("url", mpi.get("url").getAsString() + "?session=" + session.uuid);
        }
        bankInfos.add(info);
        if (client.banks != null) {
            bankInfos.addAll(client.banks.deepCopy());
        }

        JsonObject result = new JsonObject();
        result.add("session", sessionNode);
        result.add("user", user);
        result.add("bankInfos", bankInfos);
        result.addProperty("login", client.login);
        result.addProperty("absClientId", client.id);
        result.addProperty("switchedToPush", false);
        if (bankInfo.has("npdUrl")) {
            // The self-employed tax service's page lets the client in with this token.
            JsonObject npd = new JsonObject();
            npd.add("npdUrl", bankInfo.get("npdUrl"));
            npd.addProperty("authToken", session.uuid);
            npd.add("partnerFakturaId", bankInfo.get("id"));
            result.add("npdLoginInfo", npd);
        }
        return result;
    }

    private static String randomId() {
        return new java.math.BigInteger(128, RANDOM).toString(16);
    }
}

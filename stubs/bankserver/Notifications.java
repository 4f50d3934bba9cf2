// Bank server stand-in: the client's message history (by category and page; a sum written off or
// credited adds a message), the devices that get the client's push messages, the pushes the bank
// sends and their acknowledgements, and a login confirmed by a code sent by push.
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * Messages are the client's "notifications" of clients.json ({id, daysAgo, time, category,
 * content, read}); a page of the history read by the app is read. Push devices are the client's
 * "pushDevices" ({instanceId, name, model, pushId, regDate, active}); the bank's pushes go to the
 * active one and are kept in Bank.pushes.
 */
class Notifications {

    static final int NEED_PUSH_CONFIRM = 11;

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The app's filters of the history (its deep links) to the message categories they show. */
    private static final Map<String, List<String>> FILTERS = new HashMap<>();

    static {
        FILTERS.put("PAYMENTS_AND_TRANSFERS", Arrays.asList("FINANCE_DEBIT", "FINANCE_REJECTION"));
        FILTERS.put("INCOMES", Arrays.asList("FINANCE_CREDIT"));
        FILTERS.put("SECURITY", Arrays.asList("SECURITY"));
        FILTERS.put("OTHER", Arrays.asList("OTHER", "UNKNOWN"));
    }

    private final Bank bank;
    /** Login to the code pushed to the client's device for a login from another installation. */
    private final Map<String, String> loginCodes = new HashMap<>();
    private long lastId = 50000;

    Notifications(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        server.on("json/getMessageHistory", true, this::history);
        server.on("json/getPushDevices", true, call -> devices(call.session.client));
        server.on("json/addPushDevice", true, this::addDevice);
        server.on("json/selectPushDevice", true, this::selectDevice);
        server.on("json/deletePushDevice", true, this::deleteDevice);
        // Push ids change and pushes arrive also while nobody is signed in on the device.
        server.on("json/changePushId", false, this::changePushId);
        server.on("json/ackPushMessage", false, this::ack);
    }

    // ---- messages

    /**
     * json/getMessageHistory: page (from 1) of countForPage messages of the filter's categories
     * (ALL: every one), newest first; the messages answered are read.
     */
    private JsonElement history(Call call) throws BankError {
        Bank.Client client = call.session.client;
        List<String> categories = FILTERS.get(call.get("filter"));
        if (categories == null && call.has("filter") && !call.get("filter").equals("ALL")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Неизвестная категория сообщений");
        }
        int page = number(call, "page", 1);
        int count = number(call, "countForPage", 50);
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement element : client.notifications == null ? new JsonArray() : client.notifications) {
            JsonObject message = element.getAsJsonObject();
            if (categories == null || categories.contains(message.get("category").getAsString())) {
                messages.add(message);
            }
        }
        messages.sort(Comparator.<JsonObject>comparingLong(m -> m.get("daysAgo").getAsLong())
                .thenComparing(Comparator.<JsonObject>comparingLong(m -> m.get("id").getAsLong()).reversed()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * count; i >= 0 && i < Math.min(messages.size(), page * count); i++) {
            JsonObject message = messages.get(i);
            message.addProperty("read", true);
            String date = LocalDate.now().minusDays(message.get("daysAgo").getAsLong()).format(DATE);
            JsonObject shown = new JsonObject();
            shown.addProperty("dateS", message.has("time") ? date + " " + message.get("time").getAsString() : date);
            shown.add("content", message.get("content"));
            shown.add("category", message.get("category"));
            list.add(shown);
        }
        JsonObject result = new JsonObject();
        result.add("messages", list);
        return result;
    }

    /** Whether any of the client's messages is not read yet. */
    static boolean unread(Bank.Client client) {
        for (JsonElement element : client.notifications == null ? new JsonArray() : client.notifications) {
            JsonElement read = element.getAsJsonObject().get("read");
            if (read == null || !read.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A sum written off the account (negative) or credited to it: its owner gets a message, also by
     * push to the active device.
     */
    void posted(JsonObject account, BigDecimal amount, String description) {
        Bank.Client client = bank.owner(account);
        if (client == null) {
            return;
        }
        String number = account.get("number").getAsString();
        String currency = account.get("currency").getAsString();
        String content = (amount.signum() < 0 ? "Списание " : "Зачисление ") + money(amount.abs(), currency)
                + ", счёт *" + number.substring(number.length() - 4) + ". " + description
                + ". Доступно " + money(account.get("balance").getAsBigDecimal(), currency);
        message(client, amount.signum() < 0 ? "FINANCE_DEBIT" : "FINANCE_CREDIT", content);
    }

    /** Adds an unread message of the category to the client's history and pushes it. */
    synchronized void message(Bank.Client client, String category, String content) {
        if (client.notifications == null) {
            client.notifications = new JsonArray();
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", ++lastId);
        message.addProperty("daysAgo", 0);
        message.addProperty("time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
        message.addProperty("category", category);
        message.addProperty("content", content);
        message.addProperty("read", false);
        client.notifications.add(message);
        push(client, "Тестовый банк", content);
    }

    // ---- pushes and devices

    /**
     * Sends a push to the client's active device (none when no device is chosen); the bank keeps
     * it in Bank.pushes until it is acknowledged.
     */
    synchronized JsonObject push(Bank.Client client, String title, String text) {
        JsonObject device = activeDevice(client);
        if (device == null) {
            return null;
        }
        JsonObject push = new JsonObject();
        push.add("to", device.get("pushId"));
        push.add("instanceId", device.get("instanceId"));
        push.addProperty("messageId", "push-" + (++lastId));
        push.addProperty("userId", client.id);
        push.addProperty("title", title);
        push.addProperty("message", text);
        push.addProperty("acknowledged", false);
        bank.pushes.add(push);
        return push;
    }

    private static JsonObject activeDevice(Bank.Client client) {
        for (JsonElement element : client.pushDevices == null ? new JsonArray() : client.pushDevices) {
            JsonObject device = element.getAsJsonObject();
            if (device.has("active") && device.get("active").getAsBoolean()) {
                return device;
            }
        }
        return null;
    }

    /** json/getPushDevices and the answer of the other device actions: the client's devices. */
    private static JsonElement devices(Bank.Client client) {
        JsonArray devices = new JsonArray();
        for (JsonElement element : client.pushDevices == null ? new JsonArray() : client.pushDevices) {
            JsonObject device = element.getAsJsonObject().deepCopy();
            device.remove("pushId");
            devices.add(device);
        }
        JsonObject result = new JsonObject();
        result.add("devices", devices);
        return result;
    }

    /**
     * json/addPushDevice: the calling installation (instanceId) under the name given, with its
     * model and push id; it gets the pushes from now on.
     */
    private synchronized JsonElement addDevice(Call call) throws BankError {
        Bank.Client client = call.session.client;
        if (call.get("name").trim().isEmpty()) {
            throw new BankError(Bank.SERVER_MESSAGE, "Укажите название устройства");
        }
        if (!call.has("pushId")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Устройство не получило идентификатор push-уведомлений");
        }
        if (!call.get("instanceId").equals(call.session.instanceId)) {
            throw new BankError(Bank.SERVER_MESSAGE, "Добавить можно только это устройство");
        }
        if (client.pushDevices == null) {
            client.pushDevices = new JsonArray();
        }
        JsonObject device = Bank.find(client.pushDevices, "instanceId", call.session.instanceId);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("instanceId", call.session.instanceId);
            client.pushDevices.add(device);
        }
        device.addProperty("name", call.get("name").trim());
        device.addProperty("model", call.get("model"));
        device.addProperty("pushId", call.get("pushId"));
        device.addProperty("regDate", LocalDate.now().format(DATE));
        activate(client, device);
        return devices(client);
    }

    /** json/selectPushDevice: deviceInstanceId gets the pushes from now on. */
    private synchronized JsonElement selectDevice(Call call) throws BankError {
        Bank.Client client = call.session.client;
        activate(client, device(call));
        return devices(client);
    }

    /** json/deletePushDevice: deviceInstanceId gets no pushes any more and leaves the list. */
    private synchronized JsonElement deleteDevice(Call call) throws BankError {
        Bank.Client client = call.session.client;
        JsonObject device = device(call);
        if (device.get("instanceId").getAsString().equals(call.session.instanceId)) {
            throw new BankError(Bank.SERVER_MESSAGE, "Нельзя удалить устройство, с которого выполнен вход");
        }
        client.pushDevices.remove(device);
        return devices(client);
    }

    private static JsonObject device(Call call) throws BankError {
        JsonObject device = Bank.find(call.session.client.pushDevices, "instanceId", call.get("deviceInstanceId"));
        if (device == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Устройство не найдено");
        }
        return device;
    }

    private static void activate(Bank.Client client, JsonObject chosen) {
        for (JsonElement element : client.pushDevices) {
            element.getAsJsonObject().addProperty("active", element == chosen);
        }
    }

    /**
     * json/changePushId: the installation instanceId gets its pushes under newPushId instead of
     * oldPushId.
     */
    private synchronized JsonElement changePushId(Call call) throws BankError {
        if (!call.has("instanceId") || !call.has("newPushId")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Не указан новый идентификатор push-уведомлений");
        }
        for (Bank.Client client : bank.clients.values()) {
            JsonObject device = Bank.find(client.pushDevices, "instanceId", call.get("instanceId"));
            if (device != null) {
                if (!device.get("pushId").getAsString().equals(call.get("oldPushId"))) {
                    throw new BankError(Bank.SERVER_MESSAGE, "Прежний идентификатор push-уведомлений не совпадает");
                }
                device.addProperty("pushId", call.get("newPushId"));
            }
        }
        return null;
    }

    /**
     * json/ackPushMessage: the installation instanceId got the push messageId of the client userId
     * (where it was, if the device knows).
     */
    private synchronized JsonElement ack(Call call) throws BankError {
        for (JsonObject push : bank.pushes) {
            if (push.get("messageId").getAsString().equals(call.get("messageId"))
                    && push.get("instanceId").getAsString().equals(call.get("instanceId"))
                    && push.get("userId").getAsString().equals(call.get("userId"))) {
                push.addProperty("acknowledged", true);
                if (call.has("latitude")) {
                    push.addProperty("latitude", call.get("latitude"));
                    push.addProperty("longitude", call.get("longitude"));
                }
                return null;
            }
        }
        throw new BankError(Bank.SERVER_MESSAGE, "Сообщение не найдено");
    }

    // ---- login confirmed by push

    /**
     * A login with the right verificationCode that the bank pushed for this login: the client is
     * let in (the app sends no password with it).
     */
    synchronized boolean confirmedByPush(Call call, Bank.Client client) throws BankError {
        String code = loginCodes.get(client.login);
        if (code == null || !call.has("verificationCode")) {
            return false;
        }
        if (!code.equals(call.get("verificationCode"))) {
            throw new BankError(Bank.SERVER_MESSAGE, "Неверный код подтверждения входа");
        }
        loginCodes.remove(client.login);
        return true;
    }

    /**
     * A client who confirms logins by push (pushLogin) and signs in from an installation other
     * than the device chosen for pushes: the bank pushes a code to that device and asks for it.
     */
    synchronized void confirmLogin(Call call, Bank.Client client) throws BankError {
        JsonObject device = activeDevice(client);
        if (!client.pushLogin || device == null || device.get("instanceId").getAsString().equals(call.get("instanceId"))) {
            return;
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        loginCodes.put(client.login, code);
        push(client, "Вход в приложение", "Код для входа в приложение: " + code + ". Никому его не сообщайте");
        throw new BankError(NEED_PUSH_CONFIRM, "Подтвердите вход кодом из push-уведомления на устройстве «"
                + device.get("name").getAsString() + "»");
    }

    // ---- helpers

    private static int number(Call call, String name, int otherwise) throws BankError {
        try {
            return call.has(name) ? Integer.parseInt(call.get(name)) : otherwise;
        } catch (NumberFormatException e) {
            throw new BankError(Bank.SERVER_MESSAGE, "Неверный параметр " + name);
        }
    }

    static String money(BigDecimal amount, String currency) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ROOT);
        symbols.setGroupingSeparator(' ');
        symbols.setDecimalSeparator(',');
        return new DecimalFormat("#,##0.00", symbols).format(amount) + " "
                + MainPage.currency(currency).get("symbol").getAsString();
    }
}

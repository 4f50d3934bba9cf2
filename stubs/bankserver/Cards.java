// Bank server stand-in: the actions of the card page (change of the PIN, lock and unlock, spending
// limits, SMS informing, reissue and the documents of these applications), answered from the
// client's cards of clients.json and the bank's catalogues of cards.json.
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
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * A card is found by the app's product id ("CD_" and the card's id), or for a lock by its account
 * and aux info code. The card's state (status, lock reason, limits, SMS tariff) lives in its object
 * of clients.json; PINs are kept apart and never leave the bank; applications go to the client's
 * documents.
 */
public class Cards {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    /** The bank's page where a card without in-app PIN change gets its PIN. */
    static final String PIN_PAGE = "https://online.testbank.example/card-pin";

    /** The last code sent by SMS to each phone number. */
    private static final Map<String, String> SMS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Bank bank;
    private final JsonObject catalogue;
    /** The key the app encrypts PIN blocks with; the bank keeps its private half. */
    private final KeyPair pinKey;
    /** The PIN of each card ("CD_" and its id), once changed. */
    private final Map<String, String> pins = new HashMap<>();

    Cards(Bank bank) {
        this.bank = bank;
        catalogue = load();
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            pinKey = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last code the bank sent by SMS to this phone number, or null; the phone is a host. */
    public static synchronized String lastSms(String phone) {
        return SMS.get(phone);
    }

    void register(BankServer server) {
        server.on("json/changeCardPin", true, this::changePin);
        server.on("json/changeCardPinByUrl", true, this::changePinByUrl);
        server.on("json/getCardLockStates", true, call -> states(lockStates(cardToLock(call))));
        server.on("json/getCardUnlockStates", true, call -> states(unlockStates(card(call))));
        server.on("json/lockCard", true, this::lock);
        server.on("json/unlockCard", true, this::unlock);
        server.on("json/getCardLockDocView", true, this::lockDocView);
        server.on("json/getCardUnlockDocView", true, this::lockDocView);
        server.on("json/getCardLimits", true, this::limits);
        server.on("json/changeCardLimits", true, this::changeLimits);
        server.on("json/cardSmsSettings", true, this::smsSettings);
        server.on("json/changeSmsRatePlan", true, this::changeSmsTariff);
        server.on("json/cardReissueForm", true, this::reissueForm);
        server.on("json/sendCardReissueApplication", true, this::reissue);
        server.on("json/getCardReissueDocView", true, this::reissueDocView);
    }

    /**
     * json/changeCardPin: without a pinBlock the key and the card's token to encrypt the new PIN
     * with (ISO 9564 format 0); with one, the PIN it holds becomes the card's PIN. Only cards with
     * the encrypted PIN change are served.
     */
    private JsonElement changePin(Call call) throws BankError {
        JsonObject card = card(call);
        if (!flag(card, "changePinEnabled") || !flag(card, "pinEncryptionMethod")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Смена ПИН-кода для этой карты недоступна");
        }
        if (!call.has("pinBlock")) {
            return pinKeyFor(card);
        }
        String pin = readPinBlock(call.get("pinBlock"), card.get("identityCardToken").getAsString());
        if (pin.equals(pins.get(call.get("product")))) {
            throw new BankError(Bank.SERVER_MESSAGE, "Новый ПИН-код совпадает с текущим");
        }
        pins.put(call.get("product"), pin);
        return null;
    }

    /**
     * json/changeCardPinByUrl: the bank's page for the card's PIN, with a one-time token.
     */
    private JsonElement changePinByUrl(Call call) throws BankError {
        JsonObject card = card(call);
        if (!flag(card, "changePinByUrlEnabled")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Смена ПИН-кода для этой карты недоступна");
        }
        JsonObject result = new JsonObject();
        result.addProperty("url", PIN_PAGE + "?card=" + card.get("last4Pan").getAsString()
                + "&token=" + new BigInteger(64, RANDOM).toString(16));
        return result;
    }

    private JsonObject pinKeyFor(JsonObject card) {
        JsonObject result = new JsonObject();
        result.addProperty("publicKey", hex(pinKey.getPublic().getEncoded()));
        result.addProperty("identityCardToken", card.get("identityCardToken").getAsString());
        return result;
    }

    /**
     * Decrypts the block and takes the PIN out of it: the block XOR the card's field ("0000" and
     * the 12 digits before the token's last one) is "0", the PIN's length, the PIN and F padding.
     */
    private String readPinBlock(String pinBlock, String token) throws BankError {
        String block;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pinKey.getPrivate());
            block = new BigInteger(1, cipher.doFinal(bytes(pinBlock)))
                    .xor(new BigInteger("0000" + token.substring(token.length() - 13, token.length() - 1), 16))
                    .toString(16).toUpperCase();
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new BankError(Bank.SERVER_MESSAGE, "ПИН-блок не расшифрован");
        }
        block = "0000000000000000".substring(Math.min(block.length(), 16)) + block;
        int length = Character.digit(block.charAt(1), 16);
        String pin = block.substring(2, Math.min(2 + length, block.length()));
        if (block.length() != 16 || block.charAt(0) != '0' || length < 4 || !pin.matches("\\d{" + length + "}")
                || !block.substring(2 + length).matches("F*")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Неверный ПИН-блок");
        }
        return pin;
    }

    /** The card of the lock calls, by its account and aux info code. */
    private JsonObject cardToLock(Call call) throws BankError {
        for (JsonElement element : call.session.client.cards) {
            JsonObject card = element.getAsJsonObject();
            if (card.get("accountId").getAsString().equals(call.get("accountId"))
                    && card.has("auxInfoCode") && card.get("auxInfoCode").getAsString().equals(call.get("auxInfoCode"))) {
                return card;
            }
        }
        throw new BankError(Bank.SERVER_MESSAGE, "Карта не найдена");
    }

    /** The lock states of the catalogue that this working card may be put in. */
    private JsonArray lockStates(JsonObject card) {
        JsonArray result = new JsonArray();
        JsonArray allowed = card.has("lockStates") ? card.getAsJsonArray("lockStates") : new JsonArray();
        for (JsonElement state : catalogue.getAsJsonArray("lockStates")) {
            if ("WORK".equals(card.get("status").getAsString()) && allowed.contains(state.getAsJsonObject().get("id"))) {
                result.add(state);
            }
        }
        return result;
    }

    /** The unlock states of the reason the card was locked for; none for a card not locked. */
    private JsonArray unlockStates(JsonObject card) {
        if ("LOCK".equals(card.get("status").getAsString()) && card.has("lockReason")) {
            JsonObject reason = find(catalogue.getAsJsonArray("lockStates"), "id", card.get("lockReason").getAsString());
            if (reason != null) {
                return reason.getAsJsonArray("unlockStates");
            }
        }
        return new JsonArray();
    }

    private static JsonObject states(JsonArray states) {
        JsonArray result = new JsonArray();
        for (JsonElement element : states) {
            JsonObject state = new JsonObject();
            for (String field : new String[]{"id", "name", "agreement"}) {
                state.add(field, element.getAsJsonObject().get(field));
            }
            result.add(state);
        }
        JsonObject object = new JsonObject();
        object.add("states", result);
        return object;
    }

    /** json/lockCard: puts the card in one of the states offered for it and keeps the application. */
    private JsonElement lock(Call call) throws BankError {
        JsonObject card = cardToLock(call);
        JsonObject state = find(lockStates(card), "id", call.get("stateId"));
        if (state == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Блокировка карты по этой причине недоступна");
        }
        card.addProperty("status", "LOCK");
        card.addProperty("lockReason", state.get("id").getAsString());
        addLockDocument(call, card, "CARD_LOCK", state);
        call.message = "Карта «" + card.get("name").getAsString() + "» заблокирована";
        return null;
    }

    /** json/unlockCard: unlocks the card by one of the states offered for its lock. */
    private JsonElement unlock(Call call) throws BankError {
        JsonObject card = card(call);
        JsonObject state = find(unlockStates(card), "id", call.get("stateId"));
        if (state == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Разблокировка карты недоступна, обратитесь в банк");
        }
        card.addProperty("status", "WORK");
        card.remove("lockReason");
        addLockDocument(call, card, "CARD_UNLOCK", state);
        call.message = "Карта «" + card.get("name").getAsString() + "» разблокирована";
        return null;
    }

    private void addLockDocument(Call call, JsonObject card, String kind, JsonObject state) {
        JsonObject view = new JsonObject();
        view.addProperty("panTail", card.get("last4Pan").getAsString());
        view.addProperty("comment", state.get("name").getAsString());
        addDocument(call, card, kind, view);
    }

    /** json/getCardLockDocView and json/getCardUnlockDocView: the application's card, bank and reason. */
    private JsonElement lockDocView(Call call) throws BankError {
        return bank.docView(call, call.action.equals("json/getCardLockDocView") ? "CARD_LOCK" : "CARD_UNLOCK");
    }

    /** json/getCardLimits: each limit of the card as a form field with what is used of it. */
    private JsonElement limits(Call call) throws BankError {
        JsonObject card = card(call);
        JsonArray limits = new JsonArray();
        for (JsonElement element : spendingLimits(card)) {
            JsonObject limit = element.getAsJsonObject().deepCopy();
            limit.add("currency", MainPage.currency(currencyOf(call, card)));
            limits.add(limit);
        }
        JsonObject result = new JsonObject();
        result.add("limits", limits);
        return result;
    }

    /** json/changeCardLimits: the new value of each limit sent (by its reqKey), from 0 to its maxValue. */
    private JsonElement changeLimits(Call call) throws BankError {
        JsonObject card = card(call);
        Map<JsonObject, Double> changes = new HashMap<>();
        for (JsonElement element : spendingLimits(card)) {
            JsonObject limit = element.getAsJsonObject();
            String key = limit.get("reqKey").getAsString();
            if (!call.has(key)) {
                continue;
            }
            double value;
            try {
                value = Double.parseDouble(call.get(key));
            } catch (NumberFormatException e) {
                throw new BankError(Bank.SERVER_MESSAGE, "Неверное значение лимита «" + limit.get("name").getAsString() + "»");
            }
            if (value < 0 || value > limit.get("maxValue").getAsDouble()) {
                throw new BankError(Bank.SERVER_MESSAGE, "Лимит «" + limit.get("name").getAsString()
                        + "» может быть от 0 до " + limit.get("maxValue").getAsLong());
            }
            changes.put(limit, value);
        }
        for (Map.Entry<JsonObject, Double> change : changes.entrySet()) {
            change.getKey().addProperty("value", change.getValue());
        }
        call.message = "Лимиты по карте изменены";
        return null;
    }

    private static JsonArray spendingLimits(JsonObject card) {
        return card.has("spendingLimits") ? card.getAsJsonArray("spendingLimits") : new JsonArray();
    }

    /** json/cardSmsSettings: the phone the card informs, its tariff and the tariffs it may have. */
    private JsonElement smsSettings(Call call) throws BankError {
        JsonObject card = card(call);
        if (!card.has("smsPhone")) {
            throw new BankError(Bank.SERVER_MESSAGE, "СМС-информирование для этой карты недоступно");
        }
        JsonObject result = new JsonObject();
        result.add("phoneNumber", card.get("smsPhone"));
        result.add("currentTariff", find(catalogue.getAsJsonArray("smsTariffs"), "code", card.get("smsTariff").getAsString()));
        result.add("possibleTariffs", catalogue.getAsJsonArray("smsTariffs"));
        return result;
    }

    /**
     * json/changeSmsRatePlan: the tariff ratePlanCode for the card's phone, confirmed by the code
     * the bank sends to that phone.
     */
    private JsonElement changeSmsTariff(Call call) throws BankError {
        JsonObject card = card(call);
        JsonObject tariff = find(catalogue.getAsJsonArray("smsTariffs"), "code", call.get("ratePlanCode"));
        if (tariff == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Тариф не найден");
        }
        if (!card.has("smsPhone") || !card.get("smsPhone").getAsString().equals(call.get("phoneNumber"))) {
            throw new BankError(Bank.SERVER_MESSAGE, "Номер телефона не подключён к карте");
        }
        confirm(call, card.get("smsPhone").getAsString());
        card.addProperty("smsTariff", tariff.get("code").getAsString());
        return null;
    }

    /**
     * Without a verificationCode a new code goes by SMS to the phone and the app is asked for it;
     * a code that is not the one sent is refused.
     */
    private static void confirm(Call call, String phone) throws BankError {
        synchronized (Cards.class) {
            if (!call.has("verificationCode")) {
                SMS.put(phone, String.format("%04d", RANDOM.nextInt(10000)));
                throw new BankError(Bank.VERIFY_CODE, "Введите код из СМС, отправленного на номер " + phone);
            }
            if (!call.get("verificationCode").equals(SMS.get(phone))) {
                throw new BankError(Bank.SERVER_MESSAGE, "Неверный код подтверждения");
            }
            SMS.remove(phone);
        }
    }

    /** json/cardReissueForm: the reasons, the offices to get the new card in and the lock of the old one. */
    private JsonElement reissueForm(Call call) throws BankError {
        JsonObject card = card(call);
        if ("CLOSE".equals(card.get("status").getAsString()) || flag(card, "virtual")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Перевыпуск этой карты недоступен");
        }
        JsonObject result = new JsonObject();
        JsonArray reasons = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("reissueReasons")) {
            JsonObject reason = new JsonObject();
            reason.add("id", element.getAsJsonObject().get("id"));
            reason.add("name", element.getAsJsonObject().get("name"));
            reasons.add(reason);
        }
        result.add("reasons", reasons);
        result.add("offices", catalogue.getAsJsonArray("offices"));
        result.addProperty("abilityBlockCard", true);
        return result;
    }

    /**
     * json/sendCardReissueApplication: keeps the application with the office chosen; a reason that
     * asks for a locked card is refused for a working one; abilityBlockCard "true" locks the card.
     */
    private JsonElement reissue(Call call) throws BankError {
        JsonObject card = card(call);
        JsonObject reason = find(catalogue.getAsJsonArray("reissueReasons"), "id", call.get("reasonId"));
        if (reason == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Укажите причину перевыпуска");
        }
        boolean lockNow = "true".equals(call.get("abilityBlockCard"));
        if (flag(reason, "onlyLocked") && !"LOCK".equals(card.get("status").getAsString()) && !lockNow) {
            throw new BankError(Bank.SERVER_MESSAGE, "По причине «" + reason.get("name").getAsString()
                    + "» перевыпускается заблокированная карта: заблокируйте её или отметьте блокировку в заявлении");
        }
        JsonObject office = find(catalogue.getAsJsonArray("offices"), "id", call.get("officeId"));
        if (office == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Выберите офис получения карты");
        }
        if (lockNow) {
            card.addProperty("status", "LOCK");
            card.addProperty("lockReason", "REISSUE");
        }
        JsonObject view = new JsonObject();
        view.addProperty("accountNumber", accountOf(call, card).get("number").getAsString());
        view.addProperty("blockCard", lockNow);
        view.add("officeTO", office);
        view.add("reason", reason.get("name"));
        view.addProperty("description", call.get("description"));
        addDocument(call, card, "CARD_REISSUE", view);
        return null;
    }

    private JsonElement reissueDocView(Call call) throws BankError {
        return bank.docView(call, "CARD_REISSUE");
    }

    /**
     * Keeps an application of the client as the documents list shows it; what its view shows
     * beyond the bank and the states is under "view".
     */
    private synchronized void addDocument(Call call, JsonObject card, String kind, JsonObject view) {
        Bank.Client client = call.session.client;
        if (client.documents == null) {
            client.documents = new JsonArray();
        }
        String today = LocalDate.now().format(DATE);
        JsonObject state = new JsonObject();
        state.addProperty("code", "processed");
        state.addProperty("name", "Принято банком");
        state.addProperty("dateS", today);
        JsonObject document = new JsonObject();
        long id = bank.nextDocId();
        document.addProperty("id", id);
        document.addProperty("kind", kind);
        document.addProperty("number", String.valueOf(id));
        document.addProperty("date", today);
        document.addProperty("fromBank", false);
        // The list names a lock's card by its subject, a reissue's by its cardName.
        document.add("subject", card.get("name"));
        document.add("cardName", card.get("name"));
        document.add("state", state);
        document.add("view", view);
        client.documents.add(document);
    }

    /** The client's card of the call's product ("CD_" and the card's id). */
    private static JsonObject card(Call call) throws BankError {
        for (JsonElement element : call.session.client.cards) {
            JsonObject card = element.getAsJsonObject();
            if (("CD_" + card.get("id").getAsString()).equals(call.get("product"))) {
                return card;
            }
        }
        throw new BankError(Bank.SERVER_MESSAGE, "Карта не найдена");
    }

    private static JsonObject accountOf(Call call, JsonObject card) {
        JsonObject account = find(call.session.client.accounts, "id", card.get("accountId").getAsString());
        if (account == null) {
            throw new IllegalStateException("no account of card " + card.get("id"));
        }
        return account;
    }

    private static String currencyOf(Call call, JsonObject card) {
        return accountOf(call, card).get("currency").getAsString();
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    private static boolean flag(JsonObject object, String name) {
        return object.has(name) && object.get(name).getAsBoolean();
    }

    private static byte[] bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02X", b));
        }
        return out.toString();
    }

    /** cards.json from the class path beside this class, or else from stubs/bankserver/ under the working directory. */
    private static JsonObject load() {
        try {
            InputStream in = Cards.class.getResourceAsStream("cards.json");
            if (in == null) {
                in = new FileInputStream("stubs/bankserver/cards.json");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

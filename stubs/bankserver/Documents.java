// Bank server stand-in: the documents exchanged with the bank (the bank's letters, the client's free
// documents and answers, document photos, the applications other areas keep), their kinds, files
// uploaded and downloaded, and the printed forms of applications sent by e-mail.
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
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * The documents list is the client's "documents" (Bank.Client.documents): the applications of
 * Cards, Deposits and the others as they keep them, and the free documents (kind FREE_DOC) kept
 * here: {id, kind, number, date, fromBank, subject, content, unread, answered, hasAttach,
 * actions, parentDocId, state, view: {htmlView, files: {name: base64}}}. The kinds of documents
 * the client may write and order are the bank's catalogue in documents.json.
 */
class Documents {

    /** The kind of document a photo for the bank goes as (PhotoForBankFragment.ID_GET_PHOTO_DOC). */
    static final long PHOTO_TYPE = 105371210207L;

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final JsonObject CATALOGUE = load();

    /** The printed forms' id parameters (SendPrintedFormByEmailRequest) to the kinds they name. */
    private static final Map<String, String> FORM_KEYS = new LinkedHashMap<>();

    static {
        FORM_KEYS.put("cardReissueDocId", "CARD_REISSUE");
        FORM_KEYS.put("depositOpenDocId", "DEPOSIT_OPEN");
        FORM_KEYS.put("depositCloseDocId", "DEPOSIT_CLOSE");
        FORM_KEYS.put("vCardIssueDocId", "VCARD_ISSUE");
        FORM_KEYS.put("loanEarlyRepayDocId", "LOAN_EARLY_REPAY");
        FORM_KEYS.put("accountOpenDocId", "ACCOUNT_OPEN");
        FORM_KEYS.put("accountCloseDocId", "ACCOUNT_CLOSE");
        FORM_KEYS.put("orderId", "CARD_ISSUE");
    }

    private final Bank bank;
    /** Files uploaded by each client (login) and not yet sent with a document, by stored name. */
    private final Map<String, Map<String, byte[]>> uploads = new HashMap<>();
    private long lastId = 8000;

    Documents(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        server.on("json/getFreeDocs", true, this::list);
        server.on("json/getFreeDocView", true, this::view);
        server.on("json/freeDocIsRead", true, this::read);
        server.on("json/getFreeDocTypes", true, this::types);
        server.on("json/getBankDocumentTypes", true, call -> {
            checkBank(call);
            JsonObject result = new JsonObject();
            result.add("types", CATALOGUE.get("bankDocumentTypes").deepCopy());
            return result;
        });
        server.on("json/sendFreeDoc", true, this::send);
        server.on("file/upload", true, this::upload);
        server.on("json/sendPrintedFormByEmail", true, this::mail);
    }

    // ---- the list and the views

    /**
     * json/getFreeDocs: page (from 1) of countForPage of the client's documents of the kind (ALL:
     * every kind), newest first, as the list shows them.
     */
    private JsonElement list(Call call) throws BankError {
        checkBank(call);
        Bank.Client client = call.session.client;
        String kind = call.has("kind") ? call.get("kind") : "ALL";
        List<JsonObject> documents = new ArrayList<>();
        for (JsonElement element : client.documents == null ? new JsonArray() : client.documents) {
            JsonObject document = element.getAsJsonObject();
            if (kind.equals("ALL") || kind.equals(document.get("kind").getAsString())) {
                documents.add(document);
            }
        }
        documents.sort(Comparator.<JsonObject, LocalDate>comparing(Documents::date)
                .thenComparingLong(document -> document.get("id").getAsLong()).reversed());
        int page = number(call, "page", 1);
        int count = number(call, "countForPage", 50);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * count; i >= 0 && i < Math.min(documents.size(), page * count); i++) {
            list.add(shown(client, documents.get(i)));
        }
        JsonObject result = new JsonObject();
        result.add("freeDocs", list);
        return result;
    }

    /** A document as the list reads it: what it keeps beside its view, its parent shown too. */
    private JsonObject shown(Bank.Client client, JsonObject document) {
        JsonObject shown = document.deepCopy();
        shown.remove("view");
        JsonElement parentId = shown.remove("parentDocId");
        JsonObject parent = parentId == null ? null : Bank.find(client.documents, "id", parentId.getAsString());
        if (parent != null) {
            shown.add("parentDoc", shown(client, parent));
        }
        return shown;
    }

    private static LocalDate date(JsonObject document) {
        try {
            return document.has("date") ? LocalDate.parse(document.get("date").getAsString(), DATE) : LocalDate.MIN;
        } catch (DateTimeParseException e) {
            return LocalDate.MIN;
        }
    }

    /**
     * json/getFreeDocView: docId's text, attached files and states; the document is read now.
     */
    private JsonElement view(Call call) throws BankError {
        JsonObject document = freeDoc(call.session.client, call.get("docId"));
        document.addProperty("unread", false);
        JsonObject view = document.has("view") ? document.getAsJsonObject("view") : new JsonObject();
        JsonObject result = new JsonObject();
        result.addProperty("htmlView", view.has("htmlView") ? view.get("htmlView").getAsString()
                : "<p>" + html(string(document, "content")) + "</p>");
        JsonArray fileNames = new JsonArray();
        for (String name : files(document).keySet()) {
            fileNames.add(name);
        }
        result.add("fileNames", fileNames);
        JsonArray states = new JsonArray();
        if (document.has("state")) {
            states.add(document.get("state"));
        }
        result.add("states", states);
        return result;
    }

    /** json/freeDocIsRead: the document docId (or the online offer onlineOfferId) is read. */
    private JsonElement read(Call call) throws BankError {
        Bank.Client client = call.session.client;
        JsonObject document = call.has("docId") ? freeDoc(client, call.get("docId"))
                : Bank.find(client.documents, "onlineOfferId", call.get("onlineOfferId"));
        if (document == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Документ не найден");
        }
        document.addProperty("unread", false);
        return null;
    }

    /** The bank's offers to the client (documents with offer) not answered yet, for the main page's banners. */
    static JsonArray offers(Bank.Client client) {
        JsonArray offers = new JsonArray();
        for (JsonElement element : client.documents == null ? new JsonArray() : client.documents) {
            JsonObject document = element.getAsJsonObject();
            if (flag(document, "fromBank") && flag(document, "offer") && !flag(document, "answered")) {
                offers.add(document.deepCopy());
            }
        }
        return offers;
    }

    /** Whether the bank sent the client a document not read yet. */
    static boolean unread(Bank.Client client) {
        for (JsonElement element : client.documents == null ? new JsonArray() : client.documents) {
            JsonObject document = element.getAsJsonObject();
            if (flag(document, "fromBank") && flag(document, "unread")) {
                return true;
            }
        }
        return false;
    }

    // ---- the kinds of documents

    /**
     * json/getFreeDocTypes: the kinds of free documents by filial and group; type
     * (CARDS_AND_ACCOUNTS) keeps its groups only, product the one kind with that id.
     */
    private JsonElement types(Call call) throws BankError {
        checkBank(call);
        JsonArray filials = new JsonArray();
        for (JsonElement element : CATALOGUE.getAsJsonArray("filials")) {
            JsonObject filial = element.getAsJsonObject().deepCopy();
            JsonArray groups = new JsonArray();
            for (JsonElement groupElement : filial.getAsJsonArray("groups")) {
                JsonObject group = groupElement.getAsJsonObject();
                if (call.has("type") && !call.get("type").equals(string(group, "type"))) {
                    continue;
                }
                JsonArray types = new JsonArray();
                for (JsonElement type : group.getAsJsonArray("types")) {
                    if (!call.has("product") || type.getAsJsonObject().get("id").getAsString().equals(call.get("product"))) {
                        types.add(type);
                    }
                }
                if (types.size() > 0) {
                    group.add("types", types);
                    groups.add(group);
                }
            }
            if (groups.size() > 0) {
                filial.add("groups", groups);
                filials.add(filial);
            }
        }
        JsonObject result = new JsonObject();
        result.add("filials", filials);
        return result;
    }

    /** The kind of free document with this id in the catalogue, or null. */
    private static JsonObject freeDocType(String id) {
        for (JsonElement filial : CATALOGUE.getAsJsonArray("filials")) {
            for (JsonElement group : filial.getAsJsonObject().getAsJsonArray("groups")) {
                JsonObject type = Bank.find(group.getAsJsonObject().getAsJsonArray("types"), "id", id);
                if (type != null) {
                    return type;
                }
            }
        }
        return null;
    }

    // ---- sending

    /**
     * json/sendFreeDoc: a document of the kind docTypeId to the bank: a free document with its
     * message (an answer names the bank's document parentDocId), a document the bank issues on
     * request (the message is a comment), or a document photo (photoForBank) with the file
     * uploaded before (fileName) and where it was taken; a free document may name a file uploaded
     * before too. The document is kept and listed.
     */
    private synchronized JsonElement send(Call call) throws BankError {
        Bank.Client client = call.session.client;
        if (call.has("onlineOfferId")) {
            return answerOffer(call);
        }
        checkBank(call);
        String message = call.get("message").trim();
        JsonObject type = freeDocType(call.get("docTypeId"));
        JsonObject bankDocument = Bank.find(CATALOGUE.getAsJsonArray("bankDocumentTypes"), "id", call.get("docTypeId"));
        boolean photo = Boolean.parseBoolean(call.get("photoForBank"));
        if (type == null && bankDocument == null || photo && !(type != null && flag(type, "photo"))) {
            throw new BankError(Bank.SERVER_MESSAGE, "Неизвестный вид документа");
        }
        JsonObject parent = null;
        if (call.has("parentDocId")) {
            parent = freeDoc(client, call.get("parentDocId"));
            if (!flag(parent, "fromBank") || flag(parent, "answered")) {
                throw new BankError(Bank.SERVER_MESSAGE, "На этот документ ответить нельзя");
            }
        }
        JsonObject files = new JsonObject();
        if (!photo && type != null && message.isEmpty()) {
            throw new BankError(Bank.SERVER_MESSAGE, "Введите текст сообщения");
        }
        if (photo && (!call.has("latitude") || !call.has("longitude"))) {
            throw new BankError(Bank.SERVER_MESSAGE, "Не определено место съёмки");
        }
        // A photo comes with its file; another document may come with a file attached to it.
        if (photo || call.has("fileName")) {
            byte[] file = uploads.computeIfAbsent(client.login, k -> new LinkedHashMap<>()).remove(call.get("fileName"));
            if (file == null) {
                throw new BankError(Bank.SERVER_MESSAGE, photo ? "Фотография документа не загружена" : "Файл не загружен");
            }
            files.addProperty(call.get("fileName"), Base64.getEncoder().encodeToString(file));
        }

        String today = LocalDate.now().format(DATE);
        JsonObject state = new JsonObject();
        state.addProperty("code", "processed");
        state.addProperty("name", "Принят банком");
        state.addProperty("dateS", today);
        JsonObject view = new JsonObject();
        view.addProperty("htmlView", "<p>" + html(message) + "</p>");
        view.add("files", files);
        if (photo) {
            view.addProperty("latitude", call.get("latitude"));
            view.addProperty("longitude", call.get("longitude"));
        }
        JsonObject document = new JsonObject();
        document.addProperty("id", ++lastId);
        document.addProperty("kind", "FREE_DOC");
        document.addProperty("number", String.valueOf(lastId));
        document.addProperty("date", today);
        document.addProperty("fromBank", false);
        document.add("subject", (type != null ? type : bankDocument).get("name"));
        document.addProperty("content", message);
        document.addProperty("hasAttach", files.size() > 0);
        document.add("state", state);
        if (parent != null) {
            document.add("parentDocId", parent.get("id"));
            parent.addProperty("answered", true);
        }
        document.add("view", view);
        if (client.documents == null) {
            client.documents = new JsonArray();
        }
        client.documents.add(document);
        return null;
    }

    /** An online offer of the bank answered with the kind docTypeId of its actions. */
    private JsonElement answerOffer(Call call) throws BankError {
        JsonObject offer = Bank.find(call.session.client.documents, "onlineOfferId", call.get("onlineOfferId"));
        if (offer == null || flag(offer, "answered")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Предложение не найдено или на него уже ответили");
        }
        if (Bank.find(offer.getAsJsonArray("actions"), "docTypeId", call.get("docTypeId")) == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Неизвестный ответ на предложение");
        }
        offer.addProperty("answered", true);
        offer.addProperty("unread", false);
        return null;
    }

    /** file/upload: the file of the multipart body, kept under the name answered until it is sent. */
    private synchronized JsonElement upload(Call call) throws BankError {
        checkBank(call);
        if (call.file == null || call.file.length == 0) {
            throw new BankError(Bank.SERVER_MESSAGE, "Файл не получен");
        }
        String name = (++lastId) + "_" + (call.fileName == null ? "file" : call.fileName);
        uploads.computeIfAbsent(call.session.client.login, k -> new LinkedHashMap<>()).put(name, call.file);
        JsonObject result = new JsonObject();
        result.addProperty("fileName", name);
        return result;
    }

    /** file/download: the file fileName of the free document docId (docType FREE_DOC). */
    JsonElement download(Call call) throws BankError {
        checkBank(call);
        if (!call.get("docType").equals("FREE_DOC")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Файл не найден");
        }
        JsonObject document = freeDoc(call.session.client, call.get("docId"));
        String content = files(document).get(call.get("fileName"));
        if (content == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Файл не найден");
        }
        call.answerFile = Base64.getDecoder().decode(content);
        call.answerType = "application/octet-stream";
        return null;
    }

    private static Map<String, String> files(JsonObject document) {
        Map<String, String> files = new LinkedHashMap<>();
        JsonObject view = document.getAsJsonObject("view");
        if (view != null && view.has("files")) {
            for (Map.Entry<String, JsonElement> file : view.getAsJsonObject("files").entrySet()) {
                files.put(file.getKey(), file.getValue().getAsString());
            }
        }
        return files;
    }

    // ---- printed forms by e-mail

    /**
     * json/sendPrintedFormByEmail: the printed form of the client's application (named by the
     * id parameter of its kind, or docId and kind) to email, or to the client's own address.
     */
    private JsonElement mail(Call call) throws BankError {
        Bank.Client client = call.session.client;
        String kind = call.get("kind");
        String id = call.get("docId");
        for (Map.Entry<String, String> key : FORM_KEYS.entrySet()) {
            if (call.has(key.getKey())) {
                kind = key.getValue();
                id = call.get(key.getKey());
            }
        }
        JsonObject document = null;
        for (JsonElement element : client.documents == null ? new JsonArray() : client.documents) {
            JsonObject candidate = element.getAsJsonObject();
            if (candidate.get("id").getAsString().equals(id) && candidate.get("kind").getAsString().equals(kind)) {
                document = candidate;
            }
        }
        if (document == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Документ не найден");
        }
        String email = call.has("email") ? call.get("email").trim() : client.email;
        if (email == null || email.isEmpty()) {
            throw new BankError(Bank.SERVER_MESSAGE, "Адрес электронной почты не указан");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Неверный адрес электронной почты");
        }
        synchronized (bank.mails) {
            bank.mails.add(email + ": Печатная форма заявления № " + string(document, "number") + " от " + string(document, "date"));
        }
        return null;
    }

    // ---- helpers

    /** The client's free document with this id. */
    private static JsonObject freeDoc(Bank.Client client, String id) throws BankError {
        for (JsonElement element : client.documents == null ? new JsonArray() : client.documents) {
            JsonObject document = element.getAsJsonObject();
            if (document.get("id").getAsString().equals(id) && document.get("kind").getAsString().equals("FREE_DOC")) {
                return document;
            }
        }
        throw new BankError(Bank.SERVER_MESSAGE, "Документ не найден");
    }

    private void checkBank(Call call) throws BankError {
        if (call.has("bankId") && !call.get("bankId").equals(bank.bankInfo.get("id").getAsString())) {
            throw new BankError(Bank.SERVER_MESSAGE, "Банк не найден");
        }
    }

    private static int number(Call call, String name, int otherwise) throws BankError {
        try {
            return call.has(name) ? Integer.parseInt(call.get(name)) : otherwise;
        } catch (NumberFormatException e) {
            throw new BankError(Bank.SERVER_MESSAGE, "Неверный параметр " + name);
        }
    }

    private static boolean flag(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() && object.get(name).getAsBoolean();
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
    }

    /** documents.json from the class path beside this class, or else from stubs/bankserver/ under the working directory. */
    private static JsonObject load() {
        try {
            InputStream in = Documents.class.getResourceAsStream("documents.json");
            if (in == null) {
                in = new FileInputStream("stubs/bankserver/documents.json");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

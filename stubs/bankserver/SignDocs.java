// Bank server stand-in: documents the bank sends the client to sign online (the client's docsToSign
// of clients.json), the paperless document packages (signdocs.json), signing a document with the
// options the client confirms, and downloading a document's file.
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
import java.util.HashMap;
import java.util.Map;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * A document to sign is signed once: signing checks that every required option is confirmed (an
 * option not sent keeps its default), takes the document off the client's list to sign and keeps
 * it with the date and the options chosen, so its file can still be downloaded.
 */
class SignDocs {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private final Bank bank;
    /** Paperless packages by the client's login. */
    private final JsonObject paperless;
    /** The documents each client (login) signed, as they were sent with the date of signing. */
    private final Map<String, JsonArray> signed = new HashMap<>();

    SignDocs(Bank bank) {
        this.bank = bank;
        this.paperless = load().getAsJsonObject("paperless");
    }

    void register(BankServer server) {
        server.on("json/getPaperlessDocuments", true, this::paperless);
        server.on("json/signDoc", true, this::sign);
    }

    /**
     * json/getPaperlessDocuments: the client's packages with their documents and signers.
     */
    private JsonElement paperless(Call call) {
        JsonElement packages = paperless.get(call.session.client.login);
        JsonObject result = new JsonObject();
        result.add("packages", packages == null ? new JsonArray() : packages.deepCopy());
        return result;
    }

    /**
     * json/signDoc: docId and options [{priority, selected}] in the JSON body.
     */
    private JsonElement sign(Call call) throws BankError {
        Bank.Client client = call.session.client;
        JsonObject doc = Bank.find(client.docsToSign, "docId", call.get("docId"));
        if (doc == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Документ не найден или уже подписан");
        }
        String status = doc.getAsJsonObject("status").get("code").getAsString();
        if (status.equals("NEED_TO_SIGN_WASTED")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Срок подписания документа истёк");
        }
        Map<Integer, Boolean> sent = new HashMap<>();
        JsonElement options = call.json == null ? null : call.json.get("options");
        for (JsonElement element : options != null && options.isJsonArray() ? options.getAsJsonArray() : new JsonArray()) {
            JsonObject option = element.getAsJsonObject();
            sent.put(option.get("priority").getAsInt(), option.get("selected").getAsBoolean());
        }
        JsonArray chosen = new JsonArray();
        for (JsonElement element : doc.has("options") ? doc.getAsJsonArray("options") : new JsonArray()) {
            JsonObject option = element.getAsJsonObject();
            boolean selected = sent.getOrDefault(option.get("priority").getAsInt(), option.get("def").getAsBoolean());
            if (option.get("required").getAsBoolean() && !selected) {
                throw new BankError(Bank.SERVER_MESSAGE, "Без согласия «" + option.get("name").getAsString() + "» документ не подписать");
            }
            if (selected) {
                chosen.add(option.get("name"));
            }
        }
        client.docsToSign.remove(doc);
        JsonObject signedDoc = doc.deepCopy();
        JsonObject signedStatus = new JsonObject();
        signedStatus.addProperty("code", "SIGNED");
        signedStatus.addProperty("comment", "Подписан " + LocalDate.now().format(DATE));
        signedDoc.add("status", signedStatus);
        signedDoc.add("chosenOptions", chosen);
        signed.computeIfAbsent(client.login, login -> new JsonArray()).add(signedDoc);
        return null;
    }

    /**
     * file/download: docType DOC_TO_SIGN with docId (a document to sign or signed), or DOC_PAPERLESS
     * with docGuid; answers the document's file.
     */
    JsonElement download(Call call) throws BankError {
        Bank.Client client = call.session.client;
        StringBuilder text = new StringBuilder("%PDF-1.4\n");
        if (call.get("docType").equals("DOC_TO_SIGN")) {
            JsonObject doc = Bank.find(client.docsToSign, "docId", call.get("docId"));
            if (doc == null) {
                doc = Bank.find(signed.get(client.login), "docId", call.get("docId"));
            }
            if (doc == null) {
                throw new BankError(Bank.SERVER_MESSAGE, "Документ не найден");
            }
            text.append("% ").append(doc.get("docName").getAsString()).append('\n');
            text.append("% ").append(client.name).append('\n');
            if (doc.has("chosenOptions")) {
                text.append("% ").append(doc.getAsJsonObject("status").get("comment").getAsString()).append('\n');
                for (JsonElement option : doc.getAsJsonArray("chosenOptions")) {
                    text.append("% [x] ").append(option.getAsString()).append('\n');
                }
            }
        } else if (call.get("docType").equals("DOC_PAPERLESS")) {
            JsonObject doc = null;
            JsonElement packages = paperless.get(client.login);
            for (JsonElement element : packages == null ? new JsonArray() : packages.getAsJsonArray()) {
                JsonObject found = Bank.find(element.getAsJsonObject().getAsJsonArray("documents"), "guid", call.get("docGuid"));
                doc = found != null ? found : doc;
            }
            if (doc == null) {
                throw new BankError(Bank.SERVER_MESSAGE, "Документ не найден");
            }
            text.append("% ").append(doc.get("name").getAsString()).append('\n');
        } else {
            throw new BankError(Bank.SERVER_MESSAGE, "Неизвестный тип документа");
        }
        call.answerFile = text.append("%%EOF\n").toString().getBytes(StandardCharsets.UTF_8);
        call.answerType = "application/pdf";
        return null;
    }

    /** signdocs.json from the class path beside this class, or else from stubs/bankserver/. */
    private static JsonObject load() {
        try {
            InputStream in = SignDocs.class.getResourceAsStream("signdocs.json");
            if (in == null) {
                in = new FileInputStream("stubs/bankserver/signdocs.json");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

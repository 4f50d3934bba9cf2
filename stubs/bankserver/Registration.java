// Bank server stand-in: self-registration of a client of the bank who has no login yet.
package bankserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * json/register finds the client by what the form sent with his phone (a card's number and its
 * panTail, an account's number, or a passport's type, series and number) among those with no login
 * yet, refusing data that match nobody (REG_CLIENT_NOT_FOUND), and asks for the code it sent to his
 * phone; json/registerLogin tells whether a login is free; json/fastRegister gives the confirmed
 * client the login and password chosen and signs him in as json/login does.
 */
class Registration {

    static final int REG_CLIENT_NOT_FOUND = -95;

    private final Bank bank;
    /**
     * The clients whose data were confirmed by the code and who have no login yet.
     */
    private final Set<Bank.Client> confirmed = new HashSet<>();

    Registration(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        server.on("json/register", false, this::register);
        server.on("json/registerLogin", false, this::registerLogin);
        server.on("json/fastRegister", false, this::fastRegister);
    }

    /**
     * json/register: the client found, his code is asked for; confirmed, the way on (RegistrationType).
     */
    private JsonElement register(Call call) throws BankError {
        Bank.Client client = client(call);
        bank.confirm(call, "registration " + client.id, client.phone, "регистрация в мобильном банке");
        confirmed.add(client);
        JsonObject answer = new JsonObject();
        answer.addProperty("type", "FAST");
        answer.addProperty("message", client.name + ", придумайте логин и пароль для входа в мобильный банк");
        return answer;
    }

    /**
     * json/registerLogin: a login of letters, digits and . _ - that no client has.
     */
    private JsonElement registerLogin(Call call) throws BankError {
        String login = call.get("login").trim();
        if (!login.matches("[A-Za-z0-9._-]+")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Логин может состоять только из латинских букв, цифр и знаков . _ -");
        }
        for (Bank.Client client : bank.clients.values()) {
            if (login.equals(client.login)) {
                throw new BankError(Bank.SERVER_MESSAGE, "Логин " + login + " уже занят, придумайте другой");
            }
        }
        return null;
    }

    /**
     * json/fastRegister: the form again with the login and password; the client's data must have
     * been confirmed by the code.
     */
    private JsonElement fastRegister(Call call) throws BankError {
        Bank.Client client = client(call);
        if (!confirmed.contains(client)) {
            throw new BankError(Bank.SERVER_MESSAGE, "Подтвердите данные кодом из SMS");
        }
        registerLogin(call);
        if (call.get("password").isEmpty()) {
            throw new BankError(Bank.SERVER_MESSAGE, "Введите пароль");
        }
        confirmed.remove(client);
        bank.clients.values().remove(client);
        client.login = call.get("login").trim();
        client.password = call.get("password");
        bank.clients.put(client.login, client);
        return bank.open(client, null);
    }

    /**
     * The client with no login yet whose phone and card, account or passport were sent.
     */
    private Bank.Client client(Call call) throws BankError {
        String phone = call.get("phone").replaceAll("\\D", "");
        for (Bank.Client client : bank.clients.values()) {
            String own = client.phone == null ? "" : client.phone.replaceAll("\\D", "");
            if (client.login == null && phone.length() >= 10 && own.endsWith(phone.substring(phone.length() - 10))
                    && holds(client, call)) {
                return client;
            }
        }
        throw new BankError(REG_CLIENT_NOT_FOUND, "Клиент с такими данными не найден");
    }

    private static boolean holds(Bank.Client client, Call call) {
        if (call.has("cardNumber")) {
            JsonObject card = Bank.find(client.cards, "pan", call.get("cardNumber").replaceAll("\\D", ""));
            return card != null && card.get("last4Pan").getAsString().equals(call.get("panTail"));
        }
        if (call.has("accountNumber")) {
            return Bank.find(client.accounts, "number", call.get("accountNumber").replaceAll("\\D", "")) != null;
        }
        JsonObject passport = client.passport;
        return passport != null && call.has("passportNumber")
                && passport.get("type").getAsString().equals(call.get("passportType"))
                && passport.get("series").getAsString().equals(call.get("passportSeries"))
                && passport.get("number").getAsString().equals(call.get("passportNumber"));
    }
}

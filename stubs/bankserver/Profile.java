// Bank server stand-in: what the way in shows before login (the bank's remote identification).
package bankserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * Whether the bank identifies new clients remotely in the mobile app: the bank's setting
 * "rbiMobileEnabled" in clients.json.
 */
class Profile {

    private final Bank bank;

    Profile(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        server.on("json/rbiInformation", false, this::rbiInformation);
    }

    private JsonElement rbiInformation(Call call) throws BankError {
        if (!call.has("applicationCode")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Не указано приложение");
        }
        JsonElement enabled = bank.bankInfo.getAsJsonObject("settings").get("rbiMobileEnabled");
        JsonObject answer = new JsonObject();
        answer.addProperty("rbiMobileEnabled", enabled != null && enabled.getAsBoolean());
        return answer;
    }
}

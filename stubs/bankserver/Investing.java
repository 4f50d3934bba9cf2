// Bank server stand-in: the client's investing portfolio on the finances list, joining it by the
// bank's offer and the token that opens the investing page.
package bankserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * The portfolio is the client's "investing" of clients.json. The bank's offer (promoEnabled) makes
 * a client without a portfolio an investor; an investor gets a token for the investing page, kept
 * on his portfolio ("token") as the last one issued.
 */
class Investing {

    void register(BankServer server) {
        server.on("json/getMyInvestingPage", true, this::page);
        server.on("json/getInvestingPromoToClient", true, this::join);
        server.on("json/someTokenRequest", true, this::token);
    }

    /** json/getMyInvestingPage: the portfolio; no object when the bank offers the client none. */
    private JsonElement page(Call call) {
        JsonObject investing = call.session.client.investing;
        if (investing == null) {
            return null;
        }
        JsonObject result = investing.deepCopy();
        result.remove("token");
        return result;
    }

    /** json/getInvestingPromoToClient: the client takes the bank's offer and is an investor now. */
    private synchronized JsonElement join(Call call) throws BankError {
        JsonObject investing = call.session.client.investing;
        if (investing == null || !investing.get("promoEnabled").getAsBoolean()) {
            throw new BankError(Bank.SERVER_MESSAGE, "Предложение вам недоступно");
        }
        if (investing.get("isInvestor").getAsBoolean()) {
            throw new BankError(Bank.SERVER_MESSAGE, "Вы уже инвестор");
        }
        investing.addProperty("isInvestor", true);
        investing.addProperty("balance", 0);
        investing.addProperty("profit", 0);
        investing.addProperty("profitPercent", 0);
        return new JsonPrimitive("Вы подключены к инвестициям");
    }

    /** json/someTokenRequest: a new token of an investor for the investing page. */
    private synchronized JsonElement token(Call call) throws BankError {
        JsonObject investing = call.session.client.investing;
        if (investing == null || !investing.get("isInvestor").getAsBoolean()) {
            throw new BankError(Bank.SERVER_MESSAGE, "Вы не инвестор");
        }
        String token = UUID.randomUUID().toString();
        investing.addProperty("token", token);
        JsonObject result = new JsonObject();
        result.addProperty("access_token", UUID.randomUUID().toString());
        result.addProperty("expires_in", 300);
        result.addProperty("refresh_token", token);
        result.addProperty("refresh_expires_in", 1800);
        return result;
    }
}

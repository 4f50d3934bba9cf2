// Bank server stand-in: the client's subscriptions to charges (fines, taxes) with their unpaid
// charges, paying a charge, SMS notices, deleting a subscription.
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * The subscriptions of clients.json ("subscriptions") are grouped by service; each keeps whose it
 * is (fio), its kind (typeName) and its unpaid charges, dated daysAgo days before today, a fine
 * with a discount for discountDays days from its date. A paid charge leaves its subscription.
 */
class Subscriptions {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private final Bank bank;

    Subscriptions(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        server.on("json/getSubscriptionNotifications", true, this::notifications);
        server.on("json/getSubscriptionCharges", true, this::charges);
        server.on("json/payCharge", true, this::payCharge);
        server.on("json/setSubscriptionNotificationBySms", true, this::notificationBySms);
        server.on("json/deleteSubscription", true, this::delete);
    }

    /**
     * json/getSubscriptionNotifications: the services with the client's subscriptions, and whether
     * new charges are told by SMS too.
     */
    private JsonElement notifications(Call call) {
        JsonObject kept = subscriptions(call.session.client);
        JsonArray services = new JsonArray();
        for (JsonElement element : kept.getAsJsonArray("services")) {
            JsonObject service = element.getAsJsonObject().deepCopy();
            for (JsonElement subscription : service.getAsJsonArray("subscriptions")) {
                for (String own : new String[]{"typeName", "fio", "charges"}) {
                    subscription.getAsJsonObject().remove(own);
                }
            }
            services.add(service);
        }
        JsonObject result = new JsonObject();
        result.addProperty("lastUpdateTimeMsk",
                LocalDateTime.now(ZoneId.of("Europe/Moscow")).format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")));
        result.addProperty("notificationBySMS", kept.get("notificationBySMS").getAsBoolean());
        result.add("services", services);
        return result;
    }

    /**
     * json/getSubscriptionCharges: each subscription's unpaid charges and their total.
     */
    private JsonElement charges(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement element : subscriptions(call.session.client).getAsJsonArray("services")) {
            JsonObject service = element.getAsJsonObject();
            for (JsonElement item : service.getAsJsonArray("subscriptions")) {
                JsonObject subscription = item.getAsJsonObject();
                JsonArray charges = new JsonArray();
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonElement kept : subscription.getAsJsonArray("charges")) {
                    JsonObject charge = kept.getAsJsonObject();
                    LocalDate date = LocalDate.now().minusDays(charge.get("daysAgo").getAsLong());
                    JsonObject shown = new JsonObject();
                    shown.add("uin", charge.get("uin"));
                    shown.add("amount", charge.get("amount"));
                    shown.addProperty("date", date.format(DATE));
                    shown.add("name", charge.get("name"));
                    if (charge.has("discountDays")) {
                        LocalDate until = date.plusDays(charge.get("discountDays").getAsLong());
                        if (!until.isBefore(LocalDate.now())) {
                            shown.addProperty("discountPeriod", until.format(DATE));
                        }
                    }
                    charges.add(shown);
                    sum = sum.add(charge.get("amount").getAsBigDecimal());
                }
                JsonObject result = new JsonObject();
                result.add("subscriptionId", subscription.get("subscriptionId"));
                result.add("subscriptionServiceCode", service.get("serviceId"));
                result.add("subscriptionTypeName", subscription.get("typeName"));
                result.add("fio", subscription.get("fio"));
                result.addProperty("sumAmount", sum);
                result.add("charges", charges);
                list.add(result);
            }
        }
        JsonObject result = new JsonObject();
        result.add("subscriptionList", list);
        return result;
    }

    /**
     * json/payCharge: the charge of the subscription with the UIN sent, paid in full from an
     * account in roubles; it is written off into the statement and leaves the subscription.
     */
    private JsonElement payCharge(Call call) throws BankError {
        JsonObject subscription = subscription(call);
        JsonObject charge = Bank.find(subscription.getAsJsonArray("charges"), "uin", call.get("uin"));
        if (charge == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Начисление с УИН " + call.get("uin") + " не найдено или уже оплачено");
        }
        BigDecimal amount = Bank.amount(call.get("amount"));
        if (amount.compareTo(charge.get("amount").getAsBigDecimal()) != 0) {
            throw new BankError(Bank.SERVER_MESSAGE, "Начисление оплачивается полностью: " + Payments.rubles(charge.get("amount").getAsBigDecimal()));
        }
        JsonObject account = bank.account(call.session.client, call.get("from"));
        if (account == null || !account.get("currency").getAsString().equals("RUB")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Начисления оплачиваются со счёта в рублях");
        }
        String what = subscription.get("typeName").getAsString() + ", УИН " + call.get("uin");
        bank.writeOff(account, amount, "Оплата начисления: " + what);
        subscription.getAsJsonArray("charges").remove(charge);
        return bank.done(charge.get("name").getAsString() + ": " + what + ", сумма " + Payments.rubles(amount));
    }

    /**
     * json/setSubscriptionNotificationBySms.
     */
    private JsonElement notificationBySms(Call call) {
        subscriptions(call.session.client).addProperty("notificationBySMS", Boolean.parseBoolean(call.get("notificationBySMS")));
        return null;
    }

    /**
     * json/deleteSubscription: the subscription and its charges are gone.
     */
    private JsonElement delete(Call call) throws BankError {
        JsonObject subscription = subscription(call);
        for (JsonElement service : subscriptions(call.session.client).getAsJsonArray("services")) {
            service.getAsJsonObject().getAsJsonArray("subscriptions").remove(subscription);
        }
        return null;
    }

    private static JsonObject subscription(Call call) throws BankError {
        for (JsonElement service : subscriptions(call.session.client).getAsJsonArray("services")) {
            JsonObject subscription = Bank.find(service.getAsJsonObject().getAsJsonArray("subscriptions"),
                    "subscriptionId", call.get("subscriptionId"));
            if (subscription != null) {
                return subscription;
            }
        }
        throw new BankError(Bank.SERVER_MESSAGE, "Подписка не найдена");
    }

    private static JsonObject subscriptions(Bank.Client client) {
        if (client.subscriptions == null) {
            client.subscriptions = new JsonObject();
            client.subscriptions.addProperty("notificationBySMS", false);
            client.subscriptions.add("services", new JsonArray());
        }
        return client.subscriptions;
    }
}

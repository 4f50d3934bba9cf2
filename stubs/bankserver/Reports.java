// Bank server stand-in: the app's reports (analytics events of FReport, users' activity, errors),
// kept as the bank received them.
package bankserver;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * json/actionUserLog (FReport's events), json/processUserActivityRequest (stories' events) and
 * json/logError (the app's errors): each report is kept in Bank.reports with the fields sent.
 */
public class Reports {

    private final Bank bank;

    Reports(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        server.on("json/actionUserLog", false, this::keep);
        server.on("json/processUserActivityRequest", false, this::keep);
        server.on("json/logError", false, this::keep);
    }

    private JsonElement keep(BankServer.Call call) {
        Map<String, String> report = new LinkedHashMap<>();
        report.put("action", call.action);
        for (Map.Entry<String, List<String>> param : call.params.entrySet()) {
            report.put(param.getKey(), String.join(",", param.getValue()));
        }
        bank.reports.add(report);
        return null;
    }
}

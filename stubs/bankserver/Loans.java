// Bank server stand-in: the client's loans (schedule, payments, early repayment and its
// application) and credit applications (the bank's credit products of credits.json, the
// decision with its variants, the variant chosen, the way the credit is received, cancelling).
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
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import bankserver.BankServer.BankError;
import bankserver.BankServer.Call;

/**
 * A loan of clients.json keeps its debt, yearly rate, monthly payment, the part of the next
 * payment still due (paymentAmount, due nextPaymentInDays days from today), the account it is
 * repaid from and the payments made ("paid", dated daysAgo). Its planned payments are computed:
 * each month the interest on the debt, the rest of the payment to the debt, the last one taking
 * what is left, so they sum to the debt. A payment or an early repayment lowers the debt by its
 * sum.
 * <p>
 * A credit application keeps what was sent (product, sum, period, insurance, income) and its state;
 * the bank decides at once: approved unless the monthly payment would be above half the income.
 * The variants of an approved application are the product's (the insured one only when insurance
 * was asked for), the first the main one until another is chosen. A cash credit taken becomes a
 * loan of the client, its sum credited to the client's rouble account; a card's is delivered or
 * waits at the bank's office.
 */
class Loans {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final String APPROVED = "APPROVED";
    private static final String REJECTED = "REJECTED";
    private static final String CANCELED = "CANCELED";
    /** The credit is issued, or the card is on its way: nothing is left to do on the application. */
    private static final String ISSUED = "ISSUED";
    private static final String DELIVERY = "DELIVERY";

    private static JsonObject catalogue;

    private final Bank bank;
    private long lastId = 8000;

    Loans(Bank bank) {
        this.bank = bank;
        // The main page's notice shows each client's latest application as the seed has it.
        for (Bank.Client client : bank.clients.values()) {
            if (client.creditApplications != null) {
                for (JsonElement application : client.creditApplications) {
                    lastId = Math.max(lastId, application.getAsJsonObject().get("id").getAsLong());
                }
                onMain(client);
            }
        }
    }

    void register(BankServer server) {
        server.on("json/getLoanSchedule", true, this::schedule);
        server.on("json/payCredit", true, this::pay);
        server.on("json/loanEarlyRepaymentForm", true, this::earlyRepaymentForm);
        server.on("json/loanEarlyRepayment", true, this::earlyRepayment);
        server.on("json/getLoanEarlyRepaymentDocView", true, this::earlyRepaymentDocView);
        server.on("json/getCreditProducts", true, this::products);
        server.on("json/getCreditProductsVariants", true, this::applications);
        server.on("json/sendCreditUserForm", true, this::apply);
        server.on("json/setMainVariant", true, this::setMainVariant);
        server.on("json/creditApplicationAction", true, this::applicationAction);
        server.on("json/deliveryCreditApplication", true, this::delivery);
    }

    // ---- loans

    /**
     * json/getLoanSchedule: loanId; the payments made, then the planned ones.
     */
    private JsonElement schedule(Call call) throws BankError {
        JsonObject loan = loan(call.session.client, call.get("loanId"));
        JsonArray payments = new JsonArray();
        JsonArray paid = loan.has("paid") ? loan.getAsJsonArray("paid") : new JsonArray();
        for (JsonElement element : paid) {
            JsonObject payment = element.getAsJsonObject().deepCopy();
            payment.addProperty("date", LocalDate.now().minusDays(payment.remove("daysAgo").getAsLong()).format(DATE));
            payment.addProperty("actual", true);
            payments.add(payment);
        }
        for (JsonObject payment : plan(loan)) {
            payments.add(payment);
        }
        JsonObject result = new JsonObject();
        result.add("payments", payments);
        return result;
    }

    /**
     * The planned payments: the part of the next payment still due on its date, then the monthly
     * payment each month after, each first paying the month's interest; the last one pays the rest.
     */
    private static List<JsonObject> plan(JsonObject loan) {
        List<JsonObject> plan = new ArrayList<>();
        BigDecimal rest = decimal(loan, "debt");
        BigDecimal monthlyRate = decimal(loan, "rate").divide(BigDecimal.valueOf(1200), MathContext.DECIMAL64);
        LocalDate date = nextDate(loan);
        BigDecimal payment = decimal(loan, "paymentAmount");
        while (rest.signum() > 0) {
            BigDecimal interest = rest.multiply(monthlyRate).setScale(2, RoundingMode.HALF_UP).min(payment);
            BigDecimal main = payment.subtract(interest).min(rest);
            if (main.signum() <= 0 && !plan.isEmpty()) {
                // A payment that no longer covers the interest ends the schedule.
                main = rest;
            }
            rest = rest.subtract(main);
            JsonObject row = new JsonObject();
            row.addProperty("actual", false);
            row.addProperty("date", date.format(DATE));
            row.addProperty("amount", main.add(interest));
            row.addProperty("mainDebt", main);
            row.addProperty("interest", interest);
            row.addProperty("debtRest", rest);
            plan.add(row);
            date = date.plusMonths(1);
            payment = decimal(loan, "monthlyPayment");
        }
        return plan;
    }

    /**
     * json/payCredit: loanId, amount and the account it is paid from; the sum leaves the account
     * and lowers the debt, the next payment's part still due first.
     */
    private JsonElement pay(Call call) throws BankError {
        Bank.Client client = call.session.client;
        JsonObject loan = loan(client, call.get("loanId"));
        if (!loan.get("canPay").getAsBoolean() || loan.has("closeDate")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Этот кредит нельзя погасить в приложении");
        }
        JsonObject account = bank.account(client, call.get("from"));
        if (account == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Выберите счёт списания");
        }
        if (!account.get("currency").getAsString().equals(loan.get("currency").getAsString())) {
            throw new BankError(Bank.SERVER_MESSAGE, "Валюта счёта не совпадает с валютой кредита");
        }
        BigDecimal sum = Bank.amount(call.get("amount"));
        BigDecimal debt = decimal(loan, "debt");
        if (sum.compareTo(debt) > 0) {
            throw new BankError(Bank.SERVER_MESSAGE, "Сумма больше задолженности по кредиту: " + money(debt, loan));
        }
        bank.writeOff(account, sum, "Погашение кредита «" + loan.get("productName").getAsString() + "», договор № "
                + loan.get("contractNumber").getAsString());
        repay(loan, sum);
        return bank.done("Кредит «" + loan.get("productName").getAsString() + "»: внесено " + money(sum, loan)
                + ", задолженность " + money(decimal(loan, "debt"), loan));
    }

    /**
     * The sum goes to the debt and is kept as a payment made; once the next payment is paid the
     * one a month later is due.
     */
    private static void repay(JsonObject loan, BigDecimal sum) {
        BigDecimal debt = decimal(loan, "debt").subtract(sum);
        loan.addProperty("debt", debt);
        JsonObject payment = new JsonObject();
        payment.addProperty("daysAgo", 0);
        payment.addProperty("amount", sum);
        payment.addProperty("mainDebt", sum);
        payment.addProperty("interest", BigDecimal.ZERO);
        payment.addProperty("debtRest", debt);
        if (!loan.has("paid")) {
            loan.add("paid", new JsonArray());
        }
        loan.getAsJsonArray("paid").add(payment);
        BigDecimal due = decimal(loan, "paymentAmount").subtract(sum).max(BigDecimal.ZERO);
        if (debt.signum() == 0) {
            loan.addProperty("paymentAmount", BigDecimal.ZERO);
            loan.addProperty("canPay", false);
            loan.addProperty("closeDate", LocalDate.now().format(DATE));
            return;
        }
        if (due.signum() == 0) {
            LocalDate next = nextDate(loan).plusMonths(1);
            loan.addProperty("nextPaymentInDays", ChronoUnit.DAYS.between(LocalDate.now(), next));
            due = decimal(loan, "monthlyPayment");
        }
        loan.addProperty("paymentAmount", due.min(debt));
    }

    // ---- early repayment

    /**
     * json/loanEarlyRepaymentForm: the loan of the contract docDate and docNumber, with the ways
     * the bank repays it early.
     */
    private JsonElement earlyRepaymentForm(Call call) throws BankError {
        JsonObject loan = contractLoan(call);
        JsonObject account = repayAccount(call.session.client, loan);
        List<JsonObject> plan = plan(loan);
        JsonObject form = new JsonObject();
        form.add("loanName", loan.get("productName"));
        form.addProperty("contract", contract(loan));
        form.add("currency", MainPage.currency(loan.get("currency").getAsString()));
        if (!plan.isEmpty()) {
            form.add("closeDate", plan.get(plan.size() - 1).get("date"));
        }
        form.addProperty("comment", "Задолженность по кредиту: " + money(decimal(loan, "debt"), loan));
        form.addProperty("hint", "Сумма погашения спишется со счёта " + account.get("number").getAsString()
                + " в дату погашения");
        form.addProperty("fullEnabled", true);
        form.addProperty("partialEnabled", true);
        form.add("maxAmount", loan.get("debt"));
        return form;
    }

    /**
     * json/loanEarlyRepayment: loanEarlyRepaymentType FULL or PARTIAL, the date (today or later),
     * a partial one's amount and rescheduledDecreaseMode (PAYMENT: a smaller monthly payment over
     * the same months; TERM: the same payment over fewer months). The application goes to the
     * client's documents; on today's date the sum leaves the repayment account and lowers the debt.
     */
    private JsonElement earlyRepayment(Call call) throws BankError {
        Bank.Client client = call.session.client;
        JsonObject loan = contractLoan(call);
        boolean full = "FULL".equals(call.get("loanEarlyRepaymentType"));
        if (!full && !"PARTIAL".equals(call.get("loanEarlyRepaymentType"))) {
            throw new BankError(Bank.SERVER_MESSAGE, "Выберите вид погашения");
        }
        LocalDate date;
        try {
            date = LocalDate.parse(call.get("date"), DATE);
        } catch (DateTimeParseException e) {
            throw new BankError(Bank.SERVER_MESSAGE, "Выберите дату погашения");
        }
        if (date.isBefore(LocalDate.now())) {
            throw new BankError(Bank.SERVER_MESSAGE, "Дата погашения не может быть раньше сегодняшней");
        }
        BigDecimal debt = decimal(loan, "debt");
        BigDecimal sum = full ? debt : Bank.amount(call.get("amount"));
        String mode = full ? null : call.get("rescheduledDecreaseMode");
        if (!full && !"PAYMENT".equals(mode) && !"TERM".equals(mode)) {
            throw new BankError(Bank.SERVER_MESSAGE, "Выберите, что уменьшить после погашения");
        }
        if (!full && sum.compareTo(debt) >= 0) {
            throw new BankError(Bank.SERVER_MESSAGE, "Сумма частичного погашения должна быть меньше задолженности "
                    + money(debt, loan));
        }
        JsonObject account = repayAccount(client, loan);
        String state = "Принято к исполнению " + date.format(DATE);
        if (date.equals(LocalDate.now())) {
            int months = plan(loan).size();
            bank.writeOff(account, sum, "Досрочное погашение кредита «" + loan.get("productName").getAsString()
                    + "», договор № " + loan.get("contractNumber").getAsString());
            repay(loan, sum);
            if ("PAYMENT".equals(mode)) {
                // The months left stay, so the payment falls.
                BigDecimal payment = annuity(decimal(loan, "debt"), decimal(loan, "rate"), months);
                loan.addProperty("monthlyPayment", payment);
                loan.addProperty("paymentAmount", payment.min(decimal(loan, "paymentAmount")));
            }
            state = "Исполнено";
        }
        JsonObject view = new JsonObject();
        view.add("loanNumber", loan.get("contractNumber"));
        view.add("loanOpenDate", loan.get("contractDate"));
        view.addProperty("amount", sum);
        view.add("currency", loan.get("currency"));
        view.addProperty("comment", "Погашение " + date.format(DATE) + " со счёта " + account.get("number").getAsString());
        if (mode != null) {
            view.addProperty("rescheduledDecreaseMode", mode);
        }
        JsonObject document = addDocument(client, "LOAN_EARLY_REPAY", state, view);
        document.add("loanName", loan.get("productName"));
        document.addProperty("loanEarlyRepaymentType", full ? "FULL" : "PARTIAL");
        return null;
    }

    /**
     * json/getLoanEarlyRepaymentDocView: docId of an early repayment application of the client.
     */
    private JsonElement earlyRepaymentDocView(Call call) throws BankError {
        JsonObject document = Bank.find(call.session.client.documents, "id", call.get("docId"));
        if (document == null || !document.get("kind").getAsString().equals("LOAN_EARLY_REPAY")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Документ не найден");
        }
        JsonObject view = document.getAsJsonObject("view").deepCopy();
        view.add("currency", MainPage.currency(view.remove("currency").getAsString()));
        view.add("bankId", bank.bankInfo.get("id"));
        JsonArray states = new JsonArray();
        states.add(document.get("state"));
        view.add("states", states);
        view.addProperty("canRevoke", false);
        return view;
    }

    private JsonObject addDocument(Bank.Client client, String kind, String stateName, JsonObject view) {
        if (client.documents == null) {
            client.documents = new JsonArray();
        }
        long id = ++lastId;
        JsonObject state = new JsonObject();
        state.addProperty("code", stateName.equals("Исполнено") ? "processed" : "accepted");
        state.addProperty("name", stateName);
        state.addProperty("dateS", LocalDate.now().format(DATE));
        JsonObject document = new JsonObject();
        document.addProperty("id", id);
        document.addProperty("kind", kind);
        document.addProperty("number", String.valueOf(id));
        document.addProperty("date", LocalDate.now().format(DATE));
        document.addProperty("fromBank", false);
        document.add("state", state);
        document.add("view", view);
        client.documents.add(document);
        return document;
    }

    private static JsonObject contractLoan(Call call) throws BankError {
        JsonArray loans = call.session.client.loans;
        for (int i = 0; loans != null && i < loans.size(); i++) {
            JsonObject loan = loans.get(i).getAsJsonObject();
            if (loan.has("contractNumber") && loan.get("contractNumber").getAsString().equals(call.get("docNumber"))
                    && loan.get("contractDate").getAsString().equals(call.get("docDate")) && !loan.has("closeDate")) {
                return loan;
            }
        }
        throw new BankError(Bank.SERVER_MESSAGE, "Кредитный договор не найден");
    }

    private JsonObject repayAccount(Bank.Client client, JsonObject loan) throws BankError {
        JsonObject account = bank.account(client, "AC_" + loan.get("repayAccountId").getAsString());
        if (account == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Счёт погашения кредита не найден");
        }
        return account;
    }

    private static String contract(JsonObject loan) {
        return "№ " + loan.get("contractNumber").getAsString() + " от " + loan.get("contractDate").getAsString();
    }

    // ---- credit applications

    /**
     * json/getCreditProducts: the bank's credit products as the application form reads them, and
     * the client's phone to be called back on.
     */
    private JsonElement products(Call call) {
        JsonArray products = new JsonArray();
        for (JsonElement element : catalogue().getAsJsonArray("creditProducts")) {
            JsonObject product = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "name", "description", "minAmount", "maxAmount", "periods",
                    "insurance", "totalIncome", "agreement"}) {
                item.add(field, product.get(field));
            }
            products.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("products", products);
        result.addProperty("contactPhone", call.session.client.phone.replaceFirst("^\\+7", ""));
        return result;
    }

    /**
     * json/sendCreditUserForm (a JSON body): productId, amount, period {value, unit}, insurance,
     * totalIncome, contactPhone. The application is kept with the bank's decision.
     */
    private JsonElement apply(Call call) throws BankError {
        Bank.Client client = call.session.client;
        JsonObject product = Bank.find(catalogue().getAsJsonArray("creditProducts"), "id", call.get("productId"));
        if (product == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Выберите кредитный продукт");
        }
        BigDecimal amount = Bank.amount(call.get("amount"));
        if (amount.compareTo(decimal(product, "minAmount")) < 0 || amount.compareTo(decimal(product, "maxAmount")) > 0) {
            throw new BankError(Bank.SERVER_MESSAGE, "Сумма кредита вне допустимых пределов");
        }
        JsonElement period = call.json == null ? null : call.json.get("period");
        if (product.getAsJsonArray("periods").size() > 0 && (period == null || !period.isJsonObject()
                || periodName(product, period.getAsJsonObject()) == null)) {
            throw new BankError(Bank.SERVER_MESSAGE, "Выберите срок кредита");
        }
        if (product.get("totalIncome").getAsBoolean() && !call.has("totalIncome")) {
            throw new BankError(Bank.SERVER_MESSAGE, "Укажите ежемесячный доход");
        }
        JsonObject application = new JsonObject();
        application.addProperty("id", String.valueOf(++lastId));
        application.addProperty("daysAgo", 0);
        application.add("productId", product.get("id"));
        application.addProperty("amount", amount);
        application.addProperty("currency", "RUB");
        if (period != null && period.isJsonObject()) {
            application.add("period", period);
        }
        application.addProperty("insurance", product.get("insurance").getAsBoolean()
                && Boolean.parseBoolean(call.get("insurance")));
        application.addProperty("contactPhone", call.get("contactPhone"));
        if (call.has("totalIncome")) {
            application.addProperty("totalIncome", Bank.amount(call.get("totalIncome")));
        }
        application.addProperty("state", decide(product, application));
        if (client.creditApplications == null) {
            client.creditApplications = new JsonArray();
        }
        client.creditApplications.add(application);
        onMain(client);
        call.message = "Заявка № " + application.get("id").getAsString() + (application.get("state").getAsString().equals(APPROVED)
                ? " одобрена. Выберите предложение банка в заявке" : " отклонена: " + comment(product, application));
        return null;
    }

    /**
     * Approved unless the monthly payment of the main variant is above half the income.
     */
    private static String decide(JsonObject product, JsonObject application) {
        if (!application.has("totalIncome")) {
            return APPROVED;
        }
        BigDecimal payment = monthlyPayment(product, application, variants(product, application).get(0));
        return payment != null && payment.multiply(BigDecimal.valueOf(2)).compareTo(decimal(application, "totalIncome")) > 0
                ? REJECTED : APPROVED;
    }

    /**
     * json/getCreditProductsVariants: the client's applications, newest first, with the variants
     * of the approved ones.
     */
    private JsonElement applications(Call call) {
        Bank.Client client = call.session.client;
        JsonArray list = new JsonArray();
        JsonArray applications = client.creditApplications == null ? new JsonArray() : client.creditApplications;
        for (int i = applications.size() - 1; i >= 0; i--) {
            list.add(application(client, applications.get(i).getAsJsonObject()));
        }
        JsonObject result = new JsonObject();
        result.add("creditApplications", list);
        return result;
    }

    /**
     * An application as the app's CreditApplicationVariantTO reads it.
     */
    private JsonObject application(Bank.Client client, JsonObject application) {
        JsonObject product = product(application);
        String state = application.get("state").getAsString();
        JsonObject result = new JsonObject();
        result.add("id", application.get("id"));
        result.addProperty("date", date(application));
        JsonObject stateNode = new JsonObject();
        stateNode.addProperty("code", state);
        stateNode.addProperty("name", stateName(application));
        result.add("state", stateNode);
        JsonArray variants = new JsonArray();
        if (!state.equals(REJECTED)) {
            for (JsonObject variant : variants(product, application)) {
                variants.add(variant(client, product, application, variant));
            }
        }
        result.add("creditVariant", variants);
        JsonArray actions = new JsonArray();
        if (state.equals(APPROVED)) {
            actions.add("CANCEL");
        }
        result.add("actions", actions);
        result.addProperty("applicationDecisionComment", comment(product, application));
        result.addProperty("treeRoute", "1");
        return result;
    }

    private static String comment(JsonObject product, JsonObject application) {
        switch (application.get("state").getAsString()) {
            case APPROVED:
                return "Банк одобрил кредит. Выберите подходящее предложение";
            case REJECTED:
                return "Ежемесячный платёж превышает половину дохода";
            case CANCELED:
                return "Заявка отменена по вашей просьбе";
            default:
                return application.has("placeOfReceipt") ? application.get("placeOfReceipt").getAsString()
                        : product.get("placeOfReceipt").getAsString();
        }
    }

    private static String stateName(JsonObject application) {
        switch (application.get("state").getAsString()) {
            case APPROVED:
                return "Одобрена";
            case REJECTED:
                return "Отклонена";
            case CANCELED:
                return "Отменена";
            case ISSUED:
                return "Кредит выдан";
            default:
                return application.get("delivery").getAsBoolean() ? "Карта будет доставлена курьером"
                        : "Карта ждёт вас в офисе банка";
        }
    }

    /**
     * The product's variants for the application: the insured one only when insurance was asked
     * for.
     */
    private static List<JsonObject> variants(JsonObject product, JsonObject application) {
        List<JsonObject> variants = new ArrayList<>();
        for (JsonElement element : product.getAsJsonArray("variants")) {
            JsonObject variant = element.getAsJsonObject();
            if (!variant.has("insured") || application.get("insurance").getAsBoolean()) {
                variants.add(variant);
            }
        }
        return variants;
    }

    /**
     * A variant as the app's CreditVariantTO reads it.
     */
    private JsonObject variant(Bank.Client client, JsonObject product, JsonObject application, JsonObject variant) {
        boolean approved = application.get("state").getAsString().equals(APPROVED);
        BigDecimal amount = decimal(application, "amount");
        JsonObject result = new JsonObject();
        result.add("variantId", variant.get("variantId"));
        result.add("productName", product.get("name"));
        result.addProperty("placeOfReceipt", application.has("placeOfReceipt")
                ? application.get("placeOfReceipt").getAsString() : product.get("placeOfReceipt").getAsString());
        JsonObject decision = new JsonObject();
        decision.addProperty("amount", amount);
        decision.add("currency", MainPage.currency(application.get("currency").getAsString()));
        decision.addProperty("period", period(product, application));
        JsonArray rates = new JsonArray();
        rates.add(nameValue(variant.get("rateHint").getAsString(), percent(decimal(variant, "rate"))));
        if (variant.has("moreRates")) {
            rates.addAll(variant.getAsJsonArray("moreRates"));
        }
        decision.add("interestRates", rates);
        decision.add("termsLink", nameValue("Общие условия кредитования",
                "http://127.0.0.1:18080/credit/terms?product=" + product.get("id").getAsString()));
        result.add("decisionInfo", decision);
        result.addProperty("attachmentName", "Индивидуальные условия " + application.get("id").getAsString() + ".pdf");
        result.addProperty("attachmentTextHint", "Ознакомьтесь с индивидуальными условиями до получения кредита");
        JsonArray actions = new JsonArray();
        if (approved) {
            actions.add("GET_CREDIT");
        }
        actions.add("MORE_DETAILS");
        result.add("actions", actions);
        result.addProperty("mainDecision", variant.get("variantId").getAsString().equals(mainVariant(product, application)));
        result.addProperty("requestType", 1);
        result.add("card", product.get("card"));
        BigDecimal payment = monthlyPayment(product, application, variant);
        if (payment != null) {
            result.addProperty("monthlyPayment", payment);
        }
        JsonArray options = new JsonArray();
        options.add(option("Страхование", variant.has("insured") ? "Включено" : "Без страхования"));
        if (payment != null) {
            options.add(option("Ежемесячный платёж", money(payment, application)));
        }
        result.add("options", options);
        if (variant.has("insured")) {
            result.add("insuranceInfo", insurance(product, application));
        }
        return result;
    }

    /**
     * The insurance of the credit: a yearly premium, a share of the sum, paid each year of the term.
     */
    private static JsonObject insurance(JsonObject product, JsonObject application) {
        int months = application.getAsJsonObject("period").get("value").getAsInt();
        int years = (months + 11) / 12;
        BigDecimal premium = decimal(application, "amount").multiply(decimal(product, "insurancePercentPerYear"))
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        LocalDate start = LocalDate.now().minusDays(application.get("daysAgo").getAsLong());
        JsonArray schedule = new JsonArray();
        for (int year = 0; year < years; year++) {
            JsonObject payment = new JsonObject();
            payment.addProperty("date", start.plusYears(year).format(DATE));
            payment.addProperty("amount", premium);
            schedule.add(payment);
        }
        JsonObject insurance = new JsonObject();
        insurance.add("name", product.get("insuranceName"));
        insurance.addProperty("amount", premium.multiply(BigDecimal.valueOf(years)));
        insurance.addProperty("period", period(product, application));
        insurance.add("maxPayment", schedule.get(0));
        insurance.add("limitPercent", nameValue("Страховая сумма", "100% суммы кредита"));
        insurance.add("schedulePayments", schedule);
        return insurance;
    }

    /**
     * The equal monthly payment of a credit with a term; none for a card.
     */
    private static BigDecimal monthlyPayment(JsonObject product, JsonObject application, JsonObject variant) {
        if (!application.has("period")) {
            return null;
        }
        return annuity(decimal(application, "amount"), decimal(variant, "rate"),
                application.getAsJsonObject("period").get("value").getAsInt());
    }

    private static BigDecimal annuity(BigDecimal amount, BigDecimal yearRate, int months) {
        double rate = yearRate.doubleValue() / 1200;
        double payment = months <= 0 ? amount.doubleValue()
                : amount.doubleValue() * rate / (1 - Math.pow(1 + rate, -months));
        return BigDecimal.valueOf(payment).setScale(2, RoundingMode.HALF_UP);
    }

    private static String mainVariant(JsonObject product, JsonObject application) {
        return application.has("mainVariant") ? application.get("mainVariant").getAsString()
                : variants(product, application).get(0).get("variantId").getAsString();
    }

    /**
     * json/setMainVariant: applicationId, variantId of an approved application.
     */
    private JsonElement setMainVariant(Call call) throws BankError {
        JsonObject application = approved(call.session.client, call.get("applicationId"));
        for (JsonObject variant : variants(product(application), application)) {
            if (variant.get("variantId").getAsString().equals(call.get("variantId"))) {
                application.add("mainVariant", variant.get("variantId"));
                return null;
            }
        }
        throw new BankError(Bank.SERVER_MESSAGE, "Предложение не найдено");
    }

    /**
     * json/creditApplicationAction: applicationId and action CANCEL (an approved application) or
     * SIGN (a limit increase, which the bank offers to no one here).
     */
    private JsonElement applicationAction(Call call) throws BankError {
        Bank.Client client = call.session.client;
        JsonObject application = approved(client, call.get("applicationId"));
        if (!"CANCEL".equals(call.get("action"))) {
            throw new BankError(Bank.SERVER_MESSAGE, "По заявке нет предложения об увеличении лимита");
        }
        application.addProperty("state", CANCELED);
        onMain(client);
        call.message = "Заявка № " + application.get("id").getAsString() + " отменена";
        return null;
    }

    /**
     * json/deliveryCreditApplication: applicationId, delivery and the address to deliver to. A
     * card is delivered there or waits at the office; a cash credit of the main variant is issued
     * onto the client's rouble account and becomes his loan.
     */
    private JsonElement delivery(Call call) throws BankError {
        Bank.Client client = call.session.client;
        JsonObject application = approved(client, call.get("applicationId"));
        JsonObject product = product(application);
        boolean delivery = Boolean.parseBoolean(call.get("delivery"));
        if (product.get("card").getAsBoolean()) {
            if (delivery && call.get("address").trim().isEmpty()) {
                throw new BankError(Bank.SERVER_MESSAGE, "Укажите адрес доставки");
            }
            application.addProperty("state", DELIVERY);
            application.addProperty("delivery", delivery);
            application.addProperty("placeOfReceipt", delivery ? "Доставка курьером: " + call.get("address").trim()
                    : product.get("placeOfReceipt").getAsString());
            call.message = "Заявка № " + application.get("id").getAsString() + ": " + stateName(application).toLowerCase(Locale.ROOT);
        } else {
            if (delivery) {
                throw new BankError(Bank.SERVER_MESSAGE, "Кредит наличными зачисляется на счёт, доставка не нужна");
            }
            JsonObject account = null;
            for (JsonElement element : client.accounts) {
                if (account == null && element.getAsJsonObject().get("currency").getAsString().equals("RUB")) {
                    account = element.getAsJsonObject();
                }
            }
            if (account == null) {
                throw new BankError(Bank.SERVER_MESSAGE, "Для зачисления кредита нужен счёт в рублях");
            }
            JsonObject loan = issue(client, product, application, account);
            bank.post(account, decimal(application, "amount"), "Выдача кредита «" + product.get("name").getAsString()
                    + "», договор № " + loan.get("contractNumber").getAsString());
            application.addProperty("state", ISSUED);
            application.addProperty("placeOfReceipt", "Зачислен на счёт " + account.get("number").getAsString());
            call.message = "Кредит выдан: " + money(decimal(application, "amount"), application) + " зачислены на счёт "
                    + account.get("number").getAsString();
        }
        onMain(client);
        return null;
    }

    /**
     * The client's new loan of the application's main variant, repaid monthly from the account.
     */
    private static JsonObject issue(Bank.Client client, JsonObject product, JsonObject application, JsonObject account) {
        if (client.loans == null) {
            client.loans = new JsonArray();
        }
        long id = 400;
        for (JsonElement element : client.loans) {
            id = Math.max(id, element.getAsJsonObject().get("id").getAsLong());
        }
        id++;
        JsonObject variant = null;
        for (JsonObject candidate : variants(product, application)) {
            if (candidate.get("variantId").getAsString().equals(mainVariant(product, application))) {
                variant = candidate;
            }
        }
        BigDecimal payment = monthlyPayment(product, application, variant);
        JsonObject loan = new JsonObject();
        loan.addProperty("id", id);
        loan.add("productName", product.get("name"));
        loan.addProperty("number", String.format(Locale.ROOT, "455068100000000%05d", id));
        loan.add("currency", application.get("currency"));
        loan.addProperty("paymentAmount", payment);
        loan.addProperty("nextPaymentInDays", ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.now().plusMonths(1)));
        loan.add("debt", application.get("amount"));
        loan.addProperty("canPay", true);
        loan.addProperty("hasSchedule", true);
        loan.add("amount", application.get("amount"));
        loan.add("rate", variant.get("rate"));
        loan.addProperty("monthlyPayment", payment);
        loan.addProperty("contractNumber", "ПК-" + id);
        loan.addProperty("contractDate", LocalDate.now().format(DATE));
        loan.add("repayAccountId", account.get("id"));
        client.loans.add(loan);
        return loan;
    }

    /**
     * file/download: docType CREDIT_APPLICATION and docId of an application: its individual terms
     * as a PDF.
     */
    JsonElement download(Call call) throws BankError {
        if (!"CREDIT_APPLICATION".equals(call.get("docType"))) {
            throw new BankError(Bank.SERVER_MESSAGE, "Документ не найден");
        }
        JsonObject application = application(call.session.client, call.get("docId"));
        JsonObject product = product(application);
        List<String> lines = new ArrayList<>();
        lines.add("Individual terms of credit application No " + application.get("id").getAsString());
        lines.add("Date: " + date(application));
        lines.add("Amount: " + decimal(application, "amount").toPlainString() + " " + application.get("currency").getAsString());
        if (application.has("period")) {
            lines.add("Term: " + application.getAsJsonObject("period").get("value").getAsInt() + " months");
        }
        for (JsonObject variant : variants(product, application)) {
            lines.add("Variant " + variant.get("variantId").getAsString() + ": rate "
                    + decimal(variant, "rate").toPlainString() + "%");
        }
        call.answerFile = pdf(lines);
        call.answerType = "application/pdf";
        return null;
    }

    /**
     * A one-page PDF with the lines in Helvetica.
     */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * The client's latest application, as the main page's notice reads it; none once it needs
     * nothing more (the credit issued, the card on its way).
     */
    private static void onMain(Bank.Client client) {
        JsonArray applications = client.creditApplications;
        JsonObject last = applications.size() == 0 ? null : applications.get(applications.size() - 1).getAsJsonObject();
        String state = last == null ? ISSUED : last.get("state").getAsString();
        if (state.equals(ISSUED) || state.equals(DELIVERY)) {
            client.creditApplicationOnMain = null;
            return;
        }
        JsonObject stateNode = new JsonObject();
        stateNode.addProperty("code", state);
        stateNode.addProperty("name", stateName(last));
        JsonObject onMain = new JsonObject();
        onMain.add("state", stateNode);
        onMain.add("anyAmount", last.get("amount"));
        onMain.add("anyCurrency", MainPage.currency(last.get("currency").getAsString()));
        client.creditApplicationOnMain = onMain;
    }

    private static JsonObject application(Bank.Client client, String id) throws BankError {
        JsonObject application = Bank.find(client.creditApplications, "id", id);
        if (application == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Заявка не найдена");
        }
        return application;
    }

    private static JsonObject approved(Bank.Client client, String id) throws BankError {
        JsonObject application = application(client, id);
        if (!application.get("state").getAsString().equals(APPROVED)) {
            throw new BankError(Bank.SERVER_MESSAGE, "Заявка № " + id + ": " + stateName(application).toLowerCase(Locale.ROOT));
        }
        return application;
    }

    private static JsonObject product(JsonObject application) {
        return Bank.find(catalogue().getAsJsonArray("creditProducts"), "id", application.get("productId").getAsString());
    }

    private static String period(JsonObject product, JsonObject application) {
        return application.has("period") ? periodName(product, application.getAsJsonObject("period")) : "Бессрочно";
    }

    private static String periodName(JsonObject product, JsonObject period) {
        for (JsonElement element : product.getAsJsonArray("periods")) {
            JsonObject candidate = element.getAsJsonObject();
            if (candidate.get("value").getAsInt() == period.get("value").getAsInt()
                    && candidate.get("unit").getAsString().equals(period.get("unit").getAsString())) {
                return candidate.get("name").getAsString();
            }
        }
        return null;
    }

    private static String date(JsonObject application) {
        return LocalDate.now().minusDays(application.get("daysAgo").getAsLong()).format(DATE);
    }

    // ---- helpers

    private static JsonObject loan(Bank.Client client, String id) throws BankError {
        JsonObject loan = Bank.find(client.loans, "id", id);
        if (loan == null) {
            throw new BankError(Bank.SERVER_MESSAGE, "Кредит не найден");
        }
        return loan;
    }

    private static LocalDate nextDate(JsonObject loan) {
        return LocalDate.now().plusDays(loan.get("nextPaymentInDays").getAsLong());
    }

    private static BigDecimal decimal(JsonObject object, String field) {
        return object.get(field).getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
    }

    private static JsonObject nameValue(String name, String value) {
        JsonObject result = new JsonObject();
        result.addProperty("name", name);
        result.addProperty("value", value);
        return result;
    }

    private static JsonObject option(String key, String value) {
        JsonObject result = new JsonObject();
        result.addProperty("key", key);
        result.addProperty("value", value);
        return result;
    }

    private static String percent(BigDecimal rate) {
        return rate.stripTrailingZeros().toPlainString().replace('.', ',') + "%";
    }

    /**
     * A sum as "12 500,00 ₽" in the currency of the object (a loan or an application).
     */
    private static String money(BigDecimal sum, JsonObject of) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ROOT);
        symbols.setGroupingSeparator(' ');
        symbols.setDecimalSeparator(',');
        return new DecimalFormat("#,##0.00", symbols).format(sum) + " "
                + MainPage.currency(of.get("currency").getAsString()).get("symbol").getAsString();
    }

    private static synchronized JsonObject catalogue() {
        if (catalogue == null) {
            try (Reader reader = open()) {
                catalogue = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return catalogue;
    }

    private static Reader open() throws IOException {
        InputStream in = Loans.class.getResourceAsStream("credits.json");
        if (in == null) {
            in = new FileInputStream("stubs/bankserver/credits.json");
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }
}

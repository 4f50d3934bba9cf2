/*
 * Keeps the list of the user's banks in a static list for the whole process, along with the id of
 * the selected bank. setBankInfos must run first: until then every look-up by id returns null and
 * the selection stays -1. The selection is restored from the preferences when that bank is still
 * known, and is written back only by setSelectedBankId. Methods that read or replace the list
 * synchronize on the class. The head-bank list drives the selection default, the rates list and
 * the push check.
 */
package ru.taltavia.faktura.multibank.datamanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.MapBankInfo;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.utils.CoreApp;

/**
 * The banks of the logged-in user and the one selected to work with. The list comes from the
 * login answer (setBankInfos); the selection is kept in the preferences.
 */
public final class BanksHelper {

    /**
     * A screen that follows the selected bank.
     */
    public interface Changed {
        void onBankChanged();
    }

    /**
     * Preference key written by setSelectedBankId and read back by setBankInfos.
     */
    private static final String SELECTED_BANK_ID_PREFS = "selectedBankId";

    /**
     * Replaced in place and never reassigned, so every synchronized method sees the same list
     * object.
     */
    private static final List<BankInfo> bankInfos = new ArrayList<>();

    /**
     * Id of the selected bank, -1 while no bank is known.
     */
    public static long selectedBankId = -1L;

    private BanksHelper() {
    }

    /**
     * Replaces the known banks. The stored selection is kept when it is among them; otherwise the
     * first head bank is selected.
     */
    public static synchronized void setBankInfos(List<BankInfo> infos) {
        // Cleared first, so a null list leaves no banks known and the selection falls back as
        // below.
        bankInfos.clear();
        if (infos != null) {
            bankInfos.addAll(infos);
        }
        // Example: stored 7 with banks 3 and 7 keeps 7, while stored 9 picks the first head bank.
        // The stored value itself is not rewritten here.
        long stored = FakturaApp.getPrefs().getLong(SELECTED_BANK_ID_PREFS, -1L);
        if (getBankInfo(stored) != null) {
            selectedBankId = stored;
        } else {
            List<BankInfo> heads = getHeadBankInfos();
            // getHeadBankInfos falls back to all banks, so -1 is set only when the list is empty.
            selectedBankId = heads.isEmpty() ? -1L : heads.get(0).getId();
        }
    }

    /**
     * Selects a bank, stores the choice and tells the current activity when it changed.
     */
    public static void setSelectedBankId(long bankId) {
        // Compared before assigning, so onBankChanged fires only for a real change. The preference
        // is still written every time.
        boolean changed = selectedBankId != bankId;
        selectedBankId = bankId;
        FakturaApp.getPrefs().edit().putLong(SELECTED_BANK_ID_PREFS, bankId).apply();
        if (changed) {
            FakturaApp.getInstance().onBankChanged();
        }
    }

    public static long getSelectedBankId() {
        return selectedBankId;
    }

    public static BankInfo getSelectedBank() {
        // Null until setBankInfos has run, or while the id is -1.
        return getBankInfo(selectedBankId);
    }

    public static String getSelectedBankName() {
        BankInfo bank = getSelectedBank();
        return bank == null ? null : bank.getName();
    }

    public static String getSelectedBankBic() {
        BankInfo bank = getSelectedBank();
        return bank == null ? null : bank.getBic();
    }

    public static BankSettings getSelectedBankSettings() {
        return getBankSettings(selectedBankId);
    }

    public static synchronized BankInfo getBankInfo(long bankId) {
        // Linear search; if the list repeats an id, the first bank with it wins.
        for (BankInfo bank : bankInfos) {
            if (bank.getId() == bankId) {
                return bank;
            }
        }
        return null;
    }

    public static BankSettings getBankSettings(long bankId) {
        BankInfo bank = getBankInfo(bankId);
        return bank == null ? null : bank.getSettings();
    }

    /**
     * BIC of the bank this application is built for.
     */
    public static String getSkinBic() {
        // Read from the application's resources rather than from the user's banks, so it does not
        // change with the selection.
        return CoreApp.getAppContext().getString(R.string.single_bank_bic);
    }

    /**
     * The head offices among the user's banks; when none is marked as one, all banks.
     */
    public static synchronized List<BankInfo> getHeadBankInfos() {
        List<BankInfo> heads = new ArrayList<>();
        for (BankInfo bank : bankInfos) {
            if (bank.isMainBranch()) {
                heads.add(bank);
            }
        }
        // Returns a new list in both cases, so callers may change it without touching bankInfos.
        return heads.isEmpty() ? new ArrayList<>(bankInfos) : heads;
    }

    /**
     * Banks whose rates can be shown, in the order of getHeadBankInfos, so the same position
     * picks the same bank in both.
     */
    public static List<BankInfo> getBanksNameForCourses() {
        return getHeadBankInfos();
    }

    /**
     * The given bank followed by the other banks of its network that have contacts.
     */
    public static synchronized List<BankInfo> getBankInfosWithPhones(BankInfo bankInfo) {
        if (bankInfo == null) {
            // The empty list returned here is immutable, unlike the list built below.
            return Collections.emptyList();
        }
        List<BankInfo> result = new ArrayList<>();
        // The given bank is always first, even without contacts or when it is not among the known
        // banks.
        result.add(bankInfo);
        for (BankInfo bank : bankInfos) {
            // A bank without a network gets no others added. The equals test keeps the given bank
            // from appearing twice.
            if (!bank.equals(bankInfo) && bankInfo.getNetwork() != null
                    && bankInfo.getNetwork().equals(bank.getNetwork())
                    && bank.getContacts() != null && !bank.getContacts().isEmpty()) {
                result.add(bank);
            }
        }
        return result;
    }

    public static boolean canHeadBanksManagePush() {
        // Because of the head-bank fallback, any bank counts when none is a head. An empty list
        // gives false.
        for (BankInfo bank : getHeadBankInfos()) {
            if (bank.canManagePush()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The bank to show on the map: the given name and BIC, the name taken from the known bank
     * with that BIC when it is missing.
     */
    public static synchronized MapBankInfo getLastSelectedBank(String name, String bic) {
        // A given name is kept as it is. With a null name, the first bank with that BIC supplies
        // one; with no such bank, the name stays null.
        if (name == null && bic != null) {
            for (BankInfo bank : bankInfos) {
                if (bic.equals(bank.getBic())) {
                    name = bank.getName();
                    break;
                }
            }
        }
        return new MapBankInfo(name, bic);
    }
}

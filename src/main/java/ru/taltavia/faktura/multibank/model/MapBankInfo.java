/*
 * Immutable pair of a bank's name and BIC, set once in the constructor and only read afterwards.
 */
package ru.taltavia.faktura.multibank.model;

/**
 * Bank whose offices the map shows, identified by its name and BIC.
 */
public class MapBankInfo {
    private final String name;
    private final String bic;

    public MapBankInfo(String name, String bic) {
        this.name = name;
        this.bic = bic;
    }

    public String getName() {
        return name;
    }

    public String getBic() {
        return bic;
    }
}

package ru.taltavia.faktura.multibank.model.forms;

/**
 * What an account picker offers: the products a transfer of that kind may write off or credit.
 */
public enum AccountComboboxType {
    /**
     * Own accounts and cards to be credited.
     */
    OWN_ACC_WRITE_ON,
    /**
     * Own accounts and cards to be written off.
     */
    OWN_ACC_WRITE_OFF,
    /**
     * Accounts and cards for a faster-payments transfer or payment.
     */
    FPS_ORGANIZATION,
    /**
     * Accounts a faster-payments transfer to oneself is credited to.
     */
    FPS_ME2ME,
    /**
     * Only cards, to write off a card-to-card transfer to another person.
     */
    C2C_OTHER_WRITE_OFF_ONLY_CARD
}

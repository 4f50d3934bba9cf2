/*
 * Filters clipboard text down to phone numbers and card numbers, and stores what it accepts
 * through the interactors. analyzeText drops empty text, repeated text and text with other
 * characters. It strips the separators and classifies the digits by their count, with isLuhnValid
 * confirming a card number. An accepted value is stored as typed, and a card number is also stored
 * as bare digits.
 */
package ru.taltavia.faktura.multibank.ui.text_buffer_analytic;

import ru.taltavia.faktura.multibank.storage.ISavedCardPanForInsertInteractor;
import ru.taltavia.faktura.multibank.storage.ISavedPhoneOrCardPanInteractor;

/**
 * Remembers a phone number or card number copied to the clipboard, once per distinct text; a card
 * number is also kept to be put into a card transfer form.
 */
public class TextBufferAnalyticViewModel implements ITextBufferAnalyticViewModel {

    private final ISavedPhoneOrCardPanInteractor savedPhoneOrCardPanInteractor;
    private final ISavedCardPanForInsertInteractor savedCardPanForInsertInteractor;
    // The definition resolves the card number interactor twice, so this is the same instance.
    private final ISavedCardPanForInsertInteractor savedCardPanInteractor;

    public TextBufferAnalyticViewModel(ISavedPhoneOrCardPanInteractor savedPhoneOrCardPanInteractor,
                                       ISavedCardPanForInsertInteractor savedCardPanForInsertInteractor,
                                       ISavedCardPanForInsertInteractor savedCardPanInteractor) {
        this.savedPhoneOrCardPanInteractor = savedPhoneOrCardPanInteractor;
        this.savedCardPanForInsertInteractor = savedCardPanForInsertInteractor;
        this.savedCardPanInteractor = savedCardPanInteractor;
    }

    @Override
    public void analyzeText(String text) {
        // text must not be null; trimming means the same number copied with surrounding spaces
        // matches the stored value and is skipped.
        String value = text.trim();
        if (value.isEmpty() || value.equals(savedPhoneOrCardPanInteractor.value())) {
            return;
        }
        // Only digits and the usual separators may appear, e.g. "+7 (900) 123-45-67" or
        // "4276 1234 5678 9012".
        if (!value.matches("[0-9 ()+\\-]+")) {
            return;
        }
        String digits = value.replaceAll("[^0-9]", "");
        // Card lengths of 16 to 19 and phone lengths of 10 or 11 never overlap, so at most one
        // flag is set; "+7 (900) 123-45-67" gives 11 digits starting with 7, a phone.
        boolean isCardPan = digits.length() >= 16 && digits.length() <= 19 && isLuhnValid(digits);
        boolean isPhone = digits.length() == 10
                || (digits.length() == 11 && (digits.charAt(0) == '7' || digits.charAt(0) == '8'));
        if (!isCardPan && !isPhone) {
            return;
        }
        savedPhoneOrCardPanInteractor.update(value);
        if (isCardPan) {
            savedCardPanForInsertInteractor.update(digits);
        }
    }

    /**
     * Starting from the rightmost digit, every second digit is doubled and reduced by 9 when above
     * 9, and the total must end in 0; 4111111111111111 gives 8 plain ones, 7 doubled ones (14) and
     * a doubled 4 (8), 30 in all.
     */
    private static boolean isLuhnValid(String digits) {
        int sum = 0;
        boolean doubled = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubled) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}

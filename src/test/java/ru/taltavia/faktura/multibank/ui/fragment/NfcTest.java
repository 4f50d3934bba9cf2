/*
 * Robolectric tests that read a payee card over NFC into the card-to-card transfer form. Each test
 * signs in, marks the shadow NFC adapter as present and on or off, and opens the transfer from the
 * main page's grid. It then taps NfcRecognizeButton and builds NFCActivity from the intent that
 * tap recorded. hold() registers a Card in the static CARDS map under a fresh tag id and delivers
 * the tag as a new intent. The CardOnTheReader shadow, installed by @Config for every IsoDep,
 * finds that card by the same id key and lets Card.answer reply to each command. Results are read
 * back from the payee's TextboxControl, the reader's views, toasts and broadcasts.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static ru.taltavia.faktura.multibank.AppRun.findView;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.activity.NFCActivity;
import ru.taltavia.faktura.multibank.ui.view.NfcRecognizeButton;

/**
 * Reading a card by NFC into the payee's card number of a card-to-card transfer. The phone's NFC
 * is a host: the test hands the reader the tag a card held to the phone gives, whose IsoDep answers
 * the reader's EMV commands with the records of a card made from a number and an expiry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NfcTest.CardOnTheReader.class)
public class NfcTest {

    /** The card each handed tag (by its id) answers for. */
    private static final Map<String, Card> CARDS = new ConcurrentHashMap<>();

    @Test
    public void aCardHeldToThePhoneGivesItsNumberToTheFieldThatAskedForIt() {
        AppRun app = new AppRun();
        phoneWithNfc(app, true);
        C2cFragment transfer = openCardToCard(app);
        ActivityController<NFCActivity> reading = startReading(app, transfer);
        NFCActivity reader = reading.get();
        // hold comes after startReading, so the reader is already set up and waiting when the tag
        // arrives as a new intent.
        hold(reading, paymentCard("2200770012345678", "2812"));

        // The number reaches the transfer asynchronously, so the test polls for it. The reader
        // then finishing shows that it closes once a card is read.
        app.waitUntil("the card's number", () -> "2200770012345678".equals(payeeCard(transfer).getValue()));
        assertTrue(reader.isFinishing());
        // The reader handed on the expiry with the number; the payee's field takes the number.
        Intent read = lastBroadcast(NFCActivity.RECOGNIZE_CARD_ACTION);
        // The expiry extra is a Date. It is formatted with a fixed pattern and Locale.US so the
        // check does not depend on the device's locale.
        assertEquals("2028-12-31", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format((Date) read.getSerializableExtra(NFCActivity.CARD_EXPIRED_AT)));
        // The card type comes from the label Card returns when its application is selected.
        assertEquals("MIR", read.getStringExtra(NFCActivity.CARD_TYPE));
    }

    @Test
    public void aTagThatIsNoPaymentCardIsAnUnknownCard() {
        AppRun app = new AppRun();
        phoneWithNfc(app, true);
        C2cFragment transfer = openCardToCard(app);
        ActivityController<NFCActivity> reading = startReading(app, transfer);
        NFCActivity reader = reading.get();
        // A Card without a number answers every command with the same fixed bytes, so no payment
        // application is found. The reader reports this by toast and stays open for another try.
        hold(reading, new Card(null, null));

        app.waitUntil("the reader's answer", () -> "Неизвестная карта".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The payee's field stays an empty string when no number was read.
        assertEquals("", payeeCard(transfer).getValue());
        assertFalse(reader.isFinishing());
    }

    @Test
    public void aTagWithoutIsoDepCannotBeRead() {
        AppRun app = new AppRun();
        phoneWithNfc(app, true);
        C2cFragment transfer = openCardToCard(app);
        ActivityController<NFCActivity> reading = startReading(app, transfer);
        NFCActivity reader = reading.get();
        // A transport card: NFC-A with MIFARE Classic, no ISO-DEP.
        reading.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag(new int[]{1, 8})));

        // This tag lacks ISO-DEP, so IsoDep.get gives no IsoDep for it. The shadow and CARDS are
        // never reached, which is why no Card is registered.
        app.waitUntil("the reader's error", () -> "Не удалось прочитать карту".equals(text(reader, R.id.topTextNfcActivity)));
        assertEquals("Приложите карту ещё раз", text(reader, R.id.hintTextNfcActivity));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.topErrorCircleActivityNfc).getVisibility());
        assertEquals("", payeeCard(transfer).getValue());
    }

    @Test
    public void withNfcTurnedOffTheButtonAsksToTurnItOn() {
        AppRun app = new AppRun();
        phoneWithNfc(app, false);
        C2cFragment transfer = openCardToCard(app);
        NfcRecognizeButton button = findView(transfer.requireView(), NfcRecognizeButton.class);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The click's posted work must run before the toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Включите NFC", ShadowToast.getTextOfLatestToast());
        // No reader is started: getNextStartedActivity returns null when no activity start was
        // recorded.
        assertNull(Shadows.shadowOf(app.activity).getNextStartedActivity());
    }

    // ---- steps

    /** The phone has NFC, turned on or off. */
    private static void phoneWithNfc(AppRun app, boolean enabled) {
        // Hardware, the package feature and the enabled flag are all set. The flag goes on the
        // adapter of both the activity and the application, so either context passed to
        // getDefaultAdapter sees the same state.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Shadows.shadowOf(NfcAdapter.getDefaultAdapter(app.activity)).setEnabled(enabled);
        Shadows.shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(enabled);
    }

    /** The card-to-card transfer from the main page's payments and transfers. */
    private static C2cFragment openCardToCard(AppRun app) {
        MainPageFragment page = app.signInToMainPage();
        GridView grid = page.requireView().findViewById(R.id.transfers_and_payments_grid);
        // Each cell is inflated from the adapter rather than taken from the grid's children, so
        // cells that are not laid out are searched by their texts as well.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (texts(item).contains("Перевод с карты на карту")) {
                // performItemClick with the cell's position and id stands in for a tap on that
                // cell.
                grid.performItemClick(item, i, grid.getAdapter().getItemId(i));
                ShadowLooper.idleMainLooper();
                C2cFragment transfer = app.waitFor(C2cFragment.class);
                // The form is ready once its requests are done and the NFC button exists.
                // startReading looks that button up, so it needs both.
                app.waitUntil("the transfer's form", () -> transfer.getRequestList().isEmpty()
                        && findView(transfer.requireView(), NfcRecognizeButton.class) != null);
                return transfer;
            }
        }
        // fail throws AssertionError, so the return after it only ends the method formally.
        fail("no card-to-card transfer on the main page");
        return null;
    }

    /** Taps the NFC button beside the payee's card number; the reader the app starts is shown. */
    private static ActivityController<NFCActivity> startReading(AppRun app, C2cFragment transfer) {
        NfcRecognizeButton button = findView(transfer.requireView(), NfcRecognizeButton.class);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        ShadowLooper.idleMainLooper();
        // The click does not start the activity here; the shadow records the intent instead. The
        // test builds NFCActivity from that intent, and setup() drives it through create, start
        // and resume into its waiting state.
        Intent started = Shadows.shadowOf(app.activity).getNextStartedActivity();
        assertNotNull("no reader started", started);
        assertEquals(NFCActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<NFCActivity> reader = Robolectric.buildActivity(NFCActivity.class, started).setup();
        // The search text shows the reader is waiting for a card before any tag arrives.
        assertEquals("Поиск карты…", text(reader.get(), R.id.topTextNfcActivity));
        return reader;
    }

    /** The card is held to the phone: its tag comes to the reader as the system's dispatch brings it. */
    private static void hold(ActivityController<NFCActivity> reader, Card card) {
        // Technologies 1 and 3 give NFC-A with ISO-DEP, so the reader can open an IsoDep on this
        // tag.
        Tag tag = tag(new int[]{1, 3});
        // The key is Arrays.toString of the id, because byte arrays compare by identity.
        // CardOnTheReader builds the same key from the Tag it is constructed with.
        CARDS.put(Arrays.toString(tag.getId()), card);
        reader.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
    }

    /** A tag of these technologies (TagTechnology: 1 NFC-A, 3 ISO-DEP, 8 MIFARE Classic) with a new id. */
    private static Tag tag(int[] technologies) {
        // The id is the hex form of nanoTime as ASCII bytes, so each tag gets its own key in
        // CARDS. For example, a nanoTime of 255 gives the bytes of "ff".
        byte[] id = Long.toHexString(System.nanoTime()).getBytes(StandardCharsets.US_ASCII);
        Bundle[] extras = new Bundle[technologies.length];
        // Arrays.fill puts one shared empty Bundle in every slot, so no technology carries extras.
        Arrays.fill(extras, new Bundle());
        // Tag has no public constructor, so its static factory is called by reflection with the
        // id, the technologies, the extras and a trailing long of 0.
        return ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, id), ClassParameter.from(int[].class, technologies),
                ClassParameter.from(Bundle[].class, extras), ClassParameter.from(long.class, 0L));
    }

    /**
     * A card with both a number and an expiry, which answers the full command sequence.
     */
    private static Card paymentCard(String number, String yymm) {
        return new Card(number, yymm);
    }

    /**
     * A contactless payment card of the MIR scheme: the payment directory names its application,
     * whose processing options point at one record with the number (5A) and the expiry (5F24).
     * Without a number it is a card of no payment scheme, which knows none of these commands.
     */
    static final class Card {
        /**
         * The directory name is sent back by the first select and compared against that select's
         * data.
         */
        private static final byte[] PPSE = "2PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII);
        /**
         * This identifier is listed in the directory answer, and the reader must select it next.
         */
        private static final byte[] AID = bytes("A0000006581010");
        private final String number;
        private final String yymm;

        Card(String number, String yymm) {
            this.number = number;
            this.yymm = yymm;
        }

        /**
         * Dispatches on the command's leading header bytes. The two selects share a header and are
         * told apart by their data field. Every matched reply goes through ok; the two fallbacks
         * return bare fixed bytes.
         */
        byte[] answer(byte[] command) {
            // A card without a number refuses everything, so the reader never finds an
            // application.
            if (number == null) {
                return bytes("6A82");
            }
            if (starts(command, "00A40400") && Arrays.equals(data(command), PPSE)) {
                return ok(tlv(0x6F, tlv(0x84, PPSE), tlv(0xA5, tlv(0xBF0C, tlv(0x61, tlv(0x4F, AID), tlv(0x87, bytes("01")))))));
            }
            if (starts(command, "00A40400") && Arrays.equals(data(command), AID)) {
                return ok(tlv(0x6F, tlv(0x84, AID), tlv(0xA5, tlv(0x50, "MIR".getBytes(StandardCharsets.US_ASCII)))));
            }
            if (starts(command, "80A80000")) {
                // The processing-options reply carries tag 82 and tag 94 values. Per the class
                // comment, these point the reader at the single record read next.
                return ok(tlv(0x77, tlv(0x82, bytes("1980")), tlv(0x94, bytes("08010100"))));
            }
            if (starts(command, "00B2010C")) {
                // A 16-digit number parsed as hex pairs gives 8 bytes under 5A. The four yymm
                // digits plus "31" give 3 bytes under 5F24, which the reader turns into the expiry
                // extra.
                return ok(tlv(0x70, tlv(0x5A, bytes(number)), tlv(0x5F24, bytes(yymm + "31"))));
            }
            // Any command not recognised above gets this fixed reply.
            return bytes("6D00");
        }

        private static boolean starts(byte[] command, String header) {
            byte[] expected = bytes(header);
            // Only the header's length is compared, four bytes for the headers used here. A
            // command shorter than the header never matches.
            return command.length >= expected.length && Arrays.equals(Arrays.copyOf(command, expected.length), expected);
        }

        private static byte[] data(byte[] command) {
            // Byte 4 is read as an unsigned length, and the data runs from byte 5 for that many
            // bytes, clipped to the command's end. For example, selecting the directory gives
            // length 14 and returns its 14 name bytes. A command shorter than five bytes has no
            // data.
            return command.length < 5 ? new byte[0] : Arrays.copyOfRange(command, 5, Math.min(command.length, 5 + (command[4] & 0xFF)));
        }

        private static byte[] ok(byte[] data) {
            // copyOf pads the array with two zero bytes. The first is then set to 0x90, so every
            // reply ends 0x90 0x00.
            byte[] answer = Arrays.copyOf(data, data.length + 2);
            answer[data.length] = (byte) 0x90;
            return answer;
        }

        /**
         * Concatenates the values, then writes the tag, then one length byte equal to the value's
         * size, then the value. A tag above 0xFF takes two bytes, high byte first. For example,
         * tlv(0x5F24, three bytes) gives 5F 24 03 followed by those bytes.
         */
        private static byte[] tlv(int tag, byte[]... values) {
            ByteArrayOutputStream value = new ByteArrayOutputStream();
            for (byte[] part : values) {
                value.write(part, 0, part.length);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (tag > 0xFF) {
                out.write(tag >> 8);
            }
            out.write(tag & 0xFF);
            out.write(value.size());
            out.write(value.toByteArray(), 0, value.size());
            return out.toByteArray();
        }

        private static byte[] bytes(String hex) {
            // Parses pairs of hex digits. Integer division drops an odd trailing digit, and a
            // non-hex character throws NumberFormatException.
            byte[] result = new byte[hex.length() / 2];
            for (int i = 0; i < result.length; i++) {
                result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return result;
        }
    }

    /** The IsoDep of a handed tag answers as the card held to the phone. */
    @Implements(IsoDep.class)
    public static class CardOnTheReader extends ShadowIsoDep {
        /**
         * The tag this IsoDep was made for, set when it is constructed and used by transceive to
         * find the card.
         */
        private Tag tag;

        /**
         * Robolectric runs __constructor__ when an IsoDep is created, so the tag is captured
         * before any transceive.
         */
        @Override
        @Implementation
        protected void __constructor__(Tag tag) {
            super.__constructor__(tag);
            this.tag = tag;
        }

        @Override
        @Implementation
        protected byte[] transceive(byte[] command) {
            // Only tags passed through hold have an entry here, and those are the only tags with
            // ISO-DEP that the tests deliver.
            return CARDS.get(Arrays.toString(tag.getId())).answer(command);
        }
    }

    private static TextboxControl payeeCard(C2cFragment transfer) {
        // The payee's TextboxControl is three parents above the NFC button, so this cast depends
        // on the control's layout nesting.
        return (TextboxControl) findView(transfer.requireView(), NfcRecognizeButton.class).getParent().getParent().getParent();
    }

    private static Intent lastBroadcast(String action) {
        Intent last = null;
        // Scans every broadcast sent so far and keeps the last one with the given action, so
        // earlier reads in the same run are passed over.
        for (Intent intent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                last = intent;
            }
        }
        assertNotNull("no " + action, last);
        return last;
    }

    private static String text(NFCActivity reader, int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    private static String texts(View view) {
        // Depth-first over the subtree: each TextView's text is followed by " | ", and any other
        // view that is not a group adds nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}

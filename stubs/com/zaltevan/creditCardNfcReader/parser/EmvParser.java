// Stand-in for the NFC card reader library's EmvParser (com.zaltevan.creditCardNfcReader.parser), written from the app's callers.
// Reads the card number and expiry date of a payment card the EMV way: select the payment
// directory, select each application it lists, get processing options and read the records they name.
package com.zaltevan.creditCardNfcReader.parser;

import com.zaltevan.creditCardNfcReader.enums.EmvCardScheme;
import com.zaltevan.creditCardNfcReader.model.EmvCard;
import com.zaltevan.creditCardNfcReader.utils.Provider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EmvParser {
    private static final int SW_OK = 0x9000;

    private final Provider provider;
    private final boolean contactLess;

    public EmvParser(Provider provider, boolean contactLess) {
        this.provider = provider;
        this.contactLess = contactLess;
    }

    /**
     * Null when no application of the card gave a card number. A card that refuses the payment
     * directory gives a card marked NFC-locked, without number.
     */
    public EmvCard readEmvCard() throws IOException {
        byte[] name = (contactLess ? "2PAY.SYS.DDF01" : "1PAY.SYS.DDF01").getBytes(StandardCharsets.US_ASCII);
        byte[] directory = provider.transceive(select(name));
        int sw = sw(directory);
        if (sw == 0x6A81 || sw == 0x6283) {
            return new EmvCard(null, null, EmvCardScheme.UNKNOWN, true);
        }
        // Any other status word makes this stub give up and return null, whereas the real parser
        // goes on to select the known schemes' AIDs one by one.
        if (sw != SW_OK) {
            return null;
        }
        for (byte[] aid : findAll(data(directory), 0x4F)) {
            byte[] fci = provider.transceive(select(aid));
            if (sw(fci) == SW_OK) {
                EmvCard card = readApplication(hex(aid), data(fci));
                if (card != null) {
                    return card;
                }
            }
        }
        return null;
    }

    private EmvCard readApplication(String aid, byte[] fci) throws IOException {
        byte[] gpo = provider.transceive(getProcessingOptions(find(fci, 0x9F38)));
        if (sw(gpo) != SW_OK) {
            return null;
        }
        byte[] data = data(gpo);
        String[] found = new String[2];
        collect(data, found);
        // Format 2 carries the file locator in tag 94; format 1 (tag 80) has it after the two AIP bytes.
        byte[] afl = find(data, 0x94);
        byte[] format1 = find(data, 0x80);
        if (afl == null && format1 != null && format1.length > 2) {
            afl = Arrays.copyOfRange(format1, 2, format1.length);
        }
        for (int i = 0; afl != null && i + 3 < afl.length && (found[0] == null || found[1] == null); i += 4) {
            int sfi = (afl[i] & 0xFF) >> 3;
            for (int record = afl[i + 1] & 0xFF; record <= (afl[i + 2] & 0xFF); record++) {
                byte[] answer = provider.transceive(new byte[]{0x00, (byte) 0xB2, (byte) record, (byte) ((sfi << 3) | 4), 0x00});
                if (sw(answer) == SW_OK) {
                    collect(data(answer), found);
                }
            }
        }
        return found[0] == null ? null : new EmvCard(found[0], expiry(found[1]), EmvCardScheme.getCardTypeByAid(aid), false);
    }

    /** The number from tag 5A and the expiry (YYMM) from 5F24, or both from the track 2 data (57). */
    private static void collect(byte[] data, String[] found) {
        byte[] pan = find(data, 0x5A);
        if (found[0] == null && pan != null) {
            found[0] = hex(pan).replaceAll("F+$", "");
        }
        byte[] expiry = find(data, 0x5F24);
        if (found[1] == null && expiry != null && expiry.length >= 2) {
            found[1] = hex(expiry).substring(0, 4);
        }
        byte[] track2 = find(data, 0x57);
        String track = track2 == null ? "" : hex(track2);
        int separator = track.indexOf('D');
        if (separator > 0) {
            if (found[0] == null) {
                found[0] = track.substring(0, separator);
            }
            if (found[1] == null && track.length() >= separator + 5) {
                found[1] = track.substring(separator + 1, separator + 5);
            }
        }
    }

    /** The last day of the month YYMM; null for a missing or malformed value. */
    private static Date expiry(String yymm) {
        if (yymm == null || !yymm.matches("\\d{2}(0[1-9]|1[0-2])")) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2000 + Integer.parseInt(yymm.substring(0, 2)), Integer.parseInt(yymm.substring(2)) - 1, 1);
        // This stub moves the date to the month's last day, while the real parser parses the YYMM
        // text with a date format, which gives the first day of that month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    private static byte[] select(byte[] name) {
        byte[] command = new byte[name.length + 6];
        command[1] = (byte) 0xA4;
        command[2] = 0x04;
        command[4] = (byte) name.length;
        System.arraycopy(name, 0, command, 5, name.length);
        return command;
    }

    /** GET PROCESSING OPTIONS with the data the card asks for in its PDOL (tag, length pairs). */
    private static byte[] getProcessingOptions(byte[] pdol) {
        ByteArrayOutputStream values = new ByteArrayOutputStream();
        int i = 0;
        while (pdol != null && i < pdol.length) {
            int tag = pdol[i] & 0xFF;
            if ((pdol[i++] & 0x1F) == 0x1F) {
                while (i < pdol.length && (pdol[i] & 0x80) != 0) {
                    tag = (tag << 8) | (pdol[i++] & 0xFF);
                }
                if (i < pdol.length) {
                    tag = (tag << 8) | (pdol[i++] & 0xFF);
                }
            }
            if (i >= pdol.length) {
                break;
            }
            int length = pdol[i++] & 0xFF;
            byte[] value = new byte[length];
            byte[] known = terminalValue(tag);
            System.arraycopy(known, 0, value, 0, Math.min(length, known.length));
            values.write(value, 0, length);
        }
        byte[] data = values.toByteArray();
        byte[] command = new byte[data.length + 8];
        command[0] = (byte) 0x80;
        command[1] = (byte) 0xA8;
        command[4] = (byte) (data.length + 2);
        command[5] = (byte) 0x83;
        command[6] = (byte) data.length;
        System.arraycopy(data, 0, command, 7, data.length);
        return command;
    }

    /** What this reader says about itself for the tags cards ask most; zeros for the others. */
    private static byte[] terminalValue(int tag) {
        switch (tag) {
            case 0x9F66: // terminal transaction qualifiers: contactless EMV, online capable
                return new byte[]{0x36, 0x00, 0x00, 0x00};
            case 0x9F37: // unpredictable number
                byte[] random = new byte[4];
                new SecureRandom().nextBytes(random);
                return random;
            case 0x9A: // transaction date, YYMMDD in BCD
                String date = new SimpleDateFormat("yyMMdd", Locale.US).format(new Date());
                byte[] bcd = new byte[3];
                for (int k = 0; k < 3; k++) {
                    bcd[k] = (byte) Integer.parseInt(date.substring(2 * k, 2 * k + 2), 16);
                }
                return bcd;
            default:
                return new byte[0];
        }
    }

    private static byte[] find(byte[] data, int tag) {
        List<byte[]> found = findAll(data, tag);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<byte[]> findAll(byte[] data, int tag) {
        List<byte[]> found = new ArrayList<>();
        walk(data, 0, data.length, tag, found);
        return found;
    }

    /** Collects the values of the tag in BER-TLV data, looking into constructed objects too. */
    private static void walk(byte[] data, int from, int to, int wanted, List<byte[]> found) {
        int i = from;
        while (i < to) {
            if (data[i] == 0x00 || data[i] == (byte) 0xFF) {
                i++;
                continue;
            }
            boolean constructed = (data[i] & 0x20) != 0;
            int tag = data[i] & 0xFF;
            if ((data[i++] & 0x1F) == 0x1F) {
                do {
                    if (i >= to) {
                        return;
                    }
                    tag = (tag << 8) | (data[i] & 0xFF);
                } while ((data[i++] & 0x80) != 0);
            }
            if (i >= to) {
                return;
            }
            int length = data[i++] & 0xFF;
            if (length == 0x81 || length == 0x82) {
                int bytes = length - 0x80;
                if (i + bytes > to) {
                    return;
                }
                length = 0;
                for (int k = 0; k < bytes; k++) {
                    length = (length << 8) | (data[i++] & 0xFF);
                }
            } else if (length > 0x82) {
                return;
            }
            if (i + length > to) {
                return;
            }
            if (tag == wanted) {
                found.add(Arrays.copyOfRange(data, i, i + length));
            }
            if (constructed) {
                walk(data, i, i + length, wanted, found);
            }
            i += length;
        }
    }

    private static int sw(byte[] answer) {
        return answer == null || answer.length < 2 ? -1
                : ((answer[answer.length - 2] & 0xFF) << 8) | (answer[answer.length - 1] & 0xFF);
    }

    private static byte[] data(byte[] answer) {
        return Arrays.copyOf(answer, Math.max(0, answer.length - 2));
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }
}

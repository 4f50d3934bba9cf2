/*
 * Writes a file into Robolectric's external storage, opens a new complaint form from the
 * notifications screen, and builds the file chooser activity by hand from the intent the form
 * asked to start. Robolectric records activities started for result rather than launching them.
 * The tests tap rows in the chooser's list, and the chooser's result intent is delivered back to
 * the main activity so the form uploads the file and later sends it with the document. The started
 * field carries the chooser intent from chooser() to receiveResult, so chooser() must run first.
 * The second test checks that a zero-length file gives no result and no upload.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import ru.taltavia.faktura.filemanager.ChooseFileActivity;
import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;

/**
 * A file of the app's storage chosen for a document to the bank: browsed down to, up and down
 * again, uploaded and sent with the document.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachFileTest {

    @Test
    public void aFileChosenInTheStorageGoesToTheBankWithTheDocument() throws Exception {
        AppRun app = new AppRun();
        File folder = new File(Environment.getExternalStorageDirectory(), "Documents");
        folder.mkdirs();
        File file = new File(folder, "check.pdf");
        // The text has 18 characters: 7 single-byte ones (four letters and three spaces) and 11
        // Cyrillic letters at two bytes each in UTF-8. That makes 29 bytes, the size the chooser
        // is expected to list below.
        Files.write(file.toPath(), "%PDF чек об оплате".getBytes(StandardCharsets.UTF_8));
        FreeDocActionFragment form = complaint(app);
        DocumentTest.message(form).setText("Прошу вернуть деньги за оплату по чеку");

        ChooseFileActivity chooser = chooser(app);
        assertEquals("Выберите файл", chooser.getTitle().toString());
        tap(chooser, "Внутренняя память");
        // The ".." row leads back to the parent folder, as the later tap on it shows. Folders show
        // a folder label where files show their size.
        assertTrue(shown(chooser), shown(chooser).contains(".. | \nDocuments | Папка |"));
        tap(chooser, "Documents");
        assertEquals("Documents", chooser.getTitle().toString());
        assertTrue(shown(chooser), shown(chooser).contains(".. | \ncheck.pdf | 29 B |"));
        // Going up and back down checks that returning to the parent folder rebuilds its listing
        // before the file is chosen.
        tap(chooser, "..");
        assertTrue(shown(chooser), shown(chooser).contains("Documents | Папка |"));
        tap(chooser, "Documents");
        tap(chooser, "check.pdf");
        // Choosing a file finishes the chooser with a result intent instead of opening anything
        // further.
        assertTrue(chooser.isFinishing());
        Intent chosen = Shadows.shadowOf(chooser).getResultIntent();
        // Delivers the chooser's result to the main activity under the very intent it was started
        // for. started must already have been set by chooser(), and RESULT_OK marks a successful
        // choice.
        Shadows.shadowOf(app.activity).receiveResult(started, android.app.Activity.RESULT_OK, chosen);
        // The upload runs as one of the form's requests. Once the request list is empty, the
        // answer is in and the form should show the file's name.
        app.waitUntil("the file uploaded", () -> form.getRequestList().isEmpty());
        assertTrue(AppRun.shownTexts(form.requireView()), AppRun.shownTexts(form.requireView()).contains("check.pdf"));

        app.click(form, R.id.btn);
        app.waitUntil("the document sent", () -> app.find(FreeDocActionFragment.class) == null);
        JsonArray documents = AppRun.bankServer().bank.clients.get("ivanov").documents;
        // The newest document is the last one in the client's list, so this reads the document
        // just sent.
        JsonObject document = documents.get(documents.size() - 1).getAsJsonObject();
        assertEquals("Прошу вернуть деньги за оплату по чеку", document.get("content").getAsString());
        assertTrue(document.get("hasAttach").getAsBoolean());
        // The view's files object maps a file name to its base64 content. Only the first entry is
        // read, and its key is checked only by its ending, so anything placed before the file name
        // passes.
        Map.Entry<String, com.google.gson.JsonElement> sent = document.getAsJsonObject("view").getAsJsonObject("files").entrySet().iterator().next();
        assertTrue(sent.getKey(), sent.getKey().endsWith("check.pdf"));
        // Decoding the base64 value back to UTF-8 must give the text written at the start, which
        // shows the file arrived unchanged.
        assertEquals("%PDF чек об оплате", new String(Base64.getDecoder().decode(sent.getValue().getAsString()), StandardCharsets.UTF_8));
    }

    @Test
    public void anEmptyFileIsNotChosen() throws Exception {
        AppRun app = new AppRun();
        File file = new File(Environment.getExternalStorageDirectory(), "empty.txt");
        // createNewFile makes a zero-byte file at the storage root, so it is listed directly under
        // the internal storage entry.
        file.createNewFile();
        FreeDocActionFragment form = complaint(app);
        ChooseFileActivity chooser = chooser(app);
        tap(chooser, "Внутренняя память");
        tap(chooser, "empty.txt");
        // Tapping a zero-byte file keeps the chooser open with no result set, and the form starts
        // no upload.
        assertFalse(chooser.isFinishing());
        assertNull(Shadows.shadowOf(chooser).getResultIntent());
        assertTrue(form.getRequestList().isEmpty());
    }

    /** The chooser the form started. */
    private Intent started;

    /** The documents from the bell of the main page, a new complaint. */
    private static FreeDocActionFragment complaint(AppRun app) {
        // The main page's bell opens the notifications screen, where a new statement is created.
        app.click(app.signInToMainPage(), R.id.notification);
        app.click(app.waitFor(NotificationsFragment.class), R.id.create_new_statement);
        app.waitFor(FreeDocTypesFragment.class);
        // The kinds of document arrive as a request. Tapping before the list is empty could find
        // no complaint row to click.
        app.waitUntil("the kinds", () -> app.find(FreeDocTypesFragment.class).getRequestList().isEmpty());
        app.clickText("Жалоба");
        return app.waitFor(FreeDocActionFragment.class);
    }

    /** Taps "attach a file" and starts the chooser the form asked for, as Android would. */
    private ChooseFileActivity chooser(AppRun app) {
        app.clickText("Прикрепить файл");
        // Robolectric does not launch the activity the form started for result; the intent is
        // taken from the shadow's queue of started intents. The next line checks that it names the
        // chooser.
        started = Shadows.shadowOf(app.activity).getNextStartedActivityForResult().intent;
        assertEquals(ChooseFileActivity.class.getName(), started.getComponent().getClassName());
        // setup runs the chooser through its lifecycle with the form's intent as its own. Idling
        // the main looper lets posted work fill the list.
        ChooseFileActivity chooser = Robolectric.buildActivity(ChooseFileActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return chooser;
    }

    private static void tap(ChooseFileActivity chooser, String text) {
        RecyclerView list = chooser.findViewById(R.id.directory_recycler_view);
        // Measuring and laying out the RecyclerView at a fixed size makes it create row views.
        // getChildCount counts only laid-out children, so without this the loop finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Compares the text of each row's android.R.id.text1 view. contentEquals accepts
            // whatever CharSequence the TextView holds.
            if (text.contentEquals(((android.widget.TextView) row.findViewById(android.R.id.text1)).getText())) {
                row.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // The error includes what was shown, so a missing row is easy to spot in the failure.
        throw new AssertionError("no \"" + text + "\" shown; shown: " + shown(chooser));
    }

    private static String shown(ChooseFileActivity chooser) {
        // Uses the same measure and layout as tap, so the texts come from rows that were actually
        // bound.
        RecyclerView list = chooser.findViewById(R.id.directory_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return AppRun.listTexts(list);
    }
}

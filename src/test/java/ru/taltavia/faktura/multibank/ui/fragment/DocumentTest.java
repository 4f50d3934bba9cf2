/*
 * Exercises the documents exchanged with the bank, reached from the main page's bell. documents()
 * signs in and waits for the list; sendNew, mailDialog and photoTaken drive the new-document,
 * e-mail and photo flows; list and listed read the list back as rows of texts joined by " | ".
 * Each test checks the screen and then the bank server's kept data directly: a document by id, the
 * newest kept document through last, and the server's mail list. The photo tests prepare location,
 * permissions and the camera result on Robolectric's shadows before the screen needs them.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog;
import ru.taltavia.faktura.multibank.ui.fragment.photo_for_bank_fragment.FinalPhotoForBankFragment;
import ru.taltavia.faktura.multibank.ui.fragment.photo_for_bank_fragment.PhotoForBankFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.FileControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocListFragment;

/**
 * The documents exchanged with the bank: its letters read, answered, new documents of the kinds
 * the bank takes, documents the bank issues on request.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {

    @Test
    public void aLetterOfTheBankReadIsMarkedReadAndShowsItsFile() {
        AppRun app = documents();
        app.clickText("Изменение тарифов SMS-информирования");
        FreeDocDetailFragment letter = app.waitFor(FreeDocDetailFragment.class);
        app.waitForAnswers(letter);
        // Opening the letter clears the unread flag on document 6101 in the bank's own copy.
        assertFalse(document("ivanov", 6101).get("unread").getAsBoolean());
        // With no answer yet, a tap on its state opens nothing.
        letter.requireView().findViewById(R.id.state).performClick();
        app.idle();
        // The same letter fragment is still on top, so the tap on its state started no navigation.
        assertSame(letter, app.find(FreeDocDetailFragment.class));

        // The attachment is the first child of the attach container, a FileControl whose only
        // shown text is the file name.
        FileControl file = (FileControl) ((ViewGroup) letter.requireView().findViewById(R.id.attach_container)).getChildAt(0);
        assertEquals("tariffs.txt | ", AppRun.shownTexts(file));
    }

    @Test
    public void anAnswerToTheBanksLetterIsKeptAndListedUnderIt() {
        AppRun app = documents();
        app.clickText("Изменение тарифов SMS-информирования");
        FreeDocDetailFragment letter = app.waitFor(FreeDocDetailFragment.class);
        app.waitForAnswers(letter);
        app.click(letter, R.id.btn);
        FreeDocActionFragment answer = app.waitFor(FreeDocActionFragment.class);
        message(answer).setText("Можно ли оставить прежний тариф?");
        app.click(answer, R.id.btn);
        // The answer form closes once its send succeeds, which is how the test knows the bank
        // holds the answer.
        app.waitUntil("the answer sent", () -> app.find(FreeDocActionFragment.class) == null);

        // The newest kept document is the answer, tied to the letter through parentDocId.
        JsonObject sent = last("ivanov");
        assertEquals("Можно ли оставить прежний тариф?", sent.get("content").getAsString());
        assertEquals(6101, sent.get("parentDocId").getAsLong());
        // Back on the letter, its file shows once.
        FreeDocDetailFragment again = app.waitFor(FreeDocDetailFragment.class);
        app.waitForAnswers(again);
        // One file row only: coming back to the letter must not attach its file a second time.
        assertEquals(1, ((ViewGroup) again.requireView().findViewById(R.id.attach_container)).getChildCount());
        app.click(again, R.id.arrow_back);
        // The answer heads the list, marked accepted with the date the bank stored for it.
        String first = listed(app, "Вопрос в банк | ").split("\n")[0];
        assertTrue(first, first.endsWith(" | Принят банком | " + sent.get("date").getAsString() + " | "));
        // A new document sent then: the list, loaded again, shows it above the answer.
        sendNew(app, "Жалоба", "Банкомат на Ленина, 5 не выдал наличные");
        // After the new complaint the list reloads with the complaint first, which pushes the
        // answer to the second row.
        String second = listed(app, "Жалоба | ").split("\n")[1];
        assertTrue(second, second.startsWith("Вопрос в банк | "));
    }

    @Test
    public void aNewDocumentOfAKindTheBankTakesIsKeptAndListed() {
        AppRun app = documents();
        sendNew(app, "Жалоба", "Банкомат на Ленина, 5 не выдал наличные");
        assertEquals("Банкомат на Ленина, 5 не выдал наличные", last("ivanov").get("content").getAsString());
        assertTrue(listed(app, "Жалоба | ").startsWith("Жалоба | "));
    }

    /** From the documents list, a new document of this kind sent with the message, and back to the list. */
    private static void sendNew(AppRun app, String kind, String text) {
        app.click(app.find(NotificationsFragment.class), R.id.create_new_statement);
        app.waitFor(FreeDocTypesFragment.class);
        // The kinds the bank takes are loaded from the server; tapping one before that finds
        // nothing.
        app.waitUntil("the kinds", () -> app.find(FreeDocTypesFragment.class).getRequestList().isEmpty());
        app.clickText(kind);
        FreeDocActionFragment form = app.waitFor(FreeDocActionFragment.class);
        message(form).setText(text);
        app.click(form, R.id.btn);
        // The form closing means the bank accepted the document.
        app.waitUntil("the document sent", () -> app.find(FreeDocActionFragment.class) == null);
        // Back leaves the kinds screen for the documents list, where listed can then read it.
        app.activity.onBackPressed();
    }

    @Test
    public void aDocumentWithoutItsMessageIsNotSent() {
        AppRun app = documents();
        // The count before, so the last assertion shows nothing was added.
        int kept = AppRun.bankServer().bank.clients.get("ivanov").documents.size();
        app.click(app.find(NotificationsFragment.class), R.id.create_new_statement);
        app.waitFor(FreeDocTypesFragment.class);
        app.waitUntil("the kinds", () -> app.find(FreeDocTypesFragment.class).getRequestList().isEmpty());
        app.clickText("Вопрос в банк");
        FreeDocActionFragment form = app.waitFor(FreeDocActionFragment.class);
        app.click(form, R.id.btn);
        TextInputLayout field = message(form).findViewById(R.id.input_layout);
        // Sending with the message field empty sets this error on its layout instead of sending.
        assertEquals("Поле не заполнено", String.valueOf(field.getError()));
        // No request is pending, so nothing went out to the bank.
        assertTrue(form.getRequestList().isEmpty());
        assertEquals(kept, AppRun.bankServer().bank.clients.get("ivanov").documents.size());
    }

    @Test
    public void thePrintedFormOfAnApplicationGoesToTheClientsOwnAddress() {
        AppRun app = documents();
        androidx.appcompat.app.AlertDialog dialog = mailDialog(app);
        // Confirming with the default choice sends the printed form to the address the bank keeps
        // for the client.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.waitUntil("the form sent", () -> !AppRun.bankServer().bank.mails.isEmpty());
        // The bank's mail list holds one entry, the client's own address with a subject naming
        // application 6001.
        assertEquals("[ivanov@example.ru: Печатная форма заявления № 6001 от 14.11.2024]", AppRun.bankServer().bank.mails.toString());
        // The confirmation toast shows after the server replies, so it is polled for too.
        app.waitUntil("the toast", () -> "Документ отправлен".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anAddressThatIsNoEmailIsRefused() {
        AppRun app = documents();
        androidx.appcompat.app.AlertDialog dialog = mailDialog(app);
        // The dialog is a window of its own, so the option is searched for in its decor view;
        // choosing it reveals the field for another address.
        app.clickText(dialog.getWindow().getDecorView(), "На мой адрес электронной почты");
        TextInputLayout other = dialog.findViewById(R.id.other_email_container);
        assertTrue(other.isShown());
        ((android.widget.EditText) dialog.findViewById(R.id.other_email)).setText("ivanov-at-example.ru");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Неверный адрес электронной почты", String.valueOf(other.getError()));
        // The dialog stays open and no mail reaches the bank.
        assertTrue(dialog.isShowing());
        assertTrue(AppRun.bankServer().bank.mails.isEmpty());
    }

    @Test
    public void aDocumentPhotoGoesToTheBankWithWhereItWasTaken() throws Exception {
        AppRun app = new AppRun();
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and given a fix before the screen opens, so sending finds a location.
        Shadows.shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.7558);
        here.setLongitude(37.6173);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf(locations).simulateLocation(here);
        PhotoForBankFragment screen = photoTaken(app);
        ((EditText) screen.requireView().findViewById(R.id.send_message)).setText("Паспорт, страница с пропиской");
        app.click(screen, R.id.img_send_all_data);
        FinalPhotoForBankFragment sent = app.waitFor(FinalPhotoForBankFragment.class);
        assertEquals("Фото отправлено", ((TextView) sent.requireView().findViewById(R.id.finalStateFotoTitle)).getText().toString());

        JsonObject document = last("ivanov");
        assertEquals("Фото документа", document.get("subject").getAsString());
        assertEquals("Паспорт, страница с пропиской", document.get("content").getAsString());
        JsonObject view = document.getAsJsonObject("view");
        // The document's view carries the latitude of the simulated fix, within 1e-6.
        assertEquals(55.7558, view.get("latitude").getAsDouble(), 1e-6);
        JsonObject files = view.getAsJsonObject("files");
        // One photo, one file entry.
        assertEquals(1, files.size());
        String file = files.entrySet().iterator().next().getValue().getAsString();
        // The single file value is the Base64 of the picture, compared byte for byte with the file
        // on disk.
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(photoFile(app).toPath()), java.util.Base64.getDecoder().decode(file)));
    }

    @Test
    public void aDocumentPhotoIsNotSentWhileTheLocationIsUnknown() throws Exception {
        AppRun app = new AppRun();
        // No location provider gives a fix on this device (nor did an earlier run of the app).
        FakturaApp.setLastKnownLocation(null);
        // The count before, so the last assertion shows nothing was added.
        int kept = AppRun.bankServer().bank.clients.get("ivanov").documents.size();
        PhotoForBankFragment screen = photoTaken(app);
        app.click(screen, R.id.img_send_all_data);
        // Without a fix the screen shows this toast, starts no request, and the bank keeps as many
        // documents as before.
        assertEquals("Не удалось определить местоположение", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.getRequestList().isEmpty());
        assertEquals(kept, AppRun.bankServer().bank.clients.get("ivanov").documents.size());
    }

    /** The picture a camera app takes. */
    private static byte[] picture() {
        // A 40 by 30 solid blue bitmap, compressed to PNG, gives real image bytes for the upload.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.BLUE);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static java.io.File photoFile(AppRun app) {
        // The same file name the fragment uses, under the activity's files directory, which is
        // where the camera is expected to write.
        return new java.io.File(app.activity.getFilesDir(), PhotoForBankFragment.FILE_NAME);
    }

    /**
     * Signs in to the bank's build that offers the photo on its main page, opens the photo screen
     * (location and camera allowed), takes the photo and waits for its upload.
     */
    private static PhotoForBankFragment photoTaken(AppRun app) throws Exception {
        // FileProvider keeps the roots it read for the life of the JVM, while each test's device
        // has a files directory of its own: it reads them anew, as on a device.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The application code is set before signing in, so the main page built afterwards offers
        // the photo entry.
        FakturaApp.setApplicationCode("expobank");
        // Both permissions are granted up front, so no permission prompt stands between the tap
        // and the camera.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        app.signInToMainPage();
        app.clickText("Фото для банка");
        // A hint dialog comes first; its Continue leads on to the photo screen.
        app.waitUntil("the hint", () -> app.find(OnBoardingDialog.class) != null);
        app.idle();
        app.clickText("Продолжить");
        PhotoForBankFragment screen = app.waitFor(PhotoForBankFragment.class);
        // The screen has asked a camera app for a picture; the shadow hands over that intent
        // without starting anything.
        Intent camera = Shadows.shadowOf(app.activity).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Sending stays disabled until a photo has been uploaded.
        assertFalse(screen.requireView().findViewById(R.id.img_send_all_data).isEnabled());
        // The camera app (a device) writes the picture where the app asked.
        java.nio.file.Files.write(photoFile(app).toPath(), picture());
        // RESULT_OK tells the screen the picture is in place, and it then reads and uploads the
        // file.
        Shadows.shadowOf(app.activity).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
        app.waitUntil("the photo uploaded", () -> screen.getRequestList().isEmpty());
        // With the upload done, sending is enabled.
        assertTrue(screen.requireView().findViewById(R.id.img_send_all_data).isEnabled());
        return screen;
    }

    /** Opens the application of the documents list and asks to send its printed form by e-mail. */
    private static androidx.appcompat.app.AlertDialog mailDialog(AppRun app) {
        // The closing application 6001 is listed under its title and number.
        app.clickText("Заявление на закрытие вклада Пополняемый № 6001");
        DepositDocFragment application = app.waitFor(DepositDocFragment.class);
        app.waitForAnswers(application);
        app.click(application, R.id.menu_container);
        // The popup menu is opened by the tap, and its send item is then run by id instead of by a
        // tap on its row.
        application.getPopupMenu().getMenu().performIdentifierAction(R.id.send_btn, 0);
        SendPrintedFormByEmailDialog mail = app.waitFor(SendPrintedFormByEmailDialog.class);
        // Idling lets the dialog be shown before its buttons and fields are used.
        app.idle();
        return (androidx.appcompat.app.AlertDialog) mail.getDialog();
    }

    /** Signs in and opens the documents from the bell of the main page. */
    private static AppRun documents() {
        AppRun app = new AppRun();
        app.click(app.signInToMainPage(), R.id.notification);
        app.waitFor(NotificationsFragment.class);
        // Waiting for the list here means every test starts with the documents loaded.
        list(app);
        return app;
    }

    /** The documents the list shows, one a line. */
    private static String list(AppRun app) {
        DocListFragment screen = app.waitFor(DocListFragment.class);
        RecyclerView view = screen.requireView().findViewById(R.id.recycler_view);
        // The list is ready only once the adapter is set, has rows and is shown; any one of these
        // alone can hold before the rows are bound.
        app.waitUntil("the documents", () -> view.getAdapter() != null && view.getAdapter().getItemCount() > 0 && view.isShown());
        app.idle();
        return AppRun.listTexts(view);
    }

    /** The documents listed once the list, loaded again, starts with this text. */
    private static String listed(AppRun app, String first) {
        // A one-element array lets the lambda keep the last list it read, since a lambda can
        // capture only effectively final locals, so the caller gets the very list that started
        // with the text.
        String[] list = new String[1];
        app.waitUntil("\"" + first + "\" listed first", () -> (list[0] = list(app)).startsWith(first));
        return list[0];
    }

    /** The form's message field. */
    static TextboxControl message(FreeDocActionFragment form) {
        // The message field is the first TextboxControl in the form; AssertionError stops the test
        // when there is none.
        ViewGroup fields = form.requireView().findViewById(R.id.form_layout);
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (fields.getChildAt(i) instanceof TextboxControl) {
                return (TextboxControl) fields.getChildAt(i);
            }
        }
        throw new AssertionError("no message field");
    }

    private static JsonObject document(String login, long id) {
        for (JsonElement element : AppRun.bankServer().bank.clients.get(login).documents) {
            // A linear search over the client's kept documents by their numeric id.
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("no document " + id);
    }

    private static JsonObject last(String login) {
        com.google.gson.JsonArray documents = AppRun.bankServer().bank.clients.get(login).documents;
        // The newest document is the last one in the kept array.
        return documents.get(documents.size() - 1).getAsJsonObject();
    }
}

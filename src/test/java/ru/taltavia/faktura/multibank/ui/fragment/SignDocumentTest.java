/*
 * Drives the app under Robolectric through the documents the bank sends to sign: the list reached
 * from the main page's notice, signing a document after ticking its required consent, downloading
 * its file, a refusal when the document is no longer waiting, the deep link, and a failed list.
 * openDocuments() signs in and waits until the list contains the agreement, and most tests then
 * open that document. The bank server's client record is changed directly, either to check the
 * result of signing or to remove the document before the click. documents() and option() read the
 * list rows and the consent checkboxes.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import bankserver.Bank;
import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment.SignDocumentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment.SignDocumentSuccessFragment;

/**
 * Documents the bank sends to sign online, from the main page's notice: the list (paperless
 * packages first, then the other documents), signing one with the options it asks to confirm,
 * its file, and the deep link to a document.
 */
@RunWith(RobolectricTestRunner.class)
public class SignDocumentTest {

    /**
     * The title of the one document waiting to be signed, also used to tell that the list has
     * loaded.
     */
    private static final String AGREEMENT = "Дополнительное соглашение к договору счёта";

    @Test
    public void aDocumentSignedWithItsRequiredConsentLeavesTheListToSign() {
        AppRun app = new AppRun();
        DocumentsForSignFragment list = openDocuments(app);
        // The paperless packages come first, followed by the other documents, and only the
        // agreement is waiting for this client's signature.
        assertEquals("Кредитный договор | Ожидает подписания | \n"
                + "Индивидуальные условия кредита | Ожидает вашей подписи | \n"
                + "Договор вклада | Подписан | \n"
                + "Договор банковского вклада | Подписан | \n"
                + "Другой документ | \n"
                + AGREEMENT + " | Ожидает вашей подписи | \n", documents(list));

        app.clickText(AGREEMENT);
        SignDocumentFragment sign = app.waitFor(SignDocumentFragment.class);
        // A visible sign button shows that the document's details and options have been loaded.
        app.waitUntil("the document", () -> sign.requireView().findViewById(R.id.sign_doc_button).isShown());
        assertEquals(AGREEMENT + " | agreement.pdf | Новые условия обслуживания счёта действуют с даты подписания. | "
                + "С условиями соглашения ознакомлен и согласен | Получать уведомления об изменениях по e-mail | Подписать | ",
                AppRun.shownTexts(sign.requireView()));
        // The consent the document requires is not given yet: it can't be signed.
        assertFalse(sign.requireView().findViewById(R.id.sign_doc_button).isEnabled());
        // The first option is the required consent. Ticking it enables the button, while the
        // second option stays optional.
        option(sign, 0).performClick();
        assertTrue(sign.requireView().findViewById(R.id.sign_doc_button).isEnabled());
        app.click(sign, R.id.sign_doc_button);

        SignDocumentSuccessFragment done = app.waitFor(SignDocumentSuccessFragment.class);
        assertEquals("Документ подписан | agreement.pdf | Готово | ", AppRun.shownTexts(done.requireView()));
        // The client's list of documents to sign is empty on the server, so the signing was
        // recorded by the bank.
        assertEquals(0, ivanov().docsToSign.size());
        app.click(done, R.id.sign_doc_success_button);
        DocumentsForSignFragment again = app.waitFor(DocumentsForSignFragment.class);
        // The wait needs the list reloaded, starting with its first package, and without the
        // agreement.
        app.waitUntil("the list without the signed document", () -> documents(again).startsWith("Кредитный договор") && !documents(again).contains(AGREEMENT));
        assertEquals("Кредитный договор | Ожидает подписания | \n"
                + "Индивидуальные условия кредита | Ожидает вашей подписи | \n"
                + "Договор вклада | Подписан | \n"
                + "Договор банковского вклада | Подписан | \n", documents(again));
    }

    @Test
    public void theDocumentsFileIsDownloadedAndOpened() {
        AppRun app = new AppRun();
        // Granting the storage permission lets the download go ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // What the device's downloads keep of the file saved there, their first entry.
        ShadowContentResolver downloads = shadowOf(FakturaApp.getAppContext().getContentResolver());
        // The first entry in the downloads collection has id 1. The stream registered for it
        // captures the bytes the app writes.
        Uri entry = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        downloads.registerOutputStream(entry, saved);

        openDocuments(app);
        app.clickText(AGREEMENT);
        SignDocumentFragment sign = app.waitFor(SignDocumentFragment.class);
        app.waitUntil("the document", () -> sign.requireView().findViewById(R.id.sign_doc_link).isShown());
        app.clickText("agreement.pdf");
        Intent[] opened = new Intent[1];
        // An array holds the intent, because the lambda can only assign into an effectively final
        // holder.
        app.waitUntil("the file opened", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        // The file is opened from the same downloads entry it was saved to.
        assertEquals(entry, opened[0].getData());
        assertEquals("agreement.pdf", downloads.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // The saved bytes are the document's PDF with its title, which shows the file came from
        // the bank's document.
        assertEquals("%PDF-1.4\n% " + AGREEMENT + "\n% Иванов Иван Иванович\n%%EOF\n", new String(saved.toByteArray(), StandardCharsets.UTF_8));
    }

    @Test
    public void aDocumentSignedMeanwhileIsRefusedByTheBank() {
        AppRun app = new AppRun();
        openDocuments(app);
        app.clickText(AGREEMENT);
        SignDocumentFragment sign = app.waitFor(SignDocumentFragment.class);
        app.waitUntil("the document", () -> sign.requireView().findViewById(R.id.sign_doc_button).isShown());
        option(sign, 0).performClick();
        // Signed at the bank's office while the screen was open.
        ivanov().docsToSign.remove(0);
        app.click(sign, R.id.sign_doc_button);
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        assertEquals("Документ не найден или уже подписан", app.dialogMessage());
        // After the refusal the signing screen stays open.
        assertNotNull(app.find(SignDocumentFragment.class));
    }

    @Test
    public void theDocumentsLinkOpensTheDocumentToSign() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        // The docId in the link selects the document, which opens straight to signing without the
        // list.
        app.activity.doAction(new Intent(Intent.ACTION_VIEW, Uri.parse("https://lp.bank/linksPage/documents?docId=701")));
        SignDocumentFragment sign = app.waitFor(SignDocumentFragment.class);
        app.waitUntil("the document", () -> sign.requireView().findViewById(R.id.sign_doc_button).isShown());
        assertTrue(AppRun.shownTexts(sign.requireView()).startsWith(AGREEMENT + " | agreement.pdf | "));
    }

    @Test
    public void aListTheBankDidNotAnswerShowsItsError() {
        AppRun app = new AppRun();
        // A gateway's error page comes back instead of the bank's answers.
        for (String action : new String[] {"json/getDocsToSign", "json/getPaperlessDocuments"}) {
            AppRun.bankServer().on(action, true, call -> {
                // Both list requests get an HTML page instead of the bank's answer, so neither
                // list can be read.
                call.answerFile = "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
                call.answerType = "text/html";
                return null;
            });
        }
        app.signInToMainPage();
        app.activity.doAction(new Intent(Intent.ACTION_VIEW, Uri.parse("https://lp.bank/linksPage/documents")));
        DocumentsForSignFragment list = app.waitFor(DocumentsForSignFragment.class);
        // The test passes only once the error block is shown in place of the list.
        app.waitUntil("the error", () -> list.requireView().findViewById(R.id.documentForSignFragmentErrorBlock).isShown());
    }

    /** Signs in and opens the documents to sign from the main page's notice. */
    private static DocumentsForSignFragment openDocuments(AppRun app) {
        MainPageFragment page = app.signInToMainPage();
        // The first card on the main page is the notice that leads to the documents to sign.
        app.click(page, R.id.card_first);
        app.clickText("Документы на подпись");
        DocumentsForSignFragment list = app.waitFor(DocumentsForSignFragment.class);
        app.waitUntil("the documents", () -> documents(list).contains(AGREEMENT));
        return list;
    }

    private static String documents(DocumentsForSignFragment list) {
        return AppRun.listTexts(list.requireView().findViewById(R.id.recycler_signed_documents));
    }

    private static CheckBox option(SignDocumentFragment sign, int position) {
        RecyclerView options = sign.requireView().findViewById(R.id.optionsList);
        // getChildAt counts the rows currently laid out, so position has to be a visible row.
        return options.getChildAt(position).findViewById(R.id.optionCheckBox);
    }

    private static Bank.Client ivanov() {
        // The signed-in test client's record on the bank server, read and changed by the tests.
        return AppRun.bankServer().bank.clients.get("ivanov");
    }
}

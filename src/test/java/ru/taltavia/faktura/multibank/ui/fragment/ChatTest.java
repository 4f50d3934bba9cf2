/*
 * Drives the bank chat through the running activity: openChat taps the bottom-bar chat item and
 * waits for ChatFragment, send types into the input row and presses its button, and messages reads
 * the list back as rows of texts joined by " | ", one row a line. The bank's answer arrives later
 * over the socket, so each test polls with waitUntil before comparing. Each test starts its own
 * AppRun and signs in, and the expected answers give request number 1.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;

/**
 * The chat with the bank, from the bottom bar, over the chat's socket (stubs/bankserver/Chat.java):
 * a sent message is listed with the bank's answer and kept by the bank; an empty one is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void aSentMessageIsListedWithTheBanksAnswerAndKeptForTheNextVisit() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        ChatFragment chat = openChat(app);
        send(app, chat, "Как закрыть вклад?");
        // Each row ends with " | " and a newline. The answer quotes the sent text and gives number
        // 1, since it is the first message this client sent.
        String expected = "Как закрыть вклад? | \n"
                + "Здравствуйте! Ваше обращение «Как закрыть вклад?» принято под номером 1. Ответим в этом чате. | \n";
        app.waitUntil("the bank's answer", () -> messages(chat).contains("Здравствуйте"));
        assertEquals(expected, messages(chat));
        // Back in the chat later, the socket brings the conversation the bank kept.
        app.activity.findViewById(R.id.nav_main).performClick();
        app.mainPage();
        // A new ChatFragment starts with an empty list and is filled only from what the socket
        // sends, so matching expected shows the bank kept both rows.
        ChatFragment again = openChat(app);
        app.waitUntil("the kept messages", () -> messages(again).contains("Здравствуйте"));
        assertEquals(expected, messages(again));
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        ChatFragment chat = openChat(app);
        send(app, chat, "   ");
        // Letting the looper run first means an empty list shows nothing was added, not merely
        // that nothing had arrived yet.
        app.idle();
        assertEquals("", messages(chat));
        // The next message is the first the bank got.
        send(app, chat, "Добрый день");
        app.waitUntil("the bank's answer", () -> messages(chat).contains("Здравствуйте"));
        assertEquals("Добрый день | \n"
                + "Здравствуйте! Ваше обращение «Добрый день» принято под номером 1. Ответим в этом чате. | \n", messages(chat));
        // Two kept entries, the message and its answer; the blank text added none.
        assertEquals(2, AppRun.bankServer().bank.clients.get("ivanov").chat.size());
    }

    private static ChatFragment openChat(AppRun app) {
        app.activity.findViewById(R.id.nav_chat).performClick();
        ShadowLooper.idleMainLooper();
        // Flushing the main looper lets the navigation's fragment transaction run before waitFor
        // looks for the fragment.
        return app.waitFor(ChatFragment.class);
    }

    /**
     * The input row's children are found by type, not by id: every EditText gets the text first,
     * then every ImageButton is clicked, so the button sees the text already set.
     */
    private static void send(AppRun app, ChatFragment chat, String text) {
        ViewGroup input = chat.requireView().findViewById(R.id.input);
        for (int i = 0; i < input.getChildCount(); i++) {
            View view = input.getChildAt(i);
            if (view instanceof EditText) {
                ((EditText) view).setText(text);
            }
        }
        for (int i = 0; i < input.getChildCount(); i++) {
            if (input.getChildAt(i) instanceof ImageButton) {
                input.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static String messages(ChatFragment chat) {
        return AppRun.listTexts(chat.requireView().findViewById(R.id.messages_list));
    }
}

/*
 * Builds a message list and an input row in code. A new socket opens on every resume and closes on
 * pause, so messages arrive only while the screen is visible. Each outgoing message is added to
 * the list at once with a local id and sent as JSON. Server frames arrive on the socket's threads,
 * are posted to the main thread by SocketListener, and are parsed by setMessages. When the server
 * echoes a message back with the same local id, its copy replaces the local one. The server clock
 * offset taken from each frame is given to later outgoing messages.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import ru.taltavia.faktura.chat.client.WebSocket;
import ru.taltavia.faktura.chat.models.Message;
import ru.taltavia.faktura.chat.utils.ChatDateFormatter;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.databinding.ChatBotImitationItemBinding;
import ru.taltavia.faktura.multibank.databinding.ChatUserItemBinding;
import ru.taltavia.faktura.multibank.databinding.FragmentChatBinding;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.AbstractSession;

/**
 * The chat with the bank's operators over the chat's socket, open while the screen is shown: it
 * brings the messages, and with a message of the user (shown at once) its server id and the answer.
 */
public class ChatFragment extends DataDroidFragment {

    private FragmentChatBinding binding;
    private EditText text;
    /**
     * Read by the adapter. It is changed only on the main thread, either from a click or from a
     * frame posted through handler.
     */
    private final ArrayList<Message> messages = new ArrayList<>();
    private final MessagesAdapter adapter = new MessagesAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A new instance is created on each resume and disconnected on pause.
     */
    private WebSocket socket;
    /** How far the server clock is ahead of the device clock. */
    private long serverTimeDiff;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChatBinding.inflate(inflater, container, false);
        binding.messagesList.setAdapter(adapter);
        text = new EditText(inflater.getContext());
        text.setHint(R.string.frag_a_chat_hint);
        // Weight 1 with zero width lets the text box take the rest of the row, and the send button
        // keeps its natural size.
        binding.input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageButton send = new ImageButton(inflater.getContext());
        send.setImageResource(R.drawable.ic_send_doc_message);
        send.setContentDescription(getString(R.string.frag_a_chat_send));
        send.setOnClickListener(v -> sendMessage());
        binding.input.addView(send);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        socket = new WebSocket();
        // The session id goes in the query. The listener holds this screen only weakly.
        socket.connect(getString(R.string.chat_socket_url) + "?sessionId=" + AbstractSession.getSessionId(), new SocketListener(this));
    }

    @Override
    public void onPause() {
        socket.disconnect();
        super.onPause();
    }

    private void sendMessage() {
        // Trimmed, so input made only of spaces sends nothing.
        String value = text.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            return;
        }
        text.setText(null);
        // Uses the last known clock offset, which is 0 until a frame with a serverTime has
        // arrived.
        Message message = Message.outgoung(value, serverTimeDiff);
        addMessage(message);
        try {
            // The server sends locMsgId back, and indexOfLocal uses it to swap this pending
            // message for the server's copy.
            socket.sendText(new JSONObject().put("msg", value).put("locMsgId", message.getLocalId()).toString());
        } catch (JSONException e) {
            // Building the JSON is the only step in the try block that can fail here.
            showRequestErrorDialog(getString(R.string.server_error_no_code), OverContentRequestListener.TYPE_OVER_CONTENT);
        }
    }

    private void addMessage(Message message) {
        // contains relies on Message's equals, so a message already in the list is not added
        // twice.
        if (!messages.contains(message)) {
            messages.add(message);
            // The list is notified and scrolled to the new last row, so the newest message is in
            // view.
            adapter.notifyItemInserted(messages.size() - 1);
            binding.messagesList.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * Messages of the answer; an outgoing one the user sent from here is matched by its local id.
     */
    private void setMessages(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        String serverTime = JsonParser.getNullableString(object, "serverTime");
        // The server time is parsed with no offset, since it is the reference.
        Date server = ChatDateFormatter.parseDateFromServer(serverTime, 0);
        if (server != null) {
            // Example: a server clock 5000 ms ahead of the device gives 5000, and a frame without
            // a serverTime keeps the old offset.
            serverTimeDiff = server.getTime() - System.currentTimeMillis();
        }
        // A frame without a messages array updates only the clock offset.
        JSONArray array = object.optJSONArray("messages");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not objects are skipped, and the rest of the array is still read.
            if (item == null) {
                continue;
            }
            Message message = new Message(JsonParser.getNullableLong(item, "id"),
                    JsonParser.getNullableLong(item, "locMsgId"), JsonParser.getNullableString(item, "date"),
                    JsonParser.getNullableString(item, "msg"),
                    "FROM_USER".equals(JsonParser.getNullableString(item, "senderType"))
                            ? Message.SenderType.FROM_USER : Message.SenderType.FROM_OPERATOR,
                    JsonParser.getNullableString(item, "fromName"));
            // A message without a locMsgId, or one sent from another screen, gives -1 and is
            // appended.
            int index = indexOfLocal(message.getLocalId());
            if (index >= 0) {
                // Replacing in place keeps the row's position. The row now has an id, so it shows
                // its date instead of the sending text.
                messages.set(index, message);
                adapter.notifyItemChanged(index);
            } else {
                addMessage(message);
            }
        }
    }

    private int indexOfLocal(Long localId) {
        // A null localId ends the loop at once and gives -1.
        for (int i = 0; localId != null && i < messages.size(); i++) {
            if (localId.equals(messages.get(i).getLocalId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.frag_a_chat);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_chat", null);
    }

    private class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // View type 1 is outgoing and 0 is incoming; onCreateViewHolder inflates the matching
            // layout.
            return messages.get(position).isOutgoing() ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = viewType == 1 ? ChatUserItemBinding.inflate(inflater, parent, false).getRoot()
                    : ChatBotImitationItemBinding.inflate(inflater, parent, false).getRoot();
            // A plain holder is enough, because onBindViewHolder binds the row's views from
            // itemView on every bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Message message = messages.get(position);
            if (message.isOutgoing()) {
                ChatUserItemBinding row = ChatUserItemBinding.bind(holder.itemView);
                row.textChatBotImitation.setText(message.getText());
                row.textChatBotImitation.setGravity(Gravity.END);
                // The sending text stays until the server's copy, which has an id, replaces this
                // message.
                row.fakeTextForCloud.setText(message.getId() == null ? getString(R.string.frag_a_chat_sending) : message.getDate());
                row.fakeTextForCloud.setGravity(Gravity.END);
            } else {
                ChatBotImitationItemBinding row = ChatBotImitationItemBinding.bind(holder.itemView);
                row.textChatBotImitation.setText(message.getText());
                // The operator's name, when present, goes before the date.
                row.fakeTextForCloud.setText(TextUtils.isEmpty(message.getFromName())
                        ? message.getDate() : message.getFromName() + ", " + message.getDate());
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    private interface ScreenAction {
        void run(ChatFragment fragment);
    }

    /**
     * The frames of the chat's socket, on its threads: handed to the screen on the main thread.
     */
    private static class SocketListener implements WebSocket.Listener {

        /**
         * A weak reference, so the socket's threads do not keep a closed screen alive.
         */
        private final WeakReference<ChatFragment> screen;

        SocketListener(ChatFragment fragment) {
            screen = new WeakReference<>(fragment);
        }

        @Override
        public void onText(String text) {
            post(fragment -> {
                try {
                    fragment.setMessages(text);
                } catch (JSONException e) {
                    fragment.showRequestErrorDialog(fragment.getString(R.string.server_error_no_code), OverContentRequestListener.TYPE_OVER_CONTENT);
                }
            });
        }

        @Override
        public void onError(String message) {
            post(fragment -> fragment.showRequestErrorDialog(fragment.getString(R.string.unavailable_service_in_moment),
                    OverContentRequestListener.TYPE_OVER_CONTENT));
        }

        private void post(ScreenAction action) {
            // If the screen has been collected, the frame is dropped.
            ChatFragment fragment = screen.get();
            if (fragment != null) {
                fragment.handler.post(() -> {
                    // Checked again on the main thread, since the screen may be detached between
                    // posting and running.
                    if (fragment.isAdded()) {
                        action.run(fragment);
                    }
                });
            }
        }
    }
}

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

import java.util.ArrayList;
import java.util.Date;

import ru.taltavia.faktura.chat.models.Message;
import ru.taltavia.faktura.chat.utils.ChatDateFormatter;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.api.datadroid.listener.FragmentNotVisibleRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.ChatRequest;
import ru.taltavia.faktura.multibank.databinding.ChatBotImitationItemBinding;
import ru.taltavia.faktura.multibank.databinding.ChatUserItemBinding;
import ru.taltavia.faktura.multibank.databinding.FragmentChatBinding;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * The chat with the bank's operators: the messages are asked for again every few seconds while
 * the screen is shown; a message of the user is shown at once and gets its server id when sent.
 */
public class ChatFragment extends DataDroidFragment {

    private static final long POLL_INTERVAL = 5000;

    private FragmentChatBinding binding;
    private EditText text;
    private final ArrayList<Message> messages = new ArrayList<>();
    private final MessagesAdapter adapter = new MessagesAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = this::requestMessages;
    /** How far the server clock is ahead of the device clock. */
    private long serverTimeDiff;
    private boolean loading;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChatBinding.inflate(inflater, container, false);
        binding.messagesList.setAdapter(adapter);
        text = new EditText(inflater.getContext());
        text.setHint(R.string.frag_a_chat_hint);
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
        requestMessages();
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(poll);
        super.onPause();
    }

    private void requestMessages() {
        handler.removeCallbacks(poll);
        if (loading || !isAdded()) {
            return;
        }
        loading = true;
        sendRequest(ChatRequest.messages(getLastId()).addListener(new MessagesListener(this)), false);
    }

    private Long getLastId() {
        Long last = null;
        for (Message message : messages) {
            if (message.getId() != null && (last == null || message.getId() > last)) {
                last = message.getId();
            }
        }
        return last;
    }

    private void sendMessage() {
        String value = text.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            return;
        }
        text.setText(null);
        Message message = Message.outgoung(value, serverTimeDiff);
        addMessage(message);
        sendRequest(ChatRequest.send(value, message.getLocalId()).addListener(new SendListener(this, message)), false);
    }

    private void addMessage(Message message) {
        if (!messages.contains(message)) {
            messages.add(message);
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
        Date server = ChatDateFormatter.parseDateFromServer(serverTime, 0);
        if (server != null) {
            serverTimeDiff = server.getTime() - System.currentTimeMillis();
        }
        JSONArray array = object.optJSONArray("messages");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            Message message = new Message(JsonParser.getNullableLong(item, "id"),
                    JsonParser.getNullableLong(item, "locMsgId"), JsonParser.getNullableString(item, "date"),
                    JsonParser.getNullableString(item, "msg"),
                    "FROM_USER".equals(JsonParser.getNullableString(item, "senderType"))
                            ? Message.SenderType.FROM_USER : Message.SenderType.FROM_OPERATOR,
                    JsonParser.getNullableString(item, "fromName"));
            int index = indexOfLocal(message.getLocalId());
            if (index >= 0) {
                messages.set(index, message);
                adapter.notifyItemChanged(index);
            } else {
                addMessage(message);
            }
        }
    }

    private int indexOfLocal(Long localId) {
        for (int i = 0; localId != null && i < messages.size(); i++) {
            if (localId.equals(messages.get(i).getLocalId())) {
                return i;
            }
        }
        return -1;
    }

    private void schedulePoll() {
        loading = false;
        if (isResumed()) {
            handler.postDelayed(poll, POLL_INTERVAL);
        }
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
            return messages.get(position).isOutgoing() ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = viewType == 1 ? ChatUserItemBinding.inflate(inflater, parent, false).getRoot()
                    : ChatBotImitationItemBinding.inflate(inflater, parent, false).getRoot();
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
                row.fakeTextForCloud.setText(message.getId() == null ? getString(R.string.frag_a_chat_sending) : message.getDate());
                row.fakeTextForCloud.setGravity(Gravity.END);
            } else {
                ChatBotImitationItemBinding row = ChatBotImitationItemBinding.bind(holder.itemView);
                row.textChatBotImitation.setText(message.getText());
                row.fakeTextForCloud.setText(TextUtils.isEmpty(message.getFromName())
                        ? message.getDate() : message.getFromName() + ", " + message.getDate());
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    private static class MessagesListener extends FragmentNotVisibleRequestListener<ChatFragment> {

        MessagesListener(ChatFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            try {
                String json = resultData.getString(ChatRequest.MESSAGES_URL);
                if (json != null) {
                    fragment.setMessages(json);
                }
            } catch (JSONException e) {
                fragment.showRequestErrorDialog(fragment.getString(R.string.server_error_no_code), type);
            }
            fragment.schedulePoll();
        }

        @Override
        public void onRequestConnectionError(Request request, String message) {
            super.onRequestConnectionError(request, message);
            fragment.schedulePoll();
        }

        @Override
        public void onRequestCustomError(Request request, CustomRequestException exception) {
            super.onRequestCustomError(request, exception);
            fragment.schedulePoll();
        }
    }

    /**
     * The message is taken: it gets the server's id and date.
     */
    private static class SendListener extends FragmentNotVisibleRequestListener<ChatFragment> {

        private final Message message;

        SendListener(ChatFragment fragment, Message message) {
            super(fragment);
            this.message = message;
        }

        @Override
        public void setBundle(Bundle resultData) {
            try {
                String json = resultData.getString(ChatRequest.SEND_URL);
                JSONObject object = json == null ? null : new JSONObject(json);
                Long id = object == null ? null : JsonParser.getNullableLong(object, "id");
                if (id != null) {
                    message.setId(id);
                    message.setDate(JsonParser.getNullableString(object, "date"));
                }
            } catch (JSONException ignored) {
                // The message stays unconfirmed; the next list of messages brings it with its id.
            }
            int index = fragment.messages.indexOf(message);
            if (index >= 0) {
                fragment.adapter.notifyItemChanged(index);
            }
        }
    }
}

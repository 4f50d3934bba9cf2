// Bank server stand-in: the chat with the bank, a WebSocket (RFC 6455) served on 127.0.0.1 beside the
// bank server (the app's string chat_socket_url names its address). Its messages live on the clients.
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

/**
 * The chat socket: ws://127.0.0.1:18081/chat?sessionId=... A live session is let in and gets its
 * client's messages: {"serverTime", "messages":[{id, locMsgId, date, msg, senderType, fromName}]}.
 * A text frame {"msg", "locMsgId"} from the app is kept as the client's message and answered by
 * the bank's operator; both come back in one frame of the same shape.
 */
public class Chat {

    public static final int DEFAULT_PORT = 18081;
    private static final String OPERATOR = "Оператор банка";
    private static final String ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final BankServer server;
    private final ServerSocket socket;

    private Chat(BankServer server, int port) throws IOException {
        this.server = server;
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accepting = new Thread(this::accept, "chat-accept");
        accepting.setDaemon(true);
        accepting.start();
    }

    /**
     * Serves the chat of the bank server's clients on the port.
     */
    public static Chat start(BankServer server, int port) throws IOException {
        return new Chat(server, port);
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket connection = socket.accept();
                Thread talking = new Thread(() -> talk(connection), "chat-connection");
                talking.setDaemon(true);
                talking.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void talk(Socket connection) {
        try (Socket s = connection) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String requestLine = line(in);
            String key = null;
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                    key = header.substring(colon + 1).trim();
                }
            }
            Bank.Session session;
            synchronized (server) {
                session = server.bank.session(query(requestLine, "sessionId"));
            }
            if (key == null || session == null) {
                out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept(key) + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            synchronized (server) {
                send(out, frame(chat(session.client)));
            }
            while (true) {
                int first = in.readUnsignedByte();
                int second = in.readUnsignedByte();
                long length = second & 0x7F;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = first & 0x0F;
                if (opcode == 8) {
                    write(out, 0x88, payload);
                    return;
                } else if (opcode == 9) {
                    write(out, 0x8A, payload);
                } else if (opcode == 1) {
                    JsonArray answer;
                    synchronized (server) {
                        answer = take(session, new String(payload, StandardCharsets.UTF_8));
                    }
                    if (answer != null) {
                        send(out, frame(answer));
                    }
                }
            }
        } catch (IOException e) {
            // The app closed the connection.
        }
    }

    /**
     * The message the client sent, kept with the operator's answer to it; null for an empty one.
     */
    private JsonArray take(Bank.Session session, String text) {
        JsonObject sent = JsonParser.parseString(text).getAsJsonObject();
        String msg = sent.has("msg") ? sent.get("msg").getAsString().trim() : "";
        if (msg.isEmpty() || server.bank.session(session.id) == null) {
            return null;
        }
        JsonArray messages = chat(session.client);
        JsonObject mine = message(messages.size() + 1, msg, "FROM_USER", null);
        if (sent.has("locMsgId")) {
            mine.add("locMsgId", sent.get("locMsgId"));
        }
        JsonObject answer = message(messages.size() + 2, "Здравствуйте! Ваше обращение «" + msg + "» принято под номером "
                + mine.get("id").getAsLong() + ". Ответим в этом чате.", "FROM_OPERATOR", OPERATOR);
        messages.add(mine);
        messages.add(answer);
        JsonArray both = new JsonArray();
        both.add(mine);
        both.add(answer);
        return both;
    }

    /**
     * A message numbered in its client's chat.
     */
    private static JsonObject message(long id, String msg, String senderType, String fromName) {
        JsonObject message = new JsonObject();
        message.addProperty("id", id);
        message.addProperty("date", now());
        message.addProperty("msg", msg);
        message.addProperty("senderType", senderType);
        if (fromName != null) {
            message.addProperty("fromName", fromName);
        }
        return message;
    }

    private static JsonArray chat(Bank.Client client) {
        if (client.chat == null) {
            client.chat = new JsonArray();
        }
        return client.chat;
    }

    private static String frame(JsonArray messages) {
        JsonObject frame = new JsonObject();
        frame.addProperty("serverTime", now());
        frame.add("messages", messages);
        return frame.toString();
    }

    private static String now() {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US).format(new Date());
    }

    private static void send(OutputStream out, String text) throws IOException {
        write(out, 0x81, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void write(OutputStream out, int head, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(head);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length);
        } else {
            frame.write(127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                frame.write((int) ((long) payload.length >> shift));
            }
        }
        frame.write(payload);
        synchronized (out) {
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    private static String accept(String key) {
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest((key + ACCEPT_GUID).getBytes(StandardCharsets.US_ASCII));
            return Base64.getEncoder().encodeToString(sha);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String query(String requestLine, String name) {
        String[] parts = requestLine.split(" ");
        int q = parts.length > 1 ? parts[1].indexOf('?') : -1;
        if (q < 0) {
            return null;
        }
        for (String pair : parts[1].substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }
}

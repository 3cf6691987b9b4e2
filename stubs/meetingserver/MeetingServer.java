package meetingserver;

import com.galvanix.webrtc.api.response.ApiResponse;
import com.galvanix.webrtc.api.response.RoomResponse;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the meeting server that LivekitService talks to, which is not to be had here. It
 * serves on 127.0.0.1 at a free port, keeps rooms in memory and answers every LivekitService path
 * as ApiResponse JSON. The caller is the user that the server was made for; an unknown roomTag or
 * a uid not in the room answers code 404.
 */
public class MeetingServer implements HttpHandler {
    private static final String PATH = "/livekit/meeting/";

    private final Gson gson = new Gson();
    private final Map<String, RoomResponse> rooms = new HashMap<>();
    private final Map<String, List<String>> messages = new HashMap<>();
    private final HttpServer server;
    private final long uid;
    private final String name;
    private int roomCount;

    /**
     * Every field that a LivekitService body or form carries.
     */
    private static class Form {
        String roomTag;
        String title;
        String description;
        String content;
        String name;
        Long uid;
        TreeMap<Long, String> member = new TreeMap<>();
    }

    public MeetingServer(long uid, String name) throws IOException {
        this.uid = uid;
        this.name = name;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized List<String> getMessages(String roomTag) {
        return new ArrayList<>(messages.getOrDefault(roomTag, new ArrayList<>()));
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean jsonBody = body.startsWith("{");
        Form form = jsonBody ? gson.fromJson(body, Form.class) : new Form();
        Map<String, String> fields = decode(exchange.getRequestURI().getRawQuery());
        if (!jsonBody) {
            fields.putAll(decode(body));
        }
        form.roomTag = fields.getOrDefault("roomTag", form.roomTag);
        form.name = fields.get("name");
        String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath().substring(PATH.length());
        byte[] json = gson.toJson(answer(call, form)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    private synchronized ApiResponse<?> answer(String call, Form form) {
        if (call.equals("POST create")) {
            RoomResponse room = new RoomResponse();
            room.tag = "room-" + (++roomCount);
            room.uid = uid;
            room.name = name;
            room.title = form.title;
            room.description = form.description;
            room.member.putAll(form.member);
            room.member.put(uid, name);
            rooms.put(room.tag, room);
            return ApiResponse.make(room.tag);
        }
        RoomResponse room = rooms.get(form.roomTag);
        if (room == null) {
            return failure("no room " + form.roomTag);
        }
        switch (call) {
            case "GET token":
                String grant = room.tag + ":" + form.name;
                return ApiResponse.make(Base64.getUrlEncoder().encodeToString(grant.getBytes(StandardCharsets.UTF_8)));
            case "GET room":
                return ApiResponse.make(room);
            case "POST reject":
                return ApiResponse.make(null);
            case "POST invite":
            case "POST ring":
                room.member.putAll(form.member);
                return ApiResponse.make(null);
            case "POST room/mute":
            case "DELETE room/mute":
                room.muted = call.startsWith("POST");
                return ApiResponse.make(null);
            case "POST message":
                messages.computeIfAbsent(room.tag, tag -> new ArrayList<>()).add(form.content);
                return ApiResponse.make(null);
            case "POST finish":
                rooms.remove(room.tag);
                return ApiResponse.make(null);
            case "POST member/camera-off":
            case "POST member/camera-on":
            case "POST member/audio-off":
            case "POST member/audio-on":
            case "POST kick-out":
                if (form.uid == null || !room.member.containsKey(form.uid)) {
                    return failure("no member " + form.uid + " in " + room.tag);
                }
                if (call.equals("POST kick-out")) {
                    room.member.remove(form.uid);
                }
                return ApiResponse.make(null);
            default:
                return failure("no path " + call);
        }
    }

    private static ApiResponse<Void> failure(String message) {
        ApiResponse<Void> response = ApiResponse.make(HttpURLConnection.HTTP_NOT_FOUND, null);
        response.message = message;
        return response;
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int i = pair.indexOf('=');
                fields.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}

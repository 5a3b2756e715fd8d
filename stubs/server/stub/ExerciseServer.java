package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the school's exercise server, which can't be had here. It holds the exercises of
 * a data file (stubs/server/exercises.json by default) and answers the app's three GET requests
 * under /mockjsdata/exercise/: question_info_v3_1, info and my_answers, each with exercise_id.
 * my_answers is worked out from the exercise's questions and the student's submission. An
 * exercise it does not hold gets status 404.
 * Run: java stub.ExerciseServer [port [data file]]
 */
public class ExerciseServer {
    private final JsonObject exercises;
    private final HttpServer server;

    public ExerciseServer(int port, String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            exercises = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/mockjsdata/exercise/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ExerciseServer server = new ExerciseServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/server/exercises.json");
        System.out.println("exercise server on " + server.getUrl());
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath();
        String action = path.substring(path.lastIndexOf('/') + 1);
        JsonElement entry = params.containsKey("exercise_id") ? exercises.get(params.get("exercise_id")) : null;
        JsonObject data = null;
        if (entry != null) {
            JsonObject exercise = entry.getAsJsonObject();
            if (action.equals("question_info_v3_1")) {
                data = questionInfo(exercise);
            } else if (action.equals("info")) {
                data = info(exercise);
            } else if (action.equals("my_answers")) {
                data = myAnswers(exercise);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", data == null ? 0 : 1);
        if (data == null) {
            reply.addProperty("msg", "no such exercise or request");
        } else {
            reply.add("data", data);
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(data == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The groups with their items, each group with its count of items (children counted). */
    private JsonObject questionInfo(JsonObject exercise) {
        JsonArray groups = new JsonArray();
        for (JsonElement element : exercise.getAsJsonArray("question")) {
            JsonObject group = element.getAsJsonObject().deepCopy();
            group.addProperty("count", countItems(group.getAsJsonArray("list")));
            groups.add(group);
        }
        JsonObject data = new JsonObject();
        data.add("question", groups);
        return data;
    }

    private int countItems(JsonArray items) {
        int count = 0;
        for (JsonElement item : items) {
            JsonArray child = item.getAsJsonObject().getAsJsonArray("child");
            count += child != null && child.size() > 0 ? countItems(child) : 1;
        }
        return count;
    }

    private JsonObject info(JsonObject exercise) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"status", "status_student", "exist_late", "need_correct", "answer"}) {
            data.add(key, exercise.get(key));
        }
        return data;
    }

    /** The questions joined with the submission: per item the standard answer, the student's answer and correction, and their marks. */
    private JsonObject myAnswers(JsonObject exercise) {
        JsonObject submission = exercise.getAsJsonObject("submission");
        JsonArray groups = new JsonArray();
        for (JsonElement element : exercise.getAsJsonArray("question")) {
            JsonObject group = element.getAsJsonObject();
            int type = group.get("type_id").getAsInt();
            JsonArray details = new JsonArray();
            int[] error = new int[1];
            for (JsonElement item : group.getAsJsonArray("list")) {
                details.add(detail(item.getAsJsonObject(), type, submission, error));
            }
            JsonObject result = new JsonObject();
            result.add("number", group.get("number"));
            result.addProperty("type_id", type);
            result.add("type_name", group.get("type_name"));
            result.addProperty("count", countItems(group.getAsJsonArray("list")));
            result.addProperty("error", error[0]);
            result.add("details", details);
            groups.add(result);
        }
        JsonObject subject = new JsonObject();
        subject.add("answer", images(submission.getAsJsonArray("answer_images")));
        subject.add("correct", images(submission.getAsJsonArray("correct_images")));
        JsonObject data = new JsonObject();
        data.add("status", exercise.get("status_student"));
        data.add("need_correct", exercise.get("need_correct"));
        data.add("question", groups);
        data.add("subject", subject);
        return data;
    }

    private JsonObject detail(JsonObject item, int type, JsonObject submission, int[] error) {
        String id = item.get("question_item_id").getAsString();
        StringBuilder standard = new StringBuilder();
        JsonArray choices = item.has("answer") ? item.getAsJsonArray("answer") : new JsonArray();
        for (JsonElement choice : choices) {
            if (choice.getAsJsonObject().get("is_answer").getAsInt() == 1) {
                standard.append(choice.getAsJsonObject().get("text").getAsString());
            }
        }
        String myAnswer = lookUp(submission, "answers", id);
        String myCorrect = lookUp(submission, "corrections", id);
        boolean objective = type == 1 || type == 2;
        String isRight = objective ? grade(standard.toString(), myAnswer) : lookUp(submission, "marks", id);
        String correctIsRight = objective ? (myCorrect.isEmpty() ? "" : grade(standard.toString(), myCorrect))
                : lookUp(submission, "correct_marks", id);
        JsonObject detail = new JsonObject();
        detail.add("number", item.get("number"));
        detail.addProperty("option", String.valueOf(choices.size()));
        detail.addProperty("answer", standard.toString());
        detail.addProperty("my_answer", myAnswer);
        detail.addProperty("is_right", isRight);
        detail.addProperty("my_correct", myCorrect);
        detail.addProperty("my_correct_isright", correctIsRight);
        detail.add("weike", item.get("weike"));
        detail.add("uuid", item.get("uuid"));
        detail.addProperty("question_item_id", id);
        JsonArray children = item.getAsJsonArray("child");
        if (children != null && children.size() > 0) {
            JsonArray child = new JsonArray();
            for (JsonElement element : children) {
                child.add(detail(element.getAsJsonObject(), type, submission, error));
            }
            detail.add("child", child);
        } else if (isRight.equals("1") || isRight.equals("2")) {
            error[0]++;
        }
        return detail;
    }

    /** "3" all the right letters, "2" some but not all of a multiple answer and no wrong one, "1" otherwise. */
    private static String grade(String standard, String answer) {
        Set<Character> right = letters(standard);
        Set<Character> given = letters(answer);
        if (!given.isEmpty() && given.equals(right)) {
            return "3";
        }
        return right.size() > 1 && !given.isEmpty() && right.containsAll(given) ? "2" : "1";
    }

    private static Set<Character> letters(String text) {
        Set<Character> letters = new TreeSet<>();
        for (char c : text.toCharArray()) {
            letters.add(c);
        }
        return letters;
    }

    private static String lookUp(JsonObject submission, String table, String id) {
        JsonObject values = submission.getAsJsonObject(table);
        return values != null && values.has(id) ? values.get(id).getAsString() : "";
    }

    private static JsonArray images(JsonArray images) {
        JsonArray result = new JsonArray();
        for (JsonElement element : images == null ? new JsonArray() : images) {
            JsonObject image = element.getAsJsonObject().deepCopy();
            if (!image.has("postil")) {
                image.addProperty("postil", "");
            }
            result.add(image);
        }
        return result;
    }
}

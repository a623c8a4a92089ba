/*
 * Replacement for the exam app's server, which can't be had here. It answers the form POSTs to
 * /api/mobile.cshtml for every action the app sends, from the seed data in seed.json beside this
 * folder, and serves the files of images/ for any other path. Attempts, purchases, feedback and
 * passwords live in memory from the seed on; "{server}" in a reply becomes this server's address.
 */
package examserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamServer {
    private static final String LETTERS = "ABCD";

    private final File dir;
    private final HttpServer http;
    private final JSONObject data;
    private final JSONArray attempts = new JSONArray();
    private final JSONArray feedback = new JSONArray();
    private int transactions;

    public ExamServer(File dir, int port) throws IOException, JSONException {
        this.dir = dir;
        data = new JSONObject(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String url() {
        return base() + "/api/mobile.cshtml";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int code = 200;
        try {
            if (exchange.getRequestURI().getPath().endsWith("/api/mobile.cshtml")) {
                Map<String, String> form = new HashMap<>();
                for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) {
                        form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                    }
                }
                body = answer(form).toString().replace("{server}", base()).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } else {
                String path = exchange.getRequestURI().getPath();
                File file = new File(dir, "images/" + path.substring(path.lastIndexOf('/') + 1));
                if (file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                } else {
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                    code = 404;
                }
            }
        } catch (JSONException e) {
            body = e.toString().getBytes(StandardCharsets.UTF_8);
            code = 500;
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Object answer(Map<String, String> form) throws JSONException {
        String action = form.getOrDefault("action", "");
        if (action.equals("getcategory")) {
            return data.getJSONArray("categories");
        } else if (action.equals("gettrade")) {
            return trades(form.get("id"));
        } else if (action.equals("login")) {
            JSONObject user = find("users", "mobile", form.get("mobile"));
            if (user == null || !user.getString("password").equals(form.get("password"))) {
                return fail("Invalid mobile number or password");
            }
            return ok("Login successful").put("id", user.getString("id")).put("name", user.getString("name"))
                    .put("mobile", user.getString("mobile")).put("email", user.getString("email"));
        } else if (action.equals("getquestion")) {
            JSONObject paper = find("papers", "id", form.get("paperid"));
            return paper == null ? fail("Unknown paper") : questions(paper);
        }
        JSONObject user = find("users", "id", form.getOrDefault("userid", form.get("uid")));
        if (user == null) {
            return fail("Unknown user");
        }
        String uid = user.getString("id");
        switch (action) {
            case "test":
                return papers(form.get("cid"), uid);
            case "submitans":
            case "PayNow":
                JSONObject paper = find("papers", "id", form.getOrDefault("paperid", form.get("pid")));
                if (paper == null) {
                    return fail("Unknown paper");
                } else if (action.equals("submitans")) {
                    return submit(paper, uid, form.getOrDefault("answer", ""));
                }
                return new JSONObject().put("status", "true").put("Price", paper.getString("price"))
                        .put("TransactionId", "TXN" + (1000 + ++transactions));
            case "userdetails":
                return new JSONArray().put(new JSONObject().put("name", user.getString("name"))
                        .put("mobile", user.getString("mobile")).put("email", user.getString("email"))
                        .put("dateofregistration", user.getString("dateofregistration"))
                        .put("totaltestgiven", "" + mine(attempts, uid).length()));
            case "ChangePassword":
                user.put("password", form.get("newpass"));
                return ok("Password changed successfully");
            case "UserAttemptedExamList":
                return new JSONObject().put("status", "true").put("data", mine(attempts, uid));
            case "PurchasedExamList":
                JSONArray bought = mine(data.getJSONArray("purchases"), uid), rows = new JSONArray();
                for (int i = 0; i < bought.length(); i++) {
                    JSONObject purchase = bought.getJSONObject(i);
                    JSONObject paid = find("papers", "id", purchase.getString("paperid"));
                    rows.put(withNames(paid).put("paperid", paid.getString("id")).put("price", paid.getString("price"))
                            .put("dateofpayment", purchase.getString("dateofpayment")).put("paystatus", "Success")
                            .put("ISExamAttempt", attemptOf(uid, paid.getString("id")) == null ? "0" : "1")
                            .put("ttltime", paid.getString("minute_count")));
                }
                return rows;
            case "Feedback":
                feedback.put(new JSONObject().put("userid", uid).put("date", today())
                        .put("FeedbackText", form.getOrDefault("text", "")));
                return ok("Thank you for your feedback");
            case "FeedbackList":
                return new JSONObject().put("status", "true").put("data", mine(feedback, uid));
            default:
                return fail("Unknown action " + action);
        }
    }

    private JSONArray trades(String categoryId) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray trades = data.getJSONArray("trades");
        for (int i = 0; i < trades.length(); i++) {
            JSONObject trade = trades.getJSONObject(i);
            if (trade.getString("cid").equals(categoryId)) {
                int free = 0, paid = 0;
                JSONArray papers = data.getJSONArray("papers");
                for (int p = 0; p < papers.length(); p++) {
                    if (papers.getJSONObject(p).getString("tid").equals(trade.getString("id"))) {
                        if (papers.getJSONObject(p).getString("type").equals("free")) free++;
                        else paid++;
                    }
                }
                out.put(new JSONObject().put("id", trade.getString("id")).put("name", trade.getString("name"))
                        .put("hindi", trade.getString("hindi")).put("freecount", "" + free).put("paidcount", "" + paid));
            }
        }
        return out;
    }

    private JSONArray papers(String tradeId, String uid) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray papers = data.getJSONArray("papers");
        JSONArray purchases = mine(data.getJSONArray("purchases"), uid);
        for (int i = 0; i < papers.length(); i++) {
            JSONObject paper = papers.getJSONObject(i);
            if (paper.getString("tid").equals(tradeId)) {
                boolean bought = false;
                for (int p = 0; p < purchases.length(); p++) {
                    bought |= purchases.getJSONObject(p).getString("paperid").equals(paper.getString("id"));
                }
                out.put(new JSONObject().put("id", paper.getString("id")).put("name", paper.getString("name"))
                        .put("minute_count", paper.getString("minute_count")).put("type", paper.getString("type"))
                        .put("question_count", "" + grade(paper, "")[0])
                        .put("isallow", attemptOf(uid, paper.getString("id")) == null ? "1" : "0")
                        .put("IsPurchased", bought ? "1" : "0"));
            }
        }
        return out;
    }

    /** Every question with all the fields the app reads; fields the seed leaves out are "". */
    private JSONArray questions(JSONObject paper) throws JSONException {
        String[] fields = {"id", "question_type", "english_question", "hindi_question", "question_hint", "correct_ans",
                "hindi_option1", "hindi_option2", "hindi_option3", "hindi_option4",
                "english_option1", "english_option2", "english_option3", "english_option4"};
        JSONArray out = new JSONArray();
        JSONArray questions = paper.getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            JSONObject row = new JSONObject();
            for (String field : fields) {
                row.put(field, q.optString(field, ""));
            }
            for (int k = 1; k <= 5; k++) {
                for (String field : new String[]{"english_question", "hindi_question", "answer"}) {
                    row.put(field + k, q.optString(field + k, ""));
                }
                for (int o = 1; o <= 4; o++) {
                    row.put("hindi_option" + o + k, q.optString("hindi_option" + o + k, ""));
                    row.put("english_option" + o + k, q.optString("english_option" + o + k, ""));
                }
            }
            out.put(row);
        }
        return out;
    }

    /**
     * Grades an answer string "[id-type-sel]-[id-type-sel]..." against the paper. Returns
     * {questions, attempted, correct}: a paragraph question counts each filled slot as a question.
     */
    static int[] grade(JSONObject paper, String answer) throws JSONException {
        Map<String, String> selected = new HashMap<>();
        Matcher m = Pattern.compile("\\[([^\\]]*)\\]").matcher(answer);
        while (m.find()) {
            String[] part = m.group(1).split("-", 3);
            selected.put(part[0], part.length > 2 ? part[2] : "~");
        }
        int[] totals = new int[3];
        JSONArray questions = paper.getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            String sel = selected.getOrDefault(q.getString("id"), "~");
            String type = q.getString("question_type");
            if (type.equals("4")) {
                String[] slots = sel.split("-");
                for (int k = 1; k <= 5; k++) {
                    String text = q.optString("english_question" + k, "").trim();
                    if (!text.isEmpty() && !text.equals("0")) {
                        String slot = k <= slots.length ? slots[k - 1] : "~";
                        count(totals, slot.matches("[1-4]"), letters(slot).equals(letters(q.getString("answer" + k))));
                    }
                }
            } else if (type.equals("1")) {
                count(totals, sel.equals("True") || sel.equals("False"), sel.equalsIgnoreCase(q.getString("correct_ans").trim()));
            } else {
                count(totals, sel.matches("[1-4](-[1-4])*"), letters(sel).equals(letters(q.getString("correct_ans"))));
            }
        }
        return totals;
    }

    private static void count(int[] totals, boolean attempted, boolean correct) {
        totals[0]++;
        if (attempted) {
            totals[1]++;
            if (correct) totals[2]++;
        }
    }

    /** The set of option letters named by "1-3" or by "A,C"; digits 1-4 stand for A-D. */
    private static TreeSet<Character> letters(String s) {
        TreeSet<Character> set = new TreeSet<>();
        for (char c : s.toUpperCase().toCharArray()) {
            if (c >= '1' && c <= '4') set.add(LETTERS.charAt(c - '1'));
            else if (LETTERS.indexOf(c) >= 0) set.add(c);
        }
        return set;
    }

    private JSONObject submit(JSONObject paper, String uid, String answer) throws JSONException {
        int[] totals = grade(paper, answer);
        int pass = Integer.parseInt(paper.getString("passmarks"));
        JSONObject attempt = withNames(paper).put("userid", uid).put("paperid", paper.getString("id"))
                .put("totalquestion", "" + totals[0]).put("attquestion", "" + totals[1])
                .put("totalcorrect", "" + totals[2]).put("marksobtain", "" + totals[2])
                .put("totalmarks", "" + totals[0]).put("passmarks", "" + pass)
                .put("PASSSTATUS", totals[2] >= pass ? "PASS" : "FAIL").put("examdate", today());
        JSONObject earlier = attemptOf(uid, paper.getString("id"));
        for (int i = 0; i < attempts.length(); i++) {
            if (attempts.getJSONObject(i) == earlier) attempts.remove(i);
        }
        attempts.put(attempt);
        JSONObject reply = new JSONObject().put("status", "true").put("result", totals[2] >= pass ? "Pass" : "Fail");
        for (String key : Arrays.asList("totalquestion", "attquestion", "totalcorrect", "totalmarks", "marksobtain", "passmarks")) {
            reply.put(key, attempt.getString(key));
        }
        return reply;
    }

    /** The category and trade names of a paper, as the profile lists show them. */
    private JSONObject withNames(JSONObject paper) throws JSONException {
        JSONObject trade = find("trades", "id", paper.getString("tid"));
        JSONObject category = find("categories", "id", trade.getString("cid"));
        return new JSONObject().put("CT1NameinEnglish", category.getString("name"))
                .put("CT1NameinHindi", category.getString("hindi")).put("CT2NameinEnglish", trade.getString("name"))
                .put("CT2NameinHindi", trade.getString("hindi")).put("PaperName", paper.getString("name"));
    }

    private JSONObject attemptOf(String uid, String paperId) throws JSONException {
        JSONArray mine = mine(attempts, uid);
        for (int i = 0; i < mine.length(); i++) {
            if (mine.getJSONObject(i).getString("paperid").equals(paperId)) return mine.getJSONObject(i);
        }
        return null;
    }

    private JSONObject find(String table, String key, String value) throws JSONException {
        JSONArray rows = data.getJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) return rows.getJSONObject(i);
        }
        return null;
    }

    private static JSONArray mine(JSONArray rows, String uid) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("userid").equals(uid)) out.put(rows.getJSONObject(i));
        }
        return out;
    }

    private static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    private static JSONObject ok(String msg) throws JSONException {
        return new JSONObject().put("status", "true").put("msg", msg);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("status", "false").put("msg", msg);
    }
}

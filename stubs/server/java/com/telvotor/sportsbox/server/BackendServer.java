/*
 * Stand-in for the app's backend, not the real service: a small in-memory HTTP server on
 * 127.0.0.1 (the JDK's com.sun.net.httpserver and Gson). Paths sit under /exercise; every answer
 * is the envelope {"code":"0","msg":"...","data":...}, a refusal has another code and says why in
 * msg. The user is found by the "token" header. Every answer is computed from what was sent and
 * what is stored.
 */
package com.telvotor.sportsbox.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class BackendServer {

    private static final String PREFIX = "/exercise/";

    private final HttpServer mServer;
    private final Gson mGson = new Gson();
    private final Random mRandom = new Random();
    private final Map<String, User> mUsers = new ConcurrentHashMap<>();
    private final Map<String, User> mTokens = new ConcurrentHashMap<>();
    private final Map<String, String> mCodes = new ConcurrentHashMap<>();
    private final Coach mCoach = new Coach();

    static class User {
        final String password;
        JsonObject profile = new JsonObject();

        User(String password) {
            this.password = password;
        }
    }

    /**
     * An answer with a code other than "0"; its message goes to msg.
     */
    static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private BackendServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext(PREFIX, this::handle);
        mServer.start();
    }

    /**
     * Starts on a free port of 127.0.0.1.
     */
    public static BackendServer start() throws IOException {
        return new BackendServer();
    }

    /**
     * The value for the sportsbox.server setting, e.g. http://127.0.0.1:40123.
     */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * Registers a user directly, as signUp does, and gives a fresh token of theirs.
     */
    public String addUser(String mobile, String password) {
        User user = new User(password);
        mUsers.put(mobile, user);
        return newToken(user);
    }

    /**
     * The code issued last to this number, as the server printed it.
     */
    public String issuedCode(String mobile) {
        return mCodes.get(mobile);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (path.startsWith("static/")) {
            serveStatic(exchange, path);
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            String text = read(exchange.getRequestBody());
            JsonObject body = text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
            String token = exchange.getRequestHeaders().getFirst("token");
            Object data = answer(path, body, token);
            envelope.addProperty("code", "0");
            envelope.addProperty("msg", "成功");
            envelope.add("data", data instanceof JsonElement ? (JsonElement) data : mGson.toJsonTree(data));
        } catch (Refusal refusal) {
            envelope.addProperty("code", "1");
            envelope.addProperty("msg", refusal.getMessage());
        } catch (RuntimeException e) {
            envelope.addProperty("code", "2");
            envelope.addProperty("msg", "参数错误");
        }
        send(exchange, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The pages and pictures that the coach's replies point to: a .png is a plain picture, anything
     * else a short page.
     */
    private void serveStatic(HttpExchange exchange, String path) throws IOException {
        if (path.endsWith(".png")) {
            BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(0x2DB87D));
            graphics.fillRect(0, 0, 160, 90);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, "image/png", png.toByteArray());
        } else {
            String page = "<html><body><h1>运动健康助手</h1><p>聊天教练、健康资料、健康指数报告与减脂运动计划。</p></body></html>";
            send(exchange, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, JsonObject body, String token) {
        switch (path) {
            case "users/verificationCode":
                return verificationCode(body.get("mobile").getAsString());
            case "users/signUp":
                return signUp(body);
            case "users/login":
                return login(body.get("userName").getAsString(), body.get("password").getAsString());
            case "test/smartHealthTest":
                return smartHealthTest(body);
            case "dialogue/talk":
                return mCoach.talk(body.has("sessionId") ? body.get("sessionId").getAsString() : null,
                        body.get("say").getAsString(), url() + PREFIX + "static/");
        }
        User user = token == null ? null : mTokens.get(token);
        if (user == null) {
            throw new Refusal("请先登录");
        }
        switch (path) {
            case "users/logout":
                mTokens.remove(token);
                return null;
            case "users/currentHealthInfo":
                return user.profile;
            case "users/editCurrentHealthInfo":
                return editHealthInfo(user, body);
            default:
                throw new Refusal("没有这个接口：" + path);
        }
    }

    private Object verificationCode(String mobile) {
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mCodes.put(mobile, code);
        System.out.println("[backend stand-in] verification code for " + mobile + ": " + code);
        return null;
    }

    private String signUp(JsonObject body) {
        String mobile = body.get("userName").getAsString();
        if (!body.get("verificationCode").getAsString().equals(mCodes.get(mobile))) {
            throw new Refusal("验证码错误");
        }
        if (mUsers.containsKey(mobile)) {
            throw new Refusal("该手机号已注册");
        }
        mCodes.remove(mobile);
        return addUser(mobile, body.get("password").getAsString());
    }

    private String login(String mobile, String password) {
        User user = mUsers.get(mobile);
        if (user == null) {
            throw new Refusal("该手机号未注册");
        }
        if (!user.password.equals(password)) {
            throw new Refusal("密码错误");
        }
        return newToken(user);
    }

    /**
     * Stores the profile as sent; the birthday comes as yyyy-MM-dd and is kept as epoch ms.
     */
    private Object editHealthInfo(User user, JsonObject body) {
        JsonObject profile = body.deepCopy();
        if (body.has("birthday")) {
            try {
                profile.addProperty("birthday", new SimpleDateFormat("yyyy-MM-dd").parse(body.get("birthday").getAsString()).getTime());
            } catch (ParseException e) {
                throw new Refusal("生日格式错误");
            }
        }
        user.profile = profile;
        return null;
    }

    private static final String[] CAREER_TYPES = {"轻体力", "中体力", "重体力"};
    /**
     * Physical activity level by career type, light to heavy.
     */
    private static final double[] ACTIVITY_FACTORS = {1.5, 1.75, 2.0};

    /**
     * The health-index report of the params sent (values as numbers or as the chat's labels):
     * BMI with its evaluation, body fat (the given bfr, else estimated from BMI, age and sex) with
     * its sex's normal range and evaluation, BMR by Mifflin-St Jeor, EER from BMR and career type,
     * and three heart-rate bands as percentages of the maximum heart rate (220 - age).
     */
    private Object smartHealthTest(JsonObject params) {
        String sex = params.get("sex").getAsString();
        boolean male = sex.equals("男") || sex.equals("1");
        int age = params.get("age").getAsInt();
        double height = params.get("height").getAsDouble();
        double weight = params.get("weight").getAsDouble();
        double bmi = weight / Math.pow(height / 100, 2);
        double bodyFat = params.has("bfr") ? params.get("bfr").getAsDouble() : 1.2 * bmi + 0.23 * age - 10.8 * (male ? 1 : 0) - 5.4;
        int bfLower = male ? 10 : 20;
        int bfUpper = male ? 20 : 30;
        double bmr = 10 * weight + 6.25 * height - 5 * age + (male ? 5 : -161);

        Map<String, Object> report = new LinkedHashMap<>();
        report.put("bmi", Math.round(bmi * 10) / 10.0);
        report.put("bmiEvaluation", bmi < 18.5 ? "偏瘦" : bmi < 24 ? "正常" : bmi < 28 ? "超重" : "肥胖");
        report.put("bodyFat", Math.round(bodyFat * 10) / 10.0);
        report.put("bfEvaluation", bodyFat < bfLower ? "偏低" : bodyFat <= bfUpper ? "正常" : bodyFat <= bfUpper + 5 ? "偏高" : "肥胖");
        report.put("bfLowerLimit", bfLower);
        report.put("bfUpperLimit", bfUpper);
        report.put("bmr", Math.round(bmr));
        report.put("eer", Math.round(bmr * ACTIVITY_FACTORS[careerIndex(params.get("careerType").getAsString())]));
        report.put("smallHrmaxLowerLimit", 50);
        report.put("smallHrmaxUpperLimit", 60);
        report.put("middleHrmaxLowerLimit", 60);
        report.put("middleHrmaxUpperLimit", 70);
        report.put("bigHrmaxLowerLimit", 70);
        report.put("bigHrmaxUpperLimit", 85);
        return report;
    }

    /**
     * 0..2 for a career label or its code 1..3.
     */
    private static int careerIndex(String careerType) {
        int index = Arrays.asList(CAREER_TYPES).indexOf(careerType);
        return index >= 0 ? index : Integer.parseInt(careerType) - 1;
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString();
        mTokens.put(token, user);
        return token;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

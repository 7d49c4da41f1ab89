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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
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
        /**
         * The weight-loss target given last, by its id, and the plans, newest first.
         */
        String targetId;
        double targetSubWeight;
        final List<Plan> plans = new ArrayList<>();

        User(String password) {
            this.password = password;
        }
    }

    /**
     * A weight-loss plan: its sport types, start and length in weeks, and the weight and daily
     * intake its weeks are computed from. status is 0 waiting, 1 running, -1 abandoned.
     */
    static class Plan {
        final String id = UUID.randomUUID().toString();
        final long start = System.currentTimeMillis();
        final String name;
        final List<Integer> types;
        final int weeks;
        final double weight;
        final long foodKcal;
        int status;

        Plan(String name, List<Integer> types, int weeks, double weight, long foodKcal) {
            this.name = name;
            this.types = types;
            this.weeks = weeks;
            this.weight = weight;
            this.foodKcal = foodKcal;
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
            envelope.add("data", mGson.toJsonTree(data));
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
            case "test/currentTrainingPlanTargetForLoseWeight":
                return target(user);
            case "test/addUserLoseWeightPlan":
                return addPlan(user, body);
            case "test/pageQueryTrainingPlan":
                return pagePlans(user, body.get("pageNum").getAsInt(), body.get("pageSize").getAsInt());
            case "test/searchTrainingWeekPlan":
                return weekPlan(plan(user, body), body.get("week").getAsInt());
            case "test/confirmTrainingPlan":
                return movePlan(plan(user, body), 0, 1, "该计划不能开始");
            case "test/cancelTrainingPlan":
                return movePlan(plan(user, body), 1, -1, "该计划不能取消");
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
     * The sums that the report and the weight-loss target rest on, from params or a profile whose
     * values are numbers or the chat's labels: BMI, body fat (the given bfr, else estimated from
     * BMI, age and sex), BMR by Mifflin-St Jeor and EER from BMR and career type.
     */
    private static class Body {
        final boolean male;
        final int age;
        final double height, weight, bmi, bodyFat, bmr, eer;

        Body(JsonObject params) {
            String sex = params.get("sex").getAsString();
            male = sex.equals("男") || sex.equals("1");
            age = params.get("age").getAsInt();
            height = params.get("height").getAsDouble();
            weight = params.get("weight").getAsDouble();
            bmi = weight / Math.pow(height / 100, 2);
            double bfr = params.has("bfr") ? params.get("bfr").getAsDouble() : 0;
            bodyFat = bfr > 0 ? bfr : 1.2 * bmi + 0.23 * age - 10.8 * (male ? 1 : 0) - 5.4;
            bmr = 10 * weight + 6.25 * height - 5 * age + (male ? 5 : -161);
            eer = bmr * ACTIVITY_FACTORS[careerIndex(params.get("careerType").getAsString())];
        }
    }

    private static double round1(double value) {
        return Math.round(value * 10) / 10.0;
    }

    /**
     * The health-index report of the params sent, with the sex's normal body-fat range and three
     * heart-rate bands as percentages of the maximum heart rate (220 - age).
     */
    private Object smartHealthTest(JsonObject params) {
        Body body = new Body(params);
        int bfLower = body.male ? 10 : 20;
        int bfUpper = body.male ? 20 : 30;
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("bmi", round1(body.bmi));
        report.put("bmiEvaluation", body.bmi < 18.5 ? "偏瘦" : body.bmi < 24 ? "正常" : body.bmi < 28 ? "超重" : "肥胖");
        report.put("bodyFat", round1(body.bodyFat));
        report.put("bfEvaluation", body.bodyFat < bfLower ? "偏低" : body.bodyFat <= bfUpper ? "正常" : body.bodyFat <= bfUpper + 5 ? "偏高" : "肥胖");
        report.put("bfLowerLimit", bfLower);
        report.put("bfUpperLimit", bfUpper);
        report.put("bmr", Math.round(body.bmr));
        report.put("eer", Math.round(body.eer));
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

    private static final String[] SPORT_NAMES = {"休息", "跑步", "步行", "自行车", "游泳", "跳绳"};
    private static final double[] SPORT_METS = {1, 8, 3.5, 6, 7, 10};
    private static final String[] WEEKDAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    /**
     * The weight-loss target of the stored profile: the body fat the sex aims at (15% men, 25%
     * women) at the same lean mass, and the weight and fat to lose to reach it.
     */
    private Object target(User user) {
        if (!user.profile.has("weight")) {
            throw new Refusal("请先完善健康资料");
        }
        Body body = new Body(user.profile);
        double targetBfr = body.male ? 15 : 25;
        double fat = body.weight * body.bodyFat / 100;
        double targetWeight = body.bodyFat > targetBfr ? (body.weight - fat) / (1 - targetBfr / 100) : body.weight;
        double targetFat = body.bodyFat > targetBfr ? targetWeight * targetBfr / 100 : fat;
        user.targetId = UUID.randomUUID().toString();
        user.targetSubWeight = body.weight - targetWeight;

        Map<String, Object> target = new LinkedHashMap<>();
        target.put("targetId", user.targetId);
        target.put("bmi", round1(body.bmi));
        target.put("bfr", round1(body.bodyFat));
        target.put("bfrValue", round1(fat));
        target.put("weight", Math.round(body.weight));
        target.put("targetBfr", targetBfr);
        target.put("targetBfrValue", round1(targetFat));
        target.put("targetWeight", round1(targetWeight));
        target.put("targetSubWeight", round1(user.targetSubWeight));
        target.put("targetSubBfrValue", round1(fat - targetFat));
        return target;
    }

    /**
     * A plan of the chosen sport types for the target given last: half a kilogram a week of the
     * weight to lose, at least one week; the daily intake is 500 kcal under the EER.
     */
    private Object addPlan(User user, JsonObject body) {
        if (user.targetId == null || !body.has("targetId") || !user.targetId.equals(body.get("targetId").getAsString())) {
            throw new Refusal("请先获取减脂目标");
        }
        List<Integer> types = new ArrayList<>();
        StringBuilder name = new StringBuilder("减脂计划：");
        for (JsonElement type : body.getAsJsonArray("perferences")) {
            types.add(type.getAsInt());
            name.append(types.size() > 1 ? "、" : "").append(SPORT_NAMES[type.getAsInt()]);
        }
        if (types.isEmpty()) {
            throw new Refusal("请至少选择一种运动");
        }
        Body figures = new Body(user.profile);
        Plan plan = new Plan(name.toString(), types, Math.max(1, (int) Math.ceil(user.targetSubWeight / 0.5)), figures.weight, Math.round(figures.eer - 500));
        user.plans.add(0, plan);
        return plan.id;
    }

    private Object pagePlans(User user, int pageNum, int pageSize) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < Math.min(user.plans.size(), pageNum * pageSize); i++) {
            Plan plan = user.plans.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("planId", plan.id);
            item.put("name", plan.name);
            item.put("startDate", String.valueOf(plan.start));
            item.put("status", plan.status);
            list.add(item);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("pages", (user.plans.size() + pageSize - 1) / pageSize);
        page.put("total", user.plans.size());
        return page;
    }

    /**
     * One week of the plan: the sport types take turns on Monday, Tuesday, Thursday, Friday and
     * Saturday, 30 minutes a session in the first week and 5 more each week up to 60; Wednesday and
     * Sunday are rest days with no events.
     */
    private Object weekPlan(Plan plan, int week) {
        int minutes = Math.min(60, 30 + 5 * (week - 1));
        Map<String, Object> detail = new LinkedHashMap<>();
        long exerciseKcal = 0;
        int session = 0;
        for (int day = 0; day < WEEKDAYS.length; day++) {
            List<Map<String, Object>> events = new ArrayList<>();
            if (day != 2 && day != 6) {
                int type = plan.types.get(session++ % plan.types.size());
                Map<String, Object> event = new LinkedHashMap<>();
                event.put("planId", plan.id);
                event.put("projectName", SPORT_NAMES[type]);
                event.put("type", type);
                event.put("minutes", minutes);
                event.put("totalKcal", Math.round(SPORT_METS[type] * plan.weight * minutes / 60));
                event.put("day", day + 1);
                exerciseKcal += (Long) event.get("totalKcal");
                events.add(event);
            }
            detail.put(WEEKDAYS[day] + "Events", events);
        }
        detail.put("planName", plan.name);
        detail.put("week", plan.weeks);
        detail.put("exerciseKcal", exerciseKcal);
        detail.put("foodKcal", plan.foodKcal);
        return detail;
    }

    private static Plan plan(User user, JsonObject body) {
        for (Plan plan : user.plans) {
            if (plan.id.equals(body.get("planId").getAsString())) {
                return plan;
            }
        }
        throw new Refusal("没有这个计划");
    }

    /**
     * Moves the plan to status to; a cancel also takes a plan that has not started.
     */
    private static Object movePlan(Plan plan, int from, int to, String refusal) {
        if (plan.status != from && !(to == -1 && plan.status == 0)) {
            throw new Refusal(refusal);
        }
        plan.status = to;
        return null;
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

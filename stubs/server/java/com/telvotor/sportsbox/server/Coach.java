/*
 * A plain stand-in for the coach service behind dialogue/talk, not the real one: it keeps each
 * session's state in memory, asks the body-info questions after "测试" or "健康" and answers a few
 * keywords with the other reply types; anything else gets a text reply about what was said.
 */
package com.telvotor.sportsbox.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class Coach {

    static final int TEXT = 1, IMAGE = 2, HTML = 4, OPTIONS = 5, FORM = 7, REPORT = 8, REPORT_NOT_IMAGE = 9;

    /**
     * One body-info question: the param it fills, its description and unit, and its options (none
     * for a number).
     */
    private static class Question {
        final String name, description, unit;
        final List<String> options;

        Question(String name, String description, String unit, String... options) {
            this.name = name;
            this.description = description;
            this.unit = unit;
            this.options = Arrays.asList(options);
        }
    }

    private static final Question[] QUESTIONS = {
            new Question("sex", "性别", "", "男", "女"),
            new Question("age", "年龄", "岁"),
            new Question("height", "身高", "cm"),
            new Question("weight", "体重", "kg"),
            new Question("waist", "腰围", "cm"),
            new Question("careerType", "工作强度", "", "轻体力", "中体力", "重体力"),
            new Question("exerciseHabit", "运动习惯", "", "从不锻炼", "偶尔锻炼", "经常锻炼"),
    };

    /**
     * The answers so far; asking is true while the questions run.
     */
    private static class Session {
        final Map<String, String> answers = new LinkedHashMap<>();
        boolean asking;
    }

    private final Map<String, Session> mSessions = new ConcurrentHashMap<>();

    /**
     * The reply to say in the given session; an empty or unknown session id starts a new session,
     * whose id the reply carries, and its first reply begins with a greeting.
     */
    Map<String, Object> talk(String sessionId, String say, String staticUrl) {
        Session session = sessionId == null ? null : mSessions.get(sessionId);
        boolean greet = session == null;
        if (greet) {
            sessionId = UUID.randomUUID().toString();
            session = new Session();
            mSessions.put(sessionId, session);
        }
        Map<String, Object> reply = reply(session, say.trim(), staticUrl);
        reply.put("sessionId", sessionId);
        if (greet) {
            reply.put("say", "你好，我是你的健康教练。" + reply.get("say"));
        }
        return reply;
    }

    private Map<String, Object> reply(Session session, String say, String staticUrl) {
        if (session.asking) {
            Question question = QUESTIONS[session.answers.size()];
            if (!valid(question, say)) {
                return ask(question, "没有听懂，");
            }
            session.answers.put(question.name, say);
            if (session.answers.size() < QUESTIONS.length) {
                return ask(QUESTIONS[session.answers.size()], "");
            }
            session.asking = false;
            return form(session);
        }
        if (say.contains("测试") || say.contains("健康")) {
            session.answers.clear();
            session.asking = true;
            return ask(QUESTIONS[0], "我们先来了解一下您的身体情况。");
        }
        if (say.contains("计划")) {
            Map<String, Object> reply = message(REPORT, "您的减脂运动计划已准备好，点击查看。");
            reply.put("resourceUrl", staticUrl + "plan.png");
            reply.put("event", "plan");
            return reply;
        }
        if (say.contains("报告")) {
            Map<String, Object> reply = message(REPORT_NOT_IMAGE, "您的运动计划报告已生成，点击查看。");
            reply.put("event", "report");
            return reply;
        }
        if (say.contains("介绍")) {
            Map<String, Object> reply = message(HTML, "产品介绍请看");
            reply.put("resourceUrl", staticUrl + "introduction.html");
            return reply;
        }
        if (say.contains("图片")) {
            Map<String, Object> reply = message(IMAGE, "");
            reply.put("resourceUrl", staticUrl + "plan.png");
            return reply;
        }
        return message(TEXT, "您说的是“" + say + "”。想了解身体情况，请发送“健康”。");
    }

    private static boolean valid(Question question, String answer) {
        if (!question.options.isEmpty()) {
            return question.options.contains(answer);
        }
        try {
            double value = question.name.equals("age") ? Integer.parseInt(answer) : Double.parseDouble(answer);
            return value > 0 && value < 300;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Map<String, Object> ask(Question question, String prefix) {
        if (question.options.isEmpty()) {
            return message(TEXT, prefix + "请输入您的" + question.description + "（" + question.unit + "）");
        }
        Map<String, Object> reply = message(OPTIONS, prefix + "请选择您的" + question.description);
        List<Map<String, String>> options = new ArrayList<>();
        for (String option : question.options) {
            Map<String, String> bean = new LinkedHashMap<>();
            bean.put("optionValue", option);
            options.add(bean);
        }
        reply.put("options", options);
        return reply;
    }

    private static Map<String, Object> form(Session session) {
        Map<String, Object> reply = message(FORM, "您的身体信息如下，确认无误后请提交：");
        List<Map<String, String>> params = new ArrayList<>();
        for (Question question : QUESTIONS) {
            Map<String, String> param = new LinkedHashMap<>();
            param.put("paramName", question.name);
            param.put("paramValue", session.answers.get(question.name));
            param.put("paramUnit", question.unit);
            param.put("paramDescription", question.description);
            params.add(param);
        }
        reply.put("params", params);
        return reply;
    }

    private static Map<String, Object> message(int type, String say) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("type", type);
        reply.put("say", say);
        return reply;
    }
}

package com.telvotor.sportsbox.model;

import java.io.Serializable;
import java.util.List;

/**
 * One reply of the coach. type is one of the S_TYPE_ codes; options belong to an options reply,
 * params to a form reply.
 */
public class ChatResult extends BaseChatResult {
    private String sessionId;
    private int type;
    private String say;
    private String resourceUrl;
    private String event;
    private List<OptionsBean> options;
    private List<ParamsBean> params;

    public String getSessionId() {
        return sessionId;
    }

    public int getType() {
        return type;
    }

    public String getSay() {
        return say;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getEvent() {
        return event;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public List<ParamsBean> getParams() {
        return params;
    }

    public static class OptionsBean {
        private String optionValue;

        public String getOptionValue() {
            return optionValue;
        }
    }

    /**
     * One answered body value, e.g. paramName "height", paramValue "175", paramUnit "cm".
     */
    public static class ParamsBean implements Serializable {
        private String paramName;
        private String paramValue;
        private String paramUnit;
        private String paramDescription;

        public String getParamName() {
            return paramName;
        }

        public String getParamValue() {
            return paramValue;
        }

        public String getParamUnit() {
            return paramUnit;
        }

        public String getParamDescription() {
            return paramDescription;
        }
    }
}

/*
 * Wraps a single Content record. The fields of Content use underscored names, so any mapping that
 * goes by field name expects keys spelled exactly that way.
 */
package com.lorrevel.one.bean;

public class FindShowBean {

    /**
     * This is null when no content was supplied, and getContent then returns null, so callers must
     * check for it.
     */
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        private String title;
        private String main_text;
        /**
         * The date is kept as the raw String and is never parsed here.
         */
        private String create_date;
        private String img_url;
        private String action_url;

        public String getTitle() {
            return title;
        }

        public String getMain_text() {
            return main_text;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getAction_url() {
            return action_url;
        }
    }
}

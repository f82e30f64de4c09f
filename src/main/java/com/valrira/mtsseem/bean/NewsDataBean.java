/*
 * Data of the news call: the page number and its articles, each with title, description, link and
 * image strings. InfoListAdapter shows only the title.
 */
package com.valrira.mtsseem.bean;

import java.util.List;

/**
 * One page of articles.
 */
public class NewsDataBean {
    public int current_page;
    public List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String title;
        public String description;
        public String link;
        public String image;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getLink() {
            return link;
        }

        public String getImage() {
            return image;
        }
    }
}

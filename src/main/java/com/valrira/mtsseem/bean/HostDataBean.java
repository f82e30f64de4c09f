/*
 * Data of the home call: three lists that Gson fills from JSON. A list missing from the answer
 * stays null, since no field has an initializer.
 */
package com.valrira.mtsseem.bean;

import java.util.List;

/**
 * Home data: banner ads, free (trial) courses and hot courses.
 */
public class HostDataBean {
    public List<AdsBean> ads;
    public List<FreesBean> frees;
    public List<HotsBean> hots;

    public List<AdsBean> getAds() {
        return ads;
    }

    public List<FreesBean> getFrees() {
        return frees;
    }

    public List<HotsBean> getHots() {
        return hots;
    }

    /**
     * A banner with an image address and a link; LastVideoSeeData.AdBean extends it.
     */
    public static class AdsBean {
        public String img;
        public String linkurl;

        public String getImg() {
            return img;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }

    /**
     * A free course, shown by RecycleTasteCourseAdapter; its ids arrive as strings.
     */
    public static class FreesBean {
        public String id;
        public String pl_id;
        public String title;
        public String img;

        public String getId() {
            return id;
        }

        public String getPl_id() {
            return pl_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * A hot course, shown by RecycleHotCourseAdapter.
     */
    public static class HotsBean {
        public String id;
        public String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}

package com.valrira.mtsseem.bean;

/**
 * The last watched video (have != 0), or an ad when there is none.
 */
public class LastVideoSeeData {
    /**
     * have is an int flag, not a boolean. Test it against 0.
     */
    public int have;
    public long position;
    public String video_title;
    public int chapter_id;
    public int video_id;
    public AdBean ad;

    public int getHave() {
        return have;
    }

    public long getPosition() {
        return position;
    }

    public String getVideo_title() {
        return video_title;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public int getVideo_id() {
        return video_id;
    }

    /**
     * Read when have is 0. AdBean has the same img and linkurl fields as the home ads.
     */
    public AdBean getAd() {
        return ad;
    }

    /**
     * An ad, shown when there is no last video.
     */
    public static class AdBean extends HostDataBean.AdsBean {
    }
}

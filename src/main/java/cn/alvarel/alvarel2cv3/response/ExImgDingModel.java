package cn.alvarel.alvarel2cv3.response;

/**
 * A subjective answer image; ding marks a correction image.
 */
public class ExImgDingModel {
    private String url;
    private boolean ding;

    public ExImgDingModel(String url, boolean ding) {
        this.url = url;
        this.ding = ding;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDing() {
        return ding;
    }
}

/*
 * Holds one news item: title, time text and a body that stays Base64 until
 * NewsDetailModel.loadHtml decodes it into html.
 */
package com.pelbelio.rfx.entity;

/**
 * 新闻实体类
 */
public class News extends BaseEntity {

    private static final long serialVersionUID = -6985516807338570256L;
    private String title;
    /**
     * Kept as text; nothing here parses it as a date.
     */
    private String time;
    /**
     * The body as Base64 text: NewsResEntity encodes each Detail before parsing.
     */
    private String detail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the still-encoded body; hand it to NewsDetailModel.loadHtml rather than showing it.
     */
    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}

package galsatro.motion.cricket.data.models;

import java.util.Date;

public class Article {
    public int id;
    /**
     * Set only on the placeholder rows that a news page shows an ad in.
     */
    public boolean ad;
    public String title;
    public String snippet;
    public String source;
    public String image;
    public String link;
    public Date publishedAt;
}

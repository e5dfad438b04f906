/*
 * Immutable reply record of six strings, set once in the constructor and read back through
 * getters.
 */
package garneno.apemoon.com.jrmspeek.translate.bean;

/**
 * 海报回复：编号、作者、时间、点赞数、图片和头像地址
 */
public class PosterData {
    private final String id;
    private final String name;
    private final String time;
    private final String giveNumbsUpCount;
    private final String imageUrl;
    private final String headPhoto;

    /**
     * All six parameters are Strings, so passing them in the wrong order still compiles; keep the
     * order id, name, time, count, image, head photo at each call.
     */
    public PosterData(String id, String name, String time, String giveNumbsUpCount, String imageUrl, String headPhoto) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.giveNumbsUpCount = giveNumbsUpCount;
        this.imageUrl = imageUrl;
        this.headPhoto = headPhoto;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getGiveNumbsUpCount() {
        return giveNumbsUpCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }
}

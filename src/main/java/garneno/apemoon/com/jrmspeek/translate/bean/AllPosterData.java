/*
 * Immutable value of three strings fixed at construction and exposed only through getters.
 */
package garneno.apemoon.com.jrmspeek.translate.bean;

/**
 * 全部主题中的一项：标题、点赞数、图片地址
 */
public class AllPosterData {
    private final String title;
    /**
     * The count is kept as text exactly as given, so no numeric formatting or arithmetic happens
     * here.
     */
    private final String hotCount;
    private final String imageUrl;

    public AllPosterData(String title, String hotCount, String imageUrl) {
        this.title = title;
        this.hotCount = hotCount;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getHotCount() {
        return hotCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

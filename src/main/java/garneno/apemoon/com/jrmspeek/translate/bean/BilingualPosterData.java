package garneno.apemoon.com.jrmspeek.translate.bean;

/**
 * 双语海报主题：标题、点赞数、图片地址
 */
public class BilingualPosterData {
    private final String title;
    private final String hotCount;
    private final String imageUrl;

    public BilingualPosterData(String title, String hotCount, String imageUrl) {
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

/*
 * Subclass that passes its three strings unchanged to AllPosterData and adds no state or behavior.
 */
package garneno.apemoon.com.jrmspeek.translate.bean;

/**
 * 双语海报主题：与全部主题中的一项相同（标题、点赞数、图片地址）
 */
public class BilingualPosterData extends AllPosterData {

    public BilingualPosterData(String title, String hotCount, String imageUrl) {
        super(title, hotCount, imageUrl);
    }
}

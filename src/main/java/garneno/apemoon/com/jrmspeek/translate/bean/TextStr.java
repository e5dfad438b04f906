/*
 * Holds one selectable text line and its checked flag for TextListAdapter, which reads both on
 * each bind. toString prints both fields.
 */
package garneno.apemoon.com.jrmspeek.translate.bean;

public class TextStr {
    private String textStr;
    /**
     * This is a boxed Boolean, and TextListAdapter unboxes it in an if, so it should be set to a
     * non-null value.
     */
    private Boolean textChecked;

    public TextStr(String textStr, Boolean textChecked) {
        this.textStr = textStr;
        this.textChecked = textChecked;
    }

    public String getTextStr() {
        return textStr;
    }

    public void setTextStr(String textStr) {
        this.textStr = textStr;
    }

    public Boolean getTextChecked() {
        return textChecked;
    }

    public void setTextChecked(Boolean textChecked) {
        this.textChecked = textChecked;
    }

    @Override
    public String toString() {
        return "TextStr{" +
                "textStr='" + textStr + '\'' +
                ", textChecked=" + textChecked +
                '}';
    }
}

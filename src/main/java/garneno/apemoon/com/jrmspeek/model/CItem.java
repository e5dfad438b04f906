/*
 * Pairs an ID with display text; toString returns the text, so views that render items through
 * toString show it.
 */
package garneno.apemoon.com.jrmspeek.model;

/**
 * 下拉框的一项：编号和显示的文字（toString 返回显示的文字）。
 */
public class CItem {
    private final String ID;
    private final String Value;

    public CItem(String ID, String Value) {
        this.ID = ID;
        this.Value = Value;
    }

    public String GetID() {
        return ID;
    }

    @Override
    public String toString() {
        return Value;
    }
}

/*
 * Holds two public strings with no checks or copying; either may be null, and toString then prints
 * "null" in its place.
 */
package app.phrase;

/**
 * 一对字符串：练习里记错题（题目序号, 练习页面类名），配对游戏里记卡片（卡片 id, 显示文字），
 * 菜单里记一行（标题, 右侧文字）。练习页面之间用 Gson 以 JSON 传递。
 */
public class ErrorLetterRecord {
    public String Key;
    public String Value;

    public ErrorLetterRecord(String key, String value) {
        this.Key = key;
        this.Value = value;
    }

    @Override
    public String toString() {
        return "ErrorLetterRecord{Key='" + Key + "', Value='" + Value + "'}";
    }
}

/*
 * Holds one keyword string, null until setKeyword is called; the class has no other state.
 */
package buiness.acceptance.bean;

/**
 * 验收单事件：列表按其关键字重新加载第一页（空串为不按关键字），验收单详情收到后关闭。
 */
public class FilterOrderorCloseEvent {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}

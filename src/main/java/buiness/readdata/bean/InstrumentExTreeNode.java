/*
 * Recursive node for the abnormal unit tree: each node holds its own counts and an optional nodes
 * list of children of the same type, so the whole tree is walked by recursing through getNodes().
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 异常单位树的一个节点：type "0" 为单位，exceptionCount 异常仪表数，totalCount 仪表总数。
 */
public class InstrumentExTreeNode {
    private String id;
    private String text;
    private String type;
    /**
     * Counts are ints defaulting to 0, so a node never given counts reads as 0 exceptions out of 0
     * meters, and a ratio exceptionCount / totalCount must guard that zero divisor.
     */
    private int exceptionCount;
    private int totalCount;
    private List<InstrumentExTreeNode> nodes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getExceptionCount() {
        return exceptionCount;
    }

    public void setExceptionCount(int exceptionCount) {
        this.exceptionCount = exceptionCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<InstrumentExTreeNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<InstrumentExTreeNode> nodes) {
        this.nodes = nodes;
    }
}

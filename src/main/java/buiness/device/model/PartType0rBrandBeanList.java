/*
 * Wraps a list of PartType0rBrandBean under the key list; its toString output is labelled
 * PartTypeBeanList rather than with this class's own name.
 */
package buiness.device.model;

import java.util.List;

public class PartType0rBrandBeanList {

    private List<PartType0rBrandBean> list;

    public List<PartType0rBrandBean> getList() {
        return list;
    }

    public void setList(List<PartType0rBrandBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "PartTypeBeanList [list=" + list + "]";
    }

}

package buiness.readdata.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 用于 ObjectBox 保存抄表界面的参数信息（未点击提交前的状态）
 */
@Entity
public class InstrumentBoxCachedDataBean {
    /**
     * ObjectBox treats 0 as new on put, then writes the assigned id back into this field.
     */
    @Id
    public long id;
    public String value;//抄表界面的值
    public String photo;//抄表界面的拍照
    public String remark;//抄表界面的备注
    public String month;//抄表的月份
    public String doDate;//抄表的年
    public String meterId;//抄表的表具id
}

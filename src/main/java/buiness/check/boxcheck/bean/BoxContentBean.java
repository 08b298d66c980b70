package buiness.check.boxcheck.bean;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

/**
 * Every value except id and the relation is a nullable String; the cursor writes none of the null
 * ones.
 */
@Entity
public class BoxContentBean {
    @Id
    public long id;
    //签到名称
    public String checkcontentname;
    //签到工作内容展开ID
    public String checkdetailid;
    //签到工作ID
    public String checkid;
    //巡检之前的值（上次巡检值）
    public String checkresult;
    //内容id
    public String contentid;
    //点检设备描述
    public String deviceflag;
    //点检设备号
    public String deviceid;
    //点检执行值（当前巡检值）
    public String doresult;
    //描述
    public String descstr;
    //备注照片
    public String remarkphoto;
    //备注照片本地地址
    public String remarkphotolocal;
    //结束值
    public String endingvalue;
    //点巡检设备顺序值（本地生成点巡检工单号）
    public String orderno;
    //工序（）
    public String partsid;
    //点检位置（点检位置 ）
    public String positionid;
    //点检项目（点检项目）
    public String projectid;
    //点检项目（风险评估类型）
    public String riskassesstype;
    //风险评估判定
    public String riskjudge;
    //风险评估结果
    public String riskresult;
    //风险标准类型
    public String standardtype;
    //0:不填写标准值，1：填写标准值，默认0 ; 
    //标准值
    public String standardvalue;
    //开始值
    public String startingvalue;
    //是否拍照：0：不拍照，1：拍照失败，2拍照成功
    public String takephoto;
    //单位类型
    public String unittype;

    //是否可用：0：禁用，1：启用
    public String enabled;
    //EDH风险评估JSON数据
    public String riskdetailjson;
    //签到项目名称
    public String checkprojectname;
    //照片
    public String photo;
    /**
     * The target's id is stored in this entity's boxProjectBeanId column (property id 25), which
     * the cursor fills in its last collect call.
     */
    @Backlink
    public ToOne<BoxProjectBean> boxProjectBean = new ToOne<>(this, BoxContentBean_.boxProjectBean);


    /**
     * Used to resolve relations
     */
    transient BoxStore __boxStore;

}

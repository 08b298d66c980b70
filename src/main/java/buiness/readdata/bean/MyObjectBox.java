/*
 * Builds the ObjectBox store configuration for the local tables. getModel writes a binary schema
 * of eight entities with their property, link and index ids, and builder wraps that schema in a
 * BoxStoreBuilder and registers the matching generated entity-info instance for each of those
 * eight entities. The link columns form a chain: BoxOpjsonBean points to BoxCheckJobBean,
 * BoxPartsBean to BoxOpjsonBean, BoxPositionBean to BoxPartsBean, BoxProjectBean to
 * BoxPositionBean, and both BoxContentBean and BoxRecordBean to BoxProjectBean, while
 * InstrumentBoxCachedDataBean stands alone. Callers finish the returned builder themselves to open
 * the store.
 */
package buiness.readdata.bean;

import buiness.check.boxcheck.bean.BoxCheckJobBean_;
import buiness.check.boxcheck.bean.BoxContentBean_;
import buiness.check.boxcheck.bean.BoxOpjsonBean_;
import buiness.check.boxcheck.bean.BoxPartsBean_;
import buiness.check.boxcheck.bean.BoxPositionBean_;
import buiness.check.boxcheck.bean.BoxProjectBean_;
import buiness.check.boxcheck.bean.BoxRecordBean_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Each call runs getModel again and creates a new builder, so no builder is shared between
     * callers. Each of the eight entities declared in getModel is registered here once, under the
     * same name. Registration order differs from schema order: the cached table and BoxOpjsonBean
     * come first, then the check tables.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(InstrumentBoxCachedDataBean_.__INSTANCE); // 缓存的表
        builder.entity(BoxOpjsonBean_.__INSTANCE);   // 设备记录

        // 安全检查相关
        builder.entity(BoxContentBean_.__INSTANCE); // 项目检查内容
        builder.entity(BoxRecordBean_.__INSTANCE);  // 隐患登记
        builder.entity(BoxPositionBean_.__INSTANCE); // 点位
        builder.entity(BoxCheckJobBean_.__INSTANCE);  // 任务
        builder.entity(BoxPartsBean_.__INSTANCE);  // 部件
        builder.entity(BoxProjectBean_.__INSTANCE);  // 项目名称

        return builder;
    }

    /**
     * Produces the byte array that the BoxStoreBuilder constructor in builder receives. Each
     * entity and property carries a small local id paired with a long unique id, and these pairs
     * are how the same table or column is recognised in an existing database file. Changing a
     * pair, or giving a retired number to a new column, changes what stored data maps to.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Model-wide counters are set before any entity is declared. Entity local ids 1, 2, 4, 5,
        // 6, 7, 8 and 11 are declared below, and 3, 9 and 10 are not. No standalone relation is
        // declared, since every link below is a to-one property, so the relation counter is zero.
        modelBuilder.lastEntityId(12, 2301790222762075356L);
        modelBuilder.lastIndexId(18, 3899501282536897320L);
        modelBuilder.lastRelationId(0, 0L);

        // InstrumentBoxCachedDataBean 表，为缓存表
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("InstrumentBoxCachedDataBean");
        // An entity's lastPropertyId repeats the id and uid of its highest-numbered property. Here
        // that is property 7, meterId, with the same uid, so a new column would take id 8 and this
        // pair would move to it.
        entityBuilder.id(11, 5157792764142177974L).lastPropertyId(7, 8949505800909654279L);
        entityBuilder.flags(1);
        // Every entity in this model declares id as property 1 with the same type and flag codes,
        // holding the row key the store assigns.
        entityBuilder.property("id", 6).id(1, 1339814145163798286L).flags(5);
        entityBuilder.property("value", 9).id(2, 7093822399974113757L);
        entityBuilder.property("photo", 9).id(3, 4352614440225261506L);
        entityBuilder.property("remark", 9).id(4, 4333543891546409005L);
        entityBuilder.property("month", 9).id(5, 6089888319028537225L);
        entityBuilder.property("doDate", 9).id(6, 8454587097780778268L);
        entityBuilder.property("meterId", 9).id(7, 8949505800909654279L);
        entityBuilder.entityDone();

        // BoxOpjsonBean 存放设备记录
        entityBuilder = modelBuilder.entity("BoxOpjsonBean");
        // Property ids run 1 to 14 and then 16 to 18; id 15 is not declared. lastPropertyId 18
        // matches localcheckdetailids, which is declared after the link column numbered 16.
        entityBuilder.id(4, 2301125008648700198L).lastPropertyId(18, 6706370580658821582L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1526737105422610046L).flags(5);
        entityBuilder.property("ccnt", 5).id(2, 1137777635811046163L).flags(4);
        entityBuilder.property("devicecode", 9).id(3, 8040023294963342019L);
        entityBuilder.property("deviceid", 9).id(4, 7204938260500265184L);
        entityBuilder.property("devicelabel", 9).id(5, 3909082258091729138L);
        entityBuilder.property("devicemodel", 9).id(6, 3897955644577855631L);
        entityBuilder.property("devicename", 9).id(7, 4749427814946997361L);
        entityBuilder.property("devicetypeid", 9).id(8, 443449655478127228L);
        entityBuilder.property("devicetypename", 9).id(9, 8560031141471854123L);
        entityBuilder.property("idencode", 9).id(10, 1215607101358961459L);
        entityBuilder.property("pictureurl", 9).id(11, 6299702191717149607L);
        entityBuilder.property("placedate", 9).id(12, 5634556429264079357L);
        entityBuilder.property("producecode", 9).id(13, 8475741902539557452L);
        entityBuilder.property("recordflag", 9).id(14, 8420003587802256523L);
        entityBuilder.property("localccnt", 5).id(17, 3250645104661791506L).flags(4);
        entityBuilder.property("localcheckdetailids", 9).id(18, 6706370580658821582L);
        // The four-argument form declares a link column. boxCheckJobBeanId stores the key of a
        // BoxCheckJobBean row, reached through the boxCheckJobBean relation field, and gets its
        // own index id 12. Every link column in this model uses this same type and flag code.
        entityBuilder.property("boxCheckJobBeanId", "BoxCheckJobBean", "boxCheckJobBean", 11).id(16, 3911169913655643201L).flags(1548).indexId(12, 8622516219895529260L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("BoxContentBean");// 项目检查内容
        // Ids are not declared in numeric order here: descstr is 7 but follows doresult at 10,
        // remarkphoto and remarkphotolocal are 30 and 31, and 24 is not declared. lastPropertyId
        // is 31 because it follows the highest id, not the last line.
        entityBuilder.id(2, 892120752877383418L).lastPropertyId(31, 8448179927998978831L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3342513312669493452L).flags(5);
        entityBuilder.property("checkcontentname", 9).id(2, 8806612540211992243L);
        entityBuilder.property("checkdetailid", 9).id(3, 5303700966230977621L);
        entityBuilder.property("checkid", 9).id(4, 3970914821796627125L);
        entityBuilder.property("checkresult", 9).id(5, 6051730688948603173L);
        entityBuilder.property("contentid", 9).id(6, 2186444241917778130L);
        entityBuilder.property("deviceflag", 9).id(8, 1461516354236408032L);
        entityBuilder.property("deviceid", 9).id(9, 3751174562539682187L);
        entityBuilder.property("doresult", 9).id(10, 4113844797136706356L);
        entityBuilder.property("descstr", 9).id(7, 5831971473631117313L);
        entityBuilder.property("remarkphoto", 9).id(30, 3346661161543662896L);
        entityBuilder.property("remarkphotolocal", 9).id(31, 8448179927998978831L);
        entityBuilder.property("endingvalue", 9).id(11, 7792381150670007053L);
        entityBuilder.property("orderno", 9).id(12, 6901949070495618575L);
        entityBuilder.property("partsid", 9).id(13, 111136411078389481L);
        entityBuilder.property("positionid", 9).id(14, 6298447825974333749L);
        entityBuilder.property("projectid", 9).id(15, 8993924309339503104L);
        entityBuilder.property("riskassesstype", 9).id(16, 1220732510622926173L);
        entityBuilder.property("riskjudge", 9).id(17, 533532603731039881L);
        entityBuilder.property("riskresult", 9).id(18, 5677694250572984893L);
        entityBuilder.property("standardtype", 9).id(19, 6826798277764354795L);
        entityBuilder.property("standardvalue", 9).id(20, 4263439270798647594L);
        entityBuilder.property("startingvalue", 9).id(21, 866042939429540827L);
        entityBuilder.property("takephoto", 9).id(22, 9088647719445836931L);
        entityBuilder.property("unittype", 9).id(23, 7206564845598299210L);
        entityBuilder.property("enabled", 9).id(29, 4866099183711162775L);
        entityBuilder.property("checkprojectname", 9).id(28, 6299907985521404475L);
        entityBuilder.property("photo", 9).id(26, 3824056903499037145L);
        entityBuilder.property("riskdetailjson", 9).id(27, 2253985592275442986L);
        // Links to BoxProjectBean through index 10. BoxRecordBean links to the same target with
        // index 16, so rows of both tables can point at one project row.
        entityBuilder.property("boxProjectBeanId", "BoxProjectBean", "boxProjectBean", 11).id(25, 6990622793188912989L).flags(1548).indexId(10, 3957042012735099418L);
        entityBuilder.entityDone();



        entityBuilder = modelBuilder.entity("BoxRecordBean"); // 隐患登记
        // Ids 1 to 14 are followed by 17 and then 16, and 15 is not declared. lastPropertyId 17 is
        // photo, even though the link column is declared after it.
        entityBuilder.id(8, 3283218565776233269L).lastPropertyId(17, 3318990652746925629L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3355702768292563730L).flags(5);
        entityBuilder.property("checkid", 9).id(2, 8643298738869728804L);
        entityBuilder.property("descstr", 9).id(3, 238234960869421047L);
        entityBuilder.property("devicecode", 9).id(4, 160399052153937132L);
        entityBuilder.property("deviceid", 9).id(5, 2295917703905486882L);
        entityBuilder.property("devicemodel", 9).id(6, 7065303318856581276L);
        entityBuilder.property("devicename", 9).id(7, 8956080822914105444L);
        entityBuilder.property("devicetypeid", 9).id(8, 5201693141496047449L);
        entityBuilder.property("doidea", 9).id(9, 8734603445512344299L);
        entityBuilder.property("partsid", 9).id(10, 6290830075598991451L);
        entityBuilder.property("positionid", 9).id(11, 8286247358597094158L);
        entityBuilder.property("projectid", 9).id(12, 7945112852772746157L);
        entityBuilder.property("recordid", 9).id(13, 4278258179590271152L);
        entityBuilder.property("riskresult", 9).id(14, 8778827958333131764L);
        entityBuilder.property("photo", 9).id(17, 3318990652746925629L);
        entityBuilder.property("boxProjectBeanId", "BoxProjectBean", "boxProjectBean", 11).id(16, 9059993081397148018L).flags(1548).indexId(16, 1370792768767876426L);
        entityBuilder.entityDone();


        entityBuilder = modelBuilder.entity("BoxPositionBean"); // 点位
        // Ids are declared as 1, 2, 9, 3 to 6, 10 and then 8; 7 is not declared. lastPropertyId 10
        // is localcheckdetailids.
        entityBuilder.id(6, 6050777340636792073L).lastPropertyId(10, 3708745650845362953L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3385320706324105128L).flags(5);
        entityBuilder.property("ccnt", 5).id(2, 6665636048878985752L).flags(4);
        entityBuilder.property("localposccnt", 5).id(9, 7640450685810927259L).flags(4);
        entityBuilder.property("checkpositionname", 9).id(3, 7937450918808957828L);
        entityBuilder.property("devicemodel", 9).id(4, 6451988927447835047L);
        entityBuilder.property("devicename", 9).id(5, 2910406647159207112L);
        entityBuilder.property("positionid", 9).id(6, 4865340530120777232L);
        entityBuilder.property("localcheckdetailids", 9).id(10, 3708745650845362953L);
        // Links each position row to a BoxPartsBean row through index 14.
        entityBuilder.property("boxPartsBeanId", "BoxPartsBean", "boxPartsBean", 11).id(8, 5904127017504184555L).flags(1548).indexId(14, 9043424980826976472L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("BoxCheckJobBean");      // 任务
        // Root of the link chain: this entity declares no link column of its own and is only
        // pointed at, by BoxOpjsonBean.
        entityBuilder.id(1, 8710041337042804603L).lastPropertyId(4, 7766778914477447731L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6644689632676995622L).flags(5);
        entityBuilder.property("optag", 1).id(2, 4312159809562027139L).flags(4);
        entityBuilder.property("opmsg", 9).id(3, 3338077796627692199L);
        entityBuilder.property("checkid", 9).id(4, 7766778914477447731L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("BoxPartsBean");      // 部件记录
        // lastPropertyId 8 is isclose, declared second; id 6 is not declared.
        entityBuilder.id(5, 6619954805686211564L).lastPropertyId(8, 194459814883139852L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8995216236129458329L).flags(5);
        entityBuilder.property("isclose", 1).id(8, 194459814883139852L).flags(4);
        entityBuilder.property("devicecode", 9).id(2, 6187471275327890226L);
        entityBuilder.property("devicepartsmodel", 9).id(3, 8437704050371719179L);
        entityBuilder.property("devicepartsname", 9).id(4, 4316459933986865834L);
        entityBuilder.property("partsid", 9).id(5, 7223400633860154047L);
        // Links each part row to a BoxOpjsonBean row through index 13.
        entityBuilder.property("boxOpjsonBeanId", "BoxOpjsonBean", "boxOpjsonBean", 11).id(7, 3180507014161175623L).flags(1548).indexId(13, 7068386904811278825L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("BoxProjectBean");      // 项目
        // Ids are declared as 1, 2, 7, 3, 4, 8, 9, 11, 10 and 6, with 5 absent. lastPropertyId 11
        // is checkid, not the last column listed.
        entityBuilder.id(7, 8882059235051207125L).lastPropertyId(11, 8645758175868421314L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7350623108897153160L).flags(5);
        entityBuilder.property("ccnt", 5).id(2, 6153266393345091619L).flags(4);
        entityBuilder.property("localproccnt", 5).id(7, 3361600261738361470L).flags(4);
        entityBuilder.property("checkprojectname", 9).id(3, 7196186083574493614L);
        entityBuilder.property("projectid", 9).id(4, 5547572730685098126L);
        entityBuilder.property("localcheckdetailids", 9).id(8, 1730348581453010818L);
        entityBuilder.property("isHadUp", 1).id(9, 7125563062221853662L).flags(4);
        entityBuilder.property("checkid", 9).id(11, 8645758175868421314L);
        entityBuilder.property("record", 9).id(10, 8536403124243401192L);
        // Links each project row to a BoxPositionBean row through index 15. This completes the
        // chain from content and record rows up to the check job.
        entityBuilder.property("boxPositionBeanId", "BoxPositionBean", "boxPositionBean", 11).id(6, 393654110934821893L).flags(1548).indexId(15, 5703940237088824303L);
        entityBuilder.entityDone();

        // Called once, after every entity has been closed with entityDone, so the serialised bytes
        // cover all eight declarations above.
        return modelBuilder.build();
    }
}

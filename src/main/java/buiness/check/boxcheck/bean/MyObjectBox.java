/*
 * Describes an ObjectBox schema of eight entities and hands it to a store builder. builder()
 * passes the byte model from getModel() to a BoxStoreBuilder and registers one generated
 * descriptor for each entity declared there. getModel() declares each entity's properties and the
 * to-one link properties. These links chain BoxContentBean and BoxRecordBean to BoxProjectBean,
 * then on through BoxPositionBean, BoxPartsBean and BoxOpjsonBean to BoxCheckJobBean.
 * InstrumentBoxCachedDataBean stands apart from that chain. Entity names in the model line up
 * one-to-one with the descriptors registered in builder().
 */
package buiness.check.boxcheck.bean;

import buiness.readdata.bean.InstrumentBoxCachedDataBean_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    /**
     * Returns the BoxStoreBuilder without calling build(), so the caller can still set store
     * options first. The eight entity() calls correspond one-to-one to the eight
     * modelBuilder.entity blocks in getModel(). Adding an entity to the model means registering
     * its generated descriptor here as well.
     */
    public static BoxStoreBuilder builder(){
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(BoxCheckJobBean_.__INSTANCE);
        builder.entity(BoxContentBean_.__INSTANCE);
        builder.entity(BoxOpjsonBean_.__INSTANCE);
        builder.entity(BoxPartsBean_.__INSTANCE);
        builder.entity(BoxPositionBean_.__INSTANCE);
        builder.entity(BoxProjectBean_.__INSTANCE);
        builder.entity(BoxRecordBean_.__INSTANCE);
        // This descriptor comes from the readdata package rather than this one, so the same store
        // holds that package's entity alongside the box-check entities.
        builder.entity(InstrumentBoxCachedDataBean_.__INSTANCE);
        return builder;
    }

    /**
     * Every entity block below follows the same sequence: entity(name), its id pair with
     * lastPropertyId, flags(1), its properties, and then entityDone(). Each block is closed with
     * entityDone() before the next entity() call starts.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();

        // The last-id markers repeat the highest pair in use: 11 with its long value is exactly
        // the id pair given to InstrumentBoxCachedDataBean further down. Entity ids in this model
        // are 1, 2, 4, 5, 6, 7, 8 and 11, so they need not be contiguous. A new entity would take
        // an id above 11, and this marker would move with it.
        modelBuilder.lastEntityId(11, 5157792764142177974L);
        // Each link property below carries its own indexId, numbered 10 and 12 to 16. A new index
        // is numbered upward from this marker.
        modelBuilder.lastIndexId(18, 3899501282536897320L);
        // Zero matches the absence of standalone relations: every link between entities here is a
        // to-one property declared with a target entity name.
        modelBuilder.lastRelationId(0, 0L);

        // BoxCheckJobBean
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BoxCheckJobBean");
        // lastPropertyId repeats the exact id pair of the highest-numbered property, here checkid
        // with 4. Every block in this model keeps that pairing.
        entityBuilder.id(1, 8710041337042804603L).lastPropertyId(4, 7766778914477447731L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6644689632676995622L).flags(5);
        // Only primitive properties such as optag get flags(4), marked NotNull. String properties
        // carry no flag.
        entityBuilder.property("optag", 1).id(2, 4312159809562027139L).flags(4);  // NotNull
        entityBuilder.property("opmsg", 9).id(3, 3338077796627692199L);  // String
        entityBuilder.property("checkid", 9).id(4, 7766778914477447731L);  // String
        entityBuilder.entityDone();

        // BoxContentBean
        entityBuilder = modelBuilder.entity("BoxContentBean");
        // lastPropertyId 29 matches enabled below, although this entity declares 28 properties
        // with ids 1 to 23 and 25 to 29. The ids skip 24 and need not follow declaration order: 29
        // and 28 are declared before 26 and 27.
        entityBuilder.id(2, 892120752877383418L).lastPropertyId(29, 4866099183711162775L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3342513312669493452L).flags(5);
        entityBuilder.property("checkcontentname", 9).id(2, 8806612540211992243L);  // String
        entityBuilder.property("checkdetailid", 9).id(3, 5303700966230977621L);  // String
        entityBuilder.property("checkid", 9).id(4, 3970914821796627125L);  // String
        entityBuilder.property("checkresult", 9).id(5, 6051730688948603173L);  // String
        entityBuilder.property("contentid", 9).id(6, 2186444241917778130L);  // String
        entityBuilder.property("descstr", 9).id(7, 5831971473631117313L);  // String
        entityBuilder.property("deviceflag", 9).id(8, 1461516354236408032L);  // String
        entityBuilder.property("deviceid", 9).id(9, 3751174562539682187L);  // String
        entityBuilder.property("doresult", 9).id(10, 4113844797136706356L);  // String
        entityBuilder.property("endingvalue", 9).id(11, 7792381150670007053L);  // String
        entityBuilder.property("orderno", 9).id(12, 6901949070495618575L);  // String
        entityBuilder.property("partsid", 9).id(13, 111136411078389481L);  // String
        entityBuilder.property("positionid", 9).id(14, 6298447825974333749L);  // String
        entityBuilder.property("projectid", 9).id(15, 8993924309339503104L);  // String
        entityBuilder.property("riskassesstype", 9).id(16, 1220732510622926173L);  // String
        entityBuilder.property("riskjudge", 9).id(17, 533532603731039881L);  // String
        entityBuilder.property("riskresult", 9).id(18, 5677694250572984893L);  // String
        entityBuilder.property("standardtype", 9).id(19, 6826798277764354795L);  // String
        entityBuilder.property("standardvalue", 9).id(20, 4263439270798647594L);  // String
        entityBuilder.property("startingvalue", 9).id(21, 866042939429540827L);  // String
        entityBuilder.property("takephoto", 9).id(22, 9088647719445836931L);  // String
        entityBuilder.property("unittype", 9).id(23, 7206564845598299210L);  // String
        entityBuilder.property("enabled", 9).id(29, 4866099183711162775L);  // String
        entityBuilder.property("checkprojectname", 9).id(28, 6299907985521404475L);  // String
        entityBuilder.property("photo", 9).id(26, 3824056903499037145L);  // String
        entityBuilder.property("riskdetailjson", 9).id(27, 2253985592275442986L);  // String
        // Link properties use the four-argument form: stored field name, target entity name,
        // target name and type 11. Every link in this model gets flags(1548) and an indexId of its
        // own, here 10.
        entityBuilder.property("boxProjectBeanId", "BoxProjectBean", "boxProjectBean", 11).id(25, 6990622793188912989L).flags(1548).indexId(10, 3957042012735099418L);
        entityBuilder.entityDone();

        // BoxOpjsonBean
        entityBuilder = modelBuilder.entity("BoxOpjsonBean");
        entityBuilder.id(4, 2301125008648700198L).lastPropertyId(18, 6706370580658821582L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1526737105422610046L).flags(5);
        entityBuilder.property("ccnt", 5).id(2, 1137777635811046163L).flags(4);  // NotNull
        entityBuilder.property("devicecode", 9).id(3, 8040023294963342019L);  // String
        entityBuilder.property("deviceid", 9).id(4, 7204938260500265184L);  // String
        entityBuilder.property("devicelabel", 9).id(5, 3909082258091729138L);  // String
        entityBuilder.property("devicemodel", 9).id(6, 3897955644577855631L);  // String
        entityBuilder.property("devicename", 9).id(7, 4749427814946997361L);  // String
        entityBuilder.property("devicetypeid", 9).id(8, 443449655478127228L);  // String
        entityBuilder.property("devicetypename", 9).id(9, 8560031141471854123L);  // String
        entityBuilder.property("idencode", 9).id(10, 1215607101358961459L);  // String
        entityBuilder.property("pictureurl", 9).id(11, 6299702191717149607L);  // String
        entityBuilder.property("placedate", 9).id(12, 5634556429264079357L);  // String
        entityBuilder.property("producecode", 9).id(13, 8475741902539557452L);  // String
        entityBuilder.property("recordflag", 9).id(14, 8420003587802256523L);  // String
        entityBuilder.property("localccnt", 5).id(17, 3250645104661791506L).flags(4);  // NotNull
        entityBuilder.property("localcheckdetailids", 9).id(18, 6706370580658821582L);  // String
        // This link, together with those in the next three blocks, forms the chain BoxProjectBean
        // to BoxPositionBean to BoxPartsBean to BoxOpjsonBean to BoxCheckJobBean.
        entityBuilder.property("boxCheckJobBeanId", "BoxCheckJobBean", "boxCheckJobBean", 11).id(16, 3911169913655643201L).flags(1548).indexId(12, 8622516219895529260L);
        entityBuilder.entityDone();

        // BoxPartsBean
        entityBuilder = modelBuilder.entity("BoxPartsBean");
        entityBuilder.id(5, 6619954805686211564L).lastPropertyId(8, 194459814883139852L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8995216236129458329L).flags(5);
        entityBuilder.property("isclose", 1).id(8, 194459814883139852L).flags(4);  // NotNull
        entityBuilder.property("devicecode", 9).id(2, 6187471275327890226L);  // String
        entityBuilder.property("devicepartsmodel", 9).id(3, 8437704050371719179L);  // String
        entityBuilder.property("devicepartsname", 9).id(4, 4316459933986865834L);  // String
        entityBuilder.property("partsid", 9).id(5, 7223400633860154047L);  // String
        entityBuilder.property("boxOpjsonBeanId", "BoxOpjsonBean", "boxOpjsonBean", 11).id(7, 3180507014161175623L).flags(1548).indexId(13, 7068386904811278825L);
        entityBuilder.entityDone();

        // BoxPositionBean
        entityBuilder = modelBuilder.entity("BoxPositionBean");
        entityBuilder.id(6, 6050777340636792073L).lastPropertyId(10, 3708745650845362953L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3385320706324105128L).flags(5);
        entityBuilder.property("ccnt", 5).id(2, 6665636048878985752L).flags(4);  // NotNull
        entityBuilder.property("localposccnt", 5).id(9, 7640450685810927259L).flags(4);  // NotNull
        entityBuilder.property("checkpositionname", 9).id(3, 7937450918808957828L);  // String
        entityBuilder.property("devicemodel", 9).id(4, 6451988927447835047L);  // String
        entityBuilder.property("devicename", 9).id(5, 2910406647159207112L);  // String
        entityBuilder.property("positionid", 9).id(6, 4865340530120777232L);  // String
        entityBuilder.property("localcheckdetailids", 9).id(10, 3708745650845362953L);  // String
        entityBuilder.property("boxPartsBeanId", "BoxPartsBean", "boxPartsBean", 11).id(8, 5904127017504184555L).flags(1548).indexId(14, 9043424980826976472L);
        entityBuilder.entityDone();

        // BoxProjectBean
        entityBuilder = modelBuilder.entity("BoxProjectBean");
        entityBuilder.id(7, 8882059235051207125L).lastPropertyId(11, 8645758175868421314L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7350623108897153160L).flags(5);
        entityBuilder.property("ccnt", 5).id(2, 6153266393345091619L).flags(4);  // NotNull
        entityBuilder.property("localproccnt", 5).id(7, 3361600261738361470L).flags(4);  // NotNull
        entityBuilder.property("checkprojectname", 9).id(3, 7196186083574493614L);  // String
        entityBuilder.property("projectid", 9).id(4, 5547572730685098126L);  // String
        entityBuilder.property("localcheckdetailids", 9).id(8, 1730348581453010818L);  // String
        entityBuilder.property("isHadUp", 1).id(9, 7125563062221853662L).flags(4);  // NotNull
        entityBuilder.property("checkid", 9).id(11, 8645758175868421314L);  // String
        entityBuilder.property("record", 9).id(10, 8536403124243401192L);  // String
        // BoxProjectBean is both a link source (to BoxPositionBean) and a link target for
        // BoxContentBean and BoxRecordBean.
        entityBuilder.property("boxPositionBeanId", "BoxPositionBean", "boxPositionBean", 11).id(6, 393654110934821893L).flags(1548).indexId(15, 5703940237088824303L);
        entityBuilder.entityDone();

        // BoxRecordBean
        entityBuilder = modelBuilder.entity("BoxRecordBean");
        entityBuilder.id(8, 3283218565776233269L).lastPropertyId(17, 3318990652746925629L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3355702768292563730L).flags(5);
        entityBuilder.property("checkid", 9).id(2, 8643298738869728804L);  // String
        entityBuilder.property("descstr", 9).id(3, 238234960869421047L);  // String
        entityBuilder.property("devicecode", 9).id(4, 160399052153937132L);  // String
        entityBuilder.property("deviceid", 9).id(5, 2295917703905486882L);  // String
        entityBuilder.property("devicemodel", 9).id(6, 7065303318856581276L);  // String
        entityBuilder.property("devicename", 9).id(7, 8956080822914105444L);  // String
        entityBuilder.property("devicetypeid", 9).id(8, 5201693141496047449L);  // String
        entityBuilder.property("doidea", 9).id(9, 8734603445512344299L);  // String
        entityBuilder.property("partsid", 9).id(10, 6290830075598991451L);  // String
        entityBuilder.property("positionid", 9).id(11, 8286247358597094158L);  // String
        entityBuilder.property("projectid", 9).id(12, 7945112852772746157L);  // String
        entityBuilder.property("recordid", 9).id(13, 4278258179590271152L);  // String
        entityBuilder.property("riskresult", 9).id(14, 8778827958333131764L);  // String
        entityBuilder.property("photo", 9).id(17, 3318990652746925629L);  // String
        // This links to BoxProjectBean just as BoxContentBean does, so one BoxProjectBean can be
        // the target of rows of both entities. Each of those links uses its own index, 16 here and
        // 10 there.
        entityBuilder.property("boxProjectBeanId", "BoxProjectBean", "boxProjectBean", 11).id(16, 9059993081397148018L).flags(1548).indexId(16, 1370792768767876426L);
        entityBuilder.entityDone();

        // InstrumentBoxCachedDataBean
        entityBuilder = modelBuilder.entity("InstrumentBoxCachedDataBean");
        // Its id pair equals the lastEntityId marker at the top. It declares no link property.
        entityBuilder.id(11, 5157792764142177974L).lastPropertyId(7, 8949505800909654279L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1339814145163798286L).flags(5);
        entityBuilder.property("value", 9).id(2, 7093822399974113757L);  // String
        entityBuilder.property("photo", 9).id(3, 4352614440225261506L);  // String
        entityBuilder.property("remark", 9).id(4, 4333543891546409005L);  // String
        entityBuilder.property("month", 9).id(5, 6089888319028537225L);  // String
        entityBuilder.property("doDate", 9).id(6, 8454587097780778268L);  // String
        entityBuilder.property("meterId", 9).id(7, 8949505800909654279L);  // String
        entityBuilder.entityDone();

        // Serializes every block above into the byte array used by the BoxStoreBuilder
        // constructor. A fresh array is produced on each builder() call.
        return modelBuilder.build();
    }
}

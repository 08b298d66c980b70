/*
 * Models a response that carries a list of exception records. optag and opmsg sit beside an opjson
 * list of OpjsonBean rows, and each row holds check, device, company, staff, project, repair and
 * not-handle data as plain strings plus an imglist of ImglistBean entries. Every type is a mutable
 * bean with a no-argument constructor and unchecked get/set pairs, so any field may be null. The
 * toString methods chain: the outer one prints opjson through List.toString, which calls each
 * row's toString, and that prints its imglist.
 */
package buiness.execption.bean;

import java.util.List;

/**
 * 监查review的异常实体
 */

public class ExecptionItemBean {

    /**
     * Outcome text and flag sit next to the payload; optag defaults to false and opmsg to null
     * until they are set.
     */
    private String opmsg;
    private boolean optag;
    /**
     * Keeps rows in list order and is null until set. The accessors hand out and store this same
     * list reference, so edits made through a caller's list change this bean.
     */
    private List<OpjsonBean> opjson;

    public String getOpmsg() {
        return opmsg;
    }

    public void setOpmsg(String opmsg) {
        this.opmsg = opmsg;
    }

    public boolean isOptag() {
        return optag;
    }

    public void setOptag(boolean optag) {
        this.optag = optag;
    }

    public List<OpjsonBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<OpjsonBean> opjson) {
        this.opjson = opjson;
    }

    /**
     * Builds a debug string from all three fields. A null opjson prints as the word null instead
     * of throwing, because string concatenation turns null references into "null".
     */
    @Override
    public String toString() {
        return "ExecptionItemBean{" +
                "opmsg='" + opmsg + '\'' +
                ", optag=" + optag +
                ", opjson=" + opjson +
                '}';
    }

    /**
     * One exception record. Every value, including dates, ids and results, is kept as an unparsed
     * String, so callers must do any sorting, date comparison or numeric handling themselves.
     */
    public static class OpjsonBean {

        /**
         * The checkcompanyid/checkcompanyname pair is separate from the companyid/companyname pair
         * below, and nothing in this class keeps the two consistent.
         */
        private String checkcompanyid;
        private String checkcompanyname;
        private String checkcontent;// 检查内容
        private String checkcontentid;// 检查内容id
        /**
         * checkdate, dodate and repairdate are plain strings; no date format is enforced or
         * checked here.
         */
        private String checkdate;
        private String checkdetailid;// 检查详单id
        private String checkid;
        private String checkman;
        private String checkmanname;
        private String checkno;
        /**
         * The remark names two outcomes, but the setter accepts any string or null, so no value
         * set is enforced.
         */
        private String checkresult;// 检查结果(正常、异常)
        private String companyid;
        private String companyname;
        private String devicecode;// 设备编码
        private String deviceid;// 设备id
        private String devicemodel;// 设备型号
        private String devicename;// 设备名称
        private String devicetypecode;// 设备类型编号
        private String devicetypeid;// 设备类型id
        private String devicetypename;// 设备类型名称
        private String dodate;
        /**
         * doflag is another unchecked string; its allowed values are not defined in this class.
         */
        private String doflag;

        private String employeeid;// 员工编号
        private String employeename;// 员工姓名
        /**
         * Per its remark, this identifies the exception-handling entry. It is a different field
         * from checkid, checkdetailid, deviceid and repairid, so one record carries several
         * independent identifiers.
         */
        private String id;// 异常处理id
        private String positionid;// 用户职位id
        private String positionname;// 用户职位
        private String projectid;// 项目id
        private String projectname;// 项目名称
        /**
         * Stored as free text like the other fields; there is no enumeration of allowed flags
         * here.
         */
        private String recordflag;// 异常标识符
        private String repairdate;
        private String repairgetmanname;
        private String repairid;
        private String repairno;
        private String repairresult;// 返修结果
        /**
         * Free string. EwayEXDistributBean and ExeceptionCountBean key their counts by three risk
         * words, but nothing here restricts risklevel to those words.
         */
        private String risklevel;// 异常风险级别
        private String standardresult;// 企业异常标准
        private String standardtype;
        private String type;
        /**
         * The undo fields hold the not-handle ruling, note and result as text. EwayChosedEvent
         * instead carries UndoassessmentBean and UndoresultBean objects from EWayNoHandleItemBean,
         * which this String form does not reference.
         */
        private String undoassessment;// 不处理裁定
        private String undoremark;// 不处理批注
        private String undoresult;
        /**
         * Image entries for this record, null until set.
         */
        private List<ImglistBean> imglist;

        public String getCheckcompanyid() {
            return checkcompanyid;
        }

        public void setCheckcompanyid(String checkcompanyid) {
            this.checkcompanyid = checkcompanyid;
        }

        public String getCheckcompanyname() {
            return checkcompanyname;
        }

        public void setCheckcompanyname(String checkcompanyname) {
            this.checkcompanyname = checkcompanyname;
        }

        public String getCheckcontent() {
            return checkcontent;
        }

        public void setCheckcontent(String checkcontent) {
            this.checkcontent = checkcontent;
        }

        public String getCheckcontentid() {
            return checkcontentid;
        }

        public void setCheckcontentid(String checkcontentid) {
            this.checkcontentid = checkcontentid;
        }

        public String getCheckdate() {
            return checkdate;
        }

        public void setCheckdate(String checkdate) {
            this.checkdate = checkdate;
        }

        public String getCheckdetailid() {
            return checkdetailid;
        }

        public void setCheckdetailid(String checkdetailid) {
            this.checkdetailid = checkdetailid;
        }

        public String getCheckid() {
            return checkid;
        }

        public void setCheckid(String checkid) {
            this.checkid = checkid;
        }

        public String getCheckman() {
            return checkman;
        }

        public void setCheckman(String checkman) {
            this.checkman = checkman;
        }

        public String getCheckmanname() {
            return checkmanname;
        }

        public void setCheckmanname(String checkmanname) {
            this.checkmanname = checkmanname;
        }

        public String getCheckno() {
            return checkno;
        }

        public void setCheckno(String checkno) {
            this.checkno = checkno;
        }

        public String getCheckresult() {
            return checkresult;
        }

        public void setCheckresult(String checkresult) {
            this.checkresult = checkresult;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public String getDevicecode() {
            return devicecode;
        }

        public void setDevicecode(String devicecode) {
            this.devicecode = devicecode;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public String getDevicemodel() {
            return devicemodel;
        }

        public void setDevicemodel(String devicemodel) {
            this.devicemodel = devicemodel;
        }

        public String getDevicename() {
            return devicename;
        }

        public void setDevicename(String devicename) {
            this.devicename = devicename;
        }

        public String getDevicetypecode() {
            return devicetypecode;
        }

        public void setDevicetypecode(String devicetypecode) {
            this.devicetypecode = devicetypecode;
        }

        public String getDevicetypeid() {
            return devicetypeid;
        }

        public void setDevicetypeid(String devicetypeid) {
            this.devicetypeid = devicetypeid;
        }

        public String getDevicetypename() {
            return devicetypename;
        }

        public void setDevicetypename(String devicetypename) {
            this.devicetypename = devicetypename;
        }

        public String getDodate() {
            return dodate;
        }

        public void setDodate(String dodate) {
            this.dodate = dodate;
        }

        public String getDoflag() {
            return doflag;
        }

        public void setDoflag(String doflag) {
            this.doflag = doflag;
        }

        public String getEmployeeid() {
            return employeeid;
        }

        public void setEmployeeid(String employeeid) {
            this.employeeid = employeeid;
        }

        public String getEmployeename() {
            return employeename;
        }

        public void setEmployeename(String employeename) {
            this.employeename = employeename;
        }

        /**
         * Returns the handling id; callers who need the check or repair id must use getCheckid or
         * getRepairid.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPositionid() {
            return positionid;
        }

        public void setPositionid(String positionid) {
            this.positionid = positionid;
        }

        public String getPositionname() {
            return positionname;
        }

        public void setPositionname(String positionname) {
            this.positionname = positionname;
        }

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getProjectname() {
            return projectname;
        }

        public void setProjectname(String projectname) {
            this.projectname = projectname;
        }

        public String getRecordflag() {
            return recordflag;
        }

        public void setRecordflag(String recordflag) {
            this.recordflag = recordflag;
        }

        public String getRepairdate() {
            return repairdate;
        }

        public void setRepairdate(String repairdate) {
            this.repairdate = repairdate;
        }

        public String getRepairgetmanname() {
            return repairgetmanname;
        }

        public void setRepairgetmanname(String repairgetmanname) {
            this.repairgetmanname = repairgetmanname;
        }

        public String getRepairid() {
            return repairid;
        }

        public void setRepairid(String repairid) {
            this.repairid = repairid;
        }

        public String getRepairno() {
            return repairno;
        }

        public void setRepairno(String repairno) {
            this.repairno = repairno;
        }

        public String getRepairresult() {
            return repairresult;
        }

        public void setRepairresult(String repairresult) {
            this.repairresult = repairresult;
        }

        public String getRisklevel() {
            return risklevel;
        }

        public void setRisklevel(String risklevel) {
            this.risklevel = risklevel;
        }

        public String getStandardresult() {
            return standardresult;
        }

        public void setStandardresult(String standardresult) {
            this.standardresult = standardresult;
        }

        public String getStandardtype() {
            return standardtype;
        }

        public void setStandardtype(String standardtype) {
            this.standardtype = standardtype;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUndoassessment() {
            return undoassessment;
        }

        public void setUndoassessment(String undoassessment) {
            this.undoassessment = undoassessment;
        }

        public String getUndoremark() {
            return undoremark;
        }

        public void setUndoremark(String undoremark) {
            this.undoremark = undoremark;
        }

        public String getUndoresult() {
            return undoresult;
        }

        public void setUndoresult(String undoresult) {
            this.undoresult = undoresult;
        }

        /**
         * Returns the stored list itself, so adding to or removing from the result changes this
         * record.
         */
        public List<ImglistBean> getImglist() {
            return imglist;
        }

        /**
         * Stores the caller's list reference rather than a copy, so later changes to that list
         * show up here.
         */
        public void setImglist(List<ImglistBean> imglist) {
            this.imglist = imglist;
        }

        /**
         * Prints fields in declaration order starting at checkcontent and leaves out
         * checkcompanyid and checkcompanyname. imglist goes through List.toString, and because
         * ImglistBean has no toString of its own, each image appears as the default class name and
         * hash code from Object.
         */
        @Override
        public String toString() {
            return "OpjsonBean{" +
                    "checkcontent='" + checkcontent + '\'' +
                    ", checkcontentid='" + checkcontentid + '\'' +
                    ", checkdate='" + checkdate + '\'' +
                    ", checkdetailid='" + checkdetailid + '\'' +
                    ", checkid='" + checkid + '\'' +
                    ", checkman='" + checkman + '\'' +
                    ", checkmanname='" + checkmanname + '\'' +
                    ", checkno='" + checkno + '\'' +
                    ", checkresult='" + checkresult + '\'' +
                    ", companyid='" + companyid + '\'' +
                    ", companyname='" + companyname + '\'' +
                    ", devicecode='" + devicecode + '\'' +
                    ", deviceid='" + deviceid + '\'' +
                    ", devicemodel='" + devicemodel + '\'' +
                    ", devicename='" + devicename + '\'' +
                    ", devicetypecode='" + devicetypecode + '\'' +
                    ", devicetypeid='" + devicetypeid + '\'' +
                    ", devicetypename='" + devicetypename + '\'' +
                    ", dodate='" + dodate + '\'' +
                    ", doflag='" + doflag + '\'' +
                    ", employeeid='" + employeeid + '\'' +
                    ", employeename='" + employeename + '\'' +
                    ", id='" + id + '\'' +
                    ", positionid='" + positionid + '\'' +
                    ", positionname='" + positionname + '\'' +
                    ", projectid='" + projectid + '\'' +
                    ", projectname='" + projectname + '\'' +
                    ", recordflag='" + recordflag + '\'' +
                    ", repairdate='" + repairdate + '\'' +
                    ", repairgetmanname='" + repairgetmanname + '\'' +
                    ", repairid='" + repairid + '\'' +
                    ", repairno='" + repairno + '\'' +
                    ", repairresult='" + repairresult + '\'' +
                    ", risklevel='" + risklevel + '\'' +
                    ", standardresult='" + standardresult + '\'' +
                    ", standardtype='" + standardtype + '\'' +
                    ", type='" + type + '\'' +
                    ", undoassessment='" + undoassessment + '\'' +
                    ", undoremark='" + undoremark + '\'' +
                    ", undoresult='" + undoresult + '\'' +
                    ", imglist=" + imglist +
                    '}';
        }

        /**
         * Holds three unvalidated strings for one image entry. Because it is a static nested
         * class, it can be created with its implicit no-argument constructor without an enclosing
         * OpjsonBean instance.
         */
        public static class ImglistBean {
            private String createdate;
            private String remark;
            private String url;

            public String getCreatedate() {
                return createdate;
            }

            public void setCreatedate(String createdate) {
                this.createdate = createdate;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}

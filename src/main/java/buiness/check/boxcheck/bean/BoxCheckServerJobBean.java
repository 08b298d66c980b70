/*
 * Maps the server's JSON onto plain fields through getters and setters. The top level holds a
 * result flag, a message and a list of devices. Each level holds the next as a list: device, then
 * parts, then positions, then projects. Each project carries both its check contents and its
 * records. None of the list fields has an initial value, so a list stays null until it is set.
 * Nothing here checks or links the levels beyond that nesting.
 */
package buiness.check.boxcheck.bean;

import buiness.check.model.bean.CheckRecordBean;
import buiness.check.model.bean.CheckResultDetailPhotoBean;
import buiness.check.model.bean.RiskDetailBean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The device list of a check job as the server sends it (check/checkdevicetypelist): devices,
 * their parts, positions, projects, contents with photos and risk data, and the projects' records.
 * BoxCheckJobMainActivity copies it into the ObjectBox entities.
 */
public class BoxCheckServerJobBean {
    /**
     * Result flag of the response; false when the key is absent, since a boolean field starts as
     * false.
     */
    private boolean optag;
    /**
     * Message text that comes with the result flag; null when absent.
     */
    private String opmsg;
    /**
     * One entry per device, in the order received; null when the key is absent.
     */
    private List<OpjsonBean> opjson;

    public boolean isOptag() {
        return optag;
    }

    public void setOptag(boolean optag) {
        this.optag = optag;
    }

    public String getOpmsg() {
        return opmsg;
    }

    public void setOpmsg(String opmsg) {
        this.opmsg = opmsg;
    }

    /**
     * Returns the list held in the field, so changes made by the caller affect this bean.
     */
    public List<OpjsonBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<OpjsonBean> opjson) {
        this.opjson = opjson;
    }

    /**
     * 一台设备
     */
    public static class OpjsonBean {
        private int ccnt; //检查项数
        /**
         * The device's identifiers and descriptive strings are stored exactly as received; nothing
         * here parses, trims or checks them.
         */
        private String devicecode;
        private String deviceid;
        private String devicelabel;
        private String devicemodel;
        private String devicename;
        private String devicetypeid;
        private String devicetypename;
        private String idencode;
        /**
         * A picture reference string, kept as received and not loaded by this class.
         */
        private String pictureurl;
        /**
         * Stored as a plain string; no date parsing happens here.
         */
        private String placedate;
        private String producecode;
        /**
         * A flag carried as a string; no values are defined or tested in this class.
         */
        private String recordflag;
        /**
         * Parts of this device. Each part also repeats the devicecode of its device.
         */
        private List<PartsBean> parts;

        public int getCcnt() {
            return ccnt;
        }

        public void setCcnt(int ccnt) {
            this.ccnt = ccnt;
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

        public String getDevicelabel() {
            return devicelabel;
        }

        public void setDevicelabel(String devicelabel) {
            this.devicelabel = devicelabel;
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

        public String getIdencode() {
            return idencode;
        }

        public void setIdencode(String idencode) {
            this.idencode = idencode;
        }

        public String getPictureurl() {
            return pictureurl;
        }

        public void setPictureurl(String pictureurl) {
            this.pictureurl = pictureurl;
        }

        public String getPlacedate() {
            return placedate;
        }

        public void setPlacedate(String placedate) {
            this.placedate = placedate;
        }

        public String getProducecode() {
            return producecode;
        }

        public void setProducecode(String producecode) {
            this.producecode = producecode;
        }

        public String getRecordflag() {
            return recordflag;
        }

        public void setRecordflag(String recordflag) {
            this.recordflag = recordflag;
        }

        /**
         * Returns the field's own list; callers walking the tree get null for a device without
         * parts.
         */
        public List<PartsBean> getParts() {
            return parts;
        }

        public void setParts(List<PartsBean> parts) {
            this.parts = parts;
        }

        /**
         * 部件
         */
        public static class PartsBean {
            /**
             * Repeats the owning device's code, so a part can be matched to its device without its
             * parent object.
             */
            private String devicecode;
            private String devicepartsmodel;
            private String devicepartsname;
            private String partsid;
            /**
             * Despite the singular name, this holds the list of positions of this part.
             */
            private List<PositionBean> position;

            public String getDevicecode() {
                return devicecode;
            }

            public void setDevicecode(String devicecode) {
                this.devicecode = devicecode;
            }

            public String getDevicepartsmodel() {
                return devicepartsmodel;
            }

            public void setDevicepartsmodel(String devicepartsmodel) {
                this.devicepartsmodel = devicepartsmodel;
            }

            public String getDevicepartsname() {
                return devicepartsname;
            }

            public void setDevicepartsname(String devicepartsname) {
                this.devicepartsname = devicepartsname;
            }

            public String getPartsid() {
                return partsid;
            }

            public void setPartsid(String partsid) {
                this.partsid = partsid;
            }

            public List<PositionBean> getPosition() {
                return position;
            }

            public void setPosition(List<PositionBean> position) {
                this.position = position;
            }

            /**
             * 点位
             */
            public static class PositionBean {
                /**
                 * The same kind of count as the device's ccnt, but for this position; 0 when
                 * absent.
                 */
                private int ccnt;
                private String checkpositionname;
                /**
                 * The device's model and name are repeated at this level as the server sends them.
                 */
                private String devicemodel;
                private String devicename;
                private String positionid;
                /**
                 * Despite the singular name, this holds the list of projects checked at this
                 * position.
                 */
                private List<ProjectBean> project;

                public int getCcnt() {
                    return ccnt;
                }

                public void setCcnt(int ccnt) {
                    this.ccnt = ccnt;
                }

                public String getCheckpositionname() {
                    return checkpositionname;
                }

                public void setCheckpositionname(String checkpositionname) {
                    this.checkpositionname = checkpositionname;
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

                public String getPositionid() {
                    return positionid;
                }

                public void setPositionid(String positionid) {
                    this.positionid = positionid;
                }

                public List<ProjectBean> getProject() {
                    return project;
                }

                public void setProject(List<ProjectBean> project) {
                    this.project = project;
                }

                /**
                 * 项目
                 */
                public static class ProjectBean {
                    /**
                     * The count for this project, 0 when the key is absent.
                     */
                    private int ccnt;
                    private String checkprojectname;
                    private String projectid;
                    /**
                     * The check contents of this project, each with its own photos and risk data.
                     */
                    private List<ContentBean> content;
                    private List<RecordBean> record; //保养记录

                    public int getCcnt() {
                        return ccnt;
                    }

                    public void setCcnt(int ccnt) {
                        this.ccnt = ccnt;
                    }

                    public String getCheckprojectname() {
                        return checkprojectname;
                    }

                    public void setCheckprojectname(String checkprojectname) {
                        this.checkprojectname = checkprojectname;
                    }

                    public String getProjectid() {
                        return projectid;
                    }

                    public void setProjectid(String projectid) {
                        this.projectid = projectid;
                    }

                    public List<ContentBean> getContent() {
                        return content;
                    }

                    public void setContent(List<ContentBean> content) {
                        this.content = content;
                    }

                    public List<RecordBean> getRecord() {
                        return record;
                    }

                    public void setRecord(List<RecordBean> record) {
                        this.record = record;
                    }

                    /**
                     * 检查内容
                     */
                    public static class ContentBean {
                        /**
                         * Every value here is stored as a string, including the numeric-looking
                         * ones such as the starting, ending and standard values and orderno;
                         * nothing here converts or compares them.
                         */
                        private String checkcontentname;
                        /**
                         * The ids checkdetailid and contentid name this content. deviceid,
                         * partsid, positionid and projectid repeat its ancestors, so a content can
                         * be placed in the tree without its parent objects.
                         */
                        private String checkdetailid;
                        private String checkid;
                        /**
                         * The result fields checkresult, doresult and riskresult come from the
                         * server as text and are not interpreted here.
                         */
                        private String checkresult;
                        private String contentid;
                        private String descstr;
                        /**
                         * Flags such as deviceflag, enabled, takephoto and remarkphoto are kept as
                         * strings; this class defines no allowed values for them.
                         */
                        private String deviceflag;
                        private String deviceid;
                        private String doresult;
                        private String enabled;
                        private String endingvalue;
                        private String orderno;
                        private String partsid;
                        private String positionid;
                        private String projectid;
                        private String remarkphoto;
                        /**
                         * The risk fields riskassesstype and riskjudge are kept apart from the
                         * riskdetailjson list; no link between them is enforced here.
                         */
                        private String riskassesstype;
                        private String riskjudge;
                        private String riskresult;
                        private String standardtype;
                        /**
                         * Together with standardtype, startingvalue, endingvalue and unittype,
                         * this describes the expected reading; all are kept as received.
                         */
                        private String standardvalue;
                        private String startingvalue;
                        private String takephoto;
                        private String unittype;
                        private List<RiskDetailBean> riskdetailjson; //风险评估数据
                        /**
                         * Photos of this content, as PhotoBean so that the JSON key "localpath"
                         * fills the local path.
                         */
                        private List<PhotoBean> photo;

                        public String getCheckcontentname() {
                            return checkcontentname;
                        }

                        public void setCheckcontentname(String checkcontentname) {
                            this.checkcontentname = checkcontentname;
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

                        public String getCheckresult() {
                            return checkresult;
                        }

                        public void setCheckresult(String checkresult) {
                            this.checkresult = checkresult;
                        }

                        public String getContentid() {
                            return contentid;
                        }

                        public void setContentid(String contentid) {
                            this.contentid = contentid;
                        }

                        public String getDescstr() {
                            return descstr;
                        }

                        public void setDescstr(String descstr) {
                            this.descstr = descstr;
                        }

                        public String getDeviceflag() {
                            return deviceflag;
                        }

                        public void setDeviceflag(String deviceflag) {
                            this.deviceflag = deviceflag;
                        }

                        public String getDeviceid() {
                            return deviceid;
                        }

                        public void setDeviceid(String deviceid) {
                            this.deviceid = deviceid;
                        }

                        public String getDoresult() {
                            return doresult;
                        }

                        public void setDoresult(String doresult) {
                            this.doresult = doresult;
                        }

                        public String getEnabled() {
                            return enabled;
                        }

                        public void setEnabled(String enabled) {
                            this.enabled = enabled;
                        }

                        public String getEndingvalue() {
                            return endingvalue;
                        }

                        public void setEndingvalue(String endingvalue) {
                            this.endingvalue = endingvalue;
                        }

                        public String getOrderno() {
                            return orderno;
                        }

                        public void setOrderno(String orderno) {
                            this.orderno = orderno;
                        }

                        public String getPartsid() {
                            return partsid;
                        }

                        public void setPartsid(String partsid) {
                            this.partsid = partsid;
                        }

                        public String getPositionid() {
                            return positionid;
                        }

                        public void setPositionid(String positionid) {
                            this.positionid = positionid;
                        }

                        public String getProjectid() {
                            return projectid;
                        }

                        public void setProjectid(String projectid) {
                            this.projectid = projectid;
                        }

                        public String getRemarkphoto() {
                            return remarkphoto;
                        }

                        public void setRemarkphoto(String remarkphoto) {
                            this.remarkphoto = remarkphoto;
                        }

                        public String getRiskassesstype() {
                            return riskassesstype;
                        }

                        public void setRiskassesstype(String riskassesstype) {
                            this.riskassesstype = riskassesstype;
                        }

                        public String getRiskjudge() {
                            return riskjudge;
                        }

                        public void setRiskjudge(String riskjudge) {
                            this.riskjudge = riskjudge;
                        }

                        public String getRiskresult() {
                            return riskresult;
                        }

                        public void setRiskresult(String riskresult) {
                            this.riskresult = riskresult;
                        }

                        public String getStandardtype() {
                            return standardtype;
                        }

                        public void setStandardtype(String standardtype) {
                            this.standardtype = standardtype;
                        }

                        public String getStandardvalue() {
                            return standardvalue;
                        }

                        public void setStandardvalue(String standardvalue) {
                            this.standardvalue = standardvalue;
                        }

                        public String getStartingvalue() {
                            return startingvalue;
                        }

                        public void setStartingvalue(String startingvalue) {
                            this.startingvalue = startingvalue;
                        }

                        public String getTakephoto() {
                            return takephoto;
                        }

                        public void setTakephoto(String takephoto) {
                            this.takephoto = takephoto;
                        }

                        public String getUnittype() {
                            return unittype;
                        }

                        public void setUnittype(String unittype) {
                            this.unittype = unittype;
                        }

                        public List<RiskDetailBean> getRiskdetailjson() {
                            return riskdetailjson;
                        }

                        public void setRiskdetailjson(List<RiskDetailBean> riskdetailjson) {
                            this.riskdetailjson = riskdetailjson;
                        }

                        /**
                         * Returns the field's own list, or null if the server sent no photos.
                         */
                        public List<PhotoBean> getPhoto() {
                            return photo;
                        }

                        public void setPhoto(List<PhotoBean> photo) {
                            this.photo = photo;
                        }

                        /**
                         * 照片：即 CheckResultDetailPhotoBean，只是本地路径在这里叫 localpath（JSON 键也是 "localpath"）
                         */
                        public static class PhotoBean extends CheckResultDetailPhotoBean {
                            /**
                             * Writes the inherited local path under the JSON key "localpath".
                             */
                            @JSONField(name = "localpath")
                            public String getLocalpath() {
                                // Reads the same value as the parent's getter, so both names
                                // always agree.
                                return getLocalPath();
                            }

                            /**
                             * During parsing, a "localpath" key reaches this setter and is stored
                             * in the parent's local path.
                             */
                            public void setLocalpath(String localpath) {
                                setLocalPath(localpath);
                            }

                            /**
                             * Keeps the inherited getter out of the JSON, so the path is written
                             * only once, under "localpath".
                             */
                            @JSONField(serialize = false)
                            @Override
                            public String getLocalPath() {
                                // The value is unchanged; the override exists only to carry the
                                // annotation above.
                                return super.getLocalPath();
                            }
                        }
                    }
                    /**
                     * 保养记录（异常），即 CheckRecordBean
                     */
                    public static class RecordBean extends CheckRecordBean {
                    }
                }
            }
        }
    }
}

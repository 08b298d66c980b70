package com.netease.nim.demo.session.bean;

import com.netease.nim.demo.session.extension.EwayAttachment;

/**
 * Event posted when a clicked order notice belongs to another company than the current one; it
 * carries the notice and that company's id.
 */
public class ShawDialogBean {
    private EwayAttachment attachment;
    private String companyid;

    public ShawDialogBean(EwayAttachment attachment, String companyid) {
        this.attachment = attachment;
        this.companyid = companyid;
    }
}

/*
 * A bean for one uploaded registration document photo; filetype says which document slot it fills.
 */
package buiness.system.model.bean;

/**
 * 注册上传的证件照片：filetype 0 身份证正面，1 身份证反面，2 证书1，3 证书2
 */
public class RegisterPhotoBean {

    /**
     * A string code from "0" to "3", in the order given in the class comment above.
     */
    private String filetype;
    private String pictureurl;
    private String picturename;
    /**
     * The name is used as spelled.
     */
    private String rgistid;

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getPictureurl() {
        return pictureurl;
    }

    public void setPictureurl(String pictureurl) {
        this.pictureurl = pictureurl;
    }

    public String getPicturename() {
        return picturename;
    }

    public void setPicturename(String picturename) {
        this.picturename = picturename;
    }

    public String getRgistid() {
        return rgistid;
    }

    public void setRgistid(String rgistid) {
        this.rgistid = rgistid;
    }
}

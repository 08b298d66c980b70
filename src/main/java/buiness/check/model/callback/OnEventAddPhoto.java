/*
 * Event object describing a photo to add: a check id, a content id, a check-detail id and an
 * integer tag. The detail id is private and reached only through getmCheckdetailid and
 * setmCheckdetailid. The other three are also public fields.
 */
package buiness.check.model.callback;

/**
 * 添加照片事件
 */
public class OnEventAddPhoto {
    public String checkid;
    public String contentid;
    private String mCheckdetailid;
    public int tag;
    
    public String getmCheckdetailid() {
		return mCheckdetailid;
	}

	public void setmCheckdetailid(String mCheckdetailid) {
		this.mCheckdetailid = mCheckdetailid;
	}


    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getCheckid() {
        return checkid;
    }

    public void setCheckid(String checkid) {
        this.checkid = checkid;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }
}

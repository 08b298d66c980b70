package buiness.check.callback;

import buiness.check.model.bean.CheckResultDetailPhotoBean;

import java.util.List;

/**
 * 异常拍照完成: the photo list taken for an exception record, posted to the exception screen.
 */
public class OnEventAddExceptionPhoto {

    private List<CheckResultDetailPhotoBean> photo;

    public List<CheckResultDetailPhotoBean> getPhoto() {
        return photo;
    }

    public void setPhoto(List<CheckResultDetailPhotoBean> photo) {
        this.photo = photo;
    }
}

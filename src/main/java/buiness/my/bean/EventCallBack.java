package buiness.my.bean;

/**
 * Marker event with no data: posted after the user's head picture has changed, so MyMainFragment
 * reloads the picture.
 */
public class EventCallBack {

}

/*
 * A bean for one entry in a province, city and district picker.
 */
package buiness.system.model.bean;

/**
 * 城市列表的一项（省、市、区县）
 */
public class CityChoseBean {

    private String cityid;
    private String cityname;
    private String supcityid;

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getSupcityid() {
        return supcityid;
    }

    public void setSupcityid(String supcityid) {
        this.supcityid = supcityid;
    }

    /**
     * Prints every field by name, and null fields print as "null", e.g. "CityChoseBean
     * [cityid=null, cityname=null, supcityid=null]".
     */
    @Override
    public String toString() {
        return "CityChoseBean [cityid=" + cityid + ", cityname=" + cityname + ", supcityid=" + supcityid + "]";
    }
}

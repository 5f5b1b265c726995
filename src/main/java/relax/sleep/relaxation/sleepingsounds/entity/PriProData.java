/*
 * Bmob-stored pricing record holding a base price factor that defaults to 1.0, a discount text
 * that starts empty and an info status that starts at 0. Only the price has a setter, and toString
 * prints all three.
 */
package relax.sleep.relaxation.sleepingsounds.entity;

import cn.bmob.v3.BmobObject;

public class PriProData extends BmobObject {

    private Float priceBase = 1.0f;
    private String discountInfo = "";
    private int InfoStatus=0;

    public PriProData (){

    }

    public String getDiscountInfo(){
        return discountInfo;
    }

    public int getInfoStatus() {
        return InfoStatus;
    }

    public Float getPriceBase() {
        return priceBase;
    }

    public void setPriceBase(Float priceBase) {
        this.priceBase = priceBase;
    }

    @Override
    public String toString() {
        return "PriProData{" +
                "priceBase=" + priceBase +
                ", discountInfo='" + discountInfo + '\'' +
                ", infoStatus=" + InfoStatus +
                '}';
    }
}

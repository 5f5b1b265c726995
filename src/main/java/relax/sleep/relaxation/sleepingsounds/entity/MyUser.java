/*
 * Extends the Bmob user record with subscription state: a VIP level with start and end times, an
 * order id, a trial-used flag, device and channel strings, a valid account level and an unbind
 * count. The copy constructor fills these from a given user or, when given null, from the
 * currently logged-in Bmob user. toString prints them with formatted times next to inherited
 * account fields. The constants name the account kinds, from expired (-2) and trial (-1) through
 * free (0), timed premium (1) and lifelong premium (2).
 */
package relax.sleep.relaxation.sleepingsounds.entity;

import cn.bmob.v3.BmobUser;

import relax.sleep.relaxation.sleepingsounds.utils.TimeFormatUtils;

// 用户类型 0:免费，1:高级时间段，2:永久

public class MyUser extends BmobUser {

    /**
     * 免费用户
     */
    public static final int ACCOUNT_FREE = 0;

    /**
     * 高级时间段用户
     */
    public static final int ACCOUNT_ADVANCED_TIME = 1;

    /**
     * 高级永久用户
     */
    public static final int ACCOUNT_ADVANCED_LIFELONG = 2;

    /**
     * 过期用户
     */
    public static final int ACCOUNT_EXPIRED = -2;

    /**
     * 试用用户
     */
    public static final int ACCOUNT_PROBATION = -1;

    /**
     * VIP等级
     */
    private int vipLevel;

    /**
     * vip开始时间
     */
    private long vipStartTime;

    /**
     * vip结束时间
     */
    private long vipEndTime;

    private String orderId;

    /**
     * 是否使用过试用
     */
    private boolean isUsedProbation;

    private String imei;

    private String channel;

    private int validAccountLevel;

    private int unbindTimes;

    private int f;

    public MyUser() {
    }

    /**
     * Copies only the nine fields set below; inherited account fields such as username and email,
     * and f, keep their defaults on the new instance.
     */
    public MyUser(MyUser user) {
        if (user == null) {
            // A null argument falls back to the logged-in user. If there is none, the constructor
            // returns early and every field stays at its default: level 0, times 0, flag false,
            // strings null.
            user = BmobUser.getCurrentUser(MyUser.class);
            if (user == null) {
                return;
            }
        }
        setVipLevel(user.getVipLevel());
        setVipStartTime(user.getVipStartTime());
        setVipEndTime(user.getVipEndTime());
        setOrderId(user.getOrderId());
        setUsedProbation(user.isUsedProbation());
        setImei(user.getImei());
        setChannel(user.getChannel());
        setValidAccountLevel(user.getValidAccountLevel());
        setUnbindTimes(user.getUnbindTimes());
    }

    public String getChannel() {
        return channel;
    }

    public int getF() {
        return f;
    }

    public String getImei() {
        return imei;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getUnbindTimes() {
        return unbindTimes;
    }

    public int getValidAccountLevel() {
        return validAccountLevel;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public boolean isUsedProbation() {
        return isUsedProbation;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setF(int f) {
        this.f = f;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUnbindTimes(int unbindTimes) {
        this.unbindTimes = unbindTimes;
    }

    public void setUsedProbation(boolean usedProbation) {
        isUsedProbation = usedProbation;
    }

    public void setValidAccountLevel(int validAccountLevel) {
        this.validAccountLevel = validAccountLevel;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVipStartTime(long vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

    @Override
    public String toString() {
        // Start and end times pass through TimeFormatUtils.formatTime instead of printing as raw
        // long values; the inherited fields come from the base class getters.
        return "MyUser{" +
                "vipLevel=" + vipLevel +
                ", vipStartTime=" + TimeFormatUtils.formatTime(vipStartTime) +
                ", vipEndTime=" + TimeFormatUtils.formatTime(vipEndTime) +
                ", orderId=" + orderId +
                ", isUsedProbation=" + isUsedProbation +
                ", imei=" + imei +
                ", channel=" + channel +
                ", username=" + getUsername() +
                ", email=" + getEmail() +
                ", createAt=" + getCreatedAt() +
                ", updateAt=" + getUpdatedAt() +
                ", emailVerified=" + getEmailVerified() +
                ", validAccountLevel=" + getValidAccountLevel() +
                ", unbindTimes=" + getUnbindTimes() +
                ", f=" + getF() +
                '}';
    }
}

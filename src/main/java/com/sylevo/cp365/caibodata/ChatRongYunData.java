/*
 * Carries a chat receiver's id, name and head picture plus an order id as a Serializable value,
 * reachable both through public fields and through matching getters and setters that read and
 * write those same fields.
 */
package com.sylevo.cp365.caibodata;

import java.io.Serializable;

public class ChatRongYunData implements Serializable {
    public String ReciverUserHeadPic;
    public String ReciverUserId;
    public String ReciverUserName;
    public String orderId;

    public String getOrderId() {
        return orderId;
    }

    public String getReciverUserHeadPic() {
        return ReciverUserHeadPic;
    }

    public String getReciverUserId() {
        return ReciverUserId;
    }

    public String getReciverUserName() {
        return ReciverUserName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The parameter differs from the capitalized field only in case, so the bare assignment writes
     * the field without needing this.
     */
    public void setReciverUserHeadPic(String reciverUserHeadPic) {
        ReciverUserHeadPic = reciverUserHeadPic;
    }

    public void setReciverUserId(String reciverUserId) {
        ReciverUserId = reciverUserId;
    }

    public void setReciverUserName(String reciverUserName) {
        ReciverUserName = reciverUserName;
    }
}

package com.obsabex.oa.app.model.bo;

/**
 * The outcome of looking up the work of a message: flag true = the work is gone (or the lookup
 * failed).
 */
public class WorkInfoMessage {
    private boolean flag;
    private String workId = "";

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }
}

/*
 * Holds one choice in the stage filter: the value to send, its label, and a selected mark. The
 * constructor sets all three at once. Setting click on one choice does not change any other.
 */
package com.solmera.data.model.bean.investment;

/**
 * One project stage in the stage filter: stage is the value sent to the server ("" for all stages),
 * click marks the chosen one.
 */
public class InvestmentStageBean {

    private String stage;
    private String stageName;
    /**
     * Changed only through the constructor or setClick.
     */
    private boolean click;

    public InvestmentStageBean(String stage, String stageName, boolean click) {
        this.stage = stage;
        this.stageName = stageName;
        this.click = click;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}

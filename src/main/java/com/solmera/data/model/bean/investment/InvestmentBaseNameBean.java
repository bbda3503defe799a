/*
 * Takes all three values in its only constructor, so the class has no no-arg constructor. After
 * construction, setOpen is how a section's expanded state changes.
 */
package com.solmera.data.model.bean.investment;

/**
 * One section of the project information (基本信息, 工商信息 ...): its title, its PROJECT_ tag and whether
 * it is shown expanded.
 */
public class InvestmentBaseNameBean {

    private String baseName;
    private int baseID;
    private boolean open;

    public InvestmentBaseNameBean(String baseName, int baseID, boolean open) {
        this.baseName = baseName;
        this.baseID = baseID;
        this.open = open;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public int getBaseID() {
        return baseID;
    }

    public void setBaseID(int baseID) {
        this.baseID = baseID;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}

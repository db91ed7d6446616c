/*
 * Stand-in for the channel SDK's order entity (com.keyueuc, not rebuilt).
 */
package com.keyueuc.entity;

public class OrderInfo {
    private String cpOrderID;
    private String goodsID;
    private String goodsName;
    private String goodsDesc;
    private int count;
    private double amount;
    private double price;
    private String extrasParams;

    public void setCpOrderID(String v) { cpOrderID = v; }
    public void setGoodsID(String v) { goodsID = v; }
    public void setGoodsName(String v) { goodsName = v; }
    public void setGoodsDesc(String v) { goodsDesc = v; }
    public void setCount(int v) { count = v; }
    public void setAmount(double v) { amount = v; }
    public void setPrice(double v) { price = v; }
    public void setExtrasParams(String v) { extrasParams = v; }

    public String getCpOrderID() { return cpOrderID; }
    public String getGoodsName() { return goodsName; }
    public int getCount() { return count; }
    public double getAmount() { return amount; }
    public String getExtrasParams() { return extrasParams; }

    @Override
    public String toString() {
        return "{cpOrderID=" + cpOrderID + ", goodsID=" + goodsID + ", goodsName=" + goodsName + ", goodsDesc=" + goodsDesc
                + ", count=" + count + ", amount=" + amount + ", price=" + price + ", extrasParams=" + extrasParams + "}";
    }
}

/*
 * Row model for the grade lists: the activities fill top, mid, bottom and, in Nilai, samping with
 * ready-made display strings, and each adapter's getView copies them into matching TextViews.
 */
package id.ac.bellevia.mobile;

public class OrderNilai {
    private String orderTop;
    private String orderMid;
    private String orderBottom;
    /**
     * Left null by Nilai_kesel, whose adapter never reads it.
     */
    private String orderSamping;

    public String getOrderTop() {
        return orderTop;
    }

    public void setOrderTop(String orderTop) {
        this.orderTop = orderTop;
    }

    public String getOrderMid() {
        return orderMid;
    }

    public void setOrderMid(String orderMid) {
        this.orderMid = orderMid;
    }

    public String getOrderBottom() {
        return orderBottom;
    }

    public void setOrderBottom(String orderBottom) {
        this.orderBottom = orderBottom;
    }

    public String getOrderSamping() {
        return orderSamping;
    }

    public void setOrderSamping(String orderSamping) {
        this.orderSamping = orderSamping;
    }
}

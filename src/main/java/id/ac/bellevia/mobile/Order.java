/*
 * Plain value holder for three strings, each read and written through a getter and setter with no
 * checking, so a field that is never set reads back as null.
 */
package id.ac.bellevia.mobile;

public class Order {
    private String orderKelas;
    private String orderMatkul;
    private String orderKelompok;

    public String getOrderKelas() {
        return orderKelas;
    }

    public void setOrderKelas(String orderKelas) {
        this.orderKelas = orderKelas;
    }

    public String getOrderMatkul() {
        return orderMatkul;
    }

    public void setOrderMatkul(String orderMatkul) {
        this.orderMatkul = orderMatkul;
    }

    public String getOrderKelompok() {
        return orderKelompok;
    }

    public void setOrderKelompok(String orderKelompok) {
        this.orderKelompok = orderKelompok;
    }
}

/*
 * Plain value holder for four strings, ta, sem, ips and ipk, kept as text with no parsing or
 * checking, so an unset field reads back as null.
 */
package id.ac.bellevia.mobile;

public class OrderIp {
    private String ta,sem,ips,ipk;
        

    public String getSem() {
        return sem;
    }


    public void setSem(String sem) {
        this.sem = sem;
    }


    public String getTa() {
        return ta;
    }


    public void setTa(String ta) {
        this.ta = ta;
    }


    public String getIps() {
        return ips;
    }


    public void setIps(String ips) {
        this.ips = ips;
    }


    public String getIpk() {
        return ipk;
    }


    public void setIpk(String ipk) {
        this.ipk = ipk;
    }
}

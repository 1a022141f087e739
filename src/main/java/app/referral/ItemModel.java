package app.referral;

/**
 * One row of the rider's referral history: the referred person's name and phone, the date of the
 * referral (already formatted dd-MM-yyyy) and its status.
 */
public class ItemModel {

    private String name;
    private String phone;
    private String date;
    private String status;

    public ItemModel(String name, String phone, String date, String status) {
        this.name = name;
        this.phone = phone;
        this.date = date;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}

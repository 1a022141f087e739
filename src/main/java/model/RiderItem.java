package model;

/**
 * A rider a trip can be assigned to (the team lead's rider pickers): id, the three name parts, the
 * rider's number (or mobile number) and whether the rider is available ("1") for a trip. The
 * pickers' first entry has a blank id and the prompt as its first name.
 */
public class RiderItem {

    private final String riderId;
    private final String firstName;
    private final String middleName;
    private final String lastName;
    private final String riderNo;
    private final String available;
    /** The rider's home address, phone and photo: given by the home-verification rider list only. */
    @com.google.gson.annotations.SerializedName("address")
    private String address;
    @com.google.gson.annotations.SerializedName("phone")
    private String phone;
    @com.google.gson.annotations.SerializedName("imageUrl")
    private String imageUrl;

    public RiderItem(String riderId, String firstName, String middleName, String lastName, String riderNo, String available) {
        this.riderId = riderId;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.riderNo = riderNo;
        this.available = available;
    }

    public String getRiderId() {
        return riderId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getRiderNo() {
        return riderNo;
    }

    public String getAvailable() {
        return available;
    }

    /** The full name, the empty name parts left out. */
    public String getRiderName() {
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{firstName, middleName, lastName}) {
            if (part != null && !part.trim().isEmpty()) {
                if (name.length() > 0) {
                    name.append(' ');
                }
                name.append(part.trim());
            }
        }
        return name.toString();
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

package app.referral;

/**
 * A named entry with its server id, as listed in the referral screens' spinners: a city (or an
 * area of a city). The placeholder entry has an empty id.
 */
public class CityItem {

    private String name;
    private String id;

    public CityItem(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}

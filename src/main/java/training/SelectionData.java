/*
 * Plain holder of five string slots named first to fifth, with no Gson annotations; the fields are
 * public, so code may use them directly or through the accessors.
 */
package training;

public class SelectionData {

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String third;

    public String getFifth() {
        return fifth;
    }

    public void setFifth(String fifth) {
        this.fifth = fifth;
    }

    public String fifth;

    public String getFourth() {
        return fourth;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public String fourth;

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String second;

    public String getFirst() {
        return first;
    }

    /**
     * Has a getter but no setter, so it is written through the field.
     */
    public String first;

}

/*
 * Plain mutable holder of four text values; name and code have getters and setters, while label
 * and detail only have setters in this class.
 */
package app.common2;

public class TextHolder {
	    String name;
	    String code;
	    String label;
	    String detail;
	    
	    public String getName() {
	        return name;
	    }

	    public String getCode() {
	        return code;
	    }

	    public void setName(String name) {
	        this.name = name;
	    }

	    public void setLabel(String label) {
	        this.label = label;
	    }

	    public void setDetail(String detail) {
	        this.detail = detail;
	    }

	    public void setCode(String code) {
	        this.code = code;
	    }

}

/*
 * A mutable result holder that carries either data, an error or a message, with an int status
 * recording which setter ran last and a boolean flag. Every setter returns this so calls can be
 * chained, and each with* method only forwards to its matching setter.
 */
package app.cart.deliver;

public class ApiResponse<T> {
    /**
     * Starts empty and only setMessage changes it; setData, setError and reset leave it untouched,
     * so an old message survives later calls.
     */
    private String message = "";
    // -1 new, 0 reset, 1 data, 2 error, 3 message
    private int status = 0;
    private T data;
    private Exception error;
    private boolean flag;

    public ApiResponse() {
        this.status = -1;
        this.data = null;
        this.error = null;
        this.flag = false;
    }

    public ApiResponse<T> setError(Exception error) {
        this.status = 2;
        this.data = null;
        this.error = error;
        this.flag = false;
        return this;
    }

    public T getData() {
        return data;
    }

    public Exception getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public boolean isFlag() {
        return flag;
    }

    public int getStatus() {
        return status;
    }

    /**
     * This is the only way to make flag true; the constructor, setData, setError and setMessage
     * all set it to false.
     */
    public ApiResponse<T> reset(boolean flag) {
        this.status = 0;
        this.data = null;
        this.error = null;
        this.flag = flag;
        return this;
    }

    /**
     * Unlike the other setters, this keeps data and error, so status 3 can sit beside an earlier
     * payload or exception.
     */
    public ApiResponse<T> setMessage(String message) {
        this.status = 3;
        this.flag = false;
        this.message = message;
        return this;
    }

    public ApiResponse<T> setData(T data) {
        this.flag = false;
        this.status = 1;
        this.data = data;
        this.error = null;
        return this;
    }

	public ApiResponse<T> withData(T data) {
		return setData(data);
	}

	public ApiResponse<T> withError(Exception ex) {
		return setError(ex);
	}

	public ApiResponse<T> withMessage(String message) {
		return setMessage(message);
	}

	/**
	 * Goes through reset, so besides setting the flag it also drops data and error and sets status
	 * 0.
	 */
	public ApiResponse<T> withFlag(boolean flag) {
		return reset(flag);
	}
}

package ads;

/**
 * Reply to an ad order: code "0" is success, otherwise message says why.
 */
public class ApiResponse {
    public String code;

    public String message;
}

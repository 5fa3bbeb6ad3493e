package ads;

import java.util.List;

/**
 * code "0" is success; items may be empty.
 */
public class AdResponse {
    public String code;

    public String message;

    public List<AdItem> items;
}

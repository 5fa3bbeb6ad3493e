package ads;

/**
 * Order placed from a tapped ad: seq of the ad, 0 when it has none.
 */
public class OrderRequest {
    public int seq;

    public String groupCode;

    public String amount;

    public String payType;
}

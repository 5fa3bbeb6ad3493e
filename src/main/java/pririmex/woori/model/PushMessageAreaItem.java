package pririmex.woori.model;

/**
 * Holds the push settings for one area as strings. The constructor starts each field as "", not
 * null.
 */
public class PushMessageAreaItem
{
    public String pushId;
    public String apiKey;
    public String isPush;
    public String carArea;
    public String isrtTime;

    public PushMessageAreaItem()
    {
        pushId = "";
        apiKey = "";
        isPush = "";
        carArea = "";
        isrtTime = "";
    }
}
